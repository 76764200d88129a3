/*
 * Drives the PIN+ reader link end to end under Robolectric. An echo command goes out through
 * PinPlusAdapter, and its answer comes back either over a scripted GATT service or over a
 * simulated microphone line carrying Manchester samples. Other tests feed frames straight into a
 * TransportController whose transport only records what it is asked to send, to check resends, the
 * reply to a corrupted frame and unsolicited notifications posted on the EventBus. The last tests
 * push byte chunks into AirInputCacheManager and collect the whole frames it reports. Every answer
 * path ends in mResponse, which stores the result or error and releases mAnswered, so tests wait
 * on a latch or idle the main looper before asserting.
 */
package com.fenvevo.readerlib.pinplus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.Looper;

import com.fenvevo.readerlib.CardReaderManager;
import com.fenvevo.readerlib.model.ConnectionMode;
import com.fenvevo.readerlib.model.PinPlusReaderError;
import com.fenvevo.readerlib.model.ReaderParameters;
import com.fenvevo.readerlib.model.ReaderType;
import com.fenvevo.readerlib.pinplus.transport.BtSmartGmxTransport;
import com.fenvevo.readerlib.pinplus.transport.ManchesterTransport;
import com.fenvevo.readerlib.pinplus.transport.PinPlusTransport;
import com.fenvevo.readerlib.pinplus.util.Utils;
import com.fenvevo.readerlib.utils.HexUtils;

import com.fenvevo.readerlib.pinplus.model.PinPlusUnsolicitedMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The PIN+ link: a command through PinPlusAdapter over Bluetooth Smart to a reader (Robolectric's
 * GATT) and over the headset jack (Manchester audio from the reader's microphone line), the
 * TransportController's retry rules and notifications, and the input cache that puts frames together.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PinPlusTransportTest {

    /**
     * The Bluetooth address the adapter connects to; the GATT shadow of this remote device is the
     * one the first test scripts as the reader.
     */
    private static final String READER = "00:11:22:33:44:55";
    /**
     * The echo payload; ECHO_ANSWER below ends in these same four bytes.
     */
    private static final byte[] ECHO = {0x0A, 0x0B, 0x0C, 0x0D};

    private Application app;
    /**
     * Single-use latches: JUnit builds a new test instance for every test, so each test starts
     * with fresh ones. mReady opens when the controller reports the link ready.
     */
    private final CountDownLatch mReady = new CountDownLatch(1);
    /**
     * Released once by either outcome of mResponse, so the test thread wakes on a result or on an
     * error alike.
     */
    private final CountDownLatch mAnswered = new CountDownLatch(1);
    /**
     * Both fields are volatile because the callbacks may run on transport threads while the test
     * thread reads them after await.
     */
    private volatile byte[] mResult;
    private volatile PinPlusReaderError mError;

    private final TransportController.TransportControllerListener mListener = new TransportController.TransportControllerListener() {
        @Override
        public void onTransportReady() {
            mReady.countDown();
        }

        @Override
        public void onTransportError(PinPlusReaderError error) {
            // Records the error without touching a latch, so a transport error shows only in the
            // later assertNull(mError) and never ends a wait early.
            mError = error;
        }
    };

    private final OnReaderResponse mResponse = new OnReaderResponse() {
        @Override
        public void onResult(byte[] response) {
            // The result is stored before countDown, so a thread returning from await sees it.
            mResult = response;
            mAnswered.countDown();
        }

        @Override
        public void onError(PinPlusReaderError error) {
            mError = error;
            mAnswered.countDown();
        }
    };

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The library is initialised with the Robolectric application before any adapter or
        // controller is created.
        CardReaderManager.init(app);
    }

    @After
    public void tearDown() {
        // The controller reached through getInstance outlives a single test, so it is stopped
        // here; an IllegalStateException from this chain is swallowed for tests that never started
        // one.
        try {
            TransportController.getInstance().stop();
        } catch (IllegalStateException notPrepared) {
            // nothing running
        }
    }

    /**
     * Parameters for a GMX reader over Bluetooth Smart at READER; the controller tests reuse them
     * although their transport never touches Bluetooth.
     */
    private static ReaderParameters gmxOverBluetoothSmart() {
        return new ReaderParameters.Builder().setReaderType(ReaderType.PINPLUS_GMX)
                .setConnectionMode(ConnectionMode.BLUETOOTH_SMART).setAddress(READER).create();
    }

    /** The bare reader frames (from the length field on): link messages of module 0x80 and the echo answer. */
    private static byte[] frame(String command, int sequenceNumber) {
        // Wraps the hex command with the given sequence number; the tests compare these bytes
        // exactly, so the same number must be used on both sides of a comparison.
        return Utils.getFramedCommand(HexUtils.stringToBytes(command), sequenceNumber);
    }

    /**
     * Fixed link messages that play the reader's side of the exchange; they are wrapped with
     * frame() before use.
     */
    private static final String ACK = "0004FF80010000";
    private static final String ECHO_ANSWER = "0006FF01FE0A0B0C0D";

    /**
     * Plays the reader: puts value on the receive characteristic and calls the registered GATT
     * callback directly, as a real notification would.
     */
    private static void notifyReader(BluetoothGatt gatt, BluetoothGattCharacteristic receive, byte[] value) {
        receive.setValue(value);
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, receive);
    }

    @Test
    public void echoCommandGoesToTheReaderOverBluetoothSmartAndItsAnswerComesBack() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        PinPlusAdapter reader = new PinPlusAdapter(app, gmxOverBluetoothSmart(), mListener);

        // the reader: its service with a send and a receive characteristic
        BluetoothGatt gatt = shadowOf(adapter.getRemoteDevice(READER)).getBluetoothGatts().get(0);
        ShadowBluetoothGatt shadowGatt = shadowOf(gatt);
        BluetoothGattService service = new BluetoothGattService(BtSmartGmxTransport.GMX_PINCSR_SERVICE_UUID,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic send = new BluetoothGattCharacteristic(BtSmartGmxTransport.GMX_SEND_CHARACTERISTIC_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGattCharacteristic receive = new BluetoothGattCharacteristic(BtSmartGmxTransport.GMX_RECEIVE_CHARACTERISTIC_UUID,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        service.addCharacteristic(send);
        service.addCharacteristic(receive);
        // The service and notification permission are set up before notifyConnection, so the link
        // finds the full service once it connects.
        shadowGatt.addDiscoverableService(service);
        shadowGatt.allowCharacteristicNotification(receive);
        shadowGatt.notifyConnection(READER);
        assertTrue("link ready", mReady.await(5, TimeUnit.SECONDS));

        reader.setNewEOMSupported();
        reader.echoCommand(ECHO, 1, mResponse);
        byte[] sent = null;
        // Polls for the first written bytes. Each turn moves the Robolectric clock 5 ms and sleeps
        // 10 ms of real time so other threads can run, giving up after 500 turns; if nothing is
        // written, sent stays null and the assert below fails.
        for (int i = 0; i < 500 && sent == null; i++) {
            // the stack spaces writes 5 ms apart on the (Robolectric) clock
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
            Thread.sleep(10);
            sent = shadowGatt.getLatestWrittenBytes();
        }
        // the first command of the adapter carries sequence number 1
        assertArrayEquals(frame(PinPlusAdapter.createEchoCommand(ECHO, 1), 1), sent);

        // The reader acknowledges first and then answers, both with sequence number 1; only the
        // answer is expected in mResult.
        notifyReader(gatt, receive, frame(ACK, 1));
        notifyReader(gatt, receive, frame(ECHO_ANSWER, 1));
        assertTrue("answered", mAnswered.await(5, TimeUnit.SECONDS));
        // The callback receives the answer without the framing that frame() adds.
        assertArrayEquals(HexUtils.stringToBytes(ECHO_ANSWER), mResult);
        assertNull(mError);
    }

    /** The reader on the headset jack's microphone line: plays the frames it is given, else silence. */
    private static class ReaderOnTheJack implements ShadowAudioRecord.AudioRecordSource {
        /**
         * Samples queued for the microphone line: answer() only appends, and mPos marks how far
         * readInShortArray has consumed them.
         */
        private short[] mPending = new short[0];
        private int mPos;
        /** An analog line: each level change passes through the silence band for a sample. */
        boolean mSoftEdges;

        /**
         * Synchronized with readInShortArray because the audio-written callback and the recording
         * thread run apart.
         */
        synchronized void answer(byte[]... frames) {
            for (byte[] frame : frames) {
                short[] samples = ManchesterTransport.encode(frame, 20);
                // Walks from the end so each test compares against the unmodified previous sample:
                // for +,+,-,- the sample at index 2 differs from index 1 and becomes 0, giving
                // +,+,0,-. Only direct jumps between two nonzero levels are softened; with
                // mSoftEdges false the loop never runs.
                for (int i = samples.length - 1; mSoftEdges && i > 0; i--) {
                    if (samples[i] != samples[i - 1] && samples[i] != 0 && samples[i - 1] != 0) {
                        samples[i] = 0;
                    }
                }
                // Grows by copying; mPos stays valid because earlier samples keep their positions.
                short[] joined = java.util.Arrays.copyOf(mPending, mPending.length + samples.length);
                System.arraycopy(samples, 0, joined, mPending.length, samples.length);
                mPending = joined;
            }
        }

        @Override
        public int readInShortArray(short[] audioData, int offset, int size, boolean blocking) {
            synchronized (this) {
                // Pending samples are handed out first, at most size per call, and the return
                // value is the number actually copied.
                if (mPos < mPending.length) {
                    int n = Math.min(size, mPending.length - mPos);
                    System.arraycopy(mPending, mPos, audioData, offset, n);
                    mPos += n;
                    return n;
                }
            }
            // Once the queue is drained the line reads as silence: a short sleep keeps the
            // recording loop from spinning, then the whole request is zero-filled and reported as
            // read.
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            java.util.Arrays.fill(audioData, offset, offset + size, (short) 0);
            return size;
        }
    }

    @Test
    public void readerAnswersOverTheHeadsetJackInManchesterCode() throws Exception {
        echoOverTheJack(false);
    }

    @Test
    public void readerAnswerWhoseEdgesPassThroughSilenceIsDecoded() throws Exception {
        echoOverTheJack(true);
    }

    private void echoOverTheJack(boolean softEdges) throws Exception {
        final ReaderOnTheJack jack = new ReaderOnTheJack();
        jack.mSoftEdges = softEdges;
        // The source is set statically on ShadowAudioRecord, so it is cleared in finally before
        // another test records audio.
        ShadowAudioRecord.setSource(jack);
        // the reader answers once the command's audio has gone out on the jack
        ShadowAudioTrack.OnAudioDataWrittenListener played = new ShadowAudioTrack.OnAudioDataWrittenListener() {
            @Override
            public void onAudioDataWritten(AudioTrack track, byte[] audioData, AudioFormat format) {
                // Queues the acknowledgement and the answer whenever command audio is written;
                // they reach the controller only as the recording thread reads them.
                jack.answer(frame(ACK, 1), frame(ECHO_ANSWER, 1));
            }
        };
        ShadowAudioTrack.addAudioDataListener(played);
        try {
            // CABLE mode takes the headset-jack path, so no address is set.
            PinPlusAdapter reader = new PinPlusAdapter(app, new ReaderParameters.Builder().setReaderType(ReaderType.PINPLUS_GMX)
                    .setConnectionMode(ConnectionMode.CABLE).create(), mListener);
            assertTrue("link ready", mReady.await(5, TimeUnit.SECONDS));
            reader.echoCommand(ECHO, 1, mResponse);
            assertTrue("answered", mAnswered.await(5, TimeUnit.SECONDS));
            assertArrayEquals(HexUtils.stringToBytes(ECHO_ANSWER), mResult);
            assertNull(mError);
        } finally {
            // The controller is stopped before the listener and the source are removed.
            TransportController.getInstance().stop();
            ShadowAudioTrack.removeAudioDataListener(played);
            ShadowAudioRecord.clearSource();
        }
    }

    /** Stands in for the link below the controller: keeps the frames it is asked to send. */
    private static class RecordingTransport implements PinPlusTransport {
        /**
         * Keeps each array as passed, in send order; the tests read the last entry to see the
         * newest frame.
         */
        final List<byte[]> sent = new ArrayList<>();

        @Override
        public void sendData(byte[] data) {
            sent.add(data);
        }

        @Override
        public boolean isConnected() {
            // Always connected, so the controller never sees the link drop.
            return true;
        }

        @Override
        public void disconnect() {
        }

        @Override
        public void cleanup() {
        }
    }

    /**
     * Builds a controller outside getInstance, gives it the recording transport and reports the
     * link ready by hand, the step a real link would take after connecting.
     */
    private TransportController readyController(RecordingTransport transport) {
        TransportController controller = new TransportController(app, gmxOverBluetoothSmart(), mListener);
        controller.setYouTransactorService(transport);
        controller.onTransportReady();
        return controller;
    }

    @Test
    public void unacknowledgedCommandIsResentTwiceThenFailsWithTransmissionError() {
        RecordingTransport transport = new RecordingTransport();
        TransportController controller = readyController(transport);
        byte[] command = frame(PinPlusAdapter.createEchoCommand(ECHO, 1), 1);
        controller.sendData(command, mResponse, 10000);

        // With nothing acknowledging, 15 s on the looper clock lets the controller give up. The
        // frame goes out three times in all, the last resend identical to the first, and only then
        // does the error arrive, with the controller back in IDLE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals(3, transport.sent.size());
        assertArrayEquals(command, transport.sent.get(2));
        assertEquals(PinPlusReaderError.TRANSMISSION_ERROR, mError);
        assertNull(mResult);
        assertEquals(TransportState.IDLE, controller.getTransportState());
    }

    @Test
    public void garbledAnswerIsNackedAndTheResentAnswerCompletesTheCommand() {
        RecordingTransport transport = new RecordingTransport();
        TransportController controller = readyController(transport);
        controller.sendData(frame(PinPlusAdapter.createEchoCommand(ECHO, 1), 1), mResponse, 10000);
        // After the acknowledgement the controller is waiting for the answer, the state asserted
        // next.
        controller.onReceive(frame(ACK, 1));
        assertEquals(TransportState.WAIT_FOR_RESPONSE, controller.getTransportState());

        byte[] garbled = frame(ECHO_ANSWER, 1);
        // XOR with 0x55 always changes the byte (b ^ 0x55 never equals b), so the received frame
        // no longer matches what was framed.
        garbled[garbled.length - 1] ^= 0x55;
        controller.onReceive(garbled);
        shadowOf(Looper.getMainLooper()).idle();
        // The controller's reply to the rejected frame is the last thing sent, compared with this
        // fixed link message; the command stays open, as the next answer shows.
        assertArrayEquals(frame("0004FF8001FFF8", 1), transport.sent.get(transport.sent.size() - 1));

        // Registered only around the good answer, so mPosted holds just what this final exchange
        // posts.
        EventBus.getDefault().register(this);
        try {
            controller.onReceive(frame(ECHO_ANSWER, 1));
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertArrayEquals(HexUtils.stringToBytes(ECHO_ANSWER), mResult);
        assertEquals(TransportState.IDLE, controller.getTransportState());
        // the exchange's link quality goes on the reader bus
        assertTrue(mPosted.get(0) instanceof ReaderQualityIndicatorEvent);
    }

    @Test
    public void cardInsertedNotificationOfTheReaderIsPostedOnTheReaderBus() {
        TransportController controller = readyController(new RecordingTransport());
        // An echo is put in flight and acknowledged first, so the notification arrives while an
        // answer is awaited.
        controller.sendData(frame(PinPlusAdapter.createEchoCommand(ECHO, 1), 1), mResponse, 10000);
        controller.onReceive(frame(ACK, 1));
        EventBus.getDefault().register(this);
        try {
            // module 0x80, command 0x03: unsolicited, notification 1 = card inserted
            controller.onReceive(frame("0003FF800301", 1));
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(1, mPosted.size());
        PinPlusUnsolicitedMessage message = (PinPlusUnsolicitedMessage) mPosted.get(0);
        assertEquals(PinPlusUnsolicitedMessage.NOTIFICATION_CARD_INSERTED, message.getNotificationId());
        // still waiting for the echo's answer
        assertEquals(TransportState.WAIT_FOR_RESPONSE, controller.getTransportState());
    }

    /**
     * Filled by the two subscriber methods in posting order; the test instance itself is what
     * registers on the bus.
     */
    private final List<Object> mPosted = new ArrayList<>();

    /**
     * EventBus only finds public subscriber methods, so these stay public.
     */
    @Subscribe
    public void onQuality(ReaderQualityIndicatorEvent event) {
        mPosted.add(event);
    }

    @Subscribe
    public void onUnsolicited(PinPlusUnsolicitedMessage message) {
        mPosted.add(message);
    }

    @Test
    public void inputCacheHandsOnWholeFramesFromChunks() {
        final List<byte[]> frames = new ArrayList<>();
        // The listener collects each complete frame the cache reports, in order.
        AirInputCacheManager cache = new AirInputCacheManager(new AirInputCacheManager.MessageListener() {
            @Override
            public void onMessageComplete(byte[] message) {
                frames.add(message);
            }
        });
        // Different sequence numbers make the two frames distinct, so a mix-up shows in the
        // asserts.
        byte[] first = frame(ECHO_ANSWER, 7);
        byte[] second = frame(ACK, 8);
        byte[] stream = Utils.concatByteArrays(first, second);
        // 3 bytes (not even the length field yet), then up to 2 bytes into the second frame, then the rest
        cache.addChunk(java.util.Arrays.copyOfRange(stream, 0, 3));
        // The first frame is reported as soon as its last byte arrives, while the two leading
        // bytes of the second stay buffered.
        cache.addChunk(java.util.Arrays.copyOfRange(stream, 3, first.length + 2));
        assertEquals(1, frames.size());
        assertArrayEquals(first, frames.get(0));
        // The rest completes the second frame, which must come out exactly as framed, with the two
        // buffered bytes in front.
        cache.addChunk(java.util.Arrays.copyOfRange(stream, first.length + 2, stream.length));
        assertEquals(2, frames.size());
        assertArrayEquals(second, frames.get(1));
    }

    @Test
    public void inputCacheDropsLineNoiseBeforeAFrame() {
        final List<byte[]> frames = new ArrayList<>();
        AirInputCacheManager cache = new AirInputCacheManager(new AirInputCacheManager.MessageListener() {
            @Override
            public void onMessageComplete(byte[] message) {
                frames.add(message);
            }
        });
        byte[] answer = frame(ECHO_ANSWER, 7);
        // Two stray bytes come before a frame; the cache must skip them and report the answer
        // unchanged.
        cache.addChunk(new byte[]{0x55, (byte) 0xFF});
        cache.addChunk(answer);
        assertEquals(1, frames.size());
        assertArrayEquals(answer, frames.get(0));
    }
}
