/*
 * Shows a screen asking whether to pay the current order with the loyalty card, and charges the
 * card when the user agrees. onCreateView inflates the binding first, because image loading, text
 * localization and click listeners all read it. The order and card come from mainOrder on the
 * hosting eMenuActivity, so the host must be that activity. A yes tap runs local checks, then
 * starts a LoyaltyCardChangePointsTask with this fragment as its listener. The three listener
 * callbacks then either pay the order and open the success screen, or open the error screen with a
 * localized message.
 */
package com.galmelor.emenu.fragments.paymentFragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.galmelor.emenu.R
import com.galmelor.emenu.activities.eMenuActivity
import com.galmelor.emenu.databinding.FragmentAskLoyaltyCardWarningBinding
import com.galmelor.emenu.extensions.app
import com.galmelor.emenu.utils.extensions.functions.getLocaleStringResource
import com.galmelor.emenu.utils.navigation.TranslateInterface
import com.galmelor.poslib.db.beans.LoyaltyCard
import com.galmelor.poslib.db.beans.Preferences
import com.galmelor.poslib.enums.PaymentType
import com.galmelor.poslib.interfaces.OnLoyaltyCardPointsChanged
import com.galmelor.poslib.sync.requests.card.LoyaltyCardChargeRequest
import com.galmelor.poslib.tasks.LoyaltyCardChangePointsTask
import com.galmelor.poslib.utils.PBLEmenuDisplayUtils
import com.galmelor.poslib.utils.PBLStringUtils
import com.squareup.picasso.Picasso
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Locale
import java.util.UUID

class LoyaltyCardPaymentQuestionFragment : Fragment(), TranslateInterface,
    OnLoyaltyCardPointsChanged {

    /**
     * index is passed unchanged to every destination this screen navigates to; lang selects the
     * language for translateLayout.
     */
    val args by navArgs<LoyaltyCardPaymentQuestionFragmentArgs>()

    private lateinit var binding: FragmentAskLoyaltyCardWarningBinding

    /**
     * Set once a charge request is sent; from then on, further yes taps on this fragment instance
     * send no second request.
     */
    private var chargeStarted: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentAskLoyaltyCardWarningBinding.inflate(inflater, container, false)
        loadLogoImages()
        translateLayout()
        setClickListeners()
        return binding.root
    }

    fun setClickListeners() {
        // Declining returns to the payment method choice with the same index and language, and
        // leaves the order and card untouched.
        binding.noButton.setOnClickListener {
            findNavController().navigate(
                LoyaltyCardPaymentQuestionFragmentDirections.actionPaymentLoyaltyCardQuestionFragmentToPaymentMethodFragment(
                    args.index, args.lang
                )
            )
        }

        binding.yesButton.setOnClickListener {
            val loyaltyCard = (requireActivity() as eMenuActivity).mainOrder.loyaltyCard
            chargeLoyaltyCard(loyaltyCard)
        }
    }

    /**
     * The card is detached from mainOrder before payOrder gets the order, the card and the
     * transaction id; then the success screen opens with the loyalty_card payment type.
     */
    override fun onPointsChanged(loyaltyCard: LoyaltyCard, transactionId: UUID) {
        val mainOrder = (requireActivity() as eMenuActivity).mainOrder

        mainOrder.removeLoyaltyCard()

        (requireActivity() as eMenuActivity).payOrder(mainOrder, loyaltyCard, transactionId)

        findNavController().navigate(
            LoyaltyCardPaymentQuestionFragmentDirections.actionPaymentLoyaltyCardQuestionFragmentToPaymentSuccessFragment(
                args.index, PaymentType.loyalty_card, args.lang
            )
        )
    }

    override fun onPointsChangedError() {
        val message = getString(R.string.loyalty_card_change_points_error)
        navigateToError(message)
    }

    override fun onPointsNotChanged(message: String, points: Double) {
        // Maps a reason key to a localized text; any key other than the three listed falls back to
        // the generic value error.
        when (message) {
            "month_limit_exceeded" -> {
                val message = getString(R.string.client_card_month_limit_exceeded)
                navigateToError(message)
            }
            "day_limit_exceeded" -> {
                val message = getString(R.string.client_card_day_limit_exceeded)
                navigateToError(message)
            }
            "card_expired" -> {
                val message = getString(R.string.client_card_expired)
                navigateToError(message)
            }
            else -> {
                val message = getString(R.string.loyalty_card_remove_points_error_value)
                navigateToError(message)
            }
        }
    }

    fun loadLogoImages() {
        // With eMenu settings, the cover image fills the background and the side panel image fills
        // the logo. Without them only the logo is set, from the current location's avatar. Each
        // URL is assetsUrl with the relative path appended.
        if (PBLEmenuDisplayUtils.emenuSettings != null) {
            Picasso.with(requireActivity()).load(
                Preferences.getPreferences().assetsUrl + PBLEmenuDisplayUtils.emenuSettings.coverImagePath
            )
                .into(binding.imageBackground2)
            Picasso.with(requireContext()).load(
                Preferences.getPreferences().assetsUrl + PBLEmenuDisplayUtils.emenuSettings.sidePanelImagePath
            ).into(binding.logoApp)
        } else {
            Picasso.with(requireContext()).load(
                Preferences.getPreferences().assetsUrl + app.currentLocation.avatarMediumPath
            )
                .into(binding.logoApp)
        }
    }

    fun chargeLoyaltyCard(loyaltyCard: LoyaltyCard) {
        val order = (requireActivity() as eMenuActivity).mainOrder
        val priceInPoints = order.priceInPoints
        // The card type may require a minimal amount of points per payment.
        loyaltyCard.cardType.minimalPoints?.let { minimumPoints ->
            if (minimumPoints.toDouble() > priceInPoints) {
                // Example: a minimum of 50 points against an order worth 30 points shows this
                // error with 50 formatted; a null minimum skips the check.
                val message = getString(
                    R.string.loyalty_card_remove_points_minimal_value,
                    PBLStringUtils.getMoneyStringWithoutCurrency(minimumPoints.toDouble())
                )
                return navigateToError(message)
            }
        }

        // Orders for which hasLoyaltyPointItem is true are rejected before any request is built.
        if (order.hasLoyaltyPointItem()) {
            val message = getString(R.string.loyalty_card_pay_order_error)
            return navigateToError(message)
        }

        // The guard comes after the checks, so a tap that fails validation opens the error screen
        // each time, while taps that pass send at most one request.
        if (chargeStarted) return
        chargeStarted = true

        // The task's transactionId goes into the request, and priceInPoints is the amount charged.
        val task = LoyaltyCardChangePointsTask(this, app)

        task.subscribe(LoyaltyCardChargeRequest(app, loyaltyCard, priceInPoints, order.orderClient, (requireActivity() as eMenuActivity).viewModelOrder.cashier, task.transactionId, "payments"))
    }

    fun navigateToError(value: String) {
        findNavController().navigate(
            LoyaltyCardPaymentQuestionFragmentDirections.actionPaymentLoyaltyCardQuestionFragmentToPaymentLoyaltyCardErrorFragment(
                args.index, args.lang, value
            )
        )
    }

    override fun translateLayout() {
        binding.tvWarning.text = getLocaleStringResource(
            args.lang,
            R.string.loyalty_card_pay_warning, requireContext()
        )
        binding.tvQuestion.text = getLocaleStringResource(
            args.lang,
            R.string.loyalty_card_pay_question, requireContext()
        )

        binding.no.text = getLocaleStringResource(
            args.lang,
            R.string.loyalty_card_pay_question_change_type,
            requireContext()
        )
        binding.yes.text = getLocaleStringResource(
            args.lang,
            R.string.yes, requireContext()
        )

        // Example: priceInPoints 12.5 formats as 12.5 (or 12,5 where the device locale uses a
        // comma), 12.0 as 12 and 3.456 as 3.46. The result replaces the literal XXX in the
        // translated text, matched case-sensitively.
        var stringResource = getLocaleStringResource(
            args.lang,
            R.string.loyalty_card_payment_value, requireContext()
        )
        val numberFormat: NumberFormat =
            DecimalFormat("0.##", DecimalFormatSymbols(Locale.getDefault()))
        val priceInPoints = numberFormat.format((requireActivity() as eMenuActivity).mainOrder.priceInPoints)
        binding.tvValue.text = stringResource.replace("XXX", priceInPoints, false)
    }
}
