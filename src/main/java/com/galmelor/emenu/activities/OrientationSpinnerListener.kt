/*
 * Spinner listener that writes the orientation at the selected position through
 * MyPreference.setOrientation. The orientations list must follow the spinner's item order and
 * cover every position.
 */
package com.galmelor.emenu.activities

import android.view.View
import android.widget.AdapterView
import com.galmelor.emenu.utils.const_.MyPreference

class OrientationSpinnerListener :AdapterView.OnItemSelectedListener {

    private val orientations: List<MyPreference.ScreenOrientation>

    constructor(orientations: List<MyPreference.ScreenOrientation>){
        this.orientations = orientations
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        MyPreference.setOrientation(orientations[position])
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
