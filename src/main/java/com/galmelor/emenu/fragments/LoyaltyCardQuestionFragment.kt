/*
 * Shows a yes/no screen that asks whether the customer has a loyalty card, with labels in the
 * chosen language and images loaded from the assets server. onCreateView inflates the binding and
 * then loads images, translates the labels and attaches the button listeners, so the binding must
 * be set before any of those steps run. "No" and "Yes" send a NavigationCommand through the view
 * model, to the menu screen or the card scan screen. "Back" calls the nav controller directly to
 * return to the welcome screen. The screen index from the navigation arguments is passed along on
 * every route.
 */
package com.galmelor.emenu.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.galmelor.emenu.R
import com.galmelor.emenu.databinding.FragmentAskLoyaltyCardBinding
import com.galmelor.emenu.extensions.app
import com.galmelor.emenu.extensions.languageViewModel
import com.galmelor.emenu.utils.extensions.getSharedViewModel
import com.galmelor.emenu.utils.extensions.functions.getLocaleStringResource
import com.galmelor.emenu.utils.navigation.TranslateInterface
import com.galmelor.emenu.utils.navigation.jetpack.BaseViewModel
import com.galmelor.emenu.utils.navigation.jetpack.NavigationCommand
import com.galmelor.emenu.utils.sealed.ScreenOpenOn
import com.galmelor.poslib.db.beans.Preferences
import com.galmelor.poslib.utils.PBLEmenuDisplayUtils
import com.squareup.picasso.Picasso
import androidx.fragment.app.Fragment

class LoyaltyCardQuestionFragment : Fragment(), TranslateInterface {
    lateinit var binding: FragmentAskLoyaltyCardBinding
    /**
     * Created lazily on first access through getSharedViewModel, with BaseViewModel() passed as
     * the factory; both answer handlers send their navigation through it.
     */
    val viewModel : BaseViewModel by lazy { getSharedViewModel { BaseViewModel() } }
    /**
     * Read lazily from the fragment arguments by navArgs(), which throws on first access if index
     * or lang is missing or null.
     */
    val args: LoyaltyCardQuestionFragmentArgs by navArgs()
    /**
     * The function references pass the clicked View to each handler; this must run after the
     * binding is inflated.
     */
    fun setupClickListeners() {
        binding.apply {
            noButton.setOnClickListener(::onNoClick)
            yesButton.setOnClickListener(::onYesClick)
            btnBack.setOnClickListener(::onBackClick)

        }
    }
    /**
     * Opens the menu screen in non-payment mode. popUpTo on navigationFragment with inclusive true
     * removes any existing entry for that destination, so only the new one stays. The language
     * here comes from languageViewModel.appLanguage, not from args.lang.
     */
    private fun onNoClick(view: View) {
        viewModel.navigateTo(
            NavigationCommand.ToWithOption(
                args.index,
                R.id.navigationFragment,
                NavigationFragmentArgs(
                    index = args.index,
                    isPaymentMenuMode = false,
                    navigation = ScreenOpenOn.MenuScreen,
                    lang = languageViewModel.appLanguage
                ).toBundle(),
                NavOptions.Builder()
                    .setPopUpTo(R.id.navigationFragment, inclusive = true)
                    .build()
            )
        )
    }
    /**
     * Opens the scan screen with isFromQuestion set to true, and uses an inclusive popUpTo on the
     * same destination so the back stack holds a single scan entry.
     */
    private fun onYesClick(view: View) {
        viewModel.navigateTo(
            NavigationCommand.ToWithOption(
                args.index,
                R.id.loyaltyCardScanFragment,
                LoyaltyCardScanFragmentArgs(
                    index = args.index,
                    lang = args.lang,
                    isFromQuestion = true
                ).toBundle(),
                NavOptions.Builder()
                    .setPopUpTo(R.id.loyaltyCardScanFragment, inclusive = true)
                    .build()
            )
        )
    }
    /**
     * Navigates through the declared action and passes index and lang back unchanged.
     */
    private fun onBackClick(view: View) {
        this.findNavController().navigate(
            LoyaltyCardQuestionFragmentDirections.actionLoyaltyCardQuestionFragmentToWelcomeScreenFragment(
                args.index,
                args.lang
            )
        )
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root view itself.
        binding = FragmentAskLoyaltyCardBinding.inflate(inflater, container, false)
        loadImages()
        translateLayout()
        setupClickListeners()
        return binding.root
    }
    /**
     * If the settings are present, the cover image goes into imageBackground2 and the side panel
     * image into logoApp. Otherwise only logoApp is filled, using the current location's medium
     * avatar. Each URL is assetsUrl joined to a relative path, so "A/" plus "b.png" gives
     * "A/b.png".
     */
    fun loadImages() {
        val emenuConfig = PBLEmenuDisplayUtils.emenuSettings
        if (emenuConfig != null) {
            Picasso.with(requireActivity())
                .load(Preferences.getPreferences().assetsUrl + PBLEmenuDisplayUtils.emenuSettings.coverImagePath)
                .into(binding.imageBackground2)
            Picasso.with(requireContext())
                .load(Preferences.getPreferences().assetsUrl + PBLEmenuDisplayUtils.emenuSettings
                    .sidePanelImagePath).into(binding.logoApp)
        } else {
            Picasso.with(requireContext())
                .load(Preferences.getPreferences().assetsUrl + app.getCurrentLocation().avatarMediumPath)
                .into(binding.logoApp)
        }
    }
    /**
     * Every label is looked up in args.lang through getLocaleStringResource, not in the device
     * locale.
     */
    override fun translateLayout() {
        binding.tvQuestion.text = getLocaleStringResource(
            args.lang, R.string.loyalty_card_scan_question, requireContext()
        )

        binding.no.text = getLocaleStringResource(
            args.lang, R.string.no, requireContext()
        )
        binding.yes.text = getLocaleStringResource(
            args.lang, R.string.yes, requireContext()
        )

        binding.btnBack.text = getLocaleStringResource(
            args.lang,R.string.back,requireContext()
        )
    }
}
