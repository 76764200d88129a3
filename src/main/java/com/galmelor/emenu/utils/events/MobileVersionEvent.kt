package com.galmelor.emenu.utils.events

import com.galmelor.emenu.utils.ScreenIndex
import com.galmelor.emenu.utils.sealed.SizeVersion

/** The guest switched the screen between the tablet, mini and mobile layouts. */
class MobileVersionEvent(
    val screenIndex: ScreenIndex,
    val isBabyMode: Boolean,
    val isPaymentMenuMode: Boolean,
    val sizeVersion: SizeVersion
)
