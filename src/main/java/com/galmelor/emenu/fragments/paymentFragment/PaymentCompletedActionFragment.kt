/*
 * Shows the screen that follows a cash or card payment. It inflates the binding, fills the texts
 * in the language given by the navigation arguments, shows the main order's gross total and loads
 * the cover image as the background when a path is set. On kiosk builds it also shows the client
 * number and schedules a return to the home screen 8000 ms later. onDestroyView cancels that
 * callback and drops the binding, so getBinding works only between onCreateView and onDestroyView.
 */
package com.galmelor.emenu.fragments.paymentFragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import com.galmelor.emenu.R
import com.galmelor.emenu.activities.eMenuActivity
import com.galmelor.emenu.databinding.FragmentPaymentCashOrCardBinding
import com.galmelor.emenu.utils.isPOSkioskBuild
import com.galmelor.emenu.utils.extensions.functions.currencyChangerWithCustom
import com.galmelor.emenu.utils.extensions.functions.getLocaleStringResource
import com.galmelor.emenu.utils.navigation.TranslateInterface
import com.galmelor.poslib.db.beans.Preferences
import com.galmelor.poslib.enums.PaymentType
import com.galmelor.poslib.utils.PBLEmenuDisplayUtils
import com.squareup.picasso.Picasso

class PaymentCompletedActionFragment : Fragment(), TranslateInterface {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the view is not held after it is
     * destroyed.
     */
    private var binding: FragmentPaymentCashOrCardBinding? = null
    private val navArgs by navArgs<PaymentCompletedActionFragmentArgs>()
    /**
     * handler and runnable are initialized only on kiosk builds, which is why onDestroyView checks
     * handler before using it.
     */
    private lateinit var handler: Handler
    private lateinit var runnable: Runnable

    /**
     * The delayed runnable can fire when the fragment is no longer attached; without the isAdded
     * check, requireActivity would throw. The cast assumes the host activity is an eMenuActivity.
     */
    private fun navigateHome() {
        if (isAdded) {
            (requireActivity() as eMenuActivity).goToHomeFragment()
        }
    }

    /**
     * Throws NullPointerException if called before onCreateView or after onDestroyView.
     */
    private fun getBinding() = binding!!

    private fun loadCoverImage() {
        val setting = PBLEmenuDisplayUtils.emenuSettings
        // Skips the image when there are no settings or no cover path. The URL is a plain
        // concatenation of assetsUrl and the path, with no separator added.
        if (setting?.coverImagePath != null) {
            Picasso.with(requireContext()).load(Preferences.getPreferences().assetsUrl + PBLEmenuDisplayUtils.emenuSettings.coverImagePath).into(getBinding().imageBackground)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPaymentCashOrCardBinding.inflate(inflater, container, false)
        // Runs right after inflation because it only needs the binding and navArgs, not the order
        // data.
        translateLayout()
        val total: Double
        // The service and to-pay views are hidden on every build.
        getBinding().tvService.visibility = View.GONE
        getBinding().toPay.visibility = View.GONE
        if (isPOSkioskBuild()) {
            val clientNumber = navArgs.number.toString()
            getBinding().clientNumber.text = clientNumber
            // On kiosks, return to the home screen after a delay
            handler = Handler(Looper.getMainLooper())
            runnable = Runnable { navigateHome() }
            // 8000 ms, so a kiosk returns home about eight seconds after this screen appears
            // unless the view is destroyed first.
            handler.postDelayed(runnable, 8000)
        }
        // Both branches read the same total. Only kiosks pass white for both colour arguments,
        // while other builds use the helper's default colours.
        if (isPOSkioskBuild()) {
            total = (requireActivity() as eMenuActivity).mainOrder.grossPriceTotal
            getBinding().tvPrice.text = currencyChangerWithCustom(requireContext(), total, R.color.white, R.color.white)
        } else {
            total = (requireActivity() as eMenuActivity).mainOrder.grossPriceTotal
            getBinding().tvPrice.text = currencyChangerWithCustom(requireContext(), total)
        }
        loadCoverImage()
        return getBinding().root
    }

    override fun onDestroyView() {
        // Removing the pending runnable stops navigateHome from running after the view is gone.
        if (::handler.isInitialized) {
            handler.removeCallbacks(runnable)
        }
        super.onDestroyView()
        // Cleared after super so that nothing reached during super.onDestroyView finds the binding
        // already null.
        binding = null
    }

    override fun translateLayout() {
        // Kiosk builds show the thanks text for either payment type. Other builds tell the guest
        // to prepare a card or cash, depending on paymentType.
        if (navArgs.paymentType == PaymentType.credit_card) {
            getBinding().tvTitle.text =
                if (isPOSkioskBuild()) getLocaleStringResource(navArgs.lang, R.string.thanks, requireContext())
                else getLocaleStringResource(navArgs.lang, R.string.prepare_card_and_waiting_for_the_waiter, requireContext())
        } else {
            getBinding().tvTitle.text =
                if (isPOSkioskBuild()) getLocaleStringResource(navArgs.lang, R.string.thanks, requireContext())
                else getLocaleStringResource(navArgs.lang, R.string.prepare_cash_and_waiting_for_the_waiter, requireContext())
        }
        getBinding().tvDesc.text = getLocaleStringResource(navArgs.lang, R.string.to_pay, requireContext())
        getBinding().tvDesc.text = getLocaleStringResource(navArgs.lang, R.string.to_pay, requireContext())
        getBinding().tvOrder.text = getLocaleStringResource(navArgs.lang, R.string.thanks, requireContext())
        getBinding().tvOrder.text = getLocaleStringResource(navArgs.lang, R.string.your_payment_number, requireContext())
        // Every text is resolved with navArgs.lang, not the device locale.
        getBinding().tvPrinter.text = getLocaleStringResource(navArgs.lang, R.string.take_all, requireContext())
        getBinding().tvService.text = getLocaleStringResource(navArgs.lang, R.string.pay_order_service, requireContext())
    }
}
