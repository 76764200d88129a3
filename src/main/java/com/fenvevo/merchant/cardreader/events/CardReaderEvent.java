package com.fenvevo.merchant.cardreader.events;

/** Base of the reader events posted on the library's bus (CoreState.getBus()). */
public abstract class CardReaderEvent {
}
