/*
 * Base for protocol-specific terminal commands. It fixes a non-null id and protocol at
 * construction and leaves byte encoding, port, init text and reply parsing to subclasses. The
 * default timeout of 500000 ms is what TerminalAbstractFactory.createSocket applies as the socket
 * read timeout.
 */
package com.galmelor.poslib.device.terminal.factories;

import com.galmelor.poslib.db.beans.Device;
import com.galmelor.poslib.utils.PaymentTerminalInfo;

import java.util.UUID;

public abstract class TerminalAbstractCommand {

    protected final UUID id;
    protected final Device.TerminalProtocol protocol;
    protected String message;

    public TerminalAbstractCommand(Device.TerminalProtocol protocol, UUID id) {
        if (id == null) {
            throw new IllegalArgumentException("ID can not be null");
        }

        if(protocol == null) {
            throw new IllegalArgumentException("Protocol can not be null");
        }

        this.id = id;
        this.protocol = protocol;
    }

    public UUID getId() {
        return id;
    }

    public abstract byte[] getBytes();

    public int getTimeout() {
        return 500000;
    };

    public abstract int getPort();

    public abstract String initMessage();

    public abstract PaymentTerminalInfo parseResult(byte[] data);
}
