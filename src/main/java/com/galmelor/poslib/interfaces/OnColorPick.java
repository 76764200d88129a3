package com.galmelor.poslib.interfaces;

/**
 * Callback that receives a picked color as text and as an int.
 */
public interface OnColorPick {
	public void onColorPicked(String color, int colorValue);
}
