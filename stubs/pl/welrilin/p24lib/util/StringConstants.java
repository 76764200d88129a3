/*
 * Stand-in for a class of the payment provider's Android SDK (renamed here pl.welrilin.p24lib), whose
 * source is not in the tree and which no registry serves: only the members the tree calls.
 */
package pl.welrilin.p24lib.util;

/**
 * Addresses and form keys of the payment provider. The provider's address can be set with the
 * system property "p24.url" (the sandbox one with "p24.sandbox.url"), e.g. a local stand-in.
 */
public final class StringConstants {
	private StringConstants() {
	}

	public static final String DEFAULT_P24_URL = System.getProperty("p24.url", "https://secure.welrilin.example/");
	public static final String SANDBOX_P24_URL = System.getProperty("p24.sandbox.url", "https://sandbox.welrilin.example/");
	public static final String TRN_DIRECT_URL_POSTFIX = "trnDirect";
	public static final String TRN_REQUEST_URL_POSTFIX = "trnRequest/";
	public static final String TRN_REGISTER_URL_POSTFIX = "api/v1/transaction/register";
	public static final String URL_RETURN = "http://mobile.return.example/";

	public static final String KEY_MERCHANT_ID = "p24_merchant_id";
	public static final String KEY_POS_ID = "p24_pos_id";
	public static final String KEY_SESSION_ID = "p24_session_id";
	public static final String KEY_AMOUNT = "p24_amount";
	public static final String KEY_CURRENCY = "p24_currency";
	public static final String KEY_DESCRIPTION = "p24_description";
	public static final String KEY_EMAIL = "p24_email";
	public static final String KEY_COUNTRY = "p24_country";
	public static final String KEY_SIGN = "p24_sign";
	public static final String KEY_CLIENT = "p24_client";
	public static final String KEY_ADDRESS = "p24_address";
	public static final String KEY_CITY = "p24_city";
	public static final String KEY_ZIP = "p24_zip";
	public static final String KEY_PHONE = "p24_phone";
	public static final String KEY_LANGUAGE = "p24_language";
	public static final String KEY_METHOD = "p24_method";
	public static final String KEY_URL_RETURN = "p24_url_return";
	public static final String KEY_URL_STATUS = "p24_url_status";
	public static final String KEY_TIME_LIMIT = "p24_time_limit";
	public static final String KEY_CHANNEL = "p24_channel";
	public static final String KEY_SHIPPING = "p24_shipping";
	public static final String KEY_TRANSFER_LABEL = "p24_transfer_label";
	public static final String KEY_MOBILE_LIB = "p24_mobile_lib";
	public static final String KEY_MOBILE = "p24_mobile";
	public static final String KEY_ENCODING = "p24_encoding";
	public static final String KEY_SDK_VERSION = "p24_sdk_version";
	public static final String KEY_API_VERSION = "p24_api_version";
	public static final String KEY_NAME_FORMAT = "p24_name_%d";
	public static final String KEY_DESCRIPTION_FORMAT = "p24_description_%d";
	public static final String KEY_QUANTITY_FORMAT = "p24_quantity_%d";
	public static final String KEY_PRICE_FORMAT = "p24_price_%d";
	public static final String KEY_NUMBER_FORMAT = "p24_number_%d";
	public static final String KEY_TARGET_AMOUNT_FORMAT = "p24_target_amount_%d";
	public static final String KEY_TARGET_POS_ID_FORMAT = "p24_target_pos_id_%d";
}
