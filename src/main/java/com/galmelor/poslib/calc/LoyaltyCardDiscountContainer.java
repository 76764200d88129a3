/*
 * Immutable pair of loyalty card discount figures, an amount and a value, exposed both as public
 * final fields and through getters.
 */
package com.galmelor.poslib.calc;

public class LoyaltyCardDiscountContainer {

	public final double discountAmount;
	public final double discountValue;

	public LoyaltyCardDiscountContainer(double discountAmount, double discountValue) {
		this.discountAmount = discountAmount;
		this.discountValue = discountValue;
	}

	public double getDiscountAmount() {
		return discountAmount;
	}

	public double getDiscountValue() {
		return discountValue;
	}

}
