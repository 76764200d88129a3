package com.tellalix.cardeasemobile;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The fields of a transaction's receipt, by key (e.g. "cem.receipt.terminalid"): the mandatory
 * ones every receipt prints and the optional ones.
 */
public class ReceiptData {

    private final Map<String, ReceiptField> mandatoryFields = new LinkedHashMap<>();
    private final Map<String, ReceiptField> optionalFields = new LinkedHashMap<>();

    public Map<String, ReceiptField> getMandatoryFields() {
        return mandatoryFields;
    }

    public Map<String, ReceiptField> getOptionalFields() {
        return optionalFields;
    }

    public void addMandatoryField(String key, ReceiptField field) {
        mandatoryFields.put(key, field);
    }

    public void addOptionalField(String key, ReceiptField field) {
        optionalFields.put(key, field);
    }
}
