/*
 * Builds and reads the binary frames shared by the Elavon terminal commands. Requests are made of
 * Tag objects, each encoding itself in writeTo, behind an 8-byte header from getHeader whose
 * length field must equal the byte count of the encoded tags. Amounts leave through getPriceString
 * and come back through parsePrice. parseResult turns a reply body into a PaymentTerminalInfo and,
 * when totals tags appear, stores a TerminalSettlementReport in a field.
 * getTerminalSettlementReport is therefore only meaningful after a successful parse.
 */
package com.galmelor.poslib.device.terminal.factories.elavon;

import android.util.Log;

import com.galmelor.poslib.db.beans.Device;
import com.galmelor.poslib.db.beans.TerminalSettlementReport;
import com.galmelor.poslib.device.terminal.factories.TerminalAbstractCommand;
import com.galmelor.poslib.utils.PBLDateUtils;
import com.galmelor.poslib.utils.PaymentTerminalInfo;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.UUID;

/**
 * Base of the Elavon ECR commands.
 * <p>
 * Frame, as the fixed frames of ElavonStatusCommand, ElavonCancelCommand and
 * ElavonDoTransactionCommand lay it out: a 4-byte little-endian length of the tag body, then
 * {@code 00 02}, then the 2-byte big-endian message code, then the tags. Each tag is a 2-byte
 * little-endian tag number, a 2-byte little-endian type (always 2), a 4-byte little-endian value
 * length and the value bytes (e.g. {@code 00 00 | 02 00 | 02 00 00 00 | "01"} is message number
 * "01").
 * <p>
 * A reply is a 4-byte little-endian length of what follows, then {@code 00 02}, the code and its
 * tags (ElavonTerminalFactory reads the length, then hands the rest to parseResult).
 * <p>
 * The message number tag (0x0000), the completion tag (0x0068) and the codes 0x1C (status),
 * 0x37 (cancel) and 0x38 (completion) are those of the fixed frames; the other numbers below are
 * this project's own.
 */
public abstract class ElavonAbstractCommand extends TerminalAbstractCommand {

    /**
     * Values for the header's message-code field, passed to getHeader as its second argument.
     */
    public static final int DO_TRANSACTION = 0x30;
    public static final int DO_SETTLEMENT = 0x31;
    public static final int GET_SETTLEMENT = 0x32;
    public static final int BATCH_AUTO_CLOSE = 0x33;
    public static final int AUTO_SETTLEMENT = 0x34;
    public static final int INITIALISE_TRANSACTION_RECEIPT_PRINT = 0x35;

    // request tags
    public static final int TAG_EFT_MESSAGE_NUMBER = 0x0000;
    public static final int TAG_EFT_TRANSACTION_TYPE = 0x0001;
    public static final int TAG_EFT_AMOUNT1 = 0x0002;
    public static final int TAG_EFT_AMOUNT2 = 0x0003;
    public static final int TAG_EFT_AMOUNT3 = 0x0004;
    public static final int TAG_EFT_AMOUNT4 = 0x0005;
    public static final int TAG_EFT_CASHIER_ID = 0x0006;
    public static final int TAG_EFT_TABLE_ID = 0x0007;
    public static final int TAG_EFT_INVOICE_NUMBER = 0x0008;
    public static final int TAG_EFT_CUSTOM_LINE1 = 0x0009;
    public static final int TAG_EFT_AMOUNT1_LABEL = 0x000A;
    public static final int TAG_EFT_AMOUNT2_LABEL = 0x000B;
    public static final int TAG_EFT_AMOUNT3_LABEL = 0x000C;
    public static final int TAG_EFT_AMOUNT4_LABEL = 0x000D;
    public static final int TAG_EFT_COMMERCIAL_CODE = 0x000E;
    public static final int TAG_EFT_SUSPECTED_FRAUD_INDICATOR = 0x000F;
    public static final int TAG_EFT_SETTLEMENT_RECORD_TYPE = 0x0010;
    public static final int TAG_ECR_RECEIPT_PRINT_ENABLEMENT_STATE = 0x0060;

    // reply tags
    public static final int TAG_EFT_TRANSACTION_STATUS = 0x0020;
    public static final int TAG_EFT_AUTH_CODE = 0x0021;
    public static final int TAG_EFT_PAN = 0x0022;
    public static final int TAG_EFT_TRANSACTION_REFERENCE = 0x0023;
    public static final int TAG_EFT_MERCHANT_ID = 0x0024;
    public static final int TAG_EFT_TERMINAL_ID = 0x0025;
    public static final int TAG_EFT_CARD_SCHEME = 0x0026;
    public static final int TAG_EFT_AID = 0x0027;
    public static final int TAG_EFT_TRANSACTION_DATE = 0x0028;
    public static final int TAG_EFT_TIP = 0x0029;
    public static final int TAG_EFT_TRANSACTION_AMOUNT = 0x002A;
    /**
     * Any of these six totals tags makes parseResult build a TerminalSettlementReport. A reply
     * without them leaves the field unchanged.
     */
    public static final int TAG_EFT_SALE_COUNT = 0x0030;
    public static final int TAG_EFT_SALE_TOTAL = 0x0031;
    public static final int TAG_EFT_REFUND_COUNT = 0x0032;
    public static final int TAG_EFT_REFUND_TOTAL = 0x0033;
    public static final int TAG_EFT_VOID_COUNT = 0x0034;
    public static final int TAG_EFT_VOID_TOTAL = 0x0035;

    /** Tag value type written in every tag. */
    public static final int TAG_TYPE = 2;

    /** Date of the transaction in a reply, e.g. 20261213221530. */
    public static final String DATE_FORMAT = "yyyyMMddHHmmss";

    /**
     * Filled by parseResult from the totals tags of a settlement reply; null before that.
     */
    protected TerminalSettlementReport terminalSettlementReport;

    /**
     * Every command gets a fresh random UUID and is bound to the ELAVON protocol through the
     * superclass.
     */
    public ElavonAbstractCommand() {
        super(Device.TerminalProtocol.ELAVON, UUID.randomUUID());
    }

    /** One encoded tag. */
    public static class Tag {
        /**
         * The value is kept as given, with no copy, and writeTo writes it as is. The tag number is
         * cast to 16 bits there, so only its low two bytes reach the frame.
         */
        public final int tag;
        public final byte[] value;

        public Tag(int tag, byte[] value) {
            this.tag = tag;
            this.value = value;
        }

        public void writeTo(OutputStream out) throws IOException {
            // Eight little-endian header bytes: 2 for the tag, 2 for the type and 4 for the value
            // length. The value bytes follow without padding.
            ByteBuffer head = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN);
            head.putShort((short) tag);
            head.putShort((short) TAG_TYPE);
            head.putInt(value.length);
            out.write(head.array());
            out.write(value);
        }
    }

    public static Tag addTag(int tag, byte[] value) {
        // Raw bytes go in unchanged. A null array fails later in writeTo when value.length is
        // read.
        return new Tag(tag, value);
    }

    public static Tag addTag(int tag, String value) {
        // Text is encoded as ISO-8859-1, one byte per character, so the value length equals the
        // string length. A null string becomes a zero-length value.
        return new Tag(tag, (value == null ? "" : value).getBytes(StandardCharsets.ISO_8859_1));
    }

    /**
     * A text tag of exactly length characters: longer text is cut, shorter text is padded with
     * spaces on the right.
     */
    public static Tag addTag(int tag, String value, int length) {
        // Example: "AB" with length 4 becomes "AB  ", "ABCDE" with length 4 becomes "ABCD", and
        // null becomes four spaces.
        String text = value == null ? "" : value;
        if (text.length() > length) {
            text = text.substring(0, length);
        }
        StringBuilder sb = new StringBuilder(text);
        while (sb.length() < length) {
            sb.append(' ');
        }
        return addTag(tag, sb.toString());
    }

    /**
     * The 8-byte header: body length (little-endian int), 00 02, message code (big-endian short).
     */
    public static byte[] getHeader(int length, int messageCode) {
        ByteBuffer header = ByteBuffer.allocate(8);
        // The buffer switches byte order mid-way. getHeader(10, 0x1C) gives 0A 00 00 00, then 00
        // 02, then 00 1C. The code is cast to short, so codes above 0xFFFF lose their high bits.
        header.order(ByteOrder.LITTLE_ENDIAN).putInt(length);
        header.order(ByteOrder.BIG_ENDIAN).putShort((short) 2).putShort((short) messageCode);
        return header.array();
    }

    /**
     * The amount in minor units, 12 digits with leading zeros: 12.5 gives "000000001250".
     * Negative amounts are sent as their absolute value.
     */
    public static String getPriceString(double amount) {
        // Rounding happens before the sign is dropped. -3.456 becomes Math.round(-345.6) = -346,
        // then 346, and is sent as "000000000346". A value over 12 digits is not cut, so the
        // string grows longer.
        return String.format(Locale.ENGLISH, "%012d", Math.abs(Math.round(amount * 100)));
    }

    /** Minor-unit digits back to an amount: "000000001250" gives 12.5; not digits gives 0. */
    public static double parsePrice(String digits) {
        try {
            // Leading and trailing spaces are trimmed first, so " 000000001250" also gives 12.5.
            // The argument must not be null, because only NumberFormatException is caught.
            return Long.parseLong(digits.trim()) / 100.0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public int getPort() {
        // Every Elavon command uses the network port the ELAVON protocol entry defines.
        return Device.TerminalProtocol.ELAVON.getNetworkPort();
    }

    /**
     * Three minutes: a sale waits for the card, the PIN and the authorisation.
     */
    @Override
    public int getTimeout() {
        // 180000 ms.
        return 3 * 60 * 1000;
    }

    private static TerminalSettlementReport orNew(TerminalSettlementReport report) {
        // Creates the report lazily, so the first totals tag to arrive makes it and later tags
        // fill in the same object.
        return report != null ? report : new TerminalSettlementReport();
    }

    public TerminalSettlementReport getTerminalSettlementReport() {
        return terminalSettlementReport;
    }

    /**
     * Reads a reply body (00 02, code, tags). The status tag goes to transactionStatus as the
     * terminal sent it ("0" approved, "15" needs completion, "4" settled with warnings, other
     * values are refusals or errors); a body without a status tag, or one cut short, gives null.
     */
    @Override
    public PaymentTerminalInfo parseResult(byte[] data) {
        // Fewer than 4 bytes can't hold the 00 02 marker and code, so nothing is parsed.
        if (data == null || data.length < 4) {
            return null;
        }
        PaymentTerminalInfo info = new PaymentTerminalInfo(Device.TerminalProtocol.ELAVON);
        // Set to the current time first, so a reply without a date tag still has a transaction
        // date. A date tag overwrites it.
        info.setTransactionDate(PBLDateUtils.getDate());
        JSONObject extra = new JSONObject();
        TerminalSettlementReport settlementReport = null;
        try {
            // Skips the first 4 bytes, the 00 02 marker and the message code, and reads the tags
            // from there in little-endian order.
            ByteBuffer in = ByteBuffer.wrap(data, 4, data.length - 4).order(ByteOrder.LITTLE_ENDIAN);
            // A trailing run of fewer than 8 bytes can't hold a tag header and is ignored without
            // error.
            while (in.remaining() >= 8) {
                int tag = in.getShort() & 0xFFFF;
                in.getShort(); // type
                int length = in.getInt();
                // A length that is negative or longer than what remains rejects the whole reply
                // rather than reading past the buffer.
                if (length < 0 || length > in.remaining()) {
                    Log.e(ElavonAbstractCommand.class.getSimpleName(), "tag " + tag + " cut short");
                    return null;
                }
                byte[] raw = new byte[length];
                in.get(raw);
                // Values are decoded with the same ISO-8859-1 mapping used to write them and then
                // trimmed, so padded fields lose their spaces.
                String value = new String(raw, StandardCharsets.ISO_8859_1).trim();
                switch (tag) {
                    case TAG_EFT_TRANSACTION_STATUS:
                        info.setTransactionStatus(value);
                        break;
                    case TAG_EFT_AUTH_CODE:
                        info.setAuthCode(value);
                        // The authorisation code is stored on both info fields as well as in the
                        // extra JSON.
                        info.setTransactionAuthCode(value);
                        extra.put("authorization_code", value);
                        break;
                    case TAG_EFT_PAN:
                        info.setPan(value);
                        extra.put("PAN", value);
                        break;
                    case TAG_EFT_TRANSACTION_REFERENCE:
                        info.setTransactionCode(value);
                        extra.put("transaction_number", value);
                        break;
                    case TAG_EFT_MERCHANT_ID:
                        info.setMid(value);
                        extra.put("merchant_id", value);
                        break;
                    case TAG_EFT_TERMINAL_ID:
                        info.setPosid(value);
                        extra.put("pos_id", value);
                        break;
                    case TAG_EFT_CARD_SCHEME:
                        extra.put("brand_name", value);
                        break;
                    case TAG_EFT_AID:
                        info.setAid(value);
                        extra.put("AID", value);
                        break;
                    case TAG_EFT_TRANSACTION_DATE:
                        // A date that does not match yyyyMMddHHmmss throws ParseException, and the
                        // catch below then turns the whole reply into null.
                        info.setTransactionDate(new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH).parse(value));
                        break;
                    case TAG_EFT_TIP:
                        info.setTip(parsePrice(value));
                        break;
                    case TAG_EFT_TRANSACTION_AMOUNT:
                        info.setAmount(parsePrice(value));
                        break;
                    case TAG_EFT_SALE_COUNT:
                        settlementReport = orNew(settlementReport);
                        // A count that is not an integer throws NumberFormatException, which also
                        // makes the whole reply null. Totals go through parsePrice and fall back
                        // to 0 instead.
                        settlementReport.setSaleCount(Integer.parseInt(value));
                        break;
                    case TAG_EFT_SALE_TOTAL:
                        settlementReport = orNew(settlementReport);
                        settlementReport.setSaleSum(parsePrice(value));
                        break;
                    case TAG_EFT_REFUND_COUNT:
                        settlementReport = orNew(settlementReport);
                        settlementReport.setRefundCount(Integer.parseInt(value));
                        break;
                    case TAG_EFT_REFUND_TOTAL:
                        settlementReport = orNew(settlementReport);
                        settlementReport.setRefundSum(parsePrice(value));
                        break;
                    case TAG_EFT_VOID_COUNT:
                        settlementReport = orNew(settlementReport);
                        settlementReport.setSaleVoidCount(Integer.parseInt(value));
                        break;
                    case TAG_EFT_VOID_TOTAL:
                        settlementReport = orNew(settlementReport);
                        settlementReport.setSaleVoidSum(parsePrice(value));
                        break;
                    // Unknown tags, including the request tags echoed back, are skipped. Their
                    // bytes have already been consumed, so the next tag still lines up.
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            Log.e(ElavonAbstractCommand.class.getSimpleName(), e.toString(), e);
            return null;
        }
        // Checked only after all tags are read, so the status tag may come anywhere in the body.
        if (info.getTransactionStatus() == null) {
            return null;
        }
        if (settlementReport != null) {
            TerminalSettlementReport r = settlementReport;
            // The report takes the merchant and terminal ids from the same reply, or null when
            // those tags are absent.
            r.setProtocol(Device.TerminalProtocol.ELAVON);
            r.setMerchantId(info.getMid());
            r.setPosId(info.getPosid());
            // Example: 10 sales totalling 120.00 and 2 refunds totalling 15.50 give sumCount 12
            // and sum 104.5. Void counts and totals are stored but left out of both.
            r.setSumCount(r.getSaleCount() + r.getRefundCount());
            r.setSum(r.getSaleSum() - r.getRefundSum());
            // Only a reply that parsed fully and had a status replaces the stored report. A failed
            // parse keeps the previous one.
            terminalSettlementReport = r;
        }
        // The extra JSON holds only the keys whose tags arrived, e.g. {"PAN":"...","AID":"..."},
        // serialised as a string.
        info.setExtraInfo(extra.toString());
        return info;
    }
}
