/*
 * Builds an expandable list with pinned group headers, showing the printers that other networked
 * devices have added and selected, grouped by terminal short id. loadPrinters starts a full client
 * scan and then goes through each connected device's printers. It skips null printers, printers
 * with app connection and unselected ones, records the device IP on each remaining printer, and
 * groups the printers in a TreeMap whose keys become the adapter's groups. It then expands the
 * groups. onCreateView finds the list before the first load, and the refresh button runs the same
 * load again, while scrollListener keeps the pinned header in step with the first visible row.
 */
package com.galmelor.emenu.settings.printing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.galmelor.emenu.R;
import com.galmelor.emenu.activities.SettingsActivity;
import com.galmelor.emenu.settings.printing.utils.AbstractSettingsFragment;
import com.galmelor.emenu.settings.printing.utils.AppPrinterAdapter;
import com.galmelor.emenu.settings.printing.utils.PinnedHeaderExpListView;
import com.galmelor.poslib.db.Constants;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.DeviceConnectionType;
import com.galmelor.poslib.sync.ClientThread;
import com.galmelor.poslib.utils.BistroDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class AddAppPrinterFragment extends AbstractSettingsFragment implements Constants {
    public PinnedHeaderExpListView printerList;

    /**
     * The clicked view is ignored, so a refresh is a full reload that replaces the list's adapter.
     */
    private void refreshDevices(View view) {
        loadPrinters();
    }


    public final void loadPrinters() {
        // Starts a full scan through the shared client thread before the connected-device list is
        // read below.
        ClientThread.getClientThread(getBaseActivity().getApp()).runFullScan();
        // TreeMap orders keys as strings, so groups sort by terminal id as text: for example "10"
        // comes before "9".
        Map <String, List <Printer>> printerCollections = new TreeMap<>();
        for (BistroDevice device : getApp().getConnectedToNetworkDevices()) {
            for (Printer printer : device.getAddedPrintersToThisDevice()) {
                // A null printer, or one without a connection type, shows a toast for that printer
                // and is skipped instead of stopping the whole load.
                if (printer == null || printer.getConnectionType() == null) {
                    getApp().showToast(R.string.printer_old_version, 2, new Object[0]);
                    continue;
                }
                // Printers already on the app connection type, or not selected, are left out of
                // the list.
                if (DeviceConnectionType.app == printer.getConnectionType() || !printer.isSelected()) continue;
                // Records the IP of the device this printer was reported by.
                printer.setDevice(device.getIP());
                // printers are grouped by the short id of their terminal
                String printerType = String.valueOf(printer.getTerminalShortId());
                // The first printer for a key creates its group list, and later printers with the
                // same key are appended to it.
                List <Printer> similarPrinters = printerCollections.get(printerType);
                if (similarPrinters != null) {
                    similarPrinters.add(printer);
                } else {
                    similarPrinters = new ArrayList <>();
                    similarPrinters.add(printer);
                    printerCollections.put(printerType, similarPrinters);
                }
            }
        }
        // The activity is passed twice, once as context and once as the adapter's second activity
        // argument.
        AppPrinterAdapter adapter = new AppPrinterAdapter((SettingsActivity) requireActivity(),
                printerCollections, (SettingsActivity) requireActivity());
        printerList.setAdapter(adapter);
        // Runs after setAdapter so the groups exist when they are expanded.
        expandAllGroups(printerCollections);
    }

    /**
     * Expands indices 0 to size-1, one per map key, so it relies on the adapter having one group
     * per key; an empty map expands nothing.
     */
    public final void expandAllGroups(Map printerCollections) {
        for (int index = 0; index < printerCollections.keySet().size(); index++)
            printerList.expandGroup(index);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the fragment instance across configuration changes, but onCreateView still rebinds
        // printerList for each new view.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tm_settings_printer_app, container,
                false);
        // printerList must be assigned before loadPrinters, which sets the adapter on it.
        printerList = rootView.findViewById(R.id.connected_usb_printer_list);
        loadPrinters();
        // The header row is inflated with the list as parent but not attached, using the group
        // cell layout.
        printerList.setPinnedHeaderView(inflater
                .inflate(R.layout.cell_tm_printer_group, printerList, false));
        View emptyView = rootView.findViewById(R.id.no_printer_to_add);
        printerList.setEmptyView(emptyView);
        printerList.setOnScrollListener(scrollListener);
        rootView.findViewById(R.id.button_setting_refresh_devices)
                .setOnClickListener(this::refreshDevices);
        return rootView;
    }

    /**
     * onScroll passes the first visible position to configureHeaderView so the pinned header
     * follows the group at the top; changes in scroll state are ignored.
     */
    public final AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView list, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount,
                int totalItemCount) {
            if (listView instanceof PinnedHeaderExpListView) {
                ((PinnedHeaderExpListView) listView).configureHeaderView(firstVisibleItem);
            }
        }
    };
}
