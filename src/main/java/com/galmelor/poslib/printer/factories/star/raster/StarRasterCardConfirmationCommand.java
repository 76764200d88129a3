/*
 * Builds a Star raster print job for a card-payment confirmation slip and stores it as the
 * command's message when the object is constructed. initMessage works down the slip from top to
 * bottom. It adds a begin-document command, the logo and the location header, then fills one
 * StringBuilder section by section through the append helpers. Each section is flushed into the
 * inherited command list with its own size, font and alignment, and the builder is cleared after
 * every flush. The payment terminal's extra-info JSON, when present and parseable, drives most
 * content and sets the DCC flag and terminalProtocol that later helpers read; without it the
 * helpers fall back to the PaymentTerminalInfo getters. When the DCC flag is true, every label
 * prints its fixed English default instead of the localized app string.
 */
package com.galmelor.poslib.printer.factories.star.raster;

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
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PaymentTerminalAuthorizationText;
import com.galmelor.poslib.utils.PaymentTerminalInfo;
import com.galmelor.poslib.utils.PaymentTerminalTransactionType;
import com.galmelor.poslib.utils.star.RasterDocument;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as a printer-response listener: when the printer's response cannot be read, it adds
 * a non-fiscalization alert for the order on top of the superclass handling.
 */
public class StarRasterCardConfirmationCommand extends StarRasterAbstractCommand implements OnAppPrinterResponse {
    public final PaymentTerminalInfo paymentTerminalInfo;
    public final POSlibApp app;
    public final Location location;
    /**
     * Selects the COPY or ORIGINAL footer and, for signature-verified payments, whether the slip
     * carries a signature line.
     */
    public final boolean isClientCopy;
    /**
     * Chooses the title, the amount heading and the voided-number line, and decides whether a
     * cardholder-verification text is printed; only SALE and REFUND produce one.
     */
    public final PaymentTerminalTransactionType transactionType;
    /**
     * Stays null until initMessage resolves it from the JSON or from PaymentTerminalInfo. The
     * exchange-rate sentence, the provider line and the PIN wording read it afterwards, so they
     * print nothing protocol-specific while it is null.
     */
    public Device.TerminalProtocol terminalProtocol;

    /**
     * Every field that initMessage reads must be assigned before the message is built. A null
     * transactionType makes getConfirmationTitle throw NullPointerException, because switching on
     * a null enum throws.
     */
    public StarRasterCardConfirmationCommand(Printer printer, POSlibApp app, PaymentTerminalTransactionType transactionType, Location location, Order order, PaymentTerminalInfo paymentTerminalInfo, boolean isClientCopy) {
        super(printer, app, OrderPrintType.credit_card_confirmation);
        this.printer = printer;
        this.paymentTerminalInfo = paymentTerminalInfo;
        this.location = location;
        this.app = app;
        this.isClientCopy = isClientCopy;
        this.order = order;
        this.transactionType = transactionType;

        // Must stay after all assignments, since initMessage reads location, paymentTerminalInfo,
        // order, isClientCopy and transactionType while building the slip.
        message = initMessage();
    }

    @Override
    public String initMessage() {
        // Medium print speed, with feed and full cut configured for the page end and a standard
        // top margin; the trailing numeric arguments are passed as zero.
        RasterDocument rasterDoc = new RasterDocument(RasterDocument.RasSpeed.Medium, RasterDocument.RasPageEndMode.FeedAndFullCut, RasterDocument.RasPageEndMode.FeedAndFullCut, RasterDocument.RasTopMargin.Standard, 0, 0, 0);
        // The begin command has to be first in the list and the end command last; every section in
        // between is appended in print order.
        list.add(rasterDoc.BeginDocumentCommandData());

        //add logo to print
        addGalmeLorLogo();
        StringBuilder stringBuilder = new StringBuilder();

        // Header: the location name, then street and building only when both exist, with the
        // apartment after a slash (for example "Main 5/12"), then postcode and city. The line
        // break after the street part is always written, so a location without street or building
        // leaves an empty line.
        stringBuilder.append(location.getName()).append("\r\n");
        if (location.hasStreet() && location.hasBuilding()) {
            stringBuilder.append(location.getStreet()).append(" ").append(location.getBuilding());
            if (location.hasApartment()) {
                stringBuilder.append("/").append(location.getApartment());
            }
        }
        stringBuilder.append("\r\n");
        stringBuilder.append(location.getPostcode()).append(" ").append(location.getCity()).append("\r\n");

        list.add(createRasterCommand(stringBuilder.toString(), textSize, fontType, Layout.Alignment.ALIGN_CENTER));
        // Clearing the builder after each flush lets one builder be reused; without it, the next
        // command would reprint the previous section.
        stringBuilder.setLength(0);

        // If the extra-info string is missing or unparseable, jsonObject stays null and the
        // exception is only logged. Every helper then takes its PaymentTerminalInfo fallback, and
        // the slip is treated as non-DCC.
        JSONObject jsonObject = null;
        if (paymentTerminalInfo != null && paymentTerminalInfo.getExtraInfo() != null) {
            try {
                jsonObject = new JSONObject(paymentTerminalInfo.getExtraInfo());
            } catch (Exception e) {
                Log.e("StarRasterCard", e.toString(), e);
            }
        }

        // The slip is DCC only when the JSON carries a dcc_transaction that reads as true. A value
        // that JSONObject cannot read as a boolean throws; the exception is logged and the flag
        // stays false.
        boolean isDccTransaction = false;
        try {
            if (jsonObject != null && jsonObject.has("dcc_transaction")) {
                isDccTransaction = jsonObject.getBoolean("dcc_transaction");
            }
        } catch (Exception e) {
            Log.e("StarRasterCard", e.toString(), e);
        }

        // The JSON protocol name takes precedence over PaymentTerminalInfo.getProtocol(). A name
        // that is not a TerminalProtocol constant makes valueOf throw IllegalArgumentException,
        // which is logged and leaves terminalProtocol null. jsonObject is only non-null when
        // paymentTerminalInfo is, so the fallback call in this branch has an object to call.
        if (jsonObject != null) {
            try {
                if (jsonObject.has("terminal_protocol")) {
                    terminalProtocol = Device.TerminalProtocol.valueOf(jsonObject.getString("terminal_protocol"));
                } else {
                    terminalProtocol = paymentTerminalInfo.getProtocol();
                }
            } catch (Exception e) {
                Log.e("StarRasterCard", e.toString(), e);
            }
        } else if(paymentTerminalInfo != null) {
            terminalProtocol = paymentTerminalInfo.getProtocol();
        }

        stringBuilder.append("\r\n");
        // The title is preceded by a blank line and followed by two line breaks, and is printed
        // centred in font type 1.
        stringBuilder.append(getConfirmationTitle(isDccTransaction)).append("\r\n\r\n");

        list.add(createRasterCommand(stringBuilder.toString(), textSize, 1, Layout.Alignment.ALIGN_CENTER));
        stringBuilder.setLength(0);

        // Terminal identifiers are printed left-aligned in their own command.
        appendTerminalInfo(jsonObject, isDccTransaction, stringBuilder);

        stringBuilder.append("\r\n");

        list.add(createRasterCommand(stringBuilder.toString(), textSize, fontType, Layout.Alignment.ALIGN_NORMAL));
        stringBuilder.setLength(0);

        // Card brand, reader and masked PAN form the next left-aligned command.
        appendCardBrandInfo(jsonObject, isDccTransaction, stringBuilder);

        stringBuilder.append("\r\n");

        list.add(createRasterCommand(stringBuilder.toString(), textSize, fontType, Layout.Alignment.ALIGN_NORMAL));
        stringBuilder.setLength(0);

        appendAmount(jsonObject, isDccTransaction, stringBuilder);

        // The amount block prints at one and a half times the base text size, truncated to int: a
        // textSize of 25 gives 37.
        list.add(createRasterCommand(stringBuilder.toString(), (int) (textSize * 1.5), 1, Layout.Alignment.ALIGN_CENTER));
        stringBuilder.setLength(0);

        stringBuilder.append("\r\n");

        // DCC details print only on DCC slips, in their own centred command between the amount and
        // the verification text.
        if (isDccTransaction) {
            appendDccInfo(jsonObject, stringBuilder);
            stringBuilder.append("\r\n");

            list.add(createRasterCommand(stringBuilder.toString(), textSize, fontType, Layout.Alignment.ALIGN_CENTER));
            stringBuilder.setLength(0);
        }

        appendCardholderVerification(jsonObject, isDccTransaction, stringBuilder);

        stringBuilder.append("\r\n");

        list.add(createRasterCommand(stringBuilder.toString(), textSize, fontType, Layout.Alignment.ALIGN_CENTER));
        stringBuilder.setLength(0);

        // appendExchangeRateInfo flushes its own command and clears the builder, so its text never
        // merges into the left-aligned block that follows.
        if (isDccTransaction) {
            appendExchangeRateInfo(stringBuilder, jsonObject);
        }

        // The authorization, order number, date, hour and provider lines accumulate in the builder
        // and are flushed together as one left-aligned command.
        appendAuthorizationInfo(jsonObject, isDccTransaction, stringBuilder);

        //Order No.
        appendOrderNumber(isDccTransaction, stringBuilder);

        //set date and time
        appendDateTime(isDccTransaction, stringBuilder);

        //add provider info
        appendProviderInfo(isDccTransaction, stringBuilder);
        stringBuilder.append("\r\n");

        list.add(createRasterCommand(stringBuilder.toString(), textSize, fontType, Layout.Alignment.ALIGN_NORMAL));
        stringBuilder.setLength(0);

        // Thank you and we invite you again
        appendThankYou(isDccTransaction, stringBuilder);
        stringBuilder.append("\r\n");

        list.add(createRasterCommand(stringBuilder.toString(), textSize, fontType, Layout.Alignment.ALIGN_CENTER));
        stringBuilder.setLength(0);

        // The copy marker is the last text before the end-document command, printed centred in
        // font type 1.
        appendCopyType(isDccTransaction, stringBuilder);
        stringBuilder.append("\r\n");

        list.add(createRasterCommand(stringBuilder.toString(), textSize, 1, Layout.Alignment.ALIGN_CENTER));
        stringBuilder.setLength(0);

        list.add(rasterDoc.EndDocumentCommandData());

        // Returns the superclass result, which the constructor stores as the message. It is called
        // last, after the end-document command is in the list.
        return super.initMessage();
    }

    /**
     * Prints the terminal identifiers in this order: TID from getPosid, the transaction number
     * from the JSON, MID, then AID. Each line is skipped when its source is empty or missing.
     */
    public final void appendTerminalInfo(JSONObject jsonObject, boolean isDccTransaction, StringBuilder stringBuilder) {
        if (paymentTerminalInfo != null && !TextUtils.isEmpty(paymentTerminalInfo.getPosid())) {
            stringBuilder.append("TID: ").append(paymentTerminalInfo.getPosid()).append("\r\n");
        }
        try {
            if (jsonObject != null && jsonObject.has("transaction_number")) {
                stringBuilder.append(getStringInCorrectLanguage(R.string.paymax_slip_no, isDccTransaction, "TRANSACTION NO:")).append(" ").append(jsonObject.getString("transaction_number")).append("\r\n");
            }
        } catch (Exception e) {
            Log.e("StarRasterCard", e.toString(), e);
        }
        if (paymentTerminalInfo != null && !TextUtils.isEmpty(paymentTerminalInfo.getMid())) {
            stringBuilder.append("MID: ").append(paymentTerminalInfo.getMid()).append("\r\n");
        }
        // When JSON exists, the AID comes only from its AID key. PaymentTerminalInfo.getAid() is
        // used only when there is no JSON, so JSON without an AID key prints no AID line.
        if (jsonObject != null) {
            try {
                if (jsonObject.has("AID")) {
                    stringBuilder.append("AID: ").append(jsonObject.getString("AID")).append("\r\n");
                }
            } catch (Exception e) {
                Log.e("StarRasterCard", e.toString(), e);
            }
        } else if (paymentTerminalInfo != null && !TextUtils.isEmpty(paymentTerminalInfo.getAid())) {
            stringBuilder.append("AID: ").append(paymentTerminalInfo.getAid()).append("\r\n");
        }
    }

    public final void appendCardBrandInfo(JSONObject jsonObject, boolean isDccTransaction, StringBuilder stringBuilder) {
        if (jsonObject != null) {
            try {
                if (jsonObject.has("reader_used") && jsonObject.has("brand_name")) {
                    stringBuilder.append(String.format("%s (%s)", jsonObject.getString("brand_name"), jsonObject.getString("reader_used")));
                    stringBuilder.append("\r\n");
                    if (jsonObject.has("brand_name_extra")) {
                        stringBuilder.append(jsonObject.getString("brand_name_extra"));
                        stringBuilder.append("\r\n");
                    }
                } else if (jsonObject.has("brand_name")) {
                    stringBuilder.append(jsonObject.getString("brand_name"));
                    stringBuilder.append("\r\n");
                }
                if (jsonObject.has("PAN")) {
                    stringBuilder.append(String.format("%s   %s  **/**", jsonObject.getString("PAN"), getStringInCorrectLanguage(R.string.paymax_valid_to, isDccTransaction, "Valid to"))).append("\r\n");
                }
            } catch (Exception e) {
                Log.e("StarRasterCard", e.toString(), e);
            }
        } else if (paymentTerminalInfo != null && !TextUtils.isEmpty(paymentTerminalInfo.getPan())) {
            stringBuilder.append(String.format("%s   %s  **/**", paymentTerminalInfo.getPan(), getStringInCorrectLanguage(R.string.paymax_valid_to, isDccTransaction, "Valid to"))).append("\r\n");
        }
    }

    /**
     * Each authorization branch ends its text with a line break, so the next line printed (an AC or
     * BLIK line, or the order number) starts on a new printed line. Without JSON, the
     * transaction code is always labelled "TC".
     */
    public final void appendAuthorizationInfo(JSONObject jsonObject, boolean isDccTransaction, StringBuilder stringBuilder) {
        if (jsonObject != null) {
            try {
                // With all four keys, the line reads "LABEL: code (card type) (type+subject)", the
                // last two joined with no separator: type A and subject B give "(AB)". With only
                // type and code, the type comes first in parentheses.
                if (jsonObject.has("authorization_type") && jsonObject.has("authorization_code") && jsonObject.has("card_authorization_type") && jsonObject.has("subject_authorization_type")) {
                    stringBuilder.append(String.format("%s: %s (%s) (%s%s)", getStringInCorrectLanguage(R.string.paymax_confirmation_auth_code, isDccTransaction, "AUTHORIZATION CODE"), jsonObject.getString("authorization_code"), jsonObject.getString("card_authorization_type"), jsonObject.getString("authorization_type"), jsonObject.getString("subject_authorization_type"))).append("\r\n");
                } else if (jsonObject.has("authorization_type") && jsonObject.has("authorization_code")) {
                    stringBuilder.append(String.format("%s: (%s) %s", getStringInCorrectLanguage(R.string.paymax_confirmation_auth_code, isDccTransaction, "AUTHORIZATION CODE"), jsonObject.getString("authorization_type"), jsonObject.getString("authorization_code"))).append("\r\n");
                } else if (jsonObject.has("authorization_code")) {
                    stringBuilder.append(String.format("%s: %s", getStringInCorrectLanguage(R.string.paymax_confirmation_auth_code, isDccTransaction, "AUTHORIZATION CODE"), jsonObject.getString("authorization_code"))).append("\r\n");
                }

                // The AC line takes its label from emv_type when present, otherwise the fixed
                // label TC.
                if (jsonObject.has("AC")) {
                    if (jsonObject.has("emv_type")) {
                        stringBuilder.append(String.format("%s: %s", jsonObject.getString("emv_type"), jsonObject.getString("AC")));
                        stringBuilder.append("\r\n");
                    } else {
                        stringBuilder.append(String.format("%s: %s", "TC", jsonObject.getString("AC")));
                        stringBuilder.append("\r\n");
                    }
                }

                // The BLIK reference prints as RC, and the one-time code prints as OTC, with its
                // type in parentheses when blik_otc_type is present.
                if (jsonObject.has("blik_ref")) {
                    stringBuilder.append(String.format("%s: %s", "RC", jsonObject.getString("blik_ref")));
                    stringBuilder.append("\r\n");
                }

                if (jsonObject.has("blik_otc") && jsonObject.has("blik_otc_type")) {
                    stringBuilder.append(String.format("%s: %s (%s)", "OTC", jsonObject.getString("blik_otc"), jsonObject.getString("blik_otc_type")));
                    stringBuilder.append("\r\n");
                } else if (jsonObject.has("blik_otc")) {
                    stringBuilder.append(String.format("%s: %s", "OTC", jsonObject.getString("blik_otc")));
                    stringBuilder.append("\r\n");
                }
            } catch (Exception e) {
                Log.e("StarRasterCard", e.toString(), e);
            }
        } else if (paymentTerminalInfo != null) {
            if (!TextUtils.isEmpty(paymentTerminalInfo.getAuthCode())) {
                stringBuilder.append(String.format("%s: %s", getStringInCorrectLanguage(R.string.paymax_confirmation_auth_code, isDccTransaction, "AUTHORIZATION CODE"), paymentTerminalInfo.getAuthCode())).append("\r\n");
            }

            if (!TextUtils.isEmpty(paymentTerminalInfo.getTransactionCode())) {
                stringBuilder.append(String.format("%s: %s", "TC", paymentTerminalInfo.getTransactionCode())).append("\r\n");
            }
        }
    }

    /**
     * Called only for DCC slips, which implies JSON was parsed; the null check still covers direct
     * callers. The amount and rate lines need transaction_currency, while the mark-up and
     * free-text lines do not.
     */
    public final void appendDccInfo(JSONObject jsonObject, StringBuilder stringBuilder) {
        if (jsonObject != null) {
            try {
                if (jsonObject.has("transaction_currency")) {
                    if (jsonObject.has("transaction_amount_in_terminal_currency")) {
                        // %.2f uses the default locale, so 12.5 prints as "12.50" or "12,50"
                        // depending on device settings, followed by the location's currency.
                        stringBuilder.append(String.format(Locale.getDefault(), "%s: %.2f %s", "TRANSACTION AMOUNT", jsonObject.getDouble("transaction_amount_in_terminal_currency"), location.getCurrency())).append("\r\n");
                    }
                    // The rate line reads "1 <location currency> = <rate> <transaction currency>",
                    // labelled by currency_exchange_rate_label or, without it, the fixed EXCHANGE
                    // RATE.
                    if (jsonObject.has("currency_exchange_rate_label") && jsonObject.has("currency_exchange_rate")) {
                        stringBuilder.append(String.format("%s: 1 %s = %s %s", jsonObject.getString("currency_exchange_rate_label"), location.getCurrency(), jsonObject.getString("currency_exchange_rate"), jsonObject.getString("transaction_currency"))).append("\r\n");
                    } else if(jsonObject.has("currency_exchange_rate")) {
                        stringBuilder.append(String.format("%s: 1 %s = %s %s", "EXCHANGE RATE", location.getCurrency(), jsonObject.getString("currency_exchange_rate"), jsonObject.getString("transaction_currency"))).append("\r\n");
                    }
                }
                if (jsonObject.has("mark_up_value") && jsonObject.has("mark_up_text")) {
                    stringBuilder.append(String.format("%s %s", jsonObject.getString("mark_up_text"), jsonObject.getString("mark_up_value")));
                    stringBuilder.append("\r\n");
                }

                if (jsonObject.has("mark_up_info")) {
                    stringBuilder.append(jsonObject.getString("mark_up_info"));
                    stringBuilder.append("\r\n");
                }

                // Each non-empty dcc_text block starts after a blank line and is split on \n into
                // separate printed lines.
                if (jsonObject.has("dcc_text_1") && !TextUtils.isEmpty(jsonObject.getString("dcc_text_1"))) {
                    stringBuilder.append("\r\n");
                    appendLines(jsonObject.getString("dcc_text_1"), stringBuilder);
                }

                if (jsonObject.has("dcc_text_2") && !TextUtils.isEmpty(jsonObject.getString("dcc_text_2"))) {
                    stringBuilder.append("\r\n");
                    appendLines(jsonObject.getString("dcc_text_2"), stringBuilder);
                }
            } catch (Exception e) {
                Log.e("StarRasterCard", e.toString(), e);
            }
        }
    }

    /**
     * Unlike the other helpers, this one adds its text to the list itself and clears the builder,
     * which is empty when initMessage calls it. Text from exchange_info is centred, while the
     * generated "Exchange rate is based on" sentence, naming the provider company and transaction
     * date, is left-aligned. JSON without exchange_info and with no resolved protocol prints
     * nothing.
     */
    public final void appendExchangeRateInfo(StringBuilder stringBuilder, JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                if (jsonObject.has("exchange_info")) {
                    stringBuilder.append(jsonObject.getString("exchange_info")).append("\r\n");

                    list.add(createRasterCommand(stringBuilder.toString(), textSize, fontType, Layout.Alignment.ALIGN_CENTER));
                    stringBuilder.setLength(0);
                } else if (terminalProtocol != null) {
                    stringBuilder.append(String.format("Exchange rate is based on %s as at date: %s", terminalProtocol.getCompanyName(), dateFormat.format(paymentTerminalInfo.getTransactionDate()))).append("\r\n");

                    list.add(createRasterCommand(stringBuilder.toString(), textSize, fontType, Layout.Alignment.ALIGN_NORMAL));
                    stringBuilder.setLength(0);
                }
            } catch (Exception e) {
                Log.e("StarRasterCard", e.toString(), e);
            }
        } else if (terminalProtocol != null) {
            stringBuilder.append(String.format("Exchange rate is based on %s as at date: %s", terminalProtocol.getCompanyName(), dateFormat.format(paymentTerminalInfo.getTransactionDate()))).append("\r\n");

            list.add(createRasterCommand(stringBuilder.toString(), textSize, fontType, Layout.Alignment.ALIGN_NORMAL));
            stringBuilder.setLength(0);
        }
    }

    /**
     * Prints the label followed by the order's transaction id after a # sign; without an order, no
     * line is written.
     */
    public final void appendOrderNumber(boolean isDccTransaction, StringBuilder stringBuilder) {
        if (order != null) {
            stringBuilder.append(String.format("%s #%s", getStringInCorrectLanguage(R.string.paymax_order_no, isDccTransaction, "ORDER NO:"), order.getTransactionId())).append("\r\n");
        }
    }

    /**
     * The date (dd-MM-yyyy) and the hour (HH:mm) come from the same transaction date and are
     * omitted together when it is missing.
     */
    public final void appendDateTime(boolean isDccTransaction, StringBuilder stringBuilder) {
        if (paymentTerminalInfo != null && paymentTerminalInfo.getTransactionDate() != null) {
            stringBuilder.append(String.format("%s: %s", getStringInCorrectLanguage(R.string.paymax_confirmation_date, isDccTransaction, "DATE"), dateFormat.format(paymentTerminalInfo.getTransactionDate()))).append("\r\n");
            stringBuilder.append(String.format("%s: %s", getStringInCorrectLanguage(R.string.paymax_confirmation_hour, isDccTransaction, "HOUR"), timeFormat.format(paymentTerminalInfo.getTransactionDate()))).append("\r\n");
        }
    }

    /**
     * The provider name is the resolved protocol's company name; the line is omitted when no
     * protocol was resolved.
     */
    public final void appendProviderInfo(boolean isDccTransaction, StringBuilder stringBuilder) {
        if (terminalProtocol != null) {
            stringBuilder.append(String.format("%s: %s", getStringInCorrectLanguage(R.string.paymax_confirmation_provider, isDccTransaction, "PAYMENT SERVICE PROVIDER"), terminalProtocol.getCompanyName())).append("\r\n");
        }
    }

    public final void appendThankYou(boolean isDccTransaction, StringBuilder stringBuilder) {
        // The thank-you resource is formatted with an empty string as its argument before the DCC
        // choice, so the localized text is built even when the English default is printed.
        stringBuilder.append(getStringInCorrectLanguage(String.format(app.getString(R.string.printing_print_epos_thank_you), ""), isDccTransaction, "Thank you and we invite you again")).append("\r\n");
    }

    public final void appendCopyType(boolean isDccTransaction, StringBuilder stringBuilder) {
        // Client copies print COPY and others ORIGINAL; the English text is used only on DCC
        // slips.
        int errorTextResId = isClientCopy ? R.string.paymax_confirmation_client_copy : R.string.paymax_confirmation_original;
        String errorText = isClientCopy ? "COPY" : "ORIGINAL";
        stringBuilder.append(getStringInCorrectLanguage(errorTextResId, isDccTransaction, errorText)).append("\r\n");
    }

    /**
     * Only SALE and REFUND print a verification text; other transaction types leave the builder
     * untouched. Texts containing \n are split into printed lines by appendLines.
     */
    public final void appendCardholderVerification(JSONObject jsonObject, boolean isDccTransaction, StringBuilder stringBuilder) {
        if (transactionType == PaymentTerminalTransactionType.SALE) {
            if (jsonObject != null) {
                try {
                    if (jsonObject.has("cardholder_authorization_enum")) {
                        // An enum name that is not a PaymentTerminalAuthorizationText constant
                        // makes valueOf throw; the exception is logged and no verification text is
                        // printed.
                        PaymentTerminalAuthorizationText cardholderAuthorization = PaymentTerminalAuthorizationText.valueOf(jsonObject.getString("cardholder_authorization_enum"));
                        int errorTextResId;
                        String errorText;

                        switch (cardholderAuthorization) {
                            case SIGNATURE_NOT_REQUIRED:
                                errorTextResId = R.string.paymax_not_signature;
                                errorText = "Please charge my account\nSIGNATURE NOT REQUIRED";
                                appendLines(getStringInCorrectLanguage(app.getString(errorTextResId), isDccTransaction, errorText), stringBuilder);
                                break;
                            case PIN_VERIFIED:
                                // PeP terminals get the charge-my-account wording; other
                                // protocols, including an unresolved one, print only PIN CODE
                                // VERIFIED.
                                if (terminalProtocol == Device.TerminalProtocol.PeP) {
                                    errorTextResId = R.string.paymax_pin_correct;
                                    errorText = "Please charge my account\nPIN IS CORRECT";
                                } else {
                                    errorTextResId = R.string.paymax_pin_verified;
                                    errorText = "PIN CODE VERIFIED";
                                }
                                appendLines(getStringInCorrectLanguage(app.getString(errorTextResId), isDccTransaction, errorText), stringBuilder);
                                break;
                            case PASSWORD_VERIFIED:
                                errorTextResId = R.string.paymax_password_correct;
                                errorText = "Please charge my account\nPASSWORD IS CORRECT";
                                appendLines(getStringInCorrectLanguage(app.getString(errorTextResId), isDccTransaction, errorText), stringBuilder);
                                break;
                            case SIGNATURE:
                                // Only the original carries the signature line, with blank space
                                // above it; the client copy says no signature is required.
                                if (isClientCopy) {
                                    errorTextResId = R.string.paymax_not_signature;
                                    errorText = "Please charge my account\nSIGNATURE NOT REQUIRED";
                                } else {
                                    errorTextResId = R.string.paymax_signature;
                                    errorText = "Please charge my account\n\n\n------------\nSIGNATURE";
                                }
                                appendLines(getStringInCorrectLanguage(app.getString(errorTextResId), isDccTransaction, errorText), stringBuilder);
                                break;
                        }
                    }
                } catch (Exception e) {
                    Log.e("StarRasterCard", e.toString(), e);
                }
            } else {
                // Without JSON the slip is never DCC, so the English default here is never chosen
                // and the resource text always prints.
                int errorTextResId = R.string.paymax_not_signature;
                String errorText = "Please charge my account\nSIGNATURE NOT REQUIRED";
                appendLines(getStringInCorrectLanguage(app.getString(errorTextResId), isDccTransaction, errorText), stringBuilder);
            }
        } else if (transactionType == PaymentTerminalTransactionType.REFUND) {
            if (jsonObject != null) {
                try {
                    if (jsonObject.has("cardholder_authorization_enum")) {
                        PaymentTerminalAuthorizationText cardholderAuthorization = PaymentTerminalAuthorizationText.valueOf(jsonObject.getString("cardholder_authorization_enum"));
                        int errorTextResId;
                        String errorText;

                        // This switch has no PASSWORD_VERIFIED case, so that value prints no
                        // verification text for refunds.
                        switch (cardholderAuthorization) {
                            case SIGNATURE_NOT_REQUIRED:
                                errorTextResId = R.string.paymax_not_signature_refund;
                                errorText = "Please credit my account\nSIGNATURE NOT REQUIRED";
                                appendLines(getStringInCorrectLanguage(app.getString(errorTextResId), isDccTransaction, errorText), stringBuilder);
                                break;
                            case PIN_VERIFIED:
                                if (terminalProtocol == Device.TerminalProtocol.PeP) {
                                    errorTextResId = R.string.paymax_pin_correct_refund;
                                    errorText = "Please credit my account\nPIN IS CORRECT";
                                } else {
                                    errorTextResId = R.string.paymax_pin_verified;
                                    errorText = "PIN CODE VERIFIED";
                                }
                                appendLines(getStringInCorrectLanguage(app.getString(errorTextResId), isDccTransaction, errorText), stringBuilder);
                                break;
                            case SIGNATURE:
                                if (isClientCopy) {
                                    errorTextResId = R.string.paymax_not_signature_refund;
                                    errorText = "Please credit my account\nSIGNATURE NOT REQUIRED";
                                } else {
                                    errorTextResId = R.string.paymax_signature_refund;
                                    errorText = "Please credit my account\n\n\n------------\nSIGNATURE";
                                }
                                appendLines(getStringInCorrectLanguage(app.getString(errorTextResId), isDccTransaction, errorText), stringBuilder);
                                break;
                        }
                    }
                } catch (Exception e) {
                    Log.e("StarRasterCard", e.toString(), e);
                }
            } else {
                // As in the sale case, isDccTransaction is false without JSON, so the refund
                // resource string prints and this English default is not used.
                int errorTextResId = R.string.paymax_not_signature_refund;
                String errorText = "Please charge my account\nSIGNATURE NOT REQUIRED";
                appendLines(getStringInCorrectLanguage(app.getString(errorTextResId), isDccTransaction, errorText), stringBuilder);
            }
        }
    }

    /**
     * The description line (SALE, REFUND, SALE VOIDED or TRANSACTION REJECTED on DCC slips, or
     * their localized resources) always prints, while the amount line needs PaymentTerminalInfo.
     * Currency preference is transaction_currency, then terminal_currency, each paired with the
     * JSON transaction_amount; otherwise PaymentTerminalInfo.getAmount() is paired with the
     * location's currency.
     */
    public final void appendAmount(JSONObject jsonObject, boolean isDccTransaction, StringBuilder stringBuilder) {
        stringBuilder.append(getTransactionDescription(isDccTransaction)).append("\r\n");

        if (paymentTerminalInfo != null) {
            if (jsonObject != null) {
                try {
                    // The voided transaction number prints only for VOID, even if the key is
                    // present for other types.
                    if (jsonObject.has("transaction_voided_no") && transactionType == PaymentTerminalTransactionType.VOID) {
                        stringBuilder.append(String.format(Locale.getDefault(), "%s %s", getStringInCorrectLanguage(R.string.paymax_confirmation_voided_no, isDccTransaction, "VOIDED TRANSACTION NO:"), jsonObject.getString("transaction_voided_no"))).append("\r\n");
                    }

                    if (jsonObject.has("transaction_currency") && jsonObject.has("transaction_amount")) {
                        double amount = jsonObject.getDouble("transaction_amount");
                        stringBuilder.append(String.format(Locale.getDefault(), "%s: %.2f %s", getStringInCorrectLanguage(R.string.paymax_confirmation_amount, isDccTransaction, "AMOUNT"), amount, jsonObject.getString("transaction_currency"))).append("\r\n");
                    } else if(jsonObject.has("terminal_currency") && jsonObject.has("transaction_amount")) {
                        double amount = jsonObject.getDouble("transaction_amount");
                        stringBuilder.append(String.format(Locale.getDefault(), "%s: %.2f %s", getStringInCorrectLanguage(R.string.paymax_confirmation_amount, isDccTransaction, "AMOUNT"), amount, jsonObject.getString("terminal_currency"))).append("\r\n");
                    } else {
                        stringBuilder.append(String.format(Locale.getDefault(), "%s: %.2f %s", getStringInCorrectLanguage(R.string.paymax_confirmation_amount, isDccTransaction, "AMOUNT"), paymentTerminalInfo.getAmount(), location.getCurrency())).append("\r\n");
                    }
                } catch (JSONException e) {
                    Log.e("StarRasterCard", e.toString(), e);
                    stringBuilder.append(String.format(Locale.getDefault(), "%s: %.2f %s", getStringInCorrectLanguage(R.string.paymax_confirmation_amount, isDccTransaction, "AMOUNT"), paymentTerminalInfo.getAmount(), location.getCurrency())).append("\r\n");
                }
            } else {
                stringBuilder.append(String.format(Locale.getDefault(), "%s: %.2f %s", getStringInCorrectLanguage(R.string.paymax_confirmation_amount, isDccTransaction, "AMOUNT"), paymentTerminalInfo.getAmount(), location.getCurrency())).append("\r\n");
            }
        }
    }

    @Override
    public Order getOrder() {
        return order;
    }

    @Override
    public void onUnableToReadResponse(POSlibApp app, Transaction transaction, Printer printer) {
        super.onUnableToReadResponse(app, transaction, printer);
        if (order != null) {
            PBLPrinterUtils.showFiscalizationAlert(order, transaction, printer, app, AlertType.nonFiscalizationAlert);
        }
    }

    public final String getConfirmationTitle(boolean isDccTransaction) {
        // VOID and CANCEL share the cancellation title, and any type not listed gets the sale
        // title.
        switch (transactionType) {
            case SALE:
                return getStringInCorrectLanguage(R.string.paymax_confirmation_title, isDccTransaction, "Transaction confirmation");
            case REFUND:
                return getStringInCorrectLanguage(R.string.paymax_confirmation_title_refund, isDccTransaction, "Transaction confirmation");
            case VOID:
            case CANCEL:
                return getStringInCorrectLanguage(R.string.paymax_confirmation_title_void, isDccTransaction, "Cancellation confirmation");
            default:
                return getStringInCorrectLanguage(R.string.paymax_confirmation_title, isDccTransaction, "Transaction confirmation");
        }
    }

    public final String getTransactionDescription(boolean isDccTransaction) {
        // CANCEL is described as a rejected transaction and VOID as a voided sale; unlisted types
        // fall back to the SALE text.
        switch (transactionType) {
            case SALE:
                return getStringInCorrectLanguage(R.string.paymax_confirmation_sale, isDccTransaction, "SALE");
            case REFUND:
                return getStringInCorrectLanguage(R.string.paymax_confirmation_refund, isDccTransaction, "REFUND");
            case VOID:
                return getStringInCorrectLanguage(R.string.paymax_canceled, isDccTransaction, "SALE VOIDED");
            case CANCEL:
                return getStringInCorrectLanguage(R.string.paymax_error, isDccTransaction, "TRANSACTION REJECTED");
            default:
                return getStringInCorrectLanguage(R.string.paymax_confirmation_sale, isDccTransaction, "SALE");
        }
    }

    /**
     * Splits on \n and ends each piece with \r\n, so "A\nB" becomes "A\r\nB\r\n". String.split
     * drops trailing empty pieces, so a text ending in \n adds no extra blank line.
     */
    public final void appendLines(String textResId, StringBuilder stringBuilder) {
        String[] lines = textResId.split("\n");
        for (String line : lines) {
            stringBuilder.append(line).append("\r\n");
        }
    }

    /**
     * Returns the English default on DCC slips and the already resolved text otherwise; the caller
     * computes the text argument either way.
     */
    public final String getStringInCorrectLanguage(String text, boolean changeLanguage, String defaultValue) {
        if (changeLanguage) {
            return defaultValue;
        } else {
            return text;
        }
    }

    /**
     * Looks up the resource only when the slip is not DCC; on DCC slips the English default is
     * returned without a lookup.
     */
    public final String getStringInCorrectLanguage(int resId, boolean changeLanguage, String defaultValue) {
        if (changeLanguage) {
            return defaultValue;
        } else {
            return app.getString(resId);
        }
    }

    /**
     * Shared static formatters with an English locale, used by both the DCC exchange-rate sentence
     * and the date and hour lines.
     */
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
}
