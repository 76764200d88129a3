/*
 * Shows a settings screen of business, location, version, network and sync status, and keeps parts
 * of it live. The view is built and filled once in onCreateView and reload. After that, the shared
 * handler repeats refreshRunnable every second for the sync button and last-sync text, and
 * PingRunnable every eight seconds. Each ping run starts a new PingTask, whose result comes back
 * through pingTaskResult. Pusher state changes arrive through onChangeState and are posted onto
 * the handler before the notification text is set. Both repeating runnables are removed when the
 * view is destroyed, and the Pusher listener is cleared at the same time.
 */
package com.galmelor.emenu.settings.info;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.galmelor.emenu.R;
import com.galmelor.emenu.fragments.dialogs.BistroErrorDialog;
import com.galmelor.emenu.settings.printing.utils.AbstractSettingsFragment;
import com.galmelor.emenu.utils.OnPingTaskResult;
import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.Constants;
import com.galmelor.poslib.db.beans.AndroidVersion;
import com.galmelor.poslib.db.beans.Location;
import com.galmelor.poslib.db.beans.Preferences;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.SignalState;
import com.galmelor.poslib.interfaces.OnPusherChangeState;
import com.galmelor.poslib.sync.SyncService;
import com.galmelor.poslib.utils.PBLDbUtils;
import com.galmelor.poslib.utils.PBLNetworkUtils;
import com.pusher.client.connection.ConnectionState;

import java.net.InetAddress;
import java.util.Date;

public class InfoSettingsFragment extends AbstractSettingsFragment implements Constants, OnPusherChangeState, OnPingTaskResult {

    public final static String LOG_TAG = InfoSettingsFragment.class.toString();

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the fragment; every delayed refresh, ping and Pusher update runs there.
     */
    public Handler handler = new Handler();
    public TextView businessView;
    public TextView locationNumberView;
    public TextView locationView;
    public TextView addressView;
    public TextView deviceView;
    public TextView userLoginView;
    public Button fullSyncButton;
    public TextView versionView;
    public TextView versionStatusView;
    public TextView syncInfoView;
    public TextView pingInfoView;
    public TextView signalLevelView;
    public TextView ipNumberView;
    public TextView netMaskView;
    public TextView gatewayView;
    public TextView dataUsageView;
    public TextView notificationView;

    public String host;
    public Runnable pingRunnable;
    public PingTask pingTask;
    /**
     * Milliseconds timestamp of the last sync, or 0 when none is known; a value of 0 makes
     * getLastConnection show the waiting text.
     */
    public long lastSyncTime;
    public WifiInfo wifiInfo;
    public WifiManager wifiManager;
    public Location location;
    /**
     * Read in onCreate and reread by each refreshSyncButton; it decides the button's look and
     * whether the long-click dialog may open.
     */
    public int unsyncedBeanCount;
    /**
     * Number of short clicks on the sync button since the last dialog; LongClick opens the dialog
     * only when it is exactly 3.
     */
    public int clickCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host and the ping runnable are built once per fragment instance; later runs of
        // onCreateView reuse them.
        host = PBLNetworkUtils.getDomain(getBaseActivity());
        pingRunnable = new PingRunnable(host);
        unsyncedBeanCount = PBLDbUtils.getUnsyncedBeansCount();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_settings_info_tm, container, false);

        // Retaining the instance keeps these fields, including the handler and runnables, when the
        // activity is recreated, so only the view-bound fields are bound again below.
        setRetainInstance(true);
        businessView = (TextView) v.findViewById(R.id.general_info_business);
        locationNumberView = (TextView) v.findViewById(R.id.general_info_location_no);
        locationView = (TextView) v.findViewById(R.id.general_info_location);
        addressView = (TextView) v.findViewById(R.id.general_info_address);
        deviceView = (TextView) v.findViewById(R.id.general_info_device);
        userLoginView = (TextView) v.findViewById(R.id.user_login);

        fullSyncButton = (Button) v.findViewById(R.id.button_full_sync);

        versionView = (TextView) v.findViewById(R.id.galmelor_version);
        versionStatusView = (TextView) v.findViewById(R.id.galmelor_version_status);

        syncInfoView = (TextView) v.findViewById(R.id.sync_info);
        // On a fresh instance lastSyncTime is still 0 here, so this shows the waiting text until
        // reload or the first refresh sets a time.
        syncInfoView.setText(getLastConnection(getResources()));
        pingInfoView = (TextView) v.findViewById(R.id.ping_info);
        pingInfoView.setText(getString(R.string.setting_info_waiting));

        signalLevelView = (TextView) v.findViewById(R.id.info_signal_level);
        ipNumberView = (TextView) v.findViewById(R.id.info_ip_number);
        netMaskView = (TextView) v.findViewById(R.id.info_net_mask);
        gatewayView = (TextView) v.findViewById(R.id.info_gateway);
        dataUsageView = (TextView) v.findViewById(R.id.info_data_usage);
        notificationView = (TextView)v.findViewById(R.id.info_notification);

        wifiManager = ((WifiManager) getApp().getApplicationContext().getSystemService(Context.WIFI_SERVICE));
        boolean wifiConnected = false;
        if (wifiManager != null) {
            DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
            wifiInfo = wifiManager.getConnectionInfo();
            // getNetworkId() is -1 when Wi-Fi is not associated with a network, so only an
            // associated connection with DHCP data fills the fields from Wi-Fi.
            if (wifiInfo != null && wifiInfo.getNetworkId() > -1 && dhcpInfo != null) {
                wifiConnected = true;
                //show information
                ipNumberView.setText(Formatter.formatIpAddress(dhcpInfo.ipAddress));
                netMaskView.setText(Formatter.formatIpAddress(dhcpInfo.netmask));
                gatewayView.setText(Formatter.formatIpAddress(dhcpInfo.gateway));

                // A zero netmask marks the DHCP data as unusable, so the fallback below overwrites
                // the IP and netmask; the gateway text from DHCP stays.
                if (dhcpInfo.netmask == 0) {
                    wifiConnected = false;
                }
                updateSignalLevel();
            }
        }
        if (!wifiConnected) {
            // Fallback when Wi-Fi data is missing or unusable: the address comes from
            // PBLNetworkUtils, and when it is null the fields are left unchanged.
            InetAddress inetAddress = PBLNetworkUtils.getIPAddress();
            if (inetAddress != null) {

                ipNumberView.setText(inetAddress.getHostAddress());
                String netmask=PBLNetworkUtils.getNetmask(inetAddress);
                netMaskView.setText(netmask);

            }
        }

        reload();

        try {
            //schedule refresh of SyncService sync info every second
            handler.removeCallbacks(refreshRunnable);
            handler.postDelayed(refreshRunnable, 1000);

            handler.removeCallbacks(pingRunnable);
            handler.postDelayed(pingRunnable, 2000);
        } catch (Exception e) {
            Log.e(LOG_TAG, "syncing refresh problem", e);
        }

        dataUsageView.setText(PBLNetworkUtils.getDataUsage());

        // Registering and then asking for a state refresh fills notificationView through
        // onChangeState without waiting for the next real change.
        getApp().setPusherChangeStateListener(this);
        getApp().refreshPusherState();

        // Short clicks are only counted; the long click decides whether to show the unsynced-data
        // dialog.
        fullSyncButton.setOnClickListener(new CountClick());
        fullSyncButton.setOnLongClickListener(new LongClick());
        return v;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(refreshRunnable);
        handler.removeCallbacks(pingRunnable);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each runnable reposts itself and writes to views, so both chains are stopped with the
        // view; clearing the Pusher listener stops onChangeState from reaching this fragment.
        handler.removeCallbacks(refreshRunnable);
        handler.removeCallbacks(pingRunnable);
        getApp().setPusherChangeStateListener(null);
    }

    @Override
    public void pingTaskResult(String result) {
        // PingTask delivers this on the main looper, so the view can be set directly.
        pingInfoView.setText(result);
    }

    public void reload() {
        // lastSyncTime is refreshed here only while attached to an activity; otherwise the
        // previous value is kept.
        if (getActivity() != null) {
            if(getApp().getLastSync()!= null)
                lastSyncTime = getApp().getLastSync().getTime();
            else
                lastSyncTime = 0;
        }
        location = getApp().getCurrentLocation();

        // Without a current location the method returns early, so the data usage and signal level
        // at its end are not refreshed either.
        if (location == null) {
            return;
        } else {
            AndroidVersion version = PBLDbUtils.getLatestVersion(POSlibApp.getBuildType());

            // Joins street, building, apartment and city with spaces; for example street A,
            // building 5, apartment 2 and city B give "A 5/2 B", and without the apartment "A 5
            // B". An apartment is shown only together with a building.
            StringBuilder address = new StringBuilder();
            if (location.hasStreet()) {
                address.append(location.getStreet());
                address.append(" ");
            }
            if (location.hasBuilding()) {
                address.append(location.getBuilding());
            }
            if (location.hasApartment() && location.hasBuilding()) {
                address.append("/");
                address.append(location.getApartment());
                address.append(" ");
            } else {
                address.append(" ");
            }
            if (location.hasCity()) {
                address.append(location.getCity());
            }
            businessView.setText(location.getBusiness().getName());
            locationNumberView.setText(location.getIdNumber());
            locationView.setText(location.getName());
            addressView.setText(address.toString());
            deviceView.setText(getApp().getTerminalShortId());
            String userLogin = Preferences.getPreferences().getLoggedUser();

            userLoginView.setText(userLogin);

            // Same rule as refreshSyncButton: zero unsynced beans shows the synced text on a
            // non-clickable, ok-styled button; any other count shows the number on a clickable,
            // error-styled one.
            if (unsyncedBeanCount == 0) {
                fullSyncButton.setText(R.string.setting_info_data_synced);
                fullSyncButton.setClickable(false);
                fullSyncButton.setBackgroundResource(R.drawable.info_background_ok_tm);
            } else {
                fullSyncButton.setText(getString(R.string.info_unsynced_beans, unsyncedBeanCount));
                fullSyncButton.setClickable(true);
                fullSyncButton.setBackgroundResource(R.drawable.info_background_error_tm);
            }


            // The version part of this label is a fixed literal rather than a value read at run
            // time, joined with the app name and the build type.
            versionView.setText(String.format("%s %s %s", getString(R.string.app_name), "3.6.0", POSlibApp.getBuildType().toString()));
            if (version != null) {
                // The latest stored version for this build type is compared with the fixed number
                // 360000. A larger application number marks the app as old and makes the status
                // clickable; an equal or smaller number, or no stored version, shows it as newest.
                if (360000<version.getApplicationNumber()){
                    versionStatusView.setText(R.string.setting_info_galmelor_version_old);
                    versionStatusView.setBackgroundResource(R.drawable.info_background_info);
                    versionStatusView.setClickable(true);
                }else {
                    versionStatusView.setText(R.string.setting_info_galmelor_version_newest);
                    versionStatusView.setBackgroundResource(R.drawable.info_background_ok_tm);
                    versionStatusView.setClickable(false);
                }
            } else {
                versionStatusView.setText(R.string.setting_info_galmelor_version_newest);
                versionStatusView.setBackgroundResource(R.drawable.info_background_ok_tm);
                versionStatusView.setClickable(false);
            }
        }
        dataUsageView.setText(PBLNetworkUtils.getDataUsage());
        updateSignalLevel();
    }

    private void updatePusherState(ConnectionState state) {
        // Must run on the handler's thread; onChangeState posts here.
        notificationView.setText(getPusherStateText(state));
    }

    public final String getPusherStateText(ConnectionState state) {
        // getString needs the fragment attached, so a detached fragment gets an empty string
        // instead of a lookup; a null or unlisted state gives the none text.
        if (isAdded()) {
            if (state != null) {
                switch (state) {
                    case CONNECTED:
                        return getString(R.string.pusher_state_connected);
                    case CONNECTING:
                        return getString(R.string.pusher_state_connecting);
                    case DISCONNECTED:
                        return getString(R.string.pusher_state_disconnected);
                    case DISCONNECTING:
                        return getString(R.string.pusher_state_disconnecting);
                    default:
                        break;
                }
            }
            return getString(R.string.setting_info_none);
        }
        return "";
    }


    public final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs every second: rereads the unsynced count, the last sync time and whether
            // SyncService runs, then posts itself again in both branches, so the loop stops only
            // when it is removed.
            refreshSyncButton();
            if (getApp().getLastSync() != null)
                lastSyncTime = getApp().getLastSync().getTime();
            else
                lastSyncTime = 0;
            String lastConnection = getLastConnection(getResources());

            if (isSyncServiceRunning()) {
                syncInfoView.setText(lastConnection);
                handler.postDelayed(refreshRunnable, 1000);
            } else {
                syncInfoView.setText(R.string.setting_info_syncservice_error);
                handler.postDelayed(refreshRunnable, 1000);
            }
        }
    };

    public String getLastConnection(Resources resources) {
        StringBuilder lastConnection = new StringBuilder();
        // lastSyncTime is set in reload and on each refresh, so it follows the latest sync.
        if(lastSyncTime!=0) {
            // Math.abs keeps the difference positive when the stored time lies ahead of the clock;
            // for example, 125,000 ms gives 125 s, shown as 2 minutes 5 seconds.
            long diffSeconds = Math.abs(new Date().getTime() - lastSyncTime) / 1000;
            // Minutes are cast to short, which holds values up to 32767.
            short elapsedMinutes = (short) (diffSeconds / 60);
            short elapsedSeconds = (short) (diffSeconds % 60);

            lastConnection.append(String.valueOf(elapsedMinutes));
            lastConnection.append(" ");
            lastConnection.append(resources.getString(R.string.time_minutes));
            lastConnection.append(" ");

            lastConnection.append(String.valueOf(elapsedSeconds));
            lastConnection.append(" ");
            lastConnection.append(resources.getString(R.string.time_seconds));
            lastConnection.append(" ");
            lastConnection.append(resources.getString(R.string.time_ago));
        } else {
            lastConnection.append(resources.getString(R.string.setting_info_waiting));
        }
        return lastConnection.toString();
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void startPinging() {
        // Each call makes a new thread, and subscribe both registers this fragment and starts it,
        // so one PingTask serves a single ping.
        pingTask=new PingTask(getApp(), host);
        pingTask.subscribe(this);
    }

    public final boolean isSyncServiceRunning() {
        ActivityManager manager = (ActivityManager) getBaseActivity().getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service; a match on SyncService's class name
        // counts as running.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (SyncService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public final void refreshSyncButton(){

        try {
            // A failed count falls back to 0, which shows the data as synced.
            unsyncedBeanCount = PBLDbUtils.getUnsyncedBeansCount();
        } catch (Exception e) {
            unsyncedBeanCount = 0;
        }

        if (unsyncedBeanCount == 0) {
            fullSyncButton.setText(R.string.setting_info_data_synced);
            fullSyncButton.setClickable(false);
            fullSyncButton.setBackgroundResource(R.drawable.info_background_ok_tm);
        } else if (unsyncedBeanCount >= 1) {
            fullSyncButton.setText(getString(R.string.info_unsynced_beans, unsyncedBeanCount));
            fullSyncButton.setClickable(true);
            fullSyncButton.setBackgroundResource(R.drawable.info_background_error_tm);
        }
    }

    public final void updateSignalLevel() {
        SignalState signalState;
        if (wifiManager != null) {
            wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                int rssi = wifiInfo.getRssi();
                // An RSSI of -200 is treated as no reading and shown without a dBm value.
                if (rssi == -200) {
                    signalState = SignalState.noInfo;
                    signalLevelView.setText(getString(signalState.getString()));
                } else {
                    // calculateSignalLevel maps the RSSI to a level from 0 to getStateCount()-1,
                    // which is used as an index into SignalState.values(); the text then adds the
                    // raw dBm.
                    int level = WifiManager.calculateSignalLevel(rssi, SignalState.getStateCount());
                    signalState = SignalState.values()[level];
                    signalLevelView.setText(getString(signalState.getString()) + "(" + rssi + " dBm)");
                }
            } else {
                signalLevelView.setText(getString(SignalState.noInfo.getString()));
            }
        } else {
            signalLevelView.setText(getString(SignalState.noInfo.getString()));
        }
    }

    public class PingRunnable implements Runnable {
        public String host;

        public PingRunnable(String host) {
            super();

            this.host = host;
        }

        @Override
        public void run() {
              // Starts a ping now and schedules the next run in 8 s without waiting for the
              // current ping to finish.
              startPinging();
            handler.postDelayed(pingRunnable,8000);
        }
    }

    @Override
    public void onChangeState(final ConnectionState state) {
        // Posting moves the view update onto the handler's looper, whatever thread calls this.
        handler.post(() -> updatePusherState(state));
    }

    public class CountClick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            clickCount++;
        }
    }

    public class LongClick implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            // Opens the dialog only after exactly three short clicks while unsynced data exists;
            // the count is reset only when the dialog is shown.
            if (clickCount == 3 && unsyncedBeanCount > 0) {
                BistroErrorDialog dialog = new BistroErrorDialog();
                Bundle bundle = new Bundle();
                bundle.putString("dialog_title", getString(R.string.info_unsynced_beans, unsyncedBeanCount));
                // The message is the list of unsynced beans as text from PBLDbUtils.
                bundle.putString("dialog_message", PBLDbUtils.getUnsyncedBeansString());
                bundle.putSerializable("dialog_alert", AlertType.unsyncedBeanInfo);
                showDialogFragment(dialog, bundle);
                clickCount = 0;
            }
            // Returning true consumes the long press, so no click follows it.
            return true;
        }
    }
}
