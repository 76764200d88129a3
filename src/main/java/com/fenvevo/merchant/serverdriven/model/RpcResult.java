package com.fenvevo.merchant.serverdriven.model;

/**
 * The "result" element of a server-driven flow response: the screen to show and the amount.
 */
public class RpcResult {

    private String mShowScreen;
    private String mTotal;

    public String getShowScreen() {
        return mShowScreen;
    }

    public String getTotal() {
        return mTotal;
    }
}
