/*
 * Reads the printer's id.txt in pieces through @EP requests and collects the text pieces per
 * printer in a static map shared by every instance. Each matching reply gives a flag and one piece
 * of text. Flag 0 asks for the next piece with the current mode and type, and flag 2 ends the
 * read: the pieces are joined and the first number on the 16th line becomes the mode for a
 * daily-report-data request. If no number is found, a GOT_DAILY_REPORT_DATA broadcast is sent
 * instead. A reply that does not match, or a FAILED status, retries with mode 2 when pieces exist
 * and otherwise shows an alert; commandMode 0 or 2 starts a fresh collection.
 */
package com.galmelor.poslib.printer.factories.novitus.status;

import android.content.Intent;
import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.novitus.NovitusAbstractCommand;
import com.galmelor.poslib.utils.PBLPrinterUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NovitusGetPrinterInfoCommand extends NovitusAbstractCommand
{
    /**
     * Created on the first matching reply and keyed by printer; an entry is removed when a read
     * ends with flag 2 or when an unmatched reply finds no pieces.
     */
    public static Map<Printer, Collection<String>> printerResponses;

    @SuppressWarnings("unused")
    public NovitusGetPrinterInfoCommand()
    {
        super();
    }

    public NovitusGetPrinterInfoCommand(Printer printer)
    {
        super(printer, OrderPrintType.other);
        // Defaults used to start a read: mode 0 begins a new collection and type 5 is passed on
        // unchanged.
        this.commandMode = 0;
        this.commandType = 5;
        this.message = initMessage();
    }

    public NovitusGetPrinterInfoCommand(Printer printer, int commandMode, int commandType)
    {
        super(printer, OrderPrintType.other);
        this.commandMode = commandMode;
        this.commandType = commandType;
        this.message = initMessage();
    }

    @Override
    public boolean hasChecksum()
    {
        return true;
    }

    @Override
    public long getResponseTimeout()
    {
        // Replies are awaited for 800 ms.
        return 800;
    }

    public Matcher getMatcher(String response)
    {
        // Group 1 is the flag and group 2 the text; for "xP@EP0/2/id.txt\r1/1/ABC\ry" they are "2"
        // and "ABC". The greedy (.+) runs to the last "\r" that is followed by another character.
        return Pattern.compile(".P@EP\\d+/(\\d+)/\\w+.txt\\r\\d+/\\d+/(.+)\\r.").matcher(response);
    }

    @Override
    public String initMessage()
    {
        // With mode 0 and type 5 this builds "@EP0/5/\rid.txt\r\r1/".
        return new StringBuilder()
            .append("@EP")
            .append(this.commandMode)
            .append("/")
            .append(this.commandType)
            .append("/")
            .append("\r")
            .append("id.txt")
            .append("\r")
            .append("\r")
            .append("1")
            .append("/")
            .toString();
    }

    public final void showPrinterInfoAlert(POSlibApp context)
    {
        // The printer id and the localized title and message travel as extras for whatever shows
        // the dialog.
        Intent intent = new Intent("action_show_alert_get_printer_info");
        intent.putExtra("bundle_printer_id", printer.getId().toString());
        intent.putExtra("dialog_alert", AlertType.showAlertGetPrinterInfo);
        intent.putExtra("dialog_title",
                        context.getString(R.string.printing_get_printer_info_data_title));
        intent.putExtra("dialog_message",
                        context.getString(R.string.printing_get_printer_info_data_message));

        context.sendBroadcast(intent);
    }

    public final String joinLines(Collection<String> lines)
    {
        StringBuilder builder = new StringBuilder();
        for (String line : lines)
        {
            // Each "\r" and "*" becomes a newline, and pieces are appended with no separator, so
            // "A\rB" followed by "*C" joins to "A\nB\nC".
            builder.append(line.replaceAll("\r", "\n").replaceAll("\\*", "\n"));
        }
        Log.i(getTag(), builder.toString());
        return builder.toString();
    }

    @Override
    public void onPostExecute(ResponseStatus status, String response, POSlibApp app,
                              Transaction transaction)
    {
        // Stays null unless a finished read yields a number on its 16th line.
        String mode = null;

        if (status.equals(ResponseStatus.SUCCESS))
        {
            Matcher m = getMatcher(response);
            if (m.find())
            {
                int flag = Integer.valueOf(m.group(1));

                String line = m.group(2);

                if (printerResponses != null)
                {
                    Collection<String> lines = printerResponses.get(printer);
                    if (lines == null)
                    {
                        lines = new ArrayList<>();
                        printerResponses.put(printer, lines);
                    }

                    // Mode 0 or 2 means a new read, so older pieces are dropped and the mode
                    // switches to 1 for the follow-up requests; this reset only happens when the
                    // map already exists.
                    if (commandMode == 0 || commandMode == 2)
                    {
                        commandMode = 1;

                        lines.clear();
                    }

                    lines.add(line);
                }
                else
                {
                    printerResponses = new HashMap<>();
                    Collection<String> lines = new ArrayList<>();
                    printerResponses.put(printer, lines);

                    lines.add(line);
                }

                // Flag 0 requests the next piece; a flag other than 0 or 2 stores the piece and
                // sends nothing.
                if (flag == 0)
                {
                    PBLPrinterUtils.sendGetPrinterInfoIntent(app, printer, commandMode, commandType);
                }
                else if (flag == 2)
                {
                    Collection<String> collection = printerResponses.get(printer);
                    String joinedText = joinLines(collection);

                    // The 16th line is looked up on these newline-split lines, so "\r" and "*"
                    // inside the pieces both count as line breaks.
                    String[] lines = joinedText.split("\n");

                    Pattern p = Pattern.compile("\\d+");
                    // Line 16 of the joined text holds the number used as the report mode; fewer
                    // than 16 lines leaves the mode unset.
                    m = p.matcher(lines.length > 15 ? lines[15] : "");

                    if (m.find())
                    {
                        mode = m.group(0);
                    }

                    if (mode != null)
                    {
                        // The daily report request gets -1 for both numeric arguments and the mode
                        // text.
                        PBLPrinterUtils.sendGetDailyReportDataIntent(app, printer, -1, -1, mode);
                    }
                    else
                    {
                        // Without a mode, the broadcast still tells listeners the report-data step
                        // is over.
                        Intent intent = new Intent("org.railwaymen.galmelor.printer.GOT_DAILY_REPORT_DATA");
                        app.sendBroadcast(intent);
                    }

                    if (printerResponses != null)
                    {
                        // Dropping the entry lets the next read for this printer start empty.
                        printerResponses.remove(printer);
                    }
                }
            }
            else
            {
                if (printerResponses != null)
                {
                    Collection<String> strings = printerResponses.get(printer);
                    if (strings != null && strings.size() >= 1)
                    {
                        // Mode 2 makes the retry's first reply clear the pieces collected so far,
                        // so the read starts over.
                        PBLPrinterUtils.sendGetPrinterInfoIntent(app, printer, 2, commandType);
                    }
                    else
                    {
                        printerResponses.remove(printer);
                        showPrinterInfoAlert(app);
                    }
                }
                else
                {
                    // No map exists yet, so the report-data broadcast is sent instead of an alert.
                    Intent intent = new Intent("org.railwaymen.galmelor.printer.GOT_DAILY_REPORT_DATA");
                    app.sendBroadcast(intent);
                }
            }
        }
        else if (status.equals(ResponseStatus.FAILED))
        {
            if (printerResponses != null)
            {
                Collection<String> strings = printerResponses.get(printer);
                if (strings != null && strings.size() >= 1)
                {
                    // Unlike the unmatched-reply path, a failure with no pieces keeps the
                    // printer's entry in the map.
                    PBLPrinterUtils.sendGetPrinterInfoIntent(app, printer, 2, commandType);
                }
                else
                {
                    showPrinterInfoAlert(app);
                }
            }
            else
            {
                showPrinterInfoAlert(app);
            }
        }

        // Base post-processing runs last, after any follow-up intent or broadcast has been sent.
        super.onPostExecute(status, response, app, transaction);
    }

}
