/*
 * Checks a Star printer's readiness rather than printing anything. For network printers,
 * initMessage() tries to open a StarIO port addressed as "TCP:" plus the device address.
 * processResponse() then reads the printer status over that port, or opens a port if none is held,
 * and always releases it afterwards. The printer counts as ready only when a status was read and
 * the printer is online, its cover is closed and it has paper. A FAILED result on a command that
 * has an order shows a non-fiscalization alert.
 */
package com.galmelor.poslib.printer.factories.star.raster;

import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.DeviceConnectionType;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.starmicronics.stario.StarIOPort;
import com.starmicronics.stario.StarIOPortException;
import com.starmicronics.stario.StarPrinterStatus;

public class StarRasterStatusCommand extends StarRasterAbstractCommand {
	/**
	 * Shared between initMessage() and processResponse(). It is null whenever no port is open, and
	 * it is reset to null after each release.
	 */
	public StarIOPort port = null;
	public static final String LOG_TAG = "StarRasterStatusCommand";

	public StarRasterStatusCommand() {}

	public StarRasterStatusCommand(Printer printer, POSlibApp app, Order order) {
		super(printer, app, OrderPrintType.other);
		this.order = order;
		this.message = initMessage();
	}

	@Override
	public String initMessage() {
		try {
			String portName = "TCP:" + printer.getDeviceAddress();
			// App and pax_socket connections open no port here. For pax_socket, processResponse()
			// later opens one itself because port is still null.
			if (printer.getConnectionType() == DeviceConnectionType.app || printer.getConnectionType() == DeviceConnectionType.pax_socket)
				return super.initMessage();
			port = StarIOPort.getPort(portName, "", 10000, this.app);
		} catch (StarIOPortException e) {
			// Opening the port only logs the failure, leaving port null, so processResponse()
			// tries to open it again.
			Log.i(LOG_TAG, e.toString(), e);
		}
		return super.initMessage();
	}

	@Override
	public void onPostExecute(ResponseStatus status, String responseText, POSlibApp app, Transaction transaction) {
		super.onPostExecute(status, responseText, app, transaction);
		// The alert needs an order, so a status check built without one fails silently.
		if (status == ResponseStatus.FAILED && order != null)
			PBLPrinterUtils.showFiscalizationAlert(order, transaction, printer, app, AlertType.nonFiscalizationAlert);
	}

	@Override
	public long getResponseTimeout() {
		// The response timeout here is 200, while the port itself is opened with a timeout of
		// 10000.
		return 200;
	}

	@Override
	public ResponseStatus processResponse(String response, POSlibApp app) {
		StarPrinterStatus status = null;

		try {
			// Only app connections skip the status read, and they therefore always end as FAILED.
			if (printer.getConnectionType() != DeviceConnectionType.app) {
				if (port == null) {
					String portName = "TCP:" + printer.getDeviceAddress();
					port = StarIOPort.getPort(portName, "", 10000, app);
				}

				status = port.retreiveStatus();
			}
		} catch (StarIOPortException e) {
			Log.e(LOG_TAG, e.toString(), e);
		} finally {
			// The port is released whether the read succeeded or threw, and then nulled, so the
			// next call opens a fresh port.
			if (port != null) {
				try {
					StarIOPort.releasePort(port);
				} catch (StarIOPortException e) {
					Log.e(LOG_TAG, e.toString(), e);
				}
				port = null;
			}
		}

		// Every condition must hold. A missing status from an app connection or a port error, or
		// an offline printer, an open cover or an empty paper roll, all give FAILED.
		if (status != null && !status.offline && !status.coverOpen && !status.receiptPaperEmpty) {
			return ResponseStatus.SUCCESS;
		}
		return ResponseStatus.FAILED;
	}
}
