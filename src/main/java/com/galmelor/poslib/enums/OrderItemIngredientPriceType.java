/*
 * Ways an ingredient on an order item can be priced.
 */
package com.galmelor.poslib.enums;

public enum OrderItemIngredientPriceType {
    free, paid, included;


    public static OrderItemIngredientPriceType[] getAllPriceTypes() {
        return new OrderItemIngredientPriceType[]{free, paid, included};
    }
}
