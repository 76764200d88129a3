/*
 * Three ways of paying, declared in this order: Card, Cash, Cheque.
 */
package com.tellalix.cardeasemobile;

/** How a transaction is paid. */
public enum PaymentMethod {
    Card, Cash, Cheque
}
