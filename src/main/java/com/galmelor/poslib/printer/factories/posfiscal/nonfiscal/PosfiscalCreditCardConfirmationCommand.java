/*
 * Builds the JSON body of a non-fiscal card payment confirmation slip for a POSfiscal printer. The
 * full constructor stores the payment data, location, context, copy flag, transaction type and
 * order, then calls initMessage. initMessage parses the terminal's extra-info JSON string, decides
 * whether the slip is DCC and which terminal protocol applies, and runs a fresh
 * POSfiscalNonFiscalPrintout through the print helpers in a fixed order. Each helper prefers keys
 * from the extra-info JSON and, where it has a fallback, uses PaymentTerminalInfo fields when that
 * JSON is null. The result is posted to "/printNonFiscal", and an unreadable printer response
 * raises a non-fiscalization alert for the order.
 */
package com.galmelor.poslib.printer.factories.posfiscal.nonfiscal;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.Device;
import com.galmelor.poslib.db.beans.Location;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.interfaces.OnAppPrinterResponse;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.posfiscal.POSfiscalAbstractCommand;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PaymentTerminalAuthorizationText;
import com.galmelor.poslib.utils.PaymentTerminalInfo;
import com.galmelor.poslib.utils.PaymentTerminalTransactionType;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts both as the print command and as its own printer-response listener, so the alert logic in
 * onUnableToReadResponse runs for this slip only.
 */
public class PosfiscalCreditCardConfirmationCommand extends POSfiscalAbstractCommand implements OnAppPrinterResponse {

    /**
     * Static formatter shared by every instance; 24-hour "HH:mm" with Locale.ENGLISH keeps the
     * digits independent of the device locale, so a quarter past two in the afternoon prints as
     * 14:15.
     */
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
    /**
     * Static formatter shared by every instance; prints day, month and year as two, two and four
     * digits joined by hyphens. It is used for the DATE line and the exchange-rate sentence.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);

    /**
     * Every field is assigned before initMessage runs, because the helpers it calls read
     * paymentInfo, location, context, clientCopy, transactionType and order. Moving the message
     * line above these assignments would build the slip from null fields.
     */
    public PosfiscalCreditCardConfirmationCommand(Printer printer, Context context, PaymentTerminalTransactionType transactionType, Location location, Order order, PaymentTerminalInfo paymentTerminalInfo, boolean isClientCopy) {
        super(printer, OrderPrintType.credit_card_confirmation);
        this.paymentInfo = paymentTerminalInfo;
        this.location = location;
        this.context = context;
        this.clientCopy = isClientCopy;
        this.transactionType = transactionType;
        this.order = order;

        // The message is built once, here; changing fields afterwards does not rebuild it unless
        // initMessage is called again.
        message = initMessage();
    }

    /**
     * Leaves every field at its default (null or false) and does not build the message.
     */
    public PosfiscalCreditCardConfirmationCommand() {}

    public PaymentTerminalInfo paymentInfo;
    public Location location;
    public Context context;
    public boolean clientCopy = false;
    public PaymentTerminalTransactionType transactionType;
    /**
     * Not a constructor argument: initMessage sets it from the extra-info JSON or from
     * paymentInfo. When it stays null, the provider line and the generic exchange-rate sentence
     * are skipped and no PeP-specific wording is chosen.
     */
    public Device.TerminalProtocol terminalProtocol;

    // DCC transactions print the fixed English text instead of the localized resource
    public final String getStringInCorrectLanguage(int rid, boolean isDCC, String defaultText) {
        if (isDCC) {
            return defaultText;
        } else {
            return context.getString(rid);
        }
    }

    /**
     * Overload for text the caller has already resolved, for example through context.getString
     * with a format. Outside DCC the given string is returned unchanged, so the resource is still
     * looked up even when the English default wins.
     */
    public final String getStringInCorrectLanguage(String rid, boolean isDCC, String defaultText) {
        if (isDCC) {
            return defaultText;
        } else {
            return rid;
        }
    }

    /**
     * Maps the transaction type to the slip heading; SALE and any other constant fall to the sale
     * text. A null transactionType makes the switch throw NullPointerException, which initMessage
     * catches and turns into an empty message.
     */
    public final String getTransactionDescription(boolean isDCC) {
        String transactionDescription;
        switch (transactionType) {
            case SALE:
                transactionDescription = getStringInCorrectLanguage(R.string.paymax_confirmation_sale, isDCC, "SALE");
                break;
            case REFUND:
                transactionDescription = getStringInCorrectLanguage(R.string.paymax_confirmation_refund, isDCC, "REFUND");
                break;
            case VOID:
                transactionDescription = getStringInCorrectLanguage(R.string.paymax_canceled, isDCC, "SALE VOIDED");
                break;
            case CANCEL:
                transactionDescription = getStringInCorrectLanguage(R.string.paymax_error, isDCC, "TRANSACTION REJECTED");
                break;
            default:
                transactionDescription = getStringInCorrectLanguage(R.string.paymax_confirmation_sale, isDCC, "SALE");
                break;

        }
        return transactionDescription;
    }

    /**
     * Each newline-separated piece becomes its own printout line. For example, "Please charge my
     * account\n\n\n------------\nSIGNATURE" yields five lines, two of them blank, which leave room
     * to sign. String.split drops trailing empty pieces, so a text ending in "\n" adds no blank
     * line at the end.
     */
    public final void printLines(String text, POSfiscalNonFiscalPrintout printout) {
        String[] lines = text.split("\n");

        for (String line : lines) {
            printout.addText(line);
        }
    }

    /**
     * One line "label: company name", printed only when a terminal protocol was resolved.
     */
    public final void printProvider(boolean isDCC, POSfiscalNonFiscalPrintout printout) {
        if (terminalProtocol != null) {
            printout.addText(String.format("%s: %s", getStringInCorrectLanguage(R.string.paymax_confirmation_provider, isDCC, "PAYMENT SERVICE PROVIDER"), terminalProtocol.getCompanyName()));
        }
    }

    /**
     * Date and hour come from the same transaction date, on two lines; both are skipped when
     * paymentInfo or its date is null.
     */
    public final void printDateTime(boolean isDCC, POSfiscalNonFiscalPrintout printout) {
        if (paymentInfo != null && paymentInfo.getTransactionDate() != null) {
            printout.addText(String.format("%s: %s", getStringInCorrectLanguage(R.string.paymax_confirmation_date, isDCC, "DATE"), dateFormat.format(paymentInfo.getTransactionDate())));
            printout.addText(String.format("%s: %s", getStringInCorrectLanguage(R.string.paymax_confirmation_hour, isDCC, "HOUR"), timeFormat.format(paymentInfo.getTransactionDate())));
        }
    }

    /**
     * Called only for DCC slips. Lines are added as their keys are found, so a JSON error part way
     * through keeps the lines already added and drops the rest, after logging.
     */
    public final void printCurrencyInfo(JSONObject jsonInfo, POSfiscalNonFiscalPrintout printout) {
        if (jsonInfo != null) {
            try {
                if (jsonInfo.has("transaction_currency")) {
                    if (jsonInfo.has("transaction_amount_in_terminal_currency")) {
                        double dccAmount = jsonInfo.getDouble("transaction_amount_in_terminal_currency");
                        // Locale.getDefault decides the decimal separator, so 12.5 prints as
                        // "12.50" or "12,50" depending on the device. The currency is always the
                        // location's currency, not the JSON's.
                        printout.addText(String.format(Locale.getDefault(), "%s: %.2f %s", "TRANSACTION AMOUNT", dccAmount, location.getCurrency()));
                    }
                    // A label from the JSON wins over the fixed "EXCHANGE RATE". Both forms read
                    // "1 <location currency> = <rate> <transaction currency>", for example
                    // "EXCHANGE RATE: 1 PLN = 0.2300 EUR".
                    if (jsonInfo.has("currency_exchange_rate_label") && jsonInfo.has("currency_exchange_rate")) {
                        printout.addText(String.format("%s: 1 %s = %s %s", jsonInfo.getString("currency_exchange_rate_label"), location.getCurrency(), jsonInfo.getString("currency_exchange_rate"), jsonInfo.getString("transaction_currency")));
                    } else if (jsonInfo.has("currency_exchange_rate")) {
                        printout.addText(String.format("%s: 1 %s = %s %s", "EXCHANGE RATE", location.getCurrency(), jsonInfo.getString("currency_exchange_rate"), jsonInfo.getString("transaction_currency")));
                    }
                }
                // The markup line needs both keys and prints the text before the value;
                // mark_up_info is independent and printed as is.
                if (jsonInfo.has("mark_up_value") && jsonInfo.has("mark_up_text")) {
                    printout.addText(String.format("%s %s", jsonInfo.getString("mark_up_text"), jsonInfo.getString("mark_up_value")));
                }
                if (jsonInfo.has("mark_up_info")) {
                    printout.addText(jsonInfo.getString("mark_up_info"));
                }
                // Each non-empty DCC text block is preceded by a blank line and split on newlines;
                // a present but empty value adds nothing.
                if (jsonInfo.has("dcc_text_1") && !TextUtils.isEmpty(jsonInfo.getString("dcc_text_1"))) {
                    printout.addText("");
                    printLines(jsonInfo.getString("dcc_text_1"), printout);
                }
                if (jsonInfo.has("dcc_text_2") && !TextUtils.isEmpty(jsonInfo.getString("dcc_text_2"))) {
                    printout.addText("");
                    printLines(jsonInfo.getString("dcc_text_2"), printout);
                }
            } catch (Exception exc) {
                Log.e("PosfiscalCreditCard", exc.toString(), exc);
            }
        }
    }

    public final void printCardInfo(JSONObject jsonInfo, boolean isDCC, POSfiscalNonFiscalPrintout printout) {
        if (jsonInfo != null) {
            try {
                if (jsonInfo.has("reader_used") && jsonInfo.has("brand_name")) {
                    printout.addText(String.format("%s (%s)", jsonInfo.getString("brand_name"), jsonInfo.getString("reader_used")));
                    if (jsonInfo.has("brand_name_extra")) {
                        printout.addText(jsonInfo.getString("brand_name_extra"));
                    }
                } else if (jsonInfo.has("brand_name")) {
                    printout.addText(jsonInfo.getString("brand_name"));
                }
                if (jsonInfo.has("PAN")) {
                    printout.addText(String.format("%s   %s  **/**", jsonInfo.getString("PAN"), getStringInCorrectLanguage(R.string.paymax_valid_to, isDCC, "Valid to")));
                }
            } catch (Exception exc) {
                Log.e("PosfiscalCreditCard", exc.toString(), exc);
            }
        } else if (paymentInfo != null && !TextUtils.isEmpty(paymentInfo.getPan())) {
            printout.addText(String.format("%s   %s  **/**", paymentInfo.getPan(), getStringInCorrectLanguage(R.string.paymax_valid_to, isDCC, "Valid to")));
        }
    }

    /**
     * Prints in order TID, transaction number, MID and AID. TID and MID always come from
     * paymentInfo and are skipped when empty. The transaction number needs JSON, and AID is taken
     * from JSON when it exists, otherwise from paymentInfo.
     */
    public final void printTerminalIds(JSONObject jsonInfo, boolean isDCC, POSfiscalNonFiscalPrintout printout) {
        if (paymentInfo != null && !TextUtils.isEmpty(paymentInfo.getPosid())) {
            printout.addText(String.format("%s: %s", "TID", paymentInfo.getPosid()));
        }
        try {
            if (jsonInfo != null && jsonInfo.has("transaction_number")) {
                // The slip-number label already ends with a colon, so the format joins label and
                // number with a single space.
                printout.addText(String.format("%s %s", getStringInCorrectLanguage(R.string.paymax_slip_no, isDCC, "TRANSACTION NO:"), jsonInfo.getString("transaction_number")));
            }
        } catch (Exception exc) {
            Log.e("PosfiscalCreditCard", exc.toString(), exc);
        }
        if (paymentInfo != null && !TextUtils.isEmpty(paymentInfo.getMid())) {
            printout.addText(String.format("%s: %s", "MID", paymentInfo.getMid()));
        }
        if (jsonInfo != null) {
            try {
                if (jsonInfo.has("AID")) {
                    printout.addText(String.format("%s: %s", "AID", jsonInfo.getString("AID")));
                }
            } catch (Exception exc) {
                Log.e("PosfiscalCreditCard", exc.toString(), exc);
            }
        } else if (paymentInfo != null && !TextUtils.isEmpty(paymentInfo.getAid())) {
            printout.addText(String.format("%s: %s", "AID", paymentInfo.getAid()));
        }
    }

    /**
     * With JSON, the authorization line takes the richest form its keys allow, followed by the AC,
     * RC and OTC lines; without JSON, paymentInfo's auth code and transaction code are used. A
     * JSON error logs and keeps the lines already added.
     */
    public final void printAuthorization(JSONObject jsonInfo, boolean isDCC, POSfiscalNonFiscalPrintout printout) {
        if (jsonInfo != null) {
            try {
                if (jsonInfo.has("authorization_type") && jsonInfo.has("authorization_code") && jsonInfo.has("card_authorization_type") && jsonInfo.has("subject_authorization_type")) {
                    // Example: code "123456", card type "C", type "O", subject "1" give
                    // "AUTHORIZATION CODE: 123456 (C) (O1)"; the last two values are concatenated
                    // with no separator.
                    printout.addText(String.format("%s: %s (%s) (%s%s)", getStringInCorrectLanguage(R.string.paymax_confirmation_auth_code, isDCC, "AUTHORIZATION CODE"), jsonInfo.getString("authorization_code"), jsonInfo.getString("card_authorization_type"), jsonInfo.getString("authorization_type"), jsonInfo.getString("subject_authorization_type")));
                } else if (jsonInfo.has("authorization_type") && jsonInfo.has("authorization_code")) {
                    printout.addText(String.format("%s: (%s) %s", getStringInCorrectLanguage(R.string.paymax_confirmation_auth_code, isDCC, "AUTHORIZATION CODE"), jsonInfo.getString("authorization_type"), jsonInfo.getString("authorization_code")));
                } else if (jsonInfo.has("authorization_code")) {
                    printout.addText(String.format("%s: %s", getStringInCorrectLanguage(R.string.paymax_confirmation_auth_code, isDCC, "AUTHORIZATION CODE"), jsonInfo.getString("authorization_code")));
                }
                if (jsonInfo.has("AC")) {
                    // The AC value is labelled with emv_type when present, otherwise with the
                    // fixed label "TC".
                    if (jsonInfo.has("emv_type")) {
                        printout.addText(String.format("%s: %s", jsonInfo.getString("emv_type"), jsonInfo.getString("AC")));
                    } else {
                        printout.addText(String.format("%s: %s", "TC", jsonInfo.getString("AC")));
                    }
                }
                if (jsonInfo.has("blik_ref")) {
                    printout.addText(String.format("%s: %s", "RC", jsonInfo.getString("blik_ref")));
                }
                // The OTC type is appended in parentheses only when both OTC keys exist.
                if (jsonInfo.has("blik_otc") && jsonInfo.has("blik_otc_type")) {
                    printout.addText(String.format("%s: %s (%s)", "OTC", jsonInfo.getString("blik_otc"), jsonInfo.getString("blik_otc_type")));
                } else if (jsonInfo.has("blik_otc")) {
                    printout.addText(String.format("%s: %s", "OTC", jsonInfo.getString("blik_otc")));
                }
            } catch (Exception exc) {
                Log.e("PosfiscalCreditCard", exc.toString(), exc);
            }
        } else if (paymentInfo != null) {
            if (!TextUtils.isEmpty(paymentInfo.getAuthCode())) {
                printout.addText(String.format("%s: %s", getStringInCorrectLanguage(R.string.paymax_confirmation_auth_code, isDCC, "AUTHORIZATION CODE"), paymentInfo.getAuthCode()));
            }
            if (!TextUtils.isEmpty(paymentInfo.getTransactionCode())) {
                printout.addText(String.format("%s: %s", "TC", paymentInfo.getTransactionCode()));
            }
        }
    }

    /**
     * Called only for DCC slips. A JSON exchange_info text is printed centred; otherwise, with a
     * known protocol, a generic sentence names the provider company and the transaction date.
     */
    public final void printExchangeRate(POSfiscalNonFiscalPrintout printout, JSONObject jsonInfo) {
        if (jsonInfo != null) {
            try {
                if (jsonInfo.has("exchange_info")) {
                    printout.addStyledText(jsonInfo.getString("exchange_info"), POSfiscalNonFiscalLine.Typeface.NORMAL, Layout.Alignment.ALIGN_CENTER, POSfiscalNonFiscalLine.FontSize.NORMAL);
                } else {
                    if (terminalProtocol != null) {
                        printout.addText(String.format("Exchange rate is based on %s as at date: %s", terminalProtocol.getCompanyName(), dateFormat.format(paymentInfo.getTransactionDate())));
                    }
                }
            } catch (Exception exc) {
                Log.e("PosfiscalCreditCard", exc.toString(), exc);
            }
        } else {
            if (terminalProtocol != null) {
                printout.addText(String.format("Exchange rate is based on %s as at date: %s", terminalProtocol.getCompanyName(), dateFormat.format(paymentInfo.getTransactionDate())));
            }
        }
    }

    /**
     * Prints the order's transaction id after a "#", for example "ORDER NO: #42"; nothing is
     * printed without an order.
     */
    public final void printOrderNumber(boolean isDCC, POSfiscalNonFiscalPrintout printout) {
        if (order != null) {
            printout.addText(String.format("%s #%s", getStringInCorrectLanguage(R.string.paymax_order_no, isDCC, "ORDER NO:"), order.getTransactionId()));
        }
    }

    public final void printThankYou(boolean isDCC, POSfiscalNonFiscalPrintout printout) {
        // The thank-you resource is a format string whose placeholder is filled with an empty
        // string. The String overload is used because the text is already resolved, so context is
        // read even for DCC slips.
        printout.addText(getStringInCorrectLanguage(String.format(context.getString(R.string.printing_print_epos_thank_you), ""), isDCC, "Thank you and we invite you again"));
    }

    /**
     * The client copy is marked "COPY" and the other copy "ORIGINAL", in centred bold at normal
     * size.
     */
    public final void printCopyType(boolean isDCC, POSfiscalNonFiscalPrintout printout) {
        String copyTypeText;
        if (clientCopy) {
            copyTypeText = getStringInCorrectLanguage(R.string.paymax_confirmation_client_copy, isDCC, "COPY");
        } else {
            copyTypeText = getStringInCorrectLanguage(R.string.paymax_confirmation_original, isDCC, "ORIGINAL");
        }
        printout.addStyledText(copyTypeText, POSfiscalNonFiscalLine.Typeface.BOLD, Layout.Alignment.ALIGN_CENTER, POSfiscalNonFiscalLine.FontSize.NORMAL);
    }

    /**
     * Repeats the heading large and bold, then the amount. The source is chosen in this order:
     * transaction_amount with transaction_currency, then with terminal_currency, and otherwise
     * paymentInfo's amount in the location currency. Without paymentInfo only the heading is
     * printed.
     */
    public final void printAmount(JSONObject jsonInfo, boolean isDCC, POSfiscalNonFiscalPrintout printout) {
        printout.addStyledText(getTransactionDescription(isDCC), POSfiscalNonFiscalLine.Typeface.BOLD, Layout.Alignment.ALIGN_CENTER, POSfiscalNonFiscalLine.FontSize.BIG);
        if (paymentInfo != null) {
            if (jsonInfo != null) {
                try {
                    // The voided transaction number is printed only for VOID, even if the key
                    // appears on other types.
                    if (jsonInfo.has("transaction_voided_no") && transactionType == PaymentTerminalTransactionType.VOID) {
                        printout.addStyledText(String.format(Locale.getDefault(), "%s %s", getStringInCorrectLanguage(R.string.paymax_confirmation_voided_no, isDCC, "VOIDED TRANSACTION NO:"), jsonInfo.getString("transaction_voided_no")), POSfiscalNonFiscalLine.Typeface.BOLD, Layout.Alignment.ALIGN_CENTER, POSfiscalNonFiscalLine.FontSize.BIG);
                    }
                    if (jsonInfo.has("transaction_currency") && jsonInfo.has("transaction_amount")) {
                        double dccAmount = jsonInfo.getDouble("transaction_amount");
                        printout.addStyledText(String.format(Locale.getDefault(), "%s: %.2f %s", getStringInCorrectLanguage(R.string.paymax_confirmation_amount, isDCC, "AMOUNT"), dccAmount, jsonInfo.getString("transaction_currency")), POSfiscalNonFiscalLine.Typeface.BOLD, Layout.Alignment.ALIGN_CENTER, POSfiscalNonFiscalLine.FontSize.BIG);
                    } else if (jsonInfo.has("terminal_currency") && jsonInfo.has("transaction_amount")) {
                        double dccAmount = jsonInfo.getDouble("transaction_amount");
                        printout.addStyledText(String.format(Locale.getDefault(), "%s: %.2f %s", getStringInCorrectLanguage(R.string.paymax_confirmation_amount, isDCC, "AMOUNT"), dccAmount, jsonInfo.getString("terminal_currency")), POSfiscalNonFiscalLine.Typeface.BOLD, Layout.Alignment.ALIGN_CENTER, POSfiscalNonFiscalLine.FontSize.BIG);
                    } else {
                        printout.addStyledText(String.format(Locale.getDefault(), "%s: %.2f %s", getStringInCorrectLanguage(R.string.paymax_confirmation_amount, isDCC, "AMOUNT"), paymentInfo.getAmount(), location.getCurrency()), POSfiscalNonFiscalLine.Typeface.BOLD, Layout.Alignment.ALIGN_CENTER, POSfiscalNonFiscalLine.FontSize.BIG);
                    }
                } catch (JSONException exc) {
                    Log.e("PosfiscalCreditCard", exc.toString(), exc);
                    printout.addStyledText(String.format(Locale.getDefault(), "%s: %.2f %s", getStringInCorrectLanguage(R.string.paymax_confirmation_amount, isDCC, "AMOUNT"), paymentInfo.getAmount(), location.getCurrency()), POSfiscalNonFiscalLine.Typeface.BOLD, Layout.Alignment.ALIGN_CENTER, POSfiscalNonFiscalLine.FontSize.BIG);
                }
            } else {
                printout.addStyledText(String.format(Locale.getDefault(), "%s: %.2f %s", getStringInCorrectLanguage(R.string.paymax_confirmation_amount, isDCC, "AMOUNT"), paymentInfo.getAmount(), location.getCurrency()), POSfiscalNonFiscalLine.Typeface.BOLD, Layout.Alignment.ALIGN_CENTER, POSfiscalNonFiscalLine.FontSize.BIG);
            }
        }
    }

    /**
     * Adds the cardholder-verification text only for SALE and REFUND; other types add nothing. An
     * unknown enum name makes valueOf throw, which is logged and adds nothing, and enum constants
     * without a case also add nothing. A missing key or missing JSON defaults to the
     * signature-not-required text.
     */
    public final void printVerification(JSONObject jsonInfo, boolean isDCC, POSfiscalNonFiscalPrintout printout) {
        if (transactionType == PaymentTerminalTransactionType.SALE) {
            if (jsonInfo != null) {
                try {
                    if (jsonInfo.has("cardholder_authorization_enum")) {
                        PaymentTerminalAuthorizationText authType = PaymentTerminalAuthorizationText.valueOf(jsonInfo.getString("cardholder_authorization_enum"));
                        switch (authType) {
                            case PIN_VERIFIED:
                                // Under the PeP protocol the PIN text is the two-line "charge my
                                // account / PIN IS CORRECT"; other protocols print the single-line
                                // verified text.
                                if (terminalProtocol == Device.TerminalProtocol.PeP) {
                                    printLines(getStringInCorrectLanguage(context.getString(R.string.paymax_pin_correct), isDCC, "Please charge my account\nPIN IS CORRECT"), printout);
                                } else {
                                    printLines(getStringInCorrectLanguage(context.getString(R.string.paymax_pin_verified), isDCC, "PIN CODE VERIFIED"), printout);
                                }
                                break;
                            case PASSWORD_VERIFIED:
                                printLines(getStringInCorrectLanguage(context.getString(R.string.paymax_password_correct), isDCC, "Please charge my account\nPASSWORD IS CORRECT"), printout);
                                break;
                            case SIGNATURE:
                                // The client copy gets no signature space; the other copy gets
                                // blank lines and a rule for the customer to sign.
                                if (clientCopy) {
                                    printLines(getStringInCorrectLanguage(context.getString(R.string.paymax_not_signature), isDCC, "Please charge my account\nSIGNATURE NOT REQUIRED"), printout);
                                } else {
                                    printLines(getStringInCorrectLanguage(context.getString(R.string.paymax_signature), isDCC, "Please charge my account\n\n\n------------\nSIGNATURE"), printout);
                                }
                                break;
                            case SIGNATURE_NOT_REQUIRED:
                                printLines(getStringInCorrectLanguage(context.getString(R.string.paymax_not_signature), isDCC, "Please charge my account\nSIGNATURE NOT REQUIRED"), printout);
                                break;
                        }
                    } else {
                        // No authorization key in the JSON is treated as no signature needed.
                        printLines(getStringInCorrectLanguage(context.getString(R.string.paymax_not_signature), isDCC, "Please charge my account\nSIGNATURE NOT REQUIRED"), printout);
                    }
                } catch (Exception exc) {
                    Log.e("PosfiscalCreditCard", exc.toString(), exc);
                }
            } else {
                printLines(getStringInCorrectLanguage(context.getString(R.string.paymax_not_signature), isDCC, "Please charge my account\nSIGNATURE NOT REQUIRED"), printout);
            }
        } else {
            // Refunds use the "credit my account" resources, while the English defaults keep the
            // same layout as for a sale.
            if (transactionType == PaymentTerminalTransactionType.REFUND) {
                if (jsonInfo != null) {
                    try {
                        if (jsonInfo.has("cardholder_authorization_enum")) {
                            PaymentTerminalAuthorizationText authType = PaymentTerminalAuthorizationText.valueOf(jsonInfo.getString("cardholder_authorization_enum"));
                            switch (authType) {
                                case PIN_VERIFIED:
                                    if (terminalProtocol == Device.TerminalProtocol.PeP) {
                                        printLines(getStringInCorrectLanguage(context.getString(R.string.paymax_pin_correct_refund), isDCC, "Please credit my account\nPIN IS CORRECT"), printout);
                                    } else {
                                        printLines(getStringInCorrectLanguage(context.getString(R.string.paymax_pin_verified), isDCC, "PIN CODE VERIFIED"), printout);
                                    }
                                    break;
                                case SIGNATURE:
                                    if (clientCopy) {
                                        printLines(getStringInCorrectLanguage(context.getString(R.string.paymax_not_signature_refund), isDCC, "Please credit my account\nSIGNATURE NOT REQUIRED"), printout);
                                    } else {
                                        printLines(getStringInCorrectLanguage(context.getString(R.string.paymax_signature_refund), isDCC, "Please credit my account\n\n\n------------\nSIGNATURE"), printout);
                                    }
                                    break;
                                case SIGNATURE_NOT_REQUIRED:
                                    printLines(getStringInCorrectLanguage(context.getString(R.string.paymax_not_signature_refund), isDCC, "Please credit my account\nSIGNATURE NOT REQUIRED"), printout);
                                    break;
                            }
                        } else {
                            printLines(getStringInCorrectLanguage(context.getString(R.string.paymax_not_signature_refund), isDCC, "Please credit my account\nSIGNATURE NOT REQUIRED"), printout);
                        }
                    } catch (Exception exc) {
                        Log.e("PosfiscalCreditCard", exc.toString(), exc);
                    }
                } else {
                    printLines(getStringInCorrectLanguage(context.getString(R.string.paymax_not_signature_refund), isDCC, "Please charge my account\nSIGNATURE NOT REQUIRED"), printout);
                }
            }
        }
    }

    @Override
    public String getURL() {
        // Endpoint path for non-fiscal printouts, relative to the printer address used by the base
        // command.
        return "/printNonFiscal";
    }

    @Override
    public String initMessage() {
        // Any exception that escapes the steps below is logged and yields an empty message string.
        try {
            JSONObject extraInfo = null;
            // Unparsable extra info is logged and treated as absent, so every helper falls back to
            // paymentInfo fields.
            if (paymentInfo != null && paymentInfo.getExtraInfo() != null) {
                try {
                    extraInfo = new JSONObject(paymentInfo.getExtraInfo());
                } catch (Exception exc) {
                    Log.e("PosfiscalCreditCard", exc.toString(), exc);
                }
            }
            boolean isDCC = false;
            if (extraInfo != null) {
                try {
                    // A non-boolean dcc_transaction value throws, which is logged, and isDCC stays
                    // false, so English defaults and DCC sections are not used.
                    if (extraInfo.has("dcc_transaction")) {
                        isDCC = extraInfo.getBoolean("dcc_transaction");
                    }
                } catch (Exception exc) {
                    Log.e("PosfiscalCreditCard", exc.toString(), exc);
                }
            }
            if (extraInfo != null) {
                try {
                    // The JSON protocol name must match a Device.TerminalProtocol constant
                    // exactly. Otherwise valueOf throws, which is logged, and terminalProtocol
                    // keeps its earlier value, null on a fresh instance.
                    if (extraInfo.has("terminal_protocol")) {
                        terminalProtocol = Device.TerminalProtocol.valueOf(extraInfo.getString("terminal_protocol"));
                    } else {
                        terminalProtocol = paymentInfo.getProtocol();

                    }
                } catch (Exception exc) {
                    Log.e("PosfiscalCreditCard", exc.toString(), exc);
                }
            } else {
                if (paymentInfo != null) {
                    terminalProtocol = paymentInfo.getProtocol();
                }
            }
            // A new random UUID is created on each build, so two builds of the same slip carry
            // different ids.
            POSfiscalNonFiscalPrintout printout = new POSfiscalNonFiscalPrintout(UUID.randomUUID());
            // The heading is printed first at normal size; printAmount prints it again, large,
            // above the amount.
            printout.addLine(new POSfiscalNonFiscalLine(getTransactionDescription(isDCC), POSfiscalNonFiscalLine.Typeface.NORMAL, Layout.Alignment.ALIGN_CENTER, POSfiscalNonFiscalLine.FontSize.NORMAL));
            // Blank lines between sections come from this method, not from the helpers, so the
            // slip keeps its layout even when a helper adds nothing.
            printTerminalIds(extraInfo, isDCC, printout);
            printout.addText("");
            printCardInfo(extraInfo, isDCC, printout);
            printout.addText("");
            printAmount(extraInfo, isDCC, printout);
            printout.addText("");
            // Currency details go between the amount and the verification text, and only on DCC
            // slips.
            if (isDCC) {
                printCurrencyInfo(extraInfo, printout);
                printout.addText("");
            }
            printVerification(extraInfo, isDCC, printout);
            printout.addText("");
            // The exchange-rate note follows the verification text, again only for DCC slips.
            if (isDCC) {
                printExchangeRate(printout, extraInfo);
                printout.addText("");
            }
            // Authorization, order number, date, time and provider follow each other with no blank
            // lines between them.
            printAuthorization(extraInfo, isDCC, printout);
            printOrderNumber(isDCC, printout);
            printDateTime(isDCC, printout);
            printProvider(isDCC, printout);
            printout.addText("");
            printThankYou(isDCC, printout);
            printout.addText("");
            printCopyType(isDCC, printout);
            // The printout is returned as a serialized JSON string, which the constructor stores
            // as the message.
            return printout.toJson().toString();
        } catch (Exception e) {
            Log.e("POSfiscalCreditCard", e.toString(), e);
            return "";
        }
    }

    @Override
    public void onUnableToReadResponse(POSlibApp poslibApp, Transaction transaction, Printer printer) {
        // The base handling runs first; the alert is shown only when an order is attached.
        super.onUnableToReadResponse(poslibApp, transaction, printer);
        // Copied to a local variable so the null check and the alert call use the same reference.
        Order order = this.order;
        if (order != null) {
            PBLPrinterUtils.showFiscalizationAlert(order, transaction, printer, poslibApp, AlertType.nonFiscalizationAlert);
        }
    }

    @Override
    public Order getOrder() {
        return order;
    }
}
