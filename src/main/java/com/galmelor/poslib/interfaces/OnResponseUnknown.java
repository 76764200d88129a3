/*
 * Handles a printer Transaction whose response is unknown. sendResponseUnknown acts on it with the
 * app, and the other two methods build the final AbstractCommand list and the status command for a
 * given check.
 */
package com.galmelor.poslib.interfaces;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.enums.PrinterStatusCheck;
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.printer.Transaction;

import java.util.List;

public interface OnResponseUnknown {
    void sendResponseUnknown(POSlibApp app, Transaction transaction);
    List<AbstractCommand> getFinalCommands(List<ResponseUnknownFinalCommand> commands);
    AbstractCommand getStatusCommand(PrinterStatusCheck printerStatusCheck);
}
