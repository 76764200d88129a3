package com.galmelor.poslib.interfaces;

/**
 * Change callback with a flag that says whether to refresh.
 */
public interface ItemDetailsInterface {
    public void onChange(boolean refresh);
}
