package com.shop.seller.ui.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps a money field a decimal number: at most maxIntegerDigits digits before the point and
 * maxDecimalDigits after it (by default 2 decimals and no limit before the point), a leading "."
 * becomes "0." and a second point is dropped.
 */
public class DecimalInputTextWatcher implements TextWatcher {
    private final EditText editText;
    private final int maxIntegerDigits;
    private final int maxDecimalDigits;

    public DecimalInputTextWatcher(EditText editText) {
        this(editText, Integer.MAX_VALUE, 2);
    }

    public DecimalInputTextWatcher(EditText editText, int maxIntegerDigits, int maxDecimalDigits) {
        this.editText = editText;
        this.maxIntegerDigits = maxIntegerDigits;
        this.maxDecimalDigits = maxDecimalDigits;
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
        if (dot > 0 && text.indexOf('.', dot + 1) > 0) {
            int second = text.indexOf('.', dot + 1);
            s.delete(second, second + 1);
            return;
        }
        int intLen = dot < 0 ? text.length() : dot;
        if (intLen > maxIntegerDigits) {
            s.delete(maxIntegerDigits, intLen);
            return;
        }
        if (dot > 0 && text.length() - dot - 1 > maxDecimalDigits) {
            s.delete(dot + maxDecimalDigits + 1, text.length());
        }
    }
}
