package com.shop.seller.common.wrapper.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * Keeps a number field to at most `decimals` digits after the point (a leading "." becomes "0.",
 * a leading "0" is not followed by other digits) and hands every change on to an optional
 * listener. It attaches itself to the field when created.
 */
public class NumberTextWatcher implements TextWatcher {
    public interface TextChangedListener {
        void beforeTextChanged(CharSequence s, int start, int count, int after);

        void onTextChanged(CharSequence s, int start, int before, int count);

        void afterTextChanged(View v, Editable s);
    }

    private final EditText editText;
    private final int decimals;
    private final TextChangedListener listener;

    public NumberTextWatcher(EditText editText, int decimals) {
        this(editText, decimals, null);
    }

    public NumberTextWatcher(View editText, int decimals, TextChangedListener listener) {
        this.editText = (EditText) editText;
        this.decimals = decimals;
        this.listener = listener;
        this.editText.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (listener != null) listener.beforeTextChanged(s, start, count, after);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (listener != null) listener.onTextChanged(s, start, before, count);
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        int dot = text.indexOf('.');
        if (dot == 0) {
            s.insert(0, "0");
            return;
        }
        if (dot > 0 && text.length() - dot - 1 > decimals) {
            s.delete(dot + decimals + 1, text.length());
            return;
        }
        if (text.length() > 1 && text.startsWith("0") && text.charAt(1) != '.') {
            s.delete(0, 1);
            return;
        }
        if (listener != null) listener.afterTextChanged(editText, s);
    }
}
