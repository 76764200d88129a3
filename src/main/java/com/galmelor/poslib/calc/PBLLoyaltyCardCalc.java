/*
 * Computes loyalty-card discounts from the active thresholds of the card's type, and keeps an
 * order's applied loyalty discount up to date. Both public getters pass a threshold type and a
 * reached value to highestPercent. That method reads the matching threshold ids from the database
 * and returns the percent of the largest threshold not above the value. The amount is always that
 * percent of the order's gross total. refreshDiscount runs both getters and writes the larger
 * results into the order's matching applied discounts.
 */
package com.galmelor.poslib.calc;

import com.galmelor.poslib.db.beans.LoyaltyCard;
import com.galmelor.poslib.db.beans.LoyaltyCardThreshold;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.AppliedDiscount;
import com.galmelor.poslib.db.beans.Discount;
import com.galmelor.poslib.utils.PBLDateUtils;
import com.galmelor.poslib.utils.PBLUtils;

import org.welroria.generated.LoyaltyCardThresholdTableWelroRia;

import android.database.Cursor;

import org.welroria.WelroRiaDatabaseHelper;

import java.util.UUID;

/**
 * Discounts a loyalty card gives, from the thresholds of its card type: an "order" threshold is
 * reached by the order's own value, a "global" one by everything bought with the card. The highest
 * threshold reached gives the percent; the amount is that percent of the order's gross total.
 */
public class PBLLoyaltyCardCalc {

	/**
	 * The discount of the order thresholds; with {@code rounded} the amount is rounded to the
	 * currency's cents.
	 */
	public static LoyaltyCardDiscountContainer getOrderDiscount(final Order order, final LoyaltyCard card,
																final boolean rounded) {
		double total = order.getGrossPriceTotal();
		double percent = highestPercent(card, LoyaltyCardThreshold.ThresholdType.order, total);
		// Example: a gross total of 200 with order thresholds of 100 at 5% and 150 at 10% picks
		// 10%, so the amount is 20.0 before any rounding.
		double amount = total * percent / 100.0;
		return new LoyaltyCardDiscountContainer(rounded ? PBLUtils.round(amount) : amount, percent);
	}

	/**
	 * The discount of the global thresholds, reached by the card's purchases so far (and, with
	 * {@code withCurrentOrder}, this order too).
	 */
	public static LoyaltyCardDiscountContainer getGlobalDiscount(final Order order, final LoyaltyCard card,
																 final boolean withCurrentOrder) {
		double total = order.getGrossPriceTotal();
		// Only the reached value includes past purchases; the amount below still comes from this
		// order's total alone. For example, with 1000 bought before and a 10% threshold, an order
		// of 80 gets 8.
		double reached = card.getPurchaseValueTotal() + (withCurrentOrder ? total : 0.0);
		double percent = highestPercent(card, LoyaltyCardThreshold.ThresholdType.global, reached);
		return new LoyaltyCardDiscountContainer(PBLUtils.round(total * percent / 100.0), percent);
	}

	/**
	 * Brings the order's loyalty-card discount up to date with the order as it is now (its value may
	 * have changed): the better of the order and global percent, and its amount. The limits of the
	 * card were checked when the discount was added (LoyaltyCardCalc.addLoyaltyCardDiscount).
	 */
	public static void refreshDiscount(final Order order) {
		// With no client or no card, nothing is changed, not even an existing loyalty discount.
		if (order.getOrderClient() == null || order.getOrderClient().getCard() == null) {
			return;
		}
		LoyaltyCard card = order.getOrderClient().getCard();
		// With no card type, highestPercent returns 0, so the discount would drop to zero and turn
		// inactive; refresh() is tried first.
		if (card.getCardType() == null) {
			card.refresh();
		}
		LoyaltyCardDiscountContainer orderDiscount = getOrderDiscount(order, card, true);
		// The current order is left out of the global value here, so only earlier purchases count
		// toward global thresholds.
		LoyaltyCardDiscountContainer globalDiscount = getGlobalDiscount(order, card, false);
		for (AppliedDiscount applied : order.getAppliedDiscounts()) {
			// Only loyalty-card discounts that have a card and a percent base are rewritten;
			// discounts with an amount base or another source keep their values.
			if (applied.getDiscountSource() == AppliedDiscount.DiscountSource.loyalty_card && applied.getLoyaltyCard() != null
					&& applied.getCalculationsBase() == Discount.CalcBase.percent) {
				applied.setAmount(Math.max(orderDiscount.getDiscountAmount(), globalDiscount.getDiscountAmount()));
				applied.setPercent(Math.max(orderDiscount.getDiscountValue(), globalDiscount.getDiscountValue()));
				// If the order falls below every threshold, the amount becomes 0 and the discount
				// is deactivated rather than removed.
				applied.setActive(applied.getAmount() > 0.0);
				applied.setUpdatedAt(PBLDateUtils.getDate());
			}
		}
	}

	private static double highestPercent(final LoyaltyCard card, final LoyaltyCardThreshold.ThresholdType type,
										 final double value) {
		if (card == null || card.getCardType() == null || card.getCardType().getId() == null) {
			return 0.0;
		}
		double percent = 0.0;
		// best starts below zero so that a threshold of 0 still counts. Because the check is
		// strict, the first of several equal thresholds that the cursor returns wins.
		double best = -1;
		// try-with-resources closes the cursor even if loading a threshold throws.
		try (Cursor cursor = WelroRiaDatabaseHelper.getDB().rawQuery(
				"SELECT id FROM loyalty_card_thresholds WHERE active = 1 AND card_type_id = ? AND type = ?",
				new String[]{card.getCardType().getId().toString(), type.name()})) {
			while (cursor.moveToNext()) {
				LoyaltyCardThreshold threshold = LoyaltyCardThresholdTableWelroRia.getLoyaltyCardThreshold(UUID.fromString(cursor.getString(0)));
				if (threshold != null && threshold.getThresholdValue() <= value && threshold.getThresholdValue() > best) {
					best = threshold.getThresholdValue();
					percent = threshold.getDiscountPercent();
				}
			}
		}
		return percent;
	}
}
