/*
 * Five Stava address response codes, name, city, street, houseNumber and phone, which getAll
 * returns in that order.
 */
package com.galmelor.poslib.enums;

public enum StavaAddressResponseCode {
  name,
  city,
  street,
  houseNumber,
  phone;

  public static StavaAddressResponseCode[] getAll() {
    return new StavaAddressResponseCode[]{
        name,
        city,
        street,
        houseNumber,
        phone
            };
  }
}
