/*
 * Copies the constructor's title, message and language code unchanged into read-only properties
 * next to the screen index.
 */
package com.galmelor.emenu.utils.events

import com.galmelor.emenu.utils.ScreenIndex

/** Shows the info dialog over the kiosk with a title and text, its button in the guest's language. */
class CartInfoEvent(
    val screenIndex: ScreenIndex,
    title: String,
    msg: String,
    lang: String
) {
    val infoTitle: String = title
    val infoDescribe: String = msg
    val locale: String = lang
}
