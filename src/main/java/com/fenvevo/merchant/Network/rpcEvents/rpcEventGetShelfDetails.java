/*
 * Turns a reply whose result is an array of shelves into kcShelf objects, each loaded with its own
 * "products" array.
 */
package com.fenvevo.merchant.Network.rpcEvents;

import com.fenvevo.merchant.Models.kcShelf;
import com.fenvevo.merchant.jsonRpcUtilities.jsonUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class rpcEventGetShelfDetails extends rpcEvent {

    protected ArrayList<kcShelf> mShelves = null;


    public rpcEventGetShelfDetails(JSONObject jsonObject) {
        super(jsonObject);
    }

    /**
     * Counts only shelves already parsed, so it returns 0 until getShelves has been called once.
     */
    public int getCount() {
        return (mShelves != null) ? mShelves.size() : 0;
    }

    /**
     * Parses on the first call and caches the list, so later calls return the same list; a missing
     * result array gives an empty list and entries that are not objects are skipped.
     */
    public ArrayList<kcShelf> getShelves() {
        if (mShelves == null) {
            mShelves = new ArrayList<>();
            JSONArray jsonArray = jsonObject().optJSONArray("result");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json = jsonArray.optJSONObject(i);
                    if (json != null) {
                        json.length();
                        kcShelf shelf = new kcShelf(json);
                        mShelves.add(shelf);

                        JSONArray products = jsonUtil.getArrayObject(json, "products");
                        shelf.loadProducts(products);
                    }
                }
            }
        }
        return mShelves;
    }
}
