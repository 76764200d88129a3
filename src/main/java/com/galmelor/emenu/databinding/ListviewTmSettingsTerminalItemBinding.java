/*
 * Binds one table row of the listview_tm_settings_terminal_item layout to typed fields for eight
 * children. These are a CheckBox, three labels, a status ImageView, a nested logout TableRow, a
 * report ImageButton and a remove LinearLayout. Both inflate overloads end in bind, which looks up
 * every child by id in declaration order. It then builds the binding or throws, naming the first
 * id not found. The root row is kept twice, as rootView and as tableRow.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;

public final class ListviewTmSettingsTerminalItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; tableRow holds the same object.
   */
  @NonNull
  public final TableRow rootView;

  @NonNull
  public final CheckBox deviceCheckbox;

  @NonNull
  public final GalmeLorCustomTextView deviceName;

  @NonNull
  public final GalmeLorCustomTextView deviceProtocol;

  @NonNull
  public final ImageView deviceStatus;

  @NonNull
  public final GalmeLorCustomTextView deviceType;

  /**
   * A TableRow inside the root row, distinct from rootView and tableRow, which both hold the outer
   * row.
   */
  @NonNull
  public final TableRow logoutTerminal;

  @NonNull
  public final ImageButton printerCommandReportDaily;

  @NonNull
  public final LinearLayout removeDevice;

  @NonNull
  public final TableRow tableRow;

  /**
   * Three GalmeLorCustomTextView parameters and two TableRow parameters share types, so their
   * order must match the field assignments below.
   */
  public ListviewTmSettingsTerminalItemBinding(@NonNull TableRow rootView,
      @NonNull CheckBox deviceCheckbox, @NonNull GalmeLorCustomTextView deviceName,
      @NonNull GalmeLorCustomTextView deviceProtocol, @NonNull ImageView deviceStatus,
      @NonNull GalmeLorCustomTextView deviceType, @NonNull TableRow logoutTerminal,
      @NonNull ImageButton printerCommandReportDaily, @NonNull LinearLayout removeDevice,
      @NonNull TableRow tableRow) {
    this.rootView = rootView;
    this.deviceCheckbox = deviceCheckbox;
    this.deviceName = deviceName;
    this.deviceProtocol = deviceProtocol;
    this.deviceStatus = deviceStatus;
    this.deviceType = deviceType;
    this.logoutTerminal = logoutTerminal;
    this.printerCommandReportDaily = printerCommandReportDaily;
    this.removeDevice = removeDevice;
    this.tableRow = tableRow;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewTmSettingsTerminalItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewTmSettingsTerminalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the new row is not yet in parent when bind runs; attachToParent
    // true then adds it, and needs a non-null parent.
    View root = inflater.inflate(R.layout.listview_tm_settings_terminal_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewTmSettingsTerminalItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    // Checks run checkbox, name, protocol, status, type, logout row, report button, remove; a row
    // lacking both logout_terminal and remove_device reports logout_terminal.
    missingId: {
      id = R.id.device_checkbox;
      CheckBox deviceCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (deviceCheckbox == null) {
        break missingId;
      }

      id = R.id.device_name;
      GalmeLorCustomTextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.device_protocol;
      GalmeLorCustomTextView deviceProtocol = ViewBindings.findChildViewById(rootView, id);
      if (deviceProtocol == null) {
        break missingId;
      }

      id = R.id.device_status;
      ImageView deviceStatus = ViewBindings.findChildViewById(rootView, id);
      if (deviceStatus == null) {
        break missingId;
      }

      id = R.id.device_type;
      GalmeLorCustomTextView deviceType = ViewBindings.findChildViewById(rootView, id);
      if (deviceType == null) {
        break missingId;
      }

      id = R.id.logout_terminal;
      // Looked up as a child like the others; the root's own id is not what this matches, so the
      // nested row must exist below the root.
      TableRow logoutTerminal = ViewBindings.findChildViewById(rootView, id);
      if (logoutTerminal == null) {
        break missingId;
      }

      id = R.id.printer_command_report_daily;
      ImageButton printerCommandReportDaily = ViewBindings.findChildViewById(rootView, id);
      if (printerCommandReportDaily == null) {
        break missingId;
      }

      id = R.id.remove_device;
      LinearLayout removeDevice = ViewBindings.findChildViewById(rootView, id);
      if (removeDevice == null) {
        break missingId;
      }

      // Cast only after all eight lookups pass; a root of another type throws ClassCastException
      // here instead of the missing-view exception.
      TableRow tableRow = (TableRow) rootView;

      // Passes the root twice, once as rootView and once as tableRow, so both fields refer to one
      // row.
      return new ListviewTmSettingsTerminalItemBinding((TableRow) rootView, deviceCheckbox,
          deviceName, deviceProtocol, deviceStatus, deviceType, logoutTerminal,
          printerCommandReportDaily, removeDevice, tableRow);
    }
    // Converts the failing id to its package:type/entry name for the message, for example one
    // ending ":id/printer_command_report_daily".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
