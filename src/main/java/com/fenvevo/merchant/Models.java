package com.fenvevo.merchant;

import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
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
            return !TextUtils.isEmpty(getAccessToken());
        }

        public String getAccessToken() {
            return mPrefs.getString(KEY_ACCESS_TOKEN, null);
        }

        public void setLoggedIn(String accessToken, String username, String merchantCode) {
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
        UNKNOWN(-1), PENDING(0), SUCCESSFUL(1), FAILED(2), CANCELLED(3);

        private final int mCode;

        TransactionStatus(int code) {
            mCode = code;
        }

        public int getCode() {
            return mCode;
        }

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

        public String getTransactionCode() {
            return transactionCode;
        }

        public String getAmount() {
            return amount;
        }

        public String getCurrency() {
            return currency;
        }

        public String getStatus() {
            return status;
        }

        public String getCardType() {
            return cardType;
        }

        public String getCardLast4Digits() {
            return cardLast4Digits;
        }
    }

    /** One VAT rate of the merchant. */
    public static final class VatRate {
        private int id;
        private double rate;

        public int getId() {
            return id;
        }

        public double getRate() {
            return rate;
        }
    }

    /** Base of the shelf/product entities: keeps the JSON it was made from. */
    public abstract static class kcEntity {
        protected final JSONObject mJson;

        protected kcEntity() {
            this(new JSONObject());
        }

        protected kcEntity(JSONObject json) {
            mJson = json == null ? new JSONObject() : json;
        }

        public String getId() {
            return mJson.optString("id", null);
        }

        public String getName() {
            return mJson.optString("name", null);
        }
    }

    public static final class kcProduct extends kcEntity {
        public kcProduct() {
        }

        public kcProduct(JSONObject json) {
            super(json);
        }

        public String getPrice() {
            return mJson.optString("price", null);
        }
    }

    public static final class kcShelf extends kcEntity {
        private final List<kcProduct> mProducts = new ArrayList<>();

        public kcShelf(JSONObject json) {
            super(json);
        }

        /** Replaces the shelf's products with those of the array (null = none). */
        public void loadProducts(JSONArray products) {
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

        public List<kcProduct> getProducts() {
            return mProducts;
        }
    }
}
