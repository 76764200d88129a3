/*
 * Immutable value that can be built only through builder. The affiliate key is checked once in the
 * Builder constructor. The user name is optional, and build copies both values into a new
 * SumUpLogin.
 */
package com.fenvevo.merchant.api;

/**
 * What the host app gives the login screen: its affiliate key and, optionally, a user name to
 * fill in.
 */
public final class SumUpLogin {

    private final String mAffiliateKey;
    private final String mUsername;

    private SumUpLogin(Builder builder) {
        mAffiliateKey = builder.mAffiliateKey;
        mUsername = builder.mUsername;
    }

    public static Builder builder(String affiliateKey) {
        return new Builder(affiliateKey);
    }

    public String getAffiliateKey() {
        return mAffiliateKey;
    }

    public String getUsername() {
        return mUsername;
    }

    public static final class Builder {
        private final String mAffiliateKey;
        private String mUsername;

        private Builder(String affiliateKey) {
            // A null, empty or whitespace-only key fails fast: "  " trims to empty and throws. A
            // key that passes is stored untrimmed.
            if (affiliateKey == null || affiliateKey.trim().isEmpty()) {
                throw new IllegalArgumentException("An affiliate key is required");
            }
            mAffiliateKey = affiliateKey;
        }

        public Builder username(String username) {
            // Returns the builder so calls can chain; a later call replaces an earlier name.
            mUsername = username;
            return this;
        }

        public SumUpLogin build() {
            return new SumUpLogin(this);
        }
    }
}
