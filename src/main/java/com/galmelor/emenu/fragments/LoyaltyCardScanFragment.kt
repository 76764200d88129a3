/*
 * Shows a loyalty-card scan screen whose labels are translated into the language passed in the
 * navigation arguments. It then waits for card results that arrive on the EventBus while the
 * fragment is started. A successful read attaches the card's client to the activity's main order,
 * asks for navigation back to the menu and recomputes the loyalty discount for the cart at
 * args.index. A failed read opens the scan error screen with the same arguments. Every navigation
 * here is requested through the activity-scoped BaseViewModel rather than a NavController.
 */
package com.galmelor.emenu.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import androidx.navigation.fragment.navArgs
import com.galmelor.emenu.R
import com.galmelor.emenu.activities.eMenuActivity
import com.galmelor.emenu.databinding.FragmentScanLoyaltyCardBinding
import com.galmelor.emenu.extensions.getApp
import com.galmelor.emenu.extensions.getLanguageViewModel
import com.galmelor.emenu.extensions.setTint
import com.galmelor.emenu.utils.ScreenIndex
import com.galmelor.emenu.utils.events.LoyaltyCardEvent
import com.galmelor.emenu.utils.events.LoyaltyCardFailedEvent
import com.galmelor.emenu.utils.extensions.BaseViewModelFactory
import com.galmelor.emenu.utils.extensions.functions.getLocaleStringResource
import com.galmelor.emenu.utils.navigation.TranslateInterface
import com.galmelor.emenu.utils.navigation.jetpack.BaseViewModel
import com.galmelor.emenu.utils.navigation.jetpack.NavigationCommand
import com.galmelor.emenu.utils.sealed.ScreenOpenOn
import com.galmelor.emenu.viewModel.DiscountViewModel
import com.galmelor.poslib.db.beans.LoyaltyCard
import com.galmelor.poslib.db.beans.OrderClient
import com.galmelor.poslib.db.beans.Preferences
import com.galmelor.poslib.utils.PBLDbUtils
import com.galmelor.poslib.utils.PBLEmenuDisplayUtils
import com.squareup.picasso.Picasso
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LoyaltyCardScanFragment : Fragment(), TranslateInterface {

    /**
     * Supplies index, lang and isFromQuestion; index is the first argument of every
     * NavigationCommand built here and also selects the cart.
     */
    private val args: LoyaltyCardScanFragmentArgs by navArgs()
    /**
     * Assigned in onCreateView; any method touching it before inflation throws because it is
     * lateinit.
     */
    lateinit var binding: FragmentScanLoyaltyCardBinding

    // View models are shared with the hosting activity
    val viewModel by lazy {
        // Lazy so requireActivity() is only called after attachment; the factory runs only if the
        // activity has no BaseViewModel yet, otherwise the existing one is returned.
        ViewModelProvider(requireActivity(), BaseViewModelFactory { BaseViewModel() }).get(BaseViewModel::class.java)
    }
    val discountViewModel by lazy {
        ViewModelProvider(requireActivity(), BaseViewModelFactory { DiscountViewModel() }).get(DiscountViewModel::class.java)
    }

    /**
     * Inflation must come first because loadImages, translateLayout and setupListeners all read
     * binding.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentScanLoyaltyCardBinding.inflate(inflater, container, false)

        loadImages()
        translateLayout()
        setupListeners()

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Registering only between onStart and onStop means card events are handled just while the
        // screen is started; events posted while it is stopped do not reach this fragment.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    private fun setupListeners() {
        binding.btnBack.setOnClickListener {
            // When true, back goes to loyaltyCardQuestionFragment, popping any existing copy of it
            // inclusively so it is not stacked twice; otherwise it goes straight to the menu.
            if (args.isFromQuestion) {
                viewModel.navigateTo(NavigationCommand.ToWithOption(
                        args.index,
                        R.id.loyaltyCardQuestionFragment,
                        NavigationFragmentArgs(
                                args.index,
                                false,
                                ScreenOpenOn.MenuScreen,
                                getLanguageViewModel().getAppLanguage()).toBundle(),
                        NavOptions.Builder().setPopUpTo(R.id.loyaltyCardQuestionFragment, true).build()
                ))
            } else {
                navigateToMenu()
            }
        }
    }

    /**
     * MAIN thread mode lets the handler touch views and navigation even if the reader posts from
     * another thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleEvent(loyaltyCardEvent: LoyaltyCardEvent) {
        Log.e(LoyaltyCardScanFragment::class.simpleName, "Read card: ${loyaltyCardEvent.loyaltyCard.number}")
        addLoyaltyCardClient(loyaltyCardEvent.loyaltyCard)
        // Navigation is only requested through the shared view model, so requireActivity() below
        // still resolves. The discount is recomputed against this screen's cart with the same
        // card that was just attached to the main order.
        navigateToMenu()
        discountViewModel.refreshLoyaltyCardDiscount((requireActivity() as eMenuActivity).getCart(args.index), loyaltyCardEvent.loyaltyCard)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleEvent(loyaltyCardFailedEvent: LoyaltyCardFailedEvent) {
        Log.d(LoyaltyCardScanFragment::class.simpleName, "Read failed card: ${loyaltyCardFailedEvent.number}")
        val errorMsg = getString(R.string.loyalty_card_did_not_find_card)
        showError(errorMsg)
    }

    private fun addLoyaltyCardClient(loyaltyCard: LoyaltyCard) {
        // Both casts require the host to be eMenuActivity; any other host would throw
        // ClassCastException.
        val mainOrder = (requireActivity() as eMenuActivity).mainOrder
        val client = loyaltyCard.client
        PBLDbUtils.addOrderClient(mainOrder, client, OrderClient.OrderClientType.client, loyaltyCard, (requireActivity() as eMenuActivity).app)
    }

    private fun navigateToMenu() {
        // Pops up to and including navigationFragment before navigating, so returning to the menu
        // replaces the existing menu entry instead of adding another.
        viewModel.navigateTo(NavigationCommand.ToWithOption(
                args.index,
                R.id.navigationFragment,
                NavigationFragmentArgs(
                        args.index,
                        false,
                        ScreenOpenOn.MenuScreen,
                        getLanguageViewModel().getAppLanguage()).toBundle(),
                NavOptions.Builder().setPopUpTo(R.id.navigationFragment, true).build()
        ))
    }

    private fun loadImages() {
        // With eMenu settings present, the cover image fills the background and the side panel
        // image fills the logo; without them only the logo is loaded, from the current location's
        // avatar. Each URL is assetsUrl concatenated with the path, with no separator added.
        if (PBLEmenuDisplayUtils.emenuSettings != null) {
            Picasso.with(requireActivity()).load(Preferences.getPreferences().assetsUrl + PBLEmenuDisplayUtils.emenuSettings.coverImagePath)
                    .into(binding.imageBackground2)
            Picasso.with(requireContext()).load(Preferences.getPreferences().assetsUrl + PBLEmenuDisplayUtils.emenuSettings.sidePanelImagePath)
                    .into(binding.logoApp)
        } else {
            Picasso.with(requireContext()).load(Preferences.getPreferences().assetsUrl + getApp().getCurrentLocation().getAvatarMediumPath())
                    .into(binding.logoApp)
        }

        binding.imgItem.setTint(R.color.main_color)
    }

    private fun showError(e: String) {
        // Passes the scan arguments through unchanged, so the error screen keeps the same index,
        // language and isFromQuestion flag.
        viewModel.navigateTo(NavigationCommand.ToWithOption(
                args.index,
                R.id.loyaltyCardScanErrorFragment,
                LoyaltyCardScanFragmentArgs(
                        args.index,
                        args.lang,
                        args.isFromQuestion
                ).toBundle(),
                NavOptions.Builder().setPopUpTo(R.id.loyaltyCardScanErrorFragment, true).build()
        ))
    }

    /**
     * Each label is resolved with args.lang rather than the device locale, so the screen follows
     * the language chosen in the app.
     */
    override fun translateLayout() {
        binding.tvTitle.text = getLocaleStringResource(args.lang, R.string.loyalty_card_scan_title, requireContext())
        binding.tvDescription.text = getLocaleStringResource(args.lang, R.string.loyalty_card_scan_desc, requireContext())
        binding.tvItemName.text = getLocaleStringResource(args.lang, R.string.loyalty_card_scan_button, requireContext())
        binding.btnBack.text = getLocaleStringResource(args.lang, R.string.back, requireContext())
    }

}
