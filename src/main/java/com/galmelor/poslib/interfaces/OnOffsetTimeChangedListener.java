package com.galmelor.poslib.interfaces;

/**
 * Asks the implementer to refresh its time after an offset change.
 */
public interface OnOffsetTimeChangedListener {
    public void refreshTime();
}
