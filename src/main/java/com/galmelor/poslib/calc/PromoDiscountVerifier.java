/*
 * Builds a new applied discount for one order item, open and active, by copying a discount's type,
 * base, name, amount, percent and closed-price rule. It is marked as a local discount, its value
 * starts at zero, and it is authorised by the given cashier.
 */
package com.galmelor.poslib.calc;

import com.galmelor.poslib.db.beans.AppliedDiscount;
import com.galmelor.poslib.db.beans.Discount;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderItem;
import com.galmelor.poslib.db.beans.User;
import com.galmelor.poslib.enums.Status;
import com.galmelor.poslib.utils.PBLDateUtils;

import java.util.Date;
import java.util.UUID;

/**
 * Turns a promotion (an automatic discount of the menu) into the discount applied to one order
 * item, authorised by the cashier.
 */
public class PromoDiscountVerifier {

	private PromoDiscountVerifier() {
	}

	public static AppliedDiscount createAppliedDiscount(final Discount discount, final Order order,
														final OrderItem orderItem, final User cashier) {
		// One timestamp serves both created and updated, so a fresh discount shows them equal.
		Date now = PBLDateUtils.getDate();
		AppliedDiscount applied = new AppliedDiscount();
		// Each call draws a random id, so calling twice for the same item gives two separate
		// discounts.
		applied.setId(UUID.randomUUID());
		applied.setCreatedAt(now);
		applied.setUpdatedAt(now);
		applied.setOrder(order);
		applied.setOrderItem(orderItem);
		applied.setStatus(Status.open);
		applied.setDiscountSource(AppliedDiscount.DiscountSource.local);
		applied.setDiscount(discount);
		applied.setDiscountType(discount.getType());
		applied.setCalculationsBase(discount.getCalculationsBase());
		applied.setName(discount.getName());
		applied.setAmount(discount.getAmount());
		applied.setPercent(discount.getPercent());
		applied.setSkipClosedPriceItems(discount.isSkipClosedPriceItems());
		applied.setValue(0.0d);
		applied.setActive(true);
		applied.setAuthorizedByUser(cashier);
		// A null cashier is allowed; then both authoriser fields stay unset.
		if (cashier != null) {
			applied.setAuthorizedBy(cashier.getFullNameOrEmail());
		}
		return applied;
	}
}
