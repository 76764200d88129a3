package com.galmelor.emenu.activities

import com.galmelor.emenu.viewModel.LanguageViewModel
import com.galmelor.emenu.viewModel.OrderSaveViewModel

/** The kiosk's language state starts in the default language (Polish), as LanguageViewModelInitializer makes it. */
internal fun LanguageViewModel(): LanguageViewModel = LanguageViewModelInitializer()

/** The kiosk's order and carts for this activity, as OrderSaveViewModelInitializer makes them. */
internal fun OrderSaveViewModel(activity: eMenuActivity): OrderSaveViewModel = OrderSaveViewModelInitializer(activity)()
