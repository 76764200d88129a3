/*
 * Drives a SyncedKiosk through guest jobs and checks both what the screens show and the rows its
 * background sync delivers to the kiosk's server stub. Each test builds its own kiosk and stores
 * it in the kiosk field at once, so tearDown can close it even when an assertion fails. The steps
 * always run in the same order: act through the UI, assert on the screen or the main order, call
 * startSync, then poll the server's rows under its lock until the expected row arrives.
 */
package com.galmelor.emenu

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.galmelor.emenu.fragments.paymentFragment.LoyaltyCardPaymentQuestionFragment
import com.galmelor.emenu.fragments.paymentFragment.PaymentSuccessFragment
import com.galmelor.poslib.db.beans.Device
import com.galmelor.poslib.enums.DeviceConnectionType
import com.galmelor.poslib.enums.DeviceType
import com.galmelor.poslib.enums.PaymentType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import terminalpeer.Batch
import terminalpeer.EServiceTerminalPeer

/**
 * Kiosk jobs on a terminal set up from the back office as a new user sets it up (SyncedKiosk):
 * every row they use the program itself fetched or made.
 */
@RunWith(RobolectricTestRunner::class)
class SyncedKioskJobsTest {

    /**
     * Null until a test builds its kiosk; it is kept here only so tearDown can reach it.
     */
    private var kiosk: SyncedKiosk? = null

    @After
    fun tearDown() {
        // The ?. call skips close when a test failed before it built its kiosk.
        kiosk?.close()
    }

    @Test
    fun aCashOrderIsNumberedForTheGuestAndPushedByTheBackgroundSync() {
        // also stores the kiosk in the field before any step can throw, so tearDown always sees
        // it.
        val kiosk = SyncedKiosk().also { this.kiosk = it }
        kiosk.toMenu()
        kiosk.addToCart("Drinks", "Lemonade")
        kiosk.goToPayment()
        kiosk.click(R.id.btn_card_payment_cash)
        // No waitFor here: the test expects the success screen to be showing as soon as the cash
        // button has been clicked.
        val success = kiosk.paymentScreen()
        assertTrue(success.toString(), success is PaymentSuccessFragment)
        val number = success.requireView().findViewById<TextView>(R.id.client_number).text.toString()
        // The number shown to the guest must be the order's secondary order number, and the next
        // check requires it to be positive.
        assertEquals(kiosk.activity.mainOrder.getSecondaryOrderNo().toString(), number)
        assertTrue(number, number.toInt() > 0)

        val id = kiosk.activity.mainOrder.id.toString()
        // Nothing is pushed before startSync; the wait below gives the sync up to 30 seconds to
        // deliver the order.
        kiosk.startSync()
        // The server is locked while its rows are read because the background sync may add rows at
        // the same moment; waitFor repeats the lambda until it yields a matching row.
        val pushed = kiosk.waitFor(30_000) { synchronized(kiosk.server) { kiosk.server.rows("orders").firstOrNull { it.optString("id") == id } } }
        // One Lemonade at 9.50 gives a gross total of 9.5.
        assertEquals(9.5, pushed.getDouble("gross_price_total"), 0.001)
        assertEquals(number.toInt(), pushed.getInt("secondary_order_no")) // stored with the order it was shown for
        // The order's line is matched by order_id and waits only for waitFor's default time,
        // because the order row has already arrived.
        val line = kiosk.waitFor { synchronized(kiosk.server) { kiosk.server.rows("order_items").firstOrNull { it.optString("order_id") == id } } }
        assertEquals("Lemonade", line.getString("item_name"))
        assertEquals(1.0, line.getDouble("quantity"), 0.001)
    }

    @Test
    @Config(qualifiers = "w1080dp-h1920dp-port") // the whole Pizza category (the set too) on screen
    fun aSetAndALinePaidOnTheTerminalArePushedAtTheCartsTotalWithTheTerminalAndTheGuestNumber() {
        val kiosk = SyncedKiosk().also { this.kiosk = it }
        // The peer books what the terminal charged into this batch in cents, so the total can
        // still be read after the peer has closed.
        val batch = Batch(100_00)
        // use closes the peer once the success screen shows, before the sync runs.
        EServiceTerminalPeer(batch, "M-1", "T-1", Device.TerminalProtocol.eService.networkPort).use {
            // A network payment terminal at the loopback address, persisted under the kiosk's own
            // terminalShortId.
            Device("127.0.0.1", "Terminal", DeviceConnectionType.net, DeviceType.payment_terminal,
                Device.TerminalProtocol.eService.name, 0, kiosk.app.terminalShortId).persist()
            kiosk.toMenu()
            kiosk.tap("Pizza")
            // The set is built by picking its dishes one by one and then confirming them with the
            // add-to-order button.
            kiosk.tap("Lunch set")
            kiosk.tap("Margherita")
            kiosk.tap("Lemonade")
            kiosk.tap(kiosk.app.getString(R.string.add_to_order))
            // A second Lemonade is added outside the set.
            kiosk.addToCart("Drinks", "Lemonade")
            kiosk.goToPayment()
            kiosk.click(R.id.btn_card_payment_card)
            kiosk.waitFor { kiosk.paymentScreen() is PaymentSuccessFragment }
        }
        // the set (35.00) and the lemonade (9.50), as the cart shows them
        assertEquals(44_50L, batch.total(Batch.SALE))
        val order = kiosk.activity.mainOrder
        val id = order.id.toString()
        kiosk.startSync()
        val pushed = kiosk.waitFor(30_000) { synchronized(kiosk.server) { kiosk.server.rows("orders").firstOrNull { it.optString("id") == id } } }
        // 35.00 plus 9.50 gives the pushed gross total of 44.5.
        assertEquals(44.5, pushed.getDouble("gross_price_total"), 0.001)
        assertEquals(kiosk.app.terminalShortId, pushed.getString("terminal_short_id"))
        assertTrue(order.getSecondaryOrderNo() > 0)
        assertEquals(order.getSecondaryOrderNo(), pushed.getInt("secondary_order_no"))
        // The set's line is picked out by its name among the order's lines.
        val set = kiosk.waitFor { synchronized(kiosk.server) { kiosk.server.rows("order_items").firstOrNull { it.optString("order_id") == id && it.optString("item_name") == "Lunch set" } } }
        assertEquals(35.0, set.getDouble("gross_price_total"), 0.001)
    }

    @Test
    fun aBackOfficeLoyaltyCardShownAtTheStartPaysWithItsPoints() {
        // The lambda receives the settings view and turns on the two loyalty-card options by
        // clicking them.
        val kiosk = SyncedKiosk { settings ->
            settings.findViewById<View>(R.id.loyalty_card_assign).performClick()
            settings.findViewById<View>(R.id.loyalty_card_payment).performClick()
        }.also { this.kiosk = it }
        // Leaving the splash, choosing to eat in and answering yes leads to the card scan screen.
        kiosk.activity.binding.constraintLayoutSplash.performClick()
        kiosk.click(R.id.at_location)
        kiosk.click(R.id.yes_button)
        assertEquals("loyaltyCardScanFragment", kiosk.destination())
        // The scanned card number is looked up, and the client's name on the order comes from the
        // back office's card row.
        kiosk.scan("100200300")
        kiosk.waitFor { kiosk.destination() == "navigationFragment" }
        assertEquals("Jan Kowalski", kiosk.activity.mainOrder.orderClient.client.name)

        kiosk.addToCart("Drinks", "Lemonade")
        kiosk.goToPayment()
        // Paying with the client's card first asks whether to use its points; yes completes the
        // payment.
        kiosk.click(R.id.btn_card_client)
        assertTrue(kiosk.paymentScreen() is LoyaltyCardPaymentQuestionFragment)
        kiosk.click(R.id.yes_button)
        kiosk.waitFor { kiosk.paymentScreen() is PaymentSuccessFragment }
        // 9.50 in points taken off the 120 the back office holds on the card
        assertEquals(110.5, kiosk.server.rows("loyalty_cards").single().getDouble("points"), 0.001)
        // The order has exactly one payment, booked as a loyalty-card payment.
        assertEquals(PaymentType.loyalty_card, kiosk.activity.mainOrder.getPayments().single().method.receiptType)
        val id = kiosk.activity.mainOrder.id.toString()
        kiosk.startSync() // the paid order goes to the back office with its payment
        val payment = kiosk.waitFor(30_000) { synchronized(kiosk.server) { kiosk.server.rows("payments").firstOrNull { it.optString("order_id") == id } } }
        // The pushed payment row carries the 9.50 that was taken in points.
        assertEquals(9.5, payment.getDouble("amount"), 0.001)
    }

    @Test
    fun aScreenshotAskedForIsUploadedToTheBackOffice() {
        val kiosk = SyncedKiosk().also { this.kiosk = it }
        // setPackage makes the broadcast explicit, so it reaches only the app's own receivers.
        kiosk.app.sendBroadcast(Intent("action_get_screenshot").setPackage(kiosk.app.packageName))
        // The answer is a log entry with a screenshot field, and that field's value must be
        // positive.
        val upload = kiosk.waitFor { synchronized(kiosk.server) { kiosk.server.logs.firstOrNull { it.has("screenshot") } } }
        assertTrue(upload.getInt("screenshot") > 0)
    }
}
