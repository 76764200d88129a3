package com.galmelor.emenu.utils.mock

import com.galmelor.emenu.model.LanguageItem

/** The languages a guest can pick on the welcome screen (Polish, English, German, Ukrainian). */
val languageList: List<LanguageItem>
    get() = getLanguageList()
