/*
 * Shows meal sizes in a three-column grid, where each size is chosen for one part of a pizza, and
 * reports the screen's state and choices over EventBus tagged with args.index. The view is created
 * in this order: a grid with an empty list is set up, the view model's LiveData is observed,
 * loading is requested, and then the title is translated. Each delivered list replaces the
 * adapter, and the selection is then restored from args.member. A click posts the chosen size
 * together with partOfPizza and unblocks the screen.
 */
package com.galmelor.emenu.fragments.orderFragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import com.galmelor.emenu.R
import com.galmelor.emenu.adapters.OptionAdapter
import com.galmelor.emenu.databinding.FragmentEmenuOptionBinding
import com.galmelor.emenu.model.EventBlock
import com.galmelor.emenu.model.EventPizzaOptionPart
import com.galmelor.emenu.utils.extensions.functions.getLocaleStringResource
import com.galmelor.emenu.utils.navigation.TranslateInterface
import com.galmelor.emenu.viewModel.OptionViewModel
import com.galmelor.poslib.db.beans.MealSize
import org.greenrobot.eventbus.EventBus

class OptionFragment
    : Fragment(R.layout.fragment_emenu_option), TranslateInterface, OptionAdapter.OnItemClickListener {

    private var _binding: FragmentEmenuOptionBinding? = null
    // The binding is only valid between onCreateView and onDestroyView; reading it outside that
    // window throws a NullPointerException.
    private val binding get() = _binding!!
    private val args by navArgs<OptionFragmentArgs>()
    private lateinit var optionAdapter: OptionAdapter
    // The view model is built with its constructor on first use, so it lives only as long as this
    // fragment instance.
    private val optionViewModel by lazy { OptionViewModel() }

    // Marks the cart member's size as selected, or keeps the screen blocked when there is none
    private fun restoreSelection() {
        // The block state is set to unblocked first, then set back to blocked if there is no
        // member, so listeners must act on the last event they receive.
        postBlockEvent(false)
        val member = args.member
        if (member != null) {
            optionAdapter.setItemID(member.size.id)
        } else {
            postBlockEvent(true)
        }
    }

    private fun setupRecyclerView() {
        // The empty list is a placeholder until the view model delivers the options.
        optionAdapter = OptionAdapter(args.lang, requireContext(), arrayListOf(),this)
        val gridLayoutManager = GridLayoutManager(requireActivity(), 3)
        binding.optionItems.setHasFixedSize(true)
        binding.optionItems.layoutManager = gridLayoutManager
        binding.optionItems.adapter = optionAdapter
    }

    private fun observeViewModel() {
        // Each emission creates a new adapter, which loses any selection held by the old one, so
        // restoreSelection sets it again. The observer is tied to viewLifecycleOwner and stops
        // after the view is destroyed.
        optionViewModel.resultOptionList.observe(viewLifecycleOwner, Observer { optionList ->
            optionAdapter = OptionAdapter(args.lang, requireContext(), optionList, this)
            binding.optionItems.adapter = optionAdapter
            restoreSelection()
            })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentEmenuOptionBinding.inflate(inflater, container, false)
        setupRecyclerView()
        observeViewModel()
        // The observer is registered before loading is requested.
        loadOptions()
        translateLayout()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onItemClick(size: MealSize) {
        EventBus.getDefault().post(EventPizzaOptionPart(args.index, size , args.partOfPizza))
        postBlockEvent(false)
    }

    private fun postBlockEvent(isBlocked: Boolean) {
        EventBus.getDefault().post(EventBlock(args.index, isBlocked))
    }

    private fun loadOptions(){
        // The options depend on both mealSizeType and lang from the navigation arguments.
        optionViewModel.initOptionList(args.mealSizeType, args.lang)
    }

    override fun translateLayout() {
        // The title uses args.lang rather than the device locale.
        binding.tvSizePizza.text = getLocaleStringResource(args.lang, R.string.choose_part_of_pizza, requireContext())
    }
}
