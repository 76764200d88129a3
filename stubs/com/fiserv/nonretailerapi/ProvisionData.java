// Stand-in for the Fiserv app2app SDK (com.fiserv.*; not served): only the members this project calls.
package com.fiserv.nonretailerapi;

import java.util.Map;

public class ProvisionData {
    public final String login;
    public final String password;
    public final String allianceCode;
    public final long merchantId;
    public final String terminalId;
    public final String clientId;
    public final Map<String, String> data;

    public ProvisionData(String login, String password, String allianceCode, long merchantId, String terminalId,
                         String clientId, Map<String, String> data) {
        this.login = login;
        this.password = password;
        this.allianceCode = allianceCode;
        this.merchantId = merchantId;
        this.terminalId = terminalId;
        this.clientId = clientId;
        this.data = data;
    }
}
