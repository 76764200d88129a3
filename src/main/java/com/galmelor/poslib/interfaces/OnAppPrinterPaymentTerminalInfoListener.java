package com.galmelor.poslib.interfaces;

import com.galmelor.poslib.utils.PaymentTerminalInfo;

/**
 * Getter and setter pair for a PaymentTerminalInfo held by the implementer.
 */
public interface OnAppPrinterPaymentTerminalInfoListener{
    void setPaymentTerminalInfo(PaymentTerminalInfo paymentTerminalInfo);
    PaymentTerminalInfo getPaymentTerminalInfo();
}
