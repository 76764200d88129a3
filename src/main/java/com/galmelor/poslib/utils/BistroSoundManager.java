/*
 * Plays two kinds of short sound without letting audio failures reach the caller. The default
 * notification sound plays through a new Ringtone on each call. The 60 ms tone plays through one
 * ToneGenerator, made on first use and shared by later calls.
 */
package com.galmelor.poslib.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.media.ToneGenerator;
import android.net.Uri;
import android.util.Log;

/**
 * The app's short sounds: the system notification sound for new orders and cart changes from the
 * sync (SyncCartThread, SyncServicePusher), and a short click when a dialog is dismissed
 * (BistroDialogFragment). One instance per application (POSlibApp.getSoundManager).
 */
public class BistroSoundManager {

	private static final String TAG = BistroSoundManager.class.getSimpleName();
	private static final int POPUP_DISMISS_TONE_MS = 60;

	private final Context context;
	private ToneGenerator toneGenerator;

	public BistroSoundManager(Context context) {
		// The application context lives as long as the app, so the manager can be kept for the
		// app's lifetime. The given context is used only if it has none.
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	/** Plays the device's notification sound; nothing when the device has none set. */
	public void playNotificationsSound() {
		try {
			Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			if (uri == null) {
				return;
			}
			Ringtone ringtone = RingtoneManager.getRingtone(context, uri);
			if (ringtone != null) {
				ringtone.play();
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString(), e);
		}
	}

	/** A short, quiet click on the system stream. */
	public synchronized void playPopupDismissSound() {
		try {
			if (toneGenerator == null) {
				toneGenerator = new ToneGenerator(AudioManager.STREAM_SYSTEM, ToneGenerator.MAX_VOLUME / 2);
			}
			toneGenerator.startTone(ToneGenerator.TONE_PROP_ACK, POPUP_DISMISS_TONE_MS);
		} catch (RuntimeException e) {
			// ToneGenerator throws when the audio system has no free track.
			Log.e(TAG, e.toString(), e);
			// Dropping the generator makes the next call build a new one instead of reusing the
			// one that failed.
			toneGenerator = null;
		}
	}
}
