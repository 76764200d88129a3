package com.galmelor.emenu.utils

import com.galmelor.poslib.db.beans.Order
import com.galmelor.poslib.db.beans.Printer
import com.galmelor.poslib.printer.Transaction

/**
 * The kiosk keeps the print transactions that failed (printer error dialog) in the POS library's
 * own container, the one AppConnectionUtils queues.
 */
typealias TransactionContainer = com.galmelor.poslib.printer.app.TransactionContainer

/** The kiosk builds it from the failed transaction, its order and printer (no action text). */
fun TransactionContainer(transaction: Transaction, order: Order?, printer: Printer?): TransactionContainer =
    com.galmelor.poslib.printer.app.TransactionContainer(printer, order, transaction, null)
