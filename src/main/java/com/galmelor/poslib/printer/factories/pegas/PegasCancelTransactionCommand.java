/*
 * Builds a checksummed Pegas command that cancels a transaction. The body is '+', the transaction
 * number in decimal digits, then two NUL bytes.
 */
package com.galmelor.poslib.printer.factories.pegas;

import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;

import java.io.ByteArrayOutputStream;

/**
 * Pegas cancel transaction.
 */
public class PegasCancelTransactionCommand extends PegasAbstractCommand {

	/**
	 * The constructor sets it before initMessage, which reads it.
	 */
	public int transactionId;
	
	public PegasCancelTransactionCommand(Printer printer, int transaction) {
		super(printer, OrderPrintType.other);
		transactionId = transaction;
		message = initMessage();
	}

	@Override
	public boolean hasCheckSum() {
		return true;
	}
	
	@Override
	public String initMessage(){
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		baos.write('+');
		
		// Transaction 42 gives the body '+', '4', '2', 0x00, 0x00, one NUL more than writeSegment
		// would add.
		byte[] bytes = Integer.toString(transactionId).getBytes();
		baos.write(bytes, 0, bytes.length);
		baos.write(0x00);
		baos.write(0x00);
		
		return new String(baos.toByteArray());
	}
	
	public PegasCancelTransactionCommand(){}
	
}
