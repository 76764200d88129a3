/*
 * Holds the library's settings in one lazily created instance that reads the preferences file on
 * its first fetch and writes part of them back on save. The live/test switch decides which
 * terminal id, transaction key and WebMIS login the mode-dependent getters return. Live
 * credentials, the application key and id and the WebMIS logins come only from the preferences.
 * The app edits the test credentials, PIN pad, server address and currency through setters and
 * must call save to keep them. A fixed currency table, one list for card, cash and cheque, backs
 * both the currency lookup on load and the choices offered to callers.
 */
package com.tellalix.cardeasemobile;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * The library's settings: live or test gateway, the test terminal id and transaction key, the
 * PIN pad's Bluetooth name and the transaction currency. One instance per process; save() keeps
 * them in the library's preferences once CardEaseMobile.initialise gave it a context.
 */
public class CardEaseMobileProperties {

    /**
     * Name of the private SharedPreferences file; load and save must use the same name or saved
     * values are not found.
     */
    static final String PREFERENCES = "cardeasemobile.properties";

    /**
     * Created on the first fetch and never replaced, so all callers share one set of settings.
     */
    private static CardEaseMobileProperties instance;

    /**
     * Live mode unless the preferences hold liveMode=false or setLiveMode(false) is called.
     */
    private boolean liveMode = true;
    private String testCardEaseTerminalId;
    private String testTransactionKey;
    private String pinPad;
    /**
     * Kept in memory only: neither load nor save touches it.
     */
    private String pinPadVersion;
    /**
     * Null until set or restored by load; a card payment reads its numeric code for the PIN pad
     * and the gateway request.
     */
    private Currency currency;
    /** The CardEase XML gateway the transactions are posted to (https). */
    private String serverUrl;
    /**
     * Read by load and returned through getTerminalId in live mode; no setter writes it.
     */
    private String liveCardEaseTerminalId;
    private String liveTransactionKey;
    /** Transaction history (SOAP) access; provisioned into the preferences, not set by the app. */
    private String appKey;
    private String appId;
    private String liveWebMISUsername;
    private String liveWebMISPassword;
    private String testWebMISUsername;
    private String testWebMISPassword;

    /** Currencies the gateway accepts, per payment method. */
    private final Map<PaymentMethod, List<Currency>> availableCurrencies = new EnumMap<>(PaymentMethod.class);

    /**
     * The three payment methods get views of the same backing list, so they always offer the same
     * four currencies, and the views reject changes.
     */
    private CardEaseMobileProperties() {
        List<Currency> card = new ArrayList<>();
        card.add(new Currency("985", "zł", "PLN", 2));
        card.add(new Currency("978", "€", "EUR", 2));
        card.add(new Currency("826", "£", "GBP", 2));
        card.add(new Currency("840", "$", "USD", 2));
        availableCurrencies.put(PaymentMethod.Card, Collections.unmodifiableList(card));
        availableCurrencies.put(PaymentMethod.Cash, Collections.unmodifiableList(card));
        availableCurrencies.put(PaymentMethod.Cheque, Collections.unmodifiableList(card));
    }

    /**
     * If CardEaseMobile.context is still null on the first call, load returns at once and the
     * defaults stay; later calls return the same instance without loading again.
     */
    public static synchronized CardEaseMobileProperties fetch() {
        if (instance == null) {
            instance = new CardEaseMobileProperties();
            instance.load(CardEaseMobile.context);
        }
        return instance;
    }

    /**
     * Each preference falls back to the field's current value, so a key that was never saved
     * leaves the default or the earlier value in place.
     */
    void load(Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        liveMode = prefs.getBoolean("liveMode", liveMode);
        testCardEaseTerminalId = prefs.getString("testCardEaseTerminalId", testCardEaseTerminalId);
        testTransactionKey = prefs.getString("testTransactionKey", testTransactionKey);
        pinPad = prefs.getString("pinPad", pinPad);
        serverUrl = prefs.getString("serverUrl", serverUrl);
        liveCardEaseTerminalId = prefs.getString("liveCardEaseTerminalId", liveCardEaseTerminalId);
        liveTransactionKey = prefs.getString("liveTransactionKey", liveTransactionKey);
        appKey = prefs.getString("appKey", appKey);
        appId = prefs.getString("appId", appId);
        liveWebMISUsername = prefs.getString("liveWebMISUsername", liveWebMISUsername);
        liveWebMISPassword = prefs.getString("liveWebMISPassword", liveWebMISPassword);
        testWebMISUsername = prefs.getString("testWebMISUsername", testWebMISUsername);
        testWebMISPassword = prefs.getString("testWebMISPassword", testWebMISPassword);
        // The currency is stored by its alphabetic code and matched against the card list; a
        // missing or unknown code leaves the current currency, e.g. "EUR" picks the € entry and
        // "CHF" changes nothing.
        String currencyCode = prefs.getString("currency", null);
        for (Currency c : availableCurrencies.get(PaymentMethod.Card)) {
            if (c.getCharCode().equals(currencyCode)) {
                currency = c;
            }
        }
    }

    /** Keeps the settings; without a context yet they stay in memory only. */
    public synchronized void save() {
        Context context = CardEaseMobile.context;
        if (context == null) {
            return;
        }
        // Only the settings that have setters are written; live credentials, app key and id and
        // WebMIS logins are left as provisioned. apply writes in the background, and putString
        // with null removes the key, as happens when no currency is set.
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putBoolean("liveMode", liveMode)
                .putString("testCardEaseTerminalId", testCardEaseTerminalId)
                .putString("testTransactionKey", testTransactionKey)
                .putString("pinPad", pinPad)
                .putString("serverUrl", serverUrl)
                .putString("currency", currency != null ? currency.getCharCode() : null)
                .apply();
    }

    public boolean isLiveMode() {
        return liveMode;
    }

    public void setLiveMode(boolean liveMode) {
        this.liveMode = liveMode;
    }

    public String getTestCardEaseTerminalId() {
        return testCardEaseTerminalId;
    }

    public void setTestCardEaseTerminalId(String testCardEaseTerminalId) {
        this.testCardEaseTerminalId = testCardEaseTerminalId;
    }

    public String getTestTransactionKey() {
        return testTransactionKey;
    }

    public void setTestTransactionKey(String testTransactionKey) {
        this.testTransactionKey = testTransactionKey;
    }

    public String getPinPad() {
        return pinPad;
    }

    /** Bluetooth name of the PIN pad to connect to. */
    public void setPinPad(String pinPad) {
        this.pinPad = pinPad;
    }

    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    /**
     * Returns the map itself; its lists are unmodifiable, so callers can read a method's
     * currencies but not change them.
     */
    public Map<PaymentMethod, List<Currency>> getAvailableCurrencies() {
        return availableCurrencies;
    }

    /** The gateway address of the current mode; null until set. */
    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    /** The terminal id of the current mode (live or test). */
    public String getTerminalId() {
        // Example: with liveMode false, the test terminal id is returned even if a live one was
        // loaded.
        return liveMode ? liveCardEaseTerminalId : testCardEaseTerminalId;
    }

    /** The transaction key of the current mode (live or test). */
    public String getTransactionKey() {
        return liveMode ? liveTransactionKey : testTransactionKey;
    }

    /**
     * Reads the same field as getPinPad.
     */
    public String getPinPadName() {
        return pinPad;
    }

    /** The firmware version the connected PIN pad reported, or null. */
    public String getPinPadVersion() {
        return pinPadVersion;
    }

    /**
     * Package-private, so only library code records the version.
     */
    void setPinPadVersion(String pinPadVersion) {
        this.pinPadVersion = pinPadVersion;
    }

    public static String getSoftwareName() {
        return "CardEaseMobile-Android";
    }

    public static String getSoftwareVersion() {
        // Taken from the CardEaseXML client library, so it follows that library's version, not the
        // app's.
        return com.tellalix.Client.getCardEaseXMLSDKVersion();
    }

    /** Transaction history needs the application's key and id. */
    public boolean isTransactionHistorySupported() {
        // Both values must be non-null and non-empty for history to count as supported.
        return appKey != null && appKey.length() > 0 && appId != null && appId.length() > 0;
    }

    /** ... and the WebMIS login of the current mode. */
    public boolean isTransactionHistorySetUp() {
        // The login is chosen by liveMode, so switching modes can change the answer without any
        // login being entered.
        String user = liveMode ? liveWebMISUsername : testWebMISUsername;
        String password = liveMode ? liveWebMISPassword : testWebMISPassword;
        return user != null && user.length() > 0 && password != null && password.length() > 0;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppId() {
        return appId;
    }

    public String getLiveWebMISUsername() {
        return liveWebMISUsername;
    }

    public String getLiveWebMISPassword() {
        return liveWebMISPassword;
    }

    public String getTestWebMISUsername() {
        return testWebMISUsername;
    }

    public String getTestWebMISPassword() {
        return testWebMISPassword;
    }
}
