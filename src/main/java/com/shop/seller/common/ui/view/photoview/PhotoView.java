/*
 * Zooms and pans by setting the view's own scale and translation rather than an image matrix.
 * After enable(), touches go to a pinch detector and a tap/scroll detector, and both feed setZoom
 * or clampAndApply, which share the scale and pan fields. animaFrom and animaTo move the whole
 * view between a picture's window rectangle and its own, scaling about the top-left corner.
 */
package com.shop.seller.common.ui.view.photoview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that, once enabled, zooms with two fingers and double taps (1x to 3x) and pans
 * while zoomed; animaFrom / animaTo animate the view from / to a picture's place on screen.
 */
public class PhotoView extends ImageView {
    private static final float MAX_SCALE = 3f;
    /**
     * Sets how long the animaFrom and animaTo animations last, in milliseconds.
     */
    private int animaDuring = 300;
    private boolean enabled;
    /**
     * setZoom keeps this between 1 and MAX_SCALE, and transX and transY are non-zero only while
     * the scale is above 1.
     */
    private float scale = 1f;
    private float transX, transY;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Multiplies the current scale by each pinch step's factor, so steps compound: 1.5
                // and then 1.2 give 1.8.
                setZoom(scale * detector.getScaleFactor());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                setZoom(scale > 1f ? 1f : MAX_SCALE);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scale > 1f) {
                    // Scroll distances are the previous finger position minus the current one, so
                    // subtracting them moves the view with the finger.
                    transX -= distanceX;
                    transY -= distanceY;
                    clampAndApply();
                    return true;
                }
                return false;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }
        });
    }

    public void enable() {
        enabled = true;
    }

    public void setAnimaDuring(int during) {
        animaDuring = during;
    }

    private void setZoom(float s) {
        scale = Math.max(1f, Math.min(MAX_SCALE, s));
        if (scale == 1f) {
            transX = 0;
            transY = 0;
        }
        clampAndApply();
    }

    private void clampAndApply() {
        // Scaled about its centre, the view overhangs each side by half its extra size, and the
        // pan is held within that overhang. For example, width 400 at scale 2 allows ±200, so the
        // view's original area stays covered.
        float maxX = getWidth() * (scale - 1f) / 2f;
        float maxY = getHeight() * (scale - 1f) / 2f;
        transX = Math.max(-maxX, Math.min(maxX, transX));
        transY = Math.max(-maxY, Math.min(maxY, transY));
        setScaleX(scale);
        setScaleY(scale);
        setTranslationX(transX);
        setTranslationY(transY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled) {
            return super.onTouchEvent(event);
        }
        // Both detectors see every event, and returning true keeps the rest of the gesture
        // arriving at this view.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    private RectF screenRect() {
        int[] location = new int[2];
        getLocationInWindow(location);
        return new RectF(location[0], location[1], location[0] + getWidth(), location[1] + getHeight());
    }

    /** Grows from the picture's place (info) to this view's own place. */
    public void animaFrom(final Info info) {
        // Posted so it runs after layout, when the view has a size and a window position; a view
        // with no size does nothing.
        post(new Runnable() {
            @Override
            public void run() {
                RectF self = screenRect();
                if (self.width() <= 0 || self.height() <= 0) {
                    return;
                }
                float sx = info.mRect.width() / self.width();
                float sy = info.mRect.height() / self.height();
                // A top-left pivot puts the scaled view's corner at its translation, so the offset
                // is simply the difference between the two rectangles' corners. For example, a
                // 100-wide picture over a 400-wide view starts at scale 0.25.
                setPivotX(0);
                setPivotY(0);
                setScaleX(sx);
                setScaleY(sy);
                setTranslationX(info.mRect.left - self.left);
                setTranslationY(info.mRect.top - self.top);
                animate().scaleX(1f).scaleY(1f).translationX(0).translationY(0).setDuration(animaDuring)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // Restores the centre pivot that clampAndApply's limits assume.
                                setPivotX(getWidth() / 2f);
                                setPivotY(getHeight() / 2f);
                            }
                        }).start();
            }
        });
    }

    /** Shrinks back to the picture's place (info), then runs completeCallback. */
    public void animaTo(Info info, final Runnable completeCallback) {
        // Clears zoom and pan first, so the measured position and the target scale come from the
        // unzoomed view.
        scale = 1f;
        transX = 0;
        transY = 0;
        setScaleX(1f);
        setScaleY(1f);
        setTranslationX(0);
        setTranslationY(0);
        RectF self = screenRect();
        // A zero-sized view falls back to scale 1 instead of dividing by zero.
        float sx = self.width() > 0 ? info.mRect.width() / self.width() : 1f;
        float sy = self.height() > 0 ? info.mRect.height() / self.height() : 1f;
        setPivotX(0);
        setPivotY(0);
        animate().scaleX(sx).scaleY(sy).translationX(info.mRect.left - self.left)
                .translationY(info.mRect.top - self.top).setDuration(animaDuring)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (completeCallback != null) {
                            completeCallback.run();
                        }
                    }
                }).start();
    }
}
