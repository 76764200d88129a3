package com.fenvevo.readerlib.pinplus;

import com.fenvevo.readerlib.pinplus.model.PinPlusParseErrorException;
import com.fenvevo.readerlib.pinplus.util.Utils;
import com.fenvevo.readerlib.utils.HexUtils;

import java.util.Arrays;

/**
 * Collects reader byte chunks and hands each complete framed message to the listener, keeping any
 * trailing partial message for later chunks.
 */
public class AirInputCacheManager implements CacheManager {

    MessageListener mMessageListener;
    byte[] mResponseCache;

    public AirInputCacheManager(MessageListener listener) {
        mMessageListener = listener;
        reset();
    }

    /**
     * Loops because a single chunk may finish several messages; each pass takes one message from
     * the front of the cache.
     */
    private void checkCacheForMessages() {
        while (true) {
            // no bytes received yet, nothing to be done.
            if (mResponseCache.length == 0) {
                return;
            }

            int messageDataLength = 0;
            try {
                messageDataLength = Utils.getPayloadLengthForFramedMessageFromHeader(mResponseCache);
            } catch (PinPlusParseErrorException e) {
                // a byte that does not start a frame can never begin a message and is dropped; an
                // incomplete head waits for more data
                if (Utils.unsignedByte(mResponseCache[0]) != Utils.STX) {
                    mResponseCache = Arrays.copyOfRange(mResponseCache, 1, mResponseCache.length);
                    continue;
                }
                return;
            }

            // A zero length leaves the bytes in the cache until more data arrives.
            if (messageDataLength <= 0) {
                return;
            }

            // Total frame size is payload + command/protocol header + 3 frame-header bytes, plus 4
            // for protected messages; a 10-byte payload with a 5-byte header gives 18, or 22 if
            // protected.
            int expectedMinimalLength = messageDataLength; //command data
            expectedMinimalLength += Utils.getExpectedCommandHeaderPlusProtocolHeaderLength(mResponseCache);
            expectedMinimalLength += Utils.FRAME_HEADER_LENGTH; //frame header

            if (Utils.isProtected(mResponseCache, true)) {
                expectedMinimalLength += Utils.PROTECTION_HEADER_LENGTH;
            }

            if (expectedMinimalLength <= 0) {
                return;
            }

            if (mResponseCache.length < expectedMinimalLength) {
                return;
            } else {
                byte[] completeMessage = Arrays.copyOf(mResponseCache, expectedMinimalLength);
                //Remove from cache
                mResponseCache = Arrays.copyOfRange(mResponseCache, expectedMinimalLength, mResponseCache.length);
                mMessageListener.onMessageComplete(completeMessage);
            }
        }
    }

    @Override
    public synchronized void addChunk(byte[] responseChunk) {
        mResponseCache = Utils.concatByteArrays(mResponseCache, responseChunk);
        checkCacheForMessages();
    }

    @Override
    public void reset() {
        mResponseCache = new byte[0];
    }

    public interface MessageListener {
        void onMessageComplete(byte[] message);
    }
}
