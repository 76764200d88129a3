/*
 * Handles the broadcast sent after a share chooser pick: it reads the chosen component extra, maps
 * it through ReferralUtils to a shared app and posts an AppSharedEvent on the core bus.
 */
package com.fenvevo.merchant.referral;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;

import com.fenvevo.merchant.CoreState;
import com.fenvevo.merchant.util.ReferralUtils;

public class AppShareReceiver extends BroadcastReceiver {

    private static final String EXTRA_CHOSEN = "android.intent.extra.CHOSEN_COMPONENT";

    @Override
    public void onReceive(Context context, Intent intent) {
        final BaseBundle extras = intent.getExtras();
        // Broadcasts without the extra are ignored.
        if (extras != null && extras.keySet().contains(EXTRA_CHOSEN)) {
            final Object data = extras.get(EXTRA_CHOSEN);
            if (data == null) {
                // A present key with a null value throws instead of posting an event.
                throw new IllegalStateException("EXTRA_CHOSEN should not be null");
            }

            final AppSharedEvent sharedEvent = new AppSharedEvent(
                    ReferralUtils.getSharedApp(data.toString()));
            CoreState.getBus().post(sharedEvent);
        }
    }
}
