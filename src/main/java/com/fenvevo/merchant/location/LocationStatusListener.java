package com.fenvevo.merchant.location;

/** The answer of LocationManager.areLocationServicesEnabled. */
public interface LocationStatusListener {

    /**
     * @param usable       location can be used now
     * @param dialogFailed the dialog that would let the user turn location on could not be shown
     */
    void onStatus(boolean usable, boolean dialogFailed);
}
