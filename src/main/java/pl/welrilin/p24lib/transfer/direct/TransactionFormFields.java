/*
 * Turns validated TransactionParams into the FormParams posted for a direct transfer. Required
 * fields go in with put, optional ones with putOptional. A signature is added when a CRC is
 * present, followed by fixed library, encoding and version markers. Cart items come last, each
 * under keys numbered from 1. PostData is the caller that encodes the result.
 */
package pl.welrilin.p24lib.transfer.direct;

import android.text.TextUtils;

import java.util.List;

import pl.welrilin.p24lib.form.FormParams;
import pl.welrilin.p24lib.transfer.passage.PassageCart;
import pl.welrilin.p24lib.transfer.passage.PassageItem;
import pl.welrilin.p24lib.util.EncodingUtils;
import pl.welrilin.p24lib.util.P24SdkVersion;
import pl.welrilin.p24lib.util.StringConstants;

abstract class TransactionFormFields {
    /**
     * Adds passage cart items to formParams collection
     */
    public static void addCartItems(FormParams formParams, PassageCart cart) {
        // Keys are numbered from 1 while the list is read from 0, so the first item fills the
        // formats with 1 and reads items.get(0).
        final List<PassageItem> items = cart.getItems();
        for (int i = 1; i <= items.size(); i++) {
            final PassageItem item = items.get(i - 1);
            formParams.put(String.format(StringConstants.KEY_NAME_FORMAT.toString(), i), item.getName());
            formParams.put(String.format(StringConstants.KEY_DESCRIPTION_FORMAT.toString(), i), item.getDescription());
            formParams.put(String.format(StringConstants.KEY_QUANTITY_FORMAT.toString(), i), String.valueOf(item.getQuantity()));
            formParams.put(String.format(StringConstants.KEY_PRICE_FORMAT.toString(), i), String.valueOf(item.getPrice()));
            // Unlike the other item fields, the item number goes through putOptional.
            formParams.putOptional(String.format(StringConstants.KEY_NUMBER_FORMAT.toString(), i), String.valueOf(item.getNumber()));
            formParams.put(String.format(StringConstants.KEY_TARGET_AMOUNT_FORMAT.toString(), i), String.valueOf(item.getTargetAmount()));
            formParams.put(String.format(StringConstants.KEY_TARGET_POS_ID_FORMAT.toString(), i), String.valueOf(item.getTargetPosId()));
        }
    }

    public static FormParams buildFormParams(TransactionParams params) {
        FormParams formParams = new FormParams();
        formParams.put(StringConstants.KEY_MERCHANT_ID.toString(), String.valueOf(params.getMerchantId()));
        // The POS id field is filled with the merchant id, so both keys carry the same value.
        formParams.put(StringConstants.KEY_POS_ID.toString(), String.valueOf(params.getMerchantId()));
        formParams.put(StringConstants.KEY_SESSION_ID.toString(), params.getSessionId());
        formParams.put(StringConstants.KEY_AMOUNT.toString(), String.valueOf(params.getAmount()));
        formParams.put(StringConstants.KEY_CURRENCY.toString(), params.getCurrency());
        formParams.putOptional(StringConstants.KEY_DESCRIPTION.toString(), params.getDescription());
        formParams.put(StringConstants.KEY_EMAIL.toString(), params.getEmail());
        formParams.put(StringConstants.KEY_COUNTRY.toString(), params.getCountry());

        // Params built through Builder.build always have a non-empty CRC, since checkCrc rejects
        // empty ones. The signature inputs are session id, merchant id, amount, currency and CRC,
        // in that order; changing the order changes the sign.
        if (!TextUtils.isEmpty(params.getCrc())) {
            String sign = EncodingUtils.sign(
                    String.valueOf(params.getSessionId()),
                    String.valueOf(params.getMerchantId()),
                    String.valueOf(params.getAmount()),
                    String.valueOf(params.getCurrency()),
                    params.getCrc());
            formParams.put(StringConstants.KEY_SIGN.toString(), sign);
        }

        formParams.putOptional(StringConstants.KEY_CLIENT.toString(), params.getClient());
        formParams.putOptional(StringConstants.KEY_ADDRESS.toString(), params.getAddress());
        formParams.putOptional(StringConstants.KEY_CITY.toString(), params.getCity());
        formParams.putOptional(StringConstants.KEY_ZIP.toString(), params.getZip());
        formParams.putOptional(StringConstants.KEY_PHONE.toString(), params.getPhone());
        formParams.putOptional(StringConstants.KEY_LANGUAGE.toString(), params.getLanguage());
        // A method of 0 or below is turned into an empty string rather than "0" before
        // putOptional.
        formParams.putOptional(StringConstants.KEY_METHOD.toString(), params.getMethod() > 0 ? String.valueOf(params.getMethod()) : "");
        // The return URL is a fixed constant, not a per-transaction value.
        formParams.put(StringConstants.KEY_URL_RETURN.toString(), StringConstants.URL_RETURN.toString());
        formParams.putOptional(StringConstants.KEY_URL_STATUS.toString(), params.getUrlStatus());
        // These int fields are always stringified, so an unset timeLimit becomes "0" and the
        // default channel becomes "65".
        formParams.putOptional(StringConstants.KEY_TIME_LIMIT.toString(), String.valueOf(params.getTimeLimit()));
        formParams.putOptional(StringConstants.KEY_CHANNEL.toString(), String.valueOf(params.getChannel()));
        formParams.putOptional(StringConstants.KEY_SHIPPING.toString(), String.valueOf(params.getShipping()));
        formParams.putOptional(StringConstants.KEY_TRANSFER_LABEL.toString(), params.getTransferLabel());
        // These five fields are constants identical for every transaction.
        formParams.put(StringConstants.KEY_MOBILE_LIB.toString(), "1");
        formParams.put(StringConstants.KEY_MOBILE.toString(), "1");
        formParams.put(StringConstants.KEY_ENCODING.toString(), "utf-8");
        formParams.put(StringConstants.KEY_SDK_VERSION.toString(), P24SdkVersion.value());
        formParams.put(StringConstants.KEY_API_VERSION.toString(), "3.2");

        // The cart is optional; without one, no item keys are added.
        if (params.getPassageCart() != null) {
            addCartItems(formParams, params.getPassageCart());
        }

        return formParams;
    }
}
