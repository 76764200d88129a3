/*
 * Shows printers and other devices in one settings list, inflating a printer, payment-terminal or
 * generic layout per row and binding status, selection and buttons from the item. Most row actions
 * delegate to MainDevicesFragment: checking, opening the drawer, SumUp logout and reloading after
 * removal. For a card terminal the adapter runs settlement itself. paymentTerminalClickListener
 * stores a PaymentTerminalSettlementTask and a status dialog in shared fields, and the
 * OnTerminalSettlement callbacks later read those fields to update or close the dialog and report
 * the outcome. PaxPeP settlement failures come back through PaxPePSettlementInterface instead.
 */
package com.galmelor.emenu.settings.property.adapters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.galmelor.emenu.R;
import com.galmelor.emenu.activities.SettingsActivity;
import com.galmelor.emenu.fragments.dialogs.BistroDialogFragment;
import com.galmelor.emenu.fragments.dialogs.BistroErrorDialog;
import com.galmelor.emenu.fragments.dialogs.ConfirmRemoveDialogFragment;
import com.galmelor.emenu.fragments.dialogs.PaymentTerminalStatusDialogFragment;
import com.galmelor.emenu.settings.printing.MainDevicesFragment;
import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.Constants;
import com.galmelor.poslib.db.beans.AbstractDevice;
import com.galmelor.poslib.db.beans.Device;
import com.galmelor.poslib.db.beans.PaymentMethod;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.device.BluetoothBarcodeScannerConnection;
import com.galmelor.poslib.device.terminal.factories.frob.FrobPrintLine;
import com.galmelor.poslib.device.terminal.factories.paxpep.PaxPePConnectionUtils;
import com.galmelor.poslib.device.terminal.factories.softpos.viva.VivaWalletConnectionUtils;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.DeviceType;
import com.galmelor.poslib.enums.Mode;
import com.galmelor.poslib.enums.PaymentType;
import com.galmelor.poslib.interfaces.OnTerminalSettlement;
import com.galmelor.poslib.interfaces.PaxPePSettlementInterface;
import com.galmelor.poslib.tasks.PaymentTerminalSettlementTask;
import com.galmelor.poslib.utils.PBLDateUtils;
import com.fenvevo.merchant.api.SumUpAPI;

import java.util.List;

public class PrinterAndDeviceAdapter extends ArrayAdapter<AbstractDevice> implements Constants, OnTerminalSettlement, PaxPePSettlementInterface {

    public final LayoutInflater inflater;
    public final POSlibApp app;
    public final SettingsActivity settingsActivity;
    /**
     * Status dialog and task of the latest settlement started from a terminal row. Both are null
     * until the first one, and each new click replaces them, so the callbacks only affect the
     * newest run.
     */
    public BistroDialogFragment dialogFragment;
    public MainDevicesFragment devicesFragment;
    public PaymentTerminalSettlementTask settlementTask;
    /**
     * Bound to the report button of device rows, whose tag is the Device. PaxPeP and Viva Wallet
     * terminals settle through their own utilities, and SumUp does nothing here. Any other
     * terminal runs a settlement task with the credit-card payment method.
     */
    public final View.OnClickListener paymentTerminalClickListener = new View.OnClickListener() {
        @Override public void onClick(View view) {
            Device terminal = (Device) view.getTag();
            if (terminal.isPaxPeP()) {
                PaxPePConnectionUtils.handleSettlement(app, PrinterAndDeviceAdapter.this);
            } else if (terminal.isVivaWallet()) {
                VivaWalletConnectionUtils.startTransaction(app, VivaWalletConnectionUtils.getBatchUri());
            } else if (!terminal.isSumUp()){
                PaymentMethod paymentMethod = PaymentMethod.getPaymentMethodForPaymentType(PaymentType.credit_card.name());
                settlementTask = new PaymentTerminalSettlementTask(app, terminal, PrinterAndDeviceAdapter.this, paymentMethod);
                dialogFragment = PaymentTerminalStatusDialogFragment.getInstance(PrinterAndDeviceAdapter.this, settlementTask);
                Bundle bundle = new Bundle();
                // Settlement carries no amount and is not a refund, so the dialog gets 0 and
                // false.
                bundle.putDouble("dialog_amount_card", 0d);
                bundle.putBoolean("dialog_refund", false);
                // The dialog is shown before the task starts; callbacks that arrive while it is
                // not added are skipped by the isAdded checks.
                settingsActivity.showDialogFragment(dialogFragment, bundle);
                settlementTask.start(PrinterAndDeviceAdapter.this);
            }
        }
    };

    /**
     * Only opens a confirmation dialog, passing the printer id as a string plus the alert type
     * that marks a daily report request.
     */
    public final View.OnClickListener printDailyReportListener = new View.OnClickListener() {
        @Override public void onClick(View view) {
            Printer printer = (Printer) view.getTag();
            BistroErrorDialog dialog = new BistroErrorDialog();
            Bundle data = new Bundle();
            data.putString("bundle_printer_id", printer.getId().toString());
            data.putString("dialog_title", devicesFragment.getString(R.string.settings_printer_report_daily));
            data.putString("dialog_message", devicesFragment.getString(R.string.printer_report_daily_confirmation));
            data.putSerializable("dialog_alert", AlertType.printDailyReport);

            devicesFragment.showDialogFragment(dialog, data);
        }
    };

    /**
     * These three listeners read their target from the clicked view's tag, set in getView, and
     * hand it to the fragment.
     */
    public final View.OnClickListener openDrawerListener = view -> {
        openDrawer(view);
    };

    public final View.OnClickListener logoutListener = view -> {
        logoutSumUp(view);
    };

    public final View.OnClickListener checkListener = view -> {
        checkDevice(view);
    };

    private void openDrawer(View view) {
        devicesFragment.onOpenDrawerClicked((Printer) view.getTag());
    }

    private void logoutSumUp(View view) {
        devicesFragment.logoutSumUp();
    }

    private void checkDevice(View view) {
        devicesFragment.onAbstractDeviceChecked((AbstractDevice) view.getTag());
    }

    /**
     * getView inflates its own layout per row, so the layout passed to super is not used for
     * rendering here.
     */
    public PrinterAndDeviceAdapter(SettingsActivity activity, List<AbstractDevice> printerList, MainDevicesFragment devicesFragment) {
        super(activity, R.layout.listview_tm_settings_device_item, printerList);
        this.app = activity.getApp();
        this.settingsActivity = activity;
        this.inflater = LayoutInflater.from(app);
        this.devicesFragment = devicesFragment;
    }

    @Override
    @NonNull
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        DeviceHolder holder;

        AbstractDevice abstractDevice = getItem(position);
        // A null item leaves the row as given, which may be null or a recycled view.
        if (abstractDevice == null) {
            return convertView;
        }

        // A fresh view is inflated on every call instead of reusing convertView, so widgets from
        // the three layouts never get mixed across rows.
        if (abstractDevice.getDeviceType() == AbstractDevice.AbstractDeviceType.printer) {
            convertView = inflater.inflate(R.layout.listview_tm_settings_new_printer_item, parent, false);
        } else if (abstractDevice instanceof Device && ((Device) abstractDevice).getType() == DeviceType.payment_terminal) {
            convertView = inflater.inflate(R.layout.listview_tm_settings_terminal_item, parent, false);
        } else {
            convertView = inflater.inflate(R.layout.listview_tm_settings_device_item, parent, false);
        }

        // Views missing from the chosen layout come back null in the holder, hence the null checks
        // below.
        holder = createDeviceHolder(convertView);
        // only some layouts contain the logout button
        if (holder.logoutButton != null) {
            holder.logoutButton.setVisibility(View.GONE);
        }
        holder.nameText.setText(abstractDevice.getDeviceName());
        // The address is only a default; printer rows overwrite it with a connection-type label.
        holder.typeText.setText(abstractDevice.getDeviceAddress());
        holder.checkBox.setTag(abstractDevice);
        holder.checkBox.setOnClickListener(checkListener);

        if (abstractDevice.getDeviceType() == AbstractDevice.AbstractDeviceType.printer) {
            Printer printer = (Printer) abstractDevice;
            holder.nameText.setTag(printer);
            String[] decodedConnectionTypes = getContext().getResources().getStringArray(R.array.settings_printer_types);
            // The label is picked by enum ordinal, so the string array needs one entry per
            // connection type in the same order; a type with ordinal 2 shows the third array
            // entry.
            holder.typeText.setText(decodedConnectionTypes[printer.getConnectionType().ordinal()]);

            boolean printerAvailable = isPrinterAvailable(printer);
            holder.statusImage.setEnabled(printerAvailable);
            holder.openDrawerButton.setEnabled(printerAvailable);
            // The daily report needs both an available printer and a fiscal protocol; a reachable
            // non-fiscal printer keeps the button disabled.
            holder.printReportButton.setEnabled(printerAvailable && printer.getProtocol().isFiscal());
            holder.printReportButton.setTag(printer);
            holder.printReportButton.setOnClickListener(printDailyReportListener);
            holder.rootView.setTag(abstractDevice);

            if (printer.supportsMode(Mode.DRAWER)) {
                holder.openDrawerButton.setVisibility(View.VISIBLE);
                holder.openDrawerButton.setTag(printer);
                holder.openDrawerButton.setOnClickListener(openDrawerListener);
            } else {
                // INVISIBLE still reserves the button's space in the row.
                holder.openDrawerButton.setVisibility(View.INVISIBLE);
            }

            // Selected rows get the solid main colour; unselected rows get the list selector
            // drawable.
            if (printer.isSelected()) {
                holder.checkBox.setChecked(true);
                holder.rowLayout.setBackgroundColor(ContextCompat.getColor(app, R.color.main_emenu));
            } else {
                holder.checkBox.setChecked(false);
                holder.rowLayout.setBackground(ContextCompat.getDrawable(app, R.drawable.selector_tm_printer_list));
            }
            // Underscores become spaces for display, so a protocol named A_B reads as A B.
            holder.protocolText.setText(printer.getProtocol().name().replace("_", " "));
        } else if (abstractDevice.getDeviceType() == AbstractDevice.AbstractDeviceType.device) {
            Device device = (Device) abstractDevice;
            // For devices, a click on the whole row toggles the check as well as a click on the
            // checkbox.
            holder.rootView.setOnClickListener(checkListener);
            holder.rootView.setTag(abstractDevice);

            // Barcode scanners report their connection through the Bluetooth scanner connection;
            // every other type uses the device's own flag.
            if (device.getType().equals(DeviceType.barcode)) {
                holder.statusImage.setEnabled(BluetoothBarcodeScannerConnection.isConnected(device));
            } else {
                holder.statusImage.setEnabled(device.isConnected());
                // Only SumUp terminals show the logout button. This branch uses it without a null
                // check, so the terminal layout must contain it.
                if (DeviceType.payment_terminal == device.getType() && device.isSumUp()) {
                    holder.logoutButton.setVisibility(View.VISIBLE);
                    holder.logoutButton.setOnClickListener(logoutListener);
                    // When logged out, the button stays visible but is disabled and half
                    // transparent (alpha 0.5).
                    if (SumUpAPI.isLoggedIn()) {
                        holder.logoutButton.setEnabled(true);
                        holder.logoutButton.setAlpha(1f);
                    } else {
                        holder.logoutButton.setEnabled(false);
                        holder.logoutButton.setAlpha(0.5f);
                    }
                }
            }

            if (device.isSelected()) {
                holder.checkBox.setChecked(true);
                holder.rowLayout.setBackgroundColor(ContextCompat.getColor(app, R.color.main_emenu));
            } else {
                holder.checkBox.setChecked(false);
                holder.rowLayout.setBackground(ContextCompat.getDrawable(app, R.drawable.selector_tm_printer_list));
            }

            // On the terminal layout this button starts a settlement rather than a report; the
            // generic layout may lack it.
            if (holder.printReportButton != null) {
                holder.printReportButton.setTag(device);
                holder.printReportButton.setOnClickListener(paymentTerminalClickListener);
            }

            holder.protocolText.setText(DeviceType.getDeviceName(app, device.getType()));
            // A new listener per bind captures this row's Device; it is only attached to the
            // remove button.
            DeviceClickListener deviceClickListener = new DeviceClickListener(device);
            holder.removeButton.setOnClickListener(deviceClickListener);
        }

        return convertView;
    }

    /**
     * Looks up every known id whatever the layout, so callers must treat each field as possibly
     * null. The holder is also stored as the view's tag.
     */
    public final DeviceHolder createDeviceHolder(View view) {
        DeviceHolder deviceHolder = new DeviceHolder();
        deviceHolder.nameText = (TextView) view.findViewById(R.id.device_name);
        deviceHolder.typeText = (TextView) view.findViewById(R.id.device_type);
        deviceHolder.checkBox = (CheckBox) view.findViewById(R.id.device_checkbox);
        deviceHolder.statusImage = (ImageView) view.findViewById(R.id.device_status);
        deviceHolder.removeButton = view.findViewById(R.id.remove_device);
        deviceHolder.rowLayout = view.findViewById(R.id.tableRow);
        deviceHolder.printReportButton = view.findViewById(R.id.printer_command_report_daily);
        deviceHolder.openDrawerButton = view.findViewById(R.id.open_drawer_button);
        deviceHolder.protocolText = (TextView) view.findViewById(R.id.device_protocol);
        deviceHolder.logoutButton = view.findViewById(R.id.logout_terminal);
        deviceHolder.rootView = view;
        view.setTag(deviceHolder);
        return deviceHolder;
    }

    public static class DeviceHolder {
        public TextView nameText;
        public TextView typeText;
        public ImageView statusImage;
        public CheckBox checkBox;
        public View removeButton;
        public View printReportButton;
        public View openDrawerButton;
        public TextView protocolText;
        public View rowLayout;
        public View rootView;
        public View logoutButton;
    }

    /**
     * Holds the Device to act on. onClick reacts only to the remove button id and asks for
     * confirmation before removing.
     */
    public class DeviceClickListener implements View.OnClickListener {
        public Device device;
        public DeviceClickListener(Device device) {
            this.device = device;
        }
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.remove_device) {
                ConfirmRemoveDialogFragment.newInstance(devicesFragment.getString(R.string.device_delete_question),
                        () -> {
                            removeDevice();
                        }).show(devicesFragment.getBaseActivity().getSupportFragmentManager(), ConfirmRemoveDialogFragment.class.getSimpleName());
            }
        }

        /**
         * Deactivates and deselects first so the record saved by persistWithTime is stored
         * inactive. A Viva Wallet SoftPos terminal is also sent a mode request built with 0. The
         * fragment disconnects before saving and reloads only after saving.
         */
        private void removeDevice() {
            device.setActive(false);
            device.setSelected(false);
            if (Device.TerminalProtocol.VivaWalletSoftPos.name().equals(device.getProtocol())) {
                VivaWalletConnectionUtils.startTransaction(settingsActivity.getApp(), VivaWalletConnectionUtils.getModeRequest(0));
            }
            devicesFragment.disconnectWithDevice(device);
            device.persistWithTime(PBLDateUtils.getDate());
            devicesFragment.reloadDevices();
        }

    }

    /**
     * Availability is decided by the fragment; the adapter only asks.
     */
    public final boolean isPrinterAvailable(Printer printer) {
        return devicesFragment.isPrinterAvailable(printer);
    }

    /**
     * Not-supported, failure and success all end a run the same way: unsubscribe the task with
     * true and cancel the dialog if it is showing. Only not-supported and failure also show a
     * toast.
     */
    @Override public void onTerminalNotSupported() {
        if (settlementTask != null) {
            settlementTask.unsubscribe(true);
        }
        if (dialogFragment instanceof PaymentTerminalStatusDialogFragment && dialogFragment.isAdded()) {
            ((PaymentTerminalStatusDialogFragment)dialogFragment).cancelPayment();
        }
        settingsActivity.showToast(R.string.terminal_not_supported, 2);
    }

    @Override public void onTerminalSettlementFailure() {
        if (settlementTask != null) {
            settlementTask.unsubscribe(true);
        }
        if (dialogFragment instanceof PaymentTerminalStatusDialogFragment && dialogFragment.isAdded()) {
            ((PaymentTerminalStatusDialogFragment)dialogFragment).cancelPayment();
        }
        settingsActivity.showToast(R.string.payment_terminal_error, 2);
    }

    /**
     * Success closes the dialog without a message.
     */
    @Override public void onTerminalSettlementSuccess() {
        if (settlementTask != null) {
            settlementTask.unsubscribe(true);
        }
        if (dialogFragment instanceof PaymentTerminalStatusDialogFragment && dialogFragment.isAdded()) {
            ((PaymentTerminalStatusDialogFragment)dialogFragment).cancelPayment();
        }
    }

    /**
     * Info and processing updates reach the dialog only while it is added; otherwise they are
     * dropped.
     */
    @Override public void onTerminalInfo(String info) {
        if (dialogFragment instanceof PaymentTerminalStatusDialogFragment && dialogFragment.isAdded()) {
            ((PaymentTerminalStatusDialogFragment)dialogFragment).onInfo(info);
        }
    }

    @Override
    public void onTerminalProcessingPayment(boolean processing) {
        if (dialogFragment instanceof PaymentTerminalStatusDialogFragment && dialogFragment.isAdded()) {
            ((PaymentTerminalStatusDialogFragment)dialogFragment).processingPayment(processing);
        }
    }

    @Override
    public void onPrint(List<FrobPrintLine> printLines) {
        // NOT NEEDED
    }

    @Override
    public void onPaxPepSettlement() {
        // NOT NEEDED
    }

    /**
     * Shows the same error toast as other terminal failures but touches neither task nor dialog,
     * because the PaxPeP branch of paymentTerminalClickListener never sets them.
     */
    @Override
    public void onPaxPepSettlementFailure() {
        settingsActivity.showToast(R.string.payment_terminal_error, 2);
    }
}
