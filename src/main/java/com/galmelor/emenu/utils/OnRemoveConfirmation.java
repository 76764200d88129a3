/*
 * Single callback fired when a removal is confirmed.
 */
package com.galmelor.emenu.utils;

public interface OnRemoveConfirmation {

	void confirmRemove();
}
