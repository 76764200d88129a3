/*
 * Rebuilds barcodes from a scanner that types like a keyboard. Characters arrive as chars or key
 * events through the static entry points, which forward to the instance made by
 * initScanBarcodeTask and do nothing before it exists. Each accepted character is buffered along
 * with its arrival time. A newline or Enter ends the scan: the text counts as a barcode only if
 * every gap between consecutive keys was at most MAX_DELAY, in which case the device vibrates and
 * the text is broadcast. The buffer and timestamps are reset after each newline or Enter.
 */
package com.galmelor.poslib.tasks;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.enums.DeviceType;

import java.util.ArrayList;
import java.util.List;

public class ScanBarcodeContainer {

    public static final String LOG_TAG = ScanBarcodeContainer.class.getName();

    // maximum time gap between two pressed keys within one barcode
    public static final long MAX_DELAY = 150L;

    public static ScanBarcodeContainer instance;

    public final POSlibApp app;

    // timestamps of scanner keys, in order
    public final List<Long> keyTimestamps = new ArrayList<>();

    // buffer for barcode chars
    public StringBuffer buffer = new StringBuffer();

    public ScanBarcodeContainer(POSlibApp app) {
        this.app = app;
    }

    public static void addKeyCode(char keyCode) {
        if (instance != null) {
            instance.handleChar(keyCode);
        }
    }

    public static void addKeyEvent(KeyEvent event) {
        if (instance != null) {
            instance.handleKeyEvent(event);
        }
    }

    public static void initScanBarcodeTask(POSlibApp app) {
        instance = new ScanBarcodeContainer(app);
    }

    public final void handleChar(char keyCode) {
        if (keyCode == '\n') {
            finishScan();
        } else if (isBarcodeChar(keyCode)) {
            buffer.append(keyCode);
            keyTimestamps.add(System.currentTimeMillis());
        }
    }

    public final void handleKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                finishScan();
            } else {
                if (isBarcodeChar((char) event.getUnicodeChar())) {
                    buffer.append((char) event.getUnicodeChar());
                    keyTimestamps.add(System.currentTimeMillis());
                }
            }
        }
    }

    /**
     * Example: keys at 1000, 1040 and 1210 ms give gaps of 40 and 170, and since 170 is more than
     * 150 the scan is rejected. Zero or one key never completes, so a one-character barcode is
     * never broadcast.
     */
    public final boolean isScanComplete() {
        boolean completed = false;
        if (keyTimestamps.size() > 1) {
            long maxDiff = 0;
            for (int i = 1; i < keyTimestamps.size(); i++) {
                long diff = keyTimestamps.get(i) - keyTimestamps.get(i - 1);
                if (diff > maxDiff) {
                    maxDiff = diff;
                }
            }
            completed = maxDiff <= MAX_DELAY;
        }
        return completed;
    }

    /**
     * Rejects control characters, including newline, and NUL and Specials-block characters. A key
     * event with no character gives 0 from getUnicodeChar and is rejected here.
     */
    public final boolean isBarcodeChar(char c) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        return !Character.isISOControl(c) &&
                c != '\0' &&
                block != null &&
                block != Character.UnicodeBlock.SPECIALS;
    }

    /**
     * The reset runs whether or not the scan was accepted, so a rejected sequence never carries
     * into the next one.
     */
    public final void finishScan() {
        if (isScanComplete()) {
            String barcodeNumber = buffer.toString();
            if (!barcodeNumber.isEmpty()) {
                vibrate();
                broadcastNumber(barcodeNumber);
            }
        }

        buffer = new StringBuffer(); // reset
        keyTimestamps.clear();
    }

    /**
     * Receivers get the text under bundle_number and the barcode device type name under
     * bundle_number_source.
     */
    public final void broadcastNumber(String barcodeNumber) {
        Intent barcodeIntent = new Intent("process_number");
        Bundle bundle = new Bundle(2);
        bundle.putString("bundle_number", barcodeNumber);
        bundle.putString("bundle_number_source", DeviceType.barcode.name());
        barcodeIntent.putExtras(bundle);
        app.sendBroadcast(barcodeIntent);
    }

    public final void vibrate() {
        Vibrator v = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrate for 500 milliseconds
        v.vibrate(500);
    }
}
