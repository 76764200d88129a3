/*
 * Lists the e-menu modes, each with an integer code equal to its declaration position (0 to 2).
 */
package com.galmelor.poslib.enums;

public enum EmenuMode {
    only_emenu(0), order_emenu(1), selfservice_emenu(2);

    public final int index;

    EmenuMode(int index){
        this.index = index;
    }

    public static EmenuMode[] getAllModes() {
        return new EmenuMode[]{only_emenu, order_emenu, selfservice_emenu};
    }

    public int getIndex() { return index; };
}
