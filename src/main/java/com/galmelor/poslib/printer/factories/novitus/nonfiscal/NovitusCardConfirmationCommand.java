/*
 * Builds a card-payment confirmation slip as an ordered list of printer sub-commands rather than
 * as one message string. `initMessage` first sets the layout and parses the terminal's extra JSON,
 * then calls the `add…` helpers in slip order, and each helper appends lines to the shared
 * `commands` list. Most lines come from JSON keys, with a fallback to the `PaymentTerminalInfo`
 * getters when no JSON could be parsed. When the JSON marks the transaction as DCC, every label
 * switches to fixed English text. The list starts with a totalizers status command and a form
 * start, and ends with a form end followed by print-confirmation commands.
 */
package com.galmelor.poslib.printer.factories.novitus.nonfiscal;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.Device;
import com.galmelor.poslib.db.beans.Location;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.Mode;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.interfaces.OnAppPrinterResponse;
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.printer.factories.novitus.NovitusAbstractCommand;
import com.galmelor.poslib.printer.factories.novitus.status.NovitusAppConfirmPrint;
import com.galmelor.poslib.printer.factories.novitus.status.NovitusCardConfirmPrint;
import com.galmelor.poslib.printer.factories.novitus.status.NovitusStatusTotalizersCommand;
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
 * Receipt builder for card terminal results, also registered as an `OnAppPrinterResponse`; its
 * printable output is the `commands` list, not the message string.
 */
public class NovitusCardConfirmationCommand extends NovitusAbstractCommand implements OnAppPrinterResponse {

    /**
     * Sub-commands in the order they are appended by `initMessage` and its helpers. It stays null
     * for an instance made with the no-argument constructor until `initMessage` runs.
     */
    public List<AbstractCommand> commands;

    /**
     * May be null; most helpers check it before reading, and without it the slip carries no
     * amount, date or terminal identifiers.
     */
    public PaymentTerminalInfo paymentTerminalInfo;
    /**
     * Read for the currency code without a null check whenever an amount falls back to the getter
     * or DCC lines are printed, so it must be set in those cases.
     */
    public Location location;
    /**
     * Used for every resource lookup, including in DCC mode where the `String` overload still
     * resolves the resource first, so it must never be null.
     */
    public Context context;
    /**
     * Derived in `initMessage` and later read by the signature text (PeP check), the exchange-rate
     * sentence and the provider line.
     */
    public Device.TerminalProtocol terminalProtocol;

    /**
     * Wide-layout defaults. `initMessage` overwrites them before the first line command is built,
     * because each command receives these values when it is constructed.
     */
    public int fontSize = 200;
    public int lineSpacing = 0;
    public int indent = 0;
    /**
     * Static and shared by all instances. The hour uses two digits on a 24-hour clock, and the
     * date below puts day, month and four-digit year in that order, separated by hyphens.
     */
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
    /**
     * Width used both to pad lines via `addSpacesAroundStrings` and to wrap long text in
     * `splitText`: 38 by default, 31 on narrow printers.
     */
    public int lineLength = 38;
    /**
     * Selects the COPY or ORIGINAL footer and the signature wording, and when true it leaves out
     * the `NovitusCardConfirmPrint` command.
     */
    public boolean clientCopy;
    public PaymentTerminalTransactionType transactionType;

    /**
     * Leaves every field unset; `commands` stays null until `initMessage` is called.
     */
    public NovitusCardConfirmationCommand() {}

    public List<AbstractCommand> getCommands() {
        return commands;
    }

    /**
     * SALE maps to the `credit_card_confirmation` print type, while REFUND, VOID, CANCEL and any
     * other type map to `credit_card_canceled`. All fields are assigned before `initMessage` runs
     * because it reads every one of them.
     */
    public NovitusCardConfirmationCommand(Printer printer, Context context, PaymentTerminalTransactionType transactionType,Location location, Order order, PaymentTerminalInfo paymentTerminalInfo, boolean clientCopy) {
        super(printer, transactionType == PaymentTerminalTransactionType.SALE ? OrderPrintType.credit_card_confirmation : OrderPrintType.credit_card_canceled);
        this.printer = printer;
        this.paymentTerminalInfo = paymentTerminalInfo;
        this.location = location;
        this.context = context;
        this.clientCopy = clientCopy;
        this.order = order;
        this.transactionType = transactionType;
        // `initMessage` returns null, so `message` ends up null and the real output is left in
        // `commands`.
        this.message = initMessage();

    }

    @Override
    public String initMessage() {

        // narrower layout for old-format and thermal printers
        if (printer.supportsMode(Mode.PRINT_NON_FISCAL_OLD_FORMAT) || printer.getProtocol() == Printer.Protocol.THERMAL) {
            // Narrow layout: smaller font, extra spacing, an indent and 31 characters per line,
            // applied before any command is created.
            fontSize = 22;
            lineSpacing = 2;
            indent = 14;
            lineLength = 31;
        }
        JSONObject extraJson = null;
        boolean isDcc = false;

        // Unparseable extra info is only logged; `extraJson` then stays null and every helper
        // takes its getter-based fallback branch.
        try {
            extraJson = paymentTerminalInfo != null && paymentTerminalInfo.getExtraInfo() != null ? new JSONObject(paymentTerminalInfo.getExtraInfo()) : null;
        } catch (Exception e) {
            Log.e("NovitusCardConfirmation", e.toString(), e);
        }
        // A `dcc_transaction` value that cannot be read as a boolean is logged and leaves `isDcc`
        // false, so the slip prints in the localized, non-DCC form.
        try {
            if (extraJson != null && extraJson.has("dcc_transaction")) {
                isDcc = extraJson.getBoolean("dcc_transaction");
            }
        } catch (Exception e) {
            Log.e("NovitusCardConfirmation", e.toString(), e);
        }

        // A `terminal_protocol` string must match an enum constant exactly. Otherwise `valueOf`
        // throws, the error is logged and `terminalProtocol` keeps its prior value. With no JSON
        // and no terminal info it stays null.
        if (extraJson != null) {
            try {
                terminalProtocol = extraJson.has("terminal_protocol") ? Device.TerminalProtocol.valueOf(extraJson.getString("terminal_protocol")) : paymentTerminalInfo.getProtocol();
            } catch (Exception e) {
                Log.e("NovitusCardConfirmation", e.toString(), e);
            }
        } else if (paymentTerminalInfo != null) {
            terminalProtocol = paymentTerminalInfo.getProtocol();
        }


        // Lines appear in the order they are appended here. The helpers append to this same list,
        // so reordering these calls moves their blocks on the slip, and each block is followed by
        // an empty line.
        commands = new LinkedList<>();
        commands.add(new NovitusStatusTotalizersCommand(printer, order));
        commands.add(new NovitusStartFormCommand(printer, fontSize, lineSpacing, order, type));
        commands.add(new NovitusEmptyLineFormCommand(printer, fontSize, type));
        commands.add(new NovitusFormLineCommand(printer, fontSize, indent, type, PBLStringUtils.addSpacesAroundStrings(getTitle(isDcc),lineLength, false)));
        commands.add(new NovitusEmptyLineFormCommand(printer, fontSize, type));
        addMerchantInfo(extraJson, isDcc);
        commands.add(new NovitusEmptyLineFormCommand(printer, fontSize, type));
        addCardInfo(extraJson, isDcc);
        commands.add(new NovitusEmptyLineFormCommand(printer, fontSize, type));
        commands.add(new NovitusFormLineCommand(printer, fontSize, indent, PBLStringUtils.addSpacesAroundStrings(getTransactionDescription(isDcc),lineLength, true),type, true));
        addTransactionAmount(extraJson, isDcc);
        commands.add(new NovitusEmptyLineFormCommand(printer, fontSize, type));
        // The DCC text block and, after the signature, the exchange block are added only for DCC
        // transactions.
        if (isDcc) {
            addDCCText(extraJson);
            commands.add(new NovitusEmptyLineFormCommand(printer, fontSize, type));
        }
        addSignature(extraJson, isDcc);
        commands.add(new NovitusEmptyLineFormCommand(printer, fontSize, type));
        if (isDcc) {
            addExchangeInfo(extraJson);
            commands.add(new NovitusEmptyLineFormCommand(printer, fontSize, type));
        }
        addAuthorizationCode(extraJson, isDcc);
        addOrderNo(isDcc);
        addDateAndHour(isDcc);
        addProvider(isDcc);
        commands.add(new NovitusEmptyLineFormCommand(printer, fontSize, type));
        addThankYouLine(isDcc);
        commands.add(new NovitusEmptyLineFormCommand(printer, fontSize, type));
        addCopyOrOriginalText(isDcc);
        commands.add(new NovitusEmptyLineFormCommand(printer, fontSize, type));
        commands.add(new NovitusEndFormCommand(printer, order, fontSize, type, AlertType.nonFiscalizationAlert));
        // Client copies skip the card print confirmation; the app print confirmation below is
        // appended for both copies.
        if (!clientCopy) commands.add(new NovitusCardConfirmPrint(printer, paymentTerminalInfo, order, type));

        commands.add(new NovitusAppConfirmPrint(printer, order, type));


        // The null return is stored as `message` by the constructor.
        return null;
    }

    /**
     * `transactionType` must be non-null, since switching on null throws `NullPointerException`.
     * REFUND has its own localized title but shares the English DCC text with SALE, and VOID and
     * CANCEL share one title.
     */
    public final String getTitle(boolean isDcc) {
        switch (transactionType) {
            case SALE:
                return getStringInCorrectLanguage( R.string.paymax_confirmation_title, isDcc, "Transaction confirmation");
            case REFUND:
                return getStringInCorrectLanguage(R.string.paymax_confirmation_title_refund, isDcc, "Transaction confirmation");
            case VOID:
            case CANCEL:
                return getStringInCorrectLanguage(R.string.paymax_confirmation_title_void, isDcc, "Cancellation confirmation");

        }
        return getStringInCorrectLanguage(R.string.paymax_confirmation_title, isDcc, "Transaction confirmation");
    }

    /**
     * CANCEL prints the error text (English "TRANSACTION REJECTED") rather than a cancellation
     * wording; VOID prints the voided-sale text.
     */
    public final String getTransactionDescription(boolean isDCC) {
        switch (transactionType) {
            case SALE:
                return getStringInCorrectLanguage(R.string.paymax_confirmation_sale, isDCC, "SALE");
            case REFUND:
                return getStringInCorrectLanguage(R.string.paymax_confirmation_refund, isDCC, "REFUND");
            case VOID:
                return getStringInCorrectLanguage(R.string.paymax_canceled, isDCC, "SALE VOIDED");
            case CANCEL:
                return getStringInCorrectLanguage(R.string.paymax_error, isDCC, "TRANSACTION REJECTED");
            default:
                return getStringInCorrectLanguage(R.string.paymax_confirmation_sale, isDCC, "SALE");
        }
    }

    /**
     * Footer marking the slip: COPY when `clientCopy` is true, ORIGINAL otherwise.
     */
    public final void addCopyOrOriginalText(boolean isDcc) {
        commands.add(new NovitusFormLineCommand(printer, fontSize, indent, clientCopy ? PBLStringUtils.addSpacesAroundStrings(getStringInCorrectLanguage(R.string.paymax_confirmation_client_copy, isDcc, "COPY"), lineLength, true) : PBLStringUtils.addSpacesAroundStrings(getStringInCorrectLanguage(R.string.paymax_confirmation_original, isDcc, "ORIGINAL"), lineLength, true), type, true));
    }

    /**
     * Prints nothing without an order. Otherwise it prints the label, then "#", then the order's
     * transaction id.
     */
    public final void addOrderNo(boolean isDcc) {
        if (order != null)
            commands.add(new NovitusFormLineCommand(printer, fontSize, indent, String.format("%s #%s", getStringInCorrectLanguage(R.string.paymax_order_no, isDcc, "ORDER NO:"),order.getTransactionId()), type));
    }

    /**
     * Prints in this order: TID, transaction number, MID, AID. The AID comes from JSON whenever
     * JSON was parsed, even if it has no "AID" key; the getter is consulted only when there is no
     * JSON. Empty TID or MID values are skipped.
     */
    public final void addMerchantInfo(JSONObject extraJson, boolean isDcc) {
        if (paymentTerminalInfo != null && !TextUtils.isEmpty(paymentTerminalInfo.getPosid())) {
            commands.add(new NovitusFormLineCommand(printer, fontSize, indent, "TID: " + paymentTerminalInfo.getPosid(), type));
        }
        try {
            if (extraJson != null && extraJson.has("transaction_number")) {
                commands.add(new NovitusFormLineCommand(printer, fontSize, indent, getStringInCorrectLanguage(R.string.paymax_slip_no, isDcc, "TRANSACTION NO:") + " " + extraJson.getString("transaction_number"), type));
            }
        } catch (Exception e) {
            Log.e("NovitusCardConfirmation", e.toString(), e);
        }

        if (paymentTerminalInfo != null && !TextUtils.isEmpty(paymentTerminalInfo.getMid())) {
            commands.add(new NovitusFormLineCommand(printer, fontSize, indent, "MID: " + paymentTerminalInfo.getMid(), type));
        }
        if (extraJson != null) {
            try {
                if (extraJson.has("AID")) {
                    commands.add(new NovitusFormLineCommand(printer, fontSize, indent, "AID: " + extraJson.getString("AID"), type));
                }
            } catch (Exception e) {
                Log.e("NovitusCardConfirmation", e.toString(), e);
            }
        } else if (paymentTerminalInfo != null && !TextUtils.isEmpty(paymentTerminalInfo.getAid())) {
            commands.add(new NovitusFormLineCommand(printer, fontSize, indent, "AID: " + paymentTerminalInfo.getAid(), type));
        }
    }

    public final void addCardInfo(JSONObject extraJson, boolean isDcc) {
        if (extraJson != null) {
            try {
                if (extraJson.has("reader_used") && extraJson.has("brand_name")) {
                    commands.add(new NovitusFormLineCommand(printer, fontSize, indent, String.format("%s (%s)", extraJson.getString("brand_name"), extraJson.getString("reader_used")), type));
                    if (extraJson.has("brand_name_extra")) {
                        commands.add(new NovitusFormLineCommand(printer, fontSize, indent, extraJson.getString("brand_name_extra"), type));
                    }
                } else if (extraJson.has("brand_name")) {
                    commands.add(new NovitusFormLineCommand(printer, fontSize, indent, extraJson.getString("brand_name"), type));
                }
                if (extraJson.has("PAN")) {
                    commands.add(new NovitusFormLineCommand(printer, fontSize, indent, String.format("%s   %s  **/**", extraJson.getString("PAN"), getStringInCorrectLanguage(R.string.paymax_valid_to, isDcc, "Valid to")), type));
                }
            } catch (Exception e) {
                Log.e("NovitusCardConfirmation", e.toString(), e);
            }
        } else if (paymentTerminalInfo != null) {
            if (!TextUtils.isEmpty(paymentTerminalInfo.getPan()))
                commands.add(new NovitusFormLineCommand(printer, fontSize, indent, String.format("%s   %s  **/**", paymentTerminalInfo.getPan(), getStringInCorrectLanguage(R.string.paymax_valid_to, isDcc, "Valid to")), type));
        }
    }

    /**
     * Adds text only for SALE and REFUND; VOID and CANCEL get no signature block. An unknown
     * `cardholder_authorization_enum` name makes `valueOf` throw, which is logged and leaves no
     * signature lines. The original gets "\n\n\n" before the dashes; `splitText` keeps inner empty
     * pieces, so two blank lines are left for signing.
     */
    public final void addSignature(JSONObject extraJson, boolean isDcc) {
        if (transactionType == PaymentTerminalTransactionType.SALE) {
            if (extraJson != null) {
                try {
                    if (extraJson.has("cardholder_authorization_enum")) {
                        PaymentTerminalAuthorizationText authorizationText = PaymentTerminalAuthorizationText.valueOf(extraJson.getString("cardholder_authorization_enum"));
                        switch (authorizationText) {
                            case SIGNATURE:
                                if (clientCopy)
                                    splitText(getStringInCorrectLanguage(context.getString(R.string.paymax_not_signature), isDcc, "Please charge my account\nSIGNATURE NOT REQUIRED"));
                                else
                                    splitText(getStringInCorrectLanguage(context.getString(R.string.paymax_signature), isDcc, "Please charge my account\n\n\n------------\nSIGNATURE"));
                                break;
                            // PASSWORD_VERIFIED is handled only in the SALE switch; in the REFUND
                            // switch it matches no case and adds nothing.
                            case PASSWORD_VERIFIED:
                                splitText(getStringInCorrectLanguage(context.getString(R.string.paymax_password_correct), isDcc, "Please charge my account\nPASSWORD IS CORRECT"));
                                break;
                            case SIGNATURE_NOT_REQUIRED:
                                splitText(getStringInCorrectLanguage(context.getString(R.string.paymax_not_signature), isDcc, "Please charge my account\nSIGNATURE NOT REQUIRED"));
                                break;
                            case PIN_VERIFIED:
                                // With the PeP protocol the slip asks to charge the account and
                                // says the PIN is correct; any other protocol, including null,
                                // prints only a PIN-verified line.
                                if (terminalProtocol == Device.TerminalProtocol.PeP)
                                    splitText(getStringInCorrectLanguage(context.getString(R.string.paymax_pin_correct), isDcc, "Please charge my account\nPIN IS CORRECT"));
                                else
                                    splitText(getStringInCorrectLanguage(context.getString(R.string.paymax_pin_verified), isDcc, "PIN CODE VERIFIED"));
                                break;
                        }
                    } else {
                        splitText(getStringInCorrectLanguage(context.getString(R.string.paymax_not_signature), isDcc, "Please charge my account\nSIGNATURE NOT REQUIRED"));
                    }
                } catch (Exception e) {
                    Log.e("NovitusCardConfirmation", e.toString(), e);
                }
            } else {
                splitText(getStringInCorrectLanguage(context.getString(R.string.paymax_not_signature), isDcc, "Please charge my account\nSIGNATURE NOT REQUIRED"));
            }
        } else if (transactionType == PaymentTerminalTransactionType.REFUND) {
            if (extraJson != null) {
                try {
                    if (extraJson.has("cardholder_authorization_enum")) {
                        PaymentTerminalAuthorizationText authorizationText = PaymentTerminalAuthorizationText.valueOf(extraJson.getString("cardholder_authorization_enum"));
                        switch (authorizationText) {
                            case SIGNATURE:
                                if (clientCopy)
                                    splitText(getStringInCorrectLanguage(context.getString(R.string.paymax_not_signature_refund), isDcc, "Please credit my account\nSIGNATURE NOT REQUIRED"));
                                else
                                    splitText(getStringInCorrectLanguage(context.getString(R.string.paymax_signature_refund), isDcc, "Please credit my account\n\n\n------------\nSIGNATURE"));
                                break;
                            case SIGNATURE_NOT_REQUIRED:
                                splitText(getStringInCorrectLanguage(context.getString(R.string.paymax_not_signature_refund), isDcc, "Please credit my account\nSIGNATURE NOT REQUIRED"));
                                break;
                            case PIN_VERIFIED:
                                if (terminalProtocol == Device.TerminalProtocol.PeP)
                                    splitText(getStringInCorrectLanguage(context.getString(R.string.paymax_pin_correct_refund), isDcc, "Please credit my account\nPIN IS CORRECT"));
                                else
                                    splitText(getStringInCorrectLanguage(context.getString(R.string.paymax_pin_verified), isDcc, "PIN CODE VERIFIED"));
                                break;
                        }
                    } else {
                        splitText(getStringInCorrectLanguage(context.getString(R.string.paymax_not_signature_refund), isDcc, "Please credit my account\nSIGNATURE NOT REQUIRED"));
                    }
                } catch (Exception e) {
                    Log.e("NovitusCardConfirmation", e.toString(), e);
                }
            } else {
                splitText(getStringInCorrectLanguage(context.getString(R.string.paymax_not_signature_refund), isDcc, "Please charge my account\nSIGNATURE NOT REQUIRED"));
            }
        }
    }


    /**
     * Uses JSON `exchange_info` text, padded by `splitText`. Otherwise, if a protocol is known, it
     * builds an unpadded sentence naming the provider's company and the transaction date in
     * `dateFormat`.
     */
    public final void addExchangeInfo(JSONObject extraJson) {
        if (extraJson != null) {
            try {
                if (extraJson.has("exchange_info")) {
                    splitText(extraJson.getString("exchange_info"), true);
                } else if (terminalProtocol != null) {
                    splitText(String.format("Exchange rate is based on %s as at date: %s", terminalProtocol.getCompanyName(), dateFormat.format(paymentTerminalInfo.getTransactionDate())), false);
                }
            } catch (Exception e) {
                Log.e("NovitusCardConfirmation", e.toString(), e);
            }
        } else {
            if (terminalProtocol != null) {
                splitText(String.format("Exchange rate is based on %s as at date: %s", terminalProtocol.getCompanyName(), dateFormat.format(paymentTerminalInfo.getTransactionDate())), false);
            }
        }
    }

    /**
     * Everything runs in one try block, so the first failing JSON read stops all remaining DCC
     * lines. The terminal amount and rate lines need `transaction_currency`. The rate reads, for
     * example, "RATE: 1 AAA = 0.25 BBB", with the location currency on the left.
     */
    public final void addDCCText(JSONObject extraJson) {
        if (extraJson != null) {
            try {
                if (extraJson.has("transaction_currency")) {
                    if (extraJson.has("transaction_amount_in_terminal_currency")) {
                        // `Locale.getDefault()` sets the decimal separator, so 12.5 prints as
                        // "12.50" or "12,50" depending on the device.
                        commands.add(new NovitusFormLineCommand(printer, fontSize, indent, String.format(Locale.getDefault(), "%s: %.2f %s", "TRANSACTION AMOUNT", extraJson.getDouble("transaction_amount_in_terminal_currency"), location.getCurrency()), type));
                    }
                    if (extraJson.has("currency_exchange_rate_label") && extraJson.has("currency_exchange_rate")) {
                        splitText(String.format("%s: 1 %s = %s %s", extraJson.getString("currency_exchange_rate_label"), location.getCurrency(), extraJson.getString("currency_exchange_rate"), extraJson.getString("transaction_currency")), false);
                    } else if (extraJson.has("currency_exchange_rate")) {
                        splitText(String.format("%s: 1 %s = %s %s", "EXCHANGE RATE", location.getCurrency(), extraJson.getString("currency_exchange_rate"), extraJson.getString("transaction_currency")), false);
                    }
                }
                // Mark-up value and rate lines are unpadded. `mark_up_info` and the two `dcc_text`
                // entries go through the one-argument `splitText` and are padded.
                if (extraJson.has("mark_up_value") && extraJson.has("mark_up_text")) {
                    splitText(String.format("%s %s", extraJson.getString("mark_up_text"), extraJson.getString("mark_up_value")), false);
                }
                if (extraJson.has("mark_up_info")) {
                    splitText(extraJson.getString("mark_up_info"));
                }

                // A blank line is added before each DCC text only when the text is present and
                // non-empty.
                if (extraJson.has("dcc_text_1") && !TextUtils.isEmpty(extraJson.getString("dcc_text_1"))) {
                    commands.add(new NovitusEmptyLineFormCommand(printer, fontSize, type));
                    splitText(extraJson.getString("dcc_text_1"));
                }

                if (extraJson.has("dcc_text_2") && !TextUtils.isEmpty(extraJson.getString("dcc_text_2"))) {
                    commands.add(new NovitusEmptyLineFormCommand(printer, fontSize, type));

                    splitText(extraJson.getString("dcc_text_2"));
                }
            } catch (Exception e) {
                Log.e("NovitusCardConfirmation", e.toString(), e);
            }
        }
    }

    /**
     * Prints nothing without terminal info. The voided number appears only for VOID. The currency
     * is taken in priority order: `transaction_currency`, then `terminal_currency`, then the
     * getter amount with the location currency.
     */
    public final void addTransactionAmount(JSONObject extraJson, boolean isDcc) {
        if (paymentTerminalInfo != null) {
            if (extraJson != null) {
                try {
                    if (extraJson.has("transaction_voided_no") && transactionType == PaymentTerminalTransactionType.VOID) {
                        commands.add(new NovitusFormLineCommand(printer, fontSize, indent, PBLStringUtils.addSpacesAroundStrings(String.format(Locale.getDefault(), "%s %s", getStringInCorrectLanguage(R.string.paymax_confirmation_voided_no, isDcc, "VOIDED TRANSACTION NO:"), extraJson.getString("transaction_voided_no")), lineLength, true), type, true));
                    }
                    if (extraJson.has("transaction_currency") && extraJson.has("transaction_amount")) {
                        double amount = extraJson.getDouble("transaction_amount");
                        commands.add(new NovitusFormLineCommand(printer, fontSize, indent, PBLStringUtils.addSpacesAroundStrings(String.format(Locale.getDefault(), "%s: %.2f %s", getStringInCorrectLanguage(R.string.paymax_confirmation_amount, isDcc, "AMOUNT"), amount, extraJson.getString("transaction_currency")), lineLength, true), type, true));
                    } else if (extraJson.has("terminal_currency") && extraJson.has("transaction_amount")) {
                        double amount = extraJson.getDouble("transaction_amount");
                        commands.add(new NovitusFormLineCommand(printer, fontSize, indent, PBLStringUtils.addSpacesAroundStrings(String.format(Locale.getDefault(), "%s: %.2f %s", getStringInCorrectLanguage(R.string.paymax_confirmation_amount, isDcc, "AMOUNT"), amount, extraJson.getString("terminal_currency")), lineLength, true), type, true));
                    } else {
                        commands.add(new NovitusFormLineCommand(printer, fontSize, indent, PBLStringUtils.addSpacesAroundStrings(String.format(Locale.getDefault(), "%s: %.2f %s", getStringInCorrectLanguage(R.string.paymax_confirmation_amount, isDcc, "AMOUNT"), paymentTerminalInfo.getAmount(), location.getCurrency()), lineLength, true), type, true));
                    }
                } catch (JSONException e) {
                    Log.e("NovitusCardConfirmation", e.toString(), e);
                    commands.add(new NovitusFormLineCommand(printer, fontSize, indent, PBLStringUtils.addSpacesAroundStrings(String.format(Locale.getDefault(), "%s: %.2f %s", getStringInCorrectLanguage(R.string.paymax_confirmation_amount, isDcc, "AMOUNT"), paymentTerminalInfo.getAmount(), location.getCurrency()), lineLength, true), type, true));
                }
            } else {
                commands.add(new NovitusFormLineCommand(printer, fontSize, indent, PBLStringUtils.addSpacesAroundStrings(String.format(Locale.getDefault(), "%s: %.2f %s", getStringInCorrectLanguage(R.string.paymax_confirmation_amount, isDcc, "AMOUNT"), paymentTerminalInfo.getAmount(), location.getCurrency()), lineLength, true), type, true));
            }
        }
    }

    /**
     * With all four keys the line reads, for code 123456, card type C, type A and subject S:
     * "AUTHORIZATION CODE: 123456 (C) (AS)". With only type and code it reads "(A) 123456". The AC
     * value is labelled with `emv_type` or, failing that, "TC".
     */
    public final void addAuthorizationCode(JSONObject extraJson, boolean isDcc) {
        if (extraJson != null) {
            try {
                if (extraJson.has("authorization_type") && extraJson.has("authorization_code") && extraJson.has("card_authorization_type") && extraJson.has("subject_authorization_type")) {
                    commands.add(new NovitusFormLineCommand(printer, fontSize, indent, String.format("%s: %s (%s) (%s%s)", getStringInCorrectLanguage(R.string.paymax_confirmation_auth_code, isDcc, "AUTHORIZATION CODE"), extraJson.getString("authorization_code"),extraJson.getString("card_authorization_type"), extraJson.getString("authorization_type"), extraJson.getString("subject_authorization_type")), type));
                } else if (extraJson.has("authorization_type") && extraJson.has("authorization_code")) {
                    commands.add(new NovitusFormLineCommand(printer, fontSize, indent, String.format("%s: (%s) %s", getStringInCorrectLanguage(R.string.paymax_confirmation_auth_code, isDcc, "AUTHORIZATION CODE"), extraJson.getString("authorization_type"), extraJson.getString("authorization_code")), type));
                } else if (extraJson.has("authorization_code")) {
                    commands.add(new NovitusFormLineCommand(printer, fontSize, indent, String.format("%s: %s", getStringInCorrectLanguage(R.string.paymax_confirmation_auth_code, isDcc, "AUTHORIZATION CODE"), extraJson.getString("authorization_code")), type));
                }
                if (extraJson.has("AC")) {
                    if (extraJson.has("emv_type")) {
                        commands.add(new NovitusFormLineCommand(printer, fontSize, indent, String.format("%s: %s", extraJson.getString("emv_type"), extraJson.getString("AC")), type));
                    } else {
                        commands.add(new NovitusFormLineCommand(printer, fontSize, indent, String.format("%s: %s", "TC", extraJson.getString("AC")), type));
                    }
                }
                // BLIK references print as "RC"; the one-time code prints as "OTC", with its type
                // in parentheses when `blik_otc_type` is present.
                if (extraJson.has("blik_ref")) {
                    commands.add(new NovitusFormLineCommand(printer, fontSize, indent, String.format("%s: %s", "RC", extraJson.getString("blik_ref")), type));
                }
                if (extraJson.has("blik_otc") && extraJson.has("blik_otc_type")) {
                    commands.add(new NovitusFormLineCommand(printer, fontSize, indent, String.format("%s: %s (%s)", "OTC", extraJson.getString("blik_otc"), extraJson.getString("blik_otc_type")), type));
                } else if (extraJson.has("blik_otc")) {
                    commands.add(new NovitusFormLineCommand(printer, fontSize, indent, String.format("%s: %s", "OTC", extraJson.getString("blik_otc")), type));
                }
            } catch (Exception e) {
                Log.e("NovitusCardConfirmation", e.toString(), e);
            }
        } else if (paymentTerminalInfo != null) {
            commands.add(new NovitusEmptyLineFormCommand(printer, fontSize, type));
            if (!TextUtils.isEmpty(paymentTerminalInfo.getAuthCode())) {
                commands.add(new NovitusFormLineCommand(printer, fontSize, indent, String.format("%s: %s", getStringInCorrectLanguage(R.string.paymax_confirmation_auth_code, isDcc, "AUTHORIZATION CODE"), paymentTerminalInfo.getAuthCode()), type));
            }
            if (!TextUtils.isEmpty(paymentTerminalInfo.getTransactionCode())) {
                commands.add(new NovitusFormLineCommand(printer, fontSize, indent, String.format("%s: %s", "TC", paymentTerminalInfo.getTransactionCode()), type));
            }
        }
    }

    /**
     * Both lines are formatted from the same transaction date; with no date, neither is printed.
     */
    public final void addDateAndHour(boolean isDcc) {
        if (paymentTerminalInfo != null && paymentTerminalInfo.getTransactionDate() != null) {
            commands.add(new NovitusFormLineCommand(printer, fontSize, indent, String.format("%s: %s", getStringInCorrectLanguage(R.string.paymax_confirmation_date, isDcc, "DATE"), dateFormat.format(paymentTerminalInfo.getTransactionDate())), type));
            commands.add(new NovitusFormLineCommand(printer, fontSize, indent, String.format("%s: %s", getStringInCorrectLanguage(R.string.paymax_confirmation_hour, isDcc, "HOUR"), timeFormat.format(paymentTerminalInfo.getTransactionDate())), type));
        }
    }

    public final void addProvider(boolean isDcc) {
       // The provider line is unpadded and wrapped by `splitText`; it is skipped when no protocol
       // was resolved.
       if (terminalProtocol!=null) {
            splitText(String.format("%s: %s", getStringInCorrectLanguage(R.string.paymax_confirmation_provider, isDcc, "PAYMENT SERVICE PROVIDER"), terminalProtocol.getCompanyName()), false);
        }
    }

    public final void addThankYouLine(boolean isDcc) {
        // The resource is formatted with an empty argument and is resolved even in DCC mode. Text
        // longer than `lineLength` is dropped rather than wrapped: the 33-character English text
        // fits 38 but is skipped at 31.
        String infoText = getStringInCorrectLanguage(String.format(context.getString(R.string.printing_print_epos_thank_you), ""), isDcc, "Thank you and we invite you again");
        if (infoText.length() <= lineLength) {
            commands.add(new NovitusFormLineCommand(printer, fontSize, indent,  PBLStringUtils.addSpacesAroundStrings(infoText, lineLength, true), type));
        }
    }

    // DCC confirmations are printed with the English text
    public final String getStringInCorrectLanguage(String text, boolean isDcc, String englishDccText) {
        // This overload receives already-resolved text, so the resource lookup happens even when
        // DCC discards it.
        return isDcc ? englishDccText : text;
    }

    public final String getStringInCorrectLanguage(int textId, boolean isDcc, String englishDccText) {
        // Unlike the `String` overload, this one resolves the resource only for non-DCC slips.
        return isDcc ? englishDccText : context.getString(textId);
    }

    /**
     * Shorthand that pads every resulting line.
     */
    public final void splitText(String textToSplit) {
        splitText(textToSplit, true);

    }

    /**
     * The text is split on newlines. Inner empty pieces become blank lines, while trailing empty
     * pieces are dropped by `String.split`. A piece longer than `lineLength` prints its first
     * `lineLength` characters, and the rest is passed to `splitStringByNumbers`. For example, a
     * 50-character piece at width 38 prints 38 characters, then hands over the remaining 12. Null
     * text throws.
     */
    public final void splitText(String textToSplit, boolean applySpaceAroundString) {
        String[] lines = textToSplit.split("\n");
        for (String rawLine : lines) {
            if (rawLine.length() > lineLength) {
                commands.add(new NovitusFormLineCommand(printer, fontSize, indent, applySpaceAroundString ? PBLStringUtils.addSpacesAroundStrings(rawLine.substring(0, lineLength), lineLength, true) : rawLine.substring(0, lineLength), type));
                String secondLine = rawLine.substring(lineLength);
                for (String splitString : PBLStringUtils.splitStringByNumbers(secondLine, lineLength)) {
                    commands.add(new NovitusFormLineCommand(printer, fontSize, indent, applySpaceAroundString ? PBLStringUtils.addSpacesAroundStrings(splitString, lineLength, true) : splitString, type));
                }
            } else {
                commands.add(new NovitusFormLineCommand(printer, fontSize, indent, applySpaceAroundString ? PBLStringUtils.addSpacesAroundStrings(rawLine, lineLength, true) : rawLine, type));
            }
        }
    }

    /**
     * Reports that this command carries no checksum.
     */
    @Override
    public boolean hasChecksum() {
        return false;
    }

}
