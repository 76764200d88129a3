package com.galmelor.poslib.interfaces;

/**
 *
 * Interface used in Sync Process
 */
public interface OnGuiUpdateListener {
	/**
	 * Sync progress as a percentage, or as a number of items added.
	 */
	public void onPercentUpdate(int percent);
	public void onProgressBarUpdate(int added);
}
