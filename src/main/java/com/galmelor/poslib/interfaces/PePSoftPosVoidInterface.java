/*
 * Callbacks for soft POS refund and void results, each carrying the terminal status, the terminal
 * info and the amount.
 */
package com.galmelor.poslib.interfaces;

import com.galmelor.poslib.device.terminal.connection.TerminalStatus;
import com.galmelor.poslib.utils.PaymentTerminalInfo;

import java.math.BigDecimal;

public interface PePSoftPosVoidInterface {
    void onPepSoftPosRefund(TerminalStatus status, PaymentTerminalInfo paymentTerminalInfo, BigDecimal amount);

    void onPepSoftPosVoid(TerminalStatus status, PaymentTerminalInfo paymentTerminalInfo, BigDecimal amount);
}
