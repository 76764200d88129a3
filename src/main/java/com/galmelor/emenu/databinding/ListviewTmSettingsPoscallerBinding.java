/*
 * Binds one table row of the listview_tm_settings_poscaller layout to typed fields: an add button,
 * two GalmeLorCustomTextView labels for IP and name, and two EditTexts for a printer IP and name.
 * Both inflate overloads end in bind. Bind checks each of the five children by id in a fixed order
 * before it calls the constructor. The whole row is kept as both rootView and tableRow.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;

public final class ListviewTmSettingsPoscallerBinding implements ViewBinding {
  /**
   * The layout root; getRoot returns it, and tableRow is the same reference.
   */
  @NonNull
  public final TableRow rootView;

  @NonNull
  public final ImageButton addPrinter;

  @NonNull
  public final GalmeLorCustomTextView deviceIp;

  @NonNull
  public final GalmeLorCustomTextView deviceName;

  /**
   * Holds the editable IP field, separate from the deviceIp label above; reading user input goes
   * through this one.
   */
  @NonNull
  public final EditText edittextPrinterIp;

  @NonNull
  public final EditText edittextPrinterName;

  @NonNull
  public final TableRow tableRow;

  /**
   * The two GalmeLorCustomTextView parameters and the two EditText parameters have the same
   * types, so their order must match the fields.
   */
  public ListviewTmSettingsPoscallerBinding(@NonNull TableRow rootView,
      @NonNull ImageButton addPrinter, @NonNull GalmeLorCustomTextView deviceIp,
      @NonNull GalmeLorCustomTextView deviceName, @NonNull EditText edittextPrinterIp,
      @NonNull EditText edittextPrinterName, @NonNull TableRow tableRow) {
    this.rootView = rootView;
    this.addPrinter = addPrinter;
    this.deviceIp = deviceIp;
    this.deviceName = deviceName;
    this.edittextPrinterIp = edittextPrinterIp;
    this.edittextPrinterName = edittextPrinterName;
    this.tableRow = tableRow;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewTmSettingsPoscallerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row is not attached and gets no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewTmSettingsPoscallerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params at inflation; attaching happens below
    // and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.listview_tm_settings_poscaller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewTmSettingsPoscallerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    // Order of checks is add button, IP label, name label, IP field, name field; a row missing
    // both EditTexts reports edittext_printer_ip, since that check runs first.
    missingId: {
      id = R.id.add_printer;
      ImageButton addPrinter = ViewBindings.findChildViewById(rootView, id);
      if (addPrinter == null) {
        break missingId;
      }

      id = R.id.device_ip;
      GalmeLorCustomTextView deviceIp = ViewBindings.findChildViewById(rootView, id);
      if (deviceIp == null) {
        break missingId;
      }

      id = R.id.device_name;
      GalmeLorCustomTextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.edittext_printer_ip;
      // Each lookup result is typed by assignment; if the view found under this id has another
      // type, the assignment throws ClassCastException rather than breaking out.
      EditText edittextPrinterIp = ViewBindings.findChildViewById(rootView, id);
      if (edittextPrinterIp == null) {
        break missingId;
      }

      id = R.id.edittext_printer_name;
      EditText edittextPrinterName = ViewBindings.findChildViewById(rootView, id);
      if (edittextPrinterName == null) {
        break missingId;
      }

      // The root cast comes after the five lookups, so a non-TableRow root with all children
      // present throws ClassCastException here.
      TableRow tableRow = (TableRow) rootView;

      // The arguments must stay in constructor order; deviceIp and deviceName, like the two
      // EditTexts, would swap silently if reordered.
      return new ListviewTmSettingsPoscallerBinding((TableRow) rootView, addPrinter, deviceIp,
          deviceName, edittextPrinterIp, edittextPrinterName, tableRow);
    }
    // The exception text ends with the full resource name, for example ":id/device_ip" when only
    // the IP label is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
