package com.galmelor.emenu

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.galmelor.emenu.fragments.paymentFragment.PaymentMethodFragment
import com.haibison.android.lockpattern.LockPatternActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The kiosk's dialogs as a guest or the staff meet them. */
@RunWith(RobolectricTestRunner::class)
class DialogJobsTest {

    private lateinit var kiosk: KioskFixture

    @Before
    fun setUp() {
        kiosk = KioskFixture()
    }

    @After
    fun tearDown() = kiosk.close()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Paper runs out while the guest's receipt prints: the staff see the error and, once unlocked, print it again. */
    @Test
    fun printerErrorDialogRetriesThePrintAfterTheStaffUnlock() {
        val printer = kiosk.trialPrinter()
        printer.state = 4 // paper end
        val activity = kiosk.startWithOrderInCart()
        kiosk.goToPayment(activity)
        assertTrue(kiosk.paymentScreen(activity) is PaymentMethodFragment)
        kiosk.paymentScreen(activity).requireView().findViewById<View>(R.id.btn_card_payment_cash).performClick()
        idle()
        kiosk.deliverPrinterIntents()

        val dialog = activity.findViewById<View>(R.id.dialog_printer_error)
        val end = System.currentTimeMillis() + 15_000
        while (dialog.visibility != View.VISIBLE && System.currentTimeMillis() < end) {
            idle(); Thread.sleep(20)
        }
        assertEquals(View.VISIBLE, dialog.visibility)
        assertEquals(activity.getString(com.galmelor.poslib.R.string.error_connection_fiscalization_title),
            dialog.findViewById<TextView>(R.id.errorProblemTitle).text.toString())
        assertTrue(dialog.findViewById<TextView>(R.id.errorProblemMessages).text.contains("Kiosk"))

        printer.state = 0 // paper put in
        dialog.findViewById<View>(R.id.btn_try_again).performClick()
        val lock = shadowOf(activity).nextStartedActivityForResult
        assertEquals(LockPatternActivity::class.java.name, lock.intent.component!!.className)
        // the lock answers as it does for a right PIN (echoing the caller's result name)
        shadowOf(activity).receiveResult(lock.intent, Activity.RESULT_OK,
            Intent().putExtra("bundle_activity_result", lock.intent.getStringExtra("bundle_activity_result")))
        idle()
        kiosk.deliverPrinterIntents()

        assertEquals(View.GONE, dialog.visibility)
        assertTrue(printer.frames().toString(), printer.await("Cola", 15_000))
    }
}
