/*
 * Trims an amount EditText after each edit, applying at most one rule per pass. Android calls
 * afterTextChanged again for each change made to s, so the remaining rules apply on that next
 * call.
 */
package com.shop.seller.ui.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps an amount field to at most integerDigits digits before the point and decimalDigits after
 * it; a leading "." becomes "0.".
 */
public class InputTextWatcher implements TextWatcher {
    private final EditText editText;
    private final int integerDigits;
    private final int decimalDigits;

    public InputTextWatcher(EditText editText, int integerDigits, int decimalDigits) {
        this.editText = editText;
        this.integerDigits = integerDigits;
        this.decimalDigits = decimalDigits;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        int dot = text.indexOf('.');
        if (dot == 0) {
            s.insert(0, "0");
            return;
        }
        int intLen = dot < 0 ? text.length() : dot;
        if (intLen > integerDigits) {
            // Example with integerDigits 5: "1234567.8" has intLen 7, so characters 5..6 go and
            // "12345.8" remains.
            s.delete(integerDigits, intLen);
            return;
        }
        if (dot > 0 && text.length() - dot - 1 > decimalDigits) {
            // Example with decimalDigits 2: "3.14159" has dot 1 and five decimals, so everything
            // from index 4 goes, leaving "3.14".
            s.delete(dot + decimalDigits + 1, text.length());
        }
    }
}
