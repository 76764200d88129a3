package com.galmelor.poslib.printer.factories.thermal;

import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.printer.factories.novitus.NovitusAbstractCommand;

public abstract class ThermalAbstractCommand extends NovitusAbstractCommand {

    // 40 znaków linia
    protected final int MAX_NAME_LENGTH = 40;
    protected final char VALUE_SEPARATOR = '/';


    @Override
    public Printer.Protocol getProtocol() {
        return Printer.Protocol.THERMAL;
    }

    @Override
    public long getResponseTimeout() {
        return 200;
    }

    @Override
    public byte[] checksum(byte[] bytes) {
        // The checksum starts at 255 and XORs every byte of the message into it. Bytes are signed,
        // so a byte of 0x80 or above sign-extends and can give a long hex string such as FFFFFF7A
        // instead of two digits.
        int checksum = 255;
        for (int i = 0; i < bytes.length; i++) {
            checksum ^= bytes[i];
        }
        // The result is uppercase hex text, not a raw byte, and it has no leading zero, so a
        // checksum of 0x0A is sent as "A".
        return Integer.toHexString(checksum).toUpperCase().getBytes();
    }

    public ThermalAbstractCommand() {
    }

    public ThermalAbstractCommand(Printer printer, OrderPrintType type) {
        super(printer, type);
    }

    public abstract String getCommand();
}
