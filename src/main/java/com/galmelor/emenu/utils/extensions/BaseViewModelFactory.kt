/*
 * Lets a lambda build ViewModels; each create call invokes creator afresh and ignores the
 * requested class.
 */
package com.galmelor.emenu.utils.extensions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class BaseViewModelFactory<out T> (val creator: () -> T) : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>) = creator() as T
}
