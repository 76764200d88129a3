/*
 * Binds the views and click handlers that AddTerminalFragment declares with @BindView and
 * @OnClick, and clears them again on unbind. The constructor looks up each id in the inflated
 * source view. Required views fail if they are missing, while optional ones are left null. It then
 * wires four debounced click listeners to login, onSumUpAdd, onPAXAdd and onManuallyAddClick. It
 * keeps the target and the four clicked views so that unbind can null the fragment's fields and
 * remove the listeners, and unbind may be called only once.
 */
package com.galmelor.emenu.settings.printing.device;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.galmelor.emenu.R;

public class AddTerminalFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind. A null value means the bindings have already
     * been cleared.
     */
    public AddTerminalFragment target;

    /**
     * These four views are kept only so that unbind can remove the click listeners set on them.
     */
    public View loginButtonView;
    public View sumUpButtonView;
    public View paxButtonView;
    public View addPrinterButtonView;

    @UiThread
    public AddTerminalFragment_ViewBinding(final AddTerminalFragment target, View source) {
        this.target = target;

        // A required lookup fails with a message naming the field if the id is missing or the view
        // has the wrong type.
        target.printerList = Utils.findRequiredViewAsType(source, R.id.connected_usb_printer_list, "field 'printerList'", ListView.class);
        target.buttonRefresh = Utils.findRequiredViewAsType(source, R.id.button_setting_refresh_devices, "field 'buttonRefresh'", Button.class);
        target.spinnerProtocol = Utils.findRequiredViewAsType(source, R.id.printer_protocol, "field 'spinnerProtocol'", Spinner.class);
        target.protocolPort = Utils.findRequiredViewAsType(source, R.id.textview_protocol_port, "field 'protocolPort'", TextView.class);
        target.protocolPortLabel = Utils.findRequiredViewAsType(source, R.id.textview_protocol_port_label, "field 'protocolPortLabel'", TextView.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.search_progress, "field 'progress'", ProgressBar.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.edit_pos_id, "field 'editText'", EditText.class);
        // Optional lookups match the fragment's @Nullable fields and give null when the layout has
        // no such view, which is why the fragment null-checks them.
        target.editTextContainer = Utils.findOptionalViewAsType(source, R.id.edit_pos_id_container, "field 'editTextContainer'", TextInputLayout.class);
        target.editLogin = Utils.findRequiredViewAsType(source, R.id.edit_login, "field 'editLogin'", EditText.class);
        target.editPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", EditText.class);
        target.paymaxLayout = Utils.findRequiredView(source, R.id.paymax_layout, "field 'paymaxLayout'");

        // A view bound to both a field and a click method is looked up once, cast for the field,
        // and then given the listener.
        View view = Utils.findRequiredView(source, R.id.button_login, "field 'buttonLogin' and method 'login'");
        target.buttonLogin = Utils.castView(view, R.id.button_login, "field 'buttonLogin'", Button.class);
        this.loginButtonView = view;
        // The debouncing listener ignores clicks that follow too closely, so a quick double tap
        // calls login only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.login();
            }
        });

        target.paswordInput = Utils.findOptionalViewAsType(source, R.id.edit_password_input, "field 'paswordInput'", TextInputLayout.class);
        target.loginInput = Utils.findOptionalViewAsType(source, R.id.edit_login_input, "field 'loginInput'", TextInputLayout.class);

        view = Utils.findRequiredView(source, R.id.button_sumup, "field 'buttonSumUp' and method 'onSumUpAdd'");
        target.buttonSumUp = Utils.castView(view, R.id.button_sumup, "field 'buttonSumUp'", Button.class);
        this.sumUpButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSumUpAdd();
            }
        });

        view = Utils.findRequiredView(source, R.id.button_pax, "field 'buttonPAX' and method 'onPAXAdd'");
        target.buttonPAX = Utils.castView(view, R.id.button_pax, "field 'buttonPAX'", Button.class);
        this.paxButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPAXAdd();
            }
        });

        // add_printer has a click method but no field, so only the view is kept.
        view = Utils.findRequiredView(source, R.id.add_printer, "method 'onManuallyAddClick'");
        this.addPrinterButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onManuallyAddClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddTerminalFragment target = this.target;
        // A second unbind throws instead of silently clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared first, so the bindings count as released before the fields are
        // nulled.
        this.target = null;

        target.printerList = null;
        target.buttonRefresh = null;
        target.spinnerProtocol = null;
        target.protocolPort = null;
        target.protocolPortLabel = null;
        target.progress = null;
        target.editText = null;
        target.editTextContainer = null;
        target.editLogin = null;
        target.editPassword = null;
        target.paymaxLayout = null;
        target.buttonLogin = null;
        target.paswordInput = null;
        target.loginInput = null;
        target.buttonSumUp = null;
        target.buttonPAX = null;

        // Removing each listener drops the view's reference to the fragment through that listener.
        this.loginButtonView.setOnClickListener(null);
        this.loginButtonView = null;

        this.sumUpButtonView.setOnClickListener(null);
        this.sumUpButtonView = null;

        this.paxButtonView.setOnClickListener(null);
        this.paxButtonView = null;

        this.addPrinterButtonView.setOnClickListener(null);
        this.addPrinterButtonView = null;
    }
}
