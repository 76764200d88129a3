/*
 * Builds a Posnet "hdrset" command that writes a location's name and address into the printer's
 * receipt header, then reads the printer's reply. The constructor stores the location before
 * calling initMessage, because initMessage reads both the printer and the location; the message
 * text is fixed from then on. initMessage picks one of two layouts by printer protocol. For
 * POSNET_ONLINE printers each address part is wrapped in "&c&<digit>" tags; other protocols get
 * plain centered lines made from preformatted address strings. processResponse treats any reply
 * containing "?2035" as a failure, and onPostExecute acts on the outcome.
 */
package com.galmelor.poslib.printer.factories.posnet.status;

import android.text.TextUtils;
import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.Location;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.app.AppSendConnectionUtils;
import com.galmelor.poslib.printer.factories.posnet.PosnetAbstractCommand;
import com.galmelor.poslib.utils.PBLStringUtils;

import java.io.IOException;

public class PosnetSetHeaderCommand extends PosnetAbstractCommand {

	public Location location;

	public PosnetSetHeaderCommand(Printer printer, Location location) {
		super(printer, OrderPrintType.other);
		this.location = location;
		// Must stay after the location assignment, since initMessage dereferences location and
		// would throw on null.
		message = initMessage();
	}

	/**
	 * Leaves location and message unset, so initMessage must not be called on an instance built
	 * this way.
	 */
	public PosnetSetHeaderCommand() {
	}

	@Override
	public ResponseStatus processResponse(String response, POSlibApp app) {
		ResponseStatus status = ResponseStatus.UNKNOWN;
		// TextUtils.isEmpty is true for both null and "", so a missing reply is UNKNOWN rather
		// than SUCCESS.
		if (TextUtils.isEmpty(response)) {
			return status;
		} else if (response != null && response.contains("?2035")) {
			status = ResponseStatus.FAILED;
		} else {
			status = ResponseStatus.SUCCESS;
		}
		return status;
	}

	@Override
	public void onPostExecute(ResponseStatus status, String response, POSlibApp app, Transaction transaction) {
		// App transactions forward status and raw reply to the requesting device; local ones only
		// show a toast with the settings_printer_clear_totalizers string when the reply carries
		// "?2035".
		if (transaction.isAppTransaction()) {
			try {
				AppSendConnectionUtils.sendPrintIntent(app, status, transaction.getDevice(), transaction, getId(), response);
			} catch (IOException e) {
				Log.e("GalmeLor", e.toString(), e);
			}
		} else {
			if (response != null && response.contains("?2035")) {
				app.showToast(R.string.settings_printer_clear_totalizers, 2);
			}
		}
	}

	@Override
	public long getResponseTimeout() {
		return 800L;
	}

	@Override
	public String initMessage() {
		StringBuilder message = new StringBuilder();
		if (printer.getProtocol() == Printer.Protocol.POSNET_ONLINE) { // isOnline
			message.append("hdrset").append('\t');
			message.append("tx&c&b&1"); // CMD c b 1
			String name = location.getName();
			// The name is limited to 20 characters per chunk, while address parts below use 40,
			// and each chunk is joined with "\n&c" so every wrapped line keeps its centering tag.
			message.append(PBLStringUtils.splitStringByNumberOfChars(name, "\n&c", 20)).append("&c&b&1").append('\n');
			if (location.hasStreet()) {
				String street = location.getStreet();
				// The trailing space after the closing tag separates the street from the building
				// number on the same line.
				message.append("&c&5").append(PBLStringUtils.splitStringByNumberOfChars(street, "\n&c", 40)).append("&5&c ");
			}
			if (location.hasBuilding()) {
				String building = location.getBuilding();
				message.append("&c&6").append(building).append("&6&c");
			}
			if (location.hasApartment()) {
				String apartment = location.getApartment();
				// The "/" joins building and apartment, so building "12" and apartment "3" print
				// as "12/3".
				message.append("/&c&7").append(apartment).append("&7&c");
			}
			// Ends the street line even when street, building and apartment are all absent, which
			// leaves an empty line.
			message.append('\n');
			if (location.hasPostalCode()) {
				String postalCode = location.getPostcode();
				message.append("&c&2").append(postalCode).append("&2&c ");
			}
			if (location.hasCity()) {
				String city = location.getCity();
				message.append("&c&3").append(city).append("&3&c").append('\n');
			}
			if (location.hasAdditionalInfo()) {
				message.append('\n');
				String additionalInformation = location.getAdditionalInformation();
				message.append("&c&8").append(PBLStringUtils.splitStringByNumberOfChars(additionalInformation, "\n&c", 40)).append("&8&c").append('\n');
			}
			message.append('\n');
			message.append("\tpr1\t");
		} else {
			// Address lines come preformatted from Location; any that are null are skipped below
			// rather than printed as "null".
			String locationName = location.getName();
			String addressLine1 = location.formatAddressLineStreet();
			String addressLine2 = location.formatAddressLineCity();
			String headerText = location.getAdditionalInformation();
			message.append("hdrset").append('\t');
			message.append("tx&c&b").append(PBLStringUtils.splitStringByNumberOfChars(locationName, "\n&c&b", 20));
			if (addressLine1 != null) {
				message.append("\n&c").append(PBLStringUtils.splitStringByNumberOfChars(addressLine1, "\n&c", 40));
			}
			if (addressLine2 != null) {
				message.append("\n&c").append(PBLStringUtils.splitStringByNumberOfChars(addressLine2, "\n&c", 40));
			}
			if (headerText != null) {
				message.append("\n&c").append(PBLStringUtils.splitStringByNumberOfChars(headerText, "\n&c", 40));
			}
			// Closes the text field with the tab that terminates the command's parameter.
			message.append('\t');
		}
		return message.toString();
	}
}
