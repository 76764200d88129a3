/*
 * Shows a localized thank-you screen after payment. Five seconds after its view is created, it
 * clears the order on the hosting activity and returns to the welcome screen, passing on the same
 * index and language it received. onCreateView inflates the binding, schedules that return on a
 * main-thread Handler and fills in the texts. onDestroyView cancels the pending return before
 * dropping the binding.
 */
package com.galmelor.emenu.fragments.paymentFragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.galmelor.emenu.R
import com.galmelor.emenu.activities.eMenuActivity
import com.galmelor.emenu.databinding.FragmentPaymentCompleteBinding
import com.galmelor.emenu.fragments.WelcomeScreenFragmentArgs
import com.galmelor.emenu.utils.extensions.functions.getLocaleStringResource
import com.galmelor.emenu.utils.navigation.TranslateInterface

class PaymentCompleteFragment : Fragment(), TranslateInterface {
    private var binding: FragmentPaymentCompleteBinding? = null
    val args: PaymentCompleteFragmentArgs by navArgs()
    /**
     * This throws NullPointerException if read before onCreateView or after onDestroyView, when
     * binding is null.
     */
    private val getBinding get() = binding!!

    private lateinit var handler: Handler
    private lateinit var runnable: Runnable

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPaymentCompleteBinding.inflate(inflater, container, false)

        // Inicjalizacja obsługi opóźnienia
        handler = Handler(Looper.getMainLooper())
        runnable = Runnable {
            navigateToWelcome()
        }
        // The delay is in milliseconds, so the screen stays 5 seconds unless its view is destroyed
        // first.
        handler.postDelayed(runnable, 5000)

        translateLayout()
        return getBinding.root
    }

    override fun onDestroyView() {
        // Removing the callback first means a fragment that leaves early never runs
        // navigateToWelcome. Otherwise that call would reach requireActivity and findNavController
        // after the view is gone.
        handler.removeCallbacks(runnable)
        super.onDestroyView()
        binding = null
    }

    override fun translateLayout() {
        getBinding.tvTitle.text = args.lang.getLocaleStringResource(
            R.string.thank_you_for_visiting_our_restaurant, requireContext()
        )
        getBinding.tvMeantime.text = args.lang.getLocaleStringResource(
            R.string.In_the_meantime, requireContext()
        )
        getBinding.tvGame.text = args.lang.getLocaleStringResource(
            R.string.game, requireContext()
        )
        getBinding.tvNews.text = args.lang.getLocaleStringResource(
            R.string.news, requireContext()
        )
    }

    private fun navigateToWelcome() {
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        val activity = requireActivity() as eMenuActivity
        activity.clearOrder()
        // popUpTo with inclusive true pops the existing welcome entry and everything above it
        // before adding the new one, so Back cannot return to the payment screens.
        findNavController().navigate(
            R.id.welcomeScreenFragment,
            WelcomeScreenFragmentArgs(args.index, args.lang).toBundle(),
            NavOptions.Builder().setPopUpTo(R.id.welcomeScreenFragment, true).build()
        )
    }
}
