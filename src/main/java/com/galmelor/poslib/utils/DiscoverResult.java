/*
 * Collects the devices found by one search, skipping any added device whose IP and port match one
 * already held.
 */
package com.galmelor.poslib.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Devices (printers, payment terminals) found by one network search.
 */
public class DiscoverResult {
	private final List<BistroDevice> devices = new ArrayList<>();

	public DiscoverResult() {
	}

	/**
	 * Copies the list as given, so duplicates in it are kept.
	 */
	public DiscoverResult(final List<BistroDevice> devices) {
		if (devices != null) {
			this.devices.addAll(devices);
		}
	}

	public List<BistroDevice> getDevices() {
		return devices;
	}

	/** Adds the device unless one with the same address is already listed. */
	public void addDevice(final BistroDevice device) {
		for (BistroDevice d : devices) {
			// A listed device whose IP is null never matches, so such devices are always added.
			if (d.getIP() != null && d.getIP().equals(device.getIP()) && d.getPort() == device.getPort()) {
				return;
			}
		}
		devices.add(device);
	}
}
