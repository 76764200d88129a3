package com.galmelor.poslib.helpers.activityresult;

import android.content.Intent;

import androidx.annotation.Nullable;

/**
 * Callback for a cancelled activity result.
 */
public interface OnActivityCancel {
    /**
     * @param data The data returned by the activity.
     */
    void onCancel(@Nullable final Intent data);
}
