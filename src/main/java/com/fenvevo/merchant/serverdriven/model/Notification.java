/*
 * A read-only holder of a title and message the back end wants shown; either may be null, and
 * toString prints both in quotes.
 */
package com.fenvevo.merchant.serverdriven.model;

import java.io.Serializable;

/** A message the back end asks to show: title and text. */
public class Notification implements Serializable {
    private String mTitle;
    private String mMessage;

    public String getTitle() {
        return mTitle;
    }

    public String getMessage() {
        return mMessage;
    }

    @Override
    public String toString() {
        return "Notification{title='" + mTitle + "', message='" + mMessage + "'}";
    }
}
