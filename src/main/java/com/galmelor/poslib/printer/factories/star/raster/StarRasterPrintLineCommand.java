/*
 * Prints an arbitrary list of text lines as one Star raster document with no logo. The constructor
 * stores the lines and builds the message immediately. The lines are joined into a single
 * left-aligned raster command between the begin and end document commands.
 */
package com.galmelor.poslib.printer.factories.star.raster;

import android.text.Layout;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.utils.star.RasterDocument;

import java.util.List;

public class StarRasterPrintLineCommand extends StarRasterAbstractCommand {
	public POSlibApp app;
	public List lines;

	public StarRasterPrintLineCommand(Printer printer, List<String> lines, POSlibApp app) {
		super(printer, app, OrderPrintType.other);
		this.app = app;
		this.lines = lines;
		this.message = initMessage();
	}

	@Override
	public String initMessage() {
		// Set up document
		RasterDocument rasterDoc = new RasterDocument(
				RasterDocument.RasSpeed.Medium,
				RasterDocument.RasPageEndMode.FeedAndFullCut,
				RasterDocument.RasPageEndMode.FeedAndFullCut,
				RasterDocument.RasTopMargin.Standard, 0, 0, 0);
		// write header
		list.add(rasterDoc.BeginDocumentCommandData());

		StringBuilder builder = new StringBuilder();
		// Each element is cast to String and followed by "\n". With an empty list, one command
		// with empty text is still added.
		for (Object line : lines) {
			builder.append((String) line).append("\n");
		}
		// All the lines go into one raster command, so they are rendered together as a single
		// block.
		list.add(createRasterCommand(builder.toString(), textSize, fontType, Layout.Alignment.ALIGN_NORMAL));

		list.add(rasterDoc.EndDocumentCommandData());
		return super.initMessage();
	}

	public StarRasterPrintLineCommand() {}
}
