// Stand-in for WeSwipe (cn.we.swipe.helper.WeSwipeHelper), written from the app's calls: the touch
// handling behind WeSwipe.attach. A horizontal drag on a row whose ViewHolder implements
// SwipeLayoutTypeCallBack slides its needSwipeLayout() left by up to getSwipeWidth(), uncovering
// what lies beneath; on release it snaps open (past half the width) or shut. One row is open at a
// time: touching another row (or the list) shuts it first.
package cn.we.swipe.helper;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class WeSwipeHelper implements RecyclerView.OnItemTouchListener {

    /** Implemented by a ViewHolder whose row can be swiped open. */
    public interface SwipeLayoutTypeCallBack {
        /** How far (px) the row slides open. */
        float getSwipeWidth();

        /** The view that slides. */
        View needSwipeLayout();

        /** The part of the row that is on screen when it is shut (where a swipe starts). */
        View onScreenView();
    }

    private final int mTouchSlop;
    private SwipeLayoutTypeCallBack mOpen;
    private SwipeLayoutTypeCallBack mTouched;
    private float mDownX;
    private float mDownY;
    private float mStartTranslation;
    private boolean mSwiping;

    WeSwipeHelper(final RecyclerView recyclerView) {
        mTouchSlop = ViewConfiguration.get(recyclerView.getContext()).getScaledTouchSlop();
        // a row scrolled out of the list is shut, so its recycled views come back shut
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                if (mOpen != null && recyclerView.getChildViewHolder(view) == mOpen) {
                    closeOpen();
                }
            }
        });
    }

    private static void close(SwipeLayoutTypeCallBack row) {
        row.needSwipeLayout().setTranslationX(0);
    }

    /** Shuts the open row (before the list's rows are rebound). */
    void closeOpen() {
        if (mOpen != null) {
            close(mOpen);
            mOpen = null;
        }
    }

    private static SwipeLayoutTypeCallBack rowUnder(RecyclerView rv, float x, float y) {
        View child = rv.findChildViewUnder(x, y);
        RecyclerView.ViewHolder holder = child == null ? null : rv.getChildViewHolder(child);
        return holder instanceof SwipeLayoutTypeCallBack ? (SwipeLayoutTypeCallBack) holder : null;
    }

    /** Whether (x, y) of the list falls on the row's on-screen view, where it is now. */
    private static boolean onScreenViewHit(RecyclerView rv, SwipeLayoutTypeCallBack row, float x, float y) {
        View child = rv.findChildViewUnder(x, y);
        View screen = row.onScreenView();
        if (child == null || screen == null) {
            return false;
        }
        Rect rect = new Rect(0, 0, screen.getWidth(), screen.getHeight());
        if (screen != child && child instanceof ViewGroup) {
            ((ViewGroup) child).offsetDescendantRectToMyCoords(screen, rect);
        }
        rect.offset(child.getLeft() + (int) screen.getTranslationX(), child.getTop());
        return rect.contains((int) x, (int) y);
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = e.getX();
                mDownY = e.getY();
                mSwiping = false;
                SwipeLayoutTypeCallBack row = rowUnder(rv, e.getX(), e.getY());
                if (mOpen != null && mOpen != row) {
                    closeOpen();
                }
                mTouched = row != null && onScreenViewHit(rv, row, e.getX(), e.getY()) ? row : null;
                mStartTranslation = mTouched == null ? 0 : mTouched.needSwipeLayout().getTranslationX();
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!mSwiping && mTouched != null) {
                    float dx = e.getX() - mDownX;
                    float dy = e.getY() - mDownY;
                    if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                        mSwiping = true;
                        mDownX = e.getX();
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                return mSwiping;
            default:
                return mSwiping;
        }
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        if (!mSwiping || mTouched == null) {
            return;
        }
        float width = mTouched.getSwipeWidth();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float translation = mStartTranslation + e.getX() - mDownX;
                mTouched.needSwipeLayout().setTranslationX(Math.max(-width, Math.min(0, translation)));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean open = mTouched.needSwipeLayout().getTranslationX() < -width / 2;
                mTouched.needSwipeLayout().setTranslationX(open ? -width : 0);
                mOpen = open ? mTouched : null;
                mSwiping = false;
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
