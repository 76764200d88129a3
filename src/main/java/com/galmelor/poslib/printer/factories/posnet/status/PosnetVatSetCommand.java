/*
 * Builds a "vatset" command that writes the rates for tax groups A to G from a map of Tax beans.
 * Each group's rate comes from getVatRate, and initMessage formats all seven into the command
 * text. processResponse treats a reply containing "?2035" as FAILED and anything else, including
 * null, as SUCCESS. onPostExecute acts only on that same marker.
 */
package com.galmelor.poslib.printer.factories.posnet.status;

import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.db.beans.Tax;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.app.AppSendConnectionUtils;
import com.galmelor.poslib.printer.factories.posnet.PosnetAbstractCommand;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;

/**
 * Vat Rate Command. Holds VAT rates for all Tax groups.
 */
public class PosnetVatSetCommand extends PosnetAbstractCommand {
	/**
	 * A raw Map keyed by group letter whose values getVatRate casts to Tax. It must be set before
	 * initMessage runs, and the no-argument constructor does not set it.
	 */
	public Map taxes;

	/**
	 * Ctor.
	 *
	 * @param printer the current printer
	 * @param taxes      map of taxes
	 */
	public PosnetVatSetCommand(Printer printer, Map<String, Tax> taxes) {
		super(printer, OrderPrintType.other);
		this.taxes = taxes;
		message = initMessage();
	}

	public PosnetVatSetCommand() {
		super();
	}

	@Override
	public long getResponseTimeout() {
		return 800L;
	}

	/**
	 * Returns the tax's rate, 101 when the group is absent or inactive, or 100 when it is free.
	 * For example, an active tax with rate 23 gives 23.0, and a missing "G" gives 101. A null map
	 * throws at the lookup.
	 */
	public final double getVatRate(String taxGroup) {
		double vatRate = 101;
		Tax tax = (Tax) taxes.get(taxGroup);
		if (tax != null) {
			vatRate = tax.getRate();
			if (Tax.TaxStatus.inactive == tax.getStatus()) {
				vatRate = 101;
			} else if (Tax.TaxStatus.free == tax.getStatus()) {
				vatRate = 100;
			}
		}
		return vatRate;
	}

	@Override
	public String initMessage() {
		// Locale.ENGLISH keeps "." as the decimal separator whatever the device locale. Every rate
		// gets two decimals, so rate 23 becomes va23.00 and a missing group becomes 101.00.
		return String.format(Locale.ENGLISH, "vatset\tva%.2f\tvb%.2f\tvc%.2f\tvd%.2f\tve%.2f\tvf%.2f\tvg%.2f\t",
			getVatRate("A"),
			getVatRate("B"),
			getVatRate("C"),
			getVatRate("D"),
			getVatRate("E"),
			getVatRate("F"),
			getVatRate("G")
		);
	}

	@Override
	public void onPostExecute(final ResponseStatus responseStatus, final String message, final POSlibApp app, final Transaction transaction) {
		// Only a reply containing "?2035" is handled; every other reply, null included, ends here
		// with no toast and nothing forwarded to the app.
		if (message != null && message.contains("?2035")) {
			if (transaction.isAppTransaction()) {
				try {
					AppSendConnectionUtils.sendPrintIntent(app, responseStatus,
						transaction.getDevice(), transaction, getId(), message);
				} catch (IOException e) {
					Log.e("GalmeLor", e.toString(), e);
				}
			} else {
				// The toast takes a string resource id and an empty format-argument array.
				app.showToast(R.string.settings_printer_clear_totalizers, 2, new Object[0]);
			}
		}
	}

	@Override
	public ResponseStatus processResponse(String response, POSlibApp application) {
		final ResponseStatus responseStatus;
		// Unlike the status commands, null or empty input is not UNKNOWN here: any reply without
		// the marker counts as SUCCESS.
		if (response != null && response.contains("?2035")) {
			responseStatus = ResponseStatus.FAILED;
		} else {
			responseStatus = ResponseStatus.SUCCESS;
		}
		return responseStatus;
	}
}
