/*
 * Factory function object that returns a new PaymentViewModel on each call.
 */
package com.galmelor.emenu.activities

import com.galmelor.emenu.viewModel.PaymentViewModel

internal object PaymentViewModelInitializer : () -> PaymentViewModel {
    override fun invoke() = PaymentViewModel()
}
