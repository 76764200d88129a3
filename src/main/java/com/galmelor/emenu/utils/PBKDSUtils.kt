/*
 * Loads and stores the KitchenType configuration under the kds_es key of config_kds.ini. saveKDSes
 * writes a JSON object whose kitchen_type_channel field holds the Gson-serialized KitchenType as a
 * string. getKDSes reads that string back, parses it with Gson and calls createTargets on the
 * result. When the key has no value, getKDSes returns a new empty KitchenType, and malformed JSON
 * propagates as an exception.
 */
package com.galmelor.emenu.utils

import com.google.gson.Gson
import com.galmelor.poslib.kitchen.KitchenType
import com.galmelor.poslib.utils.PBLStorageUtils
import org.json.JSONException
import org.json.JSONObject

class PBKDSUtils {
    var LOG_TAG = PBKDSUtils::class.java.simpleName

    @Throws(Exception::class)
    fun getKDSes(): KitchenType {
        var kitchen = KitchenType()
        val gson = Gson()
        val jsonString = PBLStorageUtils.getValueForKey(
            "config_kds.ini",
            "kds_es"
        )

        if (jsonString != null) {
            val kdses = gson.fromJson(
                JSONObject(jsonString).get("kitchen_type_channel").toString(),
                KitchenType::class.java
            )
            kdses.createTargets()
            kitchen = kdses
        }

        return kitchen
    }

    @Throws(JSONException::class)
    fun saveKDSes(kdses: KitchenType) {
        val kdsesObject = JSONObject()
        kdsesObject.put("kitchen_type_channel", Gson().toJson(kdses))
        PBLStorageUtils.putKey(
            "config_kds.ini",
            "kds_es",
            kdsesObject.toString()
        )
    }
}
