/*
 * Thin connection that holds a device and a factory and forwards each send or cancel to that
 * factory, which does all protocol and socket work. close does nothing, so callers need no
 * teardown order.
 */
package com.galmelor.poslib.device.terminal.connection;

import com.galmelor.poslib.db.beans.Device;
import com.galmelor.poslib.device.terminal.factories.TerminalAbstractCommand;
import com.galmelor.poslib.device.terminal.factories.TerminalAbstractFactory;
import com.galmelor.poslib.utils.PaymentTerminalInfo;

import java.io.IOException;

public class NetworkTerminalConnection extends AbstractTerminalConnection
{
    public final Device device;

    /**
     * This field is not final, so a factory swapped in later receives all further sends.
     */
    public TerminalAbstractFactory factory;

    public NetworkTerminalConnection(Device device, TerminalAbstractFactory factory)
    {
        this.device = device;
        this.factory = factory;
    }


    public void close()
    {
    }

    public PaymentTerminalInfo send(TerminalAbstractCommand data) throws IOException {
        return factory.sendCommand(data);
    }

    public void sendCancel(TerminalAbstractCommand message) throws IOException {
        factory.sendCancelCommand(message);
    }
}
