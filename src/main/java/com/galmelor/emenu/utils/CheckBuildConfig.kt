package com.galmelor.emenu.utils

import com.galmelor.emenu.utils.sealed.FlavourBuild

// "poskiosk" is the flavour this build was made for

/**
 * Retrieve current flavour
 *
 * @return if current build is  POSKiosk
 */
val isPOSkioskBuild
    get() = "poskiosk" == FlavourBuild.BuildPOSkiosk.build

/**
 * Retrieve current flavour
 *
 * @return if current build is POStable
 */
val isPOStableBuild
    get() = "poskiosk" == FlavourBuild.BuildPOStable.build
