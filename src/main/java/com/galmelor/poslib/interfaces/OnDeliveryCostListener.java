package com.galmelor.poslib.interfaces;

import com.galmelor.poslib.helpers.DeliveryCostContainer;

/**
 * Delivery cost result: too far, success with a DeliveryCostContainer, or failure with a message.
 */
public interface OnDeliveryCostListener {
    void onDeliveryCostTooFar();
    void onDeliveryCostSuccess(DeliveryCostContainer deliveryCostContainer);
    void onDeliveryCostFailed(String text);
}
