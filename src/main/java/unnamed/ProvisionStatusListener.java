/*
 * Logs each provisioning status and posts it as a sticky event on the default EventBus. The event
 * stays there until the next status replaces it, so subscribers that register later still receive
 * the latest one on registration.
 */
package unnamed;

import android.util.Log;

import com.fiserv.app2app.ProvisionStatusBroadcastReceiver;
import com.galmelor.poslib.device.terminal.factories.softpos.fiserv.event.FiservProvisionStatusEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Listens for the Fiserv SoftPOS provisioning status of FiservClient and posts it (sticky) on the
 * event bus, as FiservClient does for the status check answer, so a screen opened later still
 * sees it.
 */
public class ProvisionStatusListener implements com.fiserv.app2app.ProvisionStatusListener {

    @Override
    public void onProvisionStatus(ProvisionStatusBroadcastReceiver.PROVISION_STATUS status) {
        Log.d("FiservClient", "provision status: " + status);
        EventBus.getDefault().postSticky(new FiservProvisionStatusEvent(status));
    }
}
