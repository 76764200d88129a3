/*
 * Models pin pad protocol messages. PinPadCommand collects a typed command's body bytes and wraps
 * them in a frame; HostMessage carries only a HostMessageType. Callers append to a command with
 * the write methods in order and call toFrame last. toFrame copies the body and does not change
 * it, so it can be called more than once.
 */
package com.tellalix.cardeasemobile;

import java.util.ArrayList;
import java.util.Iterator;

abstract class PinPadMessage {
    public PinPadMessage() {
    }

    public static class PinPadCommand extends PinPadMessage {
        public CommandType type;
        public ByteBuilder buffer = new ByteBuilder();

        public PinPadCommand(PinPadMessage.PinPadCommand.CommandType type) {
            this.type = type;
        }

        public PinPadMessage.PinPadCommand.CommandType getType() {
            return this.type;
        }

        public void writeByte(byte b) {
            this.buffer.append(b);
        }

        /**
         * Keeps only the low 8 bits, so 300 is written as 44 and -1 as 0xFF.
         */
        public void writeInt(int value) {
            this.writeByte((byte) value);
        }

        /**
         * A raw list whose elements must be Integer. Each one is cut to a byte by writeInt, and
         * any other element type throws ClassCastException.
         */
        public void writeInts(ArrayList ints) {
            Iterator iterator = ints.iterator();

            while (iterator.hasNext()) {
                int value = ((Integer) iterator.next()).intValue();
                this.writeInt(value);
            }

        }

        public void writeBytes(byte[] bytes) {
            this.buffer.appendRange(bytes, 0, bytes.length);
        }

        /**
         * Frame layout is byte 1, byte 0, the body, then a two-byte checksum, high byte first,
         * computed over the first two bytes and the body. For example, a checksum of 0x1234
         * appends 0x12 then 0x34; only the low 16 bits of the checksum are kept.
         */
        public byte[] toFrame() {
            ByteBuilder frame = new ByteBuilder();
            frame.append((byte) 1);
            frame.append((byte) 0);
            frame.appendRange(this.buffer.toByteArray(), 0, this.buffer.length());
            int checksum = Checksum.compute(frame.toByteArray());
            frame.append((byte) (checksum >> 8 & 255));
            frame.append((byte) (checksum & 255));
            return frame.toByteArray();
        }

        /**
         * Declaration order fixes each constant's ordinal, so reordering changes any value taken
         * from ordinal().
         */
        public static enum CommandType {
            StartEMVTransaction,
            ContinueEMVTransaction,
            StartContactlessTransaction,
            Abort,
            GetInformation,
            DisplayText,
            GetDateAndTime,
            SetDateAndTime,
            RetrieveNumber,
            SetLanguage,
            RestartDevice,
            CardStatus,
            KeyboardStatus,
            StartFileLoad,
            WriteFile,
            EndFileLoad,
            KeyStatus;

            private CommandType() {
            }
        }
    }

    /**
     * Holds only its type; no payload is stored.
     */
    public static class HostMessage extends PinPadMessage {
        public PinPadMessage.HostMessage.HostMessageType type;

        public HostMessage(PinPadMessage.HostMessage.HostMessageType type) {
            this.type = type;
        }

        public PinPadMessage.HostMessage.HostMessageType getType() {
            return this.type;
        }

        public static enum HostMessageType {
            StartTransaction,
            OnlineAuthorisation,
            OnlineConfirmation,
            OnlineVoid,
            OfflineNotification,
            VoiceReferralNotification,
            MerchantTerminate,
            ContactlessConfiguration,
            CloseConnection,
            CheckConfiguration,
            SignatureVerificationCallback,
            VoiceReferralCallback,
            IdVerificationCallback,
            PartialApprovalCallback;

            private HostMessageType() {
            }
        }
    }
}
