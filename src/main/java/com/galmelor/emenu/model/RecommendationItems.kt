/*
 * Serializable holder that maps each PromoContainer to its own list of CartItem values.
 */
package com.galmelor.emenu.model

import com.galmelor.poslib.db.beans.CartItem
import com.galmelor.poslib.helpers.PromoContainer
import java.io.Serializable

data class RecommendationItems(val items: Map<PromoContainer, List<CartItem>>) : Serializable
