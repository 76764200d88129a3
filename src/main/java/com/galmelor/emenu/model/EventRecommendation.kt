/*
 * Serializable event bundling a screen index, a PromoContainer and a list of CartItem values.
 */
package com.galmelor.emenu.model

import com.galmelor.emenu.utils.ScreenIndex
import com.galmelor.poslib.db.beans.CartItem
import com.galmelor.poslib.helpers.PromoContainer
import java.io.Serializable

data class EventRecommendation(
    val screenIndex: ScreenIndex,
    val promoContainer: PromoContainer,
    val cartItems : List<CartItem>
):Serializable
