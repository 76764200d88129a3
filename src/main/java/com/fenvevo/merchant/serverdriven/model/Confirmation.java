/*
 * A read-only holder of a confirmation the back end attaches to an action. The caller checks
 * isShow before presenting the notification with the OK and cancel texts. toString leaves the
 * button texts out.
 */
package com.fenvevo.merchant.serverdriven.model;

import java.io.Serializable;

/** A question to confirm before an action: whether to ask, what to show and the button texts. */
public class Confirmation implements Serializable {
    private boolean mShow;
    private Notification mNotification;
    private String mOkText;
    private String mCancelText;

    public boolean isShow() {
        return mShow;
    }

    public Notification getNotification() {
        return mNotification;
    }

    public String getOkText() {
        return mOkText;
    }

    public String getCancelText() {
        return mCancelText;
    }

    @Override
    public String toString() {
        return "Confirmation{show=" + mShow + ", notification=" + mNotification + "}";
    }
}
