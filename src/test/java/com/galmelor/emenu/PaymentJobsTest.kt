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

    private lateinit var kiosk: KioskFixture

    @Before
    fun setUp() {
        kiosk = KioskFixture()
    }

    @After
    fun tearDown() = kiosk.close()

    @Test
    fun cashPaymentSendsTheOrderAndShowsTheSuccessScreen() {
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
        assertEquals(PaymentType.cash.name, activity.mainOrder.requestedPaymentMethod.type)
        assertEquals(ProgressStatus.created, activity.mainOrder.newProgressStatus)
        // and the guest gets the trial receipt to take to the counter
        kiosk.deliverPrinterIntents()
        assertTrue(printer.frames().toString(), printer.await("Cola", 15_000))
    }

    @Test
    fun cardAtTheCounterSendsTheOrderAndTheSuccessScreenReturnsToWelcome() {
        MyPreference.isPossibilityPayment = false
        val activity = kiosk.startWithOrderInCart()
        kiosk.goToPayment(activity)
        click(activity, R.id.btn_card_payment_card)

        assertTrue(kiosk.paymentScreen(activity) is PaymentSuccessFragment)
        assertEquals(PaymentType.credit_card.name, activity.mainOrder.requestedPaymentMethod.type)
        val sentOrder = activity.mainOrder
        // the card slides away (15 s), then the kiosk goes back to welcome with a new order
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16))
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
        waitFor { terminal.view?.findViewById<TextView>(R.id.tv_title)?.text.toString() == thanks }
        assertEquals(1500L, batch.total(Batch.SALE))
        assertEquals(PaymentType.credit_card, activity.mainOrder.getPayments().single().method.receiptType)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertTrue(kiosk.paymentScreen(activity) is PaymentSuccessFragment)
    }

    @Test
    fun pagerNumberIsAskedBeforePaymentAndKeptOnTheOrder() {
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
        for (d in "60010020") keypad.findViewById<View>(digits[d - '0']).performClick()
        assertFalse("8 digits are not a phone number", confirm.isEnabled)
        keypad.findViewById<View>(R.id.number9).performClick()
        assertTrue(confirm.isEnabled)
        confirm.performClick()
        idle()

        assertTrue(kiosk.paymentScreen(activity) is PaymentSuccessFragment)
        assertEquals("600100209", activity.mainOrder.getPagerDetails("phone_no"))
        assertEquals("en", activity.mainOrder.getPagerDetails("sms_lang"))
    }

    @Test
    fun blikWithoutAMerchantAccountShowsTheDeclinedStatusAndGoesBackToTheMethods() {
        MyPreference.isBlikActive = true
        val activity = kiosk.startWithOrderInCart()
        kiosk.goToPayment(activity)
        click(activity, R.id.btn_card_payment_blik)
        val blik = kiosk.paymentScreen(activity)
        assertTrue(blik.toString(), blik is PaymentBlikFragment)
        val code = blik.requireView()
        for (id in listOf(R.id.number7, R.id.number7, R.id.number7, R.id.number1, R.id.number2, R.id.number3)) code.findViewById<View>(id).performClick()
        assertEquals(View.VISIBLE, code.findViewById<View>(R.id.btn_confirm_blik).visibility)
        code.findViewById<View>(R.id.btn_confirm_blik).performClick()

        waitFor { kiosk.paymentScreen(activity) is PaymentBlikStatusFragment }
        val status = kiosk.paymentScreen(activity).requireView()
        assertEquals(activity.getString(R.string.the_payment_was_not_confirm), status.findViewById<TextView>(R.id.tv_title).text.toString())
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
        kiosk.app.sendBroadcast(Intent("action_scanned_object").setPackage(kiosk.app.packageName)
            .putExtra("bundle_scanned_object_id", "scan-1"))
        idle()
        val error = kiosk.paymentScreen(activity)
        assertTrue(error.toString(), error is LoyaltyCardPaymentErrorFragment)
        assertEquals(activity.getString(R.string.loyalty_card_pay_error_title), error.requireView().findViewById<TextView>(R.id.tv_title).text.toString())
        assertTrue(activity.mainOrder.getPayments().isEmpty())

        click(activity, R.id.btn_back)
        assertTrue(kiosk.paymentScreen(activity) is LoyaltyCardPaymentFragment)
        kiosk.app.addPassableObject("scan-2", ScannedBarcodeTypeContainer(ScannedBarcodeType.unknown, null, "998"))
        kiosk.app.sendBroadcast(Intent("action_scanned_object").setPackage(kiosk.app.packageName)
            .putExtra("bundle_scanned_object_id", "scan-2"))
        idle()
        click(activity, R.id.actionButton)
        assertTrue(kiosk.paymentScreen(activity) is PaymentMethodFragment)
    }

    // ------------------------------------------------------------------ rules

    @Test
    fun onlyTheMethodsTheKioskOffersAreShown() {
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
        locator.findViewById<View>(R.id.btn_back).performClick()
        idle()
        assertEquals(View.GONE, locator.visibility)
        assertTrue(kiosk.paymentScreen(activity) is PaymentMethodFragment)
        assertEquals(null, activity.mainOrder.requestedPaymentMethod)

        click(activity, R.id.btn_card_payment_cash)
        locator.findViewById<View>(R.id.btn_cancel_locator).performClick()
        idle()
        assertTrue(kiosk.paymentScreen(activity) is PaymentSuccessFragment)
        assertEquals(PaymentType.cash.name, activity.mainOrder.requestedPaymentMethod.type)
        assertEquals(null, activity.mainOrder.pagerNo)
    }

    private fun click(activity: eMenuActivity, id: Int) {
        kiosk.paymentScreen(activity).requireView().findViewById<View>(id).performClick()
        idle()
    }

    /** Runs the main looper until the condition holds (the terminal and BLIK answer on other threads). */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(20)
        }
        assertTrue("condition not met in time", condition())
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
