/*
 * Lists the charsets request XML can be written in. toString gives the standard charset name each
 * one carries.
 */
package com.tellalix;

/**
 * Character encodings the client can write its request XML in; Client and the HTTP tasks map each
 * to the charset name they send and declare.
 */
public enum XMLEncoding {
	UTF_8("UTF-8"),
	UTF_16("UTF-16"),
	US_ASCII("US-ASCII");

	public final String label;

	XMLEncoding(String label) {
		this.label = label;
	}

	@Override
	public String toString() {
		return label;
	}
}
