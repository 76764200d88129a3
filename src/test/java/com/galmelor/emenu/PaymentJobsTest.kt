/*
 * Walks the payment screens as a guest reaches them. Each test starts the kiosk with an order in
 * the cart, presses pay and clicks views on whatever screen the payment host shows. Outside
 * parties are local peers: a terminal peer whose Batch records the sales it takes, and a
 * back-office server started on 127.0.0.1. The kiosk is anchored to that server over HTTP, and
 * chosen tables from it are persisted locally the way a first sync stores them. Answers that
 * arrive on other threads are awaited with waitFor, which idles the main looper until a condition
 * holds or 20 s pass. Timed screen changes are driven with idleFor on the paused looper.
 * Preferences are set before startWithOrderInCart, and tearDown releases the system properties and
 * the fixture.
 */
package com.galmelor.emenu

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.galmelor.emenu.fragments.paymentFragment.PaymentMethodFragment
import com.galmelor.emenu.fragments.paymentFragment.PaymentSuccessFragment
import com.galmelor.emenu.utils.const_.MyPreference
import com.galmelor.poslib.enums.PaymentType
import com.galmelor.poslib.enums.ProgressStatus
import org.junit.After
import com.galmelor.emenu.activities.eMenuActivity
import com.galmelor.emenu.fragments.paymentFragment.PaymentBlikFragment
import com.galmelor.emenu.fragments.paymentFragment.PaymentBlikStatusFragment
import com.galmelor.emenu.fragments.paymentFragment.TerminalFragment
import com.galmelor.emenu.fragments.paymentFragment.LoyaltyCardPaymentErrorFragment
import com.galmelor.emenu.fragments.paymentFragment.LoyaltyCardPaymentFragment
import com.galmelor.poslib.enums.ScannedBarcodeType
import com.galmelor.poslib.helpers.ScannedBarcodeTypeContainer
import android.content.Intent
import com.galmelor.emenu.utils.ScreenIndex
import com.galmelor.poslib.db.beans.Device
import com.galmelor.poslib.enums.DeviceConnectionType
import com.galmelor.poslib.enums.DeviceType
import java.time.Duration
import terminalpeer.Batch
import terminalpeer.EServiceTerminalPeer
import backoffice.BackOfficeServer
import android.widget.EditText
import com.galmelor.emenu.fragments.paymentFragment.PaymentNipFragment
import com.galmelor.emenu.fragments.paymentFragment.LoyaltyCardPaymentQuestionFragment
import com.galmelor.emenu.fragments.LoyaltyCardScanFragmentArgs
import com.galmelor.poslib.db.beans.AbstractBean
import com.galmelor.poslib.db.beans.Preferences
import com.galmelor.poslib.utils.PBLDbUtils
import com.galmelor.poslib.utils.PBLPreferencesUtils
import org.json.JSONObject
import com.galmelor.poslib.sync.SyncDeviceInputContainer
import org.welroria.generated.TableUtils
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The payment jobs as a guest reaches them: the cart's "pay" button, then the payment screens. */
@RunWith(RobolectricTestRunner::class)
class PaymentJobsTest {

    /**
     * Rebuilt for every test, so peers and settings added in one test belong to that test's
     * fixture only.
     */
    private lateinit var kiosk: KioskFixture

    @Before
    fun setUp() {
        kiosk = KioskFixture()
    }

    @After
    fun tearDown() {
        // System properties are JVM-wide; the BLIK confirmation test points these at its own
        // server, and clearing them keeps later tests from seeing that address.
        System.clearProperty("p24.url")
        System.clearProperty("p24.sandbox.url")
        kiosk.close()
    }

    @Test
    fun cashPaymentSendsTheOrderAndShowsTheSuccessScreen() {
        // Taken before the kiosk starts, so the receipt printed during the test can be awaited on
        // it.
        val printer = kiosk.trialPrinter()
        val activity = kiosk.startWithOrderInCart()
        kiosk.goToPayment(activity)
        assertTrue(kiosk.paymentScreen(activity) is PaymentMethodFragment)
        click(activity, R.id.btn_card_payment_cash)

        val success = kiosk.paymentScreen(activity)
        assertTrue(success.toString(), success is PaymentSuccessFragment)
        assertEquals(activity.getString(R.string.thanks), success.requireView().findViewById<TextView>(R.id.tv_title).text.toString())
        // the order now holds the cart (2 x 7.50) and asks to be paid in cash at the counter
        assertEquals(15.0, activity.mainOrder.grossPriceTotal, 0.001)
        // The requested method is stored as a type name, so it is compared with the enum's name
        // rather than the enum itself.
        assertEquals(PaymentType.cash.name, activity.mainOrder.requestedPaymentMethod.type)
        // A cash order is only created here, not paid; contrast the free order test, where the
        // order is enqueued at once.
        assertEquals(ProgressStatus.created, activity.mainOrder.newProgressStatus)
        // and the guest gets the trial receipt to take to the counter
        kiosk.deliverPrinterIntents()
        // Waits up to 15 s for a printed frame containing the item name; the frames seen so far
        // form the failure message.
        assertTrue(printer.frames().toString(), printer.await("Cola", 15_000))
    }

    @Test
    fun cardAtTheCounterSendsTheOrderAndTheSuccessScreenReturnsToWelcome() {
        // With this setting off, the card button skips the terminal and goes straight to success,
        // with the card paid at the counter; compare the terminal test, which turns it on.
        MyPreference.isPossibilityPayment = false
        val activity = kiosk.startWithOrderInCart()
        kiosk.goToPayment(activity)
        click(activity, R.id.btn_card_payment_card)

        assertTrue(kiosk.paymentScreen(activity) is PaymentSuccessFragment)
        assertEquals(PaymentType.credit_card.name, activity.mainOrder.requestedPaymentMethod.type)
        val sentOrder = activity.mainOrder
        // the card slides away (15 s), then the kiosk goes back to welcome with a new order
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16))
        // After the idle, the kiosk is back on welcome with an empty cart for the first screen,
        // and mainOrder is a different object from the one that was sent (assertNotSame checks
        // identity, not equality).
        assertEquals(R.id.welcomeScreenFragment, kiosk.mainHost(activity).navController.currentDestination!!.id)
        assertTrue(activity.getCart(ScreenIndex.FirstScreen).cartItems.isEmpty())
        assertNotSame(sentOrder, activity.mainOrder)
    }

    @Test
    fun cardOnTheTerminalIsChargedAndPaysTheOrder() {
        MyPreference.isPossibilityPayment = true
        val batch = Batch(100_00)
        kiosk.peers += EServiceTerminalPeer(batch, "M-1", "T-1", Device.TerminalProtocol.eService.networkPort)
        Device("127.0.0.1", "Terminal", DeviceConnectionType.net, DeviceType.payment_terminal,
            Device.TerminalProtocol.eService.name, 0, "101").persist()
        val activity = kiosk.startWithOrderInCart()
        kiosk.goToPayment(activity)
        click(activity, R.id.btn_card_payment_card)

        val terminal = kiosk.paymentScreen(activity)
        assertTrue(terminal.toString(), terminal is TerminalFragment)
        val thanks = activity.getString(R.string.thank_you_for_visiting_our_restaurant)
        // terminal.view may still be null, and the safe calls then give the string "null", which
        // never matches, so the loop simply keeps polling.
        waitFor { terminal.view?.findViewById<TextView>(R.id.tv_title)?.text.toString() == thanks }
        // The batch keeps amounts in hundredths: the order's 15.00 (2 x 7.50) is recorded as 1500
        // in the SALE total.
        assertEquals(1500L, batch.total(Batch.SALE))
        assertEquals(PaymentType.credit_card, activity.mainOrder.getPayments().single().method.receiptType)
        // The thank-you state lasts on the terminal screen, and only after 5 s of looper time does
        // the host show the success screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertTrue(kiosk.paymentScreen(activity) is PaymentSuccessFragment)
    }

    @Test
    fun pagerNumberIsAskedBeforePaymentAndKeptOnTheOrder() {
        // With the pager on, choosing cash opens the locator keypad before anything is sent.
        MyPreference.isPager = true
        val activity = kiosk.startWithOrderInCart()
        kiosk.goToPayment(activity)
        click(activity, R.id.btn_card_payment_cash)
        val screen = kiosk.paymentScreen(activity).requireView()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.dialog_locator).visibility)
        val keypad = screen.findViewById<View>(R.id.dialog_locator_include)
        val confirm = keypad.findViewById<View>(R.id.confirm)
        val digits = listOf(R.id.number0, R.id.number1, R.id.number2, R.id.number3, R.id.number4,
            R.id.number5, R.id.number6, R.id.number7, R.id.number8, R.id.number9)
        // Each character picks its button by subtracting '0', e.g. '6' - '0' = 6 gives
        // R.id.number6; this types eight digits.
        for (d in "60010020") keypad.findViewById<View>(digits[d - '0']).performClick()
        // Confirm only becomes enabled once nine digits are typed, as the next two steps show.
        assertFalse("8 digits are not a phone number", confirm.isEnabled)
        keypad.findViewById<View>(R.id.number9).performClick()
        assertTrue(confirm.isEnabled)
        confirm.performClick()
        idle()

        assertTrue(kiosk.paymentScreen(activity) is PaymentSuccessFragment)
        // The number is stored on the order under the key phone_no, with the kiosk language under
        // sms_lang.
        assertEquals("600100209", activity.mainOrder.getPagerDetails("phone_no"))
        assertEquals("en", activity.mainOrder.getPagerDetails("sms_lang"))
    }

    @Test
    fun blikWithoutAMerchantAccountShowsTheDeclinedStatusAndGoesBackToTheMethods() {
        // No back office is set up in this test, so the BLIK request has no merchant account
        // behind it.
        MyPreference.isBlikActive = true
        val activity = kiosk.startWithOrderInCart()
        kiosk.goToPayment(activity)
        click(activity, R.id.btn_card_payment_blik)
        val blik = kiosk.paymentScreen(activity)
        assertTrue(blik.toString(), blik is PaymentBlikFragment)
        val code = blik.requireView()
        // Six keypad presses enter the code 777123; the confirm button only shows once the sixth
        // digit is in.
        for (id in listOf(R.id.number7, R.id.number7, R.id.number7, R.id.number1, R.id.number2, R.id.number3)) code.findViewById<View>(id).performClick()
        assertEquals(View.VISIBLE, code.findViewById<View>(R.id.btn_confirm_blik).visibility)
        code.findViewById<View>(R.id.btn_confirm_blik).performClick()

        // The status screen is reached from another thread's answer, hence waitFor rather than a
        // single idle.
        waitFor { kiosk.paymentScreen(activity) is PaymentBlikStatusFragment }
        val status = kiosk.paymentScreen(activity).requireView()
        assertEquals(activity.getString(R.string.the_payment_was_not_confirm), status.findViewById<TextView>(R.id.tv_title).text.toString())
        // The declined BLIK leaves no payment on the order, and after 5 s the host returns to the
        // method choice.
        assertTrue(activity.mainOrder.getPayments().isEmpty())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertTrue(kiosk.paymentScreen(activity) is PaymentMethodFragment)
    }

    @Test
    fun anUnknownLoyaltyCardShowsTheErrorAndTheGuestCanScanAgainOrChooseAnotherMethod() {
        MyPreference.isLoyaltyCardPayment = true
        val activity = kiosk.startWithOrderInCart()
        kiosk.goToPayment(activity)
        click(activity, R.id.btn_card_client)
        assertTrue(kiosk.paymentScreen(activity).toString(), kiosk.paymentScreen(activity) is LoyaltyCardPaymentFragment)

        // the scanner reads a code that is no loyalty card
        kiosk.app.addPassableObject("scan-1", ScannedBarcodeTypeContainer(ScannedBarcodeType.unknown, null, "999"))
        // The broadcast only carries a key; the scanned container travels through
        // addPassableObject under the same key, so the two ids must match.
        kiosk.app.sendBroadcast(Intent("action_scanned_object").setPackage(kiosk.app.packageName)
            .putExtra("bundle_scanned_object_id", "scan-1"))
        idle()
        val error = kiosk.paymentScreen(activity)
        assertTrue(error.toString(), error is LoyaltyCardPaymentErrorFragment)
        assertEquals(activity.getString(R.string.loyalty_card_pay_error_title), error.requireView().findViewById<TextView>(R.id.tv_title).text.toString())
        assertTrue(activity.mainOrder.getPayments().isEmpty())

        // Back on the error screen returns to the scan screen, so the guest can scan again.
        click(activity, R.id.btn_back)
        assertTrue(kiosk.paymentScreen(activity) is LoyaltyCardPaymentFragment)
        kiosk.app.addPassableObject("scan-2", ScannedBarcodeTypeContainer(ScannedBarcodeType.unknown, null, "998"))
        kiosk.app.sendBroadcast(Intent("action_scanned_object").setPackage(kiosk.app.packageName)
            .putExtra("bundle_scanned_object_id", "scan-2"))
        idle()
        // After the second unknown scan, actionButton on the screen then shown leads to the method
        // choice instead of another retry.
        click(activity, R.id.actionButton)
        assertTrue(kiosk.paymentScreen(activity) is PaymentMethodFragment)
    }

    @Test
    fun invoiceDataAreFetchedForTheTaxNumberAndGoOnTheOrder() {
        // No tables are persisted here, only the anchoring, so the tax number lookup goes to the
        // server itself.
        backOffice()
        val activity = kiosk.startWithOrderInCart()
        kiosk.goToPayment(activity)
        click(activity, R.id.card_add_nip)
        val nip = kiosk.paymentScreen(activity)
        assertTrue(nip.toString(), nip is PaymentNipFragment)
        // Setting the text starts the lookup; its answer fills the name field on another thread's
        // schedule, so the test waits on it.
        nip.requireView().findViewById<EditText>(R.id.tv_nip_insert).setText("5260250274")
        val name = nip.requireView().findViewById<TextView>(R.id.tv_name)
        waitFor { name.text.toString() == "Bistro Supplies Sp. z o.o." }
        assertEquals("Warszawa", nip.requireView().findViewById<TextView>(R.id.tv_city).text.toString())
        click(activity, R.id.btn_add_nip)

        val methods = kiosk.paymentScreen(activity)
        assertTrue(methods is PaymentMethodFragment)
        // The accepted tax number is shown on the method screen and, once cash is chosen, the
        // fetched client data are set on the order.
        assertEquals("5260250274", methods.requireView().findViewById<TextView>(R.id.tv_your_nip).text.toString())
        click(activity, R.id.btn_card_payment_cash)
        assertEquals("Bistro Supplies Sp. z o.o.", activity.mainOrder.orderClient.client.name)
        assertEquals("5260250274", activity.mainOrder.orderClient.client.nip)
    }

    @Test
    fun blikCodeIsConfirmedInTheBankAppAndPaysTheOrder() {
        // The merchant_credentials table gives the kiosk a merchant account, and both p24 URL
        // properties point the BLIK calls at this local server.
        val server = backOffice("merchant_credentials")
        System.setProperty("p24.url", server.url + "/")
        System.setProperty("p24.sandbox.url", server.url + "/")
        MyPreference.isBlikActive = true
        val activity = kiosk.startWithOrderInCart()
        kiosk.goToPayment(activity)
        click(activity, R.id.btn_card_payment_blik)
        val code = kiosk.paymentScreen(activity).requireView()
        for (id in listOf(R.id.number7, R.id.number7, R.id.number7, R.id.number1, R.id.number2, R.id.number3)) code.findViewById<View>(id).performClick()
        code.findViewById<View>(R.id.btn_confirm_blik).performClick()

        // the status is polled until the guest confirms in the bank's app
        waitFor { kiosk.paymentScreen(activity) is PaymentBlikStatusFragment }
        val status = kiosk.paymentScreen(activity).requireView()
        // Once confirmed, the order holds exactly one BLIK payment of the full 15.00, and 5 s
        // later the kiosk is back on welcome.
        assertEquals(activity.getString(R.string.the_payment_was_confirm), status.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals(PaymentType.blik, activity.mainOrder.getPayments().single().method.receiptType)
        assertEquals(15.0, activity.mainOrder.getPayments().single().amount, 0.001)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(R.id.welcomeScreenFragment, kiosk.mainHost(activity).navController.currentDestination!!.id)
    }

    @Test
    fun loyaltyPointsAreChargedFromTheScannedCardAndPayTheOrder() {
        // The card types and clients are persisted locally so a scanned number can be resolved
        // into a card before payment.
        val server = backOffice("loyalty_card_types", "clients")
        MyPreference.isLoyaltyCardPayment = true
        val activity = kiosk.startWithOrderInCart()
        kiosk.goToPayment(activity)
        click(activity, R.id.btn_card_client)
        assertTrue(kiosk.paymentScreen(activity) is LoyaltyCardPaymentFragment)

        scanCard("100200300")
        waitFor { kiosk.paymentScreen(activity) is PaymentSuccessFragment }
        // 2 x 7.50 in points taken off the 120 on the card at the back office
        assertEquals(105.0, server.rows("loyalty_cards").single().getDouble("points"), 0.001)
        assertEquals(PaymentType.loyalty_card, activity.mainOrder.getPayments().single().method.receiptType)
    }

    @Test
    fun aGuestWhoShowedTheCardInTheMenuIsAskedAndPaysWithItsPoints() {
        val server = backOffice("loyalty_card_types", "clients")
        MyPreference.isLoyaltyCardPayment = true
        val activity = kiosk.startWithOrderInCart()
        // the menu's loyalty card button, then the card on the scanner
        kiosk.mainHost(activity).navController.navigate(R.id.loyaltyCardScanFragment,
            LoyaltyCardScanFragmentArgs(ScreenIndex.FirstScreen, "en", false).toBundle())
        idle()
        scanCard("100200300")
        kiosk.goToPayment(activity)
        click(activity, R.id.btn_card_client)
        assertTrue(kiosk.paymentScreen(activity).toString(), kiosk.paymentScreen(activity) is LoyaltyCardPaymentQuestionFragment)

        click(activity, R.id.yes_button)
        waitFor { kiosk.paymentScreen(activity) is PaymentSuccessFragment }
        assertEquals(105.0, server.rows("loyalty_cards").single().getDouble("points"), 0.001)
        assertEquals(PaymentType.loyalty_card, activity.mainOrder.getPayments().single().method.receiptType)
    }

    /** The scanner reads [number]; the program looks it up and hands it to the visible screen. */
    private fun scanCard(number: String) {
        // getObjectByBarcode resolves the number against the local database, so the tables must be
        // persisted first; the key is e.g. "scan-100200300".
        kiosk.app.addPassableObject("scan-$number", PBLDbUtils.getObjectByBarcode(kiosk.app, SyncDeviceInputContainer(number, DeviceType.barcode)))
        kiosk.app.sendBroadcast(Intent("action_scanned_object").setPackage(kiosk.app.packageName)
            .putExtra("bundle_scanned_object_id", "scan-$number"))
        idle()
    }

    // ------------------------------------------------------------------ rules

    @Test
    fun anUnknownTaxNumberAsksToTryAgain() {
        backOffice()
        val activity = kiosk.startWithOrderInCart()
        kiosk.goToPayment(activity)
        click(activity, R.id.card_add_nip)
        val nip = kiosk.paymentScreen(activity).requireView()
        // An unknown number leaves the status on the error title, the name field asking to try
        // again, and no client on the first screen's cart.
        nip.findViewById<EditText>(R.id.tv_nip_insert).setText("1234567890")
        val status = nip.findViewById<TextView>(R.id.tv_status)
        waitFor { status.text.toString() == activity.getString(R.string.nip_error_title) }
        assertEquals(activity.getString(R.string.again), nip.findViewById<TextView>(R.id.tv_name).text.toString())
        assertEquals(null, activity.getCart(ScreenIndex.FirstScreen).client)
    }

    @Test
    fun onlyTheMethodsTheKioskOffersAreShown() {
        // Non-cash only hides cash, BLIK off hides BLIK, loyalty on shows the points option, and
        // the card-only text replaces the item name line.
        MyPreference.isOnlyNonCashPayment = true
        MyPreference.isBlikActive = false
        MyPreference.isLoyaltyCardPayment = true
        MyPreference.isPossibilityPayment = true
        val activity = kiosk.startWithOrderInCart()
        kiosk.goToPayment(activity)
        val screen = kiosk.paymentScreen(activity).requireView()
        assertEquals(View.GONE, screen.findViewById<View>(R.id.constraintLayout5).visibility) // cash
        assertEquals(View.GONE, screen.findViewById<View>(R.id.constraintLayout6).visibility) // BLIK
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.constraintLayout8).visibility) // loyalty points
        assertEquals(activity.getString(R.string.card_payment_only), screen.findViewById<TextView>(R.id.tv_item_name).text.toString())
    }

    @Test
    fun aFreeOrderSkipsTheMethodsAndIsSentAtOnce() {
        // With the size priced at zero, the order total is zero, so pay goes straight to success
        // and the order is enqueued with its one line.
        kiosk.size.price = 0.0
        val activity = kiosk.startWithOrderInCart()
        kiosk.goToPayment(activity)
        assertTrue(kiosk.paymentScreen(activity) is PaymentSuccessFragment)
        assertEquals(ProgressStatus.enqueued, activity.mainOrder.progressStatus)
        assertEquals(1, activity.mainOrder.getOrderItems().size)
    }

    @Test
    fun backOnTheLocatorStartsNothingAndNoThanksPaysWithoutANumber() {
        MyPreference.isLocator = true
        val activity = kiosk.startWithOrderInCart()
        kiosk.goToPayment(activity)
        click(activity, R.id.btn_card_payment_cash)
        val screen = kiosk.paymentScreen(activity).requireView()
        val locator = screen.findViewById<View>(R.id.dialog_locator)
        // Back hides the locator and leaves the method screen without any requested payment method
        // on the order.
        locator.findViewById<View>(R.id.btn_back).performClick()
        idle()
        assertEquals(View.GONE, locator.visibility)
        assertTrue(kiosk.paymentScreen(activity) is PaymentMethodFragment)
        assertEquals(null, activity.mainOrder.requestedPaymentMethod)

        click(activity, R.id.btn_card_payment_cash)
        // The same locator view is used again because the method screen stays in place; cancelling
        // it pays in cash and keeps pagerNo null.
        locator.findViewById<View>(R.id.btn_cancel_locator).performClick()
        idle()
        assertTrue(kiosk.paymentScreen(activity) is PaymentSuccessFragment)
        assertEquals(PaymentType.cash.name, activity.mainOrder.requestedPaymentMethod.type)
        assertEquals(null, activity.mainOrder.pagerNo)
    }

    @Test
    fun aLocatorNumberTooLongToBeOneIsNotTakenAndTheLocatorStaysOpen() {
        MyPreference.isLocator = true
        val activity = kiosk.startWithOrderInCart()
        kiosk.goToPayment(activity)
        click(activity, R.id.btn_card_payment_cash)
        val locator = kiosk.paymentScreen(activity).requireView().findViewById<View>(R.id.dialog_locator)
        val digits = listOf(R.id.number0, R.id.number1, R.id.number2, R.id.number3, R.id.number4,
            R.id.number5, R.id.number6, R.id.number7, R.id.number8, R.id.number9)
        // Eleven digits are typed and confirm is pressed anyway; the locator stays open and no
        // pager number is stored.
        for (d in "12345678901") locator.findViewById<View>(digits[d - '0']).performClick()
        locator.findViewById<View>(R.id.confirm).performClick()
        idle()

        assertEquals(View.VISIBLE, locator.visibility)
        assertTrue(kiosk.paymentScreen(activity) is PaymentMethodFragment)
        assertEquals(null, activity.mainOrder.pagerNo)
    }

    /**
     * The back office on 127.0.0.1 with the kiosk anchored to it (its address and token where the
     * anchoring puts them), and the given tables of it stored as the first sync stores them.
     */
    private fun backOffice(vararg tables: String): BackOfficeServer {
        // Started from the default seed; server.url then gives the address the kiosk and the
        // requests below use.
        val server = BackOfficeServer(BackOfficeServer.readSeed(BackOfficeServer.DEFAULT_SEED), 0).start()
        kiosk.peers += AutoCloseable { server.stop() }
        val url = server.url
        // The login's grant_key is exchanged at the anchor endpoint for an access token, which is
        // stored as both the access and the private token.
        val grant = post("$url/api/login", "email" to "owner@bistro.test", "password" to "secret1").getString("grant_key")
        val token = post("$url/api/terminals/anchor", "grant_key" to grant, "client_id" to "client",
            "location_id" to "33333333-0000-0000-0000-000000000001").getString("access_token")
        Preferences.getPreferences().setServerUrl(url).setAccessToken(token).setPrivateToken(token).save()
        // The server address is kept both in the Preferences bean and through PBLPreferencesUtils,
        // since either may be read.
        PBLPreferencesUtils.putURLServer(url)
        for (table in tables) {
            // Each row of each named table is parsed into its bean with the bean date format and
            // persisted, e.g. backOffice("loyalty_card_types", "clients").
            for (row in server.rows(table)) TableUtils.persist(TableUtils.parseBean(table, row, AbstractBean.getDateFormat()))
        }
        return server
    }

    private fun post(url: String, vararg params: Pair<String, String>): JSONObject {
        // Sends the pairs form-encoded as key=value joined by "&", with values URL-encoded and
        // keys not, and parses the reply body as JSON; on an HTTP error status, reading
        // inputStream throws and the test fails.
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { out ->
            out.write(params.joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode(v, "UTF-8") }.toByteArray())
        }
        return JSONObject(connection.inputStream.bufferedReader().readText())
    }

    private fun click(activity: eMenuActivity, id: Int) {
        // Looks the id up on the payment screen shown at call time, then idles so the click's
        // navigation has happened before the caller looks again.
        kiosk.paymentScreen(activity).requireView().findViewById<View>(id).performClick()
        idle()
    }

    /** Runs the main looper until the condition holds (the terminal and BLIK answer on other threads). */
    private fun waitFor(condition: () -> Boolean) {
        // The deadline is 20 s, polled every 20 ms; the final assert checks the condition once
        // more, so a condition that holds only at the last check still passes.
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(20)
        }
        assertTrue("condition not met in time", condition())
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
