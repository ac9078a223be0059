/*
 * Stacks a top-aligned EditText over a right-aligned counter, and keeps the counter updated from a
 * text watcher so it always shows the current length against MAX_COUNT.
 */
package com.shop.seller.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A multi-line text box with a "typed / maximum" counter under it.
 */
public class CountEditText extends LinearLayout {
    /**
     * Serves as both the input limit and the number after the slash.
     */
    private static final int MAX_COUNT = 200;
    private final EditText editText;
    private final TextView countView;

    public CountEditText(Context context) {
        this(context, null);
    }

    public CountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        editText = new EditText(context);
        editText.setGravity(Gravity.TOP);
        // LengthFilter rejects input past 200 characters, so the counter never shows more than
        // "200/200".
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_COUNT)});
        countView = new TextView(context);
        countView.setGravity(Gravity.END);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(countView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showCount();
            }
        });
        // Shows "0/200" before anything is typed.
        showCount();
    }

    private void showCount() {
        // length() counts characters of the text, the same unit LengthFilter limits.
        countView.setText(editText.length() + "/" + MAX_COUNT);
    }
}
