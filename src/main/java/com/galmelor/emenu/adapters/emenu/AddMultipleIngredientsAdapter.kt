/*
 * Backs a RecyclerView grid for choosing several ingredients from one ingredient group for the
 * cart item the listener supplies. Each row shows the ingredient's name, price, image and
 * quantity, with add and minus buttons. The cart item is the shared state: clicks change its
 * ingredient entries through PBLEmenuUtils, ask the listener to revalidate, then call
 * notifyDataSetChanged so every row is rebound from the cart. Because every bind recomputes button
 * states, reaching the group-wide limit in one row disables add in the others. Groups flagged
 * isIngroupedUnpushableGroup pass null instead of the group to most PBLEmenuUtils lookups.
 */
package com.galmelor.emenu.adapters.emenu

import android.content.res.ColorStateList
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.galmelor.emenu.R
import com.galmelor.emenu.databinding.CellMultipleIngredientImageEmenuBinding
import com.galmelor.emenu.extensions.setTintColor
import com.galmelor.emenu.extensions.swapDrawable
import com.galmelor.emenu.utils.OnAddIngredientsAdapterListener
import com.galmelor.emenu.utils.extensions.functions.currencyChanger
import com.galmelor.emenu.views.GalmeLorCustomTextView
import com.galmelor.poslib.db.beans.CartItemIngredient
import com.galmelor.poslib.db.beans.Ingredient
import com.galmelor.poslib.db.beans.IngredientGroupsIngredient
import com.galmelor.poslib.db.beans.IngredientGroupsItem
import com.galmelor.poslib.db.beans.Preferences
import com.galmelor.poslib.interfaces.AbstractGroupedIngredient
import com.galmelor.poslib.utils.PBLEmenuDisplayUtils
import com.galmelor.poslib.utils.PBLEmenuUtils
import com.squareup.picasso.Picasso
import java.util.HashMap
import java.util.Locale

/**
 * The ingredients list gives the rows in display order. groupsItem supplies the limits, and the
 * listener supplies the cart item, the context and validation.
 */
class AddMultipleIngredientsAdapter(
    private val listener: OnAddIngredientsAdapterListener,
    private val groupsItem: IngredientGroupsItem,
    private val ingredients: List<AbstractGroupedIngredient>
) :
    RecyclerView.Adapter<AddMultipleIngredientsAdapter.TileHolder>() {

    /**
     * Group-specific entries keyed by ingredient, used only for the displayed price. Ingredients
     * the group has no entry for are left out and fall back to their own price.
     */
    private val ingredientGroupIngredients = HashMap<Ingredient, IngredientGroupsIngredient>()

    init {
        ingredients.forEach { ingredient ->
            PBLEmenuUtils.getIngredientGroupIngredient(groupsItem, ingredient.ingredient)
                ?.let { ingredientGroupsIngredient ->
                    ingredientGroupIngredients[ingredient.ingredient] = ingredientGroupsIngredient
                }
        }
        // Validation runs once at construction, before any row is bound.
        listener.validateIngredients()
    }

    /**
     * After an add the minus button is enabled at once; the rebind triggered by the click listener
     * then recomputes it through updateMinusButtonState.
     */
    private fun addIngredient(
        groupsItem: IngredientGroupsItem,
        ingredientToAdd: Ingredient,
        rowBinding: CellMultipleIngredientImageEmenuBinding
    ) {
        incrementIngredient(ingredientToAdd, groupsItem, rowBinding)
        listener.validateIngredients()
        this.setMinusButtonEnabled(rowBinding, true)
    }

    private fun updateMinusButtonState(
        rowBinding: CellMultipleIngredientImageEmenuBinding,
        cartItemIngredient: CartItemIngredient?
    ) {
        if (cartItemIngredient != null) {
            // Since && binds tighter than ||, minus is enabled for any entry that is not included.
            // An included entry enables it only if the item allows removing included ingredients
            // and the entry is not already returned.
            setMinusButtonEnabled(rowBinding, !cartItemIngredient.isIncluded
                            || listener.getCartItem().item.isRemovableIncludedIngredients
                            && cartItemIngredient.isIncluded && !cartItemIngredient.isReturned
            )
        } else {
            setMinusButtonEnabled(rowBinding, false)
        }
    }

    /**
     * Only the icon tint reflects the state; the background tint is set to the same fixed colour
     * either way.
     */
    private fun setMinusButtonEnabled(
        rowBinding: CellMultipleIngredientImageEmenuBinding,
        isEnabled: Boolean
    ) {
        rowBinding.buttonMinus.isEnabled = isEnabled
        rowBinding.buttonMinus.setTintColor(
            ContextCompat.getColor(
                listener.getFragmentContext(),
                if (isEnabled) R.color.black_emenu else R.color.textview_greyed_out_color
            )
        )
        rowBinding.buttonMinus.backgroundTintList =
            ColorStateList.valueOf(Color.parseColor("#F4F4F4"))

    }

    /**
     * Decides the add button for one row from the group-wide maximum first, then the
     * per-ingredient maximum, and enables it when neither is set.
     */
    private fun updateButtonsState(groupsItem: IngredientGroupsItem,
                                   rowBinding: CellMultipleIngredientImageEmenuBinding,
                                   itemRow: Ingredient) {

        // Below the group limit the per-ingredient limit still applies.
        when {
            // Example: with maxIngredientsCount 3 and three ingredients already added, add stays
            // enabled only on rows where getCartItemIngredientWithReturned finds a cart entry.
            // Note that this count is taken with the real group even for unpushable groups.
            groupsItem.maxIngredientsCount != null &&
                    PBLEmenuUtils.getNumberOfAddedIngredients(groupsItem, listener.getCartItem()) >=
                    groupsItem.maxIngredientsCount -> {
                if (PBLEmenuUtils.getCartItemIngredientWithReturned(
                        if (groupsItem.isIngroupedUnpushableGroup) null else groupsItem,
                        itemRow,
                        listener.getCartItem()
                    ) != null
                ) {
                    setAddButtonEnabled(rowBinding, true)
                } else {
                    setAddButtonEnabled(rowBinding, false)
                }
            }
            // Example: with maxSingleIngredientsCount 2, a row whose entry has quantity 2.0 is
            // disabled, while a row with no entry is enabled.
            groupsItem.maxSingleIngredientsCount != null -> {
                PBLEmenuUtils.getCartItemIngredient(
                    if (groupsItem.isIngroupedUnpushableGroup) null else groupsItem,
                    itemRow,
                    listener.getCartItem()
                )
                    ?.let { cartItemIngredient ->
                        if (cartItemIngredient.quantity
                            >= (groupsItem.maxSingleIngredientsCount ?: 0)
                        ) {
                            setAddButtonEnabled(rowBinding, false)
                        } else {
                            setAddButtonEnabled(rowBinding, true)
                        }
                    }
                    ?: setAddButtonEnabled(rowBinding, true)
            }
            else -> {
                setAddButtonEnabled(rowBinding, true)
            }
        }
    }

    override fun getItemCount(): Int = ingredients.size

    /**
     * The image doubles as an add control, so it is enabled and disabled together with the add
     * button.
     */
    private fun setAddButtonEnabled(
        rowBinding: CellMultipleIngredientImageEmenuBinding,
        enabled: Boolean
    ) {
        rowBinding.buttonAdd.isEnabled = enabled
        rowBinding.imageView.isEnabled = enabled
        if (enabled) {
            rowBinding.buttonAdd.backgroundTintList =
                ColorStateList
                    .valueOf(ContextCompat.getColor(listener.getFragmentContext(),
                        R.color.main_color))
        } else {
            rowBinding.buttonAdd.backgroundTintList =
                ColorStateList
                    .valueOf(ContextCompat.getColor(listener.getFragmentContext(),
                        R.color.emenu_text_gray))
        }
    }

    private fun incrementIngredient(
        itemRow: Ingredient,
        groupsItem: IngredientGroupsItem,
        rowBinding: CellMultipleIngredientImageEmenuBinding
    ) {
        // Three cases are tried in order. An entry found by getCartItemIngredientWithReturned is
        // un-returned and shown as 1. Otherwise an existing entry goes up one unit (2.0 becomes
        // 3.0, label "3") and free ingredients are recomputed. Otherwise a new entry is created.
        PBLEmenuUtils.getCartItemIngredientWithReturned(
            if (groupsItem.isIngroupedUnpushableGroup) null else groupsItem,
            itemRow,
            listener.getCartItem()
        )?.let { cartItemIngredient ->
            cartItemIngredient.isReturned = false
            rowBinding.tvNumberOfProduct.text = "1"
        } ?: PBLEmenuUtils.getCartItemIngredient(
            if (groupsItem.isIngroupedUnpushableGroup) null else groupsItem,
            itemRow,
            listener.getCartItem()
        )?.let { cartItemIngredient ->
            cartItemIngredient.quantity++
            listener.getCartItem().refreshFreeIngredients()
            rowBinding.tvNumberOfProduct.text = cartItemIngredient.quantity.toInt().toString()
        } ?: run {
            val ingredient: CartItemIngredient =
                PBLEmenuUtils.createIngredient(
                    itemRow,
                    if (groupsItem.isIngroupedUnpushableGroup) null else groupsItem,
                    listener.getCartItem().item
                )
            var returnedRestored = false
            // Only a new entry of quantity 1.0 triggers the scan. Every returned entry for the
            // same ingredient is revived, whatever its group, and no duplicate is added.
            if (ingredient.quantity == 1.0) {
                // A returned ingredient is restored instead of adding a new one
                val ingredients = listener.getCartItem().ingredients
                ingredients.forEach { cartIngredient ->
                    if (cartIngredient.ingredient == ingredient.ingredient) {
                        if (cartIngredient.isReturned) {
                            cartIngredient.isReturned = false
                            rowBinding.tvNumberOfProduct.text = "1"
                            returnedRestored = true
                        }
                    }
                }
            }
            if (!returnedRestored) {
                PBLEmenuUtils.addIngredient(listener.getCartItem(), ingredient)

                // The label is bumped from its current text, e.g. "0" becomes "1"; the rebind
                // after the click replaces it with the count taken from the cart.
                rowBinding.tvNumberOfProduct.text =
                    (rowBinding.tvNumberOfProduct.text.toString().toInt() + 1).toString()
            }

        }


    }

    /**
     * Included entries are never decremented or removed: they are flagged returned and shown as 0.
     * Other entries lose one unit while above 1 (3.0 becomes 2.0), and an entry at quantity 1 or
     * less is removed from the cart item.
     */
    private fun decrementIngredient(
        cartItemIngredient: CartItemIngredient,
        rowBinding: CellMultipleIngredientImageEmenuBinding
    ) {
        if (cartItemIngredient.isIncluded) {
            cartItemIngredient.isReturned = true
            rowBinding.tvNumberOfProduct.text = "0"
        } else if (cartItemIngredient.quantity > 1) {
            cartItemIngredient.quantity--

            rowBinding.tvNumberOfProduct.text =
                (rowBinding.tvNumberOfProduct.text.toString().toInt() - 1).toString()

        } else {
            listener.getCartItem().ingredients.remove(cartItemIngredient)
            rowBinding.tvNumberOfProduct.text =
                (rowBinding.tvNumberOfProduct.text.toString().toInt() - 1).toString()

        }
    }

    /**
     * Only the ingredient of the passed entry is used. Cart entries with that ingredient, in this
     * row's group and included, each set the background, so the last match decides: included style
     * unless returned. With no such match the plain border is used.
     */
    private fun updateIngredientLabel(
        groupsItem: IngredientGroupsItem,
        ingredient: CartItemIngredient,
        rowBinding: CellMultipleIngredientImageEmenuBinding
    ) {

        var shouldActiveBeIncluded = false
        listener.getCartItem().ingredients.forEach { oneIngredient ->
            if (oneIngredient.ingredient == ingredient.ingredient) {
                if (oneIngredient.ingredientGroup == groupsItem.ingredientGroup) {
                    if (oneIngredient.isIncluded) {
                        rowBinding.tvNumberOfProduct.setQuantityBackground(!oneIngredient.isReturned)
                        shouldActiveBeIncluded = true
                    }
                }
            }
        }
        if (!shouldActiveBeIncluded) {
            rowBinding.tvNumberOfProduct.setQuantityBackground(false)
        }
    }

    /**
     * Bind and the minus button both rely on this lookup to find the row's cart entry.
     */
    private fun getIncludedCartItemIngredient(groupsItem: IngredientGroupsItem, itemRow: Ingredient): CartItemIngredient? {
        return PBLEmenuUtils.getCartItemIngredientWithIncluded(
            if (groupsItem.isIngroupedUnpushableGroup) null else groupsItem,
            itemRow, listener.getCartItem()
        )
    }

    /**
     * Swaps between the included drawable with its green colour and the plain add border.
     */
    private fun GalmeLorCustomTextView.setQuantityBackground(withIncluded: Boolean) {
        if (withIncluded) {
            swapDrawable(R.drawable.cell_is_included, R.color.green_included)
        } else {
            background = ContextCompat.getDrawable(listener.getFragmentContext(),
                R.drawable.border_add)
        }
    }

    /**
     * Minus is disabled after every attempt, even when no entry is found; the rebind that follows
     * restores the state from the cart. Free ingredients are refreshed before validation, the same
     * order used after an increment.
     */
    private fun removeIngredient(
        group: IngredientGroupsItem,
        ingredientToAdd: Ingredient,
        rowBinding: CellMultipleIngredientImageEmenuBinding
    ) {
        this.getIncludedCartItemIngredient(group, ingredientToAdd)?.let { ingredient ->
            decrementIngredient(ingredient, rowBinding)
            listener.getCartItem().refreshFreeIngredients()
            listener.validateIngredients()
        }

        setMinusButtonEnabled(rowBinding, false)

    }

    override fun onBindViewHolder(viewHolder: TileHolder, position: Int) {

        // Names longer than 32 characters are cut, e.g. a 40-character name keeps characters 0 to
        // 31, followed by a line break and the price.
        val stringBuilder =
            SpannableStringBuilder(ingredients[position].ingredient.name.let { name ->
                if (name.length > 32) {
                    name.substring(0, 32)
                } else {
                    name
                }
            }).append("\n")

        // The group's own price for this ingredient wins; the ingredient's base price is used only
        // when the group has no entry for it.
        ingredientGroupIngredients[ingredients[position].ingredient]?.let {
            stringBuilder.append(listener.getFragmentContext().currencyChanger(it.price))
        } ?: kotlin.run {
            stringBuilder.append(listener.getFragmentContext().currencyChanger(ingredients[position].ingredient.price))
        }
        viewHolder.binding.nameLabel.text = stringBuilder


        viewHolder.binding.buttonMinus.visibility = View.VISIBLE

        viewHolder.binding.tvNumberOfProduct.visibility = View.VISIBLE

        // The quantity label is always rebuilt from the cart count, overwriting whatever the click
        // handlers wrote.
        PBLEmenuUtils.getNumberOfAddedIngredients(
            if (groupsItem.isIngroupedUnpushableGroup) null else groupsItem,
            ingredients[position].ingredient, listener.getCartItem()
        ).let {
            viewHolder.binding.tvNumberOfProduct.text = String.format(Locale.getDefault(), "%d", it)
        }




        // The image path is relative to the configured assets URL. An empty or missing path shows
        // the default item image without a load.
        if (!ingredients[position].ingredient.imageMediumPath.isNullOrEmpty())
            Picasso.with(listener.getFragmentContext())
                .load(Preferences.getPreferences().assetsUrl + ingredients[position].ingredient.imageMediumPath)
                .placeholder(R.drawable.image_item)
                .into(viewHolder.binding.imageView)
        else viewHolder.binding.imageView.setImageDrawable(
            ContextCompat.getDrawable(
                listener.getFragmentContext(),
                R.drawable.image_item
            )
        )


        viewHolder.binding.nameLabel.typeface = PBLEmenuDisplayUtils.getFont(
            listener.getFragmentContext(),
            PBLEmenuDisplayUtils.eMenuViewType.description
        )

        viewHolder.binding.tvNumberOfProduct.typeface =
            PBLEmenuDisplayUtils.getFont(
                listener.getFragmentContext(),
                PBLEmenuDisplayUtils.eMenuViewType.description
            )

        // Each handler captures position at bind time. notifyDataSetChanged rebinds every row,
        // refreshing the handlers and the add states that depend on the group-wide count.
        viewHolder.binding.imageView.setOnClickListener {
            groupsItem.also {
                addIngredient(
                    it,
                    ingredients[position].ingredient,
                    viewHolder.binding
                )
            }
            this.notifyDataSetChanged()


        }


        viewHolder.binding.buttonAdd.setOnClickListener {
            groupsItem.also {
                addIngredient(
                    it,
                    ingredients[position].ingredient,
                    viewHolder.binding
                )
            }
            this.notifyDataSetChanged()

        }





        // removeIngredient changes the cart only when an included-lookup entry exists for this
        // row.
        viewHolder.binding.buttonMinus.setOnClickListener {
            groupsItem.also {
                removeIngredient(
                    it,
                    ingredients[position].ingredient,
                    viewHolder.binding
                )
            }
            this.notifyDataSetChanged()

        }

        // Views are recycled, so the add tint is reset to the enabled colour on every bind;
        // updateButtonsState below may turn it grey.
        viewHolder.binding.buttonAdd.backgroundTintList =
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    listener.getFragmentContext(),
                    R.color.main_color
                )
            )

        // When an entry exists, the label background and the minus button are derived from it.
        // Otherwise the row gets the plain border and a disabled minus.
        getIncludedCartItemIngredient(groupsItem, ingredients[position].ingredient)?.let { ingredient ->
            updateIngredientLabel(groupsItem, ingredient, viewHolder.binding)
            updateMinusButtonState(viewHolder.binding, ingredient)
        } ?: kotlin.run {
            viewHolder.binding.tvNumberOfProduct.setQuantityBackground(false)
            setMinusButtonEnabled(viewHolder.binding, false)
        }

        // This runs last, so its result is the final add button and image state for this bind.
        updateButtonsState(groupsItem, viewHolder.binding, ingredients[position].ingredient)


    }


    /**
     * Inflated with attachToParent false because RecyclerView attaches the row view itself.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): TileHolder {
        val binding =
            CellMultipleIngredientImageEmenuBinding.inflate(
                LayoutInflater.from(listener.getFragmentContext()), viewGroup, false
            )

        return TileHolder(binding)
    }

    /**
     * Holds the generated binding for one row; its root is the item view.
     */
    inner class TileHolder(val binding: CellMultipleIngredientImageEmenuBinding) :
        RecyclerView.ViewHolder(binding.root)
}
