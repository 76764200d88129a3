/*
 * Main settings list of printers and added devices, with actions to add, toggle and inspect them.
 * displayList holds the app's printers followed by addedDevices, and it is rebuilt in place
 * whenever either source changes. While the fragment is attached, a background thread asks the
 * printer service every 3 seconds for connected printers. The responses arrive at
 * connectedPrintersReceiver, which narrows connectedPrinters for isPrinterAvailable. A tap on a
 * printer opens its details. A tap on any other device goes to onAbstractDeviceChecked, which
 * starts or stops that device, persists it and broadcasts action_printer_changes. Both receivers
 * are registered in onAttach and removed in onDetach.
 */
package com.galmelor.emenu.settings.printing;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.btwiz.library.BTWiz;
import com.haibison.android.lockpattern.LockPatternActivity;
import com.galmelor.emenu.R;
import com.galmelor.emenu.activities.SettingsActivity;
import com.galmelor.emenu.eMenuApp;
import com.galmelor.emenu.settings.printing.device.AddTerminalFragment;
import com.galmelor.emenu.settings.printing.device.PingDeviceFragment;
import com.galmelor.emenu.settings.printing.utils.AbstractSettingsFragment;
import com.galmelor.emenu.settings.property.adapters.PrinterAndDeviceAdapter;
import com.galmelor.emenu.utils.PBActivityUtils;
import com.galmelor.poslib.PrinterCommands;
import com.galmelor.poslib.db.Constants;
import com.galmelor.poslib.db.beans.AbstractDevice;
import com.galmelor.poslib.db.beans.Device;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.DeviceConnectionType;
import com.galmelor.poslib.enums.DeviceType;
import com.galmelor.poslib.printer.PrinterService;
import com.galmelor.poslib.printer.connections.BluetoothWizPrinterConnection;
import com.galmelor.poslib.utils.PBLDateUtils;
import com.galmelor.poslib.utils.PBLDeviceUtils;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLUtils;
import com.fenvevo.merchant.api.SumUpAPI;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.annotations.NotNull;

public class MainDevicesFragment extends AbstractSettingsFragment implements Constants, PrinterCommands {
   public static final String logTag = MainDevicesFragment.class.getName();
   @BindView(R.id.listview_printer_and_devices)
   ListView listPrinterAndDevices;
   @BindView(R.id.spinner_devices_type)
   Spinner spinnerDevices;
   /**
    * Filled in reloadDevices from the devices stored for this terminal's short id; the
    * copy-on-write list lets readers iterate while it is being refilled.
    */
   public final List addedDevices = new CopyOnWriteArrayList();
   /**
    * Printers last reported as connected. It starts as every app printer and is narrowed by each
    * response.
    */
   public List connectedPrinters = new ArrayList();
   /**
    * The adapter wraps this exact list, so it is cleared and refilled in place and never replaced;
    * a new list would not reach the adapter.
    */
   public final List displayList = new ArrayList();
   public PrinterAndDeviceAdapter adapter;
   /**
    * Handles replies to the periodic connected-printers query that the thread started in onAttach
    * sends.
    */
   public final BroadcastReceiver connectedPrintersReceiver = new BroadcastReceiver() {
      public void onReceive(Context context, Intent intent) {
         Bundle b = intent.getExtras();
         if (b != null && b.containsKey("bundle_connected_printer_list")) {
            List bundle = b.getParcelableArrayList("bundle_connected_printer_list");
            if (bundle != null) {
               // Rebuilt from all app printers before filtering. Example: the app has A, B and C,
               // and the reply lists A and C, so connectedPrinters becomes A and C. If the key is
               // present but the list is null, the previous contents stay and nothing is removed.
               connectedPrinters = new LinkedList(((eMenuApp)context.getApplicationContext()).getApp().getPrinters());
            }
            Iterator p = connectedPrinters.iterator();

            while(p.hasNext()) {
               Printer printer = (Printer)p.next();
               // Membership uses Printer.equals against the printers carried in the broadcast.
               if (bundle != null && !bundle.contains(printer)) {
                  p.remove();
               }
            }

            // The adapter list is rebuilt the same way as in onCreateView and reloadDevices:
            // printers first, then added devices.
            displayList.clear();
            displayList.addAll(((eMenuApp)context.getApplicationContext()).getApp().getPrinters());
            displayList.addAll(addedDevices);
            adapter.notifyDataSetChanged();
         } else {
            Log.e(MainDevicesFragment.logTag, "corrupted printer notification intent in MainPrinterFragment: " + intent);
         }

      }
   };
   public final BroadcastReceiver devicesReceiver = new BroadcastReceiver() {
      public void onReceive(Context context, Intent intent) {
         if ("org.railwaymen.galmelor.printer.ACTION_GET_DEVICES".equals(intent.getAction())) {
            // reloadDevices already notifies the adapter, so the extra notify here only triggers a
            // second redraw.
            MainDevicesFragment.this.reloadDevices();
            adapter.notifyDataSetChanged();
         }

      }
   };

   public final AdapterView.OnItemSelectedListener spinnerListener = new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
         // Positions follow the order of the devices_add string array: 1 adds a device, 2 adds a
         // terminal and 3 opens the ping screen.
         switch (position) {
            case 1:
               ((SettingsActivity) requireContext())
                       .injectSettingsFragment(AddDeviceFragment.newInstance(AddDeviceFragment.DeviceTypeFragment.device), false);
               break;
            case 2:
               ((SettingsActivity) requireContext())
                       .injectSettingsFragment(new AddTerminalFragment(), false);
               break;
            case 3:
               ((SettingsActivity) requireContext())
                       .injectSettingsFragment(new PingDeviceFragment(), false);
               break;
            default:
               break;
         }
         // reset to the placeholder entry so the same item can be picked again
         spinnerDevices.setSelection(0, false);


      }

      @Override
      public void onNothingSelected(AdapterView<?> adapterView) {

      }
   };

   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
   }

   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // Until the first response arrives, every app printer counts as available.
      this.connectedPrinters = new LinkedList(this.getApp().getPrinters());
      this.displayList.clear();
      this.displayList.addAll(this.getApp().getPrinters());
      this.displayList.addAll(this.addedDevices);
      View view = inflater.inflate(R.layout.fragment_tm_settings_devices_main, container, false);
      ButterKnife.bind(this, view);
      // The adapter keeps a reference to displayList itself, so later in-place changes appear once
      // notifyDataSetChanged is called.
      this.adapter = new PrinterAndDeviceAdapter((SettingsActivity) this.requireContext(), this.displayList, this);
      if (this.connectedPrinters.isEmpty()) {
         view.findViewById(R.id.no_printers_information).setVisibility(0);
      }

      // Mode 2 is ListView.CHOICE_MODE_MULTIPLE.
      this.listPrinterAndDevices.setChoiceMode(2);
      this.listPrinterAndDevices.setScrollContainer(false);
      this.listPrinterAndDevices.setAdapter(this.adapter);
      // One listener object handles both taps and long presses on list rows.
      PrinterAndDeviceListener listener = new PrinterAndDeviceListener();
      this.listPrinterAndDevices.setOnItemClickListener(listener);
      this.listPrinterAndDevices.setOnItemLongClickListener(listener);
      view.findViewById(R.id.no_printers_information).setVisibility(View.GONE);

      // The registration made in onAttach is replaced here so only one stays; onDetach
      // unregisters it once.
      getApp().unregisterReceiver(this.devicesReceiver);
      ContextCompat.registerReceiver(getApp(),this.devicesReceiver
              , new IntentFilter("org.railwaymen.galmelor.printer.ACTION_GET_DEVICES"), ContextCompat.RECEIVER_NOT_EXPORTED);
      // This must run after the adapter is created at the top of this method, because
      // reloadDevices calls adapter.notifyDataSetChanged.
      this.reloadDevices();
      ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(requireActivity()
              , R.layout.spinner, requireActivity().getResources().getStringArray(R.array.devices_add));
      spinnerDevices.setAdapter(spinnerAdapter);

      // Selects the placeholder without animation before any listener is attached.
      spinnerDevices.setSelection(0, false);
      // listener is attached afterwards so the initial selection does not trigger it
      this.spinnerDevices.post(this::attachSpinnerListener);
      
      return view;
   }

   /**
    * Run through post, so the spinner has already processed its initial selection when the
    * listener arrives.
    */
   private void attachSpinnerListener() {
      this.spinnerDevices.setOnItemSelectedListener(this.spinnerListener);
   }

   /**
    * Opens the add screen in printer mode; spinner entries cover the other kinds of device.
    */
   @OnClick(R.id.button_add_devices_item)
   public void clickButton() {
      ((SettingsActivity) this.requireActivity()).injectSettingsFragment(AddDeviceFragment.newInstance(AddDeviceFragment.DeviceTypeFragment.printer), false);
   }

   public void onDestroy() {
      super.onDestroy();
   }

   /**
    * Both receivers are registered on the application context as not exported, so only broadcasts
    * sent from within this app reach them.
    */
   public void onAttach(@NonNull @NotNull Context context) {
      super.onAttach(context);
       ContextCompat.registerReceiver(this.getApp(), this.connectedPrintersReceiver, new IntentFilter("org.railwaymen.galmelor.printer.CONNECTED_PRINTERS_RESPONSE"), ContextCompat.RECEIVER_NOT_EXPORTED);
       ContextCompat.registerReceiver(this.getApp(), this.devicesReceiver, new IntentFilter("org.railwaymen.galmelor.printer.ACTION_GET_DEVICES"), ContextCompat.RECEIVER_NOT_EXPORTED);
      // polls the printer service for connected printers while the fragment is attached
      (new Thread() {
         public void run() {
            PBLUtils.setThreadName(this);

            // The loop ends once the fragment is no longer added; an interrupt is only logged, and
            // polling continues.
            while(MainDevicesFragment.this.isAdded()) {
               PBLPrinterUtils.sendPrinterIntents("org.railwaymen.galmelor.printer.QUERY_CONNECTED_PRINTERS", MainDevicesFragment.this.getApp());

               try {
                  Thread.sleep(3000L);
               } catch (InterruptedException e) {
                  Log.e(MainDevicesFragment.logTag, e.toString(), e);
               }
            }

         }
      }).start();
   }

   /**
    * Unregisters the same two receiver instances that onAttach registered.
    */
   public void onDetach() {
      this.getApp().unregisterReceiver(this.connectedPrintersReceiver);
      this.getApp().unregisterReceiver(this.devicesReceiver);
      super.onDetach();
   }

   public void notifyDatasetChanges() {
      this.adapter.notifyDataSetChanged();
   }

   /**
    * Compares by Printer.equals against the latest connected list; it returns true for every app
    * printer until the first reply narrows that list.
    */
   public boolean isPrinterAvailable(Printer printer) {
      return this.connectedPrinters.contains(printer);
   }

   /**
    * After logging out, the list is redrawn so rows can show the logged-out state.
    */
   public void logoutSumUp() {
      SumUpAPI.logout();
      this.getApp().showToast(R.string.logout_info, 0, new Object[0]);
      this.adapter.notifyDataSetChanged();
   }

   /**
    * addedDevices is reloaded before displayList is rebuilt, so the list shows the new devices
    * after the printers. The final call asks for currently connected Bluetooth devices.
    */
   public void reloadDevices() {
      this.addedDevices.clear();
      this.addedDevices.addAll(PBLDeviceUtils.getAddedDevices(this.getApp().getTerminalShortId()));
      this.displayList.clear();
      this.displayList.addAll(this.getApp().getPrinters());
      this.displayList.addAll(this.addedDevices);
      this.adapter.notifyDataSetChanged();
      PBLDeviceUtils.getDevicesConnectedBluetoothDevices(this.getApp());
   }

   /**
    * Printer path: a printer with no modes is refused with a toast and stays unselected. Selecting
    * one records the user and time and sends an add intent. Deselecting one closes any Bluetooth
    * connection, records the user and time and sends a remove intent. Every printer path,
    * including the refused one, persists and broadcasts action_printer_changes.
    */
   public void onAbstractDeviceChecked(AbstractDevice abstractDevice) {
      if (abstractDevice != null) {
         if (AbstractDevice.AbstractDeviceType.printer == abstractDevice.getDeviceType()) {
            Printer currentPrinter = (Printer)abstractDevice;
            if (!currentPrinter.isSelected()) {
               if (currentPrinter.hasModes()) {
                  currentPrinter.setSelected(true);
                  currentPrinter.setCheckedBy(((SettingsActivity)this.requireContext()).user);
                  currentPrinter.setCheckedAt(PBLDateUtils.getDate());
                  PBLPrinterUtils.sendAddPrinterIntent(this.getApp(), currentPrinter);
                  this.notifyDatasetChanges();
               } else {
                  ((SettingsActivity)this.requireActivity()).showToast(R.string.printer_mode_no_modes_error, 2, new Object[0]);
                  this.notifyDatasetChanges();
               }
            } else {
               currentPrinter.setSelected(false);
               if (currentPrinter.getConnectionType() == DeviceConnectionType.bluetooth) {
                  // The socket is closed and removed before the printer's connection is closed.
                  BTWiz.closeAndRemoveSocket(BluetoothWizPrinterConnection.getBTSocket(currentPrinter));
                  BluetoothWizPrinterConnection.closeConnectionForPrinter(currentPrinter);
               }

               currentPrinter.setUncheckedBy(((SettingsActivity)this.requireContext()).user);
               currentPrinter.setUncheckedAt(PBLDateUtils.getDate());
               PBLPrinterUtils.sendRemovePrinterIntent(this.getApp(), currentPrinter, false);
               this.notifyDatasetChanges();
            }

            currentPrinter.persistWithTime(PBLDateUtils.getDate());
            this.getApp().sendBroadcast(new Intent("action_printer_changes"));
         } else if (abstractDevice.getDeviceType() == AbstractDevice.AbstractDeviceType.device) {
            Device currentDevice = (Device)abstractDevice;
            if (currentDevice.getConnectionType() == DeviceConnectionType.usb) {
               // When the USB device is attached but not yet allowed, permission is requested. The
               // toggle below runs at once and does not wait for the user's answer.
               UsbManager manager = (UsbManager)this.getApp().getSystemService("usb");
               UsbDevice connectedDevice = PBLDeviceUtils.getUsbDevice(this.getApp(), currentDevice, manager);
               if (connectedDevice != null && !manager.hasPermission(connectedDevice)) {
                  Log.i(logTag, "requesting permission for printer " + currentDevice.getDeviceName());
                  Intent intent = new Intent();
                  intent.setAction("org.railwaymen.galmelor.printer.REQUEST_PERMISSION_PRINTER");
                  intent.putExtra("bundle_new_printer", currentDevice.getDeviceName());
                  intent.putExtra("bundle_printer_type", DeviceType.scale);
                  // Request code 0 with FLAG_UPDATE_CURRENT means an existing matching
                  // PendingIntent has its extras replaced; recent Android versions require
                  // FLAG_IMMUTABLE.
                  manager.requestPermission(connectedDevice, PendingIntent.getBroadcast(this.getApp(), 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
               }
            }

            // The state is flipped first, and the new value decides whether the device is
            // connected or disconnected.
            currentDevice.setSelected(!currentDevice.isSelected());
            if (currentDevice.isSelected()) {
               connectWithDevice(this.getActivity(), currentDevice);
            } else {
               this.disconnectWithDevice(currentDevice);
            }

            currentDevice.persistWithTime(PBLDateUtils.getDate());
            this.notifyDatasetChanges();
            this.getApp().sendBroadcast(new Intent("action_printer_changes"));
         }

      }
   }

   /**
    * A scale is handed to PrinterService with the weight-check action. Card readers, pan devices
    * and barcode devices start a device thread, and for those the context must be a
    * SettingsActivity because of the cast. Any other type does nothing.
    */
   public static void connectWithDevice(Context context, Device device) {
      switch (device.getType()) {
         case scale:
            Bundle b = new Bundle();
            b.putSerializable("bundle_device", device);
            Intent i = new Intent(context, PrinterService.class);
            i.setAction("org.railwaymen.galmelor.printer.ACTION_WEIGHT_THREAD_CHECK");
            i.putExtras(b);
            context.startService(i);
            break;
         case card_reader:
         case pan:
         case barcode:
            PBLDeviceUtils.startDeviceThread(((SettingsActivity)context).getApp(), device);
            break;
         default:
            return;
      }

   }

   /**
    * Mirrors connectWithDevice: scales are disconnected, the three thread-based types have their
    * thread stopped, and other types are ignored.
    */
   public void disconnectWithDevice(Device device) {
      switch (device.getType()) {
         case scale:
            PBLDeviceUtils.disconnectScale((eMenuApp)this.requireActivity().getApplicationContext(), device);
            break;
         case card_reader:
         case pan:
         case barcode:
            PBLDeviceUtils.stopDeviceThread((eMenuApp)this.requireActivity().getApplicationContext(), device);
            break;
         default:
            return;
      }

   }

   /**
    * When a lock pattern is required, the printer id travels as a string extra into
    * LockPatternActivity, and the result callback reads it back. Otherwise the drawer intent is
    * sent at once.
    */
   public void onOpenDrawerClicked(Printer printer) {
      if (this.shouldAskForPermission("open_drawer", "Order", this.requireActivity().getString(R.string.pattern_operation_drawer_open))) {
         Intent intent = LockPatternActivity.getOpeningIntent((SettingsActivity)this.requireActivity(), this.requireActivity().getString(R.string.pattern_operation_drawer_open), null, "open_drawer", "Order", this.requireActivity().getString(R.string.pattern_operation_drawer_open));
         intent.putExtra("bundle_printer_id", printer.getId().toString());
         this.getBaseActivity().openActivityForResult(intent, LockPatternActivity.class, (data) -> {
            this.openDrawerAfterAuth(data);
         });
      } else {
         PBLPrinterUtils.sendOpenDrawerIntent(this.getApp(), printer);
      }

   }

   private void openDrawerAfterAuth(Intent data) {
      // Parses the printer id string from the result intent and looks up that printer in the app
      // before sending the open-drawer intent.
      PBLPrinterUtils.sendOpenDrawerIntent(this.getApp(), this.getApp().getPrinter(UUID.fromString(data.getStringExtra("bundle_printer_id"))));
   }

   public class PrinterAndDeviceListener implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
      public PrinterAndDeviceListener() {
      }

      /**
       * A tap on a printer opens its details; a tap on any other device toggles it through
       * onAbstractDeviceChecked.
       */
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
         AbstractDevice abstractDevice = (AbstractDevice)parent.getItemAtPosition(position);

         if (abstractDevice != null) {
            if (AbstractDevice.AbstractDeviceType.printer == abstractDevice.getDeviceType()) {
               PrinterDetailsFragment printerDetailsFragment = PrinterDetailsFragment.newInstance((Printer) abstractDevice);
               ((SettingsActivity) MainDevicesFragment.this.requireActivity()).injectSettingsFragment(printerDetailsFragment, false);
            } else {
               MainDevicesFragment.this.onAbstractDeviceChecked(abstractDevice);
            }
         }

      }

      /**
       * Returns true only for printers, which consumes the long press; for other rows it returns
       * false, so the event is not consumed.
       */
      public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
         AbstractDevice abstractDevice = (AbstractDevice)parent.getItemAtPosition(position);

         if (abstractDevice != null && AbstractDevice.AbstractDeviceType.printer == abstractDevice.getDeviceType()) {
            PrinterDetailsFragment printerDetailsFragment = PrinterDetailsFragment.newInstance((Printer) abstractDevice);
            ((SettingsActivity) MainDevicesFragment.this.requireActivity()).injectSettingsFragment(printerDetailsFragment, false);
            return true;
         } else {
            return false;
         }
      }
   }

   /**
    * Delegates to the shared check, passing the activity's current user.
    */
   public boolean shouldAskForPermission(String requestType, String mode, String lockPatternMessage) {
      return PBActivityUtils.shouldAskForPermission(requestType, mode, lockPatternMessage, ((SettingsActivity)this.requireContext()).user, this.getApp());
   }
}
