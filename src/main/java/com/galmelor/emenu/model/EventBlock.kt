/*
 * Serializable event saying whether the screen at screenIndex is blocked.
 */
package com.galmelor.emenu.model

import com.galmelor.emenu.utils.ScreenIndex
import java.io.Serializable

data class EventBlock(
    val screenIndex: ScreenIndex,
    val isBlocked : Boolean
) : Serializable
