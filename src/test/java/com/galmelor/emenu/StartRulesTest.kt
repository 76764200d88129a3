/*
 * Tests small rules of the shared eMenuApp and the library helpers the start path uses: handing an
 * object between screens, when failing server calls raise an alert, money rounding and secondary
 * order numbers. Each test uses the application Robolectric makes for it, and the After hook
 * clears the statics that would leak into the next one.
 */
package com.galmelor.emenu

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.galmelor.poslib.enums.AlertType
import com.galmelor.poslib.utils.PBLPreferencesUtils
import com.galmelor.poslib.utils.PBLUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Rules of the shared application state and helpers the start path relies on. */
@RunWith(RobolectricTestRunner::class)
class StartRulesTest {

    private val app: eMenuApp = ApplicationProvider.getApplicationContext()

    @After
    fun resetStatics() = StartTestSupport.resetAppStatics()

    @Test
    fun aPassedObjectIsTakenOnlyOnce() {
        val order = Any()
        app.addPassableObject("key", order)
        assertSame(order, app.getPassableBean("key"))
        // A second read of the same key gives null, so only the first caller gets the object.
        assertNull(app.getPassableBean("key"))
    }

    @Test
    fun theServerAlertComesOnTheThirdFailureOnly() {
        app.runApiAlert()
        app.runApiAlert()
        assertEquals(0, alerts().size)
        app.runApiAlert()
        // After four calls exactly one networkAlert broadcast exists, so the third call raises it
        // and the fourth adds none.
        app.runApiAlert()
        val shown = alerts()
        assertEquals(1, shown.size)
        assertEquals(AlertType.networkAlert, shown[0].getSerializableExtra("dialog_alert"))
    }

    private fun alerts(): List<Intent> =
        shadowOf(app).broadcastIntents.filter { it.action == "action_show_alert_dialog" }

    @Test
    fun moneyIsRoundedHalfUpToTheCent() {
        // 1.005 is 1.00499999... as a double; money rounding must still give 1.01
        assertEquals(1.01, PBLUtils.round(1.005), 0.0)
        // A delta of 0.0 demands exact doubles: roundUp takes 2.661 up to 2.67, and roundDown cuts
        // a third to 0.33.
        assertEquals(2.67, PBLUtils.roundUp(2.661), 0.0)
        assertEquals(0.33, PBLUtils.roundDown(1.0 / 3, 2), 0.0)
    }

    @Test
    fun secondaryOrderNumbersWrapAtTheModulus() {
        PBLPreferencesUtils.putSecondaryOrderNoMod(2)
        PBLPreferencesUtils.putSecondaryOrderNoPrefix(1)
        val numbers = List(3) { PBLUtils.getSecondaryOrderNo(app) }
        // With modulus 2 and prefix 1 the third number comes back to 101, showing the counter
        // wrapped after two values.
        assertEquals(listOf(101, 102, 101), numbers)
    }
}
