/*
 * Reuses the general status command to send "#v". It matches a reply framed by the escape
 * sequences in its pattern, then logs and toasts the two semicolon-separated fields under a
 * version label. The inherited processResponse calls this class's getMatcher, so the reply must
 * also match this pattern to count as SUCCESS.
 */
package com.galmelor.poslib.printer.factories.novitus.status;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.utils.PBLLog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NovitusStatusVersionCommand extends NovitusStatusGeneralCommand {

	public NovitusStatusVersionCommand(Printer printer) {
		// Passing true sets showToast, but onPostExecute here shows its toast whatever the flag
		// holds.
		super(printer, true);
		message = initMessage();
	}
	
	@Override
	public Matcher getMatcher(String returnedStatus){
		// Group 1 is greedy, so "a;b;c" between the frame bytes gives "a;b" and "c".
		Pattern pattern = Pattern.compile("\\x1b\\x501#R(.*);(.*)\\x1b\\x5c");
		return pattern.matcher(returnedStatus);
	}
	
	@Override
	public void onPostExecute(ResponseStatus result, String response, POSlibApp app, Transaction transaction) {
		// The parent handler is not run: it would read four groups of this class's two-group match.
		Matcher matcher = getMatcher(response);
		if (matcher.find()) {
			Object[] statusParts = new Object[]{
				app.getString(R.string.printing_status_version), 
				matcher.group(1),
				matcher.group(2)
			};
			
			String statusInfo = String.format("%s %s %s", statusParts);
			PBLLog.i(this, statusInfo);
			// Shows the toast without checking showToast.
			app.showToast(statusInfo, 0);
		} else {
			PBLLog.e(this, "unrecognized status: %s", response);
			app.showToast(app.getString(R.string.error_wrong_protocol), 2);
		}
	}

	@Override
	public String initMessage() {
		return "#v";
	}
	
	@Override
	public boolean hasChecksum() {
		return false;
	}

	@Override
	public String getResponseCode() {
		return "1#R";
	}
	
	public NovitusStatusVersionCommand(){}
}
