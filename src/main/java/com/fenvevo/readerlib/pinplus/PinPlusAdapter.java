/*
 * Builds PINplus commands and sends them through the shared TransportController. Commands come
 * from two sources: static builders that write a length, "FF", a two-byte command code and a
 * payload as hex, and a map of preconfigured UnprotectedCommands whose Base64 data and timeout are
 * looked up by type. Every send ends in sendData(byte[],...), which frames the data with the
 * adapter's sequence number and then increments it. The map must be filled through
 * setUnprotectedCommands before any type-based command runs, or the lookup yields null and the
 * call throws NullPointerException.
 */
package com.fenvevo.readerlib.pinplus;

import android.content.Context;
import android.util.Base64;

import com.fenvevo.readerlib.model.ConnectionMode;
import com.fenvevo.readerlib.model.ReaderParameters;
import com.fenvevo.readerlib.pinplus.manchester.negotiation.ManchesterUtil;
import com.fenvevo.readerlib.pinplus.model.UnprotectedCommand;
import com.fenvevo.readerlib.pinplus.util.Utils;
import com.fenvevo.readerlib.utils.HexUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PinPlusAdapter {

	/**
	 * Sent as hex through sendData, so it is framed; getCommandGetDeviceInfo returns the same
	 * bytes unframed.
	 */
	private static final String COMMAND_GET_DEVICE_INFO = "0011000101C1C2C3C4C5C6C7C8C9CACBCCCDCECF";
	private static final String ECHO_COMMAND = "01FE";
	private static final int BLOCK_NR_LENGTH = 1;
	private static final int BLOCK_LENGTH_LENGTH = 2;
	private static final int ECHO_TIMEOUT_MS = 10000;
	public static final int TIMEOUT_GET_DEVICE_INFO_MS = 30000;
	private static final int FILE_LOAD_TIMEOUT_MILLISECONDS = 30000;
	public static final int LEAVE_PROTECTED_MODE_TIMEOUT_MS = 5000;
	public static final String LOAD_FILE_COMMAND = "0209";
	public static final String PREPARE_FILE_LOAD_COMMAND = "0208";

	/**
	 * Keyed by type, so a later entry of the same type replaces an earlier one.
	 */
	private Map<UnprotectedCommand.Type, UnprotectedCommand> mUnprotectedCommands = new HashMap<>();

	/**
	 * Per adapter instance, while the transport it feeds is a singleton; it starts at 1 and grows
	 * by one per send.
	 */
	private int mSequenceNumber = 1;
	private TransportController mTransportController;

	/**
	 * prepare runs first so that the singleton returned by getInstance is set up with these
	 * parameters and this listener.
	 */
	public PinPlusAdapter(Context context, ReaderParameters readerParameters, TransportController.TransportControllerListener transportControllerListener) {
		TransportController.prepare(context, readerParameters, transportControllerListener);
		mTransportController = TransportController.getInstance();
	}

	public static String createEchoCommand(byte[] echoBytes, int sequenceNumber) {
		// In all the builders here, the length counts the bytes after "FF". Here that is the
		// 2-byte code, a 2-byte sequence field (sized with BLOCK_LENGTH_LENGTH) and the echo data.
		// Example: 3 echo bytes give 2 + 2 + 3 = 7.
		int commandBytesLength = 2 + BLOCK_LENGTH_LENGTH + echoBytes.length;
		byte[] commandLengthBytes = Utils.getBlockLengthBytes(commandBytesLength);
		 // This sequence number comes from the caller and is separate from mSequenceNumber, which
		 // sendData puts in the frame.
		 return HexUtils.bsToString(commandLengthBytes, false) + "FF" + ECHO_COMMAND +
				 HexUtils.bsToString(HexUtils.intToBinaryBs(sequenceNumber, 2,
						 2, true)) +
				 HexUtils.bsToString(echoBytes);
	}

	/**
	 * blocksType must be one byte as hex, such as the "01" or "00" from loadFile. Example: a
	 * 100-byte block gives 2 code + 1 type + 2 length + 100 = 105 for the outer length, and 100
	 * for the inner one.
	 */
	public static String createLoadFileCommand(byte[] file, String blocksType) {

		int commandLength = 2 + BLOCK_NR_LENGTH + BLOCK_LENGTH_LENGTH + file.length;
		String commandLengthHex = HexUtils.bsToString(Utils.getBlockLengthBytes(commandLength), false);
		String messageLengthHex = HexUtils.bsToString(Utils.getBlockLengthBytes(file.length), false);
		String messageHex = HexUtils.bsToString(file, false);

		return commandLengthHex + "FF" + LOAD_FILE_COMMAND + blocksType + messageLengthHex + messageHex;

	}

	/**
	 * Example: a 32-byte digest gives a length of 2 + 32 = 34.
	 */
	public static String createPrepareFileLoadCommand(byte[] fileDigest) {
		int commandLength = 2 + fileDigest.length;
		String commandLengthHex = HexUtils.bsToString(Utils.getBlockLengthBytes(commandLength), false);
		String cmdBasic = PinPlusAdapter.PREPARE_FILE_LOAD_COMMAND;
		String digest = HexUtils.bsToString(fileDigest, false);
		return (commandLengthHex + "FF" + cmdBasic + digest);
	}

	/**
	 * Decodes the stored Base64 data; an unregistered type throws NullPointerException here.
	 */
	private byte[] getByteForCommand(UnprotectedCommand.Type type){
		return Base64.decode(mUnprotectedCommands.get(type).getCommandData(), Base64.DEFAULT);
	}

	public static byte[] getCommandGetDeviceInfo(){
		return HexUtils.stringToBytes(COMMAND_GET_DEVICE_INFO);
	}

	private int getTimeoutForCommand(UnprotectedCommand.Type type){
		return mUnprotectedCommands.get(type).getAppTimeout();
	}

	/**
	 * Converts the hex to bytes and uses the byte overload, so string commands are framed and
	 * numbered too.
	 */
	private void sendData(String message, OnReaderResponse onReaderResponse, int timeoutMs) {
		sendData(HexUtils.stringToBytes(message), onReaderResponse, timeoutMs);
	}

	public void cardStatus(OnReaderResponse onReaderResponse) {
		UnprotectedCommand.Type type = UnprotectedCommand.Type.CardStatus;
		sendData(getByteForCommand(type), onReaderResponse, getTimeoutForCommand(type));
	}

	public void disconnect() {
		mTransportController.disconnect();
	}

	public void displayTextInsertCard(OnReaderResponse onReaderResponse) {
		UnprotectedCommand.Type type = UnprotectedCommand.Type.DisplayInsertCard;
		sendData(getByteForCommand(type), onReaderResponse, getTimeoutForCommand(type));
	}

	public void displayTextPleaseWait(OnReaderResponse onReaderResponse) {
		UnprotectedCommand.Type type = UnprotectedCommand.Type.DisplayPleaseWait;
		sendData(getByteForCommand(type), onReaderResponse, getTimeoutForCommand(type));
	}

	public void echoCommand(byte[] echoData, int sequenceNumber, OnReaderResponse onReaderResponse){
		sendData(createEchoCommand(echoData, sequenceNumber),
				onReaderResponse, ECHO_TIMEOUT_MS);
	}

	/*
	 * Activate Protected Mode on PINplus
	 * */
	public void enterProtectedMode(OnReaderResponse onReaderResponse) {
		UnprotectedCommand.Type type = UnprotectedCommand.Type.EnterProtectedSession;
		sendData(getByteForCommand(type), onReaderResponse, getTimeoutForCommand(type));
	}

	public ConnectionMode getConnectionMode() {
		return mTransportController.getConnectionMode();
	}

	public void getDeviceInfo(OnReaderResponse onReaderResponse){
		sendData(COMMAND_GET_DEVICE_INFO, onReaderResponse, TIMEOUT_GET_DEVICE_INFO_MS);
	}

	public void initTransaction(OnReaderResponse onReaderResponse) {
		UnprotectedCommand.Type type = UnprotectedCommand.Type.InitTransaction;
		sendData(getByteForCommand(type), onReaderResponse, getTimeoutForCommand(type));
	}

	public boolean isTransportConnected() {
		return mTransportController.isDeviceConnected();
	}

	/*
	 * Deactivate Protected Mode on PINplus
	 * */
	public void leaveProtectedModeUnencrypted(OnReaderResponse onReaderResponse) {
		// A length of 2 covers only the code "0202"; the command carries no payload.
		String leaveSessionLen = HexUtils.bsToString(Utils.getBlockLengthBytes(2));
		String leaveProtectedModeCommand = leaveSessionLen + "FF" + "0202";
		sendData(leaveProtectedModeCommand, onReaderResponse, LEAVE_PROTECTED_MODE_TIMEOUT_MS);
	}

	/**
	 * Send the data in the loadFileListContainer
	 */
	public void loadFile(byte[] loadFileListContainer, boolean isFirstBlock, OnReaderResponse onReaderResponse) {
		// "01" marks the first block of a load, "00" every later one.
		String blocksType = isFirstBlock ? "01" : "00";

		String loadFileString = createLoadFileCommand(loadFileListContainer, blocksType);
		sendData(loadFileString, onReaderResponse, FILE_LOAD_TIMEOUT_MILLISECONDS);
	}

	public void prepareFileLoad(byte[] baseFileSha256, OnReaderResponse onReaderResponse) {
		sendData(createPrepareFileLoadCommand(baseFileSha256), onReaderResponse, FILE_LOAD_TIMEOUT_MILLISECONDS);
	}

	public void setComParameters(OnReaderResponse onReaderResponse, int bitRate, int calculatedFrequency) {
		// The frequency is converted to millihertz and truncated to an int by the cast.
		double converted = ManchesterUtil.calcFrequencyMilliHz(calculatedFrequency);
		String setComParametersCommand = ManchesterUtil.createSetComParametersCommand(bitRate, (int) converted);

		sendData(setComParametersCommand, onReaderResponse, FILE_LOAD_TIMEOUT_MILLISECONDS);
	}

	public void setNewEOMSupported() {
		mTransportController.setNewEOMSupported();
	}

	/**
	 * Existing entries are not cleared, so types missing from the list keep their earlier values.
	 */
	public void setUnprotectedCommands(List<UnprotectedCommand> unprotectedCommands) {

		for( UnprotectedCommand unprotectedCommand : unprotectedCommands) {
			mUnprotectedCommands.put(unprotectedCommand.getType(), unprotectedCommand);
		}
	}

	public void stop(){
		mTransportController.stop();
	}

	public void waitForCard(OnReaderResponse onReaderResponse) {
		UnprotectedCommand.Type type = UnprotectedCommand.Type.CardWait;
		sendData(getByteForCommand(type), onReaderResponse, getTimeoutForCommand(type));
	}

	public void sendData(byte[] data, OnReaderResponse onReaderResponse, int timeoutMs){
		HexUtils.bsToString(data, false);
		// Post-increment: this frame gets the current number, and the next send gets one more, so
		// the first frame is numbered 1.
		data = Utils.getFramedCommand(data, mSequenceNumber++);
		HexUtils.bsToString(data, false);

		// Delivery, response handling and the timeout are left to the transport.
		mTransportController.sendData(data, onReaderResponse, timeoutMs);
	}
}
