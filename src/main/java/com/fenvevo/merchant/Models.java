/*
 * Groups the library's data types. There are preference-backed models for the logged-in account
 * and for firmware-update bookkeeping, plain holders for checkout, transaction and firmware data,
 * JSON-backed shelf and product entities, and a process-wide holder for the order being paid.
 * UserModel and FirmwareUpdateInfoModel use the same preferences file as CoreState, so their keys
 * share one namespace. FirmwareInfo.fromJson turns the firmware answer into the object that
 * updateFirmwareInfo later stores per reader serial.
 */
package com.fenvevo.merchant;

import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import com.fenvevo.merchant.api.SumUpPayment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The library's models, nested in one holder (imported as Models.X).
 */
public final class Models {

    private Models() {
    }

    /** The logged-in merchant account: the access token the back end issued, kept in the library's preferences. */
    public static final class UserModel {
        private static final String KEY_ACCESS_TOKEN = "access_token";
        private static final String KEY_MERCHANT_CODE = "merchant_code";
        private static final String KEY_USERNAME = "username";
        private static final String KEY_AFFILIATE_KEY = "affiliate_key";

        private final SharedPreferences mPrefs;

        public UserModel(SharedPreferences prefs) {
            mPrefs = prefs;
        }

        public boolean isLoggedIn() {
            // Logged in means a non-empty stored token; an empty token counts as logged out, just
            // like a missing one.
            return !TextUtils.isEmpty(getAccessToken());
        }

        public String getAccessToken() {
            return mPrefs.getString(KEY_ACCESS_TOKEN, null);
        }

        public void setLoggedIn(String accessToken, String username, String merchantCode) {
            // All three values go in one edit, so readers never see a new token with the old user
            // name; a null argument removes that key.
            mPrefs.edit()
                    .putString(KEY_ACCESS_TOKEN, accessToken)
                    .putString(KEY_USERNAME, username)
                    .putString(KEY_MERCHANT_CODE, merchantCode)
                    .apply();
        }

        /** Forgets the token (the account details stay for the next login screen). */
        public void clearAccessToken() {
            mPrefs.edit().remove(KEY_ACCESS_TOKEN).apply();
        }

        public String getUsername() {
            return mPrefs.getString(KEY_USERNAME, null);
        }

        public String getMerchantCode() {
            return mPrefs.getString(KEY_MERCHANT_CODE, null);
        }

        /** The affiliate key of the host app, given at login (SumUpLogin). */
        public String getAffiliateKey() {
            return mPrefs.getString(KEY_AFFILIATE_KEY, null);
        }

        public void setAffiliateKey(String affiliateKey) {
            mPrefs.edit().putString(KEY_AFFILIATE_KEY, affiliateKey).apply();
        }
    }

    /** What a checkout call answers: the checkout id, the app that owns it and the key for card data. */
    public static final class CheckoutResponseData {
        private String mApp;
        private String mId;
        private String mPublicKey;

        public String getApp() {
            return mApp;
        }

        public void setApp(String app) {
            mApp = app;
        }

        public String getId() {
            return mId;
        }

        public void setId(String id) {
            mId = id;
        }

        public String getPublicKey() {
            return mPublicKey;
        }

        public void setPublicKey(String publicKey) {
            mPublicKey = publicKey;
        }
    }

    /** Transaction states with the back end's numeric codes. */
    public enum TransactionStatus {
        /**
         * UNKNOWN, with code -1, also serves as the fallback for any code not listed.
         */
        UNKNOWN(-1), PENDING(0), SUCCESSFUL(1), FAILED(2), CANCELLED(3);

        private final int mCode;

        TransactionStatus(int code) {
            mCode = code;
        }

        public int getCode() {
            return mCode;
        }

        /**
         * Overloads the generated valueOf(String) with a lookup by code: 3 gives CANCELLED and 7
         * gives UNKNOWN. It never returns null.
         */
        public static TransactionStatus valueOf(int code) {
            for (TransactionStatus status : values()) {
                if (status.mCode == code) {
                    return status;
                }
            }
            return UNKNOWN;
        }
    }

    /** A transaction as the back end describes it (parsed with Gson, snake_case names). */
    public static final class Transaction {
        private String transactionCode;
        private String amount;
        private String currency;
        private String status;
        private String cardType;
        private String cardLast4Digits;
    }

    /** One VAT rate of the merchant. */
    public static final class VatRate {
        private int id;
        private double rate;
    }

    /** Base of the shelf/product entities: keeps the JSON it was made from. */
    public abstract static class kcEntity {
        protected final JSONObject mJson;

        protected kcEntity() {
            this(new JSONObject());
        }

        protected kcEntity(JSONObject json) {
            // A null JSON object is replaced by an empty one, so subclasses can read mJson without
            // null checks.
            mJson = json == null ? new JSONObject() : json;
        }
    }

    public static final class kcProduct extends kcEntity {
        public kcProduct() {
        }

        public kcProduct(JSONObject json) {
            super(json);
        }
    }

    public static final class kcShelf extends kcEntity {
        private final List<kcProduct> mProducts = new ArrayList<>();

        public kcShelf(JSONObject json) {
            super(json);
        }

        /** Replaces the shelf's products with those of the array (null = none). */
        public void loadProducts(JSONArray products) {
            // The list is cleared first, so a null array leaves the shelf empty; array entries
            // that are not objects are skipped.
            mProducts.clear();
            if (products == null) {
                return;
            }
            for (int i = 0; i < products.length(); i++) {
                JSONObject product = products.optJSONObject(i);
                if (product != null) {
                    mProducts.add(new kcProduct(product));
                }
            }
        }
    }

    /** One firmware image offered for the reader: where to download it and its signature (optional). */
    public static final class FirmwareFile implements java.io.Serializable {
        private final String mFirmwareUrl;
        private final String mSignatureUrl;

        public FirmwareFile(String firmwareUrl, String signatureUrl) {
            mFirmwareUrl = firmwareUrl;
            mSignatureUrl = signatureUrl;
        }

        public String getFirmwareUrl() {
            return mFirmwareUrl;
        }

        /** null when the image comes without a signature file. */
        public String getSignatureUrl() {
            return mSignatureUrl;
        }
    }

    /** A downloaded firmware image and its signature (null when it has none). */
    public static final class FirmwareBytes {
        private final byte[] mSignature;
        private final byte[] mFirmware;

        public FirmwareBytes(byte[] signature, byte[] firmware) {
            mSignature = signature;
            mFirmware = firmware;
        }
    }

    /**
     * The back end's answer about the reader's firmware: up to date, or the version to install,
     * its files and whether (and by when) it is mandatory.
     */
    public static final class FirmwareInfo implements java.io.Serializable {
        private final boolean mUpToDate;
        private final String mVersion;
        private final boolean mMandatory;
        private final long mMandatoryDeadline;
        private final List<FirmwareFile> mFiles;

        public FirmwareInfo(boolean upToDate, String version, boolean mandatory, long mandatoryDeadline, List<FirmwareFile> files) {
            mUpToDate = upToDate;
            mVersion = version;
            mMandatory = mandatory;
            mMandatoryDeadline = mandatoryDeadline;
            // A null list becomes an immutable empty list, so getFiles never returns null.
            mFiles = files == null ? Collections.<FirmwareFile>emptyList() : files;
        }

        /** Reads {"up_to_date", "version", "mandatory", "mandatory_deadline" (ms), "files": [{"firmware_url", "signature_url"}]}. */
        public static FirmwareInfo fromJson(JSONObject json) {
            if (json == null) {
                // No answer at all is treated as up to date, with no version, not mandatory, no
                // deadline and no files.
                return new FirmwareInfo(true, null, false, 0, null);
            }
            List<FirmwareFile> files = new ArrayList<>();
            JSONArray array = json.optJSONArray("files");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject file = array.optJSONObject(i);
                // Entries without a non-empty firmware_url are dropped; isNull is true for a
                // missing key and for a JSON null, and either gives a file with no signature.
                if (file != null && !TextUtils.isEmpty(file.optString("firmware_url", null))) {
                    files.add(new FirmwareFile(file.optString("firmware_url"),
                            file.isNull("signature_url") ? null : file.optString("signature_url", null)));
                }
            }
            // When up_to_date is absent, it is inferred from the files: an answer with one usable
            // file and no flag is not up to date, while one with none is. A missing version reads
            // as null and a missing deadline as 0.
            return new FirmwareInfo(json.optBoolean("up_to_date", files.isEmpty()), json.optString("version", null),
                    json.optBoolean("mandatory", false), json.optLong("mandatory_deadline", 0), files);
        }

        public boolean isUpToDate() {
            return mUpToDate;
        }

        public String getVersion() {
            return mVersion;
        }

        public boolean isMandatory() {
            return mMandatory;
        }

        public long getMandatoryDeadline() {
            return mMandatoryDeadline;
        }

        public List<FirmwareFile> getFiles() {
            return mFiles;
        }
    }

    /** The order being paid: the payment asked for and the transaction the back end opened for it. */
    public static final class OrderModel {
        /**
         * One order per process; start replaces the contents rather than the object, so anyone
         * holding Instance() sees the new order.
         */
        private static OrderModel sInstance;

        private SumUpPayment mPayment;
        private String mTransactionId;

        public static synchronized OrderModel Instance() {
            if (sInstance == null) {
                sInstance = new OrderModel();
            }
            return sInstance;
        }

        /** Starts a new order for the payment (forgets the previous transaction). */
        public synchronized void start(SumUpPayment payment) {
            mPayment = payment;
            // Clearing the id keeps the previous order's transaction from being reported for the
            // new payment.
            mTransactionId = null;
        }

        public synchronized SumUpPayment getPayment() {
            return mPayment;
        }

        public synchronized String getTransactionId() {
            return mTransactionId;
        }

        public synchronized void setTransactionId(String transactionId) {
            mTransactionId = transactionId;
        }

        public synchronized SumUpPayment.Currency getCurrency() {
            // Returns null until start has been called with a payment.
            return mPayment == null ? null : mPayment.getCurrency();
        }
    }

    /**
     * What is known about firmware updates for the reader: when its firmware was last checked,
     * the update the back end offered, and whether the user was told. Kept in the library's
     * preferences, per reader serial number. A reader is checked again a day after the last check.
     */
    public static final class FirmwareUpdateInfoModel {
        /**
         * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
         */
        static final long CHECK_INTERVAL_MS = 24L * 60 * 60 * 1000;
        /**
         * Seven days in milliseconds, 604,800,000, the window that isMandatoryDeadlineSoon uses.
         */
        static final long DEADLINE_SOON_MS = 7L * 24 * 60 * 60 * 1000;
        /**
         * Last-check times are kept per reader under this prefix plus the serial; the other keys
         * hold a single pending update.
         */
        private static final String KEY_LAST_CHECK = "fw_last_check_";
        private static final String KEY_VERSION = "fw_update_version";
        private static final String KEY_SERIAL = "fw_update_serial";
        private static final String KEY_MANDATORY = "fw_update_mandatory";
        private static final String KEY_DEADLINE = "fw_update_deadline";
        private static final String KEY_NOTIFIED = "fw_update_user_notified";

        private static FirmwareUpdateInfoModel sInstance;
        private final SharedPreferences mPrefs;

        FirmwareUpdateInfoModel(SharedPreferences prefs) {
            mPrefs = prefs;
        }

        public static synchronized FirmwareUpdateInfoModel Instance() {
            if (sInstance == null) {
                // Depends on CoreState.Instance(), so it throws IllegalStateException if called
                // before the application exists.
                sInstance = new FirmwareUpdateInfoModel(CoreState.Instance().getContext()
                        .getSharedPreferences(CoreState.PREFS_NAME, android.content.Context.MODE_PRIVATE));
            }
            return sInstance;
        }

        static synchronized void reset() {
            // Drops the cached instance; the next Instance() builds a new one over the current
            // CoreState's preferences.
            sInstance = null;
        }

        private static String serial(com.fenvevo.readerlib.model.CardReaderDeviceInfo info) {
            // A missing reader or serial adds nothing to the key, so all readers without a serial
            // share one last-check entry.
            return info == null || info.getSerialNumber() == null ? "" : info.getSerialNumber();
        }

        /** Whether the reader's firmware should be asked about now (never checked, or checked over a day ago). */
        public boolean shouldCheckForUpdates(com.fenvevo.readerlib.model.CardReaderDeviceInfo info) {
            long last = mPrefs.getLong(KEY_LAST_CHECK + serial(info), 0);
            // A reader never checked reads 0, so the difference is the whole current time and a
            // check is due. A check 23 hours ago gives false, and one 25 hours ago gives true.
            return System.currentTimeMillis() - last >= CHECK_INTERVAL_MS;
        }

        public void setNoUpdateAvailable(com.fenvevo.readerlib.model.CardReaderDeviceInfo info) {
            // Stamps the check time and clears every pending-update key in the same edit, so no
            // stale offer outlives a check that found nothing.
            mPrefs.edit().putLong(KEY_LAST_CHECK + serial(info), System.currentTimeMillis())
                    .remove(KEY_VERSION).remove(KEY_SERIAL).remove(KEY_MANDATORY).remove(KEY_DEADLINE)
                    .remove(KEY_NOTIFIED).apply();
        }

        public void updateFirmwareInfo(com.fenvevo.readerlib.model.CardReaderDeviceInfo info, FirmwareInfo firmwareInfo) {
            // firmwareInfo must not be null. Records the offer and resets the notified flag, so a
            // newly stored update counts as not yet shown. Only one pending update is kept, and a
            // later reader's offer replaces it.
            mPrefs.edit().putLong(KEY_LAST_CHECK + serial(info), System.currentTimeMillis())
                    .putString(KEY_VERSION, firmwareInfo.getVersion())
                    .putString(KEY_SERIAL, serial(info))
                    .putBoolean(KEY_MANDATORY, firmwareInfo.isMandatory())
                    .putLong(KEY_DEADLINE, firmwareInfo.getMandatoryDeadline())
                    .putBoolean(KEY_NOTIFIED, false)
                    .apply();
        }

        /** A mandatory update is waiting and its deadline is less than a week away. */
        public boolean isMandatoryDeadlineSoon() {
            if (!mPrefs.getBoolean(KEY_MANDATORY, false)) {
                return false;
            }
            long deadline = mPrefs.getLong(KEY_DEADLINE, 0);
            // A deadline of 0 means none. Otherwise it counts as soon when less than seven days
            // remain: three days ahead gives true, ten days gives false, and a deadline already
            // passed also gives true.
            return deadline > 0 && deadline - System.currentTimeMillis() < DEADLINE_SOON_MS;
        }

        public void setUserWasNotified(boolean notified) {
            mPrefs.edit().putBoolean(KEY_NOTIFIED, notified).apply();
        }
    }
}
