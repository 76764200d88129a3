package com.galmelor.emenu

import android.Manifest
import android.os.Looper
import android.content.Intent
import android.nfc.NfcAdapter
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import backoffice.BackOfficeServer
import com.galmelor.emenu.activities.eMenuActivity
import com.galmelor.emenu.utils.ScreenIndex
import com.galmelor.emenu.utils.const_.MyPreference
import com.galmelor.poslib.db.beans.AbstractBean
import com.galmelor.poslib.db.beans.Preferences
import com.galmelor.poslib.enums.EmenuMode
import com.galmelor.poslib.enums.ScannedBarcodeType
import com.galmelor.poslib.helpers.ScannedBarcodeTypeContainer
import com.galmelor.poslib.sync.SyncDevicesInputThread
import com.galmelor.poslib.utils.PBLCommunicationUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController
import org.welroria.generated.LocationTableWelroRia
import org.welroria.generated.LoyaltyCardTableWelroRia
import org.welroria.generated.TableUtils
import java.time.Duration
import java.util.UUID

/**
 * The kiosk screens (eMenuActivity) as a guest meets them on a terminal that is anchored, logged
 * in and set up, with the back office's data (the stand-in's seed) stored through the program's
 * own pull parse. The screen is a large portrait kiosk.
 */
@Config(qualifiers = "w1080dp-h1920dp-port")
@RunWith(RobolectricTestRunner::class)
class KioskMenuTest {

    private lateinit var app: eMenuApp
    private lateinit var server: BackOfficeServer
    private var controller: ActivityController<eMenuActivity>? = null

    @Before
    fun setUp() {
        app = ApplicationProvider.getApplicationContext()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.POST_NOTIFICATIONS)
        server = BackOfficeServer(BackOfficeServer.readSeed(BackOfficeServer.DEFAULT_SEED), 0)
        app.initBistroDataBaseHelper()
        // the seed's rows as the initial sync's pull stores them (SyncPullTask)
        for (table in TableUtils.TABLES) {
            for (row in server.rows(table)) {
                TableUtils.persist(TableUtils.parseBean(table, row, AbstractBean.getDateFormat()))
            }
        }
        val location = LocationTableWelroRia.getLocation(UUID.fromString("33333333-0000-0000-0000-000000000001"))
        StartTestSupport.anchoredPreferences(logged = true).setLocation(location).setEmail("owner@bistro.test").persist()
        Preferences.removePreferences()
        MyPreference.isReady = true
        MyPreference.settingsMode = EmenuMode.selfservice_emenu
        MyPreference.isLoyaltyCardAssign = false
    }

    @After
    fun tearDown() {
        try {
            controller?.pause()?.stop()?.destroy()
            idle()
        } finally {
            SyncDevicesInputThread.stopThread()
            StartTestSupport.resetAppStatics()
            server.stop()
        }
    }

    /** Runs what the main thread has due, and the next frames (layout of the lists). */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /** Lists fill from background work: polls (bounded) until [probe] gives something. */
    private fun <T> waitFor(probe: () -> T?): T? {
        repeat(200) {
            idle()
            probe()?.let { return it }
            Thread.sleep(10)
        }
        return null
    }

    private fun start(): eMenuActivity {
        controller = Robolectric.buildActivity(eMenuActivity::class.java).setup()
        idle()
        val activity = controller!!.get()
        assertTrue(activity.binding.constraintLayoutSplash.isShown)
        activity.binding.constraintLayoutSplash.performClick()
        return activity
    }

    private fun host(activity: eMenuActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.fragment_main_container) as NavHostFragment

    private fun screen(activity: eMenuActivity): Fragment = host(activity).childFragmentManager.primaryNavigationFragment!!

    private fun click(activity: eMenuActivity, id: Int) {
        screen(activity).requireView().findViewById<View>(id).performClick()
        idle()
    }

    private fun views(root: View): Sequence<View> = sequence {
        yield(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) yieldAll(views(root.getChildAt(i)))
    }

    private fun shown(activity: eMenuActivity, text: String): List<TextView> =
        views(activity.window.decorView).filterIsInstance<TextView>().filter { it.isShown && it.text.toString() == text }.toList()

    /** Taps the text as a guest would: the nearest view that takes clicks. */
    private fun tap(activity: eMenuActivity, text: String) {
        var view: View = waitFor { shown(activity, text).firstOrNull() } ?: throw AssertionError("no \"$text\" on ${destination(activity)}")
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
        idle()
    }

    /** Taps the button [id] in the row (or card) that shows [text]. */
    private fun tapIn(activity: eMenuActivity, text: String, id: Int) {
        var view: View = waitFor { shown(activity, text).firstOrNull() } ?: throw AssertionError("no \"$text\" on ${destination(activity)}")
        while (view.findViewById<View>(id) == null) view = view.parent as View
        view.findViewById<View>(id).performClick()
        idle()
    }

    private fun destination(activity: eMenuActivity) = activity.resources!!.getResourceEntryName(host(activity).navController.currentDestination!!.id)

    private fun toMenu(): eMenuActivity {
        val activity = start()
        click(activity, R.id.at_location)
        assertEquals("navigationFragment", destination(activity))
        return activity
    }

    @Test
    fun eatingHereOpensTheMenuWithTheCategoriesOfTheMenu() {
        val activity = toMenu()
        assertTrue(shown(activity, "Pizza").isNotEmpty())
        assertTrue(shown(activity, "Drinks").isNotEmpty())
    }

    @Test
    fun aOneSizeDrinkGoesToTheCartFromItsOwnScreen() {
        val activity = lemonadeInTheCart()
        val cart = activity.getCart(ScreenIndex.FirstScreen)
        assertEquals(listOf("Lemonade"), cart.cartItems.map { it.item.name })
        assertEquals(9.5, cart.grossPriceTotal, 0.001)
    }

    private fun lemonadeInTheCart(): eMenuActivity {
        val activity = toMenu()
        tap(activity, "Drinks")
        tap(activity, "Lemonade")
        assertEquals("singleItemFragment", destination(activity))
        tap(activity, "Add to order")
        return activity
    }

    @Test
    fun aPizzaIsBuiltFromItsSizeAndGoesToTheCart() {
        val activity = toMenu()
        tap(activity, "Pizza")
        tap(activity, "Margherita")
        assertEquals("orderFragment", destination(activity))
        tapIn(activity, "40 cm", R.id.btn_choose)
        assertTrue(shown(activity, "39,00 PLN").isNotEmpty())
        tap(activity, "Go to the order")
        assertEquals("cartScreenFragment", destination(activity))
        val line = activity.getCart(ScreenIndex.FirstScreen).cartItems.single()
        assertEquals("Margherita", line.item.name)
        assertEquals("40 cm", line.size.size)
        assertEquals(39.0, activity.getCart(ScreenIndex.FirstScreen).grossPriceTotal, 0.001)
    }

    @Test
    fun theCartScreenChangesTheQuantityOfALine() {
        val activity = lemonadeInTheCart()
        click(activity, R.id.btn_order)
        assertEquals("cartScreenFragment", destination(activity))
        tapIn(activity, "Lemonade , 0.5 l", R.id.btn_add)
        val cart = activity.getCart(ScreenIndex.FirstScreen)
        assertEquals(2.0, cart.cartItems.single().quantity, 0.001)
        assertEquals(19.0, cart.grossPriceTotal, 0.001)
        assertTrue(shown(activity, "19,00 PLN").isNotEmpty())
    }

    @Test
    fun aLoyaltyCardScannedAtTheStartPutsItsClientOnTheOrder() {
        MyPreference.isLoyaltyCardAssign = true
        val activity = start()
        click(activity, R.id.at_location)
        assertEquals("loyaltyCardQuestionFragment", destination(activity))
        click(activity, R.id.yes_button)
        assertEquals("loyaltyCardScanFragment", destination(activity))
        // what the scanner input thread broadcasts for a known card (SyncDevicesInputThread)
        val card = LoyaltyCardTableWelroRia.getLoyaltyCard(UUID.fromString("13131313-0000-0000-0000-000000000001"))
        val id = PBLCommunicationUtils.getScannedObject()
        app.addPassableObject(id, ScannedBarcodeTypeContainer(ScannedBarcodeType.loyaltyCard, card, card.number))
        app.sendBroadcast(Intent("action_scanned_object").setPackage(app.packageName).putExtra("bundle_scanned_object_id", id))
        idle()
        assertEquals("navigationFragment", destination(activity))
        assertEquals("100200300", activity.mainOrder.orderClient.card.number)
        assertEquals(UUID.fromString("12121212-0000-0000-0000-000000000001"), activity.mainOrder.orderClient.client.id)
    }

    @Test
    fun aProductTypedIntoTheSearchOpensItsScreen() {
        val activity = toMenu()
        click(activity, R.id.btn_search)
        assertEquals("findProductFragment", destination(activity))
        screen(activity).requireView().findViewById<EditText>(R.id.edit_filter).setText(" lem")
        idle()
        assertTrue(shown(activity, "Margherita").isEmpty())
        tapIn(activity, "Lemonade", R.id.main_background)
        assertEquals("singleItemFragment", destination(activity))
    }

    @Test
    fun aGuestWhoLeavesIsCountedDownAndTheKioskGoesBackToWelcome() {
        val activity = toMenu()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40_500))
        assertTrue(activity.binding.dialogInfoFirst.isShown)
        assertEquals("20", activity.binding.dialogInfoFirstInclude.tvNumber.text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21))
        assertEquals("welcomeScreenFragment", destination(activity))
        assertFalse(activity.binding.dialogInfoFirst.isShown)
    }

    @Test
    fun aTagOnTheNfcReaderAndAHardwareScannerFeedTheBarcodeReader() {
        MyPreference.isLoyaltyCardAssign = true
        val activity = start()
        click(activity, R.id.at_location)
        click(activity, R.id.yes_button)
        assertEquals("loyaltyCardScanFragment", destination(activity))
        controller!!.newIntent(Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_ID, byteArrayOf(0x10, 0x20, 0x0A)))
        idle()
        val nfc = shadowOf(app).broadcastIntents.last { it.action == "process_number" }
        assertEquals("10200A", nfc.getStringExtra("bundle_number")!!.uppercase())
        for (key in "5901234123457") {
            val code = KeyEvent.keyCodeFromString("KEYCODE_$key")
            activity.dispatchKeyEvent(KeyEvent(0, 0, KeyEvent.ACTION_DOWN, code, 0, 0, 3, 0))
        }
        activity.dispatchKeyEvent(KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER, 0, 0, 3, 0))
        val scan = shadowOf(app).broadcastIntents.last { it.action == "process_number" }
        assertEquals("5901234123457", scan.getStringExtra("bundle_number"))
        // the input thread finds the card of a scanned number, and the screen puts its client on the order
        for (key in "100200300") {
            activity.dispatchKeyEvent(KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.keyCodeFromString("KEYCODE_$key"), 0, 0, 3, 0))
        }
        activity.dispatchKeyEvent(KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER, 0, 0, 3, 0))
        assertEquals("navigationFragment", waitFor { destination(activity).takeIf { it == "navigationFragment" } })
        assertEquals("100200300", activity.mainOrder.orderClient.card.number)
    }

    @Test
    fun aSetIsBuiltFromItsMembersAndGoesToTheCartAtTheSetPrice() {
        val activity = toMenu()
        tap(activity, "Pizza")
        tap(activity, "Lunch set")
        assertEquals("orderSetFragment", destination(activity))
        tapIn(activity, "Margherita", R.id.btn_choose)
        assertTrue(shown(activity, "Drink").isNotEmpty())
        tapIn(activity, "Lemonade", R.id.btn_choose)
        tap(activity, "Go to the order")
        assertEquals("cartScreenFragment", destination(activity))
        val cart = activity.getCart(ScreenIndex.FirstScreen)
        val line = cart.cartItems.single()
        assertEquals("Lunch set", line.itemSet.name)
        assertEquals(listOf("Margherita", "Lemonade"), line.members.map { it.item.name })
        assertEquals(35.0, cart.grossPriceTotal, 0.001)
    }

    @Test
    fun theKioskOpensOnTheWelcomeScreenWithAnEmptyCart() {
        val activity = start()
        assertEquals(R.id.welcomeScreenFragment, host(activity).navController.currentDestination?.id)
        assertEquals(0, activity.getCart(ScreenIndex.FirstScreen).cartItems.size)
    }
}
