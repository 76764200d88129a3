/*
 * Appends one fixed six-byte command to the inherited byte list and then lets the parent raster
 * command build the message from that list.
 */
package com.galmelor.poslib.printer.factories.star.raster;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;

public class StarOpenDrawer extends StarRasterAbstractCommand {
    public StarOpenDrawer(Printer printer, POSlibApp app) {
        super(printer, app, OrderPrintType.other);
        this.message = initMessage();
    }


    @Override
    public String initMessage() {
        // ESC * r D 3 NUL
        byte b[] = new byte[] {0x1b, 0x2a, 0x72, 0x44, 0x33, 0x00};

        // The bytes are appended before super.initMessage so the parent's message includes them.
        list.add(b);

        return super.initMessage();
    }

    /**
     * initMessage is not run here, so nothing is added to the list.
     */
    public StarOpenDrawer() {
    }
}
