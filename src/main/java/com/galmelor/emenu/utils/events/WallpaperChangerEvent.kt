/*
 * Data class with one mutable wallpaper string; equality compares that string.
 */
package com.galmelor.emenu.utils.events

data class WallpaperChangerEvent(var resWallpaper: String)
