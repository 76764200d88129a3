/*
 * Shows the cart that args.index selects in the hosting eMenuActivity. The user can remove lines,
 * see totals with and without discount, and go on to payment through a confirmation dialog that
 * also offers recommended items. onCreateView reads the Cart first, then sets up the list,
 * buttons, texts, summary bar, recommendation dialog and cover image in a fixed order. cartSingle
 * is the shared mutable state that every adapter callback redraws from. All navigation goes
 * through BaseViewModel.navigateTo with a NavigationCommand.ToWithOption that carries args.index
 * and pops its target destination inclusively.
 */
package com.galmelor.emenu.fragments

import android.content.res.ColorStateList
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galmelor.emenu.R
import com.galmelor.emenu.activities.eMenuActivity
import com.galmelor.emenu.adapters.CartItemAdapter
import com.galmelor.emenu.adapters.RecommendationAdapter
import com.galmelor.emenu.databinding.FragmentCartScreenBinding
import com.galmelor.emenu.extensions.getAppViewModel
import com.galmelor.emenu.extensions.getListOfDiscount
import com.galmelor.emenu.extensions.swapDrawable
import com.galmelor.emenu.fragments.paymentFragment.PaymentScreenFragmentArgs
import com.galmelor.emenu.utils.const_.MyPreference
import com.galmelor.emenu.utils.enums.MoveToItemSource
import com.galmelor.emenu.utils.events.MoveToItem
import com.galmelor.emenu.utils.extensions.BaseViewModelFactory
import com.galmelor.emenu.utils.extensions.functions.currencyChangerWithCustom
import com.galmelor.emenu.utils.extensions.functions.getLocaleStringResource
import com.galmelor.emenu.utils.isPOSkioskBuild
import com.galmelor.emenu.utils.isSingleItemToSell
import com.galmelor.emenu.utils.menuUtils.MenuPosmenu
import com.galmelor.emenu.utils.navigation.TranslateInterface
import com.galmelor.emenu.utils.navigation.jetpack.BaseViewModel
import com.galmelor.emenu.utils.navigation.jetpack.NavigationCommand
import com.galmelor.emenu.utils.navigation.jetpack.OrderViewModel
import com.galmelor.emenu.utils.sealed.ScreenOpenOn
import com.galmelor.emenu.utils.setPosition
import com.galmelor.emenu.viewModel.DiscountViewModel
import com.galmelor.emenu.viewModel.EmenuItemsMobileViewModel
import com.galmelor.emenu.viewModel.EmenuItemsViewModel
import com.galmelor.poslib.db.beans.Cart
import com.galmelor.poslib.db.beans.CartItem
import com.galmelor.poslib.db.beans.Order
import com.galmelor.poslib.db.beans.Preferences
import com.galmelor.poslib.helpers.ItemWithSizeObject
import com.galmelor.poslib.utils.PBLEmenuDisplayUtils
import com.galmelor.poslib.utils.PBLEmenuUtils
import com.squareup.picasso.Picasso
import kotlinx.coroutines.launch

/**
 * Implements TranslateInterface through translateLayout, which sets the fixed labels. The
 * empty-state texts are set separately in setupBackMenuButton.
 */
class CartScreenFragment : Fragment(R.layout.fragment_cart_screen), TranslateInterface {

    /**
     * index picks the cart from eMenuActivity and is passed to every navigation command and
     * adapter, and lang selects the localized strings used throughout.
     */
    private val args: CartScreenFragmentArgs by navArgs()
    /**
     * Assigned in onCreateView before any setup method runs. Every method that reads it relies on
     * that order.
     */
    private lateinit var cartSingle: Cart
    /**
     * Backing field for binding. It is non-null only between onCreateView and onDestroyView.
     */
    private var _binding: FragmentCartScreenBinding? = null
    /**
     * Throws NullPointerException if read outside the view lifecycle, for example from a callback
     * that fires after onDestroyView.
     */
    private val binding get() = _binding!!
    /**
     * Created in initDialogPromotion after the observer is registered, which is why the observer
     * checks isInitialized.
     */
    private lateinit var itemsAdapter: RecommendationAdapter
    /**
     * Kept as a field so the observer can scroll the horizontal recommendation list in kiosk
     * builds.
     */
    private lateinit var layoutManager: LinearLayoutManager

    /**
     * Kiosk builds share one OrderViewModel across the activity. Other builds scope it to the
     * parent fragment, so clean() affects only the instance in that scope.
     */
    private val viewModelOrder: OrderViewModel by lazy {
        if (isPOSkioskBuild()) {
            ViewModelProvider(requireActivity(), BaseViewModelFactory { OrderViewModel() })
                .get(OrderViewModel::class.java)
        } else {
            ViewModelProvider(requireParentFragment(), BaseViewModelFactory { OrderViewModel() })
                .get(OrderViewModel::class.java)
        }
    }
    /**
     * Activity-scoped and passed into RecommendationAdapter. refreshLoyaltyCardDiscount is called
     * with cartSingle on creation and after every cart refresh.
     */
    val discountViewModel: DiscountViewModel by lazy {
        ViewModelProvider(requireActivity(), BaseViewModelFactory { DiscountViewModel() })
            .get(DiscountViewModel::class.java)
    }
    private val emenuItemsViewModel: EmenuItemsViewModel by lazy {
        ViewModelProvider(requireActivity(), BaseViewModelFactory { EmenuItemsViewModel() })
            .get(EmenuItemsViewModel::class.java)
    }

    /**
     * Activity-scoped, so every fragment of the activity that uses this factory gets the same
     * instance for its navigation commands.
     */
    private val viewModel: BaseViewModel by lazy {
        ViewModelProvider(requireActivity(), BaseViewModelFactory { BaseViewModel() })
            .get(BaseViewModel::class.java)
    }

    /**
     * Source of the recommended items shown in the confirmation dialog. The items are delivered
     * through resultItemWithSizeObject.
     */
    private val emenuItemsMobileViewModel: EmenuItemsMobileViewModel by lazy {
        ViewModelProvider(requireActivity(), BaseViewModelFactory { EmenuItemsMobileViewModel() })
            .get(EmenuItemsMobileViewModel::class.java)
    }

    /**
     * The cart must be fetched before any setup call, because each one reads cartSingle.
     * initDialogPromotion registers its observer before the adapter exists. initCartView attaches
     * the payment listener only when the activity reports a non-empty order.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCartScreenBinding.inflate(inflater, container, false)
        val activity = requireActivity() as eMenuActivity
        cartSingle = activity.getCart(args.index)
        // Hides the payment button when MyPreference reports that payment is not possible.
        if (!MyPreference.isPossibilityPayment()){
            binding.btnGoPayment.visibility = View.GONE
        }
        // Recomputes the loyalty discount before initCartView draws the totals.
        discountViewModel.refreshLoyaltyCardDiscount(cartSingle)

        setupCartList()
        setupBackMenuButton()
        initCartView()
        setupCancelButton()
        translateLayout()
        adjustSummaryLayout()
        initDialogPromotion()
        setupGoPaymentStyleAndCover()
        binding.nestedScrollView2.fullScroll(View.FOCUS_DOWN)
        return binding.root
    }

    /**
     * Dropping the binding releases the view tree while the fragment instance may still be
     * retained.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Switches between the empty-order panel and the cart content. INVISIBLE keeps the hidden
     * views' space, whereas the empty panel uses GONE. Both summary bars become visible here, and
     * adjustSummaryLayout later hides one of them once sizes are measured.
     */
    private fun updateEmptyOrderVisibility() {
        if (cartSingle.cartItems.isEmpty()) {
            binding.layoutEmptyOrder.visibility = View.VISIBLE
            binding.textConfirmOrder.visibility = View.INVISIBLE
            binding.btnGoPayment.visibility = View.INVISIBLE
            binding.nestedScrollView2.visibility = View.INVISIBLE
            binding.relativeLayout0.visibility = View.INVISIBLE
            binding.relativeLayout.visibility = View.INVISIBLE
        } else {
            binding.layoutEmptyOrder.visibility = View.GONE
            binding.btnGoPayment.visibility = View.VISIBLE
            binding.textConfirmOrder.visibility = View.VISIBLE
            binding.nestedScrollView2.visibility = View.VISIBLE
            binding.relativeLayout0.visibility = View.VISIBLE
            binding.relativeLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Builds the cart list and its callbacks. Both callbacks mutate or reread cartSingle and then
     * redraw the summary, totals and list.
     */
    private fun setupCartList() {
        // The list scrolls together with nestedScrollView2 rather than on its own.
        binding.cartListFirst.isNestedScrollingEnabled = false
        val adapter = CartItemAdapter(requireContext(), args.index, object : CartItemAdapter.OnClickCart {
            // Re-measures the summary bar, then recomputes the loyalty discount before
            // updatePriceViews, so the totals are drawn after the discount is recalculated.
            // Finally it reloads the list from the cart.
            override fun refresh() {
                adjustSummaryLayout()
                discountViewModel.refreshLoyaltyCardDiscount(cartSingle)
                updatePriceViews()
                (binding.cartListFirst.adapter as CartItemAdapter).setItems(cartSingle.cartItems)
            }

            // Removes a line from the cart when the confirmation dialog is not showing. Taps while
            // the dialog is visible are ignored.
            override fun removeItem(cartItem: CartItem) {
                if (binding.dialogPaymentConfirm.visibility == View.GONE) {
                    // First removes every cart item that the app view model links to this item as
                    // recommended, then removes the item itself.
                    for (holder in requireActivity().getAppViewModel()
                        .getRecommendedCartItems(cartItem, args.index)) {
                        PBLEmenuUtils.removeCartItem(cartSingle, holder.cartItem)
                    }
                    PBLEmenuUtils.removeCartItem(cartSingle, cartItem)
                    refresh()
                    // When the last item is removed, setupBackMenuButton switches the screen to
                    // its empty state.
                    if (cartSingle.isEmpty) {
                        setupBackMenuButton()
                    }
                }
            }
        })
        binding.cartListFirst.setHasFixedSize(true)
        // reverseLayout is true, so the first cart item is laid out at the bottom of the list.
        binding.cartListFirst.layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, true)
        adapter.setItems(cartSingle.cartItems)
        binding.cartListFirst.adapter = adapter
    }

    /**
     * Called on creation and again when the cart becomes empty. Each call reapplies visibility,
     * tint, listener and texts. The back button clears the order view model and returns to the
     * menu screen, popping any existing navigationFragment first.
     */
    private fun setupBackMenuButton() {
        updateEmptyOrderVisibility()
        binding.btnBackMenu.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.main_color))
        binding.btnBackMenu.setOnClickListener {
            viewModelOrder.clean()
            viewModel.navigateTo(
                NavigationCommand.ToWithOption(
                    args.index,
                    R.id.navigationFragment,
                    NavigationFragmentArgs(
                        index = args.index,
                        isPaymentMenuMode = false,
                        navigation = ScreenOpenOn.MenuScreen,
                        lang = args.lang
                    ).toBundle(),
                    NavOptions.Builder().setPopUpTo(R.id.navigationFragment, true).build()
                )
            )
        }
        binding.btnBackMenu.text = getLocaleStringResource(args.lang, R.string.back_to_menu, requireContext())
        binding.tvTitleOrder.text = getLocaleStringResource(args.lang, R.string.order_is_empty, requireContext())
        binding.tvTitleOrderDesc.text =
            getLocaleStringResource(args.lang, R.string.add_something_to_order_second, requireContext())
    }

    /**
     * Stores the value returned by setPosition into the cart's note and draws the totals. It
     * scrolls to the bottom only when there are items.
     */
    private fun initCartView() {
        cartSingle.note = setPosition(args.index, args.lang, requireContext())
        updatePriceViews()
        if (cartSingle.cartItems.isNotEmpty()) {
            binding.nestedScrollView2.fullScroll(View.FOCUS_DOWN)
        }
        updateEmptyOrderVisibility()
        val activity = requireActivity() as eMenuActivity
        // The payment listener and tint are applied only when the activity's order is not empty.
        // Otherwise the button does nothing on click.
        if (!activity.isEmptyOrder) {
            setupGoPaymentButton()
            binding.btnGoPayment.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.main_color))
        }
    }

    /**
     * Compares the two totals exactly as doubles. For example, grossPriceTotal 20.0 with
     * grossPriceTotalWithDiscount 15.0 shows 20.0 struck through in gray plus 15.0 in main color.
     * Equal totals show a single main-color price.
     */
    private fun updatePriceViews() {
        binding.tvAllPrice.text =
            currencyChangerWithCustom(requireContext(), cartSingle.grossPriceTotalWithDiscount)
        if (cartSingle.grossPriceTotalWithDiscount != cartSingle.grossPriceTotal) {
            binding.tvAllDiscount0.visibility = View.VISIBLE
            // Adds the strike-through flag to the existing paint flags.
            binding.tvAllPrice0.paintFlags = binding.tvAllPrice0.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            binding.tvAllPrice0.text = currencyChangerWithCustom(
                binding.tvAllPrice0.context,
                cartSingle.grossPriceTotal,
                R.color.gray_gray,
                R.color.gray_gray
            )
            binding.tvAllDiscount0.text = currencyChangerWithCustom(
                requireContext(),
                cartSingle.grossPriceTotalWithDiscount,
                R.color.main_color,
                R.color.main_color
            )
        } else {
            // Assigning 0 clears every paint flag, not just the strike-through one.
            binding.tvAllPrice0.paintFlags = 0
            binding.tvAllPrice0.text = currencyChangerWithCustom(
                binding.tvAllPrice0.context,
                cartSingle.grossPriceTotalWithDiscount,
                R.color.main_color,
                R.color.main_color
            )
            binding.tvAllDiscount0.visibility = View.GONE
        }
    }

    /**
     * Adds a one-shot listener that removes itself on the next global layout. Each call therefore
     * measures once, and repeated calls do not pile up listeners.
     */
    private fun adjustSummaryLayout() {
        binding.nestedScrollView2.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.nestedScrollView2.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val cartListHeight = binding.cartListFirst.height
                val scrollViewHeight = binding.nestedScrollView2.height
                // Choose which summary bar is shown depending on whether the cart list fits in the scroll view
                if (scrollViewHeight < cartListHeight + binding.nestedScrollView2.paddingTop + binding.nestedScrollView2.paddingBottom + 80) {
                    binding.relativeLayout0.visibility = View.INVISIBLE
                    binding.relativeLayout.visibility = View.VISIBLE
                } else {
                    binding.relativeLayout0.visibility = View.VISIBLE
                    binding.relativeLayout.visibility = View.INVISIBLE
                }
            }
        })
    }

    /**
     * Styles the payment button and loads the cover image only when both the settings and their
     * cover path are non-null. The URL is the preferences' assetsUrl followed by the cover path.
     */
    private fun setupGoPaymentStyleAndCover() {
        binding.btnGoPayment.swapDrawable(R.drawable.layout_background_blue_rect)
        binding.btnGoPayment.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.main_color))
        val settings = PBLEmenuDisplayUtils.emenuSettings
        if (settings != null && settings.coverImagePath != null) {
            Picasso.with(requireContext())
                .load(Preferences.getPreferences().assetsUrl + PBLEmenuDisplayUtils.emenuSettings.coverImagePath)
                .into(binding.imageBackground)
        }
    }

    /**
     * Opens the confirmation dialog only when the cart has items. Texts and button listeners are
     * reassigned on every open.
     */
    private fun setupGoPaymentButton() {
        binding.btnGoPayment.setOnClickListener {
            if (cartSingle.cartItems.isNotEmpty()) {
                binding.dialogPaymentConfirm.visibility = View.VISIBLE
                binding.dialogConfirmPaymentInclude.tvTitle.visibility = View.VISIBLE
                binding.dialogConfirmPaymentInclude.tvTitle.text =
                    if (itemsAdapter.itemCount == 0) {
                        getLocaleStringResource(args.lang, R.string.bill, requireContext())
                    } else {
                        getLocaleStringResource(args.lang, R.string.last_chance, requireContext())
                    }
                binding.dialogConfirmPaymentInclude.tvInfo.text =
                    if ((requireActivity() as eMenuActivity).getCart(args.index).grossPriceTotalWithDiscount == 0.0) {
                        getLocaleStringResource(args.lang, R.string.confirm_order_ask, requireContext())
                    } else {
                        getLocaleStringResource(args.lang, R.string.dialog_info_pay, requireContext())
                    }
                binding.dialogConfirmPaymentInclude.btnBack.text =
                    getLocaleStringResource(args.lang, R.string.back, requireContext())
                binding.dialogConfirmPaymentInclude.btnContinue.swapDrawable(R.drawable.layout_background_blue_rect)
                binding.dialogConfirmPaymentInclude.btnContinue.text =
                    getLocaleStringResource(args.lang, R.string.go_on, requireContext())
                binding.dialogConfirmPaymentInclude.btnBack.setOnClickListener {
                    binding.dialogPaymentConfirm.visibility = View.GONE
                }
                binding.dialogConfirmPaymentInclude.btnContinue.setOnClickListener {
                    // Proceeds with the activity's mainOrder, not with cartSingle.
                    navigateToPayment((requireActivity() as eMenuActivity).mainOrder)
                }
            }
        }
    }

    /**
     * Performs the same clean-and-return-to-menu navigation as the back-to-menu button.
     */
    private fun setupCancelButton() {
        binding.btnCancel.setOnClickListener {
            viewModelOrder.clean()
            viewModel.navigateTo(
                NavigationCommand.ToWithOption(
                    args.index,
                    R.id.navigationFragment,
                    NavigationFragmentArgs(
                        index = args.index,
                        isPaymentMenuMode = false,
                        navigation = ScreenOpenOn.MenuScreen,
                        lang = args.lang
                    ).toBundle(),
                    NavOptions.Builder().setPopUpTo(R.id.navigationFragment, true).build()
                )
            )
        }
    }

    /**
     * tvTogether and tvTogether0 receive the same total label.
     */
    override fun translateLayout() {
        binding.textConfirmOrder.text = getLocaleStringResource(args.lang, R.string.bill, requireContext())
        binding.btnGoPayment.text = getLocaleStringResource(args.lang, R.string.next, requireContext())
        binding.btnCancel.text = getLocaleStringResource(args.lang, R.string.back, requireContext())
        binding.tvTogether.text =
            getLocaleStringResource(args.lang, R.string.gross_price_total_sum, requireContext())
        binding.tvTogether0.text =
            getLocaleStringResource(args.lang, R.string.gross_price_total_sum, requireContext())
    }

    /**
     * Tied to viewLifecycleOwner, so results stop arriving after the view is destroyed.
     */
    private fun initObserverForEmenuItems() {
        emenuItemsMobileViewModel.resultItemWithSizeObject.observe(viewLifecycleOwner) { result ->
            if (this::itemsAdapter.isInitialized) {
                itemsAdapter.setItems(result!!)
                // With no recommendations, both the dialog title and the recommendation list are
                // hidden.
                if (itemsAdapter.itemCount == 0) {
                    binding.dialogConfirmPaymentInclude.tvTitle.visibility = View.GONE
                    binding.dialogConfirmPaymentInclude.promotionList.visibility = View.GONE
                } else if (isPOSkioskBuild() && result.size > 3) {
                    // Applies only in kiosk builds with more than three results. Int.MAX_VALUE / 2
                    // - 1 equals 1073741822.
                    layoutManager.scrollToPosition(Int.MAX_VALUE / 2 - 1)
                }
            }
        }
    }

    /**
     * Requests recommendations for the menu currently available in args.lang and for this cart.
     * The result arrives asynchronously through the observer.
     */
    private fun loadMenuItems() {
        val menuId = MenuPosmenu.getCurrentAvailableMenu(args.lang).id
        emenuItemsMobileViewModel.setItems(menuId, cartSingle)
    }

    /**
     * Registers the observer and requests items before the adapter is built. Any result delivered
     * earlier is skipped by the isInitialized guard.
     */
    private fun initDialogPromotion() {
        initObserverForEmenuItems()
        loadMenuItems()
        binding.dialogConfirmPaymentInclude.promotionList.visibility = View.VISIBLE
        itemsAdapter = RecommendationAdapter(
            args.lang,
            args.index,
            requireContext(),
            object : RecommendationAdapter.OnRecommendationItemListener {
                override fun onItemClick(
                    cartItem: ItemWithSizeObject,
                    categoryList: List<ItemWithSizeObject>,
                    position: Int
                ) {
                    // The first matching branch wins: single-sell items go to singleItemFragment,
                    // other plain items go to orderFragment, and everything else goes to
                    // orderSetFragment.
                    when {
                        cartItem.isSingleItemToSell -> {
                            viewModel.navigateTo(
                                NavigationCommand.ToWithOption(
                                    args.index,
                                    R.id.singleItemFragment,
                                    SingleItemFragmentArgs(
                                        MoveToItem(
                                            index = args.index,
                                            lang = args.lang,
                                            itemWithSizeObject = cartItem,
                                            source = MoveToItemSource.Cart
                                        )
                                    ).toBundle(),
                                    NavOptions.Builder().setPopUpTo(R.id.singleItemFragment, true).build()
                                )
                            )
                        }
                        cartItem.isItem -> {
                            viewModel.navigateTo(
                                NavigationCommand.ToWithOption(
                                    args.index,
                                    R.id.orderFragment,
                                    OrderFragmentArgs(
                                        MoveToItem(
                                            index = args.index,
                                            lang = args.lang,
                                            itemWithSizeObject = cartItem,
                                            source = MoveToItemSource.Cart,
                                            isEdit = false
                                        )
                                    ).toBundle(),
                                    NavOptions.Builder().setPopUpTo(R.id.orderFragment, true).build()
                                )
                            )
                        }
                        else -> {
                            // Only this branch posts the navigation from the view model's
                            // coroutine scope instead of calling it directly.
                            viewModel.viewModelScope.launch {
                                viewModel.navigateTo(
                                    NavigationCommand.ToWithOption(
                                        args.index,
                                        R.id.orderSetFragment,
                                        OrderSetFragmentArgs(
                                            MoveToItem(
                                                index = args.index,
                                                lang = args.lang,
                                                itemWithSizeObject = cartItem,
                                                source = MoveToItemSource.Cart,
                                                isEdit = false
                                            )
                                        ).toBundle(),
                                        NavOptions.Builder().setPopUpTo(R.id.orderSetFragment, true).build()
                                    )
                                )
                            }
                        }
                    }
                }

                // After a recommendation is added, this closes the dialog, redraws the totals and
                // cart list, and requests recommendations again for the updated cart.
                override fun addToCartEvent(cartItem: ItemWithSizeObject, position: Int) {
                    adjustSummaryLayout()
                    binding.dialogPaymentConfirm.visibility = View.GONE
                    updatePriceViews()
                    (binding.cartListFirst.adapter as CartItemAdapter).setItems(cartSingle.cartItems)
                    loadMenuItems()
                }

                // Price shown on a recommendation, computed by emenuItemsViewModel with the
                // current discount list.
                override fun getPriceWithDiscount(item: ItemWithSizeObject): Double {
                    return emenuItemsViewModel.setPriceWithDiscount(item, getListOfDiscount())
                }
            },
            discountViewModel
        )
        binding.dialogConfirmPaymentInclude.promotionList.adapter = itemsAdapter
        binding.dialogConfirmPaymentInclude.promotionList.setHasFixedSize(true)
        // Horizontal and not reversed, unlike the cart list.
        layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false)
        binding.dialogConfirmPaymentInclude.promotionList.layoutManager = layoutManager
    }

    /**
     * Opens the payment screen for the given order with this cart's index and language. Any
     * existing paymentScreenFragment is popped first.
     */
    fun navigateToPayment(order: Order) {
        viewModel.navigateTo(
            NavigationCommand.ToWithOption(
                args.index,
                R.id.paymentScreenFragment,
                PaymentScreenFragmentArgs(
                    index = args.index,
                    order = order,
                    lang = args.lang
                ).toBundle(),
                NavOptions.Builder().setPopUpTo(R.id.paymentScreenFragment, true).build()
            )
        )
    }
}
