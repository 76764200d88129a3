/*
 * Subscribes a point-of-sale terminal to a Pusher channel for its current location and turns
 * incoming server events into Android broadcasts. The constructor reads connection settings from
 * JSON stored in preferences, builds the client, and connects with a listener that mirrors the
 * connection state into the app. It then binds six event names to private handlers. Each handler
 * parses the event's JSON data and sends one or more broadcasts, some of them skipped when the
 * event came from this same terminal. If settings are missing or setup throws, the client field
 * stays null, and isPusherActive and reconnect check for that.
 */
package com.galmelor.poslib.sync;

import android.content.Intent;
import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.AbstractBean;
import com.galmelor.poslib.db.beans.DisabledModule;
import com.galmelor.poslib.db.beans.Preferences;
import com.galmelor.poslib.db.beans.UserNotification;
import com.galmelor.poslib.enums.Target;
import com.galmelor.poslib.helpers.FirebaseContainer;
import com.galmelor.poslib.utils.PBLNetworkUtils;
import com.galmelor.poslib.utils.PBLPreferencesUtils;
import com.galmelor.poslib.utils.PBLUtils;
import com.pusher.client.Pusher;
import com.pusher.client.PusherOptions;
import com.pusher.client.channel.Channel;
import com.pusher.client.connection.ConnectionEventListener;
import com.pusher.client.connection.ConnectionState;
import com.pusher.client.connection.ConnectionStateChange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.welroria.generated.UserNotificationTableWelroRia;

class SyncServicePusher {

    public static final String TAG = SyncServicePusher.class.getSimpleName();
    /**
     * Null when the app, its current location, the preferences or the stored Pusher options are
     * missing, or when any setup step threw.
     */
    public Pusher pusher;
    public POSlibApp app;

    public SyncServicePusher(POSlibApp app) {
        this.app = app;
        Preferences preferences = Preferences.getPreferences();
        // All four values must be present; otherwise no client is created and the terminal
        // receives no push events.
        if(this.app != null && this.app.getCurrentLocation() != null && preferences != null && preferences.getPusherOptions() != null) {
            try {
                JSONObject pusherOptionsJson = new JSONObject(preferences.getPusherOptions());
                PusherOptions options = new PusherOptions();
                options.setHost(pusherOptionsJson.getString("host"));
                // The ssl flag decides which port setter receives client_port; for example, ssl
                // true with client_port 6001 sets the secure websocket port 6001, and setEncrypted
                // below turns TLS on.
                if(pusherOptionsJson.getBoolean("ssl")) options.setWssPort(pusherOptionsJson.getInt("client_port"));
                else options.setWsPort(pusherOptionsJson.getInt("client_port"));
                options.setEncrypted(pusherOptionsJson.getBoolean("ssl"));
                // Reads LONG_SYNC_INTERVAL once, so a later pull_interval change in onPullRequest
                // does not alter this client's activity timeout.
                options.setActivityTimeout(POSlibApp.LONG_SYNC_INTERVAL);
                options.setPongTimeout(10000);

                pusher = new Pusher(pusherOptionsJson.getString("key"), options);
                ConnectionEventListener connectionEventListener = new ConnectionEventListener() {
                    @Override
                    public void onConnectionStateChange(ConnectionStateChange change) {
                        if(change.getCurrentState() == ConnectionState.CONNECTED) Log.i(TAG, "Pusher connected!!");
                        else Log.i(TAG, "Pusher: " + change.getCurrentState().toString());
                        // Runs for every state, not only CONNECTED, so the app also sees
                        // disconnecting and reconnecting states.
                        getApp().setPusherState(change.getCurrentState());
                        getApp().refreshPusherState();
                    }

                    @Override
                    public void onError(String message, String code, Exception e) {
                        Log.e(TAG, "There was a problem connecting!", e);
                    }
                };
                // ConnectionState.ALL subscribes the listener to every transition rather than a
                // chosen subset.
                pusher.connect(connectionEventListener, ConnectionState.ALL);
                // The channel name joins the domain and the location id with a hyphen; for
                // example, domain "shop" and location 42 give "shop-42".
                Channel channel = pusher.subscribe(PBLNetworkUtils.getDomain(this.app) + "-" + this.app.getCurrentLocation().getId().toString());

                channel.bind("pull_request", (channel1, event, data) -> onPullRequest(channel1, event, data));

                channel.bind("waiter_notification", (channel1, event, data) -> onWaiterNotification(channel1, event, data));

                channel.bind("cart_event", (channel1, event, data) -> onCartEvent(channel1, event, data));

                channel.bind("cart_paid", (channel1, event, data) -> onCartPaid(channel1, event, data));

                channel.bind("get_screenshot", (channel1, event, data) -> onGetScreenshot(channel1, event, data));

                channel.bind("notification", (channel1, event, data) -> onNotification(channel1, event, data));
            } catch (Exception e) {
                // Any missing key in the options JSON (getString, getBoolean and getInt throw
                // JSONException) lands here and leaves the client null.
                Log.e(TAG, e.toString(), e);
                pusher = null;
            }
        } else {
            pusher = null;
        }
    }

    /**
     * Missing source makes getString throw, so nothing is broadcast. A present pull_interval
     * replaces the shared static sync interval before the source check.
     */
    private void onPullRequest(String channelName, String eventName, String data) {
        try {
            JSONObject payload = new JSONObject(data);
            final String source = payload.getString("source");
            if(payload.has("pull_interval")) POSlibApp.LONG_SYNC_INTERVAL = payload.getInt("pull_interval");
            // A "web" source always triggers a sync. Any other source triggers one only when it
            // differs from this terminal's short id, so a terminal does not re-sync because of its
            // own push.
            if("web".equals(source)) {
                app.sendBroadcast(new Intent("sync_on_demand_pusher"));
            } else {
                try {
                    if(!Preferences.getPreferences().getTerminalShortId().equals(String.valueOf(source))) {
                        app.sendBroadcast(new Intent("sync_on_demand_pusher"));
                    }
                } catch (Exception e) {
                    Log.e(TAG, e.toString(), e);
                }
            }
            Log.w(TAG, "New event: "+data);
        } catch (JSONException e) {
            Log.e(TAG, e.toString(), e);
        }
    }

    private void onWaiterNotification(String channelName, String eventName, String data) {
        // The event is ignored entirely while the communicator module is disabled for the current
        // location.
        if (!PBLUtils.isModuleEnabled(DisabledModule.ModuleType.communicator, this.app.getCurrentLocation())) {
            return;
        }
        try {
            JSONObject object = new JSONObject(data);
            if(object.has("user_notification")) {
                JSONObject userNotificationJson = object.getJSONObject("user_notification");
                UserNotification userNotification = UserNotificationTableWelroRia.parseBean(userNotificationJson, AbstractBean.getDateFormat());
                userNotification.rewriteFromPayload();
                // The bean is persisted before its id is broadcast, so receivers handling
                // action_sync_new_user_alerts can find it.
                userNotification.persist();
                // Receivers get a JSON array string holding this one notification id.
                JSONArray array = new JSONArray();
                array.put(userNotification.getId().toString());
                Intent intent = new Intent();
                intent.putExtra("bundle_user_notifications", array.toString());
                intent.setAction("action_sync_new_user_alerts");
                this.app.sendBroadcast(intent);

                // Notification state is recomputed only when a listener is registered to receive
                // it.
                if (this.app.getOnNotificationChangeState() != null) {
                    this.app.setNotificationState(PBLUtils.checkNotificationState(this.app, userNotification));
                    this.app.getOnNotificationChangeState().onNotificationState(this.app.getNotificationState(), false);
                }
                // Each alert broadcast below fires only for notifications with no receiving user
                // and with the matching display preference turned on. Waiter calls and online
                // reservations also play the notification sound; plain reservations do not.
                if(userNotification.getType() == UserNotification.UserAlertType.waiter && userNotification.getReceiverUserId() == null && PBLPreferencesUtils.isShowCallWaiter()) {
                    this.app.sendBroadcast(new Intent("action_new_call_waiter"));
                    this.app.getSoundManager().playNotificationsSound();
                }
                if(userNotification.getType() == UserNotification.UserAlertType.reservation && userNotification.getReceiverUserId() == null && PBLPreferencesUtils.isShowReservation()) {
                    this.app.sendBroadcast(new Intent("action_new_reservation"));
                }
                if(userNotification.getType() == UserNotification.UserAlertType.public_api && userNotification.getPublicApiTarget() == Target.reservation && userNotification.getReceiverUserId() == null && PBLPreferencesUtils.isShowReservationOnline()) {
                    this.app.sendBroadcast(new Intent("action_new_reservation_online"));
                    this.app.getSoundManager().playNotificationsSound();
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString(), e);
        }
    }

    /**
     * The event payload is not read. If the cart check throws, the refresh broadcast is skipped
     * and the error is only logged.
     */
    private void onCartEvent(String channelName, String eventName, String data) {
        try {
            SyncCartThread.checkCartFromEvent();
            app.sendBroadcast(new Intent("action_refresh_cart"));
        } catch (Exception e) {
            Log.e(TAG, e.toString(), e);
        }
    }

    /**
     * The paid broadcast carries the cart id and is sent before the generic cart refresh.
     */
    private void onCartPaid(String channelName, String eventName, String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String cartId = jsonObject.getString("id");
            Intent intent = new Intent("action_card_paid");
            intent.putExtra("bundle_cart_id", cartId);
            app.sendBroadcast(intent);
            app.sendBroadcast(new Intent("action_refresh_cart"));
            Log.w(TAG, "New event: "+data);
        } catch (JSONException e) {
            Log.e(TAG, e.toString(), e);
        }
    }

    private void onGetScreenshot(String channelName, String eventName, String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String terminalId = jsonObject.getString("terminal_short_id");
            // Compares against the app's terminal short id, so only the terminal named in the
            // event sends the screenshot and network-info requests.
            if(app.getTerminalShortId().equals(terminalId)) {
                Intent intent = new Intent("action_get_screenshot");
                app.sendBroadcast(intent);
                Intent networkInfoIntent = new Intent("action_create_network_info");
                app.sendBroadcast(networkInfoIntent);
            }
            Log.w(TAG, "New event: "+data);
        } catch (JSONException e) {
            Log.e(TAG, e.toString(), e);
        }
    }

    /**
     * All five keys are required; a missing one throws before any broadcast.
     */
    private void onNotification(String channelName, String eventName, String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            final String sender = jsonObject.getString("source");
            String title = jsonObject.getString("title");
            String body = jsonObject.getString("body");
            String imageUrl = jsonObject.getString("assetsUrl");
            String dataJson = jsonObject.getString("url");
            if(title != null && body != null) {
                Intent intent = new Intent("notification_pusher");
                // Restricts delivery to receivers in this app's own package.
                intent.setPackage(app.getPackageName());
                intent.putExtra("notification_data", new FirebaseContainer(title, body, imageUrl, dataJson));
                // "all" reaches every terminal, including the sender. Any other sender is skipped
                // on the terminal whose short id matches it.
                if("all".equals(sender)) {
                    app.sendBroadcast(intent);
                } else {
                    try {
                        if(!Preferences.getPreferences().getTerminalShortId().equals(sender)) app.sendBroadcast(intent);
                    } catch (Exception e) {
                        Log.e(TAG, e.toString(), e);
                    }
                }
            }
            Log.w(TAG, "New event: "+data);
        } catch (JSONException e) {
            Log.e(TAG, e.toString(), e);
        }
    }

    /**
     * Does nothing when no client exists or it is already connected; otherwise it reconnects using
     * the listener registered in the constructor.
     */
    public void reconnect() {
        if (pusher != null && pusher.getConnection() != null && pusher.getConnection().getState() != ConnectionState.CONNECTED) {
            pusher.connect();
        }
    }

    public void disconnect() {
        pusher.disconnect();
    }

    /**
     * True only when the constructor built a client without throwing; a disconnected client still
     * counts as active.
     */
    public boolean isPusherActive() {
        return pusher != null;
    }

    private POSlibApp getApp() {
        return app;
    }
}
