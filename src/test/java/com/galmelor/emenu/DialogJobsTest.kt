/*
 * Drives the kiosk's dialogs under Robolectric the way a guest or the staff reach them, from the
 * payment flow and from the settings device list. Each test builds its screens through
 * KioskFixture, and staff tests go through openDevices, which performs the logo gesture and
 * answers the lock screen to reach the device list. Printing and terminal work finishes on other
 * threads, so the tests poll in real time while idling the main looper, and printer intents reach
 * PrinterService only through deliverPrinterIntents. Printer and terminal peers on the local host
 * record what they receive, so the tests check what actually arrived.
 */
package com.galmelor.emenu

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import android.widget.ListView
import com.galmelor.emenu.activities.SettingsActivity
import android.content.Context
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.widget.Spinner
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.galmelor.emenu.fragments.dialogs.BistroErrorDialog
import com.galmelor.emenu.fragments.dialogs.BistroLoadingDialog
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers
import com.galmelor.emenu.fragments.dialogs.ConfirmRemoveDialogFragment
import com.galmelor.emenu.fragments.dialogs.PaymentTerminalStatusDialogFragment
import com.galmelor.emenu.fragments.paymentFragment.PaymentMethodFragment
import com.galmelor.poslib.db.beans.Business
import com.galmelor.poslib.db.beans.Device
import com.galmelor.poslib.db.beans.Preferences
import com.galmelor.poslib.db.beans.Printer
import com.galmelor.poslib.enums.DeviceConnectionType
import com.galmelor.poslib.enums.DeviceType
import com.galmelor.poslib.enums.Mode
import printerpeer.PrinterPeer
import com.galmelor.poslib.printer.factories.AbstractCommandFactory
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.welroria.generated.DeviceTableWelroRia
import terminalpeer.Batch
import terminalpeer.ElavonTerminalPeer
import java.util.UUID
import com.haibison.android.lockpattern.LockPatternActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The kiosk's dialogs as a guest or the staff meet them. */
@RunWith(RobolectricTestRunner::class)
class DialogJobsTest {

    /**
     * Built anew for each test and closed in tearDown, after the settings screen.
     */
    private lateinit var kiosk: KioskFixture

    @Before
    fun setUp() {
        kiosk = KioskFixture()
    }

    /**
     * Set only by openDevices; null for tests that stay on the kiosk.
     */
    private var settings: ActivityController<SettingsActivity>? = null

    @After
    fun tearDown() {
        // Skipped when the settings screen has already been destroyed, so it is not taken through
        // its lifecycle twice.
        settings?.takeUnless { it.get().isDestroyed }?.pause()?.stop()?.destroy()
        kiosk.close()
    }

    /** The device list of the settings, opened as the staff open it from the kiosk (logo, then the lock). */
    private fun openDevices(): SettingsActivity {
        // The business is persisted by also before the outer persist() stores the location that
        // refers to it.
        Preferences.getPreferences().location.apply { business = Business(UUID.randomUUID()).apply { name = "Bistro Ltd" }.also { it.persist() } }.persist()
        // The factory cache is static, so entries built earlier in the process are dropped before
        // this test's printers are used.
        AbstractCommandFactory.factoryCache.clear()
        val kioskScreen = kiosk.start()
        val logo = kiosk.mainScreen(kioskScreen).requireView().findViewById<View>(R.id.logo)
        // A long click and then a click on the logo is the staff gesture; it starts the lock
        // screen for a result, which is picked up below.
        logo.performLongClick()
        logo.performClick()
        idle()
        // This consumes the lock's request; its intent is needed to answer it.
        val lock = shadowOf(kioskScreen).nextStartedActivityForResult
        // the lock answers as it does for the right PIN of the cashier
        shadowOf(kioskScreen).receiveResult(lock.intent, Activity.RESULT_OK, Intent()
            .putExtra("bundle_activity_result", lock.intent.getStringExtra("bundle_activity_result"))
            .putExtra("user", kioskScreen.viewModelOrder.cashier))
        idle()
        // The settings screen is built from the intent the kiosk started and is kept in settings
        // so tearDown can destroy it.
        val activity = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(kioskScreen).nextStartedActivity).setup()
            .also { settings = it }.get()
        idle()
        // Two taps, each followed by idle so the next view exists, lead to the device list.
        for (id in listOf(R.id.button_advanced, R.id.button_category)) {
            activity.findViewById<View>(id).performClick()
            idle()
        }
        return activity
    }

    /** The row of the device list showing [device], as the list lays it out. */
    private fun row(activity: SettingsActivity, device: Any): View {
        val list = activity.findViewById<ListView>(R.id.listview_printer_and_devices)
        // Matches by equals on the adapter items; first throws NoSuchElementException when the
        // device is not listed, which fails the test at once.
        val position = (0 until list.adapter.count).first { list.adapter.getItem(it) == device }
        // A null convertView makes the adapter build a fresh row, so the row need not be laid out
        // on screen.
        return list.adapter.getView(position, null, list)
    }

    /**
     * Searches only the activity's own fragment manager, not child managers; returns null when no
     * fragment of type T is there.
     */
    private inline fun <reified T> shown(activity: SettingsActivity): T? =
        activity.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

    /** The titles of the [T] dialogs the screen shows from now on, however briefly. */
    private inline fun <reified T : DialogFragment> shownTitles(activity: SettingsActivity): List<String> {
        val titles = mutableListOf<String>()
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
                // reified T lets the anonymous callback test f is T at run time.
                if (f is T) titles += f.requireDialog().findViewById<TextView>(R.id.title_label).text.toString()
            }
        }, false)
        return titles
    }

    /**
     * Runs the main-looper work queued so far, including posts that other threads have made.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Paper runs out while the guest's receipt prints: the staff see the error and, once unlocked, print it again. */
    @Test
    fun printerErrorDialogRetriesThePrintAfterTheStaffUnlock() {
        val printer = kiosk.trialPrinter()
        printer.state = 4 // paper end
        // Two colas by default; the receipt printed after the payment is what fails.
        val activity = kiosk.startWithOrderInCart()
        kiosk.goToPayment(activity)
        assertTrue(kiosk.paymentScreen(activity) is PaymentMethodFragment)
        // The print request leaves as a service intent, so it runs only once deliverPrinterIntents
        // hands it over.
        kiosk.paymentScreen(activity).requireView().findViewById<View>(R.id.btn_card_payment_cash).performClick()
        idle()
        kiosk.deliverPrinterIntents()

        val dialog = activity.findViewById<View>(R.id.dialog_printer_error)
        // Printing runs off the main thread: poll for up to 15 s of real time, idling the looper
        // every 20 ms so the outcome can reach the dialog.
        val end = System.currentTimeMillis() + 15_000
        while (dialog.visibility != View.VISIBLE && System.currentTimeMillis() < end) {
            idle(); Thread.sleep(20)
        }
        assertEquals(View.VISIBLE, dialog.visibility)
        assertEquals(activity.getString(com.galmelor.poslib.R.string.error_connection_fiscalization_title),
            dialog.findViewById<TextView>(R.id.errorProblemTitle).text.toString())
        // Together with the previous assert, this requires the resource's text to read Printing
        // error in the test locale.
        assertEquals("Printing error", dialog.findViewById<TextView>(R.id.errorProblemTitle).text.toString())
        // Kiosk is the printer name that trialPrinter saves, so the messages name the failing
        // printer.
        assertTrue(dialog.findViewById<TextView>(R.id.errorProblemMessages).text.contains("Kiosk"))

        printer.state = 0 // paper put in
        dialog.findViewById<View>(R.id.btn_try_again).performClick()
        // Retrying first asks for the staff lock.
        val lock = shadowOf(activity).nextStartedActivityForResult
        assertEquals(LockPatternActivity::class.java.name, lock.intent.component!!.className)
        // the lock answers as it does for a right PIN (echoing the caller's result name)
        shadowOf(activity).receiveResult(lock.intent, Activity.RESULT_OK,
            Intent().putExtra("bundle_activity_result", lock.intent.getStringExtra("bundle_activity_result")))
        idle()
        // Only after the unlock and the delivered intent does the print reach the peer.
        kiosk.deliverPrinterIntents()

        assertEquals(View.GONE, dialog.visibility)
        // Waits up to 15 s for a frame containing the item name; the recorded frames serve as the
        // failure message.
        assertTrue(printer.frames().toString(), printer.await("Cola", 15_000))
    }

    /** The staff ask a fiscal printer for its daily report: the alert asks to confirm, then the report prints. */
    @Test
    fun dailyReportAlertConfirmsAndPrintsTheReport() {
        // Added to kiosk.peers so that close() shuts it down.
        val peer = PrinterPeer(PrinterPeer.Mode.POSNET).also { kiosk.peers += it }
        val printer = Printer(UUID.randomUUID()).apply {
            printerName = "Fiscal"; protocol = Printer.Protocol.POSNET; connectionType = DeviceConnectionType.net
            deviceAddress = peer.address(); width = Printer.PaperWidth.small; isSelected = true; terminalShortId = "101"
            addSupportedMode(Mode.FISCAL)
        }.also { it.persist() }
        // The printer is persisted before openDevices, so the device list shows it.
        val activity = openDevices()
        row(activity, printer).findViewById<View>(R.id.printer_command_report_daily).performClick()
        idle()

        // The confirmation uses BistroErrorDialog; !! fails the test when no such dialog is shown.
        val alert = shown<BistroErrorDialog>(activity)!!
        assertEquals(activity.getString(R.string.printer_report_daily_confirmation),
            alert.requireView().findViewById<TextView>(R.id.message_label).text.toString())
        alert.requireView().findViewById<View>(R.id.ok_button).performClick()
        idle()
        kiosk.deliverPrinterIntents()
        // The report starts only after the confirmation and the delivered intent; dailyrep is the
        // text looked for in what the peer received.
        assertTrue(peer.frames().toString(), peer.await("dailyrep", 10_000))
        assertEquals(null, shown<BistroErrorDialog>(activity))
    }

    /** Settling the card terminal shows its status until the terminal closes the batch. */
    @Test
    fun terminalStatusDialogShowsTheSettlementUntilTheBatchIsClosed() {
        val peer = ElavonTerminalPeer("M-1", "T-1", Batch(100_00), 5188, 5189, 5191).also { kiosk.peers += it }
        // One sale of 1000 is authorised in the peer's batch; settlement should leave no sale in
        // it.
        peer.batch.authorise(Batch.SALE, 1000, null)
        val terminal = Device(peer.host, "Terminal", DeviceConnectionType.net, DeviceType.payment_terminal,
            Device.TerminalProtocol.ELAVON.name, 0, "101").also { it.isSelected = true; it.persist() }
        val activity = openDevices()
        // Registered before the click, so the status dialog is seen even if it closes quickly.
        val titles = shownTitles<PaymentTerminalStatusDialogFragment>(activity)
        // Terminal rows reuse the daily-report button id, and for the terminal it starts the
        // settlement.
        row(activity, terminal).findViewById<View>(R.id.printer_command_report_daily).performClick()

        val end = System.currentTimeMillis() + 15_000
        // Waits until a status dialog has started and none is showing any more, for up to 15 s.
        while ((titles.isEmpty() || shown<PaymentTerminalStatusDialogFragment>(activity) != null) && System.currentTimeMillis() < end) {
            idle(); Thread.sleep(20)
        }
        // Exactly one status dialog was shown, and it carried the settlement title.
        assertEquals(listOf(activity.getString(R.string.payment_terminal_settlement_title)), titles)
        assertEquals(null, shown<PaymentTerminalStatusDialogFragment>(activity))
        assertEquals(0, peer.batch.count(Batch.SALE))
    }

    /** Removing a device asks first; confirming takes it off the list. */
    @Test
    fun confirmRemoveTakesTheDeviceOffTheList() {
        val terminal = Device("127.0.0.1", "Terminal", DeviceConnectionType.net, DeviceType.payment_terminal,
            Device.TerminalProtocol.ELAVON.name, 0, "101").also { it.persist() }
        val activity = openDevices()
        row(activity, terminal).findViewById<View>(R.id.remove_device).performClick()
        idle()

        val confirm = shown<ConfirmRemoveDialogFragment>(activity)!!
        assertEquals(activity.getString(R.string.device_delete_question),
            confirm.requireView().findViewById<TextView>(R.id.title_label).text.toString())
        confirm.requireView().findViewById<View>(R.id.ok_button).performClick()
        idle()
        assertEquals(null, shown<ConfirmRemoveDialogFragment>(activity))
        // Removal keeps the stored record but marks it inactive, so the record is read back by id
        // and its isActive is checked.
        assertFalse(DeviceTableWelroRia.getDevice(terminal.id).isActive)
        val list = activity.findViewById<ListView>(R.id.listview_printer_and_devices)
        // The list mixes printers and devices, hence the safe cast; no remaining item may carry
        // the removed id.
        assertTrue((0 until list.adapter.count).none { (list.adapter.getItem(it) as? Device)?.id == terminal.id })
    }

    /** Adding a card reader on USB shows the loading dialog while its id is read, then stores the reader. */
    @Test
    fun loadingDialogShowsWhileAUsbReaderIsAdded() {
        // A bare UsbDevice is created by Robolectric and its private fields are filled by
        // reflection.
        val usb = Shadow.newInstanceOf(UsbDevice::class.java)
        ReflectionHelpers.setField(usb, "mName", "/dev/bus/usb/001/003")
        ReflectionHelpers.setField(usb, "mVendorId", 0x072f)
        ReflectionHelpers.setField(usb, "mProductId", 0x2200)
        // true grants permission for the device up front.
        shadowOf(kiosk.app.getSystemService(Context.USB_SERVICE) as UsbManager).addOrUpdateUsbDevice(usb, true)
        val activity = openDevices()
        val loading = shownTitles<BistroLoadingDialog>(activity)
        activity.findViewById<Spinner>(R.id.spinner_devices_type).setSelection(1)
        idle()
        activity.findViewById<View>(R.id.button_setting_add_device_usb).performClick()
        idle()
        val list = activity.findViewById<ListView>(R.id.connected_usb_printer_list)
        // Row 0 is the only connected USB device, the one added above.
        list.adapter.getView(0, null, list).findViewById<View>(R.id.add_printer).performClick()

        val end = System.currentTimeMillis() + 10_000
        // Same pattern as the terminal test: wait until a loading dialog has started and none is
        // showing, for up to 10 s.
        while ((loading.isEmpty() || shown<BistroLoadingDialog>(activity) != null) && System.currentTimeMillis() < end) {
            idle(); Thread.sleep(20)
        }
        assertEquals(listOf(activity.getString(R.string.device_connecting)), loading)
        assertEquals(null, shown<BistroLoadingDialog>(activity))
        // single fails unless exactly one USB device is stored; the expected serial carries the
        // vendor and product ids in decimal (0x072f = 1839, 0x2200 = 8704).
        assertEquals("V1839P8704", DeviceTableWelroRia.get(null, null).single { it.connectionType == DeviceConnectionType.usb }.deviceSerialNumber)
    }
}
