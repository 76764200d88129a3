/*
 * Assembles a card payment confirmation slip as an ordered list of Posnet printer commands. It
 * overrides the section builders of PosnetCardConfirmationCommand with eService wording and
 * currency conversion text. initMessage is the entry point: it picks the form number and line
 * width, parses the payment's extra JSON once, and derives the dcc flag and terminal protocol from
 * it. It then calls each add method in print order. These methods write through the shared
 * commands list or splitText and read the inherited fields printer, formNumber, type, maxLength,
 * info, location, protocol, copy and transactionType, so those must be set before the builders
 * run.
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
import com.galmelor.poslib.enums.PrinterStatusCheck;
import com.galmelor.poslib.printer.factories.posnet.fiscal.PosnetTransactionCancelCommand;
import com.galmelor.poslib.printer.factories.posnet.status.PosnetStatusCommand;
import com.galmelor.poslib.utils.PBLStringUtils;
import com.galmelor.poslib.utils.PaymentTerminalAuthorizationText;
import com.galmelor.poslib.utils.PaymentTerminalInfo;
import com.galmelor.poslib.utils.PaymentTerminalTransactionType;

import java.util.LinkedList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declares no fields of its own, so the output depends only on inherited state set by the
 * constructor and by initMessage.
 */
public class PosnetCardConfirmationeServiceCommand extends PosnetCardConfirmationCommand {

    /**
     * All arguments go straight to the superclass; nothing is computed until initMessage runs.
     */
    public PosnetCardConfirmationeServiceCommand(Printer printer, Context context, PaymentTerminalTransactionType transactionType,
                                                 Location location, Order order, PaymentTerminalInfo paymentTerminalInfo, boolean isCopy) {
        super(printer, context, transactionType, location, order, paymentTerminalInfo, isCopy);
    }

    @Override
    public void addCardInfo(JSONObject extraInfo, boolean dcc) {
        if (extraInfo != null) {
            try {
                if (extraInfo.has("PAN"))
                    commands.add(new PosnetSuperFormLine(printer, formNumber, String.format("%s   %s  **/**", extraInfo.getString("PAN"), getStringInCorrectLanguage(R.string.paymax_valid_to, dcc, "Valid to")), type));

                if (extraInfo.has("reader_used") && extraInfo.has("brand_name")) {
                    commands.add(new PosnetSuperFormLine(printer, formNumber, String.format("%s (%s)", extraInfo.getString("brand_name"), extraInfo.getString("reader_used")), type));
                    if (extraInfo.has("brand_name_extra"))
                        commands.add(new PosnetSuperFormLine(printer, formNumber, extraInfo.getString("brand_name_extra"), type));
                } else if (extraInfo.has("brand_name")) {
                    commands.add(new PosnetSuperFormLine(printer, formNumber, extraInfo.getString("brand_name"), type));
                }


            } catch (Exception e) {
                Log.e("PosnetCardeService", e.toString(), e);
            }
        } else {
            if (info != null && !TextUtils.isEmpty(info.getPan())) {
                commands.add(new PosnetSuperFormLine(printer, formNumber, String.format("%s   %s  **/**", info.getPan(), getStringInCorrectLanguage(R.string.paymax_valid_to, dcc, "Valid to")), type));
            }
        }
    }

    /**
     * The header line is chosen by the copy flag: the copy gets the client wording and the
     * original gets the merchant wording. Each is passed through addSpacesAroundStrings with
     * maxLength so it fits the width set in initMessage.
     */
    @Override
    public void addCopyOrOriginalText(boolean dcc) {
        commands.add(new PosnetSuperFormLine(printer, formNumber,
                copy ?
                        PBLStringUtils.addSpacesAroundStrings(getStringInCorrectLanguage(R.string.terminal_eservice_copy, dcc, "CLIENT RECEIPT"), maxLength, true) :
                                PBLStringUtils.addSpacesAroundStrings(getStringInCorrectLanguage(R.string.terminal_eservice_original, dcc, "MERCHANT RECEIPT"), maxLength, true),
                type, true));
    }

    /**
     * Not an override; initMessage calls it only for DCC receipts. A non-empty dcc_text_1 gates a
     * fixed two-line provider statement, and the value itself is not printed. A non-empty
     * dcc_text_2 is printed as given. Each is preceded by a blank line.
     */
    public void addDCCDescription(JSONObject extraInfo) {
        if (extraInfo != null) {
            try {
                if (extraInfo.has("dcc_text_1") && !TextUtils.isEmpty(extraInfo.getString("dcc_text_1"))) {
                    commands.add(new PosnetSuperFormLine(printer, formNumber, "\n", type));
                    splitText("THIS CURRENCY CONVERSION SERVICE IS\nPROVIDED BY ESERVICE");
                }

                if (extraInfo.has("dcc_text_2") && !TextUtils.isEmpty(extraInfo.getString("dcc_text_2"))) {
                    commands.add(new PosnetSuperFormLine(printer, formNumber, "\n", type));
                    splitText(extraInfo.getString("dcc_text_2"));
                }
            } catch (Exception e) {
                Log.e("PosnetCardeService", e.toString(), e);
            }
        }
    }

    /**
     * Writes the conversion rate as "LABEL: 1 <location currency> =" followed by "<rate>
     * <transaction currency>". Without currency_exchange_rate_label the label defaults to EXCHANGE
     * RATE, so rate "4.3012" and transaction_currency "EUR" at a PLN location print "EXCHANGE
     * RATE: 1 PLN =" then "4.3012 EUR". No rate is printed unless both transaction_currency and
     * currency_exchange_rate are present.
     */
    @Override
    public void addDCCText(JSONObject extraInfo) {
        if (extraInfo != null) {
            try {
                if (extraInfo.has("transaction_currency")) {
                    if (extraInfo.has("currency_exchange_rate_label") && extraInfo.has("currency_exchange_rate"))
                        splitText(String.format("%s: 1 %s =\n%s %s", extraInfo.getString("currency_exchange_rate_label"), location.getCurrency(), extraInfo.getString("currency_exchange_rate"), extraInfo.getString("transaction_currency")), false);
                    else if (extraInfo.has("currency_exchange_rate"))
                        splitText(String.format("%s: 1 %s =\n%s %s", "EXCHANGE RATE", location.getCurrency(), extraInfo.getString("currency_exchange_rate"), extraInfo.getString("transaction_currency")), false);
                }

                // Markup needs both its text and its value. For mark_up_info the key only has to
                // exist; its value is never read.
                if (extraInfo.has("mark_up_value") && extraInfo.has("mark_up_text")) {
                    splitText(String.format("%s\n%s", extraInfo.getString("mark_up_text"), extraInfo.getString("mark_up_value")), false);
                }

                if (extraInfo.has("mark_up_info")) {
                    splitText("*MARKUP IS SHOWN AS A % AGAINST THE\nEXCHANGE RATE PUBLISHED BY THE\nEUROPEAN CENTRAL BANK FOR REFERENCE\nONLY.", false);
                }
            } catch (Exception e) {
                Log.e("PosnetCardeService", e.toString(), e);
            }
        }
    }

    /**
     * An exchange_info value is printed verbatim. Otherwise a default line with the transaction
     * date formatted by DATE_FORMAT_DATE is used, but only when a terminal protocol was resolved,
     * so a receipt with neither gets no exchange line.
     */
    @Override
    public void addExchangeInfo(JSONObject extraInfo) {
        if (extraInfo != null) {
            try {
                if (extraInfo.has("exchange_info")) {
                    splitText(extraInfo.getString("exchange_info"), true);
                } else {
                    if (protocol != null)
                        splitText(String.format("Exchange rate is based on eService\nRate as at Date: %s", DATE_FORMAT_DATE.format(info.getTransactionDate())), false);
                }
            } catch (Exception e) {
                Log.e("PosnetCardeService", e.toString(), e);
            }
        } else {
            // Same default line as the branch above, for a receipt without extra JSON.
            if (protocol != null)
                splitText(String.format("Exchange rate is based on eService\nRate as at Date: %s", DATE_FORMAT_DATE.format(info.getTransactionDate())), false);
        }
    }

    /**
     * Prints the provider label and the company name of the resolved terminal protocol on two
     * lines; with no protocol the section is omitted.
     */
    @Override
    public void addProvider(boolean dcc) {
        if(protocol != null)
            splitText(String.format("%s:\n%s", getStringInCorrectLanguage(R.string.paymax_confirmation_provider, dcc, "PAYMENT SERVICE PROVIDER"), protocol.getCompanyName()), false);
    }

    /**
     * Chooses the cardholder verification text from cardholder_authorization_enum, worded as a
     * charge for SALE and as a credit for REFUND. VOID prints a fixed voided line, and any other
     * transaction type prints nothing. Missing extra data or a missing key falls back to the
     * signature-not-required text.
     */
    @Override
    public void addSignature(JSONObject extraInfo, boolean dcc) {
        if (transactionType == PaymentTerminalTransactionType.SALE) {
            if (extraInfo != null) {
                try {
                    if (extraInfo.has("cardholder_authorization_enum")) {

                        // valueOf throws IllegalArgumentException for a name not in
                        // PaymentTerminalAuthorizationText; the catch below logs it and no
                        // verification text is printed.
                        PaymentTerminalAuthorizationText paymentTerminalAuthorizationText = PaymentTerminalAuthorizationText.valueOf(extraInfo.getString("cardholder_authorization_enum"));
                        switch (paymentTerminalAuthorizationText) {

                            case SIGNATURE:
                                // Only the original carries a blank signature line; the copy
                                // states that no signature is required.
                                if (copy)
                                    splitText(getStringInCorrectLanguage(context.getString(R.string.paymax_not_signature), dcc, "Please charge my account\nSIGNATURE NOT REQUIRED"));
                                else
                                    splitText(getStringInCorrectLanguage(context.getString(R.string.paymax_signature), dcc, "Please charge my account\n\n\n------------\nSIGNATURE"));
                                break;

                            case PIN_VERIFIED:
                                // The PeP protocol gets a charge sentence ending in PIN IS
                                // CORRECT, and every other protocol gets the shorter PIN CODE
                                // VERIFIED line.
                                if (protocol == Device.TerminalProtocol.PeP)
                                    splitText(getStringInCorrectLanguage(context.getString(R.string.paymax_pin_correct), dcc, "Please charge my account\nPIN IS CORRECT"));
                                else
                                    splitText(getStringInCorrectLanguage(context.getString(R.string.paymax_pin_verified), dcc, "PIN CODE VERIFIED"));
                                break;

                            case PASSWORD_VERIFIED:
                                splitText(getStringInCorrectLanguage(context.getString(R.string.paymax_password_correct), dcc, "Please charge my account\nPASSWORD IS CORRECT"));
                                break;

                            case SIGNATURE_NOT_REQUIRED:
                                splitText(getStringInCorrectLanguage(context.getString(R.string.paymax_not_signature), dcc, "Please charge my account\nSIGNATURE NOT REQUIRED"));
                                break;
                        }
                    } else {
                        splitText(getStringInCorrectLanguage(context.getString(R.string.paymax_not_signature), dcc, "Please charge my account\nSIGNATURE NOT REQUIRED"));
                    }
                } catch (Exception e) {
                    Log.e("PosnetCardeService", e.toString(), e);
                }
            } else {
                splitText(getStringInCorrectLanguage(context.getString(R.string.paymax_not_signature), dcc, "Please charge my account\nSIGNATURE NOT REQUIRED"));
            }
        } else if (transactionType == PaymentTerminalTransactionType.REFUND) {
            if (extraInfo != null) {
                try {
                    if (extraInfo.has("cardholder_authorization_enum")) {

                        PaymentTerminalAuthorizationText paymentTerminalAuthorizationText = PaymentTerminalAuthorizationText.valueOf(extraInfo.getString("cardholder_authorization_enum"));
                        // Unlike the sale switch, there is no PASSWORD_VERIFIED case here, so a
                        // refund verified by password prints no verification text.
                        switch (paymentTerminalAuthorizationText) {

                            case SIGNATURE:
                                if (copy)
                                    splitText(getStringInCorrectLanguage(context.getString(R.string.paymax_not_signature_refund), dcc, "Please credit my account\nSIGNATURE NOT REQUIRED"));
                                else
                                    splitText(getStringInCorrectLanguage(context.getString(R.string.paymax_signature_refund), dcc, "Please credit my account\n\n\n------------\nSIGNATURE"));
                                break;

                            case PIN_VERIFIED:
                                if (protocol == Device.TerminalProtocol.PeP)
                                    splitText(getStringInCorrectLanguage(context.getString(R.string.paymax_pin_correct_refund), dcc, "Please credit my account\nPIN IS CORRECT"));
                                else
                                    splitText(getStringInCorrectLanguage(context.getString(R.string.paymax_pin_verified), dcc, "PIN CODE VERIFIED"));
                                break;

                            case SIGNATURE_NOT_REQUIRED:
                                splitText(getStringInCorrectLanguage(context.getString(R.string.paymax_not_signature_refund), dcc, "Please credit my account\nSIGNATURE NOT REQUIRED"));
                                break;
                        }
                    } else {
                        splitText(getStringInCorrectLanguage(context.getString(R.string.paymax_not_signature_refund), dcc, "Please credit my account\nSIGNATURE NOT REQUIRED"));
                    }
                } catch (Exception e) {
                    Log.e("PosnetCardeService", e.toString(), e);
                }
            } else {
                splitText(getStringInCorrectLanguage(context.getString(R.string.paymax_not_signature_refund), dcc, "Please credit my account\nSIGNATURE NOT REQUIRED"));
            }
        } else if (transactionType == PaymentTerminalTransactionType.VOID) {
            // A void only states that the transaction was voided, whatever the verification
            // method.
            commands.add(new PosnetSuperFormLine(printer, formNumber, getStringInCorrectLanguage(R.string.terminal_eservice_sale_void_transaction, dcc, "TRANSACTION VOIDED"), type));
        }
    }

    /**
     * Does nothing unless both info and extraInfo are present, so without extra JSON the receipt
     * has no transaction type heading. For a VOID with transaction_voided_no, it first prints a
     * VOID heading and the voided receipt number. It then prints the padded transaction
     * description between blank lines.
     */
    @Override
    public void addTransactionAmount(JSONObject extraInfo, boolean dcc) {
        if (info != null && extraInfo != null) {
            try {
                if (extraInfo.has("transaction_voided_no") && transactionType == PaymentTerminalTransactionType.VOID) {

                    commands.add(new PosnetSuperFormLine(printer, formNumber, getStringInCorrectLanguage(R.string.terminal_eservice_sale_void, dcc, "VOID"), type, true));

                    commands.add(new PosnetSuperFormLine(printer, formNumber, String.format(Locale.getDefault(), "%s %s",
                            getStringInCorrectLanguage(R.string.terminal_eservice_sale_void_transaction_no, dcc, "FOR RECEIPT NO.:"),
                            extraInfo.getString("transaction_voided_no")), type));

                }

                commands.add(new PosnetSuperFormLine(printer, formNumber, "\n", type));

                commands.add(new PosnetSuperFormLine(printer, formNumber, PBLStringUtils.addSpacesAroundStrings(getTransactionDescription(dcc), maxLength, true), type, true));

                commands.add(new PosnetSuperFormLine(printer, formNumber, "\n", type));

                // The terminal-currency amount is shown only on DCC receipts that carry both keys.
                // %.2f follows the default locale, so 12.5 prints as 12.50 or 12,50 depending on
                // the device setting.
                if (extraInfo.has("transaction_currency") && dcc && extraInfo.has("transaction_amount_in_terminal_currency")) {
                    commands.add(new PosnetSuperFormLine(printer, formNumber, String.format(Locale.getDefault(), "%s: %.2f %s",
                            "TRANSACTION AMOUNT",
                            extraInfo.getDouble("transaction_amount_in_terminal_currency"),
                            location.getCurrency()), type));
                }
            } catch (JSONException e) {
                // Only JSONException is caught here, so other runtime failures leave the method.
                Log.e("PosnetCardeService", e.toString(), e);
            }
        }
    }

    /**
     * When info is present, adds one total line and chooses its amount and currency in this order:
     * transaction_amount with transaction_currency, then transaction_amount with
     * terminal_currency, then info.getAmount() with the location currency. Each candidate line is
     * built fully before it is added, so a JSONException mid-branch adds nothing and the catch
     * adds the fallback line instead. For example, transaction_amount 12.5 with
     * transaction_currency EUR gives "TOTAL TRANSACTION AMOUNT: 12.50 EUR" before padding to
     * maxLength.
     */
    public final void addTotalAmount(JSONObject extraInfo, boolean dcc) {
        if (info != null) {
            if (extraInfo != null) {
                try {
                    if (extraInfo.has("transaction_currency") && extraInfo.has("transaction_amount")) {
                        double amount = extraInfo.getDouble("transaction_amount");

                        commands.add(new PosnetSuperFormLine(printer, formNumber, PBLStringUtils.addSpacesAroundStrings(
                                String.format(Locale.getDefault(), "%s: %.2f %s", getStringInCorrectLanguage(R.string.paymax_confirmation_amount, dcc, "TOTAL TRANSACTION AMOUNT"), amount, extraInfo.getString("transaction_currency")),
                                maxLength, true), type, true));
                    } else if (extraInfo.has("terminal_currency") && extraInfo.has("transaction_amount")) {
                        double amount = extraInfo.getDouble("transaction_amount");

                        commands.add(new PosnetSuperFormLine(printer, formNumber, PBLStringUtils.addSpacesAroundStrings(
                                String.format(Locale.getDefault(), "%s: %.2f %s", getStringInCorrectLanguage(R.string.paymax_confirmation_amount, dcc, "TOTAL TRANSACTION AMOUNT"), amount, extraInfo.getString("terminal_currency")),
                                maxLength, true), type, true));
                    } else {
                        commands.add(new PosnetSuperFormLine(printer, formNumber, PBLStringUtils.addSpacesAroundStrings(
                                String.format(Locale.getDefault(), "%s: %.2f %s", getStringInCorrectLanguage(R.string.paymax_confirmation_amount, dcc, "TOTAL TRANSACTION AMOUNT"), info.getAmount(), location.getCurrency()),
                                maxLength, true), type, true));
                    }
                } catch (JSONException e) {
                    Log.e("PosnetCardeService", e.toString(), e);
                    commands.add(new PosnetSuperFormLine(printer, formNumber, PBLStringUtils.addSpacesAroundStrings(
                            String.format(Locale.getDefault(), "%s: %.2f %s", getStringInCorrectLanguage(R.string.paymax_confirmation_amount, dcc, "TOTAL TRANSACTION AMOUNT"), info.getAmount(), location.getCurrency()),
                            maxLength, true), type, true));
                }
            } else {
                commands.add(new PosnetSuperFormLine(printer, formNumber, PBLStringUtils.addSpacesAroundStrings(
                        String.format(Locale.getDefault(), "%s: %.2f %s", getStringInCorrectLanguage(R.string.paymax_confirmation_amount, dcc, "TOTAL TRANSACTION AMOUNT"), info.getAmount(), location.getCurrency()),
                        maxLength, true), type, true));
            }
        }
    }

    /**
     * CANCEL is labelled as a rejected transaction. VOID and any unlisted type share the SALE
     * label; the VOID heading itself comes from addTransactionAmount.
     */
    @Override
    public String getTransactionDescription(boolean dcc) {
        switch (transactionType) {
            case REFUND:
                return getStringInCorrectLanguage(R.string.paymax_confirmation_refund, dcc, "REFUND");

            case CANCEL:
                return getStringInCorrectLanguage(R.string.paymax_error, dcc, "TRANSACTION REJECTED");

            case SALE:
            case VOID:
                return getStringInCorrectLanguage(R.string.paymax_confirmation_sale, dcc, "SALE");

            default:
                return getStringInCorrectLanguage(R.string.paymax_confirmation_sale, dcc, "SALE");
        }
    }

    /**
     * Builds the full receipt into the inherited commands field. That field is replaced by a new
     * list here, so repeated calls do not accumulate lines.
     */
    @Override
    public String initMessage() {

        // POSNET_P uses form 711 with 38 characters per line, and printers in the old non-fiscal
        // format use form 183 with 28. Any other printer keeps the form number and width already
        // held by the superclass. These values must be set before any line is built, because every
        // PosnetSuperFormLine and every padded text reads them.
        if (printer.getProtocol() == Printer.Protocol.POSNET_P) {
            formNumber = 711;
            maxLength = 38;
        } else if (printer.supportsMode(Mode.PRINT_NON_FISCAL_OLD_FORMAT)) {
            formNumber = 183;
            maxLength = 28;
        }

        // Parsed once and passed to every builder. A malformed string is logged and leaves
        // extraInfo null, which sends each builder to its fallback branch.
        JSONObject extraInfo = null;
        if (info != null && info.getExtraInfo() != null) {
            try {
                extraInfo = new JSONObject(info.getExtraInfo());
            } catch (Exception e) {
                Log.e("PosnetCardeService", e.toString(), e);
            }
        }

        // dcc stays false unless dcc_transaction is present and readable as a boolean. It is
        // handed to every builder and also switches on the conversion sections below.
        boolean dcc = false;
        if (extraInfo != null) {
            try {
                if (extraInfo.has("dcc_transaction"))
                    dcc = extraInfo.getBoolean("dcc_transaction");
            } catch (Exception e) {
                Log.e("PosnetCardeService", e.toString(), e);
            }
        }

        // A terminal_protocol name in the JSON overrides info.getProtocol(). An unknown name makes
        // valueOf throw, which is logged and leaves protocol as it was. protocol later gates the
        // provider, exchange and PeP-specific texts.
        if (extraInfo != null) {
            try {
                if (extraInfo.has("terminal_protocol"))
                    protocol = Device.TerminalProtocol.valueOf(extraInfo.getString("terminal_protocol"));
                else
                    protocol = info.getProtocol();
            } catch (Exception e) {
                Log.e("PosnetCardeService", e.toString(), e);
            }
        } else {
            if(info != null)
                protocol = info.getProtocol();
        }

        // A fresh list, so the builders below append to this receipt only.
        commands = new LinkedList<>();

        // The status check is queued first, ahead of every form line.
        commands.add(new PosnetStatusCommand(printer, order, type, PrinterStatusCheck.FIRST));

        // Non-POSNET_P printers get a transaction cancel and an explicit form start with the
        // title; POSNET_P printers receive neither.
        if (printer.getProtocol() != Printer.Protocol.POSNET_P)
            commands.add(new PosnetTransactionCancelCommand(printer, type));

        if (printer.getProtocol() != Printer.Protocol.POSNET_P)
            commands.add(new PosnetSuperFormStart(printer, getTitle(dcc)));

        addMerchantInfo(extraInfo, dcc);

        commands.add(new PosnetSuperFormLine(printer, formNumber, "\n", type));

        addCardInfo(extraInfo, dcc);

        commands.add(new PosnetSuperFormLine(printer, formNumber, "\n", type));

        addTransactionAmount(extraInfo, dcc);

        // Conversion details sit between the transaction amount and the total, and only on DCC
        // receipts.
        if (dcc) {
            addDCCText(extraInfo);

            commands.add(new PosnetSuperFormLine(printer, formNumber, "\n", type));
        }

        addTotalAmount(extraInfo, dcc);

        addCopyOrOriginalText(dcc);

        commands.add(new PosnetSuperFormLine(printer, formNumber, "\n", type));

        // The DCC provider statement follows the copy/original header and precedes the signature
        // section.
        if (dcc) {
            addDCCDescription(extraInfo);

            commands.add(new PosnetSuperFormLine(printer, formNumber, "\n", type));
        }

        addSignature(extraInfo, dcc);

        commands.add(new PosnetSuperFormLine(printer, formNumber, "\n", type));

        addAuthorizationCode(extraInfo, dcc);

        addOrderNo(dcc);

        // Exchange info is DCC-only and goes after the order number, before the date.
        if (dcc) {
            addExchangeInfo(extraInfo);

            commands.add(new PosnetSuperFormLine(printer, formNumber, "\n", type));
        }

        addDateAndHour(dcc);

        addProvider(dcc);

        commands.add(new PosnetSuperFormLine(printer, formNumber, "\n", type));

        addThankYouLine(dcc);

        commands.add(new PosnetSuperFormLine(printer, formNumber, "\n", type));

        // Non-POSNET_P forms are closed with an end line. POSNET_P gets no end command here and
        // receives three extra blank lines instead.
        if (printer.getProtocol() != Printer.Protocol.POSNET_P) {
            commands.add(new PosnetSuperFormEndLine(printer));
        } else {
            commands.add(new PosnetSuperFormLine(printer, formNumber, "\n", type));
            commands.add(new PosnetSuperFormLine(printer, formNumber, "\n", type));
            commands.add(new PosnetSuperFormLine(printer, formNumber, "\n", type));
        }

        // Only the original queues PosnetCardConfirmPrint; both copy and original end with
        // PosnetAppConfirmPrint.
        if (!copy)
            commands.add(new PosnetCardConfirmPrint(printer, info, order, type));

        commands.add(new PosnetAppConfirmPrint(printer, order, type));

        // The built list stays in commands; the return value carries nothing.
        return null;
    }

}
