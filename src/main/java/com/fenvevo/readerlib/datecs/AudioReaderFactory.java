/*
 * Lets AudioReaderWrapper open its reader lazily through create(), which may fail with
 * IOException.
 */
package com.fenvevo.readerlib.datecs;

import com.datecs.audioreader.AudioReader;

import java.io.IOException;

/** Opens the audio-jack reader (a seam so the wrapper does not hold a context). */
public interface AudioReaderFactory {
    AudioReader create() throws IOException;
}
