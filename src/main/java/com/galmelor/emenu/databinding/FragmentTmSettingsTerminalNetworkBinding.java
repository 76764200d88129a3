/*
 * Binds the views of the layout fragment_tm_settings_terminal_network: a PercentRelativeLayout
 * root, twenty-four child views, and one included layout wrapped in its own
 * ListviewSettingsNetworkDeviceItemTmBinding. inflate builds the tree and hands it to bind. bind
 * looks up each id in a fixed order; the first one missing ends the search with a
 * NullPointerException naming it, and otherwise the constructor receives every view. For
 * manually_add_layout, bind passes the found view to the nested binding class, and the field
 * manuallyAddLayout holds that binding object, not the view. getRoot returns the root for display.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;

/**
 * The type Fragment tm settings terminal network binding.
 */
public final class FragmentTmSettingsTerminalNetworkBinding implements ViewBinding {
    /**
     * bind casts the view it receives to PercentRelativeLayout, so the layout's root element must
     * be of that class.
     */
    @NonNull
    public final PercentRelativeLayout root;

    /**
     * The Add manually main layout.
     */
    @NonNull
    public final LinearLayout addManuallyMainLayout;

    /**
     * The Button login.
     */
    @NonNull
    public final Button buttonLogin;

    /**
     * The Button pax.
     */
    @NonNull
    public final Button buttonPax;

    /**
     * The Button setting refresh devices.
     */
    @NonNull
    public final Button buttonSettingRefreshDevices;

    /**
     * The Button sumup.
     */
    @NonNull
    public final Button buttonSumup;

    /**
     * The Connected usb printer list.
     */
    @NonNull
    public final ListView connectedUsbPrinterList;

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
     * The Divider.
     */
    @NonNull
    public final View divider;

    /**
     * The Edit login.
     */
    @NonNull
    public final EditText editLogin;

    /**
     * The Edit login input.
     */
    @NonNull
    public final TextInputLayout editLoginInput;

    /**
     * The Edit password.
     */
    @NonNull
    public final EditText editPassword;

    /**
     * The Edit password input.
     */
    @NonNull
    public final TextInputLayout editPasswordInput;

    /**
     * The Edit pos id.
     */
    @NonNull
    public final EditText editPosId;

    /**
     * The Edit pos id container.
     */
    @NonNull
    public final TextInputLayout editPosIdContainer;

    /**
     * The Layout refresh container.
     */
    @NonNull
    public final LinearLayout layoutRefreshContainer;

    /**
     * The Manually add layout.
     */
    @NonNull
    public final ListviewSettingsNetworkDeviceItemTmBinding manuallyAddLayout;

    /**
     * The No printer to add.
     */
    @NonNull
    public final GalmeLorCustomTextView noPrinterToAdd;

    /**
     * The Paymax layout.
     */
    @NonNull
    public final LinearLayout paymaxLayout;

    /**
     * The Printer protocol.
     */
    @NonNull
    public final Spinner printerProtocol;

    /**
     * The Search progress.
     */
    @NonNull
    public final ProgressBar searchProgress;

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
     * The Textview protocol port label.
     */
    @NonNull
    public final GalmeLorCustomTextView textviewProtocolPortLabel;

    /**
     * The Textview setting title.
     */
    @NonNull
    public final GalmeLorCustomTextView textviewSettingTitle;

    /**
     * Stores all twenty-six arguments as given; manuallyAddLayout arrives already bound, and only
     * bind makes sure every argument came from the layout.
     */
    public FragmentTmSettingsTerminalNetworkBinding(@NonNull PercentRelativeLayout rootView,
                                                     @NonNull LinearLayout addManuallyMainLayout,
                                                     @NonNull Button buttonLogin,
                                                     @NonNull Button buttonPax,
                                                     @NonNull Button buttonSettingRefreshDevices,
                                                     @NonNull Button buttonSumup,
                                                     @NonNull ListView connectedUsbPrinterList,
                                                     @NonNull LinearLayout container,
                                                     @NonNull RelativeLayout containerInfo,
                                                     @NonNull View divider,
                                                     @NonNull EditText editLogin,
                                                     @NonNull TextInputLayout editLoginInput,
                                                     @NonNull EditText editPassword,
                                                     @NonNull TextInputLayout editPasswordInput,
                                                     @NonNull EditText editPosId,
                                                     @NonNull TextInputLayout editPosIdContainer,
                                                     @NonNull LinearLayout layoutRefreshContainer,
                                                     @NonNull ListviewSettingsNetworkDeviceItemTmBinding manuallyAddLayout,
                                                     @NonNull GalmeLorCustomTextView noPrinterToAdd,
                                                     @NonNull LinearLayout paymaxLayout,
                                                     @NonNull Spinner printerProtocol,
                                                     @NonNull ProgressBar searchProgress,
                                                     @NonNull GalmeLorCustomTextView settingsReturn,
                                                     @NonNull GalmeLorCustomTextView textviewProtocolPort,
                                                     @NonNull GalmeLorCustomTextView textviewProtocolPortLabel,
                                                     @NonNull GalmeLorCustomTextView textviewSettingTitle) {
        this.root = rootView;
        this.addManuallyMainLayout = addManuallyMainLayout;
        this.buttonLogin = buttonLogin;
        this.buttonPax = buttonPax;
        this.buttonSettingRefreshDevices = buttonSettingRefreshDevices;
        this.buttonSumup = buttonSumup;
        this.connectedUsbPrinterList = connectedUsbPrinterList;
        this.container = container;
        this.containerInfo = containerInfo;
        this.divider = divider;
        this.editLogin = editLogin;
        this.editLoginInput = editLoginInput;
        this.editPassword = editPassword;
        this.editPasswordInput = editPasswordInput;
        this.editPosId = editPosId;
        this.editPosIdContainer = editPosIdContainer;
        this.layoutRefreshContainer = layoutRefreshContainer;
        // Holds the nested binding built in bind, so the included layout's views are reached
        // through this object and not through fields of this class.
        this.manuallyAddLayout = manuallyAddLayout;
        this.noPrinterToAdd = noPrinterToAdd;
        this.paymaxLayout = paymaxLayout;
        this.printerProtocol = printerProtocol;
        this.searchProgress = searchProgress;
        this.settingsReturn = settingsReturn;
        this.textviewProtocolPort = textviewProtocolPort;
        this.textviewProtocolPortLabel = textviewProtocolPortLabel;
        this.textviewSettingTitle = textviewSettingTitle;
    }

    /**
     * Returns the view bind received, which a fragment can return from onCreateView to show the
     * screen.
     */
    @Override
    @NonNull
    public PercentRelativeLayout getRoot() {
        return root;
    }

    /**
     * Inflate fragment tm settings terminal network binding.
     *
     * @param inflater the inflater
     * @return the fragment tm settings terminal network binding
     */
    @NonNull
    public static FragmentTmSettingsTerminalNetworkBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the root's layout_* attributes produce no LayoutParams until
        // a caller adds the view to a container.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate fragment tm settings terminal network binding.
     *
     * @param inflater the inflater
     * @param parent the parent
     * @param attachToParent the attach to parent
     * @return the fragment tm settings terminal network binding
     */
    @NonNull
    public static FragmentTmSettingsTerminalNetworkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Giving the parent with attachToRoot false builds LayoutParams from it without attaching,
        // so the result is the layout's own root and bind can cast it; attaching here would make
        // inflate return the parent instead.
        View root = inflater.inflate(R.layout.fragment_tm_settings_terminal_network, parent, false);
        // A true flag requires a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind gets the layout's root whether or not it was just added to parent.
        return bind(root);
    }

    /**
     * Bind fragment tm settings terminal network binding.
     *
     * @param rootView the root view
     * @return the fragment tm settings terminal network binding
     */
    @NonNull
    public static FragmentTmSettingsTerminalNetworkBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block, leaving its id for the error message.
        int id;
        // The lookups run top to bottom and the first null breaks out, so a layout missing both
        // button_pax and search_progress reports only button_pax.
        missingId: {
            // Overwritten just before each lookup, so at a break it names the lookup that returned
            // null.
            id = R.id.add_manually_main_layout;
            // findChildViewById searches the descendants of rootView, not rootView itself, and
            // returns null when nothing has the id.
            LinearLayout addManuallyMainLayout = ViewBindings.findChildViewById(rootView, R.id.add_manually_main_layout);
            if (addManuallyMainLayout == null) {
                break missingId;
            }

            id = R.id.button_login;
            // The result is assigned to Button without a test, so a view of another class with
            // this id throws ClassCastException here instead of producing the missing-view
            // message.
            Button buttonLogin = ViewBindings.findChildViewById(rootView, R.id.button_login);
            if (buttonLogin == null) {
                break missingId;
            }

            id = R.id.button_pax;
            // Each button has its own required lookup, so removing any one of them from the layout
            // makes bind fail for the whole screen, not only for that button.
            Button buttonPax = ViewBindings.findChildViewById(rootView, R.id.button_pax);
            if (buttonPax == null) {
                break missingId;
            }

            id = R.id.button_setting_refresh_devices;
            Button buttonSettingRefreshDevices = ViewBindings.findChildViewById(rootView, R.id.button_setting_refresh_devices);
            if (buttonSettingRefreshDevices == null) {
                break missingId;
            }

            id = R.id.button_sumup;
            Button buttonSumup = ViewBindings.findChildViewById(rootView, R.id.button_sumup);
            if (buttonSumup == null) {
                break missingId;
            }

            id = R.id.connected_usb_printer_list;
            ListView connectedUsbPrinterList = ViewBindings.findChildViewById(rootView, R.id.connected_usb_printer_list);
            if (connectedUsbPrinterList == null) {
                break missingId;
            }

            id = R.id.container;
            // container is a LinearLayout in this class but a PercentRelativeLayout in the new-add
            // binding, so the same id can carry different classes across layouts, and each
            // binding's type has to match its own layout.
            LinearLayout container = ViewBindings.findChildViewById(rootView, R.id.container);
            if (container == null) {
                break missingId;
            }

            id = R.id.container_info;
            RelativeLayout containerInfo = ViewBindings.findChildViewById(rootView, R.id.container_info);
            if (containerInfo == null) {
                break missingId;
            }

            id = R.id.divider;
            // Declared as plain View, so whatever class carries the divider id is accepted.
            View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
            if (divider == null) {
                break missingId;
            }

            id = R.id.edit_login;
            // editLogin and its TextInputLayout are both looked up from rootView and neither is
            // derived from the other, so each id has to exist in the tree on its own.
            EditText editLogin = ViewBindings.findChildViewById(rootView, R.id.edit_login);
            if (editLogin == null) {
                break missingId;
            }

            id = R.id.edit_login_input;
            TextInputLayout editLoginInput = ViewBindings.findChildViewById(rootView, R.id.edit_login_input);
            if (editLoginInput == null) {
                break missingId;
            }

            id = R.id.edit_password;
            EditText editPassword = ViewBindings.findChildViewById(rootView, R.id.edit_password);
            if (editPassword == null) {
                break missingId;
            }

            id = R.id.edit_password_input;
            TextInputLayout editPasswordInput = ViewBindings.findChildViewById(rootView, R.id.edit_password_input);
            if (editPasswordInput == null) {
                break missingId;
            }

            id = R.id.edit_pos_id;
            // edit_pos_id_container is typed TextInputLayout, so its element must be that Material
            // class or a subclass, or the assignment fails with ClassCastException.
            EditText editPosId = ViewBindings.findChildViewById(rootView, R.id.edit_pos_id);
            if (editPosId == null) {
                break missingId;
            }

            id = R.id.edit_pos_id_container;
            TextInputLayout editPosIdContainer = ViewBindings.findChildViewById(rootView, R.id.edit_pos_id_container);
            if (editPosIdContainer == null) {
                break missingId;
            }

            id = R.id.layout_refresh_container;
            LinearLayout layoutRefreshContainer = ViewBindings.findChildViewById(rootView, R.id.layout_refresh_container);
            if (layoutRefreshContainer == null) {
                break missingId;
            }

            id = R.id.manually_add_layout;
            // Found as a plain View first so that a missing include is reported with
            // manually_add_layout's id before the nested binding class sees it.
            View manuallyAddLayout = ViewBindings.findChildViewById(rootView, R.id.manually_add_layout);
            if (manuallyAddLayout == null) {
                break missingId;
            }
            // The nested binding is built before the remaining lookups, so its bind runs even if a
            // later id such as no_printer_to_add turns out to be missing; anything it throws
            // passes up unchanged, outside this block's break path.
            ListviewSettingsNetworkDeviceItemTmBinding bindingManuallyAddLayout = ListviewSettingsNetworkDeviceItemTmBinding.bind(manuallyAddLayout);

            id = R.id.no_printer_to_add;
            GalmeLorCustomTextView noPrinterToAdd = ViewBindings.findChildViewById(rootView, R.id.no_printer_to_add);
            if (noPrinterToAdd == null) {
                break missingId;
            }

            id = R.id.paymax_layout;
            LinearLayout paymaxLayout = ViewBindings.findChildViewById(rootView, R.id.paymax_layout);
            if (paymaxLayout == null) {
                break missingId;
            }

            id = R.id.printer_protocol;
            Spinner printerProtocol = ViewBindings.findChildViewById(rootView, R.id.printer_protocol);
            if (printerProtocol == null) {
                break missingId;
            }

            id = R.id.search_progress;
            ProgressBar searchProgress = ViewBindings.findChildViewById(rootView, R.id.search_progress);
            if (searchProgress == null) {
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

            id = R.id.textview_protocol_port_label;
            GalmeLorCustomTextView textviewProtocolPortLabel = ViewBindings.findChildViewById(rootView, R.id.textview_protocol_port_label);
            if (textviewProtocolPortLabel == null) {
                break missingId;
            }

            id = R.id.textview_setting_title;
            GalmeLorCustomTextView textviewSettingTitle = ViewBindings.findChildViewById(rootView, R.id.textview_setting_title);
            if (textviewSettingTitle == null) {
                break missingId;
            }

            // Reached only when all twenty-five lookups found a view; the cast is the only check
            // on the root's type, and bindingManuallyAddLayout fills the manuallyAddLayout slot.
            return new FragmentTmSettingsTerminalNetworkBinding((PercentRelativeLayout) rootView, addManuallyMainLayout,
                    buttonLogin, buttonPax, buttonSettingRefreshDevices, buttonSumup, connectedUsbPrinterList, container,
                    containerInfo, divider, editLogin, editLoginInput, editPassword, editPasswordInput, editPosId,
                    editPosIdContainer, layoutRefreshContainer, bindingManuallyAddLayout, noPrinterToAdd, paymaxLayout,
                    printerProtocol, searchProgress, settingsReturn, textviewProtocolPort, textviewProtocolPortLabel,
                    textviewSettingTitle);
        }
        // getResourceName yields the id's full name in package:type/entry form, and throws
        // Resources.NotFoundException for an id the resources don't know.
        String missingId = rootView.getResources().getResourceName(id);
        // The unchecked exception carries that name, for example one ending in id/paymax_layout
        // when paymax_layout was absent, and the caller gets no binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
