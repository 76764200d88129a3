/*
 * Pairs a UUID with a name; toString returns only the name, so list adapters display it.
 */
package com.galmelor.emenu.model

import java.util.UUID

data class RoomSpinner(
        var id: UUID,
        val name: String
) {
    override fun toString(): String {
        return name
    }
}
