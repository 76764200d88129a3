/*
 * Builds the ordered list of Novitus commands that prints the location's kekemeke string for an
 * order as a non-fiscal form. initMessage first picks the form parameters from the printer, then
 * adds commands in this order: totalizers status, form start, empty line, one form line per piece
 * of the split string, empty line, form end with the non-fiscalization alert, and the print
 * confirmation. Every command gets the same printer, formWidth and printType, so the parameter
 * override has to happen before any command is built.
 */
package com.galmelor.poslib.printer.factories.novitus.nonfiscal;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.Mode;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.printer.factories.novitus.status.NovitusAppConfirmPrint;
import com.galmelor.poslib.printer.factories.novitus.status.NovitusStatusTotalizersCommand;
import com.galmelor.poslib.utils.PBLStringUtils;

import java.util.LinkedList;
import java.util.List;

public class NovitusKekemekePrintCommand {
	
	/**
	 * Defaults for full-format printers; initMessage overwrites all four for old-format or thermal
	 * printers, and the new values stay on the instance.
	 */
	public int formWidth = 200;
	public int formStyle = 0;
	public int lineStyle = 0;
	/**
	 * Length limit handed to splitStringByNumbers when the kekemeke string is cut into printed
	 * lines.
	 */
	public int lineLength = 38;
	
	/**
	 * Fixed print type given to every command in the list.
	 */
	public final OrderPrintType printType = OrderPrintType.client_card_code;
	public final Printer printer;
	public final Order order;
	public final POSlibApp app;
	
	
	public NovitusKekemekePrintCommand(Printer printer, Order order,
			POSlibApp app) {
		super();
		this.printer = printer;
		this.order = order;
		this.app = app;
	}



	public List<AbstractCommand> initMessage() {
		
		
		// Example: on a thermal printer the form is started and filled with width 22, form style
		// 2, line style 14, and the text is split with a limit of 31 instead of 38.
		if(printer.supportsMode(Mode.PRINT_NON_FISCAL_OLD_FORMAT) || printer.getProtocol()==Printer.Protocol.THERMAL) {
			// old format and thermal printers use different form parameters and shorter lines
			formWidth = 22;
			formStyle = 2;
			lineStyle = 14;
			lineLength = 31;
		}
		
		List<AbstractCommand> list = new LinkedList<AbstractCommand>();
		
		NovitusStatusTotalizersCommand statusTotalizersCommand = 
				new NovitusStatusTotalizersCommand(printer, order);
		list.add(statusTotalizersCommand);
		NovitusStartFormCommand startFormCommand = 
				new NovitusStartFormCommand(printer, formWidth, formStyle, order, printType);
		list.add(startFormCommand);
		NovitusEmptyLineFormCommand emptyLineFormCommand = 
				new NovitusEmptyLineFormCommand(printer, formWidth, printType);
		list.add(emptyLineFormCommand);
		
		// Each piece becomes its own form line; an empty piece still yields a line, which
		// NovitusFormLineCommand sends with 255 as the style and no text.
		for (String kekemekeString : PBLStringUtils.splitStringByNumbers(app.getCurrentLocation().getKekemekeString(order), lineLength)) {
			NovitusFormLineCommand formLineCommand = 
			new NovitusFormLineCommand(printer, formWidth, lineStyle, printType, kekemekeString);
			list.add(formLineCommand);
		}
		
		
		NovitusEmptyLineFormCommand emptyLineFormCommand2 = 
				new NovitusEmptyLineFormCommand(printer, formWidth, printType);
		list.add(emptyLineFormCommand2);
		NovitusEndFormCommand endFormCommand = 
				new NovitusEndFormCommand(printer, formWidth, printType, AlertType.nonFiscalizationAlert);
		list.add(endFormCommand);
		
		// mark order notification as confirmed
		NovitusAppConfirmPrint confirmPrintCommand = new NovitusAppConfirmPrint(printer, order, printType);
		// Added after the form end, so in list order it follows the whole printed form.
		list.add(confirmPrintCommand);
		
		return list ;
	}

	
}
