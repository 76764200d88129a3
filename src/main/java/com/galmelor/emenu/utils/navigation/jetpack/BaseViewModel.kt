/*
 * Base ViewModel for navigation requests: navigateTo posts a NavigationCommand to
 * navigationCommands for observers, and prepare only logs the subclass name unless it is
 * overridden.
 */
package com.galmelor.emenu.utils.navigation.jetpack

import android.os.Bundle
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

open class BaseViewModel: ViewModel() {

    val navigationCommands = MutableLiveData<NavigationCommand>()
    open fun prepare(args: Bundle?) {
        Log.w("App", "prepare: ${this::class.java.simpleName}")
    }

    fun navigateTo(directions: NavigationCommand) {
        // postValue works from any thread; values posted before the main thread runs collapse into
        // the latest one.
        navigationCommands.postValue(directions)
    }

}
