/*
 * Holds the printer, order, transaction and action of one pending transaction, together with the
 * time it was queued or its error dialog was last closed; isExpired uses these to decide when to
 * report it.
 */
package com.galmelor.poslib.printer.app;

import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.printer.Transaction;

public class TransactionContainer {
    public final String action;
    public final Order order;
    public final Printer printer;
    public final Transaction transaction;
    public long timestamp;
    public volatile boolean dialogOpen = false;

    public TransactionContainer(Printer printer, Order order, Transaction transaction, String action) {
        this.printer = printer;
        this.order = order;
        this.transaction = transaction;
        this.timestamp = System.currentTimeMillis();
        this.action = action;
    }

    public boolean isExpired() {
        // A container is expired only when no dialog is open and more than 120000 ms have passed
        // since timestamp, e.g. one created at t first counts as expired at t + 120001 ms.
        return !this.dialogOpen && this.timestamp + 120000 < System.currentTimeMillis();
    }

    public String getAction() {
        return this.action;
    }

    public Order getOrder() {
        return this.order;
    }

    public Printer getPrinter() {
        return this.printer;
    }

    public Transaction getTransaction() {
        return this.transaction;
    }

    public boolean isDialogOpen() {
        return this.dialogOpen;
    }

    public void setDialogOpen(boolean dialogOpen) {
        this.dialogOpen = dialogOpen;
        // Closing the dialog restarts the 120000 ms window, so the next expiry is measured from
        // the close rather than from creation.
        if (!dialogOpen) {
            this.timestamp = System.currentTimeMillis();
        }
    }
}
