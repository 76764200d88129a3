package com.galmelor.emenu.extensions

import androidx.fragment.app.Fragment
import com.galmelor.emenu.eMenuApp
import com.galmelor.emenu.viewModel.LanguageViewModel

/** getApp() of a fragment, called with the fragment as argument. */
fun getApp(fragment: Fragment): eMenuApp = fragment.getApp()

/** getLanguageViewModel() of a fragment, called with the fragment as argument. */
fun getLanguageViewModel(fragment: Fragment): LanguageViewModel = fragment.getLanguageViewModel()
