/*
 * Serialises a list of carts into one JSON array, each cart with its items and each item with its
 * ingredients. The array is sent as a single form field together with the terminal's short id.
 * cartJson builds one cart's tree and is package-visible so other requests can reuse it.
 */
package com.galmelor.poslib.sync.requests;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Cart;
import com.galmelor.poslib.db.beans.CartItem;
import com.galmelor.poslib.db.beans.CartItemIngredient;
import com.galmelor.poslib.db.beans.PushableAbstractBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Sends carts made here (kiosk, table tablet, eMenu) to the back office in one batch; the answer's
 * "data" maps each cart id to its number.
 */
public class CartCreateRequest extends BistroPostAuthorizedRequest {

	public CartCreateRequest(final List<Cart> carts, final POSlibApp app) throws JSONException {
		super("api/carts", LogsRequest.accessToken(), app);
		JSONArray array = new JSONArray();
		// An empty list sends "[]"; a null list throws NullPointerException here before anything
		// is sent.
		for (Cart cart : carts) {
			array.put(cartJson(cart));
		}
		addParam("carts", array.toString());
		addParam("terminal_short_id", app.getTerminalShortId());
	}

	/** The cart with its items and their ingredients nested. */
	static JSONObject cartJson(final Cart cart) throws JSONException {
		// All three levels use the push date format, so their dates have the same form as rows
		// sent by the sync push.
		JSONObject json = cart.getJSONObject(PushableAbstractBean.PUSH_DATE_FORMAT);
		JSONArray items = new JSONArray();
		// A cart with no item list, or an item with no ingredient list, still gets an empty array,
		// so both keys are always present.
		if (cart.getCartItems() != null) {
			for (CartItem item : cart.getCartItems()) {
				JSONObject itemJson = item.getJSONObject(PushableAbstractBean.PUSH_DATE_FORMAT);
				JSONArray ingredients = new JSONArray();
				if (item.getIngredients() != null) {
					for (CartItemIngredient ingredient : item.getIngredients()) {
						ingredients.put(ingredient.getJSONObject(PushableAbstractBean.PUSH_DATE_FORMAT));
					}
				}
				itemJson.put("cart_item_ingredients", ingredients);
				items.put(itemJson);
			}
		}
		json.put("cart_items", items);
		return json;
	}
}
