/*
 * Shows one menu item so the user can set its quantity and then add it to the order, confirm an
 * edit of an existing cart line, or return it to a recommendation flow. onCreateView picks the
 * size, builds or loads the cart item in SingleItemViewModel, applies a discount and computes
 * totals before the view is returned, and onViewCreated then fills the data binding. The back and
 * next buttons choose a route from args.details.source and send every navigation through the
 * activity-scoped BaseViewModel, tagged with the screen index. The recommendation route posts a
 * sticky EventRecommendation and goes back, while the other routes write into the app view model's
 * cart and go to the cart or the menu.
 */
package com.galmelor.emenu.fragments

import android.content.res.ColorStateList
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import androidx.navigation.fragment.navArgs

import com.galmelor.emenu.R
import com.galmelor.emenu.activities.eMenuActivity
import com.galmelor.emenu.databinding.FragmentSingleItemBinding
import com.galmelor.emenu.extensions.findDiscountForItem
import com.galmelor.emenu.extensions.getAppViewModel
import com.galmelor.emenu.model.EventRecommendation
import com.galmelor.emenu.utils.const_.MyPreference
import com.galmelor.emenu.utils.enums.MoveToItemSource
import com.galmelor.emenu.utils.extensions.BaseViewModelFactory
import com.galmelor.emenu.utils.extensions.functions.getLocaleStringResource
import com.galmelor.emenu.utils.navigation.TranslateInterface
import com.galmelor.emenu.utils.navigation.jetpack.BaseViewModel
import com.galmelor.emenu.utils.navigation.jetpack.NavigationCommand
import com.galmelor.emenu.utils.sealed.ScreenOpenOn
import com.galmelor.emenu.viewModel.RecommendationViewModel
import com.galmelor.emenu.viewModel.SingleItemViewModel
import com.galmelor.poslib.db.beans.CartItem
import com.galmelor.poslib.db.beans.Item
import com.galmelor.poslib.enums.EmenuMode
import com.galmelor.poslib.utils.PBLEmenuDisplayUtils
import com.galmelor.poslib.utils.PBLEmenuUtils

import org.greenrobot.eventbus.EventBus

class SingleItemFragment : Fragment(), TranslateInterface {
    /**
     * Holds a value only between onCreateView and onDestroyView; reading binding outside that
     * window throws a NullPointerException.
     */
    private var _binding: FragmentSingleItemBinding? = null
    private val binding get() = _binding!!
    private val args: SingleItemFragmentArgs by navArgs()

    // Shared with the hosting activity
    val viewModel: BaseViewModel by lazy {
        ViewModelProvider(requireActivity(), BaseViewModelFactory { BaseViewModel() })
            .get(BaseViewModel::class.java)
    }

    /**
     * Plain instances rather than ViewModelProvider ones, so their state lasts only as long as
     * this fragment object.
     */
    private val singleItemViewModel by lazy { SingleItemViewModel() }
    private val recommendationViewModel by lazy { RecommendationViewModel() }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSingleItemBinding.inflate(inflater, container, false)
        // A size passed in from a recommendation wins; otherwise the item's first size is used,
        // and first() throws if the sizes list is empty.
        if (args.details.recommendationMealSize != null) {
            singleItemViewModel.currentSize = args.details.recommendationMealSize!!
        } else {
            singleItemViewModel.currentSize = args.details.itemWithSizeObject.sizes.first()
        }
        // Must run after binding is inflated, since every helper it calls writes to binding views.
        initViews()
        observeViewModel()
        // The last argument is true when an existing cart line is being edited.
        recommendationViewModel.initRecommendationMainThread(singleItemViewModel.currentSize, (args.details.itemWithSizeObject.item as Item).category,MoveToItemSource.Recommendation,args.details.cartItem != null)
        // Edit path: the existing cart line is loaded, its recommended companions come from the
        // app view model, and its quantity is cut to an Int, so 2.0 becomes 2.
        if (args.details.cartItem != null) {
            singleItemViewModel.initEditedCartItem(args.details.cartItem!!)
            recommendationViewModel.setAutoRecommendation(
                requireActivity().getAppViewModel().getRecommendedCartItems(
                    args.details.cartItem!!, args.details.index
                )
            )
            singleItemViewModel.quantityItem = args.details.cartItem!!.quantity.toInt()
        } else {
            // New-item path: the fresh cart item is attached to the activity's cart for this
            // screen index before the discount is made, because createCartItemDiscount takes that
            // cart.
            val item = PBLEmenuUtils.createItem(
                args.details.itemWithSizeObject.item as Item,
                singleItemViewModel.currentSize,
                singleItemViewModel.quantityItem.toDouble()
            )
            singleItemViewModel.initCartItem(item)
            singleItemViewModel.cartItem.cart =
                (requireActivity() as eMenuActivity).getCart(args.details.index)
            singleItemViewModel.quantityItem = 1
            // A discount passed in the arguments wins; otherwise one is looked up from the item's
            // size.
            if (args.details.discount != null) {
                PBLEmenuUtils.createCartItemDiscount(
                    singleItemViewModel.cartItem.cart,
                    singleItemViewModel.cartItem,
                    args.details.discount
                )
            } else {
                PBLEmenuUtils.createCartItemDiscount(
                    singleItemViewModel.cartItem.cart,
                    singleItemViewModel.cartItem,
                    findDiscountForItem(singleItemViewModel.cartItem.size)
                )
            }
        }

        // Totals are computed after the discount is attached, so updatePrices can compare the
        // discounted total with the gross price.
        PBLEmenuUtils.calculateCartItem(singleItemViewModel.cartItem)
        updatePrices()


        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment stops referring to views that have been destroyed.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Browsing mode is on only when the stored settings mode is only_emenu.
        binding.isBrowsingMode =
            MyPreference.settingsMode == EmenuMode.only_emenu
        binding.screenIndex = args.details.index
        binding.item = args.details.itemWithSizeObject
        binding.context = requireContext()
        binding.singleItemViewModel = singleItemViewModel
        // Strikes through the second price label; updatePrices also sets this flag when it shows
        // that label.
        binding.tvItemPriceWithDiscount.paintFlags =
            binding.tvItemPriceWithDiscount.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

    }

    private fun initViews() {
        setClickListeners()
        translateLayout()
        applyColors()
    }

    private fun observeViewModel() {


        // Keeps the quantity label in step with the view model's quantity LiveData, tied to the
        // view lifecycle.
        singleItemViewModel.resultQuantityCartItem.observe(viewLifecycleOwner) {
            binding.tvNumberOfProduct.text = it.toString()
        }


    }

    private fun setClickListeners() {
        binding.btnBack.setOnClickListener {
            // For Recommendation the screen just pops back; Cart and every other source navigate
            // with popUpTo inclusive on the target, so the old cart or menu entry is replaced
            // rather than stacked twice.
            when (args.details.source) {
                MoveToItemSource.Recommendation -> {
                    viewModel.navigateTo(
                        NavigationCommand.Back(
                            args.details.index
                        )
                    )
                }
                MoveToItemSource.Cart -> {
                    viewModel.navigateTo(
                        NavigationCommand.ToWithOption(
                            args.details.index, R.id.cartScreenFragment,
                            CartScreenFragmentArgs(
                                args.details.index, args.details.lang
                            ).toBundle(), NavOptions.Builder()
                                .setPopUpTo(
                                    R.id.cartScreenFragment, true
                                ).build()
                        )
                    )
                }
                else -> {
                    viewModel.navigateTo(
                        NavigationCommand.ToWithOption(
                            args.details.index, R.id.navigationFragment,
                            NavigationFragmentArgs(
                                args.details.index,
                                false,
                                ScreenOpenOn.MenuScreen,
                                args.details.lang,
                                false
                            ).toBundle(), NavOptions.Builder()
                                .setPopUpTo(
                                    R.id.navigationFragment, true
                                ).build()
                        )
                    )
                }
            }
        }
        binding.btnNext.setOnClickListener {
            // From a recommendation, nothing happens unless a promoContainer was passed in.
            if (args.details.source == MoveToItemSource.Recommendation) {
                val promoContainer = args.details.promoContainer
                if (promoContainer != null) {
                    // The chosen quantity is copied into the cart item and totals are recomputed
                    // before the item is handed over.
                    singleItemViewModel.cartItem.quantity = singleItemViewModel.quantityItem.toDouble()
                    PBLEmenuUtils.calculateCartItem(singleItemViewModel.cartItem)
                    // The list starts with the main item, followed by its recommended items.
                    val list = mutableListOf<CartItem>()
                    list.add(singleItemViewModel.cartItem)
                    list += recommendationViewModel.getRecommendedCartItems(singleItemViewModel.cartItem)
                    // Posted as sticky so a subscriber that registers after this screen closes
                    // still receives the event.
                    EventBus.getDefault()
                        .postSticky(
                            EventRecommendation(
                                args.details.index, promoContainer,
                                list
                            )
                        )
                    viewModel.navigateTo(NavigationCommand.Back(args.details.index))
                }
            } else {
                // Ordinary add or edit: recommended items are added to the cart without discount
                // first, then the main item is added through addCartItem.
                singleItemViewModel.cartItem.quantity = singleItemViewModel.quantityItem.toDouble()
                recommendationViewModel.getRecommendedCartItems(singleItemViewModel.cartItem)
                    .forEach { cartItem ->
                        requireActivity().getAppViewModel()
                            .addCartItemWithoutDiscount(cartItem, args.details.index)
                    }
                requireActivity().getAppViewModel()
                    .addCartItem(singleItemViewModel.cartItem, args.details.index)

                // Returns to the cart when opened from the cart, and to the menu screen otherwise.
                if (args.details.source == MoveToItemSource.Cart) {
                    viewModel.navigateTo(
                        NavigationCommand.ToWithOption(
                            args.details.index, R.id.cartScreenFragment,
                            CartScreenFragmentArgs(
                                args.details.index, args.details.lang
                            ).toBundle(), NavOptions.Builder()
                                .setPopUpTo(
                                    R.id.cartScreenFragment, true
                                ).build()
                        )
                    )
                } else {
                    viewModel.navigateTo(
                        NavigationCommand.ToWithOption(
                            args.details.index, R.id.navigationFragment,
                            NavigationFragmentArgs(
                                args.details.index,
                                false,
                                ScreenOpenOn.MenuScreen,
                                args.details.lang,
                                false
                            ).toBundle(), NavOptions.Builder()
                                .setPopUpTo(
                                    R.id.navigationFragment, true
                                ).build()
                        )
                    )
                }
            }


        }
    }

    /**
     * Labels come from the language in the arguments rather than the device locale, and the next
     * button reads confirm_edit when a cart line is being edited and add_to_order otherwise.
     */
    override fun translateLayout() {
        if (args.details.cartItem != null) {
            binding.btnNext.text =
                args.details.lang.getLocaleStringResource(R.string.confirm_edit, requireContext())
        } else {
            binding.btnNext.text =
                args.details.lang.getLocaleStringResource(R.string.add_to_order, requireContext())
        }

        binding.btnBack.text =
            args.details.lang.getLocaleStringResource(R.string.back, requireContext())

    }

    private fun applyColors() {
        // The background color is applied only when emenu settings are loaded; the button and
        // price colors are set regardless.
        if (PBLEmenuDisplayUtils.emenuSettings != null)
            binding.backgroundLayout.setBackgroundColor(
                PBLEmenuDisplayUtils.getBackgroundColor(
                    requireContext()
                )
            )
        binding.btnNext.backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.main_color))
        binding.tvItemPrice.setTextColor(ContextCompat.getColor(requireContext(), R.color.main_color))
        binding.btnAdd.backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.main_color))
    }

    /**
     * Prices are read from the cart item's computed totals, so this must run after
     * calculateCartItem.
     */
    private fun updatePrices() {

        binding.tvItemPrice.text = singleItemViewModel.getPrice(requireContext())

        // The second label appears only when the discounted total differs from the gross price;
        // for example, a gross 10 with a discounted total of 8 shows both labels, while 10 and 10
        // hides the second label.
        if (singleItemViewModel.cartItem.grossPriceTotalWithDiscount != singleItemViewModel.cartItem.grossPrice) {
            binding.tvItemPrice.visibility = View.VISIBLE
            binding.tvItemPriceWithDiscount.visibility = View.VISIBLE
            binding.tvItemPriceWithDiscount.paintFlags =
                binding.tvItemPriceWithDiscount.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            binding.tvItemPriceWithDiscount.text = singleItemViewModel.getPriceWithDiscount(
                requireContext()
            )
        } else {
            binding.tvItemPriceWithDiscount.visibility = View.GONE
        }

    }
}
