/*
 * A frame layout that serves as the container for a bottom bar. It applies an optional elevation
 * from XML and makes itself clickable. It forwards its own layout pass and its window attach and
 * detach events to at most one listener of each kind. The listeners live in public fields filled
 * by the two setters. Each callback fires only when its field is non-null, and passing null to a
 * setter turns that forwarding off.
 */
package android.support.design.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.design.R$styleable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BaseTransientBottomBar$SnackbarBaseLayout extends FrameLayout {
    /**
     * Told about attach and detach; null means nobody is told.
     */
    public BaseTransientBottomBar$OnAttachStateChangeListener mOnAttachStateChangeListener;
    /**
     * Told after every layout pass; null means nobody is told.
     */
    public BaseTransientBottomBar$OnLayoutChangeListener mOnLayoutChangeListener;

    public BaseTransientBottomBar$SnackbarBaseLayout(Context context) {
        this(context, null);
    }

    public BaseTransientBottomBar$SnackbarBaseLayout(Context context, AttributeSet set) {
        super(context, set);
        // Elevation is applied only when the attribute is present, so a layout without it keeps
        // the view's default. The typed array is recycled right after reading because it is a
        // pooled resource.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(set, R$styleable.SnackbarLayout);
        if (obtainStyledAttributes.hasValue(R$styleable.SnackbarLayout_elevation)) {
            ViewCompat.setElevation(this, (float) obtainStyledAttributes.getDimensionPixelSize(R$styleable.SnackbarLayout_elevation, 0));
        }
        obtainStyledAttributes.recycle();
        // Being clickable makes this view consume touches that land on it instead of letting them
        // fall through to views underneath.
        setClickable(true);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (this.mOnLayoutChangeListener != null) {
            // This runs after super.onLayout, so the listener sees the children already positioned
            // and gets the same bounds passed to this method.
            this.mOnLayoutChangeListener.onLayoutChange(this, left, top, right, bottom);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.mOnAttachStateChangeListener != null) {
            this.mOnAttachStateChangeListener.onViewAttachedToWindow(this);
        }
        // Asks for window insets to be dispatched again now that the view is attached, so it
        // receives them after attaching.
        ViewCompat.requestApplyInsets(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.mOnAttachStateChangeListener != null) {
            // Mirrors the attach callback; in both, super runs before the listener.
            this.mOnAttachStateChangeListener.onViewDetachedFromWindow(this);
        }
    }

    public void setOnLayoutChangeListener(BaseTransientBottomBar$OnLayoutChangeListener baseTransientBottomBar$OnLayoutChangeListener) {
        this.mOnLayoutChangeListener = baseTransientBottomBar$OnLayoutChangeListener;
    }

    public void setOnAttachStateChangeListener(BaseTransientBottomBar$OnAttachStateChangeListener baseTransientBottomBar$OnAttachStateChangeListener) {
        this.mOnAttachStateChangeListener = baseTransientBottomBar$OnAttachStateChangeListener;
    }
}
