/*
 * ViewModel that posts NavigationCommands and, once at construction, loads as cashier the first
 * User whose email equals the one stored in Preferences.
 */
package com.galmelor.emenu.utils.navigation.jetpack

import android.os.Bundle
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.galmelor.poslib.db.beans.Preferences
import com.galmelor.poslib.db.beans.User
import org.welroria.generated.UserTableWelroRia

open class OrderViewModel: ViewModel() {
    /**
     * Declared var so clean can replace the instance.
     */
    var navigationCommands = MutableLiveData<NavigationCommand>()
    // single quotes are doubled so the stored e-mail cannot break out of the SQL literal
    val cashier: User = UserTableWelroRia.getFirst("email='" + Preferences.getPreferences().email?.replace("'", "''") + "'", null)
    open fun prepare(args: Bundle?) {
        Log.w("App", "prepare: ${this::class.java.simpleName}")
    }

    /**
     * Swaps in a new empty LiveData, dropping any pending value; observers of the previous
     * instance receive nothing further and must observe again after this call.
     */
    fun clean(){
        navigationCommands = MutableLiveData()
    }

    fun navigateTo(directions: NavigationCommand) {
        navigationCommands.postValue(directions)
    }
}
