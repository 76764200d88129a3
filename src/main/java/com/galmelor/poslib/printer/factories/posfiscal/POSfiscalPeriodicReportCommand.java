/*
 * Requests a fiscal report for a date range at /printPeriodicReport. A non-empty "data" array from
 * the reply is stored as a periodic FiscalReport tagged with the range. The constructor must set
 * dateStart and dateEnd before initMessage, which reads them, and onPostExecute reads them again
 * when saving.
 */
package com.galmelor.poslib.printer.factories.posfiscal;

import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.FiscalReport;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.sync.JSONParser;
import com.galmelor.poslib.utils.PBLDateUtils;

import java.util.Date;

import org.json.JSONObject;

public class POSfiscalPeriodicReportCommand extends POSfiscalAbstractCommand {
	
	public POSfiscalPeriodicReportCommand() { }
	
	@Override
	public String getURL() {
		return "/printPeriodicReport";
	}
	
	public Date dateStart;
	public Date dateEnd;

	public POSfiscalPeriodicReportCommand(Date dateStart, Date dateEnd, Printer printer) {
		super(printer, OrderPrintType.custom_report);
		
		this.dateStart = dateStart;
		this.dateEnd = dateEnd;
		
		message = initMessage();
	}

	@Override
	public String initMessage() {
		try {
			JSONObject messageJson = new JSONObject();
			
			// The range is widened to whole days, from the start of dateStart to the end of
			// dateEnd, both in ISO format, so a range of one day covers that whole day.
			messageJson.put("from", JSONParser.formatISODate(PBLDateUtils.atStartOfDay(dateStart)));
			messageJson.put("to", JSONParser.formatISODate(PBLDateUtils.atEndOfDay(dateEnd)));

			return messageJson.toString();
		} catch (Exception exception) {
			Log.e("POSfiscalPeriodicReport", exception.toString(), exception);
			
			return "";
		}
	}
	
	@Override
	public void onPostExecute(ResponseStatus status, String response, POSlibApp posLibApp, Transaction transaction) {
		if (response != null) {
			try {
				JSONObject responseJson = new JSONObject(response);
				
				// As in the monthly report, an empty array returns before super.onPostExecute,
				// while a non-array data value throws and is only logged.
				if (responseJson.has("data") && responseJson.getJSONArray("data").length() == 0) return;
				
				if (responseJson.has("data")) {
					FiscalReport fiscalReport = new FiscalReport();
					
					fiscalReport.setPrinterName(printer.getPrinterName());
					fiscalReport.setReportType("periodic");
					// The saved report keeps the dates as passed in, not the widened bounds sent
					// to the printer.
					fiscalReport.setDateStart(dateStart);
					fiscalReport.setDateEnd(dateEnd);
					fiscalReport.setTerminalShortId(posLibApp.getTerminalShortId());
					fiscalReport.setContent(responseJson.getString("data"));
					
					fiscalReport.persistWithTime(PBLDateUtils.getDate());
				}
			} catch (Exception exception) {
				Log.e("POSfiscalPeriodicReport", exception.toString(), exception);
			}
		}
		
		super.onPostExecute(status, response, posLibApp, transaction);
	}
	
	@Override
	public boolean shouldBePrinted() {
		return false;
	}
	
}
