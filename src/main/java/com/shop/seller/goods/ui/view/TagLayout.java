/*
 * A RelativeLayout that arranges text tags into wrapped rows, each tag inflated from a layout,
 * with one tag at a time marked selected. drawTags estimates each tag's width from its text and
 * paddings. It starts a new row when the tag would reach mWidth; otherwise it places the tag right
 * of the previous one, using RelativeLayout rules keyed on child ids. Drawing is held back until
 * the first global layout, so mWidth is known. addTags replaces the list and redraws. A click
 * updates selectTagId, notifies the listener and refreshes the selected state of every child.
 * setTagBg and setItemClickAble take effect only on the next drawTags.
 */
package com.shop.seller.goods.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.shop.seller.common.utils.Util;
import com.shop.seller.goods.R;

import java.util.ArrayList;
import java.util.List;

public class TagLayout extends RelativeLayout {

    public List<TagItemBean> mTags = new ArrayList<>();

    /**
     * Updated by onMeasure and onSizeChanged; drawTags compares each row's running width against
     * it.
     */
    public int mWidth;
    public int lineMargin, tagMargin, textPaddingLeft, textPaddingRight;
    /**
     * Stays false until the first global layout. Until then drawTags returns at once, so tags
     * passed to addTags are only stored.
     */
    public boolean mInitialized = false;
    public int textPaddingBottom;
    public boolean selectFirst = true;
    public boolean itemClickAble = true; // 标签item是否可点击
    public int tagBgResourceId = R.drawable.shape_bg_spec_tag;
    public int textPaddingTop = 0;
    public String selectTagId = "";

    public LayoutInflater mInflater;

    public TagLayout(Context context) {
        super(context, null);
        initialize(context, null, 0);
    }

    public TagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs, 0);
    }

    public TagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs, defStyleAttr);
    }

    public final void initialize(Context context, AttributeSet attributeSet, int defStyle) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The listener stays registered, but the flag makes it call drawTags only on the first
        // layout pass.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!mInitialized) {
                    mInitialized = true;
                    drawTags();
                }
            }
        });

        // Dimensions come back in pixels and are truncated to int. Each default converts dp, for
        // example 8dp for tagMargin.
        TypedArray tagAttr = context.obtainStyledAttributes(attributeSet, R.styleable.TagLayout,
                defStyle, defStyle);

        lineMargin = (int) tagAttr.getDimension(R.styleable.TagLayout_lineMargin,
                Util.dipToPx(getContext(), 1));
        tagMargin = (int) tagAttr.getDimension(R.styleable.TagLayout_tagMargin,
                Util.dipToPx(getContext(), 8));
        textPaddingLeft = (int) tagAttr.getDimension(R.styleable.TagLayout_textPaddingLeft,
                Util.dipToPx(getContext(), 26));
        textPaddingBottom = (int) tagAttr.getDimension(R.styleable.TagLayout_textPaddingBottom,
                Util.dipToPx(getContext(), 11));
        textPaddingRight = (int) tagAttr.getDimension(R.styleable.TagLayout_textPaddingRight,
                Util.dipToPx(getContext(), 26));
        textPaddingTop = (int) tagAttr.getDimension(R.styleable.TagLayout_textPaddingTop,
                Util.dipToPx(getContext(), 11));

        tagAttr.recycle();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (getMeasuredWidth() <= 0) {
            return;
        }

        mWidth = getMeasuredWidth();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public final void drawTags() {
        if (!mInitialized) return;
        removeAllViews();

        // Child ids start at 1 because the RelativeLayout rules refer to views by id. tagCount is
        // the id of the current tag, firstTag is the id of the first tag in the row, and
        // lastLineId is the id of the row above's first tag.
        int lastLineId = 1, firstTag = 1, tagCount = 1;
        float width = getPaddingLeft() + getPaddingRight();

        TagItemBean lastTagItem = null;

        for (final TagItemBean item : mTags) {
            View view = mInflater.inflate(R.layout.item_spec_tag, this, false);

            view.setId(tagCount);
            TextView text = (TextView) view.findViewById(R.id.tv_specItem_name);
            text.setPadding(textPaddingLeft, textPaddingTop, textPaddingRight, textPaddingBottom);
            text.setBackgroundResource(tagBgResourceId);
            text.setText(item.name);
            if (itemClickAble) {
                text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 在这里处理 点击之后的状态
                        selectTagId = item.id;
                        if (listener != null) {
                            listener.onSelect(item);
                        }
                        // mTags is indexed by child position. This is correct because children
                        // were added in mTags order, one per item.
                        for (int index = 0; index < getChildCount(); index++) {
                            TagItemBean tagItemBean = mTags.get(index);
                            View childView = TagLayout.this.getChildAt(index);
                            // Calls equals on the item id, so a null id would throw here and also
                            // at the view.setSelected line below.
                            childView.setSelected(tagItemBean.id.equals(selectTagId));
                        }
                    }
                });
            }
            view.setSelected(item.id.equals(selectTagId));
            // Example: at density 2, the two 26dp paddings give 104px; with text measuring 60px,
            // textWidth is 164.
            float textWidth = textPaddingLeft + textPaddingRight + text.getPaint().measureText(item.name);

            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.bottomMargin = lineMargin;

            // Example: with mWidth 500, a running width of 400, textWidth 164 and tagMargin 16,
            // the sum is 580, which reaches 500, so this tag starts a new row.
            if (mWidth <= width + textWidth + tagMargin) {
                if (lastTagItem != null) {
                    // Placed below the previous row's first tag. That tag then becomes this row's
                    // first, so the next wrap goes below it.
                    lp.addRule(RelativeLayout.BELOW, lastLineId);
                }
                lastLineId = firstTag = tagCount;
                // The running width is reset to the paddings, and this tag's width is added after
                // the branch.
                width = getPaddingLeft() + getPaddingRight();
            } else {
                lp.addRule(ALIGN_TOP, firstTag);
                // A margin is added only between tags in the same row, so the first tag of a row
                // has no left margin.
                if (tagCount != firstTag) {
                    lp.addRule(RelativeLayout.RIGHT_OF, tagCount - 1);
                    // The same value is set as the left margin and added to the running width, so
                    // the estimate matches the layout.
                    width += (lp.leftMargin = tagMargin);
                }
            }
            width += textWidth;
            addView(view, lp);

            tagCount++;
            lastTagItem = item;
        }
    }

    public static class TagItemBean {
        public String id;
        public String name;
        public Object referenceData;

        public TagItemBean(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public TagItemBean(String id,String name, Object referenceData) {
            this.referenceData = referenceData;
            this.id = id;
            this.name = name;
        }
    }

    public void addTags(List<TagItemBean> datas) {
        // A null list is ignored, and the current tags stay as they are.
        if (datas == null) return;
        mTags = new ArrayList<>();
        if (datas.isEmpty()) {
            // An empty list redraws at once, which removes all tag views.
            drawTags();
        } else if (selectFirst) {
            // When selectFirst is false, the previous selectTagId is kept, so a tag with a
            // matching id stays selected after replacement.
            selectTagId = datas.get(0).id;
        }
        mTags.addAll(datas);
        drawTags();
    }

    public SpecSelectListener listener;

    public interface SpecSelectListener {
        void onSelect(TagItemBean item);
    }

    public void setListener(SpecSelectListener listener) {
        this.listener = listener;
    }

    public void setTagBg(int resId) {
        tagBgResourceId = resId;
    }

    public void setSelectFirst(boolean selectFirst) {
        this.selectFirst = selectFirst;
    }

    public void setItemClickAble(boolean itemClickAble) {
        this.itemClickAble = itemClickAble;
    }
}
