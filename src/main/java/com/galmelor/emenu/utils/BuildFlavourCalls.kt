package com.galmelor.emenu.utils

/** Call form of [isPOSkioskBuild] (the screens ask it as a function). */
@JvmName("isPOSkioskBuildCall")
fun isPOSkioskBuild(): Boolean = isPOSkioskBuild

/** Call form of [isPOStableBuild]. */
@JvmName("isPOStableBuildCall")
fun isPOStableBuild(): Boolean = isPOStableBuild
