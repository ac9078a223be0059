// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout),
// written from the app's calls. It hosts one content view (plus an optional RefreshHeader child or
// the default header), and runs the refresh / load-more listeners:
// - programmatically: autoRefresh() / autoLoadMore() start the state and call the listener on the
//   next main-loop turn; finishRefresh() / finishLoadMore() end it (the header retracts on the
//   next turn, after the delay the header's onFinish asks for);
// - by touch: pulling the content down past the header height (60dp without a header) while it is
//   at its top starts a refresh; pulling it up past the same distance while it is at its end starts
//   a load-more (if load-more is enabled, and only when the content fills the view if
//   setEnableLoadMoreWhenContentNotFull(false) was called). No animations.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static DefaultRefreshHeaderCreator sHeaderCreator;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * This kernel has no methods, so a header cannot move the spinner or change the state through
     * it, unlike the library's kernel, which lets a header do both.
     */
    private final RefreshKernel mKernel = new RefreshKernel() {
    };
    private final int mTouchSlop;
    private final int mDefaultTriggerHeight;

    private View mContent;
    private RefreshHeader mHeader;
    private boolean mHeaderInitialized;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableLoadMore = true;
    private boolean mEnableLoadMoreWhenContentNotFull = true;
    private RefreshState mState = RefreshState.None;
    private int mSpinner;

    private float mDownX;
    private float mDownY;
    private boolean mDragging;
    private boolean mDraggingDown;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDefaultTriggerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    /** The header every layout without its own header gets (the app sets it at start-up). */
    public static void setDefaultRefreshHeaderCreator(@NonNull DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    // ---- children ----

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (mHeader == null && child instanceof RefreshHeader) {
            mHeader = (RefreshHeader) child;
        } else if (mContent == null && (mHeader == null || child != mHeader.getView())) {
            mContent = child;
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (child == mContent) {
            mContent = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // With no creator set this stub adds no header and falls back to the 60dp trigger
        // distance, whereas the library then supplies a default header of its own.
        if (mHeader == null && sHeaderCreator != null) {
            mHeader = sHeaderCreator.createRefreshHeader(getContext(), this);
            addView(mHeader.getView(), 0, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private View headerView() {
        return mHeader == null ? null : mHeader.getView();
    }

    private int headerHeight() {
        View header = headerView();
        return header == null || header.getMeasuredHeight() == 0 ? mDefaultTriggerHeight : header.getMeasuredHeight();
    }

    private int maxDragHeight() {
        return Math.max(getHeight(), headerHeight() * 2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = 0;
        int maxHeight = 0;
        View header = headerView();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            if (child == header) {
                int childWidth = getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), lp.width);
                int childHeight = lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                child.measure(childWidth, childHeight);
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            maxWidth = Math.max(maxWidth, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        setMeasuredDimension(resolveSize(maxWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(maxHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
        if (mHeader != null && !mHeaderInitialized && header != null && header.getMeasuredHeight() > 0) {
            mHeaderInitialized = true;
            mHeader.onInitialized(mKernel, header.getMeasuredHeight(), maxDragHeight());
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View header = headerView();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int left = getPaddingLeft() + lp.leftMargin;
            if (child == header) {
                // sits just above the top edge; the spinner offset moves it into view
                child.layout(left, getPaddingTop() - child.getMeasuredHeight(), left + child.getMeasuredWidth(), getPaddingTop());
            } else {
                int top = getPaddingTop() + lp.topMargin;
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
        }
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    // ---- state ----

    private void setState(RefreshState state) {
        RefreshState old = mState;
        if (old == state) {
            return;
        }
        mState = state;
        if (mHeader != null) {
            mHeader.onStateChanged(this, old, state);
        }
    }

    /** Moves the content (and the header with it) by spinner px: > 0 pulled down, < 0 pulled up. */
    private void moveSpinner(int spinner, boolean dragging) {
        mSpinner = spinner;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setTranslationY(child == headerView() ? Math.max(spinner, 0) : spinner);
        }
        if (mHeader != null && spinner >= 0) {
            int height = headerHeight();
            mHeader.onMoving(dragging, spinner / (float) height, spinner, height, maxDragHeight());
        }
    }

    private void startRefresh(boolean notifyNow) {
        setState(RefreshState.Refreshing);
        int height = headerHeight();
        moveSpinner(mHeader == null ? 0 : height, false);
        if (mHeader != null) {
            mHeader.onReleased(this, height, maxDragHeight());
            mHeader.onStartAnimator(this, height, maxDragHeight());
        }
        Runnable notify = new Runnable() {
            @Override
            public void run() {
                if (mState == RefreshState.Refreshing && mRefreshListener != null) {
                    mRefreshListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        };
        if (notifyNow) {
            notify.run();
        } else {
            mHandler.post(notify);
        }
    }

    /**
     * Load-more starts here only from autoLoadMore or a pull past the trigger; the library, with
     * auto load-more on by default, also starts it when the list is scrolled to its end.
     */
    private void startLoadMore(boolean notifyNow) {
        setState(RefreshState.Loading);
        // There is no footer in this stub, so the content is snapped back and nothing shows the
        // loading state, unlike the library, which reveals a footer and lets it set the finish
        // delay.
        moveSpinner(0, false);
        Runnable notify = new Runnable() {
            @Override
            public void run() {
                if (mState == RefreshState.Loading && mLoadMoreListener != null) {
                    mLoadMoreListener.onLoadMore(SmartRefreshLayout.this);
                }
            }
        };
        if (notifyNow) {
            notify.run();
        } else {
            mHandler.post(notify);
        }
    }

    private final Runnable mReset = new Runnable() {
        @Override
        public void run() {
            moveSpinner(0, false);
            setState(RefreshState.None);
        }
    };

    @Override
    public boolean autoRefresh() {
        if (mState != RefreshState.None) {
            return false;
        }
        startRefresh(false);
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        if (mState != RefreshState.None || !mEnableLoadMore) {
            return false;
        }
        startLoadMore(false);
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (mState == RefreshState.Refreshing) {
            setState(RefreshState.RefreshFinish);
            int delay = mHeader == null ? 0 : mHeader.onFinish(this, true);
            mHandler.postDelayed(mReset, Math.max(delay, 0));
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (mState == RefreshState.Loading) {
            setState(RefreshState.LoadFinish);
            mHandler.post(mReset);
        }
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        mEnableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener;
        return this;
    }

    // ---- touch ----

    /** Whether the view under (x, y) (or one of its children there) can still scroll in direction. */
    private static boolean canScroll(View view, int direction, float x, float y) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() != VISIBLE) {
                    continue;
                }
                float cx = x + group.getScrollX() - child.getLeft() - child.getTranslationX();
                float cy = y + group.getScrollY() - child.getTop() - child.getTranslationY();
                if (cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()
                        && canScroll(child, direction, cx, cy)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Starts a drag when the move is vertical, past the slop, and the content is at that end. */
    private boolean startDragIfPossible(MotionEvent ev) {
        if (mContent == null || mState != RefreshState.None) {
            return false;
        }
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        if (Math.abs(dy) <= mTouchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return false;
        }
        float cx = ev.getX() - mContent.getLeft();
        float cy = ev.getY() - mContent.getTop();
        if (dy > 0 && !canScroll(mContent, -1, cx, cy)) {
            mDraggingDown = true;
            setState(RefreshState.PullDownToRefresh);
        } else if (dy < 0 && mEnableLoadMore && !canScroll(mContent, 1, cx, cy)
                && (mEnableLoadMoreWhenContentNotFull || canScroll(mContent, -1, cx, cy))) {
            mDraggingDown = false;
            setState(RefreshState.PullUpToLoad);
        } else {
            return false;
        }
        mDragging = true;
        mDownY = ev.getY();
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                return mDragging || startDragIfPossible(ev);
            default:
                return mDragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && !startDragIfPossible(ev)) {
                    return true;
                }
                // The offset is always half the finger's travel, with no extra damping past the
                // header height and no upper limit, while the library slows the pull further as it
                // nears its maximum drag height.
                int offset = (int) ((ev.getY() - mDownY) / 2);
                int trigger = headerHeight();
                if (mDraggingDown) {
                    offset = Math.max(offset, 0);
                    setState(offset >= trigger ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                } else {
                    offset = Math.min(offset, 0);
                    setState(-offset >= trigger ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                }
                moveSpinner(offset, true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mDragging) {
                    return true;
                }
                mDragging = false;
                boolean release = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (release && mState == RefreshState.ReleaseToRefresh) {
                    startRefresh(true);
                } else if (release && mState == RefreshState.ReleaseToLoad) {
                    startLoadMore(true);
                } else {
                    moveSpinner(0, false);
                    setState(RefreshState.None);
                }
                return true;
            default:
                return true;
        }
    }
}
