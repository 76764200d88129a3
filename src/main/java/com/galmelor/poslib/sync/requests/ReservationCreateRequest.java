/*
 * A POST carrying one reservation as a JSON string in the push date format. A serialisation
 * failure throws JSONException from the constructor, before any call is made.
 */
package com.galmelor.poslib.sync.requests;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.DirectReservation;
import com.galmelor.poslib.db.beans.PushableAbstractBean;

import org.json.JSONException;

/**
 * Sends a table reservation made here (or imported from UpMenu) to the back office.
 */
public class ReservationCreateRequest extends BistroPostAuthorizedRequest {

	public ReservationCreateRequest(final DirectReservation reservation, final POSlibApp app) throws JSONException {
		super("api/reservations", LogsRequest.accessToken(), app);
		addParam("reservation", reservation.getJSONObject(PushableAbstractBean.PUSH_DATE_FORMAT).toString());
	}
}
