/*
 * Assembles a title bar inside a FrameLayout from XML attributes. It holds a back view that
 * finishes the hosting BaseActivity, a centered title, an optional centered IconText, a
 * right-aligned text button and an optional one-pixel bottom shadow. init reads every attribute,
 * configures each child, then adds them in a fixed order that also sets their drawing order. The
 * right button reports clicks through the stored TitleBarCallback, which init preloads from the
 * context when it is a BaseActivity. Optional URL keys instead send title or right-button clicks
 * to HttpUtils.getUrlLink.
 */
package com.shop.seller.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.shop.seller.common.R;
import com.shop.seller.common.http.HttpUtils;
import com.shop.seller.common.utils.Util;
import com.shop.seller.common.wrapper.BaseActivity;

/**
 * 顶部标题栏：返回按钮、标题、右侧按钮
 */
public class MerchantTitleBar extends FrameLayout {
    public View btn_titleBar_back;
    public TextView btn_titleBar_right;
    public TextView txt_titleBar_title;
    /**
     * Read at click time by the right button's default listener, so replacing it later through
     * setTitleBarCallback takes effect without registering a new listener.
     */
    public MerchantTitleBar.TitleBarCallback titleBarCallback;

    /**
     * Clears all four compound drawables of the title, including the question icon init adds; any
     * click listener on the title stays in place, and setTitleNoneIcon does the same.
     */
    public void removeTitleIcon() {
        txt_titleBar_title.setCompoundDrawables(null, null, null, null);
    }

    public interface TitleBarCallback {
        void onRightBtnClick();
    }

    /**
     * Creates no children and leaves every view field null, so the setters and getters that use
     * those fields need an instance from one of the other constructors.
     */
    public MerchantTitleBar(Context context) {
        super(context);
    }

    public MerchantTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MerchantTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(final Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MerchantTitleBar);
        final String urlKey = typedArray.getString(R.styleable.MerchantTitleBar_urlKey);
        final String urlTitle = typedArray.getString(R.styleable.MerchantTitleBar_urlTitle);
        boolean showShadow = typedArray.getBoolean(R.styleable.MerchantTitleBar_showShadow, true);
        boolean whiteBackIcon = typedArray.getBoolean(R.styleable.MerchantTitleBar_whiteBackIcon, false);
        String titleText = typedArray.getString(R.styleable.MerchantTitleBar_titleText);
        String searchText = typedArray.getString(R.styleable.MerchantTitleBar_searchText);
        int titleTextColor = typedArray.getColor(R.styleable.MerchantTitleBar_titleTextColor, ContextCompat.getColor(context, R.color.main_font));
        float titleTextSize = typedArray.getDimension(R.styleable.MerchantTitleBar_titleTextSize, Util.spToPx(18, context));
        boolean hasRightImg = typedArray.getBoolean(R.styleable.MerchantTitleBar_rightImage, false);
        String rightBtnText = typedArray.getString(R.styleable.MerchantTitleBar_rightBtnText);
        int rightBtnTextColor = typedArray.getColor(R.styleable.MerchantTitleBar_rightBtnTextColor, ContextCompat.getColor(context, R.color.main_font));
        float rightBtnTextSize = typedArray.getDimension(R.styleable.MerchantTitleBar_rightBtnTextSize, Util.spToPx(15, context));

        int searchIconID = typedArray.getResourceId(R.styleable.MerchantTitleBar_titleIcon, 0);
        // The 30 fallbacks are raw pixels, and the floats are truncated when passed to the
        // IconText builder, so 30.7 becomes 30.
        float iconWidth = typedArray.getDimension(R.styleable.MerchantTitleBar_titleIconWidth, 30);
        float iconHeight = typedArray.getDimension(R.styleable.MerchantTitleBar_titleIconHeight, 30);
        final String rightUrlKey = typedArray.getString(R.styleable.MerchantTitleBar_rightUrlKey);
        typedArray.recycle();
        txt_titleBar_title = new TextView(context);
        txt_titleBar_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        txt_titleBar_title.setText(titleText);
        txt_titleBar_title.setGravity(Gravity.CENTER);
        txt_titleBar_title.setTextColor(titleTextColor);
        // A non-empty urlKey puts a question-mark drawable to the right of the title and makes the
        // title clickable. setCompoundDrawables uses the bounds already on the drawable, hence the
        // setBounds to its minimum size first.
        if(!TextUtils.isEmpty(urlKey)) {
            Drawable img = context.getResources().getDrawable(R.drawable.ic_question);
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
            txt_titleBar_title.setCompoundDrawables(null, null, img, null);
            txt_titleBar_title.setCompoundDrawablePadding((int)Util.dipToPx(context,4));
            txt_titleBar_title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    HttpUtils.getUrlLink(context, urlKey, urlTitle);
                }
            });
        }
        btn_titleBar_right = new TextView(context);
        btn_titleBar_right.setTextColor(rightBtnTextColor);
        btn_titleBar_right.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightBtnTextSize);
        btn_titleBar_right.setGravity(Gravity.CENTER);
        //修改右边距
        btn_titleBar_right.setPadding(0,0, (int)Util.dipToPx(context,15),0);
        // The right button gets text and the callback listener only when it has text or rightImage
        // is true; otherwise it stays a padded view with no listener unless rightUrlKey sets one
        // below.
        if(!TextUtils.isEmpty(rightBtnText) || hasRightImg) {
            btn_titleBar_right.setText(rightBtnText);
            // This call compiles only because BaseActivity is a TitleBarCallback, so an activity
            // host receives onRightBtnClick with no extra wiring; any other context leaves the
            // callback null until it is set.
            if (getContext() instanceof BaseActivity) {
                setTitleBarCallback((BaseActivity) getContext());
            }
            btn_titleBar_right.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (titleBarCallback != null){
                        titleBarCallback.onRightBtnClick();
                    }
                }
            });
        }
        // Runs after the block above, so a non-empty rightUrlKey replaces the callback listener,
        // since a view keeps only one click listener; the link reuses urlTitle. The rightImage
        // block at the end of init can in turn replace this drawable.
        if(!TextUtils.isEmpty(rightUrlKey)) {
            Drawable img = context.getResources().getDrawable(R.drawable.ic_question);
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
            btn_titleBar_right.setCompoundDrawables(null, null, img, null);
            btn_titleBar_right.setCompoundDrawablePadding((int)Util.dipToPx(context,0));
            btn_titleBar_right.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    HttpUtils.getUrlLink(context, rightUrlKey, urlTitle);
                }
            });
        }

        // Inflated with attachToRoot false, so it returns the back view itself with layout params
        // from this parent; it is added explicitly below.
        if (whiteBackIcon) {
            btn_titleBar_back = LayoutInflater.from(context).inflate(R.layout.item_title_bar_back_white, this, false);
        } else {
            btn_titleBar_back = LayoutInflater.from(context).inflate(R.layout.item_title_bar_back, this, false);
        }
        btn_titleBar_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the context is not a BaseActivity the cast throws, and the empty catch
                // turns the click into a no-op.
                try {
                    ((BaseActivity)getContext()).finish();
                } catch (Exception e) {
                }
            }
        });

        // The IconText keeps the builder defaults for everything else: icon on the left and 10 px
        // padding, with the title's color and pixel size.
        if(!TextUtils.isEmpty(searchText)) {
            IconText iconText = new IconText.Builder(context)
                    .setContent(searchText)
                    .setIconResource(searchIconID)
                    .setIconSize((int) iconWidth, (int) iconHeight)
                    .setTextColor(titleTextColor)
                    .setTextSize(titleTextSize)
                    .build();
            addView(iconText, getLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        // Add order sets the z-order in the FrameLayout: back, right button and title come after
        // the optional IconText and draw above it. The back view keeps the params it was inflated
        // with.
        addView(btn_titleBar_back);
        addView(btn_titleBar_right, getLayoutParams(LayoutParams.WRAP_CONTENT, Gravity.END));
        addView(txt_titleBar_title, getLayoutParams(LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        // a bar laid out wrap_content is still a thumb high (its back and right buttons fill its height)
        setMinimumHeight((int) Util.dipToPx(context, 48));

        // The 1 px shadow is added last and pinned to the bottom, so it draws over every other
        // child.
        if (showShadow) {
            View shadowView = new View(context);
            shadowView.setBackgroundColor(ContextCompat.getColor(context, R.color.shadow_color));
            LayoutParams shadowParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);		//params 1是上下拉阴影
            shadowParams.gravity = Gravity.BOTTOM;
            addView(shadowView, shadowParams);
        }

        // Runs after the rightUrlKey block, so when both are set this dark-blue question mark
        // replaces the earlier icon while the link listener stays.
        if(hasRightImg) {
            Drawable img = context.getResources().getDrawable(R.drawable.icon_darkblue_questionmark);
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
            btn_titleBar_right.setCompoundDrawables(null, null, img, null);
            btn_titleBar_right.setCompoundDrawablePadding((int)Util.dipToPx(context,0));
        }
    }

    private LayoutParams getLayoutParams(int width, int gravity) {
        return getLayoutParams(width, LayoutParams.MATCH_PARENT, gravity);
    }

    private LayoutParams getLayoutParams(int width, int height, int gravity) {
        LayoutParams params = new LayoutParams(width, height);
        // -111 marks "leave gravity unset", keeping FrameLayout's default placement.
        if (gravity != -111) {
            params.gravity = gravity;
        }
        return params;
    }

    public void setTitleText(String titleText) {
        txt_titleBar_title.setText(titleText);
    }

    public void setBackgroundResource_white() {
        setBackgroundResource(R.color.white);
    }

    public View getBtn_titleBar_back() {
        return btn_titleBar_back;
    }

    public TextView getTxt_titleBar_title() {
        return txt_titleBar_title;
    }

    /**
     * Replaces the callback read by the default right-button listener, and null makes that
     * listener do nothing. It has no effect once rightUrlKey or setRightBtnText with a listener
     * has replaced that listener.
     */
    public void setTitleBarCallback(TitleBarCallback titleBarCallback) {
        this.titleBarCallback = titleBarCallback;
    }

    public void setRightBtnText(String text) {
        btn_titleBar_right.setText(text);
        btn_titleBar_right.postInvalidate();
    }

    /**
     * Replaces whatever click listener the button had, whether the callback one or the rightUrlKey
     * link.
     */
    public void setRightBtnText(String text, OnClickListener onClickListener) {
        btn_titleBar_right.setText(text);
        btn_titleBar_right.setOnClickListener(onClickListener);
    }

    public TextView getRightBtn() {
        return btn_titleBar_right;
    }

    public void setTitleNoneIcon() {
        txt_titleBar_title.setCompoundDrawables(null,null,null,null);
    }
}
