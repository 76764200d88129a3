package com.galmelor.poslib.interfaces;

/**
 * Coordinate lookup outcome: latitude and longitude found, nothing found, or an error message.
 */
public interface OnCoordinatesPulled {
    void onCoordinatesPulled(double lat, double lng);
    void onCoordinatesNotFound();
    void onCoordinatesError(String text);
}
