package com.galmelor.poslib.device.terminal.factories.frob;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.galmelor.poslib.R;
import com.galmelor.poslib.smartcard.parser.iso7816emv.Utils;
import com.galmelor.poslib.utils.PBLUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bouncycastle.util.encoders.Hex;

public class FrobResponseContainer {
	public final String token;
	public final FrobResponseType responseType;
	public final List restResponse = new ArrayList<>();

	public FrobResponseContainer(String message) throws IllegalArgumentException {
		try {
			String[] values = message.split(String.valueOf('\u001c'));
			this.token = values[0];
			this.responseType = FrobResponseType.valueOf(values[1]);
			this.restResponse.addAll(Arrays.asList(values).subList(2, values.length));
		} catch (Exception e) {
			Log.e(FrobResponseContainer.class.getName(), e.toString(), e);
			throw new IllegalArgumentException(e.toString());
		}
	}

	public FrobResponseType getResponseType() {
		return responseType;
	}

	public String getToken() {
		return token;
	}

	public boolean checkToken(String otherToken) {
		try {
			int tokenValue = Utils.byteArrayToInt(Hex.decode(this.token));
			int otherTokenValue = Utils.byteArrayToInt(Hex.decode(otherToken));

			Log.d(FrobResponseContainer.class.getName(), "Token: " + tokenValue + ", OtherToken: " + otherTokenValue);

			return tokenValue == otherTokenValue;
		} catch (Exception e) {
			Log.e(FrobResponseContainer.class.getName(), e.toString(), e);
		}

		return Objects.equals(this.token, otherToken);
	}

	public String getInfo(Context context) {
		if(responseType != FrobResponseType.I1 || restResponse.size() <= 0) {
			throw new IllegalStateException("Not I1");
		}

		int responseCode = Integer.parseInt((String) restResponse.get(0));
		if(restResponse.size() > 1) {
			return getMessageForCode(context, responseCode, (String) restResponse.get(1));
		}

		return getMessageForCode(context, responseCode, "");
	}

	public final String getMessageForCode(Context context, int responseCode, String json) {
		switch (responseCode) {
			case 20:
				return context.getString(R.string.payment_terminal_waiting_card);
			case 30:
				return context.getString(R.string.payment_terminal_card_insert);
			case 40:
			case 50:
			case 110:
				return context.getString(R.string.payment_terminal_authorizing);
			case 60:
			case 70:
				return context.getString(R.string.payment_terminal_amount_confirmation);
			case 65:
				return context.getString(R.string.payment_terminal_cashback_entry);
			case 80:
				return context.getString(R.string.payment_terminal_commercial_code_entry);
			case 90:
				return context.getString(R.string.payment_terminal_pin_entry_first_attempt);
			case 100:
			case 101:
			case 102:
				return context.getString(R.string.payment_terminal_processing);
			case 120:
			case 130:
				return context.getString(R.string.eservice_sign);
			case 140:
			case 155:
			case 190:
				return context.getString(R.string.payment_terminal_printing_customer_copy);
			case 150:
				return context.getString(R.string.payment_terminal_cancelled);
			case 180:
				return context.getString(R.string.paymax_canceled);
		}

		return json;
	}

	public List<FrobPrintLine> getPrintingLine() {
		if(responseType != FrobResponseType.D6 || restResponse.size() <= 0) {
			throw new IllegalStateException("Not D6");
		}
		String id = (String) restResponse.get(0);

		List<FrobPrintLine> lines = new ArrayList<>();
		// Each printed line is its header (style marks: DC1 bold, SO big, DC2 masked, DC3 not
		// printed) and its text, ended by US; this line format is this project's own.
		Pattern pattern = Pattern.compile("([\u000e-\u0013]*)([^\u001f]*)\u001f");
		Matcher matcher = pattern.matcher(id);
		while(matcher.find()) {
			String header = matcher.group(1);
			if(header == null || header.contains("\u0013")) {
				continue;
			} else if(header.contains("\u0012")) {
				lines.add(new FrobPrintLine(header, "****"));
			} else {
				lines.add(new FrobPrintLine(header, matcher.group(2)));

			}
		}

		return lines;
	}

	public double getPaymentAmount(double paymentAmount) {
		if(responseType != FrobResponseType.S2){
			throw new IllegalStateException("Not S2");
		}

		if(restResponse.size() > 5
				&& ((String) restResponse.get(5)).length() > 0) {
			return PBLUtils.round(Integer.parseInt((String) restResponse.get(5)) / 100.0);
		}

		return paymentAmount;
	}

	public String getMerchantName(){
		if(responseType != FrobResponseType.S2){
			throw new IllegalStateException("Not S2");
		}

		if(restResponse.size() > 2
				&& ((String) restResponse.get(2)).length() > 0) {
			return (String) restResponse.get(2);
		}

		return "";
	}

	public boolean isPaymentSuccess() {
		if(responseType != FrobResponseType.S2){
			throw new IllegalStateException("Not S2");
		}

		return restResponse.size() > 0 && ((String) restResponse.get(0)).equals("0");
	}

	public String getCardToken() {
		if(responseType != FrobResponseType.S2){
			throw new IllegalStateException("Not S2");
		}

		if(restResponse.size() > 1
				&& ((String) restResponse.get(1)).length() > 0) {
			return (String) restResponse.get(1);
		}

		return "";
	}

	public String getMerchantId() {
		if(responseType != FrobResponseType.S2){
			throw new IllegalStateException("Not S2");
		}

		if(restResponse.size() > 3
				&& ((String) restResponse.get(3)).length() > 0) {
			return (String) restResponse.get(3);
		}

		return "";
	}

	public String getTransactionIdentifier() {
		if(responseType != FrobResponseType.S2){
			throw new IllegalStateException("Not S2");
		}

		if(restResponse.size() > 4
				&& ((String) restResponse.get(4)).length() > 0) {
			return (String) restResponse.get(4);
		}

		return "";
	}

	@NonNull
	@Override
	public String toString() {
		return "FrobResponseContainer{" +
				"responseType=" + responseType +
				", token='" + token + '\'' +
				", restResponse=" + restResponse +
				'}';
	}
}
