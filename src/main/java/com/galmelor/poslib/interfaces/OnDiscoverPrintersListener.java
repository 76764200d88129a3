package com.galmelor.poslib.interfaces;

import com.galmelor.poslib.utils.DiscoverResult;

/**
 * Printer discovery progress: setMax sets the range, publishProgress reports each step, and
 * onDiscoverPrinters delivers the DiscoverResult.
 */
public interface OnDiscoverPrintersListener {
	public void onDiscoverPrinters(DiscoverResult result);
	public void setMax(int max);
	public void publishProgress(int progress);
}
