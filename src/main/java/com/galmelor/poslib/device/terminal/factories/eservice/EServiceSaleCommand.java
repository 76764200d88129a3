/*
 * Builds the sale body from amount, reference and VAT; the function id and the reply handling come
 * from EServiceTransactionCommand.
 */
package com.galmelor.poslib.device.terminal.factories.eservice;

/**
 * Sale: "1", FS, type "00", FS, amount in minor units, FS, reference, FS, VAT in minor units.
 */
public class EServiceSaleCommand extends EServiceTransactionCommand {

    public static final String TYPE_SALE = "00";

    public final String reference;
    public final double vat;

    public EServiceSaleCommand(double amount, String reference, double vat) {
        super(amount);
        this.reference = reference;
        this.vat = vat;
    }

    @Override
    public String initMessage() {
        char fs = (char) FS;
        // A null reference becomes an empty field, so VAT keeps its place as the fifth item;
        // amount 12.5 with VAT 2.34 gives 1250 and 234.
        return "1" + fs + TYPE_SALE + fs + minorUnits(amount) + fs + (reference == null ? "" : reference) + fs + minorUnits(vat);
    }
}
