/*
 * Renders cart items as cards showing name, quantity, pizza part count and discounted gross price,
 * and lets the user change the quantity in place. The plus and minus buttons mutate the CartItem
 * directly and recalculate it with PBLEmenuUtils.calculateCartItem. They copy the new quantity to
 * linked auto-recommendation items and then call OnClickCart.refresh. Taking the quantity below
 * one animates the card away, then asks OnClickCart.removeItem to drop it. The isDeleted flag and
 * the item's createdAt decide whether a card plays its appear animation.
 */
package com.galmelor.emenu.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import com.galmelor.emenu.R
import com.galmelor.emenu.databinding.ItemEkioskCardBinding
import com.galmelor.emenu.utils.ScreenIndex
import com.galmelor.emenu.utils.extensions.functions.currencyChanger
import com.galmelor.emenu.utils.extensions.functions.getLocaleStringResource
import com.galmelor.poslib.db.beans.CartItem
import com.galmelor.poslib.utils.PBLDateUtils
import com.galmelor.poslib.utils.PBLEmenuUtils
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.abs

class CardCartItemAdapter(val context: Context, val screenIndex: ScreenIndex,
                          val onClickCart: OnClickCart?, val lang: String) : RecyclerView.Adapter<CardCartItemAdapter.ViewHolder>() {

    /**
     * Overwritten on each inflation, so it holds only the latest row; holders keep their own
     * binding.
     */
    private lateinit var binding: ItemEkioskCardBinding

    private val items = mutableListOf<CartItem>()
    /**
     * Set when a removal leaves other cards, so the next bind skips the appear animation; that
     * bind clears it again.
     */
    var isDeleted = false

    /**
     * toSeconds truncates, so a gap of 999 ms gives 0 and counts as just created, while 1000 ms
     * gives 1 and does not; abs makes a future createdAt count too.
     */
    private fun isCreatedJustNow(date: Date): Boolean {
        val diff = abs(PBLDateUtils.getDate().time - date.time)
        return TimeUnit.MILLISECONDS.toSeconds(diff) <= 0
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Shrinks the card to its centre over 300 ms. Only when the animation ends does it ask the
     * callback to remove the item, and then it redraws the whole list.
     */
    private fun animateRemoval(view: View, cartItem: CartItem) {
        val anim = ScaleAnimation(
                1f, 0f,
                1f, 0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f)
        anim.duration = 300
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                onClickCart?.removeItem(cartItem)
                notifyDataSetChanged()
            }

            override fun onAnimationRepeat(animation: Animation?) {

            }
        })
        view.startAnimation(anim)
    }

    /**
     * Grows the card from zero to full size around its centre over 600 ms.
     */
    private fun animateAppear(view: View) {
        val anim = ScaleAnimation(
                0f, 1f,
                0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f)
        anim.duration = 600
        view.startAnimation(anim)
    }

    /**
     * Copies the entries into the adapter's own list; the CartItem objects are shared, though, and
     * the buttons mutate them.
     */
    fun setItems(cartsList: List<CartItem>) {
        items.clear()
        cartsList.forEach {
            items.add(it)
        }

        notifyDataSetChanged()
    }


    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]

        holder.binding.tvName.text = item.itemName
        // A fresh item animates unless a deletion just happened; any bind that doesn't animate
        // clears isDeleted, so the suppression lasts one bind.
        if (!isDeleted && isCreatedJustNow(item.createdAt)) {
            animateAppear(holder.itemView)
        } else {
            isDeleted = false
        }
        // Example: a pizza with 2 members shows "2 " followed by the localized "parts" string;
        // otherwise the text is cleared for recycled holders.
        if (item.item?.isPizza() == true && item.members.size > 1) {
            holder.binding.tvSplitted.text = "${item.members.size} ${getLocaleStringResource(lang, R.string.parts, context)}"
        } else {
            holder.binding.tvSplitted.text = ""
        }
        holder.binding.tvNumberOfProduct.text = item.quantity.toInt().toString()
        holder.binding.tvPrice.text = currencyChanger(context, item.grossPriceTotalWithDiscount)
        holder.binding.tvPrice.setTextColor(ContextCompat.getColor(context, R.color.main_color))

        // Auto-recommended items get an empty listener, which overwrites any edit listener left on
        // a recycled row.
        if (item.isAutoRecommendation()) {
            holder.itemView.setOnClickListener {
            }


        } else {
            holder.itemView.setOnClickListener {
                onClickCart?.editOrder(item, position)
            }
        }
        holder.binding.btnMinus.setOnClickListener {
            // Quantities above 1 drop by one; at 1 the item is removed instead, so this button
            // never sets the quantity to 0.
            if (item.quantity > 1) {
                item.quantity = item.quantity.dec()
                if (item.members != null && item.members.isNotEmpty() && item.item != null && item.item!!.isPizza()) {
                    // Pizza members are redistributed for the new quantity before the price is
                    // recalculated.
                    item.distributePizzaMemberSize()
                }
                holder.binding.tvNumberOfProduct.text = item.quantity.toInt().toString()
                PBLEmenuUtils.calculateCartItem(item)

                // Auto-recommendation items linked to this one take its quantity, are repriced and
                // have only their own rows refreshed.
                items.forEachIndexed { index, cartItem ->
                    if (cartItem.isAutoRecommendation(item)) {
                        cartItem.quantity = item.quantity
                        PBLEmenuUtils.calculateCartItem(cartItem)
                        notifyItemChanged(index)
                    }
                }

                holder.binding.tvPrice.text = currencyChanger(context, item.grossPriceTotalWithDiscount)
                onClickCart?.refresh()
            } else {
                animateRemoval(holder.itemView, item)
                // Replaces the minus listener with a no-op so that taps during the 300 ms
                // animation can't start a second removal.
                holder.binding.btnMinus.setOnClickListener { }
                // Checked before removal: with 3 cards the flag is set, but with 1 it stays false.
                if (itemCount > 1)
                    isDeleted = true
            }
        }
        holder.binding.btnAdd.setOnClickListener {
            // Quantity is capped at 99; further taps do nothing. Otherwise this mirrors the minus
            // path.
            if (item.quantity < 99) {
                item.quantity = item.quantity.inc()
                if (item.members != null && item.members.isNotEmpty() && item.item != null && item.item!!.isPizza()) {
                    item.distributePizzaMemberSize()
                }

                holder.binding.tvNumberOfProduct.text = item.quantity.toInt().toString()
                PBLEmenuUtils.calculateCartItem(item)

                items.forEachIndexed { index, cartItem ->
                    if (cartItem.isAutoRecommendation(item)) {
                        cartItem.quantity = item.quantity
                        PBLEmenuUtils.calculateCartItem(cartItem)
                        notifyItemChanged(index)
                    }
                }

                holder.binding.tvPrice.text = currencyChanger(context, item.grossPriceTotalWithDiscount)
                onClickCart?.refresh()
            }
        }

        // A new tinted wrapper is built on every bind; the non-null assertion throws if the
        // drawable can't be loaded.
        val shape = DrawableCompat.wrap(AppCompatResources.getDrawable(context, R.drawable.layout_background_blue_rect)!!)
        DrawableCompat.setTint(shape, ContextCompat.getColor(context, R.color.main_color))
        holder.binding.btnAdd.background = shape

        // Both buttons are hidden for auto-recommendations but keep their layout space, since
        // INVISIBLE is used rather than GONE.
        if (item.isAutoRecommendation()) {
            holder.binding.btnMinus.visibility = View.INVISIBLE
            holder.binding.btnAdd.visibility = View.INVISIBLE
        } else {
            holder.binding.btnAdd.visibility = View.VISIBLE
            holder.binding.btnMinus.visibility = View.VISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        binding = ItemEkioskCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    inner class ViewHolder(val binding: ItemEkioskCardBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind() {

        }

    }

    /**
     * removeItem fires after the removal animation, editOrder fires on tapping a card that isn't
     * auto-recommended, and refresh fires after each quantity change.
     */
    interface OnClickCart {
        fun removeItem(cartItem: CartItem)
        fun editOrder(cartItem: CartItem, position: Int)
        fun refresh()
    }
}
