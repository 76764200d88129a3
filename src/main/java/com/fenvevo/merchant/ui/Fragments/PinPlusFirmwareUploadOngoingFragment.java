/*
 * Progress screen for a firmware upload. createInstructionView builds a status text and a circular
 * progress view tinted from the theme. The fragment registers on the event bus in onCreate and
 * unregisters in onDestroy. Each FirmwareFileLoadUpdateEvent, delivered on the main thread, sets
 * the progress and a remaining-time line. The screen is kept on from onResume to onPause. The
 * Cancel button does not stop the upload itself; it asks the host activity to show a confirmation
 * dialog.
 */
package com.fenvevo.merchant.ui.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenvevo.merchant.CoreState;
import com.fenvevo.merchant.R;
import com.fenvevo.merchant.events.FirmwareFileLoadUpdateEvent;
import com.fenvevo.merchant.ui.Activities.PinPlusSetupActivity;
import com.fenvevo.merchant.ui.Views.CircleProgress;
import com.fenvevo.merchant.util.DrawableUtils;
import com.fenvevo.merchant.util.FeatureUtils;
import com.fenvevo.merchant.util.ThemeUtils;

import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PinPlusFirmwareUploadOngoingFragment extends PinPlusSetupFragment {
    private TextView mStatusTextView;
    private ImageView mStatusImageView;
    private CircleProgress mCircleProgressView;

    @Override
    public View createInstructionView(ViewGroup root) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View inflatedView = inflater.inflate(R.layout.instruction_firmware_update_progress, root, false);
        mStatusTextView = inflatedView.findViewById(R.id.tv_status);
        mStatusImageView = inflatedView.findViewById(R.id.iv_status);

        // Initial text, shown without a remaining-time line until the first progress event
        // arrives.
        mStatusTextView.setText(getString(R.string.sumup_pp_setup_text_firmware_update_ongoing));
        mCircleProgressView = inflatedView.findViewById(R.id.circle_progress);
        // The finished arc uses colorPrimary and the unfinished arc uses colorPrimaryDark, both
        // resolved from the current theme.
        mCircleProgressView.setFinishedColor(
                ThemeUtils.getColorFromThemeAttribute(R.attr.colorPrimary, getContext()));
        mCircleProgressView.setUnfinishedColor(
                ThemeUtils.getColorFromThemeAttribute(R.attr.colorPrimaryDark, getContext()));

        // With the flag on, a primary-tinted circle goes behind the progress and the progress view
        // is stretched to fill its parent, which must be a RelativeLayout for these params. With
        // the flag off, the legacy background drawable is used and the inflated layout params are
        // kept.
        if (FeatureUtils.isFeatureEnabled("sumup_feature_sumup_2_0")) {
            mStatusImageView.setImageDrawable(
                    DrawableUtils.getColoredDrawable(getContext(),
                            R.drawable.generic_circle,
                            R.attr.colorPrimary));

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            mCircleProgressView.setLayoutParams(layoutParams);

        } else {
            mStatusImageView.setImageDrawable(
                    ContextCompat.getDrawable(getContext(), R.drawable.pp_setup_firmware_update_bg));

        }

        return inflatedView;
    }

    @Override
    public int getLeftButtonText() {
        return R.string.sumup_btn_cancel;
    }

    /**
     * Opens the activity's confirmation dialog, so a single tap cannot cancel the update.
     */
    @Override
    public void handleLeftButtonClick() {
        ((PinPlusSetupActivity) getActivity()).showConfirmCancelFWUpdateDialog();
    }

    @Override
    public int getLeftButtonLayout() {
        // Cancel is built from the secondary button layout instead of the primary one.
        return R.layout.button_setup_secondary;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Events are handled from creation to destruction, including while paused; onDestroy must
        // keep the matching unregister or the bus keeps holding this fragment.
        CoreState.getBus().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CoreState.getBus().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the flag on pause limits the keep-screen-on request to the time this screen is
        // in the foreground.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so the views can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressUpdate(FirmwareFileLoadUpdateEvent event) {
        Objects.toString(event);

        // Converts the estimate from milliseconds to whole seconds with integer division; for
        // example, 150999 ms becomes 150 s.
        final long estimatedTime = event.getEstimatedRemainingTimeMs() / 1000;

        final String remaining;
        // At 100 percent the installing message replaces any time estimate.
        if (event.getProgressPercent() == 100) {
            // almost done, 'prepare for update'
            remaining = getString(R.string.sumup_pp_setup_firmware_update_installing);
        } else if (estimatedTime > 60) {
            // Whole minutes plus one, so the figure never shows less than the time left: 150 s
            // gives 150 / 60 = 2, then 3 minutes, and 61 s gives 2 minutes.
            final int minutes = (int) (estimatedTime / 60) + 1;
            remaining =
                    getString(R.string.sumup_pp_setup_firmware_update_minutes_remaining, minutes);
        } else {
            // Covers estimates of 60 s or less, including exactly 60 s, as well as any zero or
            // negative estimate.
            remaining = getString(R.string.sumup_pp_setup_firmware_update_one_minute_remaining);
        }

        mCircleProgressView.setProgress(event.getProgressPercent());
        // The base text is rebuilt on each event with the remaining line after a blank line, so
        // repeated updates replace the line instead of adding to it.
        mStatusTextView.setText(getString(R.string.sumup_pp_setup_text_firmware_update_ongoing) +
                "\n\n" + remaining);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the display on while the upload screen is in the foreground; onPause clears the
        // flag again.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
