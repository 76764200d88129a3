/*
 * The request kinds a reader's worker switches on, from protected mode to stopping.
 */
package com.fenvevo.readerlib.model;

/** Commands queued to a reader thread. */
public enum ReaderCommandType {
    EnterProtectedMode,
    ProcessMessage,
    WaitForCard,
    StopReader
}
