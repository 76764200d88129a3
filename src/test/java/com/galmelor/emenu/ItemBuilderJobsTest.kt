/*
 * Exercises the item builder's ingredients step on a synced kiosk: a pasta is opened from the
 * menu, an extra is added and removed, and each finished item goes to the cart. Small extensions
 * on SyncedKiosk find an ingredient row by its label, read its count and press its buttons, and
 * pasta wraps the steps every order repeats. The test then checks that a second opening starts
 * from zero and that the cart holds two identical lines.
 */
package com.galmelor.emenu

import android.view.View
import android.widget.TextView
import com.galmelor.emenu.utils.ScreenIndex
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The item builder (order screen, ingredients step) on a kiosk set up from the back office (SyncedKiosk). */
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
@RunWith(RobolectricTestRunner::class)
class ItemBuilderJobsTest {

    private var kiosk: SyncedKiosk? = null

    @After
    fun tearDown() {
        kiosk?.close()
    }

    /** The ingredient row that shows [name] (its text is the name and a line break). */
    private fun SyncedKiosk.row(name: String): View {
        // The label's text is the name plus a line break; the loop climbs parents until it reaches
        // the view holding btn_add, which is the whole row.
        var view: View = waitFor { shown("$name\n").firstOrNull() }
        while (view.findViewById<View>(R.id.btn_add) == null) view = view.parent as View
        return view
    }

    private fun SyncedKiosk.count(name: String) = row(name).findViewById<TextView>(R.id.tv_number_of_product).text.toString()

    private fun SyncedKiosk.press(name: String, button: Int) {
        row(name).findViewById<View>(button).performClick()
        idle()
    }

    private fun SyncedKiosk.price() = screen().requireView().findViewById<TextView>(R.id.tv_price).text.toString()

    /** Pasta opened from the menu, [choices] made, its required sauce taken, then "add to order" in the confirm dialog. */
    private fun SyncedKiosk.pasta(choices: () -> Unit) {
        tap("Pizza")
        tap("Pasta")
        choices()
        // Added after the choices, so prices checked inside choices leave the sauce out.
        press("Tomato sauce", R.id.btn_add)
        click(R.id.btn_next) // the recommendation step
        click(R.id.btn_next)
        click(R.id.btn_continue_dialog)
    }

    @Test
    fun anAddedExtraComesOffAgainAndTheItemOpensAfreshForASecondLine() {
        val kiosk = SyncedKiosk().also { this.kiosk = it }
        kiosk.toMenu()
        kiosk.pasta {
            kiosk.press("Jalapeño", R.id.btn_add)
            // With the extra the price is 28,50 and without it 25,00, so Jalapeño adds 3,50; the
            // sauce is in neither price yet.
            assertEquals("1" to "28,50 PLN", kiosk.count("Jalapeño") to kiosk.price())
            kiosk.press("Jalapeño", R.id.btn_minus)
            assertEquals("0" to "25,00 PLN", kiosk.count("Jalapeño") to kiosk.price())
        }
        kiosk.pasta {
            // Both counts start at 0 on the second opening, so nothing carries over from the first
            // item.
            assertEquals("0" to "0", kiosk.count("Jalapeño") to kiosk.count("Tomato sauce"))
        }
        val cart = kiosk.activity.getCart(ScreenIndex.FirstScreen)
        assertEquals(2, cart.cartItems.size)
        for (line in cart.cartItems) assertEquals(listOf("Tomato sauce"), line.ingredients.map { it.ingredient.name })
        // Each line is the 25,00 pasta plus the 2,00 sauce, 27,00, and the two lines make 54,00.
        assertEquals(2 * (25.0 + 2.0), cart.grossPriceTotal, 0.001)
    }
}
