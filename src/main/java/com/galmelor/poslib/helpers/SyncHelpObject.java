/*
 * Immutable pairing of any object with a long sync order value, exposed through public fields and
 * getters.
 */
package com.galmelor.poslib.helpers;

public class SyncHelpObject {

    public final Object object;
    public final long syncOrder;

    public SyncHelpObject(Object object, long syncOrder) {
        this.object = object;
        this.syncOrder = syncOrder;
    }

    public Object getObject() {
        return object;
    }

    public long getSyncOrder() {
        return syncOrder;
    }

}
