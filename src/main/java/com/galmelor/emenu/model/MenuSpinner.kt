/*
 * Menu choice holding a UUID that may be null and a display name.
 */
package com.galmelor.emenu.model

import java.util.UUID

data class MenuSpinner (
    var id: UUID?,
    val name: String
) {
    /**
     * Returns only the name, so adapters that render entries through toString show it.
     */
    override fun toString(): String {
        return name
    }
}
