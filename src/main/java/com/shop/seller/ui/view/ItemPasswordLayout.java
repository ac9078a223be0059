/*
 * Builds its own views in code: a weighted row of boxes with a transparent EditText stacked over
 * it in the FrameLayout. The EditText holds the real value and takes the touches and keyboard
 * input. Its watcher copies each character into the matching box on every change and reports
 * completion at full length. getStrPassword and clearPwd read and reset that same EditText.
 */
package com.shop.seller.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of six boxes for a code or a numeric password. The digits are typed into one transparent
 * input laid over the boxes; each box shows one digit. When the sixth digit is typed the
 * InputCompleteListener is told, and getStrPassword() gives the digits.
 */
public class ItemPasswordLayout extends FrameLayout {

    /**
     * Sets the number of boxes, the input's maximum length and the length that counts as complete.
     */
    private static final int LENGTH = 6;

    private final TextView[] boxes = new TextView[LENGTH];
    private final EditText input;
    private InputCompleteListener inputCompleteListener;

    public ItemPasswordLayout(Context context) {
        this(context, null);
    }

    public ItemPasswordLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(20);
            box.setTextColor(Color.parseColor("#333333"));
            box.setBackgroundColor(Color.parseColor("#EEEEEE"));
            // Width 0 with weight 1 makes the boxes share the row's width equally.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, (int) (44 * density), 1);
            params.setMargins((int) (4 * density), 0, (int) (4 * density), 0);
            row.addView(box, params);
            boxes[i] = box;
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter also cuts pasted text, so the input never holds more characters than
        // there are boxes.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        // Transparent text, background and cursor leave the boxes as the only visible digits.
        input.setTextColor(Color.TRANSPARENT);
        input.setBackgroundColor(Color.TRANSPARENT);
        input.setCursorVisible(false);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < LENGTH; i++) {
                    // Box i shows character i or nothing, so deleting a digit clears its box and
                    // every box after it.
                    boxes[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
                }
                // Runs on each change that leaves the text at full length, so the listener can be
                // told more than once for one entry.
                if (s.length() == LENGTH && inputCompleteListener != null) {
                    inputCompleteListener.inputComplete();
                }
            }
        });
        // Added after the row, so it is drawn on top and receives touches. Its 44dp height matches
        // the boxes, so it covers the row.
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (44 * density)));
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    /** The digits typed so far. */
    public String getStrPassword() {
        return input.getText().toString();
    }

    /** Empties every box, so the next six digits are a new entry. */
    public void clearPwd() {
        // The watcher then empties every box; the listener is not called because the length is 0.
        input.setText("");
    }

    public interface InputCompleteListener {
        void inputComplete();
    }
}
