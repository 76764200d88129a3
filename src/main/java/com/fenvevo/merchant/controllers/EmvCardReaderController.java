/*
 * Coordinates one payment at a time between a chip reader and the back end. startPayment opens a
 * checkout, and its success starts the device; onReady then enters protected mode, and
 * onEnteredProtectedMode sends the first EMV request. After that, each server answer either makes
 * the device poll or process messages, whose callbacks send the reader's replies back, or ends the
 * payment through finish. mRunning, mTxId, mCheckout and mCancelRequested are shared between these
 * steps and are changed only on the main thread. Each step also moves mFsm in step with the action
 * it takes.
 */
package com.fenvevo.merchant.controllers;

import android.os.Handler;
import android.os.Looper;

import com.fenvevo.android.logging.Log;
import com.fenvevo.merchant.CoreState;
import com.fenvevo.merchant.cardreader.events.CardReaderErrorEvent;
import com.fenvevo.merchant.cardreader.events.CardReaderReadyEvent;
import com.fenvevo.merchant.cardreader.events.CardReaderResponseEvent;
import com.fenvevo.merchant.cardreader.events.ProtectedModeEnteredEvent;
import com.fenvevo.merchant.cardreader.events.WaitForCardResultEvent;
import com.fenvevo.merchant.Models.CheckoutResponseData;
import com.fenvevo.merchant.Models.TransactionStatus;
import com.fenvevo.merchant.Network.rpcActions.emv.rpcActionCancelPayment;
import com.fenvevo.merchant.Network.rpcActions.emv.rpcActionReaderResponses;
import com.fenvevo.merchant.Network.rpcActions.emv.rpcActionStartEmvFlow;
import com.fenvevo.merchant.Network.rpcActions.rpcAction;
import com.fenvevo.merchant.Network.rpcActions.rpcActionCheckout;
import com.fenvevo.merchant.Network.rpcEvents.emv.rpcEventEmvServerResponse;
import com.fenvevo.merchant.Network.rpcEvents.rpcEvent;
import com.fenvevo.merchant.Network.rpcEvents.rpcEventCheckout;
import com.fenvevo.merchant.Network.rpcManager;
import com.fenvevo.merchant.api.SumUpPayment;
import com.fenvevo.merchant.helpers.EmvCancelReason;
import com.fenvevo.merchant.helpers.RpcEventProgressHelper;
import com.fenvevo.readerlib.Devices.CardReaderDevice;
import com.fenvevo.readerlib.Devices.DatecsEmvChipReaderDevice;
import com.fenvevo.readerlib.model.ConnectionMode;
import com.fenvevo.readerlib.model.ReaderError;
import com.fenvevo.readerlib.model.ReaderResponse;
import com.fenvevo.readerlib.model.UpdateDatecsFirmwareInfo;
import com.fenvevo.readerlib.pinplus.model.PinPlusParseErrorException;

import java.util.List;

/**
 * Runs a card payment between the chip reader and the back end, driving the SMC state machine
 * (EmvCardReaderControllerContext): checkout, then protected mode, then the server-driven EMV
 * flow in which the back end says what to do next (poll for the card, pass messages to the
 * reader, done/stop/error) until the transaction ends. Reader callbacks arrive on the reader
 * thread and rpc answers on the main thread; everything is handled on the main thread, and each
 * reader step is also posted as a reader event on the library's bus for the screens.
 */
public class EmvCardReaderController implements CardReaderDevice.OnCardReaderListener {

    /** The end of a payment: its status, the back end's transaction id and code, and a message. */
    public interface PaymentListener {
        /**
         * Called at most once per payment, from finish. transactionCode is non-null only for
         * SUCCESSFUL, where it equals the message.
         */
        void onPaymentFinished(TransactionStatus status, String txId, String transactionCode, String message);
    }

    /**
     * Handler on the main looper; runOnMain posts reader-thread callbacks through it.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final DatecsEmvChipReaderDevice mDevice;
    private final PaymentListener mListener;
    /**
     * State machine built around this controller; each transition below is called on it before the
     * matching device or server action.
     */
    private final EmvCardReaderControllerContext mFsm;

    /**
     * Set only when the checkout succeeds. While it is null, cancel and onError treat the payment
     * as too early for a back-end cancel.
     */
    private CheckoutResponseData mCheckout;
    /**
     * Back-end transaction id from the checkout, replaced whenever a server answer carries a new
     * one; cancel and reader-response calls send it.
     */
    private String mTxId;
    /**
     * True from startPayment until finish. Every callback returns early when it is false, so
     * answers that arrive after the end are ignored.
     */
    private boolean mRunning;
    /**
     * A cancel that arrived while no request could be sent; followPendingCancel consumes it at the
     * next point where the controller would act.
     */
    private EmvCancelReason mCancelRequested;

    public EmvCardReaderController(DatecsEmvChipReaderDevice device, PaymentListener listener) {
        mDevice = device;
        mListener = listener;
        mFsm = new EmvCardReaderControllerContext(this);
    }

    /** Opens the checkout on the back end, then starts the reader. */
    public void startPayment(SumUpPayment payment) {
        // One payment per controller at a time; a new one may start after finish clears mRunning.
        if (mRunning) {
            throw new IllegalStateException("A payment is already running");
        }
        // Set before posting, so a cancel during the checkout call is stored instead of dropped.
        mRunning = true;
        rpcManager.Instance().postAction(new rpcActionCheckout(payment), false, null,
                new RpcEventProgressHelper.ResponseProgressHandler<rpcEventCheckout>() {
                    @Override
                    public void showErrorMessage(rpcEvent error) {
                        // reported through the payment listener
                    }

                    @Override
                    public void onSuccess(rpcEventCheckout response) {
                        mCheckout = response.getCheckoutResponseData();
                        mTxId = response.getTxId();
                        // start returning false ends the payment at once; otherwise onReady
                        // carries the flow on.
                        if (!mDevice.start(EmvCardReaderController.this)) {
                            finish(TransactionStatus.FAILED, "The card reader is not connected");
                        }
                    }

                    @Override
                    public void onError(rpcEvent error) {
                        finish(TransactionStatus.FAILED, error.getPrintableErrorMessage());
                    }
                });
    }

    /** Asks the back end to cancel; while a server answer is awaited, the cancel follows it. */
    public void cancel(EmvCancelReason reason) {
        // Moved to the main thread, so the cancel sees the same state as the callbacks.
        runOnMain(() -> cancelNow(reason, null));
    }

    private void cancelNow(EmvCancelReason reason, List<ReaderResponse> readerResponses) {
        if (!mRunning) {
            return;
        }
        // Too early, with no checkout yet, or with a request in flight: the reason is stored for
        // later. For example, a cancel while waiting for the server, followed by next=poll_card,
        // sends the cancel instead of waiting for a card.
        if (mTxId == null || mCheckout == null || mFsm.getState() == EmvCardReaderControllerContext.TransactionFSM.WAIT_FOR_SERVER_RESPONSE) {
            mCancelRequested = reason;
            return;
        }
        // In protected mode no EMV flow exists on the back end yet, so the payment ends locally as
        // CANCELLED without a server call.
        if (mFsm.getState() == EmvCardReaderControllerContext.TransactionFSM.IN_PROTECTED_MODE) {
            mFsm.HandleStop();
            finish(TransactionStatus.CANCELLED, reason.toString());
            return;
        }
        // Otherwise the FSM moves to cancelling and the back end is told; its answer returns
        // through onServerResponse like any other step.
        mFsm.Cancel();
        sendToServer(new rpcActionCancelPayment(mTxId, reason, readerResponses));
    }

    private void sendToServer(rpcAction action) {
        // Every back-end request goes through here. The FSM is moved before each post, and both
        // success and error answers reach onServerResponse.
        mFsm.SendRequestToServer();
        rpcManager.Instance().postAction(action, false, null,
                new RpcEventProgressHelper.ResponseProgressHandler<rpcEventEmvServerResponse>() {
                    @Override
                    public void showErrorMessage(rpcEvent error) {
                        // reported through the payment listener
                    }

                    @Override
                    public void onSuccess(rpcEventEmvServerResponse response) {
                        onServerResponse(response);
                    }

                    @Override
                    public void onError(rpcEvent error) {
                        // An error answer is read as an EMV response too; its getNext gives error,
                        // which leads to the default branch.
                        onServerResponse((rpcEventEmvServerResponse) error);
                    }
                });
    }

    void onServerResponse(rpcEventEmvServerResponse response) {
        if (!mRunning) {
            return;
        }
        // A missing id keeps the previous one, so later cancel and reader-response calls still
        // carry a transaction id.
        if (response.getTxId() != null) {
            mTxId = response.getTxId();
        }
        String next = response.getNext();
        // Example: next=send_to_reader with two reader requests passes both to processMessage, and
        // onProcessedMessage then sends the replies back, closing the loop.
        switch (next) {
            case rpcEventEmvServerResponse.NEXT_POLL_CARD:
                mFsm.StartPollingCard();
                // The FSM moves first, then a stored cancel takes priority over using the reader.
                if (!followPendingCancel()) {
                    mDevice.waitForCard();
                }
                break;
            case rpcEventEmvServerResponse.NEXT_SEND_TO_READER:
                mFsm.SendResponseToReader();
                if (!followPendingCancel()) {
                    mDevice.processMessage(response.getReaderCommands());
                }
                break;
            case rpcEventEmvServerResponse.NEXT_DONE:
            case rpcEventEmvServerResponse.NEXT_STOP:
                mFsm.HandleStop();
                // For done and stop the status comes from the response, and the transaction code
                // serves as the message.
                finish(response.getTransactionStatus(), response.getTransactionCode());
                break;
            // Covers error as well as any step this switch does not know.
            default:
                mFsm.HandleError();
                finish(TransactionStatus.FAILED, response.isError() ? response.getPrintableErrorMessage() : "Payment failed");
                break;
        }
    }

    /**
     * Returns true when it issued the stored cancel, telling the caller to skip its normal action.
     * The field is cleared before cancelNow, so the same cancel is not sent twice.
     */
    private boolean followPendingCancel() {
        if (mCancelRequested == null) {
            return false;
        }
        EmvCancelReason reason = mCancelRequested;
        mCancelRequested = null;
        cancelNow(reason, null);
        return true;
    }

    /**
     * The guard makes finish act once per payment even when several paths end it. The device is
     * stopped before the listener hears the result.
     */
    private void finish(TransactionStatus status, String message) {
        if (!mRunning) {
            return;
        }
        mRunning = false;
        mDevice.stop();
        if (mListener != null) {
            // Example: SUCCESSFUL with message X gives transactionCode X, while FAILED with X
            // gives null.
            mListener.onPaymentFinished(status, mTxId, status == TransactionStatus.SUCCESSFUL ? message : null, message);
        }
    }

    private void runOnMain(Runnable runnable) {
        // On the main thread the work runs at once; from any other thread it is queued in order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mMainHandler.post(runnable);
        }
    }

    // ---- reader callbacks (reader thread) ----

    @Override
    public void onReady(CardReaderDevice device) {
        // The bus event is posted even when no payment runs, so screens still see the reader.
        runOnMain(() -> {
            CoreState.getBus().post(new CardReaderReadyEvent(device));
            if (mRunning) {
                mDevice.enterProtectedMode();
            }
        });
    }

    @Override
    public void onEnteredProtectedMode(CardReaderDevice device, ReaderResponse response) {
        runOnMain(() -> {
            CoreState.getBus().post(new ProtectedModeEnteredEvent(response));
            if (!mRunning) {
                return;
            }
            mFsm.EnterProtectedMode();
            // A cancel stored during the checkout or start-up is followed here, before any EMV
            // request goes out.
            if (mCancelRequested != null) {
                followPendingCancel();
                return;
            }
            mFsm.StartEmvFlow();
            // The first EMV request carries the checkout, the protected-mode response and the
            // device info.
            sendToServer(new rpcActionStartEmvFlow(mCheckout, response, device.getDeviceInfo()));
        });
    }

    @Override
    public void onWaitingForCardResultDatecs(CardReaderDevice device, Integer result) {
        runOnMain(() -> {
            CoreState.getBus().post(new WaitForCardResultEvent(result));
            if (!mRunning) {
                return;
            }
            mFsm.SendResponseToServer();
            // The card-wait result goes back to the back end under the current transaction id.
            sendToServer(new rpcActionReaderResponses(mTxId, result));
        });
    }

    @Override
    public void onProcessedMessage(CardReaderDevice device, List<ReaderResponse> responses) {
        runOnMain(() -> {
            CoreState.getBus().post(new CardReaderResponseEvent(responses));
            if (!mRunning) {
                return;
            }
            mFsm.SendResponseToServer();
            sendToServer(new rpcActionReaderResponses(mTxId, responses));
        });
    }

    @Override
    public void onError(CardReaderDevice device, List<ReaderResponse> responses, ReaderError error) {
        // Logged on the calling thread, before the move to the main thread.
        Log.e("Reader error " + error);
        runOnMain(() -> {
            CoreState.getBus().post(new CardReaderErrorEvent(error, device.isConnected(), responses));
            if (!mRunning) {
                return;
            }
            // Before a checkout, or while the reader is only plugged in, there is no back-end flow
            // to cancel, so the payment fails locally. Later in the flow, the reader's responses
            // go with a READER_ERROR cancel.
            if (mTxId == null || mCheckout == null
                    || mFsm.getState() == EmvCardReaderControllerContext.TransactionFSM.READER_PLUGGED_IN) {
                mFsm.HandleError();
                // With a null error the message is the bare prefix followed by an empty string.
                finish(TransactionStatus.FAILED, "Card reader error " + (error == null ? "" : error.getErrorCode()));
            } else {
                cancelNow(EmvCancelReason.READER_ERROR, responses);
            }
        });
    }

    @Override
    public void onStopped(CardReaderDevice device) {
        runOnMain(() -> {
            if (!mRunning) {
                return;
            }
            // the reader went away mid-payment (unplugged): the back end is told to cancel
            mFsm.UnPlug();
            mFsm.Cancel();
            // No reader responses exist to forward, so null is passed.
            sendToServer(new rpcActionCancelPayment(mTxId, EmvCancelReason.READER_DISCONNECTED, null));
        });
    }

    @Override
    public void onStarted(CardReaderDevice device) {
        // Only logged; the flow carries on from onReady.
        Log.i("Reader started: " + device.getDeviceId());
    }

    // PIN+ and magstripe callbacks: the chip-and-signature reader does not send them.

    @Override
    public void onCardStatusResult(CardReaderDevice device, ReaderResponse response) {
        Log.w("Unexpected card status from " + device.getDeviceId());
    }

    @Override
    public void onDeviceInfoError(PinPlusParseErrorException e, ConnectionMode connectionMode) {
        Log.w("Unexpected device info error", e);
    }

    @Override
    public void onDeviceInfoReceived(CardReaderDevice device) {
        Log.i("Reader info: " + device.getDeviceInfo().getSerialNumber());
    }

    @Override
    public void onDisplayTextPleaseWait(CardReaderDevice device) {
        Log.i("Reader shows: please wait");
    }

    @Override
    public void onEchoResult(CardReaderDevice device, ReaderResponse response) {
        Log.i("Reader echo: " + response);
    }

    @Override
    public void onLoadFileResult(CardReaderDevice device) {
        Log.w("Unexpected file load result");
    }

    @Override
    public void onPrepareFileLoadResult(CardReaderDevice device) {
        Log.w("Unexpected file load preparation");
    }

    @Override
    public void onReadComplete(CardReaderDevice device, CardReaderDevice.CardInfo cardInfo) {
        Log.w("Unexpected magstripe read");
    }

    @Override
    public void onSetComParams(CardReaderDevice device) {
        Log.w("Unexpected com parameters");
    }

    @Override
    public void onUpdateFirmwareInfo(CardReaderDevice device, UpdateDatecsFirmwareInfo info) {
        // Only logged; firmware updates are not acted on during a payment.
        Log.i("Reader firmware update needed: " + info.isUpdateNeeded());
    }

    @Override
    public void onWaitingForCardResultPinPlus(CardReaderDevice device, ReaderResponse response) {
        Log.w("Unexpected PIN+ card result");
    }
}
