/*
 * Stores PeP SoftPOS merchant credentials and starts payment, refund and cancellation requests
 * through the Softpay client library. Each start method loads the stored credential and reads its
 * merchant response. It then builds an Integrator from the username, merchant and password, the
 * app's package name, and a production or sandbox target chosen by app.isProd(). Next it gets the
 * Softpay client through clientOrNew, with options from the matching helper, and hands a
 * transaction to the client's TransactionManager with a fixed request code and a new
 * TransactionRequestCallback. When the credential or its response is null, no request is made.
 */
package com.galmelor.poslib.device.terminal.factories.softpos.pep;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Device;
import com.galmelor.poslib.db.beans.MerchantCredential;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.interfaces.PePSoftPosInterface;
import com.galmelor.poslib.interfaces.PePSoftPosVoidInterface;
import com.galmelor.poslib.utils.PBLDateUtils;
import com.galmelor.poslib.utils.PBLDeviceUtils;
import com.galmelor.poslib.utils.PBLUtils;

import io.softpay.client.ClientOptions;
import io.softpay.client.Softpay;
import io.softpay.client.domain.Amount;
import io.softpay.client.domain.Integrator;
import io.softpay.client.domain.IntegratorEnvironment;
import io.softpay.client.domain.SoftpayTarget;
import io.softpay.client.transaction.CancellationTransaction;
import io.softpay.client.transaction.PaymentTransaction;
import io.softpay.client.transaction.RefundTransaction;
import io.softpay.client.transaction.TransactionManager;

import java.math.BigDecimal;
import java.util.UUID;

import org.json.JSONObject;

import unnamed.TransactionRequestCallback;

public class PepSoftPosConnectionUtils {

    /**
     * Options are built from the app and the integrator; the refund and payment variants below
     * build them the same way.
     */
    public static ClientOptions clientOptionsForCancellation(POSlibApp app, Integrator integrator) {
        return new ClientOptions(app, integrator);
    }

    public static ClientOptions clientOptionsForRefund(POSlibApp app, Integrator integrator) {
        return new ClientOptions(app, integrator);
    }

    public static ClientOptions clientOptionsForPayment(POSlibApp app, Integrator integrator) {
        return new ClientOptions(app, integrator);
    }

    /**
     * Each call writes a new credential record with a fresh random UUID, vendor PEP_SOFTPOS, the
     * given currency, equal created and updated dates, and both the active and enabled flags set.
     * Username, password and merchant are kept as one JSON object string in the merchant field,
     * and JSON or persistence failures propagate as Exception.
     */
    public static void persistPePMerchantCredential(String userName, String merchant, String password, String currency) throws Exception {
        MerchantCredential merchantCredential = new MerchantCredential(UUID.randomUUID());
        merchantCredential.setVendor(MerchantCredential.PEP_SOFTPOS);
        merchantCredential.setCurrency(currency);
        merchantCredential.setCreatedAt(PBLDateUtils.getDate());
        merchantCredential.setUpdatedAt(PBLDateUtils.getDate());
        merchantCredential.setActive(true);
        merchantCredential.setEnabled(true);
        JSONObject merchantJSON = new JSONObject();
        merchantJSON.put("username", userName);
        merchantJSON.put("password", password);
        merchantJSON.put("merchant", merchant);

        merchantCredential.setMerchant(merchantJSON.toString());
        merchantCredential.persist();
    }

    public static void startCancellationTransaction(POSlibApp app, Order order, BigDecimal totalAmount, String receiptNumber, PePSoftPosVoidInterface callback) {

        // Reads the stored PeP SoftPOS credential; without one the method returns and no request
        // is made.
        MerchantCredential merchantCredential = MerchantCredential.getPePSoftPosCredential();

        if (merchantCredential != null) {
            MerchantCredential.PePSoftPosMerchantResponse response = merchantCredential.getPePSoftPosMerchantResponse();

            if (response != null) {
                Integrator integrator = new Integrator(
                        response.getUsername(),
                        response.getMerchant(),
                        response.getPassword().toCharArray(),
                        new IntegratorEnvironment.JavaEnvironment("GalmeLor", app.getPackageName()),
                        app.isProd() ? SoftpayTarget.PRODUCTION : SoftpayTarget.SANDBOX
                );
                // The lambda supplies the options that clientOrNew may use to create a client.
                TransactionManager transactionManager = Softpay.clientOrNew(
                        () -> clientOptionsForCancellation(app, integrator)
                ).getTransactionManager();

                Device device = PBLDeviceUtils.getPepSoftPosPaymentTerminal(app.getTerminalShortId());

                CancellationTransaction cancellationTransaction = new CancellationTransaction() {
                };
                // Each flow passes its own fixed request code: 9182111 for payment, 9182112 for
                // cancellation and 9182113 for refund.
                transactionManager.requestFor(cancellationTransaction, 9182112L, new TransactionRequestCallback());
            }
        }
    }

    public static void startRefundTransaction(POSlibApp app, Order order, BigDecimal refundAmount, PePSoftPosVoidInterface callback) {
        MerchantCredential merchantCredential = MerchantCredential.getPePSoftPosCredential();

        if (merchantCredential != null) {
            MerchantCredential.PePSoftPosMerchantResponse response = merchantCredential.getPePSoftPosMerchantResponse();

            if (response != null) {
                Integrator integrator = new Integrator(
                        response.getUsername(),
                        response.getMerchant(),
                        response.getPassword().toCharArray(),
                        new IntegratorEnvironment.JavaEnvironment("GalmeLor", app.getPackageName()),
                        app.isProd() ? SoftpayTarget.PRODUCTION : SoftpayTarget.SANDBOX
                );

                TransactionManager transactionManager = Softpay.clientOrNew(
                        () -> clientOptionsForRefund(app, integrator)
                ).getTransactionManager();

                Device device = PBLDeviceUtils.getPepSoftPosPaymentTerminal(app.getTerminalShortId());

                // The amount starts at zero in the credential's currency and adds the refund in
                // minor units, so 7.25 becomes 725.
                Amount amount = new Amount(0L, merchantCredential.getCurrency())
                        .plus((long) PBLUtils.round(refundAmount.doubleValue() * 100));

                String reference;
                // The reference is the order's transaction id with spaces removed, so "AB 12"
                // becomes "AB12", or a random UUID string when there is no order.
                if (order != null) {
                    reference = order.getTransactionId().replace(" ", "");
                } else {
                    reference = UUID.randomUUID().toString();
                }

                RefundTransaction refundTransaction = new RefundTransaction() {
                };

                transactionManager.requestFor(refundTransaction, 9182113L, new TransactionRequestCallback());
            }
        }
    }

    /**
     * Returns true once the payment request has been handed to the transaction manager, and false
     * when the credential or its merchant response is missing.
     */
    public static boolean startTransaction(POSlibApp app, BigDecimal amount, Order order, PePSoftPosInterface callback, BigDecimal tipAmount) {
        MerchantCredential merchantCredential = MerchantCredential.getPePSoftPosCredential();

        if (merchantCredential != null) {
            MerchantCredential.PePSoftPosMerchantResponse response = merchantCredential.getPePSoftPosMerchantResponse();

            if (response != null) {
                Integrator integrator = new Integrator(
                        response.getUsername(),
                        response.getMerchant(),
                        response.getPassword().toCharArray(),
                        new IntegratorEnvironment.JavaEnvironment("GalmeLor", app.getPackageName()),
                        app.isProd() ? SoftpayTarget.PRODUCTION : SoftpayTarget.SANDBOX
                );
                TransactionManager transactionManager = Softpay.clientOrNew(
                        () -> clientOptionsForPayment(app, integrator)
                ).getTransactionManager();

                Device device = PBLDeviceUtils.getPepSoftPosPaymentTerminal(app.getTerminalShortId());

                // The amount and the tip are converted to minor units and added, for example 20.00
                // with a 1.50 tip becomes 2150 minor units.
                Amount saleAmount = new Amount(0L, merchantCredential.getCurrency())
                        .plus((long) PBLUtils.round(amount.doubleValue() * 100))
                        .plus((long) PBLUtils.round(tipAmount.doubleValue() * 100));

                // Unlike the refund there is no random fallback here, so without an order the
                // order number stays null.
                String customerOrderNumber = order != null ? order.getTransactionId().replace(" ", "") : null;

                PaymentTransaction paymentTransaction = new PaymentTransaction() {
                };

                transactionManager.requestFor(paymentTransaction, 9182111L, new TransactionRequestCallback());
                return true;
            }
        }
        return false;
    }
}
