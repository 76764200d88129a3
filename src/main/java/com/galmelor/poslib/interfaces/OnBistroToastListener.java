package com.galmelor.poslib.interfaces;

/**
 * Toast callbacks taking either literal text or an id with format arguments.
 */
public interface OnBistroToastListener {
	void showToast(String text, int duration);
	void showToast(int id, int duration, Object... formatArgs);
}
