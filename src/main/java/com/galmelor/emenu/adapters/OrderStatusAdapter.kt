/*
 * Renders an order summary in which each row shows a product name with count and size, a per-unit
 * price, an optional struck-through pre-discount price, and a stack of dynamically inflated
 * sub-rows for combo members and ingredients. onBindViewHolder hides the cart editing controls,
 * empties the sub-row container, and then sends the row to bindItem or bindItemWithMembers. Both
 * builders share chooseItemName, applyReturnedStyle, bindDiscountPrice and the two price
 * formatters. A POSkiosk build changes the bullet prefix, the sub-row backgrounds and the price
 * colors. bindItem also sorts the cart item's ingredient list in place, so the caller's data is
 * changed.
 */
package com.galmelor.emenu.adapters

import android.content.Context
import android.graphics.Paint
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.galmelor.emenu.R
import com.galmelor.emenu.databinding.ItemConfirmOrderBinding
import com.galmelor.emenu.databinding.ItemIngredientOrderBinding
import com.galmelor.emenu.model.CartStatus
import com.galmelor.emenu.utils.extensions.functions.currencyChangerWithCustom
import com.galmelor.emenu.utils.extensions.functions.spannableQuantity
import com.galmelor.emenu.utils.isPOSkioskBuild
import com.galmelor.poslib.db.beans.CartItemIngredient
import com.galmelor.poslib.utils.PBLUtils

/**
 * The item list is fixed when the adapter is constructed; no shown method replaces it.
 */
class OrderStatusAdapter(
        private val context: Context,
        val items: List<CartStatus>
) :
        RecyclerView.Adapter<OrderStatusAdapter.ViewHolder>() {
    /**
     * Holds whichever row binding onCreateViewHolder inflated last; binding code always goes
     * through holder.binding instead.
     */
    lateinit var binding: ItemConfirmOrderBinding

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val item = items[position]

        // On POSkiosk builds, only the first row keeps its top corners. Rows after it have them
        // hidden, and this code never sets them visible again.
        if (isPOSkioskBuild()) {
            if (position != 0)
                holder.binding.topCorners.visibility = View.GONE
        }

        holder.binding.cartItemRemove.visibility = View.GONE
        holder.binding.btnAdd.visibility = View.GONE
        holder.binding.btnMinus.visibility = View.GONE
        holder.binding.tvNumberOfProduct.visibility = View.GONE
        holder.binding.constraintLayout9.visibility = View.GONE

        // Sub-rows are added by the bind helpers, so a recycled holder must be emptied first or it
        // would show its old member and ingredient rows twice.
        holder.binding.itemViewHolder.removeAllViews()

        //checking if item or not
        if (item.isItem || item.cartItem.members.size == 0) {
            // Rows flagged as items, and combos with no members, go to bindItem. bindItem also
            // copes with an item-flagged row that does have members.
            bindItem(item, holder)
        } else { // if combo
            bindItemWithMembers(holder, item)
        }

    }

    inner class ViewHolder(
            val binding: ItemConfirmOrderBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: CartStatus) {
            binding.executePendingBindings()
        }
    }

    /**
     * Keeps finalName only when the cart quantity is above 1. Otherwise it returns the plain
     * itemName, and the !! throws if that name is null. For example, a quantity of 3 keeps the
     * decorated text, while a quantity of 1 gives just the item name, dropping any size suffix
     * added by the caller.
     */
    private fun chooseItemName(item: CartStatus, finalName: String): String {
        var finalName = finalName
        if (!(item.cartItem.quantity > 1)) {
            finalName = item.cartItem.itemName!!
        }
        return finalName
    }

    /**
     * Builds a combo row. The header comes from the count and item name, and below it the builder
     * adds one line per member and then that member's visible ingredients, in list order.
     */
    private fun bindItemWithMembers(
            holder: OrderStatusAdapter.ViewHolder,
            item: CartStatus
    ) {

        val mInflater = LayoutInflater.from(context)

        // Main combo name
        val name = spannableQuantity(context, item.count.toString(), item.cartItem.itemName, isBold = true)
        holder.binding.tvNameProduct.text = chooseItemName(item, finalName = name.toString())

        for (member in item.cartItem.members) {
            var itemIngredientView = ItemIngredientOrderBinding.inflate(mInflater, null, false)
            // POSkiosk rows get two leading spaces instead of a bullet.
            itemIngredientView.tvNameIngredient.text = (if (isPOSkioskBuild()) "  " else "•  ") + member.itemName

            //Only POSkiosk has a different background in ingredients
            if (isPOSkioskBuild()) {
                itemIngredientView.rlNameIngredients.setBackgroundColor(
                    ContextCompat.getColor(context, R.color.color_ingredients_background)
                )
            }
            // A member with no name still adds a view to the container, but the view is hidden.
            if (member.itemName == null) {
                itemIngredientView.root.visibility = View.GONE
            }

            itemIngredientView.tvPriceIngredient.text = if (isPOSkioskBuild()) formatPriceDefault(member.grossPriceTotal) else formatPriceBlack(member.grossPriceTotal)

            // This white background is set after the ingredient color above, so on POSkiosk the
            // member lines end up white.
            if (isPOSkioskBuild()) {
                itemIngredientView.rlNameIngredients.setBackgroundColor(
                    ContextCompat.getColor(context, android.R.color.white)
                )
            }

            holder.binding.itemViewHolder.addView(itemIngredientView.root)

            /** ##############################
             *  Adding ingredients to combo
             *   ##############################
             */
            for (ingredient in member.ingredients) {
                // Dynamically add views for ingredients
                itemIngredientView = ItemIngredientOrderBinding.inflate(mInflater, null, false)

                itemIngredientView.tvNameIngredient.text = spannableQuantity(context,
                        "${ingredient.quantity}",
                        ingredient.name
                )

                //Only POSkiosk has a different background in ingredients
                if (isPOSkioskBuild()) {
                    itemIngredientView.rlNameIngredients.setBackgroundColor(
                        ContextCompat.getColor(context, R.color.color_ingredients_background)
                    )
                }

                itemIngredientView.tvPriceIngredient.text = if (isPOSkioskBuild()) formatPriceDefault(ingredient.grossPriceTotal) else formatPriceBlack(ingredient.grossPriceTotal)
                applyReturnedStyle(ingredient, itemIngredientView)
                // An ingredient line is added if it is not included by default, or if it is
                // included but returned. An included, unreturned ingredient is not shown.
                if (!ingredient.isIncluded) {
                    holder.binding.itemViewHolder.addView(itemIngredientView.root)
                } else {
                    if (ingredient.isReturned) {
                        holder.binding.itemViewHolder.addView(itemIngredientView.root)
                    }
                }
            }
        }

        // The size is appended after the loop to whatever header text chooseItemName produced.
        holder.binding.tvNameProduct.text = "${holder.binding.tvNameProduct.text}, ${item.cartItem.sizeName}"
        // The price is per unit: the discounted total divided by quantity, then rounded. For
        // example, 30.0 over a quantity of 3 shows 10.0.
        holder.binding.tvPrice.text = context.currencyChangerWithCustom(PBLUtils.round(item.cartItem.grossPriceTotalWithDiscount / item.cartItem.quantity))
        bindDiscountPrice(item, holder)


    }

    /**
     * Builds a row for a single item, or for an item-flagged combo. The header uses the count only
     * when it is above 1, and the price is per unit, styled by build type.
     */
    private fun bindItem(
            item: CartStatus,
            holder: OrderStatusAdapter.ViewHolder
    ) {
        if (item.count > 1) {
            holder.binding.tvNameProduct.text = "${spannableQuantity(context, item.count.toString(), item.cartItem.itemName, isBold = true)} , ${item.cartItem.sizeName}"
        } else {
            holder.binding.tvNameProduct.text = item.cartItem.itemName + " , ${item.cartItem.sizeName}"
        }
        holder.binding.tvPrice.text = if (isPOSkioskBuild()) context.currencyChangerWithCustom(PBLUtils.round(item.cartItem.grossPriceTotalWithDiscount / item.cartItem.quantity)) else formatPriceBlack(PBLUtils.round(item.cartItem.grossPriceTotalWithDiscount / item.cartItem.quantity))
        bindDiscountPrice(item, holder)
        /** ##############################
         *  Adding Ingredients of a single item
         * ##############################
         */
        val mInflater = LayoutInflater.from(context)

        // Sort the item's ingredients by name in place
        item.cartItem.ingredients.sortWith(Comparator { ingredient1, ingredient2 ->
            ingredient1!!.name.compareTo(ingredient2!!.name)
        })

        // For members, the header is first built by joining member names. The first name gets a
        // trailing space, and each later name is added after " / ". For "Burger" then "Fries" this
        // gives "Burger  / Fries", which is then wrapped with the count and size.
        if (item.cartItem.members.size > 0) {

            holder.binding.tvNameProduct.text = ""
            for (index in item.cartItem.members) {
                // Combo name
                holder.binding.tvNameProduct.text = if (holder.binding.tvNameProduct.text == "") index.itemName + " "
                else holder.binding.tvNameProduct.text.toString() + " / " + index.itemName

                // Each member's per-unit quantity is its quantity divided by the cart quantity.
                // For example, 4 members' worth over a quantity of 2 shows "2". Member ingredient
                // lists are not sorted here.
                val itemNameCombo = ItemIngredientOrderBinding.inflate(mInflater, null, false)
                itemNameCombo.tvNameIngredient.text = SpannableStringBuilder()
                    .append(" \u2022 ")
                    .append(spannableQuantity(context, (index.quantity / item.cartItem.quantity).toString(), index.itemName, isBold = true))

                itemNameCombo.tvPriceIngredient.text = if (isPOSkioskBuild()) formatPriceDefault(index.grossPriceTotal) else formatPriceBlack(index.grossPriceTotal)
                holder.binding.itemViewHolder.addView(itemNameCombo.root)

                if (isPOSkioskBuild()) {
                    itemNameCombo.rlNameIngredients.setBackgroundColor(
                        ContextCompat.getColor(context, android.R.color.white)
                    )
                }
                if (index.itemName == null) {
                    itemNameCombo.root.visibility = View.GONE
                }
                // Including ingredients in combo items
                for (ingredient in index.ingredients) {
                    val itemIngredientView = ItemIngredientOrderBinding.inflate(mInflater, null, false)

                    itemIngredientView.tvNameIngredient.text = spannableQuantity(context, "${ingredient.quantity}", ingredient.name)

                    //Only POSkiosk has a different background in ingredients
                    if (isPOSkioskBuild()) {
                        itemIngredientView.rlNameIngredients.setBackgroundColor(
                            ContextCompat.getColor(context, R.color.color_ingredients_background)
                        )
                    }
                    itemIngredientView.tvPriceIngredient.text = if (isPOSkioskBuild()) formatPriceDefault(ingredient.grossPriceTotal) else formatPriceBlack(ingredient.grossPriceTotal)

                    // Strike through the name and hide the price if returned
                    applyReturnedStyle(ingredient, itemIngredientView)
                    // Same visibility rule as for combo members: an ingredient is listed if it is
                    // not included, or if it is included but returned.
                    if (!ingredient.isIncluded) {
                        holder.binding.itemViewHolder.addView(itemIngredientView.root)
                    } else {
                        if (ingredient.isReturned) {
                            holder.binding.itemViewHolder.addView(itemIngredientView.root)
                        }
                    }

                }


            }
            // Combo name size
            holder.binding.tvNameProduct.text = chooseItemName(item, finalName = "${spannableQuantity(context, item.count.toString(), holder.binding.tvNameProduct.text.toString(), isBold = true)} , ${item.cartItem.sizeName}")
        } else {

            // Single Items instead of combo
            for (ingredient in item.cartItem.ingredients) {

                // Uses cart ingredients already sorted by name above, so single items list them
                // alphabetically.
                val itemIngredientView = ItemIngredientOrderBinding.inflate(mInflater, null, false)
                itemIngredientView.tvNameIngredient.text = spannableQuantity(context, "${ingredient.quantity}", ingredient.name)

                if (isPOSkioskBuild()) {
                    itemIngredientView.rlNameIngredients.setBackgroundColor(
                        ContextCompat.getColor(context, R.color.color_ingredients_background)
                    )
                }
                itemIngredientView.tvPriceIngredient.text = if (isPOSkioskBuild()) formatPriceDefault(ingredient.grossPriceTotal) else formatPriceBlack(ingredient.grossPriceTotal)
                // Strike through the name and hide the price if returned
                applyReturnedStyle(ingredient, itemIngredientView)
                if (!ingredient.isIncluded) {
                    holder.binding.itemViewHolder.addView(itemIngredientView.root)
                } else {
                    if (ingredient.isReturned) {
                        holder.binding.itemViewHolder.addView(itemIngredientView.root)
                    }
                }
            }

        }
    }

    /**
     * Each sub-row is newly inflated, yet both states are set explicitly. INVISIBLE keeps the
     * price column's space so names stay aligned.
     */
    private fun applyReturnedStyle(ingredient: CartItemIngredient, itemIngredientView: ItemIngredientOrderBinding) {
        if (ingredient.isReturned) {
            itemIngredientView.tvNameIngredient.paintFlags = itemIngredientView.tvNameIngredient.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            itemIngredientView.tvPriceIngredient.visibility = View.INVISIBLE
        } else {
            // Assigning 0 clears every paint flag on the name, not only strike-through.
            itemIngredientView.tvNameIngredient.paintFlags = 0
            itemIngredientView.tvPriceIngredient.visibility = View.VISIBLE
        }
    }

    /**
     * Shows the struck pre-discount unit price whenever the discounted total differs from
     * grossPrice by exact double comparison. For example, grossPrice 20.0, a discounted total of
     * 15.0 and a quantity of 2 show 7.5 with 10.0 struck out.
     */
    private fun bindDiscountPrice(
            item: CartStatus,
            holder: OrderStatusAdapter.ViewHolder
    ) {
        if (item.cartItem.grossPriceTotalWithDiscount != item.cartItem.grossPrice) {
            holder.binding.tvPriceDiscount.visibility = View.VISIBLE
            holder.binding.tvPriceDiscount.paintFlags = holder.binding.tvPriceDiscount.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            holder.binding.tvPriceDiscount.text = holder.binding.tvPriceDiscount.context.currencyChangerWithCustom(PBLUtils.round(item.cartItem.grossPrice / item.cartItem.quantity), R.color.gray_gray, R.color.gray_gray)
        } else {
            // Holders here are recycled, so the discount view must be hidden again when a reused
            // row has no discount.
            holder.binding.tvPriceDiscount.visibility = View.GONE
        }
    }


    // Price in the default currency style
    private fun formatPriceDefault(price: Double): SpannableStringBuilder {
        // Uses currencyChangerWithCustom's own default colors, and is used for sub-row prices on
        // POSkiosk builds.
        return context.currencyChangerWithCustom(price)
    }

    // Price in the black_emenu color
    private fun formatPriceBlack(price: Double): SpannableStringBuilder {
        // The same color is passed for both color arguments; non-kiosk builds use this for the
        // main and sub-row prices.
        return context.currencyChangerWithCustom(
                price,
                R.color.black_emenu,
                R.color.black_emenu
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        binding = ItemConfirmOrderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

}
