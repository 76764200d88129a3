/*
 * Runs one payment on its own thread and reports progress and the outcome to the listener from
 * that thread. The caller starts the session and may cancel or close it from another thread while
 * polling isActive; the volatile flags are the only state the threads share. run drives transact,
 * which talks to the PIN pad through exchange, readAnswer and the TLV and BCD helpers, and to the
 * gateway through the XML Client. Expected failures land in one error list, which report hands to
 * the listener once, after the session has turned inactive.
 */
package com.tellalix.cardeasemobile;

import android.util.Log;

import com.tellalix.AmountUnit;
import com.tellalix.CardEaseXMLException;
import com.tellalix.Client;
import com.tellalix.ICCTag;
import com.tellalix.ICCTagValueType;
import com.tellalix.Request;
import com.tellalix.RequestType;
import com.tellalix.Response;
import com.tellalix.ResultCode;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

/**
 * One card payment (sale or refund) through the PIN pad and the CardEase XML gateway, run on a
 * thread of its own:
 * <ol>
 * <li>the PIN pad is asked to read the card for the amount (StartEMVTransaction) and answers with
 * the card's EMV data;</li>
 * <li>that data goes to the gateway as an Auth (sale) or Refund request, posted by the XML Client
 * to the gateway address setting;</li>
 * <li>the gateway's verdict goes back to the PIN pad (ContinueEMVTransaction) so the card completes;</li>
 * <li>the listener gets the result (standaloneTransactionCompleted for a sale, refundCompleted for a
 * refund), with the CardEase reference, auth code, masked PAN and receipt fields.</li>
 * </ol>
 * A refund by reference names the original transaction and needs no card: only step 2 and 4.
 * <p>
 * PIN pad frames (PinPadMessage.PinPadCommand.toFrame): 0x01 0x00, the command code (0x10 + the
 * command's ordinal), a TLV template E0, CRC-16 (Checksum). Answers: 0x01 0x00, the command code,
 * a status byte, a TLV template E1 holding C1 (result: 0 done, 1 aborted, other: card error) and
 * the card's tags, CRC-16.
 */
class CardPaymentSession implements PaymentSession, Runnable {

    private static final String TAG = "CardPaymentSession";
    /**
     * Applied to each byte read, not to the whole answer, so a slow trickle of bytes can take
     * longer than a minute without failing.
     */
    static final int CARD_TIMEOUT_MS = 60_000;
    /**
     * Given to the XML Client with the single gateway address, in milliseconds.
     */
    static final int GATEWAY_TIMEOUT_MS = 30_000;
    static final int TEMPLATE_COMMAND = 0xE0;
    static final int TEMPLATE_ANSWER = 0xE1;

    private final PortComms port;
    private final ICardEaseMobileListener listener;
    private final CardEaseMobileProperties properties;
    private final TransactionTypeEnum type;
    private final String amount;
    private final String refundReference;
    /**
     * True from start until run finishes or close is called; other threads read it through
     * isActive.
     */
    private volatile boolean active;
    /**
     * Set by cancel on another thread; transact looks at it only once the PIN pad's card answer
     * has arrived.
     */
    private volatile boolean cancelled;
    private Thread thread;

    CardPaymentSession(PortComms port, ICardEaseMobileListener listener, CardEaseMobileProperties properties,
                       TransactionTypeEnum type, String amount, String refundReference) {
        this.port = port;
        this.listener = listener;
        this.properties = properties;
        this.type = type;
        this.amount = amount;
        this.refundReference = refundReference;
    }

    @Override
    public void start(String debugName) {
        // Set before the thread starts, so isActive is already true when start returns.
        active = true;
        thread = new Thread(this, debugName);
        thread.start();
    }

    @Override
    public boolean isActive() {
        return active;
    }

    /** Asks the PIN pad to stop reading the card; the session then ends as cancelled. */
    @Override
    public void cancel() throws ConnectionLostException {
        // The flag is set first so that, when the card answer returns, transact reports Cancelled
        // even if the PIN pad gave a result other than 1.
        cancelled = true;
        if (port != null && port.isConnected()) {
            // The Abort command carries an empty E0 template; nothing is written when the port is
            // missing or disconnected.
            port.write(command(PinPadMessage.PinPadCommand.CommandType.Abort, new byte[0]).toFrame());
        }
    }

    @Override
    public void close() {
        // isActive turns false at once, possibly before the session thread has ended.
        active = false;
        if (thread != null) {
            thread.interrupt();
        }
    }

    @Override
    public void run() {
        // Each caught exception adds exactly one error code; any other exception escapes run, so
        // the finally still clears active but report is never called.
        List<CardEaseMobileErrorCode> errors = new ArrayList<>();
        TransactionResult result = null;
        try {
            result = transact(errors);
        } catch (PortException e) {
            Log.e(TAG, "PIN pad: " + e.getMessage());
            // Only a lost connection maps to ConnectionLost; every other PortException, such as a
            // bad checksum, an answer to another command or a refused status, is reported as
            // PinPadTimeout.
            errors.add(e instanceof ConnectionLostException ? CardEaseMobileErrorCode.PortCommsConnectionErrorCode.ConnectionLost
                    : CardEaseMobileErrorCode.TransactionErrorCode.PinPadTimeout);
        } catch (CardEaseXMLException e) {
            Log.e(TAG, "Gateway: " + e.getMessage());
            errors.add(CardEaseMobileErrorCode.ConnectionErrorCode.UnsuccessfulHttpRequest);
        } finally {
            active = false;
        }
        // Runs after the finally, so the listener already sees isActive false.
        report(result, errors);
    }

    /**
     * Nothing is reported without a listener; the result is null whenever the card stage or an
     * exception ended the session.
     */
    private void report(TransactionResult result, List<CardEaseMobileErrorCode> errors) {
        if (listener == null) {
            return;
        }
        if (type == TransactionTypeEnum.REFUND) {
            // refundCompleted takes only transaction errors, so other codes are dropped: a refund
            // that lost the PIN pad link (ConnectionLost, 201) or failed at the gateway
            // (UnsuccessfulHttpRequest, 400) arrives with a null result and an empty error list.
            List<CardEaseMobileErrorCode.TransactionErrorCode> transactionErrors = new ArrayList<>();
            for (CardEaseMobileErrorCode error : errors) {
                if (error instanceof CardEaseMobileErrorCode.TransactionErrorCode) {
                    transactionErrors.add((CardEaseMobileErrorCode.TransactionErrorCode) error);
                }
            }
            listener.refundCompleted(result, transactionErrors);
        } else {
            // transact builds a StandaloneTransactionResult for every non-refund type, so the cast
            // holds, and a null result casts to null.
            listener.standaloneTransactionCompleted((StandaloneTransactionResult) result, errors);
        }
    }

    /**
     * Returns null when the card stage fails or is cancelled, with the reason in errors; a refund
     * returns a plain TransactionResult and any other type a StandaloneTransactionResult.
     */
    private TransactionResult transact(List<CardEaseMobileErrorCode> errors) throws PortException, CardEaseXMLException {
        Currency currency = properties.getCurrency();
        listener.progressUpdated(ProcessUpdate.StartingTransaction);

        // Stays empty for a refund by reference, so that request carries no ICC tags.
        Hashtable cardTags = new Hashtable();
        if (refundReference == null) {
            // answers left from an earlier, cancelled exchange
            port.inputBuffer.clear();
            // 1. the card, read by the PIN pad
            ByteArrayOutputStream tlv = new ByteArrayOutputStream();
            // EMV tags 9F02 (amount as six BCD bytes of minor units), 5F2A (currency in two bytes,
            // "826" becomes 08 26) and 9C (transaction type, 0x20 for a refund, 0x00 otherwise).
            writeTlv(tlv, 0x9F02, bcd(amount, 6));
            writeTlv(tlv, 0x5F2A, bcd(currency.getNumericCode(), 2));
            writeTlv(tlv, 0x9C, new byte[]{(byte) (type == TransactionTypeEnum.REFUND ? 0x20 : 0x00)});
            listener.progressUpdated(ProcessUpdate.CardEntryPrompted);
            ArrayList answer = exchange(PinPadMessage.PinPadCommand.CommandType.StartEMVTransaction, tlv.toByteArray());
            // Cancellation is tested first, so a cancelled session reports Cancelled rather than
            // CardReadFailed, whatever result the PIN pad gave.
            int cardResult = ResponseParser.getResultCode(answer);
            if (cancelled || cardResult == 1) {
                errors.add(CardEaseMobileErrorCode.TransactionErrorCode.Cancelled);
                return null;
            }
            if (cardResult != 0) {
                errors.add(CardEaseMobileErrorCode.TransactionErrorCode.CardReadFailed);
                return null;
            }
            cardTags = ResponseParser.getResponseTags(answer);
            // The result tag is not card data, so it is removed before the tags go to the gateway.
            cardTags.remove("c1");
        }

        // 2. the gateway's authorisation
        listener.progressUpdated(ProcessUpdate.OnlineAuthorisation);
        Request request = new Request();
        request.setTerminalID(properties.getTerminalId());
        request.setTransactionKey(properties.getTransactionKey());
        // With a refund reference the gateway refunds that earlier transaction; for a card payment
        // the reference set below is null.
        request.setRequestType(type == TransactionTypeEnum.REFUND ? RequestType.Refund : RequestType.Auth);
        // The amount is in minor units: "1250" is 12.50 in a two-decimal currency.
        request.setAmount(amount, AmountUnit.Minor);
        request.setCurrencyCode(currency.getNumericCode());
        request.setCardEaseReference(refundReference);
        request.setSoftware(CardEaseMobileProperties.getSoftwareName(), CardEaseMobileProperties.getSoftwareVersion());
        List<String> tagNames = new ArrayList<>(cardTags.keySet());
        // Sorting gives the ICC tags a fixed order in the request, whatever the Hashtable's
        // iteration order.
        Collections.sort(tagNames);
        for (String tag : tagNames) {
            // A key such as "9f02" becomes tag "0x9F02", and its value is the tag's bytes as
            // uppercase hex.
            request.addICCTag(new ICCTag("0x" + tag.toUpperCase(Locale.US), ICCTagValueType.AsciiHex, hex((ArrayList) cardTags.get(tag))));
        }
        Client client = new Client();
        client.addServerURL(properties.getServerUrl(), GATEWAY_TIMEOUT_MS);
        Response response;
        try {
            response = client.processRequest(request);
        } catch (CardEaseXMLException e) {
            if (refundReference == null) {
                // no verdict for the card: the PIN pad ends the transaction
                try {
                    exchange(PinPadMessage.PinPadCommand.CommandType.Abort, new byte[0]);
                } catch (PortException ignored) {
                    // the link is gone as well; the error below says what failed first
                }
            }
            // Rethrown so run reports it as UnsuccessfulHttpRequest; the Abort above only ends the
            // transaction on the PIN pad.
            throw e;
        }
        AuthorisationResponse authorisation = new AuthorisationResponse();
        authorisation.populate(response, currency);

        TransactionResultEnum verdict;
        // Approved and PartialApproval pass through; any other result is Declined, and only
        // ResultCode.Error also adds GatewayRequestInvalid.
        switch (authorisation.getResultCode()) {
            case Approved:
                verdict = TransactionResultEnum.Approved;
                break;
            case PartialApproval:
                verdict = TransactionResultEnum.PartialApproval;
                break;
            default:
                verdict = TransactionResultEnum.Declined;
                if (authorisation.getResultCode() == ResultCode.Error) {
                    errors.add(CardEaseMobileErrorCode.TransactionErrorCode.GatewayRequestInvalid);
                }
                break;
        }

        // 3. the verdict back to the card
        if (refundReference == null) {
            ByteArrayOutputStream tlv = new ByteArrayOutputStream();
            // Tag 8A gets the acquirer's response code when the gateway sent one, else "05" for a
            // decline and "00" otherwise, as two ASCII bytes; tag 89 carries the auth code when
            // there is one.
            String responseCode = authorisation.getAcquirerResponseCode() != null ? authorisation.getAcquirerResponseCode()
                    : (verdict == TransactionResultEnum.Declined ? "05" : "00");
            writeTlv(tlv, 0x8A, responseCode.getBytes(java.nio.charset.StandardCharsets.US_ASCII));
            if (authorisation.getAuthCode() != null) {
                writeTlv(tlv, 0x89, authorisation.getAuthCode().getBytes(java.nio.charset.StandardCharsets.US_ASCII));
            }
            int completion = ResponseParser.getResultCode(
                    exchange(PinPadMessage.PinPadCommand.CommandType.ContinueEMVTransaction, tlv.toByteArray()));
            // The card can still reject a gateway approval: the verdict becomes Declined and the
            // result UnCommitted, with Cancelled for result 1 and CardReadFailed for any other
            // non-zero result.
            if (completion != 0) {
                errors.add(completion == 1 ? CardEaseMobileErrorCode.TransactionErrorCode.Cancelled
                        : CardEaseMobileErrorCode.TransactionErrorCode.CardReadFailed);
                verdict = TransactionResultEnum.Declined;
            }
        }

        // 4. the result
        String pan = authorisation.getPan();
        // Without a PAN from the gateway, tag 5A from the card is used as hex with every F
        // removed, so a PAN padded with a trailing F ("...0119F") becomes "...0119".
        if (pan == null && cardTags.get("5a") != null) {
            pan = hex((ArrayList) cardTags.get("5a")).replace("F", "");
        }
        ReceiptData receipt = new ReceiptData();
        // putField skips null values, so the receipt holds only the fields the gateway or the
        // settings supplied.
        putField(receipt, "cem.receipt.terminalid", "TID", properties.getTerminalId());
        putField(receipt, "cem.receipt.authcode", "AUTH CODE", authorisation.getAuthCode());
        putField(receipt, "cem.receipt.merchantnumber", "MID", authorisation.getExtendedProperty("merchant-number"));
        putField(receipt, "cem.receipt.nameandaddress", null, authorisation.getExtendedProperty("merchant-name"));
        // Declined results are UnCommitted; Approved and PartialApproval are Committed.
        TransactionResultEnum state = verdict == TransactionResultEnum.Declined ? TransactionResultEnum.UnCommitted : TransactionResultEnum.Committed;
        if (type == TransactionTypeEnum.REFUND) {
            return new TransactionResult(verdict, type, amount, authorisation.getCardEaseReference(), authorisation.getAuthCode(),
                    mask(pan), currency, receipt, state);
        }
        return new StandaloneTransactionResult(verdict, type, amount, authorisation.getCardEaseReference(), authorisation.getAuthCode(),
                mask(pan), currency, receipt, state);
    }

    private static void putField(ReceiptData receipt, String key, String label, String value) {
        if (value != null) {
            receipt.getMandatoryFields().put(key, new ReceiptField(label, value, ReceiptFieldInclusion.Mandatory));
        }
    }

    /** All but the last four digits starred. */
    static String mask(String pan) {
        // Four digits or fewer come back unmasked; "4761739001010119" gives twelve stars then
        // "0119".
        if (pan == null || pan.length() <= 4) {
            return pan;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < pan.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(pan.substring(pan.length() - 4)).toString();
    }

    static PinPadMessage.PinPadCommand command(PinPadMessage.PinPadCommand.CommandType type, byte[] tlvContent) {
        PinPadMessage.PinPadCommand command = new PinPadMessage.PinPadCommand(type);
        // The command code is 0x10 plus the type's ordinal, so the type with ordinal 2 sends 0x12;
        // exchange expects the same code in the answer.
        command.writeInt(0x10 + type.ordinal());
        ByteArrayOutputStream template = new ByteArrayOutputStream();
        // The content is wrapped in an E0 template; empty content gives E0 00.
        writeTlv(template, TEMPLATE_COMMAND, tlvContent);
        command.writeBytes(template.toByteArray());
        return command;
    }

    /** Sends a command and waits for its answer frame. */
    private ArrayList exchange(PinPadMessage.PinPadCommand.CommandType type, byte[] tlvContent) throws PortException {
        port.write(command(type, tlvContent).toFrame());
        // The answer's code must equal the one just sent, so a stray answer to an earlier command
        // fails the exchange.
        return readAnswer(port, 0x10 + type.ordinal(), CARD_TIMEOUT_MS);
    }

    /**
     * Reads one answer frame: header 0x01 0x00 code status, the E1 template, CRC-16. A frame with
     * a bad CRC, another command's code or a status other than 0 fails.
     */
    static ArrayList readAnswer(PortComms port, int expectedCode, int timeout) throws PortException {
        ArrayList<Integer> frame = new ArrayList<>();
        // resynchronise on the start bytes
        while (frame.size() < 2) {
            int b = read(port, timeout);
            // Keeps 0x01 only as the first byte and 0x00 only as the second; any other byte
            // restarts the search.
            if (frame.isEmpty() ? b == 0x01 : b == 0x00) {
                frame.add(b);
            } else {
                frame.clear();
            }
        }
        // Frame index 2 is the command code, 3 the status and 4 the template tag; the template tag
        // itself is not checked.
        frame.add(read(port, timeout));
        frame.add(read(port, timeout));
        frame.add(read(port, timeout));
        int first = read(port, timeout);
        frame.add(first);
        int length = first;
        // BER length: below 0x80 it is the length itself, otherwise its low bits count the length
        // bytes that follow, so 82 01 05 means 261 content bytes.
        if (first >= 0x80) {
            length = 0;
            for (int i = 0; i < (first & 0x7F); i++) {
                int b = read(port, timeout);
                frame.add(b);
                length = (length << 8) | b;
            }
        }
        for (int i = 0; i < length; i++) {
            frame.add(read(port, timeout));
        }
        // The CRC arrives big-endian and covers every byte from the 0x01 start to the end of the
        // content.
        int crc = (read(port, timeout) << 8) | read(port, timeout);
        byte[] bytes = new byte[frame.size()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (int) frame.get(i);
        }
        // Checks run in the order checksum, command code, status, so a corrupted frame always
        // fails on its checksum first.
        if (Checksum.compute(bytes) != crc) {
            throw new PortException("Bad checksum on the PIN pad's answer");
        }
        if (frame.get(2) != expectedCode) {
            throw new PortException("Answer to another command: " + frame.get(2));
        }
        if (frame.get(3) != 0) {
            throw new PortException("PIN pad refused the command, status " + frame.get(3));
        }
        // The whole frame is returned, header included, as Integers from 0 to 255.
        return frame;
    }

    private static int read(PortComms port, int timeout) throws PortException {
        // Checked before every byte, so a drop mid-frame raises ConnectionLostException, which run
        // reports as ConnectionLost.
        if (!port.isConnected()) {
            throw new ConnectionLostException();
        }
        return port.inputBuffer.read(timeout);
    }

    /** Writes one TLV with a one- or two-byte tag and a short or 0x81/0x82 length. */
    static void writeTlv(ByteArrayOutputStream out, int tag, byte[] value) {
        // Tags above 0xFF are written as two bytes: 0x9F02 gives 9F 02, while 0x9C gives just 9C.
        if (tag > 0xFF) {
            out.write(tag >> 8);
        }
        out.write(tag & 0xFF);
        // A length of 5 gives 05, 200 gives 81 C8 and 300 gives 82 01 2C.
        if (value.length < 0x80) {
            out.write(value.length);
        } else if (value.length < 0x100) {
            out.write(0x81);
            out.write(value.length);
        } else {
            out.write(0x82);
            out.write(value.length >> 8);
            out.write(value.length & 0xFF);
        }
        out.write(value, 0, value.length);
    }

    /** Digits as packed BCD, right-aligned in size bytes ("1250", 6 → 00 00 00 00 12 50). */
    static byte[] bcd(String digits, int size) {
        // Longer input keeps only its rightmost size*2 digits: "1234567" with size 2 gives 45 67.
        StringBuilder padded = new StringBuilder(digits);
        while (padded.length() < size * 2) {
            padded.insert(0, '0');
        }
        return TlvParser.hexToBytes(padded.substring(padded.length() - size * 2));
    }

    static String hex(ArrayList bytes) {
        StringBuilder sb = new StringBuilder();
        for (Object b : bytes) {
            // The elements are Integers; masking with 0xFF keeps each to two hex digits.
            sb.append(String.format(Locale.US, "%02X", ((Integer) b) & 0xFF));
        }
        return sb.toString();
    }
}
