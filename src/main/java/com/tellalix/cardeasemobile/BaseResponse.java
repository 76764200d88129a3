/*
 * Holds the fields common to every answer as public, mutable and serializable values. populate
 * copies them from a parsed Response. cardHash and cardReference are not touched by populate and
 * stay null unless a subclass fills them. getExtendedProperty looks up one property by name in the
 * copied list.
 */
package com.tellalix.cardeasemobile;

import com.tellalix.Error;
import com.tellalix.ExtendedProperty;
import com.tellalix.Response;
import com.tellalix.ResultCode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What every gateway answer tells the library: the result, the transaction's CardEase reference,
 * the amount and currency, when it happened, errors and extended properties; copied out of a
 * Response by populate.
 */
abstract class BaseResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Empty until populate runs.
     */
    public ResultCode resultCode = ResultCode.Empty;
    public String cardEaseReference;
    public String amount;
    public Currency currency;
    public String dateTime;
    public List<Error> errors = new ArrayList<>();
    /**
     * Null until populate runs, which getExtendedProperty allows for.
     */
    public ArrayList<ExtendedProperty> extendedProperties;
    /** The gateway's token for the card, for later transactions without it (set by subclasses). */
    public String cardHash;
    public String cardReference;

    /** The currency is the one the request was made in (the answer names it by code only). */
    public void populate(Response response, Currency currency) {
        this.resultCode = response.getResultCode();
        this.cardEaseReference = response.getCardEaseReference();
        this.amount = response.getAmount();
        this.currency = currency;
        this.dateTime = response.getLocalDateTime();
        // Both lists are copied, so later changes to the Response's lists do not reach this
        // object, nor the other way round.
        this.errors = new ArrayList<>(response.getErrors());
        this.extendedProperties = new ArrayList<>(response.getExtendedProperties());
    }

    public ResultCode getResultCode() {
        return resultCode;
    }

    public String getCardEaseReference() {
        return cardEaseReference;
    }

    public ArrayList getExtendedProperties() {
        return extendedProperties;
    }

    /** The value of the named extended property, or null. */
    public String getExtendedProperty(String name) {
        if (extendedProperties != null) {
            for (ExtendedProperty property : extendedProperties) {
                // With duplicate names, the first property in the gateway's order wins.
                if (name.equals(property.getName())) {
                    return property.getValue();
                }
            }
        }
        return null;
    }
}
