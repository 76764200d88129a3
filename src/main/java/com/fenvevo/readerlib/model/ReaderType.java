/*
 * Identifies the reader family a device belongs to, independent of its ConnectionMode.
 */
package com.fenvevo.readerlib.model;

/**
 * The card readers the library drives: PIN+ (Bluetooth/cable), PIN+ Air (Bluetooth Smart/USB)
 * and the chip-and-signature audio-jack reader (Datecs).
 */
public enum ReaderType {
    PINPLUS_GMX,
    PINPLUS_AIR,
    CHIPSIG
}
