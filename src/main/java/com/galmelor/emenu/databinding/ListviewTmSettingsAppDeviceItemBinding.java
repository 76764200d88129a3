/*
 * Binds one row of the app device settings table, holding an add button and four text views for a
 * printer's IP, name, target and type. The two inflate methods build the row from its layout and
 * pass it to bind. bind looks the five children up by id, keeps the root TableRow as both rootView
 * and tableRow, and throws NullPointerException naming the first id it cannot find. Every lookup
 * must succeed, so a layout lacking any of these ids cannot be bound at all.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;

public final class ListviewTmSettingsAppDeviceItemBinding implements ViewBinding {
    @NonNull
    public final TableRow rootView;

    @NonNull
    public final ImageButton addPrinter;

    @NonNull
    public final GalmeLorCustomTextView devicePrinterIp;

    @NonNull
    public final GalmeLorCustomTextView devicePrinterName;

    @NonNull
    public final GalmeLorCustomTextView devicePrinterTarget;

    @NonNull
    public final GalmeLorCustomTextView devicePrinterType;

    @NonNull
    public final TableRow tableRow;

    public ListviewTmSettingsAppDeviceItemBinding(@NonNull TableRow rootView,
            @NonNull ImageButton addPrinter, @NonNull GalmeLorCustomTextView devicePrinterIp,
            @NonNull GalmeLorCustomTextView devicePrinterName,
            @NonNull GalmeLorCustomTextView devicePrinterTarget,
            @NonNull GalmeLorCustomTextView devicePrinterType, @NonNull TableRow tableRow) {
        this.rootView = rootView;
        this.addPrinter = addPrinter;
        this.devicePrinterIp = devicePrinterIp;
        this.devicePrinterName = devicePrinterName;
        this.devicePrinterTarget = devicePrinterTarget;
        this.devicePrinterType = devicePrinterType;
        this.tableRow = tableRow;
    }

    @Override
    @NonNull
    public TableRow getRoot() {
        return rootView;
    }

    @NonNull
    public static ListviewTmSettingsAppDeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attach, giving a detached row without parent layout
        // parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListviewTmSettingsAppDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false and then adding the view by hand keeps layout
        // parameters from parent while letting the caller choose whether to attach.
        View root = inflater.inflate(R.layout.listview_tm_settings_app_device_item, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true; a null parent here throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListviewTmSettingsAppDeviceItemBinding bind(@NonNull View rootView) {
        // id holds the first view that could not be found, for the error message
        int id;
        // The order of lookups decides which id is reported: if both device_printer_name and
        // device_printer_type are absent, the error names device_printer_name because it is
        // checked first.
        missingId: {
            id = R.id.add_printer;
            ImageButton addPrinter = ViewBindings.findChildViewById(rootView, id);
            if (addPrinter == null) {
                break missingId;
            }

            id = R.id.device_printer_ip;
            GalmeLorCustomTextView devicePrinterIp = ViewBindings.findChildViewById(rootView, id);
            if (devicePrinterIp == null) {
                break missingId;
            }

            id = R.id.device_printer_name;
            GalmeLorCustomTextView devicePrinterName = ViewBindings.findChildViewById(rootView, id);
            if (devicePrinterName == null) {
                break missingId;
            }

            id = R.id.device_printer_target;
            GalmeLorCustomTextView devicePrinterTarget = ViewBindings.findChildViewById(rootView, id);
            if (devicePrinterTarget == null) {
                break missingId;
            }

            id = R.id.device_printer_type;
            GalmeLorCustomTextView devicePrinterType = ViewBindings.findChildViewById(rootView, id);
            if (devicePrinterType == null) {
                break missingId;
            }

            // A root that is not a TableRow fails this cast with ClassCastException; rootView and
            // tableRow refer to the same object.
            TableRow tableRow = (TableRow) rootView;

            return new ListviewTmSettingsAppDeviceItemBinding((TableRow) rootView, addPrinter,
                    devicePrinterIp, devicePrinterName, devicePrinterTarget, devicePrinterType,
                    tableRow);
        }
        // getResourceName converts the numeric id into its resource name so the message identifies
        // the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
