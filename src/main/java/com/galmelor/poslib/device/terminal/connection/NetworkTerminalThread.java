/*
 * Background poller that asks the factory for terminal status about once a second and posts every
 * non-null reply to the listener on the Android main thread. The loop ends at its next check after
 * stopThread clears the volatile flag. It also ends when any exception, including an interrupt
 * during sleep, stops run after logging.
 */
package com.galmelor.poslib.device.terminal.connection;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.galmelor.poslib.device.terminal.factories.TerminalAbstractFactory;
import com.galmelor.poslib.interfaces.OnTerminalInfo;

public class NetworkTerminalThread extends Thread
{
    public OnTerminalInfo listener;

    public volatile boolean running = true;

    public Handler handler;

    public TerminalAbstractFactory factory;

    public NetworkTerminalThread(TerminalAbstractFactory factory, OnTerminalInfo listener)
    {
        this.factory = factory;
        this.listener = listener;
        this.handler = new Handler(Looper.getMainLooper());
    }

    private void notifyTerminalInfo(String message)
    {
        // The listener field is read when the posted task runs, so a listener set through
        // setListener in between gets the message.
        listener.onTerminalInfo(message);
    }

    @Override
    public void run()
    {
        try {
            while (running == true) {
                String terminalInfo = factory.getStatusCommand();

                if (terminalInfo != null) {
                    handler.post(() -> notifyTerminalInfo(terminalInfo));
                }

                Thread.sleep(1000);
            }
        } catch (Exception e) {
            Log.e(NetworkTerminalConnection.class.getName(), e.toString(), e);
        }
    }

    public void setListener(OnTerminalInfo listener) { this.listener = listener; }

    public void stopThread()
    {
        this.running = false;
    }
}
