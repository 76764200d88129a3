/*
 * Binds the fragment_tm_settings_devices_main layout, whose root is a ConstraintLayout, to nine
 * typed view fields, among them a ListView and a Spinner. Callers obtain it through inflate, which
 * inflates, optionally attaches, then binds, or through bind on an existing tree. bind checks the
 * ids one by one in a fixed order. It returns only when all nine views exist and otherwise throws
 * with the first missing id, so fields can be used without null checks.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;

public final class FragmentTmSettingsDevicesMainBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout. bind casts whatever root it receives to this class, so getRoot
   * returns it without a further cast.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button buttonAddDevice;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final LinearLayout listviewContainerPrinters;

  @NonNull
  public final ListView listviewPrinterAndDevices;

  @NonNull
  public final GalmeLorCustomTextView noPrintersInformation;

  @NonNull
  public final LinearLayout relativeAddButtons;

  @NonNull
  public final GalmeLorCustomTextView settingsReturn;

  @NonNull
  public final Spinner spinnerDevicesType;

  @NonNull
  public final GalmeLorCustomTextView textviewSettingTitle;

  /**
   * Keeps the views in final public fields. A caller that builds this directly instead of through
   * bind must supply non-null views itself.
   */
  public FragmentTmSettingsDevicesMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonAddDevice, @NonNull RelativeLayout container,
      @NonNull LinearLayout listviewContainerPrinters, @NonNull ListView listviewPrinterAndDevices,
      @NonNull GalmeLorCustomTextView noPrintersInformation,
      @NonNull LinearLayout relativeAddButtons, @NonNull GalmeLorCustomTextView settingsReturn,
      @NonNull Spinner spinnerDevicesType,
      @NonNull GalmeLorCustomTextView textviewSettingTitle) {
    this.rootView = rootView;
    this.buttonAddDevice = buttonAddDevice;
    this.container = container;
    this.listviewContainerPrinters = listviewContainerPrinters;
    this.listviewPrinterAndDevices = listviewPrinterAndDevices;
    this.noPrintersInformation = noPrintersInformation;
    this.relativeAddButtons = relativeAddButtons;
    this.settingsReturn = settingsReturn;
    this.spinnerDevicesType = spinnerDevicesType;
    this.textviewSettingTitle = textviewSettingTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTmSettingsDevicesMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTmSettingsDevicesMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here. Attaching, if requested, happens in the addView
    // that follows.
    View root = inflater.inflate(R.layout.fragment_tm_settings_devices_main, parent, false);
    if (attachToParent) {
      // Requires a non-null parent. Otherwise addView throws NullPointerException before bind is
      // reached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTmSettingsDevicesMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // Success returns from inside this labeled block. Any break skips to the throw, so a binding
    // is never built with a missing view.
    missingId: {
      id = R.id.button_add_device;
      Button buttonAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddDevice == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.listview_container_printers;
      LinearLayout listviewContainerPrinters = ViewBindings.findChildViewById(rootView, id);
      if (listviewContainerPrinters == null) {
        break missingId;
      }

      // Fourth lookup in order. If only listview_printer_and_devices is missing, the first three
      // lookups have succeeded, the five after it are skipped, and the message names this id.
      id = R.id.listview_printer_and_devices;
      ListView listviewPrinterAndDevices = ViewBindings.findChildViewById(rootView, id);
      if (listviewPrinterAndDevices == null) {
        break missingId;
      }

      id = R.id.no_printers_information;
      GalmeLorCustomTextView noPrintersInformation = ViewBindings.findChildViewById(rootView, id);
      if (noPrintersInformation == null) {
        break missingId;
      }

      id = R.id.relative_add_buttons;
      LinearLayout relativeAddButtons = ViewBindings.findChildViewById(rootView, id);
      if (relativeAddButtons == null) {
        break missingId;
      }

      id = R.id.settings_return;
      GalmeLorCustomTextView settingsReturn = ViewBindings.findChildViewById(rootView, id);
      if (settingsReturn == null) {
        break missingId;
      }

      id = R.id.spinner_devices_type;
      // The Spinner is only located here. This class sets no adapter or selection on it.
      Spinner spinnerDevicesType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDevicesType == null) {
        break missingId;
      }

      id = R.id.textview_setting_title;
      GalmeLorCustomTextView textviewSettingTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewSettingTitle == null) {
        break missingId;
      }

      // Runs only when all nine lookups succeeded. The cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new FragmentTmSettingsDevicesMainBinding((ConstraintLayout) rootView, buttonAddDevice,
          container, listviewContainerPrinters, listviewPrinterAndDevices, noPrintersInformation,
          relativeAddButtons, settingsReturn, spinnerDevicesType, textviewSettingTitle);
    }
    // id holds the first failed lookup, so its resource name identifies exactly which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
