package com.galmelor.emenu.fragments

import androidx.navigation.NavOptions

/**
 * setPopUpTo as the kiosk calls it (named, with saveState as in newer navigation). Navigation
 * 2.3 keeps no back-stack state, so saveState has nothing to save and only the pop is set.
 */
fun NavOptions.Builder.setPopUpTo(destinationId: Int, inclusive: Boolean, saveState: Boolean = false): NavOptions.Builder =
    setPopUpTo(destinationId, inclusive)
