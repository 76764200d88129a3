/*
 * Shows the pizza split picker for one order screen, where three buttons choose one, two or four
 * parts. The chosen split is held in a PizzaFragmentViewModel, and an observer on its currentSplit
 * restyles the buttons so that only the matching one looks active. Each click posts an
 * EventPizzaPartChange on the default EventBus with the screen index, and then updates the view
 * model. Creating the view posts an EventBlock. All texts are resolved in the language given in
 * the navigation arguments.
 */
package com.galmelor.emenu.fragments.orderFragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import com.galmelor.emenu.R
import com.galmelor.emenu.databinding.FragmentEmenuPizzaPartBinding
import com.galmelor.emenu.model.EventBlock
import com.galmelor.emenu.model.EventPizzaPartChange
import com.galmelor.emenu.utils.extensions.functions.getLocaleStringResource
import com.galmelor.emenu.utils.navigation.TranslateInterface
import com.galmelor.emenu.viewModel.PizzaFragmentViewModel
import org.greenrobot.eventbus.EventBus

class PizzaPartFragment : Fragment(R.layout.fragment_emenu_pizza_part), TranslateInterface {
    /**
     * This is valid only between onCreateView and onDestroyView; reading it outside that window
     * throws because _binding is null.
     */
    private val binding get() = _binding!!
    private var _binding: FragmentEmenuPizzaPartBinding? = null
    private val args by navArgs<PizzaPartFragmentArgs>()
    /**
     * It is created by its constructor on first access, not through a ViewModelProvider, so each
     * new fragment instance starts with a fresh one.
     */
    private val pizzaViewModel by lazy { PizzaFragmentViewModel() }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding must exist before translateLayout and onClickMenuEvent run, because both
        // reach the views through binding.
        _binding = FragmentEmenuPizzaPartBinding.inflate(inflater, container, false)
        translateLayout()
        onClickMenuEvent()
        deactivateSplitButton(binding.btnSplit1)
        // For example, maxSplit 2 makes linearLayout5 GONE, while maxSplit 4 leaves it as laid
        // out.
        if (pizzaViewModel.maxSplit < 4) {
            binding.linearLayout5.visibility = View.GONE
        }
        // The matching button gets the active look and the other two the inactive one. Any other
        // value, such as 0 or 3, leaves all three buttons inactive.
        pizzaViewModel.currentSplit.observe(viewLifecycleOwner) { split ->
            when (split) {
                1 -> {
                    activateSplitButton(binding.btnSplit1)
                    deactivateSplitButton(binding.btnSplit4)
                    deactivateSplitButton(binding.btnSplit2)
                }

                2 -> {
                    activateSplitButton(binding.btnSplit2)
                    deactivateSplitButton(binding.btnSplit4)
                    deactivateSplitButton(binding.btnSplit1)
                }

                4 -> {
                    activateSplitButton(binding.btnSplit4)
                    deactivateSplitButton(binding.btnSplit1)
                    deactivateSplitButton(binding.btnSplit2)
                }

                else -> {
                    deactivateSplitButton(binding.btnSplit1)
                    deactivateSplitButton(binding.btnSplit4)
                    deactivateSplitButton(binding.btnSplit2)
                }
            }
        }
        // This runs after the observer is registered, so the initial split from the arguments is
        // styled by that observer; for example, split 2 marks btnSplit2 active.
        pizzaViewModel.setCurrentSplit(args.split)
        // The flag is true only when the passed split is 0; the default split of 1 posts false.
        EventBus.getDefault()
            .post(EventBlock(args.index, args.split == 0))
        return binding.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * The event goes out first, then the view model update triggers the restyle; the view
     * parameter is not read. The 2 and 4 handlers follow the same pattern.
     */
    private fun onSplit1Click(view: View) {
        EventBus.getDefault().post(EventPizzaPartChange(args.index, 1))
        pizzaViewModel.setCurrentSplit(1)
    }

    private fun onSplit2Click(view: View) {
        EventBus.getDefault().post(EventPizzaPartChange(args.index, 2))
        pizzaViewModel.setCurrentSplit(2)
    }

    private fun onSplit4Click(view: View) {
        EventBus.getDefault().post(EventPizzaPartChange(args.index, 4))
        pizzaViewModel.setCurrentSplit(4)
    }


    /**
     * Applies the active background and white text. requireContext throws if the fragment is not
     * attached.
     */
    fun activateSplitButton(viewBack: Button) {
        viewBack.apply {
            background = ContextCompat.getDrawable(
                requireContext(),
                R.drawable.layout_bq_categories_active
            )
            setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.white
                )
            )
        }
    }


    fun deactivateSplitButton(viewBack:  Button) {

        viewBack.apply {
            viewBack.background = ContextCompat.getDrawable(
                requireContext(),
                R.drawable.layout_bq_categories_inactive
            )
            viewBack.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.black_emenu


                )
            )
        }
    }

    /**
     * Must be called after _binding is set, since it reads the buttons through binding.
     */
    fun onClickMenuEvent() {
        binding.apply {
            btnSplit1.setOnClickListener { onSplit1Click(it) }
            btnSplit2.setOnClickListener { onSplit2Click(it) }
            btnSplit4.setOnClickListener { onSplit4Click(it) }
        }
    }
    
    /**
     * The three buttons share the same choose string; the tvSlice labels carry the one, two and
     * four part wording.
     */
    override fun translateLayout() {
        binding.apply {
            textViewSize.text =
                getLocaleStringResource(
                    args.lang,
                    R.string.select_number_of_pieces_of_pizza,
                    requireContext()
                )
            textViewDesc.text =
                getLocaleStringResource(
                    args.lang,
                    R.string.split_pizza_possibility,
                    requireContext()
                )
            tvSlice1.text =
                getLocaleStringResource(
                    args.lang,
                    R.string.one_part,
                    requireContext()
                )
            tvSlice2. text =
                getLocaleStringResource(
                    args.lang,
                    R.string.two_part,
                    requireContext()
                )
            tvSlice4.text =
                getLocaleStringResource(
                    args.lang,
                    R.string.four_part,
                    requireContext()
                )
            btnSplit1.text =
                getLocaleStringResource(
                    args.lang,
                    R.string.choose,
                    requireContext()
                )
            btnSplit2.text =
                getLocaleStringResource(
                    args.lang,
                    R.string.choose,
                    requireContext()
                )
            btnSplit4.text =
                getLocaleStringResource(
                    args.lang,
                    R.string.choose,
                    requireContext()
                )

        }
    }
}
