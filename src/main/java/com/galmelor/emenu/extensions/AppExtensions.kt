package com.galmelor.emenu.extensions

import androidx.fragment.app.Fragment
import com.galmelor.emenu.eMenuApp
import com.galmelor.emenu.viewModel.LanguageViewModel

/** The application of the screen, as a property (same as getApp()). */
val Fragment.app: eMenuApp
    get() = getApp()

/** The kiosk's shared language state (same as getLanguageViewModel()). */
val Fragment.languageViewModel: LanguageViewModel
    get() = getLanguageViewModel()
