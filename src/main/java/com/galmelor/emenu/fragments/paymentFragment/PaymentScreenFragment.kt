/*
 * Hosts the payment flow inside a nested NavHostFragment and responds to EventBus events that send
 * a screen back to the cart, the menu or home. On view creation it reads the cart total for the
 * screen in navArgs.index. A zero total enqueues and sends the order and jumps straight to the
 * success screen; any other total opens the payment method screen in the nested host. It then
 * loads a logo image and fetches the activity-scoped BaseViewModel that the event handlers use.
 * Events are handled only between onStart and onStop, and each handler ignores events that carry a
 * different screen index.
 */
package com.galmelor.emenu.fragments.paymentFragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.navArgs
import com.galmelor.emenu.R
import com.galmelor.emenu.activities.eMenuActivity
import com.galmelor.emenu.databinding.FragmentPaymentBinding
import com.galmelor.emenu.extensions.getApp
import com.galmelor.emenu.fragments.CartScreenFragmentArgs
import com.galmelor.emenu.fragments.NavigationFragmentArgs
import com.galmelor.emenu.fragments.baseFragment.BasePaymentFragmentDirections
import com.galmelor.emenu.utils.events.MoveToMenuEvent
import com.galmelor.emenu.utils.events.MoveToWelcomeScreenEvent
import com.galmelor.emenu.utils.navigation.jetpack.BaseViewModel
import com.galmelor.emenu.utils.navigation.jetpack.NavigationCommand
import com.galmelor.emenu.utils.sealed.ScreenOpenOn
import com.galmelor.poslib.db.beans.Preferences
import com.galmelor.poslib.enums.PaymentType
import com.galmelor.poslib.enums.ProgressStatus
import com.galmelor.poslib.utils.PBLEmenuDisplayUtils
import com.squareup.picasso.Picasso
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PaymentScreenFragment : Fragment() {
    private val navArgs by navArgs<PaymentScreenFragmentArgs>()

    /**
     * This field is null outside the view lifecycle and is cleared in onDestroyView. Access goes
     * through binding, which throws while the field is null.
     */
    private var _binding: FragmentPaymentBinding? = null
    /**
     * Assigned in onCreateView, which runs before onStart registers for events, so the handlers
     * always find it set.
     */
    lateinit var viewModel: BaseViewModel

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleEvent(moveToMenuEvent: MoveToMenuEvent) {
        // Events for other screen indexes are ignored, so only the payment flow that matches the
        // event reacts.
        if (navArgs.index == moveToMenuEvent.screenIndex) {
            // A screen opened from the cart returns to the cart. Any other origin goes to the
            // navigation fragment and passes that origin on. An inclusive popUpTo on the target
            // removes any existing copy, so only one instance remains on the back stack.
            if (moveToMenuEvent.screenOpenOn == ScreenOpenOn.CartScreen)
                viewModel.navigateTo(
                    NavigationCommand.ToWithOption(
                        navArgs.index,
                        R.id.cartScreenFragment,
                        CartScreenFragmentArgs(navArgs.index, navArgs.lang).toBundle(),
                        NavOptions
                            .Builder()
                            .setPopUpTo(R.id.cartScreenFragment, true)
                            .build()
                    )
                )
            else
                viewModel.navigateTo(
                    NavigationCommand.ToWithOption(
                        navArgs.index,
                        R.id.navigationFragment,
                        NavigationFragmentArgs(
                            navArgs.index,
                            true,
                            moveToMenuEvent.screenOpenOn,
                            navArgs.lang
                        ).toBundle(),
                        NavOptions
                            .Builder()
                            .setPopUpTo(R.id.navigationFragment, true)
                            .build()
                    )
                )
        }
    }

    fun initViewModel() {

        // Scoped to the activity, so every fragment that asks the same activity's provider gets
        // this same instance.
        viewModel = ViewModelProvider(requireActivity()).get(BaseViewModel::class.java)

    }

    /**
     * The order is prepared and marked enqueued before forceSendOrder is called, and the success
     * screen is opened only after that. The payment type is always PaymentType.other.
     */
    fun navigateToPaymentSuccess() {
        (requireActivity() as eMenuActivity).prepareOrder()
        (requireActivity() as eMenuActivity).mainOrder.progressStatus =
            ProgressStatus.enqueued
        (requireActivity() as eMenuActivity).forceSendOrder()
        // The double-bang below throws if the child fragment manager holds no NavHostFragment with
        // this id.
        val host: NavHostFragment? =
            childFragmentManager
                .findFragmentById(R.id.fragment_nav_payment) as? NavHostFragment

        // The inclusive popUpTo removes any earlier success screen, so repeated calls leave a
        // single one.
        host!!.navController.navigate(
            R.id.paymentSuccessFragment,
            PaymentSuccessFragmentArgs(
                navArgs.index, PaymentType.other,
                navArgs.lang
            ).toBundle(),
            NavOptions.Builder().setPopUpTo(
                R.id.paymentSuccessFragment, true
            ).build()
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentPaymentBinding.inflate(inflater, container, false)
        // This is an exact comparison with 0.0. For example, a cart fully covered by discounts
        // with a total of 0.0 skips payment, while a total of 0.01 goes to the payment method
        // screen.
        if ((requireActivity() as eMenuActivity).getCart(navArgs.index).grossPriceTotalWithDiscount == 0.0) {
            //complete order without payment
            navigateToPaymentSuccess()
        } else {
            val host: NavHostFragment? =
                childFragmentManager
                    .findFragmentById(R.id.fragment_nav_payment) as? NavHostFragment

            // For a non-zero total, the nested graph starts at the payment method screen with the
            // same index and language.
            host!!.navController.navigate(
                BasePaymentFragmentDirections.actionBasePaymentFragmentToPaymentMethodFragment(
                    navArgs.index, navArgs.lang
                )
            )
        }
        // Both branches build the image URL as assetsUrl plus a relative path. The side panel
        // image path from the eMenu settings is used when those settings exist; otherwise the
        // current location's medium avatar path is used.
        if (PBLEmenuDisplayUtils.emenuSettings != null)
            Picasso.with(requireContext())
                .load(
                    Preferences.getPreferences().assetsUrl +
                            PBLEmenuDisplayUtils.emenuSettings
                                .sidePanelImagePath
                )
                .into(binding.logoApp)
        else
            Picasso.with(requireContext())
                .load(
                    Preferences.getPreferences().assetsUrl +
                            getApp().getCurrentLocation().avatarMediumPath
                )
                .into(binding.logoApp)
        initViewModel()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding views that have already been
        // destroyed.
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // Registering here and unregistering in onStop limits event delivery to the time the
        // fragment is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        // Unregistering happens before super.onStop, which mirrors the order used for
        // registration.
        EventBus.getDefault().unregister(this)
        super.onStop()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleEvent(moveToMenuEvent: MoveToWelcomeScreenEvent) {
        if (navArgs.index == moveToMenuEvent.screenIndex) {
            (requireActivity() as eMenuActivity).goToHomeFragment()
        }
    }

    /**
     * Valid only between onCreateView and onDestroyView; any other access throws a
     * NullPointerException.
     */
    val binding get() = _binding!!
}
