/*
 * Sends the "21#s" status query to a Novitus printer. It accepts the reply only when it holds a
 * last error code, two 0/1 flags and a unique number. After execution it pairs those four fields
 * with localized labels for the log and, optionally, a toast. processResponse and onPostExecute
 * both call getMatcher, so a subclass that overrides it changes both the success test and what is
 * shown.
 */
package com.galmelor.poslib.printer.factories.novitus.status;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.novitus.NovitusAbstractCommand;
import com.galmelor.poslib.utils.PBLLog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NovitusStatusGeneralCommand extends NovitusAbstractCommand {
	
	/**
	 * When false, onPostExecute only logs; the no-argument constructor leaves it false.
	 */
	public boolean showToast = false;

	public NovitusStatusGeneralCommand(Printer printer, boolean showToast) {
		super(printer, OrderPrintType.other);
		message = initMessage();
		this.showToast = showToast;
	}
	
	public Matcher getMatcher(String returnedStatus) {
		// For "a#X5;1;0;b/ABCDEFGHIJK c" the groups are "5", "1", "0" and "ABCDEFGHIJK": digits
		// after "#X", two single 0 or 1 flags, and eleven or more word characters after a slash.
		Pattern pattern = Pattern.compile(".+#X(\\d+);([01]);([01]);.+/(\\w{11,}).+");
		return pattern.matcher(returnedStatus);
	}
	
	@Override
	public void onPostExecute(ResponseStatus result, String response, POSlibApp app, Transaction transaction) {
		Matcher matcher = getMatcher(response);
		if (matcher.find()) {
			Object[] statusParts = new Object[] { 
				app.getString(R.string.printing_status_last_error), matcher.group(1), 
				app.getString(R.string.printing_status_fical_type), matcher.group(2), 
				app.getString(R.string.printing_status_started_transaction), matcher.group(3),
				app.getString(R.string.printing_status_unique_number), matcher.group(4)
			};
			// Puts one label and value pair on each of four lines.
			String statusInfo = String.format("%s %s\n%s %s\n%s %s\n%s %s", statusParts);
			PBLLog.i(this, statusInfo);
			if (showToast) {
				app.showToast(statusInfo, 0);
			}
		} else {
			PBLLog.e(this, "unrecognized status: %s", response);
			if (showToast) {
				app.showToast(app.getString(R.string.error_wrong_protocol), 2);
			}
		}
	}

	@Override
	public ResponseStatus processResponse(String result, POSlibApp app) {
		ResponseStatus baseResp = super.processResponse(result, app);
		if(baseResp != ResponseStatus.SUCCESS){
			return baseResp;
		}
		
		Matcher matcher = getMatcher(result);
		// Gives FAILED rather than UNKNOWN when the inherited check passed but the status fields
		// are absent.
		return matcher.find() ? ResponseStatus.SUCCESS : ResponseStatus.FAILED;
	}

	@Override
	public String initMessage() {
		return "21#s";
	}
	
	@Override
	public boolean hasChecksum() {
		return false;
	}

	public String getResponseCode() {
		return "1#X";
	}
	
	@Override
	public long getResponseTimeout() {
		return 800;
	}
	
	public NovitusStatusGeneralCommand(){}
}
