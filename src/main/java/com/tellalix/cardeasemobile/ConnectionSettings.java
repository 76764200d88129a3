package com.tellalix.cardeasemobile;

/**
 * Manages connection type (USB or Bluetooth)
 */
abstract class ConnectionSettings {
      /**
       * A single static value shared by the whole process. Until it is assigned it is null, not
       * Unknown.
       */
      public static ConnectionType connectionType;

      /**
       * The method of communication between the CardEaseMobile library and the PIN pad.
       *
       */
      public enum ConnectionType {
              /**
               * A connection type that indicates CardEaseMobile will communicate with the PIN pad using the USB.
               */
              Usb,
              /**
               * A connection type that indicates CardEaseMobile will communicate with the PIN pad using Bluetooth.
               */
              Bluetooth,
              /**
               * A connection type value indicating that CardEaseMobile has not yet had a connection type set up.
               */

              Unknown
          }
}
