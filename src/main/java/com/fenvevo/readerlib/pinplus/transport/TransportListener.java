/*
 * Callbacks a transport sends up: link ready, each whole frame received, each frame sent, bad data
 * and breaks, plus control of the init timeout while the link comes up.
 */
package com.fenvevo.readerlib.pinplus.transport;

/** What a PIN+ transport tells the layer above it (the TransportController). */
public interface TransportListener {
    /** The link is up and the reader can take frames. */
    void onTransportReady();

    /** A whole frame came from the reader. */
    void onReceive(byte[] data);

    /** A frame went out. */
    void onMessageSent();

    /** Data came in that can't make a frame. */
    void onTransportError();

    /** The link broke for good. */
    void onFatalTransportError();

    /**
     * UsbCableTransport calls this after a failed write, or when a link that was running is
     * disconnected.
     */
    void onTransportDisconnected();

    /** A transport that needs longer to come up (re)arms the init timeout... */
    void installInitTimeout();

    /** ...or stops it while it waits for the user (e.g. a permission). */
    void cancelInitTimeout();
}
