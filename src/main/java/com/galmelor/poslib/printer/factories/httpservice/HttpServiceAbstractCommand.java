/*
 * Provides the shared encoding, text-record formatting, VAT mapping and answer parsing for the
 * HTTP print-service commands. Subclasses build the message text. getBytes encodes it in
 * windows-1250 and returns an empty array for a null message. processResponse judges an answer
 * only by its leading text.
 */
package com.galmelor.poslib.printer.factories.httpservice;

import android.text.TextUtils;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.printer.factories.AbstractCommandFactory;

import java.nio.charset.Charset;
import java.util.Locale;

/**
 * Base of the FLINK HTTP print-service commands. The message is the service's text format, one
 * record a line, fields separated by ';': "S,n,______,_,__;" a sale line, "P,n,..." a printed text
 * line, "T,n,..." a payment / end of receipt, "N,n,..." a non-fiscal close. The text is posted as
 * the request body by HttpServiceConnection; the service answers "OK..." or an error text.
 */
public abstract class HttpServiceAbstractCommand extends AbstractCommand {

	protected static final Locale LOCALE = Locale.ENGLISH;
	public static final String TEXT_LINE_PREFIX = "P,1,______,_,__;";
	public static final String TEXT_LINE_SUFFIX = ";;;;;\n";
	public static final Charset CHARSET = Charset.forName("windows-1250");

	public HttpServiceAbstractCommand(Printer printer, OrderPrintType type) {
		super(printer, type);
	}

	public HttpServiceAbstractCommand() {}

	@Override
	public Printer.Protocol getProtocol() {
		return Printer.Protocol.FLINK;
	}

	@Override
	public byte[] getBytes() {
		String msg = getMessage();
		// Characters that windows-1250 cannot represent are replaced by the charset's replacement
		// byte, as String.getBytes does.
		return msg == null ? new byte[0] : msg.getBytes(CHARSET);
	}

	/**
	 * One printed text line ("P" record); a trailing line break of the text is dropped, the record
	 * ends the line itself.
	 */
	public static String generateTextLine(String text) {
		String line = text == null ? "" : text;
		// Only one trailing newline is removed. For example, "abc\n\n" becomes "abc\n", so that
		// record still carries a break inside its text field.
		if (line.endsWith("\n")) {
			line = line.substring(0, line.length() - 1);
		}
		return TEXT_LINE_PREFIX + line + TEXT_LINE_SUFFIX;
	}

	/**
	 * The service's VAT rate number: 1 for tax A, 2 for B and so on; 0 when the item has no tax
	 * code.
	 */
	public static int getVatNumber(String taxCode) {
		char code = AbstractCommandFactory.getTaxCodeAsChar(taxCode);
		// Letters map by their distance from 'A': 'A' gives 1 and 'C' gives 3. A char value of 0
		// from getTaxCodeAsChar means no code and gives 0.
		return code == 0 ? 0 : code - 'A' + 1;
	}

	/**
	 * Appends the formatted text; without arguments the text is appended as it is, so a '%' in it
	 * is kept.
	 */
	public static StringBuilder append(StringBuilder builder, String format, Object... args) {
		if (args == null || args.length == 0) {
			return builder.append(format);
		}
		return builder.append(String.format(LOCALE, format, args));
	}

	/**
	 * Empty answer: not there yet. "OK" answers succeed, any other text is the service's error.
	 */
	@Override
	public ResponseStatus processResponse(String response, POSlibApp app) {
		if (TextUtils.isEmpty(response)) {
			return ResponseStatus.UNKNOWN;
		}
		// Surrounding whitespace and case are ignored, so " ok 12" succeeds. Any non-empty text
		// not starting with OK is FAILED, including an answer made only of spaces.
		return response.trim().toUpperCase(LOCALE).startsWith("OK") ? ResponseStatus.SUCCESS : ResponseStatus.FAILED;
	}
}
