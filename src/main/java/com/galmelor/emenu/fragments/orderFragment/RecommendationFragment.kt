/*
 * Shows the recommendation items passed in navigation arguments as a three-column grid, under a
 * localized title. It also tints two background views when eMenu settings are loaded.
 * `onCreateView` inflates the binding first, then builds the adapter, runs listener setup,
 * translates the title and applies colors. Every one of those steps reads the binding, so none may
 * run before inflation. The view model is scoped to the hosting activity, so the adapter receives
 * the same instance other fragments of that activity get. The binding is dropped in
 * `onDestroyView`.
 */
package com.galmelor.emenu.fragments.orderFragment

import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import com.galmelor.emenu.R
import com.galmelor.emenu.adapters.PromotionAdapter
import com.galmelor.emenu.databinding.FragmentEmenuRecommendationBinding
import com.galmelor.emenu.utils.extensions.BaseViewModelFactory
import com.galmelor.emenu.utils.extensions.functions.getLocaleStringResource
import com.galmelor.emenu.utils.isPOSkioskBuild
import com.galmelor.emenu.utils.navigation.TranslateInterface
import com.galmelor.emenu.utils.navigation.jetpack.BaseViewModel
import com.galmelor.poslib.utils.PBLEmenuDisplayUtils

class RecommendationFragment : Fragment(R.layout.fragment_emenu_recommendation),
    TranslateInterface {

    private val args: RecommendationFragmentArgs by navArgs()

    // View model shared with the hosting activity
    val viewModel: BaseViewModel by lazy {
        val creator: (() -> BaseViewModel)? = { BaseViewModel() }
        if (creator == null) {
            ViewModelProvider(requireActivity()).get(BaseViewModel::class.java)
        } else {
            // Scoping to `requireActivity()` makes the provider return the existing
            // `BaseViewModel` if the activity already holds one. The factory only runs on first
            // creation.
            ViewModelProvider(requireActivity(), BaseViewModelFactory(creator))
                .get(BaseViewModel::class.java)
        }
    }

    private var _binding: FragmentEmenuRecommendationBinding? = null
    /**
     * Throws `NullPointerException` if used before `onCreateView` assigns the binding or after
     * `onDestroyView` clears it.
     */
    private val binding get() = _binding!!

    /**
     * Assigned in `setupRecyclerView`; reading it before that call throws.
     */
    private lateinit var promotionAdapter: PromotionAdapter

    private fun setupRecyclerView() {
        // Index, language and items all come from the navigation arguments, so the list is fixed
        // for this fragment instance.
        promotionAdapter = PromotionAdapter(
            args.index,
            args.lang,
            requireContext(),
            args.recommendationItems.items,
            viewModel
        )

        // Three columns, so for example seven items fill rows of 3, 3 and 1.
        val layoutManager = GridLayoutManager(requireActivity(), 3)

        with(binding.recommendationItems) {
            // Tells the `RecyclerView` that adapter content changes do not alter its own size,
            // letting it skip re-measuring itself.
            setHasFixedSize(true)
            setLayoutManager(layoutManager)
            setAdapter(promotionAdapter)
        }

    }

    private fun setupListeners() {

    }

    private fun applyBackgroundColors() {
        // With no settings loaded, both views keep their drawable's own colors.
        if (PBLEmenuDisplayUtils.emenuSettings != null) {
            // `BlendModeColorFilter` needs API 29. Older versions use the `PorterDuff` overload
            // instead. `SRC_ATOP` paints the color only where the drawable is opaque, keeping its
            // shape.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // works on Android 10+ only
                binding.view5?.background?.apply {
                    colorFilter = BlendModeColorFilter(
                        PBLEmenuDisplayUtils.getBackgroundColor(context),
                        BlendMode.SRC_ATOP
                    )
                }
                binding.view6?.background?.apply {
                    colorFilter = BlendModeColorFilter(
                        PBLEmenuDisplayUtils.getBackgroundColor(context),
                        BlendMode.SRC_ATOP
                    )
                }
            } else {
                // Some old devices (below Android 10 (API 29)
                binding.view5?.background?.setColorFilter(
                    PBLEmenuDisplayUtils.getBackgroundColor(context),
                    PorterDuff.Mode.SRC_ATOP
                )
                binding.view6?.background?.setColorFilter(
                    PBLEmenuDisplayUtils.getBackgroundColor(context),
                    PorterDuff.Mode.SRC_ATOP
                )
            }
        }
    }



    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // `attachToRoot` is false because the fragment manager attaches the returned root view
        // itself.
        _binding =
            FragmentEmenuRecommendationBinding.inflate(
                inflater,
                container,
                false
            )
        setupRecyclerView()
        setupListeners()
        translateLayout()
        applyBackgroundColors()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy, since the fragment can outlive its view, for example on the
        // back stack.
        _binding = null
    }

    override fun translateLayout() {
        // Kiosk builds title the list with `match_to_the_set`, others with `promotion`. Both are
        // resolved in the language passed in the arguments rather than the device locale.
        if (isPOSkioskBuild()) {
            binding.textViewSize.text = getLocaleStringResource(
                args.lang,
                R.string.match_to_the_set,
                requireContext()
            )
        } else {
            binding.textViewSize.text = getLocaleStringResource(
                args.lang,
                R.string.promotion,
                requireContext()
            )
        }
    }


}
