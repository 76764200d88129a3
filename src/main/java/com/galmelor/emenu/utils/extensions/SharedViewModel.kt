package com.galmelor.emenu.utils.extensions

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * A ViewModel shared by every fragment of the activity (the activity's store); creator builds it
 * the first time only.
 */
inline fun <reified T : ViewModel> Fragment.getSharedViewModel(noinline creator: () -> T): T =
    ViewModelProvider(requireActivity(), BaseViewModelFactory(creator)).get(T::class.java)
