/*
 * Picks the PinPlusTransport from the reader type and connection mode: GMX uses
 * ManchesterTransport over cable and BtSmartGmxTransport over Bluetooth Smart, while Air uses
 * UsbCableTransport or BtSmartAirTransport. Any other type or mode throws IllegalStateException.
 */
package com.fenvevo.readerlib.pinplus;

import android.content.Context;

import com.fenvevo.readerlib.model.ReaderParameters;
import com.fenvevo.readerlib.pinplus.transport.BtSmartAirTransport;
import com.fenvevo.readerlib.pinplus.transport.BtSmartGmxTransport;
import com.fenvevo.readerlib.pinplus.transport.ManchesterTransport;
import com.fenvevo.readerlib.pinplus.transport.PinPlusTransport;
import com.fenvevo.readerlib.pinplus.transport.TransportListener;
import com.fenvevo.readerlib.pinplus.transport.UsbCableTransport;

public class TransportFactory {
	
	/**
	 * The listener passed in receives every transport callback, including readiness, received data
	 * and errors.
	 */
	public static PinPlusTransport getTransport (Context context, TransportListener transportListener, ReaderParameters params) {
		switch (params.getReaderType()) {
		case PINPLUS_GMX:
			return getGmxTransport(context, transportListener, params);
		case PINPLUS_AIR:
			return getAirTransport(context, transportListener, params);
		default:
			throw new IllegalStateException("Invalid reader type " + params.getReaderType());
		}
	}

	private static PinPlusTransport getAirTransport(Context context, TransportListener transportListener, ReaderParameters params) {
		switch (params.getConnectionMode()) {
		case CABLE:
			// This cable transport is created without the reader parameters, unlike the other
			// three.
			return new UsbCableTransport(context, transportListener);
		case BLUETOOTH_SMART:
			return new BtSmartAirTransport(context, transportListener, params);
		default:
			throw new IllegalStateException("Invalid connection mode " + params.getConnectionMode());
		}
	}

	private static PinPlusTransport getGmxTransport(Context context, TransportListener transportListener, ReaderParameters params) {
		switch (params.getConnectionMode()) {
		case CABLE:
			return new ManchesterTransport(context, transportListener, params);
		case BLUETOOTH_SMART:
			return new BtSmartGmxTransport(context, transportListener, params);
		default:
			throw new IllegalStateException("Invalid connection mode " + params.getConnectionMode());
		}
	}
}
