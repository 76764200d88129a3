/*
 * Builds the non-fiscal printout for a single cash-in or cash-out entry on an Exorigo printer,
 * with cash_report as its print type. initMessage creates a fresh command list and fills it in
 * order: start command, centred location header, in/out title, cashier, number, terminal, date,
 * amount, description, two signature areas and an end command. getCommands runs initMessage and
 * returns that list, so it is rebuilt on every call. Which title and signature labels are used
 * depends on whether the entry value is negative. All state is held in public mutable fields; the
 * no-argument constructor leaves them unset.
 */
package com.galmelor.poslib.printer.factories.exorigo.nonfiscal;

import android.text.TextUtils;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.CashReportEntries;
import com.galmelor.poslib.db.beans.Location;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.utils.PBLStringUtils;

import java.util.LinkedList;
import java.util.List;

public class ExorigoCashEntryCommand {

    public Printer printer;
    public POSlibApp app;
    public List<AbstractCommand> commands;
    public CashReportEntries cashEntry;
    
    /**
     * Font code, size code and the 40-character width are shared by every line command built
     * below.
     */
    public String fontCode = "50";
    public String sizeCode = "11";
    public int lineWidth = 40;
    public Location location;
    public OrderPrintType printType;

    public ExorigoCashEntryCommand() {}

    /**
     * Pads only on the left to centre the text; for a 10-character message and width 40 it adds
     * (40-10)/2 = 15 spaces. A message of 39 or more characters gets no padding, and the text
     * itself is never cut.
     */
    public static String addSpacesAroundStrings(String msg, int lineWidth) {
    	final StringBuilder sb = new StringBuilder();        
        final int msgLenght = msg.length();
        final int spacesAround = (lineWidth - msgLenght)/2;
        for(int i=0; i<spacesAround; i++){
            sb.append(" ");
        }
       
        return sb.append(msg).toString();
    }

    public ExorigoCashEntryCommand(Printer printer, CashReportEntries cashEntry, POSlibApp app){
        // The print type is set only by this constructor; an instance made with the no-argument
        // constructor keeps it null.
        printType = OrderPrintType.cash_report;
        this.printer = printer;
        this.app = app;
        this.cashEntry = cashEntry;
        
        location = app.getCurrentLocation();
    }
    
    /**
     * Requires commands to have been created by initMessage first, since it appends to that list.
     */
    public final void addLocationHeader() {
    	
    	commands.add(new ExorigoNFLineCommand(printer, fontCode, sizeCode, printType, addSpacesAroundStrings(location.getName(), lineWidth)));
    	if(!TextUtils.isEmpty(location.getStreet())) {
    		// The street line takes "street building/apartment", "street building" or just the
    		// street, depending on which of building and apartment are set; without a street none
    		// of it is printed.
    		if(!TextUtils.isEmpty(location.getBuilding())) {
    			if(!TextUtils.isEmpty(location.getApartment())) {
    				commands.add(new ExorigoNFLineCommand(printer, fontCode, sizeCode, printType, addSpacesAroundStrings(location.getStreet() + " " + location.getBuilding() + "/" + location.getApartment(), lineWidth)));
    			} else {
    				commands.add(new ExorigoNFLineCommand(printer, fontCode, sizeCode, printType, addSpacesAroundStrings(location.getStreet() + " " + location.getBuilding(), lineWidth)));
    			}
    		} else {
    			commands.add(new ExorigoNFLineCommand(printer, fontCode, sizeCode, printType, addSpacesAroundStrings(location.getStreet(), lineWidth)));
    		}
        	
    	}
    	// The post code and city line is printed when either one is set, joined by a space.
    	if(!TextUtils.isEmpty(location.getPostcode()) || !TextUtils.isEmpty(location.getCity())) {
    		commands.add(new ExorigoNFLineCommand(printer, fontCode, sizeCode, printType, addSpacesAroundStrings(location.getPostcode() + " " + location.getCity(), lineWidth)));
    	}
    	// This label line is always printed, whatever value the location holds.
    	commands.add(new ExorigoNFLineCommand(printer, fontCode, sizeCode, printType, addSpacesAroundStrings(app.getString(R.string.printing_print_epos_nip) + ": " + location.getNip(), lineWidth)));
    }
    
    public List<AbstractCommand> getCommands() {
        initMessage();
        return commands;
    }

    public void initMessage() {
        commands = new LinkedList<AbstractCommand>();

        commands.add(new ExorigoNFStartCommand(printer, fontCode, null, printType));
        
        addLocationHeader();
        commands.add(new ExorigoNFEmptyLineCommand(printer, fontCode, printType));
        
        
        // A negative value selects the cash-out title; zero and positive values count as cash-in.
        if(cashEntry.getValue()<0) {
        	commands.add(new ExorigoNFLineCommand(printer, fontCode, sizeCode, printType, addSpacesAroundStrings(app.getString(R.string.cash_report_entry_title_out).toUpperCase(), lineWidth)));
        } else {
        	commands.add(new ExorigoNFLineCommand(printer, fontCode, sizeCode, printType, addSpacesAroundStrings(app.getString(R.string.cash_report_entry_title_in).toUpperCase(), lineWidth)));
        }
        
        commands.add(new ExorigoNFEmptyLineCommand(printer, fontCode, printType));
        
        // When label, space and cashier name would exceed 40 characters, the name is cut to fit: a
        // 10-character label with a 35-character name gives 46, so the name is cut to 29 and the
        // line is exactly 40.
        if(app.getString(R.string.printing_print_epos_refund_issue_user).length() + 1 + cashEntry.getCashierName().length() > lineWidth) {
        	commands.add(new ExorigoNFLineCommand(printer, fontCode, sizeCode, printType, app.getString(R.string.printing_print_epos_refund_issue_user) + " " + cashEntry.getCashierName().substring(0, lineWidth - app.getString(R.string.printing_print_epos_refund_issue_user).length() - 1)));
        } else {
        	commands.add(new ExorigoNFLineCommand(printer, fontCode, sizeCode, printType, app.getString(R.string.printing_print_epos_refund_issue_user) + ": " + cashEntry.getCashierName()));
        }
        
        if(!TextUtils.isEmpty(cashEntry.getNumber())) {
            // The number is appended directly after its label, with no separator.
            commands.add(new ExorigoNFLineCommand(printer, fontCode, sizeCode, printType, app.getString(R.string.printing_status_unique_number) + cashEntry.getNumber()));
        }
        
        commands.add(new ExorigoNFLineCommand(printer, fontCode, sizeCode, printType, app.getString(R.string.settings_printers_app_terminal) + " " + app.getTerminalShortId()));
        
        commands.add(new ExorigoNFLineCommand(printer, fontCode, sizeCode, printType, app.getString(R.string.cash_report_entry_date) + ": " + PBLStringUtils.getDateTimeString(cashEntry.getCreatedAt())));

        if(cashEntry.getValue()<0) {
        	// Cash-out values are negated, so the amount always prints without a minus sign, e.g.
        	// -50.00 prints as 50.00.
        	commands.add(new ExorigoNFLineCommand(printer, fontCode, sizeCode, printType, app.getString(R.string.report_cash_button_amount) + " " + PBLStringUtils.getMoneyStringWithoutCurrency(cashEntry.getValue()*-1)));
        } else {
            commands.add(new ExorigoNFLineCommand(printer, fontCode, sizeCode, printType, app.getString(R.string.report_cash_button_amount) + " " + PBLStringUtils.getMoneyStringWithoutCurrency(cashEntry.getValue())));
        }
        
        // Overlong descriptions are cut so that label, space and description fit the line width;
        // the excess is dropped, not wrapped.
        if(app.getString(R.string.cash_report_entry_description).length() + cashEntry.getNameForPrint().length() > lineWidth) {
        	commands.add(new ExorigoNFLineCommand(printer, fontCode, sizeCode, printType, app.getString(R.string.cash_report_entry_description) + " " + cashEntry.getNameForPrint().substring(0, lineWidth - app.getString(R.string.cash_report_entry_description).length() - 1)));
        } else {
        	commands.add(new ExorigoNFLineCommand(printer, fontCode, sizeCode, printType, app.getString(R.string.cash_report_entry_description) + " " + cashEntry.getNameForPrint()));
        }
        
        // Three empty lines before each dash line leave room for a handwritten signature above the
        // caption.
        commands.add(new ExorigoNFEmptyLineCommand(printer, fontCode, printType));
        commands.add(new ExorigoNFEmptyLineCommand(printer, fontCode, printType));        
        commands.add(new ExorigoNFEmptyLineCommand(printer, fontCode, printType));
        commands.add(new ExorigoNFDashLineCommand(printer, fontCode, printType));
        
        commands.add(new ExorigoNFLineCommand(printer, fontCode, sizeCode, printType, addSpacesAroundStrings(app.getString(R.string.cash_report_entry_sign), lineWidth)));
        commands.add(new ExorigoNFEmptyLineCommand(printer, fontCode, printType));        
        commands.add(new ExorigoNFEmptyLineCommand(printer, fontCode, printType));
        commands.add(new ExorigoNFEmptyLineCommand(printer, fontCode, printType));
        commands.add(new ExorigoNFDashLineCommand(printer, fontCode, printType));
        
        // The second signature caption again follows the sign of the value, matching the title
        // printed above.
        if(cashEntry.getValue()<0) {
        	commands.add(new ExorigoNFLineCommand(printer, fontCode, sizeCode, printType, addSpacesAroundStrings(app.getString(R.string.printing_print_epos_deposit_take_sign), lineWidth)));
        } else {
        	commands.add(new ExorigoNFLineCommand(printer, fontCode, sizeCode, printType, addSpacesAroundStrings(app.getString(R.string.printing_print_epos_deposit_give_sign), lineWidth)));
        }
        
        commands.add(new ExorigoNFEmptyLineCommand(printer, fontCode, printType));

        commands.add(new ExorigoNFEndCommand(printer, null, printType));
        
    }

}
