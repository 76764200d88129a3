/*
 * Binds the views of the fragment_tm_settings_barcode_scanner_bluetooth layout to ten typed, final
 * fields so callers can reach them without their own id lookups. A caller either inflates the
 * layout through one of the two inflate methods, which both end in bind, or passes an already
 * inflated root straight to bind. bind resolves every id before it builds the object, so a
 * returned binding never holds a null field. If any view is missing, bind throws instead of
 * returning.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;

public final class FragmentTmSettingsBarcodeScannerBluetoothBinding implements ViewBinding {
  /**
   * Outermost view of the layout, returned by getRoot. bind casts the view it receives to this
   * type, so a root of any other class fails with ClassCastException.
   */
  @NonNull
  public final PercentRelativeLayout rootView;

  @NonNull
  public final Button buttonSettingBluetoothScan;

  @NonNull
  public final Button buttonSettingRefreshDevices;

  @NonNull
  public final LinearLayout connectedUsbPrinterList;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final LinearLayout discoveredDevicesList;

  @NonNull
  public final View divider;

  @NonNull
  public final GalmeLorCustomTextView settingsReturn;

  @NonNull
  public final GalmeLorCustomTextView textviewSettingSubtitleDiscovered;

  @NonNull
  public final GalmeLorCustomTextView textviewSettingSubtitlePaired;

  @NonNull
  public final GalmeLorCustomTextView textviewSettingTitle;

  /**
   * Stores each reference as given and checks none of them. bind is the path that guarantees no
   * field is null, so a direct caller must keep that promise itself.
   */
  public FragmentTmSettingsBarcodeScannerBluetoothBinding(@NonNull PercentRelativeLayout rootView,
      @NonNull Button buttonSettingBluetoothScan, @NonNull Button buttonSettingRefreshDevices,
      @NonNull LinearLayout connectedUsbPrinterList, @NonNull RelativeLayout container,
      @NonNull LinearLayout discoveredDevicesList, @NonNull View divider,
      @NonNull GalmeLorCustomTextView settingsReturn,
      @NonNull GalmeLorCustomTextView textviewSettingSubtitleDiscovered,
      @NonNull GalmeLorCustomTextView textviewSettingSubtitlePaired,
      @NonNull GalmeLorCustomTextView textviewSettingTitle) {
    this.rootView = rootView;
    this.buttonSettingBluetoothScan = buttonSettingBluetoothScan;
    this.buttonSettingRefreshDevices = buttonSettingRefreshDevices;
    this.connectedUsbPrinterList = connectedUsbPrinterList;
    this.container = container;
    this.discoveredDevicesList = discoveredDevicesList;
    this.divider = divider;
    this.settingsReturn = settingsReturn;
    this.textviewSettingSubtitleDiscovered = textviewSettingSubtitleDiscovered;
    this.textviewSettingSubtitlePaired = textviewSettingSubtitlePaired;
    this.textviewSettingTitle = textviewSettingTitle;
  }

  @Override
  @NonNull
  public PercentRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTmSettingsBarcodeScannerBluetoothBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root gets no layout params from a container
    // and is left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTmSettingsBarcodeScannerBluetoothBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it. Attaching is
    // always left to the addView below, and when attachToParent is true, parent must be non-null
    // or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_tm_settings_barcode_scanner_bluetooth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths go through bind, so a layout that lacks any required id fails here rather
    // than later at first use.
    return bind(root);
  }

  @NonNull
  public static FragmentTmSettingsBarcodeScannerBluetoothBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // Labeled block: when every lookup succeeds, control reaches the return at its end. Each break
    // jumps past the block to the throw, so the code after the block runs only when a view is
    // missing.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss. For example, if
      // button_setting_refresh_devices is absent, id still holds that value at the break, and the
      // remaining eight ids are never checked.
      id = R.id.button_setting_bluetooth_scan;
      Button buttonSettingBluetoothScan = ViewBindings.findChildViewById(rootView, id);
      if (buttonSettingBluetoothScan == null) {
        break missingId;
      }

      id = R.id.button_setting_refresh_devices;
      Button buttonSettingRefreshDevices = ViewBindings.findChildViewById(rootView, id);
      if (buttonSettingRefreshDevices == null) {
        break missingId;
      }

      id = R.id.connected_usb_printer_list;
      LinearLayout connectedUsbPrinterList = ViewBindings.findChildViewById(rootView, id);
      if (connectedUsbPrinterList == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.discovered_devices_list;
      LinearLayout discoveredDevicesList = ViewBindings.findChildViewById(rootView, id);
      if (discoveredDevicesList == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.settings_return;
      GalmeLorCustomTextView settingsReturn = ViewBindings.findChildViewById(rootView, id);
      if (settingsReturn == null) {
        break missingId;
      }

      id = R.id.textview_setting_subtitle_discovered;
      GalmeLorCustomTextView textviewSettingSubtitleDiscovered = ViewBindings.findChildViewById(rootView, id);
      if (textviewSettingSubtitleDiscovered == null) {
        break missingId;
      }

      id = R.id.textview_setting_subtitle_paired;
      GalmeLorCustomTextView textviewSettingSubtitlePaired = ViewBindings.findChildViewById(rootView, id);
      if (textviewSettingSubtitlePaired == null) {
        break missingId;
      }

      id = R.id.textview_setting_title;
      GalmeLorCustomTextView textviewSettingTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewSettingTitle == null) {
        break missingId;
      }

      // Reached only after all ten lookups have succeeded. The cast assumes the passed root is the
      // layout's PercentRelativeLayout.
      return new FragmentTmSettingsBarcodeScannerBluetoothBinding((PercentRelativeLayout) rootView,
          buttonSettingBluetoothScan, buttonSettingRefreshDevices, connectedUsbPrinterList,
          container, discoveredDevicesList, divider, settingsReturn,
          textviewSettingSubtitleDiscovered, textviewSettingSubtitlePaired, textviewSettingTitle);
    }
    // id is the last value assigned in the block, which is the first view not found.
    // getResourceName turns it into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
