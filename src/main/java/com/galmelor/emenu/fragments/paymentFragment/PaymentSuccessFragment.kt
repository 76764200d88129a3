/*
 * Shows the screen that follows a chosen payment: the order total, an optional cover image and the
 * table or position label. On POS kiosk builds it also lists the order items, sends print intents
 * according to the payment type and shows the order's secondary number. onCreateView fills the
 * binding from the activity's mainOrder and the navigation arguments (index, lang, paymentType).
 * onViewCreated starts a slide-down animation whose end posts homeRunnable on the main-looper
 * handler. That runnable resets the payment state for the cart index and navigates home, and
 * onDestroyView removes any pending run of it.
 */
package com.galmelor.emenu.fragments.paymentFragment

import android.animation.Animator
import android.animation.ObjectAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galmelor.emenu.R
import com.galmelor.emenu.activities.eMenuActivity
import com.galmelor.emenu.adapters.OrderItemsAdapter
import com.galmelor.emenu.databinding.FragmentPaymentCashOrCardBinding
import com.galmelor.emenu.extensions.getApp
import com.galmelor.emenu.model.ScreenPayment
import com.galmelor.emenu.utils.isPOSkioskBuild
import com.galmelor.emenu.utils.setNamePosition
import com.galmelor.emenu.utils.extensions.functions.currencyChangerWithCustom
import com.galmelor.emenu.utils.extensions.functions.getLocaleStringResource
import com.galmelor.emenu.utils.navigation.TranslateInterface
import com.galmelor.emenu.utils.sealed.PaymentKind
import com.galmelor.emenu.viewModel.PaymentViewModel
import com.galmelor.poslib.db.beans.Preferences
import com.galmelor.poslib.enums.PaymentType
import com.galmelor.poslib.enums.Status
import com.galmelor.poslib.utils.PBLEmenuDisplayUtils
import com.galmelor.poslib.utils.PBLPrinterUtils
import com.squareup.picasso.Picasso

class PaymentSuccessFragment : Fragment(), TranslateInterface {

    private var _binding: FragmentPaymentCashOrCardBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException because _binding is null.
     */
    private val binding get() = _binding!!
    private val navArgs: PaymentSuccessFragmentArgs by navArgs()

    /**
     * Created in onCreate, so it exists before the animation listener posts to it. It uses the
     * main looper, so the posted runnable runs on the UI thread.
     */
    private lateinit var handler: Handler
    /**
     * One shared instance, so removeCallbacks in onDestroyView can find and drop the same runnable
     * that postDelayed queued.
     */
    private val homeRunnable = Runnable { resetAndGoHome() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handler = Handler(Looper.getMainLooper())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPaymentCashOrCardBinding.inflate(inflater, container, false)
        // Runs before the kiosk block, which sets tvDesc again to the same to_pay string.
        translateLayout()

        // Non-kiosk builds skip the item list, printing and order number, and only get the total,
        // cover image and table label below.
        if (isPOSkioskBuild()) {
            val manager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
            val orderAdapter = OrderItemsAdapter(requireActivity())
            // The adapter receives the items of the activity's mainOrder as they are when the view
            // is created.
            orderAdapter.setOrderItemList((requireActivity() as eMenuActivity).mainOrder.getOrderItems())
            binding.recCashCard.apply {
                setHasFixedSize(true)
                layoutManager = manager
                adapter = orderAdapter
            }

            binding.tvAllPrice.text = currencyChangerWithCustom(
                requireContext(), (requireActivity() as eMenuActivity).mainOrder.grossPriceTotal
            )

            // Cash always sends the trial print and leaves tvService and toPay as inflated. For
            // other types those views are hidden. A loyalty card prints the trial and the charged
            // points. Any other type prints and shows them again only if the order is still open,
            // and otherwise prints nothing.
            if (navArgs.paymentType != PaymentType.cash) {
                binding.tvService.visibility = View.GONE
                binding.toPay.visibility = View.GONE
                val mainOrder = (requireActivity() as eMenuActivity).mainOrder

                if (navArgs.paymentType == PaymentType.loyalty_card) {
                    PBLPrinterUtils.sendPrintOrderTrialIntents(
                        getApp(), (requireActivity() as eMenuActivity).mainOrder,
                        (requireActivity() as eMenuActivity).getCart(navArgs.index).user
                    )
                    // Only the first payment is checked, and charged points print only when it
                    // carries a loyalty card.
                    val payment = mainOrder.getPayments().first()
                    payment?.let { pay ->
                        pay.loyaltyCard?.let { card ->
                            PBLPrinterUtils.sendPrintChargedPoints(
                                getApp(),
                                mainOrder,
                                card,
                                mainOrder.getOrderItems(true)
                            )
                        }
                    }
                } else if (mainOrder.status == Status.open) {
                    // An open order paid by a non-cash, non-loyalty type still needs service
                    // payment, so the to-pay views come back.
                    binding.tvService.visibility = View.VISIBLE
                    binding.toPay.visibility = View.VISIBLE
                    PBLPrinterUtils.sendPrintOrderTrialIntents(
                        getApp(), (requireActivity() as eMenuActivity).mainOrder,
                        (requireActivity() as eMenuActivity).getCart(navArgs.index).user
                    )
                }

            } else {
                PBLPrinterUtils.sendPrintOrderTrialIntents(
                    getApp(), (requireActivity() as eMenuActivity).mainOrder,
                    (requireActivity() as eMenuActivity).getCart(navArgs.index).user
                )
            }


            binding.tvDesc.text =
                getLocaleStringResource(navArgs.lang, R.string.to_pay, requireContext())
            binding.tvOrder.text =
                getLocaleStringResource(navArgs.lang, R.string.thanks, requireContext())
            binding.tvOrder.text = getLocaleStringResource(
                navArgs.lang, R.string.your_payment_number, requireContext()
            )
            binding.tvPrinter.text =
                getLocaleStringResource(navArgs.lang, R.string.take_all, requireContext())
            binding.tvService.text =
                getLocaleStringResource(navArgs.lang, R.string.pay_order_service, requireContext())

            // The order got its number when it was stored (sent or paid); a secondaryOrderNo of
            // -1 means none is set yet, and it is assigned once so reopening keeps the number.
            if ((requireActivity() as eMenuActivity).mainOrder.getSecondaryOrderNo() == -1)
                (requireActivity() as eMenuActivity).mainOrder.setSecondaryOrderNo(requireActivity() as eMenuActivity)

            // Shows the number assigned just above, or the one the order already had.
            binding.clientNumber.text = (requireActivity() as eMenuActivity).mainOrder.secondaryOrderNo.toString()
        }

        // Runs on every build, kiosk or not.
        updateTotalPrice()
        binding.tvCurrentTable.text = setNamePosition(
            navArgs.index, navArgs.lang, requireContext()
        )
        return binding.root
    }

    private fun updateTotalPrice() {
        PBLEmenuDisplayUtils.emenuSettings?.let { settings ->
            settings.coverImagePath?.let {
                // The URL is assetsUrl followed directly by coverImagePath, with no separator
                // added between them.
                Picasso.with(requireContext()).load(Preferences.getPreferences().assetsUrl + PBLEmenuDisplayUtils.emenuSettings.coverImagePath)
                    .into(binding.imageBackground)
            }
        }

        // Same gross total as tvAllPrice, passing R.color.white for both colour arguments.
        binding.tvPrice.text = currencyChangerWithCustom(
            requireContext(),
            (requireActivity() as eMenuActivity).mainOrder.grossPriceTotal,
            R.color.white,
            R.color.white
        )
    }

    override fun onDestroyView() {
        // Drops a queued homeRunnable so it does not fire once the view is gone.
        if (this::handler.isInitialized) handler.removeCallbacks(homeRunnable)
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Moves cardAnimation from its current offset to a translationY equal to the screen
        // height. On a 1920 px tall screen, the card ends 1920 px below its laid-out position.
        val translationY = ObjectAnimator.ofFloat(
            binding.cardAnimation,
            "translationY",
            resources.displayMetrics.heightPixels.toFloat()
        )
        // 15000 ms plus the 100 ms post delay means home is reached about 15.1 s after the view is
        // created.
        translationY.duration = 15000
        translationY.start()
        // Added right after start(), but the end callback still arrives because the animation ends
        // long afterwards.
        translationY.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // Cancelling also reaches this point, since Android calls onAnimationEnd after
                // onAnimationCancel.
                handler.postDelayed(homeRunnable, 100)
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
    }

    private fun resetAndGoHome() {
        // The runnable can run after the fragment is detached, when requireActivity and navArgs
        // access would fail, so it then does nothing.
        if (isAdded) {

            // The ViewModel is scoped to the activity, so any observer of it in that activity
            // receives ResetPayment for this cart index. This is posted before navigating home.
            ViewModelProvider(requireActivity())[PaymentViewModel::class.java].setScreenPayment(
                ScreenPayment(
                    navArgs.index, PaymentKind.ResetPayment
                )
            )
            (requireActivity() as eMenuActivity).goToHomeFragment()
        }
    }

    override fun translateLayout() {
        // Only credit_card gets the card wording. Cash, loyalty_card and every other type get the
        // cash wording on non-kiosk builds, while kiosk builds show thanks in both cases.
        if (navArgs.paymentType == PaymentType.credit_card) {
            binding.tvTitle.text = getLocaleStringResource(
                navArgs.lang,
                if (!isPOSkioskBuild()) R.string.prepare_card_and_waiting_for_the_waiter else R.string.thanks,
                requireContext()
            )
        } else {
            binding.tvTitle.text = getLocaleStringResource(
                navArgs.lang,
                if (!isPOSkioskBuild()) R.string.prepare_cash_and_waiting_for_the_waiter else R.string.thanks,
                requireContext()
            )
        }
        // Labels are resolved with navArgs.lang instead of the device locale, so the screen
        // follows the language chosen for this cart.
        binding.tvTogether.text = getLocaleStringResource(
            navArgs.lang, R.string.gross_price_total_sum, requireContext()
        )
        binding.tvDesc.text =
            getLocaleStringResource(navArgs.lang, R.string.to_pay, requireContext())
    }
}
