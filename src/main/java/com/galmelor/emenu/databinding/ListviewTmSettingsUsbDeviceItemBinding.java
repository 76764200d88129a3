/*
 * Binds one row of the listview_tm_settings_usb_device_item layout to typed fields: an add button,
 * name and USB id labels, a name EditText and a protocol Spinner. The row's root is a
 * LinearLayout, not a TableRow. Both inflate overloads end in bind, which checks each child by id
 * and either builds the binding or throws, naming the first absent id. The root is exposed through
 * getRoot and again as the tableRow field.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;

public final class ListviewTmSettingsUsbDeviceItemBinding implements ViewBinding {
  /**
   * The layout root and the type getRoot returns; tableRow is this same LinearLayout despite its
   * name.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageButton addPrinter;

  @NonNull
  public final GalmeLorCustomTextView deviceName;

  @NonNull
  public final EditText edittextPrinterName;

  @NonNull
  public final Spinner printerProtocol;

  /**
   * Same reference as rootView, set from the one root cast in bind.
   */
  @NonNull
  public final LinearLayout tableRow;

  @NonNull
  public final GalmeLorCustomTextView usbdeviceId;

  /**
   * Stores the views unchecked. Two parameters are GalmeLorCustomTextView, so their order
   * matters.
   */
  public ListviewTmSettingsUsbDeviceItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton addPrinter, @NonNull GalmeLorCustomTextView deviceName,
      @NonNull EditText edittextPrinterName, @NonNull Spinner printerProtocol,
      @NonNull LinearLayout tableRow, @NonNull GalmeLorCustomTextView usbdeviceId) {
    this.rootView = rootView;
    this.addPrinter = addPrinter;
    this.deviceName = deviceName;
    this.edittextPrinterName = edittextPrinterName;
    this.printerProtocol = printerProtocol;
    this.tableRow = tableRow;
    this.usbdeviceId = usbdeviceId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewTmSettingsUsbDeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller places the returned row.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewTmSettingsUsbDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given, but the add happens only below;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.listview_tm_settings_usb_device_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewTmSettingsUsbDeviceItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    // Lookups run add button, name label, name field, protocol spinner, then the USB id label; a
    // row missing both edittext_printer_name and usbdevice_id reports edittext_printer_name.
    missingId: {
      id = R.id.add_printer;
      ImageButton addPrinter = ViewBindings.findChildViewById(rootView, id);
      if (addPrinter == null) {
        break missingId;
      }

      id = R.id.device_name;
      GalmeLorCustomTextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.edittext_printer_name;
      EditText edittextPrinterName = ViewBindings.findChildViewById(rootView, id);
      if (edittextPrinterName == null) {
        break missingId;
      }

      id = R.id.printer_protocol;
      Spinner printerProtocol = ViewBindings.findChildViewById(rootView, id);
      if (printerProtocol == null) {
        break missingId;
      }

      // This cast runs before the usbdevice_id lookup, so a root that is not a LinearLayout throws
      // ClassCastException even when usbdevice_id is also missing.
      LinearLayout tableRow = (LinearLayout) rootView;

      // Checked last; if only this label is absent, the thrown message names usbdevice_id.
      id = R.id.usbdevice_id;
      GalmeLorCustomTextView usbdeviceId = ViewBindings.findChildViewById(rootView, id);
      if (usbdeviceId == null) {
        break missingId;
      }

      // tableRow and rootView are passed as the same view; the two GalmeLorCustomTextView
      // arguments must keep this order to match the constructor.
      return new ListviewTmSettingsUsbDeviceItemBinding((LinearLayout) rootView, addPrinter,
          deviceName, edittextPrinterName, printerProtocol, tableRow, usbdeviceId);
    }
    // The id left in the variable is the one that failed, resolved to its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
