/*
 * Shows one cart item's name and gross total from its navigation arguments. The user can go back
 * to the menu, add the item and keep browsing, or add the item and send the order. onCreateView
 * inflates the binding, then setupViews wires the buttons and translateLayout fills in the texts
 * in the chosen language. The two dialog methods share one included confirmation panel and rebind
 * its buttons each time they run. Continuing adds navArgs.cartItem to the app view model under
 * navArgs.index, then either returns to the navigation screen or calls submitOrder. submitOrder
 * sends the order through eMenuActivity and, only on success, refreshes the view model and opens
 * the confirmation screen.
 */
package com.galmelor.emenu.fragments.mobile

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.galmelor.emenu.R
import com.galmelor.emenu.activities.eMenuActivity
import com.galmelor.emenu.databinding.FragmentEmenuOrderMobileBinding
import com.galmelor.emenu.extensions.getAppViewModel
import com.galmelor.emenu.utils.extensions.functions.currencyChanger
import com.galmelor.emenu.utils.extensions.functions.getLocaleStringResource
import com.galmelor.emenu.utils.navigation.TranslateInterface
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class OrderMobileFragment : Fragment(), TranslateInterface {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment holds no view tree once
     * its view is destroyed.
     */
    private var _binding: FragmentEmenuOrderMobileBinding? = null

    // Valid only between onCreateView and onDestroyView
    private val binding: FragmentEmenuOrderMobileBinding
        get() = _binding!!

    /**
     * Read lazily from the fragment's arguments on first access; the fields used here are
     * cartItem, index, lang, isPaymentMenuMode, category, positionToScroll and isBabyMode.
     */
    private val navArgs: OrderMobileFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Must be assigned before setupViews and translateLayout run, because both read binding,
        // which throws NullPointerException while _binding is null.
        _binding = FragmentEmenuOrderMobileBinding.inflate(inflater, container, false)
        setupViews()
        translateLayout()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    fun setupViews() {
        binding.tvPrice.text = currencyChanger(requireActivity(), navArgs.cartItem.grossPriceTotal)

        binding.tvItemName.text = navArgs.cartItem.itemName

        binding.btnBack.setOnClickListener {
            // Returns to navigationMobileFragment with every incoming argument, category included.
            // popUpTo with inclusive true removes the existing navigationMobileFragment entry, so
            // the back stack does not gain a second copy.
            this.findNavController().navigate(
                R.id.navigationMobileFragment,
                NavigationMobileFragmentArgs(navArgs.index, navArgs.lang, navArgs.isPaymentMenuMode, navArgs.category, navArgs.positionToScroll, navArgs.isBabyMode).toBundle(),
                NavOptions.Builder().setPopUpTo(R.id.navigationMobileFragment, true).build()
            )
        }

        // In either mode the order button is disabled and tinted gray, and btnOrderContinue never
        // gets a listener, so neither dialog can be opened from this screen.
        if (navArgs.isBabyMode || navArgs.isPaymentMenuMode) {
            binding.btnOrder.isEnabled = false
            binding.btnOrder.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.emenu_text_gray))
        } else {
            binding.btnOrder.setOnClickListener {
                // The dialog changes views, so it is shown on the Main dispatcher even though the
                // coroutine is launched from GlobalScope.
                GlobalScope.launch {
                    withContext(Dispatchers.Main) {
                        showConfirmOrderDialog()
                    }
                }
            }
            binding.btnOrderContinue.setOnClickListener {
                showAddToOrderDialog()
            }
        }


    }

    fun showAddToOrderDialog() {
        // The confirmation is a panel inside this layout, shown and hidden through its visibility
        // rather than as a separate dialog window.
        binding.dialogPaymentConfirm.visibility = View.VISIBLE
        val tvInfo: TextView = binding.dialogPaymentConfirmInclude.tvInfo
        tvInfo.text = getLocaleStringResource(navArgs.lang, R.string.add_product_ask, requireContext())
        // These listeners replace any set by showConfirmOrderDialog, so Continue always performs
        // the action of whichever dialog was opened last.
        binding.dialogPaymentConfirmInclude.btnBack.setOnClickListener {
            binding.dialogPaymentConfirm.visibility = View.GONE
        }
        binding.dialogPaymentConfirmInclude.btnContinue.setOnClickListener {
            // The item is added, then the menu reopens with category null, unlike the back button,
            // which passes navArgs.category through.
            requireActivity().getAppViewModel().addCartItem(navArgs.cartItem, navArgs.index)
            this.findNavController().navigate(
                R.id.navigationMobileFragment,
                NavigationMobileFragmentArgs(navArgs.index, navArgs.lang, navArgs.isPaymentMenuMode, null, navArgs.positionToScroll, navArgs.isBabyMode).toBundle(),
                NavOptions.Builder().setPopUpTo(R.id.navigationMobileFragment, true).build()
            )
        }
    }

    fun showConfirmOrderDialog() {
        binding.dialogPaymentConfirm.visibility = View.VISIBLE
        val tvInfo: TextView = binding.dialogPaymentConfirmInclude.tvInfo
        tvInfo.text = getLocaleStringResource(navArgs.lang, R.string.you_want_confirm_order, requireContext())
        binding.dialogPaymentConfirmInclude.btnBack.setOnClickListener {
            binding.dialogPaymentConfirm.visibility = View.GONE
        }
        binding.dialogPaymentConfirmInclude.btnContinue.setOnClickListener {
            // The item is added to the cart before submitOrder, so the order that is sent includes
            // it.
            requireActivity().getAppViewModel().addCartItem(navArgs.cartItem, navArgs.index)
            submitOrder()
        }
    }

    fun submitOrder() {
        // sendOrder's Boolean decides the outcome. On false nothing further happens: the panel
        // stays visible and the item stays in the cart.
        if ((requireActivity() as eMenuActivity).sendOrder()) {
            requireActivity().getAppViewModel().refresh(navArgs.index)

            // popUpTo on the destination itself, inclusive, keeps at most one confirmation screen
            // on the back stack.
            this.findNavController().navigate(
                R.id.orderMobileConfirmFragment,
                OrderMobileConfirmFragmentArgs(navArgs.index, navArgs.lang).toBundle(),
                NavOptions.Builder().setPopUpTo(R.id.orderMobileConfirmFragment, true).build()
            )
            // The binding is still valid at this point because this runs synchronously inside the
            // click handler, before the view is destroyed.
            binding.dialogPaymentConfirm.visibility = View.GONE
        }
    }

    /**
     * Texts come from navArgs.lang, not the device locale. The panel's button labels are set once
     * here, while its tvInfo text is set each time a dialog opens.
     */
    override fun translateLayout() {
        binding.tvTitle.text = getLocaleStringResource(navArgs.lang, R.string.confirm_order_mobile, requireContext())
        binding.btnOrder.text = getLocaleStringResource(navArgs.lang, R.string.order, requireContext())
        binding.btnOrderContinue.text = getLocaleStringResource(navArgs.lang, R.string.add_to_order, requireContext())
        binding.btnBack.text = getLocaleStringResource(navArgs.lang, R.string.back, requireContext())
        binding.dialogPaymentConfirmInclude.btnContinue.text = getLocaleStringResource(navArgs.lang, R.string.confirm, requireContext())
        binding.dialogPaymentConfirmInclude.btnBack.text = getLocaleStringResource(navArgs.lang, R.string.back, requireContext())
    }
}
