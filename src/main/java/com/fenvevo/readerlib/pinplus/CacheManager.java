/*
 * addChunk feeds received bytes in; reset drops what has been gathered so far.
 */
package com.fenvevo.readerlib.pinplus;

/** Gathers the chunks a transport receives until they make whole reader messages. */
public interface CacheManager {
    void addChunk(byte[] responseChunk);

    void reset();
}
