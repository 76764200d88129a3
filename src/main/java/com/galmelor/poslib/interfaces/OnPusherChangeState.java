package com.galmelor.poslib.interfaces;

import com.pusher.client.connection.ConnectionState;

/**
 * Callback for connection state changes reported by the Pusher client library.
 */
public interface OnPusherChangeState {
    void onChangeState(ConnectionState currentState);
}
