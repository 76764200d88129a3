/*
 * Factory function object that builds a new BaseViewModel on each call.
 */
package com.galmelor.emenu.activities

import com.galmelor.emenu.utils.navigation.jetpack.BaseViewModel

internal object BaseViewModelInitializer : () -> BaseViewModel {
    override fun invoke() = BaseViewModel()
}
