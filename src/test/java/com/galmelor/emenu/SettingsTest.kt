/*
 * Checks the settings screens under Robolectric without starting the kiosk application. One test
 * inflates every settings layout through its generated view-binding class. The other checks that
 * string arrays read by position have as many entries as the enums or choices they map to. Both
 * use only the plain application's context and resources, so they share no state and can run in
 * any order.
 */
package com.galmelor.emenu

import android.app.Application
import android.view.LayoutInflater
import androidx.appcompat.view.ContextThemeWrapper

import com.galmelor.poslib.enums.DeviceConnectionType

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The settings screens: their layouts against the given bindings, and the rules that tie the
 * settings arrays to the enums they are indexed by.
 */
@RunWith(RobolectricTestRunner::class)
// The layouts need no running kiosk, so a plain application hosts them.
@Config(application = Application::class)
class SettingsTest {

    /**
     * The plain Application that Robolectric creates from the Config annotation; its resources
     * hold the layouts and arrays under test.
     */
    private val context = RuntimeEnvironment.getApplication()

    /** Every settings layout inflates and its checked-in binding finds each view with the right type. */
    @Test
    fun settingsLayoutsBindTheirViews() {
        // Layouts with Material components fail to inflate unless the context carries a
        // MaterialComponents theme, so the inflater is built from this wrapper rather than from
        // the bare application.
        val themed = ContextThemeWrapper(context, com.google.android.material.R.style.Theme_MaterialComponents_Light)
        val inflater = LayoutInflater.from(themed)
        val bindings = listOf(
            "ActivitySettings", "BistroToast", "BistroToastTm", "CellPrinterGroup", "CellTmPrinterGroup",
            "CellMultipleIngredientImageEmenu", "FragmentSettingsInfoTm", "FragmentSettingsPrinterAddAlertTm",
            "FragmentSettingsPrinterDetailsTm", "FragmentSettingsPrinterNetworkTm",
            "FragmentTmSettingsBarcodeScannerBluetooth", "FragmentTmSettingsBeacon", "FragmentTmSettingsCfd",
            "FragmentTmSettingsDeviceAdd", "FragmentTmSettingsDevicesMain", "FragmentTmSettingsPing",
            "FragmentTmSettingsPrinterAdd", "FragmentTmSettingsPrinterApp", "FragmentTmSettingsPrinterBluetooth",
            "FragmentTmSettingsPrinterHttpService", "FragmentTmSettingsPrinterNewAdd",
            "FragmentTmSettingsTerminalNetwork", "ListviewItemLocation", "ListviewSettingsNetworkDeviceItemTm",
            "ListviewTmCfdDeviceItem", "ListviewTmSettingsAppDeviceItem", "ListviewTmSettingsBluetoothDeviceItem",
            "ListviewTmSettingsBluetoothDeviceItemShort", "ListviewTmSettingsDeviceItem",
            "ListviewTmSettingsNewPrinterItem", "ListviewTmSettingsPoscaller", "ListviewTmSettingsTerminalItem",
            "ListviewTmSettingsUsbDeviceItem", "ListviewTmSettingsUsbWeightDeviceItem", "Spinner",
            "SpinnerDropdownBlueItem", "SpinnerItem", "SpinnerItemCategories", "SpinnerTmItem",
            "SpinnerTmPrinterDetailsItem", "SpinnerTmSettingsDropdownItem"
        )
        // Each name becomes its generated class by appending "Binding" in the databinding package;
        // a name with no such class throws ClassNotFoundException, which is not caught and fails
        // the test.
        for (name in bindings) {
            val cls = Class.forName("com.galmelor.emenu.databinding.${name}Binding")
            val binding = try {
                // The generated static inflate(LayoutInflater) is called with a null receiver; it
                // inflates the layout and looks up every bound view, so a missing id or a view of
                // another type throws inside it.
                cls.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater)
            } catch (e: java.lang.reflect.InvocationTargetException) {
                // Reflection wraps that failure in InvocationTargetException; rethrowing its cause
                // under the binding's name shows which layout broke and why.
                throw AssertionError("$name: ${e.cause}", e.cause)
            }
            assertNotNull(name, binding)
        }
    }

    /** Spinner and list positions are read as enum ordinals, so each array has one entry per constant. */
    @Test
    fun settingsArraysFollowTheirEnums() {
        val res = context.resources
        // Adding a DeviceConnectionType constant without a matching printer-type entry fails here.
        assertEquals(DeviceConnectionType.values().size, res.getStringArray(R.array.settings_printer_types).size)
        // small, medium, large in both units; reset after 0/1000/10000/100000 receipts
        assertEquals(3, res.getStringArray(R.array.settings_printer_paper_width).size)
        assertEquals(3, res.getStringArray(R.array.settings_printer_paper_width_inch).size)
        assertEquals(4, res.getStringArray(R.array.settings_printer_reset_numbering_values).size)
        // MainDevicesFragment: 0 prompt, 1 device, 2 terminal, 3 ping
        assertEquals(4, res.getStringArray(R.array.devices_add).size)
        // PrinterDetailsFragment reads the status spinner position as a STATUS_TYPE ordinal
        assertEquals(com.galmelor.emenu.settings.printing.PrinterDetailsFragment.STATUS_TYPE.values().size,
            res.getStringArray(R.array.settings_printer_status_array).size)
    }
}
