/*
 * Names the three origins from which an item screen opens.
 */
package com.galmelor.emenu.utils.enums

/** Where an item screen was opened from: the menu, a cart line (edit) or a recommendation. */
enum class MoveToItemSource {
    Cart, Item, Recommendation
}
