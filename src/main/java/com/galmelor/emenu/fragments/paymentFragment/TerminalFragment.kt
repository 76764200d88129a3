/*
 * A fragment that starts a card payment on the configured payment terminal as soon as its view is
 * created, and acts as the OnTerminalPayment listener that PaymentTerminalTask calls back into. On
 * success it records the payment on the host activity's main order and, 5 seconds later, navigates
 * to the payment success screen. On failure, or when the terminal lookup throws a
 * NullPointerException, it shows a localized message and, 5 seconds later, returns to the payment
 * method screen. The host must be an eMenuActivity, whose paying flag is set true once the task
 * starts and false on success or failure. Delayed navigations run on a main-thread Handler, and
 * the latest one is cancelled when the view is destroyed.
 */
package com.galmelor.emenu.fragments.paymentFragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.galmelor.emenu.R
import com.galmelor.emenu.activities.eMenuActivity
import com.galmelor.emenu.databinding.FragmentTerminalBinding
import com.galmelor.emenu.extensions.app
import com.galmelor.emenu.utils.events.KeyboardEvent
import com.galmelor.emenu.utils.extensions.functions.getLocaleStringResource
import com.galmelor.emenu.utils.navigation.TranslateInterface
import com.galmelor.poslib.db.beans.Device
import com.galmelor.poslib.db.beans.PaymentMethod
import com.galmelor.poslib.db.beans.Preferences
import com.galmelor.poslib.device.terminal.factories.frob.FrobPrintLine
import com.galmelor.poslib.enums.PaymentType
import com.galmelor.poslib.enums.ProgressStatus
import com.galmelor.poslib.interfaces.OnTerminalPayment
import com.galmelor.poslib.tasks.PaymentTerminalTask
import com.galmelor.poslib.utils.PBLDeviceUtils
import com.galmelor.poslib.utils.PBLEmenuDisplayUtils
import com.galmelor.poslib.utils.PBLPrinterUtils
import com.galmelor.poslib.utils.PaymentTerminalInfo
import com.squareup.picasso.Picasso
import org.greenrobot.eventbus.EventBus

class TerminalFragment : Fragment(), OnTerminalPayment, TranslateInterface {

    private var _binding: FragmentTerminalBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView clears _binding, so terminal
     * callbacks that write tvTitle need the view to still exist.
     */
    private val binding get() = _binding!!

    /**
     * Created in onCreateView, so onDestroyView and every delayed navigation rely on onCreateView
     * having run first.
     */
    private lateinit var handler: Handler
    /**
     * Holds only the most recently scheduled navigation, which is the one onDestroyView removes so
     * it cannot fire against a destroyed view.
     */
    private var pendingRunnable: Runnable? = null

    /**
     * index and lang are forwarded to the next screen, and lang selects the locale for every title
     * string.
     */
    private val args: TerminalFragmentArgs by navArgs()

    override fun onAuthorizationSuccess(paymentMethod: PaymentMethod) {
        Log.d(TerminalFragment::class.java.name, "onAuthorizationSuccess")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTerminalBinding.inflate(inflater, container, false)

        translateLayout()

        // Must exist before startCardPayment, because its error branch posts a delayed navigation
        // at once.
        handler = Handler(Looper.getMainLooper())
        (requireActivity() as eMenuActivity).cancelBackgroundTask()

        // Runs after inflation and handler creation, because its catch branch writes tvTitle and
        // posts to handler.
        startCardPayment()

        loadCoverImage()

        return binding.root
    }

    override fun onDestroyView() {
        // Cancel any pending runnable callbacks
        pendingRunnable?.let { handler.removeCallbacks(it) }
        super.onDestroyView()
        // Cleared after super so later binding access fails fast rather than touching a stale
        // view.
        _binding = null
    }

    override fun onPrint(lines: List<FrobPrintLine>?) {
    }

    override fun onTerminalInfo(info: String?) {
        // Terminal status text is shown as the title unchanged; a null info shows an empty title.
        binding.tvTitle.text = info
        Log.d(TerminalFragment::class.java.name, "onTerminalInfo: $info")
    }

    override fun onTerminalNotSupported() {
        Log.d(TerminalFragment::class.java.name, "onTerminalNotSupported: ")
    }

    override fun onTerminalPaymentFailure(
        amount: Double,
        info: PaymentTerminalInfo?,
        exception: Exception?
    ) {
        // Copies the attempted amount into the terminal info, so the cancellation sent below
        // carries it.
        info?.amount = amount
        binding.tvTitle.text =
            getLocaleStringResource(
                args.lang,
                R.string.the_payment_was_not_confirm,
                requireContext()
            )

        (requireActivity() as eMenuActivity).setIsPaying(false)
        // The runnable captures this fragment, and handler runs it 5000 ms later so the failure
        // message stays visible before leaving.
        pendingRunnable = Runnable { returnToPaymentMethod(this) }
        handler.postDelayed(pendingRunnable!!, 5000)

        Log.d(
            TerminalFragment::class.java.name,
            "onTerminalPaymentFailure: $amount  info- $info e- $exception"
        )
        // A cancellation is only sent when the terminal supplied info; with null info nothing is
        // sent.
        if (info != null) {
            PBLPrinterUtils.sendCardCancellation(app, info, amount)
        }
    }

    override fun onTerminalPaymentSuccess(
        amount: Double,
        paymentTerminalInfo: PaymentTerminalInfo?,
        paymentMethod: PaymentMethod
    ) {
        binding.tvTitle.text = getLocaleStringResource(args.lang, R.string.thank_you_for_visiting_our_restaurant, requireContext())

        // The amount is set before payOrder so the info recorded with the credit_card payment
        // holds the charged total.
        paymentTerminalInfo?.amount = amount

        (requireActivity() as eMenuActivity).payOrder(
            (requireActivity() as eMenuActivity).mainOrder,
            PaymentType.credit_card,
            paymentTerminalInfo
        )

        // Waits 5000 ms, showing the thank-you title, before moving to the success screen.
        pendingRunnable = Runnable { navigateToPaymentSuccess(this) }
        handler.postDelayed(pendingRunnable!!, 5000)

        (requireActivity() as eMenuActivity).setIsPaying(false)
        Log.d(TerminalFragment::class.java.name, "onTerminalPaymentSuccess: $amount")
    }

    override fun onTerminalProcessingPayment(processing: Boolean) {
        Log.d(TerminalFragment::class.java.name, "onTerminalProcessingPayment: $processing")
    }

    override fun onTerminalRequestAuthorization(
        terminalProtocol: Device.TerminalProtocol?,
        paymentMethod: PaymentMethod
    ) {
        Log.d(TerminalFragment::class.java.name, "onTerminalRequestAuthorization: $terminalProtocol")
    }

    override fun translateLayout() {
    }

    private fun loadCoverImage() {
        val emenuSettings = PBLEmenuDisplayUtils.emenuSettings
        // Both the settings object and its coverImagePath must be non-null, otherwise the
        // background keeps its layout default.
        if (emenuSettings != null && emenuSettings.coverImagePath != null) {
            // The URL is plain concatenation, e.g. assetsUrl "assets/" plus path "cover.jpg" gives
            // "assets/cover.jpg".
            Picasso.with(requireContext())
                .load(Preferences.getPreferences().assetsUrl + PBLEmenuDisplayUtils.emenuSettings.coverImagePath)
                .into(binding.imageBackground)
        }
    }

    private fun startCardPayment() {
        val order = (requireActivity() as eMenuActivity).mainOrder
        (requireActivity() as eMenuActivity).prepareOrder()

        // The order is marked enqueued before the task is created and started.
        order.progressStatus = ProgressStatus.enqueued

        // The amount charged is the main order's grossPriceTotal, with the activity's cashier and
        // the same main order.
        val task: PaymentTerminalTask = PaymentTerminalTask(
            app, (requireActivity() as eMenuActivity).getMainOrder().grossPriceTotal,
            (requireActivity() as eMenuActivity).viewModelOrder.cashier,
            (requireActivity() as eMenuActivity).mainOrder,
            0.0
        )
        // Only a NullPointerException from the payment method lookup, the terminal lookup or
        // starting the task is caught; then setIsPaying(true) is skipped and the error path runs.
        try {
            val paymentMethod = PaymentMethod.getPaymentMethodForPaymentType(
                PaymentType.credit_card.name
            )
            val paymentTerminal: Device = PBLDeviceUtils.getPaymentTerminal(
                app.terminalShortId
            )
            // The device is set on the task before start receives it along with this fragment as
            // listener.
            task.setDevice(paymentTerminal)
            task.start(paymentTerminal, this, paymentMethod)

            (requireActivity() as eMenuActivity).setIsPaying(true)
        } catch (e: NullPointerException) {
            Log.d(
                TerminalFragment::class.java.name,
                "Terminal not connected correctly " + e.stackTrace
            )
            binding.tvTitle.text = getLocaleStringResource(args.lang, R.string.payment_terminal_error, requireContext())
            pendingRunnable = Runnable{returnToPaymentMethodAfterError(this)}
            handler.postDelayed(pendingRunnable!!, 5000)
        }
    }

    private fun returnToPaymentMethod(fragment: TerminalFragment) {
        // popUpTo paymentMethodFragment inclusive removes any existing payment method entry, so
        // the back stack gets one fresh copy rather than a stacked duplicate.
        fragment.findNavController().navigate(
            R.id.paymentMethodFragment,
            PaymentMethodFragmentArgs(
                fragment.args.index,
                fragment.args.lang
            ).toBundle(),
            NavOptions.Builder()
                .setPopUpTo(R.id.paymentMethodFragment, true)
                .build()
        )
        // The KeyboardEvent is posted after navigation so subscribers react once the screen has
        // changed.
        EventBus.getDefault().post(KeyboardEvent())
    }

    private fun navigateToPaymentSuccess(fragment: TerminalFragment) {
        // Uses the generated action, passing index, the credit_card type and lang to the success
        // screen.
        findNavController().navigate(
            TerminalFragmentDirections.actionTerminalFragmentToPaymentSuccessFragment(args.index, PaymentType.credit_card, args.lang)
        )
        EventBus.getDefault().post(KeyboardEvent())
    }

    /**
     * Performs the same navigation as returnToPaymentMethod; it is scheduled from the start-up
     * error branch.
     */
    private fun returnToPaymentMethodAfterError(fragment: TerminalFragment) {
        (fragment.requireActivity() as eMenuActivity).mainOrder
        fragment.findNavController().navigate(
            R.id.paymentMethodFragment,
            PaymentMethodFragmentArgs(
                fragment.args.index,
                fragment.args.lang
            ).toBundle(),
            NavOptions.Builder()
                .setPopUpTo(R.id.paymentMethodFragment, true)
                .build()
        )
        EventBus.getDefault().post(KeyboardEvent())
    }
}
