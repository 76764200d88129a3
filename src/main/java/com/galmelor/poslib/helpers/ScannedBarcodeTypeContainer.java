/*
 * Holds the result of a scanned barcode: its type, a matched object of any kind, and the number
 * string.
 */
package com.galmelor.poslib.helpers;

import com.galmelor.poslib.db.beans.Client;
import com.galmelor.poslib.enums.ScannedBarcodeType;

import java.util.List;

public class ScannedBarcodeTypeContainer {

    public final ScannedBarcodeType type;
    public final Object object;
    public final String number;

    public ScannedBarcodeTypeContainer(ScannedBarcodeType type, Object object, String number) {
        this.type = type;
        this.object = object;
        this.number = number;
    }

    public List<Client> getClients() {
        // Any List is returned through an unchecked cast, so wrong element types only fail when
        // the elements are read; a non-list object returns null.
        if (object instanceof List) {
            return (List<Client>) object;
        }
        return null;
    }

    public String getNumber() {
        return number;
    }

    public Object getObject() {
        return object;
    }

    public ScannedBarcodeType getType() {
        return type;
    }

}
