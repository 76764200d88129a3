/*
 * Callback that receives an activity result together with the key it was registered under.
 */
package com.galmelor.poslib.helpers.activityresult;

import androidx.activity.result.ActivityResult;

public interface OnActivityResult {
    void onActivityResult(ActivityResult result, String activityClass);
}
