/*
 * Checks an EditText against an optional server Validation: whitespace is stripped, empty input is
 * settled by the optional flag, then the regex and, for the LUHN type, the digit check apply.
 * validate() also sets or clears the field's error.
 */
package com.fenvevo.merchant.validators;

import android.text.TextUtils;
import android.widget.EditText;

import com.fenvevo.merchant.serverdriven.model.Validation;

import java.util.regex.Pattern;

/**
 * Checks a field against the server's validation: required unless optional, the regex (whole
 * input), and the Luhn check for card numbers. Spaces in the input are ignored.
 */
public class FieldValidator implements Validator {

    private final EditText mField;
    private final Validation mValidation;

    public FieldValidator(EditText field, Validation validation) {
        mField = field;
        mValidation = validation;
    }

    @Override
    public boolean validate() {
        boolean valid = isValid();
        mField.setError(valid ? null : (mValidation == null || mValidation.getErrorMessage() == null
                ? "" : mValidation.getErrorMessage()));
        return valid;
    }

    @Override
    public boolean isValid() {
        // Stripping whitespace first lets "4242 4242" be checked as "42424242" by both the regex
        // and the Luhn check.
        String input = mField.getText() == null ? "" : mField.getText().toString().replaceAll("\\s", "");
        if (mValidation == null) {
            // With no Validation any non-empty input passes.
            return !TextUtils.isEmpty(input);
        }
        if (TextUtils.isEmpty(input)) {
            // isOptional() may be null; only an explicit TRUE lets empty input pass.
            return Boolean.TRUE.equals(mValidation.isOptional());
        }
        Pattern pattern = mValidation.getRegexPattern();
        // matches() requires the whole input to fit the pattern, not just a part of it.
        if (pattern != null && !pattern.matcher(input).matches()) {
            return false;
        }
        return mValidation.getType() != Validation.Type.LUHN || isLuhnValid(input);
    }

    /** The Luhn (mod 10) check of a number's digits. */
    public static boolean isLuhnValid(String digits) {
        if (digits.isEmpty() || !digits.matches("\\d+")) {
            return false;
        }
        int sum = 0;
        boolean doubleIt = false;
        // Walks from the right, doubling every second digit and subtracting 9 from results over 9;
        // for "59", 9 + (10 - 9) = 10, so it passes.
        for (int i = digits.length() - 1; i >= 0; i--) {
            int d = digits.charAt(i) - '0';
            if (doubleIt) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
            doubleIt = !doubleIt;
        }
        return sum % 10 == 0;
    }
}
