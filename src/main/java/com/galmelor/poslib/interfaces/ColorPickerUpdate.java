/*
 * Callback that receives the picked color as an int value.
 */
package com.galmelor.poslib.interfaces;

public interface ColorPickerUpdate {
	void onColorPicked(int userColor);
}
