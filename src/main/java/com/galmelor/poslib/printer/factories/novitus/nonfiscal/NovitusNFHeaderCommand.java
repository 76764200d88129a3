package com.galmelor.poslib.printer.factories.novitus.nonfiscal;

import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.interfaces.OnAppPrinterResponse;
import com.galmelor.poslib.printer.factories.novitus.NovitusAbstractCommand;

import java.util.Locale;

/**
 * Sends "0;<mode>;<value>$w". Through OnAppPrinterResponse it also gives the printer response
 * handler the order being printed.
 */
public class NovitusNFHeaderCommand extends NovitusAbstractCommand implements OnAppPrinterResponse {
	
	public int headerMode;
	public int headerValue;
	
	public NovitusNFHeaderCommand() { }
	
	/**
	 * @param headerMode header mode.
	 * @param headerValue second header parameter.
	 * @param printer the printer device to print on.
	 * @param order the order that is being printed while this message is being sent
	 */
	public NovitusNFHeaderCommand(int headerMode, int headerValue, Printer printer, Order order) {
		super(printer, OrderPrintType.other);
		this.headerMode = headerMode;
		this.headerValue = headerValue;
		// order is set before initMessage and is returned by getOrder, so the response handler can
		// link the reply to this order.
		this.order = order;
		message = initMessage();
	}
	
	@Override
	public String initMessage() {
		
		StringBuilder buffer = new StringBuilder();
		buffer.append(String.format(Locale.ENGLISH,"0;%d;%d$w", headerMode, headerValue));
		return buffer.toString();
	};
	@Override
	public long getResponseTimeout() {
		// The timeout is 200, shorter than the 800 used by NovitusNFEndCommand.
		return 200;
	}
	@Override
	public Order getOrder() {
		return order;
	}
	@Override
	public boolean hasChecksum() {
		return true;
	}
}
