/*
 * Shows the Bluetooth scan step of the setup flow as a status line above a scan animation. While
 * the fragment is resumed, a main-thread Handler posts one ChangeTextRunnable every 4 seconds, and
 * each run fades in the next of three status messages in a fixed rotation. The scan animation
 * starts only after the animation container has been laid out. onPause cancels the pending post
 * and stops the animation. onResume and onPause both use the views and controller that
 * createInstructionView assigns, so it must run before either of them.
 */
package com.fenvevo.merchant.ui.Fragments;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.fenvevo.merchant.R;
import com.fenvevo.merchant.ui.animations.BtScanAnimationController;

public class PinPlusBtScanFragment extends PinPlusSetupFragment {
    /**
     * Bound to the main looper so the runnable changes the status TextView on the UI thread.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * One instance is reused for every post, and its index is never reset, so after a pause the
     * rotation carries on where it stopped.
     */
    Runnable mChangeTextRunnable = new ChangeTextRunnable();
    private TextView mStatusTextView;
    private ViewGroup mAnimationContainer;
    private BtScanAnimationController mSetupAnimationController;

    @Override
    public View createInstructionView(ViewGroup root) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View inflatedView = inflater.inflate(R.layout.instruction_bt_scan, root, false);
        mStatusTextView = inflatedView.findViewById(R.id.tv_status);
        // The first message is the searching text, and the first run replaces it with the battery
        // hint 4 seconds after resume.
        mStatusTextView.setText(R.string.sumup_pp_setup_searching);
        mAnimationContainer = inflatedView.findViewById(R.id.container_animation);
        mSetupAnimationController = new BtScanAnimationController();
        // The controller is bound to the container here, and onResume and onPause then start and
        // stop it.
        mSetupAnimationController.init(mAnimationContainer);
        return inflatedView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the callback breaks the self-reposting loop; without it the text would keep
        // changing while the fragment is paused.
        mHandler.removeCallbacks(mChangeTextRunnable);
        mSetupAnimationController.stopScanAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
        cycleText();
        // Defers the animation until the container has gone through a layout pass, and the
        // listener removes itself so it fires once per resume.
        mAnimationContainer.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    // removeOnGlobalLayoutListener needs API level 16, so the lint warning for
                    // older levels is suppressed.
                    @SuppressLint("NewApi")
                    @Override
                    public void onGlobalLayout() {
                        // Remove observer and animate
                        mAnimationContainer.getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);
                        mSetupAnimationController.startScanAnimation();
                    }
                });
    }

    private void cycleText() {
        // Schedules a single run 4000 ms ahead; because the runnable calls this again at its end,
        // the posts form a loop.
        mHandler.postDelayed(mChangeTextRunnable, 4000);
    }

    /**
     * Rotates through three messages: index 0 shows batteries, 1 shows power and 2 shows
     * searching, then it wraps back to 0.
     */
    public class ChangeTextRunnable implements Runnable {
        private static final int INSTRUCTIONS_SIZE = 3;
        int mInstructionIndex = 0;

        private ChangeTextRunnable() {}

        @Override
        public void run() {
            final String status;
            switch (mInstructionIndex) {
                case 0:
                    status = getString(R.string.sumup_pp_setup_charge_batteries);
                    break;
                case 1:
                    status = getString(R.string.sumup_pp_setup_check_power);
                    break;
                case 2:
                    status = getString(R.string.sumup_pp_setup_searching);
                    break;
                default:
                    // Cannot be reached while the modulo below keeps the index in the range 0..2.
                    throw new IllegalStateException("Unknown index " + mInstructionIndex);
            }

            // Hides the text at once, swaps in the new message, then fades it back in over 500 ms.
            mStatusTextView.animate().setDuration(0).alpha(0f).start();
            mStatusTextView.setText(status);
            mStatusTextView.animate().setDuration(500).alpha(1f).start();

            // For example, after index 2 the result is (2 + 1) % 3 = 0, so the next run shows the
            // battery message again.
            mInstructionIndex = (mInstructionIndex + 1) % INSTRUCTIONS_SIZE;
            cycleText();
        }
    }
}
