package com.galmelor.poslib.interfaces;

import com.galmelor.poslib.enums.NotificationState;

/**
 * Notification state change, together with a flag for subscribing.
 */
public interface OnNotificationChangeState {
    void onNotificationState(NotificationState currentState, boolean subscribe);
}
