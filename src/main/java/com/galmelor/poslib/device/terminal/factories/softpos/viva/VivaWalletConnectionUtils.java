/*
 * Builds vivapayclient request URIs for the Viva Wallet SoftPOS app, launches them as ACTION_VIEW
 * intents, and turns the callback URI back into a PaymentTerminalInfo. The abort, batch close,
 * cancel, mode and plain sale builders return a bare URI, and startTransaction appends the app id,
 * key and callback before launching it. startSaleTransaction instead builds the whole sale URI
 * itself, adding commission and ISV credentials taken from the stored merchant credential. Amounts
 * go out as integer minor units and come back divided by 100. Both launchers need a Viva SoftPOS
 * merchant credential and show a device-not-supported toast when it is missing or when anything
 * throws.
 */
package com.galmelor.poslib.device.terminal.factories.softpos.viva;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.Device;
import com.galmelor.poslib.db.beans.MerchantCredential;
import com.galmelor.poslib.db.beans.Payment;
import com.galmelor.poslib.device.terminal.connection.TerminalStatus;
import com.galmelor.poslib.utils.PBLDateUtils;
import com.galmelor.poslib.utils.PBLUtils;
import com.galmelor.poslib.utils.PaymentTerminalInfo;

public class VivaWalletConnectionUtils {

    public final static String LOG_TAG = VivaWalletConnectionUtils.class.getName();

    public static boolean isSetModeConfigured = false;

    /**
     * Maps the callback's status value to a TerminalStatus name: only the exact string "success"
     * gives ok, while null, other casing or any other value gives error.
     */
    public static String parseTransactionStatus(String transactionStatus) {
        String status = TerminalStatus.error.name();

        if ("success".equals(transactionStatus)) {
            status = TerminalStatus.ok.name();
        }

        return status;
    }

    /**
     * Every builder parses this base and appends query parameters to it, so changing it changes
     * all requests at once.
     */
    public static String getScheme() {
        return "vivapayclient://pay/v1";
    }

    /**
     * Carries only the action parameter; startTransaction adds the app id, key and callback before
     * the request is sent.
     */
    public static Uri getAbortUri() {
        return Uri.parse(getScheme()).buildUpon()
                .appendQueryParameter("action", "abort").build();
    }

    public static Uri getBatchUri() {
        return Uri.parse(getScheme()).buildUpon()
                .appendQueryParameter("action", "batch")
                .appendQueryParameter("command", "close")
                .build();
    }

    /**
     * Identifies the original sale by the three values parseResponse stored: referenceNumber from
     * transactionCode, orderCode from transactionAuthCode and shortOrderCode from aid. The Payment
     * must therefore hold what the sale callback returned in those fields.
     */
    public static Uri getCancelUri(Payment payment) {
        return Uri.parse(getScheme()).buildUpon()
                .appendQueryParameter("action", "cancel")
                .appendQueryParameter("referenceNumber", payment.getTransactionCode())
                .appendQueryParameter("orderCode", payment.getTransactionAuthCode())
                .appendQueryParameter("shortOrderCode", payment.getAid())
                .appendQueryParameter("show_receipt", "true")
                .appendQueryParameter("show_transaction_result", "true")
                .appendQueryParameter("show_rating", "true").build();
    }

    /**
     * The mode is sent as its decimal string.
     */
    public static Uri getModeRequest(int mode) {
        return Uri.parse(getScheme()).buildUpon()
                .appendQueryParameter("action", "setMode")
                .appendQueryParameter("pin", "260089")
                .appendQueryParameter("mode", String.valueOf(mode)).build();
    }

    /**
     * Sale request without commission or ISV fields. Amounts become minor units: 12.34 times 100
     * is rounded by PBLUtils.round and cast to int, giving "1234". The cast drops any fraction
     * that is left and clamps values beyond Integer.MAX_VALUE.
     */
    public static Uri getSaleUri(double amount, double tipAmount, String transactionId) {
        return Uri.parse(getScheme()).buildUpon()
                .appendQueryParameter("action", "sale")
                .appendQueryParameter("amount", String.valueOf((int) PBLUtils.round(amount * 100)))
                .appendQueryParameter("tipAmount", String.valueOf((int) PBLUtils.round(tipAmount * 100)))
                .appendQueryParameter("clientTransactionId", transactionId)
                .appendQueryParameter("show_receipt", "true")
                .appendQueryParameter("show_transaction_result", "true")
                .appendQueryParameter("show_rating", "true").build();
    }

    /**
     * Copies callback query parameters into a PaymentTerminalInfo, and any absent parameter
     * becomes a null field. The transaction date comes from PBLDateUtils.getDate() at parse time,
     * not from the URI.
     */
    public static PaymentTerminalInfo parseResponse(Uri uri, String currencyCode) {
        PaymentTerminalInfo paymentTerminalInfo = new PaymentTerminalInfo(Device.TerminalProtocol.VivaWalletSoftPos);
        paymentTerminalInfo.setPosid(uri.getQueryParameter("tid"));
        paymentTerminalInfo.setMid(uri.getQueryParameter("ISV_sourceCode"));
        paymentTerminalInfo.setTransactionStatus(parseTransactionStatus(uri.getQueryParameter("status")));
        paymentTerminalInfo.setCurrencyCode(currencyCode);
        paymentTerminalInfo.setAuthCode(uri.getQueryParameter("authorisationCode"));
        paymentTerminalInfo.setTransactionCode(uri.getQueryParameter("referenceNumber"));
        paymentTerminalInfo.setTransactionAuthCode(uri.getQueryParameter("orderCode"));
        paymentTerminalInfo.setAid(uri.getQueryParameter("shortOrderCode"));
        paymentTerminalInfo.setMerchantName(uri.getQueryParameter("ISV_clientId"));
        paymentTerminalInfo.setPan(uri.getQueryParameter("accountNumber"));
        paymentTerminalInfo.setTransactionDate(PBLDateUtils.getDate());

        // amount and tipAmount are set only when present, and they arrive in minor units, so
        // "1234" becomes 12.34. A non-numeric value makes Integer.parseInt throw
        // NumberFormatException, which this method does not catch.
        if (uri.getQueryParameter("amount") != null) {
            double amount = Integer.parseInt(uri.getQueryParameter("amount")) / 100.0;
            paymentTerminalInfo.setAmount(PBLUtils.round(amount));
        }
        if (uri.getQueryParameter("tipAmount") != null) {
            double tipAmount = Integer.parseInt(uri.getQueryParameter("tipAmount")) / 100.0;
            paymentTerminalInfo.setTip(PBLUtils.round(tipAmount));
        }

        return paymentTerminalInfo;
    }

    /**
     * Launches a sale that also carries the ISV commission and credentials. If the credential or
     * its Viva merchant response is null, nothing is launched and a toast is shown instead.
     */
    public static void startSaleTransaction(POSlibApp app, double amount, double tipAmount, String transactionId) {
        try {
            MerchantCredential merchantCredential = MerchantCredential.getVivaSoftPosCredential();
            if (merchantCredential != null) {
                MerchantCredential.VivaSoftPosMerchantResponse merchantResponse = merchantCredential.getVivaSoftPosMerchantResponse();
                if (merchantResponse != null) {
                    // ISV commission: percentage of the amount plus a fixed fee
                    double commission = merchantResponse.getPercent() * amount;
                    // The commission uses amount in major units. It is rounded by PBLUtils.round,
                    // cast to int (dropping any fraction left) and then the fee is added. For
                    // example, percent 0.02 on amount 50.0 gives 1.0, so ISV_amount is 1 plus the
                    // fee.
                    int ISV_Amount = (int) PBLUtils.round(commission) + merchantResponse.getFee();

                    // Uses the same base parameters as getSaleUri, plus the package name, the ISV
                    // fields and the callback URI the Viva app returns to.
                    Uri uri = Uri.parse(getScheme()).buildUpon()
                            .appendQueryParameter("action", "sale")
                            .appendQueryParameter("amount", String.valueOf((int) PBLUtils.round(amount * 100)))
                            .appendQueryParameter("tipAmount", String.valueOf((int) PBLUtils.round(tipAmount * 100)))
                            .appendQueryParameter("clientTransactionId", transactionId)
                            .appendQueryParameter("show_receipt", "true")
                            .appendQueryParameter("show_transaction_result", "true")
                            .appendQueryParameter("show_rating", "true")
                            .appendQueryParameter("merchantKey", "test123")
                            .appendQueryParameter("appId", app.getPackageName())
                            .appendQueryParameter("ISV_amount", String.valueOf(ISV_Amount))
                            .appendQueryParameter("ISV_clientId", merchantResponse.getClientId())
                            .appendQueryParameter("ISV_clientSecret", merchantResponse.getClientSecret())
                            .appendQueryParameter("ISV_sourceCode", merchantResponse.getSourceCode())
                            .appendQueryParameter("callback", "posbistroscheme://vivaresult").build();

                    // NEW_TASK lets the launch work from a non-activity context. setFlags replaces
                    // any existing flags, so EXCLUDE_FROM_RECENTS has to be added after it.
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    app.startActivity(intent);
                } else {
                    app.showToast(R.string.device_not_supported, 2);
                }
            } else {
                app.showToast(R.string.device_not_supported, 2);
            }
        } catch (Exception e) {
            app.showToast(R.string.device_not_supported, 2);
            Log.e(LOG_TAG, e.toString(), e);
        }
    }

    /**
     * Sends a prebuilt request URI after appending the app id, key and callback. It only checks
     * that a Viva credential exists, not that the credential has a merchant response.
     */
    public static void startTransaction(POSlibApp app, Uri requestUri) {
        try {
            if (MerchantCredential.getVivaSoftPosCredential() != null) {
                Uri uri = requestUri.buildUpon()
                        .appendQueryParameter("merchantKey", "test123")
                        .appendQueryParameter("appId", app.getPackageName())
                        .appendQueryParameter("callback", "posbistroscheme://vivaresult").build();

                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                app.startActivity(intent);
            } else {
                app.showToast(R.string.device_not_supported, 2);
            }
        } catch (Exception e) {
            app.showToast(R.string.device_not_supported, 2);
            Log.e(LOG_TAG, e.toString(), e);
        }
    }
}
