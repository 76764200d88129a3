/*
 * Holds the state of a set item while it is being built: its CartItem, its groups, and the current
 * step and step list. Call initCartItem or initEditedCartItem first, because getCartItem and the
 * cartItem property read the LiveData with !! and throw until it is set. initCartItem then loads
 * the groups on the IO dispatcher and publishes them later. addMemberToCartItem places each member
 * at its position and recalculates the whole item, and the price methods derive a per-unit figure
 * from the item's totals.
 */
package com.galmelor.emenu.viewModel

import android.content.Context
import android.text.SpannableStringBuilder
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galmelor.emenu.R
import com.galmelor.emenu.model.StepNavigation
import com.galmelor.emenu.utils.enums.MoveToItemSource
import com.galmelor.emenu.utils.events.MoveToSetIngredients
import com.galmelor.emenu.utils.extensions.functions.currencyChangerWithCustom
import com.galmelor.emenu.utils.hasAnyIngredients
import com.galmelor.emenu.utils.navigation.jetpack.NavigationCommand
import com.galmelor.poslib.db.beans.CartItem
import com.galmelor.poslib.db.beans.ItemSet
import com.galmelor.poslib.db.beans.ItemSetGroup
import com.galmelor.poslib.db.beans.MealSize
import com.galmelor.poslib.utils.PBLDbUtils
import com.galmelor.poslib.utils.PBLEmenuUtils
import com.galmelor.poslib.utils.PBLUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SetViewModel : ViewModel() {
    private val cartItemLiveData: MutableLiveData<CartItem> = MutableLiveData()
    /**
     * Starts at step 0, so getNavStep does not throw before a screen sets a step.
     */
    private val navStepLiveData: MutableLiveData<Int> = MutableLiveData(0)
    private val navStepListLiveData: MutableLiveData<MutableList<StepNavigation>> = MutableLiveData(ArrayList())
    /**
     * Starts empty, so reads before getSteps finishes return an empty list instead of throwing.
     */
    val itemSetGroupsLiveData: MutableLiveData<List<ItemSetGroup>> = MutableLiveData(ArrayList())
    val navigationCommands: MutableLiveData<NavigationCommand> = MutableLiveData()

    /**
     * postValue lets callers on any thread send a command. If several are posted before the main
     * thread runs, only the last is delivered.
     */
    fun navigateTo(directions: NavigationCommand) {
        navigationCommands.postValue(directions)
    }

    /* The screens read the set's state as properties. */
    val cartItem: CartItem
        @JvmName("cartItemValue") get() = getCartItem()
    val itemSetGroups: List<ItemSetGroup>
        @JvmName("itemSetGroupsValue") get() = getItemSetGroups()
    var navStep: Int
        @JvmName("navStepValue") get() = getNavStep()
        @JvmName("navStepAssign") set(value) = setNavStep(value)
    val navStepList: MutableList<StepNavigation>
        @JvmName("navStepListValue") get() = getNavStepList()

    fun getCartItem(): CartItem {
        // Throws if called before initCartItem has set the item.
        return cartItemLiveData.value!!
    }

    fun getItemSetGroups(): List<ItemSetGroup> {
        return itemSetGroupsLiveData.value!!
    }

    fun setNavStep(step: Int) {
        navStepLiveData.value = step
    }

    fun getNavStep(): Int {
        return navStepLiveData.value!!
    }

    fun getNavStepList(): MutableList<StepNavigation> {
        return navStepListLiveData.value!!
    }

    fun initEditedCartItem(cartItem: CartItem, recommendationViewModel: RecommendationViewModel, moveToItemSource: MoveToItemSource) {
        // Works on a new CartItem built from the given one, and sets its id from the original so
        // the result keeps that id.
        val editedCartItem = CartItem(cartItem)
        editedCartItem.id = cartItem.id
        initCartItem(editedCartItem, recommendationViewModel, moveToItemSource)
    }

    fun restoreDefaultIngredients(member: CartItem) {
        // The list is replaced before adding, so the defaults are not appended on top of the
        // member's current ingredients.
        member.ingredients = ArrayList()
        member.addPredefinedIngredients(PBLEmenuUtils.getGroupedIngredients(member.size, true, null, null))
    }

    fun hasIngredients(mealSize: MealSize): Boolean {
        return hasAnyIngredients(mealSize)
    }

    fun addMemberToCartItem(moveToSetIngredients: MoveToSetIngredients, itemSetPrice: Double) {
        val item: CartItem = PBLEmenuUtils.createMember(
            moveToSetIngredients.option.item,
            moveToSetIngredients.option.mealSize,
            itemSetPrice,
            moveToSetIngredients.option,
            1.0
        )
        item.setParent(getCartItem())

        val memberIndex = moveToSetIngredients.partOfOrder

        // Replace the member at this position only when its size changed
        if (getCartItem().members.size <= memberIndex) {
            getCartItem().members.add(item)
        } else if (getCartItem().members[memberIndex].size != item.size) {
            getCartItem().members.removeAt(memberIndex)
            getCartItem().members.add(memberIndex, item)
        }

        // Runs even when no member was added or replaced.
        PBLEmenuUtils.calculateCartItem(getCartItem())
    }

    fun calculateCartItem() {
        PBLEmenuUtils.calculateCartItem(getCartItem())
    }

    fun getPrice(context: Context): SpannableStringBuilder {
        // Per-unit price is the discounted total divided by the quantity as an Int, then rounded.
        // For example, 30.0 at quantity 3 gives 10.0.
        var price = getCartItem().grossPriceTotalWithDiscount
        price /= getCartItem().quantity.toInt()
        price = PBLUtils.round(price)
        return currencyChangerWithCustom(context, price)
    }

    fun getPriceWithDiscount(context: Context): SpannableStringBuilder {
        // Same per-unit steps from grossPrice, formatted with the gray colour for both custom
        // colour arguments.
        var price = getCartItem().grossPrice
        price /= getCartItem().quantity.toInt()
        price = PBLUtils.round(price)

        return currencyChangerWithCustom(context, price, R.color.gray_gray, R.color.gray_gray)
    }


    fun initCartItem(cartItem: CartItem, recommendationViewModel: RecommendationViewModel, moveToItemSource: MoveToItemSource) {
        // Set synchronously, so getCartItem works right after this call, while the groups arrive
        // later.
        cartItemLiveData.value = cartItem

        // viewModelScope runs on the main thread and is cancelled when the ViewModel is cleared.
        // The groups are therefore assigned on the main thread or not at all.
        viewModelScope.launch {
            itemSetGroupsLiveData.value = getSteps(cartItem.itemSet, recommendationViewModel, moveToItemSource)
        }
    }

    // Prepares recommendations and loads the set's groups off the main thread
    suspend fun getSteps(itemSet: ItemSet, recommendationViewModel: RecommendationViewModel, moveToItemSource: MoveToItemSource): List<ItemSetGroup> {
        // The recommendation setup and the database read both run on the IO dispatcher, in that
        // order, and only the groups are returned.
        return withContext(Dispatchers.IO) {
            recommendationViewModel.initRecommendation(itemSet.size, itemSet.category, moveToItemSource, false)
            PBLDbUtils.getItemSetGroups(itemSet)
        }
    }
}
