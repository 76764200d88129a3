/*
 * Shows cart items as grid tiles with an order button. Assigning items replaces the list and
 * redraws every row. Each bind fills the tile through data binding, shows grossPriceTotal as
 * currency, labels the button in lang, and loads the image from the assets URL with imagePath
 * appended. A tap on either the tile or the button reports the item and its position to the
 * OnItemClickListener and then disables both until the row is bound again.
 */
package com.galmelor.emenu.adapters

import android.content.Context
import android.graphics.Outline
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider

import androidx.recyclerview.widget.RecyclerView

import com.galmelor.emenu.R
import com.galmelor.emenu.databinding.ItemEmenuGridMobileBinding
import com.galmelor.emenu.utils.isPOStableBuild
import com.galmelor.emenu.utils.extensions.functions.currencyChanger
import com.galmelor.emenu.utils.extensions.functions.getLocaleStringResource
import com.galmelor.poslib.db.beans.CartItem
import com.galmelor.poslib.db.beans.Preferences
import com.squareup.picasso.Picasso

/**
 * context is used for currency formatting, localized strings and Picasso loading.
 */
class ItemsAdapterMobile(
    val lang: String,
    val context: Context, private val onClick: OnItemClickListener
) : RecyclerView.Adapter<ItemsAdapterMobile.ViewHolder>() {
    /**
     * Reassigned on every onCreateViewHolder; each holder keeps its own binding.
     */
    lateinit var binding: ItemEmenuGridMobileBinding
    /** Call form of the items setter. */
    @JvmName("setItemsCall")
    fun setItems(list: List<CartItem>) {
        items = list
    }

    var items: List<CartItem> = ArrayList()
        set(value) {
            field = value
            // The full refresh rebinds every visible row, which also re-enables rows disabled by
            // an earlier click.
            notifyDataSetChanged()
        }

    inner class ViewHolder(val binding: ItemEmenuGridMobileBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: CartItem) {
            binding.setItemsData(item)
            binding.executePendingBindings()
        }
    }

    interface OnItemClickListener {
        fun onItemClick(item: CartItem, position: Int)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Same outline trick as the other grid: 15 px extra height hides the bottom rounded
        // corners, so only the top corners appear rounded.
        if (isPOStableBuild()) {
            holder.binding.imgItem.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View?, outline: Outline?) {
                    outline?.setRoundRect(0, 0, view!!.width, (view.height + 15f).toInt(), 15f)
                }
            }
            holder.binding.imgItem.clipToOutline = true
        }
        items[position].run {

            holder.bind(this)
            // Re-enabled on every bind, since a click disables them and a recycled holder would
            // otherwise stay disabled.
            holder.binding.btnOrder.isEnabled = true
            holder.itemView.isEnabled = true

            holder.itemView.setOnClickListener {
                // Reports the position captured at bind time, then disables both controls so
                // further taps are ignored until the row is rebound.
                onClick.onItemClick(this, position)
                holder.binding.btnOrder.isEnabled = false
                holder.itemView.isEnabled = false
            }
            holder.binding.btnOrder.setOnClickListener {
                onClick.onItemClick(this, position)
                holder.binding.btnOrder.isEnabled = false
                holder.itemView.isEnabled = false
            }

            // currencyChanger's result is converted with toString before it is shown.
            holder.binding.tvItemPrice.text = context.currencyChanger(this.grossPriceTotal).toString()

            holder.binding.btnOrder.text = getLocaleStringResource(lang, R.string.order, context)



            // No noFade here, so Picasso's default fade-in applies when the image arrives.
            Picasso.with(context)
                .load(Preferences.getPreferences().assetsUrl + this.item.imagePath)
                .placeholder(R.drawable.image_item)
                .into(holder.binding.imgItem)
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        binding = ItemEmenuGridMobileBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

}
