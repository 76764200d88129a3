/*
 * Immutable holder carrying only a ScreenIndex and no other state.
 */
package com.galmelor.emenu.utils.events

import com.galmelor.emenu.utils.ScreenIndex

class ShowRequiredIngredientsEvent(val screenIndex: ScreenIndex)
