/*
 * Wraps a lambda as a ViewModel factory, so every create call runs creator and returns its result
 * as the requested type.
 */
package com.galmelor.poslib.utils.extensions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class BaseViewModelFactory<T>(val creator: () -> T) : ViewModelProvider.NewInstanceFactory() {
    override fun <VM : ViewModel> create(modelClass: Class<VM>): VM {
        return creator() as VM
    }
}
