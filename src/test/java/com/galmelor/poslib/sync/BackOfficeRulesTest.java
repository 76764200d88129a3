/*
 * Checks the pure rules under the back-office jobs without Android or a network: each test builds
 * its inputs by hand and asserts on the library's output. Two PBLCipherUtils instances act as two
 * terminals that swap a wrapped key and then exchange counter-bound messages, and static helpers
 * of the same class produce the barcode pieces. Availability is checked by calling
 * AvailabilityUtils.isAvailableAt through reflection with a hand-built Window and a Date from
 * at(). The transfer test parses the encoded form back into a map and compares its signature field
 * with one computed directly by EncodingUtils.sign.
 */
package com.galmelor.poslib.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galmelor.poslib.utils.AvailabilityInterface;
import com.galmelor.poslib.utils.AvailabilityUtils;
import com.galmelor.poslib.utils.PBLCipherUtils;

import org.junit.Test;

import java.lang.reflect.Method;
import java.security.Key;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import pl.welrilin.p24lib.transfer.direct.PostData;
import pl.welrilin.p24lib.transfer.direct.TransactionParams;
import pl.welrilin.p24lib.util.EncodingUtils;

/**
 * Rules the back-office and terminal-to-terminal jobs rest on: the key exchange and message cipher
 * between terminals, the order barcode encoding, item/discount availability windows and the
 * signed BLIK transfer form.
 */
public class BackOfficeRulesTest {

	@Test
	public void terminalsShareSessionKeyAndReadEachOthersMessages() {
		// Each instance holds its own RSA key pair, exposed as modulus and exponent, so two
		// instances stand for two terminals.
		PBLCipherUtils cashier = new PBLCipherUtils();
		PBLCipherUtils kitchen = new PBLCipherUtils();
		// the cashier sends its session key encrypted with the kitchen's public key
		byte[] exchanged = cashier.rsaEncrypt(kitchen.getModulus(), kitchen.getExponent());
		// rsaDecrypt unwraps the received bytes with the kitchen's private key and returns a Key,
		// which decrypt needs together with the counter.
		Key cashierKey = kitchen.rsaDecrypt(exchanged);

		// The second argument is a counter that both sides must pass identically; 101 on both
		// sides gives back the exact text.
		byte[] message = cashier.encrypt("order 12: 2x Margherita", 101);
		assertEquals("order 12: 2x Margherita", kitchen.decrypt(message, cashierKey, 101));
		// With counter 102 instead of 101 the text must not come back; either a different string
		// or an IllegalStateException passes.
		try {
			String wrongNonce = kitchen.decrypt(message, cashierKey, 102);
			assertFalse(wrongNonce.equals("order 12: 2x Margherita"));
		} catch (IllegalStateException expected) {
			// a wrong counter may also break the padding
		}
	}

	@Test
	public void cardNumberFromReaderTerminalIsReadOnlyByOwnKey() throws Exception {
		PBLCipherUtils terminal = new PBLCipherUtils();
		// The number is encrypted with the plain JCE RSA/PKCS1 cipher from the terminal's public
		// modulus and exponent, so the sender needs only the public key.
		javax.crypto.Cipher rsa = javax.crypto.Cipher.getInstance("RSA/ECB/PKCS1Padding");
		rsa.init(javax.crypto.Cipher.ENCRYPT_MODE, java.security.KeyFactory.getInstance("RSA")
				.generatePublic(new java.security.spec.RSAPublicKeySpec(terminal.getModulus(), terminal.getExponent())));
		byte[] sent = rsa.doFinal("100200300".getBytes("UTF-8"));
		assertEquals("100200300", terminal.rsaDecryptNumber(sent));
		// A fresh instance has a different key pair, and rsaDecryptNumber is expected to return
		// null rather than throw.
		assertNull(new PBLCipherUtils().rsaDecryptNumber(sent));
	}

	@Test
	public void orderBarcodePartsKeepTheirWidth() {
		// "123456789" is the customary CRC check input, and crc16 must return exactly 0x29B1 for
		// it.
		assertEquals(0x29B1, PBLCipherUtils.crc16("123456789".getBytes()));
		// Zero at width 3 gives "222", so '2' is the zero digit of the base-50 alphabet and
		// padding fills with it.
		assertEquals("222", PBLCipherUtils.encodeBase50(0, 3));
		// 123456 is below 50^3 = 125000, so it needs three base-50 digits, and width 4 adds one
		// pad digit.
		assertEquals(4, PBLCipherUtils.encodeBase50(123456, 4).length());
		// Ten characters split 3+4+3: the outer threes are kept, the middle four are reversed
		// ("defg" becomes "gfed"), and dashes join the parts.
		assertEquals("abc-gfed-hij", PBLCipherUtils.mixBarcode("abcdefghij"));
		// Base-32 "101" is 1*32*32 + 0*32 + 1 = 1025, returned as a decimal string.
		assertEquals("1025", PBLCipherUtils.decodeBase32("101"));
	}

	@Test
	public void hoursWindowAcrossMidnightAndWeekdays() throws Exception {
		// The window ends earlier in the day than it starts, so it wraps past midnight; the
		// weekday mask is 0 for this TYPE_HOURS case.
		Window lateNight = new Window(AvailabilityUtils.TYPE_HOURS, 0, "22:00", "02:00");
		// 23:30 lies after 22:00 and 01:59 lies before 02:00, so both are inside; noon falls in
		// the gap.
		assertTrue(availableAt(lateNight, at(Calendar.SATURDAY, 23, 30)));
		assertTrue(availableAt(lateNight, at(Calendar.SUNDAY, 1, 59)));
		assertFalse(availableAt(lateNight, at(Calendar.SUNDAY, 12, 0)));

		// Monday = bit 0 ... Sunday = bit 6: weekdays only
		Window weekdays = new Window(AvailabilityUtils.TYPE_WEEKDAYS, 0b0011111, null, null);
		// Friday is bit 4, which is set in the mask; Sunday is bit 6, which is clear.
		assertTrue(availableAt(weekdays, at(Calendar.FRIDAY, 12, 0)));
		assertFalse(availableAt(weekdays, at(Calendar.SUNDAY, 12, 0)));
		// Type 0 sets no restriction bit, and the test expects that to mean available at any time,
		// even 03:00 on a Sunday.
		assertTrue(availableAt(new Window(0, 0, null, null), at(Calendar.SUNDAY, 3, 0)));
	}

	@Test
	public void blikTransferFormIsSignedAndSkipsEmptyFields() {
		// Amount and shipping are integers that must reach the form unchanged as "2950" and "500";
		// phone is the empty string, so its omission can be checked.
		TransactionParams params = new TransactionParams.Builder()
				.merchantId(64195).crc("d27e4cb580e9bbfe").sessionId("s-1").amount(2950)
				.currency("PLN").description("#12").email("cashier@bistro.test").country("PL")
				.client("Olga Owner").timeLimit(1).urlStatus("http://127.0.0.1/api/payments/submit/P24")
				.address("Rynek 5").zip("31-001").city("Krakow").phone("").language("pl").shipping(500).build();
		Map<String, String> form = new java.util.HashMap<>();
		// Splitting each pair with limit 2 keeps any '=' inside a value, and a pair without '='
		// maps to an empty value.
		for (String pair : PostData.create(params).toString().split("&")) {
			String[] kv = pair.split("=", 2);
			form.put(kv[0], kv.length > 1 ? kv[1] : "");
		}
		// The signature is expected over session id, merchant id, amount, currency and the crc
		// value, in that order, all as strings.
		assertEquals(EncodingUtils.sign("s-1", "64195", "2950", "PLN", "d27e4cb580e9bbfe"), form.get("p24_sign"));
		assertFalse("an empty phone is left out", form.containsKey("p24_phone"));
		assertEquals("2950", form.get("p24_amount"));
		assertEquals("500", form.get("p24_shipping"));
	}

	/* -------------------------------------------------------------- helpers */

	private static boolean availableAt(AvailabilityInterface bean, Date date) throws Exception {
		// The method is looked up by exact parameter types and made accessible, so a changed
		// signature shows up here as NoSuchMethodException; the null receiver means it is invoked
		// as a static method.
		Method m = AvailabilityUtils.class.getDeclaredMethod("isAvailableAt", AvailabilityInterface.class, Date.class);
		m.setAccessible(true);
		return (Boolean) m.invoke(null, bean, date);
	}

	/**
	 * The result falls within a week of the fixed Sunday start: hour and minute are set, then the
	 * date moves a day at a time until the weekday matches, so SATURDAY is reached after six
	 * steps.
	 */
	private static Date at(int weekday, int hour, int minute) {
		Calendar c = Calendar.getInstance();
		c.set(2026, Calendar.DECEMBER, 13, hour, minute, 0); // 13 Dec 2026 is a Sunday
		while (c.get(Calendar.DAY_OF_WEEK) != weekday) {
			c.add(Calendar.DATE, 1);
		}
		return c.getTime();
	}

	/**
	 * The date mask is 0 and both start and end dates are null, so only the type mask, the weekday
	 * mask and the from/to hours vary between cases.
	 */
	private static final class Window implements AvailabilityInterface {
		final int type;
		final int weekdays;
		final String from;
		final String to;

		Window(int type, int weekdays, String from, String to) {
			this.type = type;
			this.weekdays = weekdays;
			this.from = from;
			this.to = to;
		}

		public int getAvailabilityTypeMask() {
			return type;
		}

		public int getAvailableWeekdayMask() {
			return weekdays;
		}

		public long getAvailableDateMask() {
			return 0;
		}

		public String getAvailableFrom() {
			return from;
		}

		public String getAvailableTo() {
			return to;
		}

		public Date getAvailableStartAt() {
			return null;
		}

		public Date getAvailableEndsAt() {
			return null;
		}
	}
}
