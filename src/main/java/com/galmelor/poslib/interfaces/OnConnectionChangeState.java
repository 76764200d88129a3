package com.galmelor.poslib.interfaces;

import com.galmelor.poslib.enums.ConnectionState;

/**
 * Callback for changes in the library's own ConnectionState enum.
 */
public interface OnConnectionChangeState {
    void onChangeState(ConnectionState currentState);
}
