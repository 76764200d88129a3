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

    static final String PREFERENCES = "cardeasemobile.properties";

    private static CardEaseMobileProperties instance;

    private boolean liveMode = true;
    private String testCardEaseTerminalId;
    private String testTransactionKey;
    private String pinPad;
    private Currency currency;

    /** Currencies the gateway accepts, per payment method. */
    private final Map<PaymentMethod, List<Currency>> availableCurrencies = new EnumMap<>(PaymentMethod.class);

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

    public static synchronized CardEaseMobileProperties fetch() {
        if (instance == null) {
            instance = new CardEaseMobileProperties();
            instance.load(CardEaseMobile.context);
        }
        return instance;
    }

    void load(Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        liveMode = prefs.getBoolean("liveMode", liveMode);
        testCardEaseTerminalId = prefs.getString("testCardEaseTerminalId", testCardEaseTerminalId);
        testTransactionKey = prefs.getString("testTransactionKey", testTransactionKey);
        pinPad = prefs.getString("pinPad", pinPad);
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
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putBoolean("liveMode", liveMode)
                .putString("testCardEaseTerminalId", testCardEaseTerminalId)
                .putString("testTransactionKey", testTransactionKey)
                .putString("pinPad", pinPad)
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

    public Map<PaymentMethod, List<Currency>> getAvailableCurrencies() {
        return availableCurrencies;
    }
}
