/*
 * Turns a JSON reply from a loyalty-card search into a LoyaltyCard, a message code and an optional
 * extra sum. On success or an expired card, a new card is filled from the "data" object;
 * fillLoyaltyCard also stores the client, an unknown card type with its thresholds, and the card
 * itself. Any other reply yields no card, its code as the message and the "sum" value if one is
 * present. The card field is assigned before fillLoyaltyCard runs, because that method writes into
 * it.
 */
package com.galmelor.poslib.helpers;

import android.util.Log;

import com.galmelor.poslib.db.beans.AbstractBean;
import com.galmelor.poslib.db.beans.Client;
import com.galmelor.poslib.db.beans.LoyaltyCard;
import com.galmelor.poslib.db.beans.LoyaltyCardType;
import com.galmelor.poslib.sync.JSONParser;
import com.galmelor.poslib.utils.PBLDateUtils;
import com.galmelor.poslib.utils.PBLDbUtils;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.UUID;

import lombok.SneakyThrows;

import org.json.JSONArray;
import org.json.JSONObject;
import org.welroria.generated.ClientTableWelroRia;
import org.welroria.generated.LoyaltyCardThresholdTableWelroRia;
import org.welroria.generated.LoyaltyCardTypeTableWelroRia;

public class LoyaltyCardFindParser {
	public final LoyaltyCard loyaltyCard;

	public final String message;
	public final Double extraSum;

	public LoyaltyCardFindParser(JSONObject jsonObj) throws Exception {

		// A missing "status" key throws here. When status is false, a missing "code" throws as
		// well.
		if (jsonObj.getBoolean("status")) {
			message = "ok";
			loyaltyCard = new LoyaltyCard();
			// With no "data" object the card stays a bare new LoyaltyCard that is neither filled
			// nor persisted.
			JSONObject data = jsonObj.optJSONObject("data");
			if (data != null) {
				fillLoyaltyCard(data);
			}
			extraSum = null;
		} else if ("card_expired".equals(jsonObj.getString("code"))) {
			message = jsonObj.getString("code");
			loyaltyCard = new LoyaltyCard();
			JSONObject data = jsonObj.optJSONObject("data");
			if (data != null) {
				fillLoyaltyCard(data);
			}
			// Set after filling, so the card counts as expired even when its expires_at lies in
			// the future.
			loyaltyCard.setExpired(true);
			extraSum = null;
		} else {
			message = jsonObj.getString("code");
			loyaltyCard = null;
			// Extra sum stays null unless the reply carries "sum"; getExtraSum reads null as 0.0.
			if (jsonObj.has("sum")) {
				extraSum = jsonObj.getDouble("sum");
			} else {
				extraSum = null;
			}
		}
	}

	/**
	 * Checked exceptions from parsing and persisting leave this method undeclared. It fills the
	 * card in place, and the required keys id, active, updated_at, created_at, orders_count,
	 * number, purchase_value_total, points and loyalty_card_type_id throw when missing.
	 */
	@SneakyThrows
	public final void fillLoyaltyCard(JSONObject jsonObj) {
		loyaltyCard.setId(UUID.fromString(jsonObj.getString("id")));
		loyaltyCard.setActive(jsonObj.getBoolean("active"));

		DateFormat df = AbstractBean.getDateFormat();

		loyaltyCard.setUpdatedAt(JSONParser.parseZuluDateTime(jsonObj.getString("updated_at")));
		loyaltyCard.setCreatedAt(JSONParser.parseZuluDateTime(jsonObj.getString("created_at")));

		// An embedded client is parsed, marked synced and persisted before it is linked. If that
		// fails the error is only logged and the card gets no client. Without an embedded client,
		// one is looked up by client_id.
		if (jsonObj.has("client")) {
			try {
				Client c = ClientTableWelroRia.parseBean(jsonObj.getJSONObject("client"), df);
				c.setSynced(true);
				c.persist();
				loyaltyCard.setClient(c);
			} catch (Exception e) {
				Log.e(LoyaltyCardFindParser.class.getName(), e.toString(), e);
			}
		} else {
			loyaltyCard.setClient(ClientTableWelroRia.getClient(
					UUID.fromString(jsonObj.getString("client_id")))
			);
		}

		if (jsonObj.has("loyalty_card_type")) {

			LoyaltyCardType type = LoyaltyCardTypeTableWelroRia.parseBean(jsonObj.getJSONObject("loyalty_card_type"),
					df);

			// An embedded card type is stored only when it is not yet in loyalty_card_types. It is
			// stored inactive, and its thresholds are saved only in that case.
			if (!PBLDbUtils.isBeanPersisted("loyalty_card_types", type)) {

				type.setActive(false);
				type.persist();


				if (jsonObj.has("loyalty_card_thresholds")) {
					JSONArray thresholds = jsonObj.getJSONArray("loyalty_card_thresholds");

					for (int i = 0; i < thresholds.length(); i++) {
						LoyaltyCardThresholdTableWelroRia.parseBean(thresholds.getJSONObject(i), df).persist();
					}
				}
			}
		}

		loyaltyCard.setOrderCount(jsonObj.getInt("orders_count"));
		loyaltyCard.setNumber(jsonObj.getString("number"));

		// Expiry is compared with PBLDateUtils.getDate(); a date already passed marks the card
		// expired.
		if (jsonObj.has("expires_at")) {

			loyaltyCard.setExpiresAt(JSONParser.parseZuluDateTime(jsonObj.getString("expires_at")));

			if (loyaltyCard.getExpiresAt() != null) {

				if (PBLDateUtils.getDate().after(loyaltyCard.getExpiresAt())) {
					loyaltyCard.setExpired(true);
				}
			}
		} else {
			Calendar defaultExpiresAt = Calendar.getInstance();
			// set default loyalty card time to 5 years from now
			defaultExpiresAt.setTime(PBLDateUtils.getDate());
			defaultExpiresAt.add(Calendar.YEAR, 5);
			loyaltyCard.setExpiresAt(defaultExpiresAt.getTime());
		}

		loyaltyCard.setPurchaseValueTotal(jsonObj.getDouble("purchase_value_total"));
		loyaltyCard.setPoints(jsonObj.getDouble("points"));

		// The card type always comes from a lookup by loyalty_card_type_id, so an embedded type
		// only matters because it was persisted above.
		loyaltyCard.setCardType(LoyaltyCardTypeTableWelroRia.getLoyaltyCardType(
				UUID.fromString(jsonObj.getString("loyalty_card_type_id")))
		);

		double dailyDiscountValue = 0.0;
		// isNull is also true when the key is absent, so a missing or JSON-null value is stored as
		// 0.0; the three counters below follow the same rule.
		if (!jsonObj.isNull("daily_discount_value")) {
			dailyDiscountValue = jsonObj.getDouble("daily_discount_value");
		}
		loyaltyCard.setDailyDiscountValue(dailyDiscountValue);

		double monthDiscountValue = 0.0;
		if (!jsonObj.isNull("month_discount_value")) {
			monthDiscountValue = jsonObj.getDouble("month_discount_value");
		}
		loyaltyCard.setMonthDiscountValue(monthDiscountValue);

		double dailyLoadValue = 0.0;
		if (!jsonObj.isNull("daily_load_value")) {
			dailyLoadValue = jsonObj.getDouble("daily_load_value");
		}
		loyaltyCard.setDailyLoadValue(dailyLoadValue);

		double monthLoadValue = 0.0;
		if (!jsonObj.isNull("month_load_value")) {
			monthLoadValue = jsonObj.getDouble("month_load_value");
		}
		loyaltyCard.setMonthLoadValue(monthLoadValue);

		// Persisted after every field is set, so the stored card and the returned card hold the
		// same values.
		loyaltyCard.persist();
	}

	public double getExtraSum() {
		return extraSum == null ? 0.0 : extraSum;
	}

	public LoyaltyCard getLoyaltyCard() {
		return loyaltyCard;
	}

	public String getMessage() {
		return message;
	}
}
