/*
 * Turns CardEaseMobile transaction callbacks into this app's terminal results. Progress codes
 * become localized status strings sent through OnTerminalInfo. Completed refunds and standalone
 * transactions are copied into a PaymentTerminalInfo, reported to the caller as success or
 * failure, and recorded through PaymentTerminalTransaction.generatePaymentTerminalInfo. Every
 * caller notification is posted to a main-thread Handler and is delivered only if
 * paymentTask.isSubscribe() is true when it runs. Signature requests are answered by calling
 * signatureVerification(false, null), and several other SDK callbacks have empty bodies.
 */
package com.galmelor.poslib.device.terminal.factories.tellalix;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tellalix.cardeasemobile.CardEaseMobile;
import com.tellalix.cardeasemobile.CardEaseMobileErrorCode;
import com.tellalix.cardeasemobile.DeferredAuthorizationReason;
import com.tellalix.cardeasemobile.ICardEaseMobileListener;
import com.tellalix.cardeasemobile.ProcessUpdate;
import com.tellalix.cardeasemobile.ReceiptData;
import com.tellalix.cardeasemobile.ReceiptField;
import com.tellalix.cardeasemobile.StandaloneTransactionResult;
import com.tellalix.cardeasemobile.TransactionException;
import com.tellalix.cardeasemobile.TransactionResult;
import com.tellalix.cardeasemobile.TransactionResultEnum;
import com.tellalix.cardeasemobile.TransactionTypeEnum;
import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.Device;
import com.galmelor.poslib.db.beans.PaymentMethod;
import com.galmelor.poslib.db.beans.PaymentTerminalTransaction;
import com.galmelor.poslib.device.terminal.connection.TerminalStatus;
import com.galmelor.poslib.interfaces.OnTerminalInfo;
import com.galmelor.poslib.interfaces.OnTerminalPayment;
import com.galmelor.poslib.interfaces.PaymentTaskInterface;
import com.galmelor.poslib.utils.PBLUtils;
import com.galmelor.poslib.utils.PaymentTerminalInfo;

import java.util.List;

/**
 * One instance holds the state of a single payment task: the task supplies order, cashier, amount
 * and tip for the stored record, and terminalCallback receives messages. On the success and
 * failure paths terminalCallback is cast to OnTerminalPayment, so it must implement that interface
 * as well as OnTerminalInfo.
 */
class TellaLixTransactionPaymentListener implements ICardEaseMobileListener {

    public static final String TAG = TellaLixTransactionPaymentListener.class.getName();
    public POSlibApp app;
    public Device device;
    public PaymentTaskInterface paymentTask;
    public OnTerminalInfo terminalCallback;
    /**
     * Bound to the main looper in the constructor, so every posted notification runs on the UI
     * thread whatever thread the SDK calls back on.
     */
    public Handler handler;
    public final PaymentMethod paymentMethod;

    /**
     * Keys looked up in a receipt's mandatory-fields map. When a key is present, its ReceiptField
     * value is copied onto PaymentTerminalInfo; when it is absent, that info field stays unset.
     */
    public final String terminalIdKey = "cem.receipt.terminalid";
    public final String authCodeKey = "cem.receipt.authcode";
    public final String merchantNumberKey = "cem.receipt.merchantnumber";
    public final String nameAndAddressKey = "cem.receipt.nameandaddress";

    /**
     * Stores the collaborators. The handler is created here and not passed in, and paymentMethod
     * is passed unchanged with every success callback.
     */
    public TellaLixTransactionPaymentListener(PaymentTaskInterface paymentTask, Device device, POSlibApp app, OnTerminalInfo terminalCallback, PaymentMethod paymentMethod) {
        this.app = app;
        this.device = device;
        this.paymentTask = paymentTask;
        this.terminalCallback = terminalCallback;
        this.handler = new Handler(Looper.getMainLooper());
        this.paymentMethod = paymentMethod;
    }

    @Override
    public void progressUpdated(final com.tellalix.cardeasemobile.ProcessUpdate processUpdate) {
        // The message is built inside the runnable, so the string lookup runs on the main thread.
        // The subscription check also happens when the runnable runs, so an update posted just
        // before the task unsubscribes is dropped.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (paymentTask.isSubscribe()) {
                    terminalCallback.onTerminalInfo(getProgressMessage(processUpdate));
                }
            }
        });
    }

    @Override
    public void cardDetails(String cardNumber, String cardType, String cardName, boolean startDatePresent, List receiptFields) {
    }

    @Override
    public void refundCompleted(final TransactionResult transactionResult, List transactionErrorCodes) {
        // A null refund result produces no callback and no record. The standalone path below
        // handles null differently, by sending notifyNoResult.
        if (transactionResult != null) {

            PaymentTerminalInfo paymentTerminalInfo = new PaymentTerminalInfo(Device.TerminalProtocol.TellaLix);

            // Currency and the SDK reference are copied before the outcome switch, so both
            // approved and declined refunds carry them.
            paymentTerminalInfo.setCurrencyCode(transactionResult.getTransactionCurrency().getCharCode());
            paymentTerminalInfo.setTransactionCode(transactionResult.cardEaseReference());

            // Each receipt lookup is guarded by containsKey, so a receipt without, for example,
            // the terminal id leaves posid unset instead of calling getValue on a missing entry.
            if (transactionResult.getReceiptData().getMandatoryFields().containsKey(terminalIdKey))
                paymentTerminalInfo.setPosid(((ReceiptField) transactionResult.getReceiptData().getMandatoryFields().get(terminalIdKey)).getValue());

            if (transactionResult.getReceiptData().getMandatoryFields().containsKey(authCodeKey))
                paymentTerminalInfo.setAid(((ReceiptField) transactionResult.getReceiptData().getMandatoryFields().get(authCodeKey)).getValue());

            if (transactionResult.getReceiptData().getMandatoryFields().containsKey(merchantNumberKey))
                paymentTerminalInfo.setMid(((ReceiptField) transactionResult.getReceiptData().getMandatoryFields().get(merchantNumberKey)).getValue());

            if (transactionResult.getReceiptData().getMandatoryFields().containsKey(nameAndAddressKey))
                paymentTerminalInfo.setMerchantName(((ReceiptField) transactionResult.getReceiptData().getMandatoryFields().get(nameAndAddressKey)).getValue());

            // Only Approved and Declined are handled. For any other result value, the info built
            // above is neither reported to the caller nor recorded.
            switch (transactionResult.transactionResult()) {
                case Approved:
                    paymentTerminalInfo.setTransactionStatus(getTransactionStatus(transactionResult.transactionResult()));
                    // Posting defers the success callback to the main looper. The record call
                    // below runs on the current thread without waiting for it.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (paymentTask.isSubscribe()) {
                                // amount() is parsed as a whole number of hundredths. For example,
                                // "1250" gives 1250 / 100D = 12.5, which is then passed through
                                // PBLUtils.round. A string that is not numeric makes Long.valueOf
                                // throw inside the runnable.
                                long amount = Long.valueOf(transactionResult.amount());
                                ((OnTerminalPayment) terminalCallback).onTerminalPaymentSuccess(PBLUtils.round(amount / 100D), paymentTerminalInfo, paymentMethod);
                            }
                        }
                    });
                    // Stored as a refund using the task's own amount and tip, not the amount the
                    // SDK reported, together with the receipt details gathered above.
                    PaymentTerminalTransaction.generatePaymentTerminalInfo(app, paymentTerminalInfo, paymentTask.getOrder(), paymentTask.getCashier(), device, PaymentTerminalTransaction.TransactionType.refund, paymentTask.getAmount(), paymentTask.getTip());

                    break;
                case Declined:
                    paymentTerminalInfo.setTransactionStatus(getTransactionStatus(transactionResult.transactionResult()));
                    // The declined refund is reported with the task amount, the filled info and no
                    // exception, and is still recorded below.
                    handler.post(() -> notifyRefundFailure(paymentTerminalInfo));
                    PaymentTerminalTransaction.generatePaymentTerminalInfo(app, paymentTerminalInfo, paymentTask.getOrder(), paymentTask.getCashier(), device, PaymentTerminalTransaction.TransactionType.refund, paymentTask.getAmount(), paymentTask.getTip());

                    Log.e(TAG, "Transaction Declined");
                    break;
            }
        }
    }

    @Override
    public void forceAcceptance(boolean transPending) {
    }

    @Override
    public void deferredAuthorization(boolean transFailed, boolean authFailed, DeferredAuthorizationReason authorizationReason) {

    }

    @Override
    public void voiceReferral(boolean refDeclined, String referralNumber, boolean
            authCodeRequired) {
    }

    @Override
    public void confirmPartialApproval(String approvedAmount, boolean tipENabled) {

    }

    @Override
    public void verifySignature(boolean signatureRequired, boolean s1, boolean holderVerified, ReceiptData receiptData) {
        // s1 is tested before signatureRequired, so when both are true only the first branch runs.
        // When neither is true, nothing is sent back to the SDK from here.
        Log.e(TAG, "Signature check required");
        if (s1) {
            Log.e(TAG, "Digital signature not supported");
            try {
                // Both branches answer the SDK with signatureVerification(false, null). If that
                // throws a TransactionException, the exception is forwarded to the caller as a
                // failure on the main thread and its error code is logged.
                CardEaseMobile.getInstance().signatureVerification(false, null);
            } catch (TransactionException e) {
                handler.post(() -> notifySignatureError(e));
                Log.e(TAG, "Error: " + e.getTransactionErrorCode().getCode());
            }
        } else if (signatureRequired) {
            try {
                CardEaseMobile.getInstance().signatureVerification(false, null);
            } catch (TransactionException e) {
                // Same outcome as the branch above, but routed through notifyVerificationError.
                // Both notifiers pass the same arguments to onTerminalPaymentFailure.
                handler.post(() -> notifyVerificationError(e));
                Log.e(TAG, "Error: " + e.getTransactionErrorCode().getCode());
            }
        }
    }

    @Override
    public void closeTransactionCompleted(boolean wasCancelled, String errorReason, List errors) {
    }

    @Override
    public void verifyID(boolean passed) {
    }

    @Override
    public void cashTransactionCompleted(TransactionResult transactionResult, List errors) {
    }

    @Override
    public void chequeTransactionCompleted(TransactionResult transactionResult, List errors) {
    }

    @Override
    public void standaloneTransactionCompleted(final StandaloneTransactionResult standaloneTransactionResult, List transactionErrorCodes) {

        // Each element is expected to be a CardEaseMobileErrorCode and is only logged. Logging
        // does not end the method, so a non-null result that comes with errors is still reported
        // and recorded below.
        if (transactionErrorCodes != null && transactionErrorCodes.size() > 0) {
            for (Object code : transactionErrorCodes) {
                CardEaseMobileErrorCode errorCode = (CardEaseMobileErrorCode) code;
                Log.e(TAG, "Error: " + errorCode.getCode());
            }
        }

        if (standaloneTransactionResult != null) {

            PaymentTerminalInfo paymentTerminalInfo = new PaymentTerminalInfo(Device.TerminalProtocol.TellaLix);

            // Currency and reference are set before the outcome switch so both outcomes carry
            // them.
            paymentTerminalInfo.setCurrencyCode(standaloneTransactionResult.getTransactionCurrency().getCharCode());
            paymentTerminalInfo.setTransactionCode(standaloneTransactionResult.cardEaseReference());

            // Unlike the refund path, the standalone path also copies the auth code and masked PAN
            // directly from the result.
            paymentTerminalInfo.setAuthCode(standaloneTransactionResult.authCode());
            paymentTerminalInfo.setPan(standaloneTransactionResult.maskPan());


            // Same guarded copy of the four receipt keys as in refundCompleted. A missing key
            // leaves that field unset.
            if (standaloneTransactionResult.getReceiptData().getMandatoryFields().containsKey(terminalIdKey))
                paymentTerminalInfo.setPosid(((ReceiptField) standaloneTransactionResult.getReceiptData().getMandatoryFields().get(terminalIdKey)).getValue());

            if (standaloneTransactionResult.getReceiptData().getMandatoryFields().containsKey(authCodeKey))
                paymentTerminalInfo.setAid(((ReceiptField) standaloneTransactionResult.getReceiptData().getMandatoryFields().get(authCodeKey)).getValue());

            if (standaloneTransactionResult.getReceiptData().getMandatoryFields().containsKey(merchantNumberKey))
                paymentTerminalInfo.setMid(((ReceiptField) standaloneTransactionResult.getReceiptData().getMandatoryFields().get(merchantNumberKey)).getValue());

            if (standaloneTransactionResult.getReceiptData().getMandatoryFields().containsKey(nameAndAddressKey))
                paymentTerminalInfo.setMerchantName(((ReceiptField) standaloneTransactionResult.getReceiptData().getMandatoryFields().get(nameAndAddressKey)).getValue());


            // Only Approved and Declined lead to a callback and a record. Any other result value,
            // such as a partial approval, gets only the state logging below.
            switch (standaloneTransactionResult.transactionResult()) {
                case Approved:
                    paymentTerminalInfo.setTransactionStatus(getTransactionStatus(standaloneTransactionResult.transactionResult()));

                    // The success callback divides the string amount by 100, as on the refund
                    // path. For example, "500" is reported as 5.0 with this info and
                    // paymentMethod.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (paymentTask.isSubscribe()) {
                                long amount = Long.valueOf(standaloneTransactionResult.amount());
                                ((OnTerminalPayment) terminalCallback).onTerminalPaymentSuccess(PBLUtils.round(amount / 100D), paymentTerminalInfo, paymentMethod);
                            }
                        }
                    });
                    // The SDK's transaction type decides the record type: REFUND stores a refund,
                    // and any other type stores a sale. The task's amount and tip are stored, not
                    // the SDK amount.
                    PaymentTerminalTransaction.generatePaymentTerminalInfo(app, paymentTerminalInfo, paymentTask.getOrder(), paymentTask.getCashier(), device, (standaloneTransactionResult.transactionType() == TransactionTypeEnum.REFUND ? PaymentTerminalTransaction.TransactionType.refund : PaymentTerminalTransaction.TransactionType.sale), paymentTask.getAmount(), paymentTask.getTip());
                    Log.e(TAG, "Transaction Approved");

                    break;
                case Declined:
                    paymentTerminalInfo.setTransactionStatus(getTransactionStatus(standaloneTransactionResult.transactionResult()));

                    // A declined standalone transaction is reported with the task amount and the
                    // filled info, and is still recorded with the same refund-or-sale choice as
                    // above.
                    handler.post(() -> notifyPaymentFailure(paymentTerminalInfo));
                    PaymentTerminalTransaction.generatePaymentTerminalInfo(app, paymentTerminalInfo, paymentTask.getOrder(), paymentTask.getCashier(), device, (standaloneTransactionResult.transactionType() == TransactionTypeEnum.REFUND ? PaymentTerminalTransaction.TransactionType.refund : PaymentTerminalTransaction.TransactionType.sale), paymentTask.getAmount(), paymentTask.getTip());

                    Log.e(TAG, "Transaction Declined");
                    break;
            }

            // The commit state only drives logging. It does not change what was already reported
            // or recorded above.
            switch (standaloneTransactionResult.state()) {
                case UnCommitted:
                    Log.e(TAG, "Transaction is uncommitted");
                    break;
                case Committed:
                    Log.e(TAG, "Transaction was committed");
                    break;
                case Void:
                    Log.e(TAG, "Transaction was voided");
                    break;
                case UnCommittedVoid:
                    Log.e(TAG, "Transaction void uncommitted");
                    break;
            }

        } else {
            // With no result there is no info to send, so the failure carries the task amount with
            // null info and a null exception.
            handler.post(() -> notifyNoResult());
        }
    }

    @Override
    public void testCheckComplete(boolean testSuccessful, List possibleFailReasons) {

    }

    /**
     * Called on the main thread through the handler. It reports the task's requested amount rather
     * than an amount from the SDK, and passes no exception.
     */
    private void notifyRefundFailure(final PaymentTerminalInfo paymentTerminalInfo) {
        if (paymentTask.isSubscribe()) {
            ((OnTerminalPayment) terminalCallback).onTerminalPaymentFailure(paymentTask.getAmount(), paymentTerminalInfo, null);
        }
    }

    /**
     * Looks up a string resource for the update's numeric code. For example, code 8020 returns the
     * third PIN attempt message, while 8038, which has no case, returns an empty string. Several
     * codes share one message, for example 8003 and 8004 both give the card-insert text.
     */
    public final String getProgressMessage(ProcessUpdate processUpdate) {
        String message = "";

        // A null update returns an empty string, so progressUpdated sends an empty message instead
        // of failing.
        if (processUpdate == null) {
            return message;
        }

        // Maps CardEaseMobile progress codes to user-facing messages; unlisted codes give an empty message
        switch (processUpdate.getCode()) {

            case 8001:
                message = app.getString(R.string.payment_terminal_busy);
                break;

            case 8002:
                message = app.getString(R.string.payment_terminal_authorizing);
                break;

            case 8003:
                message = app.getString(R.string.payment_terminal_card_insert);
                break;

            case 8004:
                message = app.getString(R.string.payment_terminal_card_insert);
                break;

            case 8005:
                message = app.getString(R.string.payment_terminal_card_removal);
                break;

            case 8006:
                message = app.getString(R.string.payment_terminal_card_removal);
                break;

            case 8007:
                message = app.getString(R.string.payment_terminal_busy);
                break;

            case 8008:
                message = app.getString(R.string.payment_terminal_busy);
                break;

            case 8009:
                message = app.getString(R.string.payment_terminal_busy);
                break;

            case 8010:
                message = app.getString(R.string.payment_terminal_busy);
                break;

            case 8011:
                message = app.getString(R.string.payment_terminal_card_removal);
                break;

            case 8012:
                message = app.getString(R.string.payment_terminal_busy);
                break;

            case 8013:
                message = app.getString(R.string.payment_terminal_busy);
                break;

            case 8014:
                message = app.getString(R.string.payment_terminal_in_progress);
                break;

            case 8015:
                message = app.getString(R.string.payment_terminal_in_progress);
                break;

            case 8016:
                message = app.getString(R.string.payment_terminal_in_progress);
                break;

            case 8017:
                message = app.getString(R.string.payment_terminal_in_progress);
                break;

            case 8018:
                message = app.getString(R.string.payment_terminal_in_progress);
                break;

            case 8019:
                message = app.getString(R.string.payment_terminal_in_progress);
                break;

            case 8020:
                message = app.getString(R.string.payment_terminal_pin_entry_third_attempt);
                break;

            case 8021:
                message = app.getString(R.string.payment_terminal_busy);
                break;

            case 8022:
                message = app.getString(R.string.payment_terminal_busy);
                break;

            case 8023:
                message = app.getString(R.string.payment_terminal_busy);
                break;

            case 8024:
                message = app.getString(R.string.payment_terminal_busy);
                break;

            case 8025:
                message = app.getString(R.string.payment_terminal_busy);
                break;

            case 8026:
                message = app.getString(R.string.payment_terminal_processing);
                break;

            case 8027:
                message = app.getString(R.string.payment_terminal_processing);
                break;

            case 8028:
                message = app.getString(R.string.payment_terminal_processing);
                break;

            case 8029:
                message = app.getString(R.string.payment_terminal_processing);
                break;

            case 8030:
                message = app.getString(R.string.payment_terminal_gratuity_entry);
                break;

            case 8031:
                message = app.getString(R.string.payment_terminal_gratuity_entry);
                break;

            case 8032:
                message = app.getString(R.string.payment_terminal_processing);
                break;

            case 8033:
                message = app.getString(R.string.payment_terminal_processing);
                break;

            case 8034:
                message = app.getString(R.string.payment_terminal_processing);
                break;

            case 8035:
                message = app.getString(R.string.payment_terminal_processing);
                break;

            case 8036:
                message = app.getString(R.string.payment_terminal_processing);
                break;

            case 8037:
                message = app.getString(R.string.payment_terminal_processing);
                break;

            case 8039:
                message = app.getString(R.string.payment_terminal_processing);
                break;

            case 8040:
                message = app.getString(R.string.payment_terminal_processing);
                break;
        }

        return message;
    }

    /**
     * Used for declined standalone transactions. It sends the task amount and the filled info
     * without an exception, and only while the task is subscribed.
     */
    private void notifyPaymentFailure(final PaymentTerminalInfo paymentTerminalInfo) {
        if (paymentTask.isSubscribe()) {
            ((OnTerminalPayment) terminalCallback).onTerminalPaymentFailure(paymentTask.getAmount(), paymentTerminalInfo, null);
        }
    }

    /**
     * Used when the SDK delivers no standalone result. Both the info and the exception arguments
     * are null, so the receiver gets only the amount.
     */
    private void notifyNoResult() {
        if (paymentTask.isSubscribe()) {
            ((OnTerminalPayment) terminalCallback).onTerminalPaymentFailure(paymentTask.getAmount(), null, null);
        }
    }

    /**
     * Used when answering a signature request with s1 set fails. It forwards the
     * TransactionException with the task amount and no info.
     */
    private void notifySignatureError(TransactionException e) {
        if (paymentTask.isSubscribe()) {
            ((OnTerminalPayment) terminalCallback).onTerminalPaymentFailure(paymentTask.getAmount(), null, e);
        }
    }

    /**
     * Used when answering a request with signatureRequired set fails. It sends the same arguments
     * as notifySignatureError.
     */
    private void notifyVerificationError(TransactionException e) {
        if (paymentTask.isSubscribe()) {
            ((OnTerminalPayment) terminalCallback).onTerminalPaymentFailure(paymentTask.getAmount(), null, e);
        }
    }

    /**
     * Maps the SDK result to a TerminalStatus name: Approved and PartialApproval both give ok,
     * Declined gives error, and any other constant falls through to unknown. Switching on a null
     * argument throws NullPointerException.
     */
    public final String getTransactionStatus(TransactionResultEnum transactionResultEnum) {
        switch (transactionResultEnum) {
            case Approved:
                return TerminalStatus.ok.name();
            case Declined:
                return TerminalStatus.error.name();
            case PartialApproval:
                return TerminalStatus.ok.name();
        }

        return TerminalStatus.unknown.name();
    }
}
