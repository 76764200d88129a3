package com.galmelor.poslib.interfaces;

/**
 * Saves a variable list of objects of any type.
 */
public interface OnNotMainThreadSaveInterface {
    void save(Object... objects);
}
