/*
 * Wraps android.util.Log: messages are formatted with String.format in a fixed English locale, and
 * the tag comes from a string, a class or an object's class.
 */
package com.galmelor.poslib.utils;

import android.util.Log;

import java.util.Locale;

public class PBLLog {

    /**
     * Locale.ENGLISH keeps numeric output independent of the device locale; for example,
     * format("%.2f", 1.5) gives 1.50 even on a device whose locale uses a comma decimal separator.
     */
    public static String format(String message, Object... args) {
        return String.format(Locale.ENGLISH, message, args);
    }

    /**
     * A String becomes the tag as-is, a Class gives its simple name, and any other object gives
     * its runtime class's simple name. A null argument reaches getClass() and throws
     * NullPointerException.
     */
    public static String getClassName(Object clazz) {
        if (clazz instanceof String) {
            return (String) clazz;
        } else if (clazz instanceof Class) {
            return ((Class) clazz).getSimpleName();
        } else {
            return clazz.getClass().getSimpleName();
        }
    }

    /**
     * Logs at error level under one fixed tag, whoever the caller is.
     */
    public static void dev(String message, Object ... args) {
        Log.e("org.test", format(message, args));
    }

    public static void e(Object clazz, String message, Object ... args) {
        Log.e(getClassName(clazz), format(message, args));
    }

    public static void w(Object clazz, String message, Object ... args) {
        Log.w(getClassName(clazz), format(message, args));
    }

    public static void i(Object clazz, String message, Object ... args) {
        Log.i(getClassName(clazz), format(message, args));
    }

    public static void e(Object clazz, Throwable e, String message, Object ... args) {
        Log.e(getClassName(clazz), format(message, args), e);
    }

    public static void w(Object clazz, Throwable e, String message, Object ... args) {
        Log.w(getClassName(clazz), format(message, args), e);
    }

}
