/*
 * Asks a Posnet printer for its memory status with the "sfsk" command and turns the reply into
 * text for the user. processResponse grades the raw reply: SUCCESS when memoryStatusPattern finds
 * a full frame, FAILED on a command or syntax error, and UNKNOWN otherwise. onPostExecute then
 * either forwards the reply to the requesting app through AppSendConnectionUtils or, for a local
 * transaction, matches the same pattern again to build a toast. The pattern is the only contract
 * between the two methods, so changing it affects both.
 */
package com.galmelor.poslib.printer.factories.posnet.status;

import android.text.TextUtils;
import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.app.AppSendConnectionUtils;
import com.galmelor.poslib.printer.factories.posnet.PosnetAbstractCommand;
import com.galmelor.poslib.utils.PBLLog;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Posnet Status Memory Command.
 */
public class PosnetStatusMemoryCommand extends PosnetAbstractCommand {
	/**
	 * Matches one reply frame between the STX (\x02) and ETX (\x03) characters, made of
	 * tab-separated fields each led by a two-letter tag. Groups 1 to 13 are fs, cl, rd, vt, the
	 * seven rates va to vg as comma decimals such as 23,00, then rw, then nu as exactly twelve
	 * characters; any further fields before ETX are absorbed by .*.
	 */
	public static final Pattern memoryStatusPattern =
		Pattern.compile("\\x02sfsk\\tfs(.)\\tcl(\\d+)\\trd(\\d+)\\tvt(\\d+)\\tva(\\d+,\\d+)\\tvb(\\d+,\\d+)\\tvc(\\d+,\\d+)\\tvd(\\d+,\\d+)" +
			"\\tve(\\d+,\\d+)\\tvf(\\d+,\\d+)\\tvg(\\d+,\\d+)\\trw(.+)\\tnu(.{12})\\t.*\\x03");

	public PosnetStatusMemoryCommand(Printer printer) {
		super(printer, OrderPrintType.other);
		// The message is built right after super so the command text is ready before it is sent.
		message = initMessage();
	}

	/**
	 * Does not call initMessage, so this instance gets no command text from this class.
	 */
	public PosnetStatusMemoryCommand() {
		super();
	}

	@Override
	public String initMessage() {
		// The trailing tab ends the command name, and replies accepted by memoryStatusPattern
		// start with the same "sfsk" and a tab.
		return "sfsk\t";
	}

	@Override
	public long getResponseTimeout() {
		return 800L;
	}

	@Override
	public void onPostExecute(final ResponseStatus responseStatus, final String message, final POSlibApp app, final Transaction transaction) {
		// App transactions receive the raw reply and status unparsed; an IOException while sending
		// is only logged, so the caller sees no error.
		if (transaction.isAppTransaction()) {
			try {
				AppSendConnectionUtils.sendPrintIntent(app, responseStatus,
					transaction.getDevice(), transaction, getId(), message);
			} catch (IOException e) {
				Log.e("GalmeLor", e.toString(), e);
			}
		} else {
			// find() rather than matches() lets the frame sit anywhere in the message; a null
			// message here is matched as empty, since only processResponse checks for empty input.
			final Matcher matcher = memoryStatusPattern.matcher(message == null ? "" : message);
			if (matcher.find()) {
				final StringBuilder text = new StringBuilder();
				// Groups 1 and 2 (fs and cl) are captured but never shown. Each line is a
				// localized label, a space and the raw field, so the rates keep the printer's
				// comma decimal.
				text.append(app.getString(R.string.printing_status_daily_reports)).append(' ').append(matcher.group(3)).append('\n');
				text.append(app.getString(R.string.printing_status_vat_counter)).append(' ').append(matcher.group(4)).append('\n');
				text.append(app.getString(R.string.printing_status_rate)).append(" A: ").append(matcher.group(5)).append('\n');
				text.append(app.getString(R.string.printing_status_rate)).append(" B: ").append(matcher.group(6)).append('\n');
				text.append(app.getString(R.string.printing_status_rate)).append(" C: ").append(matcher.group(7)).append('\n');
				text.append(app.getString(R.string.printing_status_rate)).append(" D: ").append(matcher.group(8)).append('\n');
				text.append(app.getString(R.string.printing_status_rate)).append(" E: ").append(matcher.group(9)).append('\n');
				text.append(app.getString(R.string.printing_status_rate)).append(" F: ").append(matcher.group(10)).append('\n');
				text.append(app.getString(R.string.printing_status_rate)).append(" G: ").append(matcher.group(11)).append('\n');
				text.append(app.getString(R.string.printing_status_last_daily_report)).append(' ').append(matcher.group(12)).append('\n');
				text.append(app.getString(R.string.printing_status_unique_number)).append(' ').append(matcher.group(13));

				app.showToast(text.toString(), 0);
				PBLLog.i(this, text.toString());
			} else {
				// Any reply that does not match, including null or an error reply, produces the
				// protocol-error toast with 2 as the second argument instead of 0, and the raw
				// message is logged.
				app.showToast(app.getString(R.string.error_wrong_protocol), 2);
				PBLLog.e(this, "status incorrect: " + message);
			}
		}
	}

	@Override
	public ResponseStatus processResponse(String response, POSlibApp application) {
		// TextUtils.isEmpty catches both null and "" before a matcher is built, and both give
		// UNKNOWN.
		if (TextUtils.isEmpty(response)) {
			return ResponseStatus.UNKNOWN;
		}
		final ResponseStatus responseStatus;
		// The frame is checked before the error tests, so a reply holding a full frame counts as
		// SUCCESS even if it also carries error markers.
		if (memoryStatusPattern.matcher(response).find()) {
			responseStatus = ResponseStatus.SUCCESS;
		} else if (isCommandError(response) || isSyntaxError(response)) {
			responseStatus = ResponseStatus.FAILED;
		} else {
			responseStatus = ResponseStatus.UNKNOWN;
		}
		return responseStatus;
	}
}
