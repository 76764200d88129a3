/*
 * Binds one table row of the listview_tm_settings_bluetooth_device_item_short layout to typed
 * fields: add and remove buttons, two GalmeLorCustomTextView labels and a protocol Spinner. Both
 * inflate overloads end in bind, which looks up each child by id in a fixed order and then either
 * builds an instance or throws, naming the first id it could not find. Every field is final and
 * set once in the constructor, so an instance stays tied to the one row it was built from.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;

public final class ListviewTmSettingsBluetoothDeviceItemShortBinding implements ViewBinding {
  /**
   * The layout's root row; getRoot returns it, and tableRow holds the same object.
   */
  @NonNull
  public final TableRow rootView;

  @NonNull
  public final ImageButton addPrinter;

  @NonNull
  public final GalmeLorCustomTextView deviceId;

  @NonNull
  public final GalmeLorCustomTextView deviceName;

  @NonNull
  public final Spinner printerProtocol;

  @NonNull
  public final ImageButton removePrinter;

  @NonNull
  public final TableRow tableRow;

  /**
   * Stores each view as passed, with no checks; only bind guarantees the views all come from one
   * inflated row.
   */
  public ListviewTmSettingsBluetoothDeviceItemShortBinding(@NonNull TableRow rootView,
      @NonNull ImageButton addPrinter, @NonNull GalmeLorCustomTextView deviceId,
      @NonNull GalmeLorCustomTextView deviceName, @NonNull Spinner printerProtocol,
      @NonNull ImageButton removePrinter, @NonNull TableRow tableRow) {
    this.rootView = rootView;
    this.addPrinter = addPrinter;
    this.deviceId = deviceId;
    this.deviceName = deviceName;
    this.printerProtocol = printerProtocol;
    this.removePrinter = removePrinter;
    this.tableRow = tableRow;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewTmSettingsBluetoothDeviceItemShortBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row gets no parent layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewTmSettingsBluetoothDeviceItemShortBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // while the branch below does the adding; attachToParent true with a null parent fails on
    // addView.
    View root = inflater.inflate(R.layout.listview_tm_settings_bluetooth_device_item_short, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewTmSettingsBluetoothDeviceItemShortBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    missingId: {
      id = R.id.add_printer;
      ImageButton addPrinter = ViewBindings.findChildViewById(rootView, id);
      if (addPrinter == null) {
        break missingId;
      }

      id = R.id.device_id;
      GalmeLorCustomTextView deviceId = ViewBindings.findChildViewById(rootView, id);
      if (deviceId == null) {
        break missingId;
      }

      id = R.id.device_name;
      GalmeLorCustomTextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.printer_protocol;
      Spinner printerProtocol = ViewBindings.findChildViewById(rootView, id);
      if (printerProtocol == null) {
        break missingId;
      }

      id = R.id.remove_printer;
      ImageButton removePrinter = ViewBindings.findChildViewById(rootView, id);
      if (removePrinter == null) {
        break missingId;
      }

      // The root itself is the row, so this cast throws ClassCastException when bind gets a view
      // that is not a TableRow, even after all five child lookups succeeded.
      TableRow tableRow = (TableRow) rootView;

      return new ListviewTmSettingsBluetoothDeviceItemShortBinding((TableRow) rootView, addPrinter,
          deviceId, deviceName, printerProtocol, removePrinter, tableRow);
    }
    // getResourceName turns the int id into its package:type/entry name, so a missing add button
    // gives a message ending in ":id/add_printer".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
