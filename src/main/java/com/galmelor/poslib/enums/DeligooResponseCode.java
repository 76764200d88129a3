/*
 * Nine response codes that store no index, so each is identified only by its name. getAll returns
 * them in a new array in declaration order.
 */
package com.galmelor.poslib.enums;

public enum DeligooResponseCode {
    noItems,
    recipient,
    coordinates,
    tooFar,
    unknown,
    checkPanel,
    orderAlreadySent,
    orderNotExist,
    orderAlreadyCanceled;

    public static DeligooResponseCode[] getAll() {
        return new DeligooResponseCode[]{
                noItems,
                recipient,
                coordinates,
                tooFar,
                unknown,
                checkPanel,
                orderAlreadySent,
                orderNotExist,
                orderAlreadyCanceled
        };
    }
}
