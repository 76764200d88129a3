package com.galmelor.emenu.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class LanguageViewModel(lang : String) : ViewModel() {
    val langMutable = MutableLiveData<String>()

    /**
     * The value is set at construction, so appLanguage never reads as null.
     */
    init {
        langMutable.value = lang
    }

    val appLanguage
        get() = langMutable.value!!

    fun setAppLanguage(lang: String) {
        langMutable.value = lang
    }
}
