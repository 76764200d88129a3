/*
 * Stand-in for the Datecs audio-jack reader SDK (com.datecs.audioreader), which is not served.
 * AudioReaderManager.getReader(context) opens the reader. The real SDK talks over the headset
 * jack; this stand-in reaches a reader peer over TCP at the address in the stand-in's own setting
 * (SharedPreferences "datecs_audioreader", key "peer_address", "host:port", e.g. 127.0.0.1:port).
 */
package com.datecs.audioreader;

import android.content.Context;

import java.io.IOException;

public final class AudioReaderManager {

    public static final String PREFS = "datecs_audioreader";
    public static final String KEY_PEER_ADDRESS = "peer_address";

    private AudioReaderManager() {
    }

    public static AudioReader getReader(Context context) throws IOException {
        String address = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_PEER_ADDRESS, null);
        if (address == null || !address.contains(":")) {
            throw new IOException("No audio reader attached");
        }
        int colon = address.lastIndexOf(':');
        return new AudioReader(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1)));
    }
}
