/*
 * Draws the bar with the platform's horizontal style, then writes the progress as a whole
 * percentage centred on it.
 */
package com.shop.seller.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** The update dialog's download bar: a horizontal bar with its percentage written on it. */
public class UpdataAPPProgressBar extends ProgressBar {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public UpdataAPPProgressBar(Context context) {
        this(context, null);
    }

    public UpdataAPPProgressBar(Context context, AttributeSet attrs) {
        // The horizontal style is passed as the default style attribute, so the bar stays
        // horizontal even when created from XML.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        setMax(100);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Math.max guards against a max of 0. Example: progress 37 of max 200 gives 3700 / 200 =
        // 18, shown as "18%".
        String text = getProgress() * 100 / Math.max(1, getMax()) + "%";
        // ascent is negative, so this baseline puts the middle of the text on the bar's vertical
        // centre.
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text, getWidth() / 2f, y, textPaint);
    }
}
