/*
 * Formats the text the terminal shows and prints: money amounts, dates, labels for order targets,
 * sources, receipt statuses and payment types, and receipt lines of a fixed width. The layout
 * helpers share one model, a line of lineSize characters filled out with spaces. The wrapping
 * helpers build on splitStringByNumbers, whose lines join() glues back together with a separator.
 * Labels are looked up as string resources under a derived name through localized(), falling back
 * to the enum or type name with underscores shown as spaces. Text headed for printers passes
 * through sanitize or sanitizeFiscal to reduce it to characters the device accepts.
 */
package com.galmelor.poslib.utils;

import android.content.Context;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Payment;
import com.galmelor.poslib.db.beans.PushableAbstractBean;
import com.galmelor.poslib.enums.PredictionType;
import com.galmelor.poslib.enums.ReceiptStatus;
import com.galmelor.poslib.enums.Target;

import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Text helpers of the library: money, dates, targets and the fixed-width line layout that the
 * printer commands build their receipts with.
 */
public class PBLStringUtils {

	/**
	 * This is a rough shape check only: text, an @ sign, a domain and a top-level part of two or
	 * more letters. isMailValid applies it to the trimmed input.
	 */
	private static final Pattern MAIL_PATTERN = Pattern.compile(
			"^[A-Za-z0-9._%+\\-]+@[A-Za-z0-9.\\-]+\\.[A-Za-z]{2,}$");

	/**
	 * No instances; every member is static.
	 */
	private PBLStringUtils() {
	}

	/* ---------------------------------------------------------------- money */

	/** Amount with two decimals, e.g. "12.50"; -0.00 is printed as 0.00. */
	public static String getMoneyStringWithoutCurrency(double value) {
		// Locale.US keeps the dot as the decimal separator whatever the device language. Adding
		// 0.0 turns negative zero into positive zero, because -0.0 + 0.0 is +0.0 in IEEE
		// arithmetic.
		return String.format(Locale.US, "%.2f", value + 0.0d);
	}

	/** Amount with two decimals, without a currency (no context to ask for it). */
	public static String getMoneyString(double value) {
		return getMoneyStringWithoutCurrency(value);
	}

	/** Amount followed by the currency of the current location, e.g. "12.50 PLN". */
	public static String getMoneyString(double value, Context context) {
		return getMoneyString(value, context, true);
	}

	public static String getMoneyString(double value, Context context, boolean withCurrency) {
		String money = getMoneyStringWithoutCurrency(value);
		if (!withCurrency) {
			return money;
		}
		// Only the application object knows the location's currency. Any other Context, a lookup
		// that throws, or an empty currency gives the bare amount, so a missing currency never
		// causes an exception here.
		String currency = null;
		if (context instanceof POSlibApp) {
			try {
				currency = ((POSlibApp) context).getLocationCurrency();
			} catch (Exception ignored) {
				currency = null;
			}
		}
		if (currency == null || currency.isEmpty()) {
			return money;
		}
		return money + " " + currency;
	}

	/* ---------------------------------------------------------------- line layout */

	public static String generateSpaces(int count) {
		// Zero or negative counts give an empty string, so callers can pass a computed difference
		// without checking it first.
		if (count <= 0) {
			return "";
		}
		StringBuilder sb = new StringBuilder(count);
		for (int i = 0; i < count; i++) {
			sb.append(' ');
		}
		return sb.toString();
	}

	/**
	 * Spreads the given texts over one line of {@code lineSize} characters: the first is at the
	 * left, the last at the right, the others in between with equal gaps.
	 */
	public static String addSpacesBetweenStrings(int lineSize, String... strings) {
		// No texts at all yields a blank line of lineSize spaces. A single text is returned as it
		// is, without padding.
		if (strings == null || strings.length == 0) {
			return generateSpaces(lineSize);
		}
		if (strings.length == 1) {
			return strings[0] == null ? "" : strings[0];
		}
		int textLength = 0;
		for (String s : strings) {
			textLength += s == null ? 0 : s.length();
		}
		int gaps = strings.length - 1;
		// Each gap gets at least one space even when the texts already fill the line. In that case
		// the line grows past lineSize instead of the texts running together.
		int free = Math.max(gaps, lineSize - textLength);
		// Example: lineSize 10 with "ab", "cd" and "e" has 5 characters of text, 2 gaps and 5 free
		// spaces. That gives gap 2 and extra 1, so the result is "ab  cd   e", exactly 10 wide.
		int gap = free / gaps;
		int extra = free % gaps;
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < strings.length; i++) {
			sb.append(strings[i] == null ? "" : strings[i]);
			if (i < gaps) {
				// the remainder goes to the last gap, so the right column stays right-aligned
				sb.append(generateSpaces(gap + (i == gaps - 1 ? extra : 0)));
			}
		}
		return sb.toString();
	}

	/**
	 * Centres the text in a line of {@code lineSize} characters. With {@code bothSides} the right
	 * side is padded too, so the result is exactly one line wide.
	 */
	public static String addSpacesAroundStrings(String text, int lineSize, boolean bothSides) {
		if (text == null) {
			text = "";
		}
		// Text as wide as the line or wider comes back unchanged and is never cut.
		if (text.length() >= lineSize) {
			return text;
		}
		int free = lineSize - text.length();
		// With an odd number of free spaces the extra one goes to the right: "abc" in a line of 8
		// gets 2 spaces on the left and 3 on the right.
		int left = free / 2;
		String result = generateSpaces(left) + text;
		if (bothSides) {
			result += generateSpaces(free - left);
		}
		return result;
	}

	/** Cuts the text to at most {@code maxLength} characters (null stays null). */
	public static String shorten(String text, int maxLength) {
		// A negative maxLength means no limit.
		if (text == null || maxLength < 0 || text.length() <= maxLength) {
			return text;
		}
		return text.substring(0, maxLength);
	}

	/**
	 * Splits the text into lines of at most {@code length} characters, breaking at spaces where a
	 * word fits and inside words that are longer than a line.
	 */
	public static List<String> splitStringByNumbers(String text, int length) {
		List<String> lines = new ArrayList<>();
		if (text == null) {
			return lines;
		}
		// A width of zero or less cannot be wrapped to, so the whole text becomes one line.
		if (length <= 0) {
			lines.add(text);
			return lines;
		}
		// The -1 limit keeps empty trailing paragraphs, so "a\n" becomes "a" followed by an empty
		// line. Every paragraph, even an empty one, adds at least one line.
		for (String paragraph : text.split("\n", -1)) {
			StringBuilder line = new StringBuilder();
			for (String word : paragraph.split(" ")) {
				// Words longer than a line are first cut into full-width pieces, and only the rest
				// joins the running line. Example with length 4: "abcdefghij" gives "abcd" and
				// "efgh" and leaves "ij".
				while (word.length() > length) {
					if (line.length() > 0) {
						lines.add(line.toString());
						line.setLength(0);
					}
					lines.add(word.substring(0, length));
					word = word.substring(length);
				}
				// Example with length 7: "hello world foo" gives "hello", "world" and "foo",
				// because the joins would need 11 and 9 characters.
				if (line.length() == 0) {
					line.append(word);
				} else if (line.length() + 1 + word.length() <= length) {
					line.append(' ').append(word);
				} else {
					lines.add(line.toString());
					line.setLength(0);
					line.append(word);
				}
			}
			// The last line of each paragraph is added even when it is empty, which keeps the
			// blank lines of the input.
			lines.add(line.toString());
		}
		return lines;
	}

	/** Cuts the text every {@code count} characters and joins the pieces with the separator. */
	public static String splitStringByNumberOfChars(String text, String separator, int count) {
		if (text == null) {
			return "";
		}
		// A count of zero or less, or text that already fits, leaves nothing to cut.
		if (count <= 0 || text.length() <= count) {
			return text;
		}
		StringBuilder sb = new StringBuilder();
		// Example: "abcdefg" with separator "\n" and count 3 gives "abc\ndef\ng"; the last piece
		// may be shorter.
		for (int i = 0; i < text.length(); i += count) {
			if (i > 0) {
				sb.append(separator);
			}
			sb.append(text, i, Math.min(text.length(), i + count));
		}
		return sb.toString();
	}

	/** Word-wraps the text to lines of {@code lineLength} characters, joined by the separator. */
	public static String fitInLines(String text, int lineLength, String separator) {
		return join(splitStringByNumbers(text, lineLength), separator);
	}

	public static String fitInLines(String text, int lineLength, char separator) {
		return fitInLines(text, lineLength, String.valueOf(separator));
	}

	/** Like {@link #fitInLines(String, int, String)} but keeps at most {@code maxLines} lines. */
	public static String addNewLines(String text, String separator, int lineLength, int maxLines) {
		List<String> lines = splitStringByNumbers(text, lineLength);
		// A negative maxLines keeps all lines, and 0 gives an empty string. The sublist is copied,
		// so the result does not keep a view of the full list.
		if (maxLines >= 0 && lines.size() > maxLines) {
			lines = new ArrayList<>(lines.subList(0, maxLines));
		}
		return join(lines, separator);
	}

	/**
	 * A separator is added only once something has been written, so it never comes first or last.
	 */
	private static String join(Collection<String> parts, String separator) {
		StringBuilder sb = new StringBuilder();
		for (String part : parts) {
			if (sb.length() > 0) {
				sb.append(separator);
			}
			sb.append(part);
		}
		return sb.toString();
	}

	/* ---------------------------------------------------------------- printer-safe text */

	/**
	 * Replaces characters a printer can't print: letters lose their accents (Polish letters
	 * included), other non-ASCII characters become '?'.
	 */
	public static String sanitize(String text) {
		if (text == null) {
			return "";
		}
		// ł and Ł are replaced by hand because Unicode gives them no decomposition (the stroke
		// belongs to the letter). NFD alone would leave them, and they would then turn into '?'.
		String replaced = text.replace('ł', 'l').replace('Ł', 'L');
		// NFD splits accented letters into a base letter plus combining marks, and the marks are
		// then dropped, so "ó" becomes "o".
		String normalized = Normalizer.normalize(replaced, Normalizer.Form.NFD)
				.replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
		StringBuilder sb = new StringBuilder(normalized.length());
		for (char c : normalized.toCharArray()) {
			// Line breaks and tabs are kept. Every character outside printable ASCII (32 to 126)
			// becomes one '?'.
			if (c == '\n' || c == '\r' || c == '\t' || (c >= 32 && c < 127)) {
				sb.append(c);
			} else {
				sb.append('?');
			}
		}
		return sb.toString();
	}

	/**
	 * Fiscal printers take item names and cashier names in a restricted charset: Polish letters
	 * stay, control characters and the protocol separators ('\t', '\r', '\n', '/', '$', '#') go.
	 */
	public static String sanitizeFiscal(String text) {
		if (text == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(text.length());
		for (char c : text.toCharArray()) {
			// Line breaks and tabs become spaces so words stay apart. Other control characters,
			// DEL and the three separators become '?'.
			if (c < 32 || c == 127 || c == '/' || c == '$' || c == '#') {
				sb.append(c == '\n' || c == '\r' || c == '\t' ? ' ' : '?');
			} else if (c < 127 || "ąćęłńóśźżĄĆĘŁŃÓŚŹŻ".indexOf(c) >= 0) {
				// Printable ASCII and the listed Polish letters pass through unchanged.
				sb.append(c);
			} else {
				// Any other character goes through sanitize, so "é" becomes "e" and a character
				// with no ASCII base becomes '?'.
				sb.append(sanitize(String.valueOf(c)));
			}
		}
		// Trimming drops the spaces left by leading or trailing line breaks.
		return sb.toString().trim();
	}

	public static String toHex(byte[] bytes) {
		if (bytes == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			// For a byte, %02X prints the unsigned value, so -1 gives "FF" and every byte takes
			// exactly two digits.
			sb.append(String.format("%02X", b));
		}
		return sb.toString();
	}

	public static boolean isMailValid(String mail) {
		return mail != null && MAIL_PATTERN.matcher(mail.trim()).matches();
	}

	/* ---------------------------------------------------------------- dates */

	public static String getDateTimeString(Date date) {
		if (date == null) {
			return "";
		}
		// A new formatter is made on each call because SimpleDateFormat keeps internal state and
		// must not be shared between threads. The time is shown in the default time zone.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);
	}

	/** Day first, e.g. "31-12-2026" (the ISO order reversed). */
	public static String getDateStringReverse(Date date) {
		if (date == null) {
			return "";
		}
		return new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(date);
	}

	/**
	 * The time a kitchen should have an order ready: for a countdown the minutes left from the
	 * kitchen start, otherwise the hour (with the day when it is not today).
	 */
	public static String getPredictedDateForKitchen(Context context, Date predictedAt, Date startedAt, PredictionType type) {
		if (predictedAt == null) {
			// Without a predicted time the order counts as "as soon as possible", whatever the
			// type.
			return localized(context, "prediction_asap", "ASAP");
		}
		if (type == PredictionType.asap) {
			return localized(context, "prediction_asap", "ASAP");
		}
		if (type == PredictionType.countdown) {
			// Counted from the kitchen start, or from PBLDateUtils.getDate when there is none, in
			// whole minutes rounded down and never below zero. Example: predicted 10:30 and
			// started 10:05 gives "25 min"; an overdue order gives "0 min".
			Date from = startedAt != null ? startedAt : PBLDateUtils.getDate();
			long minutes = Math.max(0, (predictedAt.getTime() - from.getTime()) / 60000L);
			return String.format(Locale.getDefault(), "%d min", minutes);
		}
		// Locale.US keeps the day keys in plain digits so the two compare reliably. Any other
		// type, null included, shows the hour, with day and month added when the date is not
		// today.
		SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
		boolean today = dayFormat.format(predictedAt).equals(dayFormat.format(PBLDateUtils.getDate()));
		String pattern = today ? "HH:mm" : "dd.MM HH:mm";
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(predictedAt);
	}

	/* ---------------------------------------------------------------- labels */

	public static String getOrderTargetString(Context context, Target target) {
		return getOrderTargetString(context, target, 0);
	}

	/** Name of the order target; for a table with a number, the number is added. */
	public static String getOrderTargetString(Context context, Target target, int tableNo) {
		if (target == null) {
			return "";
		}
		// The resource name is "target_" plus the enum name. Without such a resource, the enum
		// name is shown with underscores as spaces.
		String name = localized(context, "target_" + target.name(), target.name().replace('_', ' '));
		// Table number 0, which the two-argument overload passes, means no number is shown.
		if (target == Target.table && tableNo > 0) {
			return name + " " + tableNo;
		}
		return name;
	}

	public static String getTargetStringForPrinters(Locale locale, Order order, Context context) {
		if (order == null || order.getTarget() == null) {
			return "";
		}
		// Upper-cased with the given locale rather than the device's, since case rules differ
		// between languages.
		return getOrderTargetString(context, order.getTarget(), order.getTableNo()).toUpperCase(locale);
	}

	public static String getReceiptStatusString(Context context, ReceiptStatus status) {
		if (status == null) {
			return "";
		}
		return localized(context, "receipt_status_" + status.name(), status.name().replace('_', ' '));
	}

	public static String getSourceString(Enum<?> source, Context context) {
		if (source == null) {
			// A missing source is labelled as the terminal source.
			source = PushableAbstractBean.Source.terminal;
		}
		return localized(context, "source_" + source.name(), source.name().replace('_', ' '));
	}

	/** Localised name of a payment type given by its enum name (e.g. "credit_card"). */
	public static String getLocalizedPaymentType(String paymentType, Context context) {
		if (paymentType == null) {
			return "";
		}
		return localized(context, "payment_type_" + paymentType, paymentType.replace('_', ' '));
	}

	/**
	 * The payment types of the order with their amounts ("cash 10.00, credit card 5.00"), or null
	 * when the order has no payment yet.
	 */
	public static String getPaymentTypeString(Order order) {
		Collection<Payment> payments = order == null ? null : order.getPayments();
		if (payments == null || payments.isEmpty()) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (Payment payment : payments) {
			if (sb.length() > 0) {
				sb.append(", ");
			}
			// Each payment is listed with its own amount, so two cash payments appear twice.
			sb.append(paymentName(payment)).append(' ').append(getMoneyStringWithoutCurrency(payment.getAmount()));
		}
		return sb.toString();
	}

	/** The payment types of the order without amounts, or null when it has no payment. */
	public static String getPaymentTypeStringWithoutValue(Order order) {
		Collection<Payment> payments = order == null ? null : order.getPayments();
		if (payments == null || payments.isEmpty()) {
			return null;
		}
		List<String> names = new ArrayList<>();
		for (Payment payment : payments) {
			String name = paymentName(payment);
			// Names are de-duplicated in the order they first appear, so cash, cash and card give
			// "cash, card".
			if (!names.contains(name)) {
				names.add(name);
			}
		}
		return join(names, ", ");
	}

	private static String paymentName(Payment payment) {
		// The method's own name is used first. Otherwise the payment type is shown with
		// underscores as spaces, or "" when both are missing.
		if (payment.getMethodName() != null && !payment.getMethodName().isEmpty()) {
			return payment.getMethodName();
		}
		return payment.getPaymentType() == null ? "" : payment.getPaymentType().replace('_', ' ');
	}

	/** A string resource looked up by name, or the fallback when the app has none by that name. */
	static String localized(Context context, String name, String fallback) {
		if (context == null) {
			return fallback;
		}
		try {
			// getIdentifier returns 0 when the app has no string by that name. A lookup error also
			// falls back to the plain name instead of failing the label.
			int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
			if (id != 0) {
				return context.getString(id);
			}
		} catch (Exception ignored) {
			// fall back to the plain name
		}
		return fallback;
	}
}
