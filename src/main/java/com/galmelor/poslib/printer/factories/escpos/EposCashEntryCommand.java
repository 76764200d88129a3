/*
 * Builds the ESC/POS text of a cash-in or cash-out slip from one cash report entry, once, in the
 * constructor. The sign of the entry's value selects the title, how the amount is printed and the
 * caption under the second signature line; zero counts as cash in. The slip prints the location
 * header, a full-width separator, the entry details and two short signature lines, in that order.
 * lineWidth and both separators are computed at the start of initMessage, before any of them is
 * used.
 */
package com.galmelor.poslib.printer.factories.escpos;

import android.text.TextUtils;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.CashReportEntries;
import com.galmelor.poslib.db.beans.Location;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.utils.PBLStringUtils;

public class EposCashEntryCommand extends EPosAbstractCommand {

    public POSlibApp app;

    public CashReportEntries entry;

    public Location location;

    public int lineWidth = 32;

    public String separator;

    public String shortSeparator;

    /**
     * A newline followed by centre alignment, so each line ending with it leaves the next line
     * centred.
     */
    public String lineBreak = "\n" + EPosAbstractCommand.ALIGN_CENTER;

    public EposCashEntryCommand() {}

    public EposCashEntryCommand(Printer printer, CashReportEntries entry, POSlibApp app) {
        super(printer, OrderPrintType.cash_report);
        this.app = app;
        this.entry = entry;
        // The location comes from the app's current location at construction time, not from a
        // parameter.
        this.location = app.getCurrentLocation();
        message = initMessage();
    }

    public final void appendLocationHeader(StringBuilder sB) {
        append(sB, "\n");
        append(sB, "%s%s%s", ALIGN_CENTER, location.getName(), lineBreak);

        // The address parts nest: the building prints only after a street, and the apartment only
        // after a building. With no street, the whole line and its break are skipped.
        if (!TextUtils.isEmpty(location.getStreet())) {
            append(sB, "%s", location.getStreet());
            if (!TextUtils.isEmpty(location.getBuilding())) {
                append(sB, " %s", location.getBuilding());

                if (!TextUtils.isEmpty(location.getApartment())) {
                    append(sB, "/%s", location.getApartment());
                }
            }
            append(sB, lineBreak);
        }

        // Postcode and city share a line that prints when either is non-empty; the NIP line below
        // always prints.
        if (!TextUtils.isEmpty(location.getPostcode())
                || !TextUtils.isEmpty(location.getCity())) {
            append(sB, "%s %s%s", location.getPostcode(), location.getCity(), lineBreak);
        }
        append(sB, "%s: %s%s",
                app.getString(R.string.printing_print_epos_nip),
                location.getNip(),
                lineBreak
        );
    }

    @Override
    public String initMessage() {
        // Width is set here rather than in the constructor, so every call to initMessage
        // recomputes it; any paper size other than large or medium uses the small length.
        if (printer.getWidth() == Printer.PaperWidth.large) {
            lineWidth = Printer.PaperWidth.large.getLineLength();
        } else if (printer.getWidth() == Printer.PaperWidth.medium) {
            lineWidth = Printer.PaperWidth.medium.getLineLength();
        } else {
            lineWidth = Printer.PaperWidth.small.getLineLength();
        }

        separator = EPosAbstractCommand.ALIGN_CENTER;
        for (int i = 0; i < lineWidth; i++) {
            separator += "-";
        }
        separator += lineBreak;
        // The short separator is always 26 dashes, whatever the paper width, and serves as the
        // signature lines.
        shortSeparator = EPosAbstractCommand.ALIGN_CENTER;
        for (int i = 0; i < 26; i++) {
            shortSeparator += "-";
        }
        shortSeparator += lineBreak;

        StringBuilder sB = new StringBuilder();
        sB.append("\u001b@");
        appendLocationHeader(sB);
        sB.append(separator);

        sB.append(ALIGN_CENTER);
        sB.append(WEIGHT_BOLD);

        // A negative value means cash taken out: -50 prints the OUT title and later shows the
        // amount as 50.
        if (entry.getValue() < 0) {
            sB.append(app.getString(R.string.cash_report_entry_title_out).toUpperCase());
            sB.append("\n");
            sB.append("\n");
            sB.append(ALIGN_LEFT);
            sB.append(WEIGHT_BOLD);
        } else {
            sB.append(app.getString(R.string.cash_report_entry_title_in).toUpperCase());
            sB.append("\n");
            sB.append("\n");
            sB.append(ALIGN_LEFT);
            sB.append(WEIGHT_BOLD);
        }

        sB.append(" ");
        sB.append(app.getString(R.string.printing_print_epos_refund_issue_user));
        sB.append(": ");
        sB.append(entry.getCashierName());
        sB.append("\n");

        sB.append(WEIGHT_NORMAL);
        sB.append(ALIGN_LEFT);

        if (!TextUtils.isEmpty(entry.getNumber())) {
            sB.append(" ");
            sB.append(app.getString(R.string.printing_status_unique_number));
            sB.append(": ");
            sB.append(entry.getNumber());
            sB.append("\n");
        }

        // WEIGHT_NORMAL is placed on both sides of the terminal id so the value prints at normal
        // weight.
        append(sB, " %s: %s%s%s\n",
                app.getString(R.string.settings_printers_app_terminal),
                WEIGHT_NORMAL,
                app.getTerminalShortId(),
                WEIGHT_NORMAL
        );

        sB.append(" ");
        sB.append(app.getString(R.string.cash_report_entry_date));
        sB.append(": ");
        sB.append(PBLStringUtils.getDateTimeString(entry.getCreatedAt()));
        sB.append("\n");

        if (entry.getValue() < 0) {
            sB.append(" ");
            sB.append(app.getString(R.string.report_cash_button_amount));
            sB.append(" ");
            sB.append(WEIGHT_BOLD);
            // The value is negated so that a cash-out amount prints without its minus sign.
            sB.append(PBLStringUtils.getMoneyStringWithoutCurrency(entry.getValue() * -1));
            sB.append(WEIGHT_NORMAL);
            sB.append("\n");
        } else {
            sB.append(" ");
            sB.append(app.getString(R.string.report_cash_button_amount));
            sB.append(" ");
            sB.append(WEIGHT_BOLD);
            sB.append(PBLStringUtils.getMoneyStringWithoutCurrency(entry.getValue()));
            sB.append(WEIGHT_NORMAL);
            sB.append("\n");
        }

        sB.append(" ");
        sB.append(app.getString(R.string.cash_report_entry_description));
        sB.append(" ");
        // No newline follows the description; feed(3) comes directly before the first signature
        // line.
        sB.append(entry.getNameForPrint());

        sB.append(feed(3));
        sB.append(shortSeparator);
        sB.append(ALIGN_CENTER);
        sB.append(app.getString(R.string.cash_report_entry_sign));
        sB.append("\n");

        sB.append(feed(2));
        sB.append(shortSeparator);
        sB.append(ALIGN_CENTER);
        // The caption under the second signature line uses the same sign test as the title.
        if (entry.getValue() < 0) {
            sB.append(app.getString(R.string.printing_print_epos_deposit_take_sign));
            sB.append("\n");
        } else {
            sB.append(app.getString(R.string.printing_print_epos_deposit_give_sign));
            sB.append("\n");
        }

        sB.append(feed(5));

        return sanitize(sB.toString());
    }

}
