/*
 * Holds a deserialized flow result and offers the screens both as a list and as a map by ref, so
 * that the screen named by getShowScreen, or by a directive's screen ref, can be looked up.
 */
package com.fenvevo.merchant.serverdriven.model;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The "result" element of a server-driven flow response: the screens of the flow and the one to
 * show, the order total (in the smallest currency unit), the readers that may take the payment,
 * the notice for a reader that matches none of them, the texts for EMV errors and the last
 * transaction of the merchant.
 */
public class RpcResult {
    private String mShowScreen;
    private Integer mTotal;
    private List<Screen> mScreens;
    private List<Reader> mReaders;
    private Notification mNotificationUnmatchedReader;
    private Map<String, String> mEmvErrors;
    private LastTransaction mLastTransaction;

    public String getShowScreen() {
        return mShowScreen;
    }

    public Integer getTotal() {
        return mTotal;
    }

    /** The screens, or an empty list. */
    public List<Screen> getScreens() {
        // Unlike getReaders and getEmvErrors, which may return null, this never does; the empty
        // list is immutable.
        return mScreens == null ? Collections.<Screen>emptyList() : mScreens;
    }

    /** The screens by their ref, in the order given. */
    public Map<String, Screen> getScreenMap() {
        Map<String, Screen> map = new LinkedHashMap<>();
        for (Screen screen : getScreens()) {
            // With duplicate refs, the later screen replaces the earlier one but keeps its
            // position, because LinkedHashMap keeps first-insertion order. For example, screens A,
            // B, A' give {A: A', B: B}.
            map.put(screen.getRef(), screen);
        }
        return map;
    }

    public List<Reader> getReaders() {
        return mReaders;
    }

    public Notification getNotificationUnmatchedReader() {
        return mNotificationUnmatchedReader;
    }

    public Map<String, String> getEmvErrors() {
        return mEmvErrors;
    }

    public LastTransaction getLastTransaction() {
        return mLastTransaction;
    }
}
