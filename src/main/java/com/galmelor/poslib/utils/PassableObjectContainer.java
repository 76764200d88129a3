/*
 * Wraps an object with its creation time; isOld turns true once more than 120000 ms, two minutes,
 * have passed.
 */
package com.galmelor.poslib.utils;

public class PassableObjectContainer {
    public final Object object;
    public final long createdAt;

    public PassableObjectContainer(Object object) {
        this.object = object;
        this.createdAt = System.currentTimeMillis();
    }

    public Object getObject() {
        return object;
    }

    public boolean isOld() {
        return createdAt + 2 * 60 * 1000 < System.currentTimeMillis();
    }
}
