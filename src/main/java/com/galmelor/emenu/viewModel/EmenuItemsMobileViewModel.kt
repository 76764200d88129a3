/*
 * Publishes two lists to observers through LiveData, each filled by a coroutine on viewModelScope.
 * One list holds the promoted items for an id, minus those already in a given cart. The other
 * holds ready-made cart items for a category's entries that have one size and are plain items
 * rather than sets. Each setItems overload reads its data through PBLEmenuUtils, builds the list
 * and then assigns it once, so observers get only the finished list.
 */
package com.galmelor.emenu.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galmelor.poslib.db.beans.Cart
import com.galmelor.poslib.db.beans.CartItem
import com.galmelor.poslib.db.beans.Category
import com.galmelor.poslib.db.beans.Item
import com.galmelor.poslib.helpers.ItemWithSizeObject
import com.galmelor.poslib.utils.PBLEmenuUtils
import kotlinx.coroutines.launch
import java.util.UUID

class EmenuItemsMobileViewModel : ViewModel() {

    val resultCartItems = MutableLiveData<List<CartItem>>()
    val resultItemWithSizeObject = MutableLiveData<List<ItemWithSizeObject>>()
    /**
     * Plain items are compared with parent cart lines by item, and sets with set cart lines by
     * itemSet. Any other pairing counts as no match, so an item entry never matches a set line.
     * The search stops at the first match and returns true; an empty cart gives false.
     */
    private fun isInCart(itemWithSizeObject: ItemWithSizeObject, cartItems: List<CartItem>): Boolean {
        return cartItems.find {
            when {
                itemWithSizeObject.isItem && it.isParent ->{
                    itemWithSizeObject.item == it.item
                }
                !itemWithSizeObject.isItem && it.isSet ->{
                    itemWithSizeObject.item == it.itemSet
                }
                else -> {
                    false
                }
            }

        }?.let { true } ?: false
    }

    fun setItems(id: UUID, cart: Cart) {
        viewModelScope.launch {
            // The cart's items are read once inside the coroutine, and promoted entries matching
            // any of them are left out of the published list.
            val cartItems = cart.cartItems
            resultItemWithSizeObject.value =
                PBLEmenuUtils.getPromotedItems(id)
                    .filter { !isInCart(it, cartItems) }
        }
    }

    fun setItems(id: UUID, categoryItem: Category) {
        viewModelScope.launch {
            val cartItems:MutableList<CartItem> = mutableListOf()
            for (itemWithSizeObject in PBLEmenuUtils.getItems(categoryItem, id)){
                // Entries with several sizes, no size or a set are skipped. A kept entry becomes a
                // cart item for its only size with quantity 1.0.
                if(itemWithSizeObject.sizes.size == 1 && itemWithSizeObject.isItem){
                    val cartItem = PBLEmenuUtils.createItem(itemWithSizeObject.item as Item
                        ,itemWithSizeObject.sizes.first(),1.0)
                    // A cart item that fails ingredient validation is dropped, so the published
                    // list can be shorter than the qualifying entries, or empty.
                    if (PBLEmenuUtils.validateIngredientsForCartItem(cartItem)) {
                        cartItems.add(cartItem)
                    }
                }
            }
            resultCartItems.value = cartItems
        }
    }

}
