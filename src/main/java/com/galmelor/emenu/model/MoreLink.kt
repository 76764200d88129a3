/*
 * Mutable link entry whose four fields all have defaults, so it can be built with no arguments.
 */
package com.galmelor.emenu.model

data class MoreLink (
    var link: String = "",
    var resID: Int = 0,
    var name: String = "",
    var isActive: Boolean = false
)
