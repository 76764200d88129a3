/*
 * Lists the two build kinds, and getAll returns them in a new array on each call.
 */
package com.galmelor.poslib.enums;

public enum AppBuildType {
    production,
    dev,;

    public static AppBuildType[] getAll() {
        return new AppBuildType[]{
                production,
                dev
        };
    }
}
