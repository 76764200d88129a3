/*
 * Runs the audio-cable PIN+ link on two threads. A single-thread executor encodes each frame to
 * 16-bit PCM and writes it to the AudioTrack, and a reader thread pushes every recorded sample
 * through onSample. The chain onSample, onCrossing and emitBit turns level changes into bits,
 * finds the start flag and hands decoded bytes to the cache, which returns whole frames through
 * onMessageComplete. Silence or a finished frame resets the decoder, so the next frame needs its
 * own preamble.
 */
package com.fenvevo.readerlib.pinplus.transport;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;

import com.fenvevo.android.logging.Log;
import com.fenvevo.readerlib.model.ReaderParameters;
import com.fenvevo.readerlib.pinplus.AirInputCacheManager;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The PIN+ (GMX) over the headset jack: frames go out as Manchester-coded audio (a bit is one
 * level for half its time and the other for the second half: 1 = high then low, 0 = low then
 * high), each frame after a preamble of alternating bits and the start flag 0x7E, bytes most
 * significant bit first. A bit lasts TxSampleRateDivider samples at 44.1 kHz. The reader answers
 * the same way on the microphone line; the decoder follows the zero crossings: a run of one half
 * bit or two half bits tells whether the next crossing is a bit's middle. Silence ends a frame.
 */
public class ManchesterTransport implements PinPlusTransport, AirInputCacheManager.MessageListener {

    public static final int SAMPLE_RATE = 44100;
    public static final int START_FLAG = 0x7E;
    private static final int PREAMBLE_BITS = 32;
    private static final short AMPLITUDE = 24000;
    /** Below this the input counts as silence (no level). */
    private static final int SILENCE_LEVEL = 2000;

    private final TransportListener mListener;
    private final AirInputCacheManager mCache;
    private final int mSamplesPerBit;
    private final ExecutorService mWriter = Executors.newSingleThreadExecutor();
    private AudioTrack mTrack;
    private AudioRecord mRecord;
    private Thread mReaderThread;
    private volatile boolean mRunning;

    // decoder state
    private int mLastSign;
    private int mRunLength;
    private int mLevel;
    private int mLevelRun;
    private boolean mInSync;
    private boolean mAtMidBit;
    private int mPendingShort;
    private int mBitWindow;
    private boolean mInFrame;
    private int mByte;
    private int mBitCount;
    private boolean mFrameHasData;

    @SuppressLint("MissingPermission")
    public ManchesterTransport(Context context, TransportListener listener, ReaderParameters params) {
        mListener = listener;
        mCache = new AirInputCacheManager(this);
        // Rounded to an even count of at least 4 so a bit splits into two equal halves: a divider
        // of 9 gives 8, and a divider of 2 gives 4.
        mSamplesPerBit = Math.max(4, params.getTxSampleRateDivider()) & ~1;
        try {
            int outSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
            mTrack = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(outSize, 4096), AudioTrack.MODE_STREAM);
            int inSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            int source = params.isUseVoiceRecognitionMode() ? MediaRecorder.AudioSource.VOICE_RECOGNITION : MediaRecorder.AudioSource.MIC;
            mRecord = new AudioRecord(source, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
                    Math.max(inSize, 4096));
        } catch (RuntimeException e) {
            Log.e("Audio link could not be set up", e);
        }
        // A failed setup is reported once and leaves mRunning false, so isConnected stays false
        // and any later sendData reports a fatal error.
        if (mTrack == null || mRecord == null || mTrack.getState() != AudioTrack.STATE_INITIALIZED
                || mRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            listener.onFatalTransportError();
            return;
        }
        mTrack.play();
        mRecord.startRecording();
        mRunning = true;
        mReaderThread = new Thread(new Runnable() {
            @Override
            public void run() {
                short[] buffer = new short[2048];
                while (mRunning) {
                    int read = mRecord.read(buffer, 0, buffer.length);
                    for (int i = 0; i < read; i++) {
                        onSample(buffer[i]);
                    }
                }
            }
        }, "PinPlus-AudioReader");
        mReaderThread.start();
        listener.onTransportReady();
    }

    /** The audio samples of one frame (preamble, start flag, data, then a bit's time of silence). */
    public static short[] encode(byte[] data, int samplesPerBit) {
        int bits = PREAMBLE_BITS + 8 + 8 * data.length;
        // One extra bit's worth of samples stays zero as trailing silence: 2 data bytes at 8
        // samples per bit give (32 + 8 + 16) × 8 + 8 = 456 samples.
        short[] samples = new short[bits * samplesPerBit + samplesPerBit];
        int pos = 0;
        for (int i = 0; i < PREAMBLE_BITS; i++) {
            pos = writeBit(samples, pos, (i & 1) == 0, samplesPerBit);
        }
        pos = writeByte(samples, pos, START_FLAG, samplesPerBit);
        for (byte b : data) {
            pos = writeByte(samples, pos, b & 0xFF, samplesPerBit);
        }
        return samples;
    }

    private static int writeByte(short[] samples, int pos, int value, int samplesPerBit) {
        for (int bit = 7; bit >= 0; bit--) {
            pos = writeBit(samples, pos, ((value >> bit) & 1) == 1, samplesPerBit);
        }
        return pos;
    }

    private static int writeBit(short[] samples, int pos, boolean one, int samplesPerBit) {
        int half = samplesPerBit / 2;
        // A one starts high and a zero starts low, and the second half is the negation, so every
        // bit has a crossing in its middle.
        short first = one ? AMPLITUDE : (short) -AMPLITUDE;
        for (int i = 0; i < half; i++) {
            samples[pos++] = first;
        }
        for (int i = 0; i < half; i++) {
            samples[pos++] = (short) -first;
        }
        return pos;
    }

    /** Feeds one input sample to the decoder. */
    void onSample(short sample) {
        // Samples within ±SILENCE_LEVEL count as 0 and never end a level, so small noise around
        // zero creates no crossings.
        int sign = sample > SILENCE_LEVEL ? 1 : sample < -SILENCE_LEVEL ? -1 : 0;
        mLevelRun++;
        if (sign != 0 && sign != mLevel) {
            // The run is the number of samples since the previous level began, silent ones in
            // between included, not counting this one: four high samples then a low one give a run
            // of 4.
            int run = mLevelRun - 1;
            int previous = mLevel;
            mLevel = sign;
            mLevelRun = 1;
            if (previous != 0) {
                onCrossing(run, sign);
            }
        }
        if (sign == mLastSign) {
            mRunLength++;
            // More than two bits' time of silence (over 16 samples at 8 per bit) ends the signal,
            // and mLevel is cleared so the next burst starts a fresh run.
            if (sign == 0 && mRunLength > 2 * mSamplesPerBit) {
                mLevel = 0;
                endOfSignal();
            }
            return;
        }
        mLastSign = sign;
        mRunLength = 1;
    }

    /** A crossing after a run of the given length; level is the sign after it. */
    private void onCrossing(int run, int level) {
        int half = mSamplesPerBit / 2;
        // With 8 samples per bit, half is 4 and a run above 6 is long, which means nearer a whole
        // bit (8) than a half bit (4).
        boolean longRun = run > half + half / 2;
        if (!mInSync) {
            // alternating preamble bits give long runs: each crossing after one is a bit's middle
            if (longRun) {
                mInSync = true;
                mAtMidBit = true;
                mPendingShort = 0;
                // The crossing after a long run is a bit's middle; going low there means the bit
                // was high then low, which is a 1.
                emitBit(level < 0);
            }
            return;
        }
        if (longRun) {
            // A long run is valid only from one bit's middle to the next with no half step
            // pending; anything else drops both sync and frame.
            if (!mAtMidBit || mPendingShort != 0) {
                resync();
                return;
            }
            emitBit(level < 0);
        } else if (mAtMidBit) {
            // a bit boundary; the next short crossing is the middle of a bit of the same value
            mAtMidBit = false;
            mPendingShort = 1;
        } else {
            mAtMidBit = true;
            mPendingShort = 0;
            emitBit(level < 0);
        }
    }

    private void emitBit(boolean one) {
        int bit = one ? 1 : 0;
        if (!mInFrame) {
            // Bits shift into the window until it reads 0x7E; from then on the bits are data.
            mBitWindow = ((mBitWindow << 1) | bit) & 0xFF;
            if (mBitWindow == START_FLAG) {
                mInFrame = true;
                mByte = 0;
                mBitCount = 0;
            }
            return;
        }
        mByte = (mByte << 1) | bit;
        if (++mBitCount == 8) {
            mFrameHasData = true;
            // Each byte goes to the cache as a one-byte chunk, and the cache decides where the
            // frame ends.
            mCache.addChunk(new byte[]{(byte) mByte});
            mByte = 0;
            mBitCount = 0;
        }
    }

    private void resync() {
        mInSync = false;
        mInFrame = false;
        mBitWindow = 0;
    }

    /** Silence: a frame still being put together when the signal stops is broken. */
    private void endOfSignal() {
        // Only a frame that had already produced bytes is reported as an error; silence between
        // frames just resyncs.
        if (mFrameHasData) {
            mCache.reset();
            mListener.onTransportError();
        }
        mFrameHasData = false;
        resync();
    }

    @Override
    public void onMessageComplete(byte[] message) {
        // After a whole frame the decoder drops sync, so the next frame is found only after its
        // own preamble.
        mFrameHasData = false;
        resync();
        mListener.onReceive(message);
    }

    @Override
    public void sendData(final byte[] data) {
        if (!isConnected()) {
            mListener.onFatalTransportError();
            return;
        }
        // The single-thread executor writes frames one after another, in the order sendData was
        // called.
        mWriter.execute(new Runnable() {
            @Override
            public void run() {
                short[] samples = encode(data, mSamplesPerBit);
                // 16-bit PCM as the track takes it: each sample's low byte first
                ByteBuffer pcm = ByteBuffer.allocate(2 * samples.length).order(ByteOrder.LITTLE_ENDIAN);
                pcm.asShortBuffer().put(samples);
                // Only a full write counts as sent; a short count or a negative error code is
                // fatal.
                int written = mTrack.write(pcm.array(), 0, pcm.capacity());
                if (written == pcm.capacity()) {
                    mListener.onMessageSent();
                } else {
                    Log.e("Audio write failed: " + written);
                    mListener.onFatalTransportError();
                }
            }
        });
    }

    @Override
    public boolean isConnected() {
        return mRunning;
    }

    @Override
    public void disconnect() {
        boolean wasRunning = mRunning;
        cleanup();
        // Only the first disconnect of a running link reports onTransportDisconnected.
        if (wasRunning) {
            mListener.onTransportDisconnected();
        }
    }

    @Override
    public void cleanup() {
        mRunning = false;
        mWriter.shutdownNow();
        // The reader thread is not joined from itself, where the join would just wait out the
        // timeout. A listener called from onReceive runs on that thread.
        if (mReaderThread != null && mReaderThread != Thread.currentThread()) {
            try {
                mReaderThread.join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        if (mRecord != null) {
            mRecord.release();
        }
        if (mTrack != null) {
            mTrack.release();
        }
        mCache.reset();
    }
}
