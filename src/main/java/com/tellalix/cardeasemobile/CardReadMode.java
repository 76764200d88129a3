/*
 * Tender capture modes: chip, stripe, two contactless kinds, and non-card cash and cheque.
 */
package com.tellalix.cardeasemobile;

/**
 * How the card (or other tender) of a transaction was read.
 */
enum CardReadMode {
    /** Contact chip. */
    ICC,
    /** Magnetic stripe. */
    MAG,
    CONTACTLESS,
    /** Contactless under Visa's kernel (qVSDC). */
    CONTACTLESS_VISA,
    CASH,
    CHEQUE
}
