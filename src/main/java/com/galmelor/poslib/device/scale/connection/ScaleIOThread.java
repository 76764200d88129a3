/*
 * The polling loop behind startRead: write the command, wait, read, parse, filter, report. It
 * stops on stopThread, on an interrupt, or after reporting a broken link. It is a daemon thread,
 * so it never keeps the process alive.
 */
package com.galmelor.poslib.device.scale.connection;

import android.util.Log;

import com.galmelor.poslib.device.scale.factories.ScaleAbstractCommand;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Asks the scale for its weight twice a second and hands each reading that differs from the last
 * to the connection. A reading the command can't parse (-1, or a parse error) is skipped; a
 * broken link reports the command's connection-lost value and ends the thread.
 */
public class ScaleIOThread extends Thread {

    /**
     * One cycle takes at least 700 ms: 200 ms waiting for the answer plus 500 ms before the next
     * request, plus the I/O time.
     */
    public static final long POLL_INTERVAL = 500;
    public static final long ANSWER_WAIT = 200;

    public final ScaleAbstractConnection connection;
    public final ScaleAbstractCommand command;
    public volatile boolean running = true;

    public ScaleIOThread(ScaleAbstractConnection connection, ScaleAbstractCommand command) {
        this.connection = connection;
        this.command = command;
        setName("ScaleIOThread-" + connection.device.getDeviceAddress());
        setDaemon(true);
    }

    @Override
    public void run() {
        // Starting at NaN makes the first valid reading always differ, because NaN != x is true
        // for every x.
        double last = Double.NaN;
        while (running) {
            try {
                connection.write(command.getBytes());
                Thread.sleep(ANSWER_WAIT);
                String answer = new String(connection.read(), StandardCharsets.US_ASCII);
                double weight;
                try {
                    weight = command.parseResult(answer);
                } catch (RuntimeException e) {
                    // a frame the protocol's parser can't read
                    Log.w(ScaleIOThread.class.getSimpleName(), "unreadable weight frame: " + answer);
                    // -1 then fails the >= 0 test below, so an unreadable frame is dropped without
                    // reporting anything.
                    weight = -1;
                }
                // Example: readings 0.0, 1.25, 1.25, 1.30 report 0.0, 1.25 and 1.30 only. Negative
                // results are never reported.
                if (weight >= 0 && weight != last) {
                    last = weight;
                    connection.onWeight(weight);
                }
                Thread.sleep(POLL_INTERVAL);
            } catch (InterruptedException e) {
                // An interrupt from stopThread ends the loop quietly, without sending the
                // connection-lost value.
                return;
            } catch (IOException e) {
                Log.e(ScaleIOThread.class.getSimpleName(), e.toString(), e);
                // This value bypasses the >= 0 and change filters, and last is not updated.
                connection.onWeight(command.connectionLost());
                running = false;
            }
        }
    }

    public void stopThread() {
        running = false;
        interrupt();
    }
}
