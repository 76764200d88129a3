/*
 * Holds one reader notification as the command id it arrived with plus its notification id. The
 * static helper reads that id from the first payload byte, and its known values are the
 * NOTIFICATION_ constants.
 */
package com.fenvevo.readerlib.pinplus.model;

/**
 * A notification the PIN+ reader sends on its own (not as the answer to a command), posted on the
 * reader bus. Its payload is the notification id (one byte) followed by its data.
 */
public class PinPlusUnsolicitedMessage {

    /** A card was inserted. */
    public static final int NOTIFICATION_CARD_INSERTED = 1;
    /** The card was removed. */
    public static final int NOTIFICATION_CARD_REMOVED = 2;

    private final int mCommandId;
    private final int mNotificationId;

    public PinPlusUnsolicitedMessage(int commandId, int notificationId) {
        mCommandId = commandId;
        mNotificationId = notificationId;
    }

    /** @throws IllegalArgumentException if the payload carries no notification id */
    public static int getNotificationIdFromPayload(byte[] payload) {
        // Null and empty payloads are rejected alike, before any byte is read.
        if (payload == null || payload.length < 1) {
            throw new IllegalArgumentException("Unsolicited message without notification id");
        }
        // Masked to 0..255, so a first byte of 0xFE gives 254 rather than -2; later payload bytes
        // are not looked at here.
        return payload[0] & 0xFF;
    }

    public int getNotificationId() {
        return mNotificationId;
    }

    @Override
    public String toString() {
        return "PinPlusUnsolicitedMessage{command=" + mCommandId + ", notification=" + mNotificationId + '}';
    }
}
