package com.shop.seller.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A sheet that slides vertically over what lies behind it (the order detail's map). Its content is shifted down by an
 * offset: at minOffset the sheet is CLOSED (the content covers the layout, the map is closed), at the opened offset
 * it is OPENED (lowered, the map shows above it), and, when exit is supported, at the layout's height it has left the
 * screen (EXIT). setMaxOffset(h) puts the opened offset at the screen's height less h; where none is set, the sheet
 * opens to half its height. Dragging moves it; on release it settles on the nearest of those positions. While the
 * sheet is CLOSED its ContentScrollView scrolls, and a drag down moves the sheet once that content is at its top.
 */
public class ScrollLayout extends FrameLayout {

    public enum Status {
        EXIT, OPENED, CLOSED
    }

    public interface OnScrollChangedListener {
        /** 0 at the closed position, 1 at the opened one, below 0 towards exit. */
        void onScrollProgressChanged(float currentProgress);

        void onScrollFinished(Status currentStatus);

        void onChildScroll(int top);
    }

    private int minOffset = 0;
    /** The opened offset from the layout's top, or -1 for half the layout. */
    private int openedOffset = -1;
    private boolean isSupportExit = true;
    private Status currentStatus = Status.CLOSED;
    private OnScrollChangedListener listener;
    private ContentScrollView associatedScrollView;
    private final int touchSlop;
    private float lastY;
    private float downY;
    private boolean dragging;

    public ScrollLayout(Context context) {
        this(context, null);
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.listener = listener;
    }

    public void setAssociatedScrollView(ContentScrollView scrollView) {
        associatedScrollView = scrollView;
    }

    public void setMinOffset(int minOffset) {
        this.minOffset = minOffset;
    }

    public void setMaxOffset(int maxOffset) {
        openedOffset = getResources().getDisplayMetrics().heightPixels - maxOffset;
        if (!dragging) scrollTo(0, -offsetOf(currentStatus));
    }

    public void setIsSupportExit(boolean isSupportExit) {
        this.isSupportExit = isSupportExit;
    }

    public Status getCurrentStatus() {
        return currentStatus;
    }

    public void setToOpen() {
        moveTo(Status.OPENED);
    }

    public void setToClosed() {
        moveTo(Status.CLOSED);
    }

    public void setToExit() {
        moveTo(Status.EXIT);
    }

    public void scrollToOpen() {
        setToOpen();
    }

    public void scrollToClose() {
        setToClosed();
    }

    public void scrollToExit() {
        setToExit();
    }

    private int openedOffset() {
        return Math.max(minOffset, openedOffset >= 0 ? openedOffset : getHeight() / 2);
    }

    private int exitOffset() {
        return Math.max(getHeight(), openedOffset());
    }

    private int offsetOf(Status status) {
        return status == Status.CLOSED ? minOffset : status == Status.OPENED ? openedOffset() : exitOffset();
    }

    /** The content's current offset from the top of this layout. */
    private int offset() {
        return -getScrollY();
    }

    private void moveTo(Status status) {
        currentStatus = status;
        scrollTo(0, -offsetOf(status));
        if (listener != null) {
            listener.onScrollFinished(status);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // the code sets the state before the first layout: the positions that depend on the height follow it
        if (!dragging) scrollTo(0, -offsetOf(currentStatus));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener == null) {
            return;
        }
        int off = -t, opened = openedOffset();
        float progress;
        if (opened == minOffset) {
            progress = 0;
        } else if (off <= opened) {
            progress = (float) (off - minOffset) / (opened - minOffset);
        } else {
            int exit = exitOffset();
            progress = exit == opened ? 1 : -(float) (off - opened) / (exit - opened);
        }
        listener.onScrollProgressChanged(progress);
        listener.onChildScroll(t);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                boolean contentAtTop = associatedScrollView == null || associatedScrollView.getScrollY() == 0;
                // closed: a drag up scrolls the content, a drag down moves the sheet once the content is at its top
                if (Math.abs(dy) > touchSlop && (currentStatus != Status.CLOSED || (dy > 0 && contentAtTop))) {
                    dragging = true;
                    lastY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                // a press above the sheet goes to what lies behind it (the map, 关闭地图)
                return ev.getY() >= offset();
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                int target = offset() + (int) (ev.getY() - lastY);
                int bottom = isSupportExit ? exitOffset() : openedOffset();
                target = Math.max(minOffset, Math.min(bottom, target));
                scrollTo(0, -target);
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                settle();
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void settle() {
        int off = offset(), opened = openedOffset();
        if (off > opened && isSupportExit) {
            if (off - opened > (exitOffset() - opened) / 2) {
                setToExit();
            } else {
                setToOpen();
            }
        } else if (off - minOffset < (opened - minOffset) / 2) {
            setToClosed();
        } else {
            setToOpen();
        }
    }
}
