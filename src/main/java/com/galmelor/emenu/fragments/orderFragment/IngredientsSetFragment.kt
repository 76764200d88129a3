/*
 * Shows the selectable ingredient groups for one cart item in a vertical RecyclerView, with its
 * screen index, cart item and language taken from navigation arguments. onCreateView inflates the
 * binding, installs an empty adapter, starts observing the view model's resultGroups, asks the
 * view model to build groups for the item's size, then posts a MemberEvent and sets the translated
 * info text. When groups arrive, a non-empty result replaces the adapter, validation runs, and the
 * "no additional ingredients" text is shown only for an empty result. Between onStart and onStop
 * the fragment is registered on the default EventBus, so a matching ShowRequiredIngredientsEvent
 * scrolls to the first required group.
 */
package com.galmelor.emenu.fragments.orderFragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.galmelor.emenu.R
import com.galmelor.emenu.adapters.IngredientsAdapter
import com.galmelor.emenu.databinding.FragmentEmenuIngredientsBinding
import com.galmelor.emenu.utils.OnAddIngredientsAdapterListener
import com.galmelor.emenu.utils.ScreenIndex
import com.galmelor.emenu.utils.events.MemberEvent
import com.galmelor.emenu.utils.events.ShowRequiredIngredientsEvent
import com.galmelor.emenu.utils.extensions.functions.getLocaleStringResource
import com.galmelor.emenu.utils.navigation.TranslateInterface
import com.galmelor.emenu.viewModel.IngredientsSetViewModel
import com.galmelor.poslib.db.beans.CartItem
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class IngredientsSetFragment : Fragment(), TranslateInterface, OnAddIngredientsAdapterListener {

    /**
     * navArgs() reads the fragment's arguments Bundle the first time value is read, so args is
     * usable only once arguments have been set.
     */
    private val argsLazy: NavArgsLazy<IngredientsSetFragmentArgs> = navArgs()
    private val args: IngredientsSetFragmentArgs get() = argsLazy.value

    private val viewModelLazy = lazy { IngredientsSetViewModel() }
    private val ingredientsSetViewModel by viewModelLazy
    private var binding: FragmentEmenuIngredientsBinding? = null
    /**
     * Throws NullPointerException when binding is null, that is before onCreateView or after
     * onDestroyView, so every view access must stay inside the view lifecycle.
     */
    private val getBinding get() = binding!!
    /**
     * Assigned first in initAdapter and reassigned by the resultGroups observer; handleEvent and
     * validateIngredients touch it, so initAdapter must run before either.
     */
    private lateinit var ingredientsAdapter: IngredientsAdapter

    override fun getCartItem(): CartItem {
        return args.cartItem
    }

    override fun getFragmentContext(): Context {
        return requireContext()
    }

    override fun getLocale(): String {
        return args.lang
    }

    override fun getScreenIndex(): ScreenIndex {
        return args.index
    }

    // Scrolls to the first required ingredient group when the event targets this screen
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleEvent(showRequiredIngredientsEvent: ShowRequiredIngredientsEvent) {
        // Several screens can receive the same event; only the one whose navigation index matches
        // reacts.
        if (args.index == showRequiredIngredientsEvent.screenIndex) {
            val index = ingredientsAdapter.findFirstIngredientRequiredGroup()
            // Only a position of 0 or more is scrolled to, so -1 from the adapter leaves the list
            // where it is.
            if (index > -1) {
                getBinding.ingredientsItems.smoothScrollToPosition(index)
            }
        }
    }

    fun initAdapter() {
        // An empty HashMap gives the list a working adapter before any groups have loaded.
        ingredientsAdapter = IngredientsAdapter(this, HashMap(), getCartItem())
        val linearLayoutManager =
            LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
        getBinding.ingredientsItems.setHasFixedSize(true)
        getBinding.ingredientsItems.layoutManager = linearLayoutManager
        getBinding.ingredientsItems.adapter = ingredientsAdapter
    }

    private fun observeResultGroups() {
        ingredientsSetViewModel.resultGroups.observe(viewLifecycleOwner, {

            // An empty result keeps the current adapter instead of building a new one, but
            // validation and the visibility switch still run for it.
            if (!it!!.isEmpty()) {
                ingredientsAdapter = IngredientsAdapter(this, it, getCartItem())
                getBinding.ingredientsItems.adapter = ingredientsAdapter
            }
            validateIngredients()
            // For example, an empty group map shows the info text and a map with two groups hides
            // it.
            if (it.isEmpty()) {
                getBinding.tvInfoIngredients.visibility = View.VISIBLE
            } else {
                getBinding.tvInfoIngredients.visibility = View.GONE
            }
        })
    }

    private fun postMemberEvent() {
        EventBus.getDefault()
            .post(MemberEvent(args.index, args.cartItem))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The order matters: the adapter must exist before the observer can replace it, and the
        // observer is attached before initGroups so the groups it publishes reach the list.
        binding = FragmentEmenuIngredientsBinding.inflate(inflater, container, false)
        initAdapter()
        observeResultGroups()
        ingredientsSetViewModel.initGroups(requireContext(), args.cartItem.size)
        postMemberEvent()
        translateLayout()
        return getBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view; getBinding then fails fast instead of
        // touching stale views.
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Registration is paired with the unregister in onStop, so events only arrive while the
        // fragment is started and it is never registered twice.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun translateLayout() {
        getBinding.tvInfoIngredients.text =
            args.lang.getLocaleStringResource(R.string.no_additional_ingredients, requireContext())
    }

    /**
     * Part of OnAddIngredientsAdapterListener, so the adapter, which receives this fragment, can
     * trigger the same validation that the observer runs after each load.
     */
    override fun validateIngredients() {
        ingredientsAdapter.validateIngredientGroups()
    }
}
