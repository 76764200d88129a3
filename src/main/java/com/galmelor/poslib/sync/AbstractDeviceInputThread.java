/*
 * Base lifecycle of the device reading threads. The constructor names the thread after the
 * subclass and makes it a daemon. start registers the thread before it runs, subclasses loop while
 * running is true, and stopThread ends them.
 */
package com.galmelor.poslib.sync;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Device;
import com.galmelor.poslib.enums.DeviceType;

/**
 * A thread that reads numbers (cards, codes) from one input device. It registers with
 * SyncDevicesInputThread when it starts, so the device is known to be read and STOP actions reach
 * it, and hands every number read to SyncDevicesInputThread.processNumber.
 */
public abstract class AbstractDeviceInputThread extends Thread {

    public final POSlibApp app;
    public final Device device;
    /**
     * Volatile so the reading loop sees a stop made from another thread.
     */
    protected volatile boolean running = true;

    protected AbstractDeviceInputThread(POSlibApp app, Device device) {
        this.app = app;
        this.device = device;
        setName(getClass().getSimpleName());
        // As a daemon, the thread does not keep the process alive.
        setDaemon(true);
    }

    public Device getDevice() {
        return device;
    }

    @Override
    public synchronized void start() {
        // Registering before super.start puts the thread in the registry before run can call
        // stopThread(true).
        SyncDevicesInputThread.registerThread(this);
        super.start();
    }

    /** Passes a number read from the device on, as coming from a device of the given type. */
    protected void processNumber(String number, DeviceType type) {
        SyncDevicesInputThread.processNumber(new SyncDeviceInputContainer(number, type));
    }

    /**
     * Ends the reading; unregister also removes the thread from SyncDevicesInputThread (the
     * registry's own unregister passes false, as it removes the thread itself).
     */
    public void stopThread(boolean unregister) {
        running = false;
        // The interrupt wakes a subclass that is sleeping or waiting, so it sees running false.
        interrupt();
        if (unregister) {
            SyncDevicesInputThread.removeThread(this);
        }
    }
}
