package com.galmelor.emenu

import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.galmelor.emenu.activities.eMenuActivity
import com.galmelor.emenu.utils.ScreenIndex
import com.galmelor.emenu.utils.const_.MyPreference
import com.galmelor.poslib.db.BistroDatabaseHelper
import com.galmelor.poslib.db.beans.Category
import com.galmelor.poslib.db.beans.Item
import com.galmelor.poslib.db.beans.MealSize
import com.galmelor.poslib.db.beans.Menu
import com.galmelor.poslib.db.beans.Preferences
import com.galmelor.poslib.db.beans.Tax
import com.galmelor.poslib.enums.EmenuMode
import com.galmelor.emenu.extensions.getAppViewModel
import com.galmelor.emenu.fragments.EmenuItemsFragment
import com.galmelor.poslib.utils.PBLEmenuUtils
import android.view.View
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.UUID

/** The kiosk as a guest reaches it after login: eMenuActivity on a database seeded with the program's own beans. */
@RunWith(RobolectricTestRunner::class)
class KioskMenuTest {

    private lateinit var app: eMenuApp
    private lateinit var menu: Menu

    @Before
    fun seed() {
        app = ApplicationProvider.getApplicationContext()
        app.initBistroDataBaseHelper()
        val tax = Tax(UUID.randomUUID()).apply { name = "VAT B"; rate = 8.0; code = "B"; isActive = true }
        tax.persist()
        menu = Menu(UUID.randomUUID()).apply { name = "Kiosk"; isActive = true }
        menu.persist()
        val drinks = Category(UUID.randomUUID()).apply { name = "Drinks"; this.menu = this@KioskMenuTest.menu; position = 1; isActive = true }
        drinks.persist()
        val burgers = Category(UUID.randomUUID()).apply { name = "Burgers"; this.menu = this@KioskMenuTest.menu; position = 2; isActive = true }
        burgers.persist()
        val cola = Item(UUID.randomUUID()).apply {
            name = "Cola"; this.menu = this@KioskMenuTest.menu; category = drinks; this.tax = tax; available = true; position = 1; isActive = true
        }
        cola.persist()
        MealSize(UUID.randomUUID()).apply { item = cola; this.menu = this@KioskMenuTest.menu; size = "0.5 l"; price = 7.5; position = 1; isActive = true }.persist()
        Preferences(UUID.randomUUID()).setLogged(true).setMenu(menu).persist()
        MyPreference.isReady = true
        MyPreference.settingsMode = EmenuMode.selfservice_emenu
        MyPreference.setMenu(menu.id)
    }

    @After
    fun close() {
        BistroDatabaseHelper.release()
    }

    private fun currentDestination(activity: eMenuActivity): Int? {
        val host = activity.supportFragmentManager.findFragmentById(R.id.fragment_main_container) as NavHostFragment
        return host.navController.currentDestination?.id
    }

    @Test
    fun kioskOpensOnTheWelcomeScreenWithAnEmptyCart() {
        val activity = Robolectric.buildActivity(eMenuActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.welcomeScreenFragment, currentDestination(activity))
        assertEquals(0, activity.getCart(ScreenIndex.FirstScreen).cartItems.size)
    }

    @Test
    fun eatingHereOpensTheMenuWithTheLocationsCategories() {
        val activity = Robolectric.buildActivity(eMenuActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.fragment_main_container) as NavHostFragment
        host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<View>(R.id.at_location).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.navigationFragment, currentDestination(activity))
        val navigation = host.childFragmentManager.primaryNavigationFragment!!
        val inner = navigation.childFragmentManager.findFragmentById(R.id.fragment_nav_host) as NavHostFragment
        shadowOf(Looper.getMainLooper()).idle()
        val items = inner.childFragmentManager.primaryNavigationFragment as EmenuItemsFragment
        // the "all categories" row and the two categories
        assertEquals(3, items.categoriesAdapter!!.itemCount)
    }

    @Test
    fun anItemAddedToTheCartIsPricedAndCanBeRemoved() {
        val activity = Robolectric.buildActivity(eMenuActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val item = com.galmelor.poslib.utils.PBLEmenuUtils.getItems(menu.id)[0]
        val line = PBLEmenuUtils.createItem(item.item as Item, item.sizes[0], 2.0)
        activity.getAppViewModel().addCartItem(line, ScreenIndex.FirstScreen)
        val cart = activity.getCart(ScreenIndex.FirstScreen)
        PBLEmenuUtils.calculateCart(cart)
        assertEquals(15.0, cart.grossPriceTotal, 0.001)
        PBLEmenuUtils.removeCartItem(cart, line)
        assertEquals(0, cart.cartItems.size)
        assertEquals(0.0, cart.grossPriceTotal, 0.001)
    }
}
