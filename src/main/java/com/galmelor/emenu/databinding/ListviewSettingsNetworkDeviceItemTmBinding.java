/*
 * Binds one table row of the network printer settings list: an add button, device name and IP text
 * views, and two EditText fields for a printer name and IP. bind looks the five children up by id
 * in a fixed order and stores the root TableRow twice, as rootView and as tableRow. If a child is
 * missing, it throws NullPointerException carrying the resource name of the first missing id, so
 * later ids in the order are not reported.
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

public final class ListviewSettingsNetworkDeviceItemTmBinding implements ViewBinding {
    @NonNull
    public final TableRow rootView;

    @NonNull
    public final ImageButton addPrinter;

    @NonNull
    public final GalmeLorCustomTextView deviceIp;

    @NonNull
    public final GalmeLorCustomTextView deviceName;

    @NonNull
    public final EditText edittextPrinterIp;

    @NonNull
    public final EditText edittextPrinterName;

    @NonNull
    public final TableRow tableRow;

    public ListviewSettingsNetworkDeviceItemTmBinding(@NonNull TableRow rootView,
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
    public static ListviewSettingsNetworkDeviceItemTmBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the row gets no parent layout parameters and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListviewSettingsNetworkDeviceItemTmBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false resolves layout parameters without attaching; attaching is
        // done next, and only on request.
        View root = inflater.inflate(R.layout.listview_settings_network_device_item_tm, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListviewSettingsNetworkDeviceItemTmBinding bind(@NonNull View rootView) {
        // id holds the first view that could not be found, for the error message
        int id;
        // Lookups run in the order add_printer, device_ip, device_name, edittext_printer_ip,
        // edittext_printer_name; a miss breaks out with id left at the failing one.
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
            EditText edittextPrinterIp = ViewBindings.findChildViewById(rootView, id);
            if (edittextPrinterIp == null) {
                break missingId;
            }

            id = R.id.edittext_printer_name;
            EditText edittextPrinterName = ViewBindings.findChildViewById(rootView, id);
            if (edittextPrinterName == null) {
                break missingId;
            }

            // The root must be a TableRow or this cast throws ClassCastException; tableRow and
            // rootView are the same object.
            TableRow tableRow = (TableRow) rootView;

            return new ListviewSettingsNetworkDeviceItemTmBinding((TableRow) rootView, addPrinter,
                    deviceIp, deviceName, edittextPrinterIp, edittextPrinterName, tableRow);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as NullPointerException rather than by returning null, so
        // callers never get a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
