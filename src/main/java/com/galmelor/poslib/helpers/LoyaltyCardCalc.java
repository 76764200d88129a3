/*
 * Static loyalty-card arithmetic built on PBLLoyaltyCardCalc: it works out the points an order
 * earns, the best order-level or global discount a card gives, and whether the earned points would
 * break the card type's load limits. addLoyaltyCardDiscount writes that discount onto the order as
 * one loyalty-card AppliedDiscount, caps it by the card's daily and monthly discount limits, and
 * hands it over to the client's own discount when isBetterDiscount reports that one as better.
 * validateLoadLimits calls getAddedPoints with a zero discount, so both use the same points rules.
 */
package com.galmelor.poslib.helpers;

import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.calc.LoyaltyCardDiscountContainer;
import com.galmelor.poslib.calc.PBLLoyaltyCardCalc;
import com.galmelor.poslib.db.beans.AppliedDiscount;
import com.galmelor.poslib.db.beans.Discount;
import com.galmelor.poslib.db.beans.LoyaltyCard;
import com.galmelor.poslib.db.beans.LoyaltyCardType;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderClient;
import com.galmelor.poslib.db.beans.OrderItem;
import com.galmelor.poslib.db.beans.User;
import com.galmelor.poslib.enums.Status;
import com.galmelor.poslib.utils.PBLDateUtils;
import com.galmelor.poslib.utils.PBLDbUtils;
import com.galmelor.poslib.utils.PBLUtils;

import java.sql.SQLException;
import java.util.Date;
import java.util.UUID;

public class LoyaltyCardCalc extends PBLLoyaltyCardCalc {

	/**
	 * Returns the points an order adds to the card. Per-item points are quantity times the meal
	 * size's loyalty points, rounded item by item, and count only for items whose
	 * addLoyaltyPoints() is true and that have a meal size.
	 */
	public static double getAddedPoints(Order currOrder,
										LoyaltyCard currLoyaltyCard, double discountValue) {

		double pointsAdded = 0.0;
		LoyaltyCardType loyaltyCardType = currLoyaltyCard.getCardType();

		// Adding-points card types also earn points from the order value, but only when a points
		// threshold above zero is set; otherwise the whole result is zero, per-item points
		// included.
		if (loyaltyCardType != null && loyaltyCardType.isAddingPoints()) {
			// punkty_klienta = suma_zamowienia / cena

			for (OrderItem orderItem : currOrder.getOrderItems(true)) {
				if (orderItem.addLoyaltyPoints()
						&& orderItem.getMealSize() != null) {
					// A meal size with no size loaded is refreshed first, so its loyalty points
					// value is read from the stored bean.
					if (orderItem.getMealSize().getSize() == null) {
						orderItem.getMealSize().refresh();
					}

					pointsAdded += PBLUtils.round(
							orderItem.getQuantity()
									* orderItem.getMealSize().getLoyaltyCardPoints()
					);
				}
			}

			if (loyaltyCardType.getPointsThreshold() > 0.0) {
				// Loyalty-card orders earn points on the full gross total, with no discount taken
				// off.
				if (currOrder.isLoyaltyCard()) {
					double points = PBLUtils.round(currOrder.getGrossPriceTotal()
							/ loyaltyCardType.getPointsThreshold());

					if (loyaltyCardType.isFullPoints()) {
						points = Math.floor(points);
					}

					pointsAdded += points;
				} else {
					// Other orders take discountValue off as a percent of the gross total.
					// Example: gross 95, discountValue 10 gives 95 - 9.5 = 85.5; with threshold 10
					// that is about 8.55 points, or 8 when full points is set.
					double totalSum = PBLUtils.round(
							currOrder.getGrossPriceTotal() -
									(discountValue * currOrder.getGrossPriceTotal() / 100.0)
					);

					// A discount above 100 percent would make the total negative, so it is clamped
					// to zero points.
					double gotPoints = totalSum < 0.0 ? 0 : totalSum;
					if (loyaltyCardType.getPointsThreshold() > 0.0) {
						double points = PBLUtils.round(gotPoints / loyaltyCardType
								.getPointsThreshold());

						if (loyaltyCardType.isFullPoints()) {
							points = Math.floor(points);
						}

						pointsAdded += points;
					}
				}

				// Rounded again because several rounded parts were added together.
				pointsAdded = PBLUtils.round(pointsAdded);
			} else {
				// without a points threshold nothing is added
				pointsAdded = 0.0;
			}
		} else {
			// break if support points is turned off
			if (loyaltyCardType == null || !loyaltyCardType.isSupportPoints()) {
				// Types that neither add nor support points earn nothing; types that only support
				// points earn just the per-item points below, with no order-value part.
				return pointsAdded;
			}
			for (OrderItem orderItem : currOrder.getOrderItems(true)) {
				if (orderItem.addLoyaltyPoints()
						&& orderItem.getMealSize() != null) {

					if (orderItem.getMealSize().getSize() == null) {
						orderItem.getMealSize().refresh();
					}

					pointsAdded += PBLUtils.round(
							orderItem.getQuantity()
									* orderItem.getMealSize().getLoyaltyCardPoints()
					);
				}
			}
		}

		return pointsAdded;
	}

	/**
	 * Gives the current discount without changing the order. The amount and the percent are each
	 * the larger of the order-level and global values, taken separately, so they can come from
	 * different discount sources.
	 */
	public static LoyaltyCardDiscountContainer getCurrentDiscount(Order currOrder,
																  LoyaltyCard currLoyaltyCard) {

		double amount = Math.max(
				PBLLoyaltyCardCalc.getOrderDiscount(currOrder, currLoyaltyCard, false).getDiscountAmount(),
				PBLLoyaltyCardCalc.getGlobalDiscount(currOrder, currLoyaltyCard, false).getDiscountAmount()
		);
		double percent = Math.max(
				PBLLoyaltyCardCalc.
						getOrderDiscount(currOrder, currLoyaltyCard, false)
						.getDiscountValue(),
				PBLLoyaltyCardCalc.
						getGlobalDiscount(currOrder, currLoyaltyCard, false)
						.getDiscountValue()
		);

		return new LoyaltyCardDiscountContainer(amount, percent);
	}

	/**
	 * Creates or updates the order's loyalty-card AppliedDiscount and leaves it active, inactive
	 * or replaced by the client's discount. Its values start from the best percent and amount and
	 * are then capped by the limits below.
	 */
	public static void addLoyaltyCardDiscount(Order currOrder,
											  LoyaltyCard currLoyaltyCard, POSlibApp app, User logged) {
		AppliedDiscount tmp = null;
		Date currentDate = PBLDateUtils.getDate();
		// Only the last applied discount whose source is loyalty_card is kept, so repeated calls
		// reuse that one entry instead of adding another.
		for (AppliedDiscount appliedDiscount : currOrder.getAppliedDiscounts()) {
			if (appliedDiscount.getDiscountSource() ==
					AppliedDiscount.DiscountSource.loyalty_card) {
				tmp = appliedDiscount;
			}
		}

		try {
			// branch in case the order has no loyalty card discount yet
			if (tmp == null) {
				// A new entry is opened with value zero and attached to the order before any field
				// below is set.
				tmp = new AppliedDiscount();
				tmp.setCreatedAt(currentDate);
				tmp.setId(UUID.randomUUID());
				tmp.setOrder(currOrder);
				tmp.setStatus(Status.open);
				tmp.setValue(0.0);
				currOrder.addAppliedDiscount(tmp);
			}

			// A null user clears the authorizing user but leaves the authorizedBy text as it was.
			tmp.setAuthorizedByUser(logged);
			if (logged != null) {
				tmp.setAuthorizedBy(logged.getFullNameOrEmail());
			}
			tmp.setDiscountSource(AppliedDiscount.DiscountSource.loyalty_card);
			tmp.setUpdatedAt(currentDate);

			// read single implemented discounts (if applied both but only one will be used)
			double amount = Math.max(
					PBLLoyaltyCardCalc.getOrderDiscount(currOrder, currLoyaltyCard, true).getDiscountAmount(),
					PBLLoyaltyCardCalc.getGlobalDiscount(currOrder, currLoyaltyCard, false).getDiscountAmount()
			);
			// Amount and percent are maximised separately here too; the order-level amount is read
			// with the third argument true, the percent with false.
			double percent = Math.max(
					PBLLoyaltyCardCalc.getOrderDiscount(currOrder, currLoyaltyCard, false).getDiscountValue(),
					PBLLoyaltyCardCalc.getGlobalDiscount(currOrder, currLoyaltyCard, false).getDiscountValue()
			);

			// If this lookup throws SQLException the catch below only logs it, so the entry
			// created above stays on the order with only part of its fields set.
			Discount customDiscount = PBLDbUtils.getCustomDiscount();
			tmp.setDiscount(customDiscount);
			tmp.setCalculationsBase(Discount.CalcBase.percent);
			tmp.setName("Karta Klienta");
			tmp.setDiscountType(customDiscount.getType());
			tmp.setLoyaltyCard(currLoyaltyCard);
			tmp.setAmount(amount);
			tmp.setPercent(percent);
			tmp.setSkipClosedPriceItems(customDiscount.isSkipClosedPriceItems());

			// checking daily and monthly limits
			// we have both set
			if (
					currLoyaltyCard.getCardType().getDailyDiscountLimit() > 0.0 &&
							currLoyaltyCard.getDailyDiscountValue() + tmp.getAmount() >
									currLoyaltyCard.getCardType().getDailyDiscountLimit() &&
							currLoyaltyCard.getCardType().getMonthlyDiscountLimit() > 0.0 &&
							currLoyaltyCard.getMonthDiscountValue() + tmp.getAmount() >
									currLoyaltyCard.getCardType().getMonthlyDiscountLimit()

					) {

				// we will check which one exceeded the least to discount that value
				if (
						(currLoyaltyCard.getCardType().getDailyDiscountLimit() -
								currLoyaltyCard.getDailyDiscountValue()) >
								(currLoyaltyCard.getCardType().getMonthlyDiscountLimit() -
										currLoyaltyCard.getMonthDiscountValue())
						) {

					// Both limits are set and both would be passed, so the amount is cut to the
					// smaller remaining room. Example: daily limit 50 with 40 used leaves 10,
					// monthly limit 200 with 195 used leaves 5; 10 > 5, so the amount becomes 5. A
					// negative remainder becomes 0.
					tmp.setCalculationsBase(Discount.CalcBase.amount);
					//use a monthly limit subtracted of monthly value
					tmp.setAmount(
							PBLUtils.round(currLoyaltyCard.getCardType().getMonthlyDiscountLimit() -
									currLoyaltyCard.getMonthDiscountValue()) > 0.0 ?
									PBLUtils.round(currLoyaltyCard.getCardType().getMonthlyDiscountLimit() -
											currLoyaltyCard.getMonthDiscountValue()) : 0.0
					);

					app.showToast(R.string.client_card_day_discount_limit_exceeded, 2);
				} else {
					tmp.setCalculationsBase(Discount.CalcBase.amount);
					// use a daily limit subtracted of daily value
					tmp.setAmount(
							PBLUtils.round(currLoyaltyCard.getCardType().getDailyDiscountLimit() -
									currLoyaltyCard.getDailyDiscountValue()) > 0.0 ?
									PBLUtils.round(currLoyaltyCard.getCardType().getDailyDiscountLimit() -
											currLoyaltyCard.getDailyDiscountValue()) : 0.0
					);

					app.showToast(R.string.client_card_month_discount_limit_exceeded, 2);
				}

			} else if (
					currLoyaltyCard.getCardType().getDailyDiscountLimit() > 0 &&
							currLoyaltyCard.getDailyDiscountValue() + tmp.getAmount() >
									currLoyaltyCard.getCardType().getDailyDiscountLimit()

					) {

				// Only the daily limit would be passed: the amount is cut to the daily limit minus
				// what was used today, never below zero, and it is applied as a fixed amount
				// rather than a percent.
				tmp.setCalculationsBase(Discount.CalcBase.amount);
				tmp.setAmount(
						PBLUtils.round(currLoyaltyCard.getCardType().getDailyDiscountLimit() -
								currLoyaltyCard.getDailyDiscountValue()) > 0.0 ?
								PBLUtils.round(currLoyaltyCard.getCardType().getDailyDiscountLimit() -
										currLoyaltyCard.getDailyDiscountValue()) : 0.0
				);

				app.showToast(R.string.client_card_day_discount_limit_exceeded, 2);

			} else if (
					currLoyaltyCard.getCardType().getMonthlyDiscountLimit() > 0.0 &&
							currLoyaltyCard.getMonthDiscountValue() + tmp.getAmount() >
									currLoyaltyCard.getCardType().getMonthlyDiscountLimit()

					) {

				// Only the monthly limit would be passed: same cap as the daily case, using the
				// monthly limit and monthly value.
				tmp.setCalculationsBase(Discount.CalcBase.amount);
				tmp.setAmount(
						PBLUtils.round(currLoyaltyCard.getCardType().getMonthlyDiscountLimit() -
								currLoyaltyCard.getMonthDiscountValue()) > 0.0 ?
								PBLUtils.round(currLoyaltyCard.getCardType().getMonthlyDiscountLimit() -
										currLoyaltyCard.getMonthDiscountValue()) : 0.0
				);

				app.showToast(R.string.client_card_month_discount_limit_exceeded, 2);
			} else {
				// No limit is hit, so the percent is applied.
				tmp.setCalculationsBase(Discount.CalcBase.percent);
			}

			// read the client's discount and see if it is better than the loyalty card
			OrderClient orderClient = currOrder.getOrderClient();
			// if the client's discount is better, it replaces the loyalty card discount
			if (orderClient != null && orderClient.getClient() != null
					&& orderClient.getClient().isBetterDiscount(currOrder,
					tmp)) {
				// The client's discount fills the same entry, with its base, amount, percent, name
				// and type, and the card link is cleared so it no longer counts as card usage.
				tmp.setActive(true);
				tmp.setUpdatedAt(PBLDateUtils.getDate());
				Discount d = orderClient.getClient().getDiscount();
				tmp.setCalculationsBase(d.getCalculationsBase());
				tmp.setAmount(d.getAmount());
				tmp.setPercent(d.getPercent());
				tmp.setLoyaltyCard(null);
				tmp.setName(d.getName());
				tmp.setDiscountType(d.getType());

			} else if (amount == 0.0 || tmp.getAmount() == 0.0) {
				// no amount is applied to the order, deactivate the discount
				tmp.setActive(false);
				// Deactivated when the best amount was zero or a limit cut it to zero; in any
				// other case the active flag is left as it was.
				tmp.setUpdatedAt(PBLDateUtils.getDate());
			}
		} catch (SQLException e) {
			// The error is only logged; callers get no signal of the failure.
			Log.e(LoyaltyCardCalc.class.getName(), "error retrieving custom discount", e);
		}
	}

	/**
	 * Returns true when the order earns points and adding them would pass any load limit that is
	 * set above zero. Example: daily load limit 100, 95 already loaded today, 8 points earned
	 * gives 103 > 100, so true. Orders that earn no points always pass.
	 */
	public static boolean validateLoadLimits(LoyaltyCard currLoyaltyCard,
											 Order currOrder) {
		boolean limitExceeded = false;

		// it will return rounded value from loyalty card calc
		double addedPoints = getAddedPoints(currOrder, currLoyaltyCard, 0.0);

		// A limit of zero or below counts as not set and is never checked.
		if (
				addedPoints > 0.0 &&
						(
								// we will check if both limits are exceeded by added sum on order
								(
										// we have both set
										currLoyaltyCard.getCardType().getDailyLoadLimit() > 0.0 &&
												currLoyaltyCard.getDailyLoadValue() + addedPoints >
														currLoyaltyCard.getCardType().getDailyLoadLimit() &&
												currLoyaltyCard.getCardType().getMonthlyLoadLimit() > 0.0 &&
												currLoyaltyCard.getMonthLoadValue() + addedPoints >
														currLoyaltyCard.getCardType().getMonthlyLoadLimit()

								) ||
										// we check only for daily limit
										(
												currLoyaltyCard.getCardType().getDailyLoadLimit() > 0 &&
														currLoyaltyCard.getDailyLoadValue() + addedPoints >
																currLoyaltyCard.getCardType().getDailyLoadLimit()

										) ||
										// we check only for monthly limit
										(
												currLoyaltyCard.getCardType().getMonthlyLoadLimit() > 0.0 &&
														currLoyaltyCard.getMonthLoadValue() + addedPoints >
																currLoyaltyCard.getCardType().getMonthlyLoadLimit()
										)
						)) {

			limitExceeded = true;
		}

		return limitExceeded;
	}

}
