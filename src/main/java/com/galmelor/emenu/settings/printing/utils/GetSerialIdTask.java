/*
 * Looks up an identifier for a newly attached USB or Bluetooth printer, scale or other device on a
 * background thread, then hands the resulting bean to a listener on the main thread. subscribe
 * stores the listener, sets the subscribed flag and starts the thread, so each task is subscribed
 * once, after construction. run builds a Printer or a Device, reads the USB identifier or
 * Bluetooth address, and posts it. unsubscribe clears the flag; the flag is checked before posting
 * and again on the main thread, so a result that arrives late is dropped.
 */
package com.galmelor.emenu.settings.printing.utils;

import android.bluetooth.BluetoothDevice;
import android.hardware.usb.UsbDevice;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.galmelor.emenu.R;
import com.galmelor.emenu.eMenuApp;
import com.galmelor.poslib.db.Constants;
import com.galmelor.poslib.db.beans.Device;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.db.beans.User;
import com.galmelor.poslib.enums.DeviceConnectionType;
import com.galmelor.poslib.enums.DeviceType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.interfaces.ProtocolListener;
import com.galmelor.poslib.interfaces.Subscriber;
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.printer.CommandNotSupportedException;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.connections.BluetoothWizPrinterConnection;
import com.galmelor.poslib.printer.factories.AbstractCommandFactory;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class GetSerialIdTask extends Thread implements Subscriber<OnObtainDeviceSerialNumberListener>, Constants {
	public final static String TAG = "GetSerialIdTask";
	public final String name;
	public final DeviceConnectionType connectionType;
	public final Object deviceObject;
	public final DeviceType deviceType;
	public final eMenuApp app;
	/**
	 * Written by subscribe and unsubscribe and read on both the worker and the main thread;
	 * AtomicBoolean makes each write visible across threads.
	 */
	public final AtomicBoolean subscribed = new AtomicBoolean();
	public final User user;
	public final ProtocolListener protocolListener;
	/**
	 * Bound to the main looper, so listener callbacks run on the main thread and not on this
	 * worker thread.
	 */
	public final Handler handler;
	public OnObtainDeviceSerialNumberListener listener;
	/**
	 * run sets this for printers and sets device for every other type, so exactly one of the two
	 * is non-null once run has started.
	 */
	public Printer printer;
	public Device device;

	public GetSerialIdTask(final String name, final eMenuApp app, final User user, final Object deviceObject,
						   DeviceConnectionType connectionType, final ProtocolListener protocolListener, DeviceType deviceType) {
		this.app = app;
		this.user = user;
		this.deviceObject = deviceObject;
		this.name = name;
		this.connectionType = connectionType;

		this.protocolListener = protocolListener;
		this.deviceType = deviceType;

		handler = new Handler(Looper.getMainLooper());
	}

	// Sends a status command to the Bluetooth printer; returns its address if it answers (or if no status command exists)
	public final String verifyBluetoothPrinter() {
		// The cast relies on run calling this only for the bluetooth connection type.
		final BluetoothDevice btDevice = (BluetoothDevice) deviceObject;
		final String address = btDevice.getAddress();
		// createStatusTransaction reads the printer field, so this works only after run has built
		// the printer.
		final Transaction status = createStatusTransaction();
		if (status == null) return address;
		// A separate temporary Printer around the same device object is used only for this
		// connection.
		final Printer btPrinter = new Printer("temp-printer", deviceObject, DeviceConnectionType.bluetooth, (Printer.Protocol) protocolListener, app.getCurrentLocation().getOrganizationId(), app.getTerminalShortId(), user);
		final BluetoothWizPrinterConnection conn = new BluetoothWizPrinterConnection(status, btPrinter, app, true);
		if (conn.execute() == ResponseStatus.SUCCESS) {
			Log.i(TAG, "BT printer conn successful");
			return address;
		}
		Log.e(TAG, "unable to connect to printer");
		app.showToast(R.string.print_get_id_from_bt_failed, 2);
		// A null result makes deliverSerialId report onFailedSerialIdRetrieve.
		return null;
	}

	/**
	 * Returns null both when the factory has no status command and when the protocol throws
	 * CommandNotSupportedException; verifyBluetoothPrinter then accepts the address without a
	 * connection check.
	 */
	public final Transaction createStatusTransaction() {
		try {
			final AbstractCommand command = AbstractCommandFactory.getFactory(printer.getProtocol(), app).getStatusGeneral(false, printer);
			return command == null ? null : new Transaction(command);
		} catch (CommandNotSupportedException e) {
			return null;
		}
	}

	/**
	 * A null id becomes onFailedSerialIdRetrieve. Otherwise the id is stored as the serial number
	 * on the bean that run created, chosen by deviceType, and that bean is passed on.
	 */
	private void deliverSerialId(String serialId) {
		// Checked again here because unsubscribe can run between the post and this callback.
		if (subscribed.get()) {
			if (serialId != null) {
				if (deviceType == DeviceType.printer) {
					printer.setDeviceSerialNumber(serialId);
					listener.onDeviceSerialIdRetrieveListener(printer);
				} else {
					device.setDeviceSerialNumber(serialId);
					listener.onDeviceSerialIdRetrieveListener(device);
				}
			} else {
				listener.onFailedSerialIdRetrieve();
				Log.e(TAG, "device serial id failed");
			}
		}
	}

	public final void postSerialId(String serialId) {
		if (subscribed.get()) {
			handler.post(() -> deliverSerialId(serialId));
		}
	}

	@Override
	public void run() {
		// The elapsed time is logged in nanoseconds once the id has been posted.
		final long startTime
				= System.nanoTime();
		PBLUtils.setThreadName(this);

		if (deviceType == DeviceType.printer) {
			printer = new Printer(name, deviceObject, connectionType, (Printer.Protocol) protocolListener, app.getCurrentLocation().getOrganizationId(), app.getTerminalShortId(), user);
			// Only ESCPOS printers get medium paper width; other protocols keep whatever width
			// Printer sets by default.
			if (protocolListener == Printer.Protocol.ESCPOS)
				printer.setWidth(Printer.PaperWidth.medium);
		} else if (deviceType == DeviceType.scale) {
			// Scales store the protocol's toString as their protocol; other non-printer devices
			// pass null.
			device = new Device(deviceObject, name, connectionType, deviceType, protocolListener.toString(), 0, app.getTerminalShortId());
		} else {
			device = new Device(deviceObject, name, connectionType, deviceType, null, 0, app.getTerminalShortId());
		}

		// Stays null for connection types other than usb and bluetooth, so a subscribed listener
		// always gets onFailedSerialIdRetrieve for them.
		String id = null;
		switch (connectionType) {
			case usb:
				id = PBLPrinterUtils.getUsbIdentifier((UsbDevice) deviceObject);
				break;
			case bluetooth:
				// Non-printer Bluetooth devices use the raw address with no connection test.
				id = deviceType == DeviceType.printer ? verifyBluetoothPrinter() : ((BluetoothDevice) deviceObject).getAddress();
				break;
			default:
				//do nothing
				break;
		}
		postSerialId(id);
		Log.i(TAG, (System.nanoTime() - startTime) + "");
	}

	@Override
	public void unsubscribe() {
		subscribed.set(false);
	}

	@Override
	public void subscribe(OnObtainDeviceSerialNumberListener listener) {
		// The listener is assigned before start, so the worker thread sees it when it posts.
		this.listener = listener;
		subscribed.set(true);
		// A Thread can be started only once, so a second subscribe on the same task throws
		// IllegalThreadStateException.
		start();
	}
}
