/*
 * Lists the color choices for the e-menu, in declaration order.
 */
package com.galmelor.poslib.enums;

public enum EmenuColor {
    blue, green, pink, yellow, red;

    public static EmenuColor[] getAllColors() {
        return new EmenuColor[]{blue, green, pink, yellow, red};
    }
}
