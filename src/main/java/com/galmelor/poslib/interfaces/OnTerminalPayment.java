/*
 * Callback set for terminal payments: an authorization request and its success, an unsupported
 * terminal, and a payment success (with tip and method) or failure (with amount and exception).
 */
package com.galmelor.poslib.interfaces;

import com.galmelor.poslib.db.beans.Device;
import com.galmelor.poslib.db.beans.PaymentMethod;
import com.galmelor.poslib.utils.PaymentTerminalInfo;

public interface OnTerminalPayment extends OnTerminalInfo {
    void onTerminalRequestAuthorization(Device.TerminalProtocol protocol, PaymentMethod paymentMethod);
    void onAuthorizationSuccess(PaymentMethod paymentMethod);

    void onTerminalNotSupported();

    void onTerminalPaymentSuccess(double tip, PaymentTerminalInfo paymentTerminalInfo, PaymentMethod method);

    void onTerminalPaymentFailure(double amount, PaymentTerminalInfo paymentTerminalInfo, Exception e);
}
