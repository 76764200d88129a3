/*
 * Holds typed references to the views of one settings list row: an add button, two text labels, a
 * name edit field, a protocol spinner and the row layout itself. Callers either call inflate,
 * which inflates the row layout and passes the result to bind, or call bind directly on an
 * existing row view. bind resolves each child by ID in a fixed order and throws as soon as one is
 * absent, so a returned instance has every field set. The root LinearLayout is exposed twice, as
 * rootView and as tableRow.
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

public final class ListviewTmSettingsUsbWeightDeviceItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageButton addPrinter;

  @NonNull
  public final GalmeLorCustomTextView deviceName;

  @NonNull
  public final EditText edittextPrinterName;

  @NonNull
  public final Spinner scaleProtocol;

  /**
   * Same object as rootView; bind casts the root instead of searching for a child.
   */
  @NonNull
  public final LinearLayout tableRow;

  @NonNull
  public final GalmeLorCustomTextView usbdeviceId;

  public ListviewTmSettingsUsbWeightDeviceItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton addPrinter, @NonNull GalmeLorCustomTextView deviceName,
      @NonNull EditText edittextPrinterName, @NonNull Spinner scaleProtocol,
      @NonNull LinearLayout tableRow, @NonNull GalmeLorCustomTextView usbdeviceId) {
    this.rootView = rootView;
    this.addPrinter = addPrinter;
    this.deviceName = deviceName;
    this.edittextPrinterName = edittextPrinterName;
    this.scaleProtocol = scaleProtocol;
    this.tableRow = tableRow;
    this.usbdeviceId = usbdeviceId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewTmSettingsUsbWeightDeviceItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Equivalent to a null parent and false: the row gets no parent layout params and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewTmSettingsUsbWeightDeviceItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the row itself rather than the parent, so bind
    // receives the right view; parent still supplies layout params.
    View root = inflater.inflate(R.layout.listview_tm_settings_usb_weight_device_item, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewTmSettingsUsbWeightDeviceItemBinding bind(@NonNull View rootView) {
    // id holds the last ID looked up, so after a break it names the missing view in the exception.
    int id;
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

      id = R.id.scale_protocol;
      Spinner scaleProtocol = ViewBindings.findChildViewById(rootView, id);
      if (scaleProtocol == null) {
        break missingId;
      }

      // The root doubles as tableRow; a root that is not a LinearLayout throws ClassCastException
      // here, before the usbdevice_id lookup runs.
      LinearLayout tableRow = (LinearLayout) rootView;

      id = R.id.usbdevice_id;
      GalmeLorCustomTextView usbdeviceId = ViewBindings.findChildViewById(rootView, id);
      if (usbdeviceId == null) {
        break missingId;
      }

      return new ListviewTmSettingsUsbWeightDeviceItemBinding((LinearLayout) rootView, addPrinter,
          deviceName, edittextPrinterName, scaleProtocol, tableRow, usbdeviceId);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
