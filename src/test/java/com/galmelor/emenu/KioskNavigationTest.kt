/*
 * Checks the kiosk's navigation XML and screen-index rules without starting any activity. Graphs
 * are inflated through a bare NavigatorProvider holding the graph navigator and a stub registered
 * as "fragment", so fragment destinations become plain NavDestinations. The tests then read start
 * destinations and action targets directly from the graphs. The remaining tests check how a guest
 * number maps to a ScreenIndex, and that a serialized ScreenIndex deserializes to the same
 * instance.
 */
package com.galmelor.emenu

import android.app.Application
import android.os.Bundle
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.NavInflater
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.NavigatorProvider
import androidx.test.core.app.ApplicationProvider
import com.galmelor.emenu.extensions.getScreenIndexByGuest
import com.galmelor.emenu.utils.ScreenIndex
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

/**
 * The kiosk's navigation rules: the graphs its screens navigate in (as NavHostFragment inflates
 * them) and the guest-screen index every argument carries.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KioskNavigationTest {

    /** Reads <fragment> destinations as plain destinations, so a graph inflates without a host. */
    @Navigator.Name("fragment")
    private class FragmentDestinations : Navigator<NavDestination>() {
        override fun createDestination() = NavDestination(this)
        /**
         * Returns the destination unchanged; the graphs are only inspected, never navigated.
         */
        override fun navigate(destination: NavDestination, args: Bundle?, navOptions: NavOptions?, extras: Navigator.Extras?) = destination
        override fun popBackStack() = true
    }

    private fun graph(id: Int): NavGraph {
        val provider = NavigatorProvider()
        // Both navigators are needed: NavGraphNavigator for navigation nodes and the stub for
        // fragment nodes. Without a navigator under the "fragment" name, inflation throws.
        provider.addNavigator(NavGraphNavigator(provider))
        provider.addNavigator(FragmentDestinations())
        return NavInflater(ApplicationProvider.getApplicationContext(), provider).inflate(id)
    }

    private fun assertAction(graph: NavGraph, from: Int, action: Int, to: Int) {
        val source = graph.findNode(from)
        assertNotNull("destination $from", source)
        // A missing action fails on the !! with a NullPointerException rather than an assertion
        // message; an existing one must point at [to].
        assertEquals(to, source!!.getAction(action)!!.destinationId)
    }

    @Test
    fun theMainGraphStartsOnTheBaseScreenAndLeadsFromTheMenuToCartOrderAndSetScreens() {
        val main = graph(R.xml.kioska_main_graph)
        // The main graph must open on the base screen, which has an action to the welcome screen.
        assertEquals(R.id.baseFragment, main.startDestination)
        assertAction(main, R.id.baseFragment, R.id.action_baseFragment_to_welcomeScreenFragment, R.id.welcomeScreenFragment)
        assertAction(main, R.id.navigationFragment, R.id.action_navigationFragment_to_cartScreenFragment, R.id.cartScreenFragment)
        assertAction(main, R.id.navigationFragment, R.id.action_navigationFragment_to_orderSetFragment, R.id.orderSetFragment)
        assertAction(main, R.id.cartScreenFragment, R.id.action_cartScreenFragment_to_paymentScreenFragment, R.id.paymentScreenFragment)
        assertAction(main, R.id.loyaltyCardScanFragment, R.id.action_loyaltyCardScanFragment_to_loyaltyCardQuestionFragment, R.id.loyaltyCardQuestionFragment)
    }

    @Test
    fun theItemBuilderGoesFromSizeToIngredientsToOptionsAndTheSetBuilderToRecommendations() {
        val order = graph(R.xml.kioska_order_graph)
        assertEquals(R.id.baseOrderFragment, order.startDestination)
        assertAction(order, R.id.variantFragment, R.id.action_variantFragment_to_pizzaPartFragment, R.id.pizzaPartFragment)
        assertAction(order, R.id.ingredientsFragment, R.id.action_ingredientsFragment_to_optionFragment, R.id.optionFragment)
        assertAction(order, R.id.recommendationFragment2, R.id.action_recommendationFragment2_to_pizzaPartFragment, R.id.pizzaPartFragment)
        val set = graph(R.xml.kioska_order_set_graph)
        assertAction(set, R.id.optionSetFragment, R.id.action_optionSetFragment_to_ingredientsSetFragment, R.id.ingredientsSetFragment)
        assertAction(set, R.id.ingredientsSetFragment, R.id.action_ingredientsSetFragment_to_recommendationFragment, R.id.recommendationFragment)
        assertAction(graph(R.xml.kioska_nav_graph), R.id.baseNavigationFragment,
            R.id.action_baseNavigationFragment_to_emenuItemsFragment, R.id.emenuItemsFragment)
    }

    @Test
    fun guestsTwoToFourGetTheirOwnScreenAndAnyOtherGuestTheFirst() {
        // Guests 1 to 4 map to the index with the same guestNo; null and numbers outside that
        // range, such as 7, fall back to the FirstScreen instance.
        for (guest in 1..4) assertEquals(guest, getScreenIndexByGuest(guest).guestNo)
        assertSame(ScreenIndex.FirstScreen, getScreenIndexByGuest(null))
        assertSame(ScreenIndex.FirstScreen, getScreenIndexByGuest(7))
    }

    @Test
    fun aScreenIndexRestoredFromSavedArgumentsIsTheSameScreen() {
        // Round-trips the index through Java serialization, as Serializable values in saved
        // arguments are written.
        val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).use { out -> out.writeObject(ScreenIndex.ThirdScreen) } }
        val restored = ObjectInputStream(ByteArrayInputStream(bytes.toByteArray())).use { it.readObject() }
        // carts are kept in a map by screen index, so the restored key must find the same cart
        assertSame(ScreenIndex.ThirdScreen, restored)
        // Looks the restored object up as a map key to show it finds the entry stored under the
        // original.
        assertEquals("cart", mapOf<ScreenIndex, String>(ScreenIndex.ThirdScreen to "cart")[restored])
    }
}
