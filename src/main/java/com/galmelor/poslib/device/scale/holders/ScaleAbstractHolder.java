/*
 * Keeps the runtime state of one scale: its device record, the commands sent to it, its
 * connection, the reader thread and the last weight read. The device and command list are fixed at
 * construction and must be non-null. The connection may be null, and it, the thread and the weight
 * stay changeable through public fields and setters.
 */
package com.galmelor.poslib.device.scale.holders;

import com.galmelor.poslib.db.beans.Device;
import com.galmelor.poslib.device.scale.connection.ScaleAbstractConnection;
import com.galmelor.poslib.device.scale.connection.ScaleIOThread;
import com.galmelor.poslib.device.scale.factories.ScaleAbstractCommand;

import java.util.Arrays;
import java.util.List;

public class ScaleAbstractHolder {
    public ScaleAbstractConnection connection;
    public final Device device;
    /**
     * Stays 0 until setLastWeight is called.
     */
    public double lastWeight = 0;
    public final List<ScaleAbstractCommand> commands;
    public ScaleIOThread readThread;

    public ScaleAbstractHolder(Device device, ScaleAbstractCommand command, ScaleAbstractConnection connection) {
        if(device == null){
            throw new IllegalArgumentException("Device can not be null");
        }

        if(command == null){
            throw new IllegalArgumentException("Command can not be null");
        }

        this.device = device;
        // Arrays.asList gives a fixed-size list: set works, but add or remove throw
        // UnsupportedOperationException.
        this.commands = Arrays.asList(command);
        // No null check here, so a holder may start without a connection.
        this.connection = connection;
    }

    public ScaleAbstractHolder(Device device, List<ScaleAbstractCommand> commands, ScaleAbstractConnection connection) {
        if(device == null){
            throw new IllegalArgumentException("Device can not be null");
        }

        if(commands == null){
            throw new IllegalArgumentException("Commands can not be null");
        }

        this.device = device;
        // The list is stored as given, not copied, so later changes by the caller show through
        // getCommands.
        this.commands = commands;
        this.connection = connection;
    }

    public List<ScaleAbstractCommand> getCommands(){
        return commands;
    }

    public ScaleAbstractConnection getConnection() {
        return connection;
    }

    public Device getDevice() {
        return device;
    }

    public double getLastWeight() {
        return lastWeight;
    }

    public ScaleIOThread getReadThread() {
        return readThread;
    }

    public void setLastWeight(double lastWeight) {
        this.lastWeight = lastWeight;
    }

    public void setReadThread(ScaleIOThread readThread) {
        this.readThread = readThread;
    }
}
