/*
 * Factory function object that returns a fresh DiscountViewModel on each call.
 */
package com.galmelor.emenu.activities

import com.galmelor.emenu.viewModel.DiscountViewModel

internal object DiscountViewModelInitializer : () -> DiscountViewModel {
    override fun invoke() = DiscountViewModel()
}
