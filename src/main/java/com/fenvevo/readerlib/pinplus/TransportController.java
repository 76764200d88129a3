/*
 * Runs one command exchange at a time between callers and a PinPlusTransport. sendData waits on a
 * CountDownLatch barrier until the previous exchange is over, then records the frame and its
 * sequence number, arms an acknowledge timeout and hands the bytes to the transport. Frames coming
 * back through the TransportListener callbacks are parsed into BaseMessage, checked against the
 * expected sequence number and routed to the ack, nack, error, unsolicited or response handlers.
 * Those handlers advance the TransportState and release the barrier once the exchange ends. Every
 * timeout is a Runnable posted on one Handler, so each install needs a matching cancel. prepare()
 * creates the shared instance and stop() clears it.
 */
package com.fenvevo.readerlib.pinplus;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.VisibleForTesting;

import com.fenvevo.android.logging.Log;
import com.fenvevo.readerlib.CardReaderManager;
import com.fenvevo.readerlib.model.ConnectionMode;
import com.fenvevo.readerlib.model.PinPlusReaderError;
import com.fenvevo.readerlib.model.ReaderParameters;
import com.fenvevo.readerlib.model.ReaderType;
import com.fenvevo.readerlib.pinplus.model.BaseMessage;
import com.fenvevo.readerlib.pinplus.model.PinPlusParseErrorException;
import com.fenvevo.readerlib.pinplus.model.PinPlusUnsolicitedMessage;
import com.fenvevo.readerlib.pinplus.transport.BtSmartGmxTransport;
import com.fenvevo.readerlib.pinplus.transport.PinPlusTransport;
import com.fenvevo.readerlib.pinplus.transport.TransportListener;
import com.fenvevo.readerlib.pinplus.util.Utils;
import com.fenvevo.readerlib.utils.HexUtils;

import java.util.Objects;
import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.EventBus;

public class TransportController implements TransportListener {
	/**
	 * Acknowledge wait is 2500 ms plus 50 ms per frame byte, so a 20-byte frame waits 2500 + 1000
	 * = 3500 ms.
	 */
	private static final int ACK_BASE_TIMEOUT_MS = 2500;
	private static final int ACK_PER_BYTE_TIMEOUT_MS = 50;
	
	/**
	 * Default initialization timeout, used when the reader is not PinCSR, Wuble or Air.
	 */
	private static final int INIT_TIMEOUT_MS = 5000;

	/**
	 * Wuble readers need even longer init timeouts.
	 */
	private static final int INIT_TIMEOUT_WUBLE = 6000;

	private static final int INIT_TIMEOUT_AIR_BT_SMART = 20000;
	private static final int INIT_TIMEOUT_PINCSR_MS = 20000;
	
	/**
	 * Shared instance, set by the constructor and cleared by stop(), so prepare() can run again
	 * after a stop.
	 */
	private static TransportController sInstance;
	private final Context mContext;
	private final Handler mHandler;
	/**
	 * Each action is a single instance, so removeCallbacks cancels exactly the Runnable that was
	 * posted.
	 */
	private AcknowledgeTimeoutAction mAcknowledgeTimeoutAction = new AcknowledgeTimeoutAction();
	private ResponseTimeoutAction mResponseTimeoutAction = new ResponseTimeoutAction();
	private InitializationErrorAction mInitializationErrorAction = new InitializationErrorAction();
	private AudioGarbageTimeoutAction mAudioGarbageDelayAction = new AudioGarbageTimeoutAction();
	private PinPlusTransport mPinPlusTransport;
	private byte[] mLastMessage;
	/**
	 * Sequence number of the frame last sent; every reply except a nack must carry it.
	 */
	private int mLastSequenceNumber;
	/**
	 * Sequence number of the last acked frame; incoming nacks are checked against this instead.
	 */
	private int mLastAckedSequenceNumber;
	private int mResponseTimeoutMilliseconds;
	private TransportState mTransportState = TransportState.NOT_READY.resetCommunicationErrorCounters();
	private OnReaderResponse mOnReaderResponse;
	/**
	 * Set while garbled cable input is being ignored; onReceive reads it without taking its lock,
	 * hence volatile.
	 */
	private volatile boolean mIgnoreAudioInput;
	/**
	 * Count-1 latch that sendData awaits; it is released by transport readiness or by the end of
	 * an exchange, and replaced with a fresh one for each send.
	 */
	private CountDownLatch mBarrier;
	private final EventBus mEventBus;
	private ReaderQualityIndicatorCollector mReaderQualityIndicatorCollector;
	private final ReaderParameters mReaderParameters;
	private TransportControllerListener mListener;
	
	/**
	 * Fails if an instance already exists. The constructor stores the instance itself, and init()
	 * then arms the init timeout and creates the transport.
	 */
	public static void prepare(final Context context, final ReaderParameters params, final TransportControllerListener listener) {
		if (sInstance != null) {
			throw new IllegalStateException("Can not prepare, transport already initialized");
		}
		
		sInstance = new TransportController(context, params, listener);
		sInstance.init();
	}
	
	public static TransportController getInstance() {
		
		if (sInstance== null) {
			throw new IllegalStateException("You must call prepare() before using this method.");
		}
		return sInstance;
	}



	@VisibleForTesting
	public TransportController(final Context context, ReaderParameters params, final TransportControllerListener listener) {
		this.mContext = context.getApplicationContext();
		// new Handler() binds to the constructing thread's Looper, so that thread must have one,
		// and every timeout action runs on it.
		this.mHandler = new Handler();
		// A directly constructed instance also becomes the shared one, even without prepare().
		sInstance = this;
		this.mReaderParameters = params;
		this.mEventBus = CardReaderManager.getInstance().getEventBus();
		this.mReaderQualityIndicatorCollector = new ReaderQualityIndicatorCollector(mEventBus);
		this.mListener = listener;
	}
	
	
	
	/**
	 * The init timer is armed before the transport is created, so a transport that never reports
	 * ready ends in InitializationErrorAction. The latch also exists before the transport can call
	 * onTransportReady.
	 */
	public void init() {
		installInitTimeout();
		
		mBarrier = new CountDownLatch(1);
		mPinPlusTransport = TransportFactory.getTransport(mContext, this, mReaderParameters);
	}
	
	
	public boolean isDeviceConnected() {
		return mPinPlusTransport.isConnected();
	}
	
	public void disconnect() {
		mPinPlusTransport.disconnect();
	}

	@Override
	public void cancelInitTimeout() {
		cancelInitializationErrorAction();
		
	}

	@Override
	public void installInitTimeout() {
		installInitializationErrorAction();
	}

	@Override
	public void onMessageSent() {
		// nothing to do
		
	}

	@Override
	public void onFatalTransportError() {
		onFatalError(PinPlusReaderError.TRANSPORT_ERROR);
		
	}
	
	/**
	 * Cancels the init timer and opens the barrier, which lets the first sendData proceed.
	 */
	@Override
	public void onTransportReady() {
		cancelInitializationErrorAction();
		
		setTransportState(mTransportState.transportReady());
		mListener.onTransportReady();
		unblockBarrier();
		
	}
	
	/**
	 * Synchronized with the send section of sendData and with stop(), so a reply cannot interleave
	 * with setting up the next exchange.
	 */
	@Override
	public synchronized void onReceive(byte[] data) {
		if (mIgnoreAudioInput) {
			return;
		}
		
		// Data outside an open exchange is logged and dropped.
		if (mTransportState == TransportState.IDLE || mTransportState == TransportState.STOPPED || mTransportState == TransportState.NOT_READY) {
			Log.e("Ignoring response received in " + mTransportState);
			return;
		}
		
		HexUtils.bsToString(data, false);
		
		BaseMessage message;
		try {
			message = new BaseMessage(data, true);
		} catch (PinPlusParseErrorException e) {
			Log.e("Invalid message received: " + e.getMessage());
			handleBrokenMessage(data);
			return;
		}
		
		// On a mismatch, a general error for protected mode ends the exchange with its own error,
		// any other general error is delivered like a response, and everything else counts as a
		// broken response.
		if (!checkSequenceNumber(message)) {
			Log.e("Wrong sequence number: Expected: " + mLastSequenceNumber + ", received: " + getSequenceNumber(data));
			if(message.isGeneralError()) {
				if (message.isInvalidSequenceNumberInProtectedMode()) {
					handleInvalidSequenceNumberInProtectedMode();
				} else {
					handleResponse(data);
				}
			} else {
				handleInvalidMessage();
			}
			return;
		}
		
		// Unsolicited messages are tested first, so they never reach the ack/nack/response paths
		// or change the transport state.
		if (message.isUnsolicitedMessage()) {
			handleUnsolicitedMessage(message);
		} else if (message.isAck()) {
			handleAck(message);
		} else if (message.isNack()) {
			handleNack();
		} else if (message.isRecoverableError()) {
			handleInvalidMessage();
		} else if (message.isNotAllowedError()) {
			handleNotAllowedError();
		} else {
			handleResponse(data);
		}
	}



	/**
	 * Stops the response timer, closes the quality event and hands the payload, with its framing
	 * removed, to the pending callback exactly once. The barrier is released in finally, so the
	 * next send can proceed even if the callback throws.
	 */
	private void handleResponse(byte[] data) {
		cancelResponseTimeoutAction();
		setTransportState(mTransportState.responseReceived());
		
		ReaderQualityIndicator indicator = mReaderQualityIndicatorCollector.finishRecordingEvents(data);
		mReaderQualityIndicatorCollector.sendEvent(indicator, data);
		try {
			if (mOnReaderResponse != null) {
				HexUtils.bsToString(data);
				mOnReaderResponse.onResult(Utils.removeFrame(data));
				setOnReaderResponse(null);
			} else {
				Log.e("Unexpected response received: " + (data == null ? "No Data" : HexUtils.bsToString(data)));
			}
		} finally {
			unblockBarrier();
		}
	}



	/**
	 * Resets to IDLE with cleared counters and releases the barrier before notifying.
	 * mOnReaderResponse is dereferenced without a check here.
	 */
	private void handleNotAllowedError() {
		setTransportState(TransportState.IDLE.resetCommunicationErrorCounters());
		unblockBarrier();
		mOnReaderResponse.onError(PinPlusReaderError.NOT_ALLOWED);
	}



	/**
	 * The state decides what a nack leads to. If it throws CommunicationFailedException, the
	 * exchange ends with TRANSMISSION_ERROR.
	 */
	private void handleNack() {
		if (mReaderQualityIndicatorCollector.getCurrentEventBuilder() != null) {
			mReaderQualityIndicatorCollector.getCurrentEventBuilder().increaseNacksReceived();
		}
		
		try {
			setTransportState(mTransportState.nackReceived());
		} catch (CommunicationFailedException e) {
			handleCommunicationFailedException(e);
		}
	}



	private void handleInvalidSequenceNumberInProtectedMode() {
		setTransportState(TransportState.IDLE.resetCommunicationErrorCounters());
		unblockBarrier();
		mOnReaderResponse.onError(PinPlusReaderError.INVALID_SEQUENCE_NUMBER_IN_PROTECTED_MODE);
	}



	/**
	 * brokenResponseReceived may throw CommunicationFailedException, which ends the exchange. The
	 * error counter is still increased either way.
	 */
	private void handleInvalidMessage() {
		try {
			mTransportState = mTransportState.brokenResponseReceived();
			setTransportState(mTransportState);
		} catch (CommunicationFailedException e) {
			handleCommunicationFailedException(e);
		}
		
		if (mReaderQualityIndicatorCollector.getCurrentEventBuilder() != null) {
			mReaderQualityIndicatorCollector.getCurrentEventBuilder().increaseErrorsReceived();
		}
	}



	/**
	 * Moving to IDLE first means onFatalError skips its NOT_READY and STOPPED early returns and
	 * does report the error; the barrier is released afterwards.
	 */
	private void handleCommunicationFailedException(CommunicationFailedException exception) {
		Log.e("handleCommunicationFailedException() " + exception.getMessage());
		setTransportState(TransportState.IDLE.resetCommunicationErrorCounters());
		onFatalError(PinPlusReaderError.TRANSMISSION_ERROR);
		unblockBarrier();
	}


	/**
	 * An ack stops the acknowledge timer and starts the response timer using the timeout given to
	 * sendData.
	 */
	private void handleAck(BaseMessage message) {
		if (mReaderQualityIndicatorCollector.getCurrentEventBuilder() != null) {
			mReaderQualityIndicatorCollector.getCurrentEventBuilder().increaseAcksReceived();
		}
		
		cancelAcknowledgeTimeoutActions();
		resetResponseTimeoutAction();
		setTransportState(mTransportState.ackReceived());
		mLastAckedSequenceNumber = message.getSequenceNumber();
	}



	private boolean checkSequenceNumber(BaseMessage message) {
		int sequenceNumber = message.getSequenceNumber();
		if (message.isNack()) {
			return mLastAckedSequenceNumber == sequenceNumber; 
		} else {
			return mLastSequenceNumber == sequenceNumber;
		}
	}



	/**
	 * A payload without a notification id, signalled by IllegalArgumentException, is dropped.
	 * Otherwise the message is posted on the main Looper, so EventBus subscribers receive it on
	 * the main thread.
	 */
	private void handleUnsolicitedMessage(BaseMessage message) {
		int notificationIdFromPayload = -1;
		try {
			notificationIdFromPayload = PinPlusUnsolicitedMessage.getNotificationIdFromPayload(message.getPayload());
		} catch (IllegalArgumentException ex) {
			return;
		}
		
		final PinPlusUnsolicitedMessage unsolicitedMessage = new PinPlusUnsolicitedMessage(message.getCommandId(), notificationIdFromPayload);
		
		int notificationId = unsolicitedMessage.getNotificationId();
		if (notificationId != PinPlusUnsolicitedMessage.NOTIFICATION_CARD_INSERTED && notificationId != PinPlusUnsolicitedMessage.NOTIFICATION_CARD_REMOVED) {
			unsolicitedMessage.getNotificationId();
		}
		
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			
			@Override
			public void run() {
				if (mEventBus != null) {
					mEventBus.post(unsolicitedMessage);
				}
			}
		});
	}

	/**
	 * During initialization the error becomes the init-error action, posted at once, which reports
	 * TRANSPORT_ERROR whatever error was passed. After stop() errors are ignored. Otherwise the
	 * quality event is closed with the error code, and the error goes to a pending callback or,
	 * failing that, to the listener. The listener is then dropped.
	 */
	private void onFatalError(PinPlusReaderError error) {
		synchronized (this) {
			if (mTransportState == TransportState.NOT_READY) {
				cancelInitializationErrorAction();
				mHandler.post(mInitializationErrorAction);
				return;
			} else if (mTransportState == TransportState.STOPPED) {
				return;
			}

            Log.e("onFatalError() " + error);

			if (mReaderQualityIndicatorCollector.getCurrentEventBuilder() != null) {
				mReaderQualityIndicatorCollector.getCurrentEventBuilder().setErrorCode(error.getErrorCode());
				
				ReaderQualityIndicator indicator = mReaderQualityIndicatorCollector.finishRecordingEvents(null);
				mReaderQualityIndicatorCollector.sendEvent(indicator, null);
			}
            
			if (mOnReaderResponse != null) {
				mOnReaderResponse.onError(error);
				setOnReaderResponse(null);
			} else if (mListener != null) {
				mListener.onTransportError(error);
			}

			mListener = null;
		}
	}

	private void unblockBarrier() {
		mBarrier.countDown();
	}

	@Override
	public void onTransportDisconnected() {
		onFatalError(PinPlusReaderError.TRANSPORT_DISCONNECTED);
	}

	/**
	 * A transport-level error is counted as a broken response.
	 */
	@Override
	public void onTransportError() {
		handleInvalidMessage();
	}

	private void setOnReaderResponse(OnReaderResponse readerResponse) {
		Objects.toString(readerResponse);
		mOnReaderResponse = readerResponse;
	}
	
	/**
	 * Blocks the calling thread until the barrier opens. Because timeouts run on mHandler,
	 * blocking that thread would keep them from firing. If interrupted, it returns without
	 * sending, and the callback is never called.
	 */
	public void sendData(final byte[] data, OnReaderResponse readerResponse, final int timeoutMilliseconds) {
		Objects.toString(readerResponse);
		try {
			getSequenceNumber(data);
			mBarrier.await();
			getSequenceNumber(data);
			
			// Fresh latch for this exchange, released by the response or error handlers.
			mBarrier = new CountDownLatch(1);
		} catch (InterruptedException e) {
			Log.e("InterruptedException: " + e);
			return;
		}
		
		synchronized(this) {
			mLastMessage = data;
			setTransportState(mTransportState.send());
			setOnReaderResponse(readerResponse);
			mLastSequenceNumber = getSequenceNumber(data);
			mResponseTimeoutMilliseconds = timeoutMilliseconds;
			
			BaseMessage message = new BaseMessage(data, true);
			mReaderQualityIndicatorCollector.startRecordingEvent(message);
			// The acknowledge timer starts before the bytes reach the transport, and the ignore
			// flag is cleared so the reply is accepted.
			installAcknowledgeTimeoutAction(data);
			acceptAllAudioInput();
			HexUtils.bsToString(data, false);
			mPinPlusTransport.sendData(data);
		}
	}
	
	
	
	/**
	 * Removes every posted timer and pending resend or nack, moves to STOPPED so later data and
	 * fatal errors are dropped, clears the shared instance and cleans up the transport.
	 */
	public void stop() {
		setOnReaderResponse(null);
		
		synchronized(this) {
			mHandler.removeCallbacksAndMessages(null);
			setTransportState(TransportState.STOPPED);
			sInstance = null;
			mPinPlusTransport.cleanup();
		}
	}

	private void installAcknowledgeTimeoutAction(byte[] data) {
		calculateAcknowledgeTimeout(data);
		mHandler.postDelayed(mAcknowledgeTimeoutAction, calculateAcknowledgeTimeout(data));
	}
	
	/**
	 * A null frame gives 0, so the timeout is posted with no delay; a 10-byte frame gives 2500 +
	 * 500 = 3000 ms.
	 */
	public static long calculateAcknowledgeTimeout(byte[] data) {
		if (data == null) {
			return 0;
		}
		
		return ACK_BASE_TIMEOUT_MS + (ACK_PER_BYTE_TIMEOUT_MS * data.length);
	}

	private void installResponseTimeoutAction() {
		mHandler.postDelayed(mResponseTimeoutAction, mResponseTimeoutMilliseconds);
	}
	

	/**
	 * Re-arms the acknowledge timer for mLastMessage and sends it again on the Handler thread, so
	 * it relies on an earlier sendData.
	 */
	public void resendCommand() {
		resetAcknowledgeTimeoutAction(mLastMessage);
		acceptAllAudioInput();
		mHandler.post(new Runnable() {
			
			@Override
			public void run() {
				HexUtils.bsToString(mLastMessage, false);
				mPinPlusTransport.sendData(mLastMessage);
				if (mReaderQualityIndicatorCollector.getCurrentEventBuilder() != null) {
					mReaderQualityIndicatorCollector.getCurrentEventBuilder().increaseResends();
				}
			}
		});
	}

	/**
	 * Builds a framed nack carrying the current sequence number, stops the acknowledge timer and
	 * restarts the response timer before sending on the Handler thread.
	 */
	public void sendNack() {
		final byte[] message = Utils.getFramedCommand(HexUtils.stringToBytes("0004FF8001FFF8"), mLastSequenceNumber);
		cancelAcknowledgeTimeoutActions();
		resetResponseTimeoutAction();
		acceptAllAudioInput();
		mHandler.post(new Runnable() {
			
			@Override
			public void run() {
				mPinPlusTransport.sendData(message);
				if (mReaderQualityIndicatorCollector.getCurrentEventBuilder() != null) {
					mReaderQualityIndicatorCollector.getCurrentEventBuilder().increaseNackSent();
				}
			}
		});
	}

	private void resetAcknowledgeTimeoutAction(byte[] data) {
		cancelAcknowledgeTimeoutActions();
		installAcknowledgeTimeoutAction(data);
	}

	private void resetResponseTimeoutAction() {
		cancelResponseTimeoutAction();
		installResponseTimeoutAction();
	}

	private void cancelAcknowledgeTimeoutActions() {
		mHandler.removeCallbacks(mAcknowledgeTimeoutAction);
	}
	
	private void cancelResponseTimeoutAction() {
		mHandler.removeCallbacks(mResponseTimeoutAction);
	}
	
	
	/**
	 * PinCSR takes priority at 20000 ms. Otherwise Wuble gets 6000 ms, Air gets 20000 ms and
	 * anything else gets 5000 ms.
	 */
	private void installInitializationErrorAction() {
		long timeout;
		if(!mReaderParameters.isPinCSR()) {
			timeout = mReaderParameters.isWubleReader() ? INIT_TIMEOUT_WUBLE : 
				mReaderParameters.getReaderType() == ReaderType.PINPLUS_AIR ? INIT_TIMEOUT_AIR_BT_SMART : INIT_TIMEOUT_MS;
		}else {
			timeout = INIT_TIMEOUT_PINCSR_MS;
		}

		mHandler.postDelayed(mInitializationErrorAction, timeout);
	}
	
	private void cancelInitializationErrorAction() {
		mHandler.removeCallbacks(mInitializationErrorAction);
	}
	
	/**
	 * The delay is derived from the broken frame by Utils.getBrokenMessageTimeoutMS.
	 */
	private void installAudioGarbageDelayAction(byte[] data) {
		Utils.getBrokenMessageTimeoutMS(data);
		mHandler.postDelayed(mAudioGarbageDelayAction, Utils.getBrokenMessageTimeoutMS(data));
	}
	
	private void cancelAudioGarbageDelayAction() {
		mHandler.removeCallbacks(mAudioGarbageDelayAction);
	}

	/**
	 * Read as unsigned, giving 0 to 255; the array must be longer than SEQUENCE_NUMBER_INDEX.
	 */
	private int getSequenceNumber(byte[] data) {
		return Utils.unsignedByte(data[Utils.SEQUENCE_NUMBER_INDEX]);
	}


	private void handleBrokenMessage(byte[] data) {
		// On a cable connection (except the Air reader) the rest of the garbled input is ignored for a while
		if (getConnectionMode() == ConnectionMode.CABLE && (getConnectionMode() != ConnectionMode.CABLE || getReaderType() != ReaderType.PINPLUS_AIR)) {
			// Input is dropped and the acknowledge timer stopped until AudioGarbageTimeoutAction
			// counts the frame as invalid.
			mIgnoreAudioInput = true;
			cancelAcknowledgeTimeoutActions();
			installAudioGarbageDelayAction(data);
		} else {
			handleInvalidMessage();
		}
	}

	private void acceptAllAudioInput() {
		mIgnoreAudioInput = false;
	}

	@VisibleForTesting
	public TransportState getTransportState() {
		return mTransportState;
	}

	/**
	 * No transition check is made here; callers pass states already computed by TransportState.
	 */
	public void setTransportState(TransportState newState) {
		mTransportState.name();
		Objects.toString(newState);
		mTransportState = newState;
	}

	/**
	 * Only the Bluetooth Smart GMX transport takes this setting; other transports are left
	 * unchanged.
	 */
	public void setNewEOMSupported() {
		if (mPinPlusTransport instanceof BtSmartGmxTransport) {
			((BtSmartGmxTransport) mPinPlusTransport).setNewEOMSupported();
		}
	}

	/**
	 * Swaps the transport and resets the barrier, so the next sendData waits until something
	 * releases it, normally onTransportReady.
	 */
	public void setYouTransactorService(PinPlusTransport pinPlusTransport) {
		mBarrier = new CountDownLatch(1);
		mPinPlusTransport = pinPlusTransport;
	}

	public ConnectionMode getConnectionMode() {
		return mReaderParameters.getConnectionMode();
	}

	public ReaderType getReaderType() {
		return mReaderParameters.getReaderType();
	}

	public ReaderQualityIndicatorCollector getReaderQualityIndicatorCollector() {
		return mReaderQualityIndicatorCollector;
	}
	
	/**
	 * Runs when no ack arrives in time. The state picks the next step, and a
	 * CommunicationFailedException ends the exchange.
	 */
	public class AcknowledgeTimeoutAction implements Runnable {
		private AcknowledgeTimeoutAction() {
		}

		@Override
		public void run() {
			try {
				setTransportState(mTransportState.acknowledgeTimeout());
			} catch (CommunicationFailedException exception) {
				handleCommunicationFailedException(exception);
			}
			
			if (mReaderQualityIndicatorCollector.getCurrentEventBuilder() != null) {
				mReaderQualityIndicatorCollector.getCurrentEventBuilder().increaseAckTimeouts();
			}
		}
	}
	
	/**
	 * Runs when no response follows an ack or a sent nack within mResponseTimeoutMilliseconds.
	 */
	public class ResponseTimeoutAction implements Runnable {

		private ResponseTimeoutAction() {
		}

		@Override
		public void run() {
			try {
				setTransportState(mTransportState.responseTimeout());
			} catch (CommunicationFailedException exception) {
				handleCommunicationFailedException(exception);
			}
			
			if (mReaderQualityIndicatorCollector.getCurrentEventBuilder() != null) {
				mReaderQualityIndicatorCollector.getCurrentEventBuilder().increaseResponseTimeouts();
			}
		}

		
	}
	
	/**
	 * Fired by the init timer or by onFatalError before the transport is ready; always reports
	 * TRANSPORT_ERROR to the listener.
	 */
	public class InitializationErrorAction implements Runnable {
		private InitializationErrorAction() {
		}

		@Override
		public void run() {
			setTransportState(mTransportState.initializationError());
			mListener.onTransportError(PinPlusReaderError.TRANSPORT_ERROR);
		}
	}
	
	/**
	 * Ends the ignore window by counting the broken frame as invalid. mIgnoreAudioInput stays set
	 * until the next send, resend or nack clears it.
	 */
	public class AudioGarbageTimeoutAction implements Runnable {
		private AudioGarbageTimeoutAction() {
		}

		@Override
		public void run() {
			handleInvalidMessage();
		}
	}
	
	public static interface TransportControllerListener {
		void onTransportReady();
		void onTransportError(PinPlusReaderError error);
	}
}
