/*
 * Shows the current menu's categories as a vertical list, keeping only those marked available in
 * saved preferences, and opens the items screen for a tapped category. onCreateView binds the
 * layout and runs setup(), which builds the adapter before loading categories because
 * showCategories() attaches that adapter. When a category argument is passed, the fragment
 * forwards straight to the items screen once, using that category and its scroll position. The
 * binding exists only between onCreateView and onDestroyView.
 */
package com.galmelor.emenu.fragments.mobile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.galmelor.emenu.R
import com.galmelor.emenu.adapters.CategoriesMobileAdapter
import com.galmelor.emenu.databinding.FragmentEmenuCategoryBinding
import com.galmelor.emenu.utils.const_.MyPreference
import com.galmelor.emenu.utils.menuUtils.MenuPosmenu
import com.galmelor.poslib.db.beans.Category
import com.galmelor.poslib.utils.PBLEmenuUtils

class CategoryMobileFragment : Fragment() {
    private var _binding: FragmentEmenuCategoryBinding? = null
    private val args: CategoryMobileFragmentArgs by navArgs()
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null then.
     */
    private val binding get() = _binding!!
    private lateinit var categoriesMobileAdapter: CategoriesMobileAdapter
    /**
     * Kept on the fragment instance, so forwarding is not repeated when the view is recreated
     * while the instance survives, such as on returning from the items screen.
     */
    private var categoryArgOpened = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentEmenuCategoryBinding.inflate(inflater, container, false)

        // Must run after _binding is set, because showCategories() writes to
        // binding.categoriesRecycler.
        setup()

        // A null savedInstanceState skips forwarding on state restoration, and the flag skips it
        // on later view recreation; the category list is still built underneath either way.
        if (args.category != null && savedInstanceState == null && !categoryArgOpened) {
            categoryArgOpened = true
            // Popping up to and including the items destination removes any items screen already
            // on the back stack, so only one sits above this list.
            findNavController().navigate(
                R.id.emenuItemsMobileFragment,
                EmenuItemsMobileFragmentArgs(
                    index = args.index,
                    lang = args.lang, isPaymentMenuMode = args.isPaymentMenuMode,
                    category = args.category!!,
                    positionToScroll = args.positionToScroll,
                    isBabyMode = args.isBabyMode

                ).toBundle(),
                NavOptions.Builder().setPopUpTo(R.id.emenuItemsMobileFragment, true).build()
            )
        }
        return binding.root
    }

    /**
     * The click handler uses the tapped category with positionToScroll 0, so a chosen category
     * always opens at its top; only the forwarded case passes a scroll position on.
     */
    private fun createAdapter() {
        categoriesMobileAdapter =
            CategoriesMobileAdapter(requireContext(), object : CategoriesMobileAdapter.OnItemClickListener {
                override fun onItemClick(categoryItem: Category, position: Int) {

                    findNavController().navigate(
                        R.id.emenuItemsMobileFragment,
                        EmenuItemsMobileFragmentArgs(
                            index = args.index,
                            lang = args.lang, isPaymentMenuMode = args.isPaymentMenuMode,
                            category = categoryItem,
                            positionToScroll = 0,
                            isBabyMode = args.isBabyMode

                        ).toBundle(),
                        NavOptions.Builder().setPopUpTo(R.id.emenuItemsMobileFragment, true).build()
                    )
                }
            })
    }

    private fun loadCategories() {
        // The menu depends on the language argument, so different languages can list categories
        // from different menus.
        val menuId = MenuPosmenu.getCurrentAvailableMenu(args.lang).id
        val listCategory = PBLEmenuUtils.getCategories(menuId)

        showCategories(listCategory)
    }

    /**
     * A category is shown only if the saved list holds an entry with the same id whose isAvailable
     * is true; the first matching entry decides, and categories with no saved entry are dropped.
     * For ids [1, 2, 3] with saved entries 1 available and 2 unavailable, only 1 is shown, in the
     * order of listCategory.
     */
    private fun showCategories(listCategory: List<Category>) {
        val listCategoryToShow: MutableList<Category> = ArrayList()
        val savedCategoryGSON = MyPreference.getSavedCategoryGSON()
        // keep only categories marked as available in the saved preferences
        for (category in listCategory) {
            for (box in savedCategoryGSON.category) {
                if (box.category.id == category.id) {
                    if (box.isAvailable) {
                        listCategoryToShow.add(category)
                    }
                    break
                }
            }
        }
        val layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
        binding.categoriesRecycler.setHasFixedSize(true)
        binding.categoriesRecycler.layoutManager = layoutManager
        binding.categoriesRecycler.adapter = categoriesMobileAdapter
        // Called after the adapter is attached, so the filtered list goes to the adapter the
        // recycler displays.
        categoriesMobileAdapter.setCategoryList(listCategoryToShow)
    }


    private fun setup() {
        createAdapter()
        loadCategories()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy, while the fragment itself may outlive its view on the back
        // stack.
        _binding = null
    }
}
