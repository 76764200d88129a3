/*
 * Base for commands sent to a printer over the POSFISCAL protocol. Each subclass gives a URL path
 * and builds a JSON message, while this class fixes the protocol, a response timeout of 100 and a
 * one-byte getBytes result. processResponse turns the printer's JSON reply into SUCCESS, UNKNOWN
 * or FAILED, asking shouldBePrinted whether an Ok status alone is enough. onPostExecute then sends
 * failed commands that carry an order to PBLPrinterUtils.updateFiscalInfo.
 */
package com.galmelor.poslib.printer.factories.posfiscal;

import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.Mode;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.utils.PBLPrinterUtils;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class POSfiscalAbstractCommand extends AbstractCommand {
	
	protected String endpoint;

	public POSfiscalAbstractCommand(Printer printer, OrderPrintType type) {
		super(printer, type);
	}

	public POSfiscalAbstractCommand() { }

	public abstract String getURL();
	
	/**
	 * Locale.ENGLISH keeps subclass date patterns and String.format output the same whatever the
	 * device language.
	 */
	protected static final Locale LOCALE = Locale.ENGLISH;

	@Override
	public Printer.Protocol getProtocol() {
		return Printer.Protocol.POSFISCAL;
	}
	
	public boolean hasEnqStatus() {
		return false;
	}

	@Override
	public long getResponseTimeout() {
		return 100;
	}

	@Override
	public byte[] getBytes() {
		return new byte[1];
	}

	@Override
	public void onPostExecute(ResponseStatus status, String response, POSlibApp posLibApp, Transaction transaction) {
		super.onPostExecute(status, response, posLibApp, transaction);
		
		if (status == ResponseStatus.FAILED && order != null) 
			PBLPrinterUtils.updateFiscalInfo(response, order, status, posLibApp, printer, type, transaction, false);
	}

	@Override
	public ResponseStatus processResponse(String response, POSlibApp posLibApp) {
		// A null response fails at once, before any parsing.
		if (response == null) {
			Log.e("RESPONSE", "Empty response");
			
			return ResponseStatus.FAILED;
		} else Log.e("RESPONSE", response);

		try {
			JSONObject responseJson = new JSONObject(response);
			
			// The checks run in this order: a print status of Printed always wins; otherwise
			// status Ok gives UNKNOWN when a printout was expected and SUCCESS when not. A missing
			// printStatus or status key throws JSONException, so a reply of {"status":"Ok"} with
			// no printStatus ends as FAILED.
			if (responseJson.getString("printStatus").equals("Printed")) {
				return ResponseStatus.SUCCESS;
			} else if (shouldBePrinted() && responseJson.getString("status").equals("Ok")) {
				return ResponseStatus.UNKNOWN;
			} else if (!shouldBePrinted() && responseJson.getString("status").equals("Ok")) {
				return ResponseStatus.SUCCESS;
			} else {
				return ResponseStatus.FAILED;
			}
		} catch (JSONException exception) {
			Log.e("POSfiscalCommand", exception.toString(), exception);
			
			return ResponseStatus.FAILED;
		}
	}

	/**
	 * A printout is expected unless the printer supports the PRINTER_RESPONSE mode; the report
	 * subclasses override this to false.
	 */
	public boolean shouldBePrinted() {
		return !printer.supportsMode(Mode.PRINTER_RESPONSE);
	}
	
}
