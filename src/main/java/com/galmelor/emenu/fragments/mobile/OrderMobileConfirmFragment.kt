/*
 * Shows the order-accepted confirmation with a single button that returns to the main navigation
 * screen. The lang argument selects the language of the title, message and button texts in
 * translateLayout, and index and lang are passed on when the button navigates. The binding exists
 * only between onCreateView and onDestroyView, and the listener and text setup run only after
 * inflation.
 */
package com.galmelor.emenu.fragments.mobile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.galmelor.emenu.R
import com.galmelor.emenu.databinding.FragmentEmenuOrderConfirmMobileBinding
import com.galmelor.emenu.utils.extensions.functions.getLocaleStringResource
import com.galmelor.emenu.utils.navigation.TranslateInterface

class OrderMobileConfirmFragment : Fragment(), TranslateInterface {
    private var _binding: FragmentEmenuOrderConfirmMobileBinding? = null
    private val binding get() = _binding!!
    private val args: OrderMobileConfirmFragmentArgs by navArgs()

    private fun setupListeners() {
        binding.btnGoOn.setOnClickListener {
            // The trailing arguments are fixed literals, so every press opens the navigation
            // screen in the same state; popping up to navigationMobileFragment inclusively removes
            // the existing entry and everything above it, including this screen, so Back does not
            // return here.
            findNavController().navigate(
                R.id.navigationMobileFragment,
                NavigationMobileFragmentArgs(args.index, args.lang, false, null, 0, false).toBundle(),
                NavOptions.Builder().setPopUpTo(R.id.navigationMobileFragment, true).build()
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentEmenuOrderConfirmMobileBinding.inflate(inflater, container, false)
        // Both calls need the binding assigned above.
        setupListeners()
        translateLayout()

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy, which the fragment instance may outlive.
        _binding = null
    }

    override fun translateLayout() {
        // All three texts use args.lang, so they follow the language chosen earlier in the flow
        // rather than the device locale.
        binding.tvTitle.text =
            getLocaleStringResource(args.lang, R.string.order_accepted, requireContext())
        binding.tvItemName.text = getLocaleStringResource(
            args.lang,
            R.string.wait_for_order,
            requireContext()
        )
        binding.btnGoOn.text =
            getLocaleStringResource(args.lang, R.string.go_on, requireContext())
    }
}
