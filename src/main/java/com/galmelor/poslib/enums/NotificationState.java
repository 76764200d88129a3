/*
 * Three notification states, each mapped to a chat icon whose alert color shows which messages are
 * new.
 */
package com.galmelor.poslib.enums;

import com.galmelor.poslib.R;

public enum NotificationState {
    all, yours, without_new;

    public static NotificationState[] getAllStates() {
        return new NotificationState[]{all, yours, without_new};
    }

    public int getConnectionIcon() {
        switch (this) {
            case all:
                return R.drawable.ic_chat_white_36dp_yellowalert;
            case yours:
                return R.drawable.ic_chat_white_36dp_redalert;
            case without_new:
                return R.drawable.ic_chat_white_36dp;
        }
        // Falls back to the plain icon; this runs only for a constant without a case.
        return R.drawable.ic_chat_white_36dp;
    }

    public int getConnectionTMIcon() {
        switch (this) {
            case all:
                return R.drawable.selector_tm_chat_yellow;
            case yours:
                return R.drawable.selector_tm_chat_red;
            case without_new:
                return R.drawable.selector_tm_chat;
        }
        return R.drawable.selector_tm_chat;
    }
}
