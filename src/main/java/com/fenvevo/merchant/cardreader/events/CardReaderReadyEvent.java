/*
 * Event announcing that a card reader device is ready; getDevice logs an error when the event
 * holds no device and then still returns null to the caller.
 */
package com.fenvevo.merchant.cardreader.events;

import com.fenvevo.android.logging.Log;
import com.fenvevo.readerlib.Devices.CardReaderDevice;

import java.util.Objects;

public class CardReaderReadyEvent extends CardReaderEvent {
    protected final CardReaderDevice mDevice;

    public CardReaderReadyEvent(CardReaderDevice device) {
        mDevice = device;
    }

    public CardReaderDevice getDevice() {
        if (mDevice != null) {
            Objects.toString(mDevice.getDeviceInfo());
        } else {
            Log.e("No device connected");
        }
        return mDevice;
    }
}
