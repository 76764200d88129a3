/*
 * Immutable snapshot of a reader's identity, versions, battery level, type and connection mode,
 * set once through the constructor and only read afterwards.
 */
package com.fenvevo.readerlib.model;

import com.fenvevo.readerlib.Devices.CardReaderDevice;

/** What the back end is told about the reader when a payment starts. */
public class CardReaderDeviceInfo {

    /**
     * Stored as passed; none of the constructor's arguments is checked for null.
     */
    private final CardReaderDevice.DeviceId mDeviceId;
    /**
     * A primitive, so always present; no range is checked here.
     */
    private final int mBatteryLevel;
    private final String mSerialNumber;
    private final String mDeviceVersion;
    /**
     * A boxed Integer, so unlike the battery level it can be null.
     */
    private final Integer mDeviceVersionInt;
    private final String mBootloaderVersion;
    private final String mDeviceName;
    /**
     * Reader family and link are separate enums, so any pairing of the two can be recorded.
     */
    private final ReaderType mReaderType;
    private final ConnectionMode mConnectionMode;

    public CardReaderDeviceInfo(CardReaderDevice.DeviceId deviceId, int batteryLevel, String serialNumber,
                                String deviceVersion, Integer deviceVersionInt, String bootloaderVersion,
                                String deviceName, ReaderType readerType, ConnectionMode connectionMode) {
        mDeviceId = deviceId;
        mBatteryLevel = batteryLevel;
        mSerialNumber = serialNumber;
        mDeviceVersion = deviceVersion;
        mDeviceVersionInt = deviceVersionInt;
        mBootloaderVersion = bootloaderVersion;
        mDeviceName = deviceName;
        mReaderType = readerType;
        mConnectionMode = connectionMode;
    }

    public CardReaderDevice.DeviceId getDeviceId() {
        return mDeviceId;
    }

    public int getBatteryLevel() {
        return mBatteryLevel;
    }

    public String getSerialNumber() {
        return mSerialNumber;
    }

    public String getDeviceVersion() {
        return mDeviceVersion;
    }

    public String getBootloaderVersion() {
        return mBootloaderVersion;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public ReaderType getReaderType() {
        return mReaderType;
    }

    public ConnectionMode getConnectionMode() {
        return mConnectionMode;
    }
}
