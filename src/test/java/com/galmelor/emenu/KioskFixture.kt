/*
 * Builds the shared kiosk for the job tests. Its constructor stores a tax, a menu with one drink
 * at 7.50, four payment methods and the logged cashier, then sets the kiosk preferences, so the
 * database is ready before any activity starts. Later calls start eMenuActivity, fill the cart,
 * walk the guest to payment and find screens inside the nested navigation hosts. Printing needs a
 * peer from trialPrinter and a call to deliverPrinterIntents, which hands started service intents
 * to one PrinterService created on first use. Every activity, the service and each peer are
 * recorded so that close() can shut them down and reset the app statics.
 */
package com.galmelor.emenu

import android.Manifest
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.galmelor.emenu.activities.eMenuActivity
import com.galmelor.emenu.extensions.getAppViewModel
import com.galmelor.emenu.fragments.CartScreenFragmentArgs
import com.galmelor.emenu.utils.ScreenIndex
import com.galmelor.emenu.utils.const_.MyPreference
import com.galmelor.poslib.db.beans.Category
import com.galmelor.poslib.db.beans.Item
import com.galmelor.poslib.db.beans.MealSize
import com.galmelor.poslib.db.beans.Menu
import com.galmelor.poslib.db.beans.PaymentMethod
import com.galmelor.poslib.db.beans.Preferences
import com.galmelor.poslib.db.beans.Printer
import com.galmelor.poslib.db.beans.Tax
import com.galmelor.poslib.enums.DeviceConnectionType
import com.galmelor.poslib.enums.Mode
import printerpeer.PrinterPeer
import com.galmelor.poslib.printer.PrinterService
import com.galmelor.poslib.db.beans.User
import com.galmelor.poslib.enums.EmenuMode
import com.galmelor.poslib.enums.PaymentType
import com.galmelor.poslib.utils.PBLEmenuUtils
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.util.UUID

/**
 * The kiosk of the payment/mobile/presentation job tests: an anchored, logged terminal with a menu
 * (one drink at 7.50), the payment methods of the location, and eMenuActivity started as
 * LoginActivity starts it. Close it in @After.
 */
class KioskFixture {

    val app: eMenuApp = ApplicationProvider.getApplicationContext()
    val menu: Menu
    val cola: Item
    val size: MealSize

    init {
        // Runtime permissions are granted up front so no permission prompt interrupts the screens.
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CAMERA, Manifest.permission.POST_NOTIFICATIONS
        )
        // The database helper must exist before any persist() below.
        app.initBistroDataBaseHelper()
        val tax = Tax(UUID.randomUUID()).apply { name = "VAT B"; rate = 8.0; code = "B"; isActive = true }
        tax.persist()
        menu = Menu(UUID.randomUUID()).apply { name = "Kiosk"; isActive = true }
        menu.persist()
        val drinks = Category(UUID.randomUUID()).apply { name = "Drinks"; this.menu = this@KioskFixture.menu; position = 1; isActive = true }
        drinks.persist()
        cola = Item(UUID.randomUUID()).apply {
            name = "Cola"; this.menu = this@KioskFixture.menu; category = drinks; this.tax = tax; available = true; position = 1; isActive = true
        }
        cola.persist()
        size = MealSize(UUID.randomUUID()).apply { item = cola; this.menu = this@KioskFixture.menu; this.size = "0.5 l"; price = 7.5; position = 1; isActive = true }
        size.persist()
        // withIndex gives positions 0 to 3 in list order, and each method is set to print a
        // receipt.
        for ((i, type) in listOf(PaymentType.cash, PaymentType.credit_card, PaymentType.blik, PaymentType.loyalty_card).withIndex()) {
            PaymentMethod(UUID.randomUUID()).apply {
                name = type.name; setType(type.name); receiptType = type; position = i; isActive = true; setPrintReceipt(true)
            }.persist()
        }
        // the logged cashier (OrderViewModel reads the user of the preferences' e-mail)
        User(UUID.randomUUID()).apply { name = "Anna"; surname = "Kasa"; email = "cashier@example.com" }.persist()
        // Persisted after the menu it points at.
        StartTestSupport.anchoredPreferences(logged = true).setMenu(menu).persist()
        Preferences.removePreferences()
        MyPreference.isReady = true
        MyPreference.settingsMode = EmenuMode.selfservice_emenu
        MyPreference.setMenu(menu.id)
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun start(): eMenuActivity {
        // Each controller is kept so that close() can finish it.
        val controller = Robolectric.buildActivity(eMenuActivity::class.java).setup()
        activities += controller
        idle()
        return controller.get()
    }

    /** The kiosk with two colas in the guest's cart. */
    fun startWithOrderInCart(quantity: Double = 2.0): eMenuActivity {
        val activity = start()
        // With the default quantity the line is 2 × 7.50; calculateCart then totals the cart.
        val line = PBLEmenuUtils.createItem(cola, size, quantity)
        activity.getAppViewModel().addCartItem(line, ScreenIndex.FirstScreen)
        PBLEmenuUtils.calculateCart(activity.getCart(ScreenIndex.FirstScreen))
        return activity
    }

    fun mainHost(activity: eMenuActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.fragment_main_container) as NavHostFragment

    /**
     * !! throws if the host has no current screen yet.
     */
    fun mainScreen(activity: eMenuActivity): Fragment = mainHost(activity).childFragmentManager.primaryNavigationFragment!!

    /** Opens the cart, taps "pay" and confirms, as the guest does. */
    fun goToPayment(activity: eMenuActivity) {
        // Navigates straight to the cart for the first screen with language en, skipping the taps
        // that lead there.
        mainHost(activity).navController.navigate(R.id.cartScreenFragment, CartScreenFragmentArgs(ScreenIndex.FirstScreen, "en").toBundle())
        idle()
        val cart = mainScreen(activity).requireView()
        cart.findViewById<View>(R.id.btn_go_payment).performClick()
        idle()
        // The confirm dialog is an include inside the cart view, so its button is found through
        // the cart's root.
        cart.findViewById<View>(R.id.dialog_confirm_payment_include).findViewById<View>(R.id.btn_continue).performClick()
        idle()
    }

    /** The screen shown in the payment screen's own host. */
    fun paymentScreen(activity: eMenuActivity): Fragment {
        val payment = mainScreen(activity)
        // The payment screen hosts its own navigation; the shown step is that host's primary
        // fragment.
        val host = payment.childFragmentManager.findFragmentById(R.id.fragment_nav_payment) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment!!
    }

    private var printerService: org.robolectric.android.controller.ServiceController<PrinterService>? = null
    /**
     * Each delivered intent gets a new, increasing start id.
     */
    private var startId = 0
    /**
     * Closed in close(); tests add their own peers here as well.
     */
    val peers = mutableListOf<AutoCloseable>()

    /** A receipt printer on 127.0.0.1 set up for trial (pre-)receipts, as the printing settings save it. */
    fun trialPrinter(): PrinterPeer {
        val peer = PrinterPeer(PrinterPeer.Mode.POSNET)
        peers += peer
        val printer = Printer(UUID.randomUUID()).apply {
            printerName = "Kiosk"; protocol = Printer.Protocol.POSNET; connectionType = DeviceConnectionType.net
            // The printer points at the peer's address, so whatever PrinterService prints arrives
            // at the peer.
            deviceAddress = peer.address(); width = Printer.PaperWidth.small; isSelected = true
            addSupportedMode(Mode.TRIAL)
        }
        app.addPrinter(printer)
        return peer
    }

    /** Hands the printer intents the program started to PrinterService, as Android would. */
    fun deliverPrinterIntents() {
        // Created once and reused, so every delivery reaches the same service instance.
        val service = printerService ?: Robolectric.buildService(PrinterService::class.java).create().also { printerService = it }
        while (true) {
            // Drains every started service; intents for other services are taken off the queue and
            // dropped.
            val intent = shadowOf(app).nextStartedService ?: break
            if (intent.component?.className == PrinterService::class.java.name) service.get().onStartCommand(intent, 0, ++startId)
        }
        // Idling afterwards runs whatever the service posted to the main looper.
        idle()
    }

    private val activities = mutableListOf<org.robolectric.android.controller.ActivityController<*>>()

    /** Also stops the activities, so their screens leave the event bus (a static) before the next test. */
    fun close() {
        for (controller in activities) {
            try {
                controller.pause().stop().destroy()
            } catch (e: Exception) {
                // already finished by the test
            }
        }
        StartTestSupport.resetAppStatics()
        printerService?.destroy()
        // Peers close last, after the service that talks to them has been destroyed.
        peers.forEach { it.close() }
    }
}
