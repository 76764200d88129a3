// Stand-in for the Fiserv app2app SDK (com.fiserv.*; not served): only the members this project calls.
package com.fiserv.nonretailerapi;

public class ProvisionResponse {
    public final boolean success;
    public final String message;

    public ProvisionResponse(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    @Override
    public String toString() {
        return "ProvisionResponse{success=" + success + ", message=" + message + "}";
    }
}
