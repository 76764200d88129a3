/*
 * Builds the daily report command, whose body is the fixed string "#r" sent with a checksum, and
 * may start a printer info request once the printer answers. onPostExecute runs the base handling
 * first. Then, for a selected printer that supports GET_PRINTER_DATA and is not of the app
 * connection type, it shows a toast and sends the get printer info intent.
 */
package com.galmelor.poslib.printer.factories.novitus.fiscal;

import android.widget.Toast;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.DeviceConnectionType;
import com.galmelor.poslib.enums.Mode;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.novitus.NovitusAbstractCommand;
import com.galmelor.poslib.utils.PBLPrinterUtils;

public class NovitusDailyReportCommand extends NovitusAbstractCommand	{

	@Override
	public boolean hasChecksum() {
		return true;
	}
	
	
	/**
	 * The no-argument constructor never calls initMessage, so message keeps whatever the base
	 * class gives it.
	 */
	public NovitusDailyReportCommand()	{
		
	}
	
	public NovitusDailyReportCommand(Printer printer)	{
		super(printer, OrderPrintType.daily_report);
		this.message = initMessage();
	}

	/**
	 * Initializes the daily report command message body
	 * @return Initialized body
	 */
	@Override
	public String initMessage()	{
		return "#r";
	}

	@Override
    public long getResponseTimeout() {
        return 800;
    }


	@Override
	public void onPostExecute(ResponseStatus responseStatus, String response, POSlibApp app, Transaction transaction) {
		super.onPostExecute(responseStatus, response, app, transaction);
		// Both SUCCESS and FAILED trigger the follow-up; any other status skips it.
		if ((responseStatus.equals(ResponseStatus.SUCCESS)
				||	responseStatus.equals(ResponseStatus.FAILED))
				&& printer.isSelected()
				&&	printer.supportsMode(Mode.GET_PRINTER_DATA)
				&&	!printer.getConnectionType().equals(DeviceConnectionType.app)) {
			app.showToast(app.getString(R.string.printing_get_printer_info_start), Toast.LENGTH_SHORT);
			PBLPrinterUtils.sendGetPrinterInfoIntent(app, printer, -1, -1);
		}


	}
}
