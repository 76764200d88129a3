/*
 * A plain peer standing for the Datecs audio-jack chip reader with a card in it (the device can't
 * be had). It answers the line protocol of the com.datecs.audioreader stand-in over TCP on
 * 127.0.0.1: POWER_ON / POWER_OFF, PROTECTED_MODE (answers the reader's protected-mode hello),
 * WAIT_CARD <seconds> ("OK 0" once a card is inserted, "OK 1" on timeout) and APDU <hex> (the card:
 * SELECT PPSE gives an FCI, GENERATE AC a response template with cryptogram and PAN, other
 * commands 6D00; every answer ends with the status word). Cards are inserted and removed by
 * insertCard / removeCard.
 */
package cardreaderpeer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class DatecsReaderPeer implements Runnable {

    static final String SERIAL = "DT0001";

    private final ServerSocket server;
    private final Thread thread;
    private String pan;
    private int apduCount;
    private int cardWaitCount;

    public DatecsReaderPeer() throws IOException {
        server = new ServerSocket(0, 10, InetAddress.getLoopbackAddress());
        thread = new Thread(this, "DatecsReaderPeer");
        thread.setDaemon(true);
        thread.start();
    }

    /** "127.0.0.1:port", the value of the stand-in's peer_address setting. */
    public String getAddress() {
        return "127.0.0.1:" + server.getLocalPort();
    }

    public synchronized void insertCard(String cardPan) {
        pan = cardPan;
        notifyAll();
    }

    public synchronized void removeCard() {
        pan = null;
    }

    public synchronized int getApduCount() {
        return apduCount;
    }

    /** How many WAIT_CARD commands the reader was sent. */
    public synchronized int getCardWaitCount() {
        return cardWaitCount;
    }

    public void close() throws IOException {
        server.close();
    }

    @Override
    public void run() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                Thread t = new Thread(() -> serve(socket), "DatecsReaderPeer-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket;
             BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.US_ASCII));
             Writer out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.US_ASCII)) {
            String line;
            while ((line = in.readLine()) != null) {
                out.write(answer(line.trim()) + "\n");
                out.flush();
            }
        } catch (IOException ignored) {
            // connection closed by the reader side
        }
    }

    String answer(String line) {
        String[] parts = line.split(" ", 2);
        switch (parts[0]) {
            case "POWER_ON":
            case "POWER_OFF":
                return "OK";
            case "PROTECTED_MODE":
                return "OK " + hex(("PM" + SERIAL).getBytes(StandardCharsets.US_ASCII)) + "9000";
            case "WAIT_CARD":
                return "OK " + (waitForCard(parts.length > 1 ? Integer.parseInt(parts[1]) : 0) ? 0 : 1);
            case "APDU":
                synchronized (this) {
                    if (pan == null) {
                        return "ERR 3 No card";
                    }
                    apduCount++;
                    return "OK " + card(parts.length > 1 ? parts[1] : "");
                }
            default:
                return "ERR 2 Unknown command";
        }
    }

    private synchronized boolean waitForCard(int seconds) {
        cardWaitCount++;
        long until = System.currentTimeMillis() + seconds * 1000L;
        while (pan == null) {
            long left = until - System.currentTimeMillis();
            if (left <= 0) {
                return false;
            }
            try {
                wait(left);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return true;
    }

    private String card(String apdu) {
        if (apdu.startsWith("00A40400")) {
            return "6F1A840E325041592E5359532E4444463031A5088801025F2D02656E" + "9000";
        }
        if (apdu.startsWith("80AE")) {
            String panBcd = pan.length() % 2 == 0 ? pan : pan + "F";
            String cryptogram = String.format("%016X", (long) (pan + apdu).hashCode() & 0xFFFFFFFFL);
            String body = "9F270180" + "9F2608" + cryptogram + "5A" + String.format("%02X", panBcd.length() / 2) + panBcd;
            return "77" + String.format("%02X", body.length() / 2) + body + "9000";
        }
        return "6D00";
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
