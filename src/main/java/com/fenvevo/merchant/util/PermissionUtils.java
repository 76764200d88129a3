/*
 * Checks and requests Android runtime permissions for the camera, location and microphone, from
 * either an Activity or a Fragment. When the sumup_feature_sumup_2_0 flag is on, each request goes
 * through a private requestPermission overload that first shows an explanation dialog. Its confirm
 * callback then either asks the system for the permission or opens the app's settings page.
 * Without the flag, the system dialog is requested directly. setCanAskPermission writes the
 * current rationale state into the same user preference that getCanAskPermission later reads, and
 * the settings fallback depends on that preference.
 */
package com.fenvevo.merchant.util;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.fenvevo.android.logging.Log;
import com.fenvevo.merchant.CoreState;
import com.fenvevo.merchant.R;
import com.fenvevo.merchant.helpers.PermissionDialogHelper;
import com.fenvevo.merchant.ui.Interfaces.PermissionExplanationDialogListener;

public class PermissionUtils {

    /**
     * Wraps the system rationale check. The system returns false both before the first request and
     * after the user has chosen not to be asked again, so on its own it cannot tell those two
     * cases apart.
     */
    private static Boolean canShowExplanation(Activity activity, String permission) {
        // the rationale for fine location is checked against coarse location
        if (permission.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
            permission = Manifest.permission.ACCESS_COARSE_LOCATION;
        }

        return ActivityCompat.shouldShowRequestPermissionRationale(
                activity,
                permission);
    }

    /**
     * Reads the per-permission flag that setCanAskPermission stored in the user preferences held
     * by CoreState.
     */
    private static Boolean getCanAskPermission(String permission) {
        return CoreState.Instance().getUserPreferences().canAskPermission(permission);
    }

    public static boolean hasCameraPermission(@NonNull Context context) {
        return ContextCompat.checkSelfPermission(context,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns true only when both coarse and fine location are granted. If coarse is missing, it
     * returns false without checking fine.
     */
    public static boolean hasLocationPermissions(Context context) {
        boolean hasCoarsePermissions;
        boolean hasFinePermissions;

        hasCoarsePermissions = ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;

        if (!hasCoarsePermissions) {
            return false;
        }

        hasFinePermissions = ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;

        return hasFinePermissions;
    }

    public static boolean hasMicrophonePermission(Context context) {
        return ContextCompat.checkSelfPermission(context,
                Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Fragment variant. The result goes to the fragment's onRequestPermissionsResult with
     * requestCode, not to the activity's.
     */
    public static void requestCameraPermission(@NonNull Fragment fragment, int requestCode) {
        if(FeatureUtils.isFeatureEnabled("sumup_feature_sumup_2_0")){
            requestPermission(fragment, requestCode, Manifest.permission.CAMERA,
                    R.drawable.vector_permission_camera_explanation, R.string.sumup_verification_camera_permission_request_title,
                    R.string.sumup_camera_permission_request_text);
        }else {
            fragment.requestPermissions(new String[] {Manifest.permission.CAMERA}, requestCode);
        }
    }

    /**
     * Requests whichever location permission is still missing, checking coarse before fine. At
     * least one of them must be missing, so callers should check hasLocationPermissions first.
     */
    public static void requestLocationPermissions(Activity activity, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if(FeatureUtils.isFeatureEnabled("sumup_feature_sumup_2_0")){
                requestPermission(activity, requestCode, Manifest.permission.ACCESS_COARSE_LOCATION,
                        R.drawable.vector_permission_location_explanation, R.string.sumup_location_permission_request_title,
                        R.string.sumup_location_permission_request_text);
            }else {
                ActivityCompat.requestPermissions(activity,
                        new String[] {Manifest.permission.ACCESS_COARSE_LOCATION}, requestCode);
            }
        } else if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if(FeatureUtils.isFeatureEnabled("sumup_feature_sumup_2_0")){
                requestPermission(activity, requestCode, Manifest.permission.ACCESS_FINE_LOCATION,
                        R.drawable.vector_permission_location_explanation, R.string.sumup_location_permission_request_title,
                        R.string.sumup_location_permission_request_text);
            }else {
                ActivityCompat.requestPermissions(activity,
                        new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, requestCode);
            }
        } else {
            // Reached only when both location permissions are already granted, so a redundant
            // request fails loudly instead of showing an empty system prompt.
            throw new IllegalStateException("Permission already granted, should not have been requested");
        }
    }

    public static void requestMicrophonePermission(Activity activity, int requestCode) {

        if(FeatureUtils.isFeatureEnabled("sumup_feature_sumup_2_0")){
            requestPermission(activity, requestCode, Manifest.permission.RECORD_AUDIO,
                    R.drawable.vector_permission_microphone_explanation, R.string.sumup_verification_microphone_permission_request_title,
                    R.string.sumup_microphone_permission_request_text);
        }else {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.RECORD_AUDIO}, requestCode);
        }
    }

    /**
     * Nothing is requested until the user confirms the explanation dialog, because all of the
     * logic runs in its callback. Example: the user denied with "don't ask again" and
     * setCanAskPermission then stored false. The rationale check is now also false, so the
     * settings page opens, because a system request would be refused without showing a prompt.
     */
    private static void requestPermission(Activity activity, int requestCode, String permissionType,
                                         @DrawableRes int drawableRes, @StringRes int title, @StringRes int text){
        PermissionDialogHelper.showPermissionExplanationDialog(activity, ()-> {
            if (!canShowExplanation(activity, permissionType) && !getCanAskPermission(permissionType)) {
                startSettingsActivity(activity);
            } else {
                String[] permissions = new String[]{permissionType};

                // From Android 8.0 the system grants only the permissions that are explicitly
                // requested, even within one group. So both location permissions are requested
                // together, since hasLocationPermissions needs both of them.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        && (permissionType.equals(Manifest.permission.ACCESS_FINE_LOCATION)
                        || permissionType.equals(Manifest.permission.ACCESS_COARSE_LOCATION))) {
                    permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION};
                }

                ActivityCompat.requestPermissions(activity, permissions, requestCode);
            }
        }, drawableRes, title, text);
    }

    /**
     * Stores the rationale result at this moment as the "can ask" flag for the permission. The
     * dialog callback later combines this flag with a fresh rationale check to decide whether to
     * open the settings page.
     */
    public static void setCanAskPermission(Activity activity, String permission) {
        Boolean canAsk = canShowExplanation(activity, permission);
        CoreState.Instance().getUserPreferences().setCanAskPermission(permission, canAsk);
    }

    /**
     * Opens the system app-details screen; the "package" URI names this app. If no activity
     * handles the intent, the failure is only logged and the user stays where they are.
     */
    public static void startSettingsActivity(Activity activity) {
        final Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Log.e("Could not start Settings app.",ex);
        }
    }

    /**
     * Fragment variant. It requests only the single permission given, and the result goes to the
     * fragment. It uses fragment.getActivity() for the dialog, the checks and the settings intent,
     * so the fragment must still be attached when the user confirms.
     */
    private static void requestPermission(@NonNull Fragment fragment, int requestCode, String permissionType,
                                          @DrawableRes int drawableRes, @StringRes int title, @StringRes int text){
        PermissionDialogHelper.showPermissionExplanationDialog(fragment.getActivity(), ()-> {
            if (!canShowExplanation(fragment.getActivity(), permissionType) && !getCanAskPermission(permissionType)) {
                startSettingsActivity(fragment.getActivity());
            } else {
                fragment.requestPermissions(new String[]{permissionType}, requestCode);
            }
        }, drawableRes, title, text);
    }

    /**
     * Activity variant. The result is delivered to the activity's onRequestPermissionsResult with
     * requestCode.
     */
    public static void requestCameraPermission(@NonNull Activity activity, int requestCode) {
        if(FeatureUtils.isFeatureEnabled("sumup_feature_sumup_2_0")){
            requestPermission(activity, requestCode, Manifest.permission.CAMERA,
                    R.drawable.vector_permission_camera_explanation, R.string.sumup_verification_camera_permission_request_title,
                    R.string.sumup_camera_permission_request_text);
        }else {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.CAMERA}, requestCode);
        }
    }

    /**
     * Fragment variant. With the flag on, the explanation dialog and the settings fallback behave
     * as in the camera request.
     */
    public static void requestMicrophonePermission(@NonNull Fragment fragment, int requestCode) {
        if(FeatureUtils.isFeatureEnabled("sumup_feature_sumup_2_0")){
            requestPermission(fragment, requestCode, Manifest.permission.RECORD_AUDIO,
                    R.drawable.vector_permission_microphone_explanation, R.string.sumup_verification_microphone_permission_request_title,
                    R.string.sumup_microphone_permission_request_text);
        }else {
            fragment.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, requestCode);
        }
    }

}
