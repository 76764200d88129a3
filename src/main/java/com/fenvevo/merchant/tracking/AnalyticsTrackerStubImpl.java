/*
 * Satisfies the AnalyticsTracker contract with empty bodies, so screen, event, user-property,
 * user-ID and enabled calls are accepted and dropped without touching the Activity, the Bundle or
 * any state.
 */
package com.fenvevo.merchant.tracking;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import javax.inject.Inject;

/**
 * Stub implementation that does nothing.
 */
public class AnalyticsTrackerStubImpl implements AnalyticsTracker {

    /**
     * Takes no dependencies, so an injector can build it with nothing else configured.
     */
    @Inject
    public AnalyticsTrackerStubImpl() {

    }

    @Override
    public void setCurrentScreen(@NonNull Activity currentActivity, @NonNull String screenName) { }

    @Override
    public void setEnabled(boolean enabled) { }

    @Override
    public void trackEvent(@NonNull String eventName, @Nullable Bundle eventParams) { }

    @Override
    public void setUserProperty(@NonNull String key, @Nullable String value) { }

    /**
     * Ignores the merchant code, so no user identity is kept between calls.
     */
    @Override
    public void setUserID(@Nullable String merchantCode) { }
}
