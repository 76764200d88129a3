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
        // The checksum starts at 255 and XORs every byte of the message into it. Bytes are taken
        // as unsigned values, so the result always fits in two hex digits.
        int checksum = 255;
        for (int i = 0; i < bytes.length; i++) {
            checksum ^= bytes[i] & 0xFF;
        }
        // The result is uppercase hex text, not a raw byte, padded to two digits, so a
        // checksum of 0x0A is sent as "0A".
        return String.format("%02X", checksum).getBytes();
    }

    public ThermalAbstractCommand() {
    }

    public ThermalAbstractCommand(Printer printer, OrderPrintType type) {
        super(printer, type);
    }

    public abstract String getCommand();
}
