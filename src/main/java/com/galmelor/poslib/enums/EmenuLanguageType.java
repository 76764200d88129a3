/*
 * Lists the supported e-menu languages and returns them in declaration order.
 */
package com.galmelor.poslib.enums;

public enum EmenuLanguageType {
    ENGLISH, POLISH, BULGARIAN, RUSSIAN;

    public static EmenuLanguageType[] getAllLanguageTypes() {
        return new EmenuLanguageType[]{ENGLISH, POLISH, BULGARIAN, RUSSIAN};
    }
}
