/*
 * Single callback delivering a soft POS payment's terminal status, terminal info, amount and tip.
 */
package com.galmelor.poslib.interfaces;

import com.galmelor.poslib.device.terminal.connection.TerminalStatus;
import com.galmelor.poslib.utils.PaymentTerminalInfo;

import java.math.BigDecimal;

public interface PePSoftPosInterface {
    void onPepSoftPosPay(TerminalStatus status, PaymentTerminalInfo paymentTerminalInfo, BigDecimal amount, BigDecimal tip);
}
