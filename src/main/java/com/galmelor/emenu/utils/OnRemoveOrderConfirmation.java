/*
 * Two-way callback reporting whether an order removal was approved.
 */
package com.galmelor.emenu.utils;

public interface OnRemoveOrderConfirmation {
	void approve();
	void disapprove();

}
