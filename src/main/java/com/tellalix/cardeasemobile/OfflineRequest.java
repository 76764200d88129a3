/*
 * Pairs a gateway Request with the Date it was made; both are set once in the constructor and held
 * as given.
 */
package com.tellalix.cardeasemobile;

import com.tellalix.Request;

import java.util.Date;

/**
 * A gateway request that could not be sent when it was made and waits to be resent.
 */
public class OfflineRequest {
    private final Request request;
    private final Date created;

    public OfflineRequest(Request request, Date created) {
        this.request = request;
        this.created = created;
    }
}
