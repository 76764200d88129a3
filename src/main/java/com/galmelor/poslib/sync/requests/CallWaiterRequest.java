/*
 * A POST telling the back office which table wants a waiter and what for.
 */
package com.galmelor.poslib.sync.requests;

import android.content.Context;

import com.galmelor.poslib.enums.CallWaiterType;

import java.util.UUID;

/**
 * A guest at the table calls the waiter (or asks for the bill); the back office passes it on to
 * the waiters' terminals over the push channel.
 */
public class CallWaiterRequest extends BistroPostAuthorizedRequest {

	public CallWaiterRequest(final Context context, final UUID tableId, final CallWaiterType type) {
		super("api/call_waiter", LogsRequest.accessToken(), context);
		addParam("table_id", tableId);
		// A null type is sent as CallWaiterType.call. The table id goes as its text form, or as ""
		// when null.
		addParam("type", type == null ? CallWaiterType.call.name() : type.name());
	}
}
