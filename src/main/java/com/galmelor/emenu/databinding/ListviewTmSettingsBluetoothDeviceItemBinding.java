/*
 * Binds one Bluetooth device row in a settings table: add and remove buttons, text views for the
 * device id and name, and a Spinner for the printer protocol. bind finds the five children by id
 * in a fixed order and keeps the root TableRow as both rootView and tableRow. On the first miss it
 * throws NullPointerException with that id's resource name.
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

public final class ListviewTmSettingsBluetoothDeviceItemBinding implements ViewBinding {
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

    public ListviewTmSettingsBluetoothDeviceItemBinding(@NonNull TableRow rootView,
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
    public static ListviewTmSettingsBluetoothDeviceItemBinding inflate(
            @NonNull LayoutInflater inflater) {
        // No parent means the row is inflated detached, without layout parameters from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListviewTmSettingsBluetoothDeviceItemBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent supplies layout parameters only; attaching is a separate step below that runs
        // when attachToParent is true and then needs a non-null parent.
        View root = inflater.inflate(R.layout.listview_tm_settings_bluetooth_device_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListviewTmSettingsBluetoothDeviceItemBinding bind(@NonNull View rootView) {
        // id holds the first view that could not be found, for the error message
        int id;
        // Lookups go add_printer, device_id, device_name, printer_protocol, remove_printer; a miss
        // breaks out with id set to that view, so a row missing only remove_printer passes four
        // lookups before failing.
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
            // The view under printer_protocol must be a Spinner, or this assignment throws
            // ClassCastException rather than the missing-view error.
            Spinner printerProtocol = ViewBindings.findChildViewById(rootView, id);
            if (printerProtocol == null) {
                break missingId;
            }

            id = R.id.remove_printer;
            ImageButton removePrinter = ViewBindings.findChildViewById(rootView, id);
            if (removePrinter == null) {
                break missingId;
            }

            // The root itself must be a TableRow; it is stored both as rootView and as tableRow.
            TableRow tableRow = (TableRow) rootView;

            return new ListviewTmSettingsBluetoothDeviceItemBinding((TableRow) rootView, addPrinter,
                    deviceId, deviceName, printerProtocol, removePrinter, tableRow);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // When a view is missing, no binding is returned; this exception takes its place.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
