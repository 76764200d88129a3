/*
 * Builds the text of a printed confirmation slip for a card-terminal transaction, ready to send to
 * an ESC/POS receipt printer. The constructor stores the printer, order, location, terminal data
 * and copy flag, then calls initMessage. initMessage writes the sections in a fixed order into one
 * StringBuilder through the append helpers. Each helper prefers the optional extra-info JSON from
 * the terminal and falls back to PaymentTerminalInfo getters when that JSON is absent. A
 * dcc_transaction flag in the JSON switches every label to its English default and adds
 * currency-conversion and exchange-rate sections. The class also acts as a printer-response
 * listener that raises an alert for the order when the printer's reply cannot be read.
 */
package com.galmelor.poslib.printer.factories.escpos;

import android.content.Context;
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

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Command whose message is fixed when it is constructed; changing its fields afterwards does not
 * rebuild the text unless initMessage is called again.
 */
public class EPosCardConfirmationCommand extends EPosAbstractCommand implements OnAppPrinterResponse {

	/**
	 * Not set by the constructor; initMessage fills it before the sections that read it
	 * (cardholder verification, exchange rate, provider) run, and it stays null when neither the
	 * JSON nor terminalInfo supplies a protocol.
	 */
	public Device.TerminalProtocol terminalProtocol;
	public PaymentTerminalTransactionType transactionType;
	public PaymentTerminalInfo terminalInfo;
	/**
	 * Static formatters shared by every instance; Locale.ENGLISH keeps digits and separators fixed
	 * whatever the device locale, giving for example "14:05" and "dd-MM-yyyy" day-first dates.
	 */
	public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
	public static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
	public Context context;
	public Location location;
	/**
	 * When true the slip is labelled as the copy and never shows a signature line, even if the
	 * terminal asked for a signature.
	 */
	public boolean clientCopy;

	/**
	 * Leaves every field unset and message unbuilt; initMessage dereferences location, context and
	 * transactionType, so these must be set before it is called.
	 */
	public EPosCardConfirmationCommand() {}

	public EPosCardConfirmationCommand(Printer _printer, Context _context, PaymentTerminalTransactionType transType, Location _location,
									   Order _order, PaymentTerminalInfo _terminalInfo, boolean _clientCopy) {
		// Tags the command with the card-confirmation print type; the printer is assigned again
		// below on the field inherited from the superclass.
		super(_printer, OrderPrintType.credit_card_confirmation);

		printer = _printer;
		terminalInfo = _terminalInfo;
		location = _location;
		context = _context;
		clientCopy = _clientCopy;
		order = _order;
		transactionType = transType;
		// Must come last, because initMessage reads every field assigned above; moving it earlier
		// would render the slip from nulls.
		message = initMessage();
	}

	@Override
	public String initMessage() {
		// Stays null when the terminal sent no JSON or it failed to parse, which routes every
		// helper to its terminalInfo fallback.
		JSONObject extraInfo = null;
		boolean dccTransaction = false;

		StringBuilder message = new StringBuilder();

		// ESC @ is the ESC/POS command that resets the printer to its default mode before any
		// alignment or weight code is written.
		message.append("\u001b@");
		message.append(ALIGN_CENTER);
		message.append(location.getName());
		message.append("\n");

		// The street line is written only when both street and building exist, e.g. street "Main",
		// building "5", apartment "12" gives "Main 5/12". The newline after it is written
		// regardless, so a missing address leaves an empty line.
		if(location.hasStreet() && location.hasBuilding()) {
			message.append(location.getStreet());
			message.append(" ");
			message.append(location.getBuilding());
			if(location.hasApartment()) {
				message.append("/");
				message.append(location.getApartment());
			}
		}

		message.append("\n");
		message.append(location.getPostcode());
		message.append(" ");
		message.append(location.getCity());
		message.append("\n");

		// A parse failure is only logged; extraInfo then stays null and the slip is built from
		// terminalInfo alone.
		try {
			if(terminalInfo != null && terminalInfo.getExtraInfo() != null){
				extraInfo = new JSONObject(terminalInfo.getExtraInfo());
			}
		} catch (Exception e) {
			Log.e("EPosCardConfirmation", e.toString(), e);
		}

		// getBoolean accepts a JSON boolean or the strings "true"/"false"; any other value throws,
		// is logged, and the slip is printed as non-DCC.
		try {
			if(extraInfo != null && extraInfo.has("dcc_transaction")) {
				dccTransaction = extraInfo.getBoolean("dcc_transaction");
			}
		} catch (Exception e) {
			Log.e("EPosCardConfirmation", e.toString(), e);
		}

		// The protocol named in the JSON wins over terminalInfo.getProtocol(). If the JSON name is
		// not a constant of the enum, valueOf throws, the exception is logged and the terminalInfo
		// branch is not tried, so terminalProtocol keeps its previous value.
		try {
			if(extraInfo != null && extraInfo.has("terminal_protocol")) {
				terminalProtocol = Device.TerminalProtocol.valueOf(extraInfo.getString("terminal_protocol"));
			}
			else if(terminalInfo != null){
				terminalProtocol = terminalInfo.getProtocol();
			}
		} catch (Exception e) {
			Log.e("EPosCardConfirmation", e.toString(), e);
		}

		// The section order below is the printed order; each helper writes its own weight and
		// alignment codes first, so sections can be reordered without inheriting a previous
		// section's formatting.
		message.append("\n");
		message.append(getTitle(dccTransaction));
		message.append("\n");

		message.append("\n");
		appendTerminalIds(extraInfo, dccTransaction, message);
		message.append("\n");

		appendCardDetails(extraInfo, dccTransaction, message);
		message.append("\n");

		appendAmount(extraInfo, dccTransaction, message);
		message.append("\n");

		// The converted amount and rate follow the main amount only on DCC slips.
		if(dccTransaction) {
			appendCurrencyConversion(extraInfo, message);
			message.append("\n");
		}

		appendCardholderVerification(extraInfo, dccTransaction, message);
		message.append("\n");

		// On DCC slips the exchange-rate source sits between the cardholder text and the
		// authorization codes.
		if(dccTransaction) {
			appendExchangeRateInfo(extraInfo, message);
			message.append("\n");
		}

		appendAuthorizationDetails(extraInfo, dccTransaction, message);

		appendOrderNumber(dccTransaction, message);

		appendDateTime(dccTransaction, message);

		appendProvider(dccTransaction, message);
		message.append("\n");

		appendThankYou(dccTransaction, message);
		message.append("\n");

		appendCopyLabel(dccTransaction, message);

		message.append("\n");

		// The whole slip, formatting codes included, is passed through the superclass's sanitize
		// before being stored as the message.
		return sanitize(message.toString());
	}

	/**
	 * Writes the terminal identifiers left-aligned: TID from posid, the transaction number from
	 * the JSON, MID, then AID. Empty or null terminalInfo values are skipped rather than printed
	 * blank.
	 */
	public final void appendTerminalIds(JSONObject extraInfo, boolean dccTransaction, StringBuilder message) {
		message.append(WEIGHT_NORMAL);
		message.append(ALIGN_LEFT);

		if(terminalInfo != null && !TextUtils.isEmpty(terminalInfo.getPosid())) {
			message.append("TID: ");
			message.append(terminalInfo.getPosid());
			message.append("\n");
		}

		// Kept in its own try so a bad transaction_number value does not stop the MID and AID
		// lines from printing.
		try {
			if(extraInfo != null && extraInfo.has("transaction_number")) {
				message.append(getStringInCorrectLanguage(R.string.paymax_slip_no, dccTransaction, "TRANSACTION NO:"));
				message.append(" ");
				message.append(extraInfo.getString("transaction_number"));
				message.append("\n");
			}
		} catch (Exception e) {
			Log.e("EPosCardConfirmation", e.toString(), e);
		}

		if(terminalInfo != null && !TextUtils.isEmpty(terminalInfo.getMid())) {
			message.append("MID: ");
			message.append (terminalInfo.getMid());
			message.append("\n");
		}

		// When JSON exists, AID comes only from it; terminalInfo.getAid() is used only when there
		// is no JSON at all, so JSON without an AID key prints no AID line.
		if(extraInfo != null) {
			try {
				if(extraInfo.has("AID")) {
					message.append("AID: ");
					message.append(extraInfo.getString("AID"));
					message.append("\n");
				}
			} catch (Exception e) {
				Log.e("EPosCardConfirmation", e.toString(), e);
			}
		} else if(terminalInfo != null && !TextUtils.isEmpty(terminalInfo.getAid())) {
			message.append("AID: ");
			message.append(" ");
			message.append(terminalInfo.getAid());
			message.append("\n");
		}
	}

	public final void appendCardDetails(JSONObject extraInfo, boolean dccTransaction, StringBuilder message){
		message.append(WEIGHT_NORMAL);
		message.append(ALIGN_LEFT);

		// A single try covers brand and PAN, so an exception while reading the brand also skips
		// the PAN line.
		if(extraInfo != null) {
			try {
				if(extraInfo.has("reader_used") && extraInfo.has("brand_name")){
					message.append(String.format("%s (%s)", extraInfo.getString("brand_name"), extraInfo.getString("reader_used")));
					message.append("\n");
					if(extraInfo.has("brand_name_extra")) {
						message.append(extraInfo.getString("brand_name_extra"));
						message.append("\n");
					}
				}
				else if(extraInfo.has("brand_name")){
					message.append(extraInfo.getString("brand_name"));
					message.append("\n");
				}

				if(extraInfo.has("PAN")) {
					String pan = extraInfo.getString("PAN");
					String validThru = getStringInCorrectLanguage(R.string.paymax_valid_to, dccTransaction, "Valid to");
					message.append(String.format("%s   %s  **/**", pan, validThru));
					message.append("\n");
				}
			} catch (Exception e) {
				Log.e("EPosCardConfirmation", e.toString(), e);
			}
		} else if(terminalInfo != null && !TextUtils.isEmpty(terminalInfo.getPan())) {
			String validThru = getStringInCorrectLanguage(R.string.paymax_valid_to, dccTransaction, "Valid to");
			message.append(String.format("%s   %s  **/**", terminalInfo.getPan(), validThru));
			message.append("\n");
		}
	}

	/**
	 * Writes the bold centred transaction description, then the amount line. Nothing after the
	 * description is printed when terminalInfo is null, even if JSON is present.
	 */
	public final void appendAmount(JSONObject extraInfo, boolean dccTransaction, StringBuilder message) {
		message.append(WEIGHT_BOLD);
		message.append(ALIGN_CENTER);

		message.append(getTransactionDescription(dccTransaction));
		message.append("\n");

		if(terminalInfo != null) {
			if(extraInfo != null) {

				try {
					// The voided transaction number is shown only for VOID transactions, even if
					// the JSON carries the key for another type.
					if (extraInfo.has("transaction_voided_no") && transactionType == PaymentTerminalTransactionType.VOID) {
						String voidT = getStringInCorrectLanguage(R.string.paymax_confirmation_voided_no, dccTransaction, "VOIDED TRANSACTION NO:");
						String voidedNo = extraInfo.getString("transaction_voided_no");
						message.append(String.format(Locale.getDefault(), "%s %s", voidT, voidedNo));
						message.append("\n");
					}

					// Currency is chosen in order: transaction_currency, then terminal_currency,
					// then the location's currency with terminalInfo's amount. E.g.
					// transaction_amount 12.5 with transaction_currency "EUR" gives "AMOUNT: 12.50
					// EUR", the decimal separator following the device's default locale.
					if (extraInfo.has("transaction_currency") && extraInfo.has("transaction_amount")) {
						Double amount = extraInfo.getDouble("transaction_amount");
						String amountTxt = getStringInCorrectLanguage(R.string.paymax_confirmation_amount, dccTransaction, "AMOUNT");
						message.append(String.format(Locale.getDefault(), "%s: %.2f %s", amountTxt, amount, extraInfo.getString("transaction_currency")));
						message.append("\n");
					}else if (extraInfo.has("terminal_currency") && extraInfo.has("transaction_amount")) {
						Double amount = extraInfo.getDouble("transaction_amount");
						String amountTxt = getStringInCorrectLanguage(R.string.paymax_confirmation_amount, dccTransaction, "AMOUNT");
						message.append(String.format(Locale.getDefault(), "%s: %.2f %s", amountTxt, amount, extraInfo.getString("terminal_currency")));
						message.append("\n");
					} else {
						String amountTxt = getStringInCorrectLanguage(R.string.paymax_confirmation_amount, dccTransaction, "AMOUNT");
						message.append(String.format(Locale.getDefault(), "%s: %.2f %s", amountTxt, terminalInfo.getAmount(), location.getCurrency()));
						message.append("\n");
					}
				} catch (JSONException e) {
					Log.e("EPosCardConfirmation", e.toString(), e);
					String amountTxt = getStringInCorrectLanguage(R.string.paymax_confirmation_amount, dccTransaction, "AMOUNT");
					message.append(String.format(Locale.getDefault(), "%s: %.2f %s", amountTxt, terminalInfo.getAmount(), location.getCurrency()));
					message.append("\n");
				}

			} else {
				String amountTxt = getStringInCorrectLanguage(R.string.paymax_confirmation_amount, dccTransaction, "AMOUNT");
				message.append(String.format(Locale.getDefault(), "%s: %.2f %s", amountTxt, terminalInfo.getAmount(), location.getCurrency()));
				message.append("\n");
			}
		}
	}

	/**
	 * DCC-only section that is always in English. The converted amount and the rate are printed
	 * only when transaction_currency exists. The rate reads as one unit of the location currency,
	 * e.g. location "EUR", rate "1.0850", transaction currency "USD" gives "EXCHANGE RATE: 1 EUR =
	 * 1.0850 USD".
	 */
	public final void appendCurrencyConversion(JSONObject extraInfo, StringBuilder message) {
		message.append(WEIGHT_NORMAL);
		message.append(ALIGN_CENTER);

		if(extraInfo != null) {
			try {
				if (extraInfo.has("transaction_currency")) {
					if (extraInfo.has("transaction_amount_in_terminal_currency")) {
						Double amount = extraInfo.getDouble("transaction_amount_in_terminal_currency");
						message.append(String.format(Locale.getDefault(), "%s: %.2f %s", "TRANSACTION AMOUNT", amount, location.getCurrency()));
						message.append("\n");
					}

					// A terminal-supplied label replaces the fixed "EXCHANGE RATE" text when both
					// keys are present.
					if (extraInfo.has("currency_exchange_rate_label") && extraInfo.has("currency_exchange_rate")) {
						String exchangeRate = extraInfo.getString("currency_exchange_rate");
						String text = extraInfo.getString("currency_exchange_rate_label");
						String transCurrency = extraInfo.getString("transaction_currency");
						message.append(String.format("%s: 1 %s = %s %s", text, location.getCurrency(), exchangeRate, transCurrency));
						message.append("\n");
					} else if (extraInfo.has("currency_exchange_rate")) {
						String exchangeRate = extraInfo.getString("currency_exchange_rate");
						String transCurrency = extraInfo.getString("transaction_currency");
						message.append(String.format("%s: 1 %s = %s %s", "EXCHANGE RATE", location.getCurrency(), exchangeRate, transCurrency));
						message.append("\n");
					}
				}

				// Mark-up lines do not depend on transaction_currency; the text precedes the
				// value, separated by one space.
				if(extraInfo.has("mark_up_value") && extraInfo.has("mark_up_text")) {
					String markUpValue = extraInfo.getString("mark_up_value");
					String markUpText = extraInfo.getString("mark_up_text");
					message.append(String.format ("%s %s", markUpText, markUpValue));
					message.append("\n");
				}

				// The extra blank line separates the mark-up info from the free-text blocks that
				// follow.
				if(extraInfo.has("mark_up_info")) {
					message.append(extraInfo.getString("mark_up_info"));
					message.append("\n");
					message.append("\n");
				}

				// Each free-text block is preceded by a blank line and split on newlines through
				// appendLines; missing or empty texts print nothing.
				if(extraInfo.has("dcc_text_1") && !TextUtils.isEmpty(extraInfo.getString("dcc_text_1"))) {
					message.append("\n");
					String dccText1 = extraInfo.getString("dcc_text_1");
					appendLines(dccText1, message);
				}

				if(extraInfo.has("dcc_text_2") && !TextUtils.isEmpty(extraInfo.getString("dcc_text_2"))) {
					message.append("\n");
					String dccText2 = extraInfo.getString("dcc_text_2");
					appendLines(dccText2, message);
				}

			} catch (Exception e) {
				Log.e("EPosCardConfirmation", e.toString(), e);
			}
		}
	}

	/**
	 * Prints the cardholder verification wording only for SALE and REFUND; any other type writes
	 * just the formatting codes.
	 */
	public final void appendCardholderVerification(JSONObject extraInfo, boolean dccTransaction, StringBuilder message){
		message.append(WEIGHT_NORMAL);
		message.append(ALIGN_CENTER);

		// Read once into a local so both branch tests see the same value.
		PaymentTerminalTransactionType localTransactionType = transactionType;

		if(localTransactionType == PaymentTerminalTransactionType.SALE) {

			if(extraInfo != null) {
				try {
					if (extraInfo.has("cardholder_authorization_enum")) {
						// A name that is not a constant of the enum makes valueOf throw; the
						// exception is logged and this section prints no wording.
						PaymentTerminalAuthorizationText authType = PaymentTerminalAuthorizationText.valueOf(extraInfo.getString("cardholder_authorization_enum"));

						// Any authorization constant without a case here prints nothing for this
						// section.
						switch (authType){
							case PIN_VERIFIED: {
								// The PeP protocol gets the two-line "Please charge my account"
								// wording; every other protocol, null included, prints the short
								// verified line.
								if(terminalProtocol == Device.TerminalProtocol.PeP) {
									// The localized resource is fetched even for DCC, where the
									// English default is used; its embedded newlines become
									// separate printed lines through appendLines.
									appendLines(getStringInCorrectLanguage(context.getString(R.string.paymax_pin_correct), dccTransaction, "Please charge my account\nPIN IS CORRECT"), message);
								}
								else {
									appendLines(getStringInCorrectLanguage(context.getString(R.string.paymax_pin_verified), dccTransaction, "PIN CODE VERIFIED"), message);
								}
								break;
							}
							case PASSWORD_VERIFIED: {
								appendLines(getStringInCorrectLanguage(context.getString(R.string.paymax_password_correct), dccTransaction, "Please charge my account\nPASSWORD IS CORRECT"), message);
								break;
							}
							case SIGNATURE_NOT_REQUIRED: {
								appendLines(getStringInCorrectLanguage(context.getString(R.string.paymax_not_signature), dccTransaction, "Please charge my account\nSIGNATURE NOT REQUIRED"), message);
								break;
							}
							case SIGNATURE: {
								// Only the merchant's original shows the signature area: blank
								// lines and a dashed rule to sign on.
								if(clientCopy) {
									appendLines(getStringInCorrectLanguage(context.getString(R.string.paymax_not_signature), dccTransaction, "Please charge my account\nSIGNATURE NOT REQUIRED"), message);
								}
								else {
									appendLines(getStringInCorrectLanguage(context.getString(R.string.paymax_signature), dccTransaction, "Please charge my account\n\n\n------------\nSIGNATURE"), message);
								}
								break;
							}
						}
					}else{
						appendLines(getStringInCorrectLanguage(context.getString(R.string.paymax_not_signature), dccTransaction, "Please charge my account\nSIGNATURE NOT REQUIRED"), message);
					}
				}
				catch (Exception e) {
					Log.e("EPosCardConfirmation", e.toString(), e);
				}
			}
			else{
				appendLines(getStringInCorrectLanguage(context.getString(R.string.paymax_not_signature), dccTransaction, "Please charge my account\nSIGNATURE NOT REQUIRED"), message);
			}
		} else if (localTransactionType == PaymentTerminalTransactionType.REFUND) {
			if(extraInfo != null) {
				try {
					if (extraInfo.has("cardholder_authorization_enum")) {
						PaymentTerminalAuthorizationText authType = PaymentTerminalAuthorizationText.valueOf(extraInfo.getString("cardholder_authorization_enum"));

						switch (authType){
							// Same structure as the SALE branch with credit wording; this switch
							// has no PASSWORD_VERIFIED case, so that value prints nothing on
							// refunds.
							case PIN_VERIFIED: {

								if(terminalProtocol == Device.TerminalProtocol.PeP) {
									appendLines(getStringInCorrectLanguage(context.getString(R.string.paymax_pin_correct_refund), dccTransaction, "Please credit my account\nPIN IS CORRECT"), message);
								}
								else {
									appendLines(getStringInCorrectLanguage(context.getString(R.string.paymax_pin_verified), dccTransaction, "PIN CODE VERIFIED"), message);
								}
								break;
							}
							case SIGNATURE_NOT_REQUIRED: {
								appendLines(getStringInCorrectLanguage(context.getString(R.string.paymax_not_signature_refund), dccTransaction, "Please credit my account\nSIGNATURE NOT REQUIRED"), message);
								break;
							}
							case SIGNATURE: {
								if(clientCopy) {
									appendLines(getStringInCorrectLanguage(context.getString(R.string.paymax_not_signature_refund), dccTransaction, "Please credit my account\nSIGNATURE NOT REQUIRED"), message);
								}
								else {
									appendLines(getStringInCorrectLanguage(context.getString(R.string.paymax_signature_refund), dccTransaction, "Please credit my account\n\n\n------------\nSIGNATURE"), message);
								}
								break;
							}
						}
					}else{
						appendLines(getStringInCorrectLanguage(context.getString(R.string.paymax_not_signature_refund), dccTransaction, "Please credit my account\nSIGNATURE NOT REQUIRED"), message);
					}
				} catch (Exception e) {
					Log.e("EPosCardConfirmation", e.toString(), e);
				}
			}
			else{
				appendLines(getStringInCorrectLanguage(context.getString(R.string.paymax_not_signature_refund), dccTransaction, "Please charge my account\nSIGNATURE NOT REQUIRED"), message);
			}
		}
	}

	/**
	 * Prints authorization and reference codes. With the JSON, the code format depends on which
	 * keys exist; without it, terminalInfo's auth code and transaction code are used.
	 */
	public final void appendAuthorizationDetails(JSONObject extraInfo, boolean dccTransaction, StringBuilder message){
		message.append(WEIGHT_NORMAL);
		message.append(ALIGN_LEFT);
		if(extraInfo != null){
			try {
				// Full form example: code "123456", card type "C", type "A", subject type "S"
				// gives "AUTHORIZATION CODE: 123456 (C) (AS)", the last two joined without a
				// separator.
				if(extraInfo.has("authorization_type") && extraInfo.has("authorization_code") && extraInfo.has("card_authorization_type") && extraInfo.has("subject_authorization_type")){
					String authCode = extraInfo.getString("authorization_code");
					String cardAuthType = extraInfo.getString("card_authorization_type");
					String authType = extraInfo.getString("authorization_type");
					String subAuthType = extraInfo.getString("subject_authorization_type");

					String text = getStringInCorrectLanguage(R.string.paymax_confirmation_auth_code, dccTransaction, "AUTHORIZATION CODE");
					message.append(String.format("%s: %s (%s) (%s%s)", text, authCode, cardAuthType, authType, subAuthType));
					message.append("\n");
				}
				else if(extraInfo.has("authorization_type") && extraInfo.has("authorization_code")){
					String authCode = extraInfo.getString("authorization_code");
					String authType = extraInfo.getString("authorization_type");

					String text = getStringInCorrectLanguage(R.string.paymax_confirmation_auth_code, dccTransaction, "AUTHORIZATION CODE");
					message.append(String.format("%s: (%s) %s", text, authType, authCode));
					message.append("\n");
				}
				else if(extraInfo.has("authorization_code")){
					String authCode = extraInfo.getString("authorization_code");

					String text = getStringInCorrectLanguage(R.string.paymax_confirmation_auth_code, dccTransaction, "AUTHORIZATION CODE");
					message.append(String.format("%s: %s", text, authCode));
					message.append("\n");
				}

				// The AC value is labelled with emv_type when given, else with the fixed label
				// "TC".
				if(extraInfo.has("AC")) {
					if(extraInfo.has("emv_type")) {
						String emvType = extraInfo.getString("emv_type");
						String ac = extraInfo.getString("AC");
						message.append(String.format("%s: %s", emvType, ac));
						message.append("\n");
					} else {
						String ac = extraInfo.getString("AC");
						message.append(String.format("%s: %s", "TC", ac));
						message.append("\n");
					}
				}

				// blik_ref and blik_otc keys are printed under the labels RC and OTC; the OTC type
				// is appended in parentheses only when present.
				if(extraInfo.has("blik_ref")) {
					String blikRef = extraInfo.getString("blik_ref");
					message.append(String.format("%s: %s", "RC", blikRef));
					message.append("\n");
				}

				if(extraInfo.has("blik_otc") && extraInfo.has("blik_otc_type")) {
					String blikOtcType = extraInfo.getString("blik_otc_type");
					String blikOtc = extraInfo.getString("blik_otc");
					message.append(String.format("%s: %s (%s)", "OTC", blikOtc, blikOtcType));
					message.append("\n");
				} else if(extraInfo.has("blik_otc")) {
					String blikOtc = extraInfo.getString("blik_otc");
					message.append(String.format("%s: %s", "OTC", blikOtc));
					message.append("\n");
				}
			} catch (Exception e) {
				Log.e("EPosCardConfirmation", e.toString(), e);
			}
		} else {
			// Without JSON, the transaction code is printed under the same "TC" label used for the
			// AC value above.
			if(terminalInfo != null) {
				if (!TextUtils.isEmpty(terminalInfo.getAuthCode())) {
					String authCode = terminalInfo.getAuthCode();
					String text = getStringInCorrectLanguage(R.string.paymax_confirmation_auth_code, dccTransaction, "AUTHORIZATION CODE");
					message.append(String.format("%s: %s", text, authCode));
					message.append("\n");
				}

				if (!TextUtils.isEmpty(terminalInfo.getTransactionCode())) {
					String transactionCode = terminalInfo.getTransactionCode();
					message.append(String.format("%s: %s", "TC", transactionCode));
					message.append("\n");
				}
			}
		}
	}

	/**
	 * Always English and DCC-only. A terminal-supplied exchange_info text is centred; otherwise a
	 * left-aligned sentence names the protocol's company and the transaction date. Nothing, not
	 * even formatting codes, is written when neither source exists.
	 */
	public final void appendExchangeRateInfo(JSONObject extraInfo, StringBuilder message){
		if(extraInfo != null) {
			try {
				if(extraInfo.has("exchange_info")) {
					message.append(WEIGHT_NORMAL);
					message.append(ALIGN_CENTER);
					message.append(extraInfo.getString("exchange_info"));
					message.append("\n");
				} else if(terminalProtocol != null) {
					message.append(WEIGHT_NORMAL);
					message.append(ALIGN_LEFT);
					message.append(String.format("Exchange rate is based on %s as at date: %s", terminalProtocol.getCompanyName(), dateFormat.format(terminalInfo.getTransactionDate())));
					message.append("\n");
				}
			}
			catch (Exception e) {
				Log.e("EPosCardConfirmation", e.toString(), e);
			}
		} else if(terminalProtocol != null) {
			message.append(WEIGHT_NORMAL);
			message.append(ALIGN_LEFT);
			message.append(String.format("Exchange rate is based on %s as at date: %s", terminalProtocol.getCompanyName(), dateFormat.format(terminalInfo.getTransactionDate())));
			message.append("\n");
		}
	}

	/**
	 * Date and hour come from the same transaction timestamp and are skipped together when it is
	 * missing.
	 */
	public final void appendDateTime(boolean dccTransaction, StringBuilder message){
		message.append(WEIGHT_NORMAL);
		message.append(ALIGN_LEFT);

		if(terminalInfo != null && terminalInfo.getTransactionDate() != null) {
			String date = getStringInCorrectLanguage(R.string.paymax_confirmation_date, dccTransaction, "DATE");
			message.append(String.format("%s: %s", date, dateFormat.format(terminalInfo.getTransactionDate())));
			message.append("\n");
			String hour = getStringInCorrectLanguage(R.string.paymax_confirmation_hour, dccTransaction, "HOUR");
			message.append(String.format("%s: %s", hour, timeFormat.format(terminalInfo.getTransactionDate())));
			message.append("\n");
		}
	}

	/**
	 * Prints the order's transaction id after a '#', e.g. "ORDER NO: #42"; skipped when no order
	 * was given.
	 */
	public final void appendOrderNumber(boolean dccTransaction, StringBuilder message) {
		message.append(WEIGHT_NORMAL);
		message.append(ALIGN_LEFT);

		if(order != null) {
			String text = getStringInCorrectLanguage(R.string.paymax_order_no, dccTransaction, "ORDER NO:");
			message.append(String.format("%s #%s", text, order.getTransactionId()));
			message.append("\n");
		}
	}

	/**
	 * The provider line needs terminalProtocol, so it depends on initMessage having resolved the
	 * protocol first.
	 */
	public final void appendProvider(boolean dccTransaction, StringBuilder message) {
		message.append(WEIGHT_NORMAL);
		message.append(ALIGN_LEFT);

		if(terminalProtocol != null) {
			String text = getStringInCorrectLanguage(R.string.paymax_confirmation_provider, dccTransaction, "PAYMENT SERVICE PROVIDER");
			String provider = terminalProtocol.getCompanyName();
			message.append(String.format("%s: %s", text, provider));
			message.append("\n");
		}
	}

	/**
	 * Bold centred label that tells the client copy from the merchant original.
	 */
	public final void appendCopyLabel(boolean dccTransaction, StringBuilder message) {
		message.append(WEIGHT_BOLD);
		message.append(ALIGN_CENTER);
		String text;
		if(clientCopy) {
			text = getStringInCorrectLanguage(R.string.paymax_confirmation_client_copy, dccTransaction, "COPY");
		} else {
			text = getStringInCorrectLanguage(R.string.paymax_confirmation_original, dccTransaction, "ORIGINAL");
		}

		message .append(text);
		message.append("\n");
	}

	/**
	 * Centred closing line; in DCC the fixed English text replaces the localized one.
	 */
	public final void appendThankYou(boolean dccTransaction, StringBuilder message) {
		message.append(WEIGHT_NORMAL);
		message.append(ALIGN_CENTER);
		// The resource is used as a format string with an empty argument, so a %s placeholder in
		// it collapses to nothing.
		String thank = String.format(context.getString(R.string.printing_print_epos_thank_you), "");
		message.append(getStringInCorrectLanguage(thank, dccTransaction, "Thank you and we invite you again"));
		message.append("\n");
	}

	/**
	 * Title by transaction type; REFUND has its own resource but shares the English default, and
	 * CANCEL and VOID share the cancellation title.
	 */
	public final String getTitle(boolean dccTransaction){
		switch (transactionType){
			case SALE:
				return getStringInCorrectLanguage(R.string.paymax_confirmation_title, dccTransaction, "Transaction confirmation");
			case REFUND:
				return getStringInCorrectLanguage(R.string.paymax_confirmation_title_refund, dccTransaction, "Transaction confirmation");
			case CANCEL:
			case VOID:
				return getStringInCorrectLanguage(R.string.paymax_confirmation_title_void, dccTransaction, "Cancellation confirmation");
			default:
				return getStringInCorrectLanguage(R.string.paymax_confirmation_title, dccTransaction, "Transaction confirmation");
		}
	}

	// DCC receipts are printed with the English texts
	public final String getStringInCorrectLanguage(String localized, boolean dccTransaction, String defaultEng) {
		// Unlike the int overload, callers resolve the localized text before this call, so the
		// resource lookup happens even when the English default is returned.
		if(dccTransaction) {
			return defaultEng;
		}
		return localized;
	}

	/**
	 * Looks the resource up only when the slip is not DCC, so DCC slips never touch the context
	 * for these labels.
	 */
	public final String getStringInCorrectLanguage(int id, boolean dccTransaction, String defaultEng) {
		if(dccTransaction) {
			return defaultEng;
		} else {
			return context.getString(id);
		}
	}

	/**
	 * Description under the title; note CANCEL maps to the rejected-transaction text while VOID
	 * maps to the voided-sale text.
	 */
	public final String getTransactionDescription(boolean dccTransaction) {
		switch (transactionType){
			case SALE:
				return getStringInCorrectLanguage(R.string.paymax_confirmation_sale, dccTransaction, "SALE");
			case REFUND:
				return getStringInCorrectLanguage(R.string.paymax_confirmation_refund, dccTransaction, "REFUND");
			case VOID:
				return getStringInCorrectLanguage(R.string.paymax_canceled, dccTransaction, "SALE VOIDED");
			case CANCEL:
				return getStringInCorrectLanguage(R.string.paymax_error, dccTransaction, "TRANSACTION REJECTED");
			default:
				return getStringInCorrectLanguage(R.string.paymax_confirmation_sale, dccTransaction, "SALE");
		}
	}

	@Override
	public Order getOrder() {
		return this.order;
	}

	/**
	 * Runs the superclass handling first, then shows the non-fiscalization alert only when the
	 * command has an order to attach it to.
	 */
	@Override
	public void onUnableToReadResponse(POSlibApp applicationContext, Transaction transaction, Printer _printer) {
		super.onUnableToReadResponse(applicationContext, transaction, _printer);
		if(this.order != null) {
			PBLPrinterUtils.showFiscalizationAlert(this.order, transaction, _printer, applicationContext, AlertType.nonFiscalizationAlert);
		}
	}

	/**
	 * Splits on newlines and ends every piece with one. String.split drops trailing empty pieces,
	 * so "a\n\n" prints only "a", while "a\n\nb" keeps the inner blank line; an empty input still
	 * writes one newline.
	 */
	public final void appendLines(String lines, StringBuilder message) {
		for (String line : lines.split("\n")) {
			message.append(line);
			message.append("\n");
		}
	}
}
