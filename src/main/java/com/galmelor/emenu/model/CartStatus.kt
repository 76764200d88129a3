/*
 * Serializable cart line snapshot: count, price, item and pizza flags, plus its CartItem.
 */
package com.galmelor.emenu.model

import com.galmelor.poslib.db.beans.CartItem
import java.io.Serializable

data class CartStatus(
    val count : Double,
    val price : Double,
    val isItem : Boolean,
    val isPizza : Boolean,
    val cartItem: CartItem
) : Serializable
