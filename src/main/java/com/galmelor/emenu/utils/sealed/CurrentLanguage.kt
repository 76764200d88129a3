/*
 * Two serializable language singletons; each readResolve returns its own object, so deserialized
 * values stay identical.
 */
package com.galmelor.emenu.utils.sealed

import java.io.Serializable

sealed class CurrentLanguage: Serializable{
    object English : CurrentLanguage(){
        private fun readResolve(): Any = English
    }
    object Polish : CurrentLanguage(){
        private fun readResolve(): Any = Polish
    }
}
