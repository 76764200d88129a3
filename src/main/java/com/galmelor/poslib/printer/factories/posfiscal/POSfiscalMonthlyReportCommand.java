/*
 * Requests the printer's monthly report at /printMonthlyReport for the calendar month before the
 * current date. A non-empty "data" array from the reply is then saved as a monthly FiscalReport.
 * shouldBePrinted is false, so status Ok without Printed counts as success.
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

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONObject;

public class POSfiscalMonthlyReportCommand extends POSfiscalAbstractCommand {
	
	public POSfiscalMonthlyReportCommand() { }
	
	@Override
	public String getURL() {
		return "/printMonthlyReport";
	}

	public POSfiscalMonthlyReportCommand(Printer printer) {
		super(printer, OrderPrintType.custom_report);
		
		message = initMessage();
	}

	@Override
	public String initMessage() {
		try {
			JSONObject messageJson = new JSONObject();
			
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(PBLDateUtils.getDate());
			// Stepping back one month lets Calendar carry the year: in January the message holds
			// December of the previous year, formatted as yyyy-MM.
			calendar.add(Calendar.MONTH, -1);
			
			messageJson.put("date", new SimpleDateFormat("yyyy-MM", LOCALE).format(calendar.getTime()));
			
			return messageJson.toString();
		} catch (Exception exception) {
			Log.e("POSfiscalMonthlyReport", exception.toString(), exception);
			
			return "";
		}
	}
	
	@Override
	public void onPostExecute(ResponseStatus status, String response, POSlibApp posLibApp, Transaction transaction) {
		if (response != null) {
			try {
				JSONObject responseJson = new JSONObject(response);
				
				// An empty data array returns here, skipping both the save and
				// super.onPostExecute. A data value that is not an array makes getJSONArray throw,
				// so nothing is saved but the base handling still runs.
				if (responseJson.has("data") && responseJson.getJSONArray("data").length() == 0) return;
				
				if (responseJson.has("data")) {
					FiscalReport fiscalReport = new FiscalReport();
					
					fiscalReport.setPrinterName(printer.getPrinterName());
					fiscalReport.setReportType("monthly");
					fiscalReport.setTerminalShortId(posLibApp.getTerminalShortId());
					fiscalReport.setContent(responseJson.getString("data"));
					
					fiscalReport.persistWithTime(PBLDateUtils.getDate());
				}
			} catch (Exception exception) {
				Log.e("POSfiscalMonthlyReport", exception.toString(), exception);
			}
		}
		
		super.onPostExecute(status, response, posLibApp, transaction);
	}
	
	@Override
	public boolean shouldBePrinted() {
		return false;
	}

}
