/*
 * Wraps a product reply: on error the entity base builds an empty kcProduct, otherwise one built
 * from the result object.
 */
package com.fenvevo.merchant.Network.rpcEvents;

import com.fenvevo.merchant.Models.kcProduct;

import org.json.JSONObject;

public class rpcEventGetProduct extends rpcEventEntity<kcProduct> {

    public rpcEventGetProduct(JSONObject jsonObject) {
        super(jsonObject);
    }


    @Override
    public kcProduct newInstance() {
        return new kcProduct();
    }

    @Override
    public kcProduct newInstance(Object object) {
        return new kcProduct((JSONObject) object);
    }
}
