/*
 * Binds the views of the layout fragment_tm_settings_printer_http_service into one object whose
 * final fields hold a PercentRelativeLayout root and sixteen child views. inflate builds the view
 * tree from the layout and passes it to bind. bind looks up each child by id, stops at the first
 * one not found and throws a NullPointerException naming it, and otherwise calls the constructor
 * with every view it found. The fields are set once and nothing is looked up again, so they keep
 * pointing at the views of the tree given to bind. getRoot returns that tree's top view for
 * display.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;

/**
 * The type Fragment tm settings printer http service binding.
 */
public final class FragmentTmSettingsPrinterHttpServiceBinding implements ViewBinding {
    /**
     * Top view of the layout, filled by casting the view handed to bind, so the layout's root
     * element has to be a PercentRelativeLayout or bind fails with ClassCastException.
     */
    @NonNull
    public final PercentRelativeLayout root;

    @NonNull
    public final ImageButton addPrinter;

    /**
     * The Container.
     */
    @NonNull
    public final LinearLayout container;

    /**
     * The Container info.
     */
    @NonNull
    public final RelativeLayout containerInfo;

    /**
     * The Device ip.
     */
    @NonNull
    public final GalmeLorCustomTextView deviceIp;

    /**
     * The Device name.
     */
    @NonNull
    public final GalmeLorCustomTextView deviceName;

    /**
     * The Divider.
     */
    @NonNull
    public final View divider;

    /**
     * The Edittext printer ip.
     */
    @NonNull
    public final EditText edittextPrinterIp;

    /**
     * The Edittext printer name.
     */
    @NonNull
    public final EditText edittextPrinterName;

    /**
     * The Layout refresh container.
     */
    @NonNull
    public final LinearLayout layoutRefreshContainer;

    /**
     * The No printer to add.
     */
    @NonNull
    public final GalmeLorCustomTextView noPrinterToAdd;

    /**
     * The Printer protocol.
     */
    @NonNull
    public final Spinner printerProtocol;

    /**
     * The Printer table row.
     */
    @NonNull
    public final TableRow printerTableRow;

    /**
     * The Protocol separator.
     */
    @NonNull
    public final GalmeLorCustomTextView protocolSeparator;

    /**
     * The Settings return.
     */
    @NonNull
    public final GalmeLorCustomTextView settingsReturn;

    /**
     * The Textview protocol port.
     */
    @NonNull
    public final GalmeLorCustomTextView textviewProtocolPort;

    /**
     * The Textview setting title.
     */
    @NonNull
    public final GalmeLorCustomTextView textviewSettingTitle;

    /**
     * Stores the arguments as given, without lookups or checks; bind calls it only after every
     * lookup returned a view, so a caller using it directly has to supply all the views itself.
     */
    public FragmentTmSettingsPrinterHttpServiceBinding(@NonNull PercentRelativeLayout rootView, ImageButton addPrinter,
                                                @NonNull LinearLayout container,
                                                @NonNull RelativeLayout containerInfo,
                                                @NonNull GalmeLorCustomTextView deviceIp,
                                                @NonNull GalmeLorCustomTextView deviceName, @NonNull View divider,
                                                @NonNull EditText edittextPrinterIp,
                                                @NonNull EditText edittextPrinterName,
                                                @NonNull LinearLayout layoutRefreshContainer,
                                                @NonNull GalmeLorCustomTextView noPrinterToAdd,
                                                @NonNull Spinner printerProtocol, @NonNull TableRow printerTableRow,
                                                @NonNull GalmeLorCustomTextView protocolSeparator,
                                                @NonNull GalmeLorCustomTextView settingsReturn,
                                                @NonNull GalmeLorCustomTextView textviewProtocolPort,
                                                @NonNull GalmeLorCustomTextView textviewSettingTitle) {
        this.root = rootView;
        this.addPrinter = addPrinter;
        this.container = container;
        this.containerInfo = containerInfo;
        this.deviceIp = deviceIp;
        this.deviceName = deviceName;
        this.divider = divider;
        this.edittextPrinterIp = edittextPrinterIp;
        this.edittextPrinterName = edittextPrinterName;
        this.layoutRefreshContainer = layoutRefreshContainer;
        this.noPrinterToAdd = noPrinterToAdd;
        this.printerProtocol = printerProtocol;
        this.printerTableRow = printerTableRow;
        this.protocolSeparator = protocolSeparator;
        this.settingsReturn = settingsReturn;
        this.textviewProtocolPort = textviewProtocolPort;
        this.textviewSettingTitle = textviewSettingTitle;
    }

    /**
     * Returns the same view bind received, so passing it to setContentView or returning it from
     * onCreateView shows the layout these fields point into.
     */
    @Override
    @NonNull
    public PercentRelativeLayout getRoot() {
        return root;
    }

    /**
     * Inflate fragment tm settings printer http service binding.
     *
     * @param inflater the inflater
     * @return the fragment tm settings printer http service binding
     */
    @NonNull
    public static FragmentTmSettingsPrinterHttpServiceBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_* attributes produce no LayoutParams until a caller
        // adds the view to a container.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate fragment tm settings printer http service binding.
     *
     * @param inflater the inflater
     * @param parent the parent
     * @param attachToParent the attach to parent
     * @return the fragment tm settings printer http service binding
     */
    @NonNull
    public static FragmentTmSettingsPrinterHttpServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while attachToRoot is false lets the inflater build the root's
        // LayoutParams for that parent's type without adding it; the add is done below so that
        // bind still receives the layout's own root and not the parent.
        View root = inflater.inflate(R.layout.fragment_tm_settings_printer_http_service, parent, false);
        // A true flag needs a non-null parent, because addView is called on it directly; the
        // one-argument inflate never takes this branch.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind fragment tm settings printer http service binding.
     *
     * @param rootView the root view
     * @return the fragment tm settings printer http service binding
     */
    @NonNull
    public static FragmentTmSettingsPrinterHttpServiceBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block, leaving its id for the error message.
        int id;
        // The lookups run in a fixed order and the first missing id ends the block, so later views
        // are not searched; if device_ip and divider were both absent, the message would name only
        // device_ip.
        missingId: {
            // id is set before each lookup so that, at a break, it still holds the id that failed.
            id = R.id.add_printer;
            // findChildViewById searches only the descendants of rootView, not rootView itself,
            // and returns null when no view has the id; the result is assigned to the declared
            // type with no test, so a view of another class with this id throws ClassCastException
            // instead of the missing-view message.
            ImageButton addPrinter = ViewBindings.findChildViewById(rootView, R.id.add_printer);
            if (addPrinter == null) {
                break missingId;
            }

            id = R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, R.id.container);
            if (container == null) {
                break missingId;
            }

            id = R.id.container_info;
            RelativeLayout containerInfo = ViewBindings.findChildViewById(rootView, R.id.container_info);
            if (containerInfo == null) {
                break missingId;
            }

            id = R.id.device_ip;
            GalmeLorCustomTextView deviceIp = ViewBindings.findChildViewById(rootView, R.id.device_ip);
            if (deviceIp == null) {
                break missingId;
            }

            id = R.id.device_name;
            GalmeLorCustomTextView deviceName = ViewBindings.findChildViewById(rootView, R.id.device_name);
            if (deviceName == null) {
                break missingId;
            }

            // Declared as plain View, so any view class carrying the divider id is accepted.
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
            if (divider == null) {
                break missingId;
            }

            id = R.id.edittext_printer_ip;
            EditText edittextPrinterIp = ViewBindings.findChildViewById(rootView, R.id.edittext_printer_ip);
            if (edittextPrinterIp == null) {
                break missingId;
            }

            id = R.id.edittext_printer_name;
            EditText edittextPrinterName = ViewBindings.findChildViewById(rootView, R.id.edittext_printer_name);
            if (edittextPrinterName == null) {
                break missingId;
            }

            id = R.id.layout_refresh_container;
            LinearLayout layoutRefreshContainer = ViewBindings.findChildViewById(rootView, R.id.layout_refresh_container);
            if (layoutRefreshContainer == null) {
                break missingId;
            }

            id = R.id.no_printer_to_add;
            GalmeLorCustomTextView noPrinterToAdd = ViewBindings.findChildViewById(rootView, R.id.no_printer_to_add);
            if (noPrinterToAdd == null) {
                break missingId;
            }

            id = R.id.printer_protocol;
            Spinner printerProtocol = ViewBindings.findChildViewById(rootView, R.id.printer_protocol);
            if (printerProtocol == null) {
                break missingId;
            }

            id = R.id.printer_tableRow;
            TableRow printerTableRow = ViewBindings.findChildViewById(rootView, R.id.printer_tableRow);
            if (printerTableRow == null) {
                break missingId;
            }

            id = R.id.protocol_separator;
            GalmeLorCustomTextView protocolSeparator = ViewBindings.findChildViewById(rootView, R.id.protocol_separator);
            if (protocolSeparator == null) {
                break missingId;
            }

            id = R.id.settings_return;
            GalmeLorCustomTextView settingsReturn = ViewBindings.findChildViewById(rootView, R.id.settings_return);
            if (settingsReturn == null) {
                break missingId;
            }

            id = R.id.textview_protocol_port;
            GalmeLorCustomTextView textviewProtocolPort = ViewBindings.findChildViewById(rootView, R.id.textview_protocol_port);
            if (textviewProtocolPort == null) {
                break missingId;
            }

            id = R.id.textview_setting_title;
            GalmeLorCustomTextView textviewSettingTitle = ViewBindings.findChildViewById(rootView, R.id.textview_setting_title);
            if (textviewSettingTitle == null) {
                break missingId;
            }

            // Reached only when all sixteen lookups found a view; this cast is the only check on
            // the root's type.
            return new FragmentTmSettingsPrinterHttpServiceBinding((PercentRelativeLayout) rootView, addPrinter, container,
                    containerInfo, deviceIp, deviceName, divider, edittextPrinterIp, edittextPrinterName,
                    layoutRefreshContainer, noPrinterToAdd, printerProtocol, printerTableRow, protocolSeparator,
                    settingsReturn, textviewProtocolPort, textviewSettingTitle);
        }
        // getResourceName turns the integer id into its full name in package:type/entry form, and
        // throws Resources.NotFoundException if the resources don't know the id.
        String missingId = rootView.getResources().getResourceName(id);
        // Callers see an unchecked NullPointerException when the layout and this class disagree;
        // for example, a missing device_ip gives a message ending in id/device_ip, and no binding
        // is returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
