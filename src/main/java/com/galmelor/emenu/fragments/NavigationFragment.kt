/*
 * Builds the main eMenu ordering screen: a nested navigation host that shows the menu, a cart
 * strip with the running total, and buttons for calling service, searching, the loyalty card,
 * switching language, cancelling and ordering. onCreateView wires everything up in a fixed order,
 * and the cart list reacts to the app view model's refreshScreen signal only when that signal
 * carries this screen's navArgs.index. While the fragment is started, EventBus delivers item-edit
 * and keyboard events on the main thread. A single overlay container, dialogPaymentConfirm, is
 * reused for the service-call, waiter-info and exit dialogs, and each show method rebinds its
 * texts and button listeners.
 */
package com.galmelor.emenu.fragments

import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView

import com.galmelor.emenu.R
import com.galmelor.emenu.activities.eMenuActivity
import com.galmelor.emenu.adapters.CardCartItemAdapter
import com.galmelor.emenu.adapters.LanguagesAdapter
import com.galmelor.emenu.databinding.FragmentEmenuNavigationBinding
import com.galmelor.emenu.extensions.getApp
import com.galmelor.emenu.extensions.getAppViewModel
import com.galmelor.emenu.extensions.isLandscape
import com.galmelor.emenu.extensions.setTint
import com.galmelor.emenu.extensions.setTintColor
import com.galmelor.emenu.fragments.baseFragment.BaseNavFragmentDirections
import com.galmelor.emenu.model.LanguageItem
import com.galmelor.emenu.utils.isPOSkioskBuild
import com.galmelor.emenu.utils.moveToItem
import com.galmelor.emenu.utils.const_.MyPreference
import com.galmelor.emenu.utils.events.KeyboardShowEvent
import com.galmelor.emenu.utils.events.MoveToItem
import com.galmelor.emenu.utils.events.SetLanguageEvent
import com.galmelor.emenu.utils.extensions.BaseViewModelFactory
import com.galmelor.emenu.utils.extensions.functions.currencyChanger
import com.galmelor.emenu.utils.extensions.functions.getLocaleStringResource
import com.galmelor.emenu.utils.mock.getLanguageList
import com.galmelor.emenu.utils.navigation.TranslateInterface
import com.galmelor.emenu.utils.navigation.jetpack.BaseViewModel
import com.galmelor.emenu.utils.navigation.jetpack.NavigationCommand
import com.galmelor.emenu.viewModel.DiscountViewModel
import com.galmelor.emenu.viewModel.ServiceViewModel
import com.galmelor.poslib.db.beans.CartItem
import com.galmelor.poslib.enums.CallWaiterType
import com.galmelor.poslib.enums.EmenuMode
import com.galmelor.poslib.helpers.ItemWithSizeObject
import com.galmelor.poslib.sync.requests.CallWaiterRequest
import com.galmelor.poslib.utils.PBLDbGetOrder
import com.galmelor.poslib.utils.PBLEmenuDisplayUtils
import com.galmelor.poslib.utils.PBLEmenuUtils

import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NavigationFragment :
    Fragment(R.layout.fragment_emenu_navigation),
    TranslateInterface {
    /**
     * Backing field for the view binding; it is set in onCreateView and cleared in onDestroyView
     * so the destroyed view hierarchy is not held.
     */
    private var _binding: FragmentEmenuNavigationBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so callbacks that can outlive the
     * view must not touch it.
     */
    private val binding get() = _binding!!
    /**
     * The index argument selects which cart and screen instance this fragment serves; lang drives
     * every translated string shown here.
     */
    private val navArgs by navArgs<NavigationFragmentArgs>()
    private lateinit var viewModel: BaseViewModel
    /**
     * Kept as a field because observeCart asks it for the last fully visible item when deciding
     * whether to scroll back.
     */
    private lateinit var layoutFirst: androidx.recyclerview.widget.LinearLayoutManager

    /**
     * Scoped to the activity through a factory, so every fragment of the activity shares one
     * DiscountViewModel; it is created only on first use.
     */
    val discountViewModel: DiscountViewModel by lazy {
        ViewModelProvider(requireActivity(), BaseViewModelFactory { DiscountViewModel() }).get(DiscountViewModel::class.java)
    }

    private lateinit var cardCartItemAdapter: CardCartItemAdapter

    private lateinit var serviceViewModel: ServiceViewModel
    /**
     * Stored so onDestroyView can detach it, because it is registered against the activity rather
     * than the view lifecycle.
     */
    private lateinit var observer: Observer<Boolean>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The binding must exist before any helper below runs, since each of them reads binding.
        _binding = FragmentEmenuNavigationBinding.inflate(inflater, container, false)

        viewModel = ViewModelProvider(requireActivity()).get(BaseViewModel::class.java)

        // Default waiter action; updateWaiterButton later replaces this listener depending on
        // whether a service call is active.
        binding.btnWaiter.setOnClickListener {
            showCallServiceDialog()
        }
        // The order of these calls matters: observers and listeners are attached first, then
        // texts, the cart adapter and the layout mode. observeCart reads cardCartItemAdapter,
        // which is assigned only in initCartList, but a LiveData observer on viewLifecycleOwner is
        // not called before the view lifecycle is started, and that happens after this method
        // returns.
        navigateToEmenuItems()
        observeServiceResult()
        observeCart()
        initClickEvents()
        translateLayout()
        initCartList()
        applyEmenuOnlyLayout()

        // Giving the overlay its own click listener makes it consume taps, so touches on the
        // dimmed area do not reach the menu behind it.
        binding.dialogLang.setOnClickListener {
            //ignore click
        }
        binding.dialogPaymentConfirm.setOnClickListener {
            //ignore click
        }
        // Only visibility is changed here; updateWaiterButton restyles the button but never shows
        // it again.
        if (!MyPreference.isCallWaiter) {
            binding.btnWaiter.visibility = View.GONE
        }

        // Runs last so the theme colors are applied over the defaults set by the earlier setup
        // steps.
        applyThemeColors()

        return binding.root
    }

    override fun onDestroyView() {
        // The observer was registered with the activity as owner, so it would keep firing into
        // this fragment's binding after the view is gone; it must be removed before _binding is
        // cleared.
        serviceViewModel.resultService.removeObserver(observer)
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Re-evaluated on every resume so the button reflects the order's loyalty-card flag after
        // returning from the scan screen opened by btnLoyaltyCard.
        updateLoyaltyCard()
    }

    override fun onStart() {
        super.onStart()
        // Registered only between onStart and onStop, so the @Subscribe handlers below never run
        // while the fragment is stopped.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    /**
     * Chooses one of three states for the loyalty button: it is hidden when no loyalty card is
     * assigned or the mode is only_emenu, shown as active when the main order already has a card,
     * and otherwise shown as inactive. Each visible state has two styling paths: colors from
     * PBLEmenuDisplayUtils when emenuSettings is loaded, or fixed app colors when it is not.
     */
    fun updateLoyaltyCard() {
        val activity = requireActivity() as eMenuActivity
        val order = activity.getMainOrder().order
        if (!MyPreference.isLoyaltyCardAssign || MyPreference.getSettingsMode() == EmenuMode.only_emenu) {
            binding.btnLoyaltyCard.visibility = View.GONE
        } else {
            if (order.isLoyaltyCard) {
                binding.btnLoyaltyCard.visibility = View.VISIBLE
                if (PBLEmenuDisplayUtils.emenuSettings != null) {
                    binding.imgLoyaltyCard.setTintColor(PBLEmenuDisplayUtils.getMenuFunctionActiveColor(requireContext()))
                    binding.btnLoyaltyCard.background = PBLEmenuDisplayUtils.getMenuFunctionBackgroundStates(requireActivity())
                    // The state-list background draws its active look from the pressed state, so
                    // pressed is forced on to keep the button highlighted.
                    binding.btnLoyaltyCard.setPressed(true)
                    binding.tvLoyaltyCard.setTextColor(PBLEmenuDisplayUtils.getMenuFunctionActiveColor(requireContext()))
                } else {
                    binding.imgLoyaltyCard.setTint(R.color.white)
                    binding.btnLoyaltyCard.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.main_color))
                    binding.tvLoyaltyCard.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                }
                binding.tvLoyaltyCard.text = getLocaleStringResource(navArgs.lang, R.string.loyalty_card_scan_added, requireContext())
            } else {
                binding.btnLoyaltyCard.visibility = View.VISIBLE
                if (PBLEmenuDisplayUtils.emenuSettings != null) {
                    binding.imgLoyaltyCard.setTintColor(PBLEmenuDisplayUtils.getMenuFunctionColor(requireContext()))
                    binding.btnLoyaltyCard.setPressed(false)
                    binding.btnLoyaltyCard.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
                    binding.btnLoyaltyCard.background = PBLEmenuDisplayUtils.getMenuFunctionBackgroundStates(requireActivity())
                    binding.tvLoyaltyCard.setTextColor(PBLEmenuDisplayUtils.getMenuFunctionColor(requireContext()))
                } else {
                    binding.imgLoyaltyCard.setTint(R.color.main_color)
                    binding.btnLoyaltyCard.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
                    binding.tvLoyaltyCard.setTextColor(ContextCompat.getColor(requireContext(), R.color.black_emenu))
                }
                binding.tvLoyaltyCard.text = getLocaleStringResource(navArgs.lang, R.string.loyalty_card_scan, requireContext())
            }
        }
    }

    /**
     * Builds the cart RecyclerView: a vertical list in landscape and a horizontal strip in
     * portrait. The adapter's callbacks recompute discounts and the price, open an item for
     * editing, or remove items.
     */
    fun initCartList() {
        layoutFirst =
            androidx.recyclerview.widget.LinearLayoutManager(
                requireActivity(),
                if (requireActivity().isLandscape()) {
                    androidx.recyclerview.widget.LinearLayoutManager.VERTICAL
                } else {
                    androidx.recyclerview.widget.LinearLayoutManager.HORIZONTAL
                },
                false
            )

        cardCartItemAdapter = CardCartItemAdapter(requireContext(), navArgs.index,
        object : CardCartItemAdapter.OnClickCart {
            // The loyalty-card discount is recomputed first so grossPriceTotalWithDiscount already
            // includes it when the price label is updated.
            override fun refresh() {
                discountViewModel.refreshLoyaltyCardDiscount((requireActivity() as eMenuActivity).getCart(navArgs.index))
                binding.tvPrice.text = currencyChanger(requireContext(), (requireActivity() as eMenuActivity).getCart(navArgs.index).grossPriceTotalWithDiscount)
            }

            // Editing is routed through EventBus: the MoveToItem posted here carries this screen's
            // index, so handleEvent below receives it and passes it to moveToItem together with
            // the item's current discount.
            override fun editOrder(cartItem: CartItem, position: Int) {
                val discount = (requireActivity() as eMenuActivity).getCart(navArgs.index).getCartItemDiscount(cartItem)?.discount
                // Item sets are sent as they are. Plain items first reload their related records
                // and their sizes, restricted to active sizes that are not hidden on the menu, so
                // the item screen sees current data.
                if (cartItem.itemSet != null) {
                    var itemSet = cartItem.itemSet
                    EventBus.getDefault().post(
                        MoveToItem(
                            navArgs.index,
                            navArgs.lang,
                            itemWithSizeObject = ItemWithSizeObject(itemSet, cartItem.size),
                            cartItem = cartItem,
                            discount = discount,
                        )
                    )
                } else {
                    val item = cartItem.item
                    item.refresh()
                    item.tax.refresh()
                    item.category.refresh()
                    item.sizes = PBLDbGetOrder.getMealSizes("item_id = '${item.id}' AND active=1 AND hide_on_menu=0")
                    EventBus.getDefault().post(
                        MoveToItem(
                            navArgs.index,
                            navArgs.lang,
                            itemWithSizeObject = ItemWithSizeObject(item, cartItem.size),
                            cartItem = cartItem,
                            discount = discount,
                        )
                    )
                }
            }

            override fun removeItem(cartItem: CartItem) {
                val cart = (requireActivity() as eMenuActivity).getCart(navArgs.index)

                // Recommended items linked to this cart item are removed before the item itself,
                // and the app view model is then asked to refresh this cart index.
                for (r in requireActivity().getAppViewModel().getRecommendedCartItems(cartItem, navArgs.index)) {
                    PBLEmenuUtils.removeCartItem(cart, r.cartItem)
                }
                PBLEmenuUtils.removeCartItem(cart, cartItem)
                requireActivity().getAppViewModel().refresh(navArgs.index)
            }
        }, navArgs.lang)

        // Promises that the list's own size does not depend on its contents, so adapter changes do
        // not trigger a relayout of the parent.
        binding.cardListCartItem.setHasFixedSize(true)
        binding.cardListCartItem.layoutManager = layoutFirst
        binding.cardListCartItem.adapter = cardCartItemAdapter
    }

    /**
     * Attaches listeners to the function buttons. Ordering and changing language go through
     * BaseViewModel navigation commands, while search and the loyalty card navigate directly with
     * this fragment's NavController.
     */
    fun initClickEvents() {
        if (isPOSkioskBuild()) {
            binding.dialogPaymentConfirmInclude.btnContinue.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.main_color))
        }
        binding.btnOrder.setOnClickListener {
            // popUpTo the cart screen inclusive removes an existing cart screen from the back
            // stack before pushing the new one, so repeated taps do not stack duplicates.
            viewModel.navigateTo(NavigationCommand.ToWithOption(navArgs.index, R.id.cartScreenFragment, CartScreenFragmentArgs(navArgs.index, navArgs.lang).toBundle(), NavOptions.Builder().setPopUpTo(R.id.cartScreenFragment, true).build()))
        }

        binding.btnSearch.setOnClickListener {
            binding.searchFragment.visibility = View.VISIBLE
            openFindProduct()
        }

        binding.btnCancelOrder.setOnClickListener {
            showExitDialog()
        }

        binding.btnLoyaltyCard.setOnClickListener {
            findNavController().navigate(NavigationFragmentDirections.actionNavigationFragmentToLoyaltyCardScanFragment(navArgs.index, navArgs.lang, false))
        }

        binding.dialogPaymentConfirmInclude.btnContinue.text = getLocaleStringResource(navArgs.lang, R.string.go_on, requireContext())

        // The language adapter is rebuilt each time the dialog opens, with the current language
        // passed in.
        binding.btnLanguage.setOnClickListener {
            binding.dialogLang.visibility = View.VISIBLE
            binding.dialogLang.setOnClickListener {
                //ignore click
            }
            val adapter = LanguagesAdapter(
                requireContext(),
                getLanguageList(),
                object : LanguagesAdapter.OnItemClickListener {
                    override fun onItemClick(langItem: LanguageItem) {
                        // The language event is posted before navigating; the screen then replaces
                        // itself with a fresh navigationFragment whose lang argument is the new
                        // language. A new instance is needed because every text here is read from
                        // navArgs.lang.
                        EventBus.getDefault().post(SetLanguageEvent(navArgs.index, langItem.lang))
                        viewModel.navigateTo(
                            NavigationCommand.ToWithOption(
                                navArgs.index,
                                R.id.navigationFragment,
                                NavigationFragmentArgs(navArgs.index, navArgs.isPaymentMenuMode, navArgs.navigation, langItem.lang).toBundle(),
                                NavOptions.Builder().setPopUpTo(R.id.navigationFragment, true).build()
                            )
                        )
                    }
                }, navArgs.lang, true
            )
            binding.dialogLangInclude.rvLanguageList.adapter = adapter

            binding.dialogLangInclude.tvTitle.text = getLocaleStringResource(navArgs.lang, R.string.change_language, requireContext())

            binding.dialogLangInclude.btnClose.setOnClickListener {
                hideLanguageDialog()
            }
        }
    }

    fun observeServiceResult() {
        // Shared at activity scope, so the service-call state survives this fragment being
        // recreated, for example after a language switch.
        serviceViewModel = ViewModelProvider(requireActivity()).get(ServiceViewModel::class.java)

        observer = Observer<Boolean> { isStarted ->
            updateWaiterButton(isStarted)
        }
        // With the activity as owner, a value already held may be delivered during this call, and
        // the observer stays attached until onDestroyView removes it.
        serviceViewModel.resultService.observe(requireActivity(), observer)
    }

    /**
     * true shows the waiter button as active, false as inactive. As in updateLoyaltyCard, the
     * colors come from emenuSettings when it is present and from the fixed app colors otherwise.
     */
    private fun updateWaiterButton(isStarted: Boolean) {
        if (isStarted) {
            if (PBLEmenuDisplayUtils.emenuSettings != null) {
                binding.imgWaiter.setTintColor(PBLEmenuDisplayUtils.getMenuFunctionActiveColor(requireContext()))
                binding.btnWaiter.background = PBLEmenuDisplayUtils.getMenuFunctionBackgroundStates(requireActivity())
                binding.btnWaiter.setPressed(true)
                binding.tvCallWaiter.setTextColor(PBLEmenuDisplayUtils.getMenuFunctionActiveColor(requireContext()))
            } else {
                binding.imgWaiter.setTint(R.color.white)
                binding.btnWaiter.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.main_color))
                binding.tvCallWaiter.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                // When a call is already active, tapping the button shows the informational dialog
                // instead of starting another call.
                binding.btnWaiter.setOnClickListener {
                    showWaiterDialog()
                }
            }
        } else {
            if (PBLEmenuDisplayUtils.emenuSettings != null) {
                binding.imgWaiter.setTintColor(PBLEmenuDisplayUtils.getMenuFunctionColor(requireContext()))
                binding.btnWaiter.setPressed(false)
                binding.btnWaiter.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
                binding.btnWaiter.background = PBLEmenuDisplayUtils.getMenuFunctionBackgroundStates(requireActivity())
                binding.tvCallWaiter.setTextColor(PBLEmenuDisplayUtils.getMenuFunctionColor(requireContext()))
            } else {
                binding.imgWaiter.setTint(R.color.main_color)
                binding.btnWaiter.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
                binding.tvCallWaiter.setTextColor(ContextCompat.getColor(requireContext(), R.color.black_emenu))
            }
            // In the inactive state, tapping always leads back to the confirmation that sends a
            // call.
            binding.btnWaiter.setOnClickListener {
                showCallServiceDialog()
            }
        }
    }

    fun observeCart() {
        // refreshScreen carries a cart index, and only the screen whose navArgs.index matches
        // updates itself.
        requireActivity().getAppViewModel().refreshScreen.observe(viewLifecycleOwner) {
            if (navArgs.index == it) {
                val cart = (requireActivity() as eMenuActivity).getCart(navArgs.index)
                // Totals are recalculated before being read, so the price label reflects the
                // current items and discounts.
                PBLEmenuUtils.calculateCart(cart)
                binding.tvPrice.text = currencyChanger(requireContext(), cart.grossPriceTotalWithDiscount)
                val listCartItems: List<CartItem> = cart.cartItems

                cardCartItemAdapter.setItems(listCartItems)
                if (listCartItems.isNotEmpty()) {
                    // findLastCompletelyVisibleItemPosition returns the index of the last fully
                    // visible row. If rows 0 to 3 are fully visible it returns 3, which is greater
                    // than 1, so the list smooth-scrolls back to position 0. If only rows 0 and 1
                    // fit, it returns 1 and no scroll happens.
                    if (layoutFirst.findLastCompletelyVisibleItemPosition() > 1) {
                        layoutFirst.smoothScrollToPosition(binding.cardListCartItem, RecyclerView.State(), 0)
                    }
                    binding.tvAddProduct.visibility = View.GONE
                } else {
                    // With an empty cart the placeholder text invites the user to add a product.
                    binding.tvAddProduct.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * In only_emenu mode the cart is hidden and the guideline is moved to 100 percent, so the
     * content before it takes the full width.
     */
    private fun applyEmenuOnlyLayout() {
        if (MyPreference.getSettingsMode() == EmenuMode.only_emenu) {
            binding.cartContainer.visibility = View.GONE
            // The binding exposes guidelineVertical as nullable because the view is absent in some
            // layout variants; the layout change applies only where it exists.
            if (binding.guidelineVertical != null) {
                val params = binding.guidelineVertical?.layoutParams as ConstraintLayout.LayoutParams
                params.guidePercent = 1.0f
                binding.guidelineVertical?.layoutParams = params
            }
        }
    }

    /**
     * Loads the menu items screen into the nested nav host declared in this layout, passing the
     * same index and language; the !! throws if that host fragment is missing.
     */
    private fun navigateToEmenuItems() {
        val hostFragment = childFragmentManager.findFragmentById(R.id.fragment_nav_host) as? NavHostFragment
        hostFragment!!.navController.navigate(
            BaseNavFragmentDirections.actionBaseNavigationFragmentToEmenuItemsFragment(
                navArgs.index, navArgs.lang
            )
        )
    }

    fun openFindProduct() {
        findNavController().navigate(NavigationFragmentDirections.actionNavigationFragmentToFindProductFragment(navArgs.index, navArgs.lang))
    }

    private fun hideLanguageDialog() {
        binding.dialogLang.visibility = View.GONE
    }

    /**
     * Reuses the shared dialog container as the service-call confirmation: Back closes it and
     * Continue sends the call.
     */
    fun showCallServiceDialog() {
        binding.dialogPaymentConfirm.visibility = View.VISIBLE
        binding.dialogPaymentConfirmInclude.btnBack.visibility = View.VISIBLE
        binding.dialogPaymentConfirmInclude.tvTitle.visibility = View.VISIBLE
        binding.dialogPaymentConfirmInclude.tvTitle.text = getLocaleStringResource(navArgs.lang, R.string.call_service, requireContext())
        binding.dialogPaymentConfirmInclude.tvInfo.text = getLocaleStringResource(navArgs.lang, R.string.you_want_call_service, requireContext())
        binding.dialogPaymentConfirmInclude.btnContinue.text = getLocaleStringResource(navArgs.lang, R.string.go_on, requireContext())

        binding.dialogPaymentConfirmInclude.btnBack.setOnClickListener {
            hideCallServiceDialog()
        }
        binding.dialogPaymentConfirmInclude.btnContinue.setOnClickListener {
            confirmWaiterCall()
        }
        if (isPOSkioskBuild()) {
            binding.dialogPaymentConfirmInclude.btnContinue.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.main_color))
        }
        binding.dialogPaymentConfirmInclude.btnBack.text = getLocaleStringResource(navArgs.lang, R.string.back, requireContext())
    }

    /**
     * Informational variant shown while a call is active: Back is made invisible, but it still
     * takes up its space, and Continue only closes the dialog.
     */
    fun showWaiterDialog() {
        binding.dialogPaymentConfirm.visibility = View.VISIBLE
        binding.dialogPaymentConfirmInclude.btnBack.visibility = View.INVISIBLE
        binding.dialogPaymentConfirmInclude.tvTitle.visibility = View.VISIBLE
        binding.dialogPaymentConfirmInclude.tvTitle.text = getLocaleStringResource(navArgs.lang, R.string.call_service, requireContext())
        binding.dialogPaymentConfirmInclude.tvInfo.text = getLocaleStringResource(navArgs.lang, R.string.info_waiter, requireContext())

        binding.dialogPaymentConfirmInclude.btnContinue.setOnClickListener {
            hideWaiterDialog()
        }
    }

    private fun hideWaiterDialog() {
        binding.dialogPaymentConfirm.visibility = View.GONE
    }

    /**
     * Reads the room and table and the context before launching, so the background work does not
     * need the fragment. The request runs on the IO dispatcher, and only after it returns is
     * callService(true) set on the main thread. Only an IOException is caught; in that case a
     * toast is shown through the application context.
     */
    private fun confirmWaiterCall() {
        val roomWithTable = MyPreference.getRoomWithTable(getApp())
        val context = requireContext()
        // GlobalScope is not tied to this fragment, so the request continues even if the screen is
        // destroyed meanwhile.
        GlobalScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    CallWaiterRequest(context, roomWithTable.table.id, CallWaiterType.call).getResponseObject()
                }
                withContext(Dispatchers.Main) {
                    serviceViewModel.callService(true)
                }
            } catch (e: IOException) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    Toast.makeText(context.applicationContext, context.getString(R.string.internet_unknown), Toast.LENGTH_LONG).show()
                }
            }
        }

        // The dialog closes at once, without waiting for the request to finish.
        binding.dialogPaymentConfirm.visibility = View.GONE
    }

    private fun hideCallServiceDialog() {
        binding.dialogPaymentConfirm.visibility = View.GONE
    }

    /**
     * Exit variant of the shared dialog; confirming hands control to the activity to return to its
     * home screen.
     */
    fun showExitDialog() {
        binding.dialogPaymentConfirm.visibility = View.VISIBLE
        binding.dialogPaymentConfirmInclude.btnBack.visibility = View.VISIBLE
        binding.dialogPaymentConfirmInclude.tvTitle.visibility = View.VISIBLE
        binding.dialogPaymentConfirmInclude.tvTitle.text = getLocaleStringResource(navArgs.lang, R.string.exit, requireContext())
        binding.dialogPaymentConfirmInclude.tvInfo.text = getLocaleStringResource(navArgs.lang, R.string.dialog_info_exit, requireContext())

        binding.dialogPaymentConfirmInclude.btnBack.setOnClickListener {
            hideExitDialog()
        }
        binding.dialogPaymentConfirmInclude.btnContinue.setOnClickListener {
            confirmExit()
        }
        binding.dialogPaymentConfirmInclude.btnContinue.text = getLocaleStringResource(navArgs.lang, R.string.cancel_order, requireContext())
        binding.dialogPaymentConfirmInclude.btnBack.text = getLocaleStringResource(navArgs.lang, R.string.back, requireContext())
    }

    private fun hideExitDialog() {
        binding.dialogPaymentConfirm.visibility = View.GONE
    }

    private fun confirmExit() {
        (requireActivity() as eMenuActivity).goToHomeFragment()
    }

    /**
     * Sets the flag image of the first language entry matching navArgs.lang; if none matches, the
     * image from the layout stays. Views accessed with ?. exist only in some layout variants, so
     * their texts are set only where they are present.
     */
    override fun translateLayout() {
        // This local copy holds the same value as navArgs.lang, and the texts below read it.
        var lang = navArgs.lang

        for (item in getLanguageList()) {
            if (navArgs.lang == item.lang) {
                binding.currentLang.setImageResource(item.resID)
                break
            }
        }
        binding.toPaid.text = getLocaleStringResource(lang, R.string.paid, requireContext())
        binding.tvOrder?.text = getLocaleStringResource(lang, R.string.order, requireContext())
        binding.cancelOrderBtn?.text = getLocaleStringResource(lang, R.string.cancel_order, requireContext())
        binding.tvSearch.text = getLocaleStringResource(lang, R.string.search_product, requireContext())
        binding.tvLoyaltyCard.text = getLocaleStringResource(lang, R.string.loyalty_card_scan, requireContext())
        binding.tvCurrentLang.text = getLocaleStringResource(lang, R.string.current_lang, requireContext())
        binding.tvCallWaiter.text = getLocaleStringResource(lang, R.string.call_service, requireContext())
        // The location label depends on the takeaway preference and is fixed for the whole life of
        // this view.
        if (MyPreference.isTakeaway) {
            binding.tvAtPlace.text = getLocaleStringResource(lang, R.string.takeaway, requireContext())
        } else {
            binding.tvAtPlace.text = getLocaleStringResource(lang, R.string.at_location, requireContext())
        }
        binding.tvYourOrder.text = getLocaleStringResource(lang, R.string.my_order, requireContext())
        binding.tvAddProduct.text = getLocaleStringResource(lang, R.string.add_product_cart, requireContext())
        binding.cancelButton?.text = getLocaleStringResource(lang, R.string.cancel_order, requireContext())
        binding.tvButton?.text = getLocaleStringResource(lang, R.string.order, requireContext())
    }

    /**
     * Applies main_color as the baseline for icons and labels, then overrides it with colors from
     * PBLEmenuDisplayUtils when emenuSettings is present.
     */
    private fun applyThemeColors() {
        binding.tvAtPlace.setTextColor(ContextCompat.getColor(requireContext(), R.color.main_color))
        binding.toPaid.setTextColor(ContextCompat.getColor(requireContext(), R.color.main_color))

        binding.imgWaiter.setTint(R.color.main_color)
        binding.imgSearch.setTint(R.color.main_color)
        binding.imgLoyaltyCard.setTint(R.color.main_color)
        binding.btnOrder.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.main_color))

        if (PBLEmenuDisplayUtils.emenuSettings != null) {
            binding.tvCurrentLang.setTextColor(PBLEmenuDisplayUtils.getMenuFunctionColor(requireContext()))
            binding.imgSearch.setTintColor(PBLEmenuDisplayUtils.getMenuFunctionColor(requireContext()))
            binding.tvSearch.setTextColor(PBLEmenuDisplayUtils.getMenuFunctionColor(requireContext()))
            binding.imgLoyaltyCard.setTintColor(PBLEmenuDisplayUtils.getMenuFunctionColor(requireContext()))
            binding.btnWaiter.background = PBLEmenuDisplayUtils.getMenuFunctionBackgroundStates(requireActivity())
            binding.btnSearch.background = PBLEmenuDisplayUtils.getMenuFunctionBackgroundStates(requireActivity())
            binding.btnLoyaltyCard.background = PBLEmenuDisplayUtils.getMenuFunctionBackgroundStates(requireActivity())
            // The cancel button's background is replaced only in landscape orientation.
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                binding.btnCancelOrder.background = PBLEmenuDisplayUtils.getMenuFunctionBackgroundStates(requireActivity())
            }
            binding.btnLanguage.background = PBLEmenuDisplayUtils.getMenuFunctionBackgroundStates(requireActivity())
            binding.tvCallWaiter.setTextColor(PBLEmenuDisplayUtils.getMenuFunctionColor(requireContext()))
            binding.imgWaiter.setTintColor(PBLEmenuDisplayUtils.getMenuFunctionColor(requireContext()))
            PBLEmenuDisplayUtils.setMenuBackgroundColor(binding.backgroundLayout)
            binding.cartContainer.setBackgroundColor(PBLEmenuDisplayUtils.getBackgroundColor(requireContext()))
            // BlendModeColorFilter exists from API 29 (Q); older versions use the PorterDuff
            // overload, and both tint the shadow with the background color using SRC_ATOP.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                binding.shadowMenu.background?.colorFilter = BlendModeColorFilter(PBLEmenuDisplayUtils.getBackgroundColor(requireContext()), BlendMode.SRC_ATOP)
            } else {
                binding.shadowMenu.background?.setColorFilter(PBLEmenuDisplayUtils.getBackgroundColor(requireContext()), PorterDuff.Mode.SRC_ATOP)
            }
        }
    }

    /**
     * Receives MoveToItem events from any screen, including the ones posted by this fragment's
     * cart adapter, and acts only on events for this index. isBabyMode is passed on to moveToItem
     * together with the language.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleEvent(moveToOrderItem: MoveToItem) {
        if (navArgs.index == moveToOrderItem.index) {
            moveToItem(viewModel, moveToOrderItem, navArgs.lang, navArgs.isBabyMode)
        }
    }

    /**
     * Hides cardLine while the keyboard is shown and shows it again when the keyboard closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleEvent(keyboardShowEvent: KeyboardShowEvent) {
        if (keyboardShowEvent.isShowKeyboard) {
            binding.cardLine.visibility = View.GONE
        } else {
            binding.cardLine.visibility = View.VISIBLE
        }
    }
}
