/*
 * Builds requests for a FirstData payment terminal and turns its raw replies into a
 * PaymentTerminalInfo. parseResult reads a four-byte status at offset 15 and a tag-length-value
 * area from offset 25. In that area, tags and lengths are text hex digits. It first collects every
 * entry into a list and then maps the known tags into result fields and a JSON extra-info string.
 * getEcrHelloExtended builds a length-prefixed greeting frame from entries made by createTLV.
 * Subclasses supply the request bytes, and a FirstDataSaleCommand also feeds its requested amount
 * and tip into the parsed result.
 */
package com.galmelor.poslib.device.terminal.factories.firstdata;

import android.util.Log;

import com.galmelor.poslib.db.beans.Device;
import com.galmelor.poslib.device.terminal.connection.TerminalStatus;
import com.galmelor.poslib.device.terminal.factories.TerminalAbstractCommand;
import com.galmelor.poslib.device.terminal.holders.TLV;
import com.galmelor.poslib.smartcard.usb.device.data.HexUtils;
import com.galmelor.poslib.utils.PBLDateUtils;
import com.galmelor.poslib.utils.PaymentTerminalAuthorizationText;
import com.galmelor.poslib.utils.PaymentTerminalInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONObject;

public abstract class FirstDataAbstractCommand extends TerminalAbstractCommand {
    /**
     * Nine-byte message identifiers framed by the 0x7c byte at both ends; the trailing comments
     * give their text.
     */
    protected static final byte[] RESP_POS_HELLO = new byte[]{0x7c, 0x32, 0x38, 0x34, 0x30, 0x30, 0x30, 0x30, 0x7c}; //|2840000|
    protected static final byte[] RESP_POS_ERROR = new byte[]{0x7c, 0x32, 0x38, 0x33, 0x30, 0x30, 0x31, 0x30, 0x7c}; //|2830010|

    protected static final byte[] RESP_PINPAD_WAIT = new byte[]{0x7c, 0x32, 0x38, 0x33, 0x30, 0x31, 0x31, 0x30, 0x7c}; //|2830110|

    protected static final byte[] RESP_ECR_ERROR = new byte[]{0x7c, 0x32, 0x38, 0x33, 0x31, 0x30, 0x31, 0x30, 0x7c}; //|2831010|

    protected static final byte[] RESP_POS_FINISH = new byte[]{0x7c, 0x32, 0x38, 0x31, 0x30, 0x30, 0x30, 0x30, 0x7c}; //|2810000|

    protected static final byte[] RESP_PINPAD_CUTOFF_FINISH_EXTENDED = new byte[]{0x7c, 0x32, 0x38, 0x38, 0x30, 0x33, 0x30, 0x30, 0x7c}; //|2880300|

    protected static final byte[] RESP_POS_REPORT = new byte[]{0x7c, 0x32, 0x38, 0x38, 0x30, 0x35, 0x30, 0x30, 0x7c};//|2880500|

    protected static final byte[] RESP_PINPAD_DISPLAY = new byte[]{0x7c, 0x32, 0x38, 0x32, 0x30, 0x30, 0x31, 0x30, 0x7c}; //|2820010|

    protected static final byte[] RESP_AUTHORIZATION_OK = new byte[]{0x7c, 0x31, 0x31, 0x31, 0x31, 0x31, 0x30, 0x30, 0x7c}; //|1111100|
    protected static final byte[] RESP_AUTHORIZATION_ERROR = new byte[]{0x7c, 0x31, 0x31, 0x31, 0x31, 0x32, 0x30, 0x30, 0x7c}; //|1111200|
    protected static final byte[] RESP_AUTHORIZATION_WAIT = new byte[]{0x7c, 0x31, 0x31, 0x31, 0x31, 0x33, 0x30, 0x30, 0x7c}; //|1111300|

    /**
     * Compared with the first two bytes read for each entry in parseResult; a match ends the entry
     * loop.
     */
    protected static final byte[] END = new byte[]{0x7c, '\0'}; //|'\0'

    /**
     * Compared with the four status bytes at offset 15; a status equal to neither makes
     * parseResult return null.
     */
    protected static final byte[] STATUS_APPROVAL = new byte[]{0x30, 0x30, 0x30, 0x30};
    protected static final byte[] STATUS_REFUSAL = new byte[]{0x31, 0x30, 0x30, 0x30};


    /**
     * Two-byte tags: when the first two bytes of an entry equal one of these, the tag is complete
     * and its length field is two hex digits.
     */
    protected static final byte[] TAG_DATE = new byte[]{0x39, 0x41};
    protected static final byte[] TAG_AID = new byte[]{0x34, 0x46};
    protected static final byte[] TAG_APPLICATION_LABEL_NAME = new byte[]{0x35, 0x30};
    protected static final byte[] TAG_AUTHORIZATION_RESPONSE_CODE = new byte[]{0x38, 0x41};
    protected static final byte[] TAG_TRANSACTION_TYPE = new byte[]{0x39, 0x43};
    protected static final byte[] TAG_DF_NAME_AID = new byte[]{0x38, 0x34};

    /**
     * Four-byte tags; those named in parseResult's second check take a two-digit length field,
     * every other four-byte tag takes four digits.
     */
    protected static final byte[] TAG_TIME = new byte[]{0x39, 0x46, 0x32, 0x31};
    protected static final byte[] TAG_CARD_BRAND = new byte[]{0x31, 0x41, 0x30, 0x34};
    protected static final byte[] TAG_PAN_SEQ = new byte[]{0x35, 0x46, 0x33, 0x34};
    protected static final byte[] TAG_PAN = new byte[]{0x31, 0x41, 0x30, 0x35};
    protected static final byte[] TAG_OTHER_AMOUNT = new byte[]{0x39, 0x46, 0x30, 0x33};
    protected static final byte[] TAG_APPLICATION_CRYPTOGRAM = new byte[]{0x39, 0x46, 0x32, 0x36};
    protected static final byte[] TAG_APPLICATION_PREFFERED_NAME = new byte[]{0x39, 0x46, 0x31, 0x32};
    protected static final byte[] TAG_TRANSACTION_AMOUNT = new byte[]{0x39, 0x46, 0x30, 0x32};
    protected static final byte[] TAG_APPLICATION_TRANSACTION_COUNTER = new byte[]{0x39, 0x46, 0x33, 0x36};
    protected static final byte[] TAG_APPLICATION_CRYPTO = new byte[]{0x39, 0x46, 0x32, 0x37};

    protected static final byte[] TAG_AMOUNT_DCC = new byte[]{0x31, 0x41, 0x30, 0x43};
    protected static final byte[] TAG_FACTOR_DCC = new byte[]{0x31, 0x43, 0x31, 0x41};
    protected static final byte[] TAG_EXCHANGE_RATE_DCC = new byte[]{0x31, 0x41, 0x30, 0x41};
    protected static final byte[] TAG_EXTRA_INFO_DCC = new byte[]{0x31, 0x41, 0x31, 0x35};


    protected static final byte[] TAG_TIP = new byte[]{0x31, 0x41, 0x31, 0x30};
    protected static final byte[] TAG_TRANSACTION_CURRENCY_CODE = new byte[]{0x31, 0x41, 0x31, 0x42};
    protected static final byte[] TAG_TRANSACTION_CURRENCY_CODE_DCC = new byte[]{0x31, 0x41, 0x30, 0x42};
    protected static final byte[] TAG_MID = new byte[]{0x31, 0x41, 0x31, 0x46};
    protected static final byte[] TAG_TID = new byte[]{0x31, 0x41, 0x32, 0x30};
    protected static final byte[] TAG_AUTHORIZATION_CODE = new byte[]{0x31, 0x41, 0x30, 0x38};
    protected static final byte[] TAG_ACCEPTOR_TRANSACTION_IDENTIFIER = new byte[]{0x31, 0x42, 0x30, 0x31};
    protected static final byte[] TAG_READ_TYPE = new byte[]{0x31, 0x41, 0x30, 0x36};
    protected static final byte[] TAG_AUTHORIZATION_TYPE = new byte[]{0x31, 0x42, 0x30, 0x38};
    protected static final byte[] TAG_BLIK_REF = new byte[]{0x31, 0x42, 0x30, 0x39};
    protected static final byte[] TAG_BLIK_OTG = new byte[]{0x31, 0x42, 0x31, 0x30};
    protected static final byte[] TAG_BLIK_OTG_TYPE = new byte[]{0x31, 0x42, 0x31, 0x31};

    protected static final byte[] TAG_REPORT = new byte[]{0x31, 0x43, 0x31, 0x33};

    protected static final byte[] TAG_REPORT_DCC = new byte[]{0x31, 0x43, 0x31, 0x38};
    protected static final byte[] TAG_REPORT_TOTAL = new byte[]{0x31, 0x43, 0x31, 0x37};

    /**
     * Per-instance formatters, so command objects never share one SimpleDateFormat; both parse the
     * raw value strings of the date and time tags.
     */
    protected final DateFormat DATE_FORMAT = new SimpleDateFormat("yyMMdd", Locale.ENGLISH);
    protected final DateFormat TIME_FORMAT = new SimpleDateFormat("HHmmss", Locale.ENGLISH);

    public FirstDataAbstractCommand() {
        // Each command object gets its own random UUID.
        super(Device.TerminalProtocol.FirstData, UUID.randomUUID());
    }

    public static String createTLV(String tag, String value) {
        // The length is the value's character count as four uppercase hex digits, e.g. "abc" gives
        // "0003"; the value follows as hex text, two characters per byte, which is why parseResult
        // doubles lengths.
        String s = tag + String.format(Locale.ENGLISH, "%04X", value.length());
        s += HexUtils.hexify(value.getBytes(), false);
        return s;
    }


    public static byte[] getEcrHelloExtended(String appVersion) throws IOException {
        String data = createTLV("1C10", "GalmeLor");
        // Every "v" in the version string is removed, not only a leading one, and appVersion must
        // not be null.
        data += createTLV("1C11", appVersion.replace("v", ""));
        data += createTLV("1C12", "2023/02/06 12:00:00");
        data += createTLV("1C19", "0046010");
        // The length field here is decimal, padded to four digits, and counts the hex characters
        // of data, e.g. 120 characters give "0120".
        String msg = "|2841111|0||||||" + String.format(Locale.ENGLISH, "%04d", data.length()) + "|" + data + "|";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Prefixes the frame with its length as a two-byte big-endian short (ByteBuffer's default
        // order), e.g. a 150-character message gives 0x00 0x96.
        out.write(ByteBuffer.allocate(2).putShort((short) msg.length()).array());
        out.write(msg.getBytes());
        return out.toByteArray();
    }


    @Override
    public int getTimeout() {
        // Ten minutes in milliseconds (10 × 60 × 1000 = 600000).
        return 10 * 60 * 1000;
    }

    @Override
    public int getPort() {
        return Device.TerminalProtocol.FirstData.getNetworkPort();
    }

    @Override
    public PaymentTerminalInfo parseResult(byte[] response) {
        Log.e(FirstDataAbstractCommand.class.getSimpleName(), "Response:");
        Log.e(FirstDataAbstractCommand.class.getSimpleName(), HexUtils.hexify(response, true));
        PaymentTerminalInfo result = new PaymentTerminalInfo(Device.TerminalProtocol.FirstData);
        // Default date, replaced only if a date tag parses later.
        result.setTransactionDate(PBLDateUtils.getDate());
        double requestAmount = 0.0d;
        if (this instanceof FirstDataSaleCommand) {
            // Only sale commands report a requested amount, and it includes the tip, e.g. 10.00 +
            // 1.50 gives 11.50; for other commands it stays 0.0 and the amount step below is
            // skipped.
            requestAmount = ((FirstDataSaleCommand) this).getAmount() + ((FirstDataSaleCommand) this).getTip();
        }
        // Replies of 25 bytes or fewer are not parsed and are marked as errors.
        if (response.length > 25) {
            try {
                List<TLV> tlvList = new ArrayList<>();
                byte[] status = new byte[4];
                // Status is bytes 15 to 18; the entry area starts at byte 25 and runs to the end
                // of the reply.
                System.arraycopy(response, 15, status, 0, 4);
                byte[] data = new byte[response.length - 25];
                System.arraycopy(response, 25, data, 0, data.length);
                ByteArrayInputStream in = new ByteArrayInputStream(data);
                // Near the end of the data, read fills fewer bytes than the array holds and leaves
                // the rest zero, so a truncated entry yields zero bytes rather than an exception.
                while (in.available() > 0) {
                    byte[] tagOne = new byte[2];
                    in.read(tagOne);
                    if (Arrays.equals(END, tagOne)) {
                        break;
                    }
                    byte[] tag;
                    int tagLen;
                    // Two-byte tags are recognised first; any other pair is joined with the next
                    // two bytes to form a four-byte tag.
                    if (Arrays.equals(TAG_DATE, tagOne)
                            || Arrays.equals(TAG_AID, tagOne)
                            || Arrays.equals(TAG_APPLICATION_LABEL_NAME, tagOne)
                            || Arrays.equals(TAG_AUTHORIZATION_RESPONSE_CODE, tagOne)
                            || Arrays.equals(TAG_TRANSACTION_TYPE, tagOne)
                            || Arrays.equals(TAG_DF_NAME_AID, tagOne)) {
                        tagLen = 2;
                        tag = tagOne;
                    } else {
                        byte[] tagTwo = new byte[2];
                        in.read(tagTwo);
                        tag = new byte[4];
                        System.arraycopy(tagOne, 0, tag, 0, 2);
                        System.arraycopy(tagTwo, 0, tag, 2, 2);
                        if (Arrays.equals(TAG_TIME, tag)
                                || Arrays.equals(TAG_PAN_SEQ, tag)
                                || Arrays.equals(TAG_OTHER_AMOUNT, tag)
                                || Arrays.equals(TAG_APPLICATION_CRYPTOGRAM, tag)
                                || Arrays.equals(TAG_APPLICATION_PREFFERED_NAME, tag)
                                || Arrays.equals(TAG_TRANSACTION_AMOUNT, tag)
                                || Arrays.equals(TAG_APPLICATION_TRANSACTION_COUNTER, tag)
                                || Arrays.equals(TAG_APPLICATION_CRYPTO, tag)
                                || Arrays.equals(TAG_DF_NAME_AID, tag)) {
                            tagLen = 2;
                        } else {
                            tagLen = 4;
                        }
                    }
                    // The length field size follows from the tag: two or four hex-digit
                    // characters.
                    byte[] lenArray = new byte[tagLen];
                    in.read(lenArray);
                    int len;
                    if (lenArray.length == 4) {
                        // Each length character is a hex digit: a byte above 64 (from 'A') minus
                        // 55 gives 10 to 15, otherwise minus 48 gives 0 to 9.
                        int l1 = (lenArray[0] > 64) ? (lenArray[0] - 55) : (lenArray[0] - 48);
                        int l2 = (lenArray[1] > 64) ? (lenArray[1] - 55) : (lenArray[1] - 48);
                        int l3 = (lenArray[2] > 64) ? (lenArray[2] - 55) : (lenArray[2] - 48);
                        int l4 = (lenArray[3] > 64) ? (lenArray[3] - 55) : (lenArray[3] - 48);
                        // The digit value is doubled because the value is hex text, e.g. "001A" is
                        // 26 bytes, so 52 characters are read.
                        len = (l1 * 16 * 16 * 16 + l2 * 16 * 16 + l3 * 16 + l4) * 2;
                    } else {
                        int l1 = (lenArray[0] > 64) ? (lenArray[0] - 55) : (lenArray[0] - 48);
                        int l2 = (lenArray[1] > 64) ? (lenArray[1] - 55) : (lenArray[1] - 48);
                        len = (l1 * 16 + l2) * 2;
                    }
                    Log.e("LEN", "" + len + " " + HexUtils.hexify(tag, true));
                    // Zero-length entries are consumed but not kept.
                    if (len > 0) {
                        byte[] value = new byte[len];
                        in.read(value);
                        tlvList.add(new TLV(tag, len, value));
                    }
                }
                JSONObject extra = new JSONObject();
                Date time = PBLDateUtils.getDate();
                // Entries are applied in arrival order; a repeated tag overwrites the earlier JSON
                // value or field.
                for (TLV tlv : tlvList) {
                    Log.e(FirstDataAbstractCommand.class.getSimpleName(), tlv.getNameString() + ": " + tlv.getValueParsedString() + " ; " + tlv.getValueString());
                    if (Arrays.equals(TAG_CARD_BRAND, tlv.getName())) {
                        extra.put("brand_name", tlv.getValueParsedString());
                    } else if (Arrays.equals(TAG_TIP, tlv.getName())) {
                        // The tip arrives in minor units, e.g. "150" becomes 1.5; a non-numeric
                        // value throws and ends parsing at the outer catch.
                        result.setTip(Integer.parseInt(tlv.getValueParsedString()) / 100.0);
                    } else if (Arrays.equals(TAG_TRANSACTION_CURRENCY_CODE, tlv.getName())) {
                        extra.put("terminal_currency", tlv.getValueParsedString());
                        result.setCurrencyCode(tlv.getValueParsedString());
                    } else if (Arrays.equals(TAG_TRANSACTION_CURRENCY_CODE_DCC, tlv.getName())) {
                        extra.put("transaction_currency", tlv.getValueParsedString());
                    } else if (Arrays.equals(TAG_READ_TYPE, tlv.getName())) {
                        extra.put("reader_used", tlv.getValueParsedString());
                    } else if (Arrays.equals(TAG_AUTHORIZATION_TYPE, tlv.getName())) {
                        // Any value not listed leaves cardholder_authorization_enum absent.
                        switch (tlv.getValueParsedString()) {
                            case "1000000":
                            case "0100000":
                            case "0010000":
                                extra.put("cardholder_authorization_enum", PaymentTerminalAuthorizationText.PIN_VERIFIED);
                                break;
                            case "0001000":
                            case "0001100":
                                extra.put("cardholder_authorization_enum", PaymentTerminalAuthorizationText.SIGNATURE);
                                break;
                            case "0000001":
                            case "0000010":
                            case "0000000":
                                extra.put("cardholder_authorization_enum", PaymentTerminalAuthorizationText.SIGNATURE_NOT_REQUIRED);
                                break;
                        }
                    } else if (Arrays.equals(TAG_AMOUNT_DCC, tlv.getName())) {
                        // The DCC amount is in minor units, like the tip; its presence changes how
                        // the requested amount is stored below.
                        extra.put("transaction_amount", Integer.parseInt(tlv.getValueParsedString()) / 100.0);
                    } else if (Arrays.equals(TAG_EXCHANGE_RATE_DCC, tlv.getName())) {
                        // Only the exchange-rate tag sets the dcc_transaction flag.
                        extra.put("currency_exchange_rate", tlv.getValueParsedString());
                        extra.put("dcc_transaction", true);
                    } else if (Arrays.equals(TAG_FACTOR_DCC, tlv.getName())) {
                        Integer.parseInt(tlv.getValueParsedString());
                    } else if (Arrays.equals(TAG_EXTRA_INFO_DCC, tlv.getName())) {
                        extra.put("dcc_text_1", tlv.getValueParsedString());
                    } else if (Arrays.equals(TAG_MID, tlv.getName())) {
                        result.setMid(tlv.getValueParsedString());
                        extra.put("merchant_id", tlv.getValueParsedString());
                    } else if (Arrays.equals(TAG_TID, tlv.getName())) {
                        result.setPosid(tlv.getValueParsedString());
                        extra.put("pos_id", tlv.getValueParsedString());
                    } else if (Arrays.equals(TAG_PAN, tlv.getName())) {
                        result.setPan(tlv.getValueParsedString());
                        extra.put("PAN", tlv.getValueParsedString());
                    } else if (Arrays.equals(TAG_AUTHORIZATION_CODE, tlv.getName())) {
                        result.setAuthCode(tlv.getValueParsedString());
                        extra.put("authorization_code", tlv.getValueParsedString());
                    } else if (Arrays.equals(TAG_ACCEPTOR_TRANSACTION_IDENTIFIER, tlv.getName())) {
                        result.setTransactionCode(tlv.getValueParsedString());
                        extra.put("tc", tlv.getValueParsedString());
                        extra.put("transaction_number", tlv.getValueParsedString());
                    } else if (Arrays.equals(TAG_AID, tlv.getName())) {
                        // Unlike most tags, the AID is stored as the raw value string, not the
                        // parsed one.
                        result.setAid(tlv.getValueString());
                        extra.put("AID", tlv.getValueString());
                    } else if (Arrays.equals(TAG_BLIK_REF, tlv.getName())) {
                        extra.put("blik_ref", tlv.getValueParsedString());
                    } else if (Arrays.equals(TAG_BLIK_OTG, tlv.getName())) {
                        extra.put("blik_otc", tlv.getValueParsedString());
                    } else if (Arrays.equals(TAG_BLIK_OTG_TYPE, tlv.getName())) {
                        extra.put("blik_otc_type", tlv.getValueParsedString());
                    } else if (Arrays.equals(TAG_APPLICATION_CRYPTOGRAM, tlv.getName())) {
                        extra.put("AC", tlv.getValueString());
                        // The EMV type depends on the status read before the loop: refusal gives
                        // "AAC", any other status gives "TC".
                        if (Arrays.equals(STATUS_REFUSAL, status)) {
                            extra.put("emv_type", "AAC");
                        } else {
                            extra.put("emv_type", "TC");
                        }
                    } else if (Arrays.equals(TAG_TIME, tlv.getName())) {
                        try {
                            // If this parse fails, time keeps the current time taken before the
                            // loop.
                            time = TIME_FORMAT.parse(tlv.getValueString());
                        } catch (Exception ex) {
                            Log.e(FirstDataAbstractCommand.class.getSimpleName(), ex.toString(), ex);
                        }
                    } else if (Arrays.equals(TAG_DATE, tlv.getName())) {
                        try {
                            // The date tag takes its hour, minute and second from time. The time
                            // tag must come earlier in the reply for its value to be used;
                            // otherwise the current time is merged in, e.g. date 240115 with no
                            // prior time gives that day at the moment of parsing.
                            Date date = DATE_FORMAT.parse(tlv.getValueString());
                            Calendar timeCal = Calendar.getInstance();
                            timeCal.setTime(time);
                            Calendar dateCal = Calendar.getInstance();
                            dateCal.setTime(date);
                            dateCal.set(Calendar.HOUR_OF_DAY, timeCal.get(Calendar.HOUR_OF_DAY));
                            dateCal.set(Calendar.MINUTE, timeCal.get(Calendar.MINUTE));
                            dateCal.set(Calendar.SECOND, timeCal.get(Calendar.SECOND));
                            result.setTransactionDate(dateCal.getTime());
                        } catch (Exception ex) {
                            Log.e(FirstDataAbstractCommand.class.getSimpleName(), ex.toString(), ex);
                        }

                    }

                    for (byte b : tlv.getName()) {
                    }
                }
                // The requested amount overrides the terminal amount. If a DCC amount was read, it
                // stays as transaction_amount and the requested amount goes only under the
                // terminal-currency key.
                if (requestAmount > 0.0) {
                    if (extra.has("transaction_amount")) {
                        extra.put("transaction_amount_in_terminal_currency", requestAmount);
                    } else {
                        extra.put("transaction_amount", requestAmount);
                        extra.put("transaction_amount_in_terminal_currency", requestAmount);
                    }
                    result.setAmount(requestAmount);
                }
                result.setExtraInfo(extra.toString());
                // The status is checked last, so extra info is already set even when null is
                // returned for an unknown status.
                if (Arrays.equals(STATUS_APPROVAL, status)) {
                    result.setTransactionStatus(TerminalStatus.ok.name());
                } else if (Arrays.equals(STATUS_REFUSAL, status)) {
                    result.setTransactionStatus(TerminalStatus.error.name());
                } else {
                    return null;
                }
            } catch (Exception ex) {
                // Any failure is only logged; the result is returned with the fields set so far
                // and may carry no transaction status.
                Log.e(FirstDataAbstractCommand.class.getName(), ex.toString(), ex);
            }
        } else {
            // A reply too short to hold a status counts as an error.
            result.setTransactionStatus(TerminalStatus.error.name());
        }
        return result;
    }

}
