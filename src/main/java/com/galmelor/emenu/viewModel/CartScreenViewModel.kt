/*
 * Holds per-screen cart flags and single prices in LiveData-wrapped collections keyed by
 * ScreenIndex, plus the cart totals. Readers fall back to 0.0 or false when the holder or the key
 * has no value. Writers change the stored collection in place without calling setValue, so
 * observers of those holders are not notified.
 */
package com.galmelor.emenu.viewModel

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.galmelor.emenu.utils.ScreenIndex
import com.galmelor.emenu.viewModel.metods.setInitValue
import com.galmelor.emenu.viewModel.metods.setInitValueDouble

class CartScreenViewModel: ViewModel() {

    /**
     * Each holder starts from setInitValue or setInitValueDouble, and every setter below
     * dereferences its value with !!, so it throws if that value is null.
     */
    private val payYourselfByScreen = MutableLiveData(setInitValue())
    private val singleCartIsOrderByScreen = MutableLiveData(setInitValue())
    private val singlePriceByScreen = MutableLiveData(setInitValueDouble())
    private val singlePriceTaxByScreen = MutableLiveData(setInitValueDouble())
    private val sumPriceData = MutableLiveData<Double?>(0.0)
    private val sumTaxPriceData = MutableLiveData<Double?>(0.0)

    fun getSinglePrice(screenIndex: ScreenIndex): Double { return singlePriceByScreen.value?.get(screenIndex) ?: 0.0}
    fun getSinglePriceTax(screenIndex: ScreenIndex): Double { return singlePriceTaxByScreen.value?.get(screenIndex) ?: 0.0}

    /**
     * Setting sumPrice or sumTaxPrice calls setValue, which LiveData requires on the main thread;
     * reads return 0.0 when unset.
     */
    @get:SuppressLint("NullSafeMutableLiveData")
    var sumPrice: Double
        get() = sumPriceData.value ?: 0.0
        set(priceTotal) {sumPriceData.value = priceTotal}
    @get:SuppressLint("NullSafeMutableLiveData")
    var sumTaxPrice: Double
        get() = sumTaxPriceData.value ?: 0.0
        set(priceTaxTotal) {sumTaxPriceData.value = priceTaxTotal}
    fun isIsSingleCartIsOrder(screenIndex: ScreenIndex): Boolean { return singleCartIsOrderByScreen.value?.get(screenIndex) ?: false}
    fun isPayYourself(screenIndex: ScreenIndex): Boolean { return payYourselfByScreen.value?.get(screenIndex) ?: false }

    fun setPayYourself(screenIndex: ScreenIndex, isPayYourself: Boolean) { payYourselfByScreen.value!![screenIndex] = isPayYourself}
    fun setSingleCartIsOrder(screenIndex: ScreenIndex, isSingleCart: Boolean) { singleCartIsOrderByScreen.value!![screenIndex] = isSingleCart}
    fun setSinglePrice(screenIndex: ScreenIndex, price: Double) {singlePriceByScreen.value!![screenIndex] = price}
    fun setSinglePriceTax(screenIndex: ScreenIndex, tax: Double) {singlePriceTaxByScreen.value!![screenIndex] = tax}
}
