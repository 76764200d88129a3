/*
 * Static helpers that run sales, refunds, cancellations and reconciliation through the
 * PayAppIntegration app-to-app API. Each call builds a new PayAppIntegration on the app, converts
 * any BigDecimal amounts to minor units by multiplying by 100 and truncating with longValue, and
 * starts the operation with a listener. The listener maps onResult, onError and onTerminalNotFound
 * to the matching subscription method after a null check. For the order-based sale, refund and
 * void, it writes the response into the order before notifying. Exceptions thrown while preparing
 * or starting an operation are logged; sales then show a toast, while refund, void and settlement
 * call the subscription's failure method.
 */
package com.galmelor.poslib.device.terminal.factories.paxpep;

import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.PaymentMethod;
import com.galmelor.poslib.enums.DeviceType;
import com.galmelor.poslib.interfaces.PaxPePInterface;
import com.galmelor.poslib.interfaces.PaxPePRefundInterface;
import com.galmelor.poslib.interfaces.PaxPePSettlementInterface;
import com.galmelor.poslib.interfaces.PaxPePVoidInterface;
import com.galmelor.poslib.utils.PBLDateUtils;
import com.galmelor.poslib.utils.PBLDbUtils;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;

import pl.pep.payapp.app2app.PayAppIntegration;
import pl.pep.payapp.app2app.PayAppIntegrationListener;
import pl.pep.payapp.app2app.domain.CancellationRequest;
import pl.pep.payapp.app2app.domain.CancellationResponse;
import pl.pep.payapp.app2app.domain.ErrorMessageFrame;
import pl.pep.payapp.app2app.domain.ReconciliationResponse;
import pl.pep.payapp.app2app.domain.RefundRequest;
import pl.pep.payapp.app2app.domain.RefundResponse;
import pl.pep.payapp.app2app.domain.SaleRequest;
import pl.pep.payapp.app2app.domain.SaleResponse;

public class PaxPePConnectionUtils {

    /**
     * Fills in any missing order number, barcode and secondary order number before starting the
     * sale, so the order carries these identifiers when the result is written into it.
     */
    public static void handlePAXPeP(final POSlibApp app,
                                    final Order order,
                                    final BigDecimal amount,
                                    final BigDecimal tipAmount,
                                    final PaxPePInterface subscription) {
        try {
            PayAppIntegration api = new PayAppIntegration(app);

            // longValue drops digits beyond the cent: 10.999 becomes 1099.900 and then 1099.
            long amountLong = amount.multiply(new BigDecimal(100)).longValue();
            // The tip is truncated the same way, so 2.505 becomes 250.
            long tipAmountLong = tipAmount.multiply(new BigDecimal(100)).longValue();

            // -1 marks an order without a number; it takes the next one from PBLDbUtils.getOrderNo
            // and a creation date from getFirstOrderItemDate, which is given the current date.
            if(order.getOrderNo() == -1) {
                order.setOrderNo(PBLDbUtils.getOrderNo());
                order.setCreatedAt(order.getFirstOrderItemDate(PBLDateUtils.getDate()));
            }

            if(order.getBarcode() == null) {
                order.generateOrderBarcode(app);
            }

            if(order.getSecondaryOrderNo() == -1) {
                order.setSecondaryOrderNo(app);
            }

            // The tip goes into the request only when it is positive; a zero or negative tip sends
            // null in its place.
            SaleRequest request = tipAmountLong > 0L ?
                new SaleRequest(amountLong, tipAmountLong, null, order.getTransactionId(), false) :
                new SaleRequest(amountLong, null, null, order.getTransactionId(), false);

            api.startSale(request, new PayAppIntegrationListener<SaleResponse>() {
                // Acceptance by the terminal changes nothing; only the three outcome callbacks
                // below act.
                @Override
                public void onCommandAccepted() {

                }

                @Override
                public void onResult(SaleResponse saleResponse) {
                    // The response's transaction id is stored as text, and its timestamp, taken as
                    // milliseconds since the epoch, is formatted by getLegacyPEPDate. Additional
                    // data and receipt are rendered with Arrays.toString, which gives the text
                    // null for a null array.
                    order.setPaymentSuccessInfo(new Order.PaymentSuccessInfo(
                        String.valueOf(saleResponse.getTransactionId()),
                        PBLDateUtils.getLegacyPEPDate(new Date(saleResponse.getTimestamp())),
                        Arrays.toString(saleResponse.getAdditionalData()),
                        Arrays.toString(saleResponse.getReceipt())
                    ));

                    // Charged values come from the truncated minor-unit longs rather than the
                    // BigDecimal inputs, so an input of 10.999 is stored as 10.99.
                    order.setOrderCaptureMethod(DeviceType.payment_terminal);
                    // Minor units are converted back with two decimal places, e.g. 1099 gives
                    // 10.99.
                    order.setChargedAmount(BigDecimal.valueOf(amountLong, 2).setScale(2, BigDecimal.ROUND_HALF_UP));
                    order.setDeviceId(app.getId());
                    // Same conversion applies: a tip of 250 minor units is stored as 2.50.
                    order.setChargedTip(BigDecimal.valueOf(tipAmountLong, 2).setScale(2, BigDecimal.ROUND_HALF_UP));

                    // With no subscription, the result only updates the order.
                    if(subscription != null) {
                        subscription.onPaxPepSuccess(order);
                    }
                }

                @Override
                public void onError(ErrorMessageFrame errorMessageFrame) {
                    if(subscription != null) {
                        // The error frame is not passed on; the subscriber gets the requested
                        // amount, a null second argument and the order.
                        subscription.onPaxPepFailure(amount, null, order);
                    }
                }

                @Override
                public void onTerminalNotFound() {
                    if(subscription != null) {
                        subscription.onPaxPepNotFound(amount, order);
                    }
                }
            });
        } catch(Exception e) {
            // Setup errors, such as a failure while assigning identifiers or starting the sale,
            // show a toast and are logged; the subscription is not notified.
            app.showToast(R.string.payment_terminal_error, 2);
            Log.e(PaxPePConnectionUtils.class.getSimpleName(), e.toString(), e);
        }
    }

    /**
     * Refunds the given amount against refundedTransactionId, which is passed on as text, unlike
     * in handleVoid, which parses its id to a long.
     */
    public static void handleRefund(final POSlibApp app,
                                    final Order order,
                                    final String refundedTransactionId,
                                    final BigDecimal amount,
                                    final PaxPePRefundInterface subscription) {
        try {
            PayAppIntegration api = new PayAppIntegration(app);
            long amountLong = amount.multiply(new BigDecimal(100)).longValue();
            RefundRequest request = new RefundRequest(amountLong, refundedTransactionId, false);

            api.startRefund(request, new PayAppIntegrationListener<RefundResponse>() {
                @Override
                public void onCommandAccepted() {

                }

                @Override
                public void onResult(RefundResponse refundResponse) {
                    order.setPaymentSuccessInfo(new Order.PaymentSuccessInfo(
                        String.valueOf(refundResponse.getTransactionId()),
                        PBLDateUtils.getLegacyPEPDate(new Date(refundResponse.getTimestamp())),
                        Arrays.toString(refundResponse.getAdditionalData()),
                        Arrays.toString(refundResponse.getReceipt())
                    ));

                    order.setOrderCaptureMethod(DeviceType.payment_terminal);
                    // The order keeps the BigDecimal amount as given, not the truncated minor-unit
                    // value, and no tip is set.
                    order.setChargedAmount(amount);
                    order.setDeviceId(app.getId());

                    if(subscription != null) {
                        subscription.onPaxPepRefundSuccess(order);
                    }
                }

                @Override
                public void onError(ErrorMessageFrame errorMessageFrame) {
                    if(subscription != null) {
                        // Refund failure and not-found report only the amount; the order is left
                        // unchanged.
                        subscription.onPaxPepRefundFailure(amount);
                    }
                }

                @Override
                public void onTerminalNotFound() {
                    if(subscription != null) {
                        subscription.onPaxPepRefundNotFound(amount);
                    }
                }
            });
        } catch(Exception e) {
            // Unlike the listener callbacks, this call requires a non-null subscription.
            subscription.onPaxPepRefundFailure(amount);
            Log.e(PaxPePConnectionUtils.class.getSimpleName(), e.toString(), e);
        }
    }

    /**
     * Starts reconciliation with no amount; the response content is not inspected, so any result
     * counts as success.
     */
    public static void handleSettlement(final POSlibApp app,
                                        final PaxPePSettlementInterface subscription) {
        try {
            PayAppIntegration api = new PayAppIntegration(app);

            api.startReconciliation(new PayAppIntegrationListener<ReconciliationResponse>() {
                @Override
                public void onCommandAccepted() {

                }

                @Override
                public void onResult(ReconciliationResponse reconciliationResponse) {
                    if(subscription != null) {
                        subscription.onPaxPepSettlementSuccess();
                    }
                }

                @Override
                public void onError(ErrorMessageFrame errorMessageFrame) {
                    if(subscription != null) {
                        subscription.onPaxPepSettlementFailure();
                    }
                }

                @Override
                public void onTerminalNotFound() {
                    if(subscription != null) {
                        subscription.onPaxPepSettlementNotFound();
                    }
                }
            });
        } catch(Exception e) {
            // Needs a non-null subscription, as in handleRefund.
            subscription.onPaxPepSettlementFailure();
            Log.e(PaxPePConnectionUtils.class.getSimpleName(), e.toString(), e);
        }
    }

    /**
     * Voids a prior transaction; the order is updated and passed on only on success, as in
     * handleRefund.
     */
    public static void handleVoid(final POSlibApp app,
                                  final Order order,
                                  final String voidedTransactionId,
                                  final BigDecimal amount,
                                  final PaxPePVoidInterface subscription) {
        try {
            PayAppIntegration api = new PayAppIntegration(app);
            long amountLong = amount.multiply(new BigDecimal(100)).longValue();
            // Long.parseLong rejects a non-numeric or null id with NumberFormatException, which
            // the catch below reports as a void failure.
            CancellationRequest request = new CancellationRequest(amountLong, Long.parseLong(voidedTransactionId), false);

            api.startCancellation(request, new PayAppIntegrationListener<CancellationResponse>() {
                @Override
                public void onCommandAccepted() {

                }

                @Override
                public void onResult(CancellationResponse cancellationResponse) {
                    order.setPaymentSuccessInfo(new Order.PaymentSuccessInfo(
                        String.valueOf(cancellationResponse.getTransactionId()),
                        PBLDateUtils.getLegacyPEPDate(new Date(cancellationResponse.getTimestamp())),
                        Arrays.toString(cancellationResponse.getAdditionalData()),
                        Arrays.toString(cancellationResponse.getReceipt())
                    ));

                    order.setOrderCaptureMethod(DeviceType.payment_terminal);
                    // As in handleRefund, the original BigDecimal amount is stored, not the
                    // truncated one.
                    order.setChargedAmount(amount);
                    order.setDeviceId(app.getId());

                    if(subscription != null) {
                        subscription.onPaxPepVoidSuccess(order);
                    }
                }

                @Override
                public void onError(ErrorMessageFrame errorMessageFrame) {
                    if(subscription != null) {
                        subscription.onPaxPepVoidFailure(amount);
                    }
                }

                @Override
                public void onTerminalNotFound() {
                    if(subscription != null) {
                        subscription.onPaxPepVoidNotFound(amount);
                    }
                }
            });
        } catch(Exception e) {
            subscription.onPaxPepVoidFailure(amount);
            Log.e(PaxPePConnectionUtils.class.getSimpleName(), e.toString(), e);
        }
    }

    /**
     * Sale keyed by a caller-supplied transactionId, with no order and no tip; no order fields are
     * read or written.
     */
    public static void handlePAXPeP(final POSlibApp app,
                                    final String transactionId,
                                    final BigDecimal amount,
                                    final PaxPePInterface subscription) {
        try {
            PayAppIntegration api = new PayAppIntegration(app);

            long amountLong = amount.multiply(new BigDecimal(100)).longValue();
            SaleRequest request = new SaleRequest(amountLong, null, null, transactionId, false);
            // On success, the subscriber receives this zero amount and a newly constructed Order
            // rather than values from the response.
            BigDecimal tmpAmount = new BigDecimal(0);

            api.startSale(request, new PayAppIntegrationListener<SaleResponse>() {
                @Override
                public void onCommandAccepted() {

                }

                @Override
                public void onResult(SaleResponse saleResponse) {
                    if(subscription != null) {
                        subscription.onPaxPepSuccess(tmpAmount, new Order());
                    }
                }

                @Override
                public void onError(ErrorMessageFrame errorMessageFrame) {
                    if(subscription != null) {
                        // Failure and not-found report the requested amount with a null order.
                        subscription.onPaxPepFailure(amount, null, null);
                    }
                }

                @Override
                public void onTerminalNotFound() {
                    if(subscription != null) {
                        subscription.onPaxPepNotFound(amount, null);
                    }
                }
            });
        } catch(Exception e) {
            // Setup errors are handled as in the order-based sale: a toast and a log entry, with
            // no subscription callback.
            app.showToast(R.string.payment_terminal_error, 2);
            Log.e(PaxPePConnectionUtils.class.getSimpleName(), e.toString(), e);
        }
    }
}
