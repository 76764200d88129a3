/*
 * Raises the music stream to its maximum and later puts it back to the level saved before raising.
 * setMaxVolume must run before restoreVolumeSetting, because the saved level starts at 0 and
 * restoring would otherwise set the stream to 0.
 */
package com.fenvevo.merchant.cardreader;

import android.content.Context;
import android.media.AudioManager;

public class AudioVolumeManager {
    private final Context mContext;
    private AudioManager mAudioManager;
    private int mUserVolumeValue;

    public AudioVolumeManager(Context context) {
        mContext = context;
    }

    public AudioManager getAudioManager() {
        // The system AudioManager is fetched once on first use and reused afterwards.
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        }
        return mAudioManager;
    }

    public int getCurrentVolume() {
        return getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public int getMaxVolume() {
        return getAudioManager().getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public boolean isMaxVolume() {
        return getMaxVolume() == getCurrentVolume();
    }

    public void restoreVolumeSetting() {
        final AudioManager audioManager = getAudioManager();
        final int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Only ever lowers the volume: with saved 5 and max 15, 15 becomes 5, but a level the user
        // has since set to 3 stays 3.
        if (currentVolume > mUserVolumeValue) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mUserVolumeValue, 0);
        }
    }

    public void setMaxVolume() {
        final int currentVolume = getCurrentVolume();
        final int maxVolume = getMaxVolume();
        if (currentVolume < maxVolume) {
            // The level is saved only when raising, so calling this while already at maximum keeps
            // the earlier saved value.
            mUserVolumeValue = currentVolume;
            getAudioManager().setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0);
        }
    }
}
