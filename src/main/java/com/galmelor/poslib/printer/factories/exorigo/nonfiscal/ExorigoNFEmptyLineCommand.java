/*
 * A line command for a blank line. It passes two spaces as the line code with no text, so its
 * message is "Z" plus the report code plus the two spaces.
 */
package com.galmelor.poslib.printer.factories.exorigo.nonfiscal;

import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;

public class ExorigoNFEmptyLineCommand extends ExorigoNFLineCommand {
	 
	public ExorigoNFEmptyLineCommand() {}

    public ExorigoNFEmptyLineCommand(Printer printer, String report,OrderPrintType printType) {
        super(printer, report, "  ",printType);
    }
    
    @Override
	public long getResponseTimeout() {
		return 200;
	}

}
