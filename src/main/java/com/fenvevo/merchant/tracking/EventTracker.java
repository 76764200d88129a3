/*
 * Declares the app's event tracking calls and the string names they use. Constants without a
 * prefix name screens or sections, while the CATEGORY_, ACTION_ and LABEL_ constants fill the
 * matching event arguments. The generic event overloads take a category, an action, an optional
 * label and an optional value, and the helpers named after a category take only the remaining
 * arguments. Timing is declared as start and end pairs for the welcome screen, the reader, the
 * full checkout and the checkout reader, plus networkTiming, which takes an already measured
 * duration.
 */
package com.fenvevo.merchant.tracking;

import androidx.annotation.Nullable;

import com.fenvevo.merchant.Models.TransactionStatus;
import com.fenvevo.readerlib.Devices.CardReaderDevice;
import com.fenvevo.readerlib.model.ConnectionMode;

public interface EventTracker {
    String SETTINGS = "settings";
    String TERMINAL = "terminal";
    String REFERRAL = "referral";
    String TX_HISTORY = "history_list_screen";

    String CATEGORY_CHECKOUT = "checkout";
    String CATEGORY_PRINTER = "printer";
    String CATEGORY_DRAWER = "drawer";
    String CATEGORY_AFFILIATE = "affiliate";
    String CATEGORY_PIN_PLUS = "PIN+";
    String CATEGORY_ACCOUNT = "account";
    String CATEGORY_WELCOME_SCREEN = "welcome_screen";
    String CATEGORY_RECEIPT_SCREEN = "receipt_screen";
    String CATEGORY_TIPPING = "tipping";
    String CATEGORY_DOUBLE_TRANSACTION = "double_transaction";
    String CATEGORY_COMPATIBILITY = "compatibility";
    String ACTION_DETAILS_VIEW = "details_view";
    String ACTION_REFUND_VIEW  = "refund_view";
    String ACTION_SUMMARY_VIEW = "summary_view";
    String ACTION_SUMUP_CARD = "sumup_card";
    /**
     * final adds nothing here, because every interface field is already public, static and final.
     */
    final String ACTION_TIPPING_CHECKOUT = "tipping_checkout";
    String ACTION_USER_ABORTED = "user_aborted";
    String ACTION_EMPLOYEES_SECTION = "employees";
    String ACTION_FIRMWARE_NOTIFICATION = "firmware_notification";
    String ACTION_COMPATIBILITY_BUTTON = "compatibility_button";
    String ACTION_STATE_ITEM = "state_item";
    String ACTION_CALCULATE_FEES_BUTTON = "calculate_fees";
    String LABEL_ICON = "icon";
    String ACTION_OPENED = "opened";
    /**
     * Same value as SETTINGS, so events using either constant can't be told apart by this string.
     */
    String ACTION_SETTINGS = "settings";
    String ACTION_VIRTUAL_TERMINAL = "virtual_terminal";


    /**
     * value is a boxed Long and may be null, unlike the primitive long in checkoutEvent.
     */
    void event(String category, String action, String label, Long value);
    void event(String category, String action);
    void event(String category, String action, String label);

    void drawerEvent(String action, String label);

    void checkoutEvent(String action);
    void checkoutEvent(String action, String label);
    void checkoutEvent(String action, String label, long value);

    void printerEvent(String action, String label);

    void screen(String name);
    void startSession(String name);

    void pinPlusEvent(String action, ConnectionMode connectionMode, Long value);
    void pinPlusEvent(String action, ConnectionMode connectionMode);

    /**
     * Reports the status, the old and new speeds, whether it timed out and its duration in one
     * call.
     */
    void speedNegotiationEvent(String status, int oldSpeed, int newSpeed, boolean didTimeout, long duration);

    void welcomeScreenEvent(String action);
    void welcomeScreenEvent(String action, @Nullable String label);

    void receiptScreenEvent(String action);
    void receiptScreenEvent(String action, @Nullable String label);

    void startWelcomeScreenTiming();
    void endWelcomeScreenTiming(String label);

    void startReaderTiming(String category);
    void startReaderTiming(String category, String label);

    void endReaderTiming();
    void endReaderTiming(CardReaderDevice reader);


    void setCardReaderForCheckoutReaderTiming(CardReaderDevice cardReader);

    void startFullCheckoutTiming();
    void endFullCheckoutTiming(TransactionStatus status);

    void startCheckoutReaderTiming();
    void endCheckoutReaderTiming();
    void recordCheckoutReaderTiming(TransactionStatus status);

    void tippingEvent(String action, String label);

    void compatibilityEvent(String action);
    /**
     * duration is nullable, so a compatibility event can carry no duration.
     */
    void compatibilityEvent(String action, @Nullable Long duration);

    void networkTiming(long duration, String category, String status, String label);

}
