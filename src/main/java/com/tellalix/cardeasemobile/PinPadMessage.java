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

        public void writeInt(int i) {
            this.writeByte((byte) i);
        }

        public void writeInts(ArrayList ints) {
            Iterator iterator = ints.iterator();

            while (iterator.hasNext()) {
                int i = ((Integer) iterator.next()).intValue();
                this.writeInt(i);
            }

        }

        public void writeBytes(byte[] bytes) {
            this.buffer.appendRange(bytes, 0, bytes.length);
        }

        public byte[] toFrame() {
            ByteBuilder b = new ByteBuilder();
            b.append((byte) 1);
            b.append((byte) 0);
            b.appendRange(this.buffer.toByteArray(), 0, this.buffer.length());
            int checksum = Checksum.compute(b.toByteArray());
            b.append((byte) (checksum >> 8 & 255));
            b.append((byte) (checksum & 255));
            return b.toByteArray();
        }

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
