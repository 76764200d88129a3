package com.galmelor.poslib.interfaces;

import com.galmelor.poslib.db.beans.LoyaltyCard;

import java.util.UUID;

/**
 * Points change outcome: changed for a card and order id, an error, or not changed with a message
 * and the card points.
 */
public interface OnLoyaltyCardPointsChanged {
    void onPointsChanged(LoyaltyCard card, UUID orderId);
    void onPointsChangedError();
    void onPointsNotChanged(String message, double cardPoints);
}
