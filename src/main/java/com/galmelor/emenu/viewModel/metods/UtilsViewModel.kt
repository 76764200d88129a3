/*
 * Builds the starting per-screen maps for a view model, each keyed by FirstScreen through
 * FourthScreen, so a lookup by any of those four keys finds a value instead of null.
 */
package com.galmelor.emenu.viewModel.metods

import com.galmelor.emenu.utils.ScreenIndex
import com.galmelor.poslib.db.beans.CartItem
import com.galmelor.poslib.helpers.PromoContainer

/**
 * Each screen gets a fresh empty ArrayList, but the map's value type is read-only List, so adding
 * to a screen through this map means putting a new list in its place.
 */
fun createArrayModel ():  MutableMap<ScreenIndex, List<PromoContainer>> {
    return mutableMapOf(
        ScreenIndex.FirstScreen to ArrayList(), ScreenIndex.SecondScreen to ArrayList(),
        ScreenIndex.ThirdScreen to ArrayList(), ScreenIndex.FourthScreen to ArrayList(),
    )
}
fun setInitValue(): MutableMap<ScreenIndex, Boolean>{
    return mutableMapOf(ScreenIndex.FirstScreen to false,
        ScreenIndex.SecondScreen to false, ScreenIndex.ThirdScreen to  false,
        ScreenIndex.FourthScreen  to false)
}
fun setInitValueCartItems (): MutableMap<ScreenIndex, MutableList<CartItem>>{
    return mutableMapOf(ScreenIndex.FirstScreen to mutableListOf(),
        ScreenIndex.SecondScreen to mutableListOf(),
        ScreenIndex.ThirdScreen to  mutableListOf(),
        ScreenIndex.FourthScreen  to mutableListOf())
}
fun  setInitValueDouble (): MutableMap<ScreenIndex, Double> {
    return mutableMapOf(ScreenIndex.FirstScreen to 0.0,
        ScreenIndex.SecondScreen to 0.0,
        ScreenIndex.ThirdScreen to  0.0,
        ScreenIndex.FourthScreen  to 0.0)
}
/**
 * Every key gets the same value; for example, setInitValueInt(1) maps all four screens to 1.
 */
fun setInitValueInt (value: Int): MutableMap<ScreenIndex, Int>{
    return mutableMapOf(ScreenIndex.FirstScreen to value,
        ScreenIndex.SecondScreen to value, ScreenIndex.ThirdScreen to  value,
        ScreenIndex.FourthScreen  to value)
}
