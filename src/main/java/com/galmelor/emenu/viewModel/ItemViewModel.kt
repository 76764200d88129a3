/*
 * Keeps the state of one cart item while it is being configured: the item, its sizes, the chosen
 * size, ingredient groups keyed by group, the step list and the pizza split count, each in its own
 * LiveData. initCartItem or initEditedCartItem must run before anything reads cartItem, whose
 * getter asserts non-null. Variant and pizza-part events rewrite the item, then PBLEmenuUtils
 * recalculates it. Apart from navigateTo, updates use setValue, so they belong on the main thread.
 */
package com.galmelor.emenu.viewModel

import android.content.Context
import android.text.SpannableStringBuilder

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.galmelor.emenu.R
import com.galmelor.emenu.model.EventPizzaOptionPart
import com.galmelor.emenu.model.EventVariantChange
import com.galmelor.emenu.model.StepNavigation
import com.galmelor.emenu.utils.hasAnyIngredients
import com.galmelor.emenu.utils.const_.MyPreference
import com.galmelor.emenu.utils.extensions.functions.currencyChangerWithCustom
import com.galmelor.emenu.utils.navigation.jetpack.NavigationCommand
import com.galmelor.poslib.db.beans.CartItem
import com.galmelor.poslib.db.beans.Ingredient
import com.galmelor.poslib.db.beans.IngredientGroupsItem
import com.galmelor.poslib.db.beans.MealSize
import com.galmelor.poslib.utils.PBLEmenuUtils
import com.galmelor.poslib.utils.PBLUtils

class ItemViewModel : ViewModel() {
    private val cartItemLiveData = MutableLiveData<CartItem>()
    private val sizesLiveData = MutableLiveData<List<MealSize>>(arrayListOf())
    private val currentSizeLiveData = MutableLiveData<MealSize>()
    private val ingredientGroupsLiveData =
        MutableLiveData(hashMapOf<IngredientGroupsItem, List<Ingredient>>())
    private val navStepLiveData = MutableLiveData(0)
    private val currentPizzaSplitLiveData = MutableLiveData(0)
    private val navStepListLiveData = MutableLiveData<MutableList<StepNavigation>>(arrayListOf())

    //    Navigation
    val navigationCommands = MutableLiveData<NavigationCommand>()

    /**
     * Throws a NullPointerException if read before initCartItem has stored an item.
     */
    val cartItem: CartItem
        get() = cartItemLiveData.value!!

    var currentPizzaSplit: Int
        get() = currentPizzaSplitLiveData.value ?: 0
        set(value) {
            currentPizzaSplitLiveData.value = value
        }

    var currentSize
        get() = currentSizeLiveData.value
        /**
         * Renamed on the JVM because the explicit setCurrentSize function would otherwise clash
         * with this setter's generated name.
         */
        @JvmName("currentSizeAssign") set(value) {
            currentSizeLiveData.value = value
        }

    val ingredientGroups
        get() = ingredientGroupsLiveData.value!!

    var navStep: Int
        get() = navStepLiveData.value!!
        set(value) {
            navStepLiveData.value = value
        }

    val navStepList
        get() = navStepListLiveData.value!!

    /**
     * Non-pizza items allow no split; pizzas allow up to the count stored in MyPreference.
     */
    val pizzaMaxSplit: Int
        get() = when (cartItem.item.isPizza) {
            true -> MyPreference.pizzaSplit
            else -> 1
        }

    val sizes
        get() = sizesLiveData.value!!

    fun hasIngredients(mealSize: MealSize): Boolean {
        return mealSize.hasAnyIngredients()
    }

    fun initCartItem(cartItem: CartItem) {
        cartItemLiveData.value = cartItem

        // Reopening a pizza that already has members restores the split count from them, e.g. two
        // halves give 2.
        if (cartItem.members.isNotEmpty() && cartItem.item.isPizza) {
            currentPizzaSplitLiveData.value = cartItem.members.size
        }
    }

    /**
     * Works on a new CartItem built from the given one, keeping its id; a pizza starts at split 1,
     * which initCartItem replaces with the member count if the copy has members.
     */
    fun initEditedCartItem(cartItem: CartItem) {
        val cloneCartItem = CartItem(cartItem)
        cloneCartItem.id = cartItem.id
        if (cartItem.item.isPizza)
            currentPizzaSplitLiveData.value = 1

        initCartItem(cloneCartItem)
        currentSizeLiveData.value = cartItem.size
    }

    fun initIngredientsGroups(context: Context) {
        cartItemLiveData.value?.let {
            ingredientGroupsLiveData.value = PBLEmenuUtils.getIngredientsGroups(context, it.size)
        } ?: run {
            ingredientGroupsLiveData.value = hashMapOf()
        }
    }

    /**
     * Like initIngredientsGroups, but loads groups for the given size instead of the item's own;
     * the cart item only has to be set.
     */
    fun initIngredientsMembersGroups(context: Context, size: MealSize) {
        cartItemLiveData.value?.let {
            ingredientGroupsLiveData.value = PBLEmenuUtils.getIngredientsGroups(context, size)
        } ?: run {
            ingredientGroupsLiveData.value = hashMapOf()
        }
    }

    fun initSizes(sizes: List<MealSize>) {
        sizesLiveData.value = sizes
    }

    fun navigateTo(directions: NavigationCommand) {
        // Unlike the other setters here, postValue may be called from any thread; rapid calls can
        // collapse into the last value.
        navigationCommands.postValue(directions)
    }

    fun restoreDefaultIngredients(cartItem: CartItem) {
        cartItem.ingredients = arrayListOf()
        cartItem.addPredefinedIngredients(
            PBLEmenuUtils.getGroupedIngredients(cartItem.size, true, null, null)
        )
    }

    fun setCurrentSize(size: MealSize) {
        currentSizeLiveData.value = size
    }

    fun calculateCartItem() {
        PBLEmenuUtils.calculateCartItem(cartItem)
    }

    /**
     * The new size is stored first because restoreDefaultIngredients and initIngredientsGroups
     * both read cartItem.size; members are cleared so earlier pizza parts are dropped.
     */
    fun changeVariant(eventVariantChange: EventVariantChange, context: Context) {
        cartItem.size = eventVariantChange.mealSize
        cartItem.sizeName = eventVariantChange.mealSize.size
        restoreDefaultIngredients(cartItem)
        cartItem.grossPriceSingle = PBLUtils.round(eventVariantChange.mealSize.price)
        cartItem.members.clear()
        initIngredientsGroups(context)
    }

    fun updateCartItemWithPizzaOption(pizzaOptionPart: EventPizzaOptionPart) {
        val cartItem = this.cartItem

        val currentSplit: CartItem = PBLEmenuUtils.createPizzaItem(
            pizzaOptionPart.mealSize.item,
            pizzaOptionPart.mealSize, cartItem.quantity, arrayListOf(), cartItem, true
        )

        //Check if current item is a set or not
        if (!cartItem.isSet) {
            //Add the first parrent pizza to the cartitem
            val firstSplit = PBLEmenuUtils.createPizzaItem(
                cartItem.item,
                cartItem.size, cartItem.quantity, cartItem.ingredients,
                cartItem, false
            )
            // On a non-set item, the current pizza with its ingredients becomes the first member
            // and the chosen option follows as the second.
            cartItem.members.add(firstSplit)
            //Add the second pizza to cartitem
            cartItem.members.add(currentSplit)
        } else {
            //The clicked part has no member yet, so append it
            if (cartItem.members.size < pizzaOptionPart.partOfPizza) {
                // partOfPizza counts from 1: with one member, part 2 appends; with two members,
                // part 2 replaces index 1.
                cartItem.members.add(currentSplit)
            } else
            //Otherwise replace the member of the clicked part
            {
                cartItem.members.removeAt(pizzaOptionPart.partOfPizza - 1)
                cartItem.members.add(pizzaOptionPart.partOfPizza - 1, currentSplit)
            }
        }
        // Runs after every placement, so the recalculation sees the final member list.
        cartItem.distributePizzaMemberSize()
        PBLEmenuUtils.calculateCartItem(cartItem)
    }

    fun getPrice(context: Context): SpannableStringBuilder {
        // Per-unit price: the discounted total divided by the whole-number quantity, e.g. 30.00
        // for 3 gives 10.00.
        val quantity = cartItem.quantity.toInt()
        return context.currencyChangerWithCustom(
            PBLUtils.round(
                cartItem.grossPriceTotalWithDiscount / quantity
            )
        )
    }

    fun getPriceWithDiscount(context: Context): SpannableStringBuilder {
        val quantity = cartItem.quantity.toInt()
        return context.currencyChangerWithCustom(
            PBLUtils.round(cartItem.grossPrice / quantity),
            R.color.gray_gray, R.color.gray_gray
        )
    }
}
