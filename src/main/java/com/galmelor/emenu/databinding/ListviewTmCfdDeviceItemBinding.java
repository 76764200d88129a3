/*
 * Binds one customer-display device row in a settings table: an add button, name and IP text
 * views, a Spinner for the device type and two more text views for a printer name and IP. inflate
 * builds the row from its layout and hands it to bind. bind finds six children by id, uses the
 * root TableRow for both rootView and tableRow, and throws on the first id that cannot be found.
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

/**
 * View binding for a customer-display device row; the edittext-named fields are
 * GalmeLorCustomTextView here, not EditText.
 */
public final class ListviewTmCfdDeviceItemBinding implements ViewBinding {
    @NonNull
    public final TableRow rootView;

    @NonNull
    public final ImageButton addPrinter;

    @NonNull
    public final GalmeLorCustomTextView deviceIp;

    @NonNull
    public final GalmeLorCustomTextView deviceName;

    @NonNull
    public final Spinner deviceType;

    @NonNull
    public final GalmeLorCustomTextView edittextPrinterIp;

    @NonNull
    public final GalmeLorCustomTextView edittextPrinterName;

    @NonNull
    public final TableRow tableRow;

    public ListviewTmCfdDeviceItemBinding(@NonNull TableRow rootView,
            @NonNull ImageButton addPrinter, @NonNull GalmeLorCustomTextView deviceIp,
            @NonNull GalmeLorCustomTextView deviceName, @NonNull Spinner deviceType,
            @NonNull GalmeLorCustomTextView edittextPrinterIp,
            @NonNull GalmeLorCustomTextView edittextPrinterName, @NonNull TableRow tableRow) {
        this.rootView = rootView;
        this.addPrinter = addPrinter;
        this.deviceIp = deviceIp;
        this.deviceName = deviceName;
        this.deviceType = deviceType;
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
    public static ListviewTmCfdDeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the row is created detached and without parent layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListviewTmCfdDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is given only for layout parameters; attaching happens below when requested, and
        // then parent must be non-null.
        View root = inflater.inflate(R.layout.listview_tm_cfd_device_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListviewTmCfdDeviceItemBinding bind(@NonNull View rootView) {
        // id holds the first view that could not be found, for the error message
        int id;
        // Control leaves this block only through break, with id holding the id of the first view
        // found missing; the return inside is reached only when all six lookups succeed.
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

            id = R.id.device_type;
            Spinner deviceType = ViewBindings.findChildViewById(rootView, id);
            if (deviceType == null) {
                break missingId;
            }

            id = R.id.edittext_printer_ip;
            // findChildViewById is generic, so if the view under this id is not a
            // GalmeLorCustomTextView, the assignment throws ClassCastException instead of
            // producing the missing-view error.
            GalmeLorCustomTextView edittextPrinterIp = ViewBindings.findChildViewById(rootView, id);
            if (edittextPrinterIp == null) {
                break missingId;
            }

            id = R.id.edittext_printer_name;
            GalmeLorCustomTextView edittextPrinterName = ViewBindings.findChildViewById(rootView, id);
            if (edittextPrinterName == null) {
                break missingId;
            }

            // The root must be a TableRow; the same object is stored as both rootView and
            // tableRow.
            TableRow tableRow = (TableRow) rootView;

            return new ListviewTmCfdDeviceItemBinding((TableRow) rootView, addPrinter, deviceIp,
                    deviceName, deviceType, edittextPrinterIp, edittextPrinterName, tableRow);
        }
        // The message carries the full resource name of the missing id, for example one ending in
        // id/device_type when only the Spinner is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
