/*
 * Implements EventTracker with bodies that do nothing, so category events, screen views, session
 * starts and the card-reader and checkout timings are all discarded. The class has no fields, so
 * start and end timing calls keep no state, need no order and may be made in any sequence or left
 * unpaired. No argument is read, nulls and the card reader device included, so no call here can
 * fail on its input.
 */
package com.fenvevo.merchant.tracking;

import androidx.annotation.Nullable;

import com.fenvevo.merchant.Models.TransactionStatus;
import com.fenvevo.readerlib.Devices.CardReaderDevice;
import com.fenvevo.readerlib.model.ConnectionMode;

import javax.inject.Inject;

public class EventTrackerStubImpl implements EventTracker {

    /**
     * Needs no collaborators, which lets an injector create it with nothing else bound.
     */
    @Inject
    public EventTrackerStubImpl() {
    }

    @Override
    public void event(final String category, final String action) {
        // no-op
    }

    @Override
    public void event(final String category, final String action, final String label) {
        // no-op
    }

    @Override
    public void event(final String category, final String action, final String label, final Long value) {
        // no-op
    }

    @Override
    public void screen(final String screenName) {
        // no-op
    }

    @Override
    public void startSession(final String merchantCode) {
        // no-op
    }

    @Override
    public void welcomeScreenEvent(final String eventName) {
        // no-op
    }

    @Override
    public void welcomeScreenEvent(final String eventName, @Nullable final String screen) {
        // no-op
    }

    @Override
    public void checkoutEvent(final String eventName) {
        // no-op
    }

    @Override
    public void checkoutEvent(final String eventName, final String screen) {
        // no-op
    }

    /**
     * The elapsed time is ignored, so passing zero or a very large long value makes no difference.
     */
    @Override
    public void checkoutEvent(final String eventName, final String screen, final long time) {
        // no-op
    }

    @Override
    public void compatibilityEvent(final String eventName) {
        // no-op
    }

    @Override
    public void compatibilityEvent(final String eventName, @Nullable final Long timeInMs) {
        // no-op
    }

    @Override
    public void receiptScreenEvent(final String eventName) {
        // no-op
    }

    @Override
    public void receiptScreenEvent(final String eventName, @Nullable final String screen) {
        // no-op
    }

    @Override
    public void tippingEvent(final String screen, final String eventName) {
        // no-op
    }

    @Override
    public void drawerEvent(final String screen, final String eventName) {
        // no-op
    }

    @Override
    public void printerEvent(final String screen, final String eventName) {
        // no-op
    }

    /**
     * The success flag and total time are dropped, so negotiation outcomes are not recorded
     * anywhere.
     */
    @Override
    public void speedNegotiationEvent(final String cardReader, final int timeoutMs, final int connectionMode, final boolean success, final long timeTotalMs) {
        // no-op
    }

    @Override
    public void pinPlusEvent(final String cardReader, final ConnectionMode connectionMode) {
        // no-op
    }

    @Override
    public void pinPlusEvent(final String cardReader, final ConnectionMode connectionMode, final Long transferDataMs) {
        // no-op
    }

    /**
     * No start time is stored, so a later endWelcomeScreenTiming has nothing to measure against.
     */
    @Override
    public void startWelcomeScreenTiming() {
        // no-op
    }

    @Override
    public void endWelcomeScreenTiming(final String action) {
        // no-op
    }

    @Override
    public void startCheckoutReaderTiming() {
        // no-op
    }

    /**
     * Status is ignored, and recording several times before endCheckoutReaderTiming has no
     * cumulative effect.
     */
    @Override
    public void recordCheckoutReaderTiming(final TransactionStatus status) {
        // no-op
    }

    @Override
    public void endCheckoutReaderTiming() {
        // no-op
    }

    @Override
    public void setCardReaderForCheckoutReaderTiming(final CardReaderDevice cardReaderDevice) {
        // no-op
    }

    @Override
    public void startFullCheckoutTiming() {
        // no-op
    }

    @Override
    public void endFullCheckoutTiming(final TransactionStatus status) {
        // no-op
    }

    /**
     * The duration is discarded unread, so zero or negative values cause no error.
     */
    @Override
    public void networkTiming(final long durationInMillStartEnd, final String category, final String variable, final String label) {
        // no-op
    }

    @Override
    public void startReaderTiming(final String lastDeviceAddress) {
        // no-op
    }

    @Override
    public void startReaderTiming(final String lastDeviceAddress, final String sinkString) {
        // no-op
    }

    /**
     * Both endReaderTiming overloads behave alike, with or without a device, since
     * startReaderTiming saved no address.
     */
    @Override
    public void endReaderTiming(final CardReaderDevice device) {
        // no-op
    }

    @Override
    public void endReaderTiming() {
        // no-op
    }

}
