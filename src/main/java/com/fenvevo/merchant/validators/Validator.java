package com.fenvevo.merchant.validators;

/** Checks the input of a field. */
public interface Validator {

    /** Checks the input now, shows the error on the field when it is wrong; true when valid. */
    boolean validate();

    /** Whether the current input is valid, without showing anything. */
    boolean isValid();
}
