// Stand-in for Star Micronics StarIO SDK (com.starmicronics.stario, not served): the printer
// status read from the port; only the fields the app reads.
package com.starmicronics.stario;

public class StarPrinterStatus {
    public boolean offline;
    public boolean coverOpen;
    public boolean receiptPaperEmpty;
    public byte[] raw = new byte[0];
}
