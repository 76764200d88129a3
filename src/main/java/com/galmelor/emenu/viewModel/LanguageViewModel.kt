/*
 * Holds the app language in LiveData, seeded from the constructor; the property and the explicit
 * get/set functions share that value, with JVM names changed so accessors and functions don't
 * clash.
 */
package com.galmelor.emenu.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class LanguageViewModel(lang : String) : ViewModel() {
    val langMutable = MutableLiveData<String>()

    init {
        langMutable.value = lang
    }

    var appLanguage
        get() = langMutable.value!!
        @JvmName("appLanguageSet") set(value) {
            langMutable.value = value
        }

    /** The screens also ask the language as a call. */
    @JvmName("appLanguageCall")
    fun getAppLanguage(): String = appLanguage

    fun setAppLanguage(lang: String) {
        langMutable.value = lang
    }
}
