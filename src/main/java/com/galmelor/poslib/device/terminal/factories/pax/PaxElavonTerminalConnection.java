/*
 * Adapts the NVP payment library to the terminal factory interface. The get*Command methods build
 * NVP command objects, turning decimal amounts into minor units, and sendCommand dispatches those
 * commands by runtime type. Purchase, refund and void are sent with a PaxTransactionCallback that
 * receives this connection, while reconciliation is read from a directly returned response.
 * Failures and settlement outcomes reach the listener only when the payment task is subscribed,
 * and they are posted to the main thread through mainHandler. The listener must implement
 * OnTerminalPayment or OnTerminalSettlement, as each helper casts it, and sendCommand returns a
 * status of unknown whenever it returns.
 */
package com.galmelor.poslib.device.terminal.factories.pax;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Device;
import com.galmelor.poslib.db.beans.PaymentMethod;
import com.galmelor.poslib.db.beans.User;
import com.galmelor.poslib.device.terminal.connection.SettlementStatus;
import com.galmelor.poslib.device.terminal.connection.TerminalStatus;
import com.galmelor.poslib.device.terminal.factories.TerminalAbstractFactory;
import com.galmelor.poslib.interfaces.OnTerminalInfo;
import com.galmelor.poslib.interfaces.OnTerminalPayment;
import com.galmelor.poslib.interfaces.OnTerminalSettlement;
import com.galmelor.poslib.interfaces.PaymentTaskInterface;
import com.galmelor.poslib.utils.PBLDateUtils;
import com.galmelor.poslib.utils.PaymentTerminalInfo;

import java.io.IOException;

import pl.novelpay.integration.lib.nvp.Nvp;
import pl.novelpay.integration.lib.nvp.commands.ReconciliationCmd;
import pl.novelpay.integration.lib.nvp.commands.base.CmdWithResponse;
import pl.novelpay.integration.lib.nvp.commands.transactions.PurchaseCmd;
import pl.novelpay.integration.lib.nvp.commands.transactions.RefundCmd;
import pl.novelpay.integration.lib.nvp.commands.transactions.TransactionCmd;
import pl.novelpay.integration.lib.nvp.commands.transactions.VoidCmd;

import unnamed.PaxTransactionCallback;

public class PaxElavonTerminalConnection extends TerminalAbstractFactory {
    /**
     * Tag used by every Log.e call in this class.
     */
    public static final String LOG_TAG = PaxElavonTerminalConnection.class.getCanonicalName();
    /**
     * Cast to OnTerminalPayment or OnTerminalSettlement by the helper methods; if it lacks the
     * needed interface, the cast fails with ClassCastException on the main thread.
     */
    public final OnTerminalInfo terminalInfo;
    public final PaymentTaskInterface paymentTask;
    /**
     * Bound to the main looper, so notifications posted through it run on the main thread whatever
     * thread called sendCommand.
     */
    public final Handler mainHandler;

    public PaxElavonTerminalConnection(PaymentTaskInterface paymentTask, Device device, POSlibApp app, OnTerminalInfo terminalInfo, PaymentMethod paymentMethod) {
        super(Device.TerminalProtocol.PAX_ELAVON, device, app, paymentMethod);
        this.terminalInfo = terminalInfo;
        this.paymentTask = paymentTask;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public SettlementStatus parseSettlementStatus(String status) {
        return SettlementStatus.valueOf(status);
    }

    @Override
    public TerminalStatus parseTerminalStatus(PaymentTerminalInfo terminalInfo) {
        return TerminalStatus.unknown;
    }

    /**
     * Reports the failure with the task's current amount, a null second argument and the
     * exception; onPurchaseFailed and onRefundFailed do the same.
     */
    private void onVoidFailed(final Exception e) {
        ((OnTerminalPayment) terminalInfo).onTerminalPaymentFailure(paymentTask.getAmount(), null, e);
    }

    private void onSettlementSuccess() {
        ((OnTerminalSettlement) terminalInfo).onTerminalSettlementSuccess();
    }

    private void onSettlementFailure() {
        ((OnTerminalSettlement) terminalInfo).onTerminalSettlementFailure();
    }

    /**
     * Reached when reconciliation throws, as opposed to returning an unsuccessful response.
     */
    private void onSettlementNotSupported() {
        ((OnTerminalSettlement) terminalInfo).onTerminalNotSupported();
    }

    private void onPurchaseFailed(final Exception e) {
        ((OnTerminalPayment) terminalInfo).onTerminalPaymentFailure(paymentTask.getAmount(), null, e);
    }

    @Override
    public PaymentTerminalInfo sendCommand(Object command) {
        if (command instanceof PurchaseCmd) {
            try {
                PurchaseCmd paxPurchase = (PurchaseCmd) command;
                // The outcome is handed to the PaxTransactionCallback, which receives this
                // connection; only exceptions thrown by the call itself reach the catch below.
                Nvp.get().sendCommand(paxPurchase, new PaxTransactionCallback(this));
            } catch(Exception e) {
                // The listener hears about the failure only for subscribed tasks; the exception is
                // logged either way.
                if(paymentTask.isSubscribe()) {
                    mainHandler.post(() -> onPurchaseFailed(e));
                }
                Log.e(LOG_TAG, e.toString(), e);
            }
        } else if (command instanceof RefundCmd) {
            try {
                RefundCmd paxRefund = (RefundCmd) command;
                Nvp.get().sendCommand(paxRefund, new PaxTransactionCallback(this));
            } catch(Exception e) {
                if(paymentTask.isSubscribe()) {
                    mainHandler.post(() -> onRefundFailed(e));
                }
                Log.e(LOG_TAG, e.toString(), e);
            }
        } else if (command instanceof VoidCmd) {
            try {
                VoidCmd paxVoid = (VoidCmd) command;
                Nvp.get().sendCommand(paxVoid, new PaxTransactionCallback(this));
            } catch (Exception e) {
                if(paymentTask.isSubscribe()) {
                    mainHandler.post(() -> onVoidFailed(e));
                }
                Log.e(LOG_TAG, e.toString(), e);
            }
        } else if (command instanceof ReconciliationCmd) {
            try {
                ReconciliationCmd cmd = (ReconciliationCmd) command;
                // Unlike the transaction commands, this call takes no callback and returns the
                // response directly, so success is read from isSuccessful.
                ReconciliationCmd.Response resp = Nvp.get().sendCommand(cmd);

                PaymentTerminalInfo ti = new PaymentTerminalInfo(Device.TerminalProtocol.PAX_ELAVON);
                ti.setTransactionDate(PBLDateUtils.getDate());

                if(resp.isSuccessful) {
                    ti.setTransactionStatus(SettlementStatus.ok.name());
                    if(paymentTask.isSubscribe()) {
                        mainHandler.post(this::onSettlementSuccess);
                    }
                } else {
                    ti.setTransactionStatus(SettlementStatus.error.name());
                    if(paymentTask.isSubscribe()) {
                        mainHandler.post(this::onSettlementFailure);
                    }
                }
            } catch (Exception e) {
                PaymentTerminalInfo ti = new PaymentTerminalInfo(Device.TerminalProtocol.PAX_ELAVON);
                ti.setTransactionDate(PBLDateUtils.getDate());
                ti.setTransactionStatus(SettlementStatus.error.name());
                if(paymentTask.isSubscribe()) {
                    mainHandler.post(this::onSettlementNotSupported);
                }
                Log.e(LOG_TAG, e.toString(), e);
            }
        }

        // All branches fall through to here, so the returned record has the current date and
        // TerminalStatus unknown; outcomes reach callers only through the listener or the
        // transaction callback.
        PaymentTerminalInfo ti = new PaymentTerminalInfo(Device.TerminalProtocol.PAX_ELAVON);
        ti.setTransactionDate(PBLDateUtils.getDate());
        ti.setTransactionStatus(TerminalStatus.unknown.name());

        return ti;
    }

    @Override
    public String getStatusCommand() throws IOException {
        return null;
    }

    @Override
    public void sendCancelCommand(Object command) throws IOException {

    }

    @Override
    public TransactionCmd getCancelCommand() {
        return null;
    }

    @Override
    public TransactionCmd getRefundCommand(double amount, User user, int eReceiptInfo) {
        // Converts to minor units with rounding, so 12.34 becomes 1234 even if the double product
        // falls just short of it; user and eReceiptInfo are not used.
        return new RefundCmd(
            Math.round(amount * 100.0)
        );
    }

    private void onRefundFailed(Exception e) {
        ((OnTerminalPayment) terminalInfo).onTerminalPaymentFailure(paymentTask.getAmount(), null, e);
    }

    @Override
    public CmdWithResponse getDoSettlementCommand(boolean shouldBalance) {
        // shouldBalance is ignored; every call yields a new ReconciliationCmd.
        return new ReconciliationCmd();
    }

    @Override
    public TransactionCmd getSaleCommand(double amount, User user, int eReceiptInfo, double tipAmount, String waterMark) {
        // The tip is subtracted before conversion, so an amount of 25.00 with a tip of 5.00 gives
        // 2000; user, eReceiptInfo and waterMark are not used.
        return new PurchaseCmd(
            Math.round((amount - tipAmount) * 100.0)
        );
    }

    @Override
    public TransactionCmd getVoidCommand(double amount, User user, int eReceiptInfo, String orderNo) {
        // orderNo must be a decimal number; null or non-numeric text throws NumberFormatException
        // here. amount, user and eReceiptInfo are not used.
        return new VoidCmd(
            Long.valueOf(orderNo)
        );
    }

    @Override
    public TransactionCmd<PurchaseCmd.Extra> getDoTransactionCommand() {
        return null;
    }

}
