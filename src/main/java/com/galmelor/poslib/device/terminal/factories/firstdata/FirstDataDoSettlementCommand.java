/*
 * Builds a settlement request for the payment terminal and turns the terminal's reply into a
 * settlement report. getBytes picks one of two fixed request bodies according to summary, which is
 * fixed in the constructor. parseResult skips a 30-byte header and splits the rest into tag,
 * length and value records. It then walks those records in the order received: merchant and
 * terminal ids fill both the returned PaymentTerminalInfo and the report, report tags add up
 * counts and sums, and per-transaction tags build report entries. The finished report goes to
 * PBLPrinterUtils.sendTerminalSettlementReport, and the info is returned with status ok whatever
 * the parse did.
 */
package com.galmelor.poslib.device.terminal.factories.firstdata;

import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Device;
import com.galmelor.poslib.db.beans.TerminalSettlementReport;
import com.galmelor.poslib.device.terminal.connection.TerminalStatus;
import com.galmelor.poslib.device.terminal.holders.TLV;
import com.galmelor.poslib.smartcard.usb.device.data.HexUtils;
import com.galmelor.poslib.utils.PBLDateUtils;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PaymentTerminalInfo;
import com.galmelor.poslib.utils.PaymentTerminalTransactionType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FirstDataDoSettlementCommand extends FirstDataAbstractCommand
{
    /**
     * Request body used when summary is false; it differs from SETTLEMENT_REQUEST_SUMMARY only in
     * its twelfth byte (49 here, 48 there), and both are 13 bytes long.
     */
    public static final byte[] SETTLEMENT_REQUEST_DETAILED =
    {
        124, 50, 56, 56, 49, 51, 49, 49,
        124, 49, 124, 49, 124
    };

    public static final byte[] SETTLEMENT_REQUEST_SUMMARY =
    {
        124, 50, 56, 56, 49, 51, 49, 49,
        124, 49, 124, 48, 124
    };

    public final boolean summary;

    /**
     * Supplies the terminal short id for the report and is passed on to PBLPrinterUtils together
     * with the report.
     */
    public final POSlibApp app;

    public FirstDataDoSettlementCommand(final POSlibApp app, final boolean summary)
    {
        this.app = app;
        this.summary = summary;
    }

    @Override
    public String initMessage()
    {
        return null;
    }

    @Override
    public byte[] getBytes()
    {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // The two bytes 0 and 13 form a prefix whose value equals the 13 bytes of request body
        // written after it.
        bos.write(0);
        bos.write(13);

        if (summary)
            bos.write(SETTLEMENT_REQUEST_SUMMARY, 0, SETTLEMENT_REQUEST_SUMMARY.length);
        else
            bos.write(SETTLEMENT_REQUEST_DETAILED, 0, SETTLEMENT_REQUEST_DETAILED.length);

        return bos.toByteArray();
    }

    @Override
    public PaymentTerminalInfo parseResult(final byte[] data)
    {
        PaymentTerminalInfo info = new PaymentTerminalInfo(Device.TerminalProtocol.FirstData);

        // A reply of 30 bytes or fewer is not parsed, so no report is sent and the info carries no
        // mid or posid, yet it still comes back with status ok.
        if (data.length > 30)
        {
            try
            {
                TerminalSettlementReport settlementReport = new TerminalSettlementReport();

                byte[] response = new byte[data.length - 30];
                System.arraycopy(data, 30, response, 0, response.length);

                List<TLV> list = new ArrayList<TLV>();

                // These three values carry one transaction's data across consecutive records until
                // a TAG_TRANSACTION_TYPE record turns them into a report entry.
                Date transactionDate = PBLDateUtils.getDate();
                double amount = 0.0;
                String stan = null;

                ByteArrayInputStream inputStream = new ByteArrayInputStream(response);

                while (inputStream.available() > 0)
                {
                    // Every record starts with a two-byte tag, and the END tag stops reading even
                    // if bytes remain.
                    byte[] name = new byte[2];
                    inputStream.read(name);

                    if (Arrays.equals(END, name))
                    {
                        break;
                    }

                    // The tags listed in these branches carry a two-character length field; any
                    // other tag is taken as four bytes long and, unless it is one of the listed
                    // four-byte tags, gets a four-character length field.
                    byte[] lengthData = null;
                    if (Arrays.equals(TAG_DATE, name))
                    {
                        lengthData = new byte[2];
                    }
                    else if (Arrays.equals(TAG_AID, name))
                    {
                        lengthData = new byte[2];
                    }
                    else if (Arrays.equals(TAG_APPLICATION_LABEL_NAME, name))
                    {
                        lengthData = new byte[2];
                    }
                    else if (Arrays.equals(TAG_AUTHORIZATION_RESPONSE_CODE, name))
                    {
                        lengthData = new byte[2];
                    }
                    else if (Arrays.equals(TAG_TRANSACTION_TYPE, name))
                    {
                        lengthData = new byte[2];
                    }
                    else if (Arrays.equals(TAG_DF_NAME_AID, name))
                    {
                        lengthData = new byte[2];
                    }
                    else
                    {
                        // two-byte tag not recognised: read the second half of a four-byte tag
                        byte[] secondHalf = new byte[2];
                        inputStream.read(secondHalf);

                        byte[] nameData = new byte[4];
                        System.arraycopy(name, 0, nameData, 0, 2);
                        System.arraycopy(secondHalf, 0, nameData, 2, 2);

                        name = nameData;

                        if (Arrays.equals(TAG_TIME, name))
                        {
                            lengthData = new byte[2];
                        }
                        else if (Arrays.equals(TAG_PAN_SEQ, name))
                        {
                            lengthData = new byte[2];
                        }
                        else if (Arrays.equals(TAG_OTHER_AMOUNT, name))
                        {
                            lengthData = new byte[2];
                        }
                        else if (Arrays.equals(TAG_APPLICATION_CRYPTOGRAM, name))
                        {
                            lengthData = new byte[2];
                        }
                        else if (Arrays.equals(TAG_APPLICATION_PREFFERED_NAME, name))
                        {
                            lengthData = new byte[2];
                        }
                        else if (Arrays.equals(TAG_TRANSACTION_AMOUNT, name))
                        {
                            lengthData = new byte[2];
                        }
                        else if (Arrays.equals(TAG_APPLICATION_TRANSACTION_COUNTER, name))
                        {
                            lengthData = new byte[2];
                        }
                        else if (Arrays.equals(TAG_APPLICATION_CRYPTO, name))
                        {
                            lengthData = new byte[2];
                        }
                        else if (Arrays.equals(TAG_DF_NAME_AID, name))
                        {
                            lengthData = new byte[2];
                        }
                        else
                        {
                            lengthData = new byte[4];
                        }
                    }

                    inputStream.read(lengthData);

                    // length is given as ASCII hex digits and counts bytes, each sent as two characters
                    int length = 0;
                    // Worked example for a four-character length "0012": the digits give 0, 0, 1
                    // and 2, so length is 0x10 + 2 = 18, doubled to 36 value bytes.
                    if (lengthData.length == 4)
                    {
                        int x1 = lengthData[0];
                        // Bytes above 0x40 are treated as the letters 'A' to 'F' (0x41 to 0x46)
                        // and minus 0x37 give 10 to 15; digits '0' to '9' minus 0x30 give 0 to 9.
                        if (x1 > 0x40)
                            x1 -= 0x37;
                        else
                            x1 -= 0x30;
                        length += x1 * 0x1000;

                        int x2 = lengthData[1];
                        if (x2 > 0x40)
                            x2 -= 0x37;
                        else
                            x2 -= 0x30;
                        length += x2 * 0x100;

                        int x3 = lengthData[2];
                        if (x3 > 0x40)
                            x3 -= 0x37;
                        else
                            x3 -= 0x30;

                        length += x3 * 0x10;

                        int x4 = lengthData[3];
                        if (x4 > 0x40)
                            x4 -= 0x37;
                        else
                            x4 -= 0x30;

                        length += x4;
                        length *= 2;
                    }
                    else
                    {
                        // Worked example for a two-character length "1F": '1' gives 1 * 0x10 = 16
                        // and 'F' gives 0x46 - 0x37 = 15, so 31, doubled to 62 value bytes.
                        int x1 = lengthData[0];
                        if (x1 > 0x40)
                            x1 -= 0x37;
                        else
                            x1 -= 0x30;

                        length += x1 * 0x10;

                        int x2 = lengthData[1];
                        if (x2 > 0x40)
                            x2 -= 0x37;
                        else
                            x2 -= 0x30;

                        length += x2;
                        length *= 2;
                    }

                    Log.e("LEN", length + " " + HexUtils.hexify(name, true));

                    // A record with zero length is not added to the list, so its tag has no effect
                    // in the pass below.
                    if (length > 0)
                    {
                        byte[] value = new byte[length];
                        inputStream.read(value);

                        list.add(new TLV(name, length, value));
                    }
                }


                // Records are handled in the order received, so the per-transaction tags depend on
                // order: TAG_TIME must come before TAG_DATE for the time to be merged, and the
                // STAN and amount must come before the TAG_TRANSACTION_TYPE that records them.
                for (TLV tlv : list)
                {
                    Log.e(FirstDataDoSettlementCommand.class.getSimpleName(), tlv.getNameString() + ": " + tlv.getValueParsedString() + " ; " + tlv.getValueString());
                    // The merchant id goes to both the returned info and the report, and the
                    // report also takes the app's terminal short id here.
                    if (Arrays.equals(TAG_MID, tlv.getName()))
                    {
                        info.setMid(tlv.getValueParsedString());

                        settlementReport.setTerminalShortId(app.getTerminalShortId());
                        settlementReport.setMerchantId(tlv.getValueParsedString());
                    }
                    else if (Arrays.equals(TAG_TID, tlv.getName()))
                    {
                        info.setPosid(tlv.getValueParsedString());

                        settlementReport.setPosId(tlv.getValueParsedString());
                    }
                    else if (Arrays.equals(TAG_REPORT, tlv.getName()))
                    {
                        // The value is split on '$' and then on ';', and field 1 is a count and
                        // field 2 a sum in hundredths; for example "x;3;1250$x;1;500" adds 3 sales
                        // worth 12.50 and 1 refund worth 5.00.
                        String[] values = tlv.getValueParsedString().split("\\$");
                        String[] parts;

                        parts = values[0].split(";");
                        settlementReport.setSaleCount(settlementReport.getSaleCount() + Integer.parseInt(parts[1]));
                        settlementReport.setSaleSum(settlementReport.getSaleSum() + (Integer.parseInt(parts[2]) / 100.00));

                        parts = values[1].split(";");
                        settlementReport.setRefundCount(settlementReport.getRefundCount() + Integer.parseInt(parts[1]));
                        settlementReport.setRefundSum(settlementReport.getRefundSum() + (Integer.parseInt(parts[2]) / 100.00));
                    }
                    else if (Arrays.equals(TAG_REPORT_DCC, tlv.getName()))
                    {
                        // Adds into the same sale and refund totals as TAG_REPORT, so when both
                        // tags are present the report holds their combined counts and sums.
                        String[] values = tlv.getValueParsedString().split("\\$");
                        String[] parts;

                        parts = values[0].split(";");
                        settlementReport.setSaleCount(settlementReport.getSaleCount() + Integer.parseInt(parts[1]));
                        settlementReport.setSaleSum(settlementReport.getSaleSum() + (Integer.parseInt(parts[2]) / 100.00));

                        parts = values[1].split(";");
                        settlementReport.setRefundCount(settlementReport.getRefundCount() + Integer.parseInt(parts[1]));
                        settlementReport.setRefundSum(settlementReport.getRefundSum() + (Integer.parseInt(parts[2]) / 100.00));
                    }
                    else if (Arrays.equals(TAG_REPORT_TOTAL, tlv.getName()))
                    {
                        // Unlike the two report tags above, this one overwrites the totals: after
                        // '$' is removed, "4;1750" sets the count to 4 and the sum to 17.50.
                        String cleanString = tlv.getValueParsedString().replace("$", "");
                        String[] parts = cleanString.split(";");
                        settlementReport.setSumCount(Integer.parseInt(parts[0]));
                        settlementReport.setSum(Integer.parseInt(parts[1]) / 100.00);
                    }
                    else if (Arrays.equals(TAG_TIME, tlv.getName()))
                    {
                        // TAG_TIME opens a new transaction, so the amount and STAN from the
                        // previous one are cleared and cannot be attached to it.
                        transactionDate = TIME_FORMAT.parse(tlv.getValueString());
                        amount = 0.0;
                        stan = null;
                    }
                    else if (Arrays.equals(TAG_DATE, tlv.getName()))
                    {
                        // Takes the calendar day from this record and the hour, minute and second
                        // from transactionDate; without an earlier TAG_TIME, the time comes from
                        // the PBLDateUtils.getDate() value set at the start.
                        Date date = DATE_FORMAT.parse(tlv.getValueString());

                        Calendar timeCal = Calendar.getInstance();
                        timeCal.setTime(transactionDate);

                        Calendar dateCal = Calendar.getInstance();
                        dateCal.setTime(date);
                        dateCal.set(Calendar.HOUR_OF_DAY, timeCal.get(Calendar.HOUR_OF_DAY));
                        dateCal.set(Calendar.MINUTE, timeCal.get(Calendar.MINUTE));
                        dateCal.set(Calendar.SECOND, timeCal.get(Calendar.SECOND));

                        transactionDate = dateCal.getTime();
                    }
                    else if (Arrays.equals(TAG_ACCEPTOR_TRANSACTION_IDENTIFIER, tlv.getName()))
                    {
                        stan = tlv.getValueParsedString();
                    }
                    else if (Arrays.equals(TAG_TRANSACTION_AMOUNT, tlv.getName()))
                    {
                        // The raw value is an integer count of hundredths, so "1250" becomes
                        // 12.50.
                        amount = Integer.parseInt(tlv.getValueString()) / 100.00;
                    }
                    else if (Arrays.equals(TAG_TRANSACTION_TYPE, tlv.getName()))
                    {
                        // Type "00" records a sale and "20" a refund, and any other code is
                        // ignored; no entry is added until a STAN has been seen since the last
                        // TAG_TIME.
                        switch (tlv.getValueString())
                        {
                            case "00":
                            {
                                if (stan != null)
                                {
                                    settlementReport.addTransactionContainers(stan, amount, transactionDate, PaymentTerminalTransactionType.SALE);
                                }
                            }
                            break;

                            case "20":
                            {
                                if (stan != null)
                                {
                                    settlementReport.addTransactionContainers(stan, amount, transactionDate, PaymentTerminalTransactionType.REFUND);
                                }
                            }
                            break;
                        }
                    }

                    for (byte b : tlv.getName())
                    {
                    }
                }

                // The report is sent only if every record was parsed without an exception.
                PBLPrinterUtils.sendTerminalSettlementReport(app, settlementReport, info);
            }
            catch (Exception e)
            {
                Log.e(FirstDataAbstractCommand.class.getName(), e.toString(), e);
            }
        }

        // The status is set to ok whether or not parsing succeeded.
        info.setTransactionStatus(TerminalStatus.ok.name());
        info.setTransactionDate(PBLDateUtils.getDate());

        return info;
    }
}
