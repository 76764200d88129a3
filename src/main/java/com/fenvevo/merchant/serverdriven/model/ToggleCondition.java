package com.fenvevo.merchant.serverdriven.model;

import java.io.Serializable;

/** Shows a section only while the control with this ref has this value. */
public class ToggleCondition implements Serializable {
    private String mRef;
    private String mValue;
}
