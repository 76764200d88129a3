package com.fenvevo.merchant.Network.rpcEvents;

import com.fenvevo.merchant.Models.kcEntity;

import org.json.JSONObject;

/**
 * Builds its entity once at construction, so an error response still yields an empty entity rather
 * than null.
 */
public abstract class rpcEventEntity<T extends kcEntity> extends rpcEvent {

    private final T mSelf;

    public rpcEventEntity(JSONObject jsonObject) {
        super(jsonObject);
        // Runs in the superclass constructor, so the subclass factory methods must not rely on
        // subclass fields.
        mSelf = isError() ? newInstance() : newInstance(getResultObject());
    }

    /**
     * Factory method for the entity when there are no results
     */
    public abstract T newInstance();

    /**
     * Factory method for the entity result
     */
    public abstract T newInstance(Object object);

    public T getSelf() {
        return mSelf;
    }
}
