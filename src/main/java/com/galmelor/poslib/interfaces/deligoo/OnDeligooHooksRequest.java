/*
 * Callbacks for a webhooks request: a response code, the parsed DeligooOrderWebhooks list, or an
 * error message.
 */
package com.galmelor.poslib.interfaces.deligoo;

import com.galmelor.poslib.db.beans.DeligooOrderWebhooks;
import com.galmelor.poslib.enums.DeligooResponseCode;

import java.util.List;

public interface OnDeligooHooksRequest {
    void onDeligooHooksResponseCode(DeligooResponseCode responseCode);
    void onDeligooHooks(List<DeligooOrderWebhooks> jsonObject);
    void onDeligooHooksError(String error);
}
