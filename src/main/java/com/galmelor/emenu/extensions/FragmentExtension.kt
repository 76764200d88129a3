/*
 * Fragment helpers that reach shared state through the host eMenuActivity: carts per screen,
 * discounts, the language view model, and view models scoped to the activity or parent fragment.
 * Each cast throws when the host is a different activity.
 */
package com.galmelor.emenu.extensions

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.galmelor.emenu.activities.eMenuActivity
import com.galmelor.emenu.eMenuApp
import com.galmelor.emenu.utils.ScreenIndex
import com.galmelor.emenu.utils.extensions.BaseViewModelFactory
import com.galmelor.emenu.viewModel.LanguageViewModel
import com.galmelor.poslib.db.beans.Cart
import com.galmelor.poslib.db.beans.Discount
import com.galmelor.poslib.db.beans.MealSize

fun Fragment.getApp(): eMenuApp {
  // context!! throws if the fragment is not attached.
  return this.context!!.getApp()
}

fun Fragment.getCartWithIndex(index: ScreenIndex): Cart {
  val activity: FragmentActivity = this.requireActivity()
  return (activity as eMenuActivity).getCart(index)
}

fun Fragment.getListOfDiscount(): List<Discount> {
  val activity: FragmentActivity = this.requireActivity()
  // Throws if the discount LiveData has no value yet.
  return (activity as eMenuActivity).discountViewModel.resultOfDiscount.value!!
}


fun Fragment.getLanguageViewModel(): LanguageViewModel {
  val activity: FragmentActivity = this.requireActivity()
  return (activity as eMenuActivity).languageViewModel
}

inline fun <reified T : ViewModel> Fragment.getViewModel(
    noinline creator: (() -> T)? = null
): T {
  // Scoped to the activity, so every fragment of that activity asking for T gets the same
  // instance.
  return if (creator != null) {
    ViewModelProvider(this.requireActivity(), BaseViewModelFactory(creator)).get(T::class.java)
  } else {
    ViewModelProvider(this.requireActivity()).get(T::class.java)
  }
}

inline fun <reified T : ViewModel> Fragment.getViewModelByFragment(
    noinline creator: (() -> T)? = null
): T {
  // Scoped to the parent fragment, so sibling child fragments share T; requireParentFragment
  // throws for a fragment that is not nested.
  return if (creator != null) {
    ViewModelProvider(this.requireParentFragment(), BaseViewModelFactory(creator)).get(T::class.java)
  } else {
    ViewModelProvider(this.requireParentFragment()).get(T::class.java)
  }
}

fun Fragment.findDiscountForItem(mealSize: MealSize): Discount? {
  val activity: FragmentActivity = this.requireActivity()
  return (activity as eMenuActivity).discountViewModel.findDiscountForItem(mealSize)
}
