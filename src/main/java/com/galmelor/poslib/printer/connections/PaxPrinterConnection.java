/*
 * Prints a transaction on a PAX terminal's built-in printer. It draws every raster bitmap from the
 * transaction's commands onto one page, renders that page to a single bitmap and passes it to the
 * device printer. initConnection runs the whole print job and registers this object as the print
 * listener. The listener callbacks set the shared status, and read() blocks until that status
 * leaves UNKNOWN. write and closeConnection do nothing here, so command bytes are never sent.
 */
package com.galmelor.poslib.printer.connections;

import android.graphics.Bitmap;
import android.util.Log;

import com.pax.dal.IPrinter;
import com.pax.gl.page.IPage;
import com.pax.gl.page.PaxGLPage;
import com.pax.neptune.diamond.api.NeptuneDiamondUser;
import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.printer.AbstractPrinterConnection;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.star.raster.StarRasterAbstractCommand;
import com.galmelor.poslib.printer.factories.star.raster.StarRasterStatusCommand;

import java.io.IOException;

public class PaxPrinterConnection extends AbstractPrinterConnection implements IPrinter.IPinterListener {

    public static final String TAG = "PaxPrinterConnection";

    public final PaxGLPage glPage;
    public final NeptuneDiamondUser neptuneUser = NeptuneDiamondUser.getInstance();
    /**
     * Written by onError or onSucc and polled by read(); volatile so that a write from the
     * listener callback is seen by the polling loop.
     */
    public volatile ResponseStatus status = ResponseStatus.UNKNOWN;

    public PaxPrinterConnection(Transaction transaction, Printer printer, POSlibApp app) {
        super(transaction, printer, app, false);
        glPage = PaxGLPage.getInstance(app);
    }

    @Override
    public void initConnection() throws Exception {
        IPrinter printer = neptuneUser.getDal(app).getPrinter();
        printer.setGray(4);

        IPage page = glPage.createPage();

        for (AbstractCommand command : transaction.getCommands()) {
            // Status commands are dropped, and so is any command that is not a raster command;
            // each remaining bitmap takes a line of its own, stacked top to bottom.
            if (command instanceof StarRasterStatusCommand) continue;
            if (!(command instanceof StarRasterAbstractCommand)) continue;
            for (Bitmap bitmap : ((StarRasterAbstractCommand) command).getBitmaps()) {
                page.addLine()
                        .addUnit(bitmap);
            }
        }
        // add empty space to add feed after print.
        for (int i = 0; i < 5; i++) {
            page.addLine()
                    .addUnit(" ", 18);
        }

        // Polls every 300 ms until the printer reports status 0 before the page is rendered and
        // printed.
        while (printer.getStatus() != 0) {
            Thread.sleep(300);
        }
        // The page is rendered 420 pixels wide for small paper and 600 for any other width.
        final Bitmap bitmap = page.toBitmap(this.printer.getWidth() == Printer.PaperWidth.small ? 420 : 600);

        // The outcome arrives later through onSucc or onError on this object, which is why read()
        // has to poll status.
        printer.print(bitmap, 0, this);
    }

    @Override
    public void closeConnection(boolean reducedWaiting) {

    }

    @Override
    public void write(AbstractCommand command) {
        // not used in this implementation.
    }

    @Override
    public byte[] read() throws Exception {
        // Checks every 100 ms for the listener to report; FAILED becomes an IOException, and
        // SUCCESS yields an empty array because no reply bytes come from this printer.
        while (status == ResponseStatus.UNKNOWN) {
            Thread.sleep(100);
        }

        switch (status) {
            case FAILED:
                throw new IOException();
            case SUCCESS:
            case UNKNOWN:
            default:
                return new byte[0];
        }
    }

    @Override
    public void onError(int errorCode) {
        Log.e(TAG, "Error: " + errorCode);
        status = ResponseStatus.FAILED;
    }

    @Override
    public void onSucc() {
        Log.e(TAG, "Success");
        status = ResponseStatus.SUCCESS;
    }
}
