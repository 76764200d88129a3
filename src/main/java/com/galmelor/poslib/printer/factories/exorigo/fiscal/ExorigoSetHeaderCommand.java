/*
 * Builds the printer header from a Location. The message is "h" followed by the name, then street,
 * city and additional information, each on its own line. Each part is sanitized and then run
 * through the two PBLStringUtils helpers with a 42-character width and a newline separator. A
 * street, city or additional information that is null after sanitizing is left out. The reply wait
 * is 600.
 */
package com.galmelor.poslib.printer.factories.exorigo.fiscal;

import com.galmelor.poslib.db.beans.Location;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.printer.factories.exorigo.ExorigoAbstractCommand;
import com.galmelor.poslib.utils.PBLStringUtils;

public class ExorigoSetHeaderCommand extends ExorigoAbstractCommand {

    public Location location;

    public ExorigoSetHeaderCommand(Printer printer, Location location, OrderPrintType type) {
        super(printer, type);
        this.location = location;
        this.message = initMessage();
    }

    public ExorigoSetHeaderCommand() {}

    @Override
    public String getCommand() {
        return "h";
    }

    @Override
    public String initMessage() {
        String name = location.getName();
        String street = location.formatAddressLineStreet();
        String city = location.formatAddressLineCity();
        String additionalInfo = location.getAdditionalInformation();
        // This uses the inherited sanitize, not PBLStringUtils.sanitize as the status commands do.
        name = sanitize(name);
        street = sanitize(street);
        city = sanitize(city);
        additionalInfo = sanitize(additionalInfo);

        // The name is processed without a null check, unlike the three optional parts below.
        name = PBLStringUtils.addSpacesAroundStrings(name, 42, true);
        name = PBLStringUtils.fitInLines(name, 42, '\n');

        // The name follows the command letter with no separator; each later part is prefixed with
        // "\n".
        String message = getCommand() + name;
        // Null parts are omitted entirely, so no blank line appears. For example, a null street
        // with a city present gives "h" + name + "\n" + city.
        if (street != null) {
            street = PBLStringUtils.addSpacesAroundStrings(street, 42, true);
            street = PBLStringUtils.fitInLines(street, 42, '\n');
            message += "\n" + street;
        }
        if (city != null) {
            city = PBLStringUtils.addSpacesAroundStrings(city, 42, true);
            city = PBLStringUtils.fitInLines(city, 42, '\n');
            message += "\n" + city;
        }
        if (additionalInfo != null) {
            additionalInfo = PBLStringUtils.addSpacesAroundStrings(additionalInfo, 42, true);
            additionalInfo = PBLStringUtils.fitInLines(additionalInfo, 42, '\n');
            message += "\n" + additionalInfo;
        }

        return message;

    }

    @Override
    public long getResponseTimeout() {
        return 600L;
    }
}
