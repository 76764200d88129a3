/*
 * Binds R.layout.fragment_tm_settings_printer_bluetooth to typed final fields for its child views.
 * Both inflate overloads build the tree and call bind, which looks up every required child by id
 * and passes them, with the PercentRelativeLayout root, to the constructor. bind may also be used
 * on a tree that is already inflated. No field changes after construction, and getRoot returns the
 * root for display.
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

public final class FragmentTmSettingsPrinterBluetoothBinding implements ViewBinding {
  public final PercentRelativeLayout rootView;

  @NonNull
  public final Button buttonSettingBluetoothScan;

  @NonNull
  public final Button buttonSettingRefreshDevices;

  /**
   * Here the id connected_usb_printer_list belongs to a LinearLayout, whereas the printer app
   * layout uses it for a PinnedHeaderExpListView; each binding is typed only for its own layout.
   */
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
   * Stores the ten children and the root without checking; values are guaranteed non-null only
   * when bind is the caller.
   */
  public FragmentTmSettingsPrinterBluetoothBinding(@NonNull PercentRelativeLayout rootView,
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
    // Typed as PercentRelativeLayout, so the root can be used without a cast.
    return rootView;
  }

  @NonNull
  public static FragmentTmSettingsPrinterBluetoothBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached and gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTmSettingsPrinterBluetoothBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from returning the parent, so bind always receives the layout root;
    // a given parent still provides its layout parameters.
    View root = inflater.inflate(R.layout.fragment_tm_settings_printer_bluetooth, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTmSettingsPrinterBluetoothBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends in an exception naming its id.
    int id;
    // The lookups run in a fixed order, and the first null breaks out to the throw. If both
    // divider and textview_setting_title are missing, id is R.id.divider at the break, and only
    // that name is reported.
    missingId: {
      id = R.id.button_setting_bluetooth_scan;
      // The result is cast to the declared type, so a view under this id that is not a Button
      // throws ClassCastException rather than the missing-view exception.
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
      // Typed as View, so this check fails only if nothing with the divider id exists beneath the
      // root.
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

      // Reached only after all ten lookups succeed; a root that is not a PercentRelativeLayout
      // makes this cast throw ClassCastException.
      return new FragmentTmSettingsPrinterBluetoothBinding((PercentRelativeLayout) rootView,
          buttonSettingBluetoothScan, buttonSettingRefreshDevices, connectedUsbPrinterList,
          container, discoveredDevicesList, divider, settingsReturn,
          textviewSettingSubtitleDiscovered, textviewSettingSubtitlePaired, textviewSettingTitle);
    }
    // getResourceName maps the failing numeric id to its package:type/entry name, so the message
    // shows the id as written in the layout rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
