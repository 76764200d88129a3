package com.tellalix;

/**
 * Enumeration of states for a Kevlar (HTTP) transaction.
 * 
 *
 */
enum KevlarState {
  /**
   * States advance in declaration order during one HTTP exchange.
   */
  None,
  TokenRequestSent,
  TokenRequestComplete,
  TransactionRequestSent,
  TranasctionResponseReceived,
  ResponseNotificationSent,
  ResponseNotificationComplete;
}
