/*
 * Each instance makes its own RSA-2048 key pair and AES-128 session key once, in the constructor,
 * and keeps them for its lifetime. Peers rebuild this side's public key from getModulus and
 * getExponent. The key methods wrap and unwrap raw AES key bytes with PKCS#1 RSA, and the message
 * methods run AES/CBC with an IV made only from the nonce, so both ends must agree on key and
 * nonce for each message. Security failures become IllegalStateException, except in
 * rsaDecryptNumber, which returns null. The static barcode helpers share no state.
 */
package com.galmelor.poslib.utils;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Ciphers between terminals of one location and for stored snapshots.
 * <p>
 * Each application holds one RSA key pair and one AES session key. Two terminals exchange their
 * public keys (modulus and exponent), each sends its session key encrypted with the other's public
 * key ({@link #rsaEncrypt}), and the receiver keeps it ({@link #rsaDecrypt}). Messages are then AES
 * encrypted with a counter ("nonce") that both sides advance, which makes the IV.
 * <p>
 * The static part encodes order barcodes: numbers in a 50-character alphabet and a CRC16.
 */
public class PBLCipherUtils {

	private static final String RSA = "RSA/ECB/PKCS1Padding";
	private static final String AES = "AES/CBC/PKCS5Padding";
	/** 50 characters that are easy to tell apart when read aloud or typed (no 0/O, 1/I/l). */
	private static final String BASE50 = "23456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrst";
	/**
	 * Digits 0-9 then A-V, so each character's index is its value.
	 */
	private static final String BASE32 = "0123456789ABCDEFGHIJKLMNOPQRSTUV";

	private final KeyPair keyPair;
	private final SecretKey sessionKey;

	public PBLCipherUtils() {
		try {
			KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
			generator.initialize(2048);
			this.keyPair = generator.generateKeyPair();
			KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
			keyGenerator.init(128);
			this.sessionKey = keyGenerator.generateKey();
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/* ---------------------------------------------------------------- key exchange */

	public BigInteger getModulus() {
		return ((RSAPublicKey) keyPair.getPublic()).getModulus();
	}

	public BigInteger getExponent() {
		return ((RSAPublicKey) keyPair.getPublic()).getPublicExponent();
	}

	public Key getSessionKey() {
		return sessionKey;
	}

	/** This application's session key, encrypted with the other side's public key. */
	public byte[] rsaEncrypt(final BigInteger modulus, final BigInteger exponent) {
		try {
			// Rebuilds the other side's public key from the two numbers it published through
			// getModulus and getExponent.
			PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(modulus, exponent));
			Cipher cipher = Cipher.getInstance(RSA);
			cipher.init(Cipher.ENCRYPT_MODE, publicKey);
			// Only the 16 raw key bytes are encrypted; with a 2048-bit key the result is 256
			// bytes.
			return cipher.doFinal(sessionKey.getEncoded());
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The other side's session key, sent encrypted with this application's public key. */
	public Key rsaDecrypt(final byte[] encrypted) {
		try {
			Cipher cipher = Cipher.getInstance(RSA);
			cipher.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
			// A wrong private key or damaged data throws instead of returning a key.
			return new SecretKeySpec(cipher.doFinal(encrypted), "AES");
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A number (a card number from a reader terminal) sent encrypted with this public key; null if unreadable. */
	public String rsaDecryptNumber(final byte[] encrypted) {
		try {
			Cipher cipher = Cipher.getInstance(RSA);
			cipher.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
			return new String(cipher.doFinal(encrypted), StandardCharsets.UTF_8);
		} catch (GeneralSecurityException e) {
			return null;
		}
	}

	/* ---------------------------------------------------------------- messages */

	/** Encrypts with this application's own session key. */
	public byte[] encrypt(final String data, final int nonce) {
		return encrypt(data, sessionKey, nonce);
	}

	public byte[] encrypt(final String data, final Key key, final int nonce) {
		try {
			// A new Cipher per call, since Cipher objects are not thread-safe; this lets threads
			// share one PBLCipherUtils.
			Cipher cipher = Cipher.getInstance(AES);
			cipher.init(Cipher.ENCRYPT_MODE, key, iv(nonce));
			// PKCS5 padding rounds up to whole 16-byte blocks: 5 bytes of text give 16, and 16
			// bytes give 32.
			return cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	public String decrypt(final byte[] data, final Key key, final int nonce) {
		try {
			Cipher cipher = Cipher.getInstance(AES);
			// A wrong nonce with the right key garbles only the first 16-byte block, so for longer
			// messages no exception signals it.
			cipher.init(Cipher.DECRYPT_MODE, key, iv(nonce));
			return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	private static IvParameterSpec iv(final int nonce) {
		// Sixteen zero bytes with the nonce big-endian in bytes 12 to 15. Nonce 1 gives fifteen
		// zeros then 0x01, and nonce -1 sets the last four bytes to 0xFF.
		return new IvParameterSpec(ByteBuffer.allocate(16).putInt(12, nonce).array());
	}

	/* ---------------------------------------------------------------- order barcodes */

	/** CRC-16/CCITT-FALSE (polynomial 0x1021, start 0xFFFF) of the bytes. */
	public static int crc16(final byte[] bytes) {
		// For the ASCII bytes "123456789" the result is 0x29B1; an empty array gives 0xFFFF.
		int crc = 0xFFFF;
		for (byte b : bytes) {
			// Masking with 0xFF stops a negative byte from sign-extending into the high bits.
			crc ^= (b & 0xFF) << 8;
			for (int i = 0; i < 8; i++) {
				crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
				// Keeps the value in 16 bits after each shift, so the result is always 0 to 65535.
				crc &= 0xFFFF;
			}
		}
		return crc;
	}

	/** The non-negative value in base 50, left-padded to {@code length} characters (higher digits are cut). */
	public static String encodeBase50(final int value, final int length) {
		// The mask reads the int as unsigned, so -1 becomes 4294967295.
		long v = value & 0xFFFFFFFFL;
		char[] out = new char[length];
		for (int i = length - 1; i >= 0; i--) {
			// Example: value 51 with length 3 gives digits 0, 1, 1 from the left, "233". Value
			// 2500 with length 2 loses its top digit and gives "22".
			out[i] = BASE50.charAt((int) (v % 50));
			v /= 50;
		}
		return new String(out);
	}

	/** A base-32 text (digits 0-9, A-V) read as a number, as decimal text; null if not base 32. */
	public static String decodeBase32(final String text) {
		if (text == null || text.isEmpty()) {
			return null;
		}
		long value = 0;
		// Upper-casing lets lower-case digits through, and twelve digits (32^12 = 2^60) always fit
		// the long. Example: "1V" is 1*32+31 = 63.
		for (char c : text.toUpperCase().toCharArray()) {
			int digit = BASE32.indexOf(c);
			if (digit < 0) {
				return null;
			}
			value = value * 32 + digit;
		}
		return String.valueOf(value);
	}

	/**
	 * Lays the 10 characters (terminal 3, order number 4, order id 3) out as three dash-separated
	 * groups, the order number in the middle read backwards, e.g. "abc-defg-hij" → "abc-gfed-hij".
	 */
	public static String mixBarcode(final String code) {
		// Null and texts shorter than ten come back unchanged; characters past the tenth are
		// dropped.
		if (code == null || code.length() < 10) {
			return code;
		}
		String terminal = code.substring(0, 3);
		String orderNo = new StringBuilder(code.substring(3, 7)).reverse().toString();
		String orderId = code.substring(7, 10);
		// Example: "ABC1234XYZ" gives "ABC-4321-XYZ".
		return terminal + "-" + orderNo + "-" + orderId;
	}
}
