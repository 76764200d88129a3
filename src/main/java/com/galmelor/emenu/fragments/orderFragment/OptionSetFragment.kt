/*
 * Shows the options of one item set group as a three-column grid and reports choices over the
 * default EventBus. The grid starts with an empty adapter, and `observeViewModel` replaces it once
 * the list from `args.itemSetGroup` arrives. Each list update posts an `EventBlock` carrying
 * `args.index`, and each tapped option posts `MoveToSetIngredients`.
 */
package com.galmelor.emenu.fragments.orderFragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import com.galmelor.emenu.R
import com.galmelor.emenu.adapters.OptionSetAdapter
import com.galmelor.emenu.databinding.FragmentEmenuOptionBinding
import com.galmelor.emenu.model.EventBlock
import com.galmelor.emenu.utils.events.MoveToSetIngredients
import com.galmelor.emenu.utils.navigation.TranslateInterface
import com.galmelor.emenu.viewModel.OptionSetViewModel
import com.galmelor.poslib.db.beans.ItemSetGroupItem
import org.greenrobot.eventbus.EventBus

class OptionSetFragment : Fragment(R.layout.fragment_emenu_option), TranslateInterface,
    OptionSetAdapter.OnItemClickListener {
    private var _binding: FragmentEmenuOptionBinding? = null
    /**
     * Throws if used before `onCreateView` or after `onDestroyView`, since `_binding` is null
     * then.
     */
    private val binding get() = _binding!!

    /**
     * Built directly rather than through a provider, so each fragment instance gets its own view
     * model.
     */
    private val optionViewModel: OptionSetViewModel by lazy {
        OptionSetViewModel()
    }
    private lateinit var optionSetAdapter: OptionSetAdapter
    private val args: OptionSetFragmentArgs by navArgs()

    private fun setupOptionList() {
        // Empty list and null size id give the grid an adapter before data loads; the observer
        // later swaps in a full one.
        optionSetAdapter = OptionSetAdapter(
            args.lang,
            context = requireContext(),
            optionList = arrayListOf(),
            OptionSetFragment@ this,
            args.details,
            null
        )
        val layoutManager =
            GridLayoutManager(requireActivity(), 3)
        binding.optionItems.setHasFixedSize(true) // Optimize RecyclerView performance
        binding.optionItems.layoutManager = layoutManager
        binding.optionItems.adapter = optionSetAdapter
    }


    private fun observeViewModel() {
        optionViewModel.itemSetGroupItems.observe(viewLifecycleOwner) { list ->
            if (list.isNotEmpty()) {
                // `sizeId` is null when `cartItem` or its size is null.
                val size = args.cartItem?.size
                val sizeId = size?.id
                optionSetAdapter = OptionSetAdapter(
                    args.lang,
                    context = requireContext(),
                    optionList = list,
                    OptionSetFragment@ this,
                    args.details,
                    sizeId
                )
                binding.optionItems.adapter = optionSetAdapter
                // The flag is true when no size is known, matching the empty-list branch below.
                EventBus.getDefault()
                    .post(EventBlock(args.index, sizeId == null))
            } else {
                EventBus.getDefault().post(EventBlock(args.index, true))
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentEmenuOptionBinding.inflate(inflater, container, false)
        setupOptionList()
        translateLayout()
        observeViewModel()
        // Runs after the observer is registered, so the loaded list reaches it.
        optionViewModel.initOptionList(args.itemSetGroup)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment keeps no reference to the destroyed view.
        _binding = null
    }


    override fun translateLayout() {

    }

    override fun onItemClick(option: ItemSetGroupItem) {
        EventBus.getDefault()
            .post(MoveToSetIngredients(args.index, option, args.partItem))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets the layout's `name` data-binding variable to the group name.
        binding.name = args.itemSetGroup.name
    }
}
