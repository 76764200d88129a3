/*
 * Wraps the view models' getters and setters as Kotlin properties, adding casts and a null guard.
 */
package com.galmelor.emenu.viewModel

import com.galmelor.emenu.model.ScreenPayment
import com.galmelor.emenu.utils.ScreenIndex
import com.galmelor.poslib.db.beans.Cart
import com.galmelor.poslib.db.beans.Order

/*
 * The screens read the shared view models' state as properties: the kiosk order, the guests'
 * carts (one per screen; a screen only ever holds a cart, never null) and the payment screen.
 */

val OrderSaveViewModel.order: Order?
    get() = getOrder()

/**
 * Both casts only retype the same map; no copy is made and nothing is checked.
 */
@Suppress("UNCHECKED_CAST")
var OrderSaveViewModel.cart: MutableMap<ScreenIndex, Cart>
    get() = getCart() as MutableMap<ScreenIndex, Cart>
    set(value) = setCart(value as MutableMap<ScreenIndex, Cart?>)

var PaymentViewModel.screenPayment: ScreenPayment?
    get() = resultSPayment.value
    set(value) {
        // Null is ignored, keeping the previous payment screen.
        if (value != null) setScreenPayment(value)
    }
