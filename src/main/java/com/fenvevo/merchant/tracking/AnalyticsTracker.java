/*
 * Declares the calls for an analytics backend: turning collection on or off, naming the current
 * screen, setting a user ID and user properties, and logging named events with an optional Bundle
 * of parameters.
 */
package com.fenvevo.merchant.tracking;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface AnalyticsTracker  {

    /**
     * Property names for setUserProperty, whose value may be null.
     */
    String USER_PROPERTY_COUNTRY_CODE = "country_code";
    String USER_PROPERTY_CURRENCY_CODE = "currency_code";
    String USER_PROPERTY_MCC = "mcc";
    String USER_PROPERTY_PRODUCTS_COUNT = "products_count";


    void setEnabled(boolean enabled);

    void setCurrentScreen(@NonNull Activity activity, @NonNull String className);

    void setUserID(@Nullable String userID);

    void setUserProperty(@NonNull String name, @Nullable String value);

    void trackEvent(@NonNull String name, @Nullable Bundle params);
}
