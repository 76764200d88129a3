package com.galmelor.poslib.printer.factories.thermal.status;

import android.util.Log;

import com.galmelor.poslib.db.beans.Location;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.printer.factories.novitus.NovitusAbstractCommand;
import com.galmelor.poslib.printer.factories.thermal.ThermalAbstractCommand;
import com.galmelor.poslib.utils.Mazovia;
import com.galmelor.poslib.utils.PBLStringUtils;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

public class ThermalSetHeaderCommand extends ThermalAbstractCommand {

    public Location location;

    public ThermalSetHeaderCommand(Printer printer, Location location) {
        super(printer, OrderPrintType.other);
        this.location = location;
        this.message = initMessage();
    }

    public ThermalSetHeaderCommand() {
    }

    @Override
    public String initMessage() {
        String companyName = location.getName();
        String lineStreet = location.formatAddressLineStreet();
        String lineCity = location.formatAddressLineCity();
        String lineCustomFooter = location.getAdditionalInformation(); //additional info used as the last line of the header

        if (companyName != null && companyName.length() < 20) {
            companyName = PBLStringUtils.addSpacesAroundStrings(companyName, 20, true);
        }

        if (lineStreet != null && lineStreet.length() < 40) {
            lineStreet = PBLStringUtils.addSpacesAroundStrings(lineStreet, 40, true);
        }

        if (lineCity != null && lineCity.length() < 40) {
            lineCity = PBLStringUtils.addSpacesAroundStrings(lineCity, 40, true);
        }

        if (lineCustomFooter != null && lineCustomFooter.length() < 40) {
            lineCustomFooter = PBLStringUtils.addSpacesAroundStrings(lineCustomFooter, 40, true);
        }

        return "0" + getCommand() +
                "\u000e" + PBLStringUtils.splitStringByNumberOfChars(companyName, Character.toString('\r') +
                        "\u000e", 20) + '\r' +
                PBLStringUtils.splitStringByNumberOfChars(lineStreet, Character.toString('\r'), 40) + '\r' +
                PBLStringUtils.splitStringByNumberOfChars(lineCity, Character.toString('\r'), 40) + '\r' +
                PBLStringUtils.splitStringByNumberOfChars(lineCustomFooter, Character.toString('\r'), 40);
    }

    @Override
    public String getCommand() {
        return "$f";
    }

    @Override
    public boolean hasChecksum() {
        return true;
    }

    @Override
    public byte[] getBytes() {
        String message = this.message;

        Log.i(getTag(), "prepping: " + message);

        Mazovia mazovia = new Mazovia("mazovia", Mazovia.MAZOVIA_ALIASES);
        byte[] base = message.getBytes(mazovia);
        byte[] data = Arrays.copyOf(base, base.length + 1);
        data[data.length - 1] = (byte) 0xFF;
        byte[] checksum;

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        stream.write(NovitusAbstractCommand.HEADER, 0, NovitusAbstractCommand.HEADER.length);

        for (byte b : data) {
            stream.write(b);
        }

        checksum = checksum(data);
        stream.write(checksum, 0, checksum.length);

        stream.write(NovitusAbstractCommand.FOOTER, 0, NovitusAbstractCommand.FOOTER.length);
        stream.write(16);

        if (hasEnqStatus()) {
            stream.write(5);
        }

        return stream.toByteArray();
    }
}
