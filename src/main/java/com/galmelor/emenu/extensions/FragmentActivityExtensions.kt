/*
 * Looks up view models scoped to the hosting activity.
 */
package com.galmelor.emenu.extensions

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.galmelor.emenu.activities.eMenuActivity
import com.galmelor.emenu.utils.extensions.BaseViewModelFactory
import com.galmelor.emenu.viewModel.OrderSaveViewModel

/**
 * ViewModelProvider returns the instance of T already stored for this activity, so the creator
 * runs only when none exists yet.
 */
inline fun <reified T : ViewModel> FragmentActivity.getViewModel(
    noinline creator: (() -> T)? = null
) = creator
    ?.let { ViewModelProvider(this, BaseViewModelFactory<T>(it)).get(T::class.java) }
    ?: ViewModelProvider(this).get(T::class.java)

/**
 * Casts to eMenuActivity; any other activity throws.
 */
fun FragmentActivity.getAppViewModel(): OrderSaveViewModel = (this as eMenuActivity).orderSaveViewModel
