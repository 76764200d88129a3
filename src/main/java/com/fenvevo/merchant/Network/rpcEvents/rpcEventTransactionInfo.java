/*
 * Lets code read a transaction from any event that carries one.
 */
package com.fenvevo.merchant.Network.rpcEvents;

import com.fenvevo.merchant.Models.Transaction;

/** An event that carries a transaction. */
public interface rpcEventTransactionInfo {
    Transaction getTransaction();
}
