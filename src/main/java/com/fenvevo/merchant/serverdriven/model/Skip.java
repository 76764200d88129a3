/*
 * Plain data holder for a skip option: an action string, whether skipping is allowed, an optional
 * confirmation, a name and a primary flag, all read and written through getters and setters.
 */
package com.fenvevo.merchant.serverdriven.model;

public class Skip extends RefEntity {

    private String mAction;
    /**
     * Both flags read false until set.
     */
    private boolean mAllowed;
    /**
     * Null until setConfirmation is called.
     */
    private Confirmation mConfirmation;
    private String mName;
    private boolean mPrimary;

    public String getAction() {
        return mAction;
    }

    public Confirmation getConfirmation() {
        return mConfirmation;
    }

    public String getName() {
        return mName;
    }

    public boolean isAllowed() {
        return mAllowed;
    }

    public boolean isPrimary() {
        return mPrimary;
    }

    public void setAction(String action) {
        mAction = action;
    }

    public void setAllowed(boolean allowed) {
        mAllowed = allowed;
    }

    public void setConfirmation(Confirmation confirmation) {
        mConfirmation = confirmation;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setPrimary(boolean isPrimary) {
        mPrimary = isPrimary;
    }

    @Override
    public String toString() {
        // Prints every field declared in this class, including the confirmation's own toString.
        return new StringBuffer("Skip{")
                .append("allowed=").append(mAllowed)
                .append(", name='").append(mName).append('\'')
                .append(", primary=").append(mPrimary)
                .append(", confirmation=").append(mConfirmation)
                .append(", action='").append(mAction).append('\'')
                .append('}').toString();
    }
}
