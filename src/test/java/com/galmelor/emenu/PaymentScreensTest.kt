/*
 * Checks the payment and mobile screen resources without starting the activity. Layouts are
 * inflated through their generated binding classes, found by name with reflection. Navigation
 * graphs are inflated with a stub fragment navigator, so their actions and declared arguments can
 * be compared with the generated Directions and Args classes. The test runs on a plain
 * Application, so only the framework application is created for it.
 */
package com.galmelor.emenu

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.view.ContextThemeWrapper
import androidx.navigation.NavDestination
import androidx.navigation.NavDirections
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.NavInflater
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.NavigatorProvider

import com.galmelor.emenu.fragments.baseFragment.BasePaymentFragmentDirections
import com.galmelor.emenu.fragments.mobile.OrderMobileConfirmFragmentArgs
import com.galmelor.emenu.fragments.mobile.OrderMobileFragmentDirections
import com.galmelor.emenu.fragments.paymentFragment.LoyaltyCardPaymentErrorFragmentDirections
import com.galmelor.emenu.fragments.paymentFragment.LoyaltyCardPaymentFragmentArgs
import com.galmelor.emenu.fragments.paymentFragment.PaymentBlikFragmentDirections
import com.galmelor.emenu.fragments.paymentFragment.PaymentBlikStatusFragmentArgs
import com.galmelor.emenu.fragments.paymentFragment.PaymentMethodFragmentArgs
import com.galmelor.emenu.fragments.paymentFragment.PaymentNipFragmentDirections
import com.galmelor.emenu.utils.ScreenIndex

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue

import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The payment, presentation, "more", mobile and dialog screens (kioskB part).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaymentScreensTest {

    private val context = RuntimeEnvironment.getApplication()

    /** Every layout of these screens (those hosting a NavHost need an activity: see the job tests) inflates and its checked-in binding finds each view with the right type. */
    @Test
    fun screenLayoutsBindTheirViews() {
        // A MaterialComponents theme, since layouts with Material widgets fail to inflate under a
        // theme without those attributes.
        val themed = ContextThemeWrapper(context, com.google.android.material.R.style.Theme_MaterialComponents_Light)
        val inflater = LayoutInflater.from(themed)
        val bindings = listOf(
            "ActivityPresentation", "WebViewFullscreen", "FragmentPaymentMethod",
            "FragmentPaymentBlik", "FragmentPaymentBlikStatus", "FragmentPaymentCashOrCard",
            "FragmentPaymentComplete", "FragmentPaymentLoyaltyCard", "FragmentPaymentLoyaltyCardError",
            "FragmentTerminal", "FragmentAskLoyaltyCardWarning",
            "FragmentEmenuBackgroundMobile", "FragmentEmenuGamesMobile", "FragmentEmenuMainLayoutMobile",
            "FragmentEmenuMoreScreenMenuMobile", "FragmentEmenuNewsMobile", "FragmentEmenuOrderConfirmMobile",
            "FragmentEmenuOrderMobile", "FragmentEmenuWebView", "FragmentEmenuCategory", "FragmentEmenuLanguage",
            "FragmentEmenuMoreScreen", "ItemEmenuLanguageMobile",
            "DialogTmError", "DialogLoader", "DialogCloseDay", "DialogPaymentTerminalStatusTm",
            "DialogTmConfirmRemove", "DialogPrinterError", "DialogLocator", "DialogConfirmPaymentMobile"
        )
        for (name in bindings) {
            // Builds the binding class name from the entry, e.g. "DialogLocator" becomes
            // com.galmelor.emenu.databinding.DialogLocatorBinding; a missing class throws
            // ClassNotFoundException and fails the test.
            val cls = Class.forName("com.galmelor.emenu.databinding.${name}Binding")
            val binding = try {
                // The static inflate(LayoutInflater) is called with a null receiver; a generated
                // binding throws if a view it expects by id is missing or of another type.
                cls.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater)
            } catch (e: java.lang.reflect.InvocationTargetException) {
                // Reflection wraps the real error in InvocationTargetException, so it is unwrapped
                // and the failure names the layout together with its cause.
                throw AssertionError("$name: ${e.cause}", e.cause)
            }
            assertNotNull(name, binding)
        }
    }

    /** Reads <fragment> destinations as plain destinations, so a graph inflates without a host. */
    @Navigator.Name("fragment")
    private class FragmentDestinations : Navigator<NavDestination>() {
        /**
         * Every fragment destination becomes a plain NavDestination, navigate does nothing but
         * return the destination, and popBackStack reports success, which is all inflation needs.
         */
        override fun createDestination() = NavDestination(this)
        override fun navigate(destination: NavDestination, args: Bundle?, navOptions: NavOptions?, extras: Navigator.Extras?) = destination
        override fun popBackStack() = true
    }

    /**
     * A fresh provider knows only the graph navigator (for nested graphs) and the stub registered
     * under the name "fragment"; other destination kinds in a graph would fail to inflate.
     */
    private fun graph(id: Int): NavGraph {
        val provider = NavigatorProvider()
        provider.addNavigator(NavGraphNavigator(provider))
        provider.addNavigator(FragmentDestinations())
        return NavInflater(context, provider).inflate(id)
    }

    /** The action resolves from [from] (or the graph) to [to], and every key it puts is an argument [to] declares. */
    private fun assertLeadsTo(graph: NavGraph, from: Int, directions: NavDirections, to: Int) {
        // getAction looks on the node first and then on its parent graphs, so a graph-wide action
        // resolves from any screen; findNode's !! fails if the id is not in the graph.
        val action = graph.findNode(from)!!.getAction(directions.actionId)
        assertEquals("action ${directions.actionId} from $from", to, action!!.destinationId)
        val declared = graph.findNode(to)!!.arguments.keys
        // Only keys the Directions put are checked, so a target that declares extra arguments
        // still passes.
        for (key in directions.arguments.keySet()) assertTrue("$to declares $key", key in declared)
    }

    /**
     * The payment graph starts on the empty base screen; the way into the method choice is a graph-wide
     * action (PaymentScreenFragment fires it whatever screen the host shows), and each screen's
     * actions land where the checked-in Directions say, with arguments the next screen reads back.
     */
    @Test
    fun paymentGraphFollowsTheGivenDirections() {
        val pay = graph(R.xml.kioskb_payment_graph)
        assertEquals(R.id.basePaymentFragment, pay.startDestination)
        val index = ScreenIndex.SecondScreen
        val toMethod = BasePaymentFragmentDirections.actionBasePaymentFragmentToPaymentMethodFragment(index, "de")
        // The same action must resolve from the base, success and terminal screens, since it is
        // fired whatever screen the host shows.
        for (from in listOf(R.id.basePaymentFragment, R.id.paymentSuccessFragment, R.id.terminalFragment)) {
            assertLeadsTo(pay, from, toMethod, R.id.paymentMethodFragment)
        }
        // Reading the bundle back through fromBundle must give args equal to the ones built here,
        // so the next screen gets index and language unchanged.
        assertEquals(PaymentMethodFragmentArgs(index, "de"), PaymentMethodFragmentArgs.fromBundle(toMethod.arguments))

        val blikStatus = PaymentBlikFragmentDirections.actionPaymentBlikFragmentToPaymentBlikStatusFragment(index, false, "pl")
        assertLeadsTo(pay, R.id.paymentBlikFragment, blikStatus, R.id.paymentBlikStatusFragment)
        assertEquals(PaymentBlikStatusFragmentArgs(index, false, "pl"), PaymentBlikStatusFragmentArgs.fromBundle(blikStatus.arguments))

        val retry = LoyaltyCardPaymentErrorFragmentDirections.actionPaymentLoyaltyCardErrorFragmentToPaymentLoyaltyCardFragment(index, "en")
        assertLeadsTo(pay, R.id.paymentLoyaltyCardErrorFragment, retry, R.id.paymentLoyaltyCardFragment)
        assertEquals(LoyaltyCardPaymentFragmentArgs(index, "en"), LoyaltyCardPaymentFragmentArgs.fromBundle(retry.arguments))
        assertLeadsTo(pay, R.id.paymentLoyaltyCardErrorFragment,
            LoyaltyCardPaymentErrorFragmentDirections.actionPaymentLoyaltyCardErrorFragmentToPaymentMethodFragment(index, "en"),
            R.id.paymentMethodFragment)
        assertLeadsTo(pay, R.id.paymentNipFragment,
            PaymentNipFragmentDirections.actionPaymentNipFragmentToPaymentMethodFragment(index, "en"), R.id.paymentMethodFragment)
    }

    /**
     * NavigationMobileFragment navigates its inner host with the baseMobileFragment actions while any
     * mobile screen is showing, so they must resolve from every destination; the mobile order screens
     * live in the main graph, where the order screen leads to its confirmation.
     */
    @Test
    fun mobileActionsResolveFromEveryMobileScreen() {
        val mobile = graph(R.xml.kioskb_mobile_graph)
        assertEquals(R.id.baseMobileFragment, mobile.startDestination)
        val actions = mapOf(
            R.id.action_baseMobileFragment_to_categoryMobileFragment to R.id.categoryMobileFragment,
            R.id.action_baseMobileFragment_to_emenuItemsMobileFragment to R.id.emenuItemsMobileFragment,
            R.id.action_baseMobileFragment_to_menuMobileFragment to R.id.menuMobileFragment,
            R.id.action_baseMobileFragment_to_gamesMobileFragment to R.id.gamesMobileFragment,
            R.id.action_baseMobileFragment_to_newsMobileFragment to R.id.newsMobileFragment,
            R.id.action_baseMobileFragment_to_webViewFragment to R.id.webViewFragment,
            R.id.action_baseMobileFragment_to_backgroundMobileFragment to R.id.backgroundMobileFragment,
            R.id.action_baseMobileFragment_to_languageMobileFragment to R.id.languageMobileFragment
        )
        // Every action is looked up from each of the eight targets and from the base screen, 9 x 8
        // = 72 lookups, and each must reach its own target.
        for (from in actions.values + R.id.baseMobileFragment) {
            for ((action, to) in actions) assertEquals(to, mobile.findNode(from)!!.getAction(action)!!.destinationId)
        }
        // The order screens are checked in the main graph because the mobile graph does not hold
        // them.
        val main = graph(R.xml.kioska_main_graph)
        val confirm = OrderMobileFragmentDirections.actionOrderMobileFragmentToOrderMobileConfirmFragment(ScreenIndex.FirstScreen, "pl")
        assertLeadsTo(main, R.id.orderMobileFragment, confirm, R.id.orderMobileConfirmFragment)
        assertEquals(OrderMobileConfirmFragmentArgs(ScreenIndex.FirstScreen, "pl"), OrderMobileConfirmFragmentArgs.fromBundle(confirm.arguments))
    }
}
