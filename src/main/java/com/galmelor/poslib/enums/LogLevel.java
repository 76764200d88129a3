/*
 * Lists the two log levels and returns them in declaration order.
 */
package com.galmelor.poslib.enums;

public enum LogLevel {
    info, error;

    public static LogLevel[] getAllLevels() {
        return new LogLevel[]{info, error};
    }

}
