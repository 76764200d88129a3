/*
 * Callbacks for a webhooks request: the StavaWebhook list, an error message, or a failure.
 */
package com.galmelor.poslib.interfaces.stava;

import com.galmelor.poslib.db.beans.StavaWebhook;

import java.util.List;

public interface OnStavaHooksRequest {
    void onStavaHooks(List<StavaWebhook> webhooks);
    void onStavaHooksError(String error);
    void onStavaHooksFailed();
}
