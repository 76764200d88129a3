package com.galmelor.emenu

import android.app.Application
import android.view.LayoutInflater
import androidx.appcompat.view.ContextThemeWrapper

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
            val cls = Class.forName("com.galmelor.emenu.databinding.${name}Binding")
            val binding = try {
                cls.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater)
            } catch (e: java.lang.reflect.InvocationTargetException) {
                throw AssertionError("$name: ${e.cause}", e.cause)
            }
            assertNotNull(name, binding)
        }
    }
}
