/*
 * Checks whether a transaction is still waiting in AppConnectionUtils' transaction map. If the
 * transaction is gone, it is logged as handled. If it is still there, its container has expired,
 * and the app still knows its printer, the connection error dialog is shown and the container is
 * marked as having an open dialog.
 */
package com.galmelor.poslib.printer.app;

import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.printer.Transaction;

public class CheckTransactionRunnable implements Runnable {
    public final POSlibApp app;
    public final Transaction transaction;

    public CheckTransactionRunnable(POSlibApp app, Transaction transaction) {
        this.app = app;
        this.transaction = transaction;
    }

    public Transaction getTransaction() {
        return this.transaction;
    }

    @Override
    public void run() {
        if (AppConnectionUtils.getTransactionMap().containsKey(this.transaction.getId())) {
            Log.e(AppConnectionUtils.class.getName(), "Transaction still in queue");
            TransactionContainer transactionContainer = AppConnectionUtils.getTransactionMap().get(this.transaction.getId());
            if (transactionContainer != null && transactionContainer.isExpired() && this.app.getPrinter(transactionContainer.getPrinter().getId()) != null) {
                AppConnectionUtils.showAppConnectionError(this.app, this.transaction, transactionContainer.getPrinter(), transactionContainer.getOrder());
                // Marking the dialog open makes isExpired return false, so a later run does not
                // open a second dialog for the same container.
                transactionContainer.setDialogOpen(true);
                Log.e(AppConnectionUtils.class.getName(), "Open dialog");
                return;
            }
            return;
        }
        Log.e(AppConnectionUtils.class.getName(), "Transaction handled");
    }
}
