package com.galmelor.poslib.interfaces;

import com.galmelor.poslib.db.beans.LoyaltyCard;

/**
 * Actions to pay by loyalty card or to show it; both result arguments are untyped Object values.
 */
public interface OnLoyaltyCardErrorPayment {
    void payByLoyaltyCard(LoyaltyCard loyaltyCard, Object payByPasswordResult);
    void showLoyaltyCard(Object showCardResult);
}
