/*
 * Listener told of a user change and asked to hold the current order.
 */
package com.galmelor.poslib.interfaces;

public interface OnUserChangeListener {
    void onUserChange();
    void holdCurrentOrder(boolean isUserASwitch);
}
