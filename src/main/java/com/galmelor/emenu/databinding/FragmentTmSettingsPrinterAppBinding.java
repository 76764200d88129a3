/*
 * Binds R.layout.fragment_tm_settings_printer_app so callers reach its children through typed
 * final fields. Inflation goes through bind, which finds each required view by id and hands them,
 * with the PercentRelativeLayout root, to the constructor. The references never change afterwards,
 * and getRoot exposes the root for display.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmelor.emenu.R;
import com.galmelor.emenu.settings.printing.utils.PinnedHeaderExpListView;
import com.galmelor.emenu.views.GalmeLorCustomTextView;

public final class FragmentTmSettingsPrinterAppBinding implements ViewBinding {
  public final PercentRelativeLayout rootView;

  @NonNull
  public final Button buttonSettingRefreshDevices;

  @NonNull
  public final PinnedHeaderExpListView connectedUsbPrinterList;

  /**
   * A second PercentRelativeLayout inside the root, separate from rootView and found by its own
   * id.
   */
  @NonNull
  public final PercentRelativeLayout container;

  @NonNull
  public final RelativeLayout containerInfo;

  /**
   * Declared as a plain View, so a view of any class placed under this id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final GalmeLorCustomTextView noPrinterToAdd;

  @NonNull
  public final GalmeLorCustomTextView settingsReturn;

  @NonNull
  public final GalmeLorCustomTextView textviewSettingTitle;

  /**
   * Keeps the eight children and the root as passed; only bind checks them for null.
   */
  public FragmentTmSettingsPrinterAppBinding(@NonNull PercentRelativeLayout rootView,
      @NonNull Button buttonSettingRefreshDevices,
      @NonNull PinnedHeaderExpListView connectedUsbPrinterList,
      @NonNull PercentRelativeLayout container, @NonNull RelativeLayout containerInfo,
      @NonNull View divider, @NonNull GalmeLorCustomTextView noPrinterToAdd,
      @NonNull GalmeLorCustomTextView settingsReturn,
      @NonNull GalmeLorCustomTextView textviewSettingTitle) {
    this.rootView = rootView;
    this.buttonSettingRefreshDevices = buttonSettingRefreshDevices;
    this.connectedUsbPrinterList = connectedUsbPrinterList;
    this.container = container;
    this.containerInfo = containerInfo;
    this.divider = divider;
    this.noPrinterToAdd = noPrinterToAdd;
    this.settingsReturn = settingsReturn;
    this.textviewSettingTitle = textviewSettingTitle;
  }

  @Override
  @NonNull
  public PercentRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTmSettingsPrinterAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the tree detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTmSettingsPrinterAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root itself, which bind needs; attaching is done
    // separately below, so a parent still shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.fragment_tm_settings_printer_app, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTmSettingsPrinterAppBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends in an exception naming its id.
    int id;
    // Each break exits this block to the throw. Because id is assigned just before each lookup, it
    // names the first view in this order that was not found; for example, it is R.id.divider when
    // divider and no_printer_to_add are both absent.
    missingId: {
      id = R.id.button_setting_refresh_devices;
      Button buttonSettingRefreshDevices = ViewBindings.findChildViewById(rootView, id);
      if (buttonSettingRefreshDevices == null) {
        break missingId;
      }

      id = R.id.connected_usb_printer_list;
      // The lookup casts to the declared type, so a view with this id that is not a
      // PinnedHeaderExpListView throws ClassCastException instead of the missing-view exception.
      PinnedHeaderExpListView connectedUsbPrinterList = ViewBindings.findChildViewById(rootView, id);
      if (connectedUsbPrinterList == null) {
        break missingId;
      }

      id = R.id.container;
      PercentRelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.container_info;
      RelativeLayout containerInfo = ViewBindings.findChildViewById(rootView, id);
      if (containerInfo == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.no_printer_to_add;
      GalmeLorCustomTextView noPrinterToAdd = ViewBindings.findChildViewById(rootView, id);
      if (noPrinterToAdd == null) {
        break missingId;
      }

      id = R.id.settings_return;
      GalmeLorCustomTextView settingsReturn = ViewBindings.findChildViewById(rootView, id);
      if (settingsReturn == null) {
        break missingId;
      }

      id = R.id.textview_setting_title;
      GalmeLorCustomTextView textviewSettingTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewSettingTitle == null) {
        break missingId;
      }

      // Runs only after all eight lookups return views; the root must itself be a
      // PercentRelativeLayout or the cast throws.
      return new FragmentTmSettingsPrinterAppBinding((PercentRelativeLayout) rootView,
          buttonSettingRefreshDevices, connectedUsbPrinterList, container, containerInfo, divider,
          noPrinterToAdd, settingsReturn, textviewSettingTitle);
    }
    // The numeric id is turned into its package:type/entry resource name, so the message
    // identifies the view as written in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
