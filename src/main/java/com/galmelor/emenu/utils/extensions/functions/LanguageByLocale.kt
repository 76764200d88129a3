/*
 * Reads one string resource in a requested language through a copied Configuration and a derived
 * context, leaving the passed context's configuration unchanged.
 */
package com.galmelor.emenu.utils.extensions.functions

import android.content.Context
import android.content.res.Configuration
import android.util.Log

import java.util.Locale

/**
 * Shared across calls; starts as Polish and is rebuilt only when the requested language differs.
 */
var locale: Locale = Locale("pl")

fun getLocaleStringResource(requestedLanguage: String, resourceId: Int, context: Context): String {
    val config = Configuration(context.resources.configuration)
    if (locale.language != requestedLanguage) {
        Log.d("LanguageByLocal", "Change locale to $requestedLanguage")
        locale = Locale(requestedLanguage)
    }
    config.setLocale(locale)
    return context.createConfigurationContext(config).getText(resourceId).toString()
}
