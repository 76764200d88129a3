/*
 * Lists three call kinds, and getAll returns them in a new array in declaration order.
 */
package com.galmelor.poslib.enums;

public enum CallWaiterType {
    payment,
    call,
    upmenu,;

    public static CallWaiterType[] getAll() {
        return new CallWaiterType[]{
                payment,
                call,
                upmenu
        };
    }
}
