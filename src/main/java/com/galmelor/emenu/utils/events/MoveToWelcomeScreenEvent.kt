/*
 * Immutable holder carrying only the ScreenIndex it was created with.
 */
package com.galmelor.emenu.utils.events

import com.galmelor.emenu.utils.ScreenIndex

class MoveToWelcomeScreenEvent(val screenIndex: ScreenIndex)
