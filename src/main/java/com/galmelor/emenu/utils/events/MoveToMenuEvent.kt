package com.galmelor.emenu.utils.events

import com.galmelor.emenu.utils.ScreenIndex
import com.galmelor.emenu.utils.sealed.ScreenOpenOn

/** Leave the payment screens back to the menu, opening the given screen there. */
class MoveToMenuEvent(val screenIndex: ScreenIndex, val screenOpenOn: ScreenOpenOn, val isBabyMode: Boolean)
