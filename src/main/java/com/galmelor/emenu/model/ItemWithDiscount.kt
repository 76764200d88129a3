/*
 * Pairs a sized item with a discounted price that stays reassignable after creation; it is not
 * Serializable.
 */
package com.galmelor.emenu.model

import com.galmelor.poslib.helpers.ItemWithSizeObject

data class ItemWithDiscount(val itemWithSizeObject: ItemWithSizeObject,var priceWithDiscount:Double)
