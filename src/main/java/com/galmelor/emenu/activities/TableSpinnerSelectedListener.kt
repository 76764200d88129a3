/*
 * Spinner listener that stores the table at the selected position in
 * SettingsActivity.selectedTable for the activity to read later. Positions map index for index to
 * tableSpinners.
 */
package com.galmelor.emenu.activities

import android.view.View
import android.widget.AdapterView
import com.galmelor.emenu.model.TableSpinner

class TableSpinnerSelectedListener:AdapterView.OnItemSelectedListener {

    private val tableSpinners: List<TableSpinner>
    private var activity: SettingsActivity

    constructor(tableSpinners: List<TableSpinner>, activity:SettingsActivity){
        this.tableSpinners = tableSpinners
        this.activity = activity
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Out-of-range positions leave the previous selectedTable unchanged.
        if(tableSpinners.size > position) {
            activity.selectedTable = tableSpinners[position].table
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
