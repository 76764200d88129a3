/*
 * Shows the ingredient choices for one cart item on an order screen and reports whether the
 * current selection is valid. onCreateView observes the view model's ingredient groups and asks it
 * to build them. When a non-empty result arrives, it shows either a vertical list of all groups,
 * or, in the kiosk build for multiple-ingredient items, a three-column grid for the single group
 * chosen by multiplePosition. In that single-group mode, validateIngredients checks the group,
 * posts an IngredientEvent for this screen index, tints the counter and refreshes the count label.
 * Between onStart and onStop the fragment is subscribed on EventBus, so a
 * ShowRequiredIngredientsEvent for its index can scroll the list to the first required group.
 */
package com.galmelor.emenu.fragments.orderFragment

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.galmelor.emenu.R
import com.galmelor.emenu.adapters.IngredientsAdapter
import com.galmelor.emenu.adapters.emenu.AddMultipleIngredientsAdapter
import com.galmelor.emenu.databinding.FragmentEmenuIngredientsBinding
import com.galmelor.emenu.utils.OnAddIngredientsAdapterListener
import com.galmelor.emenu.utils.events.IngredientEvent
import com.galmelor.emenu.utils.events.MemberEvent
import com.galmelor.emenu.utils.events.ShowRequiredIngredientsEvent
import com.galmelor.emenu.utils.extensions.functions.getLocaleStringResource
import com.galmelor.emenu.utils.isPOSkioskBuild
import com.galmelor.emenu.viewModel.IngredientsViewModel
import com.galmelor.poslib.utils.PBLEmenuUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class IngredientsFragment : Fragment(R.layout.fragment_emenu_ingredients),
    OnAddIngredientsAdapterListener {

    /**
     * Holds a value only from onCreateView to onDestroyView; the non-null getter below throws
     * outside that window.
     */
    private var _binding: FragmentEmenuIngredientsBinding? = null
    private val args by navArgs<IngredientsFragmentArgs>()
    private lateinit var ingredientsAdapter: IngredientsAdapter

    /**
     * Built directly from the navigation arguments rather than through a ViewModel provider, so it
     * lives exactly as long as this fragment object; lazy defers reading args until first use.
     */
    private val viewModel by lazy {
        IngredientsViewModel(args.mealSize, args.cartItem)
    }

    private val binding get() = _binding!!

    /**
     * These listener overrides give the adapters this fragment's context, the view model's cart
     * item, the screen index and the language.
     */
    override fun getFragmentContext() = requireContext()

    override fun getCartItem() = viewModel.cartItem

    override fun getScreenIndex() = args.index

    override fun getLocale() = args.lang

    private fun setupIngredientsList() {
        // The container is shown only for members in list mode, while the grid mode always shows
        // it.
        binding.mainContainer.visibility = if (args.isMember) View.VISIBLE else View.GONE
        binding.tvGroup.text = args.cartItem.itemName
        // The adapter receives the same groups map and cartItem object the view model holds, so
        // selections made in the list act on that cart item.
        ingredientsAdapter = IngredientsAdapter(
            this, viewModel.groups,
            viewModel.cartItem
        )
        val layoutManager =
            LinearLayoutManager(
                requireActivity(),
                LinearLayoutManager.VERTICAL,
                false
            )
        // The empty-state label appears only when the adapter has no rows to show.
        if (ingredientsAdapter.itemCount > 0) {
            binding.tvInfoIngredients.visibility = View.GONE
        } else {
            binding.tvInfoIngredients.visibility = View.VISIBLE
        }
        binding.ingredientsItems.apply {
            setHasFixedSize(true)
            this.layoutManager = layoutManager
            adapter = ingredientsAdapter
        }
        // Called after the adapter is attached to the RecyclerView.
        ingredientsAdapter.validateIngredientGroups()
    }

    private fun setupMultipleIngredientsList() {
        binding.mainContainer.visibility = View.VISIBLE
        val manager = GridLayoutManager(requireActivity(), 3)
        // The group is picked by its place in the map's iteration order; elementAt throws if
        // multipleIngredientsPosition is not below the number of groups.
        val minIngredientsCount =
            viewModel.groups.keys.elementAt(viewModel.multipleIngredientsPosition).minIngredientsCount
        if (minIngredientsCount > 0) {
            // With a minimum of 2 this reads as the localized "choose at least" text followed by "
            // 2".
            binding.textViewDesc.text = "${getLocaleStringResource(
                args.lang,
                R.string.choose_at_least,
                requireContext()
            )} ${
                viewModel.groups.keys.elementAt(viewModel.multipleIngredientsPosition).minIngredientsCount
            }"
        } else {
            binding.textViewDesc.text = getLocaleStringResource(
                args.lang,
                R.string.choose_ingredient,
                requireContext()
            )
        }
        binding.textView17.text =
            getLocaleStringResource(args.lang, R.string.selected_inredient, requireContext())
        binding.tvGroup.text = viewModel.groups.keys.elementAt(viewModel.multipleIngredientsPosition).ingredientGroup.name
        // Key and value come from the same position in entries, so the adapter gets a group
        // together with its own ingredients.
        val ingredientGroupXMLsItem = viewModel.groups.entries.elementAt(viewModel.multipleIngredientsPosition).key
        val ingredientsItems = viewModel.groups.entries.elementAt(viewModel.multipleIngredientsPosition).value
        val adapter =
            AddMultipleIngredientsAdapter(this, ingredientGroupXMLsItem, ingredientsItems)
        if (adapter.itemCount > 0) {
            binding.tvInfoIngredients.visibility = View.GONE
        } else {
            binding.tvInfoIngredients.visibility = View.VISIBLE
        }
        binding.ingredientsItems.apply {
            setHasFixedSize(true)
            layoutManager = manager
            this.adapter = adapter
        }
    }

    private fun postMemberEvent() {
        // Announces this screen index and the cart item from the arguments to other EventBus
        // subscribers.
        EventBus.getDefault().post(MemberEvent(args.index, args.cartItem))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
       _binding = FragmentEmenuIngredientsBinding.inflate(inflater, container, false)
        // The observer is tied to the view lifecycle and fires only once that lifecycle is
        // started, so the default texts set below are already in place and the setup methods may
        // overwrite them. An empty group list leaves those defaults showing.
        viewModel.ingredientGroupLiveData.observe(viewLifecycleOwner) { groups ->
            if (groups.isNotEmpty()) {
                // The kiosk build shows multiple-ingredient items one group at a time
                if (isPOSkioskBuild()) {
                    if (viewModel.mealSize.item?.isMultipleIngredientsItem == true) {
                        // This must run before setupMultipleIngredientsList, which reads
                        // multipleIngredientsPosition.
                        viewModel.initPosition(args.multiplePosition)
                        setupMultipleIngredientsList()
                        validateIngredients()
                    } else {
                        setupIngredientsList()
                    }
                } else {
                    setupIngredientsList()
                }
            }
        }
        viewModel.initGroups(requireContext())
        binding.tvInfoIngredients.text =
            getLocaleStringResource(args.lang, R.string.no_additional_ingredients, requireContext())
        binding.textViewDesc.text =
            getLocaleStringResource(args.lang, R.string.choose_ingredient, requireContext())
        postMemberEvent()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view binding so that no views are kept after the view is destroyed.
        _binding = null
    }

    /**
     * MAIN delivery lets the handler touch views. It reacts only when the index matches and the
     * item is known not to be a multiple-ingredient item; a null item fails the == false test.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleEvent(showRequiredIngredientsEvent: ShowRequiredIngredientsEvent) {
        if (args.index == showRequiredIngredientsEvent.screenIndex && viewModel.mealSize.item?.isMultipleIngredientsItem == false) {
            // Scroll to the first required group
            val firstIngredientRequiredGroup = ingredientsAdapter.findFirstIngredientRequiredGroup()
            // A result of -1 means no required group was found, so nothing scrolls.
            if (firstIngredientRequiredGroup > -1)
                binding.ingredientsItems.smoothScrollToPosition(firstIngredientRequiredGroup)
        }
    }

    override fun onStart() {
        super.onStart()
        // Events posted while the fragment is stopped are not received, because registration
        // covers only the started state.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    /**
     * Shows how many ingredients were added to the current group, relative to its limits.
     */
    private fun updateAddedCountLabel() {
        val numberOfAddedIngredients = PBLEmenuUtils.getNumberOfAddedIngredients(viewModel.groups.keys.elementAt(viewModel.multipleIngredientsPosition), viewModel.cartItem)
        // For such a group, both the counter and its caption are hidden whatever the counts are.
        if (viewModel.groups.keys.elementAt(viewModel.multipleIngredientsPosition).isIngroupedUnpushableGroup) {
            binding.tvMax.visibility = View.GONE
            binding.textView17.visibility = View.GONE
        } else {
            // Taken together, these branches show the views whenever the group has a positive
            // minimum or a real maximum. For example, a minimum of 0 with a maximum of 999999999
            // falls to the final branch and hides them.
            if (viewModel.groups.keys.elementAt(viewModel.multipleIngredientsPosition).minIngredientsCount > 0 && viewModel.groups.keys.elementAt(viewModel.multipleIngredientsPosition).maxIngredientsCount == 999999999) {
                binding.tvMax.visibility = View.VISIBLE
                binding.textView17.visibility = View.VISIBLE
            } else if (viewModel.groups.keys.elementAt(viewModel.multipleIngredientsPosition).minIngredientsCount == 0 && viewModel.groups.keys.elementAt(viewModel.multipleIngredientsPosition).maxIngredientsCount != 999999999) {
                binding.tvMax.visibility = View.VISIBLE
                binding.textView17.visibility = View.VISIBLE
            } else if (viewModel.groups.keys.elementAt(viewModel.multipleIngredientsPosition).minIngredientsCount > 0 && viewModel.groups.keys.elementAt(viewModel.multipleIngredientsPosition).maxIngredientsCount != 999999999) {
                binding.tvMax.visibility = View.VISIBLE
                binding.textView17.visibility = View.VISIBLE
            } else {
                binding.tvMax.visibility = View.GONE
                binding.textView17.visibility = View.GONE
            }

            // maxIngredientsCount is compared with null and the 999999999 sentinel, so a missing
            // limit shows only the added count, e.g. "2" instead of "2 / 5".
            if ((viewModel.groups.keys.elementAt(viewModel.multipleIngredientsPosition).maxIngredientsCount) != null && viewModel.groups.keys.elementAt(viewModel.multipleIngredientsPosition).maxIngredientsCount != 999999999) {
                binding.tvMax.text = "$numberOfAddedIngredients / ${viewModel.groups.keys.elementAt(viewModel.multipleIngredientsPosition).maxIngredientsCount}"
            } else {
                binding.tvMax.text = "$numberOfAddedIngredients"
            }
        }
    }

    /**
     * Checks the group at multipleIngredientsPosition against the cart item. It posts an
     * IngredientEvent for this screen index with the result, colors the counter green or with the
     * validate_ingredient color, and then refreshes the label so the tint and the text match.
     */
    override fun validateIngredients() {
        val ingredientGroupXMLsItem = viewModel.groups.keys.elementAt(viewModel.multipleIngredientsPosition)
        val ingredientGroupXMLsItemValidateFlag = PBLEmenuUtils.validateIngredientsForCartItemAbstractGroup(viewModel.cartItem, ingredientGroupXMLsItem, viewModel.groups[ingredientGroupXMLsItem])
        if (ingredientGroupXMLsItemValidateFlag) {
            EventBus.getDefault().post(IngredientEvent(args.index, true))
            binding.tvMax.backgroundTintList =
                ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.green))
        } else {
            EventBus.getDefault().post(IngredientEvent(args.index, false))
            binding.tvMax.backgroundTintList =
                ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.validate_ingredient))
        }
        updateAddedCountLabel()
    }
}
