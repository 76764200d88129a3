// Stand-in for Star Micronics StarIO SDK (com.starmicronics.stario, a vendor jar not served by
// Maven Central). Only "TCP:host[:port]" ports, port 9100 by default. retreiveStatus sends the
// Star ASB status request (ESC ACK SOH) and reads the status bytes: byte 2 bit 3 (0x08) offline,
// bit 5 (0x20) cover open; byte 5 bit 3 (0x08) receipt paper empty.
package com.starmicronics.stario;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class StarIOPort {

    public static final int DEFAULT_PORT = 9100;

    private final String host;
    private final int port;
    private final int timeout;

    private StarIOPort(String host, int port, int timeout) {
        this.host = host;
        this.port = port;
        this.timeout = timeout;
    }

    public static StarIOPort getPort(String portName, String portSettings, int timeoutMillis, Context context) throws StarIOPortException {
        // Only TCP ports are accepted and nothing connects until retreiveStatus, unlike StarIO,
        // which also opens Bluetooth and USB ports and connects in getPort.
        if (portName == null || !portName.toUpperCase().startsWith("TCP:")) {
            throw new StarIOPortException("unsupported port " + portName);
        }
        String address = portName.substring(4).trim();
        int port = DEFAULT_PORT;
        int colon = address.lastIndexOf(':');
        if (colon > 0) {
            try {
                port = Integer.parseInt(address.substring(colon + 1));
            } catch (NumberFormatException e) {
                throw new StarIOPortException("bad port in " + portName);
            }
            address = address.substring(0, colon);
        }
        if (address.isEmpty()) {
            throw new StarIOPortException("no address in " + portName);
        }
        return new StarIOPort(address, port, timeoutMillis);
    }

    /** Releases a port from getPort; this stand-in holds no connection between calls. */
    public static void releasePort(StarIOPort port) throws StarIOPortException {
    }

    public StarPrinterStatus retreiveStatus() throws StarIOPortException {
        // Each status read opens and closes its own socket, so releasePort has nothing to close.
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(host, port), timeout);
            socket.setSoTimeout(timeout);
            OutputStream out = socket.getOutputStream();
            out.write(new byte[]{0x1b, 0x06, 0x01});
            out.flush();
            InputStream in = socket.getInputStream();
            int first = in.read();
            if (first < 0) {
                throw new StarIOPortException("no status from printer");
            }
            // header byte: bits 1-3 and 5 give the length of the status ((b>>1)&7 | (b>>2)&8)
            int length = ((first >> 1) & 0x07) | ((first >> 2) & 0x08);
            byte[] raw = new byte[Math.max(length, 1)];
            raw[0] = (byte) first;
            int read = 1;
            while (read < raw.length) {
                int n = in.read(raw, read, raw.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            if (read < 6) {
                throw new StarIOPortException("short status from printer");
            }
            StarPrinterStatus status = new StarPrinterStatus();
            status.raw = raw;
            status.offline = (raw[2] & 0x08) != 0;
            status.coverOpen = (raw[2] & 0x20) != 0;
            status.receiptPaperEmpty = (raw[5] & 0x08) != 0;
            return status;
        } catch (IOException e) {
            throw new StarIOPortException(e.toString());
        }
    }
}
