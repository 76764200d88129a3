/*
 * Static argument checks used by TransactionParams.Builder.build. Each throws
 * IllegalArgumentException on the first rule broken and returns silently otherwise.
 * TextUtils.isEmpty treats null and "" alike throughout.
 */
package pl.welrilin.p24lib.transfer.direct;

import android.text.TextUtils;

abstract class ParamValidator {

    public static void checkAmount(int amount) {
        // Zero is rejected too, so the smallest accepted amount is 1.
        if (amount <= 0) {
            throw new IllegalArgumentException(String.format("Incorrect amount: \"%d\"", amount));
        }
    }

    public static void checkCountry(String country) {
        // The message says null, but an empty string fails here as well.
        if (TextUtils.isEmpty(country)) {
            throw new IllegalArgumentException("Country is null");
        }
        // Exactly two characters: "PL" passes, "POL" fails.
        if (country.length() != 2) {
            throw new IllegalArgumentException(String.format("Country does not contains %d characters", 2));
        }
    }

    public static void checkCrc(String crc) {
        if (TextUtils.isEmpty(crc)) {
            throw new IllegalArgumentException("CRC is empty");
        }
    }

    public static void checkCurrency(String currency) {
        if (TextUtils.isEmpty(currency)) {
            throw new IllegalArgumentException("Currency is null");
        }
        // Exactly three characters: "PLN" passes, "PL" fails.
        if (currency.length() != 3) {
            throw new IllegalArgumentException(String.format("Currency does not contains %d characters", 3));
        }
    }

    public static void checkDescription(String description) {
        // Optional field: null or empty passes, 1024 characters pass, 1025 fail.
        if (!TextUtils.isEmpty(description) && description.length() > 1024) {
            throw new IllegalArgumentException(String.format("Description too long, max %d characters", 1024));
        }
    }

    public static void checkEmail(String email) {
        if (TextUtils.isEmpty(email)) {
            throw new IllegalArgumentException("Email is null");
        }
        // Required, and 50 characters is still accepted.
        if (email.length() > 50) {
            throw new IllegalArgumentException(String.format("Email too long, max %d characters", 50));
        }
    }

    public static void checkMerchantId(int merchantId) {
        if (merchantId <= 0) {
            throw new IllegalArgumentException(String.format("Incorrect merchant ID: \"%d\"", merchantId));
        }
    }

    public static void checkSessionId(String sessionId) {
        if (TextUtils.isEmpty(sessionId)) {
            throw new IllegalArgumentException("Session ID is null");
        }
        // Required, and up to 100 characters are accepted.
        if (sessionId.length() > 100) {
            throw new IllegalArgumentException(String.format("Session ID longer than %d characters", 100));
        }
    }

    public static void checkUrlStatus(String urlStatus) {
        if (!TextUtils.isEmpty(urlStatus)) {
            if (urlStatus.length() > 250) {
                throw new IllegalArgumentException(String.format("P24 url status too long, max %d characters",
                        250));
            }
            if (!urlStatus.startsWith("http://") && !urlStatus.startsWith("https://")) {
                throw new IllegalArgumentException("P24UrlStatus must start with http:// or https://");
            }
        }
    }
}
