/*
 * Builds a Star raster print job for a single cash register entry, either cash paid in or cash
 * taken out. The constructor stores the entry and then calls initMessage, which appends raster
 * blocks to the inherited list in print order: begin-document data, logo, centered location
 * header, separator, title, cashier, optional number, terminal, details, signature area, and
 * end-document data. The sign of the entry's value chooses the title, the signing caption and
 * whether the amount is negated before formatting.
 */
package com.galmelor.poslib.printer.factories.star.raster;

import android.text.Layout;
import android.text.TextUtils;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.CashReportEntries;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.utils.PBLStringUtils;
import com.galmelor.poslib.utils.star.RasterDocument;

public class StarRasterCashEntryCommand extends StarRasterAbstractCommand {

	public CashReportEntries cashReportEntry;

	/**
	 * The entry and app must be assigned before initMessage is called, because initMessage reads
	 * both.
	 */
	public StarRasterCashEntryCommand(Printer printers, CashReportEntries cre, POSlibApp poslibApp) {
		super(printers, poslibApp, OrderPrintType.other);
		app = poslibApp;
		cashReportEntry = cre;
		message = initMessage();
	}
	
	/**
	 * Street, building and apartment are nested, so the apartment appears only after a building
	 * and the building only after a street, giving for example "Main 5/2". The tax-id line ends
	 * with a bare "\n" rather than "\r\n".
	 */
	public final String buildLocationHeader() {
		StringBuilder builder = new StringBuilder();
		append(builder, "%s\r\n", app.getCurrentLocation().getName());
		if (!TextUtils.isEmpty(app.getCurrentLocation().getStreet())) {
			append(builder, "%s", app.getCurrentLocation().getStreet());
			if (!TextUtils.isEmpty(app.getCurrentLocation().getBuilding())) {
				append(builder, " %s", app.getCurrentLocation().getBuilding());
				if (!TextUtils.isEmpty(app.getCurrentLocation().getApartment())) {
					append(builder, "/%s", app.getCurrentLocation()
							.getApartment());

				}
			}
			append(builder, "\r\n");
		}
		// The postcode and city line prints if either value is non-empty, and the separating space
		// is kept even when one of them is missing.
		if(!TextUtils.isEmpty(app.getCurrentLocation().getPostcode()) || !TextUtils.isEmpty(app.getCurrentLocation().getCity())){
			append(builder, "%s %s\r\n", app.getCurrentLocation().getPostcode(), app.getCurrentLocation().getCity());
		}
		append(builder, "%s: %s\n", app.getString(R.string.printing_print_epos_nip), app.getCurrentLocation().getNip());
		return builder.toString();
	}
	
	@Override
	public String initMessage() {
		StringBuilder mBuilder = new StringBuilder();
		RasterDocument rasterDoc = new RasterDocument(RasterDocument.RasSpeed.Medium,
				RasterDocument.RasPageEndMode.FeedAndFullCut,
				RasterDocument.RasPageEndMode.FeedAndFullCut, RasterDocument.RasTopMargin.Standard, 0, 0, 0);
		// The begin-document data must be the first block and the end-document data the last one,
		// so together they frame every raster block in between.
		list.add(rasterDoc.BeginDocumentCommandData());
		addGalmeLorLogo();
		mBuilder.append(buildLocationHeader());
		list.add(createRasterCommand(mBuilder.toString(), textSize, 1, Layout.Alignment.ALIGN_CENTER));

		mBuilder.setLength(0);
		mBuilder.append(getSeparator());
		list.add(createRasterCommand(mBuilder.toString(), textSize, 0, Layout.Alignment.ALIGN_NORMAL));

		mBuilder.setLength(0);
		// Only a negative value selects the cash-out title, so zero and positive values both print
		// the cash-in title.
		if (cashReportEntry.getValue() < 0) {
			mBuilder.append(app.getString(R.string.cash_report_entry_title_out).toUpperCase());
			mBuilder.append("\r\n");
		} else {
			mBuilder.append(app.getString(R.string.cash_report_entry_title_in).toUpperCase());
			mBuilder.append("\r\n");
		}
		list.add(createRasterCommand(mBuilder.toString(), textSize, 1, Layout.Alignment.ALIGN_CENTER));

		mBuilder.setLength(0);
		mBuilder.append(" ");
		mBuilder.append(app.getString(R.string.printing_print_epos_refund_issue_user));
		mBuilder.append(": ");
		mBuilder.append(cashReportEntry.getCashierName());
		list.add(createRasterCommand(mBuilder.toString(), textSize, 0, Layout.Alignment.ALIGN_NORMAL));

		mBuilder.setLength(0);
		// This block resets the builder after adding its own command, so the terminal line below
		// starts from an empty builder whether or not a number was printed.
		if(!TextUtils.isEmpty(cashReportEntry.getNumber())) {
			mBuilder.append(" ");
			mBuilder.append(app.getString(R.string.printing_status_unique_number));
			mBuilder.append(cashReportEntry.getNumber());
			list.add(createRasterCommand(mBuilder.toString(), textSize, 0, Layout.Alignment.ALIGN_NORMAL));
			mBuilder.setLength(0);
		}
		append(mBuilder, " %s %s", app.getString(R.string.settings_printers_app_terminal), app.getTerminalShortId());
		list.add(createRasterCommand(mBuilder.toString(), textSize, 0, Layout.Alignment.ALIGN_NORMAL));

		mBuilder.setLength(0);

		mBuilder.append(" ");
		mBuilder.append(app.getString(R.string.cash_report_entry_date));
		mBuilder.append(": ");
		mBuilder.append(PBLStringUtils.getDateTimeString(cashReportEntry.getCreatedAt()));
		mBuilder.append("\r\n");
		if (cashReportEntry.getValue() < 0) {
			mBuilder.append(" ");
			mBuilder.append(app.getString(R.string.report_cash_button_amount));
			mBuilder.append(" ");
			// The amount is always formatted as a positive figure: a value of -50 is passed as 50,
			// and the direction shows only in the title and captions.
			mBuilder.append(PBLStringUtils.getMoneyStringWithoutCurrency(cashReportEntry.getValue()*-1));
			mBuilder.append("\r\n");
		}else{
			mBuilder.append(" ");
			mBuilder.append(app.getString(R.string.report_cash_button_amount));
			mBuilder.append(" ");
			mBuilder.append(PBLStringUtils.getMoneyStringWithoutCurrency(cashReportEntry.getValue()));
			mBuilder.append("\r\n");
		}
		mBuilder.append(" ");
		mBuilder.append(app.getString(R.string.cash_report_entry_description));
		mBuilder.append(" ");
		mBuilder.append(cashReportEntry.getNameForPrint());
		mBuilder.append("\r\n");
		 // The extra blank lines leave space between the details and the dashed rule.
		 mBuilder.append("\r\n");
		 mBuilder.append("\r\n");
		list.add(createRasterCommand(mBuilder.toString(), textSize, 0, Layout.Alignment.ALIGN_NORMAL));
		mBuilder.setLength(0);

		mBuilder.append("------------------------------");
		list.add(createRasterCommand(mBuilder.toString(), textSize, 0, Layout.Alignment.ALIGN_CENTER));
		mBuilder.setLength(0);

		// The signature block holds a caption, three empty lines to sign on, a dashed rule, and
		// then the party caption, which uses the same sign test as the title.
		mBuilder.append(app.getString(R.string.cash_report_entry_sign));
		mBuilder.append("\r\n");
		mBuilder.append("\r\n");
		mBuilder.append("\r\n");
		mBuilder.append("------------------------------");
		mBuilder.append("\r\n");
		if (cashReportEntry.getValue() < 0) {
			mBuilder.append(app.getString(R.string.printing_print_epos_deposit_take_sign));
			mBuilder.append("\r\n");
			mBuilder.append("\r\n");
		}
		else{
			mBuilder.append(app.getString(R.string.printing_print_epos_deposit_give_sign));
			mBuilder.append("\r\n");
			mBuilder.append("\r\n");
		}
		list.add(createRasterCommand(mBuilder.toString(), textSize, 0, Layout.Alignment.ALIGN_CENTER));
		mBuilder.setLength(0);

		list.add(rasterDoc.EndDocumentCommandData());
		// The superclass result is what the constructor stores in message.
		return super.initMessage();
	}
	
	/**
	 * This constructor leaves cashReportEntry and message unset, and initMessage dereferences the
	 * entry, so the entry must be assigned before initMessage runs.
	 */
	public StarRasterCashEntryCommand() {
			
	}
}
