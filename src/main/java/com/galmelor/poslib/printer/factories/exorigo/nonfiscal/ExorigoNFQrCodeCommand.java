/*
 * Builds a QR code print message: command letter "q", a fixed parameter block and then the QR
 * data. The message is fixed when the command is constructed; the no-argument constructor builds
 * none.
 */
package com.galmelor.poslib.printer.factories.exorigo.nonfiscal;

import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.printer.factories.exorigo.ExorigoAbstractCommand;

public class ExorigoNFQrCodeCommand extends ExorigoAbstractCommand {


	
	public String qrData;
	
    public ExorigoNFQrCodeCommand(Printer printer,String qrData,OrderPrintType printType) {
    	super(printer,printType);
		this.qrData = qrData;
        message = initMessage();
    }
	
	@Override
	public String initMessage() {
		return (getCommand()+"BR:"+1+":"+10+":"+ 0 + ":" + qrData);
	}

	@Override
	public long getResponseTimeout() {
		return 200;
	}
    
    @Override
    public String getCommand() {
        return "q";
    }
    
    public ExorigoNFQrCodeCommand() {
	}
    
	
}
