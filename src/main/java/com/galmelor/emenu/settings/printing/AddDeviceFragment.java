/*
 * Shows the add-device settings screen for the kind the caller chose. newInstance stores a
 * DeviceTypeFragment under "bundle_object1", and onCreateView reads it back, keeping the printer
 * default when there are no arguments. The printer layout shows an extra service button only if
 * NeptuneDiamondUser hands back its DAL without throwing. In dev builds the printer layout also
 * shows a spinner of Printer.Protocol names, and picking one adds a printer for that protocol. The
 * device kind has its own layout, and scale gets no view.
 */
package com.galmelor.emenu.settings.printing;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.pax.neptune.diamond.api.NeptuneDiamondUser;
import com.galmelor.emenu.R;
import com.galmelor.emenu.activities.SettingsActivity;
import com.galmelor.emenu.settings.printing.utils.AbstractSettingsFragment;
import com.galmelor.emenu.settings.printing.utils.PBPrinterUtils;
import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.Constants;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.AppBuildType;
import com.galmelor.poslib.utils.PBLUtils;

public class AddDeviceFragment extends AbstractSettingsFragment implements Constants {
    /**
     * Used only when the fragment has no arguments; otherwise onCreateView overwrites it from the
     * bundle.
     */
    public DeviceTypeFragment deviceType = DeviceTypeFragment.printer;

    private void setSpinnerListener(Spinner spinner) {
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes Printer.Protocol.values() directly, so the spinner items
                // must keep enum declaration order: position 0 picks the first declared protocol.
                PBPrinterUtils.addPrinterDev((SettingsActivity) requireContext(),
                        Printer.Protocol.values()[position], getApp());
            }

            @Override
            public void onNothingSelected(AdapterView <?> parent) {
            }
        });
    }

    /**
     * The key written here must match the one read back in onCreateView.
     */
    public static AddDeviceFragment newInstance(DeviceTypeFragment deviceType) {

        AddDeviceFragment deviceFragment = new AddDeviceFragment();
        Bundle args = new Bundle();
        args.putSerializable("bundle_object1", deviceType);
        deviceFragment.setArguments(args);
        return deviceFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        final View rootView;
        Bundle arguments = getArguments();
        if (arguments != null) {
            // If the key is missing this gives null, which matches neither branch below and leads
            // to a null view.
            deviceType = (DeviceTypeFragment) arguments.getSerializable("bundle_object1");
        }
        if (deviceType == DeviceTypeFragment.printer) {
            rootView = inflater.inflate(R.layout.fragment_tm_settings_printer_add, container,
                    false);
            try {
                // the PAX service button is shown only when the PAX DAL is available
                NeptuneDiamondUser.getInstance().getDal(getApp());
                rootView.findViewById(R.id.button_setting_add_pax_service)
                        .setVisibility(View.VISIBLE);
            } catch (Exception e) {
                Log.d(AddDeviceFragment.class.getSimpleName(), e.toString(), e);
            }
            if (POSlibApp.getBuildType() == AppBuildType.dev) {
                rootView.findViewById(R.id.printer_dev_container).setVisibility(View.VISIBLE);
                Spinner spinner = rootView.findViewById(R.id.spinner_printer_dev);
                ArrayAdapter <String> deviceTypeAdapter = new ArrayAdapter <>(getBaseActivity(),
                        R.layout.spinner_item_categories,
                        PBLUtils.getEnumNames(Printer.Protocol.class));
                spinner.setAdapter(deviceTypeAdapter);
                deviceTypeAdapter.setDropDownViewResource(R.layout.spinner_tm_settings_dropdown_item);
                // Sets index 0 without animation before any listener exists; the listener is
                // attached later in a posted runnable.
                spinner.setSelection(0, false);
                spinner.post(() -> setSpinnerListener(spinner));
            }
        } else if (deviceType == DeviceTypeFragment.device) {
            rootView = inflater.inflate(R.layout.fragment_tm_settings_device_add, container, false);

        } else {
            // Scale, or a null type, has no layout here.
            rootView = null;
        }
        return rootView;
    }

    public enum DeviceTypeFragment {
        printer, device, scale;

        /**
         * Returns a new array each call with the three constants in declaration order, the same
         * content as values().
         */
        public static DeviceTypeFragment[] allValues() {
            return new DeviceTypeFragment[] { printer, device, scale };
        }
    }
}
