/*
 * Shows the result of a BLIK payment and leaves the screen on its own after 5000 ms. On success it
 * posts MoveToWelcomeScreenEvent carrying the screen index. On failure it switches to the declined
 * icon and texts, then returns to the payment method screen. The delayed Runnable is posted on the
 * main looper in onCreateView and removed in onDestroyView, so it cannot fire after the view is
 * gone.
 */
package com.galmelor.emenu.fragments.paymentFragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.galmelor.emenu.R
import com.galmelor.emenu.databinding.FragmentPaymentBlikStatusBinding
import com.galmelor.emenu.utils.events.MoveToWelcomeScreenEvent
import com.galmelor.emenu.utils.extensions.functions.getLocaleStringResource
import com.galmelor.emenu.utils.navigation.TranslateInterface
import org.greenrobot.eventbus.EventBus

class PaymentBlikStatusFragment : Fragment(), TranslateInterface {
  private val navArgs: PaymentBlikStatusFragmentArgs by navArgs()
  private var _binding: FragmentPaymentBlikStatusBinding? = null
  /**
   * Valid only between onCreateView and onDestroyView; any other access throws
   * NullPointerException.
   */
  private val binding get() = _binding!!

  /**
   * Both are set in onCreateView on every path, which onDestroyView relies on when it calls
   * removeCallbacks.
   */
  private lateinit var handler : Handler
  private lateinit var runnable : Runnable

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // Inflate the layout for this fragment
    _binding = FragmentPaymentBlikStatusBinding.inflate(inflater, container, false)
    // Sets the success texts first. For a declined payment, showDeclinedStatus then overwrites
    // tvTitle and tvThanks, so this call must come before it.
    translateLayout()

    // The main looper runs the delayed Runnable on the UI thread, where navigation and view access
    // are allowed.
    handler = Handler(Looper.getMainLooper())

    val isPaid = navArgs.isPaid
    if (isPaid) {
      runnable = Runnable {
        moveToWelcomeScreen()
      }

      // Handler to navigate back to the welcome screen when the payment is successful
      handler.postDelayed(runnable, 5000)

    } else {
      showDeclinedStatus()
      runnable = Runnable {
        navigateToPaymentMethod()
      }
      handler.postDelayed(runnable, 5000)
    }

    return binding.root
  }

  override fun onDestroyView() {
    // Cancels the pending Runnable before the binding is cleared, so no event or navigation
    // happens after the user has left.
    handler.removeCallbacks(runnable)

    super.onDestroyView()
    _binding = null
  }

  private fun moveToWelcomeScreen() {
    // This fragment does not navigate itself; whatever subscribes to the event on the default bus
    // handles the move.
    EventBus.getDefault().post(MoveToWelcomeScreenEvent(navArgs.index))
  }

  private fun navigateToPaymentMethod() {
    // popUpTo paymentMethodFragment with inclusive true pops the existing payment method entry and
    // everything above it. A fresh payment method screen then replaces the old one instead of
    // stacking on top.
    findNavController().navigate(
      R.id.paymentMethodFragment,
      PaymentMethodFragmentArgs(navArgs.index, navArgs.lang).toBundle(),
      NavOptions.Builder().setPopUpTo(R.id.paymentMethodFragment, true).build()
    )
  }

  private fun showDeclinedStatus() {
    // Set decline icon
    binding.ivStatus.setImageDrawable(
      ContextCompat.getDrawable(
        requireContext(),
        R.drawable.ic_decline
      ))
    binding.tvTitle.text = getLocaleStringResource(navArgs.lang, R.string.the_payment_was_not_confirm, requireContext())
    // The goto_service text set in translateLayout belongs to the success state only, so it is
    // hidden here.
    binding.tvTarget.visibility = View.GONE
    binding.tvThanks.text = getLocaleStringResource(navArgs.lang, R.string.pay_again, requireContext())
  }

  /**
   * Fills every text view with the success wording in navArgs.lang, looked up through
   * getLocaleStringResource with the fragment's context.
   */
  override fun translateLayout() {
    binding.tvTitle.text = getLocaleStringResource(navArgs.lang, R.string.the_payment_was_confirm, requireContext())
    binding.tvTarget.text = getLocaleStringResource(navArgs.lang, R.string.goto_service, requireContext())
    binding.tvThanks.text = getLocaleStringResource(navArgs.lang, R.string.thank_you_for_visiting_our_restaurant, requireContext())
  }
}
