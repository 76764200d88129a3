/*
 * Shows the screen that appears after a loyalty card payment fails. onCreateView inflates the
 * binding, loads the background and logo images, fills in the localized texts and wires the
 * buttons, in that order. Every later step touches the binding, so inflation must come first. Both
 * buttons pass the incoming index and lang arguments on unchanged. One button returns to the
 * loyalty card payment screen and the other goes to the payment method screen.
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
import com.galmelor.emenu.databinding.FragmentPaymentLoyaltyCardErrorBinding
import com.galmelor.emenu.extensions.getApp
import com.galmelor.emenu.extensions.setTint
import com.galmelor.emenu.utils.extensions.functions.getLocaleStringResource
import com.galmelor.emenu.utils.navigation.TranslateInterface
import com.galmelor.poslib.db.beans.Preferences
import com.galmelor.poslib.utils.PBLEmenuDisplayUtils
import com.squareup.picasso.Picasso

class LoyaltyCardPaymentErrorFragment : Fragment(), TranslateInterface {

    /**
     * Assigned only in onCreateView, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentPaymentLoyaltyCardErrorBinding
    /**
     * Resolved lazily from the fragment's arguments the first time args is read.
     */
    private val args: LoyaltyCardPaymentErrorFragmentArgs by navArgs()


    private fun initClickListeners() {
        // Lets the user retry with the loyalty card.
        binding.btnBack.setOnClickListener {
            findNavController()
                    .navigate(LoyaltyCardPaymentErrorFragmentDirections.actionPaymentLoyaltyCardErrorFragmentToPaymentLoyaltyCardFragment(
                            index = args.index,
                            lang = args.lang
                    ))
        }
        // Leads the user to choose a different payment method.
        binding.actionButton.setOnClickListener {
            findNavController()
                    .navigate(LoyaltyCardPaymentErrorFragmentDirections.actionPaymentLoyaltyCardErrorFragmentToPaymentMethodFragment(
                            index = args.index,
                            lang = args.lang
                    ))
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Passing false keeps the view unattached, because the fragment system adds the returned
        // root to the container itself.
        binding = FragmentPaymentLoyaltyCardErrorBinding.inflate(inflater, container, false)
        loadImages()
        translateLayout()
        initClickListeners()
        return binding.root
    }

    private fun loadImages() {

        // When e-menu settings exist, both the background and the logo come from their image
        // paths. Otherwise only the logo is loaded, and the background view is left as the layout
        // defines it. Each URL is formed by appending the path to the assets URL.
        if (PBLEmenuDisplayUtils.emenuSettings != null) {
            Picasso.with(requireActivity())
                    .load(
                            Preferences.getPreferences().assetsUrl +
                                    PBLEmenuDisplayUtils.emenuSettings.coverImagePath
                    )
                    .into(binding.imageBackground2)
            Picasso.with(requireContext())
                    .load(
                            Preferences.getPreferences().assetsUrl +
                                    PBLEmenuDisplayUtils.emenuSettings.sidePanelImagePath
                    )
                    .into(binding.logoApp)
        } else {
            // Without e-menu settings the current location's avatar serves as the logo
            Picasso.with(requireContext()).load(Preferences.getPreferences().assetsUrl +
                    getApp().currentLocation.avatarMediumPath).into(
                    binding.logoApp
            )
        }

        // The tint is applied whichever branch ran above.
        binding.imgItem.setTint(R.color.main_color)

    }

    /**
     * Each text is looked up for the language passed in args.lang rather than taken from the
     * default resources. The same lookup is repeated for all five views.
     */
    override fun translateLayout() {
        binding.tvTitle.text = getLocaleStringResource(
                args.lang,
                R.string.loyalty_card_pay_error_title,
                requireContext()
        )
        binding.tvDescription.text = getLocaleStringResource(
                args.lang,
                R.string.loyalty_card_pay_error_desc,
                requireContext()
        )
        binding.tvInfo.text = getLocaleStringResource(
                args.lang,
                R.string.loyalty_card_pay_error,
                requireContext()
        )

        binding.changeType.text = getLocaleStringResource(
                args.lang,
                R.string.loyalty_card_pay_question_change_type,
                requireContext()
        )

        binding.btnBack.text = getLocaleStringResource(
                args.lang,
                R.string.back,
                requireContext()
        )
    }

}
