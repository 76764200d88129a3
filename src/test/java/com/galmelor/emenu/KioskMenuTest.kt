/*
 * Runs the kiosk activity under Robolectric through a guest's paths (welcome, menu, item and set
 * builders, cart, loyalty card, search, idle countdown, language and table-mode ordering) and
 * checks navigation destinations, shown texts and the activity's cart. setUp stores the seed's
 * rows through TableUtils, persists anchored, logged-in preferences with a location and sets the
 * MyPreference flags for self-service; tests change those flags before start. Screens are reached
 * through the NavHostFragment's current destination, texts are found by walking the view tree, and
 * waitFor polls because lists fill from background work. tearDown destroys the activity, stops the
 * input thread, resets statics and stops the server. PosTerminalPeer listens on a local port as a
 * connected POS device and decrypts the order sections it receives.
 */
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
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import backoffice.BackOfficeServer
import com.galmelor.emenu.activities.eMenuActivity
import com.galmelor.emenu.utils.ScreenIndex
import com.galmelor.emenu.utils.const_.MyPreference
import com.galmelor.poslib.db.beans.AbstractBean
import com.galmelor.poslib.db.beans.Discount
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
import org.welroria.generated.MealSizeTableWelroRia
import org.welroria.generated.TableUtils
import java.time.Duration
import java.util.UUID

/**
 * The kiosk screens (eMenuActivity) as a guest meets them on a terminal that is anchored, logged
 * in and set up, with the back office's data (the stand-in's seed) stored through the program's
 * own pull parse. The screen is a large portrait kiosk (one test: the landscape 1280x800 one).
 */
@Config(qualifiers = "w1080dp-h1920dp-port")
@RunWith(RobolectricTestRunner::class)
class KioskMenuTest {

    /**
     * The application under test, which also holds the database helper, connected devices and
     * cipher used below.
     */
    private lateinit var app: eMenuApp
    /**
     * Built from the default seed; its rows become the local database in setUp.
     */
    private lateinit var server: BackOfficeServer
    /**
     * Null until start runs; tearDown uses safe calls so tests that never start an activity still
     * clean up.
     */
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
                // Each seed row is parsed into its bean with the beans' date format and persisted,
                // the same path the initial pull takes.
                TableUtils.persist(TableUtils.parseBean(table, row, AbstractBean.getDateFormat()))
            }
        }
        // The terminal is anchored to the seed's location with this id.
        val location = LocationTableWelroRia.getLocation(UUID.fromString("33333333-0000-0000-0000-000000000001"))
        StartTestSupport.anchoredPreferences(logged = true).setLocation(location).setEmail("owner@bistro.test").persist()
        Preferences.removePreferences()
        // Ready, in self-service mode and without the loyalty-card question; tests that want the
        // question set isLoyaltyCardAssign to true before calling start.
        MyPreference.isReady = true
        MyPreference.settingsMode = EmenuMode.selfservice_emenu
        MyPreference.isLoyaltyCardAssign = false
    }

    @After
    fun tearDown() {
        // The finally block stops the input thread, resets statics and stops the server even when
        // destroying the activity throws.
        try {
            controller?.pause()?.stop()?.destroy()
            // Idling after destroy lets teardown work the activity posted run before the statics
            // are reset.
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
        // At most 200 rounds, each advancing the main looper by 100 ms and sleeping 10 ms of real
        // time, so about 2 s of real time and 20 s of looper time before it gives up with null.
        repeat(200) {
            idle()
            // The first non-null probe result returns from waitFor at once, since repeat's lambda
            // is inline.
            probe()?.let { return it }
            Thread.sleep(10)
        }
        return null
    }

    private fun start(): eMenuActivity {
        // setup runs create, start and resume; the controller is kept for tearDown and for
        // newIntent.
        controller = Robolectric.buildActivity(eMenuActivity::class.java).setup()
        idle()
        val activity = controller!!.get()
        // The splash must be showing, and clicking it moves on to the welcome screen.
        assertTrue(activity.binding.constraintLayoutSplash.isShown)
        activity.binding.constraintLayoutSplash.performClick()
        return activity
    }

    private fun host(activity: eMenuActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.fragment_main_container) as NavHostFragment

    /**
     * The primary navigation fragment of the host's child manager is the fragment of the current
     * destination; the !! fails if there is none.
     */
    private fun screen(activity: eMenuActivity): Fragment = host(activity).childFragmentManager.primaryNavigationFragment!!

    private fun click(activity: eMenuActivity, id: Int) {
        // The id is looked up only inside the current screen's view, so views of the same id
        // elsewhere in the activity are not clicked.
        screen(activity).requireView().findViewById<View>(id).performClick()
        idle()
    }

    private fun views(root: View): Sequence<View> = sequence {
        yield(root)
        // Depth-first, parent before children, so the sequence covers every view under root.
        if (root is ViewGroup) for (i in 0 until root.childCount) yieldAll(views(root.getChildAt(i)))
    }

    private fun shown(activity: eMenuActivity, text: String): List<TextView> =
        views(activity.window.decorView).filterIsInstance<TextView>().filter { it.isShown && it.text.toString() == text }.toList()

    /** Taps the text as a guest would: the nearest view that takes clicks. */
    private fun tap(activity: eMenuActivity, text: String) {
        // When the text never appears, the error names the current destination.
        var view: View = waitFor { shown(activity, text).firstOrNull() } ?: throw AssertionError("no \"$text\" on ${destination(activity)}")
        // Climbs to the nearest ancestor with a click listener, since the text view itself usually
        // takes no clicks; if none has one, the climb reaches the decor view, whose parent is not
        // a View, and the cast throws.
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
        idle()
    }

    /** Taps the button [id] in the row (or card) that shows [text]. */
    private fun tapIn(activity: eMenuActivity, text: String, id: Int) {
        // The failure message lists every shown text, to tell what the screen held instead.
        var view: View = waitFor { shown(activity, text).firstOrNull() } ?: throw AssertionError("no \"$text\" on ${destination(activity)}: " +
            views(activity.window.decorView).filterIsInstance<TextView>().filter { it.isShown }.map { it.text }.toList())
        // findViewById searches a view and its descendants, so the climb stops at the first
        // ancestor that contains the button: the row holding both the text and the button.
        while (view.findViewById<View>(id) == null) view = view.parent as View
        view.findViewById<View>(id).performClick()
        idle()
    }

    /**
     * The resource entry name of the current destination, such as "navigationFragment", used in
     * assertions and failure messages.
     */
    private fun destination(activity: eMenuActivity) = activity.resources!!.getResourceEntryName(host(activity).navController.currentDestination!!.id)

    private fun toMenu(): eMenuActivity {
        val activity = start()
        // Eating here (at_location) leads from welcome to the menu's navigation screen.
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

    /** Fails unless every view showing [text] lies inside the window with a size. */
    private fun assertOnScreen(activity: eMenuActivity, text: String) {
        val window = activity.window.decorView
        // Waits until at least one view shows the text, then checks all of them.
        val views = waitFor { shown(activity, text).takeIf { it.isNotEmpty() } } ?: throw AssertionError("no \"$text\" on the menu")
        for (view in views) {
            val at = IntArray(2).also { view.getLocationInWindow(it) }
            // Each view needs a non-zero size and its window position plus size within the window;
            // for example, a view at x 1200 of width 100 fails in a window 1280 wide.
            assertTrue("\"$text\" at ${at.toList()} ${view.width}x${view.height} in ${window.width}x${window.height}",
                view.width > 0 && view.height > 0 && at[0] >= 0 && at[1] >= 0 &&
                    at[0] + view.width <= window.width && at[1] + view.height <= window.height)
        }
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    fun onTheLandscapeKioskTheMenusCategoriesAndItemsAreOnTheScreen() {
        val activity = toMenu()
        assertOnScreen(activity, "Pizza")
        assertOnScreen(activity, "Drinks")
        tap(activity, "Drinks")
        assertOnScreen(activity, "Lemonade")
        tap(activity, "Lemonade")
        assertEquals("singleItemFragment", destination(activity))
    }

    @Test
    fun aOneSizeDrinkGoesToTheCartFromItsOwnScreen() {
        val activity = lemonadeInTheCart()
        val cart = activity.getCart(ScreenIndex.FirstScreen)
        assertEquals(listOf("Lemonade"), cart.cartItems.map { it.item.name })
        // One lemonade at 9.5 makes the total 9.5.
        assertEquals(9.5, cart.grossPriceTotal, 0.001)
    }

    @Test
    fun aSizeDiscountOnAOneSizeDrinkShowsItsDiscountedPriceOnTheMenu() {
        // The seed's one size of the lemonade; the discount is tied to that size and its item.
        val lemonade = MealSizeTableWelroRia.getMealSize(UUID.fromString("aaaaaaaa-0000-0000-0000-000000000003"))
        // An automatic 20% regular discount used on the public menu: 20% off 9.50 leaves 7.60,
        // shown as "7,60 PLN".
        Discount(UUID.randomUUID()).apply {
            name = "Lemonade -20%"; type = Discount.Type.regular; calculationsBase = Discount.CalcBase.percent; percent = 20.0
            automatic = true; useOnPublicMenu = true; item = lemonade.item; mealSize = lemonade
        }.persist()
        val activity = toMenu()
        tap(activity, "Drinks")
        assertTrue(waitFor { shown(activity, "7,60 PLN").firstOrNull() } != null)
    }

    private fun lemonadeInTheCart(): eMenuActivity {
        val activity = toMenu()
        tap(activity, "Drinks")
        tap(activity, "Lemonade")
        assertEquals("singleItemFragment", destination(activity))
        // Adding to the order from the item's own screen puts one lemonade in the first screen's
        // cart.
        tap(activity, "Add to order")
        return activity
    }

    @Test
    fun aPizzaIsBuiltFromItsSizeAndGoesToTheCart() {
        val activity = toMenu()
        tap(activity, "Pizza")
        tap(activity, "Margherita")
        assertEquals("orderFragment", destination(activity))
        // Choosing the 40 cm size shows its price, 39,00 PLN, and the cart later holds 39.0.
        tapIn(activity, "40 cm", R.id.btn_choose)
        assertTrue(shown(activity, "39,00 PLN").isNotEmpty())
        tap(activity, "Go to the order")
        assertEquals("cartScreenFragment", destination(activity))
        // single fails unless the cart holds exactly one line.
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
        // The row's text joins name and size with " , "; its add button raises the quantity to 2,
        // so 2 × 9.5 = 19.0.
        tapIn(activity, "Lemonade , 0.5 l", R.id.btn_add)
        val cart = activity.getCart(ScreenIndex.FirstScreen)
        assertEquals(2.0, cart.cartItems.single().quantity, 0.001)
        assertEquals(19.0, cart.grossPriceTotal, 0.001)
        assertTrue(shown(activity, "19,00 PLN").isNotEmpty())
    }

    @Test
    fun aLoyaltyCardScannedAtTheStartPutsItsClientOnTheOrder() {
        // Set before start so that eating here asks the loyalty-card question first.
        MyPreference.isLoyaltyCardAssign = true
        val activity = start()
        click(activity, R.id.at_location)
        assertEquals("loyaltyCardQuestionFragment", destination(activity))
        click(activity, R.id.yes_button)
        assertEquals("loyaltyCardScanFragment", destination(activity))
        // what the scanner input thread broadcasts for a known card (SyncDevicesInputThread)
        val card = LoyaltyCardTableWelroRia.getLoyaltyCard(UUID.fromString("13131313-0000-0000-0000-000000000001"))
        // The same id keys the stored container and goes in the broadcast's extra, linking the
        // two.
        val id = PBLCommunicationUtils.getScannedObject()
        app.addPassableObject(id, ScannedBarcodeTypeContainer(ScannedBarcodeType.loyaltyCard, card, card.number))
        // setPackage keeps the broadcast within this app.
        app.sendBroadcast(Intent("action_scanned_object").setPackage(app.packageName).putExtra("bundle_scanned_object_id", id))
        idle()
        // After the card is taken the kiosk goes to the menu, and the order's client has the
        // seed's card and client.
        assertEquals("navigationFragment", destination(activity))
        assertEquals("100200300", activity.mainOrder.orderClient.card.number)
        assertEquals(UUID.fromString("12121212-0000-0000-0000-000000000001"), activity.mainOrder.orderClient.client.id)
    }

    @Test
    fun aProductTypedIntoTheSearchOpensItsScreen() {
        val activity = toMenu()
        click(activity, R.id.btn_search)
        assertEquals("findProductFragment", destination(activity))
        // A leading space and lower case still match Lemonade and leave Margherita out.
        screen(activity).requireView().findViewById<EditText>(R.id.edit_filter).setText(" lem")
        idle()
        assertTrue(shown(activity, "Margherita").isEmpty())
        // main_background is the row's container that takes the click for the product.
        tapIn(activity, "Lemonade", R.id.main_background)
        assertEquals("singleItemFragment", destination(activity))
    }

    @Test
    fun aGuestWhoLeavesIsCountedDownAndTheKioskGoesBackToWelcome() {
        val activity = toMenu()
        // After 40.5 s without input on the menu the countdown dialog shows 20.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40_500))
        assertTrue(activity.binding.dialogInfoFirst.isShown)
        assertEquals("20", activity.binding.dialogInfoFirstInclude.tvNumber.text.toString())
        // A further 21 s outlasts that count: the kiosk returns to welcome and hides the dialog.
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
        // A tag's id reaches the activity as a new intent; the broadcast number is expected to be
        // the hex digits of those bytes, upper-cased by the test before comparing.
        controller!!.newIntent(Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_ID, byteArrayOf(0x10, 0x20, 0x0A)))
        idle()
        // The last "process_number" broadcast is the one this input produced.
        val nfc = shadowOf(app).broadcastIntents.last { it.action == "process_number" }
        assertEquals("10200A", nfc.getStringExtra("bundle_number")!!.uppercase())
        for (key in "5901234123457") {
            // Each digit character becomes KEYCODE_<digit>, sent as key-down events from device id
            // 3, as a hardware scanner types them.
            val code = KeyEvent.keyCodeFromString("KEYCODE_$key")
            activity.dispatchKeyEvent(KeyEvent(0, 0, KeyEvent.ACTION_DOWN, code, 0, 0, 3, 0))
        }
        // ENTER ends the input, after which the typed digits are expected as one number.
        activity.dispatchKeyEvent(KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER, 0, 0, 3, 0))
        val scan = shadowOf(app).broadcastIntents.last { it.action == "process_number" }
        assertEquals("5901234123457", scan.getStringExtra("bundle_number"))
        // what the input thread makes of a number (a card the back office finds): SyncedKioskJobsTest
    }

    @Test
    fun aSetIsBuiltFromItsMembersAndGoesToTheCartAtTheSetPrice() {
        val activity = toMenu()
        tap(activity, "Pizza")
        tap(activity, "Lunch set")
        assertEquals("orderSetFragment", destination(activity))
        // Choosing the pizza member moves the set on to its "Drink" member step.
        tapIn(activity, "Margherita", R.id.btn_choose)
        assertTrue(shown(activity, "Drink").isNotEmpty())
        tapIn(activity, "Lemonade", R.id.btn_choose)
        tap(activity, "Go to the order")
        assertEquals("cartScreenFragment", destination(activity))
        val cart = activity.getCart(ScreenIndex.FirstScreen)
        val line = cart.cartItems.single()
        assertEquals("Lunch set", line.itemSet.name)
        assertEquals(listOf("Margherita", "Lemonade"), line.members.map { it.item.name })
        // The set is charged at its set price, 35.0, as one cart line with two members.
        assertEquals(35.0, cart.grossPriceTotal, 0.001)
    }

    @Test
    fun anItemWithARequiredSauceGoesToTheCartOnlyOnceASauceIsChosenWithItsRecommendation() {
        val activity = toMenu()
        tap(activity, "Pizza")
        tap(activity, "Pasta")
        assertEquals("orderFragment", destination(activity))
        // the steps: the sauce, then the recommendation (loaded in the background)
        val steps = screen(activity).requireView().findViewById<RecyclerView>(R.id.step_items)
        // waitFor yields the count only once it is 2, so the assertion fails with null if the
        // recommendation step never loads.
        assertEquals(2, waitFor { steps.adapter!!.itemCount.takeIf { it == 2 } })
        // Waits until the sauce row is shown; its text ends with a line break.
        waitFor { shown(activity, "Tomato sauce\n").firstOrNull() }
        // no sauce yet: "next" tells the guest what is missing instead of going on
        click(activity, R.id.btn_next)
        assertTrue(activity.binding.dialogInfoFirst.isShown)
        assertEquals("Required ingredients", activity.binding.dialogInfoFirstInclude.tvInfo.text.toString())
        // Continue dismisses the required-ingredients dialog so the row can be used.
        activity.binding.dialogInfoFirstInclude.btnContinue.performClick()
        idle()
        tapIn(activity, "Tomato sauce\n", R.id.btn_add) // the row shows the name and a line break
        click(activity, R.id.btn_next)
        // the recommendation step offers the lemonade; the guest takes it from its own screen
        tapIn(activity, "Lemonade , 0.5 l", R.id.btn_choose)
        assertEquals("singleItemFragment", destination(activity))
        tap(activity, "Add to order")
        // Adding from there returns to the pasta's builder, not to the menu.
        assertEquals("orderFragment", destination(activity))
        click(activity, R.id.btn_next)
        tap(activity, "Go to the order")
        assertEquals("cartScreenFragment", destination(activity))
        val cart = activity.getCart(ScreenIndex.FirstScreen)
        assertEquals(listOf("Pasta", "Lemonade"), cart.cartItems.map { it.item.name })
        assertEquals(listOf("Tomato sauce"), cart.cartItems[0].ingredients.map { it.ingredient.name })
        // Pasta 25.0 plus the sauce 2.0 plus the lemonade 9.5 makes 36.5.
        assertEquals(25.0 + 2.0 + 9.5, cart.grossPriceTotal, 0.001)
    }

    @Test
    fun aLanguageChosenOnTheWelcomeScreenOpensTheMenuOfThatLanguage() {
        val activity = start()
        tap(activity, "Deutsch")
        click(activity, R.id.at_location)
        assertEquals("navigationFragment", destination(activity))
        // After choosing German, the category shows its German name and the "Pizza" text is not
        // shown.
        assertTrue(shown(activity, "Getränke").isNotEmpty())
        assertTrue(shown(activity, "Pizza").isEmpty())
        tap(activity, "Getränke")
        assertTrue(shown(activity, "Limonade").isNotEmpty())
    }

    @Test
    fun aCartLineIsReopenedToChangeItsSizeAndThenRemoved() {
        val activity = toMenu()
        tap(activity, "Pizza")
        tap(activity, "Margherita")
        tapIn(activity, "30 cm", R.id.btn_choose)
        // Adding the 30 cm Margherita returns to the menu, whose cart strip then lists the line.
        tap(activity, "Add to order")
        assertEquals("navigationFragment", destination(activity))
        // the line in the menu's cart strip opens the builder on that line
        val strip = screen(activity).requireView().findViewById<RecyclerView>(R.id.card_list_cart_item)
        // The strip's first row is clicked once laid out; the !! fails if it never appears.
        waitFor { strip.getChildAt(0) }!!.performClick()
        idle()
        assertEquals("orderFragment", destination(activity))
        tapIn(activity, "40 cm", R.id.btn_choose)
        tap(activity, "Go to the order")
        val cart = activity.getCart(ScreenIndex.FirstScreen)
        // Changing the size replaces the line rather than adding one: a single 40 cm line at 39.0.
        assertEquals(listOf("40 cm"), cart.cartItems.map { it.size.size })
        assertEquals(39.0, cart.grossPriceTotal, 0.001)
        // Removing the last line empties the cart and shows the empty-order text.
        tapIn(activity, "Margherita , 40 cm", R.id.cart_item_remove)
        assertTrue(cart.cartItems.isEmpty())
        assertTrue(shown(activity, activity.getString(R.string.order_is_empty)).isNotEmpty())
    }

    @Test
    fun inTableModeTheOrderGoesToThePosTerminalOfTheRoomAndIsStoredForThePush() {
        // Order mode with a fixed room and table instead of the table picker.
        MyPreference.settingsMode = EmenuMode.order_emenu
        MyPreference.isTablePicker = false
        // the tablet's table, as the settings store it
        MyPreference.roomId = UUID.fromString("44444444-0000-0000-0000-000000000001")
        MyPreference.tableId = UUID.fromString("55555555-0000-0000-0000-000000000002")
        // The peer must be listening and registered before the order is sent.
        val pos = PosTerminalPeer(app)
        try {
            val activity = start()
            click(activity, R.id.btn_browsing) // "continue": the table's guest goes to the menu
            tap(activity, "Drinks")
            tap(activity, "Lemonade")
            tap(activity, "Add to order")
            click(activity, R.id.btn_order)
            click(activity, R.id.btn_go_payment)
            // The confirm button lives inside the payment dialog's include, so it is looked up
            // there.
            screen(activity).requireView().findViewById<View>(R.id.dialog_confirm_payment_include).findViewById<View>(R.id.btn_continue).performClick()
            idle()
            tap(activity, activity.getString(R.string.cash_payment))

            // Waits up to 20 s of real time for the peer thread to deliver a complete order.
            val sections = pos.received.poll(20, java.util.concurrent.TimeUnit.SECONDS) ?: throw AssertionError("nothing reached the POS terminal")
            // Section 0 is the status, section 1 the order JSON with its target and table, and
            // section 3 an array of items.
            assertEquals("HELD", sections[0])
            val order = org.json.JSONObject(sections[1])
            assertEquals(activity.mainOrder.id.toString(), order.getString("id"))
            assertEquals("table", order.getString("target"))
            assertEquals("55555555-0000-0000-0000-000000000002", order.getString("table_id"))
            assertEquals("Lemonade", org.json.JSONArray(sections[3]).getJSONObject(0).getString("item_name"))
            // and stored here too, for the background sync to push to the back office
            assertFalse(org.welroria.generated.OrderTableWelroRia.getOrder(activity.mainOrder.id).isSynced)
        } finally {
            // Closing in finally frees port 4998 even when an assertion fails.
            pos.close()
        }
    }

    @Test
    fun aPizzaSplitInHalvesTakesAnotherPizzaOfItsSizeAsTheSecondHalf() {
        // Two halves per pizza, which offers the split button after a size is chosen.
        MyPreference.pizzaSplit = 2
        val activity = toMenu()
        tap(activity, "Pizza")
        tap(activity, "Margherita")
        tapIn(activity, "40 cm", R.id.btn_choose)
        click(activity, R.id.btn_split_2)
        // the option step: the pizzas of the same size type, for the second half
        tapIn(activity, "Funghi", R.id.btn_choose)
        tap(activity, "Go to the order")
        val line = activity.getCart(ScreenIndex.FirstScreen).cartItems.single()
        assertEquals(listOf("Margherita", "Funghi"), line.members.map { it.item.name })
        // Both halves keep the first pizza's size, 40 cm.
        assertEquals(listOf("40 cm", "40 cm"), line.members.map { it.size.size })
    }

    @Test
    fun theKioskOpensOnTheWelcomeScreenWithAnEmptyCart() {
        val activity = start()
        // The first destination after the splash is the welcome screen, with nothing in the cart.
        assertEquals(R.id.welcomeScreenFragment, host(activity).navController.currentDestination?.id)
        assertEquals(0, activity.getCart(ScreenIndex.FirstScreen).cartItems.size)
    }
}

/**
 * The POS terminal of the room on the local network (127.0.0.1:4998, the port SendOrderThread
 * uses), known to the kiosk as a connected device: reads the header frames and the encrypted
 * sections of one order and decrypts them with the sender's session key.
 */
private class PosTerminalPeer(val app: eMenuApp) : AutoCloseable {
    private val server = java.net.ServerSocket(4998, 1, java.net.InetAddress.getByName("127.0.0.1"))
    /**
     * Hands the decrypted sections from the socket thread to the test, which polls with a timeout.
     */
    val received = java.util.concurrent.LinkedBlockingQueue<List<String>>()
    /**
     * Accepts one connection only, reads one order and then ends.
     */
    private val thread = Thread {
        try {
            server.accept().use { socket ->
                val input = java.io.DataInputStream(socket.getInputStream())
                do { // header: every fragment carries its length and the fragment count
                    // A fragment of exactly 1024 bytes with a positive count means more follow; a
                    // header of 1500 bytes sent as 1024 and 476 is read as two fragments and ends
                    // there.
                    val length = input.readInt(); val count = input.readInt(); input.skipNBytes(length.toLong())
                } while (length == 1024 && count > 0)
                val sections = mutableListOf<String>()
                // Together with the section index, this short id gives each section's decrypt
                // value: shortId for section 0, shortId + 1 for section 1, and so on.
                val shortId = app.terminalShortId.toInt()
                var length = input.readInt()
                // A length of -1 ends the order.
                while (length != -1) {
                    val bytes = java.io.ByteArrayOutputStream()
                    val count = input.readInt()
                    bytes.write(input.readNBytes(length))
                    // The first chunk has the section's length; count more chunks follow, each
                    // prefixed with its own length, so 1024 bytes plus one chunk of 300 make a
                    // ciphertext of 1324 bytes.
                    repeat(count) { bytes.write(input.readNBytes(input.readInt())) }
                    sections += app.cipher.decrypt(bytes.toByteArray(), app.cipher.sessionKey, shortId + sections.size)
                    length = input.readInt()
                }
                // Queued only after the terminator, so the test never sees a partial order.
                received += sections
            }
        } catch (e: java.io.IOException) {
            // closed by the test
        }
    }.apply { start() }

    init {
        // Registered with the app's session key, so the kiosk can reach it as a connected POS
        // device and the peer can decrypt with that same key.
        app.addConnectedDevice(com.galmelor.poslib.utils.BistroDevice("POS", "127.0.0.1", 4998, app.terminalShortId).apply { key = app.cipher.sessionKey })
    }

    override fun close() {
        // Closing the server socket makes a pending accept throw an IOException, which the thread
        // catches; join then waits up to 5 s.
        server.close()
        thread.join(5000)
        // Clearing the connected devices keeps this peer from being used by later tests.
        app.clearConnectedDevices()
    }
}
