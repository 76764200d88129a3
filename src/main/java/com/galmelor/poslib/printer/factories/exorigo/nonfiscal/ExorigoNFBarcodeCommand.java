/*
 * Builds a non-fiscal barcode print message. The message is the command letter "Z", the report
 * code, the fixed line code "58", a fixed parameter block and then the barcode data.
 */
package com.galmelor.poslib.printer.factories.exorigo.nonfiscal;

import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.printer.factories.exorigo.ExorigoAbstractCommand;

public class ExorigoNFBarcodeCommand extends ExorigoAbstractCommand {

	public String barcodeData;
	protected String report;
	protected String line;

	@Override
	public String initMessage() {
		 
		 return getCommand()+report+line+"I:D0:40:40:"+barcodeData;
         
	}

	@Override
	public long getResponseTimeout() {
		return 200;
	}
	
	@Override
    public String getCommand() {
        return "Z";
    }
	
	public ExorigoNFBarcodeCommand() {}


    public ExorigoNFBarcodeCommand(Printer printer, String report, String barcodeData, OrderPrintType printType) {

		super(printer,printType);
        this.barcodeData = barcodeData;
        this.report = report;
        line = "58";
        // The message is built once here; changing barcodeData or report later does not change it.
        // The no-argument constructor never builds one.
        message = initMessage();
    }
}
