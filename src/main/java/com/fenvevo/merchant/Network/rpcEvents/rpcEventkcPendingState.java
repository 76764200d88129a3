/*
 * Guards a single request for an event: a new request is allowed only when none is pending and no
 * event is stored or it holds an error.
 */
package com.fenvevo.merchant.Network.rpcEvents;

public class rpcEventkcPendingState<CLASS_OBJECT extends rpcEvent> {

    private boolean mPending = false;
    private CLASS_OBJECT mEntity = null;

    /**
     * Returning true also marks the request pending; setEntity clears that flag.
     */
    public boolean canRequest() {
        boolean required = !getPending() && (mEntity == null || mEntity.isError());
        if (required)
            mPending = true;
        return required;
    }


    public CLASS_OBJECT getEntity() {
        return mEntity;
    }

    public boolean getPending() {
        return mPending;
    }

    public void reset() {
        setEntity(null);
    }

    public void setEntity(CLASS_OBJECT entity) {
        mEntity = entity;
        setPending(false);
    }

    public void setPending(boolean pending) {
        mPending = pending;
    }
}
