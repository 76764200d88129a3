/*
 * Sends a fixed payment command to a Novitus printer under the receipt print type.
 */
package com.galmelor.poslib.printer.factories.novitus.fiscal;

import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.printer.factories.novitus.NovitusAbstractCommand;

public class NovitusPaymentCommand extends NovitusAbstractCommand {

  public NovitusPaymentCommand(Printer printer) {
    super(printer, OrderPrintType.receipt);
    this.message = initMessage();
  }

  public NovitusPaymentCommand() {}

  @Override
  public boolean hasChecksum() {
    return true;
  }

  @Override
  public String initMessage() {
    // A constant string, independent of any order, amount or printer state.
    return "99#i77/abc\rdef\r";
  }
}
