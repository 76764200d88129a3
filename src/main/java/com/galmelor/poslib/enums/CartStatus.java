/*
 * Cart states whose explicit indexes 0 to 3 match declaration order. getAll returns them in a new
 * array on each call.
 */
package com.galmelor.poslib.enums;

public enum CartStatus {
    pending(0),
    accepted(1),
    rejected(2),
    waiting(3),;

    public final int index;

    CartStatus(int index) {
        this.index = index;
    }

    public static CartStatus[] getAll() {
        return new CartStatus[]{
                pending,
                accepted,
                rejected,
                waiting
        };
    }

    public int getIndex() {
        return index;
    }
}
