/*
 * Menu callbacks: handle a click, style one item as selected or unselected through its background,
 * icon and label, and disable all items.
 */
package com.galmelor.emenu.utils.navigation

import android.view.View
import android.widget.ImageView
import android.widget.TextView

interface CustomMenuEvent {
    fun onClickMenuEvent()
    fun selectMenuItem(viewBack: View, img: ImageView, text: TextView)
    fun unSelectMenuItem(viewBack: View, img: ImageView, text: TextView)
    fun allDisabled()
}
