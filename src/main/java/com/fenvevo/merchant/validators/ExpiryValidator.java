/*
 * Validates a month field and a two-digit year field together: the optional field validators
 * first, then parsing and a 1..12 check, then a comparison with the current month from Calendar.
 * validate() sets or clears the year field's error; isValid() computes the same answer without
 * touching the UI.
 */
package com.fenvevo.merchant.validators;

import android.widget.EditText;

import java.util.Calendar;

/**
 * Checks a card's expiry (month and two-digit year fields): each field valid by its own validator,
 * a month 1..12, and not before the current month. The error goes on the year field.
 */
public class ExpiryValidator implements Validator {

    private final Validator mMonthValidator;
    private final EditText mMonthField;
    private final Validator mYearValidator;
    private final EditText mYearField;
    private final String mExpiredMessage;

    public ExpiryValidator(Validator monthValidator, EditText monthField, Validator yearValidator,
                           EditText yearField, String expiredMessage) {
        mMonthValidator = monthValidator;
        mMonthField = monthField;
        mYearValidator = yearValidator;
        mYearField = yearField;
        mExpiredMessage = expiredMessage;
    }

    @Override
    public boolean validate() {
        // Stops at the first failing field validator, so a bad month leaves the year validator
        // unrun and its error unshown.
        if (mMonthValidator != null && !mMonthValidator.validate()) {
            return false;
        }
        if (mYearValidator != null && !mYearValidator.validate()) {
            return false;
        }
        boolean valid = isNotExpired();
        // Setting null removes an earlier expired message once the date is corrected.
        mYearField.setError(valid ? null : mExpiredMessage);
        return valid;
    }

    @Override
    public boolean isValid() {
        return (mMonthValidator == null || mMonthValidator.isValid())
                && (mYearValidator == null || mYearValidator.isValid())
                && isNotExpired();
    }

    private boolean isNotExpired() {
        int month;
        int year;
        try {
            month = Integer.parseInt(mMonthField.getText().toString().trim());
            year = Integer.parseInt(mYearField.getText().toString().trim());
        } catch (NumberFormatException e) {
            // Empty or non-numeric text in either field counts as expired.
            return false;
        }
        if (month < 1 || month > 12) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        // The year is reduced mod 100 to match the two-digit field, and Calendar.MONTH is 0-based,
        // hence the +1.
        int currentYear = now.get(Calendar.YEAR) % 100;
        int currentMonth = now.get(Calendar.MONTH) + 1;
        // A month and year equal to the current ones still pass; only earlier months fail.
        return year > currentYear || (year == currentYear && month >= currentMonth);
    }
}
