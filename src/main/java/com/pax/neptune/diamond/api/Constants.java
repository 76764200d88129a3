/*
 * Version values that bindProvider packs and sends for the provider's level check.
 */
package com.pax.neptune.diamond.api;

public class Constants {

    public static final String VERSION_NAME = "20180208";

    public static final int VERSION_SUB = 0x00;
}
