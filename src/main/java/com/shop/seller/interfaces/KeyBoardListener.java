/*
 * Reports the soft keyboard opening and closing to a subclass by measuring, on each global layout
 * pass, how much of the root view's height lies outside the window's visible frame. The
 * constructor registers the listener, and isSoftKeyboardOpened keeps the last reported state, so
 * each change is reported once and repeated passes at the same height call nothing.
 */
package com.shop.seller.interfaces;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.shop.seller.common.utils.Util;

/***
 * 监听键盘弹出、收起的监听器
 */
public abstract class KeyBoardListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View activityRootView;
    public boolean isSoftKeyboardOpened;
    public Context mContext;

    public KeyBoardListener(View activityRootView, Context context) {
        this(activityRootView, false);
        mContext = context;
    }

    /**
     * Constructor.
     *
     * @param activityRootView the view that can be used to get the view tree observer
     * @param isSoftKeyboardOpened initial keyboard state.
     */
    public KeyBoardListener(View activityRootView, boolean isSoftKeyboardOpened) {

        this.activityRootView = activityRootView;
        this.isSoftKeyboardOpened = isSoftKeyboardOpened;
        this.activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        final Rect r = new Rect();
        activityRootView.getWindowVisibleDisplayFrame(r);
        // For example, a 2000 px root with a visible frame from 0 to 1200 gives 800 px, which is
        // passed on as the keyboard height.
        final int heightDiff = activityRootView.getRootView().getHeight() - (r.bottom - r.top);
        // Above 200 dp means opened and below it means closed, so a difference of exactly 200 dp
        // changes nothing; the state flips before the callback runs.
        if (!isSoftKeyboardOpened && heightDiff > Util.dipToPx(mContext, 200)) {
            isSoftKeyboardOpened = true;
            notifyOnSoftKeyboardOpened(heightDiff);
        } else if (isSoftKeyboardOpened && heightDiff < Util.dipToPx(mContext, 200)) {
            isSoftKeyboardOpened = false;
            notifyOnSoftKeyboardClosed();
        }
    }

    /***
     * 软件盘打开
     */
    public abstract void onSoftKeyboardOpened(int keyboardHeightInPx);

    /***
     * 软件盘关闭
     */
    public abstract void onSoftKeyboardClosed();


    /**
     * 软件盘弹起后的回调
     */
    public final void notifyOnSoftKeyboardOpened(int keyboardHeightInPx) {
        this.onSoftKeyboardOpened(keyboardHeightInPx);
    }


    /**
     * 软件盘关闭后的回调
     */
    public final void notifyOnSoftKeyboardClosed() {
        this.onSoftKeyboardClosed();
    }
}
