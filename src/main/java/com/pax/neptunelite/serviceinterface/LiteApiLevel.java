/*
 * Fixed API level and version numbers sent during the provider level check.
 */
package com.pax.neptunelite.serviceinterface;

public class LiteApiLevel {

    public static int getLevel() {
        return 1;
    }

    public static int getVer() {
        return 16;
    }
}
