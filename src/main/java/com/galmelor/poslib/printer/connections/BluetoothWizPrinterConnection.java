/*
 * Supplies the socket-opening step for the shared Bluetooth base: the printer's address is
 * resolved to a device and a serial-port connection is made, both synchronously. The static
 * methods only forward to the base class, so both names reach the same socket map.
 */
package com.galmelor.poslib.printer.connections;

import android.bluetooth.BluetoothDevice;

import com.btwiz.library.BTSocket;
import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.utils.PBBTUtils;

import java.io.IOException;

/**
 * Bluetooth printer reached through BTWiz: the paired device is looked up by the printer's
 * address and connected on the serial port profile (PBBTUtils.syncLookup / syncConnect).
 */
public class BluetoothWizPrinterConnection extends BluetoothPrinterConnection {

	public BluetoothWizPrinterConnection(Transaction transaction, Printer printer, POSlibApp app, boolean closeAfterQueueEmpty) {
		super(transaction, printer, app, closeAfterQueueEmpty);
	}

	@Override
	protected BTSocket openSocket() throws IOException {
		// A lookup that finds nothing fails here with the address in the message; a null from
		// syncConnect is passed back and becomes the base class's connect error.
		BluetoothDevice device = PBBTUtils.syncLookup(printer.getDeviceAddress(), app);
		if (device == null) {
			throw new IOException("bluetooth printer not found: " + printer.getDeviceAddress());
		}
		return PBBTUtils.syncConnect(device, app);
	}

	/** The socket kept for this printer, or null. */
	public static BTSocket getBTSocket(Printer printer) {
		return BluetoothPrinterConnection.getBTSocket(printer);
	}

	/** Closes and forgets the socket kept for this printer. */
	public static void closeConnectionForPrinter(Printer printer) {
		BluetoothPrinterConnection.closeConnectionForPrinter(printer);
	}
}
