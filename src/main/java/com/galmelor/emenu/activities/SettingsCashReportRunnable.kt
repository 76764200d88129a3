/*
 * Runnable that calls startCashReport on the given SettingsActivity when it runs.
 */
package com.galmelor.emenu.activities

class SettingsCashReportRunnable: Runnable {

    private val activity: SettingsActivity

    constructor(settingsActivity: SettingsActivity){
        this.activity = settingsActivity
    }

    override fun run() {
        activity.startCashReport()
    }
}
