/*
 * Shows each cart line in a RecyclerView as a product row, with its ingredients, set members and
 * prices, and lets the user change its quantity or remove it. setItems fills the private list in
 * reverse order, and onBindViewHolder draws each row. onBindViewHolder first sets the shared
 * header (quantity, price, strike-through original price, buttons), then calls bindProductRow or
 * bindMemberItems to fill the nested ingredient container, and finally applies the POS table build
 * overrides. The plus and minus buttons change the CartItem in place and recalculate it through
 * PBLEmenuUtils. They copy the new quantity to any linked auto-recommendation rows and report back
 * through OnClickCart.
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
import com.galmelor.emenu.utils.ScreenIndex
import com.galmelor.emenu.utils.isPOSkioskBuild
import com.galmelor.emenu.utils.isPOStableBuild
import com.galmelor.emenu.utils.extensions.functions.currencyChangerWithCustom
import com.galmelor.emenu.utils.extensions.functions.spannableQuantity
import com.galmelor.poslib.db.beans.CartItem
import com.galmelor.poslib.db.beans.CartItemIngredient
import com.galmelor.poslib.utils.PBLEmenuUtils

class CartItemAdapter(
    val context: Context,
    val screenIndex: ScreenIndex,
    private val clickListener: OnClickCart?
) : RecyclerView.Adapter<CartItemAdapter.ViewHolder>() {
    /**
     * The backing list for every position. Only setItems replaces its contents, while the quantity
     * handlers change its CartItem objects in place, so callers that hold the same objects see the
     * new quantities.
     */
    private var cartItems = mutableListOf<CartItem>()
    private val layoutInflater = LayoutInflater.from(context)


    /**
     * Callbacks to the screen that owns the cart: refresh runs after every accepted quantity
     * change, and removeItem runs from the minus button at quantity 1 or from the remove button.
     */
    interface OnClickCart {
        fun refresh()
        fun removeItem(cartItem: CartItem)
    }

    /**
     * Always equals the item count, so it is one past the last valid index (an empty cart gives
     * 0).
     */
    val activePosition: Int
        get() = cartItems.size
    /**
     * Returns the backing list itself behind a read-only type, so it reflects later setItems
     * calls.
     */
    val cartItem: List<CartItem>
        get() = cartItems

    override fun getItemCount() = cartItems.size

    /**
     * Plus-button handler for rows that have members, wired in bindMemberItems. It updates the
     * row's own views directly instead of rebinding it, then fixes any linked auto-recommendation
     * rows.
     */
    private fun increaseQuantity(cartItem: CartItem, cartMain: ItemConfirmOrderBinding) {
        // Caps quantity at 99: 98 becomes 99, and at 99 the tap does nothing, including no refresh
        // callback.
        if (cartItem.quantity < 99) {
            cartItem.quantity++

            /** CHECK WHETHER THE ORDER ITEM HAS ITEM, MEMBERS  */
            if (cartItem.members != null && cartItem.members.isNotEmpty() && cartItem.item != null && cartItem.item.isPizza)
                // Pizza members are redistributed for the new quantity before the recalculation
                // below, so their prices are based on the new sizes.
                cartItem.distributePizzaMemberSize()

            cartMain.tvNumberOfProduct.text = cartItem.quantity.toInt().toString()
            // Must run before the price text below reads grossPriceTotalWithDiscount, or the row
            // would show the previous total.
            PBLEmenuUtils.calculateCartItem(cartItem)

            // Any other cart line for which isAutoRecommendation(cartItem) is true follows this
            // line's quantity. For example, raising the main item from 2 to 3 sets each linked
            // line to 3 and recalculates it.
            cartItems.forEachIndexed { index, item ->
                if (item.isAutoRecommendation(cartItem)) {
                    item.quantity = cartItem.quantity
                    PBLEmenuUtils.calculateCartItem(item)
                    // Only the linked rows are rebound; the tapped row keeps its binding and is
                    // updated field by field just below.
                    notifyItemChanged(index)
                }

            }

            /** UPDATE PRICE WITH DISCOUNTS */
            cartMain.tvPrice.text = currencyChangerWithCustom(
                context,
                cartItem.grossPriceTotalWithDiscount,
                R.color.main_color
            )

            // When a discount applies, the original gross price appears struck through in gray
            // next to the discounted total. For example, gross 12.00 with a discounted total of
            // 10.00 shows both, while equal values hide the second label.
            if (cartItem.grossPriceTotalWithDiscount != cartItem.grossPrice) {
                cartMain.tvPriceDiscount.visibility = View.VISIBLE
                cartMain.tvPriceDiscount.paintFlags =
                    cartMain.tvPriceDiscount.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                cartMain.tvPriceDiscount.text = currencyChangerWithCustom(
                    cartMain.tvPriceDiscount.context,
                    cartItem.grossPrice,
                    R.color.gray_gray,
                    R.color.gray_gray
                )
            } else
                cartMain.tvPriceDiscount.visibility = View.GONE

            // Runs last, so the listener sees the already recalculated item.
            clickListener?.refresh()
        }
    }

    /**
     * Plus-button handler set in onBindViewHolder. Unlike increaseQuantity, it never redistributes
     * pizza members, and it shows the struck-through price only when the item has no members.
     */
    private fun increaseQuantityNoMembers(cartItem: CartItem, cartMain: ItemConfirmOrderBinding) {
        if (cartItem.quantity < 99) {
            cartItem.quantity++
            cartMain.tvNumberOfProduct.text = cartItem.quantity.toInt().toString()
            PBLEmenuUtils.calculateCartItem(cartItem)

            cartItems.forEachIndexed { index, item ->
                if (item.isAutoRecommendation(cartItem)) {
                    item.quantity = cartItem.quantity
                    PBLEmenuUtils.calculateCartItem(item)
                    notifyItemChanged(index)
                }
            }

            /** UPDATE PRICE WITH DISCOUNTS */
            cartMain.tvPrice.text = currencyChangerWithCustom(
                context,
                cartItem.grossPriceTotalWithDiscount,
                R.color.main_color
            )

            // The extra members.size check keeps the discount label hidden for any item that has
            // members.
            if (cartItem.grossPriceTotalWithDiscount != cartItem.grossPrice && cartItem.members.size == 0) {
                cartMain.tvPriceDiscount.visibility = View.VISIBLE
                cartMain.tvPriceDiscount.paintFlags =
                    cartMain.tvPriceDiscount.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                cartMain.tvPriceDiscount.text = currencyChangerWithCustom(
                    cartMain.tvPriceDiscount.context,
                    cartItem.grossPrice,
                    R.color.gray_gray,
                    R.color.gray_gray
                )
            } else
                cartMain.tvPriceDiscount.visibility = View.GONE

            clickListener?.refresh()
        }
    }

    /**
     * Minus-button handler for member rows. Above 1 it mirrors increaseQuantity in the other
     * direction; at 1 it hands removal to the listener instead of going to 0.
     */
    private fun decreaseQuantity(cartItem: CartItem, cartMain: ItemConfirmOrderBinding) {
        // Quantity never drops below 1 here. For example, 2 becomes 1 and the next tap removes the
        // line.
        if (cartItem.quantity > 1) {
            cartItem.quantity--

            /* CHECK WHETHER THE ORDER ITEM HAS ITEM, MEMBERS  */
            if (cartItem.members != null && cartItem.members.isNotEmpty() && cartItem.item != null && cartItem.item.isPizza)
                // Redistributed after the decrement for the same reason as in increaseQuantity.
                cartItem.distributePizzaMemberSize()

            cartMain.tvNumberOfProduct.text = cartItem.quantity.toInt().toString()
            PBLEmenuUtils.calculateCartItem(cartItem)

            cartItems.forEachIndexed { index, item ->
                if (item.isAutoRecommendation(cartItem)) {
                    item.quantity = cartItem.quantity
                    PBLEmenuUtils.calculateCartItem(item)
                    notifyItemChanged(index)
                }
            }

            /** UPDATE PRICE WITH DISCOUNTS */
            cartMain.tvPrice.text = currencyChangerWithCustom(
                context,
                cartItem.grossPriceTotalWithDiscount,
                R.color.main_color
            )

            if (cartItem.grossPriceTotalWithDiscount != cartItem.grossPrice) {
                cartMain.tvPriceDiscount.visibility = View.VISIBLE
                cartMain.tvPriceDiscount.paintFlags =
                    cartMain.tvPriceDiscount.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                cartMain.tvPriceDiscount.text = currencyChangerWithCustom(
                    cartMain.tvPriceDiscount.context,
                    cartItem.grossPrice,
                    R.color.gray_gray,
                    R.color.gray_gray
                )
            } else
                cartMain.tvPriceDiscount.visibility = View.GONE

            clickListener?.refresh()
        }
        /* remove item if quantity is 1, the remove button */
        else {
            // The adapter does not drop the item from cartItems itself. The full refresh shows the
            // removal only if the listener has passed a new list through setItems. With no
            // listener, nothing changes except a rebind.
            clickListener?.removeItem(cartItem)
            notifyDataSetChanged()
        }
    }

    /**
     * Minus-button handler set in onBindViewHolder. It has the same removal rule at quantity 1 as
     * decreaseQuantity, but it does not redistribute pizza members.
     */
    private fun decreaseQuantityNoMembers(cartItem: CartItem, cartMain: ItemConfirmOrderBinding) {
        if (cartItem.quantity > 1) {
            cartItem.quantity--
            cartMain.tvNumberOfProduct.text = cartItem.quantity.toInt().toString()
            PBLEmenuUtils.calculateCartItem(cartItem)

            cartItems.forEachIndexed { index, item ->
                if (item.isAutoRecommendation(cartItem)) {
                    item.quantity = cartItem.quantity
                    PBLEmenuUtils.calculateCartItem(item)
                    notifyItemChanged(index)
                }
            }


            /** UPDATE PRICE WITH DISCOUNTS */
            cartMain.tvPrice.text = currencyChangerWithCustom(
                context,
                cartItem.grossPriceTotalWithDiscount,
                R.color.main_color
            )

            if (cartItem.grossPriceTotalWithDiscount != cartItem.grossPrice) {
                cartMain.tvPriceDiscount.visibility = View.VISIBLE
                cartMain.tvPriceDiscount.paintFlags =
                    cartMain.tvPriceDiscount.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                cartMain.tvPriceDiscount.text = currencyChangerWithCustom(
                    cartMain.tvPriceDiscount.context,
                    cartItem.grossPrice,
                    R.color.gray_gray,
                    R.color.gray_gray
                )
            } else
                cartMain.tvPriceDiscount.visibility = View.GONE
            // Runs only on the decrement path, not after a removal request.
            clickListener?.refresh()
        }
        /* remove item if quantity is 1, the remove button */
        else {
            clickListener?.removeItem(cartItem)
            notifyDataSetChanged()
        }
    }

    /**
     * Sums grossPriceTotal, not the discounted total, over every line, recalculating each one
     * first. For example, lines of 10.0 and 5.5 give 15.5, and an empty cart gives 0.0.
     */
    fun returnCostCalc(): Double {
        var price = 0.0
        cartItems.forEach { cartItem ->
            PBLEmenuUtils.calculateCartItem(cartItem) //ENSURE THE CART ITEM IS CALCULATED
            price += cartItem.grossPriceTotal
        }
        return price
    }

    /**
     * Replaces the contents in reverse order, so the last element of cartsList appears at position
     * 0: [A, B, C] is shown as C, B, A. It keeps its own list, so later changes to cartsList do
     * not show until the next call.
     */
    fun setItems(cartsList: List<CartItem>) {
        cartItems.clear()
        cartsList.asReversed().forEach {
            cartItems.add(it)
        }
        // A full refresh is used because the row count and order may both change.
        notifyDataSetChanged()
    }


    /**
     * BIND VIEW IN CASE CART ITEM HAS MEMBERS
     */

    private fun bindMemberItems(cartMain: ItemConfirmOrderBinding, cartItem: CartItem) {
        // Fills the nested container with one bullet row per member, plus that member's visible
        // ingredients. It then appends the size to the title and installs the member-aware plus
        // and minus handlers.
        cartMain.constraintLayout9.visibility = View.VISIBLE

        cartMain.tvNameProduct.text = cartItem.itemName
        // A recycled holder still holds the previous item's child views. Clearing them here is
        // also required by bindOrderItemMembers, which only adds views.
        cartMain.itemViewHolder.removeAllViews()

        cartItem.apply {
            // When an order item is attached, its set members are drawn instead of
            // cartItem.members.
            if (orderItem != null) {
                bindOrderItemMembers(cartItem, this@CartItemAdapter.layoutInflater, cartMain)

            } else {
                cartItem.members.forEach {
                    val itemOrderIngredientBinding =
                        ItemIngredientOrderBinding.inflate(this@CartItemAdapter.layoutInflater, null, false)

                    // For pizzas, the member quantity is divided by the cart quantity so the label
                    // shows the amount for one unit. For example, a member quantity of 4 on a cart
                    // line of 2 shows 2.
                    if (cartItem.item != null && cartItem.item.isPizza) {
                        itemOrderIngredientBinding.tvNameIngredient.text =
                            SpannableStringBuilder()
                                .append(" \u2022 ")
                                .append(
                                    spannableQuantity(
                                        context,
                                        "${(it.quantity / cartItem.quantity)}",
                                        it.itemName,
                                        applySingleColor = true
                                    )
                                )

                    } else
                        itemOrderIngredientBinding.tvNameIngredient.text =
                            "\u2022  ${it.itemName}"

                    // The kiosk build uses the main color for prices, and every other build uses
                    // black.
                    itemOrderIngredientBinding.tvPriceIngredient.text = currencyChangerWithCustom(
                        context,
                        it.grossPriceTotal,
                        if (isPOSkioskBuild()) R.color.main_color else R.color.black_emenu,
                        if (isPOSkioskBuild()) R.color.main_color else R.color.black_emenu
                    )
                    if (isPOSkioskBuild())
                        itemOrderIngredientBinding.rlNameIngredients.setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.white
                            )
                        )
                    // A member without a name is still added to the container, but as a GONE view,
                    // so it takes no space.
                    if (it.itemName == null) {
                        itemOrderIngredientBinding.root.visibility = View.GONE
                    }

                    cartMain.itemViewHolder.addView(itemOrderIngredientBinding.root)
                    /** Dim the text if synced  */
                    if (isSynced) {
                        // Synced lines are drawn in the light text color.
                        itemOrderIngredientBinding.tvNameIngredient.setTextColor(
                            getLightTextColor()
                        )
                        itemOrderIngredientBinding.tvPriceIngredient.setTextColor(
                            getLightTextColor()
                        )
                    }

                    /** Member ingredients */
                    it.ingredients.forEach {
                        // Each member ingredient gets its own row, added under the member it
                        // belongs to.
                        val memberIngredientBinding = ItemIngredientOrderBinding.inflate(
                            this@CartItemAdapter.layoutInflater, null, false
                        )
                        if (isPOSkioskBuild())

                            memberIngredientBinding.rlNameIngredients.setBackgroundColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.color_ingredients_background
                                )
                            )
                        // The default label is replaced below with a dimmed one when the line is
                        // synced.
                        memberIngredientBinding.tvNameIngredient.text =
                            spannableQuantity(context, it.quantity.toString(), it.name)

                        if (isSynced) {
                            memberIngredientBinding.tvNameIngredient.text =
                                spannableQuantity(
                                    context,
                                    "${it.quantity}",
                                    it.name,
                                    R.color.emenu_text_black_light,
                                    R.color.emenu_text_black_light
                                )
                            memberIngredientBinding.tvPriceIngredient.setTextColor(
                                getLightTextColor()
                            )
                        }
                        memberIngredientBinding.tvPriceIngredient.text =
                            currencyChangerWithCustom(
                                context,
                                it.grossPriceTotal,
                                if (isPOSkioskBuild()) R.color.main_color else R.color.black_emenu,
                                if (isPOSkioskBuild()) R.color.main_color else R.color.black_emenu
                            )

                        // Returned ingredients are struck through and their price is made
                        // INVISIBLE, which keeps the column width, rather than GONE. Other
                        // ingredients get paintFlags of 0, which clears every paint flag.
                        when {
                            it.isReturned -> {
                                memberIngredientBinding.tvNameIngredient.paintFlags =
                                    memberIngredientBinding.tvNameIngredient.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                                memberIngredientBinding.tvPriceIngredient.visibility =
                                    View.INVISIBLE
                            }
                            else -> {
                                memberIngredientBinding.tvNameIngredient.paintFlags = 0
                                memberIngredientBinding.tvPriceIngredient.visibility =
                                    View.VISIBLE
                            }
                        }

                        // An ingredient row is shown when it is not included, or when it is
                        // included but returned; included, unreturned ingredients are skipped. For
                        // example, a default topping that was removed shows struck through.
                        if (!it.isIncluded) {
                            cartMain.itemViewHolder.addView(memberIngredientBinding.root)
                        } else {
                            if (it.isReturned) {
                                cartMain.itemViewHolder.addView(memberIngredientBinding.root)
                            }
                        }

                    }

                }
            }
            // The size is appended to the name set at the top, giving for example "Margherita,
            // Large".
            cartMain.tvNameProduct.text = "${cartMain.tvNameProduct.text}, ${cartItem.sizeName}"

            // Overwrites the price set in onBindViewHolder, using the build-specific color.
            cartMain.tvPrice.text = currencyChangerWithCustom(
                context,
                grossPriceTotalWithDiscount,
                if (isPOSkioskBuild()) R.color.main_color else R.color.black_emenu,
                if (isPOSkioskBuild()) R.color.main_color else R.color.black_emenu
            )
        }
        // These listeners replace the ones onBindViewHolder set earlier, because this method runs
        // after them, so member rows use the handlers that redistribute pizza members.
        cartMain.btnMinus.setOnClickListener {
            decreaseQuantity(cartItem, cartMain)
        }

        cartMain.btnAdd.setOnClickListener {
            increaseQuantity(cartItem, cartMain)
        }

    }


    /**
     * General product row, with no members attached to it
     */
    private fun bindProductRow(
        cartItem: CartItem,
        cartMain: ItemConfirmOrderBinding,
        layoutInflater: LayoutInflater
    ) {
        // Title rule: outside the kiosk build, a quantity above 1 is shown in front of the name,
        // dimmed if the line is synced. For example, 3 of "Burger" with size "Large" becomes the
        // quantity label followed by ", Large". Otherwise, only the name and size are shown.
        if (cartItem.quantity > 1 && !isPOSkioskBuild()) {
            cartMain.tvNameProduct.text = if (cartItem.isSynced) {
                " ${
                    spannableQuantity(
                        context,
                        "${cartItem.quantity.toInt()}",
                        cartItem.itemName,
                        R.color.emenu_text_black_light,
                        R.color.emenu_text_black_light
                    )
                } , ${cartItem.sizeName}"
            } else
                "${
                    spannableQuantity(
                        context, "${cartItem.quantity.toInt()}", cartItem.itemName
                    )
                } , ${cartItem.sizeName}"

        } else {
            // Also used for a quantity of 1 and for every kiosk row.
            cartMain.tvNameProduct.text = "${cartItem.itemName} , ${cartItem.sizeName}"
        }

        // Replaces the provisional price text from onBindViewHolder.
        cartMain.tvPrice.text = currencyChangerWithCustom(
            context, cartItem.grossPriceTotalWithDiscount,
            if (isPOSkioskBuild()) R.color.main_color else R.color.black_emenu,
            if (isPOSkioskBuild()) R.color.main_color else R.color.black_emenu
        )

        /** Sort ingredients by name */
        cartItem.ingredients.sortWith(Comparator<CartItemIngredient> { ingredient1, ingredient2 ->
            ingredient1.name.compareTo(ingredient2.name)
        })

        /** Adding check for stable version, if order item is present */
        if (!(isPOStableBuild() && cartItem.orderItem != null)) {
            /** General ingredients of the product */
            cartMain.itemViewHolder.removeAllViews()
            // The ingredients were sorted by name just above, in place on cartItem.ingredients, so
            // other code that reads the list also sees alphabetical order. The container was then
            // cleared, because recycled holders keep old rows.
            cartItem.ingredients.forEach {
                val itemOrderIngredientBinding =
                    ItemIngredientOrderBinding.inflate(layoutInflater, null, false)
                // The kiosk build gives ingredient rows their own background color.
                if (isPOSkioskBuild())
                    itemOrderIngredientBinding.rlNameIngredients.setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            R.color.color_ingredients_background
                        )
                    )
                itemOrderIngredientBinding.tvNameIngredient.text =
                    spannableQuantity(context, it.quantity.toString(), it.name)

                // Synced lines replace the label with a dimmed version and dim the price.
                if (cartItem.isSynced) {
                    itemOrderIngredientBinding.tvNameIngredient.text = spannableQuantity(
                        context,
                        "${it.quantity}",
                        it.name,
                        R.color.emenu_text_black_light,
                        R.color.emenu_text_black_light
                    )
                    itemOrderIngredientBinding.tvPriceIngredient.setTextColor(
                        getLightTextColor()
                    )
                }

                itemOrderIngredientBinding.tvPriceIngredient.text = currencyChangerWithCustom(
                    context,
                    it.grossPriceTotal,
                    if (isPOSkioskBuild()) R.color.main_color else R.color.black_emenu,
                    if (isPOSkioskBuild()) R.color.main_color else R.color.black_emenu
                )

                // Same returned and strike-through rule as the member ingredients in
                // bindMemberItems.
                when {
                    it.isReturned -> {
                        itemOrderIngredientBinding.tvNameIngredient.paintFlags =
                            itemOrderIngredientBinding.tvNameIngredient.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        itemOrderIngredientBinding.tvPriceIngredient.visibility = View.INVISIBLE
                    }
                    else -> {
                        itemOrderIngredientBinding.tvNameIngredient.paintFlags = 0
                        itemOrderIngredientBinding.tvPriceIngredient.visibility = View.VISIBLE
                    }

                }

                // Same rule: show the ingredient if it is not included, or if it is included and
                // returned.
                if (!it.isIncluded) {
                    cartMain.itemViewHolder.addView(itemOrderIngredientBinding.root)
                } else {
                    if (it.isReturned) {
                        cartMain.itemViewHolder.addView(itemOrderIngredientBinding.root)
                    }
                }
            }
        }
        /** In case stable version and order item is present */
        else {
            // In the POS table build, a line that has an order item shows that order item's
            // ingredients instead of its own.
            bindOrderItemIngredients(cartItem, layoutInflater, cartMain)
        }

    }



    /**
     * Draws the active set members of the attached order item, each followed by its ingredients.
     * It never clears the container, so it relies on bindMemberItems having called removeAllViews
     * first.
     */
    private fun bindOrderItemMembers(
        cartItem: CartItem,
        layoutInflater: LayoutInflater,
        cartMain: ItemConfirmOrderBinding
    ) {
        /** Getting order item members */
        cartItem.orderItem.setMembers
            .forEach { setMember ->

                if (setMember.isActive) {
                    // Inactive set members are skipped completely, with no view at all.
                    val itemOrderIngredientBinding =
                        ItemIngredientOrderBinding.inflate(layoutInflater, null, false)


                    itemOrderIngredientBinding.tvNameIngredient.text =
                        "\u2022  ${setMember.itemName}"
                    itemOrderIngredientBinding.tvPriceIngredient.text =
                        currencyChangerWithCustom(
                            context,
                            setMember.grossPriceTotal,
                            if (isPOSkioskBuild()) R.color.main_color else R.color.black_emenu,
                            if (isPOSkioskBuild()) R.color.main_color else R.color.black_emenu
                        )

                    if (isPOSkioskBuild())
                        itemOrderIngredientBinding.rlNameIngredients.setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.white
                            )
                        )
                    // A member without a name is still added, but as a GONE view.
                    if (setMember.itemName == null)
                        itemOrderIngredientBinding.root.visibility = View.GONE


                    // The member is added before its ingredients, so each ingredient appears
                    // directly under its member.
                    cartMain.itemViewHolder.addView(itemOrderIngredientBinding.root)

                    /** Dim the text if synced  */
                    if (cartItem.isSynced) {
                        // Dims the member row of a synced line.
                        itemOrderIngredientBinding.tvNameIngredient.setTextColor(
                            getLightTextColor()
                        )
                        itemOrderIngredientBinding.tvPriceIngredient.setTextColor(
                            getLightTextColor()
                        )
                    }

                    /** Show ingredients of the set member  */
                    setMember.orderItemIngredients.forEach {
                        // Each ingredient of a set member gets its own row, using ingredientName
                        // rather than name.
                        val memberIngredientBinding = ItemIngredientOrderBinding.inflate(
                            layoutInflater, null, false
                        )
                        if (isPOSkioskBuild())

                            memberIngredientBinding.rlNameIngredients.setBackgroundColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.color_ingredients_background
                                )
                            )
                        // The dimmed replacement for synced lines follows.
                        memberIngredientBinding.tvNameIngredient.text =
                            spannableQuantity(context, it.quantity.toString(), it.ingredientName)

                        if (cartItem.isSynced) {
                            memberIngredientBinding.tvNameIngredient.text =
                                spannableQuantity(
                                    context,
                                    "${it.quantity}",
                                    it.ingredientName,
                                    R.color.emenu_text_black_light,
                                    R.color.emenu_text_black_light
                                )
                            memberIngredientBinding.tvPriceIngredient.setTextColor(
                                getLightTextColor()
                            )
                        }

                        memberIngredientBinding.tvPriceIngredient.text =
                            currencyChangerWithCustom(
                                context,
                                it.grossPriceTotal,
                                if (isPOSkioskBuild()) R.color.main_color else R.color.black_emenu,
                                if (isPOSkioskBuild()) R.color.main_color else R.color.black_emenu
                            )

                        // Same returned and strike-through handling as the other ingredient lists.
                        when {
                            it.isReturned -> {
                                memberIngredientBinding.tvNameIngredient.paintFlags =
                                    memberIngredientBinding.tvNameIngredient.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                                memberIngredientBinding.tvPriceIngredient.visibility =
                                    View.INVISIBLE
                            }
                            else -> {
                                memberIngredientBinding.tvNameIngredient.paintFlags = 0
                                memberIngredientBinding.tvPriceIngredient.visibility =
                                    View.VISIBLE
                            }
                        }

                        // Same visibility rule as the other ingredient lists.
                        if (!it.isIncluded) {
                            cartMain.itemViewHolder.addView(memberIngredientBinding.root)
                        } else {
                            if (it.isReturned) {
                                cartMain.itemViewHolder.addView(memberIngredientBinding.root)
                            }
                        }
                    }
                }
            }
    }


    private fun bindOrderItemIngredients(
        cartItem: CartItem,
        layoutInflater: LayoutInflater,
        cartMain: ItemConfirmOrderBinding
    ) {
        // Unlike bindOrderItemMembers, this method clears the container itself, because
        // bindProductRow does not clear it on this branch.
        cartMain.itemViewHolder.removeAllViews()
        // Reads the order item's ingredient list rather than cartItem.ingredients, so the product
        // row's sorting does not apply here.
        cartItem.orderItem.orderItemIngredients.forEach {
            val itemOrderIngredientBinding =
                ItemIngredientOrderBinding.inflate(layoutInflater, null, false)
            if (isPOSkioskBuild())
                itemOrderIngredientBinding.rlNameIngredients.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color_ingredients_background
                    )
                )
            itemOrderIngredientBinding.tvNameIngredient.text =
                spannableQuantity(context, it.quantity.toString(), it.ingredientName)

            if (cartItem.isSynced) {
                itemOrderIngredientBinding.tvNameIngredient.text = spannableQuantity(
                    context,
                    "${it.quantity}",
                    it.ingredientName,
                    R.color.emenu_text_black_light,
                    R.color.emenu_text_black_light
                )
                itemOrderIngredientBinding.tvPriceIngredient.setTextColor(
                    getLightTextColor()
                )
            }

            itemOrderIngredientBinding.tvPriceIngredient.text = currencyChangerWithCustom(
                context,
                it.grossPriceTotal,
                if (isPOSkioskBuild()) R.color.main_color else R.color.black_emenu,
                if (isPOSkioskBuild()) R.color.main_color else R.color.black_emenu
            )

            when {
                it.isReturned -> {
                    itemOrderIngredientBinding.tvNameIngredient.paintFlags =
                        itemOrderIngredientBinding.tvNameIngredient.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    itemOrderIngredientBinding.tvPriceIngredient.visibility = View.INVISIBLE
                }
                else -> {
                    itemOrderIngredientBinding.tvNameIngredient.paintFlags = 0
                    itemOrderIngredientBinding.tvPriceIngredient.visibility = View.VISIBLE
                }

            }

            // Same visibility rule for included and returned ingredients.
            if (!it.isIncluded) {
                cartMain.itemViewHolder.addView(itemOrderIngredientBinding.root)
            } else {
                if (it.isReturned) {
                    cartMain.itemViewHolder.addView(itemOrderIngredientBinding.root)
                }
            }
        }
    }




    /**
     * Resolves the dimmed text color from resources on each call; it is used for synced lines.
     */
    private fun getLightTextColor(): Int {
        return ContextCompat.getColor(context, R.color.emenu_text_black_light)
    }

    inner class ViewHolder(val binding: ItemConfirmOrderBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * These are captured once, when the holder is created, so onBindViewHolder can restore the
         * normal colors on a recycled holder that last showed a dimmed synced line.
         */
        val defaultNameColors = binding.tvNameProduct.textColors
        val defaultPriceColors = binding.tvPrice.textColors
        fun bind() {
        }
    }


    /**
     * The order of steps matters: the common header and handlers come first, the product or member
     * body then overrides the price text (and, for members, the plus and minus handlers), and the
     * POS table block last overrides button visibility and the synced price.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val cartItem = cartItems[position]
        val cartMain = holder.binding



        cartMain.tvNumberOfProduct.text = cartItem.quantity.toInt().toString()

        // Provisional text; both bindProductRow and bindMemberItems set it again.
        cartMain.tvPrice.text = currencyChangerWithCustom(
            context,
            cartItem.grossPriceTotalWithDiscount,
            R.color.main_color
        )



        // Shows the struck-through original price whenever a discount changes the total.
        if (cartItem.grossPriceTotalWithDiscount != cartItem.grossPrice) {
            cartMain.tvPriceDiscount.visibility = View.VISIBLE
            cartMain.tvPriceDiscount.paintFlags =
                cartMain.tvPriceDiscount.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            cartMain.tvPriceDiscount.text =
                currencyChangerWithCustom(
                    cartMain.tvPriceDiscount.context,
                    cartItem.grossPrice,
                    R.color.gray_gray,
                    R.color.gray_gray
                )
        } else
            cartMain.tvPriceDiscount.visibility = View.GONE


        // hide buttons in case of auto-recommendation
        if (cartItem.isAutoRecommendation) {
            // Auto-recommended lines follow their main line's quantity, so their own buttons are
            // hidden. The plus and minus buttons are INVISIBLE, keeping their space, while the
            // remove button is GONE.
            cartMain.btnMinus.visibility = View.INVISIBLE
            cartMain.btnAdd.visibility = View.INVISIBLE
            cartMain.cartItemRemove.visibility = View.GONE
        } else {
            cartMain.btnMinus.visibility = View.VISIBLE
            cartMain.btnAdd.visibility = View.VISIBLE
            cartMain.cartItemRemove.visibility = View.VISIBLE
        }


        if (isPOSkioskBuild()) {
            // In the kiosk build, only the last position shows topCorners; every other row hides
            // it.
            if (position != cartItems.size - 1)
                cartMain.topCorners.visibility =
                    View.GONE
            else
                cartMain.topCorners.visibility =
                    View.VISIBLE
        }

        // These are the handlers for rows without members; bindMemberItems replaces them for rows
        // that have members.
        cartMain.btnMinus.setOnClickListener {
            decreaseQuantityNoMembers(cartItem, cartMain)
        }

        cartMain.btnAdd.setOnClickListener {
            increaseQuantityNoMembers(cartItem, cartMain)
        }

        // Resets the colors first, because a recycled holder may still carry dimmed colors from a
        // synced line.
        cartMain.tvNameProduct.setTextColor(holder.defaultNameColors)
        cartMain.tvPrice.setTextColor(holder.defaultPriceColors)

        if (cartItem.isSynced) {
            cartMain.tvNameProduct.setTextColor(getLightTextColor())
            cartMain.tvPrice.setTextColor(getLightTextColor())
            // Synced lines can never be removed from here.
            cartMain.cartItemRemove.visibility = View.GONE
        } else if (!cartItem.isAutoRecommendation) {

            /** Delete disabled when no click listener is set */
            if (clickListener == null)
                // With no listener, removal is hidden because there would be nothing to handle it.
                cartMain.cartItemRemove.visibility = View.GONE
            else {
                cartMain.cartItemRemove.visibility = View.VISIBLE
                // The smart cast from the null check above lets this call removeItem directly. The
                // adapter's list is changed only if the listener calls setItems.
                cartMain.cartItemRemove.setOnClickListener {
                    clickListener.removeItem(cartItem)
                    notifyDataSetChanged()
                }
            }
        }




        // An empty members list chooses the plain product row; any member chooses the member
        // layout.
        if (cartItem.members.size == 0) {
            bindProductRow(cartItem, cartMain, layoutInflater)
        } else {
            bindMemberItems(cartMain, cartItem)
        }


        // The POS table build hides all quantity controls no matter what the earlier steps set.
        if (isPOStableBuild()) {
            cartMain.tvNumberOfProduct.visibility = View.GONE
            cartMain.btnAdd.visibility = View.GONE
            cartMain.btnMinus.visibility = View.GONE
            // A synced line with an order item shows the order item's own total, dimmed, and never
            // shows a discount label.
            if (cartItem.isSynced && cartItem.orderItem != null) {
                cartMain.tvPrice.text =
                    currencyChangerWithCustom(
                        context,
                        cartItem.orderItem.grossPriceTotal,
                        R.color.emenu_text_black_light,
                        R.color.emenu_text_black_light
                    )
                cartMain.tvPriceDiscount.visibility = View.GONE
            }

            cartMain.btnMinus.visibility = View.GONE
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflated against the parent without attaching it, so RecyclerView can add the row itself
        // while the row keeps the parent's layout params.
        val binding = ItemConfirmOrderBinding.inflate(layoutInflater, parent, false)

        return ViewHolder(binding)
    }

}
