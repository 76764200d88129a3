/*
 * Serializable record of a resource ID, a display name and a language string.
 */
package com.galmelor.emenu.model

import java.io.Serializable

data class LanguageItem(val resID:Int,val languageName:String, val lang:String):Serializable
