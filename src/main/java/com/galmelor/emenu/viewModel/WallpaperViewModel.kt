/*
 * Holds the chosen wallpaper string and exposes it read-only as resultWallpaper. setWallpaper uses
 * setValue, so it must run on the main thread.
 */
package com.galmelor.emenu.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class WallpaperViewModel : ViewModel() {
    private val wallpaper = MutableLiveData<String>()
    val resultWallpaper: LiveData<String> = wallpaper

    fun setWallpaper(resWallpaper: String) {
        wallpaper.value = resWallpaper
    }
}
