/*
 * Four tipping choices, one of them taking tips both on the device and at the end of the day.
 */
package com.tellalix.cardeasemobile;

/** Where tips are taken: not at all, on the PIN pad, at the end of the day, or both. */
public enum CardEaseMobileTippingEnum {
    None, OnDevice, EndOfDay, Both
}
