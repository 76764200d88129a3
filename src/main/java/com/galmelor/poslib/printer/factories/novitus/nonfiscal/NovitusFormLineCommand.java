package com.galmelor.poslib.printer.factories.novitus.nonfiscal;

import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.printer.factories.novitus.NovitusAbstractCommand;

/**
 * Builds one form line as "<lineWidth>;<style>[;;;;;2]$w<text>\r"; the checksum is part of the
 * frame because hasChecksum returns true.
 */
public class NovitusFormLineCommand extends NovitusAbstractCommand {
	
	public boolean extended = false;
	public int lineWidth;
	public int fontStyle;
	public String text;
	
	public NovitusFormLineCommand() {}
	
	/**
	 * @param printer the printer device to print on
	 * @param lineWidth first numeric parameter of the line
	 * @param fontStyle font parameter, used only when text is not empty
	 * @param orderPrintType type of order info to extract
	 * @param text text of line
	 */
	public NovitusFormLineCommand(Printer printer, int lineWidth, int fontStyle,
			OrderPrintType orderPrintType, String text) {
		super(printer, orderPrintType);
		this.lineWidth = lineWidth;
		this.fontStyle = fontStyle;
		this.text = text;
		// initMessage reads the fields, so the message is built only after every field has been
		// set; changing a field later does not rebuild it.
		message = initMessage();
	}
	
	/**
	 * @param printer the printer device to print on
	 * @param lineWidth first numeric parameter of the line
	 * @param fontStyle font parameter, used only when text is not empty
	 * @param text text of line
	 * @param orderPrintType type of order info to extract
	 * @param extended should the line be extended with additional parameters
	 */
	public NovitusFormLineCommand(Printer printer, int lineWidth, int fontStyle,
			String text, OrderPrintType orderPrintType, boolean extended) {
		super(printer, orderPrintType);
		this.lineWidth = lineWidth;
		this.fontStyle = fontStyle;
		this.text = text;
		this.extended = extended;
		message = initMessage();
	}
	
	/**
	 * @param printer the printer device to print on
	 * @param lineWidth first numeric parameter of the line
	 * @param fontStyle font parameter, used only when text is not empty
	 * @param text text of line
	 * @param orderPrintType type of order info to extract
	 */
	public NovitusFormLineCommand(Printer printer, int lineWidth, int fontStyle,
			String text, OrderPrintType orderPrintType) {
		super(printer, orderPrintType);
		this.lineWidth = lineWidth;
		this.fontStyle = fontStyle;
		this.text = text;
		message = initMessage();
	}
	
	/**
	 * Create empty line
	 * @param printer the printer device to print on
	 * @param lineWidth first numeric parameter of the line
	 * @param fontStyle font parameter, not used for an empty line
	 * @param orderPrintType type of order info to extract
	 */
	public NovitusFormLineCommand(Printer printer, int lineWidth, int fontStyle,
			OrderPrintType orderPrintType) {
		super(printer, orderPrintType);
		this.lineWidth = lineWidth;
		this.fontStyle = fontStyle;
		message = initMessage();
	}
	
	@Override
	public String initMessage() {
		StringBuilder buffer = new StringBuilder();
		buffer.append(lineWidth);
		buffer.append(';');
		// 255 is sent instead of the font style when there is no text
		buffer.append((text != null && text.length() > 0 ? fontStyle : 0xFF) );
		
		// The extended form adds five empty parameters and then 2. For example, lineWidth 22,
		// fontStyle 14 and text "A" give "22;14;;;;;2$wA\r".
		if(extended) {
			buffer.append(';');
			buffer.append(';');
			buffer.append(';');
			buffer.append(';');
			buffer.append(';');
			buffer.append(2);
		}
		
		buffer.append('$');
		buffer.append('w');
		// Null or empty text sends no text and no carriage return, so the frame ends right after
		// "$w".
		if(this.text != null && text.length() > 0) {
			buffer.append(text);
			buffer.append('\r');
		}
		return buffer.toString();
	}
	
	@Override
	public boolean hasChecksum() {
		return true;
	}
}
