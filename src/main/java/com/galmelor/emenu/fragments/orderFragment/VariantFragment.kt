/*
 * Shows the list of sizes for one menu item and reports the customer's choice to the rest of the
 * app over EventBus. onCreateView inflates the binding, then sets the localized texts and the
 * background tint, builds the adapter around the current size and its discount, and attaches that
 * adapter to the RecyclerView. When the adapter is built, the fragment posts an EventBlock. Each
 * click posts an EventVariantChange and passes the new size and its promo back to the adapter.
 * Every method here reads the shared binding, so they may only run between onCreateView and
 * onDestroyView.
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
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galmelor.emenu.R
import com.galmelor.emenu.adapters.VariantAdapter
import com.galmelor.emenu.databinding.FragmentEmenuVariantChooserBinding
import com.galmelor.emenu.extensions.findDiscountForItem
import com.galmelor.emenu.model.EventBlock
import com.galmelor.emenu.model.EventVariantChange
import com.galmelor.emenu.utils.extensions.functions.getLocaleStringResource
import com.galmelor.emenu.utils.navigation.TranslateInterface
import com.galmelor.poslib.db.beans.MealSize
import com.galmelor.poslib.helpers.PromoContainer
import com.galmelor.poslib.utils.PBLEmenuDisplayUtils
import org.greenrobot.eventbus.EventBus

class VariantFragment : Fragment(R.layout.fragment_emenu_variant_chooser), TranslateInterface,
    VariantAdapter.OnItemClickListener {

    /**
     * Holds the view binding only while the view exists; it is null before onCreateView and after
     * onDestroyView.
     */
    private var binding: FragmentEmenuVariantChooserBinding? = null
    val args: VariantFragmentArgs by navArgs()

    private lateinit var variantAdapter: VariantAdapter

    /**
     * Throws NullPointerException if used outside the view's lifetime, because binding is null
     * then.
     */
    val requireBinding get() = binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ) : View {
        binding = FragmentEmenuVariantChooserBinding.inflate(inflater, container, false)
        translateLayout()
        setupViews()
        // initAdapter must run before initRecyclerView, which reads the lateinit variantAdapter;
        // swapping them throws UninitializedPropertyAccessException.
        initAdapter()
        initRecyclerView()
        return requireBinding.root
    }

    fun initAdapter() {
        // Null when no size is chosen yet or when findDiscountForItem finds no discount; either
        // way the adapter gets no promo.
        val currentSizeDiscount = args.variant.currentSize?.let { findDiscountForItem(it) }
        // The flag is true when no size is chosen yet, so listeners learn for this index whether a
        // size is still missing.
        EventBus.getDefault().post(EventBlock(args.index, args.variant.currentSize == null))
        variantAdapter = VariantAdapter(
            args.variant.currentSize, args.lang, requireContext(),
            args.variant.sizes, currentSizeDiscount?.let {
                // The non-null assertion holds because a discount was only looked up when
                // currentSize was non-null.
                PromoContainer(args.variant.currentSize!!, it)
            }, this
        )
    }

    fun initRecyclerView() {
        requireBinding.variantItems.apply {
            val linearLayoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
            // The list's own size does not change with its contents, so RecyclerView can skip
            // re-measuring when items change.
            setHasFixedSize(true)
            layoutManager = linearLayoutManager
            adapter = variantAdapter
        }
    }

    fun setupViews() {
        requireBinding.tvDesc.text = if (args.variant.isPizza()) {
            getLocaleStringResource(
                args.lang, R.string.choose_your_pizza_size, requireContext()
            )
        } else {
            getLocaleStringResource(
                args.lang, R.string.choose_variant_for_myself, requireContext()
            )
        }
        // Without emenu settings the two views keep the background colour set in the layout.
        if (PBLEmenuDisplayUtils.emenuSettings != null) {
            // API 29 (Q) and later take a BlendModeColorFilter; older versions fall back to the
            // deprecated PorterDuff overload with the same SRC_ATOP mode.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                // view5 and view6 are nullable in the binding, so the tint is skipped when a view
                // or its background is absent.
                requireBinding.view5?.background?.colorFilter = BlendModeColorFilter(
                    PBLEmenuDisplayUtils.getBackgroundColor(context),
                    BlendMode.SRC_ATOP
                )
                requireBinding.view6?.background?.colorFilter = BlendModeColorFilter(
                    PBLEmenuDisplayUtils.getBackgroundColor(context),
                    BlendMode.SRC_ATOP
                )
            } else {
                @Suppress("DEPRECATION")
                requireBinding.view5?.background?.setColorFilter(
                    PBLEmenuDisplayUtils.getBackgroundColor(context),
                    PorterDuff.Mode.SRC_ATOP
                )
                @Suppress("DEPRECATION")
                requireBinding.view6?.background?.setColorFilter(
                    PBLEmenuDisplayUtils.getBackgroundColor(context),
                    PorterDuff.Mode.SRC_ATOP
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so dropping the binding here stops it from holding
        // the old view hierarchy.
        binding = null
    }

    override fun onItemClick(mealSize: MealSize) {
        // The change is posted before the adapter updates, so listeners receive the new size for
        // this screen index first.
        EventBus.getDefault().post(EventVariantChange(mealSize, args.index))
        val sizeDiscount = findDiscountForItem(mealSize)
        val promo = sizeDiscount?.let { discount ->
            PromoContainer(mealSize, discount)
        }
        // The promo is rebuilt for every click, so a size without a discount clears any promo the
        // adapter showed before.
        variantAdapter.setOrderTmp(mealSize, promo)
    }

    override fun translateLayout() {
        // Texts are resolved for args.lang rather than the device locale.
        requireBinding.textViewSize.text =
            getLocaleStringResource(args.lang, R.string.choose_variant, requireContext())
        requireBinding.tvDesc.text = if (args.variant.isPizza()) {
            getLocaleStringResource(
                args.lang, R.string.choose_your_pizza_size, requireContext()
            )
        } else {
            getLocaleStringResource(
                args.lang, R.string.choose_variant_for_myself, requireContext()
            )
        }
    }

}
