/*
 * Lists the image kinds; allValues returns a new array holding all seven constants in declaration
 * order.
 */
package com.galmelor.poslib.utils;

public enum ImageType {

    CATEGORY,
    ITEM,
    USER,
    EMENU_CATEGORY,
    EMENU_ITEM,
    EMENU_ITEM_BIG,
    LOCATION;

    public static ImageType[] allValues(){
        return new ImageType[]{
                CATEGORY,
                ITEM,
                USER,
                EMENU_CATEGORY,
                EMENU_ITEM,
                EMENU_ITEM_BIG,
                LOCATION
        };
    }

}
