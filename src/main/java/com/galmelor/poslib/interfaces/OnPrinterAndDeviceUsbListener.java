package com.galmelor.poslib.interfaces;

/**
 * Read and write access to the USB vendor and product ids as ints.
 */
public interface OnPrinterAndDeviceUsbListener {
    int getVendorId();
    int getProductId();
    void setVendorId(int vendorId);
    void setProductId(int productId);
}
