/*
 * Asks the Novitus printer for a report covering the whole previous calendar month. initMessage
 * finds that month's first and last days from the current date and formats both. The response
 * timeout is overridden to 600, and processResponse reports success for any response.
 */
package com.galmelor.poslib.printer.factories.novitus.fiscal;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.printer.factories.novitus.NovitusAbstractCommand;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Monthly report
 */
public class NovitusMonthlyReportCommand extends NovitusAbstractCommand {

  /**
   * Shared by all instances. It gives a two-digit year, unpadded month and day, each followed by
   * ';'.
   */
  public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yy;M;d;", Locale.ENGLISH);

  public NovitusMonthlyReportCommand(Printer printer) {
    super(printer, OrderPrintType.monthly_report);
    this.message = initMessage();
  }

  public NovitusMonthlyReportCommand() {}

  @Override
  public boolean hasChecksum() {
    return true;
  }

  @Override
  public long getResponseTimeout() {
    return 600L;
  }

  public String initMessage() {
    final Object[] args = new Object[2];
    final Calendar calendar = Calendar.getInstance();
    // Moving to day 1 and then back one day lands on the previous month's last day, whatever the
    // current month's length, and across a year boundary.
    calendar.set(Calendar.DAY_OF_MONTH, 1);
    calendar.add(Calendar.DAY_OF_MONTH, -1);
    final Date end = calendar.getTime();
    // Still inside the previous month, so day 1 here is its first day. The time of day is left as
    // the current time.
    calendar.set(Calendar.DAY_OF_MONTH, 1);
    final Date start = calendar.getTime();
    args[0] = dateFormat.format(start);
    args[1] = dateFormat.format(end);
    // The start date's three fields, then the end date's, then the fixed "6#o" suffix.
    return String.format("%s%s6#o", args);
  }

  @Override
  public ResponseStatus processResponse(String response, POSlibApp app) {
    // The reply is not parsed; every response counts as success.
    return ResponseStatus.SUCCESS;
  }

}
