// Stand-in for the Fiserv app2app SDK (com.fiserv.*; not served): only the members this project calls.
package com.fiserv.app2app;

/** Told when the Fiserv app reports the device's provisioning status. */
public interface ProvisionStatusListener {
    void onProvisionStatus(ProvisionStatusBroadcastReceiver.PROVISION_STATUS status);
}
