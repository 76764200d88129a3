/*
 * Serializable pairing of a Category with a mutable availability flag and an optional Menu.
 */
package com.galmelor.emenu.model

import com.galmelor.poslib.db.beans.Category
import com.galmelor.poslib.db.beans.Menu
import java.io.Serializable

data class CategoryCheckBox(
    var category: Category,
    var isAvailable : Boolean,
    var menu: Menu?
) :Serializable
