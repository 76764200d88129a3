/*
 * Base for Pegas printer commands. Subclasses build a message body, often from NUL-terminated
 * segments written by writeSegment. getBytes wraps that body as 0x1C 0x01, body, 0x04, plus an XOR
 * checksum when hasCheckSum is true. processResponse maps the first reply byte: 0x06 to SUCCESS,
 * 0x15 to FAILED with the second byte's message logged, and anything else or empty to UNKNOWN.
 * getErrorCode and getErrorMessage let subclasses react to single error bytes.
 */
package com.galmelor.poslib.printer.factories.pegas;

import android.text.TextUtils;
import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.utils.PBLLog;
import com.galmelor.poslib.utils.PBLStringUtils;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public abstract class PegasAbstractCommand extends AbstractCommand {

	/**
	 * Segments are encoded in CP852; messages are decoded and the frame body in getBytes encoded in
	 * it too, so the bytes reach the printer as written.
	 */
	protected final String CHARSET = "CP852";
	
	public PegasAbstractCommand(Printer printer, OrderPrintType type) {
		super(printer, type);
	}
	
	public abstract boolean hasCheckSum();

	@Override
	public Printer.Protocol getProtocol() {
		return Printer.Protocol.PEGAS;
	}

	@Override
	public byte[] getBytes() {
		// A null or empty message yields no bytes at all, not an empty frame.
		if(TextUtils.isEmpty(message)){
			return new byte[0];
		}
		byte[] messageBytes = message.getBytes(Charset.forName(CHARSET));
		Log.i(getTag(), "prepping: " + message);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		
		baos.write(0x1C);
		baos.write(0x01);
		baos.write(messageBytes, 0, messageBytes.length);
		baos.write(0x04);

		if(hasCheckSum()){
			// The checksum covers the whole frame, prefix and 0x04 included. For 0x1C 0x01 'P'
			// 0x04 it is 0x1C^0x01=0x1D, ^0x50=0x4D, ^0x04=0x49.
			byte c = checksum(baos.toByteArray());
			baos.write(c);
		}
		
		return baos.toByteArray();
	}
	
	public byte checksum(byte[] input){
		// XOR of every byte; an empty array gives 0.
		byte result = 0;
		for(int i = 0; i < input.length; i++){
			result ^= input[i];
		}
		return result;
	}

	public int getErrorCode(String response) {
		// Needs at least two characters: the 0x15 marker and the code after it.
		if(StringUtils.isEmpty(response) || response.length() < 2){
			return -1;
		} else {
			byte[] bytes = response.getBytes();
			// Returns -1 unless the first byte is 0x15; otherwise it returns the second byte,
			// widened from a signed byte.
			return bytes [0] == 0x15 ? bytes[1] : -1;
		}
	}

	public String getErrorMessage(int errorCode) {
		// Code 0x21 gives "invalid character count (21h)".
		String defaultMessage = String.format(Locale.ENGLISH, "(%Xh)", errorCode); 
		switch (errorCode) {
		case 0x21:
			return "invalid character count " + defaultMessage;
		case 0x52:
			return "FM limit reached " + defaultMessage;
		case 0x61:
			return "24 hours without closing " + defaultMessage;
		case 0x33:
			return "opening day locked " + defaultMessage;
		case 0x34:
			return "incorrect state " + defaultMessage;
		
		default:
			// Code 0x10 gives "unrecognized (10h / 16d)".
			return String.format(Locale.ENGLISH, "unrecognized (%1$Xh / %1$dd)", errorCode);
		}
	}
	
	@Override
	public ResponseStatus processResponse(String response, POSlibApp app) {
		// Checked before indexing the first byte, so null or empty replies return UNKNOWN.
		if(response == null || response.length() == 0){
			return ResponseStatus.UNKNOWN;
		}
		byte[] responseBytes = response.getBytes();
		if(responseBytes[0] == 0x06){
			return ResponseStatus.SUCCESS;
		} else if (responseBytes[0] == 0x15) {
			// A lone 0x15 with no code byte logs "unknown".
			String errorMessage = responseBytes.length > 1 ? getErrorMessage(responseBytes[1]) : "unknown";
			PBLLog.e(this, "Pegas error: %s", errorMessage);
			return ResponseStatus.FAILED;
		} else {
			String hex = PBLStringUtils.toHex(responseBytes);
			PBLLog.dev("non-conforming Pegas response, returning UNKNOWN: ", hex);
			return ResponseStatus.UNKNOWN;
		}
	}

	@Override
	public long getResponseTimeout() {
		return 800;
	}

	public void writeSegment(String segment, ByteArrayOutputStream baos) {
		try{
			// The default-charset fallback runs only if CP852 is unsupported.
			byte[] bytes = segment.getBytes(CHARSET);
			baos.write(bytes, 0, bytes.length);
		} catch (UnsupportedEncodingException e) {
			byte[] bytes = segment.getBytes();
			baos.write(bytes, 0, bytes.length);
		}
		// Each segment ends with NUL, so "Z" becomes 'Z', 0x00.
		baos.write(0x00);
	}
	
	public PegasAbstractCommand() { 
	}

}
