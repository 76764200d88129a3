/*
 * Runs the loyalty-card payment screen. It shows the order's price in points and, while the
 * fragment is started, listens on EventBus for card-read events. A read card passes a
 * minimum-points check and a check for loyalty-point items, and then a LoyaltyCardChangePointsTask
 * is subscribed with a charge request for the whole order. The task answers through the
 * OnLoyaltyCardPointsChanged callbacks. Success pays the activity's main order and opens the
 * success screen, and each failure path opens the error screen with a message. The index and lang
 * navigation arguments are passed on to every destination.
 */
package com.galmelor.emenu.fragments.paymentFragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.galmelor.emenu.R
import com.galmelor.emenu.activities.eMenuActivity
import com.galmelor.emenu.databinding.FragmentPaymentLoyaltyCardBinding
import com.galmelor.emenu.extensions.app
import com.galmelor.emenu.extensions.setTint
import com.galmelor.emenu.utils.events.LoyaltyCardEvent
import com.galmelor.emenu.utils.events.LoyaltyCardFailedEvent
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
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import java.util.UUID

class LoyaltyCardPaymentFragment : Fragment(), TranslateInterface,
    OnLoyaltyCardPointsChanged {
    lateinit var binding: FragmentPaymentLoyaltyCardBinding
    /**
     * Set to true when a charge request is sent, and nothing here sets it back to false. Later
     * card reads on this fragment instance therefore cannot start a second charge.
     */
    private var chargeStarted = false

    /**
     * The listener reads navArgs only when the button is clicked, so it returns to the
     * payment-method screen with the same index and lang.
     */
    private fun bindBackButton() {
        binding.btnBack.setOnClickListener {
            findNavController().navigate(
                LoyaltyCardPaymentFragmentDirections.actionPaymentLoyaltyCardFragmentToPaymentMethodFragment(
                    navArgs.index,
                    navArgs.lang
                )
            )
        }
    }

    /**
     * The navArgs delegate resolves the arguments lazily, on first access, from the fragment's
     * arguments bundle.
     */
    private val navArgs: LoyaltyCardPaymentFragmentArgs by navArgs()
    private fun loadImages() {
        // Each image URL is the preferences assets URL with a relative path appended as plain
        // strings. The location avatar is used only when no emenu settings are loaded.
        if (PBLEmenuDisplayUtils.emenuSettings != null) {
            Picasso.with(requireActivity()).load(
                Preferences.getPreferences().assetsUrl.plus(
                    PBLEmenuDisplayUtils.emenuSettings.coverImagePath
                )
            ).into(binding.imageBackground2)
            Picasso.with(requireContext()).load(
                Preferences.getPreferences().assetsUrl.plus(
                    PBLEmenuDisplayUtils.emenuSettings.sidePanelImagePath
                )
            ).into(binding.logoApp)
        } else {
            Picasso.with(requireContext()).load(
                Preferences.getPreferences().assetsUrl.plus(app.currentLocation.avatarMediumPath)
            ).into(binding.logoApp)
        }
        binding.imgItem.setTint(R.color.main_color)
    }

    /**
     * Charges the full order price in points. A null minimalPoints means no minimum applies. For
     * example, with minimalPoints 50 and an order worth 40 points, 50.0 <= 40 is false, so the
     * error screen shows the minimum.
     */
    private fun processLoyaltyCard(loyaltyCard: LoyaltyCard) {
        val order = (requireActivity() as eMenuActivity).mainOrder
        val points = order.priceInPoints
        if (loyaltyCard.cardType.minimalPoints == null || loyaltyCard.cardType.minimalPoints.toDouble() <= points) {
            // An order that contains loyalty-point items cannot be paid by card, even when the
            // points suffice.
            if (order.hasLoyaltyPointItem()) {
                showError(getString(R.string.loyalty_card_pay_order_error))
            } else if (!chargeStarted) {
                chargeStarted = true
                // The fragment is passed as the task's listener, so the result comes back through
                // onPointsChanged, onPointsChangedError or onPointsNotChanged.
                val task = LoyaltyCardChangePointsTask(
                    this,
                    app
                )
                // The request carries the task's own transactionId, so the charge and the task
                // share one identifier.
                task.subscribe(
                    LoyaltyCardChargeRequest(
                        app, loyaltyCard, points, order.orderClient,
                        (requireActivity() as eMenuActivity).viewModelOrder.cashier,
                        task.transactionId,
                        "payments"
                    )
                )
            }
        } else {
            showError(
                getString(
                    R.string.loyalty_card_remove_points_minimal_value,
                    PBLStringUtils.getMoneyStringWithoutCurrency(
                        loyaltyCard.cardType.minimalPoints.toDouble()
                    )
                )
            )
        }
    }

    /**
     * Delivered on the main thread because the handler may navigate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleEvent(loyaltyCardEvent: LoyaltyCardEvent) {
        Log.d(
            LoyaltyCardPaymentFragment::class.simpleName,
            "Read card: " + loyaltyCardEvent.loyaltyCard.number
        )

        processLoyaltyCard(loyaltyCardEvent.loyaltyCard)
    }

    /**
     * A card that was read but not found goes straight to the error screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleEvent(loyaltyCardFailedEvent: LoyaltyCardFailedEvent) {
        Log.d(
            LoyaltyCardPaymentFragment::class.simpleName,
            "Read failed card: " + loyaltyCardFailedEvent.number
        )

        showError(getString(R.string.loyalty_card_did_not_find_card))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        //binding
        binding = FragmentPaymentLoyaltyCardBinding.inflate(inflater, container, false)
        // The binding must be inflated before translateLayout, bindBackButton and loadImages,
        // since all three write to its views.
        translateLayout()
        bindBackButton()
        loadImages()
        return binding.root
    }

    /**
     * The card is removed from the order before payOrder is called with the charged card and
     * transaction id. Then the success screen is opened with the loyalty_card payment type.
     */
    override fun onPointsChanged(loyaltyCard: LoyaltyCard, transactionId: UUID) {
        val order = (requireActivity() as eMenuActivity).mainOrder
        order.removeLoyaltyCard()
        (requireActivity() as eMenuActivity).payOrder(order, loyaltyCard, transactionId)
        findNavController().navigate(
            LoyaltyCardPaymentFragmentDirections.actionPaymentLoyaltyCardFragmentToPaymentSuccessFragment(
                navArgs.index,
                PaymentType.loyalty_card,
                navArgs.lang
            )
        )
    }

    override fun onPointsChangedError() {
        showError(getString(R.string.loyalty_card_change_points_error))
    }

    /**
     * Known limit and expiry codes are matched by exact string equality. Any other message,
     * including a different case, gets the generic points error.
     */
    override fun onPointsNotChanged(message: String, points: Double) {
        if ("month_limit_exceeded" == message) {
            showError(getString(R.string.client_card_month_limit_exceeded))
        } else if ("day_limit_exceeded" == message) {
            showError(getString(R.string.client_card_day_limit_exceeded))
        } else if ("card_expired" == message) {
            showError(getString(R.string.client_card_expired))
        } else {
            showError(getString(R.string.loyalty_card_remove_points_error_value))
        }
    }

    override fun onStart() {
        super.onStart()
        // EventBus registration is tied to onStart and onStop, so card events reach this fragment
        // only while it is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        // Unregistering happens before super.onStop, so no events arrive during teardown.
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    /**
     * The message is resolved before navigation and travels as a navigation argument, so the error
     * screen shows text it did not look up.
     */
    private fun showError(message: String) {
        findNavController().navigate(
            LoyaltyCardPaymentFragmentDirections.actionPaymentLoyaltyCardFragmentToPaymentLoyaltyCardErrorFragment(
                navArgs.index, navArgs.lang, message
            )
        )
    }

    override fun translateLayout() {
        binding.tvTitle.text = navArgs.lang.getLocaleStringResource(
            R.string.loyalty_card_scan_title,
            requireContext()
        )
        binding.tvDescription.text = navArgs.lang.getLocaleStringResource(
            R.string.loyalty_card_pay_desc,
            requireContext()
        )
        binding.tvItemName.text = navArgs.lang.getLocaleStringResource(
            R.string.loyalty_card_scan_button,
            requireContext()
        )
        // The XXX placeholder is replaced by the points price in "0.##" format, for example 12.0
        // becomes "12" and 3.456 becomes "3.46". The decimal separator follows the device locale,
        // not lang.
        binding.tvValue.text = navArgs.lang.getLocaleStringResource(
            R.string.loyalty_card_payment_value, requireContext()
        ).replace(
            "XXX",
            DecimalFormat(
                "0.##",
                DecimalFormatSymbols(Locale.getDefault())
            ).format((requireActivity() as eMenuActivity).mainOrder.priceInPoints)
        )

        binding.btnBack.text = navArgs.lang.getLocaleStringResource(
            R.string.back,
            requireContext()
        )
    }

}
