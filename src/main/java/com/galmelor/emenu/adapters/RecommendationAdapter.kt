/*
 * Shows a row of recommended items and lets a shopper open one or add a single-size item straight
 * to the cart. The items setter replaces the list and redraws every row. Binding fills the price,
 * image and add button for each row, and sends taps back through OnRecommendationItemListener. On
 * kiosk builds with more than three items, the adapter reports a huge count, and wrapPosition
 * folds each position back onto the real list, so the row can scroll on and repeat. Cart changes
 * go through the hosting eMenuActivity's cart for the given screenIndex.
 */
package com.galmelor.emenu.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.galmelor.emenu.R
import com.galmelor.emenu.activities.eMenuActivity
import com.galmelor.emenu.databinding.ItemRecomendationRoundedBinding
import com.galmelor.emenu.utils.ScreenIndex
import com.galmelor.emenu.utils.const_.MyPreference
import com.galmelor.emenu.utils.enums.MoveToItemSource
import com.galmelor.emenu.utils.extensions.functions.currencyChanger
import com.galmelor.emenu.utils.extensions.functions.getLocaleStringResource
import com.galmelor.emenu.utils.isPOSkioskBuild
import com.galmelor.emenu.utils.isSingleItemToSell
import com.galmelor.emenu.viewModel.DiscountViewModel
import com.galmelor.emenu.viewModel.RecommendationViewModel
import com.galmelor.poslib.db.beans.Preferences
import com.galmelor.poslib.enums.EmenuMode
import com.galmelor.poslib.helpers.ItemWithSizeObject
import com.galmelor.poslib.utils.PBLEmenuUtils
import com.squareup.picasso.Picasso

class RecommendationAdapter(
    val lang: String,
    val screenIndex: ScreenIndex,
    val context: Context,
    private val onClick: OnRecommendationItemListener,
    private val discountViewModel: DiscountViewModel
) :RecyclerView.Adapter<RecommendationAdapter.ViewHolder>() {
    /**
     * Created lazily, so it only exists once an add-to-cart button has been tapped.
     */
    private val recommendationViewModel by lazy {
        RecommendationViewModel()
    }
    /** Call form of the items setter. */
    @JvmName("setItemsCall")
    fun setItems(list: List<ItemWithSizeObject>) {
        items = list
    }

    /**
     * Any assignment, including through setItems, triggers a full notifyDataSetChanged, because
     * rows are not diffed.
     */
    var items: List<ItemWithSizeObject> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The raw position can exceed the list size in looping kiosk mode, so it is wrapped before
        // indexing.
        val item = items[wrapPosition(position)]
        bindPrice(item, holder)
        holder.bind(item)
        holder.binding.mainBackground.setOnClickListener {
            // The listener gets the raw adapter position, which may be past the list size when
            // looping, while addToCartEvent below gets the wrapped one.
            onClick.onItemClick(item, items, position)
        }
        holder.binding.addToCart.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.main_color))
        holder.binding.tvPrice.setTextColor(ContextCompat.getColor(context,R.color.main_color))
        Picasso.with(context)
            .load(
                Preferences.getPreferences().assetsUrl + item.imagePath
            )
            .placeholder(R.drawable.image_item)
            .noFade()
            .into(holder.binding.imgItem)
        // The button is only usable for items isSingleItemToSell accepts, and never in only_emenu
        // mode; otherwise it stays INVISIBLE, so it keeps its space and rows line up.
        if (isSingleItemToSell(item)  && MyPreference.getSettingsMode() != EmenuMode.only_emenu){
            holder.binding.addToCart.visibility = View.VISIBLE
            holder.binding.addToCart.setOnClickListener {
                // Single-item selling implies the first size is the one sold; the item is
                // refreshed before a one-quantity cart line is built from it.
                val mealSize = item.sizes[0]
                val newItem = mealSize.item
                newItem.refresh()
                val cartItem = PBLEmenuUtils.createItem(newItem, mealSize, 1.0)
                with(recommendationViewModel) {
                    initRecommendationMainThread(
                        mealSize,
                        newItem.category,
                        MoveToItemSource.Recommendation,
                        false)
                    // Recommended lines are added without discount and calculated one by one
                    // before the main item is added.
                    val listOfRecommendItem = getRecommendedCartItems(cartItem!!)
                    for (recommendCartItem in listOfRecommendItem){
                        // This cast needs the adapter's context to be an eMenuActivity.
                        PBLEmenuUtils.addCartItemWithoutDiscount((context as eMenuActivity).getCart(screenIndex), recommendCartItem)
                        PBLEmenuUtils.calculateCartItem(recommendCartItem)
                    }
                }
                PBLEmenuUtils.addCartItem((context as eMenuActivity).getCart(screenIndex), cartItem)

                // The loyalty discount is refreshed only after every line is in the cart, so it
                // sees the full cart.
                discountViewModel.refreshLoyaltyCardDiscount((context).getCart(screenIndex))

                onClick.addToCartEvent(
                    cartItem = item,
                    position = wrapPosition(position)
                )
            }
        }else {
            holder.binding.addToCart.visibility = View.INVISIBLE
        }
    }

    // Kiosk builds may report a looping item count, so map the adapter position onto the real list.
    private fun wrapPosition(position: Int): Int {
        // Zero maps to zero; any other position is taken modulo the list size, so with 5 items
        // position 7 shows item 2.
        return position.takeIf { it != 0 }?.rem(items.size) ?: 0
    }

    private fun bindPrice(cartItem: ItemWithSizeObject, holder: ViewHolder) {
        // The listener supplies the price, so discount logic lives outside the adapter.
        val price = onClick.getPriceWithDiscount(cartItem)

        // Non-items and items with several sizes show a localized "from" prefix before the price,
        // since the real price depends on the choice; only a single-size item shows the bare
        // price.
        if(!cartItem.isItem) {
            val concatValue = SpannableStringBuilder()
            concatValue.apply {
                append(
                    lang.getLocaleStringResource(R.string.from_eng, context))
                    .append(" ")
                    .append(context.currencyChanger(price))
            }
            holder.binding.tvPrice.text = concatValue
        } else {
            if (cartItem.sizes.size == 1) {
                holder.binding.tvPrice.text = context.currencyChanger(price)
            } else {
                val concatValue = SpannableStringBuilder()
                concatValue.apply {
                    append(
                        lang.getLocaleStringResource(
                            R.string.from_eng,
                            context
                        )
                    )
                        .append(" ")
                        .append(context.currencyChanger(price))
                }
                holder.binding.tvPrice.text = concatValue
            }
        }
    }


    override fun getItemCount(): Int {
        if (items.isEmpty()) return 0
        // An empty list always gives 0, so wrapPosition never divides by zero; only kiosk builds
        // with more than three items report Integer.MAX_VALUE.
        return if(isPOSkioskBuild()) {
            if(items.size > 3) return Integer.MAX_VALUE
            else items.size
        }else items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemRecomendationRoundedBinding.inflate(
            LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }
    inner class ViewHolder(val binding: ItemRecomendationRoundedBinding):RecyclerView.ViewHolder(binding.root){
        fun bind(item:ItemWithSizeObject){
            binding.itemsData = item
            binding.executePendingBindings()
        }
    }
    interface OnRecommendationItemListener {
        fun onItemClick(
            cartItem: ItemWithSizeObject,
            categoryList: List<ItemWithSizeObject>,
            position: Int
        )

        fun getPriceWithDiscount(item: ItemWithSizeObject): Double
        
        fun addToCartEvent(
            cartItem: ItemWithSizeObject,
            position: Int
        )
    }
}
