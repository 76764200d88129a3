/*
 * Binds one table row of the listview_tm_settings_new_printer_item layout to typed fields for
 * eight child views. These are a CheckBox, three GalmeLorCustomTextView labels, a status
 * ImageView, an edit ImageView and two ImageButtons. Inflation always goes through bind, which
 * finds every child by id in declaration order. It then either builds the immutable binding or
 * throws a NullPointerException naming the first absent id. The root row is exposed both through
 * getRoot and through the tableRow field.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;

public final class ListviewTmSettingsNewPrinterItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; the tableRow field refers to this same row.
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

  @NonNull
  public final ImageButton openDrawerButton;

  /**
   * An ImageView, unlike the two ImageButton fields below, so any click handling relies on the
   * plain view rather than on button styling.
   */
  @NonNull
  public final ImageView printerButtonEdit;

  @NonNull
  public final ImageButton printerCommandReportDaily;

  @NonNull
  public final TableRow tableRow;

  /**
   * Several parameters share types, such as the three labels and the two ImageButtons; their
   * positions must match the fields, or views end up under the wrong names with no error.
   */
  public ListviewTmSettingsNewPrinterItemBinding(@NonNull TableRow rootView,
      @NonNull CheckBox deviceCheckbox, @NonNull GalmeLorCustomTextView deviceName,
      @NonNull GalmeLorCustomTextView deviceProtocol, @NonNull ImageView deviceStatus,
      @NonNull GalmeLorCustomTextView deviceType, @NonNull ImageButton openDrawerButton,
      @NonNull ImageView printerButtonEdit, @NonNull ImageButton printerCommandReportDaily,
      @NonNull TableRow tableRow) {
    this.rootView = rootView;
    this.deviceCheckbox = deviceCheckbox;
    this.deviceName = deviceName;
    this.deviceProtocol = deviceProtocol;
    this.deviceStatus = deviceStatus;
    this.deviceType = deviceType;
    this.openDrawerButton = openDrawerButton;
    this.printerButtonEdit = printerButtonEdit;
    this.printerCommandReportDaily = printerCommandReportDaily;
    this.tableRow = tableRow;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewTmSettingsNewPrinterItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach, leaving the caller to place the row.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewTmSettingsNewPrinterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the binding can be built before the row is added; calling with
    // attachToParent true and a null parent fails at addView.
    View root = inflater.inflate(R.layout.listview_tm_settings_new_printer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewTmSettingsNewPrinterItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    // Lookups run in field order; with eight required children, the exception reports whichever
    // absent id comes first. For example, if open_drawer_button and printer_command_report_daily
    // are both absent, only open_drawer_button is named.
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

      // From here the three controls are looked up; all must exist, so a row layout without any
      // one of them cannot be bound.
      id = R.id.open_drawer_button;
      ImageButton openDrawerButton = ViewBindings.findChildViewById(rootView, id);
      if (openDrawerButton == null) {
        break missingId;
      }

      id = R.id.printer_button_edit;
      ImageView printerButtonEdit = ViewBindings.findChildViewById(rootView, id);
      if (printerButtonEdit == null) {
        break missingId;
      }

      id = R.id.printer_command_report_daily;
      ImageButton printerCommandReportDaily = ViewBindings.findChildViewById(rootView, id);
      if (printerCommandReportDaily == null) {
        break missingId;
      }

      // Reached only after all eight children were found; this cast then throws ClassCastException
      // if the root is some other view type.
      TableRow tableRow = (TableRow) rootView;

      return new ListviewTmSettingsNewPrinterItemBinding((TableRow) rootView, deviceCheckbox,
          deviceName, deviceProtocol, deviceStatus, deviceType, openDrawerButton, printerButtonEdit,
          printerCommandReportDaily, tableRow);
    }
    // Resolves the int id to a readable resource name; an id missing from the resources would make
    // this call itself throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
