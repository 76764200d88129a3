/*
 * Shows menu items as grid tiles in a RecyclerView. Assigning items replaces the list and redraws
 * every row. For each tile, onBindViewHolder applies styling, fills the layout through data
 * binding, sets the price text and loads the image with Picasso. Tapping the tile reports the item
 * to the OnItemClickListener. The add-to-cart button appears only for single items outside
 * only_emenu mode, and it adds the item and its recommendations to the cart under this adapter's
 * screenIndex. Styling runs in a fixed order: emenu settings first, then kiosk colors, which
 * override the price color.
 */
package com.galmelor.emenu.adapters

import android.graphics.Outline
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.galmelor.emenu.R
import com.galmelor.emenu.databinding.ItemEmenuGridBinding
import com.galmelor.emenu.extensions.getAppViewModel
import com.galmelor.emenu.fragments.EmenuItemsFragment
import com.galmelor.emenu.model.ItemWithDiscount
import com.galmelor.emenu.utils.isPOStableBuild
import com.galmelor.emenu.utils.isPOSkioskBuild
import com.galmelor.emenu.utils.isSingleItemToSell
import com.galmelor.emenu.utils.ScreenIndex
import com.galmelor.emenu.utils.const_.MyPreference
import com.galmelor.emenu.utils.enums.MoveToItemSource
import com.galmelor.emenu.utils.extensions.functions.currencyChanger
import com.galmelor.emenu.utils.extensions.functions.getLocaleStringResource
import com.galmelor.emenu.viewModel.RecommendationViewModel
import com.galmelor.poslib.db.beans.Preferences
import com.galmelor.poslib.enums.EmenuMode
import com.galmelor.poslib.utils.PBLEmenuDisplayUtils
import com.galmelor.poslib.utils.PBLEmenuUtils
import com.squareup.picasso.Picasso

/**
 * lang picks the locale for labels. fragment supplies the context and activity for fonts, colors
 * and the cart view model. screenIndex tells the cart which screen the additions belong to.
 */
class ItemsAdapter(
    val lang: String,
    val screenIndex: ScreenIndex,
    val fragment: EmenuItemsFragment, private val onClick: OnItemClickListener
) :
    RecyclerView.Adapter<ItemsAdapter.ViewHolder>() {
    /**
     * Created on the first add-to-cart tap and then shared by every tile of this adapter.
     */
    private val recommendationViewModel by lazy { RecommendationViewModel() }
    /**
     * Reassigned in each onCreateViewHolder, so it holds only the most recently inflated tile;
     * binding code uses each holder's own binding instead.
     */
    lateinit var binding: ItemEmenuGridBinding
    /** Call form of the items setter. */
    @JvmName("setItemsCall")
    fun setItems(list: List<ItemWithDiscount>) {
        items = list
    }

    var items: List<ItemWithDiscount> = ArrayList()
        set(value) {
            field = value
            // Redraws all rows without diffing, so even a one-item change rebinds every visible
            // tile.
            notifyDataSetChanged()
        }

    inner class ViewHolder(val binding: ItemEmenuGridBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ItemWithDiscount) {
            // Only itemWithSizeObject reaches the layout; the discounted price is written
            // separately by bindPrice.
            binding.setItemsData(item.itemWithSizeObject)
            binding.executePendingBindings()
        }
    }

    interface OnItemClickListener {
        fun onItemClick(item: ItemWithDiscount)
    }

    /**
     * Non-items, and items whose size count is not exactly one (zero included), get the localized
     * from_eng label, a space and the formatted priceWithDiscount. An item with exactly one size
     * gets only the formatted price. For example, an item with three sizes shows the label before
     * the price, while a one-size item shows the bare price.
     */
    private fun bindPrice(item: ItemWithDiscount, holder: ViewHolder) {
        when {
            !item.itemWithSizeObject.isItem() -> holder.binding.tvItemPrice.text =
                SpannableStringBuilder().append("${getLocaleStringResource(lang, R.string.from_eng, fragment.requireContext())} ")
                    .append(fragment.requireContext().currencyChanger(item.priceWithDiscount))
            item.itemWithSizeObject.sizes.size == 1 -> holder.binding.tvItemPrice.text =
                fragment.requireContext().currencyChanger(item.priceWithDiscount)
            else -> holder.binding.tvItemPrice.text =
                SpannableStringBuilder().append("${getLocaleStringResource(lang, R.string.from_eng, fragment.requireContext())} ")
                    .append(fragment.requireContext().currencyChanger(item.priceWithDiscount))
        }
    }


    override fun getItemCount() = items.size
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (isPOStableBuild()) {
            // The outline is 15 px taller than the view and has a 15 px corner radius, so its
            // bottom corners fall outside the view and only the image's top corners appear
            // rounded.
            holder.binding.imgItem.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View?, outline: Outline?) {
                    outline?.setRoundRect(0, 0, view!!.width, (view.height + 15f).toInt(), 15f)
                }
            }
            holder.binding.imgItem.clipToOutline = true
        }

        // Fonts, text colors and tile color are applied only when emenu settings are loaded;
        // otherwise the layout's own styling stays.
        if (PBLEmenuDisplayUtils.emenuSettings != null) {
            holder.binding.tvItemName.typeface =
                PBLEmenuDisplayUtils.getFont(fragment.requireActivity(), PBLEmenuDisplayUtils.eMenuViewType.title)
            holder.binding.tvItemName.setTextColor(
                PBLEmenuDisplayUtils.getTextColor(fragment.requireActivity(), PBLEmenuDisplayUtils.eMenuViewType.title)
            )
            holder.binding.tvItemPrice.typeface =
                PBLEmenuDisplayUtils.getFont(fragment.requireActivity(), PBLEmenuDisplayUtils.eMenuViewType.price)
            holder.binding.tvItemPrice.setTextColor(
                PBLEmenuDisplayUtils.getTextColor(fragment.requireActivity(), PBLEmenuDisplayUtils.eMenuViewType.price)
            )
            holder.binding.mainBackground.setBackgroundColor(PBLEmenuDisplayUtils.getTileColor(holder.itemView.context))
        }
        val item = items[position]
        holder.bind(item)
        // The listener captures this position's item and is replaced on every bind, so a recycled
        // holder does not report an earlier item.
        holder.binding.mainBackground.setOnClickListener {
            onClick.onItemClick(item)
        }

        bindPrice(item, holder)
        Picasso.with(fragment.requireContext())
            .load(Preferences.getPreferences().assetsUrl + item.itemWithSizeObject.imagePath)
            .placeholder(R.drawable.image_item)
            .noFade().into(holder.binding.imgItem)
        // Visibility is set in both branches because holders are recycled and could otherwise keep
        // the button state of a previous item.
        if (isSingleItemToSell(item.itemWithSizeObject) && MyPreference.settingsMode != EmenuMode.only_emenu) {
            holder.binding.addToCart.setVisibility(View.VISIBLE)
            holder.binding.addToCart.setOnClickListener {
                // Single items use their first size both for the cart entry and for the
                // recommendation lookup, with quantity 1.0.
                val mealItem = item.itemWithSizeObject.sizes[0].item
                val cartItem = PBLEmenuUtils.createItem(
                    mealItem,
                    item.itemWithSizeObject.sizes[0], 1.0
                )
                // Runs on every tap, before getRecommendedCartItems, using the first size and its
                // item's category.
                recommendationViewModel.initRecommendationMainThread(
                    item.itemWithSizeObject.sizes[0],
                    mealItem.category,
                    MoveToItemSource.Recommendation,
                    false
                )
                // Recommended items are added first and without discount; the tapped item is added
                // last through addCartItem.
                for (recommendedItem in
                recommendationViewModel.getRecommendedCartItems(
                    cartItem!!
                )) {
                    fragment.requireActivity().getAppViewModel()
                        .addCartItemWithoutDiscount(recommendedItem, screenIndex)
                }

                fragment.requireActivity().getAppViewModel()
                    .addCartItem(cartItem, screenIndex)


            }
        } else {
            holder.binding.addToCart.setVisibility(View.GONE)
        }

        // Runs after the settings styling, so on kiosk builds main_color replaces the settings
        // price color.
        if (isPOSkioskBuild()) {
            holder.binding.tvItemPrice.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.main_color))
            holder.binding.addToCart.setCardBackgroundColor(ContextCompat.getColor(fragment.requireContext(), R.color.main_color))
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Overwrites the shared binding field each time a new holder is created.
        binding = ItemEmenuGridBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

}
