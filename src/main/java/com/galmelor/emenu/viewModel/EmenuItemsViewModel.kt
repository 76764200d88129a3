/*
 * Prepares menu data for several screens: item lists with a discounted display price, a stored
 * category position per screen, and ready single-size cart items. setItems with a category drops
 * time items, prices each entry with setPriceWithDiscount and publishes the list wrapped with its
 * ScreenIndex. Pricing goes in two steps. It finds one discount for the entry's item or set, then
 * either takes the lowest per-size price or applies calcLocalDiscount to the whole entry. Every
 * list is built in a coroutine on viewModelScope and assigned once when complete.
 */
package com.galmelor.emenu.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galmelor.emenu.extensions.getMenuListWithoutTimeItems
import com.galmelor.emenu.model.ItemWithDiscount
import com.galmelor.emenu.model.ItemWithDiscountContainer
import com.galmelor.emenu.utils.ScreenIndex
import com.galmelor.emenu.utils.calcLocalDiscount
import com.galmelor.emenu.viewModel.metods.setInitValueInt
import com.galmelor.poslib.db.beans.Category
import com.galmelor.poslib.db.beans.CartItem
import com.galmelor.poslib.db.beans.Discount
import com.galmelor.poslib.db.beans.Item
import com.galmelor.poslib.db.beans.ItemSet
import com.galmelor.poslib.helpers.ItemWithSizeObject
import com.galmelor.poslib.utils.PBLEmenuUtils
import kotlinx.coroutines.launch
import java.util.UUID

class EmenuItemsViewModel : ViewModel() {

    /**
     * The initial value comes from setInitValueInt(-1), and setCategoryPosition writes into it by
     * ScreenIndex.
     */
    val resultCategoryPosition = MutableLiveData(setInitValueInt(-1))
    val resultItems = MutableLiveData<ItemWithDiscountContainer>()
    val resultCartItems = MutableLiveData<List<CartItem>>()

    fun setCategoryPosition(screenIndex: ScreenIndex, position: Int) {
        // value!! throws if the LiveData holds null. The element is changed in place without
        // assigning value, so observers are not notified of the new position.
        resultCategoryPosition.value!![screenIndex] = position
    }

    private fun findItemDiscount(itemWithSizeObject: ItemWithSizeObject,
                                 listOfDiscount: List<Discount>
    ): Discount? {
        // Returns the first discount whose item equals the entry's item, or null when none does.
        return listOfDiscount.find { itemWithSizeObject.item == it.item }
    }

    private fun findItemSetDiscount(itemWithSizeObject: ItemWithSizeObject,
                                    listOfDiscount: List<Discount>
    ): Discount? {
        return listOfDiscount.find {
            // The cast throws if the entry's item is not an ItemSet. setPriceWithDiscount calls
            // this only for entries whose isItem is false.
            itemWithSizeObject.item as ItemSet == it.itemSet
        }
    }

    private fun getMinSizePriceWithDiscount(item: ItemWithSizeObject, discountList: List<Discount>): Double {
        // With one or more sizes, the result is the lowest of the per-size prices, each discounted
        // where a matching discount exists. Example: sizes priced 20 and 15 with a discount
        // bringing 20 down to 12 give 12.
        if (item.sizes.isNotEmpty()) {
            var minPrice = item.sizes.first().price
            item.sizes.forEach {
                // Each size looks up its own discount by mealSize across the whole list, not only
                // the discount that matched the item.
                val discount = discountList.find { candidate -> it == candidate.mealSize }
                if (discount != null) {
                    if (minPrice > calcLocalDiscount(discount, it)) {
                        minPrice = calcLocalDiscount(discount, it)
                    }
                } else {
                    if (minPrice > it.price) {
                        minPrice = it.price
                    }
                }
            }
            return minPrice
        }
        // With no size, smallestPrice is used unchanged.
        return item.smallestPrice
    }

    fun setPriceWithDiscount(item: ItemWithSizeObject, listOfDiscount: List<Discount>) : Double{
        return if(item.isItem){
                val discount = findItemDiscount(item, listOfDiscount)
                if (discount != null) {
                    // A size-bound discount sends pricing to the per-size minimum. A discount
                    // without a size is applied to the whole entry.
                    if (discount.mealSize != null) {
                       getMinSizePriceWithDiscount(item, listOfDiscount)
                    } else {
                        calcLocalDiscount(discount, item)
                    }
                } else {
                    // With no matching discount the entry keeps its smallestPrice.
                    item.smallestPrice
                }
            }else {
                // Sets are matched only by itemSet and are never priced per size.
                val discount = findItemSetDiscount(item, listOfDiscount)
                if (discount != null) {
                    calcLocalDiscount(discount, item)
                } else {
                    item.smallestPrice
                }
            }
    }

    fun setItems(categoryItem: Category, id: UUID, listOfDiscount: List<Discount>, screenIndex: ScreenIndex) {
        viewModelScope.launch {
            val result = PBLEmenuUtils.getItems(categoryItem,id)
                .getMenuListWithoutTimeItems()
                .map { item ->
                    ItemWithDiscount(item, setPriceWithDiscount(item, listOfDiscount))
                }
            // The screenIndex travels with the list, so an observer can tell which screen the
            // result was built for.
            resultItems.value = ItemWithDiscountContainer(screenIndex, result)
        }
    }

    /**
     * Builds the same kind of one-unit cart items as the category overload above, but from all
     * entries that PBLEmenuUtils returns for the id.
     */
    fun setItems(id: UUID) {
        viewModelScope.launch {
            val cartItems:MutableList<CartItem> = mutableListOf()
            for (itemWithSizeObject in PBLEmenuUtils.getItems(id)){
                if(itemWithSizeObject.sizes.size == 1 && itemWithSizeObject.isItem){
                    val cartItem = PBLEmenuUtils.createItem(itemWithSizeObject.item as Item
                        ,itemWithSizeObject.sizes.first(),1.0)
                    if (PBLEmenuUtils.validateIngredientsForCartItem(cartItem)) {
                        cartItems.add(cartItem)
                    }
                }
            }
            // The list may be empty when no entry has exactly one size or every candidate fails
            // validation.
            resultCartItems.value = cartItems
        }
    }

}
