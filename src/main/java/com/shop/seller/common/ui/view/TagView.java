/*
 * Builds a rounded GradientDrawable background for a text view from XML attributes, as either a
 * filled tag (solid colour or left-to-right gradient) or an outlined tag. init reads the TagView
 * styleable attributes into the public radius, stroke and tagType fields. setTagColor and
 * setTagColors later build a fresh background from those same fields, so corner and stroke
 * settings carry over when the colour changes. The four per-corner radii are used only when all
 * four were given; otherwise the single radius applies. The one-argument constructor skips init,
 * so it leaves the field defaults and sets no custom background.
 */
package com.shop.seller.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.shop.seller.common.R;

public class TagView extends AppCompatTextView {

    /**
     * Uniform corner radius in pixels, used whenever any of the four per-corner radii is still -1.
     */
    public float radius;
    /**
     * -1 marks a corner radius as unset; all four corners must differ from -1 before
     * setCornerRadii is used.
     */
    public float topLeftRadius = -1;
    public float topRightRadius = -1;
    public float bottomRightRadius = -1;
    public float bottomLeftRadius = -1;
    /**
     * Border width in whole pixels, truncated from the attribute's dimension, e.g. 2.6 becomes 2.
     */
    public int strokeWidth;

    //tag类型
    public int tagType = TAG_TYPE_FULL;
    /**
     * Any tagType value other than these two leaves the background with no fill and no stroke,
     * only corner radii.
     */
    public static final int TAG_TYPE_FULL = 0;//填充类型
    public static final int TAG_TYPE_LINE = 1;//边框类型

    public TagView(Context context) {
        super(context);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TagView);
        tagType = a.getInt(R.styleable.TagView_tagType, TAG_TYPE_FULL);
        // With no tagColor attribute, the fill or border colour falls back to the theme_color
        // resource.
        int tagColor = a.getColor(R.styleable.TagView_tagColor, getResources().getColor(R.color.theme_color));
        int tagStrokeColor = a.getColor(R.styleable.TagView_tagStrokeColor, Color.WHITE);
        // getDimension returns the default as-is, so a missing attribute gives 1 raw pixel, not
        // 1dp.
        float tagStrokeWidth = a.getDimension(R.styleable.TagView_tagStrokeWidth, 1);
        strokeWidth = (int) tagStrokeWidth;
        // White doubles as "not set" here, so an explicit white gradient start or stroke colour
        // behaves the same as leaving the attribute out.
        int tagStartColor = a.getColor(R.styleable.TagView_tagStartColor, Color.WHITE);
        int tagEndColor = a.getColor(R.styleable.TagView_tagEndColor, Color.WHITE);
        radius = a.getDimension(R.styleable.TagView_tagRadius, 10);
        topLeftRadius = a.getDimension(R.styleable.TagView_topLeftRadius, -1);
        topRightRadius = a.getDimension(R.styleable.TagView_topRightRadius, -1);
        bottomRightRadius = a.getDimension(R.styleable.TagView_bottomRightRadius, -1);
        bottomLeftRadius = a.getDimension(R.styleable.TagView_bottomLeftRadius, -1);
        // The TypedArray must not be read after recycle, so every attribute is read into a local
        // or a field first.
        a.recycle();

        GradientDrawable selBg = new GradientDrawable();
        switch (tagType) {
            case TAG_TYPE_FULL:
                // A non-white start colour switches to a gradient and ignores tagColor and the
                // stroke; because the end colour defaults to white, a start colour alone fades to
                // white.
                if (tagStartColor != Color.WHITE) {
                    int[] colors = {tagStartColor, tagEndColor};
                    // Replaces the blank drawable created above, so the corner code below applies
                    // to the gradient.
                    selBg = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
                } else {
                    selBg.setColor(tagColor);
                    // A filled tag gets a border only when a non-white stroke colour was given.
                    if (tagStrokeColor != Color.WHITE)
                        selBg.setStroke(strokeWidth, tagStrokeColor);
                }
                break;
            case TAG_TYPE_LINE:
                // No fill colour is set, so only the border in tagColor shows; tagStrokeColor is
                // not used for this type.
                selBg.setStroke(strokeWidth, tagColor);
                break;
        }
        if (topLeftRadius != -1 && topRightRadius != -1 && bottomRightRadius != -1 && bottomLeftRadius != -1) {
            // setCornerRadii takes eight values, an x/y pair per corner in the order top-left,
            // top-right, bottom-right, bottom-left; each pair repeats one value so the corners are
            // circular.
            float[] rectF = {topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
                    bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius};
            selBg.setCornerRadii(rectF);
        } else {
            selBg.setCornerRadius(radius);
        }

        this.setBackgroundDrawable(selBg);
    }

    /**
     * Builds a new background in the given colour, which replaces any gradient or fill stroke set
     * up by init; an outlined tag keeps its empty interior.
     */
    public void setTagColor(int color) {
        GradientDrawable selBg = new GradientDrawable();
        switch (tagType) {
            case TAG_TYPE_FULL:
                selBg.setColor(color);
                break;
            case TAG_TYPE_LINE:
                selBg.setStroke(strokeWidth, color);
                break;
        }

        if (topLeftRadius != -1 && topRightRadius != -1 && bottomRightRadius != -1 && bottomLeftRadius != -1) {
            float[] rectF = {topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
                    bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius};
            selBg.setCornerRadii(rectF);
        } else {
            selBg.setCornerRadius(radius);
        }
        this.setBackgroundDrawable(selBg);
    }

    /**
     * Draws a left-to-right gradient whatever tagType is, reusing the stored corner settings.
     */
    public void setTagColors(int colors[]) {
        GradientDrawable selBg;
        selBg = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        if (topLeftRadius != -1 && topRightRadius != -1 && bottomRightRadius != -1 && bottomLeftRadius != -1) {
            float[] rectF = {topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
                    bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius};
            selBg.setCornerRadii(rectF);
        } else {
            selBg.setCornerRadius(radius);
        }

        this.setBackgroundDrawable(selBg);
    }

    /**
     * Only stores the value; it shows once setTagColor or setTagColors rebuilds the background.
     */
    public void setRadius(float radius) {
        this.radius = radius;
    }
}
