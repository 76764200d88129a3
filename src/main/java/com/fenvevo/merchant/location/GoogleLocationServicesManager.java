/*
 * Keeps a cached device location for callers, filled either by periodic low-power updates from the
 * fused location provider or by a non-blocking poll of its last known location. The single
 * callback built in the constructor writes each update into the cache. requestLocationUpdates and
 * stopLocationUpdates register and remove that callback, with mIsUpdating preventing double
 * registration. areLocationServicesEnabled checks the device settings against the same request
 * parameters and reports through the listener, offering the system resolution dialog when it can.
 */
package com.fenvevo.merchant.location;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.IntentSender;
import android.location.Location;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.fenvevo.android.logging.Log;

import java.util.Objects;

import javax.inject.Inject;

/**
 * Responsible for accessing the Google Location Services.
 */
@SuppressLint("MissingPermission")
public class GoogleLocationServicesManager implements LocationManager {
    /**
     * Update interval in milliseconds: 2 * 60 * 1000 = 120000, which is two minutes.
     */
    private static final long LOCATION_SCAN_INTERVAL = 2 * 60 * 1000;

    /**
     * One instance is made for the whole object, so the callback passed to requestLocationUpdates
     * is the same one later given to removeLocationUpdates.
     */
    private LocationCallback mLocationCallback;

    /**
     * True from a request until stopLocationUpdates, so repeated start calls register only one
     * callback.
     */
    private boolean mIsUpdating;

    private SettingsClient mSettingsClient;

    private FusedLocationProviderClient mFusedLocationProviderClient;

    /**
     * Null until the first update or successful poll; afterwards it is only ever overwritten,
     * never cleared.
     */
    private Location mLatestLocation;

    @Inject
    public GoogleLocationServicesManager(
            SettingsClient settingsClient,
            FusedLocationProviderClient locationProviderClient
    ) {
        mSettingsClient = settingsClient;
        mFusedLocationProviderClient = locationProviderClient;
        // Must run before any call to requestLocationUpdates, which passes this callback to the
        // provider.
        setLocationCallback();
    }

    /**
     * Setup the location request parameters.
     */
    private LocationRequest buildRequest() {
        final LocationRequest request = new LocationRequest();
        request.setPriority(LocationRequest.PRIORITY_LOW_POWER);
        request.setInterval(LOCATION_SCAN_INTERVAL);
        return request;
    }

    /**
     * Create the callback that will receive the location updates.
     */
    private void setLocationCallback() {
        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult != null) {
                    // Replaces the cache with the newest location in the delivered result.
                    mLatestLocation = locationResult.getLastLocation();
                    Objects.toString(mLatestLocation);
                }
            }
        };
    }

    /**
     * Stop receiving location updates.
     */
    private void stopLocationUpdates() {
        // Removal happens only when registered, and clearing the flag lets a later request
        // register again.
        if (mIsUpdating) {
            mFusedLocationProviderClient.removeLocationUpdates(mLocationCallback);
            mIsUpdating = false;
        }
    }

    private Location updateLatestLocation() {
        final Task<LocationAvailability> locationAvailabilityTask =
                mFusedLocationProviderClient.getLocationAvailability();
        // Only a task that has already succeeded is read; this method never waits, so a pending
        // or failed task leaves the cached location unchanged and it may still be null.
        if (locationAvailabilityTask.isSuccessful()) {
            LocationAvailability locationAvailability = locationAvailabilityTask.getResult();
            // When location is unavailable the previous cached value is kept rather than cleared.
            if (locationAvailability.isLocationAvailable()) {
                Task<Location> locationResult = mFusedLocationProviderClient.getLastLocation();
                // Likewise the last-location task is read only once it has succeeded.
                if (locationResult.isSuccessful()) {
                    mLatestLocation = locationResult.getResult();
                }
            }
        }

        return mLatestLocation;
    }

    @Override
    public void areLocationServicesEnabled(final LocationStatusListener listener,
            final Activity activity) {

        // Settings are checked against the same parameters used for updates, so a pass here
        // matches what requestLocationUpdates asks for.
        final LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(buildRequest());

        final Task<LocationSettingsResponse> preflightTask = mSettingsClient
                .checkLocationSettings(builder.build());

        preflightTask.addOnSuccessListener(new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                final LocationSettingsStates state = locationSettingsResponse
                        .getLocationSettingsStates();
                // Success never involves a dialog, so the dialog-failure flag is false.
                listener.onStatus(state.isLocationUsable(), false);
            }
        });

        preflightTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                boolean dialogFailed = false;

                e.getMessage();

                // A resolution dialog needs both an activity to host it and an exception that
                // carries a resolution; otherwise it is reported as a dialog failure.
                if (activity != null && e instanceof ResolvableApiException) {
                    try {
                        final ResolvableApiException apiException = (ResolvableApiException) e;
                        // The outcome of the dialog goes to the activity under request code 10,
                        // not to this listener.
                        apiException.startResolutionForResult(activity, 10);
                    } catch (IntentSender.SendIntentException sendIntentException) {
                        Log.e("Could not show dialog " + sendIntentException.getMessage());
                        dialogFailed = true;
                    } finally {
                        // Runs whether or not the dialog opened, so the listener always hears
                        // false here and only the second flag tells the two cases apart.
                        listener.onStatus(false, dialogFailed);
                    }
                } else {
                    listener.onStatus(false, true);
                }
            }
        });
    }

    @Override
    public void endLocationScanning() {
        stopLocationUpdates();
    }

    @Override
    public Location getLatestLocation() {
        // A cached value is returned without polling, so it can be older than the provider's
        // current fix.
        if (mLatestLocation != null) {
            return mLatestLocation;
        }

        return updateLatestLocation();
    }

    public LocationCallback getLocationCallback() {
        return mLocationCallback;
    }

    @Override
    public boolean hasRecentLocation() {
        // Polls on every call, but a failed poll still leaves any older cached value, so this can
        // report true from a stale fix.
        updateLatestLocation();
        return mLatestLocation != null;
    }

    @Override
    public void requestLocationUpdates() {
        if (mIsUpdating) {
            return;
        }

        // The flag is set before the request and does not depend on whether the provider accepts
        // it.
        mIsUpdating = true;
        final LocationRequest request = buildRequest();
        mFusedLocationProviderClient
                .requestLocationUpdates(request, mLocationCallback, null);
    }

    @Override
    public void startLocationScanning() {
        requestLocationUpdates();
    }
}
