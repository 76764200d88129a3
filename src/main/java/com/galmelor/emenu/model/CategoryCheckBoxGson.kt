/*
 * Serializable wrapper holding a list of CategoryCheckBox entries in one category field.
 */
package com.galmelor.emenu.model

import java.io.Serializable

data class CategoryCheckBoxGson(
    var category: List<CategoryCheckBox>
):Serializable
