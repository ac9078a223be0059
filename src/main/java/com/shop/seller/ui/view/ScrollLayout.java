package com.shop.seller.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A sheet that slides vertically over the screen. Its content is shifted down by an offset: at
 * minOffset the sheet is OPENED (fully up), at maxOffset it is CLOSED (only the top part shows),
 * and, when exit is supported, at exitOffset (the layout's height) it has left the screen (EXIT).
 * Dragging moves it; on release it settles on the nearest of those positions. An associated
 * ContentScrollView inside it scrolls only while the sheet is opened.
 */
public class ScrollLayout extends FrameLayout {

    public enum Status {
        EXIT, OPENED, CLOSED
    }

    public interface OnScrollChangedListener {
        /** 1 at the closed position, 0 at the opened one, below 0 towards exit. */
        void onScrollProgressChanged(float currentProgress);

        void onScrollFinished(Status currentStatus);

        void onChildScroll(int top);
    }

    private int minOffset = 0;
    private int maxOffset = 0;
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
        this.maxOffset = maxOffset;
    }

    public void setIsSupportExit(boolean isSupportExit) {
        this.isSupportExit = isSupportExit;
    }

    public Status getCurrentStatus() {
        return currentStatus;
    }

    public void setToOpen() {
        moveTo(minOffset, Status.OPENED);
    }

    public void setToClosed() {
        moveTo(maxOffset, Status.CLOSED);
    }

    public void setToExit() {
        moveTo(getExitOffset(), Status.EXIT);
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

    private int getExitOffset() {
        return Math.max(getHeight(), maxOffset);
    }

    /** The content's current offset from the top of this layout. */
    private int offset() {
        return -getScrollY();
    }

    private void moveTo(int offset, Status status) {
        scrollTo(0, -offset);
        currentStatus = status;
        if (listener != null) {
            listener.onScrollFinished(status);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener == null) {
            return;
        }
        int off = -t;
        float progress;
        if (maxOffset == minOffset) {
            progress = 0;
        } else if (off <= maxOffset) {
            progress = (float) (off - minOffset) / (maxOffset - minOffset);
        } else {
            int exit = getExitOffset();
            progress = exit == maxOffset ? 1 : -(float) (off - maxOffset) / (exit - maxOffset);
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
                if (Math.abs(dy) > touchSlop && (currentStatus != Status.OPENED || (dy > 0 && contentAtTop))) {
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
                return true;
            case MotionEvent.ACTION_MOVE:
                int target = offset() + (int) (ev.getY() - lastY);
                int bottom = isSupportExit ? getExitOffset() : maxOffset;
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
        int off = offset();
        if (off > maxOffset && isSupportExit) {
            if (off - maxOffset > (getExitOffset() - maxOffset) / 2) {
                setToExit();
            } else {
                setToClosed();
            }
        } else if (off - minOffset < (maxOffset - minOffset) / 2) {
            setToOpen();
        } else {
            setToClosed();
        }
    }
}
