/*
 * Pairs a cart item with a flag saying whether it is included in the price.
 */
package com.galmelor.emenu.utils

import com.galmelor.poslib.db.beans.CartItem

data class AutoRecommendationHolder(val cartItem: CartItem, val isIncludedInPrice: Boolean)
