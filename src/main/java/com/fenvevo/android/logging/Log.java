/*
 * Sends the library's log lines to android.util.Log under one fixed tag, so callers pass only the
 * message.
 */
package com.fenvevo.android.logging;

/**
 * The library's tag-less logger: every call goes to android.util.Log under one tag.
 */
public final class Log {

    private static final String TAG = "SumUp";

    private Log() {
    }

    public static void d(String message) {
        // String.valueOf turns a null message into the text null before it reaches
        // android.util.Log.
        android.util.Log.d(TAG, String.valueOf(message));
    }

    public static void i(String message) {
        android.util.Log.i(TAG, String.valueOf(message));
    }

    public static void w(String message) {
        android.util.Log.w(TAG, String.valueOf(message));
    }

    public static void w(String message, Throwable t) {
        android.util.Log.w(TAG, String.valueOf(message), t);
    }

    public static void e(String message) {
        android.util.Log.e(TAG, String.valueOf(message));
    }

    public static void e(String message, Throwable t) {
        android.util.Log.e(TAG, String.valueOf(message), t);
    }

    /** An error with a detail text (e.g. the back end's technical message). */
    public static void e(String message, String detail) {
        // The detail is joined after a colon and a space, so message Login failed with detail
        // timeout logs as Login failed: timeout; a null detail prints as null.
        android.util.Log.e(TAG, String.valueOf(message) + ": " + detail);
    }
}
