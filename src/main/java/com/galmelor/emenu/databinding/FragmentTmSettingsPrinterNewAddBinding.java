/*
 * Binds the views of the layout fragment_tm_settings_printer_new_add: a PercentRelativeLayout root
 * and eight child views, among them a refresh button and a ListView. inflate builds the tree from
 * the layout and hands it to bind. bind looks up each child by id in a fixed order and either
 * throws a NullPointerException naming the first id not found or passes all eight views to the
 * constructor. The fields are final and set once, and getRoot returns the root view for display.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;

public final class FragmentTmSettingsPrinterNewAddBinding implements ViewBinding {
    /**
     * Filled by casting the view given to bind, so the layout's root element must be a
     * PercentRelativeLayout.
     */
    @NonNull
    public final PercentRelativeLayout rootView;

    @NonNull
    public final Button buttonSettingRefreshDevices;

    @NonNull
    public final ListView connectedUsbPrinterList;

    /**
     * Here container is a PercentRelativeLayout, so the layout's element with this id must be of
     * that class or bind fails with ClassCastException at its lookup.
     */
    @NonNull
    public final PercentRelativeLayout container;

    @NonNull
    public final RelativeLayout containerInfo;

    /**
     * Typed as plain View, so the lookup accepts any view class carrying the divider id.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final GalmeLorCustomTextView noPrinterToAdd;

    @NonNull
    public final GalmeLorCustomTextView settingsReturn;

    @NonNull
    public final GalmeLorCustomTextView textviewSettingTitle;

    /**
     * Stores the arguments without checking them; it is bind, not this constructor, that makes
     * sure each one came from the layout and is non-null.
     */
    public FragmentTmSettingsPrinterNewAddBinding(@NonNull PercentRelativeLayout rootView,
            @NonNull Button buttonSettingRefreshDevices, @NonNull ListView connectedUsbPrinterList,
            @NonNull PercentRelativeLayout container, @NonNull RelativeLayout containerInfo, @NonNull View divider,
            @NonNull GalmeLorCustomTextView noPrinterToAdd, @NonNull GalmeLorCustomTextView settingsReturn,
            @NonNull GalmeLorCustomTextView textviewSettingTitle) {
        this.rootView = rootView;
        this.buttonSettingRefreshDevices = buttonSettingRefreshDevices;
        this.connectedUsbPrinterList = connectedUsbPrinterList;
        this.container = container;
        this.containerInfo = containerInfo;
        this.divider = divider;
        this.noPrinterToAdd = noPrinterToAdd;
        this.settingsReturn = settingsReturn;
        this.textviewSettingTitle = textviewSettingTitle;
    }

    @Override
    @NonNull
    public PercentRelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate fragment tm settings printer new add binding.
     *
     * @param inflater the inflater
     * @return the fragment tm settings printer new add binding
     */
    @NonNull
    public static FragmentTmSettingsPrinterNewAddBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no LayoutParams from its layout_* attributes until a
        // caller adds it to a container.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate fragment tm settings printer new add binding.
     *
     * @param inflater the inflater
     * @param parent the parent
     * @param attachToParent the attach to parent
     * @return the fragment tm settings printer new add binding
     */
    @NonNull
    public static FragmentTmSettingsPrinterNewAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // A given parent only shapes the root's LayoutParams here; attaching happens below, so the
        // value handed to bind is the layout's own root.
        View root = inflater.inflate(R.layout.fragment_tm_settings_printer_new_add, parent, false);
        // Needs a non-null parent when true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind fragment tm settings printer new add binding.
     *
     * @param rootView the root view
     * @return the fragment tm settings printer new add binding
     */
    @NonNull
    public static FragmentTmSettingsPrinterNewAddBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block, leaving its id for the error message.
        int id;
        // Lookups stop at the first missing view, so the error names only that id and the rest go
        // unchecked.
        missingId: {
            // Assigned before the lookup so that it names the view that failed when the block is
            // left.
            id = R.id.button_setting_refresh_devices;
            Button buttonSettingRefreshDevices = ViewBindings.findChildViewById(rootView, R.id.button_setting_refresh_devices);
            if (buttonSettingRefreshDevices == null) {
                break missingId;
            }

            id = R.id.connected_usb_printer_list;
            // Must be a ListView or a subclass, because the result is assigned to that type
            // without a test and another class throws ClassCastException here.
            ListView connectedUsbPrinterList = ViewBindings.findChildViewById(rootView, R.id.connected_usb_printer_list);
            if (connectedUsbPrinterList == null) {
                break missingId;
            }

            id = R.id.container;
            PercentRelativeLayout container = ViewBindings.findChildViewById(rootView, R.id.container);
            if (container == null) {
                break missingId;
            }

            id = R.id.container_info;
            RelativeLayout containerInfo = ViewBindings.findChildViewById(rootView, R.id.container_info);
            if (containerInfo == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
            if (divider == null) {
                break missingId;
            }

            id = R.id.no_printer_to_add;
            GalmeLorCustomTextView noPrinterToAdd = ViewBindings.findChildViewById(rootView, R.id.no_printer_to_add);
            if (noPrinterToAdd == null) {
                break missingId;
            }

            id = R.id.settings_return;
            GalmeLorCustomTextView settingsReturn = ViewBindings.findChildViewById(rootView, R.id.settings_return);
            if (settingsReturn == null) {
                break missingId;
            }

            id = R.id.textview_setting_title;
            GalmeLorCustomTextView textviewSettingTitle = ViewBindings.findChildViewById(rootView, R.id.textview_setting_title);
            if (textviewSettingTitle == null) {
                break missingId;
            }

            // Runs only after all eight lookups succeeded; the cast is the only check that the
            // root is a PercentRelativeLayout.
            return new FragmentTmSettingsPrinterNewAddBinding((PercentRelativeLayout) rootView,
                    buttonSettingRefreshDevices, connectedUsbPrinterList, container, containerInfo, divider,
                    noPrinterToAdd, settingsReturn, textviewSettingTitle);
        }
        // Resolves the id to its resource name for the message; an id the resources don't know
        // makes getResourceName throw instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
