/*
 * Stand-in for the Datecs audio-jack reader SDK (com.datecs.audioreader), which is not served.
 * AudioReaderException: a reader status other than OK, with the reader's status code.
 */
package com.datecs.audioreader;

public class AudioReaderException extends Exception {
    private final int mStatusCode;

    public AudioReaderException(int statusCode, String message) {
        super(message);
        mStatusCode = statusCode;
    }

    public int getStatusCode() {
        return mStatusCode;
    }
}
