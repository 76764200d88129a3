/*
 * Base for a request sent to a scale. Each command has a protocol and a UUID, neither of which may
 * be null, and the UUID is random unless one is given. It also holds a text message and a regex
 * pattern that subclasses may set. Subclasses supply the default message through initMessage, the
 * raw request bytes, and the parsing of a reply into a weight. Equality and hashing depend only on
 * the id and the concrete class.
 */
package com.galmelor.poslib.device.scale.factories;

import com.galmelor.poslib.db.beans.Device;

import java.util.UUID;

public abstract class ScaleAbstractCommand {
    protected static final long RESPONSE_TIMEOUT_MEDIUM                = 200;
    protected static final long RESPONSE_TIMEOUT_SHORT                = 50;

    protected final UUID id;
    protected final Device.ScaleProtocol protocol;
    protected String message;
    protected String pattern;

    public ScaleAbstractCommand(Device.ScaleProtocol protocol){
        // The two-argument constructor does the null checks and runs initMessage, so a fresh
        // random id goes through the same path as a supplied one.
        this(protocol, UUID.randomUUID());
        message = initMessage();
    }

    /**
     * @param protocol      protocol version
     * @param id            uuid of this command
     * @param message       command message
     */
    public ScaleAbstractCommand(Device.ScaleProtocol protocol, UUID id, String message){
        // The chained constructor first sets message from initMessage; the given message then
        // replaces it.
        this(protocol, id);
        this.message = message;
    }

    public ScaleAbstractCommand(Device.ScaleProtocol protocol, UUID id){
        if(id == null){
            throw new IllegalArgumentException("ID can not be null");
        }

        if(protocol == null){
            throw new IllegalArgumentException("Protocol can not be null");
        }

        this.id = id;
        this.protocol = protocol;
        // initMessage runs here inside the base constructor, before any subclass constructor body,
        // so it must not rely on subclass fields.
        this.message = initMessage();
    }

    @Override
    public boolean equals(Object o) {
        // Commands with the same id are still unequal if their classes differ. A null argument
        // fails the instanceof test and gives false.
        return o instanceof ScaleAbstractCommand && id.equals(((ScaleAbstractCommand)o).id) && this.getClass().equals(o.getClass());
    }

    public UUID getId() {
        return id;
    }

    public String getMessage(){
        return message;
    }

    public String getPattern() {
        return pattern;
    }

    public String getTag(){
        // For example, a ScaleElzabCommand gives "device-ScaleElzabCommand".
        return String.format("device-%s", getClass().getSimpleName());
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public abstract String initMessage();
    public abstract byte[] getBytes();
    public abstract double parseResult(String weight);
    public abstract double connectionLost();
}
