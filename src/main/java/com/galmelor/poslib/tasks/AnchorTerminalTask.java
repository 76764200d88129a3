/*
 * Runs on its own thread to register the terminal at a location with the server using the user's
 * credentials. It then stores the returned tokens, URLs and settings as Preferences. The listener
 * is told on the main thread first that retrieval started, then once more, either with the saved
 * preferences or with null when the request or parsing fails.
 */
package com.galmelor.poslib.tasks;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.Constants;
import com.galmelor.poslib.db.beans.Location;
import com.galmelor.poslib.db.beans.Preferences;
import com.galmelor.poslib.db.beans.PushableAbstractBean;
import com.galmelor.poslib.interfaces.OnAccessTokenRetrievedListener;
import com.galmelor.poslib.sync.requests.login.AnchorTerminalRequest;
import com.galmelor.poslib.utils.PBLPreferencesUtils;
import com.galmelor.poslib.utils.PBLUtils;
import com.galmelor.poslib.utils.UserCredentials;

import java.util.UUID;

import org.json.JSONObject;

public class AnchorTerminalTask extends Thread implements Constants {

	public static final String TAG = AnchorTerminalTask.class.getCanonicalName();

	public final POSlibApp app;
	public final OnAccessTokenRetrievedListener listener;
	public final UserCredentials credentials;
	public final Location location;
	public final PushableAbstractBean.Source source;
	public final Handler mainHandler;

	public AnchorTerminalTask(final POSlibApp app, final OnAccessTokenRetrievedListener listener, final UserCredentials credentials,
							  final Location location, final PushableAbstractBean.Source source) {
		this.app = app;
		this.listener = listener;
		this.credentials = credentials;
		this.location = location;
		this.source = source;
		this.mainHandler = new Handler(Looper.getMainLooper());
	}

	private void notifyTokenRetrieved(final Preferences preferences) {
		listener.onAccessTokenRetrieved(preferences, location);
	}

	public final void postTokenRetrieved(final Preferences preferences) {
		mainHandler.post(() -> notifyTokenRetrieved(preferences));
	}

	public final void postTokenStarted() {
		mainHandler.post(listener::accessTokenRetrievedStarted);
	}

	@Override
	public void run() {
		// Posted to the main looper before the blocking request, so the started callback comes
		// before the result.
		postTokenStarted();
		PBLUtils.setThreadName(this);
		try {
			final AnchorTerminalRequest request = new AnchorTerminalRequest(credentials, location,source,app);
			// Blocks on the network. Each getString, getLong or getJSONObject below throws if its
			// key is missing, which lands in the catch and reports null.
			final JSONObject object = request.getResponseObject();
			final Preferences preferences = new Preferences();
			// The chained setters end in persist. The credentials' user id must parse as a UUID,
			// or the parse throws and the task ends in the failure branch.
			preferences.setTerminalShortId(object.getString("terminal_short_id"))
					.setAssetsUrl(object.getString("assets_url"))
					.setPrivateToken(object.getString("private_token"))
					.setAccessToken(object.getString("access_token"))
					.setClientID(credentials.getClientId())
					.setClientSecret(credentials.getClientSecret())
					.setGrantKey(credentials.getGrantKey())
					.setLocation(location)
					.setUserId(UUID.fromString(credentials.getUserId()))
					.setEmail(credentials.getEmail())
					.setLoggedUser(credentials.getEmail())
					.setUpMenuUrl(object.getString("upmenu_url"))
					.setServerUrl(object.has("server_url") ? object.getString("server_url") : PBLPreferencesUtils.getURLServer("https://api.backend.example"))
					.setTableNumber(location.getTablesNumber())
					.setLogged(false)
					.setMinTime(object.getLong("min_date"))
					.setPusherOptions(object.getJSONObject("pusher_data").toString())
					.persist();
			// The minimum time read from min_date is also copied into the app-wide setting.
			POSlibApp.setMinTime(preferences.getMinTime());
			// The same server URL choice is also stored through the preferences utility, apart
			// from the Preferences bean.
			PBLPreferencesUtils.putURLServer(object.has("server_url") ? object.getString("server_url") : PBLPreferencesUtils.getURLServer("https://api.backend.example"));
			preferences.save();
			Preferences.removePreferences();
			postTokenRetrieved(preferences);
		} catch (final Exception e) {
			Log.e(TAG, "unable to sign in to server" + e.toString(), e);
			// null tells the listener the sign-in failed; the exception itself is only logged.
			postTokenRetrieved(null);
		}
	}
}
