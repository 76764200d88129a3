/*
 * Builds the fixed message "X001" under print type other. The message is built once when the
 * printer-taking constructor runs; the no-argument constructor leaves it unset.
 */
package com.galmelor.poslib.printer.factories.exorigo.nonfiscal;

import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.printer.factories.exorigo.ExorigoAbstractCommand;

public class ExorigoOpenDrawerCommand extends ExorigoAbstractCommand {

	public ExorigoOpenDrawerCommand() {}

    public ExorigoOpenDrawerCommand(Printer printer) {
    	super(printer,OrderPrintType.other);
        message = initMessage();
    }

    @Override
    public String initMessage() {
        return getCommand() + "001" ;
    }
    
    @Override
	public String getCommand() {
		return "X";
	}
	
}
