/*
 * Serializable event with a screen index and a pizza split, which is zero when not given.
 */
package com.galmelor.emenu.model

import com.galmelor.emenu.utils.ScreenIndex
import java.io.Serializable

data class EventPizzaPartChange(
   val screenIndex: ScreenIndex,
   val pizzaSplit : Int = 0 
):Serializable
