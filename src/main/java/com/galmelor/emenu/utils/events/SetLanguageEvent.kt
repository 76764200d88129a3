/*
 * Holds a screen index and language code; both mode flags stay mutable after creation.
 */
package com.galmelor.emenu.utils.events

import com.galmelor.emenu.utils.ScreenIndex

class SetLanguageEvent(val screenIndex: ScreenIndex, val lang: String, val inMobile: Boolean = false,
                        var isBabyMode: Boolean = false,
                        var isPaymentMenuMode: Boolean = false)
