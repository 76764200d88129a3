/*
 * Records one quality indicator per command/response exchange. startRecordingEvent fills a builder
 * from the outgoing message, finishRecordingEvents adds response details and the duration and
 * builds the indicator, and sendEvent posts it to the EventBus on the main thread. The builder and
 * protected flag are state shared between start and finish, so start must come first; otherwise
 * finish throws NullPointerException on the null builder. A new start discards any unfinished
 * builder.
 */
package com.fenvevo.readerlib.pinplus;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.fenvevo.readerlib.pinplus.model.BaseMessage;
import com.fenvevo.readerlib.pinplus.util.Utils;
import com.fenvevo.readerlib.utils.HexUtils;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class ReaderQualityIndicatorCollector {

	private EventBus mBus;

	private ReaderQualityIndicator.Builder mCurrentEventBuilder;
	private boolean mIsProtectedMessage;

	public ReaderQualityIndicatorCollector(EventBus bus) {
		mBus = bus;
	}

	public ReaderQualityIndicator finishRecordingEvents(@Nullable byte[] lastResponseMessage) {
		if (lastResponseMessage != null) {
			// The length is measured with the frame removed, matching the command length taken in
			// startRecordingEvent.
			mCurrentEventBuilder.setRspLength(Utils.removeFrame(lastResponseMessage).length);

			if (mIsProtectedMessage) {
				// For protected exchanges, the byte at index 4 of the framed response is recorded,
				// so the response must be at least 5 bytes long.
				mCurrentEventBuilder.setRandomPEDValue(HexUtils.intToHexString(Utils.unsignedByte(lastResponseMessage[4])));
			}
		}

		return mCurrentEventBuilder.setDuration().create();
	}

	public ReaderQualityIndicator.Builder getCurrentEventBuilder() {
		return mCurrentEventBuilder;
	}

	public void sendEvent(final ReaderQualityIndicator indicator, @Nullable byte[] lastResponseMessage) {
		final byte[] finalLastResponseMessage = lastResponseMessage;
		// Posting makes bus subscribers run on the main thread whatever thread calls this. If the
		// bus is null when the runnable runs, the event is dropped without notice.
		Handler mainThreadHandler = new Handler(Looper.getMainLooper());

		mainThreadHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mBus != null) {
					ReaderQualityIndicatorEvent event = new ReaderQualityIndicatorEvent(indicator, finalLastResponseMessage);
					mBus.post(event);
				}
			}
		});
	}

	public void startRecordingEvent(BaseMessage message) {
		mCurrentEventBuilder = new ReaderQualityIndicator.Builder()
											.setCmdLength(message.getLengthWithoutFrame())
											.setSeqNo(HexUtils.intToHexString(message.getSequenceNumber()))
											.setTimeStamp(new Date());


		mIsProtectedMessage = message.isProtectedMessage();

		// Protected messages record the server random value; unprotected ones record the command
		// and module ids instead.
		if (mIsProtectedMessage) {
			mCurrentEventBuilder.setRandomServerValue(HexUtils.intToHexString(message.getRandomServerNumber()));
		} else {
			mCurrentEventBuilder.setCommandId(HexUtils.intToHexString(message.getCommandId())).setModuleId(HexUtils.intToHexString(message.getModuleId()));
		}
	}
}
