/*
 * Six address-field codes, which getAll returns in a new array in declaration order.
 */
package com.galmelor.poslib.enums;

public enum DeligooAddressResponseCode {
    name,
    postCode,
    city,
    street,
    houseNumber,
    phone,;

    public static DeligooAddressResponseCode[] getAll() {
        return new DeligooAddressResponseCode[]{
                name,
                postCode,
                city,
                street,
                houseNumber,
                phone
        };
    }
}
