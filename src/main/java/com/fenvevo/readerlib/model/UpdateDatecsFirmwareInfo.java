/*
 * Immutable result of a firmware check on the audio-jack reader, with the update flag and both
 * version strings fixed at construction.
 */
package com.fenvevo.readerlib.model;

/** What the audio-jack reader says about a firmware update: whether one is needed and the versions. */
public class UpdateDatecsFirmwareInfo {
    private final boolean mUpdateNeeded;
    private final String mCurrentVersion;
    private final String mLatestVersion;

    public UpdateDatecsFirmwareInfo(boolean updateNeeded, String currentVersion, String latestVersion) {
        mUpdateNeeded = updateNeeded;
        mCurrentVersion = currentVersion;
        mLatestVersion = latestVersion;
    }

    public boolean isUpdateNeeded() {
        return mUpdateNeeded;
    }
}
