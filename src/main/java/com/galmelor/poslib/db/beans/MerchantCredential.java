/*
 * Stores per-vendor payment credentials in the merchant_credentials table and turns the
 * vendor-specific JSON held in the merchant field into typed response objects. Static lookups pick
 * a row by vendor string and require active=1 and enabled=1, except hasPePSoftPosCredential, which
 * checks vendor alone. Each instance's get...MerchantResponse method parses merchant using the key
 * set for that vendor. These parsing methods catch every exception, log it and return null, so
 * callers must check for null rather than expect an exception. Reads, writes and JSON export go
 * through the generated MerchantCredentialTableWelroRia helper, to which the instance methods pass
 * this.
 */
package com.galmelor.poslib.db.beans;

import android.util.Log;

import java.sql.SQLException;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.welroria.WelroRiaDateInferface;
import org.welroria.WelroRiaTable;
import org.welroria.WelroRiaUpdateBuilder;
import org.welroria.generated.MerchantCredentialTableWelroRia;

@WelroRiaTable(tableName = "merchant_credentials", superClass = "AbstractBean")
public class MerchantCredential extends AbstractBean {

    /**
     * Holds the login, password and merchant id taken from a device, together with the API key and
     * alliance code from the merchant JSON; getFiservSoftPosMerchantResponse builds it.
     */
    public static class FiservSoftPosMerchantResponse {
        public final String login;
        public final String password;
        public final long merchantId;
        public final String allianceCode;
        public final String apiKey;

        /**
         * Takes apiKey before allianceCode, the reverse of the field order, so a positional caller
         * must pass them in this order or the two strings end up swapped.
         */
        public FiservSoftPosMerchantResponse(String login, String password, long merchantId,
                                             String apiKey, String allianceCode) {
            this.login = login;
            this.password = password;
            this.merchantId = merchantId;
            this.allianceCode = allianceCode;
            this.apiKey = apiKey;
        }

        public String getAllianceCode() {
            return allianceCode;
        }

        public String getApiKey() {
            return apiKey;
        }

        public String getLogin() {
            return login;
        }

        public long getMerchantId() {
            return merchantId;
        }

        public String getPassword() {
            return password;
        }
    }

    /**
     * Key and secret read from the api_key and api_secret entries of the merchant JSON; the
     * getters are named getKey and getSecret rather than after the fields.
     */
    public static class InpayMerchantResponse {
        public final String apiKey;
        public final String apiSecret;

        public InpayMerchantResponse(String apiKey, String apiSecret) {
            this.apiKey = apiKey;
            this.apiSecret = apiSecret;
        }

        public String getKey() {
            return apiKey;
        }

        public String getSecret() {
            return apiSecret;
        }
    }

    /**
     * Username, password and merchant strings read from the PEP_SOFTPOS merchant JSON under keys
     * of the same names.
     */
    public static class PePSoftPosMerchantResponse {
        public final String username;
        public final String password;
        public final String merchant;

        public PePSoftPosMerchantResponse(String username, String password, String merchant) {
            this.username = username;
            this.password = password;
            this.merchant = merchant;
        }

        public String getMerchant() {
            return merchant;
        }

        public String getPassword() {
            return password;
        }

        public String getUsername() {
            return username;
        }
    }

    /**
     * Parsed Welrilin data; the merchant id is stored as a JSON string and converted to int by
     * the parser.
     */
    public static class Przelewy24MerchantResponse {
        public final int merchantId;
        public final String crcKey;

        public Przelewy24MerchantResponse(int merchantId, String crcKey) {
            this.merchantId = merchantId;
            this.crcKey = crcKey;
        }

        public String getCrc() {
            return crcKey;
        }

        public int getId() {
            return merchantId;
        }
    }

    /**
     * Client id, client secret and source code, plus the values of isv_amount_percent and
     * isv_amount_fee, read from the VIVA merchant JSON; percent comes from getDouble and fee from
     * getInt.
     */
    public static class VivaSoftPosMerchantResponse {
        public final String clientId;
        public final String clientSecret;
        public final String sourceCode;
        public final double percent;
        public final int fee;

        public VivaSoftPosMerchantResponse(String clientId, String clientSecret, String sourceCode, double percent, int fee) {
            this.clientId = clientId;
            this.clientSecret = clientSecret;
            this.sourceCode = sourceCode;
            this.percent = percent;
            this.fee = fee;
        }

        public String getClientId() {
            return clientId;
        }

        public String getClientSecret() {
            return clientSecret;
        }

        public int getFee() {
            return fee;
        }

        public double getPercent() {
            return percent;
        }

        public String getSourceCode() {
            return sourceCode;
        }

    }

    /**
     * Vendor strings spliced between single quotes into the where clauses below; a row matches
     * only when its vendor column equals one of them exactly.
     */
    public static String INPAY = "inpay";
    public static String P24 = "welrilin";
    public static String PEP_SOFTPOS = "pep_softpos";
    public static String VIVA = "vivawallet_softpos";
    public static String FISERV = "fiserv_softpos";

    /**
     * Builds JSON with the same login, password and merchant_id keys that
     * getFiservSoftPosMerchantResponse reads from a device's serial number field. merchant_id goes
     * in as a string, which org.json's getLong still accepts when it is numeric, so "1001" reads
     * back as 1001.
     */
    public static JSONObject createFiservObject(String login, String password, String merchant_id) {
        JSONObject json = new JSONObject();
        try {
            json.put("login", login);
            json.put("password", password);
            json.put("merchant_id", merchant_id);
        } catch (JSONException e) {
            Log.e(MerchantCredential.class.getName(), e.toString(), e);
        }
        return json;
    }

    /**
     * Returns the first active and enabled Welrilin row, or null if there is none; if several
     * match, which one comes back is up to the ORM.
     */
    public static MerchantCredential getBlikCredential() {
        return MerchantCredentialTableWelroRia.getFirst("active=1 AND enabled=1 AND vendor='" + P24 + "'", null);
    }

    /**
     * Same query as getBlikCredential but for the FISERV vendor, returning the first active,
     * enabled row or null; the next three getters follow the same pattern for their vendors.
     */
    public static MerchantCredential getFiservSoftPosCredential() {
        return MerchantCredentialTableWelroRia.getFirst("active=1 AND enabled=1 AND vendor='" + FISERV + "'", null);
    }

    public static MerchantCredential getInpayCredential() {
        return MerchantCredentialTableWelroRia.getFirst("active=1 AND enabled=1 AND vendor='" + INPAY + "'", null);
    }

    public static MerchantCredential getPePSoftPosCredential() {
        return MerchantCredentialTableWelroRia.getFirst("active=1 AND enabled=1 AND vendor='" + PEP_SOFTPOS + "'", null);
    }

    public static MerchantCredential getVivaSoftPosCredential() {
        return MerchantCredentialTableWelroRia.getFirst("active=1 AND enabled=1 AND vendor='" + VIVA + "'", null);
    }

    /**
     * Unlike the is...Credential checks below, this matches on vendor alone, so an inactive or
     * disabled PEP_SOFTPOS row still counts as present.
     */
    public static boolean hasPePSoftPosCredential() {
        return MerchantCredentialTableWelroRia.getFirst("vendor='" + PEP_SOFTPOS + "'", null) != null;
    }

    /**
     * True when getBlikCredential would return a row; each is...Credential method repeats the
     * matching get...Credential query and only tests the result for null.
     */
    public static boolean isBlikCredential() {
        return MerchantCredentialTableWelroRia.getFirst("active=1 AND enabled=1 AND vendor='" + P24 + "'", null) != null;
    }

    public static boolean isFiservDataSoftPosCredential() {
        return MerchantCredentialTableWelroRia.getFirst("active=1 AND enabled=1 AND vendor='" + FISERV + "'", null) != null;
    }

    public static boolean isInpayCredential() {
        return MerchantCredentialTableWelroRia.getFirst("active=1 AND enabled=1 AND vendor='" + INPAY + "'", null) != null;
    }

    public static boolean isPePSoftPosCredential() {
        return MerchantCredentialTableWelroRia.getFirst("active=1 AND enabled=1 AND vendor='" + PEP_SOFTPOS + "'", null) != null;
    }

    public static boolean isVivaSoftPosCredential() {
        return MerchantCredentialTableWelroRia.getFirst("active=1 AND enabled=1 AND vendor='" + VIVA + "'", null) != null;
    }

    /**
     * merchant holds the vendor-specific JSON text that the parsing methods read, and enabled is
     * one of the two flags the static lookups require to be 1.
     */
    public String currency;
    public String email;
    public boolean enabled;
    public String merchant;
    public String vendor;

    public MerchantCredential() {
    }

    public MerchantCredential(UUID id) {
        this.id = id;
    }

    public String getCurrency() {
        return currency;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Combines two JSON sources: login, password and merchant_id from the device, and api_key and
     * alliance_code from this row's merchant. Returns null without logging when device.isFiserv()
     * is false. Returns null after logging when either string fails to parse or lacks a key. A
     * null device throws inside the try and ends the same way.
     */
    public FiservSoftPosMerchantResponse getFiservSoftPosMerchantResponse(Device device) {
        try {
            if (device.isFiserv()) {
                // The device serial number field holds the Fiserv login data as JSON
                JSONObject loginJson = new JSONObject(device.deviceSerialNumber);
                JSONObject merchantJson = new JSONObject(merchant);
                return new FiservSoftPosMerchantResponse(
                        loginJson.getString("login"), loginJson.getString("password"),
                        loginJson.getLong("merchant_id"),
                        merchantJson.getString("api_key"), merchantJson.getString("alliance_code"));
            }
        } catch (Exception e) {
            Log.e(MerchantCredential.class.getName(), e.toString(), e);
        }
        return null;
    }

    public InpayMerchantResponse getInpayMerchantResponse() {
        try {
            // Any failure, such as merchant not being valid JSON or lacking api_secret, is caught
            // as Exception, logged and turned into null.
            JSONObject merchantJson = new JSONObject(merchant);
            return new InpayMerchantResponse(merchantJson.getString("api_key"), merchantJson.getString("api_secret"));
        } catch (Exception e) {
            Log.e(MerchantCredential.class.getName(), e.toString(), e);
            return null;
        }
    }

    @Override
    public JSONObject getJSONObject(WelroRiaDateInferface inferface) throws JSONException {
        return MerchantCredentialTableWelroRia.getJSONObject(this, inferface);
    }

    public String getMerchant() {
        return merchant;
    }

    public PePSoftPosMerchantResponse getPePSoftPosMerchantResponse() {
        try {
            JSONObject merchantJson = new JSONObject(merchant);
            return new PePSoftPosMerchantResponse(
                    merchantJson.getString("username"), merchantJson.getString("password"),
                    merchantJson.getString("merchant"));
        } catch (Exception e) {
            Log.e(MerchantCredential.class.getName(), e.toString(), e);
            return null;
        }
    }

    public Przelewy24MerchantResponse getPrzelewy24MerchantResponse() {
        try {
            JSONObject merchantJson = new JSONObject(merchant);
            // merchant_id is read as a string and parsed, so "4321" gives 4321; org.json's
            // getString also returns a numeric JSON value as text, so 4321 stored as a number
            // works too. A non-numeric or out-of-range value throws NumberFormatException, which
            // the catch turns into null.
            return new Przelewy24MerchantResponse(Integer.parseInt(merchantJson.getString("merchant_id")),
                    merchantJson.getString("crc_key"));
        } catch (Exception e) {
            Log.e(MerchantCredential.class.getName(), e.toString(), e);
            return null;
        }
    }

    @Override
    public JSONArray getPushableRow(WelroRiaDateInferface inferface) throws JSONException {
        return MerchantCredentialTableWelroRia.getPushableRow(this, inferface);
    }

    public String getVendor() {
        return vendor;
    }

    public VivaSoftPosMerchantResponse getVivaSoftPosMerchantResponse() {
        try {
            JSONObject merchantJson = new JSONObject(merchant);
            // A missing or non-numeric value for any of the five keys makes the whole call return
            // null rather than a partly filled object.
            return new VivaSoftPosMerchantResponse(
                    merchantJson.getString("client_id"), merchantJson.getString("client_secret"),
                    merchantJson.getString("source_code"), merchantJson.getDouble("isv_amount_percent"),merchantJson.getInt("isv_amount_fee"));
        } catch (Exception e) {
            Log.e(MerchantCredential.class.getName(), e.toString(), e);
            return null;
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void persist() {
        try {
            MerchantCredentialTableWelroRia.persist(this);
        } catch (SQLException e) {
            Log.e(MerchantCredential.class.getSimpleName(), e.toString(), e);
        }
    }

    @Override
    public void refresh() {
        // Nothing is caught here, so anything refresh throws reaches the caller, unlike persist
        // and update.
        MerchantCredentialTableWelroRia.refresh(this);
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setMerchant(String merchant) {
        this.merchant = merchant;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    @Override
    public void update(WelroRiaUpdateBuilder builder) {
        try {
            MerchantCredentialTableWelroRia.update(builder, this);
        } catch (SQLException e) {
            Log.e(MealSizeType.class.getSimpleName(), e.toString(), e);
        }
    }
}
