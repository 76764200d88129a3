/*
 * Sends a location's name and address to the printer as a receipt header. initMessage picks the
 * layout by protocol. NOVITUS_ONLINE printers get a record of line counts followed by numbered
 * name, street, city and additional-information fields built by the build*Line helpers. Other
 * protocols get "0$f" followed by 50-character lines, each padded and ending in a newline.
 * getBytes encodes the text with the Mazovia charset, appends 0xFF and wraps it with HEADER, a
 * checksum, FOOTER and trailing control bytes.
 */
package com.galmelor.poslib.printer.factories.novitus.status;

import android.text.TextUtils;
import android.util.Log;

import com.galmelor.poslib.db.beans.Location;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.printer.factories.novitus.NovitusAbstractCommand;
import com.galmelor.poslib.utils.Mazovia;
import com.galmelor.poslib.utils.PBLStringUtils;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * command to send location data to printer
 */
public class NovitusSetHeaderCommand extends NovitusAbstractCommand
{
    /**
     * initMessage dereferences this, so it has to be set before initMessage runs.
     */
    public Location location;

    @SuppressWarnings("unused")
    public NovitusSetHeaderCommand()
    {
        super();
    }

    public NovitusSetHeaderCommand(Printer printer, Location location, OrderPrintType type)
    {
        super(printer, type);
        // Assigned before initMessage because the message is built from the location.
        this.location = location;
        this.message = initMessage();
    }

    @Override
    public byte[] getBytes()
    {
        String message = this.message;

        Log.i(getTag(), "prepping: " + message);

        // The message is encoded in the Mazovia charset, not the platform default.
        byte[] bytesEncoded = message.getBytes(new Mazovia("mazovia", Mazovia.MAZOVIA_ALIASES));

        byte[] allBytes = bytesEncoded;
        allBytes = Arrays.copyOf(allBytes, allBytes.length + 1);
        // The 0xFF terminator is part of the data and is included in the checksum input.
        allBytes[allBytes.length - 1] = (byte) 0xFF;

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        outputStream.write(HEADER, 0, HEADER.length);

        for (byte element : allBytes)
        {
            outputStream.write(element);
        }

        // The checksum covers the encoded text plus 0xFF, not HEADER.
        byte[] checksum = checksum(allBytes);
        outputStream.write(checksum, 0, checksum.length);
        outputStream.write(FOOTER, 0, FOOTER.length);
        // Byte 16 always follows FOOTER; byte 5 is added only when hasEnqStatus is true.
        outputStream.write(16);

        if (hasEnqStatus())
        {
            outputStream.write(5);
        }

        return outputStream.toByteArray();
    }

    @Override
    public boolean hasChecksum()
    {
        return true;
    }

    @Override
    public long getResponseTimeout()
    {
        return 800;
    }

    @Override
    public String initMessage()
    {
        StringBuilder sb = new StringBuilder();

        if(printer.getProtocol() == Printer.Protocol.NOVITUS_ONLINE)
        {
            sb.append("4;");
            // Name line count at 25 characters per line, for example 2 for a 30-character name.
            sb.append(countLines(location.getName(), 25));
            sb.append(";");
            sb.append(4);
            sb.append(";");
            sb.append(2);
            sb.append(";");
            // A null value counts as 0 lines, yet the additional-information field is still
            // appended below.
            sb.append(location.getAdditionalInformation() == null ? 0 : countLines(location.getAdditionalInformation(), 50));
            sb.append("#a");
            sb.append(buildNameLine(sanitize(location.getName())));
            sb.append(buildStreetLine(sanitize(location.getStreet()), sanitize(location.getBuilding()), sanitize(location.getApartment())));
            sb.append(buildCityLine(sanitize(location.getCity()), sanitize(location.getPostcode())));
            sb.append(buildAdditionalInfoLine(sanitize(location.getAdditionalInformation())));
        }
        else
        {
            String name = sanitize(location.getName());
            String street = sanitize(location.formatAddressLineStreet());
            String city = sanitize(location.formatAddressLineCity());
            String additionalInfo = sanitize(location.getAdditionalInformation());

            // Name, street, city and additional information are each wrapped at 50 characters; any
            // null part after the name is skipped.
            String finalOutput = PBLStringUtils.splitStringByNumberOfChars(name, "\n", 50);

            if (street != null)
            {
                finalOutput += "\n" + PBLStringUtils.splitStringByNumberOfChars(street, "\n", 50);
            }

            if (city != null)
            {
                finalOutput += "\n" + PBLStringUtils.splitStringByNumberOfChars(city, "\n", 50);
            }

            if (additionalInfo != null)
            {
                finalOutput += "\n" + PBLStringUtils.splitStringByNumberOfChars(additionalInfo, "\n", 50);
            }

            // Splitting on "\n" again lets each wrapped piece be padded to 50 characters on its
            // own line.
            String[] splitArray = finalOutput.split("\n");
            sb.append("0$f");
            for (String arrayElement : splitArray)
            {
                sb.append(PBLStringUtils.addSpacesAroundStrings(arrayElement, 50, true)).append("\n");
            }
        }

        return sb.toString();
    }

    public final int countLines(String string, int numberOfChars)
    {
        // Rounds up to whole lines: 50 characters at 25 per line gives 2, 51 gives 3, and an empty
        // string gives 0. A null string would fail here.
        int length = string.length();

        int result;

        if (length % numberOfChars == 0)
        {
            result = length / numberOfChars;
        }
        else
        {
            result = length / numberOfChars + 1;
        }

        return result;
    }

    public final String buildNameLine(String name)
    {
        StringBuilder sb = new StringBuilder();

        sb.append("1/0/1/");

        // split into chunks of 25 chars
        name = PBLStringUtils.splitStringByNumberOfChars(name, String.valueOf('\r'), 25);

        sb.append(name).append('\r');

        return sb.toString();
    }

    public final String buildStreetLine(String street, String building, String apartment)
    {
        StringBuilder sb = new StringBuilder();

        sb.append("1/0/7/").append("4/").append("0/");
        sb.append("5/");

        // Empty or null values become "", because StringBuilder would otherwise append the text
        // "null".
        if(TextUtils.isEmpty(building))
            building = "";

        if(TextUtils.isEmpty(apartment))
            apartment = "";

        sb.append(street).append('\r');
        sb.append(building).append('\r');
        // The "/" separator appears only when there is an apartment; street "Main", building "5"
        // and no apartment give "1/0/7/4/0/5/Main\r5\r\r\r".
        sb.append(TextUtils.isEmpty(apartment) ? "" : "/").append('\r');
        sb.append(apartment).append('\r');

        return sb.toString();
    }

    public final String buildCityLine(String city, String postcode)
    {
        StringBuilder sb = new StringBuilder();

        sb.append("1/0/2/").append("3/");
        // Postcode is written before city, each ending in "\r".
        sb.append(postcode).append('\r');
        sb.append(city).append('\r');

        return sb.toString();
    }

    public final String buildAdditionalInfoLine(String additionalInfo)
    {
        StringBuilder sb = new StringBuilder();

        sb.append("1/0/8/");

        // Wrapped at 50 characters, twice the width used for the name.
        additionalInfo = PBLStringUtils.splitStringByNumberOfChars(additionalInfo, String.valueOf('\r'), 50);

        sb.append(additionalInfo).append('\r');

        return sb.toString();
    }
}
