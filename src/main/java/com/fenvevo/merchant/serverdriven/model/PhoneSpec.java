/*
 * A serializable holder of the rules a phone input is checked against, with no accessors of its
 * own.
 */
package com.fenvevo.merchant.serverdriven.model;

import java.io.Serializable;

/** How a phone field is checked: the country's calling code and the allowed number of digits. */
public class PhoneSpec implements Serializable {
    private String mCountryCode;
    private int mMinLength;
    private int mMaxLength;
}
