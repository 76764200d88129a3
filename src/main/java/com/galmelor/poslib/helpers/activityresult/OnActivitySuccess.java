package com.galmelor.poslib.helpers.activityresult;

import android.content.Intent;

import androidx.annotation.Nullable;

/**
 * Callback for a successful activity result.
 */
public interface OnActivitySuccess {
    /**
     * @param data The data returned by the activity.
     */
    void onSuccess(@Nullable final Intent data);
}
