/*
 * Asks the printer for its counters with "24#s" and shows the result as a toast. The first three
 * numbers after the "3#X" code and the following semicolon become the saved reports, free reports
 * and blocked staff values. A reply that does not match shows a wrong-protocol toast.
 */
package com.galmelor.poslib.printer.factories.novitus.status;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.utils.PBLLog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * command to check statuses of printer
 */
public class NovitusStatusCountersCommand extends NovitusStatusGeneralCommand
{
    @SuppressWarnings("unused")
    public NovitusStatusCountersCommand()
    {
        super();
    }

    public NovitusStatusCountersCommand(Printer printer)
    {
        super(printer, true);
        // Set after the parent constructor, so this message replaces whatever the parent built.
        this.message = initMessage();
    }


    @Override
    public String initMessage()
    {
        return new StringBuilder().append("24").append("#s").toString();
    }

    @Override
    public boolean hasChecksum()
    {
        return false;
    }

    @Override
    public String getResponseCode()
    {
        return "3#X";
    }

    @Override
    public Matcher getMatcher(String response)
    {
        // Everything up to the first ";" after "3#X" is skipped, then the first three
        // slash-separated numbers are captured; "…3#Xab;12/88/0/z…" yields 12, 88 and 0.
        String regex = "\\x1b\\x503#X[^;]+;(\\d+)/(\\d+)/(\\d+)/.+\\x1b\\x5c";

        Pattern p = Pattern.compile(regex);
        return p.matcher(response);
    }

    @Override
    public void onPostExecute(ResponseStatus status, String response, POSlibApp app,
                                 Transaction transaction)
    {
        // The status is not checked and the base onPostExecute is not called; a failed read that
        // does not match shows the wrong-protocol toast.
        Matcher m = getMatcher(response);
        if (m.find())
        {
            // The three captured numbers go into the localized labels in capture order, one pair
            // per line.
            String data = String.format("%s %s\n%s %s\n %s %s", app.getString(R.string.printing_status_saved_repots), m.group(1),
                                        app.getString(R.string.printing_status_free_repots), m.group(2),
                                        app.getString(R.string.printing_status_blocked_staff), m.group(3));

            PBLLog.e(this, data);
            app.showToast(data, 0);
        }
        else
        {
            PBLLog.e(this, "unrecognized status: %s", response);
            app.showToast(app.getString(R.string.error_wrong_protocol), 2);
        }
    }
}
