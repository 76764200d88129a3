/*
 * Shows the menu items of one category in a one-column grid and turns item taps into MoveToOrder
 * events on the EventBus. Navigation args supply the language, category, scroll position, index
 * and mode flags. onCreateView inflates the binding, builds the adapter and recycler view, and
 * then loads the items, in that order. It then observes the activity-scoped view model's cart
 * items and pushes each list into the adapter.
 */
package com.galmelor.emenu.fragments.mobile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import com.galmelor.emenu.adapters.ItemsAdapterMobile
import com.galmelor.emenu.databinding.FragmentEmenuMainLayoutMobileBinding
import com.galmelor.emenu.utils.events.MoveToOrder
import com.galmelor.emenu.utils.extensions.BaseViewModelFactory
import com.galmelor.emenu.utils.menuUtils.MenuPosmenu
import com.galmelor.emenu.viewModel.EmenuItemsMobileViewModel
import com.galmelor.poslib.db.beans.CartItem
import org.greenrobot.eventbus.EventBus

class EmenuItemsMobileFragment : Fragment() {
    private val args: EmenuItemsMobileFragmentArgs by navArgs()

    // Shared with the hosting activity
    private val viewModel: EmenuItemsMobileViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            BaseViewModelFactory { EmenuItemsMobileViewModel() }
        ).get(EmenuItemsMobileViewModel::class.java)
    }
    /**
     * Set only between onCreateView and onDestroyView; the binding getter throws outside that
     * window.
     */
    private var _binding: FragmentEmenuMainLayoutMobileBinding? = null
    private lateinit var gridLayoutManager: GridLayoutManager

    private lateinit var itemsAdapter: ItemsAdapterMobile

    private fun initItems() {
        viewModel.setItems(
            MenuPosmenu.getCurrentAvailableMenu(args.lang).id,
            args.category
        )

        // Needs gridLayoutManager, which setupRecyclerView sets, so setupAdapter must run before
        // initItems.
        gridLayoutManager.scrollToPosition(args.positionToScroll)
    }

    private fun setupAdapter() {
        // setupRecyclerView is called only after this assignment, so the recycler view never gets
        // an uninitialised adapter.
        itemsAdapter = ItemsAdapterMobile(args.lang, requireContext(),
            object : ItemsAdapterMobile.OnItemClickListener {
                override fun onItemClick(item: CartItem, position: Int) {
                    // Navigation to the order screen is left to whichever subscriber handles
                    // MoveToOrder.
                    EventBus.getDefault()
                        .post(
                            MoveToOrder(
                                args.index,
                                item,
                                position,
                                args.isBabyMode,
                                args.isPaymentMenuMode,
                                args.category
                            )
                        )
                }
            })
        setupRecyclerView()
    }

    private val binding get() = _binding!!

    private fun setupRecyclerView() {
        // A span count of 1 lays the items out as a single column.
        gridLayoutManager = GridLayoutManager(
            requireActivity(), 1

        )

        binding.categoriesOrItems.apply {
            adapter = itemsAdapter
            setHasFixedSize(true)
            layoutManager = gridLayoutManager
            isNestedScrollingEnabled = false
        }
    }

    private fun observeCartItems() {
        viewModel.resultCartItems.observe(viewLifecycleOwner, {
            // Skips any emission that arrives before setupAdapter has run.
            if (this::itemsAdapter.isInitialized){
                // A null list throws here.
                itemsAdapter.items = it!!
            }
        })
    }

    private fun setupViews() {
        setupAdapter()
        initItems()
        binding.tvCurrentPosition.text = args.category.name
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentEmenuMainLayoutMobileBinding.inflate(inflater, container, false)
        setupViews()
        observeCartItems()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment keeps no reference to the destroyed view hierarchy.
        _binding = null
    }
}
