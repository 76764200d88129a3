/*
 * Immutable-by-API container for one direct-transfer transaction, filled through the nested
 * Builder. Builder setters chain by returning the builder, and build runs every ParamValidator
 * check before calling the private constructor. The constructor copies each field through the
 * Builder's static accessors. Every instance has therefore passed validation at creation. The
 * fields stay public and non-final, though, so later writes are not re-checked. Setting a passage
 * cart also sets the amount to the cart's summary price, so the later of passageCart and amount
 * wins.
 */
package pl.welrilin.p24lib.transfer.direct;

import java.io.Serializable;

import pl.welrilin.p24lib.transfer.passage.PassageCart;
import pl.welrilin.p24lib.util.APISecure;

@APISecure
public class TransactionParams implements Serializable {

    @APISecure
    public static final class Builder {

        public String address;
        public int amount;
        /**
         * Default channel sent unless overridden; TransactionFormFields stringifies it, so "65" is
         * posted by default.
         */
        public int channel = 65;
        public String city;
        public String client;
        public String country;
        public String crc;
        public String currency;
        public String description;
        public String email;
        /**
         * Default language sent unless overridden.
         */
        public String language = "pl";
        /**
         * Left at 0, checkMerchantId makes build throw, so this must be set.
         */
        public int merchantId;
        public int method;
        public PassageCart passageCart;
        public String phone;
        public String sessionId;
        public int shipping;
        public int timeLimit;
        public String transferLabel;
        public String urlStatus;
        public String zip;

        /**
         * Static accessors through which the private TransactionParams constructor reads builder
         * state; each returns its field unchanged.
         */
        public static int getMerchantId(Builder builder) {
            return builder.merchantId;
        }

        public static String getCrc(Builder builder) {
            return builder.crc;
        }

        public static String getZip(Builder builder) {
            return builder.zip;
        }

        public static String getCity(Builder builder) {
            return builder.city;
        }

        public static String getPhone(Builder builder) {
            return builder.phone;
        }

        public static String getLanguage(Builder builder) {
            return builder.language;
        }

        public static int getMethod(Builder builder) {
            return builder.method;
        }

        public static String getUrlStatus(Builder builder) {
            return builder.urlStatus;
        }

        public static int getTimeLimit(Builder builder) {
            return builder.timeLimit;
        }

        public static int getChannel(Builder builder) {
            return builder.channel;
        }

        public static int getShipping(Builder builder) {
            return builder.shipping;
        }

        public static String getTransferLabel(Builder builder) {
            return builder.transferLabel;
        }

        public static String getSessionId(Builder builder) {
            return builder.sessionId;
        }

        public static PassageCart getPassageCart(Builder builder) {
            return builder.passageCart;
        }

        public static int getAmount(Builder builder) {
            return builder.amount;
        }

        public static String getCurrency(Builder builder) {
            return builder.currency;
        }

        public static String getDescription(Builder builder) {
            return builder.description;
        }

        public static String getEmail(Builder builder) {
            return builder.email;
        }

        public static String getCountry(Builder builder) {
            return builder.country;
        }

        public static String getClient(Builder builder) {
            return builder.client;
        }

        public static String getAddress(Builder builder) {
            return builder.address;
        }

        /**
         * Checks run in this order and stop at the first failure. For example, a builder with
         * merchantId 0 and no CRC reports the merchant ID error, not the CRC one. Description and
         * urlStatus may be empty; client, address, zip, city, phone, language, method, timeLimit,
         * channel, shipping, transferLabel and passageCart are not checked.
         */
        public TransactionParams build() {
            ParamValidator.checkMerchantId(merchantId);
            ParamValidator.checkCrc(crc);
            ParamValidator.checkAmount(amount);
            ParamValidator.checkCountry(country);
            ParamValidator.checkEmail(email);
            ParamValidator.checkCurrency(currency);
            ParamValidator.checkDescription(description);
            ParamValidator.checkUrlStatus(urlStatus);
            ParamValidator.checkSessionId(sessionId);
            // The builder is not reset, so it can build again. Each result copies the scalars, but
            // any passage cart object is shared by reference.
            return new TransactionParams(this);
        }

        /**
         * Overwrites amount with the cart's summary price, and a later amount() call overwrites it
         * again. A null cart throws NullPointerException at getSummaryPrice before anything is
         * returned.
         */
        public Builder passageCart(PassageCart passageCart) {
            this.passageCart = passageCart;
            return amount(passageCart.getSummaryPrice());
        }

        public Builder client(String client) {
            this.client = client;
            return this;
        }

        public Builder address(String address) {
            this.address = address;
            return this;
        }

        public Builder zip(String zip) {
            this.zip = zip;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder country(String country) {
            this.country = country;
            return this;
        }

        public Builder phone(String phone) {
            this.phone = phone;
            return this;
        }

        public Builder language(String language) {
            this.language = language;
            return this;
        }

        public Builder method(int method) {
            this.method = method;
            return this;
        }

        public Builder urlStatus(String urlStatus) {
            this.urlStatus = urlStatus;
            return this;
        }

        public Builder timeLimit(int timeLimit) {
            this.timeLimit = timeLimit;
            return this;
        }

        public Builder channel(int channel) {
            this.channel = channel;
            return this;
        }

        public Builder shipping(int shipping) {
            this.shipping = shipping;
            return this;
        }

        public Builder transferLabel(String transferLabel) {
            this.transferLabel = transferLabel;
            return this;
        }

        public Builder merchantId(int merchantId) {
            this.merchantId = merchantId;
            return this;
        }

        public Builder crc(String crc) {
            this.crc = crc;
            return this;
        }

        /**
         * Also called by passageCart, so the last of the two calls decides the amount checked by
         * build.
         */
        public Builder amount(int amount) {
            this.amount = amount;
            return this;
        }

        public Builder currency(String currency) {
            this.currency = currency;
            return this;
        }

        public Builder description(String description) {
            this.description = description;
            return this;
        }

        public Builder email(String email) {
            this.email = email;
            return this;
        }

        public Builder sessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }
    }

    /**
     * Public and mutable; writes after build bypass ParamValidator, so, for example, a CRC cleared
     * later makes TransactionFormFields skip the sign.
     */
    public String address;
    public int amount;
    public int channel;
    public String city;
    public String client;
    public String country;
    public String crc;
    public String currency;
    public String description;
    public String email;
    public String language;
    public int merchantId;
    public int method;
    public PassageCart passageCart;
    public String phone;
    public String sessionId;
    public int shipping;
    public int timeLimit;
    public String transferLabel;
    public String urlStatus;
    public String zip;

    /**
     * Private, so Builder.build is the only way in, and every instance passed the validator checks
     * when created.
     */
    private TransactionParams(Builder builder) {
        merchantId = Builder.getMerchantId(builder);
        crc = Builder.getCrc(builder);
        sessionId = Builder.getSessionId(builder);
        amount = Builder.getAmount(builder);
        currency = Builder.getCurrency(builder);
        description = Builder.getDescription(builder);
        email = Builder.getEmail(builder);
        country = Builder.getCountry(builder);
        client = Builder.getClient(builder);
        address = Builder.getAddress(builder);
        zip = Builder.getZip(builder);
        city = Builder.getCity(builder);
        phone = Builder.getPhone(builder);
        language = Builder.getLanguage(builder);
        method = Builder.getMethod(builder);
        urlStatus = Builder.getUrlStatus(builder);
        timeLimit = Builder.getTimeLimit(builder);
        channel = Builder.getChannel(builder);
        shipping = Builder.getShipping(builder);
        transferLabel = Builder.getTransferLabel(builder);
        passageCart = Builder.getPassageCart(builder);
    }

    public String getAddress() {
        return address;
    }

    public int getAmount() {
        return amount;
    }

    public int getChannel() {
        return channel;
    }

    public String getCity() {
        return city;
    }

    public String getClient() {
        return client;
    }

    public String getCountry() {
        return country;
    }

    /**
     * Last input to EncodingUtils.sign when the form is built.
     */
    public String getCrc() {
        return crc;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDescription() {
        return description;
    }

    public String getEmail() {
        return email;
    }

    public String getLanguage() {
        return language;
    }

    public int getMerchantId() {
        return merchantId;
    }

    public int getMethod() {
        return method;
    }

    /**
     * Null when no cart was set; buildFormParams then adds no item keys.
     */
    public PassageCart getPassageCart() {
        return passageCart;
    }

    public String getPhone() {
        return phone;
    }

    public String getSessionId() {
        return sessionId;
    }

    public int getShipping() {
        return shipping;
    }

    public int getTimeLimit() {
        return timeLimit;
    }

    public String getTransferLabel() {
        return transferLabel;
    }

    public String getUrlStatus() {
        return urlStatus;
    }

    public String getZip() {
        return zip;
    }
}
