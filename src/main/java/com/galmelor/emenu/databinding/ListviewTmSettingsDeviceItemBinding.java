/*
 * Binds one table row of the listview_tm_settings_device_item layout to typed fields: a CheckBox,
 * three GalmeLorCustomTextView labels for name, protocol and type, a status ImageView and a
 * removeDevice LinearLayout. Callers either inflate the layout or hand an inflated row to bind.
 * Both paths look up each child by id, in the order the fields are declared, before the
 * constructor runs. A row missing any of the six children makes bind throw instead of returning a
 * partial binding.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;

public final class ListviewTmSettingsDeviceItemBinding implements ViewBinding {
  /**
   * Same object as tableRow; both come from the single cast of the root in bind.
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
   * Typed as a LinearLayout, not a button, so callers reach it through that container type.
   */
  @NonNull
  public final LinearLayout removeDevice;

  @NonNull
  public final TableRow tableRow;

  /**
   * Assigns the views with no lookup or null check, so callers that bypass bind must supply views
   * from the same row themselves.
   */
  public ListviewTmSettingsDeviceItemBinding(@NonNull TableRow rootView,
      @NonNull CheckBox deviceCheckbox, @NonNull GalmeLorCustomTextView deviceName,
      @NonNull GalmeLorCustomTextView deviceProtocol, @NonNull ImageView deviceStatus,
      @NonNull GalmeLorCustomTextView deviceType, @NonNull LinearLayout removeDevice,
      @NonNull TableRow tableRow) {
    this.rootView = rootView;
    this.deviceCheckbox = deviceCheckbox;
    this.deviceName = deviceName;
    this.deviceProtocol = deviceProtocol;
    this.deviceStatus = deviceStatus;
    this.deviceType = deviceType;
    this.removeDevice = removeDevice;
    this.tableRow = tableRow;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewTmSettingsDeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: with a null parent, the root's layout params are not built against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewTmSettingsDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and the manual addView below does the attaching; that is
    // why a null parent is allowed only when attachToParent is false.
    View root = inflater.inflate(R.layout.listview_tm_settings_device_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewTmSettingsDeviceItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    // Checks run checkbox, name, protocol, status, type, remove; if both device_name and
    // device_type are absent, the exception names device_name, because its check comes first.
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

      id = R.id.remove_device;
      LinearLayout removeDevice = ViewBindings.findChildViewById(rootView, id);
      if (removeDevice == null) {
        break missingId;
      }

      // Casting the root, not a child, means a root that is not a TableRow throws
      // ClassCastException rather than the missing-view exception.
      TableRow tableRow = (TableRow) rootView;

      return new ListviewTmSettingsDeviceItemBinding((TableRow) rootView, deviceCheckbox,
          deviceName, deviceProtocol, deviceStatus, deviceType, removeDevice, tableRow);
    }
    // The message carries the full resource name, for example one ending in ":id/remove_device"
    // when only that child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
