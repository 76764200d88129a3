/*
 * Shows a searchable grid of the items in the currently available menu. A tapped item opens a
 * detail or order screen, and its add button puts it straight into the cart. Creating the view
 * wires the click handlers and builds the adapter, then asks FindItemsViewModel to load the menu
 * for the navArgs language. Each emission of resultFindItems refreshes the adapter and replaces
 * itemsList, which the text filter later reads. Navigation goes through the activity-scoped
 * BaseViewModel, and keyboard visibility is broadcast on the default EventBus. When emenu settings
 * exist, the title is tinted and a background image is loaded from the assets URL.
 */
package com.galmelor.emenu.fragments

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import com.galmelor.emenu.R
import com.galmelor.emenu.adapters.FindItemsAdapter
import com.galmelor.emenu.databinding.FragmentFindProductBinding
import com.galmelor.emenu.extensions.getAppViewModel
import com.galmelor.emenu.extensions.getLanguageViewModel
import com.galmelor.emenu.extensions.getListOfDiscount
import com.galmelor.emenu.utils.isSingleItemToSell
import com.galmelor.emenu.utils.enums.MoveToItemSource
import com.galmelor.emenu.utils.events.KeyboardEvent
import com.galmelor.emenu.utils.events.KeyboardShowEvent
import com.galmelor.emenu.utils.events.MoveToItem
import com.galmelor.emenu.utils.extensions.BaseViewModelFactory
import com.galmelor.emenu.utils.extensions.functions.getLocaleStringResource
import com.galmelor.emenu.utils.menuUtils.MenuPosmenu
import com.galmelor.emenu.utils.navigation.TranslateInterface
import com.galmelor.emenu.utils.navigation.jetpack.BaseViewModel
import com.galmelor.emenu.utils.navigation.jetpack.NavigationCommand
import com.galmelor.emenu.utils.sealed.ScreenOpenOn
import com.galmelor.emenu.viewModel.EmenuItemsViewModel
import com.galmelor.emenu.viewModel.FindItemsViewModel
import com.galmelor.emenu.viewModel.RecommendationViewModel
import com.galmelor.poslib.db.beans.Item
import com.galmelor.poslib.helpers.ItemWithSizeObject
import com.galmelor.poslib.db.beans.Preferences
import com.galmelor.poslib.db.beans.MealSize
import com.galmelor.poslib.utils.PBLEmenuDisplayUtils
import com.galmelor.poslib.utils.PBLEmenuUtils
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import java.util.Locale

class FindProductFragment : Fragment(), TranslateInterface {

    //region Variables and Constants
    private var _binding: FragmentFindProductBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException because _binding is null.
     */
    private val binding get() = _binding!!
    private val navArgs: FindProductFragmentArgs by navArgs()
    /**
     * Obtained from the activity's ViewModelProvider, so every fragment that asks the activity for
     * BaseViewModel gets this same instance and its navigation commands.
     */
    val viewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            BaseViewModelFactory { BaseViewModel() }).get(BaseViewModel::class.java)
    }
    /**
     * Also activity-scoped; used here only to compute discounted prices for the adapter.
     */
    private val emenuItemsViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            BaseViewModelFactory { EmenuItemsViewModel() }).get(EmenuItemsViewModel::class.java)
    }
    /**
     * Constructed directly rather than through a ViewModelProvider, so it belongs to this fragment
     * object alone.
     */
    private val recommendationViewModel by lazy { RecommendationViewModel() }
    private lateinit var itemsAdapter: FindItemsAdapter
    private lateinit var findItemsViewModel: FindItemsViewModel
    /**
     * Unfiltered search results; replaced on every resultFindItems emission and used as the source
     * for text filtering.
     */
    var itemsList: MutableList<ItemWithSizeObject> = ArrayList()

    //endregion

    //region UI Management
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        _binding = FragmentFindProductBinding.inflate(inflater, container, false)

        // Must run first: it assigns findItemsViewModel and itemsAdapter, which the filter
        // listener and the result observer both depend on.
        initView()
        setupListeners()
        translateLayout()
        emenuSettings()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Both strings are resolved in navArgs.lang rather than the device locale.
     */
    override fun translateLayout() {
        binding.tvCurrentPosition.text =
            navArgs.lang.getLocaleStringResource(R.string.find_product, requireContext())

        binding.editFilter.hint =
            navArgs.lang.getLocaleStringResource(R.string.what_you_want, requireContext())
    }

    private fun initView() {

        binding.backMenu.setOnClickListener {
            onBackMenuClick(it)
        }

        binding.main.setOnClickListener {
            onMainClick(it)
        }

        // Scoped to this fragment, so each fragment instance gets its own search state.
        findItemsViewModel = ViewModelProvider(this).get(FindItemsViewModel::class.java)
        setupAdapters()
        // The load is tied to the view model's scope and is cancelled if that view model is
        // cleared.
        findItemsViewModel.viewModelScope.launch { loadItems() }
    }

    private fun setupAdapters() {

        // Three columns per row.
        val gridLayoutManager = GridLayoutManager(requireActivity(), 3)

        itemsAdapter =
            FindItemsAdapter(navArgs.lang,
                requireContext(),
                object : FindItemsAdapter.OnFindItemsListener {
                    override fun onItemClick(
                        item: ItemWithSizeObject,
                        itemList: List<ItemWithSizeObject>
                    ) {
                        hideKeyboard(requireActivity())
                        // The single-sell check comes first, so an item matching it goes to the
                        // single-item screen even if isItem is true. Other plain items go to the
                        // order screen, and anything else goes to the order-set screen.
                        if (isSingleItemToSell(item)) {
                            // With popUpTo inclusive set to the target itself, any existing copy
                            // of that destination is popped before the new one is pushed, so
                            // repeated taps do not stack duplicates.
                            viewModel.navigateTo(
                                NavigationCommand.ToWithOption(
                                    navArgs.index,
                                    R.id.singleItemFragment,
                                    SingleItemFragmentArgs(
                                        MoveToItem(
                                            index = navArgs.index,
                                            lang = navArgs.lang,
                                            item = item,
                                            sourceClass = MoveToItemSource.Item,
                                            isBabyMode = navArgs.isBabyMode,
                                        )
                                    ).toBundle(),
                                    NavOptions.Builder()
                                        .setPopUpTo(R.id.singleItemFragment, true)
                                        .build()
                                )
                            )
                        } else if (item.isItem) {
                            viewModel.navigateTo(
                                NavigationCommand.ToWithOption(
                                    navArgs.index,
                                    R.id.orderFragment,
                                    OrderFragmentArgs(
                                        MoveToItem(
                                            index = navArgs.index,
                                            lang = navArgs.lang,
                                            item = item,
                                            sourceClass = MoveToItemSource.Item,
                                            isBabyMode = navArgs.isBabyMode,
                                        )
                                    ).toBundle(),
                                    NavOptions.Builder()
                                        .setPopUpTo(R.id.orderFragment, true)
                                        .build()
                                )
                            )
                        } else {
                            // Unlike the other two branches, this navigation is issued from a
                            // coroutine in the shared view model's scope.
                            viewModel.viewModelScope.launch {
                                viewModel.navigateTo(
                                    NavigationCommand.ToWithOption(
                                        navArgs.index,
                                        R.id.orderSetFragment,
                                        OrderSetFragmentArgs(
                                            MoveToItem(
                                                index = navArgs.index,
                                                lang = navArgs.lang,
                                                item = item,
                                                sourceClass = MoveToItemSource.Item,
                                                isBabyMode = navArgs.isBabyMode,
                                            )
                                        ).toBundle(),
                                        NavOptions.Builder()
                                            .setPopUpTo(R.id.orderSetFragment, true)
                                            .build()
                                    )
                                )
                            }
                        }
                    }

                    // Expects the item to be an Item with at least one size; only the first size
                    // is used, with a quantity of 1.0.
                    override fun addItemToCartClick(item: ItemWithSizeObject) {
                        val cartItem = PBLEmenuUtils.createItem(
                            item = (item.item as Item),
                            mealSize = item.sizes[0] as MealSize,
                            quantity = 1.0
                        )
                        /**
                         * Set Recommended Items
                         */
                        recommendationViewModel.initRecommendationMainThread(
                            size = item.sizes[0] as MealSize,
                            category = (item.item as Item).category,
                            source = MoveToItemSource.Recommendation,
                            isEdit = false
                        )
                        // Recommendations are derived from the cart item just built, so createItem
                        // must return non-null here or the !! throws.
                        val recommendedItemForAdd =
                            recommendationViewModel.getRecommendedCartItems(cartItem!!)
                        // Recommended items go into the cart without discount and before the main
                        // item, which is added with discount afterwards.
                        recommendedItemForAdd.forEach {
                            requireActivity().getAppViewModel()
                                .addCartItemWithoutDiscount(it, navArgs.index)
                        }
                        /**
                         * End Recommended Items
                         */

                        requireActivity().getAppViewModel().addCartItem(cartItem, navArgs.index)
                        // After adding, the keyboard is closed and the user is returned to the
                        // navigation screen.
                        hideKeyboard(requireActivity())
                        navigateToNavigation()
                    }

                    // Lets the adapter show prices that account for the current discount list.
                    override fun getPriceWithDiscount(item: ItemWithSizeObject): Double {
                        return emenuItemsViewModel.setPriceWithDiscount(item,
                            getListOfDiscount())
                    }
                })

        binding.categoriesOrItems.adapter = itemsAdapter

        binding.categoriesOrItems.layoutManager = gridLayoutManager

        // Registered after the adapter is created, so the isInitialized check in the observer
        // passes.
        observeFoundItems()
    }

    private fun onMainClick(it: View?) {

    }

    /**
     * Closes the keyboard first so it does not stay open over the navigation screen.
     */
    private fun onBackMenuClick(it: View?) {
        hideKeyboard(requireActivity())
        navigateToNavigation()
    }

    /**
     * Unlike the item screens, the language passed on comes from the language view model, not from
     * navArgs.lang.
     */
    private fun navigateToNavigation() {
        viewModel.navigateTo(
            NavigationCommand.ToWithOption(
                navArgs.index,
                R.id.navigationFragment,
                NavigationFragmentArgs(
                    navArgs.index,
                    false,
                    lang = getLanguageViewModel().getAppLanguage(),
                    navigation = ScreenOpenOn.MenuScreen
                ).toBundle(),
                NavOptions.Builder()
                    .setPopUpTo(R.id.navigationFragment, true)
                    .build()
            )
        )
    }

    private fun setupListeners() {


        binding.editFilter.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {


                // itemsListFilter is cleared and rebuilt on every change, so it always reflects
                // only the latest text.
                itemsListFilter.clear()

                // Posted on each keystroke, before filtering.
                EventBus.getDefault().post(KeyboardEvent())

                val listFinal = ArrayList<ItemWithSizeObject>()

                // Filters itemsList, so typing before the first results arrive matches nothing.
                itemList().forEach {

                    // Case-insensitive substring match using the language's locale, with both
                    // sides trimmed. For example, a name of " Burger " against the text "urg"
                    // becomes "BURGER" containing "URG", so the item is kept.
                    if (it.name.uppercase(Locale(navArgs.lang)).trim().contains(
                            s.toString().uppercase(Locale(navArgs.lang)).trim())
                    ) {
                        listFinal.add(it)
                    }
                }

                listFinal.forEach {
                    itemsListFilter.add(it)
                    println("-->$it")
                }


                // Whitespace-only text restores the full list instead of the filtered one.
                if (s.toString().trim() == "") {

                    itemsAdapter.setItems(itemList())

                } else {

                    itemsAdapter.setItems(itemsListFilter)

                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        // Report keyboard visibility when the filter gains or loses focus
        binding.editFilter.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    // Focus gained or lost is reported so listeners can track whether the keyboard
                    // is up.
                    EventBus.getDefault().post(KeyboardShowEvent(true))
                } else {
                    EventBus.getDefault().post(KeyboardShowEvent(false))
                }
            }

        // A click on an already focused field gives no focus change, so the show event is posted
        // here as well.
        binding.editFilter.setOnClickListener {
            EventBus.getDefault().post(KeyboardShowEvent(true))
        }

        // Only the Done action is consumed (returns true); other actions return false and keep
        // their default handling.
        binding.editFilter.setOnEditorActionListener { textView, i, _ ->
            var result = false
            if (i == EditorInfo.IME_ACTION_DONE) {
                result = true
                EventBus.getDefault()
                    .post(KeyboardShowEvent(false))
                hideKeyboard(requireActivity())
            }
            result
        }
    }


    private fun itemList(): List<ItemWithSizeObject> {
        return itemsList
    }

    /**
     * The input manager needs a window token, taken from the focused view or from a fresh View
     * when nothing has focus.
     */
    fun hideKeyboard(activity: Activity) {
        val imm: InputMethodManager =
            activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        //Find the currently focused view, so we can grab the correct window token from it.
        var view = activity.currentFocus
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = View(activity)
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0)
    }
    //endregion

    //region Actions and Updates

    private fun loadItems() {
        // Resolves the menu available for the navArgs language and requests its items by id; the
        // results arrive later through resultFindItems.
        val menus = MenuPosmenu.getCurrentAvailableMenu(navArgs.lang)
        findItemsViewModel.setItems(id = menus.id)
    }

    /**
     * Holds the matches for the current filter text; rebuilt by the text watcher.
     */
    val itemsListFilter: MutableList<ItemWithSizeObject> = mutableListOf()


    private fun observeFoundItems() {

        // Bound to the view lifecycle, so updates stop after onDestroyView while the fragment
        // itself may live on.
        findItemsViewModel.resultFindItems.observe(viewLifecycleOwner) {
            run {
                if (::itemsAdapter.isInitialized) {
                    itemsAdapter.setItems(it)
                    // The emitted list is cast, not copied, so itemsList is the same object handed
                    // to the adapter.
                    itemsList = it as MutableList<ItemWithSizeObject>
                }
            }
        }

    }
    //endregion

    fun emenuSettings() {
        // Nothing is tinted or loaded when no emenu settings exist, leaving the layout's defaults.
        if (PBLEmenuDisplayUtils.emenuSettings != null) {

            // The title uses the configured tile color.
            binding.tvCurrentPosition.setTextColor(PBLEmenuDisplayUtils.getTileColor(requireContext()))

            // The image URL is the preferences' assets URL followed by the settings' background
            // path.
            Picasso.with(requireContext())
                .load(Preferences.getPreferences().assetsUrl + PBLEmenuDisplayUtils.emenuSettings.backgroundImagePath)
                .into(object : Target {
                    override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                        // The image can arrive after the view is destroyed; a null binding means
                        // there is nothing to paint, so the result is dropped.
                        val currentBinding = _binding ?: return
                        currentBinding.main.background = BitmapDrawable(resources, bitmap)
                    }

                    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}

                    // Only this outer failure triggers another attempt; the retry's own failure
                    // handler does nothing, so at most two loads are made.
                    override fun onBitmapFailed(errorDrawable: Drawable?) {
                        // the load may fail after the guest has left this screen
                        if (!isAdded) return
                        //Retry loading the same background image once
                        Picasso.with(requireContext())
                            .load(Preferences.getPreferences().assetsUrl + PBLEmenuDisplayUtils.emenuSettings.backgroundImagePath)
                            .into(object : Target {
                                // The same null-binding guard applies, since the retry may finish
                                // after the view is gone.
                                override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?
                                ) {
                                    val currentBinding = _binding ?: return
                                    currentBinding.main.background = BitmapDrawable(resources,bitmap)
                                }

                                override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
                                // A second failure leaves the background unchanged.
                                override fun onBitmapFailed(
                                    errorDrawable: Drawable?
                                ) {
                                }
                            })
                    }
                })
        }
    }
}
