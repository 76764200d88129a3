/*
 * Wraps a Table so toString gives its number, adding the name in parentheses when non-empty, e.g.
 * "5 (Patio)".
 */
package com.galmelor.emenu.model

import com.galmelor.poslib.db.beans.Table

data class TableSpinner(val table: Table) {
    override fun toString(): String {
        return if (table.name != null && table.name.isNotEmpty()) {
            "${table.number} (${table.name})"
        } else {
            "${table.number}"
        }
    }
}
