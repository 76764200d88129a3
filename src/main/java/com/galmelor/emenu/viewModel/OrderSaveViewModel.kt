/*
 * Keeps one order and a map of carts keyed by screen index, each in LiveData, and edits the cart
 * of a given screen. Adding an item links it and its members to that cart. It then either replaces
 * an equal item in place or inserts it as new with a creation date, recalculates it through
 * PBLEmenuUtils, and posts the screen index to refreshScreen so observers redraw that screen. The
 * recommendation helpers select or drop the items for which isAutoRecommendation holds. Methods
 * that index the map with !! throw when the screen has no cart.
 */
package com.galmelor.emenu.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galmelor.emenu.utils.AutoRecommendationHolder
import com.galmelor.emenu.utils.ScreenIndex
import com.galmelor.poslib.db.beans.Cart
import com.galmelor.poslib.db.beans.CartItem
import com.galmelor.poslib.db.beans.Order
import com.galmelor.poslib.utils.PBLDateUtils
import com.galmelor.poslib.utils.PBLEmenuUtils
import kotlinx.coroutines.launch

class OrderSaveViewModel(
    order: Order,
    cartMap: MutableMap<ScreenIndex, Cart?>,
) : ViewModel() {

    private val order: MutableLiveData<Order?> = MutableLiveData()
    private val cartMap: MutableLiveData<MutableMap<ScreenIndex, Cart?>?> = MutableLiveData()
    /**
     * Emits the index of the screen whose cart changed, so observers know which screen to redraw.
     */
    val refreshScreen = MutableLiveData<ScreenIndex>()

    init {
        this.order.value = order
        this.cartMap.value = cartMap
    }

    fun addCartItem(cartItem: CartItem, screenIndex: ScreenIndex) {
        // The discount the cart finds for this item is turned off before a new one is created for
        // it; the item is then added by the same path as addCartItemWithoutDiscount.
        val cart: Cart = getCart()[screenIndex]!!
        cartItem.cart = cart
        val cartItemDiscount = cart.getCartItemDiscount(cartItem)
        cartItemDiscount?.isActive = false
        PBLEmenuUtils.createCartItemDiscount(cart, cartItem)
        addCartItemWithoutDiscount(cartItem, screenIndex)
    }

    fun addCartItemWithoutDiscount(cartItem: CartItem, screenIndex: ScreenIndex) {
        val cart: Cart = getCart()[screenIndex]!!
        cartItem.cart = cart
        cartItem.members.forEach {
            it.cart = cart
        }
        // indexOf matches by equality: an equal item is replaced at its old position, keeping the
        // list order, and createdAt is not set again. A new item goes to the top.
        val existingIndex = cart.getCartItems().indexOf(cartItem)
        if (existingIndex > -1) {
            cart.getCartItems().removeAt(existingIndex)
            cart.getCartItems().add(existingIndex, cartItem)
        } else {
            cartItem.createdAt = PBLDateUtils.getDate()
            cart.getCartItems().add(0, cartItem)
        }
        PBLEmenuUtils.calculateCartItem(cartItem)
        refresh(screenIndex)
    }

    fun getCart(): MutableMap<ScreenIndex, Cart?> {
        return cartMap.value!!
    }

    fun getOrder(): Order? {
        return order.value
    }

    fun getRecommendedCartItems(cartItemRecommended: CartItem, screenIndex: ScreenIndex): MutableList<AutoRecommendationHolder> {
        // With no cart for the screen this returns an empty list; each holder is built with false.
        return getCart()[screenIndex]?.cartItems?.filter {
            it.isAutoRecommendation(cartItemRecommended)
        }?.map { AutoRecommendationHolder(it, false) }?.toMutableList() ?: arrayListOf()
    }

    fun refresh(screenIndex: ScreenIndex) {
        // postValue works from any thread; several posts made before the main thread runs deliver
        // only the last index.
        refreshScreen.postValue(screenIndex)
    }

    fun removeRecommendedCartItems(cartItemRecommended: CartItem, screenIndex: ScreenIndex) {
        val cart = getCart()[screenIndex]
        cart?.apply {
            // A new filtered list replaces cartItems. With no cart for the screen nothing changes,
            // but a refresh is still posted.
            this.cartItems = this.cartItems.filter {
                !it.isAutoRecommendation(cartItemRecommended)
            }.toMutableList()
        }
        refresh(screenIndex)
    }

    fun setCart(cartMap: MutableMap<ScreenIndex, Cart?>) {
        viewModelScope.launch {
            // Assigned in a viewModelScope coroutine, which runs on the main dispatcher as
            // LiveData.setValue requires.
            this@OrderSaveViewModel.cartMap.value = cartMap
        }
    }

    fun setOrder(order: Order) {
        viewModelScope.launch {
            this@OrderSaveViewModel.order.value = order
        }
    }

    fun updateCart(screenIndex: ScreenIndex, cart: Cart) {
        // Copies the entries into a new map, so the LiveData gets a new instance and the caller's
        // map is left unchanged.
        val map = mutableMapOf<ScreenIndex, Cart?>()
        cartMap.value?.let { map.putAll(it.toMap()) }
        map[screenIndex] = cart
        cartMap.value = map
    }

    fun getCart(screenIndex: ScreenIndex): Cart {
        return getCart()[screenIndex]!!
    }

    fun addCartItemWithoutDiscount(cartItem: CartItem, screenIndex: ScreenIndex, defaultIndex: Int) {
        val cart: Cart = getCart()[screenIndex]!!
        cartItem.cart = cart
        cartItem.members.forEach {
            it.cart = cart
        }
        val existingIndex = cart.getCartItems().indexOf(cartItem)
        if (existingIndex > -1) {
            cart.getCartItems().removeAt(existingIndex)
            cart.getCartItems().add(existingIndex, cartItem)
        } else {
            cartItem.createdAt = PBLDateUtils.getDate()
            // With defaultIndex 2 a new item goes to position 3; with -1 or less it goes to 0. An
            // index past the list size makes add throw.
            var index = if (defaultIndex > -1) defaultIndex + 1 else 0
            cart.getCartItems().add(index, cartItem)
        }
        PBLEmenuUtils.calculateCartItem(cartItem)
        refresh(screenIndex)
    }
}
