/*
 * Single callback handed the app, a printer Transaction and its Printer when a response cannot be
 * read.
 */
package com.galmelor.poslib.interfaces;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.printer.Transaction;

public interface OnUnableToReadResponse {
    void onUnableToReadResponse(POSlibApp app, Transaction transaction, Printer printer);
}
