/*
 * Shows one e-menu screen: a category strip plus a grid that holds either category tiles or the
 * items of the chosen category. onCreateView inflates the views and, in the view model's scope,
 * builds the three adapters first and only then loads the current menu's categories and binds both
 * lists, because binding needs the adapters. Clicks on the strip or on a tile set currentCategory,
 * store the clicked position per screen index in the activity-scoped view model, and ask it for
 * items, which arrive through resultItems. While the fragment is resumed, a broadcast reloads the
 * categories and the items of the current category.
 */
package com.galmelor.emenu.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galmelor.emenu.R
import com.galmelor.emenu.adapters.CategoriesInItemsAdapter
import com.galmelor.emenu.adapters.ItemsAdapter
import com.galmelor.emenu.adapters.ItemsCategoryAdapter
import com.galmelor.emenu.databinding.FragmentEmenuMainLayoutBinding
import com.galmelor.emenu.extensions.getListOfDiscount
import com.galmelor.emenu.extensions.isLandscape
import com.galmelor.emenu.model.ItemWithDiscount
import com.galmelor.emenu.utils.events.MoveToItem
import com.galmelor.emenu.utils.extensions.BaseViewModelFactory
import com.galmelor.emenu.utils.extensions.functions.getLocaleStringResource
import com.galmelor.emenu.utils.isPOSkioskBuild
import com.galmelor.emenu.utils.menuUtils.MenuPosmenu
import com.galmelor.emenu.utils.setNamePosition
import com.galmelor.emenu.viewModel.EmenuItemsViewModel
import com.galmelor.poslib.db.beans.Category
import com.galmelor.poslib.db.beans.Menu
import com.galmelor.poslib.db.beans.Preferences
import com.galmelor.poslib.helpers.ItemWithSizeObject
import com.galmelor.poslib.utils.PBLEmenuDisplayUtils
import com.galmelor.poslib.utils.PBLEmenuUtils
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import java.util.Locale

class EmenuItemsFragment : Fragment(R.layout.fragment_emenu_main_layout) {
    private val navArgs by navArgs<EmenuItemsFragmentArgs>()
    private var _binding: FragmentEmenuMainLayoutBinding? = null
    /**
     * Throws once onDestroyView has cleared _binding, so callbacks that can arrive after the view
     * is gone read _binding with safe calls instead.
     */
    private val binding get() = _binding!!

    var categoriesAdapter: CategoriesInItemsAdapter? = null
    lateinit var itemsAdapter: ItemsAdapter
    lateinit var itemsCategoryAdapter: ItemsCategoryAdapter
    lateinit var defaultMenu: Menu
    /**
     * Setting a category also resets the grid to its first row, so a newly chosen category is
     * never shown part-way scrolled.
     */
    var currentCategory: Category? = null
        set(value) {
            field = value
            gridLayoutManager.scrollToPosition(0)
        }

    lateinit var layoutManager: LinearLayoutManager


    /**
     * The span count is read once, on first use: 4 columns in kiosk builds in landscape, 2 in
     * kiosk builds in any other orientation, and 4 in every other build.
     */
    private val gridLayoutManager: GridLayoutManager by lazy {
        GridLayoutManager(
            requireActivity(),
            if (isPOSkioskBuild()) {
                when (requireActivity().resources.configuration.orientation) {
                    Configuration.ORIENTATION_LANDSCAPE -> 4
                    Configuration.ORIENTATION_PORTRAIT -> 2
                    else -> 2
                }
            } else 4
        )
    }

    /**
     * Scoped to the activity, so the stored category positions outlive this fragment's view and
     * are shared by every instance of this fragment, each keyed by navArgs.index.
     */
    private val emenuItemsViewModel: EmenuItemsViewModel by lazy {
        ViewModelProvider(requireActivity(), BaseViewModelFactory { EmenuItemsViewModel() })
            .get(EmenuItemsViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        _binding = FragmentEmenuMainLayoutBinding.inflate(inflater, container, false)
        initView()
        initObserverForEmenuItems()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The lazy grid manager outlives the view, and RecyclerView accepts a layout manager that
        // is attached to only one RecyclerView, so it is detached here to let a recreated view
        // attach it again.
        binding.categoriesOrItems.layoutManager = null
        _binding = null
    }


    override fun onPause() {
        super.onPause()
        // Pairs with the registration in onResume, so reload broadcasts are only handled while
        // this screen is in the foreground.
        requireContext().unregisterReceiver(categoryReceiver)
    }

    override fun onResume() {
        super.onResume()
        val intentFilter = IntentFilter()
        intentFilter.addAction("action_reload_categories_and_items")
        // Registered as exported, so broadcasts with this action sent from outside the app are
        // delivered as well.
        ContextCompat.registerReceiver(
            requireContext(),
            categoryReceiver,
            intentFilter,
            ContextCompat.RECEIVER_EXPORTED
        )
    }

    /**
    Set text to current table number, set listeners and start loading data
     */
    private fun initView() = with(binding) {
        binding.tvCurrentTable.text = setNamePosition(navArgs.index, navArgs.lang, requireContext())
        binding.mainLayout.setOnClickListener { onMainLayoutClick(it) }
        binding.tvCurrentTable.setOnClickListener { onTableNameClick(it) }
        binding.imgScroll.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(requireContext(), R.color.main_color)
        )
        // Both calls run in order inside one coroutine because getItemsCategory reaches
        // bindCategories, which uses the lateinit adapters built by setupAdapters.
        emenuItemsViewModel.viewModelScope.launch {
            setupAdapters()
            getItemsCategory()
        }
        emenuItemsViewModel.viewModelScope.launch {
            getEmenuSettingsLayout()

        }
    }


    /**
     * Setup custom adapters
     * */
    private fun setupAdapters() {
        itemsAdapter = ItemsAdapter(
            navArgs.lang,
            navArgs.index,
            this@EmenuItemsFragment,
            object : ItemsAdapter.OnItemClickListener {
                fun moveToItem(item: ItemWithSizeObject) {
                    // The event carries the screen index and language along with the item, so its
                    // subscriber can tell which screen the tap came from.
                    EventBus.getDefault().post(MoveToItem(navArgs.index, navArgs.lang, item))
                }

                override fun onItemClick(item: ItemWithDiscount) =
                    moveToItem(item.itemWithSizeObject)
            }
        )

        itemsCategoryAdapter =
            ItemsCategoryAdapter(Locale(navArgs.lang), this@EmenuItemsFragment, object :
                ItemsCategoryAdapter.OnItemClickListener {
                // A tile tap switches the grid from tiles to items and keeps the strip in sync
                // with the tapped position.
                override fun onItemClick(category: Category, position: Int) {
                    currentCategory = category
                    categoriesAdapter?.setCategoriesOption(false)

                    binding.categoriesOrItems.adapter = itemsAdapter
                    emenuItemsViewModel.setCategoryPosition(navArgs.index, position)
                    categoriesAdapter?.notifyDataSetChanged()
                    setLocalizationNameLabel()
                    setItemsInAdapter(category)

                    // In kiosk landscape the strip is horizontal, and the target is the first
                    // visible position shifted by the gap between the tapped position and
                    // currentFirstVisible. For example, first visible 3, tapped 7 and
                    // currentFirstVisible returning 3 gives scrollToPosition(7).
                    if (isPOSkioskBuild() && isLandscape(requireActivity()))
                        layoutManager.scrollToPosition(
                            layoutManager.findFirstVisibleItemPosition() + (position - (categoriesAdapter?.currentFirstVisible(
                                layoutManager.findFirstVisibleItemPosition()
                            ) ?: 0))
                        )
                    else
                        layoutManager.scrollToPosition(position)
                }
            })

        categoriesAdapter =
            CategoriesInItemsAdapter(this@EmenuItemsFragment, object : CategoriesInItemsAdapter.OnItemClickListener {
                // A null category stands for the all-categories entry: the grid then shows
                // category tiles and no items are requested.
                override fun onItemClick(category: Category?, position: Int) {
                    currentCategory = category
                    if (category == null) {
                        categoriesAdapter?.setCategoriesOption(false)
                        binding.categoriesOrItems.adapter = itemsCategoryAdapter
                        emenuItemsViewModel.setCategoryPosition(navArgs.index, position)
                        categoriesAdapter?.notifyDataSetChanged()
                        setLocalizationNameLabel()
                        setItemsInAdapter(null)
                        return
                    }

                    categoriesAdapter?.setCategoriesOption(false)
                    // The adapter is only swapped when the grid shows tiles, so picking another
                    // category while items are shown keeps the current adapter and just reloads
                    // its data.
                    if (binding.categoriesOrItems.adapter == itemsCategoryAdapter)
                        binding.categoriesOrItems.adapter = itemsAdapter
                    emenuItemsViewModel.setCategoryPosition(navArgs.index, position)
                    categoriesAdapter?.notifyDataSetChanged()
                    setLocalizationNameLabel()
                    setItemsInAdapter(category)

                }


            })
    }

    /**
     * Categories of the default menu
     * */
    private val defaultMenuCategories: List<Category>
        get() = PBLEmenuUtils.getCategories(defaultMenu.id)


    /**
     * Observe items
     */
    private fun initObserverForEmenuItems() {
        // The view model is shared between screens, so results for another screen index are
        // dropped. The isInitialized check covers a value that arrives before the coroutine in
        // initView has created the adapter.
        emenuItemsViewModel.resultItems.observe(viewLifecycleOwner) {
            if (::itemsAdapter.isInitialized && navArgs.index == it.screenIndex)
                itemsAdapter.setItems(it.itemWithDiscount)
        }
    }

    private val categoryReceiver: BroadcastReceiver = object :
        BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "action_reload_categories_and_items") {
                // Copied to a local so the null check and the call both see the same value.
                val categoryItem = currentCategory
                if (categoryItem != null) {
                    emenuItemsViewModel.setItems(categoryItem, defaultMenu.id, getListOfDiscount(), navArgs.index)
                }
                // A stored position of -1 means tile mode with no selected category, so the list
                // is then set without a selection. The double !! requires the view model to
                // already hold an entry for this screen index.
                if (emenuItemsViewModel.resultCategoryPosition.value!![navArgs.index]!! != -1) {
                    categoriesAdapter?.setCategoryList(
                        defaultMenuCategories,
                        emenuItemsViewModel.resultCategoryPosition.value!![navArgs.index]!!
                    )
                } else {
                    categoriesAdapter?.setCategoryList(defaultMenuCategories)
                }
                // The tile grid is refreshed too, so both category views match the reloaded menu.
                itemsCategoryAdapter.setItems(defaultMenuCategories)
            }
        }
    }

    /**
     * Bind categories data
     */
    private fun bindCategories(listCategory: List<Category>) {
        itemsCategoryAdapter.setItems(listCategory)
        // In kiosk landscape the strip runs horizontally and is paged with the arrow buttons.
        // Otherwise it is a vertical list scrolled directly to the stored position.
        layoutManager = LinearLayoutManager(
            requireActivity(),
            if (isPOSkioskBuild() && isLandscape(requireActivity())) RecyclerView.HORIZONTAL else RecyclerView.VERTICAL, false
        )
        binding.categoriesRecycler.setHasFixedSize(true)
        binding.categoriesRecycler.layoutManager = layoutManager
        binding.categoriesRecycler.adapter = categoriesAdapter

        // Restores the selection saved for this screen, so returning to the screen shows the
        // category picked last time.
        categoriesAdapter?.setCategoryList(
            listCategory,
            emenuItemsViewModel.resultCategoryPosition.value!![navArgs.index]!!
        )

        if (isPOSkioskBuild() && isLandscape(requireActivity())) {
            binding.arrowLeft.setOnClickListener(fun(it: View?) =
                scrollCategoriesBack()
            )
            binding.arrowRight.setOnClickListener(fun(it: View?) =
                scrollCategoriesForward()
            )
            if (isPOSkioskBuild() && isLandscape(requireActivity()))
                layoutManager.scrollToPosition(
                    layoutManager.findFirstVisibleItemPosition() +
                            (emenuItemsViewModel.resultCategoryPosition.value!![navArgs.index]!! - (categoriesAdapter?.currentFirstVisible(
                                layoutManager.findFirstVisibleItemPosition()
                            ) ?: 0))
                )
        }
        else
            binding.categoriesRecycler
                .scrollToPosition(emenuItemsViewModel.resultCategoryPosition.value!![navArgs.index]!!)

        // Kiosk builds with no stored category (-1) open on the tile grid. Every other case opens
        // on the item grid.
        if (isPOSkioskBuild() && emenuItemsViewModel.resultCategoryPosition.value!![navArgs.index]!! == -1) {
            binding.categoriesOrItems.adapter = itemsCategoryAdapter
            categoriesAdapter?.setCategoriesOption(true)
        } else {
            binding.categoriesOrItems.adapter = itemsAdapter
        }
        binding.categoriesOrItems.setHasFixedSize(true)
        binding.categoriesOrItems.layoutManager = gridLayoutManager
        // Turned off so the grid does not pass its scroll to an enclosing scrolling parent.
        binding.categoriesOrItems.isNestedScrollingEnabled = false
        if (isPOSkioskBuild())
            // The scroll hint image is hidden at the first change of scroll state and stays hidden
            // for the life of this view.
            binding.categoriesOrItems.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    binding.imgScroll.visibility = View.GONE
                }
            })
    }

    /**
     * Request items of the category
     * */
    fun setItemsInAdapter(categoryItem: Category?) {
        // A null category does nothing here, and the items arrive later through the resultItems
        // observer.
        categoryItem?.let {
            emenuItemsViewModel.setItems(categoryItem, defaultMenu.id, getListOfDiscount(), navArgs.index)
        }
    }

    /**
     * Set category name label
     * */
    fun setLocalizationNameLabel() = with(binding) {
        // With no category selected, the label shows the localized word for category in the
        // screen's language instead of a name.
        if (currentCategory == null)
            tvCurrentPosition.text =
                getLocaleStringResource(navArgs.lang, R.string.category, requireContext())
        else
            tvCurrentPosition.text = currentCategory!!.name
    }

    /**
     * Load data
     * */
    private suspend fun getItemsCategory() = withContext(Dispatchers.Main) {
        // The default menu must be set before defaultMenuCategories is read, because the getter
        // uses its id.
        // An empty category list skips binding, so the views stay unbound.
        defaultMenu = MenuPosmenu.getCurrentAvailableMenu(navArgs.lang)
        defaultMenuCategories.takeIf { it.isNotEmpty() }?.let { bindCategories(it) }
    }

    /**
     * Load background
     * */

    private fun getEmenuSettingsLayout() {
        // Nothing is styled when emenuSettings is null, so the layout keeps its default colours
        // and background.
        if (PBLEmenuDisplayUtils.emenuSettings != null) {
            binding.categoriesRecycler.setBackgroundColor(PBLEmenuDisplayUtils.getCategoryBackgroundColor(requireContext()))
            binding.tvCurrentPosition.setTextColor(PBLEmenuDisplayUtils.getTileColor(requireContext()))
            Picasso.with(requireContext())
                .load(
                    Preferences.getPreferences().assetsUrl + PBLEmenuDisplayUtils.emenuSettings.backgroundImagePath
                )
                .into(object : Target {

                    override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                        // By the time the bitmap arrives the view may be gone, so the safe call on
                        // _binding skips it instead of throwing.
                        _binding?.mainLayout?.background = BitmapDrawable(resources, bitmap)
                    }

                    override fun onBitmapFailed(errorDrawable: Drawable?) {
                        // the load may fail after the guest has left this screen
                        if (isAdded) tryAgain()
                    }

                    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}

                    // Only one retry is made: the second target ignores failures, so each call of
                    // getEmenuSettingsLayout makes at most two load attempts.
                    fun tryAgain() {
                        Picasso.with(requireContext())
                            .load(Preferences.getPreferences().assetsUrl + PBLEmenuDisplayUtils.emenuSettings.backgroundImagePath)
                            .into(object : Target {
                                override fun onBitmapLoaded(
                                    bitmap: Bitmap?,
                                    from: Picasso.LoadedFrom?
                                ) {
                                    _binding?.mainLayout?.background = BitmapDrawable(resources, bitmap)
                                }

                                override fun onBitmapFailed(errorDrawable: Drawable?) {}

                                override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
                            })
                    }

                })
        }
    }

    /**
     *Scroll listeners
     * */
    private fun scrollCategoriesForward() = layoutManager.smoothScrollToPosition(
        binding.categoriesRecycler,
        RecyclerView.State(),
        layoutManager.findLastVisibleItemPosition() + 1
    )

    /**
     * Aims one before the first visible category, clamped at 0. With position 0 first, the -1
     * becomes 0, and an empty list that reports -1 gives -2, which also becomes 0.
     */
    private fun scrollCategoriesBack() = layoutManager.smoothScrollToPosition(
        binding.categoriesRecycler,
        RecyclerView.State(),
        (layoutManager.findFirstVisibleItemPosition() - 1).let { if (it <= -1) 0 else it }
    )

    /**
     *Listeners
     * */
    private fun onMainLayoutClick(view: View) {}

    private fun onTableNameClick(view: View) {}


}
