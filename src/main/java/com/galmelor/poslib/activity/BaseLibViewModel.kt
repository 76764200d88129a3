/*
 * Keeps the activity's result callbacks, keyed by name, in a LiveData holding a ConcurrentHashMap,
 * which the launcher reads through betterActivityHashMap.
 */
package com.galmelor.poslib.activity

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.galmelor.poslib.helpers.activityresult.OnActivityResult
import java.util.concurrent.ConcurrentHashMap

abstract class BaseLibViewModel : ViewModel() {
    private val activityResults: MutableLiveData<Map<String, OnActivityResult>> = MutableLiveData(ConcurrentHashMap())

     val betterActivityHashMap: Map<String, OnActivityResult>?
        get() {
            return activityResults.value
        }

}
