/*
 * Builds the authorized POST for one order's courier. It reuses DeligooGetOrderRequest's token
 * lookup, so every Deligoo request presents the same stored access token.
 */
package com.galmelor.poslib.sync.requests.deligoo;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.sync.requests.BistroPostAuthorizedRequest;
import com.galmelor.poslib.utils.integrations.DeligooUtils;

import java.util.Map;

/**
 * Orders a Deligoo courier for the delivery order (through the back office, like the Stava
 * requests): the order as DeligooUtils writes it, with the packages to carry.
 */
public class DeligooCreateRequest extends BistroPostAuthorizedRequest {

	public DeligooCreateRequest(final POSlibApp app, final Order order, final Map<DeligooUtils.PackagesType, Integer> packages) {
		super("api/deligoo/order/" + order.getId(), DeligooGetOrderRequest.accessToken(), app);
		// The whole order goes as one string parameter: the text form of the object DeligooUtils
		// builds from the order and the package counts.
		addParam("order", DeligooUtils.createDeligooObject(order, packages).toString());
	}
}
