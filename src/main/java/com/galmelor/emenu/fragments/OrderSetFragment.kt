/*
 * Drives the step-by-step setup of one set item (a meal made of groups) inside a child navigation
 * host: one option step per set group, an ingredients step after each chosen member whose size has
 * ingredients, and a closing recommendation step when recommendations exist. onCreate prepares
 * setViewModel.cartItem, either from an edited cart item or a new item with quantity 1. The groups
 * LiveData then builds setViewModel.navStepList, and setViewModel.navStep indexes that list. Child
 * screens report choices through EventBus events, which are handled only between onStart and
 * onStop and only when their screenIndex matches args.details.index. On the last step a confirm
 * dialog lists the set and its recommended items and writes them to the cart before navigating
 * away.
 */
package com.galmelor.emenu.fragments

import android.content.res.ColorStateList
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galmelor.emenu.R
import com.galmelor.emenu.activities.eMenuActivity
import com.galmelor.emenu.adapters.NavigationAdapter
import com.galmelor.emenu.adapters.OrderStatusAdapter
import com.galmelor.emenu.databinding.FragmentEmenuOrderSetBinding
import com.galmelor.emenu.extensions.findDiscountForItem
import com.galmelor.emenu.extensions.getAppViewModel
import com.galmelor.emenu.extensions.swapDrawable
import com.galmelor.emenu.fragments.orderFragment.IngredientsSetFragmentArgs
import com.galmelor.emenu.fragments.orderFragment.OptionSetFragmentArgs
import com.galmelor.emenu.fragments.orderFragment.RecommendationFragmentArgs
import com.galmelor.emenu.model.CartStatus
import com.galmelor.emenu.model.EventBlock
import com.galmelor.emenu.model.EventRecommendation
import com.galmelor.emenu.model.RecommendationItems
import com.galmelor.emenu.model.StepNavigation
import com.galmelor.emenu.utils.isPOSkioskBuild
import com.galmelor.emenu.utils.const_.MyPreference
import com.galmelor.emenu.utils.enums.MoveToItemSource
import com.galmelor.emenu.utils.events.CartInfoEvent
import com.galmelor.emenu.utils.events.IngredientEvent
import com.galmelor.emenu.utils.events.MemberEvent
import com.galmelor.emenu.utils.events.MoveToSetIngredients
import com.galmelor.emenu.utils.events.ShowRequiredIngredientsEvent
import com.galmelor.emenu.utils.extensions.BaseViewModelFactory
import com.galmelor.emenu.utils.extensions.functions.currencyChangerWithCustom
import com.galmelor.emenu.utils.extensions.functions.getLocaleStringResource
import com.galmelor.emenu.utils.navigation.TranslateInterface
import com.galmelor.emenu.utils.navigation.jetpack.BaseViewModel
import com.galmelor.emenu.utils.navigation.jetpack.NavigationCommand
import com.galmelor.emenu.utils.sealed.ScreenOpenOn
import com.galmelor.emenu.viewModel.QuantityViewModel
import com.galmelor.emenu.viewModel.RecommendationViewModel
import com.galmelor.emenu.viewModel.SetViewModel
import com.galmelor.poslib.db.beans.CartItem
import com.galmelor.poslib.db.beans.ItemSet
import com.galmelor.poslib.db.beans.ItemSetGroup
import com.galmelor.poslib.db.beans.MealSize
import com.galmelor.poslib.db.beans.Preferences
import com.galmelor.poslib.enums.EmenuMode
import com.galmelor.poslib.helpers.ItemWithSizeObject
import com.galmelor.poslib.utils.PBLEmenuDisplayUtils
import com.galmelor.poslib.utils.PBLEmenuUtils
import com.squareup.picasso.Picasso
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Every EventBus handler and the ToWithSaveOrderSet branch compare against args.details.index, so
 * events and commands meant for another screen index are ignored here.
 */
class OrderSetFragment : Fragment(), TranslateInterface {
    /**
     * Set in onCreateView and cleared in onDestroyView; the binding getter below throws outside
     * that window.
     */
    private var _binding: FragmentEmenuOrderSetBinding? = null
    /**
     * Both lateinit fields are assigned in setupViews; goToNextStep, the back button and
     * handleNavigationCommand use them, so they must not run before setupViews.
     */
    private lateinit var navigationAdapter: NavigationAdapter
    private lateinit var layoutManagerNav: RecyclerView.LayoutManager

    private val args: OrderSetFragmentArgs by navArgs()
    private val binding get() = _binding!!
    /**
     * Scoped to the activity through ViewModelProvider, so other fragments of the same activity
     * get this same instance; it carries navigation of the outer graph, while setViewModel's
     * commands drive the child navController.
     */
    val viewModel: BaseViewModel by lazy {
        ViewModelProvider(requireActivity(), BaseViewModelFactory {
            BaseViewModel()
        }).get(BaseViewModel::class.java)
    }
    /**
     * These three are built directly instead of through ViewModelProvider, so each fragment
     * instance owns its own copies and a recreated fragment starts with fresh ones.
     */
    private val quantityViewModel: QuantityViewModel by lazy {
        QuantityViewModel()
    }
    private val recommendationViewModel: RecommendationViewModel by lazy {
        RecommendationViewModel()
    }
    private val setViewModel by lazy {
        SetViewModel()
    }
    /**
     * Resolved lazily from the child NavHostFragment in the inflated layout; the !! throws if that
     * host is missing, so first use has to come after the view exists.
     */
    val navController: NavController by lazy {
        val navHostFragment =
            childFragmentManager.findFragmentById(R.id.fragment_order_set_section) as? NavHostFragment
        return@lazy navHostFragment!!.navController
    }

    /**
     * Chooses one of two set-up paths: editing an existing cart item passed in args, or creating a
     * fresh item from the ItemSet.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Edit path: the view model adopts the passed cart item, and the recommendations already
        // tied to it are restored from the app view model.
        args.details.cartItem?.let {
            setViewModel.initEditedCartItem(
                it,
                recommendationViewModel,
                args.details.source
            )
            recommendationViewModel.setAutoRecommendation(
                requireActivity().getAppViewModel().getRecommendedCartItems(
                    it,
                    args.details.index
                )
            )

            // Inside this lambda `it` is the discount from args, which shadows the outer cart
            // item; it is applied only when one was passed, and the totals are then recalculated.
            args.details.discount?.let {
                PBLEmenuUtils.createCartItemDiscount(
                    setViewModel.cartItem.cart,
                    setViewModel.cartItem,
                    it
                )
            }
            PBLEmenuUtils.calculateCartItem(setViewModel.cartItem)

        } ?: run {
            // New-item path: creates a cart item for the ItemSet at its own size with quantity
            // 1.0; the casts throw if the item is not an ItemSet.
            setViewModel.initCartItem(
                PBLEmenuUtils.createItem(
                    args.details.itemWithSizeObject.item as ItemSet,
                    ((args.details.itemWithSizeObject.item as ItemSet).size),
                    1.0
                ),
                recommendationViewModel,
                args.details.source
            )
            // The cart is attached before any discount is created, because createCartItemDiscount
            // receives setViewModel.cartItem.cart.
            setViewModel.cartItem.cart = (requireActivity() as eMenuActivity).getCart(
                args.details.index
            )
            // An explicit discount from args takes priority; otherwise findDiscountForItem looks
            // one up by the cart item's size.
            args.details.discount?.let {
                PBLEmenuUtils.createCartItemDiscount(
                    setViewModel.cartItem.cart,
                    setViewModel.cartItem,
                    it
                )
            } ?: run {
                PBLEmenuUtils.createCartItemDiscount(
                    setViewModel.cartItem.cart,
                    setViewModel.cartItem,
                    findDiscountForItem(setViewModel.cartItem.size)
                )
            }
            PBLEmenuUtils.calculateCartItem(setViewModel.cartItem)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Every later call in this method reads binding, so inflation has to come first.
        _binding = FragmentEmenuOrderSetBinding.inflate(inflater, container, false)
        binding.item = args.details.itemWithSizeObject

        // LiveData delivers to viewLifecycleOwner observers only once that lifecycle is at least
        // started, so these observers cannot fire before setupViews creates navigationAdapter.
        initObservers()
        setupViews()
        applyThemeColors()
        onClickMenuEvent()
        setupInfoDialog()
        translateLayout()
        // When the screen was opened from the cart or from a recommendation, the go-to-order
        // button is hidden but keeps its layout space.
        if (args.details.source == MoveToItemSource.Cart || args.details.source == MoveToItemSource.Recommendation)
            binding.dialogConfirmInclude.btnOrder.visibility = View.INVISIBLE

        // Kiosk builds restyle the next button. The cover image is loaded only when both the
        // settings and their coverImagePath are non-null.
        if (isPOSkioskBuild()) {
            binding.btnNext.swapDrawable(R.drawable.layout_background_blue_rect)
            binding.btnNext.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    requireContext(),
                    if (isPOSkioskBuild()) R.color.main_color else R.color.blue_emenu
                )
            )

            if (PBLEmenuDisplayUtils.emenuSettings != null && PBLEmenuDisplayUtils.emenuSettings.coverImagePath != null) {
                Picasso.with(requireContext())
                    .load(Preferences.getPreferences().assetsUrl + PBLEmenuDisplayUtils.emenuSettings.coverImagePath)
                    .into(binding.dialogConfirmInclude.imageBackground)
            }

        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view binding so the fragment holds no views after its view is destroyed.
        _binding = null
    }

    private fun initObservers() {
        // Shows the quantity in the quantity control whenever QuantityViewModel publishes a new
        // value.
        quantityViewModel.resultQuantityCartItem.observe(viewLifecycleOwner, {
            binding.quantityContainerLayout.tvNumberOfProduct.text = it.toString()

        })

        // Commands emitted by setViewModel are executed on the child navController; a null command
        // throws because of the !!.
        setViewModel.navigationCommands.observe(viewLifecycleOwner, {
            handleNavigationCommand(it!!)
        })

        // An empty group list changes nothing. Otherwise the quantity is synced from the cart
        // item, the step list is rebuilt, and the screen goes to the step at the current navStep.
        setViewModel.itemSetGroupsLiveData.observe(viewLifecycleOwner, {
            if (it!!.isNotEmpty()) {
                quantityViewModel.setQuantityItem(setViewModel.cartItem.quantity.toInt())
                buildNavSteps(it.size)
                navigateToCurrentStep()
            }
        })
    }

    private fun setupViews() {
        layoutManagerNav = LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false)
        // The adapter receives setViewModel.navStepList itself, so buildNavSteps changes what it
        // shows by mutating that list in place.
        navigationAdapter = NavigationAdapter(requireContext(), setViewModel.navStepList)
        binding.stepItems.setHasFixedSize(true)
        binding.stepItems.layoutManager = layoutManagerNav
        binding.stepItems.adapter = navigationAdapter

        // Totals are recalculated before the first price display so that any discount created in
        // onCreate is included.
        PBLEmenuUtils.calculateCartItem(setViewModel.cartItem)
        updatePrice()

        Picasso.with(requireContext())
            .load(Preferences.getPreferences().assetsUrl + args.details.itemWithSizeObject.imagePath)
            .placeholder(R.drawable.image_item)
            .into(binding.dialogInfoInclude.imageInsideDialog)

        // Tapping the item image opens a full preview; tapping the preview closes it.
        binding.itemImage.setOnClickListener {
            binding.imagePreview.visibility = View.VISIBLE
        }

        binding.imagePreview.setOnClickListener {
            binding.imagePreview.visibility = View.GONE
        }

        binding.tvNameItem.text = args.details.itemWithSizeObject.name

        // When the description is null or only whitespace, the read-more text and its icon are
        // hidden, since the info dialog would have nothing to show.
        if (args.details.itemWithSizeObject.description == null ||
            args.details.itemWithSizeObject.description.trim().isEmpty()
        ) {
            binding.tvReadMore.visibility = View.INVISIBLE
            binding.imageView3.visibility = View.INVISIBLE
        }

        // Quantity is capped at 99. Each change is copied into the cart item as a Double and its
        // totals are recalculated.
        binding.quantityContainerLayout.btnAdd.setOnClickListener {
            if (quantityViewModel.quantityItem < 99) {
                quantityViewModel.addQuantityItem()
                setViewModel.cartItem.quantity = quantityViewModel.quantityItem.toDouble()
                setViewModel.calculateCartItem()
            }
        }

        // No bound is checked here; whatever quantityItem becomes after subtraction is written
        // back to the cart item.
        binding.quantityContainerLayout.btnMinus.setOnClickListener {
            quantityViewModel.subtractQuantityItem()
            setViewModel.cartItem.quantity = quantityViewModel.quantityItem.toDouble()
            setViewModel.calculateCartItem()
        }

    }

    /**
     * To also hands the directions' arguments to the activity view model through prepare.
     * ToWithOption navigates as given. Any other command type is ignored.
     */
    private fun handleNavigationCommand(command: NavigationCommand) {
        when (command) {
            is NavigationCommand.To -> {
                navController.navigate(command.directions)
                viewModel.prepare(command.directions.arguments)
            }
            is NavigationCommand.ToWithOption -> {
                navController.navigate(command.resId, command.args, command.navOptions)
            }
            is NavigationCommand.ToWithSaveOrderSet -> {
                // Runs only when both the screen index and the set id match this screen. After
                // navigating it shows the restore-defaults card only on the ingredients step, in
                // every build, and highlights the current step.
                if (command.index == args.details.index && command.uid == (args.details.itemWithSizeObject.item as ItemSet).id) {
                    navController.navigate(command.resId, command.args, command.navOptions)
                    if (navController.currentDestination?.id == R.id.ingredientsSetFragment)
                        binding.cardDefault.visibility = View.VISIBLE
                    else
                        binding.cardDefault.visibility = View.INVISIBLE
                    navigationAdapter.selectPosition(setViewModel.navStep)
                }
            }
            else -> Unit
        }
    }

    /**
     * Rebuilds the whole list from scratch. For example, with 3 groups, members chosen for groups
     * 0 and 1, only member 0 having ingredients, and pending recommendations, the list is
     * [option0, ingredients0, option1, option2, recommendation], which is 5 steps. Inserting an
     * ingredients step shifts every later index, which is why navStep is read against the rebuilt
     * list.
     */
    private fun buildNavSteps(size: Int) {
        setViewModel.navStepList.clear()
        for (i in 0 until size) {
            // The option step receives the already chosen member for group i when one exists,
            // otherwise null; the member cast throws if the element is not a CartItem.
            setViewModel.navStepList.add(
                StepNavigation(
                    R.id.optionSetFragment,
                    OptionSetFragmentArgs(
                        args.details.index,
                        i,
                        setViewModel.itemSetGroups[i] as ItemSetGroup,
                        args.details.itemWithSizeObject,
                        args.details.lang,
                        if (setViewModel.cartItem.members.size > i) setViewModel.cartItem.members[i] as CartItem else null
                    ).toBundle()
                )
            )

            // An ingredients step is added only after a member has been chosen for group i and
            // hasIngredients accepts that member's size.
            if (setViewModel.cartItem.members.size > i) {
                if (setViewModel.hasIngredients((setViewModel.cartItem.members[i] as CartItem).size)) {
                    setViewModel.navStepList.add(
                        StepNavigation(
                            R.id.ingredientsSetFragment,
                            IngredientsSetFragmentArgs(
                                args.details.index,
                                setViewModel.cartItem.members[i] as CartItem,
                                args.details.lang
                            ).toBundle()
                        )
                    )
                }
            }
        }
        // Called last so that the recommendation step, when present, is always the final step.
        addRecommendationStepIfAny()
        // A full refresh is needed because the list was cleared and refilled in place.
        navigationAdapter.notifyDataSetChanged()
    }

    /**
     * Throws if navStep is outside navStepList, for example when the list is empty. The popUpTo on
     * the step's own destination, inclusive, removes an earlier copy of that destination from the
     * back stack before it is shown again, so repeated visits do not pile up.
     */
    private fun navigateToCurrentStep() {
        val step = setViewModel.navStepList[setViewModel.navStep]
        setViewModel.navigateTo(
            NavigationCommand.ToWithSaveOrderSet(
                args.details.index,
                step.resId,
                step.args,
                NavOptions.Builder().setPopUpTo(step.resId, true).build(),
                (args.details.itemWithSizeObject.item as ItemSet).id
            )
        )
    }

    /**
     * A ready ingredient state enables the next button. Otherwise the button turns into a warning
     * that also asks the ingredients screen to scroll to the required ones. The price is refreshed
     * either way.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleEvent(ingredientEvent: IngredientEvent) {
        if (args.details.index == ingredientEvent.screenIndex) {
            if (ingredientEvent.isReadyToNext)
                enableNextButton()
            else {
                setupNextButton(R.string.require_ingredients, R.string.choose_ingredient, true)
            }

            PBLEmenuUtils.calculateCartItem(setViewModel.cartItem)
            updatePrice()
        }
    }

    /**
     * Fired when a member is picked on an option step. The member is added with its set price, and
     * the steps are rebuilt before advancing, so that a new ingredients step is the one reached.
     * Example: with 2 groups the list [opt0, opt1] becomes [opt0, ing0, opt1], and navStep moves
     * from 0 to 1, which lands on ing0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleEvent(moveToSetIngredients: MoveToSetIngredients) {
        if (args.details.index == moveToSetIngredients.screenIndex) {
            setViewModel.addMemberToCartItem(
                moveToSetIngredients,
                PBLEmenuUtils.getItemSetMemberPrice(moveToSetIngredients.option)
            )
            PBLEmenuUtils.calculateCartItem(setViewModel.cartItem)
            updatePrice()
            buildNavSteps(setViewModel.itemSetGroups.size)
            enableNextButton()
            goToNextStep()
        }
    }

    /**
     * A block changes the next button only while an option step is shown; an unblock enables the
     * button on any step.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleEvent(eventBlock: EventBlock) {
        if (args.details.index == eventBlock.screenIndex) {
            if (eventBlock.isBlocked) {
                if (navController.currentDestination?.id == R.id.optionSetFragment) {
                    setupNextButton(R.string.choose_variant_set, R.string.error_warning_title, false)
                }
            } else
                enableNextButton()
        }
    }

    /**
     * Sticky, so an event posted while this fragment was stopped is delivered when it registers in
     * onStart. Instances opened from a recommendation skip it, so the instance that posted it in
     * goToNextStep does not consume it. Removing it afterwards stops it from being delivered again
     * on the next onStart.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun handleEvent(eventRecommendation: EventRecommendation) {
        if (eventRecommendation.screenIndex == args.details.index && args.details.source != MoveToItemSource.Recommendation) {
            recommendationViewModel.addRecommendation(
                eventRecommendation.promoContainer,
                eventRecommendation.cartItems
            )
            EventBus.getDefault().removeStickyEvent(eventRecommendation)
        }
    }

    private fun addRecommendationStepIfAny() {
        if (recommendationViewModel.recommendations.isNotEmpty())
            addRecommendationStep()
    }

    /**
     * Uses sizes[0] as the meal size; this throws if sizes is empty or its first element is not a
     * MealSize.
     */
    private fun addRecommendationStep() {
        setViewModel.navStepList.add(
            StepNavigation(
                R.id.recommendationFragment,
                RecommendationFragmentArgs(
                    args.details.index,
                    args.details.itemWithSizeObject.sizes[0] as MealSize,
                    RecommendationItems(recommendationViewModel.recommendations),
                    args.details.lang
                ).toBundle()
            )
        )
    }

    /**
     * Restores normal step advancing on the next button, replacing the warning listener that
     * setupNextButton installs.
     */
    private fun setupNextButtonClick() {
        binding.btnNext.setOnClickListener {
            goToNextStep()
        }
    }

    /**
     * Bound again on each matching MemberEvent, so the button restores the defaults of the most
     * recently reported member and then re-enters the current step.
     */
    private fun setupReturnDefaultButton(cartItem: CartItem) {
        binding.btnReturnDefault.setOnClickListener {
            (setViewModel).restoreDefaultIngredients(cartItem)
            navigateToCurrentStep()
        }
    }

    private fun applyThemeColors() {
        if (PBLEmenuDisplayUtils.emenuSettings != null)
            binding.backgroundLayout.setBackgroundColor(PBLEmenuDisplayUtils.getBackgroundColor(requireContext()))

        binding.btnNext.backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.main_color))
        binding.quantityContainerLayout.btnAdd.backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.main_color))
    }

    /**
     * Baby mode blocks every advance with a warning that does not scroll to ingredients. On the
     * last step, a screen opened from a recommendation posts the set plus its recommended items as
     * a sticky event, only when promoContainer is non-null, and then returns; any other source
     * opens the confirm dialog. Before the last step navStep just moves forward. In both cases the
     * current step is navigated to again.
     */
    private fun goToNextStep() {
        if (!args.details.isBabyMode) {
            PBLEmenuUtils.calculateCartItem(setViewModel.cartItem)
            if (setViewModel.navStep == setViewModel.navStepList.size - 1) {
                if (args.details.source == MoveToItemSource.Recommendation) {
                    val cartItems: ArrayList<CartItem> = ArrayList()
                    cartItems.add(setViewModel.cartItem)
                    cartItems.addAll(
                        recommendationViewModel.getRecommendedCartItems(
                            setViewModel.cartItem))
                    args.details.promoContainer?.let {
                        EventBus.getDefault().postSticky(
                            EventRecommendation(
                                args.details.index,
                                it,
                                cartItems
                            )
                        )
                    }
                    navigateBack()
                } else {
                    binding.dialogConfirm.visibility = View.VISIBLE
                    showConfirmDialog()
                }
            } else if (setViewModel.navStep < setViewModel.navStepList.size - 1)
                setViewModel.navStep = setViewModel.navStep + 1

            navigationAdapter.selectPosition(setViewModel.navStep)
            layoutManagerNav.scrollToPosition(setViewModel.navStep)

            navigateToCurrentStep()
        } else
            setupNextButton(R.string.baby_mode, scrollToIngredients = false)

        // Runs in both branches so the restore-defaults card matches the step now shown.
        updateCardDefaultVisibility()
    }

    /**
     * A recommendation source pops back; a cart source reopens the cart screen; every other source
     * reopens the menu screen. Each popUpTo on the target, inclusive, replaces an existing copy of
     * that screen.
     */
    private fun navigateBack() {
        when (args.details.source) {
            MoveToItemSource.Recommendation -> viewModel.navigateTo(NavigationCommand.Back(args.details.index))
            MoveToItemSource.Cart -> viewModel.navigateTo(
                NavigationCommand.ToWithOption(
                    args.details.index,
                    R.id.cartScreenFragment,
                    CartScreenFragmentArgs(args.details.index, args.details.lang).toBundle(),
                    NavOptions.Builder().setPopUpTo(R.id.cartScreenFragment, true).build()
                )
            )
            else -> viewModel.navigateTo(
                NavigationCommand.ToWithOption(
                    args.details.index,
                    R.id.navigationFragment,
                    NavigationFragmentArgs(
                        args.details.index, false, ScreenOpenOn.MenuScreen,
                        args.details.lang, args.details.isBabyMode
                    ).toBundle(),
                    NavOptions.Builder().setPopUpTo(R.id.navigationFragment, true).build()
                )
            )
        }
    }

    /**
     * Undoes setupNextButton: the button is enabled, given its normal tint, and its normal click
     * listener is restored.
     */
    private fun enableNextButton() {
        binding.btnNext.isEnabled = true
        binding.btnNext.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                requireContext(),
                if (isPOSkioskBuild()) R.color.main_color else R.color.blue_emenu
            )
        )
        setupNextButtonClick()
    }

    private fun setupInfoDialog() {
        binding.dialogInfoInclude.tvDescription.text =
            args.details.itemWithSizeObject.description

        // Giving the overlay a listener makes it consume taps, so views behind the open dialog do
        // not receive them.
        binding.dialogInfo.setOnClickListener { /*Stay open*/ }

        binding.dialogInfoInclude.btnBackDialog.setOnClickListener {
            binding.dialogInfo.visibility = View.GONE
        }
    }

    /**
     * The rows are the set item first, then the recommended items of each member, then the
     * recommended items of the set. Each row shows grossPrice, while the total adds up
     * grossPriceTotalWithDiscount. For example, a set at 10.0 with recommended items at 2.5 and
     * 3.0 totals 15.5.
     */
    private fun showConfirmDialog() {
        val linearLayoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
        val cartProductList: ArrayList<CartStatus> = ArrayList()
        var memberRecommendationCartPrice = 0.0

        val cartItem = setViewModel.cartItem
        PBLEmenuUtils.calculateCartItem(cartItem)

        cartItem.run {
            cartProductList.add(
                CartStatus(
                    quantity,
                    grossPrice,
                    args.details.itemWithSizeObject.isItem,
                    args.details.itemWithSizeObject.isPizza,
                    this
                )
            )
        }

        for (member in setViewModel.cartItem.members) {
            for (it in recommendationViewModel.getRecommendedMemberCartItems(
                member!!,
                setViewModel.cartItem
            )) {
                it.run {
                    // Recommended entries without a plain item fall back to their itemSet, so the
                    // row's item and pizza flags come from whichever is present.
                    val itemWithSizeObject = ItemWithSizeObject(if (item == null) itemSet else item, size)
                    PBLEmenuUtils.calculateCartItem(this)
                    cartProductList.add(
                        CartStatus(
                            quantity,
                            grossPrice,
                            itemWithSizeObject.isItem,
                            itemWithSizeObject.isPizza,
                            this
                        )
                    )
                    memberRecommendationCartPrice += grossPriceTotalWithDiscount
                }
            }
        }

        val recommendedCartItems =
            recommendationViewModel.getRecommendedCartItems(setViewModel.cartItem)
        for (recommendedCartItem in recommendedCartItems) {
            recommendedCartItem.run {
                val itemWithSizeObject = ItemWithSizeObject(if (item == null) itemSet else item, size)
                PBLEmenuUtils.calculateCartItem(this)
                cartProductList.add(
                    CartStatus(
                        quantity,
                        grossPrice,
                        itemWithSizeObject.isItem,
                        itemWithSizeObject.isPizza,
                        this
                    )
                )
                memberRecommendationCartPrice += grossPriceTotalWithDiscount
            }
        }

        // The set item is recalculated once more right before its discounted total is read for the
        // sum.
        PBLEmenuUtils.calculateCartItem(cartItem)
        val totalPrice = memberRecommendationCartPrice + cartItem.grossPriceTotalWithDiscount
        binding.dialogConfirmInclude.tvAllPrice.text =
            currencyChangerWithCustom(requireContext(), totalPrice)

        binding.dialogConfirmInclude.cartList.setHasFixedSize(true)
        binding.dialogConfirmInclude.cartList.layoutManager = linearLayoutManager
        binding.dialogConfirmInclude.cartList.adapter =
            OrderStatusAdapter(requireContext(), cartProductList)

        binding.dialogConfirm.setOnClickListener { /*Stay open*/ }

        // The recommended items of the members and of the set are added without discount, each
        // together with the set's cart position. The set itself is added last, and then the cart
        // screen opens.
        binding.dialogConfirmInclude.btnOrder.setOnClickListener {
            //Remove recommended product on select
            requireActivity().getAppViewModel().removeRecommendedCartItems(
                setViewModel.cartItem,
                args.details.index
            )
            // indexOf yields -1 when the cart does not contain this cart item. The lookup runs
            // before addCartItem, so it reflects the cart as it stood before this confirmation.
            var cartitemindex: Int =
                requireActivity().getAppViewModel().getCart(args.details.index).cartItems.indexOf(
                    cartItem
                )
            for (p in setViewModel.cartItem.members) {
                for (item in recommendationViewModel.getRecommendedMemberCartItems(
                    p!!,
                    setViewModel.cartItem
                )) {
                    requireActivity().getAppViewModel().addCartItemWithoutDiscount(
                        item,
                        args.details.index,
                        cartitemindex
                    )
                }
            }
            for (recommendedItem in recommendationViewModel.getRecommendedCartItems(setViewModel.cartItem)) {
                requireActivity().getAppViewModel().addCartItemWithoutDiscount(
                    recommendedItem,
                    args.details.index,
                    cartitemindex
                )
            }
            requireActivity().getAppViewModel().addCartItem(setViewModel.cartItem, args.details.index)

            viewModel.navigateTo(
                NavigationCommand.ToWithOption(
                    args.details.index,
                    R.id.cartScreenFragment,
                    CartScreenFragmentArgs(args.details.index, args.details.lang).toBundle(),
                    NavOptions.Builder().setPopUpTo(R.id.cartScreenFragment, true).build()
                )
            )
        }

        binding.dialogConfirmInclude.btnBackDialog.setOnClickListener {
            binding.dialogConfirm.visibility = View.GONE
        }

        // Writes to the cart in the same order as the order button, but afterwards returns to the
        // source screen instead of opening the cart.
        binding.dialogConfirmInclude.btnContinueDialog.setOnClickListener {
            //Remove recommended product on select
            requireActivity().getAppViewModel().removeRecommendedCartItems(
                setViewModel.cartItem,
                args.details.index
            )
            var cartitemindex: Int =
                requireActivity().getAppViewModel().getCart(args.details.index).cartItems.indexOf(
                    cartItem
                )

            for (p in setViewModel.cartItem.members) {
                for (item in recommendationViewModel.getRecommendedMemberCartItems(
                    p!!,
                    setViewModel.cartItem
                )) {
                    requireActivity().getAppViewModel().addCartItemWithoutDiscount(
                        item,
                        args.details.index,
                        cartitemindex
                    )
                }
            }

            for (recommendedItem in recommendationViewModel.getRecommendedCartItems(setViewModel.cartItem)) {
                requireActivity().getAppViewModel().addCartItemWithoutDiscount(
                    recommendedItem,
                    args.details.index,
                    cartitemindex
                )
            }
            requireActivity().getAppViewModel().addCartItem(setViewModel.cartItem, args.details.index)

            navigateBack()
        }
        // In only_emenu mode both cart actions are hidden, so the dialog serves as a summary only;
        // translateLayout titles it to match.
        if (MyPreference.getSettingsMode() == EmenuMode.only_emenu) {
            binding.dialogConfirmInclude.btnContinueDialog.visibility = View.GONE
            binding.dialogConfirmInclude.btnOrder.visibility = View.GONE
        }
    }

    /**
     * Wires the top-level buttons: read more and its icon open the info dialog, and the menu
     * button reopens the menu screen.
     */
    fun onClickMenuEvent() {
        binding.tvReadMore.setOnClickListener {
            binding.dialogInfo.visibility = View.VISIBLE
        }

        binding.imageView3.setOnClickListener {
            binding.dialogInfo.visibility = View.VISIBLE
        }

        binding.btnMenu.setOnClickListener {
            viewModel.navigateTo(
                NavigationCommand.ToWithOption(
                    args.details.index,
                    R.id.navigationFragment,
                    NavigationFragmentArgs(
                        args.details.index, false,
                        ScreenOpenOn.MenuScreen, args.details.lang,
                        args.details.isBabyMode
                    ).toBundle(),
                    NavOptions.Builder().setPopUpTo(R.id.navigationFragment, true).build()
                )
            )
        }

        // Above step 0 the next button is re-enabled, because the previous step was already
        // passed, and navStep moves back by one. At step 0 the screen is left instead.
        binding.btnBack.setOnClickListener {
            if (setViewModel.navStep > 0) {
                enableNextButton()
                setViewModel.navStep = setViewModel.navStep - 1
                navigationAdapter.selectPosition(setViewModel.navStep)
                layoutManagerNav.scrollToPosition(setViewModel.navStep)
                navigateToCurrentStep()
                updateCardDefaultVisibility()
            } else
                navigateBack()
        }

        // Installs the default next-button listener; warning states replace it later through
        // setupNextButton.
        setupNextButtonClick()

        if (PBLEmenuDisplayUtils.emenuSettings != null)
            binding.backgroundLayout.setBackgroundColor(PBLEmenuDisplayUtils.getBackgroundColor(requireContext()))
    }

    /**
     * Only kiosk builds toggle the restore-defaults card here; other builds leave its visibility
     * as it was.
     */
    private fun updateCardDefaultVisibility() {
        if (isPOSkioskBuild()) {
            if (navController.currentDestination?.id == R.id.ingredientsSetFragment)
                binding.cardDefault.visibility = View.VISIBLE
            else
                binding.cardDefault.visibility = View.INVISIBLE
        }
    }

    /**
     * Rebinds the restore-defaults button to the member this screen index reports.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleEvent(memberEvent: MemberEvent) {
        if (args.details.index == memberEvent.screenIndex)
            setupReturnDefaultButton(memberEvent.cartItem)
    }

    /**
     * When the discounted total equals the gross price exactly, the second price label is hidden.
     * Otherwise both labels are shown, and the second is struck through and filled by
     * getPriceWithDiscount. OR-ing the flag keeps the label's existing paint flags.
     */
    private fun updatePrice() {
        binding.tvPrice.text = setViewModel.getPrice(requireContext())
        if (setViewModel.cartItem.grossPriceTotalWithDiscount == setViewModel.cartItem.grossPrice)
            binding.tvPriceDiscount.visibility = View.GONE
        else {
            binding.tvPrice.visibility = View.VISIBLE
            binding.tvPriceDiscount.visibility = View.VISIBLE
            binding.tvPriceDiscount.run {
                paintFlags = binding.tvPriceDiscount.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                text = setViewModel.getPriceWithDiscount(requireContext())
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Registering here means all handlers, sticky delivery included, run only while the
        // fragment is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    /**
     * The button is only tinted gray, not disabled, so a tap still fires and posts a CartInfoEvent
     * with the localized title and note. It also posts ShowRequiredIngredientsEvent when
     * scrollToIngredients is true. enableNextButton undoes all of this.
     */
    private fun setupNextButton(
        @StringRes note: Int,
        @StringRes title: Int = R.string.error_warning_title, scrollToIngredients: Boolean
    ) {
        binding.btnNext.backgroundTintList =
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.emenu_text_gray
                )
            )
        binding.btnNext.setOnClickListener {
            EventBus.getDefault().post(
                CartInfoEvent(
                    args.details.index,
                    getLocaleStringResource(
                        args.details.lang,
                        title,
                        requireContext()
                    ),
                    getLocaleStringResource(args.details.lang, note, requireContext()),
                    args.details.lang
                )
            )
            if (scrollToIngredients)
                EventBus.getDefault().post(ShowRequiredIngredientsEvent(args.details.index))
        }
    }

    /**
     * Every label is looked up for args.details.lang through getLocaleStringResource. The confirm
     * title reads summary in only_emenu mode and confirm order otherwise. The safe call on
     * tvPersonalize skips it when the binding has no such view.
     */
    override fun translateLayout() {
        binding.tvBack.text =
            getLocaleStringResource(args.details.lang, R.string.return_menu, requireContext())
        binding.tvReadMore.text =
            getLocaleStringResource(args.details.lang, R.string.read_more, requireContext())
        binding.btnNext.text =
            getLocaleStringResource(args.details.lang, R.string.next, requireContext())
        binding.btnBack.text =
            getLocaleStringResource(args.details.lang, R.string.back, requireContext())
        binding.dialogInfoInclude.btnBackDialog.text =
            getLocaleStringResource(args.details.lang, R.string.back, requireContext())
        binding.dialogConfirmInclude.btnBackDialog.text =
            getLocaleStringResource(args.details.lang, R.string.back, requireContext())
        if (MyPreference.getSettingsMode() != EmenuMode.only_emenu) {
            binding.dialogConfirmInclude.textConfirmOrder.text =
                getLocaleStringResource(args.details.lang, R.string.confirm_order, requireContext())
        } else {
            binding.dialogConfirmInclude.textConfirmOrder.text =
                getLocaleStringResource(args.details.lang, R.string.summary, requireContext())
        }
        binding.dialogConfirmInclude.tvTogether.text =
            getLocaleStringResource(
                args.details.lang,
                if (isPOSkioskBuild()) R.string.gross_price_total_sum else R.string.together,
                requireContext()
            )
        binding.tvDefault.text =
            getLocaleStringResource(args.details.lang, R.string.return_default, requireContext())
        binding.dialogConfirmInclude.btnContinueDialog.text =
            getLocaleStringResource(args.details.lang, R.string.add_to_order, requireContext())

        binding.tvPersonalize?.text =
            getLocaleStringResource(args.details.lang, R.string.personalize, requireContext())

        binding.dialogConfirmInclude.btnContinueDialog.backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.main_color))
        binding.dialogConfirmInclude.btnOrder.text =
            getLocaleStringResource(args.details.lang, R.string.go_to_order, requireContext())

        if (isPOSkioskBuild()) {
            binding.dialogConfirmInclude.btnOrder.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.main_color
                )
            )
        }
    }
}
