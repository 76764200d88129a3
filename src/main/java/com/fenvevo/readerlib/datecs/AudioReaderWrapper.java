/*
 * Owns one lazily opened vendor AudioReader and mirrors its power and protected-mode flags. Every
 * public method is synchronized on the wrapper, so commands from several threads reach the reader
 * one at a time; the reader is opened through the factory on first use and reused until close()
 * drops it.
 */
package com.fenvevo.readerlib.datecs;

import android.util.Base64;

import com.datecs.audioreader.AudioReader;
import com.datecs.audioreader.AudioReaderException;
import com.fenvevo.android.logging.Log;
import com.fenvevo.readerlib.model.ChipSigReaderError;
import com.fenvevo.readerlib.model.ReaderResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one open audio-jack reader and its power / protected-mode state, and runs the back end's
 * reader messages (base64 APDUs) through it.
 */
public class AudioReaderWrapper {

    private final AudioReaderFactory mFactory;
    private AudioReader mReader;
    private boolean mPoweredOn;
    private boolean mProtectedMode;

    public AudioReaderWrapper(AudioReaderFactory factory) {
        mFactory = factory;
    }

    /**
     * A failed open leaves mReader null, so the next call tries to open again.
     */
    private synchronized AudioReader reader() throws IOException {
        if (mReader == null) {
            mReader = mFactory.create();
        }
        return mReader;
    }

    public synchronized boolean isPoweredOn() {
        return mPoweredOn;
    }

    public synchronized boolean isProtectedMode() {
        return mProtectedMode;
    }

    public synchronized void powerOn() throws IOException, AudioReaderException {
        reader().powerOn();
        // Set only after powerOn() returns, so a throwing reader leaves the flag false.
        mPoweredOn = true;
    }

    public synchronized void powerOff() throws IOException, AudioReaderException {
        if (mReader != null && mPoweredOn) {
            mReader.powerOff();
        }
        mPoweredOn = false;
        // Both flags reset here; with no open reader, or one not marked powered, no command is
        // sent.
        mProtectedMode = false;
    }

    public synchronized byte[] enterProtectedMode() throws IOException, AudioReaderException {
        byte[] answer = reader().enterProtectedMode();
        mProtectedMode = true;
        return answer;
    }

    public synchronized AudioReader.EMVResetResult waitForCardAndEMVReset(int timeoutSeconds) throws IOException, AudioReaderException {
        return reader().waitForCardAndEMVReset(timeoutSeconds);
    }

    /**
     * One response per message, in order: the reader's answer, or the reader's status as an error
     * (1 for a broken link); the rest still run.
     */
    public synchronized List<ReaderResponse> processMessages(List<String> messages) {
        List<ReaderResponse> responses = new ArrayList<>();
        if (messages == null) {
            return responses;
        }
        // A failing message yields an error entry and the loop goes on: three messages with a
        // failure on the second give three responses, the middle one an error.
        for (String message : messages) {
            try {
                // Base64.decode throws IllegalArgumentException for malformed text, caught below
                // like a link failure.
                byte[] apdu = Base64.decode(message, Base64.DEFAULT);
                responses.add(new ReaderResponse(reader().transmit(apdu)));
            } catch (AudioReaderException e) {
                Log.e("Reader refused a message", e);
                responses.add(new ReaderResponse(null, new ChipSigReaderError(e.getStatusCode())));
            } catch (IOException | IllegalArgumentException e) {
                Log.e("Reader message failed", e);
                // Failures to open the reader or exchange bytes, and undecodable messages, all get
                // code 1.
                responses.add(new ReaderResponse(null, new ChipSigReaderError(1)));
            }
        }
        return responses;
    }

    public synchronized void close() {
        if (mReader != null) {
            mReader.close();
            // Nulled so the next call opens a fresh reader through the factory.
            mReader = null;
        }
        mPoweredOn = false;
        mProtectedMode = false;
    }
}
