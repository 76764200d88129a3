/*
 * Lists the five broadcast handler kinds. getAll builds a new array in declaration order on every
 * call, so a caller can change it without affecting anyone else.
 */
package com.galmelor.poslib.enums;

public enum BroadcastHandlerType {
    orderFromService,
    orderFromDevice,
    orderFromOtherActivity,
    removeOrderFromService,
    removeOrderFromOtherActivity,;

    public static BroadcastHandlerType[] getAll() {
        return new BroadcastHandlerType[]{
                orderFromService,
                orderFromDevice,
                orderFromOtherActivity,
                removeOrderFromService,
                removeOrderFromOtherActivity,
        };
    }
}
