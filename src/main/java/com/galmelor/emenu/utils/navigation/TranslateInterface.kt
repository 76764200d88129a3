/*
 * Declares a single no-argument callback, translateLayout, that implementers must provide.
 */
package com.galmelor.emenu.utils.navigation

interface TranslateInterface {
    fun translateLayout()
}
