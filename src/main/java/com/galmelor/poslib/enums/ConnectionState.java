/*
 * Rates how recent a connection date is, using multiples of POSlibApp.LONG_SYNC_INTERVAL, and maps
 * each rating to a connection drawable.
 */
package com.galmelor.poslib.enums;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;

import java.util.Date;

public enum ConnectionState {
    good,
    waiting,
    error,;

    /**
     * A null date gives error. An age above six intervals is error, above two is waiting, and
     * anything else is good. For example, with an interval of 10000 ms, a date 30000 ms old is
     * waiting and one 70000 ms old is error. A date in the future counts as good.
     */
    public static ConnectionState getConnectionState(Date connectionDate) {
        ConnectionState connectionState = ConnectionState.error;
        if (connectionDate != null) {
            long currentConnectionTime = connectionDate.getTime();
            long currentTime = System.currentTimeMillis();

            if (currentTime > currentConnectionTime + getErrorPeriod()) {
                connectionState = error;
            } else if (currentTime > currentConnectionTime + getWaitingConnection()) {
                connectionState = waiting;
            } else {
                connectionState = good;
            }
        }

        return connectionState;
    }

    public static long getErrorPeriod() {
        return POSlibApp.LONG_SYNC_INTERVAL * 6L;
    }

    /**
     * Ten intervals, which is longer than the six-interval error threshold.
     */
    public static long getReconnectPeriod() {
        return POSlibApp.LONG_SYNC_INTERVAL * 10L;
    }

    public static long getWaitingConnection() {
        return POSlibApp.LONG_SYNC_INTERVAL * 2L;
    }

    public static ConnectionState[] getAll() {
        return new ConnectionState[]{
                good,
                waiting,
                error
        };
    }

    /**
     * Starts from the good icon, so a valid drawable is returned even if a constant has no case in
     * the switch.
     */
    public int getConnectionIcon() {
        int imageRes = R.drawable.icon_connection;

        switch (this) {
            case good: {
                imageRes = R.drawable.icon_connection;
                break;
            }
            case waiting: {
                imageRes = R.drawable.icon_connection_warn;
                break;
            }
            case error: {
                imageRes = R.drawable.icon_connection_error;
                break;
            }
        }

        return imageRes;
    }
}
