/*
 * Factory function object that returns a new OrderViewModel on each call.
 */
package com.galmelor.emenu.activities

import com.galmelor.emenu.utils.navigation.jetpack.OrderViewModel

internal object OrderViewModelInitializer : () -> OrderViewModel {
    override fun invoke() = OrderViewModel()
}
