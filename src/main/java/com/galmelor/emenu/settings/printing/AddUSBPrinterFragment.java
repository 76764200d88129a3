/*
 * Settings screen that lists connected USB devices which can be added as printers. onCreateView
 * inflates and binds the layout and reads the device map from the activity's USB manager. It
 * filters that list with the inherited clearBlacklistedDevices and gives the result to a
 * UsbDevicePrinterAdapter. The refresh button repeats the same query and filter and passes the new
 * list to the adapter. An empty list shows the "no printers to add" text instead of the list.
 */
package com.galmelor.emenu.settings.printing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galmelor.emenu.R;
import com.galmelor.emenu.activities.SettingsActivity;
import com.galmelor.emenu.settings.printing.utils.AbstractSettingsFragment;
import com.galmelor.emenu.settings.printing.utils.UsbDevicePrinterAdapter;
import com.galmelor.poslib.db.Constants;

import java.util.ArrayList;
import java.util.List;

public class AddUSBPrinterFragment extends AbstractSettingsFragment implements Constants {
   @BindView(R.id.textview_setting_title)
   TextView textLabel;
   @BindView(R.id.connected_usb_printer_list)
   ListView printerList;
   @BindView(R.id.no_printer_to_add)
   TextView textNoPrinter;
   /**
    * Created in each onCreateView; the refresh handler reuses it to swap in a new device list.
    */
   public UsbDevicePrinterAdapter adapter;

   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The instance survives configuration changes such as rotation, so its fields outlive the
      // old view.
      this.setRetainInstance(true);
   }

   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.fragment_tm_settings_printer_new_add, container, false);
      ButterKnife.bind(this, view);
      this.textNoPrinter.setText(R.string.print_no_printers_to_add);
      this.textLabel.setText(R.string.setting_printing_label_add_printer_usb);
      // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE; only in landscape does the list get
      // 50 px side padding.
      if (this.getResources().getConfiguration().orientation == 2) {
         this.printerList.setPadding(50, 0, 50, 0);
      }

      // values() is copied into an ArrayList so the blacklist filter can remove entries without
      // touching the USB manager's own map.
      List devices = new ArrayList(((SettingsActivity)this.getActivity()).getManager().getDeviceList().values());
      clearBlacklistedDevices(devices);
      // The adapter gets the activity twice, in two roles, and its own copy of the filtered list.
      this.adapter = new UsbDevicePrinterAdapter((SettingsActivity)this.getActivity(), (SettingsActivity)this.getActivity(), 1, new ArrayList<>(devices));
      this.printerList.setAdapter(this.adapter);
      // The list shows this "no printers" text view whenever the adapter has no items.
      this.printerList.setEmptyView(view.findViewById(R.id.no_printer_to_add));
      final Button refresh = view.findViewById(R.id.button_setting_refresh_devices);
      refresh.setText(this.getString(R.string.setting_printing_printers_command_refresh));
      refresh.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {
            // Re-reads the current USB devices, so devices plugged in or removed since the screen
            // opened are picked up.
            ArrayList devices = new ArrayList(((SettingsActivity)AddUSBPrinterFragment.this.getActivity()).getManager().getDeviceList().values());
            clearBlacklistedDevices(devices);
            // This is the adapter's own overload that takes the new list, not ArrayAdapter's
            // no-argument notify.
            AddUSBPrinterFragment.this.adapter.notifyDataSetChanged(devices);
         }
      });
      return view;
   }
}
