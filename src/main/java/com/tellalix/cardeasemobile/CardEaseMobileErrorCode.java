/*
 * Gives every library error a numeric code that stays unique across groups, because each group
 * enum adds its position to its own hundred. Callers hold errors as the interface type, so codes
 * from different groups can share one list, as CardPaymentSession's error lists do, and getCode
 * tells them apart.
 */
package com.tellalix.cardeasemobile;

/**
 * An error the library reports: each group is an enum of its own, all of them comparable and
 * listable as CardEaseMobileErrorCode, each with a numeric code (group * 100 + position).
 */
public interface CardEaseMobileErrorCode {

    /**
     * Codes come from declaration order, so inserting or reordering constants renumbers every
     * later code in that group.
     */
    int getCode();

    enum StorageErrorCode implements CardEaseMobileErrorCode {
        StorageUnavailable, InvalidPassword, PasswordRetriesExceeded;

        public int getCode() {
            return 100 + ordinal();
        }
    }

    enum PortCommsConnectionErrorCode implements CardEaseMobileErrorCode {
        /**
         * ConnectionLost is 200 + 1 = 201; Timeout, the sixth constant, is 205.
         */
        ConnectionFailed, ConnectionLost, BluetoothNotSupported, BluetoothNotEnabled, DeviceNotPaired, Timeout;

        public int getCode() {
            return 200 + ordinal();
        }
    }

    enum ConfigurationErrorCode implements CardEaseMobileErrorCode {
        /**
         * PinPadNotConnected here is 303, a different constant from
         * TransactionErrorCode.PinPadNotConnected (500), so compare by constant, not by name.
         */
        NotInitialised, NotConfigured, PinPadNotSet, PinPadAlreadyConnected, PinPadNotConnected, PinPadCheckRequired, UpdateRequired;

        public int getCode() {
            return 300 + ordinal();
        }
    }

    enum ConnectionErrorCode implements CardEaseMobileErrorCode {
        UnsuccessfulHttpRequest, NoNetwork, InvalidResponse, ResponseXmlNotFound, EmptyElementSet,
        UnableToDecodeElementValue, ErrorParsingPropertiesXML, UnableToRetrieveResponse, UnableToReadResponse;

        public int getCode() {
            return 400 + ordinal();
        }
    }

    enum TransactionErrorCode implements CardEaseMobileErrorCode {
        /**
         * Cancelled, the sixth constant, is 505; NotConfigured, the eleventh, is 510, the last
         * code of this group.
         */
        PinPadNotConnected, TransactionInProgress, NoTransactionInProgress, InvalidAmount, TransactionNotSupported, Cancelled,
        CardReadFailed, PinPadTimeout, GatewayRequestInvalid, GatewayResponseInvalid, NotConfigured;

        public int getCode() {
            return 500 + ordinal();
        }
    }

    enum TmsConfigurationErrorCode implements CardEaseMobileErrorCode {
        NoConfiguration, InvalidConfiguration;

        public int getCode() {
            return 600 + ordinal();
        }
    }

    enum BluetoothConnectionErrorCode implements CardEaseMobileErrorCode {
        /**
         * These names repeat three PortCommsConnectionErrorCode constants but give codes 700 to
         * 702 instead of 202 to 204.
         */
        BluetoothNotSupported, BluetoothNotEnabled, DeviceNotPaired;

        public int getCode() {
            return 700 + ordinal();
        }
    }

    enum DataOutputErrorCode implements CardEaseMobileErrorCode {
        PrinterNotConnected, WriteFailed;

        public int getCode() {
            return 800 + ordinal();
        }
    }

    enum PropertyFormatErrorCode implements CardEaseMobileErrorCode {
        InvalidValue, MissingValue;

        public int getCode() {
            return 900 + ordinal();
        }
    }
}
