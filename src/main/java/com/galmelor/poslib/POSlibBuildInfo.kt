/*
 * Build facts the library reads from the hosting application: its id, its version name and code,
 * and flags for the build flavour. Implementations must supply every value, since none has a
 * default here.
 */
package com.galmelor.poslib

/**
 * What the application built on POSlibApp tells the library about its own build. The app
 * (eMenuApp) overrides these as Kotlin properties, and Java callers read them through the
 * getters (app.isProd(), app.getBuildVersionName(), ...).
 */
interface POSlibBuildInfo {
    val applicationId: String
    val buildVersionName: String
    val buildVersionCode: Int
    val isProd: Boolean
    val isPOStable: Boolean
    val isPOSkiosk: Boolean
    val isDev: Boolean

    /** Whether an order pulled from the server may replace the one being edited on screen. */
    val isRefreshingOrder: Boolean
}
