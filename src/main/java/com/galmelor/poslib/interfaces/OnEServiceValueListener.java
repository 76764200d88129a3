package com.galmelor.poslib.interfaces;

/**
 * Receives the value a user entered, along with a text.
 */
public interface OnEServiceValueListener {
    void onValueSelected(String userInput, String text);
}
