/*
 * Serializable wrapper around a nullable item set group item that can be reassigned after
 * construction.
 */
package com.galmelor.emenu.model

import com.galmelor.poslib.db.beans.ItemSetGroupItem
import java.io.Serializable

data class IngredientsOptionHolder(var  itemSetGroupItem: ItemSetGroupItem?): Serializable
