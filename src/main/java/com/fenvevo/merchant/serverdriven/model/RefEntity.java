/*
 * Base class for models identified by a string ref, with a lookup that scans a list for the first
 * entity whose ref equals the given one.
 */
package com.fenvevo.merchant.serverdriven.model;

import java.io.Serializable;
import java.util.List;

public class RefEntity implements Serializable {
    protected String mRef;

    /**
     * Returns null when the list or the ref is null, or when nothing matches.
     */
    public static <T extends RefEntity> T getEntity(List<T> entities, String ref) {
        if (entities != null && ref != null) {
            for (T e : entities) {
                // An entity whose own ref is null does not match.
                if (ref.equals(e.getRef())) {
                    return e;
                }
            }
        }
        return null;
    }

    public String getRef() {
        return mRef;
    }

    public void setRef(String ref) {
        mRef = ref;
    }

    @Override
    public String toString() {
        return String.format("BaseEntity{ref=%s}", mRef);
    }
}
