/*
 * Base for simple non-fiscal text lines. The message is the command letter "Z", then the report
 * code, the line code and the optional text. The dash, empty-line and start commands reuse the
 * four-argument constructor with their own line codes.
 */
package com.galmelor.poslib.printer.factories.exorigo.nonfiscal;

import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.printer.factories.exorigo.ExorigoAbstractCommand;

public class ExorigoNFLineCommand extends ExorigoAbstractCommand {

    public String text;
    protected String report;
    protected String line;
    
    public ExorigoNFLineCommand() {}

	@Override
    public String initMessage() {
        final StringBuilder builder = new StringBuilder(getCommand() + report + line);
        // Without text, the message ends right after the line code, which is how the four-argument
        // constructor and its subclasses build their fixed lines.
        if (text != null) {
            builder.append(text);
        }
      
        return (builder.toString());
    }
    @Override
    public String getCommand() {
        return "Z";
    }

    @Override
    public long getResponseTimeout() {
        return 200;
    }

    public ExorigoNFLineCommand(Printer printer,String report, String line, OrderPrintType printType, String message) {
    	super(printer,printType);
        this.report = report;
        this.line = line;
        this.text = message;

        // The message is computed once here, so later changes to text, report or line do not
        // change what is sent.
        this.message = initMessage();
    }

    public ExorigoNFLineCommand(Printer printer,String report, String line, OrderPrintType printType) {
    	super(printer,printType);
        this.report = report;
        this.line = line;

        message = initMessage();
    }


}
