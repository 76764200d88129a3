/*
 * Builds the printout for one cash drawer entry as a list of PosnetSuperFormLine commands. The
 * constructor stores the app, the entry and the app's current location, then calls initMessage.
 * initMessage fills the lines list in print order: location header, an in or out title chosen by
 * the sign of the entry value, cashier, date, amount, description, two signature blocks and
 * trailing blank lines. Long cashier names and descriptions are split by addWrappedLines into
 * lineWidth-sized pieces. Callers take the result from getCommands, since initMessage itself
 * returns null.
 */
package com.galmelor.poslib.printer.factories.posnet_p;

import android.text.TextUtils;
import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.CashReportEntries;
import com.galmelor.poslib.db.beans.Location;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.printer.factories.posnet.PosnetAbstractCommand;
import com.galmelor.poslib.printer.factories.posnet.nonfiscal.PosnetSuperFormLine;
import com.galmelor.poslib.utils.PBLStringUtils;

import java.util.LinkedList;
import java.util.List;

public class PosnetPCashEntryCommand extends PosnetAbstractCommand {

    public Location location;
    public CashReportEntries cashReportEntry;
    public POSlibApp app;
    /**
     * Character budget per printed line: it bounds the cashier and description splits and the
     * chunk size in addWrappedLines, and is passed to addSpacesAroundStrings for every padded
     * line.
     */
    public int lineWidth = 38;
    /**
     * Passed unchanged to every PosnetSuperFormLine and to every addSpacesAroundStrings call.
     */
    public int formatCode = 711;

    //OUTPUT
    public List lines;

    /**
     * Leaves all reference fields null; initMessage needs location, cashReportEntry and app
     * assigned before it runs.
     */
    public PosnetPCashEntryCommand() {}

    @Override
    public String initMessage() {
        // Replaces any earlier list, so each call rebuilds the slip from scratch rather than
        // appending to it.
        lines = new LinkedList();
        addLocationLines();
        lines.add(new PosnetSuperFormLine(printer, formatCode, "\n" ,type));

        // TYTUŁ RAPORTU
        if(cashReportEntry.getValue()<0) {
            // A value below zero selects the outgoing title, while zero and positive values take
            // the incoming one; the same test at the amount and signature lines keeps the three
            // choices in step.
            lines.add(new PosnetSuperFormLine(printer, formatCode, addSpacesAroundStrings(app.getString(R.string.cash_report_entry_title_out).toUpperCase(), lineWidth, formatCode) ,type));
        } else {
            lines.add(new PosnetSuperFormLine(printer, formatCode, addSpacesAroundStrings(app.getString(R.string.cash_report_entry_title_in).toUpperCase(), lineWidth, formatCode) ,type));
        }
        lines.add(new PosnetSuperFormLine(printer, formatCode, "\n" ,type));

        //PRINT DATA
        if(app.getString(R.string.printing_print_epos_refund_issue_user).length() + 1 + cashReportEntry.getCashierName().length() > lineWidth) {
            // When label, one space and name together exceed lineWidth, the first line holds the
            // label plus the first cutChar characters and the rest is wrapped. Example: a label of
            // 10 and a name of 40 give 51 > 38, so cutChar is 27; 27 characters go beside the
            // label and the other 13 print on one wrapped line. The short branch appends a colon
            // to the label; this one does not.
            int cutChar = lineWidth - app.getString(R.string.printing_print_epos_refund_issue_user).length() - 1;
            lines.add(new PosnetSuperFormLine(printer, formatCode, app.getString(R.string.printing_print_epos_refund_issue_user), cashReportEntry.getCashierName().substring(0,cutChar) ,type));
            addWrappedLines(cashReportEntry.getCashierName().substring(cutChar));
        } else {
            lines.add(new PosnetSuperFormLine(printer, formatCode, app.getString(R.string.printing_print_epos_refund_issue_user) +":", cashReportEntry.getCashierName()  ,type));
        }
        lines.add(new PosnetSuperFormLine(printer, formatCode, app.getString(R.string.cash_report_entry_date) +":", PBLStringUtils.getDateTimeString(cashReportEntry.getCreatedAt()) ,type));
        if(cashReportEntry.getValue()<0){
            // Negative values are negated so the amount prints positive, e.g. -50 prints as 50;
            // the title already shows the direction.
            lines.add(new PosnetSuperFormLine(printer, formatCode, app.getString(R.string.report_cash_button_amount),  PBLStringUtils.getMoneyStringWithoutCurrency(cashReportEntry.getValue()*-1) ,type));
        }else{
            lines.add(new PosnetSuperFormLine(printer, formatCode, app.getString(R.string.report_cash_button_amount), PBLStringUtils.getMoneyStringWithoutCurrency(cashReportEntry.getValue()) ,type));
        }

        //OPIS
        if(cashReportEntry.getNameForPrint().length() + app.getString(R.string.cash_report_entry_description).length() > lineWidth) {
            // Unlike the cashier test, no space is counted here: cutChar is lineWidth minus the
            // label length. For example, a 12-character label leaves 26 description characters on
            // the first line.
            int cutChar = lineWidth - app.getString(R.string.cash_report_entry_description).length();
            lines.add(new PosnetSuperFormLine(printer, formatCode, app.getString(R.string.cash_report_entry_description), cashReportEntry.getNameForPrint().substring(0, cutChar), type));
            addWrappedLines(cashReportEntry.getNameForPrint().substring(cutChar));
        }else {
            lines.add(new PosnetSuperFormLine(printer, formatCode, app.getString(R.string.cash_report_entry_description), cashReportEntry.getNameForPrint(), type));
        }
        // PODPIS
        lines.add(new PosnetSuperFormLine(printer, formatCode, "\n" ,type));
        lines.add(new PosnetSuperFormLine(printer, formatCode, "\n" ,type));
        lines.add(new PosnetSuperFormLine(printer, formatCode, "\n" ,type));
        // The three blank lines above each dashed rule leave room for a handwritten signature,
        // with its label on the line below.
        lines.add(new PosnetSuperFormLine(printer, formatCode, addSpacesAroundStrings("----------------------------", lineWidth, formatCode) ,type));
        lines.add(new PosnetSuperFormLine(printer, formatCode, addSpacesAroundStrings(app.getString(R.string.cash_report_entry_sign), lineWidth, formatCode) ,type));
        lines.add(new PosnetSuperFormLine(printer, formatCode, "\n" ,type));
        lines.add(new PosnetSuperFormLine(printer, formatCode, "\n" ,type));
        lines.add(new PosnetSuperFormLine(printer, formatCode, "\n" ,type));
        lines.add(new PosnetSuperFormLine(printer, formatCode, addSpacesAroundStrings("----------------------------", lineWidth, formatCode) ,type));

        // Same sign test as the title: an outgoing entry gets the take signature label, otherwise
        // the give one.
        if(cashReportEntry.getValue()<0) {
                lines.add(new PosnetSuperFormLine(printer, formatCode, addSpacesAroundStrings(app.getString(R.string.printing_print_epos_deposit_take_sign), lineWidth, formatCode), type));
        } else {
            lines.add(new PosnetSuperFormLine(printer, formatCode, addSpacesAroundStrings(app.getString(R.string.printing_print_epos_deposit_give_sign), lineWidth, formatCode), type));
        }
        lines.add(new PosnetSuperFormLine(printer, formatCode, "\n" ,type));
        lines.add(new PosnetSuperFormLine(printer, formatCode, "\n" ,type));
        lines.add(new PosnetSuperFormLine(printer, formatCode, "\n" ,type));
        lines.add(new PosnetSuperFormLine(printer, formatCode, "\n" ,type));
        // The slip is delivered through lines and getCommands, not through this value, so the
        // constructor stores null in message.
        return null;
    }

    /**
     * Returns the list built by initMessage itself, not a copy; it is null until initMessage has
     * run.
     */
    public List<AbstractCommand> getCommands() {
        return lines;
    }

    /**
     * Street, building and apartment are nested: the building is added only with a street, and the
     * apartment only with both, joined as street building/apartment. The postcode and city line
     * prints when either is non-empty, and the NIP line always prints.
     */
    public final void addLocationLines(){
        lines.add(new PosnetSuperFormLine(printer, formatCode, addSpacesAroundStrings(location.getName(), lineWidth, formatCode) ,type));
        if(!TextUtils.isEmpty(location.getStreet())) {
            if(!TextUtils.isEmpty(location.getBuilding())) {
                if(!TextUtils.isEmpty(location.getApartment())) {
                    lines.add(new PosnetSuperFormLine(printer, formatCode, addSpacesAroundStrings(  (location.getStreet() + " " + location.getBuilding() + "/" + location.getApartment() ), lineWidth, formatCode) ,type));
                }else {
                    lines.add(new PosnetSuperFormLine(printer, formatCode, addSpacesAroundStrings(  (location.getStreet() + " " + location.getBuilding()), lineWidth, formatCode) ,type));
                }
            }else {
                lines.add(new PosnetSuperFormLine(printer, formatCode, addSpacesAroundStrings((location.getStreet()), lineWidth, formatCode) ,type));
            }
        }
        if(!TextUtils.isEmpty(location.getPostcode()) || !TextUtils.isEmpty(location.getCity())) {
            lines.add(new PosnetSuperFormLine(printer, formatCode, addSpacesAroundStrings( (location.getPostcode() + " " + location.getCity()), lineWidth, formatCode) ,type));
        }
        lines.add(new PosnetSuperFormLine(printer, formatCode, addSpacesAroundStrings( (app.getString(R.string.printing_print_epos_nip) +": "+ location.getNip()), lineWidth, formatCode) ,type));
    }

    // Splits the text into chunks of lineWidth characters, one printed line each
    public final void addWrappedLines(String text){
        try {
            // One chunk per full lineWidth plus one for the remainder; an exact multiple drops the
            // extra empty chunk. Example: 76 characters gives 76/38+1 = 3, reduced to 2 chunks of
            // 38, while 13 characters gives one chunk. Empty text still yields one empty line,
            // since the count stays at 1.
            int linesToPrint = text.length() / lineWidth + 1;
            if (text.length() % lineWidth == 0 && linesToPrint > 1) linesToPrint--;
            for (int i = 0; i < linesToPrint; i++) {
                if (i == linesToPrint - 1) {
                    // The last chunk runs to the end of the text, so it holds either the remainder
                    // or a full lineWidth.
                    lines.add(new PosnetSuperFormLine(printer, formatCode, text.subSequence((lineWidth) * (i), text.length()).toString(), type));
                } else {
                    lines.add(new PosnetSuperFormLine(printer, formatCode, text.subSequence((lineWidth) * (i), ((lineWidth) * (i)) + lineWidth).toString(), type));
                }
            }
        }catch (Exception e){
            // Errors are logged and swallowed, and any chunks added before the failure stay in
            // lines.
            Log.e("GalmeLor",e.toString(),e);
        }
    }

    public PosnetPCashEntryCommand(Printer printer, CashReportEntries cashReportEntry, POSlibApp app){
        super(printer, OrderPrintType.cash_report);
        this.app = app;
        this.cashReportEntry = cashReportEntry;
        this.location = app.getCurrentLocation();
        // Must come after the field assignments, since initMessage reads app, cashReportEntry and
        // location.
        message = initMessage();
    }
}
