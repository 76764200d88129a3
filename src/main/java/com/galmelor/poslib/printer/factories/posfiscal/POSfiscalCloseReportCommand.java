/*
 * Asks the printer to close the day at /closeRFD, sending only a fresh random id. Any "data" field
 * of the reply is stored as a daily FiscalReport before the base handling runs. Because
 * shouldBePrinted is false, a reply with status Ok counts as success even when its print status is
 * not Printed.
 */
package com.galmelor.poslib.printer.factories.posfiscal;

import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.FiscalReport;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.utils.PBLDateUtils;

import java.util.UUID;

import org.json.JSONObject;

public class POSfiscalCloseReportCommand extends POSfiscalAbstractCommand {
	
	public POSfiscalCloseReportCommand() { }
	
	@Override
	public String getURL() {
		return "/closeRFD";
	}

	public POSfiscalCloseReportCommand(Printer printer) {
		super(printer, OrderPrintType.daily_report);
		
		message = initMessage();
	}

	@Override
	public String initMessage() {
		try {
			JSONObject messageJson = new JSONObject();
			
			// A new UUID is drawn each time initMessage runs, so rebuilding the message changes
			// the id.
			messageJson.put("id", UUID.randomUUID());
			
			return messageJson.toString();
		} catch (Exception exception) {
			Log.e("POSfiscalCloseReport", exception.toString(), exception);
			
			return "";
		}
	}
	
	@Override
	public void onPostExecute(ResponseStatus status, String response, POSlibApp posLibApp, Transaction transaction) {
		// The report is saved whatever the status; a parse or save error is only logged, and
		// super.onPostExecute still runs.
		if (response != null) {
			try {
				JSONObject responseJson = new JSONObject(response);
				
				if (responseJson.has("data")) {
					FiscalReport fiscalReport = new FiscalReport();
					
					fiscalReport.setPrinterName(printer.getPrinterName());
					fiscalReport.setReportType("daily");
					fiscalReport.setTerminalShortId(posLibApp.getTerminalShortId());
					fiscalReport.setContent(responseJson.getString("data"));
					
					fiscalReport.persistWithTime(PBLDateUtils.getDate());
				}
			} catch (Exception exception) {
				Log.e("POSfiscalCloseReport", exception.toString(), exception);
			}
		}
		
		super.onPostExecute(status, response, posLibApp, transaction);
	}
	
	@Override
	public boolean shouldBePrinted() {
		return false;
	}
	
}
