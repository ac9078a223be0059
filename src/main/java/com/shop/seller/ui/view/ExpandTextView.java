package com.shop.seller.ui.view;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A text that shows at most maxLines lines, ending in "...展开" when it is longer; a tap shows it
 * whole with "收起", another tap folds it again. initWidth gives the width the lines are counted in.
 */
public class ExpandTextView extends TextView {
    private static final String ELLIPSIS = "...";
    private static final String EXPAND = "展开";
    private static final String CLOSE = "收起";

    private int initWidth;
    private int mMaxLines;
    private CharSequence originalText = "";
    private boolean expanded;

    public ExpandTextView(Context context) {
        super(context);
        init();
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (mMaxLines == 0) {
            mMaxLines = Integer.MAX_VALUE;
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFoldable()) {
                    expanded = !expanded;
                    show();
                }
            }
        });
    }

    public void initWidth(int width) {
        initWidth = width;
    }

    @Override
    public void setMaxLines(int maxLines) {
        mMaxLines = maxLines;
        super.setMaxLines(Integer.MAX_VALUE);
    }

    /** Sets the text and shows it folded. */
    public void setCloseText(CharSequence text) {
        originalText = text == null ? "" : text;
        expanded = false;
        show();
    }

    private Layout layoutOf(CharSequence text) {
        int width = Math.max(1, initWidth - getPaddingLeft() - getPaddingRight());
        return new StaticLayout(text, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
    }

    private boolean isFoldable() {
        return initWidth > 0 && layoutOf(originalText).getLineCount() > mMaxLines;
    }

    private void show() {
        if (!isFoldable()) {
            setText(originalText);
            return;
        }
        if (expanded) {
            setText(originalText + CLOSE);
            return;
        }
        // Cut the text at the end of the last allowed line, then shorten it until the tail fits.
        int end = layoutOf(originalText).getLineEnd(mMaxLines - 1);
        CharSequence head = originalText.subSequence(0, end);
        while (head.length() > 0 && layoutOf(head + ELLIPSIS + EXPAND).getLineCount() > mMaxLines) {
            head = head.subSequence(0, head.length() - 1);
        }
        setText(head + ELLIPSIS + EXPAND);
    }
}
