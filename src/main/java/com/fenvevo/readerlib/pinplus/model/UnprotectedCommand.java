/*
 * Immutable value that holds one back-end command for the reader: its kind, its Base64 bytes and
 * the app's answer timeout. All three are fixed in the constructor and only read back.
 */
package com.fenvevo.readerlib.pinplus.model;

/**
 * A command the back end hands over for the reader outside protected mode: its bytes (Base64, the
 * bare command from its length field on) and how long the app waits for the answer.
 */
public class UnprotectedCommand {

    /**
     * The kinds of command the back end can hand over; the type doesn't change how the command
     * bytes are stored here.
     */
    public enum Type {
        CardStatus,
        CardWait,
        DisplayInsertCard,
        DisplayPleaseWait,
        EnterProtectedSession,
        InitTransaction
    }

    private final Type mType;
    private final String mCommandData;
    private final int mAppTimeout;

    public UnprotectedCommand(Type type, String commandData, int appTimeout) {
        mType = type;
        mCommandData = commandData;
        mAppTimeout = appTimeout;
    }

    public Type getType() {
        return mType;
    }

    public String getCommandData() {
        return mCommandData;
    }

    /** Milliseconds. */
    public int getAppTimeout() {
        return mAppTimeout;
    }
}
