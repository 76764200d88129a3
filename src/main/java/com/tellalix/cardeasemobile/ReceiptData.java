/*
 * Holds a receipt's mandatory fields in insertion order; getMandatoryFields hands out the live
 * map, so callers fill and read it directly.
 */
package com.tellalix.cardeasemobile;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The fields of a transaction's receipt, by key (e.g. "cem.receipt.terminalid"): the mandatory
 * ones every receipt prints.
 */
public class ReceiptData {

    private final Map<String, ReceiptField> mandatoryFields = new LinkedHashMap<>();

    public Map<String, ReceiptField> getMandatoryFields() {
        return mandatoryFields;
    }
}
