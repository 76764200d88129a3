/*
 * Base for prompt screens whose OK button retries the connection in the mode that
 * getConnectionMode returns.
 */
package com.fenvevo.merchant.ui.Fragments;

import com.fenvevo.merchant.R;

public abstract class PinPlusGenericConnectFragment extends PinPlusSetupStatusFragment {
    @Override
    public void handleLeftButtonClick() {
        attemptConnection(getConnectionMode());
    }

    @Override
    public int getLeftButtonText() {
        return R.string.sumup_btn_ok;
    }
}
