/*
 * Immutable holder pairing a ScreenIndex with a language code string.
 */
package com.galmelor.emenu.utils.events

import com.galmelor.emenu.utils.ScreenIndex

class WallpaperInfoEvent(val screenIndex: ScreenIndex, val lang: String)
