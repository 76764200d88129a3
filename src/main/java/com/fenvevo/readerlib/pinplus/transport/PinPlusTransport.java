/*
 * Common contract of the reader links: callers send whole frames, and they learn of sent frames,
 * received frames and link loss only through the TransportListener.
 */
package com.fenvevo.readerlib.pinplus.transport;

/**
 * A link to the PIN+ reader (Bluetooth Smart, USB or audio cable). It sends whole frames and hands
 * every whole frame it receives, and its state changes, to its {@link TransportListener}.
 */
public interface PinPlusTransport {
    void sendData(byte[] data);

    boolean isConnected();

    void disconnect();

    /** Releases the link's threads and handles; the transport is not used after it. */
    void cleanup();
}
