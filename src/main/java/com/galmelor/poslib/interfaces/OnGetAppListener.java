package com.galmelor.poslib.interfaces;

import com.galmelor.poslib.POSlibApp;

/**
 * Supplies the POSlibApp object to the code that needs it.
 */
public interface OnGetAppListener {
	public POSlibApp getApp();
}
