/*
 * Same navigation plumbing as BaseViewModel, but it extends ViewModel directly, so it is not a
 * BaseViewModel subtype; navigateTo posts commands and prepare only logs.
 */
package com.galmelor.emenu.utils.navigation.jetpack

import android.os.Bundle
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

open class OrderSetViewModel: ViewModel() {
    val navigationCommands = MutableLiveData<NavigationCommand>()
    open fun prepare(args: Bundle?) {
        Log.w("App", "prepare: ${this::class.java.simpleName}")
    }

    fun navigateTo(directions: NavigationCommand) {
        navigationCommands.postValue(directions)
    }
}
