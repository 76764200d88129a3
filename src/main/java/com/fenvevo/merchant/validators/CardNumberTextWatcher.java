/*
 * Reformats an EditText's card number after every edit into space-separated groups of four and
 * passes the bare digits to a CardIconUpdater; the mFormatting flag keeps the watcher's own
 * rewrite from being handled again.
 */
package com.fenvevo.merchant.validators;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.fenvevo.merchant.ui.CardIconUpdater;

/**
 * Formats a card number as it is typed (groups of four digits) and shows the card scheme's icon
 * for the digits so far.
 */
public class CardNumberTextWatcher implements TextWatcher {

    private final EditText mField;
    private final CardIconUpdater mCardIconUpdater;
    /**
     * True only while this watcher rewrites the text, because Editable.replace calls
     * afterTextChanged again.
     */
    private boolean mFormatting;

    public CardNumberTextWatcher(EditText field, CardIconUpdater cardIconUpdater) {
        mField = field;
        mCardIconUpdater = cardIconUpdater;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (mFormatting) {
            return;
        }
        // Drops everything but digits, so pasting "4242-4242 42" yields "4242424242", shown as
        // "4242 4242 42".
        String digits = s.toString().replaceAll("\\D", "");
        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                formatted.append(' ');
            }
            formatted.append(digits.charAt(i));
        }
        // Rewriting only when the text differs means text already in form is left untouched.
        if (!formatted.toString().equals(s.toString())) {
            mFormatting = true;
            s.replace(0, s.length(), formatted);
            mFormatting = false;
        }
        if (mCardIconUpdater != null) {
            mCardIconUpdater.updateDrawableForInput(digits);
        }
    }
}
