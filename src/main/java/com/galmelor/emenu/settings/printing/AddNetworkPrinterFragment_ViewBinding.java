/*
 * Binds AddNetworkPrinterFragment's annotated view fields and its add-printer click to a given
 * view tree, and clears them again. The constructor looks up each view by id and casts it, failing
 * when a view is absent or of another type. A debouncing listener forwards clicks on add_printer
 * to onManuallyAddClick, and unbind nulls every field it set.
 */
package com.galmelor.emenu.settings.printing;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmelor.emenu.R;

public class AddNetworkPrinterFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    public AddNetworkPrinterFragment target;

    public View addPrinterButton;

    @UiThread
    public AddNetworkPrinterFragment_ViewBinding(AddNetworkPrinterFragment target, View source) {
        this.target = target;

        target.printerList = Utils.findRequiredViewAsType(source, R.id.connected_usb_printer_list, "field 'printerList'", ListView.class);
        target.buttonRefresh = Utils.findRequiredViewAsType(source, R.id.button_setting_refresh_devices, "field 'buttonRefresh'", Button.class);
        target.spinnerProtocol = Utils.findRequiredViewAsType(source, R.id.printer_protocol, "field 'spinnerProtocol'", Spinner.class);
        target.protocolPort = Utils.findRequiredViewAsType(source, R.id.textview_protocol_port, "field 'protocolPort'", TextView.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.search_progress, "field 'progress'", ProgressBar.class);
        addPrinterButton = Utils.findRequiredView(source, R.id.add_printer, "method 'onManuallyAddClick'");
        addPrinterButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onManuallyAddClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddNetworkPrinterFragment target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.printerList = null;
        target.buttonRefresh = null;
        target.spinnerProtocol = null;
        target.protocolPort = null;
        target.progress = null;

        // Removing the listener keeps a later click from calling onManuallyAddClick through the
        // now null target.
        addPrinterButton.setOnClickListener(null);
        addPrinterButton = null;
    }
}
