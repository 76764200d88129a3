/*
 * Exercises the settings screen end to end under Robolectric, reaching it the way the kiosk does.
 * logIn grants permissions, stores logged-in preferences with a location and business, clears the
 * ready flag and empties the command factory cache. open then builds LoginActivity, takes the
 * activity it starts and builds SettingsActivity from that intent. Tests work spinners, toggles
 * and buttons through select and click, which both idle the main looper, then read back
 * preferences or printer and device rows. Printers answer on a local PrinterPeer, recorded service
 * starts are replayed into a PrinterService, and work off the main thread is awaited by polling
 * with deadlines.
 */
package com.galmelor.emenu

import android.Manifest
import android.app.DownloadManager
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import android.view.View
import android.widget.Spinner
import androidx.test.core.app.ApplicationProvider
import com.galmelor.emenu.activities.LoginActivity
import com.galmelor.emenu.activities.SettingsActivity
import com.galmelor.emenu.activities.eMenuActivity
import com.galmelor.emenu.settings.printing.AddNetworkPrinterFragment
import com.galmelor.emenu.settings.printing.MainDevicesFragment
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.widget.ExpandableListView
import com.galmelor.poslib.utils.BistroDevice
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers
import printerpeer.HttpPrinterPeer
import com.galmelor.poslib.enums.BroadcastMessageType
import com.galmelor.poslib.sync.BroadcastObject
import com.galmelor.poslib.sync.SyncDevicesUtils
import java.net.InetAddress
import java.net.ServerSocket
import com.galmelor.emenu.settings.printing.PrinterDetailsFragment
import com.galmelor.emenu.settings.printing.device.AddTerminalFragment
import com.galmelor.emenu.utils.AppUpdateUtils
import com.galmelor.emenu.utils.DeviceAdministrator
import com.galmelor.emenu.utils.PBKDSUtils
import com.galmelor.emenu.utils.const_.MyPreference
import backoffice.BackOfficeServer
import cardreaderbackend.CardReaderBackendServer
import com.fenvevo.merchant.CoreState
import com.fenvevo.merchant.Network.rpcManager
import com.fenvevo.merchant.api.SumUpAPI
import terminalpeer.Batch
import terminalpeer.ElavonTerminalPeer
import com.galmelor.poslib.db.beans.Device
import com.galmelor.poslib.enums.DeviceType
import com.galmelor.poslib.db.beans.PaymentMethod
import com.galmelor.poslib.enums.PaymentType
import com.galmelor.poslib.db.beans.Business
import com.galmelor.poslib.db.Constants
import com.galmelor.poslib.db.beans.CashReport
import org.json.JSONObject
import org.welroria.generated.CashReportTableWelroRia
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.Date
import com.galmelor.poslib.db.beans.Menu
import com.galmelor.poslib.db.beans.Printer
import com.galmelor.poslib.enums.DeviceConnectionType
import com.galmelor.poslib.utils.PBLDeviceUtils
import com.galmelor.poslib.enums.Mode
import printerpeer.PrinterPeer
import com.galmelor.poslib.printer.PrinterService
import com.galmelor.poslib.printer.factories.AbstractCommandFactory
import org.welroria.generated.PrinterTableWelroRia
import java.io.File
import java.time.Duration
import com.galmelor.poslib.db.beans.Preferences
import com.galmelor.poslib.db.beans.PresentationChannel
import com.galmelor.poslib.db.beans.Room
import com.galmelor.poslib.db.beans.Table
import com.galmelor.poslib.enums.EmenuColor
import com.galmelor.poslib.enums.EmenuMode
import com.galmelor.poslib.utils.PBLPreferencesUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.util.UUID

/** The jobs of the settings screen, opened as the launcher opens it for a logged, not ready kiosk. */
@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    /**
     * Taken from ApplicationProvider in logIn; tests read its resources, printers, connected
     * devices and system services through it.
     */
    private lateinit var app: eMenuApp

    @Before
    fun logIn() {
        app = ApplicationProvider.getApplicationContext()
        // Granting everything up front lets LoginActivity go straight on to the settings; the
        // first-launch test denies these again to see the request.
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_MEDIA_IMAGES
        )
        // The database helper has to exist before any row below is persisted.
        app.initBistroDataBaseHelper()
        val preferences = StartTestSupport.anchoredPreferences(logged = true)
        // the location and its business rows, as the first sync stores them
        preferences.location.business = Business(UUID.randomUUID()).apply { name = "Bistro Ltd" }.also { it.persist() }
        preferences.location.persist()
        preferences.persist()
        Preferences.removePreferences()
        // A logged-in but not-ready kiosk is the state the login sends to the settings; the logout
        // test sets this true to see it cleared.
        MyPreference.isReady = false
        // The cache is reached through the class and outlives a test, so clearing it keeps a
        // command factory built for one test's printer out of the next.
        AbstractCommandFactory.factoryCache.clear()
    }

    /**
     * Set by networkPrinter and closed in resetStatics; tests read the bytes and frames the
     * printer received from it.
     */
    private var peer: PrinterPeer? = null
    /**
     * Kept so resetStatics can end the screen, and with it the device list's polling of the
     * printer service.
     */
    private var opened: ActivityController<SettingsActivity>? = null

    @After
    fun resetStatics() {
        // Null when the test added no network printer.
        peer?.close()
        // the device list polls the printer service while it is added: ending the screen ends that
        opened?.takeUnless { it.get().isDestroyed }?.pause()?.stop()?.destroy()
        StartTestSupport.resetAppStatics()
    }

    /** A printer on the network, stored as the back office sends it, answering on a peer. */
    private fun networkPrinter(mode: PrinterPeer.Mode, protocol: Printer.Protocol, vararg modes: Mode): Printer {
        // The peer is opened first because its address becomes the printer's deviceAddress.
        val peer = PrinterPeer(mode).also { this.peer = it }
        return Printer(UUID.randomUUID()).apply {
            printerName = "Printer $protocol"; this.protocol = protocol; connectionType = DeviceConnectionType.net
            // The short id "101" is the one the device info screen shows for the anchored
            // terminal.
            deviceAddress = peer.address(); width = Printer.PaperWidth.small; isSelected = true
            // Each extra Mode becomes a supported mode, e.g. DRAWER for the drawer test or FISCAL
            // for closing the day.
            terminalShortId = "101"; modes.forEach { addSupportedMode(it) }
        }.also { it.persist() }
    }

    /** The service intents the screen started, handed to the printer service as Android would. */
    private fun deliverToPrinterService() {
        // Robolectric only records started services, so one PrinterService is built here and each
        // recorded intent is fed to it by hand.
        val service = Robolectric.buildService(PrinterService::class.java).create()
        // Numbered 1, 2, 3 and so on for each delivered intent, as the system numbers start
        // requests.
        var startId = 0
        while (true) {
            // nextStartedService removes the oldest recorded start, so the loop drains the queue
            // and ends on null.
            val intent = shadowOf(app).nextStartedService ?: break
            // Starts of other services are taken off the queue and dropped.
            if (intent.component?.className == PrinterService::class.java.name) service.get().onStartCommand(intent, 0, ++startId)
        }
        // Runs whatever the service posted back to the main looper.
        idle()
    }

    /** Where the device list shows the printer (printers first, then the added devices). */
    private fun ListView.positionOf(printer: Printer) =
        (0 until adapter.count).first { (adapter.getItem(it) as? Printer)?.id == printer.id }

    private fun SettingsActivity.openDevices() {
        // The advanced section first, then the category button that shows the device fragment; the
        // assertion proves the fragment became visible.
        click(R.id.button_advanced)
        click(R.id.button_category)
        assertEquals(View.VISIBLE, findViewById<View>(R.id.fragment_device_settings).visibility)
    }

    /** The login screen sends a logged, not ready kiosk here; the settings open from that intent. */
    private fun open(): SettingsActivity {
        // setup runs create through resume, so the login decides and starts its next activity
        // during this call.
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // Null if the login started nothing; the non-null assertion below then fails the test.
        val intent = shadowOf(login).nextStartedActivity
        assertEquals(SettingsActivity::class.java.name, intent.component!!.className)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, intent).setup()
        // Stored before any assertion can fail, so resetStatics can still end the screen.
        opened = settings
        // The idle lets work the settings posted while starting run before the test touches the
        // screen.
        return settings.get().also { idle() }
    }

    /**
     * Runs every task due on the main looper without advancing its clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun SettingsActivity.select(id: Int, position: Int) {
        // The idle that follows lets the spinner's listener run, so the choice is stored before
        // the caller asserts.
        findViewById<Spinner>(id).setSelection(position)
        idle()
    }

    private fun SettingsActivity.click(id: Int) {
        // The idle runs anything the click listener posted before the caller asserts.
        findViewById<View>(id).performClick()
        idle()
    }

    @Test
    fun chosenRoomAndTableAreWhatTheKioskStartsWith() {
        // Two tables in one room; spinner position 1 below picks the second one, tables[1].
        val room = Room(UUID.randomUUID()).apply { name = "Garden" }
        room.persist()
        val tables = (1..2).map { n ->
            Table(UUID.randomUUID()).apply { number = n; name = "T$n"; setRoom(room) }
                .also { it.persist() }
        }
        val activity = open()
        activity.select(R.id.spinner_table, 1)
        // Saving must mark the kiosk ready, start eMenuActivity and finish the settings, all of
        // which is checked below.
        activity.click(R.id.tv_save)

        assertTrue(MyPreference.isReady)
        val served = MyPreference.getRoomWithTable(app)
        assertEquals(room.id, served.room.id)
        assertEquals(tables[1].id, served.table.id)
        assertEquals(eMenuActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun modeIsStoredAndShapesTheScreen() {
        val activity = open()
        // Position 2 is the self-service mode, which shows the locator; position 0 is the
        // menu-only mode, which hides the payment container.
        activity.select(R.id.spinner_type, 2)
        assertEquals(EmenuMode.selfservice_emenu, MyPreference.getSettingsMode())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.locator_container).visibility)
        activity.select(R.id.spinner_type, 0)
        assertEquals(EmenuMode.only_emenu, MyPreference.getSettingsMode())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.payment_possibility_container).visibility)
    }

    @Test
    fun orientationIsStoredAndApplied() {
        val activity = open()
        // Selecting 0 first makes position 1 a real change, because a spinner does not report a
        // selection of the item it already shows.
        activity.select(R.id.spinner_orientation, 0)
        activity.select(R.id.spinner_orientation, 1)
        assertEquals(MyPreference.ScreenOrientation.Landscape, MyPreference.getOrientation(activity))
        // The stored value is also applied: the activity asks for the orientation the Landscape
        // value maps to.
        assertEquals(MyPreference.ScreenOrientation.Landscape.activityOrientation, activity.requestedOrientation)
    }

    @Test
    fun menuChoiceIsStoredForTheKiosk() {
        val menu = Menu(UUID.randomUUID()).apply { name = "Lunch" }
        menu.persist()
        val activity = open()
        // Position 1 picks the one stored menu; it is stored by its id string, and the default
        // menu is then off.
        activity.select(R.id.spinner_emenu, 1)
        assertEquals(menu.id.toString(), MyPreference.getMenu())
        assertFalse(MyPreference.isDefaultMenu())
    }

    @Test
    fun presentationChannelIsSavedInTheKdsConfig() {
        val channels = listOf("Bar" to 1, "Kitchen" to 2).map { (n, no) ->
            PresentationChannel(UUID.randomUUID()).apply { name = n; number = no }
                .also { it.persist() }
        }
        val activity = open()
        // Position 1 is the second channel, Kitchen, whose id must end up in the KDS config.
        activity.select(R.id.spinner_channel, 1)
        assertEquals(channels[1].id, PBKDSUtils().getKDSes().channel.id)
    }

    @Test
    fun colourThemeIsStoredForTheKiosk() {
        open().click(R.id.pink)
        // Blue is only the fallback read when nothing is stored, so getting pink back proves the
        // click stored it.
        assertEquals(EmenuColor.pink, PBLPreferencesUtils.getEmenuColor(EmenuColor.blue))
    }

    @Test
    fun presentationTimerIsStoredInSeconds() {
        // Position 3 stores 300 seconds, which is five minutes.
        open().select(R.id.spinner_time, 3)
        assertEquals(300, PBLPreferencesUtils.getEMenuPresentationTime())
    }

    @Test
    fun pizzaSplitIsStoredAsPieces() {
        // Position 2 stores 4 pieces.
        open().select(R.id.spinner_pizza_split, 2)
        assertEquals(4, MyPreference.pizzaSplit)
    }

    @Test
    fun secondaryOrderNumberPrefixAndModuloAreStored() {
        val activity = open()
        // Modulo position 2 stores 2 and prefix position 1 stores 1; each getter's 0 is what it
        // returns when nothing is stored.
        activity.select(R.id.order_secondary_number_mod_spinner, 2)
        activity.select(R.id.spinner_open_orders_settings_prefix, 1)
        assertEquals(2, PBLPreferencesUtils.getSecondaryOrderNoMod(0))
        assertEquals(1, PBLPreferencesUtils.getSecondaryOrderNoPrefix(0))
    }

    /** Each toggle flips the flag the kiosk reads; a second tap flips it back. */
    @Test
    fun togglesFlipWhatTheKioskReads() {
        val activity = open()
        // Self-service first, the mode in which the locator container is shown.
        activity.select(R.id.spinner_type, 2)
        val toggles = mapOf<Int, () -> Boolean>(
            R.id.call_waiter to { MyPreference.isCallWaiter },
            R.id.show_presentation to { MyPreference.isShowPresentation },
            R.id.img_locator to { MyPreference.isLocator },
            R.id.img_pager to { MyPreference.isPager },
            R.id.payment_possibility to { MyPreference.isPossibilityPayment() },
            R.id.manually_select_table to { MyPreference.isTablePicker },
            R.id.blik_payment to { MyPreference.isBlikActive },
            R.id.cash_payment to { MyPreference.isOnlyNonCashPayment },
            R.id.img_emenu_accept_cash to { MyPreference.isAutoCash },
            R.id.loyalty_card_assign to { MyPreference.isLoyaltyCardAssign },
            R.id.loyalty_card_payment to { MyPreference.isLoyaltyCardPayment },
        )
        // mapOf keeps insertion order, so the toggles are tried as listed. Each is compared with
        // its own prior value rather than a fixed one, so the test holds whatever the defaults
        // are. The resource entry name labels the toggle that failed, and the second click
        // restores the flag before the next one.
        for ((id, read) in toggles) {
            val before = read()
            activity.click(id)
            assertEquals(app.resources.getResourceEntryName(id), !before, read())
            activity.click(id)
            assertEquals(before, read())
        }
    }

    /** On a first launch the login asks for the permissions; once they are granted it goes on to the settings. */
    @Test
    fun grantedPermissionsOnAFirstLaunchLeadOnToTheSettings() {
        // Denies every permission the login checks on any API level, so it has to ask rather than
        // go on.
        shadowOf(app).denyPermissions(*(Constants.REQUIRED_PERMISSIONS + Constants.REQUIRED_PERMISSIONS_API31 + Constants.REQUIRED_PERMISSIONS_API33))
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // Robolectric records a permission request as a started activity with this action, and
        // nothing else was started.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(login).nextStartedActivity.action) // only asked
        val asked = shadowOf(login).lastRequestedPermission
        // Granted in the shadow first, so any check after the result also finds them granted.
        shadowOf(app).grantPermissions(*asked.requestedPermissions)
        // Replays the system's answer with every requested permission granted; the login should
        // then open the settings.
        login.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        assertEquals(SettingsActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
    }

    @Test
    fun logoutReturnsToTheLoginForm() {
        val activity = open()
        // Set true first, so the assertion shows logout clears the flag rather than finding the
        // false that logIn left.
        MyPreference.isReady = true
        activity.click(R.id.button_logout)
        assertFalse(MyPreference.isReady)
        assertFalse(Preferences.getPreferences().isLogged)
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun updateQueuesTheDownloadAndOpensTheInstaller() {
        val activity = open()
        activity.click(R.id.button_advanced)
        activity.click(R.id.button_update)
        // The shadow records each enqueued request, so the test can count them and then complete
        // one.
        val dm = shadowOf(activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        assertEquals(1, dm.requestCount)
        val request = dm.getRequest(0)
        assertTrue(shadowOf(request).uri.toString().endsWith(".apk"))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.progressBar).visibility)

        // Marks the download successful; the bytes written next are what the completion handler
        // finds at the update path.
        shadowOf(request).status = DownloadManager.STATUS_SUCCESSFUL
        File(AppUpdateUtils.destinationPath).apply { parentFile!!.mkdirs(); writeBytes(byteArrayOf(1, 2, 3)) }
        // The broadcast the system sends when a download ends; the idle after it lets the screen's
        // receiver open the installer.
        activity.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L))
        idle()
        val install = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        // Hidden again once the download is complete.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progressBar).visibility)
    }

    @Test
    fun adminModeLocksTheKioskTask() {
        val admin = ComponentName(app, DeviceAdministrator::class.java)
        val dpm = app.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
        // Both roles are set because only a device owner may set lock-task packages.
        shadowOf(dpm).setActiveAdmin(admin)
        shadowOf(dpm).setDeviceOwner(admin)
        val activity = open()
        activity.click(R.id.button_advanced)
        activity.click(R.id.button_admin)
        assertTrue(MyPreference.isAdmin)
        assertTrue(dpm.getLockTaskPackages(admin).contains(app.packageName))
        // The button's label switches to "admin off", so the screen reflects the new state.
        assertEquals(activity.getString(R.string.admin_off), activity.findViewById<TextView>(R.id.button_admin).text)
    }

    @Test
    fun deviceInfoShowsTheAnchoredTerminal() {
        val activity = open()
        activity.click(R.id.button_info)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.fragment_device_info).visibility)
        // The location line shows the location's own name from the anchored preferences, not the
        // business row's name set in logIn.
        assertEquals("Bistro Test", activity.findViewById<TextView>(R.id.general_info_location).text.toString())
        assertEquals("101", activity.findViewById<TextView>(R.id.general_info_device).text.toString())
    }

    /** The device list shows the stored printer; its details set mode and paper and print a test. */
    @Test
    fun printerDetailsSetModeAndPaperAndPrintATest() {
        val printer = networkPrinter(PrinterPeer.Mode.ESCPOS, Printer.Protocol.ESCPOS)
        val activity = open()
        activity.openDevices()
        val list = activity.findViewById<ListView>(R.id.listview_printer_and_devices)
        // Goes through the list's item click listener as a tap would; positionOf finds the
        // printer's row whatever rows come before it.
        shadowOf(list).performItemClick(list.positionOf(printer))
        idle()
        // Tapping a printer row replaces the device list with that printer's details.
        assertTrue(activity.getCurrentFragment() is PrinterDetailsFragment)

        activity.findViewById<CheckBox>(R.id.checkbox_mode_hot_kitchen).performClick()
        activity.select(R.id.spinner_setting_printer_reset_numbering, 1)
        // The test print goes out as a service intent, so it reaches the peer only after
        // deliverToPrinterService.
        activity.click(R.id.printer_command_test)
        deliverToPrinterService()
        val end = System.currentTimeMillis() + 10_000
        // The printing runs off the main thread, so the peer is polled every 50 ms for up to 10
        // seconds.
        while (peer!!.rawBytes().isEmpty() && System.currentTimeMillis() < end) Thread.sleep(50)
        assertTrue(peer!!.rawBytes().isNotEmpty())

        // Leaving the details is what saves them; the row is then read again from the table, not
        // from the printer object built above.
        activity.click(R.id.settings_return)
        val stored = PrinterTableWelroRia.getPrinter(printer.id)
        assertEquals(Printer.PaperWidth.medium, stored.width)
        assertTrue(stored.supportsMode(Mode.fromPlaceType(com.galmelor.poslib.enums.PlaceType.hot_kitchen)))
    }

    /** A place picked for a fiscal printer is kept though its receipt numbering was changed and set back. */
    @Test
    fun aPlacePickedInThePrinterDetailsIsKeptWhenTheNumberingIsSetBack() {
        val printer = networkPrinter(PrinterPeer.Mode.POSNET, Printer.Protocol.POSNET, Mode.DRAWER)
        val activity = open()
        activity.openDevices()
        val list = activity.findViewById<ListView>(R.id.listview_printer_and_devices)
        shadowOf(list).performItemClick(list.positionOf(printer))
        idle()
        val places = activity.findViewById<android.view.ViewGroup>(R.id.places_list_layout)
        // The bar place is found by its localized label, the same text its checkbox shows.
        val bar = activity.getString(com.galmelor.poslib.enums.PlaceType.bar.toStringId())
        (0 until places.childCount).map { places.getChildAt(it) }.filterIsInstance<CheckBox>()
            .first { it.text.toString() == bar }.performClick()
        // Numbering is changed and then set back; the place picked before must survive both, so
        // the stored list is exactly [bar].
        activity.select(R.id.spinner_setting_printer_reset_numbering, 1)
        activity.select(R.id.spinner_setting_printer_reset_numbering, 0)
        activity.click(R.id.settings_return)
        assertEquals(listOf(com.galmelor.poslib.enums.PlaceType.bar), PrinterTableWelroRia.getPrinter(printer.id).getSupportedPlaces())
    }

    @Test
    fun addHttpServicePrinterStoresItsRow() {
        val activity = open()
        activity.openDevices()
        activity.click(R.id.button_add_device)
        activity.click(R.id.button_setting_add_http_service)
        activity.findViewById<EditText>(R.id.edittext_printer_ip).setText("127.0.0.1")
        activity.click(R.id.add_printer)
        // The new row is found by its connection type, since the test never learns its id.
        val stored = PrinterTableWelroRia.getAll(null, 0, 0).first { it.connectionType == DeviceConnectionType.http_service }
        // The address is built from the typed IP and the protocol's network port.
        assertEquals("http://127.0.0.1:" + Printer.Protocol.FLINK.networkPort, stored.deviceAddress)
        // The app's in-memory printer list gets the new row too, not only the table.
        assertTrue(app.printers.any { it.id == stored.id })
    }

    /** The PAX printer service is added as a printer on the terminal's loopback. */
    @Test
    fun addPaxPrinterStoresItsRow() {
        val activity = open()
        activity.openDevices()
        activity.click(R.id.button_add_device)
        activity.click(R.id.button_setting_add_pax_service)
        val stored = PrinterTableWelroRia.getAll(null, 0, 0).first { it.connectionType == DeviceConnectionType.pax_socket }
        // No address is typed: the service printer is stored on the loopback.
        assertEquals("127.0.0.1", stored.deviceAddress)
        assertTrue(app.printers.any { it.id == stored.id })
    }

    @Test
    fun openDrawerFromTheDeviceListReachesThePrinter() {
        val printer = networkPrinter(PrinterPeer.Mode.POSNET, Printer.Protocol.POSNET, Mode.DRAWER)
        val activity = open()
        activity.openDevices()
        val list = activity.findViewById<ListView>(R.id.listview_printer_and_devices)
        // The drawer button sits inside the row, so the row view is built with getView and its
        // button clicked directly.
        list.adapter.getView(list.positionOf(printer), null, list).findViewById<View>(R.id.open_drawer_button).performClick()
        deliverToPrinterService()
        // Waits up to 10 seconds for the drawer frame; on failure the message lists the frames
        // that did arrive.
        assertTrue(peer!!.frames().toString(), peer!!.await("opendrwr", 10_000))
    }

    /** The terminal added here is the one closing the day settles (the selected payment terminal). */
    @Test
    fun addPaxTerminalStoresTheSelectedPaymentTerminal() {
        val activity = open()
        activity.openDevices()
        // Position 2 of the device type spinner switches to the add-terminal fragment.
        activity.select(R.id.spinner_devices_type, 2)
        assertTrue(activity.getCurrentFragment() is AddTerminalFragment)
        activity.click(R.id.button_pax)
        // Read back by the anchored terminal's short id "101".
        val terminal = PBLDeviceUtils.getPaymentTerminal("101")
        assertEquals(DeviceConnectionType.local_socket, terminal.connectionType)
        // After adding, the screen goes back to the main device list.
        assertTrue(activity.getCurrentFragment() is MainDevicesFragment)
    }

    /**
     * The card-reader button opens the library's login; the account logged in there (on the
     * library's back-end stand-in) comes back as the login's result: its payment terminal is
     * stored and listed with the logout, which ends the session.
     */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    fun cardReaderLoginStoresItsTerminalWithItsLogout() {
        // The card-reader library keeps its state in singletons; resetting first keeps an earlier
        // session out of this test.
        CoreState.reset()
        rpcManager.reset()
        // Port 0 lets the system pick a free port; backend.url carries the real one to the
        // library.
        val backend = CardReaderBackendServer(0).apply { addAccount("anna@bistro.test", "s3cret", "MC42"); start() }
        try {
            // Set before the screen opens, so the library's login talks to this local back end.
            CoreState.init(app).userPreferences.setApiEndpoint(backend.url)
            val activity = open()
            activity.openDevices()
            activity.select(R.id.spinner_devices_type, 2)
            // Picked by name, so the test does not depend on the protocol's position in the list.
            activity.select(R.id.printer_protocol, AddTerminalFragment.protocolNames.indexOf("SumUp"))
            activity.click(R.id.button_sumup)
            // The button starts the library's login for a result; the recorded intent is used to
            // build that login here.
            val started = shadowOf(activity).nextStartedActivityForResult
            val login = Robolectric.buildActivity(com.fenvevo.merchant.ui.Activities.LoginActivity::class.java, started.intent).setup().get()
            login.findViewById<EditText>(com.fenvevo.merchant.R.id.sumup_login_username).setText("anna@bistro.test")
            login.findViewById<EditText>(com.fenvevo.merchant.R.id.sumup_login_password).setText("s3cret")
            login.findViewById<View>(com.fenvevo.merchant.R.id.sumup_login_button).performClick()
            val end = System.currentTimeMillis() + 10_000
            // The login completes from a background call, so the main looper is idled every 20 ms
            // until the login finishes or 10 seconds pass.
            while (!login.isFinishing && System.currentTimeMillis() < end) { Thread.sleep(20); idle() }
            // Hands the login's result code and intent back to the settings, as the system does
            // when the login returns.
            shadowOf(activity).receiveResult(started.intent, shadowOf(login).resultCode, shadowOf(login).resultIntent)
            idle()

            val terminal = PBLDeviceUtils.getSumUpPaymentTerminal("101")
            assertTrue(activity.getCurrentFragment() is MainDevicesFragment)
            val list = activity.findViewById<ListView>(R.id.listview_printer_and_devices)
            // Finds the terminal's row among printers and devices by id; first fails the test if
            // it is not listed.
            val row = (0 until list.adapter.count).first { (list.adapter.getItem(it) as? Device)?.id == terminal.id }
            val logout = list.adapter.getView(row, null, list).findViewById<View>(R.id.logout_terminal)
            // The logout button must be both shown and enabled for this terminal.
            assertTrue(logout.visibility == View.VISIBLE && logout.isEnabled)
            logout.performClick()
            assertFalse(SumUpAPI.isLoggedIn())
        } finally {
            // Runs even when an assertion fails, so the RPC state is reset and the port freed for
            // later tests.
            rpcManager.reset()
            backend.stop()
        }
    }

    /** POSTs a form to the back-office stand-in, as the login and the shift start do. */
    private fun post(url: String, vararg params: Pair<String, String>): JSONObject {
        // Values are URL-encoded and joined as k=v&k=v.
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { out ->
            out.write(params.joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode(v, "UTF-8") }.toByteArray())
        }
        // On an error status, getInputStream throws, so the test fails at the request that failed;
        // a body that is not JSON also throws.
        return JSONObject(connection.inputStream.bufferedReader().readText())
    }

    /**
     * Closing the day refreshes the open report at the back office, closes it, settles the
     * terminal's card batch on its payment terminal and prints the daily report.
     */
    @Test
    fun closeDayClosesTheCashReportThroughTheBackOffice() {
        // Port 0 picks a free port; the seed holds the account and location the posts below use.
        val server = BackOfficeServer(BackOfficeServer.readSeed(BackOfficeServer.DEFAULT_SEED), 0).start()
        val card = ElavonTerminalPeer("M-100200", "T-0042", Batch(100_00), 5188, 5189, 5191)
        try {
            // One sale of 1000 puts a count of 1 in the batch, which closing the day must bring to
            // 0.
            card.batch.authorise(Batch.SALE, 1000, null)
            val url = server.getUrl()
            // Login gives a grant key, anchoring with it returns the access token and terminal
            // short id, and find_or_create returns the open cash report.
            val grant = post("$url/api/login", "email" to "owner@bistro.test", "password" to "secret1").getString("grant_key")
            val anchor = post("$url/api/terminals/anchor", "grant_key" to grant, "client_id" to "client",
                "location_id" to "33333333-0000-0000-0000-000000000001")
            val token = anchor.getString("access_token")
            val shortId = anchor.getString("terminal_short_id")
            val shift = post("$url/api/cash_reports/find_or_create", "private_token" to token, "type" to "tablet").getJSONObject("data")
            // where the anchoring puts the server's address and the terminal's token
            Preferences.getPreferences().setServerUrl(url).setAccessToken(token).setTerminalShortId(shortId).save()
            // The local report reuses the server's report id, so closing it at the back office
            // marks this row finished; it started an hour (3,600,000 ms) earlier.
            val report = CashReport(UUID.fromString(shift.getString("id"))).apply {
                type = CashReport.CashReportType.tablet; terminalId = shortId; startsAt = Date(System.currentTimeMillis() - 3_600_000)
            }.also { it.persist() }
            // Moved to the anchored terminal's short id, so it is that terminal's fiscal printer
            // that the daily report reaches.
            networkPrinter(PrinterPeer.Mode.POSNET, Printer.Protocol.POSNET, Mode.FISCAL).apply { terminalShortId = shortId; persist() }
            // the terminal's payment terminal, stored by the add-terminal screen and pushed since
            Device(card.host, "Elavon", DeviceConnectionType.net, DeviceType.payment_terminal, Device.TerminalProtocol.ELAVON.name, 0, shortId)
                .apply { isSelected = true; isSynced = true }.persist()
            PaymentMethod(UUID.randomUUID()).apply { name = "Card"; type = PaymentType.credit_card.name }.persist()

            val activity = open()
            // (the login screen on the way puts the production address back)
            PBLPreferencesUtils.putURLServer(url)
            activity.click(R.id.button_close_day)
            val end = System.currentTimeMillis() + 15_000
            // Polls with 200 ms of looper time and 20 ms of real time per round, for up to 15
            // seconds, until the local report is marked finished; the safe call allows for the row
            // being missing meanwhile.
            while (CashReportTableWelroRia.getCashReport(report.id)?.isFinished != true && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); Thread.sleep(20)
            }
            assertTrue(CashReportTableWelroRia.getCashReport(report.id).isFinished)
            // the card batch is settled on the terminal before the daily report goes out
            val settled = System.currentTimeMillis() + 15_000
            // The same polling, until the card peer's sale count reaches 0.
            while (card.batch.count(Batch.SALE) > 0 && System.currentTimeMillis() < settled) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); Thread.sleep(20)
            }
            assertEquals(0, card.batch.count(Batch.SALE))
            // Three more seconds of looper time let the report print be queued before the service
            // intents are replayed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
            deliverToPrinterService()
            // Waits up to 10 seconds for the daily report frame on the fiscal printer's peer.
            assertTrue(peer!!.frames().toString(), peer!!.await("dailyrep", 10_000))
        } finally {
            // In finally, so the card peer and the server are released even when the test fails.
            card.close()
            server.stop()
        }
    }

    /** The printer row the add screens store, waited for: they add it from a pool thread. */
    private fun awaitPrinter(match: (Printer) -> Boolean): Printer {
        // A ten-second deadline; each round idles the main looper, reads all printer rows and
        // sleeps 50 ms.
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            idle()
            PrinterTableWelroRia.getAll(null, 0, 0).firstOrNull(match)?.let { return it }
            Thread.sleep(50)
        }
        // The message lists every stored printer, showing what was stored instead.
        throw AssertionError("no printer stored: " + PrinterTableWelroRia.getAll(null, 0, 0))
    }

    private fun SettingsActivity.openAdd(button: Int) {
        // The device list first, then the add menu, then the add screen chosen by the button.
        openDevices()
        click(R.id.button_add_device)
        click(button)
    }

    /** A network printer typed in by address is probed on its protocol's port (Posnet 6666), then stored. */
    @Test
    fun addNetworkPrinterByAddressProbesItsPort() {
        // A socket bound on loopback at the protocol's port makes the port probe succeed; use
        // closes it afterwards.
        ServerSocket(Printer.Protocol.POSNET.networkPort, 1, InetAddress.getByName("127.0.0.1")).use { printerPort ->
            val activity = open()
            activity.openAdd(R.id.button_setting_add_network)
            // Picked by name from the fragment's own protocol list.
            activity.select(R.id.printer_protocol, AddNetworkPrinterFragment.protocolNames.indexOf("POSNET"))
            // Searched inside the manual-add layout, so the IP field filled is the one in that
            // layout.
            activity.findViewById<View>(R.id.manually_add_layout).findViewById<EditText>(R.id.edittext_printer_ip).setText("127.0.0.1")
            activity.click(R.id.add_printer)
            val stored = awaitPrinter { it.connectionType == DeviceConnectionType.net }
            assertEquals(Printer.Protocol.POSNET, stored.protocol)
            assertEquals("127.0.0.1", stored.deviceAddress)
        }
    }

    /** A POSfiscal printer typed in by address registers this terminal with its service (port 5004) first. */
    @Test
    fun addPosfiscalPrinterRegistersWithItsService() {
        // An HTTP peer on the protocol's port records each request it gets; use closes it at the
        // end.
        HttpPrinterPeer(HttpPrinterPeer.Kind.POSFISCAL, Printer.Protocol.POSFISCAL.networkPort).use { service ->
            val activity = open()
            activity.openAdd(R.id.button_setting_add_posfiscal)
            activity.findViewById<EditText>(R.id.edittext_printer_ip).setText("127.0.0.1")
            activity.click(R.id.add_printer)
            val stored = awaitPrinter { it.protocol == Printer.Protocol.POSFISCAL }
            // The first request must be the registration, carrying terminal id "101"; the stored
            // row must then hold credentials.
            assertEquals("/registerDevice", service.requests()[0].path)
            assertTrue(service.requests()[0].body.contains("\"terminalId\":\"101\""))
            assertTrue(stored.posfiscalCredentials.isNotEmpty())
        }
    }

    /** A POSfiscal printer that answers the discovery hello is listed and greeted on its port 5005. */
    @Test
    fun posfiscalPrinterAnsweringTheDiscoveryIsListedAndGreeted() {
        // A socket on port 5005 receives the greeting the screen sends after hearing the printer.
        ServerSocket(5005, 1, InetAddress.getByName("127.0.0.1")).use { printer ->
            val activity = open()
            activity.openAdd(R.id.button_setting_add_posfiscal)
            // the printer's answer, as the program's UDP listener hands it on
            SyncDevicesUtils.sendFiscalBroadcast(BroadcastObject("127.0.0.1", "5004", "7", BroadcastMessageType.hello_fiscal, null, null, null, app), app)
            // Lets the screen handle the broadcast and connect to the printer.
            idle()
            // accept waits at most 10 seconds; readBytes reads until the screen closes the
            // connection.
            printer.soTimeout = 10_000
            val greeting = printer.accept().use { it.getInputStream().readBytes().toString(Charsets.UTF_8) }
            assertTrue(greeting, greeting.contains("\"messageType\":\"handShake\""))
            idle()
            val list = activity.findViewById<ListView>(R.id.connected_usb_printer_list)
            // The greeted printer must be the first entry in the list.
            assertEquals("127.0.0.1", (list.adapter.getItem(0) as BistroDevice).getIP())
        }
    }

    /** A printer on a USB port the system reports is added with its vendor/product id as serial. */
    @Test
    fun addUsbPrinterStoresItsRow() {
        // UsbDevice has no public constructor, so a shadow instance is made and its fields are set
        // by reflection.
        val usb = Shadow.newInstanceOf(UsbDevice::class.java)
        ReflectionHelpers.setField(usb, "mName", "/dev/bus/usb/001/002")
        // 0x04b8 is 1208 and 0x0202 is 514, which give the serial V1208P514 asserted below.
        ReflectionHelpers.setField(usb, "mVendorId", 0x04b8)
        ReflectionHelpers.setField(usb, "mProductId", 0x0202)
        // The true marks the device as permitted, so the screen can list it without asking.
        shadowOf(app.getSystemService(Context.USB_SERVICE) as UsbManager).addOrUpdateUsbDevice(usb, true)
        val activity = open()
        activity.openAdd(R.id.button_setting_add_usb)
        val list = activity.findViewById<ListView>(R.id.connected_usb_printer_list)
        // The add button inside the first row adds that device.
        list.adapter.getView(0, null, list).findViewById<View>(R.id.add_printer).performClick()
        val stored = awaitPrinter { it.connectionType == DeviceConnectionType.usb }
        assertEquals("V1208P514", stored.deviceSerialNumber)
    }

    /**
     * The printers another terminal reported in its handshake are offered as app printers; the one
     * chosen is stored pointing at that terminal and its printer.
     */
    @Test
    fun addAppPrinterOfAnotherTerminal() {
        // Never persisted here; only its id has to appear on the stored row.
        val kitchen = Printer(UUID.randomUUID()).apply {
            printerName = "Kitchen"; protocol = Printer.Protocol.ESCPOS; connectionType = DeviceConnectionType.net
            deviceAddress = "127.0.0.1:9100"; isSelected = true; terminalShortId = "102"
        }
        val kitchenId = kitchen.id
        assertFalse(app.isDeviceConnected) // mobile data: the screen's full scan (FindLocalDevicesTask) stays off the LAN
        // A connected terminal as a handshake records it: short id 102 at 127.1, reporting the
        // kitchen printer.
        app.addConnectedDevice(BistroDevice().apply { setIP("127.1"); terminalShortId = "102"; addedPrintersToThisDevice = listOf(kitchen) })
        val activity = open()
        activity.openAdd(R.id.button_setting_add_app)
        val list = activity.findViewById<ExpandableListView>(R.id.connected_usb_printer_list)
        // Group 0 is the other terminal and child 0 its kitchen printer.
        list.expandableListAdapter.getChildView(0, 0, true, null, list).findViewById<View>(R.id.add_printer).performClick()
        val stored = awaitPrinter { it.connectionType == DeviceConnectionType.app }
        // The stored row points at the other terminal's printer by id, at that terminal's address,
        // and takes its short id as serial.
        assertEquals(kitchenId, stored.printer)
        assertEquals("127.1", stored.deviceAddress)
        assertEquals("102", stored.deviceSerialNumber)
    }

    // ------------------------------------------------------------------ rules

    /** Without payment at the kiosk, none of the payment options stays on. */
    @Test
    fun paymentOffClearsThePaymentOptions() {
        val activity = open()
        activity.select(R.id.spinner_type, 2)
        // Turns each payment option on first, so switching payment off has something to clear.
        listOf(R.id.blik_payment, R.id.img_emenu_accept_cash, R.id.cash_payment, R.id.loyalty_card_payment).forEach { activity.click(it) }
        assertTrue(MyPreference.isBlikActive && MyPreference.isAutoCash && MyPreference.isLoyaltyCardPayment)
        // Switching payment off must clear every option and disable their containers.
        activity.click(R.id.payment_possibility)
        assertFalse(MyPreference.isPossibilityPayment())
        assertFalse(MyPreference.isBlikActive || MyPreference.isAutoCash || MyPreference.isOnlyNonCashPayment || MyPreference.isLoyaltyCardPayment)
        assertFalse(activity.findViewById<View>(R.id.blik_payment_container).isEnabled)
    }

    /** Locator and pager exclude each other: turning one on turns the other off. */
    @Test
    fun locatorAndPagerExcludeEachOther() {
        val activity = open()
        activity.select(R.id.spinner_type, 2)
        // The pager is turned on and back off before the locator, so the last checks rest on the
        // pager container being disabled and the flag staying off.
        activity.click(R.id.img_pager)
        assertTrue(MyPreference.isPager)
        activity.click(R.id.img_pager)
        activity.click(R.id.img_locator)
        assertTrue(MyPreference.isLocator)
        assertFalse(MyPreference.isPager)
        assertFalse(activity.findViewById<View>(R.id.pager_container).isEnabled)
    }
}
