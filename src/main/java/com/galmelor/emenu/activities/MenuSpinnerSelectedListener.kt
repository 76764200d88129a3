/*
 * Spinner listener that saves the chosen menu's id through MyPreference.setMenu as soon as an item
 * is selected. Positions map index for index to menuSpinners.
 */
package com.galmelor.emenu.activities

import android.view.View
import android.widget.AdapterView
import com.galmelor.emenu.model.MenuSpinner
import com.galmelor.emenu.utils.const_.MyPreference

class MenuSpinnerSelectedListener: AdapterView.OnItemSelectedListener {

    private val menuSpinners: ArrayList<MenuSpinner>

    constructor(menuSpinners: ArrayList<MenuSpinner>){
        this.menuSpinners = menuSpinners
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Positions beyond the list are ignored.
        if(menuSpinners.size > position) {
            MyPreference.setMenu(menuSpinners[position].id)
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
