/*
 * Runs a multi-step ordering screen for one menu item. It builds a new CartItem or loads one being
 * edited, then turns the item's sizes, pizza split, ingredient groups and recommendations into an
 * ordered step list, showing each step in a nested navigation host. Step fragments report choices
 * through EventBus events filtered by screen index; each handler updates the cart item through
 * ItemViewModel, recalculates prices, rebuilds the step list and usually advances. navStep and
 * navStepList live in ItemViewModel and are shared by the step strip adapter, the Next and Back
 * buttons and navigateToCurrentStep. onCreate must prepare the cart item before onCreateView,
 * because view setup reads it to build steps and prices.
 */
package com.galmelor.emenu.fragments

import android.content.res.ColorStateList
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Paint
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galmelor.emenu.R
import com.galmelor.emenu.activities.eMenuActivity
import com.galmelor.emenu.adapters.NavigationAdapter
import com.galmelor.emenu.adapters.OrderStatusAdapter
import com.galmelor.emenu.databinding.FragmentEmenuOrderBinding
import com.galmelor.emenu.extensions.findDiscountForItem
import com.galmelor.emenu.extensions.getAppViewModel
import com.galmelor.emenu.extensions.swapDrawable
import com.galmelor.emenu.fragments.orderFragment.IngredientsFragmentArgs
import com.galmelor.emenu.fragments.orderFragment.OptionFragmentArgs
import com.galmelor.emenu.fragments.orderFragment.PizzaPartFragmentArgs
import com.galmelor.emenu.fragments.orderFragment.RecommendationFragmentArgs
import com.galmelor.emenu.fragments.orderFragment.VariantFragmentArgs
import com.galmelor.emenu.model.CartStatus
import com.galmelor.emenu.model.EventBlock
import com.galmelor.emenu.model.EventPizzaOptionPart
import com.galmelor.emenu.model.EventPizzaPartChange
import com.galmelor.emenu.model.EventRecommendation
import com.galmelor.emenu.model.EventVariantChange
import com.galmelor.emenu.model.RecommendationItems
import com.galmelor.emenu.model.StepNavigation
import com.galmelor.emenu.utils.VariantContainer
import com.galmelor.emenu.utils.const_.MyPreference
import com.galmelor.emenu.utils.enums.MoveToItemSource
import com.galmelor.emenu.utils.events.CartInfoEvent
import com.galmelor.emenu.utils.events.IngredientEvent
import com.galmelor.emenu.utils.events.MemberEvent
import com.galmelor.emenu.utils.events.ShowRequiredIngredientsEvent
import com.galmelor.emenu.utils.extensions.BaseViewModelFactory
import com.galmelor.emenu.utils.extensions.functions.currencyChangerWithCustom
import com.galmelor.emenu.utils.extensions.functions.getLocaleStringResource
import com.galmelor.emenu.utils.isPOSkioskBuild
import com.galmelor.emenu.utils.navigation.TranslateInterface
import com.galmelor.emenu.utils.navigation.jetpack.BaseViewModel
import com.galmelor.emenu.utils.navigation.jetpack.NavigationCommand
import com.galmelor.emenu.utils.sealed.ScreenOpenOn
import com.galmelor.emenu.viewModel.DiscountViewModel
import com.galmelor.emenu.viewModel.ItemViewModel
import com.galmelor.emenu.viewModel.QuantityViewModel
import com.galmelor.emenu.viewModel.RecommendationViewModel
import com.galmelor.poslib.db.beans.CartItem
import com.galmelor.poslib.db.beans.Item
import com.galmelor.poslib.db.beans.Preferences
import com.galmelor.poslib.enums.EmenuMode
import com.galmelor.poslib.helpers.ItemWithSizeObject
import com.galmelor.poslib.utils.PBLEmenuDisplayUtils
import com.galmelor.poslib.utils.PBLEmenuUtils
import com.squareup.picasso.Picasso
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The layout id passed to Fragment is not what inflates the view here, because onCreateView is
 * overridden and inflates through FragmentEmenuOrderBinding; TranslateInterface is met by
 * translateLayout, which relabels views in navArgs.details.lang.
 */
class OrderFragment : Fragment(R.layout.fragment_emenu_order), TranslateInterface {
    /**
     * Set in onCreateView and cleared in onDestroyView; every access uses !!, so any code touching
     * it must run while the view exists, which is why EventBus registration is limited to
     * onStart/onStop.
     */
    private var binding: FragmentEmenuOrderBinding? = null
    /**
     * Created in setupStepNavigation; rebuildNavigationSteps calls notifyDataSetChanged on it, so
     * the adapter must exist before the first rebuild, an order that initializeViews keeps.
     */
    private lateinit var navigationAdapter: NavigationAdapter
    private lateinit var layoutManagerNav: RecyclerView.LayoutManager
    /**
     * details carries the screen index, language, source, the item with its sizes, an optional
     * cart item when editing, an optional discount, an optional promo container and the baby mode
     * flag.
     */
    private val navArgs: OrderFragmentArgs by navArgs()
    /**
     * Scoped to the activity, so other fragments of the same activity share this instance; here it
     * is only used to refresh the loyalty card discount when the confirm overlay opens.
     */
    val discountViewModel: DiscountViewModel by lazy {
        ViewModelProvider(requireActivity(), BaseViewModelFactory { DiscountViewModel() })
            .get(DiscountViewModel::class.java)
    }
    /**
     * Activity-scoped; it receives navigateTo commands for the outer navigation (cart screen,
     * menu, back), while itemViewModel's commands drive the inner host.
     */
    private val viewModel: BaseViewModel by lazy {
        ViewModelProvider(requireActivity(), BaseViewModelFactory { BaseViewModel() })
            .get(BaseViewModel::class.java)
    }
    /**
     * These three are created directly rather than through ViewModelProvider, so they belong to
     * this fragment instance alone and are not held by a ViewModelStore.
     */
    private val quantityViewModel by lazy { QuantityViewModel() }
    private val itemViewModel by lazy { ItemViewModel() }
    private val recommendationViewModel by lazy { RecommendationViewModel() }
    /**
     * Looks up the nested NavHostFragment by container id; the !! means the first read must come
     * after the layout holding fragment_order_section has been inflated, otherwise it throws.
     */
    private val navController by lazy {
        (childFragmentManager.findFragmentById(R.id.fragment_order_section) as? NavHostFragment)!!.navController
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A recommendation meal size restricts the screen to that single size; otherwise all sizes
        // are offered sorted by position, e.g. positions 2, 0, 1 become the order 0, 1, 2.
        val listSize = navArgs.details.recommendationMealSize?.let {
            listOf(it)
        } ?: navArgs.details.itemWithSizeObject.sizes.sortedBy { it.position }

        itemViewModel.initSizes(listSize)
        // A cart item in the args means an existing entry is being edited; the run branch below
        // handles a fresh item instead.
        navArgs.details.cartItem?.let {
            itemViewModel.initEditedCartItem(it)
            if (it.isSet) {
                // For a set, ingredient groups come from the first member's size, so an edited set
                // is expected to have at least one member in members[0].
                itemViewModel.initIngredientsMembersGroups(requireContext(), (it.members[0] as CartItem).size)
            } else {
                itemViewModel.initIngredientsGroups(requireContext())
            }
            // Recommendations load asynchronously in edit mode (true), then the auto
            // recommendations already in the cart for this item and screen index are restored,
            // then prices are recalculated; without a current size nothing is loaded.
            recommendationViewModel.viewModelScope.launch {
                val currentSize = itemViewModel.currentSize ?: return@launch
                val category = (navArgs.details.itemWithSizeObject.item as Item).category
                recommendationViewModel.initRecommendationAsync(
                    currentSize,
                    category,
                    navArgs.details.source,
                    true
                )
                recommendationViewModel.setAutoRecommendation(
                    requireActivity().getAppViewModel()
                        .getRecommendedCartItems(it, navArgs.details.index)
                )
                PBLEmenuUtils.calculateCartItem(itemViewModel.cartItem)
            }
        } ?: run {
            // With exactly one size it is preselected; with several sizes currentSize stays null
            // until the variant step reports a choice, so the recommendation load below returns
            // early.
            if (listSize.size == 1) itemViewModel.currentSize = listSize.first()
            // A new item always starts with quantity 1.0 and the first size of the list, even
            // before a variant is picked.
            val cartItem = PBLEmenuUtils.createItem(
                navArgs.details.itemWithSizeObject.item as Item,
                listSize.first(),
                1.0
            )
            itemViewModel.initCartItem(cartItem)
            // Attaches the activity's cart for this screen index; the discount creation below
            // reads cartItem.cart, so this assignment must come first.
            itemViewModel.cartItem.cart =
                (requireActivity() as eMenuActivity).getCart(navArgs.details.index)
            // A discount passed in the args wins; otherwise the discount is looked up for the cart
            // item's size.
            navArgs.details.discount?.let {
                PBLEmenuUtils.createCartItemDiscount(itemViewModel.cartItem.cart, itemViewModel.cartItem, it)
            } ?: PBLEmenuUtils.createCartItemDiscount(
                itemViewModel.cartItem.cart,
                itemViewModel.cartItem,
                findDiscountForItem(itemViewModel.cartItem.size)
            )
            // Ingredient groups are prepared before the first calculation so their prices are
            // included.
            itemViewModel.initIngredientsGroups(requireContext())
            PBLEmenuUtils.calculateCartItem(itemViewModel.cartItem)
            // Same recommendation load as the edit path, but with isEdit false and no restoring of
            // existing recommended cart items.
            recommendationViewModel.viewModelScope.launch {
                val currentSize =
                    itemViewModel.currentSize ?: return@launch
                recommendationViewModel.initRecommendationAsync(
                    currentSize,
                    (navArgs.details.itemWithSizeObject.item as Item).category, navArgs.details.source,
                    false
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The item is handed to the binding as its item variable before any setup runs.
        binding = FragmentEmenuOrderBinding.inflate(inflater, container, false).apply {
            item = navArgs.details.itemWithSizeObject
        }
        // Observers are registered before setupInitialState, but LiveData delivers only once
        // viewLifecycleOwner reaches STARTED, by which time the step adapter exists.
        observeViewModels()
        setupInitialState()
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding after the view is gone; event handlers that use it have already
        // been unregistered in onStop.
        binding = null
    }

    override fun onDestroy() {
        // Because recommendationViewModel is not held by a ViewModelStore, nothing else cancels
        // its scope; cancelling here stops pending recommendation loads that would otherwise call
        // requireActivity on a destroyed fragment.
        recommendationViewModel.viewModelScope.cancel()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Events are received only between onStart and onStop; non-sticky events posted while
        // stopped are missed, while the sticky EventRecommendation is delivered on registration.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    private fun setupInitialState() {
        setupAll()
        // In kiosk builds, screens opened from the cart or from a recommendation hide the Go to
        // order button in the confirm overlay.
        if (isPOSkioskBuild() && (navArgs.details.source == MoveToItemSource.Cart || navArgs.details.source == MoveToItemSource.Recommendation))
            binding!!.dialogConfirmInclude.btnOrder.visibility = View.INVISIBLE

        // Syncs the counter with the cart item, which may hold more than one when editing; toInt
        // truncates the stored double.
        quantityViewModel.quantityItem = itemViewModel.cartItem.quantity.toInt()
        updatePriceDisplay()
        applyTheme()
        // In kiosk builds the return-to-default card is shown only while the inner host is on the
        // ingredients destination; the same check is repeated after each inner navigation.
        if (isPOSkioskBuild()) {
            if (navController.currentDestination?.id == R.id.ingredientsFragment)
                binding!!.cardDefault.visibility = VISIBLE
            else
                binding!!.cardDefault.visibility = INVISIBLE
        }
        binding!!.quantityContainerLayout.btnAdd.setOnClickListener {
            // Quantity is capped at 99; at the cap the click does nothing.
            if (quantityViewModel.quantityItem < 99) {
                quantityViewModel.addQuantityItem()
                itemViewModel.cartItem.quantity = quantityViewModel.quantityItem.toDouble()

                // For pizzas the member sizes are redistributed after the quantity changes, before
                // recalculating, so the parts follow the new quantity.
                if (itemViewModel.cartItem.item.isPizza) {
                    itemViewModel.cartItem.distributePizzaMemberSize()
                }

                itemViewModel.calculateCartItem()
            }
        }
        binding!!.quantityContainerLayout.btnMinus.setOnClickListener {
            // Mirrors btnAdd: counter first, then the cart item quantity, the pizza redistribution
            // and the recalculation.
            quantityViewModel.subtractQuantityItem()
            itemViewModel.cartItem.quantity = quantityViewModel.quantityItem.toDouble()

            if (itemViewModel.cartItem.item.isPizza) {
                itemViewModel.cartItem.distributePizzaMemberSize()
            }

            itemViewModel.calculateCartItem()
        }

    }

    private fun observeViewModels() {
        // Commands posted through itemViewModel.navigateTo, mainly from navigateToCurrentStep, are
        // executed here against the inner host.
        itemViewModel.navigationCommands.observe(viewLifecycleOwner) { command ->
            handleNavigationCommand(command!!)
        }

        // Recommendations arrive after the first step list is built; a non-empty result appends
        // the recommendation step and re-navigates the current step, while an empty list leaves
        // the steps unchanged.
        recommendationViewModel.recommendationLiveData.observe(viewLifecycleOwner) { recommendedItems ->
            if (recommendedItems!!.isNotEmpty()) {
                rebuildNavigationSteps()
                navigateToCurrentStep()
            }
        }

        // The counter label follows QuantityViewModel, not the cart item.
        quantityViewModel.resultQuantityCartItem.observe(viewLifecycleOwner) { quantity ->
            binding!!.quantityContainerLayout.tvNumberOfProduct.text = quantity.toString()
        }
    }

    private fun handleNavigationCommand(navigationCommand: NavigationCommand) {
        when (navigationCommand) {
            is NavigationCommand.To -> {
                navController.navigate(navigationCommand.directions)
                // The shared activity view model is given the same arguments that were used for
                // the inner navigation.
                viewModel.prepare(navigationCommand.directions.arguments)
            }

            is NavigationCommand.ToWithOption -> {
                navController.navigate(
                    navigationCommand.resId,
                    navigationCommand.args,
                    navigationCommand.navOptions
                )
            }

            is NavigationCommand.ToWithSaveOrder -> {
                // Used by navigateToCurrentStep; popUpTo the same destination, inclusive, replaces
                // an existing entry instead of stacking repeats of the same step fragment.
                navController.navigate(
                    navigationCommand.resId,
                    navigationCommand.args,
                    navigationCommand.navOptions
                )
                if (isPOSkioskBuild()) {
                    if (navController.currentDestination?.id == R.id.ingredientsFragment)
                        binding!!.cardDefault.visibility = VISIBLE
                    else
                        binding!!.cardDefault.visibility = INVISIBLE
                }
                // The strip highlights navStep and is then rebuilt from current state so step
                // labels reflect the latest choices.
                navigationAdapter.selectPosition(itemViewModel.navStep)
                rebuildNavigationSteps()
            }

            else -> {}
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleEvent(eventVariantChange: EventVariantChange) {
        // Every handler ignores events whose screenIndex differs from this screen's index.
        if (navArgs.details.index == eventVariantChange.screenIndex) {
            // Only a real size change touches the cart: the variant is switched, the old item
            // discount is removed and a new one created for the new size, recommendations reload
            // for that size, and auto recommended cart items for this item are dropped.
            if (eventVariantChange.mealSize != itemViewModel.currentSize) {
                itemViewModel.currentSize = eventVariantChange.mealSize
                itemViewModel.changeVariant(eventVariantChange, requireContext())

                itemViewModel.cartItem.cart.getCartItemDiscount(itemViewModel.cartItem)?.also {
                    itemViewModel.cartItem.cart.cartDiscounts.remove(it)
                }
                PBLEmenuUtils.createCartItemDiscount(
                    itemViewModel.cartItem.cart,
                    itemViewModel.cartItem,
                    findDiscountForItem(itemViewModel.cartItem.size)
                )
                itemViewModel.currentSize?.also {
                    recommendationViewModel.initRecommendationMainThread(
                        it,
                        (navArgs.details.itemWithSizeObject.item as Item).category,
                        navArgs.details.source,
                        false
                    )
                    requireActivity().getAppViewModel().removeRecommendedCartItems(itemViewModel.cartItem, navArgs.details.index)
                }
            }
            // These run even when the same size was reselected, so picking a variant always
            // recalculates, enables Next and advances one step.
            itemViewModel.calculateCartItem()
            updatePriceDisplay()
            rebuildNavigationSteps()
            updateNextButton()
            goToNextStep()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleEvent(eventPizzaPartChange: EventPizzaPartChange) {
        if (navArgs.details.index == eventPizzaPartChange.screenIndex) {
            // A split of 0 means no split chosen: Next is greyed and warns with
            // choose_variant_set. A different non-zero split clears the part choices in members
            // and rebuilds the steps, e.g. going from 2 to 4 removes the chosen parts and adds
            // option steps for parts 2, 3 and 4.
            if (eventPizzaPartChange.pizzaSplit == 0) {
                bindNextButton(R.string.choose_variant_set, scrollToIngredients = false)
            } else if (eventPizzaPartChange.pizzaSplit != itemViewModel.currentPizzaSplit) {
                itemViewModel.cartItem.members.clear()
                itemViewModel.currentPizzaSplit = eventPizzaPartChange.pizzaSplit
                rebuildNavigationSteps()
            }
            // Any non-zero split, new or unchanged, re-enables Next and advances.
            if (eventPizzaPartChange.pizzaSplit != 0) {
                updateNextButton()
                goToNextStep()
            }
            updatePriceDisplay()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleEvent(pizzaOptionPart: EventPizzaOptionPart) {
        if (navArgs.details.index == pizzaOptionPart.screenIndex) {

            // Applies the chosen part option, then recalculates so the discount lookup below sees
            // updated prices.
            itemViewModel.updateCartItemWithPizzaOption(pizzaOptionPart)

            itemViewModel.calculateCartItem()

            // When editing, the discount stored for the original cart item from the args is
            // removed from the cart.
            if (navArgs.details.cartItem != null) {
                itemViewModel.cartItem.cart.getCartItemDiscount(navArgs.details.cartItem!!)
                    ?.also {
                        itemViewModel.cartItem.cart.cartDiscounts.remove(it)
                    }
            }
            // Only without a discount from the args is the item discount replaced with one found
            // for the current size.
            if (navArgs.details.discount == null) {
                itemViewModel.cartItem.cart.getCartItemDiscount(itemViewModel.cartItem)
                    ?.also {
                        itemViewModel.cartItem.cart.cartDiscounts.remove(it)
                    }
                PBLEmenuUtils.createCartItemDiscount(
                    itemViewModel.cartItem.cart,
                    itemViewModel.cartItem,
                    findDiscountForItem(itemViewModel.cartItem.size)
                )
            }

            // As with a variant change, recommendations reload for the current size and auto
            // recommended cart items for this item are removed.
            itemViewModel.currentSize?.also {
                recommendationViewModel.initRecommendationMainThread(
                    it,
                    (navArgs.details.itemWithSizeObject.item as Item).category,
                    navArgs.details.source,
                    isEdit = false
                )
                requireActivity().getAppViewModel().removeRecommendedCartItems(
                    itemViewModel.cartItem,
                    navArgs.details.index
                )
            }
            // Second calculation after the discount changes, so the displayed price includes the
            // new discount.
            PBLEmenuUtils.calculateCartItem(itemViewModel.cartItem)
            updatePriceDisplay()
            rebuildNavigationSteps()
            goToNextStep()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleEvent(ingredientEvent: IngredientEvent) {
        if (navArgs.details.index == ingredientEvent.screenIndex) {
            // A ready ingredients step re-enables Next; otherwise Next is rebound to show the
            // required ingredients note. Prices refresh in both cases.
            if (ingredientEvent.isReadyToNext)
                updateNextButton()
            else
                showRequiredIngredientsNote()
            itemViewModel.calculateCartItem()
            updatePriceDisplay()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleEvent(eventBlock: EventBlock) {
        if (navArgs.details.index == eventBlock.screenIndex) {
            // A blocked step greys Next with the choose_variant_set warning until an unblocked
            // event arrives.
            if (eventBlock.isBlocked)
                bindNextButton(R.string.choose_variant_set, scrollToIngredients = false)
            else
                updateNextButton()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleEvent(memberEvent: MemberEvent) {
        if (navArgs.details.index == memberEvent.screenIndex) {
            // Rebinds Return-to-default to the cart item named in the event, so a later click
            // restores that item's defaults rather than the main item's.
            setupReturnDefaultButton(memberEvent.cartItem)
        }
    }

    /**
     * Being sticky, an event posted by finishOrderFlow of a recommendation-sourced screen with the
     * same index reaches this screen when it starts again. Recommendation-sourced screens ignore
     * it, and it is removed after use so it is not delivered twice.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun handleEvent(eventRecommendation: EventRecommendation) {
        if (eventRecommendation.screenIndex == navArgs.details.index && navArgs.details.source != MoveToItemSource.Recommendation) {
            recommendationViewModel.addRecommendation(eventRecommendation.promoContainer, eventRecommendation.cartItems)
            EventBus.getDefault().removeStickyEvent(eventRecommendation)
        }
    }

    private fun finishOrderFlow() {
        // A recommendation-sourced screen adds nothing to the cart: it packs its own cart item
        // plus its recommended items into a sticky event for the screen it came from, then goes
        // back. Without a promo container it only goes back.
        if (navArgs.details.source == MoveToItemSource.Recommendation) {
            navArgs.details.promoContainer?.also {
                val cartItems = mutableListOf<CartItem>()
                cartItems.add(itemViewModel.cartItem)
                recommendationViewModel.getRecommendedCartItems(itemViewModel.cartItem).forEach {
                    cartItems.add(it)
                }
                EventBus.getDefault()
                    .postSticky(EventRecommendation(navArgs.details.index, it, cartItems))
            }
            navigateBackToSource()
        } else {
            // Any other source shows the confirm overlay; the items are added only from its
            // buttons.
            binding!!.dialogConfirm.visibility = VISIBLE
            showConfirmDialog()
        }
    }

    /**
     * The main item is listed first, then each recommended item; the total is the sum of
     * grossPriceTotalWithDiscount over all of them, e.g. a main item of 12.50 and one recommended
     * item of 3.00 give 15.50. Each call rebinds all overlay listeners.
     */
    private fun showConfirmDialog() {
        val layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
        val listCartItems = mutableListOf<CartStatus>()
        var allPrice = 0.0

        PBLEmenuUtils.calculateCartItem(itemViewModel.cartItem)
        listCartItems.add(
            CartStatus(
                itemViewModel.cartItem.quantity,
                itemViewModel.cartItem.grossPrice,
                navArgs.details.itemWithSizeObject.isItem,
                navArgs.details.itemWithSizeObject.isPizza,
                itemViewModel.cartItem
            )
        )
        recommendationViewModel.getRecommendedCartItems(itemViewModel.cartItem).forEach {
            // A recommended cart item holds either an item or an item set; ItemWithSizeObject is
            // built only to read the isItem and isPizza flags.
            val item = it.item ?: it.itemSet
            val size = it.size
            val itemWithSize = ItemWithSizeObject(item, size)
            PBLEmenuUtils.calculateCartItem(it)
            listCartItems.add(
                CartStatus(
                    it.quantity,
                    it.grossPrice,
                    itemWithSize.isItem,
                    itemWithSize.isPizza,
                    it
                )
            )
            allPrice += it.grossPriceTotalWithDiscount
        }

        allPrice += itemViewModel.cartItem.grossPriceTotalWithDiscount
        // The loyalty card discount is refreshed on the cart at this screen index after the
        // overlay total has been computed.
        discountViewModel.refreshLoyaltyCardDiscount(requireActivity().getAppViewModel()
            .getCart(navArgs.details.index))


        binding!!.dialogConfirmInclude.tvAllPrice.text =
            requireContext().currencyChangerWithCustom(allPrice)
        binding!!.dialogConfirmInclude.cartList.setHasFixedSize(true)
        binding!!.dialogConfirmInclude.cartList.layoutManager = layoutManager
        binding!!.dialogConfirmInclude.cartList.adapter =
            OrderStatusAdapter(requireContext(), listCartItems)

        // Go to order adds recommended items without discount, then the main item through
        // addCartItem, then opens the cart screen, popping any cart screen instance already on the
        // back stack.
        binding!!.dialogConfirmInclude.btnOrder.setOnClickListener {
            recommendationViewModel.getRecommendedCartItems(itemViewModel.cartItem)
                .forEach {
                    requireActivity().getAppViewModel().addCartItemWithoutDiscount(it, navArgs.details.index)
                }
            requireActivity().getAppViewModel().addCartItem(itemViewModel.cartItem, navArgs.details.index)

            viewModel.navigateTo(
                NavigationCommand.ToWithOption(navArgs.details.index,
                    R.id.cartScreenFragment,
                    CartScreenFragmentArgs(navArgs.details.index,
                        navArgs.details.lang).toBundle(),
                    NavOptions.Builder()
                        .setPopUpTo(R.id.cartScreenFragment, true)
                        .build())
            )
        }

        // Empty listener keeps clicks on the overlay from reaching the views behind it
        binding!!.dialogConfirm.setOnClickListener {

        }

        // Back only hides the overlay; nothing is added and the current step stays as it was.
        binding!!.dialogConfirmInclude.btnBackDialog.setOnClickListener {
            binding!!.dialogConfirm.visibility = GONE
        }
        // Add to order performs the same cart additions as Go to order but returns to wherever
        // this screen was opened from.
        binding!!.dialogConfirmInclude.btnContinueDialog.setOnClickListener {
            recommendationViewModel.getRecommendedCartItems(itemViewModel.cartItem)
                .forEach {
                    requireActivity().getAppViewModel().addCartItemWithoutDiscount(it, navArgs.details.index)
                }
            requireActivity().getAppViewModel().addCartItem(itemViewModel.cartItem, navArgs.details.index)
            navigateBackToSource()
        }

        // In only_emenu mode both add actions are hidden, so the overlay is a summary only;
        // translateLayout titles it accordingly.
        if (MyPreference.settingsMode == EmenuMode.only_emenu) {
            binding!!.dialogConfirmInclude.btnContinueDialog.visibility = GONE
            binding!!.dialogConfirmInclude.btnOrder.visibility = GONE
        }

    }

    /**
     * initializeViews must run first because it creates the step adapter that every rebuild
     * notifies; Return-to-default starts bound to the main cart item.
     */
    private fun setupAll() {
        initializeViews()
        onClickMenuEvent()
        setupInfoDialog()
        translateLayout()
        setupReturnDefaultButton(itemViewModel.cartItem)
    }

    private fun setupReturnDefaultButton(cartItem: CartItem) {
        binding!!.btnReturnDefault.setOnClickListener {
            // Restores defaults, recalculates, then re-navigates to the current step so the step
            // fragment reloads its arguments and shows the defaults.
            itemViewModel.restoreDefaultIngredients(cartItem)
            itemViewModel.calculateCartItem()
            navigateToCurrentStep()
            updatePriceDisplay()
        }
    }

    private fun initializeViews() {
        setupStepNavigation()
        rebuildNavigationSteps()
        bindItemDetails()
    }

    /**
     * Baby mode never advances and only shows its note. Otherwise, with 3 steps, navStep 1 moves
     * to 2; at navStep 2 finishOrderFlow runs and the last step is re-navigated behind the
     * overlay. With an empty list, 0 is neither equal to nor less than -1, so only the isEmpty
     * check finishes the flow.
     */
    private fun goToNextStep() {
        if (!navArgs.details.isBabyMode) {
            if (itemViewModel.navStep == itemViewModel.navStepList.size - 1) {
                finishOrderFlow()
            } else if (itemViewModel.navStep < itemViewModel.navStepList.size - 1) {
                itemViewModel.navStep++
            }
            if (itemViewModel.navStepList.isEmpty()) finishOrderFlow()
            navigateToCurrentStep()
        } else showRequiredIngredientsNote()
    }

    /**
     * The recommendation step appears only once recommendations are loaded, which is why the
     * recommendation observer rebuilds the steps.
     */
    private fun addRecommendationStepIfAvailable() {
        if (recommendationViewModel.recommendations.isNotEmpty()) {
            addRecommendationStep()
        }
    }

    /**
     * Baby mode shows its own note without scrolling; otherwise the require_ingredients note is
     * shown and the ingredients list is asked to scroll.
     */
    private fun showRequiredIngredientsNote() {
        bindNextButton(
            if (navArgs.details.isBabyMode) R.string.baby_mode else R.string.require_ingredients,
            scrollToIngredients = !navArgs.details.isBabyMode
        )
    }

    /**
     * Greys Next and replaces its click with posting a localized CartInfoEvent, title defaulting
     * to error_warning_title; Next stays this way until updateNextButton restores the colour and
     * the advance listener.
     */
    private fun bindNextButton(
        note: Int,
        title: Int = R.string.error_warning_title,
        scrollToIngredients: Boolean
    ) {
        binding!!.btnNext.backgroundTintList =
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.emenu_text_gray
                )
            )

        binding!!.btnNext.setOnClickListener {
            EventBus.getDefault().post(
                CartInfoEvent(
                    screenIndex = navArgs.details.index,
                    title = getLocaleStringResource(
                        navArgs.details.lang,
                        title,
                        requireContext()
                    ),
                    msg = getLocaleStringResource(
                        navArgs.details.lang,
                        note,
                        requireContext()
                    ),
                    lang = navArgs.details.lang
                )
            )
            if (scrollToIngredients) {
                EventBus.getDefault().post(ShowRequiredIngredientsEvent(navArgs.details.index))
            }
        }

    }

    /**
     * Restores the enabled colour, main_color in kiosk builds and blue_emenu otherwise, and the
     * listener that advances.
     */
    private fun updateNextButton() {
        binding!!.btnNext.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                requireContext(),
                if (isPOSkioskBuild()) R.color.main_color
                else R.color.blue_emenu
            )
        )
        setupNextButton()
    }

    private fun setupNextButton() {
        binding!!.btnNext.setOnClickListener { goToNextStep() }
    }

    /**
     * Both labels are filled through ItemViewModel; when the discounted total differs from
     * grossPrice by any amount (exact double comparison), tvPriceDiscount is shown with a
     * strike-through, otherwise it is hidden.
     */
    private fun updatePriceDisplay() {
        binding!!.tvPrice.text = itemViewModel.getPrice(requireContext())
        if (itemViewModel.cartItem.grossPriceTotalWithDiscount != itemViewModel.cartItem.grossPrice) {
            binding!!.tvPrice.visibility = VISIBLE
            binding!!.tvPriceDiscount.visibility = VISIBLE
            binding!!.tvPriceDiscount.run {
                paintFlags = this.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                text = itemViewModel.getPriceWithDiscount(requireContext())
            }
        } else {
            binding!!.tvPriceDiscount.visibility = GONE
        }
    }

    private fun applyTheme() {

        // Kiosk builds get the kiosk drawable and colour on Next, and the configured cover image
        // behind the confirm overlay, loaded from the assets URL.
        if (isPOSkioskBuild()) {
            binding!!.btnNext.swapDrawable(R.drawable.layout_background_blue_rect)
            binding!!.btnNext.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    requireContext(),
                    if (isPOSkioskBuild()) R.color.main_color
                    else R.color.blue_emenu
                )
            )
            if (PBLEmenuDisplayUtils.emenuSettings?.coverImagePath != null) Picasso.with(requireContext())
                .load(
                    Preferences.getPreferences().assetsUrl + PBLEmenuDisplayUtils.emenuSettings.coverImagePath
                )
                .into(binding!!.dialogConfirmInclude.imageBackground)
        }

        // Without display settings the layout keeps its XML colours.
        if (PBLEmenuDisplayUtils.emenuSettings != null) {
            binding!!.backgroundLayout.setBackgroundColor(
                PBLEmenuDisplayUtils.getBackgroundColor(
                    requireContext()
                )
            )
            // From API 29 the tint uses BlendModeColorFilter, since setColorFilter with a
            // PorterDuff mode is deprecated there; older devices use the PorterDuff form with the
            // same SRC_ATOP effect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                binding!!.shadowMenu.background.colorFilter =
                    BlendModeColorFilter(
                        PBLEmenuDisplayUtils.getBackgroundColor(
                            requireContext()
                        ),
                        BlendMode.SRC_ATOP
                    )
            } else {
                binding!!.shadowMenu.background.setColorFilter(
                    PBLEmenuDisplayUtils.getBackgroundColor(requireContext()),
                    PorterDuff.Mode.SRC_ATOP
                )
            }
        }
    }

    private fun navigateBackToSource() {
        // Recommendation sources pop back, cart sources reopen the cart screen, and every other
        // source returns to the menu screen with baby mode carried over.
        when (navArgs.details.source) {
            MoveToItemSource.Recommendation -> {
                viewModel.navigateTo(
                    NavigationCommand.Back(navArgs.details.index),
                )
            }

            MoveToItemSource.Cart -> {
                viewModel.navigateTo(
                    NavigationCommand.ToWithOption(navArgs.details.index,
                        R.id.cartScreenFragment,
                        CartScreenFragmentArgs(
                            navArgs.details.index,
                            navArgs.details.lang
                        ).toBundle(),
                        NavOptions.Builder()
                            .setPopUpTo(R.id.cartScreenFragment, true)
                            .build())
                )
            }

            else -> {
                viewModel.navigateTo(
                    NavigationCommand.ToWithOption(
                        navArgs.details.index,
                        R.id.navigationFragment,
                        NavigationFragmentArgs(
                            navArgs.details.index,
                            false,
                            ScreenOpenOn.MenuScreen,
                            navArgs.details.lang,
                            isBabyMode = navArgs.details.isBabyMode
                        ).toBundle(),
                        NavOptions.Builder()
                            .setPopUpTo(R.id.navigationFragment, true)
                            .build()
                    )
                )
            }
        }
    }

    private fun setupBackButton() {
        binding!!.btnBack.setOnClickListener {
            // Stepping back re-enables Next, since a step already passed is treated as complete;
            // on the first step Back leaves the screen.
            if (itemViewModel.navStep > 0) {
                updateNextButton()
                itemViewModel.navStep--
                navigateToCurrentStep()
            } else navigateBackToSource()
        }
    }

    /**
     * Clears and rebuilds steps in a fixed order: variant, pizza part, ingredients, pizza part
     * options, recommendation. Any split above 2 adds parts 2, 3 and 4; a split of 2 adds part 2
     * only; 0 or 1 adds none.
     */
    private fun rebuildNavigationSteps() {
        itemViewModel.navStepList.clear()
        buildNavigationSteps()
        if (itemViewModel.currentPizzaSplit > 2) {
            addPizzaPartOptionStep(2)
            addPizzaPartOptionStep(3)
            addPizzaPartOptionStep(4)
        } else if (itemViewModel.currentPizzaSplit == 2) {
            addPizzaPartOptionStep(2)
        }
        addRecommendationStepIfAvailable()
        // The adapter holds the same list instance, so in-place changes followed by this call are
        // enough to refresh the strip.
        navigationAdapter.notifyDataSetChanged()
    }

    private fun buildNavigationSteps() {
        // A variant step is added only when there is more than one size to choose from.
        if (itemViewModel.sizes.size > 1) itemViewModel.navStepList.add(
            StepNavigation(
                R.id.variantFragment,
                VariantFragmentArgs(
                    navArgs.details.index,
                    navArgs.details.lang,
                    VariantContainer(
                        itemViewModel.currentSize,
                        itemViewModel.sizes,
                        navArgs.details.itemWithSizeObject.isPizza
                    )
                ).toBundle()
            )
        )
        // A pizza part step is added only when the pizza allows more than one part.
        if (navArgs.details.itemWithSizeObject.isPizza && itemViewModel.pizzaMaxSplit > 1) {
            itemViewModel.navStepList.add(
                StepNavigation(
                    R.id.pizzaPartFragment,
                    PizzaPartFragmentArgs(
                        navArgs.details.index,
                        navArgs.details.lang,
                        itemViewModel.currentPizzaSplit
                    ).toBundle()
                )
            )

        }
        if (itemViewModel.ingredientGroups.size > 0) {
            // A set gets a single ingredients step for its first member, with the flag set to
            // true.
            if (itemViewModel.cartItem.isSet) {
                itemViewModel.navStepList.add(
                    StepNavigation(
                        R.id.ingredientsFragment,
                        IngredientsFragmentArgs(
                            navArgs.details.index,
                            navArgs.details.lang,
                            (itemViewModel.cartItem.members[0] as CartItem).size,
                            itemViewModel.cartItem.members[0] as CartItem,
                            true
                        ).toBundle()
                    )
                )
            } else if ((navArgs.details.itemWithSizeObject.item as Item).isMultipleIngredientsItem) {
                // One ingredients step per ingredient group, each with its group index, e.g. three
                // groups give steps with indices 0, 1 and 2; without a current size no such steps
                // are added.
                itemViewModel.currentSize?.let {
                    // One ingredients step per ingredient group
                    itemViewModel.ingredientGroups.entries.forEachIndexed { i, _ ->
                        itemViewModel.navStepList.add(
                            StepNavigation(
                                R.id.ingredientsFragment,
                                IngredientsFragmentArgs(
                                    navArgs.details.index,
                                    navArgs.details.lang,
                                    it,
                                    itemViewModel.cartItem,
                                    false,
                                    i
                                ).toBundle()
                            )
                        )
                    }
                }
            } else {
                // A single ingredients step otherwise, flagged when the item is a splittable
                // pizza; it is also skipped while no size is chosen.
                itemViewModel.currentSize?.let {
                    itemViewModel.navStepList.add(
                        StepNavigation(
                            R.id.ingredientsFragment,
                            IngredientsFragmentArgs(
                                navArgs.details.index,
                                navArgs.details.lang,
                                it,
                                itemViewModel.cartItem,
                                navArgs.details.itemWithSizeObject.isPizza && itemViewModel.pizzaMaxSplit > 1
                            ).toBundle()
                        )
                    )
                }
            }
        }
    }

    private fun addPizzaPartOptionStep(partOfPizza: Int) {
        // A part is chosen once members holds an entry at partOfPizza - 1, e.g. with one member,
        // part 2 is null, so its option step gets no part and no ingredients step follows it.
        val itemPart = if (itemViewModel.cartItem.members.size >= partOfPizza)
            itemViewModel.cartItem.members[partOfPizza - 1] as CartItem?
        else null
        itemViewModel.navStepList.add(
            StepNavigation(
                R.id.optionFragment,
                OptionFragmentArgs(
                    navArgs.details.index,
                    itemPart,
                    itemViewModel.cartItem.size.mealSizeType,
                    navArgs.details.lang,
                    partOfPizza
                ).toBundle()
            )
        )
        // Once a part is chosen and its size has ingredients, an ingredients step for that part
        // follows its option step.
        itemPart?.let {
            if (itemViewModel.hasIngredients(it.size)) itemViewModel.navStepList.add(
                StepNavigation(
                    R.id.ingredientsFragment,
                    IngredientsFragmentArgs(
                        navArgs.details.index,
                        navArgs.details.lang,
                        it.size,
                        it,
                        true
                    ).toBundle()
                )
            )
        }
    }

    /**
     * The recommendation step gets the current size, which may still be null, and the loaded
     * recommendations wrapped in RecommendationItems.
     */
    private fun addRecommendationStep() {
        itemViewModel.navStepList.add(
            StepNavigation(
                R.id.recommendationFragment2,
                RecommendationFragmentArgs(
                    navArgs.details.index,
                    itemViewModel.currentSize,
                    RecommendationItems(
                        recommendationViewModel.recommendations
                    ),
                    navArgs.details.lang
                ).toBundle()
            )
        )
    }

    private fun navigateToCurrentStep() {
        // An out-of-range navStep, for example after a rebuild shortened the list, leaves the
        // current destination unchanged.
        if (itemViewModel.navStepList.size > itemViewModel.navStep) {
            val step = itemViewModel.navStepList[itemViewModel.navStep]
            // The command goes through itemViewModel and is executed by the navigationCommands
            // observer, which also highlights the step and rebuilds the list.
            itemViewModel.navigateTo(
                NavigationCommand.ToWithSaveOrder(
                    navArgs.details.index,
                    step.resId,
                    step.args,
                    NavOptions.Builder().setPopUpTo(step.resId, true)
                        .build()
                )
            )
            if (isPOSkioskBuild()) {
                if (navController.currentDestination?.id == R.id.ingredientsFragment)
                    binding!!.cardDefault.visibility = VISIBLE
                else
                    binding!!.cardDefault.visibility = INVISIBLE
            }
        }
    }

    /**
     * The horizontal step strip is bound to the itemViewModel.navStepList instance itself;
     * rebuilds must keep mutating that list in place rather than replace it.
     */
    private fun setupStepNavigation() {
        layoutManagerNav = LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false)
        navigationAdapter =
            NavigationAdapter(requireContext(), itemViewModel.navStepList)
        binding!!.stepItems.setHasFixedSize(true)
        binding!!.stepItems.layoutManager = this.layoutManagerNav
        binding!!.stepItems.adapter = this.navigationAdapter
        navigationAdapter.selectPosition(itemViewModel.navStep)
    }

    //----------------------------------- INFO DIALOG ----------------------------------------------
    private fun setupInfoDialog() {
        // The info overlay shows the item's description text.
        binding!!.dialogInfoInclude.tvDescription.text =
            navArgs.details.itemWithSizeObject.description

        // Empty listener keeps clicks on the overlay from reaching the views behind it
        binding!!.dialogInfo.setOnClickListener { }
        // Back on the info overlay only hides it.
        binding!!.dialogInfoInclude.btnBackDialog.setOnClickListener({
            binding!!.dialogInfo.visibility = GONE
        })
    }

    //------------------------------ MENU BUTTON ---------------------------------------------------
    fun onClickMenuEvent() {
        // Next starts bound to goToNextStep and is only greyed later by block, pizza part or
        // ingredient events.
        setupInfoListeners()
        setupBackButton()
        setupNextButton()
    }

    private fun setupInfoListeners() {
        // Both the read-more text and imageView3 open the same info overlay.
        binding!!.tvReadMore.setOnClickListener {
            binding!!.dialogInfo.visibility = VISIBLE
        }

        binding!!.imageView3.setOnClickListener {
            binding!!.dialogInfo.visibility = VISIBLE
        }

        // The menu button performs the same navigation as the default branch of
        // navigateBackToSource, abandoning the item without adding it.
        binding!!.btnMenu.setOnClickListener {
            viewModel.navigateTo(
                NavigationCommand.ToWithOption(
                    navArgs.details.index,
                    R.id.navigationFragment,
                    NavigationFragmentArgs(
                        navArgs.details.index,
                        false,
                        ScreenOpenOn.MenuScreen,
                        navArgs.details.lang,
                        isBabyMode = navArgs.details.isBabyMode
                    ).toBundle(),
                    NavOptions.Builder()
                        .setPopUpTo(R.id.navigationFragment, true)
                        .build()
                )
            )
        }

    }

    //------------------------------ INIT  EMENU ITEM ----------------------------------------------
    private fun bindItemDetails() {
        // The item image is loaded into the info dialog with a placeholder while it downloads or
        // if it fails.
        Picasso.with(requireContext())
            .load(
                Preferences.getPreferences().assetsUrl + navArgs.details.itemWithSizeObject.imagePath
            )
            .placeholder(R.drawable.image_item)
            .into(binding!!.dialogInfoInclude.imageInsideDialog)
        // Tapping the item image shows the full preview and tapping the preview hides it again.
        binding!!.itemImage.setOnClickListener {
            binding!!.imagePreview.visibility = VISIBLE
        }
        binding!!.imagePreview.setOnClickListener {
            binding!!.imagePreview.visibility = GONE
        }
        binding!!.tvNameItem.text = navArgs.details.itemWithSizeObject.name
        // Read-more and its icon are hidden when the description is null or blank, e.g. a
        // description of only spaces trims to empty and hides them.
        if (navArgs.details.itemWithSizeObject.description != null) {
            if (navArgs.details.itemWithSizeObject.description.trim().isEmpty()) {
                binding!!.tvReadMore.visibility = INVISIBLE
                binding!!.imageView3.visibility = INVISIBLE
            }
        } else {
            binding!!.tvReadMore.visibility = INVISIBLE
            binding!!.imageView3.visibility = INVISIBLE
        }
        // Opens the first step, navStep 0 on a new screen, so the inner host shows content as soon
        // as the view is built.
        navigateToCurrentStep()
    }

    //----------------------------------- Translate ------------------------------------------------
    override fun translateLayout() {
        // Every label is taken from getLocaleStringResource with navArgs.details.lang.
        binding!!.tvBack.text = getLocaleStringResource(
            navArgs.details.lang,
            R.string.return_menu,
            requireContext()
        )
        binding!!.tvDefault.text = getLocaleStringResource(
            navArgs.details.lang,
            R.string.return_default,
            requireContext()
        )
        binding!!.tvReadMore.text = getLocaleStringResource(
            navArgs.details.lang,
            R.string.read_more,
            requireContext()
        )
        binding!!.btnNext.text = getLocaleStringResource(
            navArgs.details.lang,
            R.string.next,
            requireContext()
        )
        binding!!.btnBack.text = getLocaleStringResource(
            navArgs.details.lang,
            R.string.back,
            requireContext()
        )
        binding!!.dialogInfoInclude.btnBackDialog.text = getLocaleStringResource(
            navArgs.details.lang,
            R.string.back,
            requireContext()
        )
        binding!!.dialogConfirmInclude.btnBackDialog.text = getLocaleStringResource(
            navArgs.details.lang,
            R.string.back,
            requireContext()
        )

        // The overlay title is confirm_order when items can be ordered and summary in only_emenu
        // mode, matching the hidden buttons in showConfirmDialog.
        if (MyPreference.settingsMode != EmenuMode.only_emenu) {
            binding!!.dialogConfirmInclude.textConfirmOrder.text = getLocaleStringResource(
                navArgs.details.lang,
                R.string.confirm_order,
                requireContext()
            )
        } else {
            binding!!.dialogConfirmInclude.textConfirmOrder.text = getLocaleStringResource(
                navArgs.details.lang,
                R.string.summary,
                requireContext()
            )
        }
        binding!!.dialogConfirmInclude.tvTogether.text = getLocaleStringResource(
            navArgs.details.lang,
            R.string.gross_price_total_sum,
            requireContext()
        )
        binding!!.dialogConfirmInclude.btnOrder.text = getLocaleStringResource(
            navArgs.details.lang,
            R.string.go_to_order,
            requireContext()
        )
        binding!!.dialogConfirmInclude.btnContinueDialog.text = getLocaleStringResource(
            navArgs.details.lang,
            R.string.add_to_order,
            requireContext()
        )

        // Kiosk builds recolour the overlay actions, the overlay title and the add button with
        // main_color.
        if (isPOSkioskBuild()) {
            binding!!.dialogConfirmInclude.btnOrder.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.main_color
                )
            )
            binding!!.dialogConfirmInclude.btnContinueDialog.setBackgroundTintList(
                ColorStateList.valueOf(
                    ContextCompat.getColor(requireContext(), R.color.main_color)
                )
            )
            binding!!.dialogConfirmInclude.textConfirmOrder.setBackgroundTintList(
                ColorStateList.valueOf(
                    ContextCompat.getColor(requireContext(), R.color.main_color)
                )
            )
            binding!!.quantityContainerLayout.btnAdd.setBackgroundTintList(
                ColorStateList.valueOf(
                    ContextCompat.getColor(requireContext(), R.color.main_color)
                )
            )
        }
    }
}
