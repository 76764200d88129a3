// Stand-in for the Fiserv app2app SDK (com.fiserv.*; not served): only the members this project calls.
package com.fiserv.app2app;

public class ProvisionStatusBroadcastReceiver {
    public enum PROVISION_STATUS {
        PROVISIONED, NOT_PROVISIONED, IN_PROGRESS, FAILED
    }
}
