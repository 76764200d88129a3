/*
 * Builds the ordered list of Posnet printer commands for a card-payment confirmation slip. The
 * slip's data comes from a terminal's PaymentTerminalInfo and an optional JSON string of extra
 * fields. The constructor calls initMessage, which picks the form number and line width, parses
 * the JSON, and decides whether the slip is a currency-conversion (DCC) one. It then resolves the
 * terminal protocol and calls the add* helpers in a fixed order. Each helper appends lines to the
 * shared commands list, and many prefer JSON fields, falling back to PaymentTerminalInfo when no
 * JSON was parsed. Multi-line or long text goes through splitText, which wraps at maxLength, and
 * the finished list is read through getCommands.
 */
package com.galmelor.poslib.printer.factories.posnet.nonfiscal;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.Device;
import com.galmelor.poslib.db.beans.Location;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.Mode;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.PrinterStatusCheck;
import com.galmelor.poslib.interfaces.OnAppPrinterResponse;
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.printer.factories.posnet.PosnetAbstractCommand;
import com.galmelor.poslib.printer.factories.posnet.fiscal.PosnetTransactionCancelCommand;
import com.galmelor.poslib.printer.factories.posnet.status.PosnetStatusCommand;
import com.galmelor.poslib.utils.PBLStringUtils;
import com.galmelor.poslib.utils.PaymentTerminalAuthorizationText;
import com.galmelor.poslib.utils.PaymentTerminalInfo;
import com.galmelor.poslib.utils.PaymentTerminalTransactionType;

import java.text.SimpleDateFormat;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The slip is built once, during construction, so changing fields or calling add* methods later
 * does not rebuild it; add* calls only append more commands to the end of the existing list.
 */
public class PosnetCardConfirmationCommand extends PosnetAbstractCommand implements OnAppPrinterResponse {

    /**
     * Both formatters are static and shared by every instance. Locale.ENGLISH keeps their output
     * independent of the device locale: the date prints as day-month-year joined by dashes, and
     * the time as 24-hour hours and minutes.
     */
    protected static final SimpleDateFormat DATE_FORMAT_TIME = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
    protected static final SimpleDateFormat DATE_FORMAT_DATE = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
    protected final Location location;
    protected final PaymentTerminalInfo info;
    protected final Context context;
    protected final boolean copy;
    protected final PaymentTerminalTransactionType transactionType;
    /**
     * Created by initMessage and null before that. Every add* helper and splitText appends to it,
     * so they can only run after initMessage has created it.
     */
    protected List<AbstractCommand> commands;
    /**
     * Resolved in initMessage. It stays null when neither the JSON nor the info supplies a
     * protocol, and then the provider line and the default exchange-rate sentence are left out.
     */
    protected Device.TerminalProtocol protocol;
    /**
     * These defaults remain in force for POSNET_P printers and for other printers without the
     * old-format mode. The old-format mode switches them to form 183 with 28-character lines.
     */
    protected int formNumber = 711;
    protected int maxLength = 38;


    /**
     * The print type depends only on whether the transaction is a SALE: every other type,
     * including REFUND, VOID and CANCEL, is passed up as credit_card_canceled.
     */
    public PosnetCardConfirmationCommand(Printer printer, Context context, PaymentTerminalTransactionType transactionType, Location location, Order order, PaymentTerminalInfo info, boolean copy) {
        super(printer, transactionType == PaymentTerminalTransactionType.SALE ? OrderPrintType.credit_card_confirmation : OrderPrintType.credit_card_canceled);
        this.printer = printer;
        this.info = info;
        this.location = location;
        this.context = context;
        this.copy = copy;
        this.order = order;
        this.transactionType = transactionType;
        // initMessage runs last because it reads printer, info, order, copy, transactionType and
        // location. The field initializers have already run after super returned, so it starts
        // from form 711 and width 38. It returns null, so message is null and the slip lives only
        // in commands.
        this.message = initMessage();
    }

    /**
     * JSON and info are used as exclusive sources. The info's auth and transaction codes print
     * only when extraInfo is null, so a JSON object that lacks these keys prints no authorization
     * lines at all.
     */
    public void addAuthorizationCode(JSONObject extraInfo, boolean isDcc) {
        if (extraInfo != null) {
            try {

                // The richest format available wins. With all four keys, code 123456, card type X,
                // auth type Y and subject Z print as "AUTHORIZATION CODE: 123456 (X) (YZ)", with
                // the last two joined without a space. With only type and code present, the line
                // prints as "AUTHORIZATION CODE: (Y) 123456".
                if (extraInfo.has("authorization_type") && extraInfo.has("authorization_code") &&
                        extraInfo.has("card_authorization_type") && extraInfo.has("subject_authorization_type")) {
                    commands.add(new PosnetSuperFormLine(printer, formNumber,
                            String.format("%s: %s (%s) (%s%s)",
                                    getStringInCorrectLanguage(R.string.paymax_confirmation_auth_code, isDcc, "AUTHORIZATION CODE"),
                                    extraInfo.getString("authorization_code"),
                                    extraInfo.getString("card_authorization_type"),
                                    extraInfo.getString("authorization_type"),
                                    extraInfo.getString("subject_authorization_type")), type));

                } else if (extraInfo.has("authorization_type") && extraInfo.has("authorization_code")) {
                    commands.add(new PosnetSuperFormLine(printer, formNumber,
                            String.format("%s: (%s) %s",
                                    getStringInCorrectLanguage(R.string.paymax_confirmation_auth_code, isDcc, "AUTHORIZATION CODE"),
                                    extraInfo.getString("authorization_type"),
                                    extraInfo.getString("authorization_code")), type));
                } else if (extraInfo.has("authorization_code")) {
                    commands.add(new PosnetSuperFormLine(printer, formNumber,
                            String.format("%s: %s",
                                    getStringInCorrectLanguage(R.string.paymax_confirmation_auth_code, isDcc, "AUTHORIZATION CODE"),
                                    extraInfo.getString("authorization_code")), type));
                }

                // The AC value is labelled with emv_type when that key is present, and otherwise
                // with the fixed label TC.
                if (extraInfo.has("AC")) {
                    if (extraInfo.has("emv_type")) {
                        commands.add(new PosnetSuperFormLine(printer, formNumber,
                                String.format("%s: %s", extraInfo.getString("emv_type"), extraInfo.getString("AC")), type));
                    } else {
                        commands.add(new PosnetSuperFormLine(printer, formNumber,
                                String.format("%s: %s", "TC", extraInfo.getString("AC")), type));
                    }
                }
                if (extraInfo.has("blik_ref")) {
                    commands.add(new PosnetSuperFormLine(printer, formNumber,
                            String.format("%s: %s", "RC", extraInfo.getString("blik_ref")), type));
                }
                // The OTC line shows its type in parentheses only when blik_otc_type is also
                // present; otherwise the code prints alone.
                if (extraInfo.has("blik_otc") && extraInfo.has("blik_otc_type")) {
                    commands.add(new PosnetSuperFormLine(printer, formNumber,
                            String.format("%s: %s (%s)", "OTC", extraInfo.getString("blik_otc"),
                                    extraInfo.getString("blik_otc_type")), type));
                } else if (extraInfo.has("blik_otc")) {
                    commands.add(new PosnetSuperFormLine(printer, formNumber,
                            String.format("%s: %s", "OTC", extraInfo.getString("blik_otc")), type));
                }
            } catch (Exception ex) {
                // A getString failure skips every later line in this block, but lines already
                // appended stay in commands.
                Log.e("PosnetCardConfirmation", ex.toString(), ex);
            }
        } else if (info != null) {
            // An empty or null auth code or transaction code is skipped, so each of the two lines
            // is printed independently.
            if (!TextUtils.isEmpty(info.getAuthCode())) {
                commands.add(new PosnetSuperFormLine(printer, formNumber,
                        String.format("%s: %s", getStringInCorrectLanguage(R.string.paymax_confirmation_auth_code, isDcc, "AUTHORIZATION CODE"), info.getAuthCode()), type));
            }
            if (!TextUtils.isEmpty(info.getTransactionCode())) {
                commands.add(new PosnetSuperFormLine(printer, formNumber,
                        String.format("%s: %s", "TC", info.getTransactionCode()), type));
            }
        }
    }

    /**
     * Prints the card brand and masked number. brand_name_extra is printed only when both
     * reader_used and brand_name are present; a brand without a reader prints on its own.
     */
    public void addCardInfo(JSONObject extraInfo, boolean isDcc) {
        if (extraInfo != null) {
            try {
                // The brand is followed by the reader in parentheses; for example, brand CARD and
                // reader CHIP print as "CARD (CHIP)".
                if (extraInfo.has("reader_used") && extraInfo.has("brand_name")) {
                    commands.add(new PosnetSuperFormLine(printer, formNumber,
                            String.format("%s (%s)", extraInfo.getString("brand_name"),
                                    extraInfo.getString("reader_used")), type));
                    if (extraInfo.has("brand_name_extra")) {
                        commands.add(new PosnetSuperFormLine(printer, formNumber,
                                extraInfo.getString("brand_name_extra"), type));
                    }
                } else if (extraInfo.has("brand_name")) {
                    commands.add(new PosnetSuperFormLine(printer, formNumber,
                            extraInfo.getString("brand_name"), type));
                }

                if (extraInfo.has("PAN")) {
                    commands.add(new PosnetSuperFormLine(printer, formNumber,
                            String.format("%s   %s  **/**", extraInfo.getString("PAN"),
                                    getStringInCorrectLanguage(R.string.paymax_valid_to, isDcc, "Valid to")),
                            type));
                }
            } catch (Exception ex) {
                Log.e("PosnetCardConfirmation", ex.toString(), ex);
            }
        } else if (info != null) {
            // The fallback path uses the info PAN only when extraInfo is null and the PAN is
            // non-empty.
            if (!TextUtils.isEmpty(info.getPan())) {
                commands.add(new PosnetSuperFormLine(printer, formNumber,
                        String.format("%s   %s  **/**", info.getPan(),
                                getStringInCorrectLanguage(R.string.paymax_valid_to, isDcc, "Valid to")),
                        type));
            }
        }
    }

    /**
     * The label comes from the copy flag: copy gives COPY (or its localized text) and otherwise
     * ORIGINAL. It uses the same five-argument line form as the transaction description and
     * amount.
     */
    public void addCopyOrOriginalText(boolean isDcc) {
        commands.add(new PosnetSuperFormLine(printer, formNumber, copy ?
                PBLStringUtils.addSpacesAroundStrings(getStringInCorrectLanguage(R.string.paymax_confirmation_client_copy, isDcc, "COPY"), maxLength, true) :
                PBLStringUtils.addSpacesAroundStrings(getStringInCorrectLanguage(R.string.paymax_confirmation_original, isDcc, "ORIGINAL"), maxLength, true), type, true));
    }

    /**
     * Writes the currency-conversion details and is only called when isDcc is true. The amount uses
     * the default-locale decimal separator; for example, 12.5 may print as 12,50 instead of 12.50.
     */
    public void addDCCText(JSONObject extraInfo) {
        try {
            if (extraInfo != null) {
                if (extraInfo.has("transaction_currency")) {
                    if (extraInfo.has("transaction_amount_in_terminal_currency")) {
                        // This line needs both transaction_currency and the terminal-currency
                        // amount. The amount is labelled with the location's currency, and the
                        // label is always English because the method only runs for DCC slips.
                        commands.add(new PosnetSuperFormLine(printer, formNumber, String.format(Locale.getDefault(), "%s: %.2f %s", "TRANSACTION AMOUNT",
                                extraInfo.getDouble("transaction_amount_in_terminal_currency"), location.getCurrency()), type));
                    }
                    // The rate prints as "LABEL: 1 <location currency> = <rate> <transaction
                    // currency>". A supplied label replaces the default EXCHANGE RATE. With spaces
                    // set to false, the line is not passed through addSpacesAroundStrings.
                    if (extraInfo.has("currency_exchange_rate_label") && extraInfo.has("currency_exchange_rate")) {
                        splitText(String.format("%s: 1 %s = %s %s", extraInfo.getString("currency_exchange_rate_label"),
                                location.getCurrency(), extraInfo.getString("currency_exchange_rate"),
                                extraInfo.getString("transaction_currency")), false);
                    } else if (extraInfo.has("currency_exchange_rate")) {
                        splitText(String.format("%s: 1 %s = %s %s", "EXCHANGE RATE",
                                location.getCurrency(), extraInfo.getString("currency_exchange_rate"),
                                extraInfo.getString("transaction_currency")), false);
                    }
                }
                // The mark-up text and value print unpadded, while mark_up_info goes through the
                // one-argument splitText and is padded.
                if (extraInfo.has("mark_up_value") && extraInfo.has("mark_up_text")) {
                    splitText(String.format("%s %s", extraInfo.getString("mark_up_text"),
                            extraInfo.getString("mark_up_value")), false);
                }
                if (extraInfo.has("mark_up_info")) {
                    splitText(extraInfo.getString("mark_up_info"));
                }
                // Each non-empty DCC text is preceded by a blank line; an empty string skips both
                // the blank line and the text.
                if (extraInfo.has("dcc_text_1") && !TextUtils.isEmpty(extraInfo.getString("dcc_text_1"))) {
                    commands.add(new PosnetSuperFormLine(printer, formNumber, "\n", type));
                    splitText(extraInfo.getString("dcc_text_1"));
                }
                if (extraInfo.has("dcc_text_2") && !TextUtils.isEmpty(extraInfo.getString("dcc_text_2"))) {
                    commands.add(new PosnetSuperFormLine(printer, formNumber, "\n", type));
                    splitText(extraInfo.getString("dcc_text_2"));
                }
            }
        } catch (Exception ex) {
            Log.e("PosnetCardConfirmation", ex.toString(), ex);
        }
    }

    /**
     * Both lines are derived from the same transaction date; nothing is printed when info or its
     * date is null.
     */
    public void addDateAndHour(boolean isDcc) {
        if (info != null && info.getTransactionDate() != null) {
            commands.add(new PosnetSuperFormLine(printer, formNumber,
                    String.format("%s: %s", getStringInCorrectLanguage(R.string.paymax_confirmation_date, isDcc, "DATE"), DATE_FORMAT_DATE
                            .format(info.getTransactionDate())), type));
            commands.add(new PosnetSuperFormLine(printer, formNumber,
                    String.format("%s: %s", getStringInCorrectLanguage(R.string.paymax_confirmation_hour, isDcc, "HOUR"), DATE_FORMAT_TIME
                            .format(info.getTransactionDate())), type));
        }
    }

    /**
     * Called only for DCC slips. Supplied exchange_info text is printed padded. Otherwise a
     * default English sentence names the protocol's company and the transaction date, and it is
     * printed only when a protocol was resolved.
     */
    public void addExchangeInfo(JSONObject extraInfo) {
        if (extraInfo != null) {
            try {
                if (extraInfo.has("exchange_info")) {
                    splitText(extraInfo.getString("exchange_info"), true);
                } else if (protocol != null) {
                    splitText(String.format("Exchange rate is based on %s as at date: %s",
                            protocol.getCompanyName(), DATE_FORMAT_DATE.format(info.getTransactionDate())), false);
                }
            } catch (Exception ex) {
                Log.e("PosnetCardConfirmation", ex.toString(), ex);
            }
        } else if (protocol != null) {
            splitText(String.format("Exchange rate is based on %s as at date: %s",
                    protocol.getCompanyName(), DATE_FORMAT_DATE.format(info.getTransactionDate())), false);
        }
    }

    /**
     * The lines print in the order TID, transaction number, MID, AID. TID and MID always come from
     * info regardless of the JSON. AID comes from the JSON whenever JSON exists, and from info
     * only when it does not.
     */
    public void addMerchantInfo(JSONObject extraInfo, boolean isDcc) {
        if (info != null && !TextUtils.isEmpty(info.getPosid())) {
            commands.add(new PosnetSuperFormLine(printer, formNumber,
                    "TID: " + info.getPosid(), type));
        }
        // This has its own try block, so a failure reading transaction_number does not prevent the
        // MID and AID lines.
        try {
            if (extraInfo != null && extraInfo.has("transaction_number")) {
                commands.add(new PosnetSuperFormLine(printer, formNumber,
                getStringInCorrectLanguage(R.string.paymax_slip_no, isDcc, "TRANSACTION NO:")+" "+   extraInfo.getString("transaction_number"), type));
            }
        } catch (Exception ex) {
            Log.e("PosnetCardConfirmation", ex.toString(), ex);
        }
        if (info != null && !TextUtils.isEmpty(info.getMid())) {
            commands.add(new PosnetSuperFormLine(printer, formNumber,
                    "MID: " + info.getMid(), type));
        }
        if (extraInfo != null) {
            try {
                if (extraInfo.has("AID")) {
                    commands.add(new PosnetSuperFormLine(printer, formNumber,
                            "AID: " + extraInfo.getString("AID"), type));
                }
            } catch (Exception ex) {
                Log.e("PosnetCardConfirmation", ex.toString(), ex);
            }
        } else if (info != null && !TextUtils.isEmpty(info.getAid())) {
            commands.add(new PosnetSuperFormLine(printer, formNumber,
                    "AID: " + info.getAid(), type));
        }
    }

    /**
     * With isDcc set and transaction id 42, this prints "ORDER NO: #42"; otherwise the label comes
     * from resources. Nothing is printed without an order.
     */
    public void addOrderNo(boolean isDcc) {
        if (order != null) {
            commands.add(new PosnetSuperFormLine(printer, formNumber, String.format("%s #%s",
                    getStringInCorrectLanguage(R.string.paymax_order_no, isDcc, "ORDER NO:"),
                    order.getTransactionId()), type));
        }
    }

    /**
     * The provider line is unpadded and, if longer than maxLength, wraps through splitText.
     */
    public void addProvider(boolean isDcc) {
        if (protocol != null) {
            splitText(String.format(
                    "%s: %s", getStringInCorrectLanguage(R.string.paymax_confirmation_provider, isDcc, "PAYMENT SERVICE PROVIDER"),
                    protocol.getCompanyName()), false);
        }
    }

    /**
     * Only SALE and REFUND produce text; VOID and CANCEL add nothing. The verification method is
     * read as a PaymentTerminalAuthorizationText name. An unknown name makes valueOf throw
     * IllegalArgumentException, which is caught here, so no signature text is printed. Resource
     * strings are resolved first and then passed to the String overload.
     */
    public void addSignature(JSONObject extraInfo, boolean isDcc) {
        if (transactionType == PaymentTerminalTransactionType.SALE) {
            if (extraInfo != null) {
                try {
                    // When the JSON lacks the verification key, the slip defaults to the
                    // signature-not-required text.
                    if (extraInfo.has("cardholder_authorization_enum")) {
                        switch (PaymentTerminalAuthorizationText.valueOf(
                                extraInfo.getString("cardholder_authorization_enum"))) {
                            case PIN_VERIFIED:
                                // The PeP protocol gets the longer "charge my account" wording;
                                // every other protocol gets the short PIN text.
                                if (protocol == Device.TerminalProtocol.PeP) {
                                    splitText(getStringInCorrectLanguage(context.getString(R.string.paymax_pin_correct), isDcc,
                                            "Please charge my account\nPIN IS CORRECT"));
                                } else {
                                    splitText(getStringInCorrectLanguage(context.getString(R.string.paymax_pin_verified), isDcc,
                                            "PIN CODE VERIFIED"));
                                }
                                break;
                            case PASSWORD_VERIFIED:
                                splitText(
                                        getStringInCorrectLanguage(context.getString(
                                                R.string.paymax_password_correct), isDcc,
                                                "Please charge my account\nPASSWORD IS CORRECT"));
                                break;
                            case SIGNATURE:
                                // A copy gets the not-required text, while the original gets room
                                // to sign. splitText keeps the inner empty lines, so "Please
                                // charge my account\n\n\n------------\nSIGNATURE" becomes five
                                // lines, two of them blank.
                                if (copy) {
                                    splitText(getStringInCorrectLanguage(context.getString(R.string.paymax_not_signature),
                                            isDcc,
                                            "Please charge my account\nSIGNATURE NOT REQUIRED"));
                                } else {
                                    splitText(getStringInCorrectLanguage(context.getString(R.string.paymax_signature),
                                            isDcc,
                                            "Please charge my account\n\n\n------------\nSIGNATURE"));
                                }
                                break;
                            case SIGNATURE_NOT_REQUIRED:
                                splitText(getStringInCorrectLanguage(context.getString(R.string.paymax_not_signature), isDcc,
                                        "Please charge my account\nSIGNATURE NOT REQUIRED"));
                                break;
                        }
                    } else {
                        splitText(getStringInCorrectLanguage(context.getString(R.string.paymax_not_signature), isDcc,
                                "Please charge my account\nSIGNATURE NOT REQUIRED"));
                    }
                } catch (Exception ex) {
                    Log.e("PosnetCardConfirmation", ex.toString(), ex);
                }
            } else {
                splitText(getStringInCorrectLanguage(
                        context.getString(R.string.paymax_not_signature),
                        isDcc, "Please charge my account\nSIGNATURE NOT REQUIRED"));
            }
        } else if (transactionType == PaymentTerminalTransactionType.REFUND) {
            if (extraInfo != null) {
                try {
                    if (extraInfo.has("cardholder_authorization_enum")) {
                        // This switch has no PASSWORD_VERIFIED case, so a refund verified by
                        // password prints no verification text.
                        switch (PaymentTerminalAuthorizationText.valueOf(
                                extraInfo.getString("cardholder_authorization_enum"))) {
                            case PIN_VERIFIED:
                                if (protocol == Device.TerminalProtocol.PeP) {
                                    splitText(getStringInCorrectLanguage(context.getString(R.string.paymax_pin_correct_refund
                                    ), isDcc, "Please credit my account\nPIN IS CORRECT"));
                                } else {
                                    splitText(getStringInCorrectLanguage(context.getString(
                                            R.string.paymax_pin_verified), isDcc, "PIN CODE VERIFIED"));
                                }
                                break;
                            case SIGNATURE:
                                if (copy) {
                                    splitText(getStringInCorrectLanguage(context.getString(
                                            R.string.paymax_not_signature_refund), isDcc,
                                            "Please credit my account\nSIGNATURE NOT REQUIRED"));
                                } else {
                                    splitText(getStringInCorrectLanguage(context.getString(
                                            R.string.paymax_signature_refund), isDcc,
                                            "Please credit my account\n\n\n------------\nSIGNATURE"));
                                }
                                break;
                            case SIGNATURE_NOT_REQUIRED:
                                splitText(getStringInCorrectLanguage(context.getString(
                                        R.string.paymax_not_signature_refund), isDcc, "Please credit my account\nSIGNATURE NOT REQUIRED"));
                                break;
                        }
                    } else {
                        splitText(getStringInCorrectLanguage(context.getString(
                                R.string.paymax_not_signature_refund), isDcc,
                                "Please credit my account\nSIGNATURE NOT REQUIRED"));
                    }
                } catch (Exception ex) {
                    Log.e("PosnetCardConfirmation", ex.toString(), ex);
                }
            } else {
                splitText(getStringInCorrectLanguage(context.getString(R.string.paymax_not_signature_refund),
                        isDcc, "Please charge my account\nSIGNATURE NOT REQUIRED"));
            }
        }
    }

    /**
     * The thank-you resource's format placeholder is filled with an empty string. The line is
     * added only when it fits in maxLength; longer text is dropped rather than wrapped. Unlike the
     * other lines, it is padded through PosnetAbstractCommand.addSpacesAroundStrings with
     * formNumber.
     */
    public void addThankYouLine(boolean isDcc) {
        String helloText = getStringInCorrectLanguage(
                String.format(context.getString(R.string.printing_print_epos_thank_you), ""),
                isDcc, "Thank you and we invite you again");

        if (helloText.length() <= maxLength) {
            commands.add(new PosnetSuperFormLine(printer, formNumber, PosnetAbstractCommand.addSpacesAroundStrings(helloText, maxLength, formNumber), type));
        }

    }

    /**
     * Nothing is printed when info is null. The voided-transaction number is printed only for VOID
     * slips.
     */
    public void addTransactionAmount(JSONObject extraInfo, boolean isDcc) {
        if (info != null) {
            if (extraInfo != null) {
                try {
                    if (extraInfo.has("transaction_voided_no")
                            && transactionType == PaymentTerminalTransactionType.VOID) {
                        commands.add(new PosnetSuperFormLine(printer, formNumber,
                                PBLStringUtils.addSpacesAroundStrings(
                                        String.format(Locale.getDefault(), "%s %s",
                                                getStringInCorrectLanguage(R.string.paymax_confirmation_voided_no, isDcc,
                                                        "VOIDED TRANSACTION NO:"), extraInfo.getString("transaction_voided_no")),
                                        maxLength, true), type, true));
                    }
                    // The currency source is chosen in order: the JSON transaction currency, then
                    // the JSON terminal currency, then the info amount with the location currency.
                    // For example, amount 12.5 with currency EUR prints "AMOUNT: 12.50 EUR" in a
                    // dot-decimal locale.
                    if (extraInfo.has("transaction_currency") && extraInfo.has("transaction_amount")) {
                        commands.add(new PosnetSuperFormLine(printer, formNumber,
                                PBLStringUtils.addSpacesAroundStrings(
                                        String.format(Locale.getDefault(), "%s: %.2f %s",
                                                getStringInCorrectLanguage(R.string.paymax_confirmation_amount, isDcc,
                                                        "AMOUNT"), extraInfo.getDouble("transaction_amount"),
                                                extraInfo.getString("transaction_currency")), maxLength, true), type, true));
                    } else if (extraInfo.has("terminal_currency") && extraInfo.has("transaction_amount")) {
                        commands.add(new PosnetSuperFormLine(printer, formNumber,
                                PBLStringUtils.addSpacesAroundStrings(String.format(Locale.getDefault(),
                                        "%s: %.2f %s", getStringInCorrectLanguage(R.string.paymax_confirmation_amount, isDcc,
                                                "AMOUNT"), extraInfo.getDouble("transaction_amount"),
                                        extraInfo.getString("terminal_currency")), maxLength, true), type, true));
                    } else {
                        commands.add(new PosnetSuperFormLine(printer, formNumber,
                                PBLStringUtils.addSpacesAroundStrings(String.format(Locale.getDefault(),
                                        "%s: %.2f %s", getStringInCorrectLanguage(R.string.paymax_confirmation_amount, isDcc,
                                                "AMOUNT"), info.getAmount(), location.getCurrency()), maxLength, true), type, true));
                    }
                } catch (JSONException ex) {
                    // Only JSONException is caught. It adds the info-based amount line, which may
                    // follow a voided-number line that was already appended.
                    Log.e("PosnetCardConfirmation", ex.toString(), ex);
                    commands.add(new PosnetSuperFormLine(printer, formNumber,
                            PBLStringUtils.addSpacesAroundStrings(String.format(Locale.getDefault(),
                                    "%s: %.2f %s", getStringInCorrectLanguage(R.string.paymax_confirmation_amount, isDcc,
                                            "AMOUNT"), info.getAmount(), location.getCurrency()), maxLength, true), type, true));
                }
            } else {
                commands.add(new PosnetSuperFormLine(printer, formNumber,
                        PBLStringUtils.addSpacesAroundStrings(String.format(Locale.getDefault(),
                                "%s: %.2f %s", getStringInCorrectLanguage(R.string.paymax_confirmation_amount, isDcc,
                                        "AMOUNT"), info.getAmount(), location.getCurrency()), maxLength, true), type, true));
            }
        }
    }

    /**
     * Returns the field itself, so a caller that modifies the list changes this command's list.
     */
    public List<AbstractCommand> getCommands() {
        return commands;
    }

    public String getStringInCorrectLanguage(String plString, boolean isDcc, String enString) {
        // Here isDcc true selects the English text; the other text is expected to be an already
        // resolved localized string.
        return isDcc ? enString : plString;
    }

    /**
     * Returns the form title number sent to PosnetSuperFormStart. isDcc picks a different number for
     * each transaction type, and any other type defaults to 29.
     */
    public int getTitle(boolean isDcc) {
        // A null transactionType makes this switch throw NullPointerException. Types not listed
        // fall through to the final return.
        switch (transactionType) {
            case SALE:
                return isDcc ? 37 : 29;
            case REFUND:
                return isDcc ? 37 : 32;
            case VOID:
                return isDcc ? 38 : 33;
            case CANCEL:
                return isDcc ? 38 : 36;
        }
        return 29;
    }

    /**
     * VOID is described with the canceled resource (English "SALE VOIDED") and CANCEL with the
     * error resource (English "TRANSACTION REJECTED"). Any unlisted type falls back to the sale
     * text.
     */
    public String getTransactionDescription(boolean isDcc) {
        switch (transactionType) {
            case SALE:
                return getStringInCorrectLanguage(R.string.paymax_confirmation_sale, isDcc, "SALE");
            case REFUND:
                return getStringInCorrectLanguage(R.string.paymax_confirmation_refund, isDcc, "REFUND");
            case VOID:
                return getStringInCorrectLanguage(R.string.paymax_canceled, isDcc, "SALE VOIDED");
            case CANCEL:
                return getStringInCorrectLanguage(R.string.paymax_error, isDcc, "TRANSACTION REJECTED");
        }
        return getStringInCorrectLanguage(R.string.paymax_confirmation_sale, isDcc, "SALE");
    }

    @Override
    public String initMessage() {

        // Sets the form number and line width used by every later line, so it must run before any
        // line is built.
        if (printer.getProtocol() == Printer.Protocol.POSNET_P) {
            formNumber = 711;
            maxLength = 38;
        } else {
            if (printer.supportsMode(Mode.PRINT_NON_FISCAL_OLD_FORMAT)) {
                formNumber = 183;
                maxLength = 28;
            }
        }

        boolean isDcc = false;
        JSONObject extraInfo = null;

        // When parsing fails, extraInfo stays null and every helper takes its PaymentTerminalInfo
        // fallback path.
        if (info != null && info.getExtraInfo() != null) {
            try {
                extraInfo = new JSONObject(info.getExtraInfo());
            } catch (Exception ex) {
                Log.e("PosnetCardConfirmation", ex.toString(), ex);
            }
        }

        if (extraInfo != null) {
            try {
                // The dcc_transaction flag becomes isDcc, which switches every label to English and
                // adds the currency-conversion and exchange-rate blocks.
                if (extraInfo.has("dcc_transaction")) {
                    // If getBoolean fails, for example on a non-boolean value, the failure is
                    // logged and isDcc stays false.
                    isDcc = extraInfo.getBoolean("dcc_transaction");
                }
            } catch (Exception ex) {
                Log.e("PosnetCardConfirmation", ex.toString(), ex);
            }
        }

        if (extraInfo != null) {
            try {
                // The JSON key takes precedence over info. info is non-null here because extraInfo
                // can only be built from it. An unknown name makes valueOf throw, and protocol
                // then stays null.
                if (extraInfo.has("terminal_protocol")) {
                    protocol = Device.TerminalProtocol.valueOf(extraInfo.getString("terminal_protocol"));
                } else {
                    protocol = info.getProtocol();
                }
            } catch (Exception ex) {
                Log.e("PosnetCardConfirmation", ex.toString(), ex);
            }
        } else if (info != null) {
            protocol = info.getProtocol();
        }

        // A new list is created on every call, so calling initMessage again discards any
        // previously built commands.
        commands = new LinkedList<>();
        // The status check is always the first command.
        commands.add(new PosnetStatusCommand(printer, order, type, PrinterStatusCheck.FIRST));

        // Only printers that are not POSNET_P get the transaction-cancel command and the form
        // start with a title number. POSNET_P slips consist of bare form lines.
        if (printer.getProtocol() != Printer.Protocol.POSNET_P) {
            commands.add(new PosnetTransactionCancelCommand(printer, type));
        }

        if (printer.getProtocol() != Printer.Protocol.POSNET_P) {
            commands.add(new PosnetSuperFormStart(printer, getTitle(isDcc)));
        }

        // The order of these calls sets the order of the sections on paper, and the "\n" lines
        // separate the sections.
        addMerchantInfo(extraInfo, isDcc);
        commands.add(new PosnetSuperFormLine(printer, formNumber, "\n", type));
        addCardInfo(extraInfo, isDcc);
        commands.add(new PosnetSuperFormLine(printer, formNumber, "\n", type));
        commands.add(new PosnetSuperFormLine(printer, formNumber,
                PBLStringUtils.addSpacesAroundStrings(getTransactionDescription(isDcc), maxLength, true), type, true));
        addTransactionAmount(extraInfo, isDcc);
        commands.add(new PosnetSuperFormLine(printer, formNumber, "\n", type));

        // The conversion details and the later exchange-rate sentence appear only on DCC slips.
        if (isDcc) {
            addDCCText(extraInfo);
            commands.add(new PosnetSuperFormLine(printer, formNumber, "\n", type));
        }

        addSignature(extraInfo, isDcc);
        commands.add(new PosnetSuperFormLine(printer, formNumber, "\n", type));
        if (isDcc) {
            addExchangeInfo(extraInfo);
            commands.add(new PosnetSuperFormLine(printer, formNumber, "\n", type));
        }
        addAuthorizationCode(extraInfo, isDcc);
        addOrderNo(isDcc);
        addDateAndHour(isDcc);
        addProvider(isDcc);
        commands.add(new PosnetSuperFormLine(printer, formNumber, "\n", type));
        addThankYouLine(isDcc);
        commands.add(new PosnetSuperFormLine(printer, formNumber, "\n", type));
        addCopyOrOriginalText(isDcc);

        // Non-POSNET_P printers close the form explicitly; POSNET_P gets three blank lines
        // instead.
        if (printer.getProtocol() != Printer.Protocol.POSNET_P) {
            commands.add(new PosnetSuperFormEndLine(printer));
        } else {
            commands.add(new PosnetSuperFormLine(printer, formNumber, "\n", type));
            commands.add(new PosnetSuperFormLine(printer, formNumber, "\n", type));
            commands.add(new PosnetSuperFormLine(printer, formNumber, "\n", type));
        }

        // PosnetCardConfirmPrint is added only for the original, so printing a copy does not add
        // it.
        if (!copy) {
            commands.add(new PosnetCardConfirmPrint(printer, info, order, type));
        }

        // PosnetAppConfirmPrint is appended last on every slip, whether copy or original.
        commands.add(new PosnetAppConfirmPrint(printer, order, type));

        // The slip content is held in commands; the null return value becomes message.
        return null;
    }

    /**
     * This overload always passes lines through addSpacesAroundStrings.
     */
    public void splitText(String text) {
        splitText(text, true);
    }

    /**
     * The resource is only read when isDcc is false, so DCC slips never need the context for their
     * labels.
     */
    public String getStringInCorrectLanguage(int localizedStringRes, boolean isDcc, String enString) {
        if (isDcc) {
            return enString;
        } else {
            return context.getString(localizedStringRes);
        }
    }

    /**
     * text must not be null, because split would throw NullPointerException. split keeps interior
     * empty strings but drops trailing ones, so "A\n\nB\n" yields A, an empty line and B. An empty
     * text yields one empty line.
     */
    public void splitText(String text, boolean spaces) {
        String[] splitLines = text.split("\n");
        for (String line : splitLines) {
            // With maxLength 28, a 60-character line prints its first 28 characters. The remaining
            // 32 are handed to splitStringByNumbers with width 28, and each returned piece becomes
            // its own line.
            if (line.length() > maxLength) {

                commands.add(new PosnetSuperFormLine(printer, formNumber, spaces ?
                        PBLStringUtils.addSpacesAroundStrings(line.substring(0, maxLength), maxLength, true) :
                        line.substring(0, maxLength), type));
                for (String moreLine : PBLStringUtils.splitStringByNumbers(line.substring(maxLength, line.length()), maxLength)) {
                    commands.add(new PosnetSuperFormLine(printer, formNumber, spaces ?
                            PBLStringUtils.addSpacesAroundStrings(moreLine, maxLength, true) : moreLine, type));
                }
            } else {
                commands.add(new PosnetSuperFormLine(printer, formNumber, spaces ?
                        PBLStringUtils.addSpacesAroundStrings(line, maxLength, true) : line, type));
            }
        }
    }
}
