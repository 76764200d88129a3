/*
 * Setup status screen asking whether the audio jack was verified, with No on the left and Yes on
 * the right. No sends the user to the host activity's extra help and Yes asks it to switch the
 * connection mode. Both handlers cast the host to PinPlusSetupActivity, so under any other
 * activity the cast throws ClassCastException.
 */
package com.fenvevo.merchant.ui.Fragments;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.fenvevo.merchant.R;
import com.fenvevo.merchant.ui.Activities.PinPlusSetupActivity;
import com.fenvevo.merchant.util.FeatureUtils;

public class PinPlusCableModeQuestionFragment extends PinPlusSetupStatusFragment {

    @Override
    public void handleLeftButtonClick() {
        ((PinPlusSetupActivity) getActivity()).showPinPlusMoreHelp();
    }

    @Override
    public void handleRightButtonClick() {
        ((PinPlusSetupActivity) getActivity()).switchGmxConnectionMode();
    }

    @Override
    public Drawable getStatusImageIcon() {
        if (FeatureUtils.isFeatureEnabled("sumup_feature_sumup_2_0")) {
            return ContextCompat.getDrawable(getContext(), R.drawable.pp_setup_scan_cable_pinplus);
        } else {
            return ContextCompat.getDrawable(getContext(), R.drawable.pp_setup_scan_cable_pinplus);
        }
    }

    @Override
    public String getStatusText() {
        return getString(R.string.sumup_verify_audio_jack);
    }

    @Override
    public int getLeftButtonText() {
        // The left button is labelled No and the right button Yes, matching handleLeftButtonClick
        // and handleRightButtonClick above.
        return R.string.sumup_btn_no;
    }

    @Override
    public int getRightButtonText() {
        return R.string.sumup_btn_yes;
    }

    @Override
    public Drawable getStatusImageBackground() {
        // No background is drawn behind the icon on this screen.
        return null;
    }
}
