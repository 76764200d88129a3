/*
 * Runs an endless pulse on one image. init must be called first to add the dot to a container;
 * startScanAnimation then scales the dot from 0.2 to full size while fading it out, every 1.5 s,
 * and stopScanAnimation cancels it. mAnimator is non-null only between start and stop, which lets
 * repeated start calls return early.
 */
package com.fenvevo.merchant.ui.animations;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.fenvevo.merchant.R;

/** The "searching" animation of the Bluetooth scan step: a dot that pulses outwards and fades. */
public class BtScanAnimationController {

    private static final long PULSE_MS = 1500;

    private View mPulse;
    private AnimatorSet mAnimator;

    /** Adds the pulse to the container (a FrameLayout or any ViewGroup). */
    public void init(ViewGroup container) {
        ImageView pulse = new ImageView(container.getContext());
        pulse.setImageDrawable(ContextCompat.getDrawable(container.getContext(), R.drawable.sumup_pp_scan_dot));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        container.addView(pulse, params);
        // Starting small matches the first frame of the pulse, so the dot does not jump when the
        // animation begins.
        pulse.setScaleX(0.2f);
        pulse.setScaleY(0.2f);
        mPulse = pulse;
    }

    public void startScanAnimation() {
        // Returns before init has run and while a pulse is already running, so a second start
        // never stacks a second animator.
        if (mPulse == null || (mAnimator != null && mAnimator.isStarted())) {
            return;
        }
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mPulse, View.SCALE_X, 0.2f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mPulse, View.SCALE_Y, 0.2f, 1f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(mPulse, View.ALPHA, 1f, 0f);
        for (ValueAnimator animator : new ValueAnimator[] {scaleX, scaleY, alpha}) {
            // Repeats are set on each child because AnimatorSet has no repeat count of its own;
            // with the default RESTART mode, every cycle begins again small and opaque.
            animator.setRepeatCount(ValueAnimator.INFINITE);
        }
        mAnimator = new AnimatorSet();
        mAnimator.playTogether(new Animator[] {scaleX, scaleY, alpha});
        // The set's duration overrides each child's, keeping the three in step.
        mAnimator.setDuration(PULSE_MS);
        mAnimator.start();
    }

    public void stopScanAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            // cancel leaves scale and alpha where they stopped; alpha is restored below so the dot
            // stays visible, but the scale is not.
            mAnimator = null;
        }
        if (mPulse != null) {
            mPulse.setAlpha(1f);
        }
    }
}
