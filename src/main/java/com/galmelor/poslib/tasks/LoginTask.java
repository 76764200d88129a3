package com.galmelor.poslib.tasks;

import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.Constants;
import com.galmelor.poslib.db.beans.AbstractBean;
import com.galmelor.poslib.interfaces.OnLocationListPulledListener;
import com.galmelor.poslib.sync.requests.login.LoginRequest;
import com.galmelor.poslib.sync.requests.login.PullLocationsRequest;
import com.galmelor.poslib.utils.PBLUtils;
import com.galmelor.poslib.utils.UserCredentials;

import java.security.SecureRandom;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.util.Random;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONArray;
import org.json.JSONObject;
import org.welroria.generated.LocationTableWelroRia;

/**
 * This task is responsible for getting "grant key" and locations.
 */

public class LoginTask extends Thread implements Constants {
    public static final String TAG = "com.galmelor.poslib.tasks.LoginTask";

    public final POSlibApp app;
    public final Handler handler;
    public final UserCredentials credentials;
    public final OnLocationListPulledListener listener;

    /**
     * Device ID used only by the API.
     *
     * @param app {@link POSlibApp} made for purpose detailed identification of client
     * @return device ID with a suffix for the application type, or null on error
     */
    public static String getClientId(final POSlibApp app) {
        String idStr;
        try {
            // ANDROID_ID can be null, in which case the suffix below turns it into text such as
            // "nullwal" instead of failing.
            idStr = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
            // The checks are exclusive and in this order, so an app reporting several types gets
            // only the first matching suffix; with none, the bare device ID is returned.
            if (app.isPOSwalker()) {
                idStr += "wal";
            } else if (app.isEMenu()) {
                idStr += "eMenu";
            } else if (app.isPOSkiosk()) {
                idStr += "kiosk";
            } else if (app.isPOStable()) {
                idStr += "table";
            }
            return idStr;
        } catch (Exception e) {
            Log.e(TAG, e.toString(), e);
        }
        // Any failure reading the ID gives null, which is then stored as the client ID unchecked
        // by run().
        return null;
    }

    /**
     * Constructor of the login task which gets also callback called when fetching list of locations
     * is finished. This constructor also get user credentials.
     *
     * @param app      {@link POSlibApp} made for the purpose of communication between library
     *                 and main Android application.
     * @param listener callback called when fetching list of locations is finished
     * @param cred     user credentials
     */
    public LoginTask(final POSlibApp app, final OnLocationListPulledListener listener,
                     final UserCredentials cred) {

        this.app = app;
        this.listener = listener;
        this.credentials = cred;
        // Bound to the main looper so listener callbacks always run on the UI thread, whichever
        // thread constructed the task.
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Method deliver this task result to the listener. It runs in UI thread.
     *
     * @param result task result
     */
    private void deliverResult(final LoginResult result) {
        this.listener.onLocationListPulled(result);
    }

    /**
     * Method notifies listener about started login task.
     */
    private void notifyLoginStarted() {
        this.listener.loginTaskStarted();
    }

    /**
     * Method posts given result in UI thread.
     *
     * @param result the result of this task.
     */
    public final void postResult(final LoginResult result) {
        this.handler.post(() -> this.deliverResult(result));
    }

    /**
     * Method posts started login notification in UI thread.
     */
    public final void postLoginStarted() {
        this.handler.post(this::notifyLoginStarted);
    }

    /**
     * Method does logging in and fetching list of locations.
     */
    public void run() {
        /* Before start notify listener about strating login task. */
        this.postLoginStarted();

        // The start notification is posted before any work, so the listener sees it ahead of the
        // result even if the login fails at once.
        PBLUtils.setThreadName(this);

        Log.i(TAG, "Login started");

        final LoginResult result = new LoginResult(this.credentials);
        try {
            final LoginRequest loginRequest = new LoginRequest(this.app, this.credentials);

            final JSONObject response = loginRequest.getResponseObject();

            // Grant key and user ID are written into the shared credentials object before the
            // locations request, which depends on them; they stay set even if a later step fails.
            this.credentials.setGrantKey(response.getString("grant_key"));
            this.credentials.setUserId(response.getString("user_id"));

            // we generate clientSecret here
            Random random = new SecureRandom();
            // Math.abs keeps the digits free of a minus sign; Long.MIN_VALUE stays negative under
            // abs, which would add a '-' to the text.
            StringBuilder stringBuilder = new StringBuilder(String.valueOf(Math.abs(random.nextLong())));
            // One long gives at most 19 digits, so more are appended until there are at least 20;
            // e.g. 17 digits plus 18 more gives 35, cut to 20 below.
            while (stringBuilder.length() < 20) {
                stringBuilder.append(Math.abs(random.nextLong()));
            }

            StringBuilder sb = new StringBuilder(stringBuilder.substring(0, 20));
            // Client ID and secret are set only after login, so PullLocationsRequest is the first
            // request that sees them.
            this.credentials.setClientId(LoginTask.getClientId(this.app));
            this.credentials.setClientSecret(sb.toString());

            final PullLocationsRequest pullLocations = new PullLocationsRequest(this.app, this.credentials);

            final JSONObject locationsResponse = pullLocations.getResponseObject();
            final JSONArray locationsArray = locationsResponse.getJSONArray("results");

            /* Parse from JSONArray available locations. */
            for (int i = 0; i < locationsArray.length(); i++) {
                final JSONObject jsonobject = locationsArray.getJSONObject(i);
                // Each entry is parsed with the shared bean date format; one bad entry throws and
                // fails the whole login with no partial list delivered.
                result.addLocation(LocationTableWelroRia.parseBean(jsonobject, AbstractBean.getDateFormat()));
            }

            result.setSuccessful(true);

            // Exactly one result is posted per run, either here or in one of the catch blocks.
            this.postResult(result);
        } catch (final CertificateExpiredException e) {
            /* Time is not valid then return this information. */
            this.postResult(result.setSuccessful(false).setException(e).setWrongTime(true));
        } catch (final CertificateNotYetValidException e) {
            /* Time is not valid then return this information. */
            this.postResult(result.setSuccessful(false).setException(e).setWrongTime(true));
        } catch (final javax.security.cert.CertificateExpiredException e) {
            /* Time is not valid then return this information. */
            this.postResult(result.setSuccessful(false).setException(e).setWrongTime(true));
        } catch (final javax.security.cert.CertificateNotYetValidException e) {
            /* Time is not valid then return this information. */
            this.postResult(result.setSuccessful(false).setException(e).setWrongTime(true));
        } catch (final SSLHandshakeException e) {
            // A handshake failure for other reasons is reported as a plain failure without the
            // wrong-time flag.
            this.postResult(result.setSuccessful(false).setException(e));
        } catch (final Exception e) {
            /* Login is unsuccesful. */
            this.postResult(result.setSuccessful(false).setException(e));
        }
    }
}
