package com.galmelor.poslib.interfaces;

/**
 * Lets the adapter ask for the position of the selected user.
 */
public interface OnPatternUsersAdapterListener {
	public int getSelectedUserPosition();
}
