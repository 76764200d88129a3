/*
 * Shows searched menu entries as a grid of cards, each with an image, a price and an add-to-cart
 * button. setItems filters the incoming list and redraws. Each bind fills the data-bound fields,
 * loads the image with Picasso and asks the listener for the discounted price. It also routes card
 * and cart taps back to the listener. Until setItems is called, the grid is empty.
 */
package com.galmelor.emenu.adapters

import android.annotation.SuppressLint
import android.content.Context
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
import com.galmelor.emenu.extensions.getMenuListWithoutTimeItems
import com.galmelor.emenu.utils.isPOStableBuild
import com.galmelor.emenu.utils.extensions.functions.currencyChanger
import com.galmelor.emenu.utils.extensions.functions.getLocaleStringResource
import com.galmelor.poslib.db.beans.Preferences
import com.galmelor.poslib.helpers.ItemWithSizeObject
import com.squareup.picasso.Picasso

class FindItemsAdapter(val lang: String, val context: Context, private val onClick: OnFindItemsListener) : RecyclerView.Adapter<FindItemsAdapter.ViewHolder>() {

    /**
     * Callers supply the click handling and the price logic, so discount rules live outside the
     * adapter.
     */
    interface OnFindItemsListener {
        fun onItemClick(item: ItemWithSizeObject, itemList: List<ItemWithSizeObject>)
        fun addItemToCartClick(item: ItemWithSizeObject)
        fun getPriceWithDiscount(item: ItemWithSizeObject): Double

    }

    private lateinit var binding: ItemEmenuGridBinding

    private var items: List<ItemWithSizeObject> = ArrayList()

    fun setItems(categoryList: List<ItemWithSizeObject>) {
        // Positions, and the list passed to onItemClick, refer to this filtered list rather than
        // the caller's original list.
        items = categoryList.getMenuListWithoutTimeItems()
        notifyDataSetChanged()
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (isPOStableBuild()) {
            holder.binding.imgItem.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View?, outline: Outline?) {
                    if (outline != null) {
                        // The rectangle extends 15 px below the view's bottom edge, so with
                        // clipping on, only the top two corners show the 15 px rounding.
                        outline.setRoundRect(
                            0,
                            0,
                            view!!.width,
                            (view.height + 15f).toInt(),
                            15f
                        )
                    }
                }
            }
            holder.binding.imgItem.clipToOutline = true
        }
        val itemWithSizeObject = items[position]

        holder.bind(itemWithSizeObject)

        holder.binding.mainBackground.setOnClickListener {
            // The full filtered list goes along with the tapped entry, so the handler can move
            // between neighbouring items.
            onClick.onItemClick(itemWithSizeObject, items)
        }

        updatePrice(itemWithSizeObject, holder)

        holder.binding.addToCart.setOnClickListener {
            onClick.addItemToCartClick(itemWithSizeObject)
        }


        // The image URL is the assetsUrl preference with the item's imagePath appended. The
        // placeholder stays until loading ends, and noFade skips the fade-in.
        Picasso.with(context).load(Preferences.getPreferences().assetsUrl + itemWithSizeObject.imagePath).placeholder(R.drawable.image_item).noFade().into(holder.binding.imgItem)
        holder.binding.tvItemPrice.setTextColor(ContextCompat.getColor(context, R.color.main_color))
        holder.binding.addToCart.setCardBackgroundColor(ContextCompat.getColor(context, R.color.main_color))


    }

    @SuppressLint("SetTextI18n")
    fun updatePrice(itemWithSizeObject: ItemWithSizeObject, holder: ViewHolder) {
        // The same discounted value feeds both branches below; only the prefix differs.
        val price = onClick.getPriceWithDiscount(itemWithSizeObject)
        // Entries that are not plain items always get the localized "from" prefix.
        if (!itemWithSizeObject.isItem) {
            val spannable: SpannableStringBuilder = SpannableStringBuilder()
                    .append(getLocaleStringResource(lang , R.string.from_eng , context))
                    .append(" ")
                    .append(context.currencyChanger(price))
            holder.binding.tvItemPrice.text = spannable
            return
        }
        // Exactly one size shows the bare price. Zero or several sizes take the prefixed form:
        // three sizes at 12 show the from-string, a space, then 12 formatted by currencyChanger.
        if (itemWithSizeObject.sizes.size == 1) {
            holder.binding.tvItemPrice.text = context.currencyChanger(price)
        }else{
            val spannable: SpannableStringBuilder = SpannableStringBuilder()
                    .append(getLocaleStringResource(lang , R.string.from_eng , context))
                    .append(" ")
                    .append(context.currencyChanger(price))
            holder.binding.tvItemPrice.text = spannable
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        binding = ItemEmenuGridBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class ViewHolder(val binding: ItemEmenuGridBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ItemWithSizeObject) {
            // Applies the binding expressions now rather than on the next frame, before
            // onBindViewHolder sets the price and click handlers by hand.
            binding.setItemsData(item)
            binding.executePendingBindings()

        }
    }
}
