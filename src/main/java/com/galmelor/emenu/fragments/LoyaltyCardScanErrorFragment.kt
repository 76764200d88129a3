/*
 * Shows the screen reached after a failed loyalty card scan, and keeps listening for a card read
 * so the customer can retry from here. onCreateView inflates the binding, then loads images, sets
 * translated texts for the language in the navigation args and wires the back and skip buttons.
 * Between onStart and onStop the fragment is registered on the default EventBus. A
 * LoyaltyCardEvent then attaches the card's client to the main order, navigates to the menu and
 * asks the shared DiscountViewModel to recompute the cart discount. All navigation goes through
 * the activity-scoped BaseViewModel as NavigationCommand.ToWithOption carrying args.index.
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
import com.galmelor.emenu.databinding.FragmentPaymentLoyaltyCardErrorBinding
import com.galmelor.emenu.extensions.app
import com.galmelor.emenu.extensions.languageViewModel
import com.galmelor.emenu.extensions.setTint
import com.galmelor.emenu.utils.ScreenIndex
import com.galmelor.emenu.utils.events.LoyaltyCardEvent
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

class LoyaltyCardScanErrorFragment() : Fragment(),
    TranslateInterface {
    /**
     * Scoping to requireActivity() makes every fragment of the host activity share one
     * BaseViewModel instance; the factory runs only when no instance exists yet.
     */
    private val viewModelLazy by lazy {
        ViewModelProvider(
            requireActivity(),
            BaseViewModelFactory { BaseViewModel() })[BaseViewModel::class.java]
    }
    /**
     * Activity-scoped like viewModel, so a discount refreshed here is visible to other fragments
     * of the same activity.
     */
    private val discountViewModelLazy by lazy {
        ViewModelProvider(
            requireActivity(),
            BaseViewModelFactory { DiscountViewModel() })[DiscountViewModel::class.java]
    }
    val viewModel: BaseViewModel
        get() = viewModelLazy
    val discountViewModel: DiscountViewModel
        get() = discountViewModelLazy
    /**
     * Fragment arguments are read only when args is first used, which must happen after the
     * fragment has its arguments.
     */
    private val navArgsLazy by navArgs<LoyaltyCardScanErrorFragmentArgs>()

    /** The binding of the current fragment */
    lateinit var binding: FragmentPaymentLoyaltyCardErrorBinding

    /** Callback for when the BACK button on the toolbar is clicked */
    private fun onBackClick(view: View) {
        // Goes back to the scan screen with the same index, language and isFromQuestion flag;
        // popUpTo inclusive removes the existing scan entry so the back stack does not hold two of
        // them.
        viewModel.navigateTo(
            NavigationCommand.ToWithOption(
                args.index,
                R.id.loyaltyCardScanFragment,
                LoyaltyCardScanFragmentArgs(args.index, args.lang, args.isFromQuestion).toBundle(),
                NavOptions.Builder()
                    .setPopUpTo(R.id.loyaltyCardScanFragment, true, false)
                    .build()
            )
        )
    }
    /**
     * Skip leaves the error screen without attaching any card to the order.
     */
    private fun onActionClick(view: View) {
        navigateToMenu()
    }

    /** this will trigger the events by [LoyaltyCardEvent] */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleEvent(loyaltyCardEvent: LoyaltyCardEvent) {
        // Logs the card number at error level.
        Log.e(
            LoyaltyCardScanErrorFragment::class.simpleName,
            "Readed card: ${loyaltyCardEvent.loyaltyCard.number}"
        )
        // The client is added to the main order before navigation, and the discount is refreshed
        // last using the cart that args.index selects.
        addLoyaltyCardClient(loyaltyCardEvent.loyaltyCard)
        navigateToMenu()
        discountViewModel.refreshLoyaltyCardDiscount(
            (requireActivity() as eMenuActivity).getCart(args.index),
            loyaltyCardEvent.loyaltyCard
        )
    }

    /**
     * Casts the host to eMenuActivity, so hosting this fragment in another activity throws
     * ClassCastException; the card's client is added with type client.
     */
    fun addLoyaltyCardClient(card: LoyaltyCard) {
        PBLDbUtils.addOrderClient(
            (requireActivity() as eMenuActivity).mainOrder,
            card.client,
            OrderClient.OrderClientType.client, card,
            (requireActivity() as eMenuActivity).app
        )
    }

    /** The args useful to pass and receive data to other screens */
    private val args: LoyaltyCardScanErrorFragmentArgs
        get() = navArgsLazy

    /**
     * The menu takes its language from languageViewModel.appLanguage, not args.lang, and opens
     * outside payment mode; popUpTo inclusive replaces any existing navigationFragment entry.
     */
    private fun navigateToMenu(){
        viewModel.navigateTo(
            NavigationCommand.ToWithOption(
                args.index,
                R.id.navigationFragment,
                NavigationFragmentArgs(
                    args.index,
                    isPaymentMenuMode = false,
                    navigation = ScreenOpenOn.MenuScreen,
                    lang = languageViewModel.appLanguage,
                ).toBundle(),
                NavOptions.Builder()
                    .setPopUpTo(R.id.navigationFragment, true, false)
                    .build()
            )
        )
    }

    fun setClickListeners() {
        // set the listener for the button in the top bar
        binding.btnBack.setOnClickListener {
            onBackClick(it)
        }

        binding.actionButton.setOnClickListener {
            onActionClick(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        binding = FragmentPaymentLoyaltyCardErrorBinding.inflate(inflater, container, false)

        // These three steps use binding, so they must run after it is assigned.
        loadImages()
        translateLayout()
        setClickListeners()

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // register to the default event bus
        EventBus.getDefault().register(this)
    }

    /** when onStop, we unregister this subscriber to the event-bus */
    override fun onStop() {
        // Unregistering here pairs with onStart; EventBus rejects a second register of the same
        // subscriber, so each start must be matched by a stop.
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    private fun loadImages() {
        // With eMenu settings, the background gets the cover image and the logo the side panel
        // image; without them, only the logo is set, from the current location's avatar. Each URL
        // is assetsUrl followed by the path.
        if (PBLEmenuDisplayUtils.emenuSettings != null) {
            Picasso.with(requireActivity())
                .load(
                    Preferences.getPreferences().assetsUrl + PBLEmenuDisplayUtils.emenuSettings.coverImagePath
                ).into(binding.imageBackground2)

            Picasso.with(requireContext())
                .load(
                    Preferences.getPreferences().assetsUrl + PBLEmenuDisplayUtils.emenuSettings.sidePanelImagePath
                ).into(binding.logoApp)
        } else {
            Picasso.with(requireContext())
                .load(Preferences.getPreferences().assetsUrl + app.currentLocation.avatarMediumPath)
                .into(binding.logoApp)
        }

        // The tint applies in both branches.
        binding.imgItem.setTint(R.color.main_color)
    }

    /**
     * Every text uses args.lang; tvInfo is cleared rather than translated.
     */
    override fun translateLayout() {
        binding.tvTitle.text =
            getLocaleStringResource(
                requestedLanguage = args.lang,
                resourceId = R.string.loyalty_card_scan_error_title,
                context = requireContext()
            )
        binding.tvDescription.text =
            getLocaleStringResource(
                requestedLanguage = args.lang,
                resourceId = R.string.loyalty_card_pay_error_desc,
                context = requireContext()
            )
        binding.tvItemName.text =
            getLocaleStringResource(
                requestedLanguage = args.lang,
                resourceId = R.string.loyalty_card_did_not_find_card,
                context = requireContext()
            )
        binding.tvInfo.text = ""
        binding.changeType.text =
            getLocaleStringResource(
                requestedLanguage = args.lang,
                resourceId = R.string.loyalty_card_scan_error_skip,
                context = requireContext()
            )
    }
}
