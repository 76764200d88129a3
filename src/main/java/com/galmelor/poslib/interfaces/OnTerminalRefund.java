/*
 * Callback set for terminal refunds: an authorization request and its success, an unsupported
 * terminal, and a refund success (with contactless flag) or failure (with exception).
 */
package com.galmelor.poslib.interfaces;

import com.galmelor.poslib.db.beans.Device;
import com.galmelor.poslib.utils.PaymentTerminalInfo;

public interface OnTerminalRefund extends OnTerminalInfo {
    void onTerminalRequestAuthorization(Device.TerminalProtocol protocol);

    void onAuthorizationSuccess();

    void onTerminalNotSupported();

    void onTerminalRefundSuccess(double amount, PaymentTerminalInfo paymentTerminalInfo, boolean contactless);

    void onTerminalRefundFailure(double amount, PaymentTerminalInfo paymentTerminalInfo, Exception e);
}
