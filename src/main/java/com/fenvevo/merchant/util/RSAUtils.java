/*
 * Two steps used in order: getKey turns key text into a PublicKey, then encryptAndBase64 encrypts
 * text with it for sending. Parsing failures become null with a log entry; encryption failures
 * become unchecked exceptions.
 */
package com.fenvevo.merchant.util;

import android.util.Base64;

import com.fenvevo.android.logging.Log;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA for the card data of a manual entry: the checkout gives an RSA public key (X.509,
 * Base64, optionally in PEM armour); the data leaves the device only encrypted with it.
 */
public final class RSAUtils {

    /**
     * PKCS#1 v1.5 padding limits one call to the key size minus 11 bytes, which is 245 bytes with
     * a 2048-bit key.
     */
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    private RSAUtils() {
    }

    /** The public key of the Base64 (or PEM) text; null when it is not an RSA public key. */
    public static PublicKey getKey(String publicKey) {
        if (publicKey == null) {
            return null;
        }
        // The PEM header, the PEM footer and all whitespace are removed, leaving bare Base64
        // whether or not armour was present.
        String base64 = publicKey
                .replace("-----BEGIN PUBLIC KEY-----", "")
                .replace("-----END PUBLIC KEY-----", "")
                .replaceAll("\\s", "");
        try {
            byte[] der = Base64.decode(base64, Base64.DEFAULT);
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
        } catch (IllegalArgumentException | GeneralSecurityException e) {
            Log.e("Invalid RSA public key", e);
            return null;
        }
    }

    /** The UTF-8 text encrypted with the key (PKCS#1 v1.5), Base64 without line breaks. */
    public static String encryptAndBase64(PublicKey key, String data) {
        if (key == null) {
            // A null key, such as getKey's failure result, is rejected here rather than inside
            // Cipher.
            throw new IllegalArgumentException("No public key to encrypt with");
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // Text longer than the padding limit in UTF-8 bytes makes doFinal throw, which
            // surfaces as the IllegalStateException below.
            byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("RSA encryption failed", e);
        }
    }
}
