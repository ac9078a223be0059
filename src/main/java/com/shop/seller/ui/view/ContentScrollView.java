/*
 * A ScrollView that passes every scroll change to one optional listener and, on attach, registers
 * itself with the nearest enclosing ScrollLayout. It declines touch events while its direct parent
 * ScrollLayout reports OPENED.
 */
package com.shop.seller.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.ScrollView;

public class ContentScrollView extends ScrollView {

    /**
     * Only one listener is held: setting another replaces it, and null turns callbacks off.
     */
    public OnScrollChangedListener listener;

    public void setOnScrollChangeListener(OnScrollChangedListener mListener) {
        listener = mListener;
    }

    public ContentScrollView(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
    }

    public ContentScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContentScrollView(Context context) {
        super(context);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (listener != null) {
            listener.onScrollChanged(l, t, oldl, oldt);
        }
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewParent parent = getParent();
        // Walks ancestors upward and stops at the first ScrollLayout, so any further-out
        // ScrollLayout is never told about this view.
        while (parent != null) {
            if (parent instanceof ScrollLayout) {
                ((ScrollLayout) parent).setAssociatedScrollView(this);
                break;
            }
            parent = parent.getParent();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        ViewParent p = getParent();
        // Only the immediate parent is checked, unlike the ancestor walk above; returning false
        // leaves the event unconsumed so other views can take it.
        if (p instanceof ScrollLayout && ((ScrollLayout) p).getCurrentStatus() == ScrollLayout.Status.OPENED) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(int x, int y, int oldX, int oldY);
    }
}
