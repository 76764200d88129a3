/*
 * Shows a read-only list of order items, each row giving a quantity-prefixed name and a formatted
 * gross total. Rows are built from a list set through setOrderItemList, and the count is zero
 * until that call.
 */
package com.galmelor.emenu.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galmelor.emenu.databinding.ItemIngredientOrderBinding
import com.galmelor.emenu.utils.extensions.functions.currencyChangerWithCustom
import com.galmelor.poslib.db.beans.OrderItem

class OrderItemsAdapter(
        var context: Context
) : RecyclerView.Adapter<OrderItemsAdapter.ViewHolder>() {

    /**
     * Stays uninitialized until setOrderItemList runs, so every read outside getItemCount assumes
     * that call has already happened.
     */
    private lateinit var orderItemList: List<OrderItem>
    lateinit var binding: ItemIngredientOrderBinding


    /**
     * The isInitialized check lets the RecyclerView ask for a count before any data arrives
     * without throwing.
     */
    override fun getItemCount(): Int = if (::orderItemList.isInitialized) orderItemList.size else 0

    /**
     * Replaces the whole list and redraws every row, since notifyDataSetChanged gives no per-item
     * change information.
     */
    fun setOrderItemList(categoryList: List<OrderItem>) {
        orderItemList = categoryList
        notifyDataSetChanged()
    }


    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val orderItem = orderItemList[position]
        holder.binding.tvPriceIngredient.text = context.currencyChangerWithCustom(orderItem.grossPriceTotal)
        // A quantity that truncates to zero or below shows only the item name, so no "0 x" prefix
        // is ever drawn.
        if (orderItem.quantity.toInt() > 0) {

            holder.binding.tvNameIngredient.text = "${orderItem.quantity.toInt()} x ${orderItem.itemName} "
        } else {
            holder.binding.tvNameIngredient.text = orderItem.itemName
        }

        holder.binding.line.visibility = View.GONE

    }

    inner class ViewHolder(val binding: ItemIngredientOrderBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            // Each holder is kept out of the recycle pool, so every row is bound on a newly
            // inflated view.
            setIsRecyclable(false)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The field keeps only the most recently inflated row binding, while each holder keeps its
        // own.
        binding = ItemIngredientOrderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }
}
