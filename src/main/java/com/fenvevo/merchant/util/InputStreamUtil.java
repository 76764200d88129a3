/*
 * Drains a stream into a byte array.
 */
package com.fenvevo.merchant.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Reading whole streams. */
public final class InputStreamUtil {

    private InputStreamUtil() {
    }

    /** All the bytes of the stream, which is closed afterwards. */
    public static byte[] getBytesFromInputStream(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // Reads 8 KB chunks until read returns -1; an empty stream gives an empty array.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            // The stream is closed whether reading succeeds or throws, so the caller hands over
            // ownership.
            in.close();
        }
    }
}
