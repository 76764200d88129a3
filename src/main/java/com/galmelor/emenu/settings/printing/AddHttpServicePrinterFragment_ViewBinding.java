/*
 * Links AddHttpServicePrinterFragment's five view fields to views found by id in a given root, and
 * unlinks them again. The constructor looks up each field with Utils.findRequiredViewAsType, whose
 * error uses the quoted field description when a view is missing or has another type. unbind drops
 * the held target before nulling each field, so a second call throws IllegalStateException.
 */
package com.galmelor.emenu.settings.printing;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmelor.emenu.R;

public class AddHttpServicePrinterFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind; a null value marks the bindings as already cleared.
     */
    public AddHttpServicePrinterFragment target;

    @UiThread
    public AddHttpServicePrinterFragment_ViewBinding(AddHttpServicePrinterFragment target,
            View source
    ) {
        this.target = target;

        target.spinnerProtocol =
                Utils.findRequiredViewAsType(source,
                        R.id.printer_protocol, "field 'spinnerProtocol'",
                        Spinner.class);
        target.protocolPort =
                Utils.findRequiredViewAsType(source,
                        R.id.textview_protocol_port, "field 'protocolPort'",
                        TextView.class);
        target.deviceIp = Utils.findRequiredViewAsType(source,
                R.id.edittext_printer_ip, "field 'deviceIp'",
                EditText.class);
        target.deviceName =
                Utils.findRequiredViewAsType(source,
                        R.id.edittext_printer_name, "field 'deviceName'",
                        EditText.class);
        target.addButton = Utils.findRequiredViewAsType(source,
                R.id.add_printer, "field 'addButton'",
                ImageButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddHttpServicePrinterFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so any later unbind call fails the check above.
        this.target = null;

        target.spinnerProtocol = null;
        target.protocolPort = null;
        target.deviceIp = null;
        target.deviceName = null;
        target.addButton = null;
    }
}
