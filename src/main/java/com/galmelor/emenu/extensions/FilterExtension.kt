/*
 * Removes time and delivery items from a menu list, keeping the remaining entries in their
 * original order.
 */
package com.galmelor.emenu.extensions

import com.galmelor.poslib.db.beans.Item
import com.galmelor.poslib.helpers.ItemWithSizeObject

fun List<ItemWithSizeObject>.getMenuListWithoutTimeItems(): List<ItemWithSizeObject> {
  val mutableList = mutableListOf<ItemWithSizeObject>()
  this.forEach { itemWithSizeObject ->
    val item = itemWithSizeObject.item as? Item
    if (item != null && (item.isTimeItem() || item.isDelivery())) {
      return@forEach
    } else {
      mutableList.add(itemWithSizeObject)
    }
  }
  return mutableList
}
