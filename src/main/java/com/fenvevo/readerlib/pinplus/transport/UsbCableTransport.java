/*
 * Connects to the reader over USB and moves frames both ways through its bulk endpoints. The
 * constructor finds the device by the vendor and product id constants, checks permission, and
 * claims the first interface with both a bulk IN and a bulk OUT endpoint. It then starts a reader
 * thread and reports ready; any failure reports a fatal error instead, so the listener is called
 * from inside the constructor. The reader thread passes each chunk to the cache, which calls
 * onMessageComplete with whole frames. Writes go out one at a time on a single-thread executor,
 * and the running flag shared by the threads ends the read loop.
 */
package com.fenvevo.readerlib.pinplus.transport;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.SystemClock;

import com.fenvevo.android.logging.Log;
import com.fenvevo.readerlib.pinplus.AirInputCacheManager;

import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The PIN+ Air over its USB cable: the reader's bulk endpoints carry the frames; a reader thread
 * reads the IN endpoint into the cache, which hands on whole frames. The Air is found by its
 * vendor and product id and needs the user's USB permission (asked by the setup screens).
 */
public class UsbCableTransport implements PinPlusTransport, AirInputCacheManager.MessageListener {

    public static final int AIR_VENDOR_ID = 0xFFF0;
    public static final int AIR_PRODUCT_ID = 0x0100;
    /**
     * Used for both reads and writes; the read loop also uses half of it to tell a failed read
     * from one that simply timed out.
     */
    private static final int TRANSFER_TIMEOUT_MS = 1000;
    private static final int READ_BUFFER_SIZE = 512;

    private final TransportListener mListener;
    private final AirInputCacheManager mCache;
    private final ExecutorService mWriter = Executors.newSingleThreadExecutor();
    private UsbDeviceConnection mConnection;
    private UsbInterface mInterface;
    private UsbEndpoint mIn;
    private UsbEndpoint mOut;
    private Thread mReaderThread;
    /**
     * Volatile because the reader thread polls it while other threads clear it in cleanup.
     */
    private volatile boolean mRunning;

    public UsbCableTransport(Context context, TransportListener listener) {
        mListener = listener;
        mCache = new AirInputCacheManager(this);
        UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        // A missing USB service counts the same as no device.
        UsbDevice device = manager == null ? null : findAirDevice(manager);
        if (device == null) {
            Log.e("No PIN+ Air on USB");
            listener.onFatalTransportError();
            return;
        }
        if (!manager.hasPermission(device)) {
            Log.e("No USB permission for the PIN+ Air");
            listener.onFatalTransportError();
            return;
        }
        if (!open(manager, device)) {
            listener.onFatalTransportError();
            return;
        }
        // Reading starts before onTransportReady, so the reader thread is live by the time the
        // listener can send.
        startReading();
        listener.onTransportReady();
    }

    public static boolean isAirDevice(UsbDevice device) {
        return device.getVendorId() == AIR_VENDOR_ID && device.getProductId() == AIR_PRODUCT_ID;
    }

    private static UsbDevice findAirDevice(UsbManager manager) {
        for (UsbDevice device : manager.getDeviceList().values()) {
            if (isAirDevice(device)) {
                return device;
            }
        }
        return null;
    }

    private boolean open(UsbManager manager, UsbDevice device) {
        // The loop stops at the first interface that has both directions. Within an interface, a
        // later bulk endpoint of the same direction replaces an earlier one, and interrupt and
        // control endpoints are skipped.
        for (int i = 0; i < device.getInterfaceCount() && mInterface == null; i++) {
            UsbInterface candidate = device.getInterface(i);
            UsbEndpoint in = null;
            UsbEndpoint out = null;
            for (int e = 0; e < candidate.getEndpointCount(); e++) {
                UsbEndpoint endpoint = candidate.getEndpoint(e);
                if (endpoint.getType() != UsbConstants.USB_ENDPOINT_XFER_BULK) {
                    continue;
                }
                if (endpoint.getDirection() == UsbConstants.USB_DIR_IN) {
                    in = endpoint;
                } else {
                    out = endpoint;
                }
            }
            if (in != null && out != null) {
                mInterface = candidate;
                mIn = in;
                mOut = out;
            }
        }
        if (mInterface == null) {
            Log.e("PIN+ Air has no bulk interface");
            return false;
        }
        mConnection = manager.openDevice(device);
        // The true flag asks Android to detach any kernel driver holding the interface. A failed
        // claim returns false with the connection still open, and cleanup closes it.
        if (mConnection == null || !mConnection.claimInterface(mInterface, true)) {
            Log.e("PIN+ Air could not be opened");
            return false;
        }
        return true;
    }

    private void startReading() {
        mRunning = true;
        mReaderThread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[READ_BUFFER_SIZE];
                while (mRunning) {
                    long start = SystemClock.elapsedRealtime();
                    // Blocks for up to the timeout; read holds the byte count or a negative value.
                    int read = mConnection.bulkTransfer(mIn, buffer, buffer.length, TRANSFER_TIMEOUT_MS);
                    if (read > 0) {
                        // The buffer is reused on every pass, so only the bytes read are copied
                        // out before handing them on.
                        mCache.addChunk(Arrays.copyOf(buffer, read));
                    } else if (read < 0 && SystemClock.elapsedRealtime() - start < TRANSFER_TIMEOUT_MS / 2) {
                        // Skips the error when cleanup already cleared the flag, since the read
                        // then failed because the connection closed.
                        if (mRunning) {
                            Log.e("USB read failed: " + read);
                            disconnect();
                        }
                        return;
                    }
                }
            }
        }, "PinPlus-UsbReader");
        mReaderThread.start();
    }

    @Override
    public void sendData(final byte[] data) {
        // When not connected, the write is reported as fatal rather than queued.
        if (!isConnected()) {
            mListener.onFatalTransportError();
            return;
        }
        // The single-thread executor keeps frames in call order and keeps the caller off the
        // blocking transfer.
        mWriter.execute(new Runnable() {
            @Override
            public void run() {
                int sent = mConnection.bulkTransfer(mOut, data, data.length, TRANSFER_TIMEOUT_MS);
                // Only a full-length transfer counts as sent; a short or negative count is
                // reported as a disconnect.
                if (sent == data.length) {
                    mListener.onMessageSent();
                } else {
                    Log.e("USB write failed: " + sent);
                    mListener.onTransportDisconnected();
                }
            }
        });
    }

    @Override
    public void onMessageComplete(byte[] message) {
        mListener.onReceive(message);
    }

    @Override
    public boolean isConnected() {
        return mRunning && mConnection != null;
    }

    @Override
    public void disconnect() {
        // The flag is read before cleanup clears it, so the disconnect callback fires only if the
        // link was running.
        boolean wasRunning = mRunning;
        cleanup();
        if (wasRunning) {
            mListener.onTransportDisconnected();
        }
    }

    @Override
    public void cleanup() {
        mRunning = false;
        // shutdownNow drops queued writes; later sendData calls see isConnected false and report a
        // fatal error.
        mWriter.shutdownNow();
        if (mConnection != null) {
            if (mInterface != null) {
                mConnection.releaseInterface(mInterface);
            }
            mConnection.close();
        }
        mCache.reset();
    }
}
