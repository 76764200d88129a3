/*
 * An AudioReaderFactory whose create() asks the vendor SDK's AudioReaderManager for a reader with
 * the stored context; AudioReaderWrapper calls it whenever it has no open reader.
 */
package com.fenvevo.readerlib.datecs;

import android.content.Context;

import com.datecs.audioreader.AudioReader;
import com.datecs.audioreader.AudioReaderManager;

import java.io.IOException;

/** Opens the reader through the vendor SDK's AudioReaderManager. */
public class AudioReaderFactoryImpl implements AudioReaderFactory {

    private final Context mContext;

    public AudioReaderFactoryImpl(Context context) {
        mContext = context;
    }

    @Override
    public AudioReader create() throws IOException {
        return AudioReaderManager.getReader(mContext);
    }
}
