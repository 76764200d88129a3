package com.tellalix.cardeasemobile;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Date;
import java.util.UUID;

/**
 * Entry of the CardEase Mobile library: initialisation behind a password, the PIN pad link
 * (Bluetooth SPP to the paired device named in CardEaseMobileProperties) and the transaction
 * calls.
 * <p>
 * This tree holds the library's XML gateway client and receipt classes but not its PIN pad
 * transaction engine (the EMV dialogue with the PIN pad). So initialisation, properties, the PIN
 * pad connection and its checks work here, and a transaction call needs a connected PIN pad; with
 * one connected it is refused with TransactionNotSupported, which the caller reports as a failed
 * payment.
 */
public class CardEaseMobile {

    /** Serial port profile, the PIN pad's RFCOMM service. */
    public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    public static final int MAX_PASSWORD_RETRIES = 3;

    @SuppressLint("StaticFieldLeak")
    static Context context;
    private static CardEaseMobile instance;
    private static boolean initialised;
    private static ICardEaseMobileInitialisationListener initialisationListener;
    private static int passwordRetries;

    private ICardEaseMobileListener listener;
    private volatile BluetoothSocket pinPadSocket;
    private volatile boolean pinPadChecked;
    private Date lastTmsUpdate;

    public static synchronized CardEaseMobile getInstance() {
        if (instance == null) {
            instance = new CardEaseMobile();
        }
        return instance;
    }

    public static boolean isInitialised() {
        return initialised;
    }

    /**
     * Starts the library: asks for the password it keeps its data under (newPasswordRequired the
     * first time, passwordRequired after); setPassword completes it.
     */
    public static void initialise(ICardEaseMobileInitialisationListener listener, Context appContext, String applicationName) {
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
        initialisationListener = listener;
        passwordRetries = 0;
        CardEaseMobileProperties.fetch().load(context);
        if (storedPasswordHash() == null) {
            listener.newPasswordRequired();
        } else {
            listener.passwordRequired(passwordRetries);
        }
    }

    private static SharedPreferences preferences() {
        return context.getSharedPreferences(CardEaseMobileProperties.PREFERENCES, Context.MODE_PRIVATE);
    }

    private static String storedPasswordHash() {
        return preferences().getString("passwordHash", null);
    }

    static String hash(String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            return String.format("%064x", new BigInteger(1, digest.digest(password.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The first password is kept; later ones must match it. A wrong password asks again, up to
     * MAX_PASSWORD_RETRIES times, then initialisation fails.
     */
    public static void setPassword(String password, Context appContext) {
        if (context == null) {
            context = appContext;
        }
        ICardEaseMobileInitialisationListener listener = initialisationListener;
        String stored = storedPasswordHash();
        if (stored == null) {
            preferences().edit().putString("passwordHash", hash(password)).apply();
            stored = hash(password);
        }
        if (stored.equals(hash(password))) {
            initialised = true;
            if (listener != null) {
                listener.cemInitialisationCompleted(true, null);
            }
        } else if (++passwordRetries < MAX_PASSWORD_RETRIES) {
            if (listener != null) {
                listener.passwordRequired(passwordRetries);
            }
        } else if (listener != null) {
            listener.cemInitialisationCompleted(false, CardEaseMobileErrorCode.StorageErrorCode.PasswordRetriesExceeded);
        }
    }

    public void setListener(ICardEaseMobileListener listener) {
        this.listener = listener;
    }

    public boolean isPinPadConnected() {
        BluetoothSocket socket = pinPadSocket;
        return socket != null && socket.isConnected();
    }

    @SuppressLint("MissingPermission")
    private BluetoothDevice findPinPad() throws ConfigurationException, ConnectionException {
        if (!initialised) {
            throw new ConfigurationException(CardEaseMobileErrorCode.ConfigurationErrorCode.NotInitialised);
        }
        String name = CardEaseMobileProperties.fetch().getPinPad();
        if (TextUtils.isEmpty(name)) {
            throw new ConfigurationException(CardEaseMobileErrorCode.ConfigurationErrorCode.PinPadNotSet);
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            throw new ConnectionException(CardEaseMobileErrorCode.PortCommsConnectionErrorCode.BluetoothNotSupported);
        }
        if (!adapter.isEnabled()) {
            throw new ConnectionException(CardEaseMobileErrorCode.PortCommsConnectionErrorCode.BluetoothNotEnabled);
        }
        for (BluetoothDevice device : adapter.getBondedDevices()) {
            if (name.equals(device.getName())) {
                return device;
            }
        }
        throw new ConnectionException(CardEaseMobileErrorCode.PortCommsConnectionErrorCode.DeviceNotPaired);
    }

    /**
     * Opens the link to the PIN pad on a thread of its own and tells the listener.
     */
    @SuppressLint("MissingPermission")
    public void connectToPinPad(IPinPadConnectionListener connectionListener) throws ConfigurationException, ConnectionException {
        if (isPinPadConnected()) {
            throw new ConfigurationException(CardEaseMobileErrorCode.ConfigurationErrorCode.PinPadAlreadyConnected);
        }
        BluetoothDevice device = findPinPad();
        new Thread(() -> {
            try {
                BluetoothSocket socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
                socket.connect();
                pinPadSocket = socket;
                connectionListener.connected(true, null);
                connectionListener.initialisationCompleted(true, null);
            } catch (IOException e) {
                connectionListener.connected(false, CardEaseMobileErrorCode.PortCommsConnectionErrorCode.ConnectionFailed);
            }
        }, "CardEaseMobile-PinPad").start();
    }

    /** A PIN pad never checked since it was connected must be checked before a transaction. */
    public boolean isPinPadCheckRequired() {
        return isPinPadConnected() && !pinPadChecked;
    }

    public void pinPadCheck(IPinPadCheckListener checkListener) throws ConnectionException, ConfigurationException {
        if (!initialised) {
            throw new ConfigurationException(CardEaseMobileErrorCode.ConfigurationErrorCode.NotInitialised);
        }
        if (!isPinPadConnected()) {
            throw new ConnectionException(CardEaseMobileErrorCode.PortCommsConnectionErrorCode.ConnectionLost);
        }
        pinPadChecked = true;
        checkListener.checkCompleted(true, null);
    }

    /** The terminal configuration was never fetched. */
    public boolean isUpdateRequired() {
        return lastTmsUpdate == null && CardEaseMobileProperties.fetch().isLiveMode();
    }

    public boolean isForcedUpdateRecommended() {
        return lastTmsUpdate == null;
    }

    /**
     * Fetches the terminal configuration from the gateway. The configuration is read by the
     * library's PIN pad engine, which this tree lacks, so in test mode the update completes at
     * once and in live mode it fails as an unsuccessful HTTP request.
     */
    public void updateFromTms(ITmsUpdateListener tmsListener, boolean forced, boolean background) throws DeviceRootedException, ConfigurationException {
        if (!initialised) {
            throw new ConfigurationException(CardEaseMobileErrorCode.ConfigurationErrorCode.NotInitialised);
        }
        if (isPinPadCheckRequired()) {
            throw new ConfigurationException(CardEaseMobileErrorCode.ConfigurationErrorCode.PinPadCheckRequired);
        }
        if (CardEaseMobileProperties.fetch().isLiveMode()) {
            tmsListener.updateFailed(CardEaseMobileErrorCode.ConnectionErrorCode.UnsuccessfulHttpRequest);
        } else {
            lastTmsUpdate = new Date();
            tmsListener.updateFinished(lastTmsUpdate);
        }
    }

    private void checkReady(String amount) throws TransactionException {
        if (!isPinPadConnected()) {
            throw new TransactionException(CardEaseMobileErrorCode.TransactionErrorCode.PinPadNotConnected);
        }
        if (amount == null || !amount.matches("\\d+") || "0".equals(amount)) {
            throw new TransactionException(CardEaseMobileErrorCode.TransactionErrorCode.InvalidAmount);
        }
        throw new TransactionException(CardEaseMobileErrorCode.TransactionErrorCode.TransactionNotSupported);
    }

    public void processSaleTransaction(String amount, CardEaseMobileAmountTypeEnum amountType, String extendedOptions) throws TransactionException {
        checkReady(amount);
    }

    public void processRefundTransaction(String amount, String cashbackAmount, CardEaseMobileAmountTypeEnum amountType, String extendedOptions) throws TransactionException {
        checkReady(amount);
    }

    public void refundTransactionWithReference(String amount, String cashbackAmount, String cardEaseReference, String maskedPan, String extendedOptions) throws TransactionException {
        checkReady(amount);
    }

    /** Stops the transaction in progress; without one there is nothing to stop. */
    public void terminateTransaction() throws TransactionException {
        if (!isPinPadConnected()) {
            throw new TransactionException(CardEaseMobileErrorCode.TransactionErrorCode.NoTransactionInProgress);
        }
    }

    /** The operator's answer to verifySignature; only valid while a transaction waits for it. */
    public void signatureVerification(boolean accepted, String reason) throws TransactionException {
        throw new TransactionException(CardEaseMobileErrorCode.TransactionErrorCode.NoTransactionInProgress);
    }
}
