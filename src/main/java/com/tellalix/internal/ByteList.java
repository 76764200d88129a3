/*
 * Appends chunks into an array that grows when full, and hands back a copy trimmed to the bytes
 * written.
 */
package com.tellalix.internal;

import java.util.Arrays;

/**
 * A growing byte array: the HTTP tasks collect a response body in it, chunk by chunk.
 */
public class ByteList {
	private byte[] bytes = new byte[1024];
	private int size;

	public void add(byte[] source, int offset, int length) {
		if (size + length > bytes.length) {
			// Grows to the larger of double the capacity and the exact need: with 1000 of 1024
			// bytes used, adding 3000 gives 4000.
			bytes = Arrays.copyOf(bytes, Math.max(bytes.length * 2, size + length));
		}
		System.arraycopy(source, offset, bytes, size, length);
		size += length;
	}

	public int size() {
		return size;
	}

	public byte[] toArray() {
		return Arrays.copyOf(bytes, size);
	}
}
