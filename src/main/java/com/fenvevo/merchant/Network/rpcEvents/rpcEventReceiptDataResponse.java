/*
 * Adds the merchant code and both transaction identifiers to the transaction an event carries.
 */
package com.fenvevo.merchant.Network.rpcEvents;

/** An event that carries what a receipt needs. */
public interface rpcEventReceiptDataResponse extends rpcEventTransactionInfo {
    String getMerchantCode();

    String getServerTransactionId();

    String getTransactionCode();
}
