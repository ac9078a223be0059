/*
 * Builds a centered LinearLayout that pairs one ImageView and one TextView, with the icon on one
 * of four sides of the text. Settings come either from XML attributes, through the two-argument
 * constructor and init, or from an IconText.Builder, whose build call passes itself to the Builder
 * constructor. Both paths create the two children, apply text, size, color, weight and icon, then
 * choose the orientation and add order from a position code of 0 to 3. After that, the public
 * setters and setSelected act directly on the two child views, which are also public fields.
 */
package com.shop.seller.common.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shop.seller.common.R;
import com.shop.seller.common.utils.Util;

public class IconText extends LinearLayout {


    /**
     * Public and also returned by getmTextView, so callers can style the text directly.
     */
    public TextView mTextView;

    public ImageView icon;

    /**
     * Holds the last angle passed to setIconRotation; it stays 0 until then because XML never sets
     * it.
     */
    public int iconRotation;

    public IconText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Only the gravity and the two child views are set up unconditionally. When attrs is null,
     * neither child is added, so the layout stays empty.
     */
    private void init(Context context, AttributeSet attrs) {
        setGravity(Gravity.CENTER);
        mTextView = new TextView(context);
        icon = new ImageView(context);
        icon.setScaleType(ImageView.ScaleType.FIT_XY);
        int position;
        if (attrs != null) {
            // Every attribute is read before recycle is called below, because the TypedArray must
            // not be used after recycling.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IconText);
            String content = typedArray.getString(R.styleable.IconText_contentStr);
            // The size is kept in pixels, with Util.spToPx(14, context) as the fallback, and it is
            // applied later with COMPLEX_UNIT_PX so it is not scaled a second time.
            float textSize = typedArray.getDimension(R.styleable.IconText_contentSize, Util.spToPx(14, context));
            int iconPadding = typedArray.getDimensionPixelSize(R.styleable.IconText_iconPadding, 14);

            // Reading a ColorStateList first lets a selector resource switch the text color with
            // the selected state that setSelected forwards. An absent attribute gives null and
            // falls back to a single color, main_font by default.
            ColorStateList stateList = typedArray.getColorStateList(R.styleable.IconText_contentColor);
            if (stateList == null) {
                int textColor = typedArray.getColor(R.styleable.IconText_contentColor, ContextCompat.getColor(context, R.color.main_font));
                mTextView.setTextColor(textColor);
            } else {
                mTextView.setTextColor(stateList);
            }

            if (typedArray.getBoolean(R.styleable.IconText_textBold, false)) {
                mTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                mTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            // These fallbacks, like the padding's 14, are raw pixel counts: getDimensionPixelSize
            // returns the default unconverted. The result is the icon's fixed layout size, and
            // FIT_XY stretches the image into it.
            int iconWidth = typedArray.getDimensionPixelSize(R.styleable.IconText_iconWidth, 30);
            int iconHeight = typedArray.getDimensionPixelSize(R.styleable.IconText_iconHeight, 30);
            int iconID = typedArray.getResourceId(R.styleable.IconText_textIcon, 0);
            position = typedArray.getInt(R.styleable.IconText_iconPosition, 0);
            // Only 1 has an effect below, where it centers the text; any other value keeps the
            // TextView's default gravity.
            int textGravity = typedArray.getInt(R.styleable.IconText_textGravity, 0);

            typedArray.recycle();

            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconWidth, iconHeight);

            icon.setImageResource(iconID);
            mTextView.setText(content);
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            if (textGravity == 1) {
                mTextView.setGravity(Gravity.CENTER);
            }

            // Positions 0 and 2 lay out horizontally, 1 and 3 vertically, and 0 and 1 add the icon
            // first. iconPadding becomes the text margin on the side facing the icon; for example,
            // position 2 adds text then icon, with the gap as the text's right margin. A value
            // outside 0 to 3 matches no case and adds neither child.
            switch (position) {
                case 0:
                    setOrientation(HORIZONTAL);
                    addView(icon, iconParams);
                    textParams.leftMargin = iconPadding;
                    addView(mTextView, textParams);
                    break;
                case 1:
                    setOrientation(VERTICAL);
                    addView(icon, iconParams);
                    textParams.topMargin = iconPadding;
                    addView(mTextView, textParams);
                    break;
                case 2:
                    setOrientation(HORIZONTAL);
                    textParams.rightMargin = iconPadding;
                    addView(mTextView, textParams);
                    addView(icon, iconParams);
                    break;
                case 3:
                    setOrientation(VERTICAL);
                    textParams.bottomMargin = iconPadding;
                    addView(mTextView, textParams);
                    addView(icon, iconParams);
                    break;
            }
        }
    }
    /**
     * Forwards the state to both children so that state-list colors and drawables on them switch
     * with the container. The null checks keep this harmless if it is reached before the children
     * exist.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if(mTextView!=null){
            mTextView.setSelected(selected);
        }
        if(icon!=null){
            icon.setSelected(selected);
        }
    }
    public TextView getmTextView() {
        return mTextView;
    }

    public void setTextColor(@ColorInt int color) {
        if (mTextView != null) {
            mTextView.setTextColor(color);
        }
    }

    public void setText(String mText) {
        if (mTextView != null) {
            mTextView.setText(mText);
        }
    }

    /**
     * Shows the number as decimal text, so 42 displays "42"; unlike TextView.setText(int), the
     * argument is not looked up as a string resource.
     */
    public void setText(int mText) {
        if (mTextView != null) {
            mTextView.setText(String.valueOf(mText));
        }
    }
    /**
     * Returns the empty string rather than null when there is no TextView.
     */
    public String getText() {
        return mTextView!=null ? mTextView.getText().toString() : "";
    }
    public void setIconResource(int iconID) {
        icon.setImageResource(iconID);
    }


    /**
     * Follows init but takes its values from the builder. Here textParams carries
     * builder.iconWidth by iconHeight and goes to the icon, while the wrap_content iconParams,
     * with the iconPadding margin, goes to the text.
     */
    public IconText(final Context context, Builder builder) {
        super(context);
        setGravity(Gravity.CENTER);
        mTextView = new TextView(context);
        icon = new ImageView(context);
        icon.setScaleType(ImageView.ScaleType.FIT_XY);
        // A textColor of 0 counts as unset, so the TextView keeps its default color; fully
        // transparent 0x00000000 therefore cannot be chosen through the builder.
        if (builder.textColor != 0) {
            mTextView.setTextColor(builder.textColor);
        }

        LayoutParams iconParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        LayoutParams textParams = new LayoutParams(builder.iconWidth, builder.iconHeight);
        icon.setImageResource(builder.iconID);


        mTextView.setText(builder.content);
        // builder.textSize is applied as pixels, so the default 14 means 14 px, not 14 sp; the
        // padding and icon size are pixels too.
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, builder.textSize);

        if(builder.bold) {
            mTextView.setTypeface( Typeface.defaultFromStyle(Typeface.BOLD));
        } else{
            mTextView.setTypeface( Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        if (builder.textGravity == 1) {
            mTextView.setGravity(Gravity.CENTER);
        }
        switch (builder.position) {
            case 0:
                setOrientation(HORIZONTAL);
                addView(icon, textParams);
                iconParams.leftMargin = builder.iconPadding;
                addView(mTextView, iconParams);
                break;
            case 1:
                setOrientation(VERTICAL);
                addView(icon, textParams);
                iconParams.topMargin = builder.iconPadding;
                addView(mTextView, iconParams);
                break;
            case 2:
                setOrientation(HORIZONTAL);
                iconParams.rightMargin = builder.iconPadding;
                addView(mTextView, iconParams);
                addView(icon, textParams);
                break;
            case 3:
                setOrientation(VERTICAL);
                iconParams.bottomMargin = builder.iconPadding;
                addView(mTextView, iconParams);
                addView(icon, textParams);
                break;
        }
    }

    public void setTextGravity(int gravity) {
        mTextView.setGravity(gravity);
    }

    public int getIconRotation() {
        return iconRotation;
    }

    /**
     * Stores the angle for getIconRotation and rotates only the icon, about its own pivot.
     */
    public void setIconRotation(int iconRotation) {
        this.iconRotation = iconRotation;
        icon.setRotation(iconRotation);
    }

    /**
     * Collects settings in public fields with chainable setters, and each build call yields a new
     * view. textGravity and context are set only through their fields.
     */
    public static final class Builder {

        public Context context;
        public String content;
        @ColorInt
        public int textColor;
        public float textSize = 14;
        public int iconPadding = 10;
        public int iconWidth = 100;
        public int iconHeight = 100;
        public int iconID = 0;
        public int position = 0;//图片的位置，0 = left, 1 = top, 2 = right, 3 = below
        public int textGravity;
        public boolean bold;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setTextColor(@ColorInt int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder setTextSize(float textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder setBold(boolean bold) {
            this.bold = bold;
            return this;
        }

        public Builder setIconPosition(int position) {
            this.position = position;
            return this;
        }

        public Builder setIconResource(int iconID) {
            this.iconID = iconID;
            return this;
        }

        public Builder setIconSize(int iconWidth, int iconHeight) {
            this.iconWidth = iconWidth;
            this.iconHeight = iconHeight;
            return this;
        }

        public Builder setIconPadding(int iconPadding) {
            this.iconPadding = iconPadding;
            return this;
        }

        public IconText build() {
            return new IconText(context, this);
        }

    }
}
