/*
 * Holds the single item being viewed or edited and its chosen meal size, on top of
 * QuantityViewModel. initCartItem or initEditedCartItem must run before getCartItem, and
 * setCurrentSize before getCurrentSize. Both getters read with !! and throw on an unset value.
 * Prices are shown per unit, derived from the item's totals.
 */
package com.galmelor.emenu.viewModel

import android.content.Context
import android.text.SpannableStringBuilder
import androidx.lifecycle.MutableLiveData
import com.galmelor.emenu.R
import com.galmelor.emenu.utils.extensions.functions.currencyChangerWithCustom
import com.galmelor.poslib.db.beans.CartItem
import com.galmelor.poslib.db.beans.MealSize
import com.galmelor.poslib.utils.PBLUtils

class SingleItemViewModel : QuantityViewModel() {
    private val currentSizeLiveData: MutableLiveData<MealSize> = MutableLiveData()
    private val cartItemLiveData: MutableLiveData<CartItem> = MutableLiveData()

    /* The screen reads the item's state as properties. */
    val cartItem: CartItem
        @JvmName("cartItemValue") get() = getCartItem()
    var currentSize: MealSize
        @JvmName("currentSizeValue") get() = getCurrentSize()
        @JvmName("currentSizeAssign") set(value) = setCurrentSize(value)

    fun getCartItem(): CartItem {
        return cartItemLiveData.value!!
    }

    fun getCurrentSize(): MealSize {
        return currentSizeLiveData.value!!
    }

    fun setCurrentSize(size: MealSize) {
        currentSizeLiveData.value = size
    }

    fun getPrice(context: Context): SpannableStringBuilder {
        var price = getCartItem().grossPriceTotalWithDiscount
        // Divides by the quantity as an Int before rounding. For example, a total of 25.0 at
        // quantity 2 gives 12.5.
        price /= getCartItem().quantity.toInt()
        price = PBLUtils.round(price)
        return currencyChangerWithCustom(context, price)
    }

    fun getPriceWithDiscount(context: Context): SpannableStringBuilder {
        var price = getCartItem().grossPrice
        price /= getCartItem().quantity.toInt()
        price = PBLUtils.round(price)

        return currencyChangerWithCustom(context, price, R.color.gray_gray, R.color.gray_gray)
    }


    fun initCartItem(cartItem: CartItem) {
        // Uses setValue, so this must be called on the main thread.
        cartItemLiveData.value = cartItem
    }

    fun initEditedCartItem(cartItem: CartItem) {
        // Builds a new CartItem from the given one and gives it the original's id.
        val item = CartItem(cartItem)
        item.id = cartItem.id
        initCartItem(item)
    }
}
