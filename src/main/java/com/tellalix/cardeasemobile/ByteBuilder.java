/*
 * A growable byte buffer over ByteArrayBuffer with an initial capacity of 1024, used here to build
 * command bodies and frames.
 */
package com.tellalix.cardeasemobile;

import org.apache.http.util.ByteArrayBuffer;

class ByteBuilder {
    public ByteArrayBuffer buffer = new ByteArrayBuffer(1024);

    public ByteBuilder() {
    }

    public int length() {
        return buffer.length();
    }

    public void append(byte b) {
        buffer.append(b);
    }

    public void appendRange(byte[] bytes, int start, int length) {
        buffer.append(bytes, start, length);
    }

    public byte[] toByteArray() {
        return buffer.toByteArray();
    }
}
