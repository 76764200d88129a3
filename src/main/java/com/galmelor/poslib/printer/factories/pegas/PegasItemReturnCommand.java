/*
 * Builds a checksummed Pegas item-return line from an OrderItem. It writes '$', then segments for
 * the line number, name, negated rounded gross total, tax code letter, quantity, single gross
 * price and quantity type. After execution, a FAILED result is sent back for app transactions.
 * Otherwise error codes 0x61 and 0x34 show a localized toast.
 */
package com.galmelor.poslib.printer.factories.pegas;

import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.OrderItem;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.app.AppSendConnectionUtils;
import com.galmelor.poslib.printer.factories.AbstractCommandFactory;
import com.galmelor.poslib.utils.PBLUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

public class PegasItemReturnCommand extends PegasAbstractCommand {

	public int itemNumber;
	/**
	 * Must be non-null before initMessage; the constructor assigns it first.
	 */
	public OrderItem item;
	
	@Override
	public boolean hasCheckSum() {
		return true;
	}

	@Override
	public String initMessage() {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		baos.write('$');
		
		writeSegment(Integer.toString(itemNumber), baos);
		writeSegment(item.getItemName(), baos);
		// the returned total is sent as a negative value
		writeSegment(Double.toString(-PBLUtils.round(item.getGrossPriceTotalWithGlobalDiscount())), baos);
		// The tax code goes out as one character from AbstractCommandFactory.getTaxCodeAsChar.
		writeSegment(Character.toString(AbstractCommandFactory.getTaxCodeAsChar(item.getTaxCode())), baos);
		// Double.toString writes a quantity of 2 as "2.0".
		writeSegment(Double.toString(item.getQuantity()), baos);
		writeSegment(Double.toString(item.getGrossPriceSingle()), baos);
		writeSegment(item.getQuantityType(), baos);
		
		// Unlike the other Pegas builders here, it decodes with CP852, the same charset getBytes
		// encodes with.
		return new String(baos.toByteArray(), Charset.forName(CHARSET));
	}

	@Override
	public void onPostExecute(ResponseStatus status, String response, POSlibApp app, Transaction transaction) {
		super.onPostExecute(status, response, app, transaction);

		if (ResponseStatus.FAILED == status) {
			// App transactions get the status sent back and stop here, so no toast is shown.
			if (transaction.isAppTransaction()) {
				try {
					AppSendConnectionUtils.sendPrintIntent(app, status, transaction.getDevice(), transaction,
							getId(), response);
				} catch (IOException e) {
					Log.e("PrinterLib", e.toString(), e);
				}
				return;
			}

			// Other codes get no toast; processResponse has already logged their message.
			int errorCode = getErrorCode(response);
			if (errorCode == 0x61) {
				app.showToast(R.string.error_pegas_24h_without_closing, 2, new Object[0]);
			} else if (errorCode == 0x34) {
				app.showToast(R.string.error_pegas_incorrect_state, 2, new Object[0]);
			}
		}
	}

	public PegasItemReturnCommand(Printer printer, int itemNumber, OrderItem item) {
		super(printer, OrderPrintType.item_return);
		this.itemNumber = itemNumber;
		this.item = item;
		message = initMessage();
	}
	
	public PegasItemReturnCommand(){}
}
