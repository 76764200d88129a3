/*
 * Shows one card per ingredient group for a single cart item, each card filled with rows of that
 * group's ingredients. Rows are built from scratch on every bind from the state of the shared
 * cartItem. Plus and minus clicks change cartItem through PBLEmenuUtils, refresh the group's count
 * label, post an IngredientEvent over EventBus saying whether all groups are valid, and then call
 * notifyDataSetChanged so every card is rebuilt from the cart. Groups flagged
 * isIngroupedUnpushableGroup are looked up with a null group, so their entries are matched across
 * the cart. listener must supply a non-null fragmentContext before binding, because most steps
 * dereference it with !!.
 */
package com.galmelor.emenu.adapters

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.galmelor.emenu.R
import com.galmelor.emenu.databinding.ItemEmenuAddBinding
import com.galmelor.emenu.databinding.ItemEmenuIngredientsBinding
import com.galmelor.emenu.extensions.setTintColor
import com.galmelor.emenu.extensions.swapDrawable
import com.galmelor.emenu.utils.OnAddIngredientsAdapterListener
import com.galmelor.emenu.utils.events.IngredientEvent
import com.galmelor.emenu.utils.extensions.functions.currencyChanger
import com.galmelor.emenu.utils.extensions.functions.getLocaleStringResource
import com.galmelor.emenu.views.GalmeLorCustomTextView
import com.galmelor.poslib.db.beans.CartItem
import com.galmelor.poslib.db.beans.CartItemIngredient
import com.galmelor.poslib.db.beans.Ingredient
import com.galmelor.poslib.db.beans.IngredientGroupsItem
import com.galmelor.poslib.db.beans.Preferences
import com.galmelor.poslib.interfaces.AbstractGroupedIngredient
import com.galmelor.poslib.utils.PBLEmenuDisplayUtils
import com.galmelor.poslib.utils.PBLEmenuUtils
import com.squareup.picasso.Picasso
import org.greenrobot.eventbus.EventBus
import java.util.Locale

/**
 * cartItem is changed in place by the click handlers, so the caller sees every change. Adapter
 * positions follow the iteration order of the groups HashMap keys.
 */
class IngredientsAdapter(
    val listener: OnAddIngredientsAdapterListener,
    val groups: HashMap<IngredientGroupsItem, List<AbstractGroupedIngredient>>,
    val cartItem: CartItem
) : RecyclerView.Adapter<IngredientsAdapter.ViewHolder>() {

    /**
     * Holds the binding of one group card; its itemViewHolder container receives the ingredient
     * rows.
     */
    inner class ViewHolder(val binding: ItemEmenuIngredientsBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Keeps the card binding from the latest onCreateViewHolder call; binding work goes through
     * holder.binding instead.
     */
    private lateinit var binding: ItemEmenuIngredientsBinding

    /**
     * One card per group key.
     */
    override fun getItemCount() = groups.size

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Walks the key set up to the position, so the cost grows with the number of groups. The
        // mapping holds only while the map is not changed.
        val group = groups.keys.elementAt(position)
        holder.binding.tvGroup.text = group.ingredientGroup.name
        holder.binding.textView17.visibility = View.GONE
        // A positive minimum yields the "choose at least" text followed by the count, so a minimum
        // of 2 gives the text plus " 2". Any other value yields the selected-ingredient text.
        // Whether it is visible is decided later in updateGroupLabels.
        if (group.minIngredientsCount > 0) {
            holder.binding.textViewDesc.text =
                getLocaleStringResource(
                    listener.locale,
                    R.string.choose_at_least, listener.fragmentContext!!
                ) + " " + group.minIngredientsCount
        } else {
            holder.binding.textViewDesc.text =
                getLocaleStringResource(
                    listener.locale,
                    R.string.selected_inredient, listener.fragmentContext!!
                )
        }
        holder.binding.textView17.text =
            getLocaleStringResource(
                listener.locale,
                R.string.selected_inredient, listener.fragmentContext!!
            )

        // The group was taken from the map's own keys, so the lookup finds a list.
        val items = groups[group]!!

        // Runs before the rows are built; it refreshes free ingredients and sets the count badge
        // and label visibility.
        updateGroupLabels(holder, group)

        val inflater = LayoutInflater.from(listener.fragmentContext)
        // Drops the rows of any earlier bind, so rebinding the same holder does not stack
        // duplicate rows.
        holder.binding.itemViewHolder.removeAllViews()

        for (itemRow in items) {
            val rowBinding = ItemEmenuAddBinding.inflate(inflater, null, false)
            val sb = SpannableStringBuilder()

            var ingredientName = itemRow.ingredient.name
            // Names over 32 characters are cut to their first 32; a 40-character name keeps
            // characters 0 to 31.
            if (ingredientName.length > 32) {
                ingredientName = ingredientName.substring(0, 32)
            }
            sb.append(ingredientName).append("\n")
            // Picks the price to show. Ungrouped rows use the ingredient's own price.
            // Price-changing rows use the group-specific price when the group link exists, else
            // the base price. All other rows show no price.
            if (itemRow.ingredientGroupsItem.isIngroupedUnpushableGroup) {
                rowBinding.tvPriceAdd.text =
                    listener.fragmentContext!!.currencyChanger(itemRow.ingredient.price)
            } else if (itemRow.isChangesPrice) {
                if (itemRow.ingredientGroupsIngredient != null) {
                    rowBinding.tvPriceAdd.text =
                        listener.fragmentContext!!.currencyChanger(itemRow.ingredientGroupsIngredient.price)
                } else {
                    rowBinding.tvPriceAdd.text =
                        listener.fragmentContext!!.currencyChanger(itemRow.ingredient.price)
                }
            } else {
                rowBinding.tvPriceAdd.text = ""
            }
            rowBinding.tvNameProduct.text = sb

            // init default value in add
            val numberOfIngredients = PBLEmenuUtils.getNumberOfAddedIngredients(
                if(group.isIngroupedUnpushableGroup) null else group, itemRow.ingredient, cartItem)
            // The count is written as a plain integer because addIngredient and
            // decrementIngredient later parse this text back with toInt to step it.
            rowBinding.tvNumberOfProduct.text = String.format(Locale.getDefault(), "%d", numberOfIngredients)
            // The image URL is the assets base URL joined directly to the ingredient's medium
            // image path. The placeholder drawable shows while it loads.
            Picasso.with(listener.fragmentContext)
                .load(Preferences.getPreferences().assetsUrl + itemRow.ingredient.imageMediumPath)
                .placeholder(R.drawable.image_item)
                .into(rowBinding.imgIngredient)

            // Only the button's background drawable changes here; its tint and enabled state come
            // from stylePlusButton below.
            rowBinding.btnAdd.swapDrawable(R.drawable.layout_background_blue_rect)
            // Click add + list ingredience
            rowBinding.btnAdd.setOnClickListener {
                // The handler receives the row and holder captured at this bind. It changes the
                // cart, then triggers a full rebind.
                handleAddClick(this, itemRow, rowBinding, group, holder, it)
            }
            // Click minus - list ingredience
            rowBinding.btnMinus.setOnClickListener{
                handleMinusClick(this, group, holder, itemRow, rowBinding, it)
            }

            val item =
                itemRow.ingredient
            // An entry in the cart, counting included entries, styles the count view and decides
            // the minus button. With no entry, the count keeps the plain border and minus stays
            // disabled.
            val foundIngredient = findIncludedIngredient(group, item)
            if (foundIngredient != null) {
                syncIncludedState(group, foundIngredient, rowBinding)
                updateMinusButton(rowBinding, foundIngredient)
            } else {
                rowBinding.tvNumberOfProduct.styleCountView(withIncluded = false)
                styleMinusButton(rowBinding, isEnabled = false)
            }
            // Enable or disable the add button according to the group limits
            updatePlusButton(group, rowBinding, item)

            // Rows are appended in the order of the group's list.
            holder.binding.itemViewHolder.addView(rowBinding.root)
        }

        // change color item
        if (PBLEmenuDisplayUtils.emenuSettings == null) return
        // The background tint below runs only when emenuSettings is set. API 29 and newer use
        // BlendModeColorFilter; older versions use the PorterDuff overload. SRC_ATOP recolors the
        // drawable while keeping its shape.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            holder.binding.view5?.background?.colorFilter = BlendModeColorFilter(
                PBLEmenuDisplayUtils.getBackgroundColor(listener.fragmentContext!!),
                BlendMode.SRC_ATOP
            )
            holder.binding.view6?.background?.colorFilter = BlendModeColorFilter(
                PBLEmenuDisplayUtils.getBackgroundColor(listener.fragmentContext!!),
                BlendMode.SRC_ATOP
            )
        } else {
            holder.binding.view5?.background?.setColorFilter(
                PBLEmenuDisplayUtils.getBackgroundColor(listener.fragmentContext!!),
                PorterDuff.Mode.SRC_ATOP
            )
            holder.binding.view6?.background?.setColorFilter(
                PBLEmenuDisplayUtils.getBackgroundColor(listener.fragmentContext!!),
                PorterDuff.Mode.SRC_ATOP
            )
        }
    }

    /**
     * Checks three cases in order. First, a returned included entry is restored and shown as "1"
     * in green. Second, an existing entry has its quantity raised by one and is shown as an
     * integer, so 2.0 becomes "2". Third, a new entry is created, and it is either used to restore
     * a returned copy or added to the cart.
     */
    private fun addIngredient(
        itemRow: Ingredient,
        group: IngredientGroupsItem,
        rowBinding: ItemEmenuAddBinding
    ) {
        val includedIngredient =
            PBLEmenuUtils.getCartItemIngredientWithReturned(if(group.isIngroupedUnpushableGroup) null else group, itemRow, cartItem)
        // validate add
        if (includedIngredient != null) {
            // Clearing the flag puts the included ingredient back instead of adding a second copy.
            includedIngredient.isReturned = false
            rowBinding.tvNumberOfProduct.text = "1"
            rowBinding.tvNumberOfProduct.styleCountView(withIncluded = true)
            return
        }

        val cartItemIngredient = PBLEmenuUtils.getCartItemIngredient(
            if(group.isIngroupedUnpushableGroup) null else group, itemRow, cartItem)
        if (cartItemIngredient != null) {
            // Free ingredients are recalculated because quantities changed.
            cartItemIngredient.quantity = cartItemIngredient.quantity + 1
            cartItem.refreshFreeIngredients()
            rowBinding.tvNumberOfProduct.text = cartItemIngredient.quantity.toInt().toString()
        } else {
            // create new
            val newItem = PBLEmenuUtils.createIngredient(
                itemRow,
                if(group.isIngroupedUnpushableGroup) null else group,
                cartItem.item
            )

            var addedIncluded = false
            // Only a new entry of quantity 1.0 can restore a returned one. The loop matches by
            // ingredient alone, in any group, and does not stop at the first match, so every
            // returned match is restored.
            if (newItem.quantity == 1.0) {
                for (ingredient in cartItem.ingredients) {
                    if (ingredient.ingredient == newItem.ingredient && ingredient.isReturned) {
                        ingredient.isReturned = false
                        rowBinding.tvNumberOfProduct.text = "1"
                        rowBinding.tvNumberOfProduct.styleCountView(withIncluded = true)
                        addedIncluded = true
                    }
                }
            }
            // With no restore, the new entry goes into the cart and the shown count is raised by
            // parsing the current text, so "0" becomes "1".
            if (!addedIncluded) {
                PBLEmenuUtils.addIngredient(cartItem, newItem)
                rowBinding.tvNumberOfProduct.text =
                    (rowBinding.tvNumberOfProduct.text.toString().toInt() + 1).toString()
            }
        }
    }

    /**
     * Returns the position of the first group that fails validation, in the same key order the
     * adapter uses, or -1 when every group is valid.
     */
    fun findFirstIngredientRequiredGroup(): Int {
        for ((position, it) in groups.keys.withIndex()) {
            if (!PBLEmenuUtils.validateIngredientsForCartItemAbstractGroup(
                    cartItem, it, groups[it]
                )
            ) {
                return position
            }
        }
        return -1
    }

    /**
     * An included entry enables minus only when the item allows removing included ingredients and
     * the entry is not already returned. Any other entry always enables it, and no entry disables
     * it.
     */
    private fun updateMinusButton(rowBinding: ItemEmenuAddBinding, foundIngredient: CartItemIngredient?) {
        if (foundIngredient != null) {
            styleMinusButton(
                rowBinding,
                isEnabled = if (foundIngredient.isIncluded) {
                    (listener.cartItem.item.isRemovableIncludedIngredients && foundIngredient.isIncluded && !foundIngredient.isReturned)
                } else {
                    true
                }
            )
        } else {
            styleMinusButton(rowBinding, isEnabled = false)
        }
    }

    /**
     * With a group maximum that is already reached, plus is enabled only when a returned included
     * copy of this ingredient exists, because pressing it restores that copy. Otherwise a
     * per-ingredient maximum disables plus once this ingredient's quantity reaches it. For
     * example, with max 3 and 3 selected, plus is disabled unless a returned copy exists. With a
     * single max of 2 and quantity 2.0, plus is disabled. Every other case enables it.
     */
    private fun updatePlusButton(
        group: IngredientGroupsItem,
        rowBinding: ItemEmenuAddBinding,
        item: Ingredient
    ) {
        if (group.maxIngredientsCount != null) {
            // The group total is counted with the group itself, even for groups flagged
            // isIngroupedUnpushableGroup.
            val selectedCount: Int = PBLEmenuUtils.getNumberOfAddedIngredients(group, cartItem)
            if (selectedCount >= group.maxIngredientsCount) {
                // Case included item is returned
                val foundIngredient =
                    if(group.isIngroupedUnpushableGroup)
                        PBLEmenuUtils.getCartItemIngredientWithReturned(null, item, listener.cartItem)
                    else
                        PBLEmenuUtils.getCartItemIngredientWithReturned(group, item, listener.cartItem)

                if (foundIngredient != null) {
                    stylePlusButton(rowBinding, isEnabled = true)
                } else {
                    stylePlusButton(rowBinding, isEnabled = false)
                }
            } else {
                if (group.maxSingleIngredientsCount != null) {
                    val foundIngredient =
                        PBLEmenuUtils.getCartItemIngredient(if(group.isIngroupedUnpushableGroup) null else group, item, cartItem)
                    if (foundIngredient != null) {
                        if (foundIngredient.quantity >= group.maxSingleIngredientsCount) {
                            stylePlusButton(rowBinding, isEnabled = false)
                        } else {
                            stylePlusButton(rowBinding, isEnabled = true)
                        }
                    } else {
                        stylePlusButton(rowBinding, isEnabled = true)
                    }
                } else {
                    stylePlusButton(rowBinding, isEnabled = true)
                }
            }
        } else {
            if (group.maxSingleIngredientsCount != null) {
                val foundIngredient =
                    PBLEmenuUtils.getCartItemIngredient(if(group.isIngroupedUnpushableGroup) null else group, item, cartItem)
                if (foundIngredient != null) {
                    if (foundIngredient.quantity >= group.maxSingleIngredientsCount) {
                        stylePlusButton(rowBinding, isEnabled = false)
                    } else {
                        stylePlusButton(rowBinding, isEnabled = true)
                    }
                } else {
                    stylePlusButton(rowBinding, isEnabled = true)
                }
            } else {
                stylePlusButton(rowBinding, isEnabled = true)
            }
        }
    }

    /**
     * The enabled flag and the tint always change together, so a grey button is never clickable.
     */
    private fun stylePlusButton(rowBinding: ItemEmenuAddBinding, isEnabled: Boolean) {
        rowBinding.btnAdd.isEnabled = isEnabled
        if (isEnabled) {
            rowBinding.btnAdd.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(listener.fragmentContext!!, R.color.main_color)))
        } else {
            rowBinding.btnAdd.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(listener.fragmentContext!!, R.color.emenu_text_gray)))
        }
    }

    /**
     * Only the icon tint follows the enabled state; the background tint is always the same fixed
     * color.
     */
    private fun styleMinusButton(rowBinding: ItemEmenuAddBinding,  isEnabled: Boolean) {
        rowBinding.btnMinus.isEnabled = isEnabled
        rowBinding.btnMinus
            .setTintColor(
                ContextCompat.getColor(listener.fragmentContext!!,
                if (isEnabled) {
                    R.color.black_emenu
                } else {
                    R.color.textview_greyed_out_color
                }
            ))
        rowBinding.btnMinus.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#F4F4F4")))
    }

    /**
     * An included entry is flagged returned and shown as "0" but stays in the cart, so
     * addIngredient can restore it. An extra with quantity above 1 is decremented, and one at 1 or
     * less is removed from the cart. In both extra cases the shown count is lowered by parsing its
     * text, so "3" becomes "2".
     */
    private fun decrementIngredient(foundIngredient: CartItemIngredient, rowBinding: ItemEmenuAddBinding) {
        if (foundIngredient.isIncluded) {
            foundIngredient.isReturned = true
            rowBinding.tvNumberOfProduct.text = "0"
            rowBinding.tvNumberOfProduct.styleCountView(withIncluded = false)
        } else {
            if (foundIngredient.quantity > 1) {
                foundIngredient.quantity = foundIngredient.quantity - 1
                rowBinding.tvNumberOfProduct.text =
                    (rowBinding.tvNumberOfProduct.text.toString().toInt() - 1).toString()
            } else {
                cartItem.ingredients.remove(foundIngredient)
                rowBinding.tvNumberOfProduct.text =
                    (rowBinding.tvNumberOfProduct.text.toString().toInt() - 1).toString()
            }
        }
    }

    /**
     * This lookup also matches included entries. Ungrouped rows search with a null group.
     */
    private fun findIncludedIngredient(
        group: IngredientGroupsItem,
        item: Ingredient
    ): CartItemIngredient? {
        return PBLEmenuUtils.getCartItemIngredientWithIncluded(if(group.isIngroupedUnpushableGroup) null else group, item, cartItem)
    }

    /**
     * Green included drawable when the entry is included, plain border drawable otherwise.
     */
    private fun GalmeLorCustomTextView.styleCountView(withIncluded: Boolean) {
        if (withIncluded) {
            this.swapDrawable(R.drawable.cell_is_included, R.color.green_included)
        } else {
            this.background = ContextCompat.getDrawable(listener.fragmentContext!!, R.drawable.border_add)
        }
    }

    /**
     * Scans every cart ingredient for the same ingredient with this group's ingredientGroup and
     * the included flag. Any match styles the count green; with no match it falls back to the
     * border.
     */
    private fun syncIncludedState(
        group: IngredientGroupsItem,
        item: CartItemIngredient,
        rowBinding: ItemEmenuAddBinding
    ) {
        var isIncluded = false
        cartItem.ingredients.forEach { cartItemIngredient ->
            if (cartItemIngredient.ingredient == item.ingredient) {
                if (cartItemIngredient.ingredientGroup == group.ingredientGroup &&
                    cartItemIngredient.isIncluded
                ) {
                    rowBinding.tvNumberOfProduct.styleCountView(withIncluded = true)
                    isIncluded = true
                }
            }
        }
        if (!isIncluded) {
            rowBinding.tvNumberOfProduct.styleCountView(withIncluded = false)
        }
    }

    /**
     * The new card binding is also stored in the binding field.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        binding =
            ItemEmenuIngredientsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    private fun removeIngredientAndRefresh(
        group: IngredientGroupsItem,
        holder: ViewHolder,
        itemRow: Ingredient,
        rowBinding: ItemEmenuAddBinding
    ) {
        // The views are cleared before the cart changes, while rowBinding is still updated.
        // notifyDataSetChanged in handleMinusClick then rebuilds the rows.
        holder.binding.itemViewHolder.removeAllViews()
        // validate minus
        val foundIngredient =
            PBLEmenuUtils.getCartItemIngredientWithIncluded(
                if(group.isIngroupedUnpushableGroup) null else group,
                itemRow,
                cartItem)
        // With no entry found, the cart quantities stay the same, but the labels are still
        // refreshed and the validity event still posted.
        val found = foundIngredient != null
        if (found) {
            decrementIngredient(foundIngredient!!, rowBinding)
        }
        // Recalculated after the quantity change; updateGroupLabels recalculates again before
        // validating.
        cartItem.refreshFreeIngredients()
        updateGroupLabels(holder, group)
        validateIngredientGroups()
    }

    /**
     * The cart is changed before the rows are cleared, so addIngredient can still write its count
     * into rowBinding. The label refresh and event post then see the new state.
     */
    private fun addIngredientAndRefresh(
        itemRow: Ingredient,
        rowBinding: ItemEmenuAddBinding,
        group: IngredientGroupsItem,
        holder: ViewHolder
    ) {
        addIngredient(itemRow, group, rowBinding)
        holder.binding.itemViewHolder.removeAllViews()
        updateGroupLabels(holder, group)
        validateIngredientGroups()
    }

    /**
     * Free ingredients are refreshed first so the validation and the count see the current cart.
     * The badge is green when the group validates and uses the validate color otherwise.
     */
    private fun updateGroupLabels(holder: ViewHolder, group: IngredientGroupsItem) {
        cartItem.refreshFreeIngredients()
        // display box green when each ingredient need color validate is green
        if (PBLEmenuUtils.validateIngredientsForCartItemAbstractGroup(
                cartItem, group, groups[group]
            )
        ) {
            holder.binding.tvMax.backgroundTintList =
                ColorStateList.valueOf(ContextCompat.getColor(listener.fragmentContext!!, R.color.green))
        } else {
            // not correct or full ingredients in group
            holder.binding.tvMax.backgroundTintList =
                ColorStateList.valueOf(ContextCompat.getColor(listener.fragmentContext!!, R.color.validate_ingredient))
        }
        val ingredientsCount = PBLEmenuUtils.getNumberOfAddedIngredients(group, cartItem)
        // All three labels start hidden, and groups flagged isIngroupedUnpushableGroup return with
        // them still hidden.
        holder.binding.tvMax.visibility = View.GONE
        holder.binding.textView17.visibility = View.GONE
        holder.binding.textViewDesc.visibility = View.GONE
        if(group.isIngroupedUnpushableGroup)
            return

        // A minimum above 0 with a maximum of 999999999, or a minimum of at least 0 with any other
        // maximum or none, shows tvMax and textViewDesc. Any remaining case hides everything.
        // textView17 stays hidden in every branch.
        if (group.minIngredientsCount > 0 &&
            (group.maxIngredientsCount != null &&
                    group.maxIngredientsCount == 999999999)
        ) {
            holder.binding.tvMax.visibility = View.VISIBLE
            holder.binding.textView17.visibility = View.GONE
            holder.binding.textViewDesc.visibility = View.VISIBLE
        } else if (group.minIngredientsCount >= 0 && (group.maxIngredientsCount == null
                    || group.maxIngredientsCount != 999999999)
        ) {
            holder.binding.tvMax.visibility = View.VISIBLE
            holder.binding.textView17.visibility = View.GONE
            holder.binding.textViewDesc.visibility = View.VISIBLE
        } else {
            holder.binding.tvMax.visibility = View.GONE
            holder.binding.textView17.visibility = View.GONE
            holder.binding.textViewDesc.visibility = View.GONE
        }
        // With a maximum, the badge reads count/max, so 2 selected of 5 gives "2/5". Without one
        // it shows only the count.
        if (group.maxIngredientsCount != null) {
            holder.binding.tvMax.text = ingredientsCount.toString() + "/" + group.maxIngredientsCount
        } else {
            holder.binding.tvMax.text = ingredientsCount.toString()
        }
    }

    /**
     * Posts the screen index with the result of validating every group of the cart item. Each add
     * and remove click ends with this post.
     */
    fun validateIngredientGroups() {
        EventBus.getDefault()
            .post(
                IngredientEvent(
                    listener.screenIndex,
                    PBLEmenuUtils.validateIngredientsForCartAbstractItemGroups(cartItem, groups)
                )
            )
    }

    companion object {
        /**
         * The handlers take the adapter as a parameter because they live in the companion object.
         */
        private fun handleAddClick(
            adapter: IngredientsAdapter, itemRow: AbstractGroupedIngredient,
            rowBinding: ItemEmenuAddBinding, group: IngredientGroupsItem, holder: ViewHolder, view: View?) {
            adapter.addIngredientAndRefresh(itemRow.ingredient, rowBinding, group, holder)
            // A full rebind is needed because one change alters group totals, which decide the
            // plus buttons and counts of the other rows.
            adapter.notifyDataSetChanged()
        }

        private fun handleMinusClick(adapter: IngredientsAdapter, group: IngredientGroupsItem, holder: ViewHolder,
                             itemRow: AbstractGroupedIngredient, rowBinding: ItemEmenuAddBinding, view: View?) {
            // The minus path runs through removeIngredientAndRefresh, and the rebind that follows
            // rebuilds the rows it cleared.
            adapter.removeIngredientAndRefresh(group, holder, itemRow.ingredient, rowBinding)
            adapter.notifyDataSetChanged()
        }
    }

}
