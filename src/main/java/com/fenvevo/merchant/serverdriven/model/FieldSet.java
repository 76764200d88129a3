package com.fenvevo.merchant.serverdriven.model;

import java.io.Serializable;
import java.util.List;

/** A group of fields shown together under a title. */
public class FieldSet implements Serializable {
    private String mTitle;
    private List<Field> mFields;

    public String getTitle() {
        return mTitle;
    }

    public List<Field> getFields() {
        return mFields;
    }
}
