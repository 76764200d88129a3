/*
 * Subclasses own the real link and feed inputBuffer through put, while transaction code pulls
 * bytes with read. Every buffer method is synchronized on the one InputBuffer, so read can block
 * on its monitor until put wakes it or the timeout passes.
 */
package com.tellalix.cardeasemobile;

import java.util.ArrayList;

/**
 * A byte link to the PIN pad. The reading side puts every byte it receives into inputBuffer; the
 * transaction code takes them out with a timeout.
 */
abstract class PortComms {

    /** Bytes received and not yet read, oldest first. */
    static class InputBuffer {
        private final ArrayList<Integer> bytes = new ArrayList<>();

        public synchronized void put(int value) {
            // Stores 0..255, so a signed byte -1 is kept as 255; notifyAll wakes every waiting
            // read.
            bytes.add(value & 0xFF);
            notifyAll();
        }

        public synchronized void clear() {
            bytes.clear();
        }

        public synchronized int available() {
            return bytes.size();
        }

        /** The next byte, waiting at most timeout ms for it. */
        public synchronized int read(int timeout) throws PortException {
            // The deadline is fixed once, so a wake-up without data only shortens the wait that
            // remains; a timeout of 0 or less fails at once when the buffer is empty.
            long end = System.currentTimeMillis() + timeout;
            while (bytes.isEmpty()) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    throw new PortException("No data from the PIN pad within " + timeout + " ms");
                }
                try {
                    wait(left);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag before turning the interruption into a
                    // PortException.
                    Thread.currentThread().interrupt();
                    throw new PortException("Interrupted");
                }
            }
            // remove(int) removes by index, so this takes the oldest byte.
            return bytes.remove(0);
        }

        /** Everything received so far (possibly nothing). */
        public synchronized ArrayList readAll() {
            // Returns a copy and empties the buffer, so each byte is handed out once.
            ArrayList<Integer> all = new ArrayList<>(bytes);
            bytes.clear();
            return all;
        }
    }

    public final ConnectionListener listener;
    public final InputBuffer inputBuffer = new InputBuffer();

    protected PortComms(ConnectionListener listener) {
        this.listener = listener;
    }

    public abstract void write(byte[] bytes) throws ConnectionLostException;

    public abstract ArrayList readAll() throws PortException;

    public abstract boolean isConnected();

    public abstract void close();
}
