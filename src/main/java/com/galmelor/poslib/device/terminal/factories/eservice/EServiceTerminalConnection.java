/*
 * Drives a network payment terminal over one TCP socket: each command's bytes are written, and the
 * reply is read byte by byte up to an ETX marker plus one more byte, then handed to the command's
 * parseFields. sendCommand polls terminal status up to 40 times until it is ready, and answers
 * question, signature, DCC and input prompts along the way. processTransaction then sends the
 * command and polls without a bound until an end command yields the result, reading settlement
 * batch parts for daily reports. Dialog callbacks store the user's answer in volatile fields, and
 * the polling loop sends that answer on its next pass. Listener notifications are posted to the
 * main looper, and one shared instance is kept per device in a static field.
 */
package com.galmelor.poslib.device.terminal.factories.eservice;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.Device;
import com.galmelor.poslib.db.beans.PaymentMethod;
import com.galmelor.poslib.db.beans.User;
import com.galmelor.poslib.device.terminal.connection.SettlementStatus;
import com.galmelor.poslib.device.terminal.connection.TerminalStatus;
import com.galmelor.poslib.device.terminal.factories.TerminalAbstractCommand;
import com.galmelor.poslib.device.terminal.factories.TerminalAbstractFactory;
import com.galmelor.poslib.interfaces.EServiceDialogInterface;
import com.galmelor.poslib.interfaces.OnEServiceDCCListener;
import com.galmelor.poslib.interfaces.OnEServiceQuestionListener;
import com.galmelor.poslib.interfaces.OnEServiceValueListener;
import com.galmelor.poslib.interfaces.OnTerminalInfo;
import com.galmelor.poslib.interfaces.OnTerminalPayment;
import com.galmelor.poslib.interfaces.OnTerminalSettlement;
import com.galmelor.poslib.interfaces.PaymentTaskInterface;
import com.galmelor.poslib.utils.BistroDevice;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLUtils;
import com.galmelor.poslib.utils.PaymentTerminalInfo;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;

/**
 * EService terminal connection
 */

public class EServiceTerminalConnection extends TerminalAbstractFactory<TerminalAbstractCommand> implements OnEServiceQuestionListener, OnEServiceDCCListener, OnEServiceValueListener {

    /**
     * instance
     */
    public static EServiceTerminalConnection instance;
    /**
     * Taken from the app in the constructor. It shows every prompt with this object as its
     * listener, and it is cleared at the start of sendCommand and by every closeConnection.
     */
    public final EServiceDialogInterface dialogInterface;

    /**
     * payment task
     */
    public PaymentTaskInterface paymentTask;
    /**
     * listener
     */
    public OnTerminalInfo listener;

    /**
     * The socket and both streams are opened by sendCommand or reconnect and set back to null by
     * closeConnection. sendAndRead writes nothing and returns null while any of the three is null.
     */
    public Socket socket;
    public OutputStream outputStream;
    public InputStream inputStream;
    /**
     * Bound to the main looper, so listener callbacks run on the main thread while the polling
     * loops run on the thread that called sendCommand.
     */
    public Handler handler;

    /**
     * The user's reply to a prompt. createDialogCommand maps ok to a value or confirm command, no
     * to a cancel command, and anything else to a back command.
     */
    public enum Answer {
        ok, no, back;

        /**
         * Builds a new array on each call, holding all three constants in declared order.
         */
        public static Answer[] getAll() {
            return new Answer[]{ok, no, back};
        }
    }

    /**
     * Written by the dialog callbacks, which may run on another thread, hence volatile. The
     * polling loops read it and reset it to null after sending a reply. While it is null, the loop
     * shows the dialog instead of answering.
     */
    public volatile Answer pendingAnswer = null;
    /**
     * One-based index sent in EServiceValueCommand. onDCCSelect stores the list position plus one,
     * so picking the first option sends "1".
     */
    public volatile int dccSelection = 1;
    /**
     * Reset to true for each sendCommand. It becomes false when a signature prompt gets any answer
     * other than ok, and it is passed to EServiceEndCommand.parseResult.
     */
    public volatile boolean approved = true;
    /**
     * Text from onValueSelected. It is sent in an EServiceValueCommand for text, rate and amount
     * prompts when the answer is ok.
     */
    public volatile String valueAnswer = null;
    /**
     * Set from each end command result. A batch read for a daily report prints the settlement
     * report only when this holds an ok status.
     */
    public PaymentTerminalInfo lastPaymentInfo; //need for batch results
    /**
     * Copied from element 3 of every terminal reply that has more than three elements. It is
     * needed by the confirm, cancel, value and back commands and by getCancelCommand, and
     * sendCommand clears it at the start.
     */
    public String sessionId;

    public EServiceTerminalConnection(PaymentTaskInterface paymentTask, Device device, POSlibApp app, OnTerminalInfo listener, PaymentMethod paymentMethod) {
        super(Device.TerminalProtocol.eService, device, app, paymentMethod);
        this.listener = listener;
        this.paymentTask = paymentTask;
        this.handler = new Handler(Looper.getMainLooper());
        this.dialogInterface = app.getEServiceDialogInterface();
    }

    /**
     * get instance
     *
     * @return instance
     */
    public static EServiceTerminalConnection getInstance(PaymentTaskInterface paymentTask, Device device, POSlibApp app, OnTerminalInfo listener, PaymentMethod paymentMethod) {
        // Reuses the shared instance while its device equals the requested one, so the open socket
        // carries over. The listener and payment task are replaced on every call so that callbacks
        // reach the latest caller.
        if (instance == null || !instance.getDevice().equals(device)) {
            instance = new EServiceTerminalConnection(paymentTask, device, app, listener, paymentMethod);
        }
        instance.setListener(listener);
        instance.setPaymentTask(paymentTask);
        return instance;
    }

    @Override
    public TerminalAbstractCommand getDoTransactionCommand() {
        return null;
    }

    @Override
    public String getStatusCommand() {
        return null;
    }

    @Override
    public TerminalAbstractCommand getCancelCommand() {
        // Returns no command until a terminal reply has supplied a session id, because the cancel
        // must name that session.
        return sessionId != null ? new EServiceCancelCommand(sessionId) : null;
    }

    @Override
    public TerminalAbstractCommand getDoSettlementCommand(boolean detail) {
        // The detail flag has no effect here; every settlement runs the daily report command.
        return new EServiceDailyReportCommand();
    }

    @Override
    public TerminalStatus parseTerminalStatus(PaymentTerminalInfo info) {
        // Enum.valueOf throws IllegalArgumentException when the status text is not the exact name
        // of a TerminalStatus constant.
        return TerminalStatus.valueOf(info.getTransactionStatus());
    }

    @Override
    public SettlementStatus parseSettlementStatus(String status) {
        // Both do_completion and unknown map to an unknown settlement, so only ok and error give a
        // definite outcome.
        TerminalStatus terminalStatus = TerminalStatus.valueOf(status);
        switch (terminalStatus) {
            case ok:
                return SettlementStatus.ok;
            case error:
                return SettlementStatus.error;
            case do_completion:
                return SettlementStatus.unknown;
            case unknown:
                return SettlementStatus.unknown;
        }
        return null;
    }

    @Override
    public Socket createSocket(TerminalAbstractCommand cmd, int port) throws IOException {
        // The command's timeout is used both as the connect timeout and as the read timeout. A
        // port of zero or less fails at once, with the device type in the message.
        if (port > 0) {
            InetSocketAddress socketAddress = new InetSocketAddress(device.getDeviceAddress(), port);
            Socket s = new Socket();
            s.setSoTimeout(cmd.getTimeout());
            s.setReuseAddress(true);
            s.setKeepAlive(true);
            s.connect(socketAddress, cmd.getTimeout());
            return s;
        }
        throw new IOException("can't connect to type " + device.getType() + ", invalid port " + port);
    }

    /**
     * Writes byte 4, the same EOT byte that isTerminal sends, before closing the socket. Errors
     * are only logged, and the fields are nulled and the dialog cleared even when closing fails.
     */
    public final void closeConnection() {
        try {
            if (outputStream != null) {
                outputStream.write(4);
                outputStream.flush();
                outputStream.close();
            }
            if (inputStream != null) {
                inputStream.close();
            }
            if (socket != null) {
                socket.close();
            }
        } catch (Exception ex) {
            Log.e(EServiceTerminalConnection.class.getName(), ex.toString(), ex);
        }
        socket = null;
        inputStream = null;
        outputStream = null;
        dialogInterface.clearDialog();
    }

    /**
     * Always opens a fresh socket on the command's own port before sending, so a stale or
     * half-closed connection is dropped first.
     */
    public final List reconnect(EServiceAbstractCommand cmd) throws IOException {
        closeConnection();
        socket = createSocket(cmd, cmd.getPort());
        outputStream = new BufferedOutputStream(this.socket.getOutputStream());
        inputStream = new BufferedInputStream(this.socket.getInputStream());
        return sendAndRead(cmd);
    }

    /**
     * Makes at most three sends. If the first send returns null, one reconnect follows. If the
     * first send throws, or the reconnect after a null throws, a further reconnect follows. It
     * either returns a non-null reply or closes the connection and throws IOException.
     */
    public final List sendWithRetry(EServiceAbstractCommand cmd) throws IOException {
        List result;
        try {
            result = sendAndRead(cmd);
            if (result != null) {
                return result;
            }
            closeConnection();
            Log.e(EServiceTerminalConnection.class.getName(), "Reconnect");
            result = reconnect(cmd);
            if (result != null) {
                return result;
            }

        } catch (Exception e) {
            closeConnection();
            Log.e(EServiceTerminalConnection.class.getName(), e.toString(), e);
            try {
                result = reconnect(cmd);
                if (result != null) {
                    return result;
                }
            } catch (Exception e2) {
                closeConnection();
                Log.e(EServiceTerminalConnection.class.getName(), e2.toString(), e2);
            }
        }
        closeConnection();
        throw new IOException("Connecting problem");
    }

    /**
     * The timeout is measured from before the write, so the 300 ms pause counts against it. With a
     * 5000 ms timeout, about 4700 ms of polling remain after the pause.
     */
    public final List sendAndRead(EServiceAbstractCommand cmd) throws IOException {
        long start = System.currentTimeMillis();
        if (outputStream != null && inputStream != null && socket != null) {
            outputStream.write(cmd.getBytes());
            outputStream.flush();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            PBLUtils.sleep(300);
            // Spins on available() without sleeping until a byte arrives or the deadline passes.
            while (cmd.getTimeout() + start > System.currentTimeMillis()) {
                if (inputStream != null && inputStream.available() > 0) {
                    int bt = inputStream.read();
                    buffer.write(bt);
                    if (bt == EServiceAbstractCommand.ETX) {
                        // The byte after ETX is read with a blocking read that is bounded only by
                        // the socket read timeout. It is kept in the buffer that parseFields
                        // receives.
                        buffer.write(inputStream.read());
                        return cmd.parseFields(buffer.toByteArray());
                    }
                }
            }
        }
        return null;
    }

    @Override
    public <T> PaymentTerminalInfo sendCommand(T rq) throws IOException {
        // Removes any prompt left over from an earlier command before polling starts.
        dialogInterface.clearDialog();
        if (rq instanceof TerminalAbstractCommand) {
            approved = true;
            TerminalAbstractCommand cmd = (TerminalAbstractCommand) rq;
            int port = cmd.getPort();
            // Cleared so that getCancelCommand yields nothing until this command's first reply
            // supplies a session.
            sessionId = null;

            // An open socket from an earlier command on this instance is reused; a new one is
            // opened only after closeConnection.
            if (socket == null) {
                socket = createSocket(cmd, port);
                outputStream = new BufferedOutputStream(this.socket.getOutputStream());
                inputStream = new BufferedInputStream(this.socket.getInputStream());
            }

            // Passed on to processTransaction so that a batch read during a daily report leads to
            // the settlement report.
            boolean isDailyReport = rq instanceof EServiceDailyReportCommand;
            // Each round sends a fresh status command and waits 200 ms at the end. A ready reply
            // breaks out to run the command. A prompt is answered or shown, and its answer is sent
            // in a later round.
            for (int i = 0; i < 40; i++) {
                EServiceStatusCommand status = new EServiceStatusCommand(app);
                List resp = sendWithRetry(status);
                if (status.isReady(resp)) {
                    break;
                }
                // On the fortieth round that is not ready, the loop gives up before handling that
                // reply: it notifies failure and returns null.
                if (i == 39) {
                    PBLUtils.sleep(300);
                    disconnectAndNotifyFailure();
                    return null;
                }
                // The terminal can finish a pending transaction. Its end result is returned
                // without running the requested command. If the end reply is neither success nor
                // failure, polling goes on, and the closed connection makes the next send
                // reconnect.
                if (status.canFinish(resp)) {
                    EServiceEndCommand endCommand = new EServiceEndCommand(app);
                    List resp_end = sendWithRetry(endCommand);
                    closeConnection();
                    if (endCommand.isSuccessful(resp_end)) {
                        return endCommand.parseResult(resp_end, approved);
                    } else if (endCommand.isFailed(resp_end)) {
                        PaymentTerminalInfo result = new PaymentTerminalInfo(Device.TerminalProtocol.eService);
                        result.setTransactionStatus(TerminalStatus.error.name());
                        return result;
                    }
                } else if (status.isQuestion(resp)) {
                    // Element 4 holds comma-separated fields, and field 3 is passed to the dialog
                    // as the action, "3" if absent. With no stored answer, the dialog is shown and
                    // the reply is sent in a later round.
                    if (resp.size() > 3) {
                        sessionId = (String) resp.get(3);
                        // When the dialog interface reports eMenu for this listener, the answer is
                        // set to ok at once and no dialog is shown.
                        checkEmenuAnswer();
                        if (pendingAnswer != null) {
                            EServiceAbstractCommand confirm;
                            if (pendingAnswer == EServiceTerminalConnection.Answer.ok) {
                                confirm = new EServiceConfirmCommand(sessionId);
                            } else {
                                confirm = new EServiceCancelCommand(sessionId);
                            }
                            pendingAnswer = null;
                            PBLUtils.sleep(300);
                            resp = sendWithRetry(confirm);
                            if (resp != null && resp.size() > 3) {
                                sessionId = (String) resp.get(3);
                            }
                            // A rejected reply closes the connection and notifies the listener,
                            // but the loop continues. The next status send reconnects through
                            // sendWithRetry.
                            if (!confirm.isSuccessful(resp)) {
                                disconnectAndNotifyFailure();
                            }
                            PBLUtils.sleep(300);
                        } else {
                            String[] fields = ((String) resp.get(4)).split(",");
                            dialogInterface.showDialog(app.getString(R.string.paymax_confirmation_copy_question), fields.length > 3 ? fields[3] : "3", this);
                            PBLUtils.sleep(300);
                        }
                    }
                } else if (status.isSignature(resp)) {
                    if (resp.size() > 3) {
                        sessionId = (String) resp.get(3);
                        checkEmenuAnswer();
                        if (pendingAnswer != null) {
                            // Records whether the signature was accepted. Any answer other than ok
                            // makes the end result non-approved.
                            approved = pendingAnswer == EServiceTerminalConnection.Answer.ok;
                            EServiceAbstractCommand confirm;
                            if (pendingAnswer == EServiceTerminalConnection.Answer.ok) {
                                confirm = new EServiceConfirmCommand(sessionId);
                            } else {
                                confirm = new EServiceCancelCommand(sessionId);
                            }
                            pendingAnswer = null;
                            PBLUtils.sleep(300);
                            resp = sendWithRetry(confirm);
                            if (resp != null && resp.size() > 3) {
                                sessionId = (String) resp.get(3);
                            }
                            if (!confirm.isSuccessful(resp)) {
                                disconnectAndNotifyFailure();
                            }
                            PBLUtils.sleep(300);
                        } else {
                            String[] fields = ((String) resp.get(4)).split(",");
                            dialogInterface.showDialog(app.getString(R.string.eservice_sign), fields.length > 3 ? fields[3] : "3", this);
                            PBLUtils.sleep(300);
                        }
                    }
                } else if (status.isDccSelection(resp)) {
                    if (resp.size() > 3) {
                        String[] fields = ((String) resp.get(4)).split(",");
                        // The options are every field from index 4 on. For element 4 "a,b,c,d,X,Y"
                        // the list is [X, Y], and picking Y sends value "2".
                        List<String> list = Arrays.asList(Arrays.copyOfRange(fields, 4, fields.length));
                        sessionId = (String) resp.get(3);
                        checkEmenuAnswer();
                        if (pendingAnswer != null) {
                            EServiceAbstractCommand selectDCC = new EServiceValueCommand(sessionId, String.valueOf(dccSelection));
                            pendingAnswer = null;
                            PBLUtils.sleep(300);
                            resp = sendWithRetry(selectDCC);
                            if (resp != null && resp.size() > 3) {
                                sessionId = (String) resp.get(3);
                            }
                            if (!selectDCC.isSuccessful(resp)) {
                                disconnectAndNotifyFailure();
                            }
                            PBLUtils.sleep(300);
                        } else {
                            dialogInterface.showDialogDCC(list, this);
                            PBLUtils.sleep(300);
                        }
                    }
                } else if (status.isInput(resp)) {
                    if (resp.size() > 3) {
                        String[] fields = ((String) resp.get(4)).split(",");
                        // A prompt needs at least three fields and a first field that is neither
                        // empty nor "0". Field 2 chooses the dialog: A for text, S for rate, n for
                        // amount, anything else for a question. Only the question type is
                        // auto-answered for eMenu.
                        if (fields.length > 2 && !TextUtils.isEmpty(fields[0]) && !fields[0].equals("0")) {
                            sessionId = (String) resp.get(3);
                            DialogEServiceType type;
                            switch (fields[2]) {
                                case "A":
                                    type = DialogEServiceType.text;
                                    break;
                                case "S":
                                    type = DialogEServiceType.rate;
                                    break;
                                case "n":
                                    type = DialogEServiceType.amount;
                                    break;
                                default:
                                    checkEmenuAnswer();
                                    type = DialogEServiceType.question;
                                    break;
                            }
                            if (pendingAnswer != null) {
                                // The reply must be built before pendingAnswer is reset, because
                                // createDialogCommand reads it.
                                EServiceAbstractCommand answer = createDialogCommand(type, sessionId);
                                pendingAnswer = null;
                                PBLUtils.sleep(300);
                                if (answer != null) {
                                    resp = sendWithRetry(answer);
                                    if (resp != null && resp.size() > 3) {
                                        sessionId = (String) resp.get(3);
                                    }
                                    if (!answer.isSuccessful(resp)) {
                                        disconnectAndNotifyFailure();
                                    }
                                    PBLUtils.sleep(300);
                                }
                            } else {
                                showDialogForType(type, fields);
                                PBLUtils.sleep(300);
                            }
                            if (fields.length > 4 && !TextUtils.isEmpty(fields[4])) {
                                postInfo(fields[4]);
                            }
                        } else if (fields.length > 4 && !TextUtils.isEmpty(fields[4])) {
                            postInfo(fields[4]);
                        } else {
                            PaymentTerminalInfo result = status.parseResult(resp);
                            if (result != null) {
                                postInfo(result.getTransactionStatus());
                            }
                        }
                    } else {
                        PaymentTerminalInfo result = status.parseResult(resp);
                        if (result != null) {
                            postInfo(result.getTransactionStatus());
                        }
                    }
                } else if (status.isTextInput(resp)) {
                    // The reply uses the session id kept from an earlier reply, because this
                    // branch does not read element 3.
                    if (resp != null && resp.size() > 3) {
                        String[] fields = ((String) resp.get(4)).split(",");
                        if (pendingAnswer != null) {
                            EServiceAbstractCommand answer = createDialogCommand(DialogEServiceType.text, sessionId);
                            pendingAnswer = null;
                            PBLUtils.sleep(500);
                            resp = sendWithRetry(answer);
                            if (resp != null && resp.size() > 3) {
                                sessionId = (String) resp.get(3);
                            }
                            if (answer == null || !answer.isSuccessful(resp)) {
                                disconnectAndNotifyFailure();
                            }
                        } else {
                            showDialogForType(DialogEServiceType.text, fields);
                            PBLUtils.sleep(300);
                        }
                    }
                } else if (status.isBatchRead(resp)) {
                    PBLUtils.sleep(300);
                    processTransaction(new EServiceBatchReadCommand(), isDailyReport);
                }
                PBLUtils.sleep(200);
            }
            PBLUtils.sleep(300);
            // Reached only after a ready status. The requested command then runs through
            // processTransaction.
            return processTransaction(cmd, isDailyReport);
        }
        return null;
    }

    @Override
    public <T> void sendCancelCommand(T rq) throws IOException {
        if (rq instanceof EServiceCancelCommand) {
            sendWithRetry((EServiceAbstractCommand) rq);
            PBLUtils.sleep(300);
            closeConnection();
        }
    }

    @Override
    public TerminalAbstractCommand getRefundCommand(double amount, User user, int transactionId) {
        return new EServiceRefundCommand(amount);
    }

    @Override
    public TerminalAbstractCommand getSaleCommand(double amount, User user, int transactionId, double vat, String reference) {
        // Only amount, reference and vat reach the sale command.
        return new EServiceSaleCommand(amount, reference, vat);
    }

    @Override
    public TerminalAbstractCommand getVoidCommand(double amount, User user, int transactionId, String reference) {
        return new EServiceVoidCommand(reference, amount);
    }

    public void setListener(OnTerminalInfo listener) {
        this.listener = listener;
    }

    public final void setPaymentTask(PaymentTaskInterface paymentTask) {
        this.paymentTask = paymentTask;
    }

    /**
     * The casts require an EServiceAbstractCommand that is also an EServiceTransactionCommand, or
     * a ClassCastException is thrown. An unsuccessful first reply goes straight to failure and
     * returns null.
     */
    public final PaymentTerminalInfo processTransaction(TerminalAbstractCommand command, boolean isDailyReport) throws IOException {
        List resp = sendWithRetry((EServiceAbstractCommand) command);
        if (((EServiceTransactionCommand) command).isSuccessful(resp)) {//check transaction response
            // The second pass of a daily report arrives here with the batch read command after all
            // parts have been read. The report is parsed, printed with the end result, and that
            // result is returned.
            if (isDailyReport && command instanceof EServiceBatchReadCommand && lastPaymentInfo != null && TerminalStatus.ok.name().equals(lastPaymentInfo.getTransactionStatus())) { //return batch settlement
                EServiceBatchReadCommand settlementCommand = (EServiceBatchReadCommand) command;
                settlementCommand.parseResult(resp, app);
                settlementCommand.parseTransactionResult(resp);
                PBLPrinterUtils.sendTerminalSettlementReport(app, settlementCommand.getSettlementReport(), lastPaymentInfo);
                return lastPaymentInfo;
            } else { //return status
                // Has no round limit. It exits only by a return or by sendWithRetry throwing
                // IOException.
                while (true) {
                    EServiceStatusCommand status = new EServiceStatusCommand(app);
                    resp = sendWithRetry(status);//check status if ready for payment process
                    if (resp == null) {
                        continue;
                    }
                    // Input replies are left to the input branch below, which posts its own info
                    // text.
                    if (!status.isInput(resp)) {//set status info
                        PaymentTerminalInfo result = status.parseResult(resp);
                        if (result != null) {
                            postInfo(result.getTransactionStatus());
                            boolean isProcessing = status.isProcessing(resp);
                            postProcessing(isProcessing);
                        }
                    }
                    PBLUtils.sleep(300);
                    if (resp.size() > 3) {
                        sessionId = (String) resp.get(3);
                    }
                    if (status.isReady(resp)) { //check if payment is ready - send final command
                        // The command is resent on each ready status, and success is judged on the
                        // reply to this resend.
                        resp = sendWithRetry((EServiceAbstractCommand) command);
                        // A rejected resend notifies failure and keeps polling. The following
                        // sends reconnect because the connection was closed.
                        if (!((EServiceTransactionCommand) command).isSuccessful(resp)) {
                            disconnectAndNotifyFailure();
                            continue;
                        }
                        // A batch read command ends with null after its resend is accepted. Other
                        // commands keep polling until the terminal can finish.
                        if (command instanceof EServiceBatchReadCommand) {
                            return null;
                        }
                    } else if (status.canFinish(resp)) { //check if finish process available
                        EServiceEndCommand endCommand = new EServiceEndCommand(app);
                        resp = sendWithRetry(endCommand);
                        if (endCommand.isSuccessful(resp)) {
                            lastPaymentInfo = endCommand.parseResult(resp, approved);
                            // An ok daily report then reads batch parts numbered from 1 until the
                            // status command recognises the batch end. If part 3 is the end, parts
                            // 1 and 2 are added to the report before the recursive call.
                            if (command instanceof EServiceDailyReportCommand && TerminalStatus.ok.name().equals(lastPaymentInfo.getTransactionStatus())) {//need to read settlement batch
                                EServiceBatchReadCommand batchReadCommand = new EServiceBatchReadCommand();
                                PBLUtils.sleep(300);
                                int index = 1;
                                while (true) {
                                    EServiceSingleBatchReadCommand singleBatchReadCommand = new EServiceSingleBatchReadCommand(index);
                                    resp = sendWithRetry(singleBatchReadCommand);
                                    index++;
                                    if (status.isBatchEnd(resp)) {
                                        // The recursion goes through the batch branch at the top,
                                        // since lastPaymentInfo now holds an ok status.
                                        return processTransaction(batchReadCommand, isDailyReport);//all batch parts read
                                    }
                                    singleBatchReadCommand.parseResult(resp, batchReadCommand.getSettlementReport());
                                }
                            } else {
                                // A normal finished transaction closes the connection before the
                                // result is returned.
                                closeConnection();
                                return lastPaymentInfo;
                            }
                        } else if (endCommand.isFailed(resp)) {
                            lastPaymentInfo = new PaymentTerminalInfo(Device.TerminalProtocol.eService);
                            lastPaymentInfo.setTransactionStatus(TerminalStatus.error.name());
                            return lastPaymentInfo;
                        }
                    } else if (status.isQuestion(resp)) {//check if question is available
                        if (resp.size() > 3) {
                            sessionId = (String) resp.get(3);
                            checkEmenuAnswer();
                            if (pendingAnswer != null) {
                                EServiceAbstractCommand confirm;
                                if (pendingAnswer == EServiceTerminalConnection.Answer.ok) {
                                    confirm = new EServiceConfirmCommand(sessionId);
                                } else {
                                    confirm = new EServiceCancelCommand(sessionId);
                                }
                                pendingAnswer = null;
                                PBLUtils.sleep(300);
                                resp = sendWithRetry(confirm);
                                if (resp != null && resp.size() > 3) {
                                    sessionId = (String) resp.get(3);
                                }
                                if (!confirm.isSuccessful(resp)) {
                                    disconnectAndNotifyFailure();
                                }
                                PBLUtils.sleep(300);
                            } else {
                                String[] fields = ((String) resp.get(4)).split(",");
                                dialogInterface.showDialog(app.getString(R.string.paymax_confirmation_copy_question), fields.length > 3 ? fields[3] : "3", this);
                                PBLUtils.sleep(300);
                            }
                        }
                    } else if (status.isSignature(resp)) { //check if signature is available
                        if (resp.size() > 3) {
                            sessionId = (String) resp.get(3);
                            checkEmenuAnswer();
                            if (pendingAnswer != null) {
                                approved = pendingAnswer == EServiceTerminalConnection.Answer.ok;
                                EServiceAbstractCommand confirm;
                                if (pendingAnswer == EServiceTerminalConnection.Answer.ok) {
                                    confirm = new EServiceConfirmCommand(sessionId);
                                } else {
                                    confirm = new EServiceCancelCommand(sessionId);
                                }
                                pendingAnswer = null;
                                PBLUtils.sleep(300);
                                resp = sendWithRetry(confirm);
                                if (resp != null && resp.size() > 3) {
                                    sessionId = (String) resp.get(3);
                                }
                                if (!confirm.isSuccessful(resp)) {
                                    disconnectAndNotifyFailure();
                                }
                                PBLUtils.sleep(300);
                            } else {
                                String[] fields = ((String) resp.get(4)).split(",");
                                dialogInterface.showDialog(app.getString(R.string.eservice_sign), fields.length > 3 ? fields[3] : "3", this);
                                PBLUtils.sleep(300);
                            }
                        }
                    } else if (status.isDccSelection(resp)) {
                        if (resp.size() > 3) {
                            String[] fields = ((String) resp.get(4)).split(",");
                            List<String> list = Arrays.asList(Arrays.copyOfRange(fields, 4, fields.length));
                            sessionId = (String) resp.get(3);
                            checkEmenuAnswer();
                            if (pendingAnswer != null) {
                                EServiceAbstractCommand selectDCC = new EServiceValueCommand(sessionId, String.valueOf(dccSelection));
                                pendingAnswer = null;
                                PBLUtils.sleep(300);
                                resp = sendWithRetry(selectDCC);
                                if (resp != null && resp.size() > 3) {
                                    sessionId = (String) resp.get(3);
                                }
                                if (!selectDCC.isSuccessful(resp)) {
                                    disconnectAndNotifyFailure();
                                }
                                PBLUtils.sleep(300);
                            } else {
                                dialogInterface.showDialogDCC(list, this);
                                PBLUtils.sleep(300);
                            }
                        }
                    } else if (status.isInput(resp)) { //check if input is available
                        if (resp.size() > 3) {
                            String[] fields = ((String) resp.get(4)).split(",");
                            if (fields.length > 2 && !TextUtils.isEmpty(fields[0]) && !fields[0].equals("0")) {//text input
                                sessionId = (String) resp.get(3);
                                DialogEServiceType type;
                                switch (fields[2]) {
                                    case "n":
                                        type = DialogEServiceType.amount;
                                        break;
                                    case "S":
                                        type = DialogEServiceType.rate;
                                        break;
                                    case "A":
                                        type = DialogEServiceType.text;
                                        break;
                                    default:
                                        checkEmenuAnswer();
                                        type = DialogEServiceType.question;
                                        break;
                                }
                                if (pendingAnswer != null) {
                                    EServiceAbstractCommand answer = createDialogCommand(type, sessionId);
                                    pendingAnswer = null;
                                    PBLUtils.sleep(300);
                                    if (answer != null) {
                                        resp = sendWithRetry(answer);
                                        if (resp != null && resp.size() > 3) {
                                            sessionId = (String) resp.get(3);
                                        }
                                        if (!answer.isSuccessful(resp)) {
                                            disconnectAndNotifyFailure();
                                        }
                                        PBLUtils.sleep(300);
                                    }
                                } else {
                                    showDialogForType(type, fields);
                                    PBLUtils.sleep(300);
                                }
                                if (fields.length > 4 && !TextUtils.isEmpty(fields[4])) {//update info
                                    postInfo(fields[4]);
                                }
                            } else if (fields.length > 4 && !TextUtils.isEmpty(fields[4])) {//update info
                                postInfo(fields[4]);
                            } else {//get status
                                PaymentTerminalInfo result = status.parseResult(resp);
                                if (result != null) {
                                    postInfo(result.getTransactionStatus());
                                }
                            }
                        } else {
                            PaymentTerminalInfo result = status.parseResult(resp);
                            if (result != null) {
                                postInfo(result.getTransactionStatus());
                            }
                        }
                    } else if (status.isTextInput(resp)) {
                        if (resp != null && resp.size() > 3) {
                            String[] fields = ((String) resp.get(4)).split(",");
                            if (pendingAnswer != null) {
                                EServiceAbstractCommand answer = createDialogCommand(DialogEServiceType.text, sessionId);
                                pendingAnswer = null;
                                PBLUtils.sleep(500);
                                resp = sendWithRetry(answer);
                                if (resp != null && resp.size() > 3) {
                                    sessionId = (String) resp.get(3);
                                }
                                if (!answer.isSuccessful(resp)) {
                                    disconnectAndNotifyFailure();
                                }
                            } else {
                                showDialogForType(DialogEServiceType.text, fields);
                                PBLUtils.sleep(300);
                            }
                        }
                    } else if (status.isBatchRead(resp)) { //check if need to read batch
                        return null;
                    }
                }
            }
        }
        // Reached only when the first reply to the command is not successful.
        disconnectAndNotifyFailure();
        return null;
    }

    /**
     * Closes the connection at once on the calling thread, while the listener is told later on the
     * main thread.
     */
    public final void disconnectAndNotifyFailure() {
        closeConnection();
        handler.post(this::notifyPaymentFailure);
    }

    /**
     * The listener's type decides between the payment and the settlement failure callback. Neither
     * is called unless the task is subscribed, but the dialog is hidden in every case.
     */
    private void notifyPaymentFailure() {
        if (paymentTask.isSubscribe()) {
            if (listener instanceof OnTerminalPayment) {
                ((OnTerminalPayment) listener).onTerminalPaymentFailure(paymentTask.getAmount(), null, null);
            } else if (listener instanceof OnTerminalSettlement) {
                ((OnTerminalSettlement) listener).onTerminalSettlementFailure();
            }
        }
        dialogInterface.hideDialog();
    }

    /**
     * The subscription is checked when the posted task runs on the main thread, not when info is
     * posted.
     */
    public final void postInfo(String info) {
        handler.post(() -> notifyInfo(info));
    }

    private void notifyInfo(String info) {
        if (paymentTask.isSubscribe()) {
            listener.onTerminalInfo(info);
        }
    }

    public final void postProcessing(boolean isProcessing) {
        handler.post(() -> notifyProcessing(isProcessing));
    }

    private void notifyProcessing(boolean isProcessing) {
        if (paymentTask.isSubscribe()) {
            listener.onTerminalProcessingPayment(isProcessing);
        }
    }

    /**
     * Probes the address on the eService network port, with a 20 s connect timeout and a 10 s read
     * timeout. The device is created right after connecting, so a later write error still returns
     * it. A failed connect returns null.
     */
    public static BistroDevice isTerminal(String ip, POSlibApp app) {
        BistroDevice bistroDevice = null;
        Socket socket = new Socket();
        try {
            socket.setSoTimeout(10000);
            socket.connect(new InetSocketAddress(ip, Device.TerminalProtocol.eService.getNetworkPort()), 20000);
            Log.e(EServiceTerminalConnection.class.getName(), "found eService terminal at: " + ip);
            bistroDevice = new BistroDevice(Device.TerminalProtocol.eService.name(), ip, Device.TerminalProtocol.eService.getNetworkPort(), app.getTerminalShortId());
            //send EOT (0x04) before closing
            BufferedOutputStream outputStream = new BufferedOutputStream(socket.getOutputStream());
            outputStream.write(4);
            outputStream.flush();
            outputStream.close();
        } catch (IOException ex) {
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
            }
        }
        return bistroDevice;
    }

    /**
     * For text, rate and amount prompts, ok sends valueAnswer. For questions, ok confirms. No
     * cancels, and any other value, null included, sends back.
     */
    public final EServiceAbstractCommand createDialogCommand(DialogEServiceType type, String sessionId) {
        switch (type) {
            case text:
            case rate:
            case amount:
                return pendingAnswer == Answer.ok ? new EServiceValueCommand(sessionId, valueAnswer) : pendingAnswer == Answer.no ? new EServiceCancelCommand(sessionId) : new EServiceBackCommand(sessionId);
            case question:
                return pendingAnswer == EServiceTerminalConnection.Answer.ok ? new EServiceConfirmCommand(sessionId) : pendingAnswer == Answer.no ? new EServiceCancelCommand(sessionId) : new EServiceBackCommand(sessionId);
        }
        return null;
    }

    /**
     * The fields must hold at least two entries. Integer.valueOf throws NumberFormatException for
     * a non-numeric bound. For "2,10,n,1,Title" the amount dialog gets min 2, max 10, action "1"
     * and title "Title". Empty bounds become 0.
     */
    public final void showDialogForType(EServiceTerminalConnection.DialogEServiceType type, String[] fields) {
        // fields: min, max, input type, action, title
        String action = "1";
        switch (type) {
            case amount: {
                int min = TextUtils.isEmpty(fields[0]) ? 0 : Integer.valueOf(fields[0]);
                int max = TextUtils.isEmpty(fields[1]) ? 0 : Integer.valueOf(fields[1]);
                dialogInterface.showDialogAmount(min, max, fields.length > 3 ? fields[3] : action, fields.length > 4 ? fields[4] : app.getString(R.string.eservice_value), this);
                break;
            }
            case rate: {
                int min = TextUtils.isEmpty(fields[0]) ? 0 : Integer.valueOf(fields[0]);
                int max = TextUtils.isEmpty(fields[1]) ? 0 : Integer.valueOf(fields[1]);
                dialogInterface.showDialogRate(min, max, fields.length > 3 ? fields[3] : action, fields.length > 4 ? fields[4] : app.getString(R.string.eservice_value), this);
                break;
            }
            case text: {
                int min = TextUtils.isEmpty(fields[0]) ? 0 : Integer.valueOf(fields[0]);
                int max = TextUtils.isEmpty(fields[1]) ? 0 : Integer.valueOf(fields[1]);
                dialogInterface.showDialogInput(min, max, fields.length > 3 ? fields[3] : action, fields.length > 4 ? fields[4] : app.getString(R.string.eservice_value), this);
                break;
            }
            case question:
                dialogInterface.showDialog(fields.length > 4 ? fields[4] : "", fields.length > 3 ? fields[3] : action, this);
                break;
        }
    }

    /**
     * Sets the ok answer only when the dialog interface reports eMenu for the current listener. It
     * then clears the dialog and waits 300 ms.
     */
    public final void checkEmenuAnswer() {
        if (dialogInterface.isEmenu(listener)) {
            pendingAnswer = Answer.ok;
            dialogInterface.clearDialog();
            PBLUtils.sleep(300);
        }
    }

    @Override
    public void onCancel() {
        // Each dialog callback only stores the answer and clears the dialog; the polling loop
        // sends the matching command on its next pass.
        pendingAnswer = Answer.back;
        dialogInterface.clearDialog();
    }

    @Override
    public void onNo() {
        pendingAnswer = Answer.no;
        dialogInterface.clearDialog();
    }

    @Override
    public void onYes() {
        pendingAnswer = Answer.ok;
        dialogInterface.clearDialog();
    }

    /**
     * Leaves pendingAnswer unchanged, so the next poll shows the same prompt again.
     */
    public void onRotate() {
        dialogInterface.clearDialog();
    }

    @Override
    public void onValueSelected(String value, String action) {
        // Actions null, 1, 3, 5 and 7 mean ok, and 2 and 6 mean no; any other action means back. A
        // value of "0" forces no, so action "1" with value "0" cancels, while action "4" with
        // value "12" goes back.
        pendingAnswer = action == null || "1".equals(action) || "3".equals(action) || "5".equals(action) || "7".equals(action) ? Answer.ok : "2".equals(action) || "6".equals(action) ? Answer.no : Answer.back;
        valueAnswer = value;
        if ("0".equals(value)) {
            pendingAnswer = Answer.no;
        }
        dialogInterface.clearDialog();
    }

    @Override
    public void onDCCSelect(int selection) {
        pendingAnswer = Answer.ok;
        // The dialog gives a zero-based position and the terminal expects a one-based one:
        // position 0 becomes 1.
        dccSelection = selection + 1;
        dialogInterface.clearDialog();
    }

    /**
     * Chooses which dialog showDialogForType opens and which reply createDialogCommand builds.
     * getAll returns a new array of all four constants in declared order.
     */
    public enum DialogEServiceType {
        rate, amount, text, question;

        public static DialogEServiceType[] getAll() {
            return new DialogEServiceType[]{rate, amount, text, question};
        }
    }

}
