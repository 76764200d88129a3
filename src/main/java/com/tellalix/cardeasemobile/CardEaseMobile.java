/*
 * Library state lives in statics shared by every caller: the context, the initialised flag, the
 * initialisation listener and the retry count. The lazily created instance holds the PIN pad link
 * and the current session. Calls must follow an order. initialise runs first, then setPassword
 * until the listener reports completion. Then pinPadCheck or connectToPinPad, and a sale or refund
 * can start only once a connected port exists. At most one session is active at a time, which the
 * instance lock enforces.
 */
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
 * (BluetoothPortComms, SPP to the paired device named in CardEaseMobileProperties) and the
 * transaction calls. A sale or refund runs as a CardPaymentSession: the PIN pad reads the card, the
 * XML Client posts the authorisation to the gateway address setting
 * (CardEaseMobileProperties.getServerUrl), and the listener gets the result.
 */
public class CardEaseMobile {

    /** Serial port profile, the PIN pad's RFCOMM service. */
    public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * With 3, the first and second wrong passwords ask again (retries 1 and 2), and the third ends
     * initialisation as failed.
     */
    public static final int MAX_PASSWORD_RETRIES = 3;

    /**
     * initialise stores the application context when there is one. setPassword falls back to its
     * own argument if initialise never ran, because preferences() needs a context.
     */
    @SuppressLint("StaticFieldLeak")
    static Context context;
    private static CardEaseMobile instance;
    private static boolean initialised;
    private static ICardEaseMobileInitialisationListener initialisationListener;
    private static int passwordRetries;

    /**
     * A setListener call made after a session starts does not reach that session, which keeps the
     * reference it was given.
     */
    private ICardEaseMobileListener listener;
    /**
     * Volatile because the connection thread writes it and caller threads read it; readers copy it
     * to a local before use, since disconnectPinPad can null it.
     */
    private volatile BluetoothPortComms pinPad;
    private volatile CardPaymentSession session;
    /** Name of the PIN pad last checked (paired and reachable); another one must be checked first. */
    private volatile String checkedPinPad;
    /**
     * Set only by a test-mode update; null means no update yet, and both isUpdateRequired and
     * isForcedUpdateRecommended depend on that.
     */
    private Date lastTmsUpdate;

    /**
     * Synchronized so two threads calling at once cannot create two instances.
     */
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
        // Each initialise starts the password count afresh.
        passwordRetries = 0;
        // Properties are loaded before anything reads the PIN pad name, server URL or credentials.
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
            // BigInteger(1, …) reads the digest as positive, and %064x left-pads with zeros, so a
            // digest whose first byte is zero still gives 64 lowercase hex characters.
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
        // With no stored hash, the password just given is stored and then compared with itself, so
        // the first setPassword always succeeds.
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
        BluetoothPortComms port = pinPad;
        // Reads the volatile field once, so a concurrent disconnectPinPad cannot null it between
        // the check and the call.
        return port != null && port.isConnected();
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
        // Only paired devices are searched, and the first whose name matches exactly is returned.
        // An unpaired device is reported as DeviceNotPaired.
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
        // Runs the checks before the thread starts, so setup errors are thrown to the caller and
        // only connection outcomes arrive through the listener.
        findPinPad();
        final String name = CardEaseMobileProperties.fetch().getPinPad();
        new Thread(() -> {
            try {
                // pinPad is assigned only if the constructor returns. On
                // BluetoothConnectionException it is left unchanged, and the listener hears
                // ConnectionFailed.
                pinPad = new BluetoothPortComms(name, new ConnectionListener() {
                    @Override
                    public void onConnectionResult(boolean connected) {
                        if (connected) {
                            // On success the listener is told connected and then
                            // initialisationCompleted, in that order.
                            connectionListener.connected(true, null);
                            connectionListener.initialisationCompleted(true, null);
                        } else {
                            connectionListener.connected(false, CardEaseMobileErrorCode.PortCommsConnectionErrorCode.ConnectionFailed);
                        }
                    }

                    @Override
                    public void onDisconnected() {
                        connectionListener.disconnected();
                    }
                });
            } catch (BluetoothConnectionException e) {
                connectionListener.connected(false, CardEaseMobileErrorCode.PortCommsConnectionErrorCode.ConnectionFailed);
            }
        }, "CardEaseMobile-PinPad").start();
    }

    /** A PIN pad (by its name in the properties) that was never checked must be checked before use. */
    public boolean isPinPadCheckRequired() {
        String name = CardEaseMobileProperties.fetch().getPinPad();
        // A connected pad never needs a check. Otherwise the configured name must equal the last
        // checked one: after checking "A" and switching the properties to "B", a check is
        // required. A null name always requires one.
        return !isPinPadConnected() && (name == null || !name.equals(checkedPinPad));
    }

    public void pinPadCheck(IPinPadCheckListener checkListener) throws ConnectionException, ConfigurationException {
        if (!initialised) {
            throw new ConfigurationException(CardEaseMobileErrorCode.ConfigurationErrorCode.NotInitialised);
        }
        findPinPad();
        // Only a name that passed findPinPad is recorded, and the listener is told on the caller's
        // thread before this method returns.
        checkedPinPad = CardEaseMobileProperties.fetch().getPinPad();
        checkListener.checkCompleted(true, null);
    }

    /** The terminal configuration was never fetched. */
    public boolean isUpdateRequired() {
        // In test mode no update is ever required, even though none has happened.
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
            // The root check runs only in live mode, before the failure is reported.
            if (DeviceSecurity.isMarkedRooted(context) || Root.isDeviceRooted(context)) {
                throw new DeviceRootedException();
            }
            tmsListener.updateFailed(CardEaseMobileErrorCode.ConnectionErrorCode.UnsuccessfulHttpRequest);
        } else {
            lastTmsUpdate = new Date();
            tmsListener.updateFinished(lastTmsUpdate);
        }
    }

    /** Checks the PIN pad, the amount and the settings a transaction needs, then starts it. */
    private void startSession(TransactionTypeEnum type, String amount, String reference) throws TransactionException {
        if (!isPinPadConnected()) {
            throw new TransactionException(CardEaseMobileErrorCode.TransactionErrorCode.PinPadNotConnected);
        }
        // "0100" passes, because it has digits and is not all zeros. "000", an empty string and
        // "1.00" all give InvalidAmount.
        if (amount == null || !amount.matches("\\d+") || amount.matches("0+")) {
            throw new TransactionException(CardEaseMobileErrorCode.TransactionErrorCode.InvalidAmount);
        }
        CardEaseMobileProperties properties = CardEaseMobileProperties.fetch();
        // All four settings must be present; any one missing gives NotConfigured.
        if (TextUtils.isEmpty(properties.getServerUrl()) || TextUtils.isEmpty(properties.getTerminalId())
                || TextUtils.isEmpty(properties.getTransactionKey()) || properties.getCurrency() == null) {
            throw new TransactionException(CardEaseMobileErrorCode.TransactionErrorCode.NotConfigured);
        }
        // The lock makes the check for an active session and the creation of the next one a single
        // step, so two concurrent calls cannot both start a session.
        synchronized (this) {
            CardPaymentSession current = session;
            if (current != null && current.isActive()) {
                throw new TransactionException(CardEaseMobileErrorCode.TransactionErrorCode.TransactionInProgress);
            }
            // The session gets the port, listener and properties held at this moment.
            session = new CardPaymentSession(pinPad, listener, properties, type, amount, reference);
            session.start("CardEaseMobile-" + type);
        }
    }

    public void processSaleTransaction(String amount, CardEaseMobileAmountTypeEnum amountType, String extendedOptions) throws TransactionException {
        // The amount type and extended options are not passed on; a sale carries no reference.
        startSession(TransactionTypeEnum.SALE, amount, null);
    }

    public void processRefundTransaction(String amount, String cashbackAmount, CardEaseMobileAmountTypeEnum amountType, String extendedOptions) throws TransactionException {
        startSession(TransactionTypeEnum.REFUND, amount, null);
    }

    /** Refunds part or all of an earlier transaction, named by its CardEase reference; no card needed. */
    public void refundTransactionWithReference(String amount, String cashbackAmount, String cardEaseReference, String maskedPan, String extendedOptions) throws TransactionException {
        // A missing reference is rejected before the PIN pad and amount checks in startSession.
        if (TextUtils.isEmpty(cardEaseReference)) {
            throw new TransactionException(CardEaseMobileErrorCode.TransactionErrorCode.NotConfigured);
        }
        startSession(TransactionTypeEnum.REFUND, amount, cardEaseReference);
    }

    /** Stops the transaction in progress (the PIN pad stops reading the card). */
    public void terminateTransaction() throws TransactionException {
        CardPaymentSession current = session;
        if (current == null || !current.isActive()) {
            throw new TransactionException(CardEaseMobileErrorCode.TransactionErrorCode.NoTransactionInProgress);
        }
        try {
            current.cancel();
        } catch (ConnectionLostException e) {
            // If the link is lost while cancelling, the session is closed here and the caller sees
            // PinPadNotConnected.
            current.close();
            throw new TransactionException(CardEaseMobileErrorCode.TransactionErrorCode.PinPadNotConnected);
        }
    }

    /** The operator's answer to verifySignature; the sessions here never ask for a signature. */
    public void signatureVerification(boolean accepted, String reason) throws TransactionException {
        // Always throws, whatever the arguments.
        throw new TransactionException(CardEaseMobileErrorCode.TransactionErrorCode.NoTransactionInProgress);
    }

    /** Drops the PIN pad link (and the transaction on it). */
    public void disconnectPinPad() {
        CardPaymentSession current = session;
        if (current != null) {
            // The session is closed before the port it uses.
            current.close();
        }
        BluetoothPortComms port = pinPad;
        // Cleared before close, so isPinPadConnected reports false at once and a new
        // connectToPinPad is allowed.
        pinPad = null;
        if (port != null) {
            port.close();
        }
    }
}
