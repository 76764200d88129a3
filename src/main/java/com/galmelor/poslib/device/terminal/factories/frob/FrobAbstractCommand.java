/*
 * Base for the command messages sent to a payment terminal under the FROB protocol. Each instance
 * gets a random UUID and a six-digit token when it is built. A subclass supplies the message text
 * through initMessage and its type code through getFROBType. getBytes wraps that text in an
 * STX/ETX frame with a trailing LRC byte, and parseResult reads only the first byte of the reply.
 */
package com.galmelor.poslib.device.terminal.factories.frob;

import android.util.Log;

import com.galmelor.poslib.db.beans.Device;
import com.galmelor.poslib.device.terminal.connection.TerminalStatus;
import com.galmelor.poslib.device.terminal.factories.TerminalAbstractCommand;
import com.galmelor.poslib.smartcard.usb.device.data.HexUtils;
import com.galmelor.poslib.utils.PaymentTerminalInfo;

import java.io.ByteArrayOutputStream;
import java.util.Random;
import java.util.UUID;

public abstract class FrobAbstractCommand extends TerminalAbstractCommand {
	protected final int port;
	protected final String token;
	protected boolean send = false;


	protected static final char ACK = 0x06;
	protected static final char NAK = 0x15;
	protected static final char STX = 0x02;
	protected static final char ETX = 0x03;

	/**
	 * Field separator 0x1C; the subclasses end every message field with this character, and
	 * FrobResponseContainer splits replies on it.
	 */
	protected static final char FS = 0x001c;
	protected static final char US = 0x001f;

	public FrobAbstractCommand(int port) {
		super(Device.TerminalProtocol.FROB, UUID.randomUUID());

		this.port = port;
		this.token = generateToken();
	}

	/**
	 * Each step appends the hex form of a value in 0..9, which is one decimal digit, so the token
	 * is always six digits, e.g. 304918.
	 */
	public final String generateToken(){
		Random random = new Random();

		StringBuilder generatedToken = new StringBuilder();
		while (generatedToken.length() < 6) {
			generatedToken.append(Integer.toHexString(random.nextInt(10)));
		}

		return generatedToken.substring(0, 6);
	}

	@Override
	public int getPort() {
		return port;
	}

	@Override
	public byte[] getBytes() {
		try {
			ByteArrayOutputStream outputArray = new ByteArrayOutputStream();
			ByteArrayOutputStream dataArray = new ByteArrayOutputStream();

			final String data = initMessage();

			// STX goes only into outputArray, so the LRC covers the body and ETX but not STX.
			outputArray.write(STX);

			dataArray.write(data.getBytes());
			dataArray.write(ETX);

			int lrc = FrobTerminalFactory.getLRC(dataArray);

			dataArray.writeTo(outputArray);

			// write(int) keeps only the low 8 bits of lrc.
			outputArray.write(lrc);

			Log.d(FrobAbstractCommand.class.getName(), this.getClass().getSimpleName() + ", Message: " + data);
			Log.d(FrobAbstractCommand.class.getName(), this.getClass().getSimpleName() + ", Bytes: " + HexUtils.hexify(outputArray.toByteArray(), true));

			return outputArray.toByteArray();

		} catch (Exception e) {
			Log.e(FrobAbstractCommand.class.getName(), e.toString(), e);
		}

		// Any failure while building the frame is logged and gives an empty array instead of an
		// exception.
		return new byte[0];
	}

	public String getToken() {
		return token;
	}

	public abstract FrobResponseType getFROBType();

	@Override
	public int getTimeout() {
		// Default for every command; FrobDailyReportEventCommand overrides it with 5000.
		return 600000;
	}

	public boolean isSend() {
		return send;
	}

	public void setSend(boolean send) {
		this.send = send;
	}

	@Override
	public PaymentTerminalInfo parseResult(byte[] result) {
		PaymentTerminalInfo paymentInfo = new PaymentTerminalInfo(Device.TerminalProtocol.FROB);

		if (result != null) {
			char responseType = (char) result[0];

			if(responseType == STX){
				paymentInfo.setTransactionStatus(TerminalStatus.ok.name());
			}  else if (responseType == ACK) {
				paymentInfo.setTransactionStatus(TerminalStatus.ok.name());
			} else {
				paymentInfo.setTransactionStatus(TerminalStatus.unknown.name());
			}
		} else {
			paymentInfo.setTransactionStatus(TerminalStatus.error.name());
		}



		return paymentInfo;
	}
}
