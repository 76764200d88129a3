/*
 * Gives the troubleshooting steps a single way to end the host activity with a result.
 */
package com.fenvevo.merchant.ui.Fragments;

import android.app.Activity;

/**
 * A step of the Bluetooth troubleshooting screen (BtTroubleshootingActivity). It ends the screen
 * with a result the caller (the reader setup) acts on: RESULT_OK = try the connection again,
 * RESULT_CANCELED = give up.
 */
public abstract class BtTroubleshootingFragment extends PinPlusSetupStatusFragment {

    protected void finishTroubleshooting(boolean retry) {
        Activity activity = getActivity();
        // A detached fragment has no activity to finish, so the call is ignored.
        if (activity == null) {
            return;
        }
        activity.setResult(retry ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
        activity.finish();
    }
}
