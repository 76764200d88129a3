/*
 * Lists the sizes of a meal as choosable rows, each with a name, a Choose button and a price. The
 * current size is highlighted by equality with currentMealSize. A promo price applies only to the
 * size it names, and a struck-through base price appears whenever the discounted price differs.
 * setOrderTmp swaps the selection and promo, then redraws every row. One blank row is always added
 * at the end.
 */
package com.galmelor.emenu.adapters

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.galmelor.emenu.R
import com.galmelor.emenu.databinding.ItemEmenuVariantBinding
import com.galmelor.emenu.extensions.getPriceWithDiscount
import com.galmelor.emenu.utils.isPOSkioskBuild
import com.galmelor.emenu.utils.calcLocalDiscount
import com.galmelor.emenu.utils.extensions.functions.currencyChanger
import com.galmelor.emenu.utils.extensions.functions.getLocaleStringResource
import com.galmelor.poslib.db.beans.MealSize
import com.galmelor.poslib.helpers.PromoContainer

class VariantAdapter(
    private var currentMealSize: MealSize?,
    val lang: String,
    val context: Context,
    private val variantList: List<MealSize>,
    private var promoContainer: PromoContainer?,
    val onClick: OnItemClickListener
    ) : RecyclerView.Adapter<VariantAdapter.ViewHolder>() {
    /**
     * Holds the binding from the most recent inflate; each ViewHolder works on its own binding
     * instead.
     */
    private lateinit var binding: ItemEmenuVariantBinding
    private fun bindVariantPrice(item: MealSize, holder: ViewHolder) {
        // Reset first, because recycled rows may still show a discount from an earlier item.
        holder.binding.tvPriceDiscount.visibility = View.GONE
        val priceWithDiscount = context.getPriceWithDiscount(item)
        holder.binding.tvPriceVariant.text = promoContainer?.let {
            // The promo price is used only when the promo's meal size equals this row; every other
            // row shows the general discounted price.
            if(it.mealSize == item) context.currencyChanger(it.discount.calcLocalDiscount(item)) else context.currencyChanger(priceWithDiscount)
        } ?: context.currencyChanger(priceWithDiscount)
        // The strikethrough compares the base price with the general discounted price, not the
        // promo price, so a promo alone shows no crossed-out price.
        if(item.price != priceWithDiscount){
            holder.binding.tvPriceDiscount.visibility = View.VISIBLE
            holder.binding.tvPriceDiscount.paintFlags =
                holder.binding.tvPriceDiscount.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            holder.binding.tvPriceDiscount.text = holder.binding.tvPriceDiscount.context.currencyChanger(item.price)
            holder.binding.tvPriceDiscount.setTextColor(ContextCompat.getColor(context,R.color.gray_gray))
        }else{
            holder.binding.tvPriceDiscount.visibility = View.GONE
        }

    }

    override fun getItemCount(): Int {
        // The extra count adds a trailing row; with 3 sizes, positions 0 to 2 are sizes and
        // position 3 is the blank row.
        return variantList.size + 1
    }

    fun setOrderTmp(currentMealSize: MealSize, promoContainer: PromoContainer?){
        this.currentMealSize = currentMealSize
        this.promoContainer = promoContainer
        // A full refresh is needed because both the highlight and the promo price can change on
        // any row.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: VariantAdapter.ViewHolder, position: Int) {
        if(position == variantList.size) {
            // The extra row is INVISIBLE rather than GONE, so it still takes up space at the end
            // of the list.
            holder.binding.root.visibility = View.INVISIBLE
        }else {
            holder.binding.root.visibility = View.VISIBLE
            val item: MealSize = variantList[position]
            holder.binding.btnChoose.text = lang.getLocaleStringResource(R.string.choose, context)
            // Exactly the row equal to the current size gets the active background and white text;
            // every other row is reset to inactive, so recycled rows never keep a stale highlight.
            if(currentMealSize == item) {
                holder.binding.btnChoose.background = ContextCompat.getDrawable(context,R.drawable.layout_bq_categories_active)
                holder.binding.btnChoose.setTextColor(ContextCompat.getColor(context,R.color.white))
            }else{
                holder.binding.btnChoose.background = ContextCompat.getDrawable(context,R.drawable.layout_bq_categories_inactive)
                holder.binding.btnChoose.setTextColor(ContextCompat.getColor(context,R.color.black_emenu))
            }
            if(isPOSkioskBuild()){
                holder.binding.tvPriceVariant.setTextColor(ContextCompat.getColor(context,R.color.main_color))
            }
            holder.bind()
            holder.binding.tvNameVariant.text = item.size
            holder.binding.btnChoose.setOnClickListener {
                // The listener decides what choosing means; the highlight only moves when
                // setOrderTmp is called.
                onClick.onItemClick(item)
            }
            bindVariantPrice(item,holder)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        binding = ItemEmenuVariantBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false)
        return ViewHolder(binding)
    }

    inner class ViewHolder(val binding: ItemEmenuVariantBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            binding.executePendingBindings()
        }

    }
    interface OnItemClickListener {
        fun onItemClick(mealSize: MealSize)
    }
}
