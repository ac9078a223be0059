package com.shop.seller.ui.view;

import android.app.Activity;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.shop.seller.R;

/**
 * A floating button over the whole screen of an activity, with its word (接单设置) on a round placeholder: it puts
 * itself in the activity's content frame at the bottom right, above the tab bar, and can be dragged anywhere inside
 * that frame. A tap that does not move it past the touch slop is a click; show() / hide() show and hide it.
 */
public class DragFloatActionButton extends AppCompatTextView {

    private final int touchSlop;
    private float lastX;
    private float lastY;
    private boolean dragged;

    public DragFloatActionButton(Activity activity) {
        super(activity);
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        setText("接单设置");
        setTextColor(0xFFFFFFFF);
        setTextSize(13);
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.drawable.ord_btn_blue);
        float density = activity.getResources().getDisplayMetrics().density;
        setPadding((int) (14 * density), 0, (int) (14 * density), 0);
        setMinHeight((int) (40 * density));
        setClickable(true);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
        int margin = (int) (16 * density);
        params.setMargins(margin, margin, margin, (int) (72 * density));
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(this, params);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - lastX;
                float dy = event.getRawY() - lastY;
                if (!dragged && Math.hypot(dx, dy) < touchSlop) {
                    break;
                }
                dragged = true;
                View parent = (View) getParent();
                setX(Math.max(0, Math.min(getX() + dx, parent.getWidth() - getWidth())));
                setY(Math.max(0, Math.min(getY() + dy, parent.getHeight() - getHeight())));
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_UP:
                if (dragged) {
                    setPressed(false);
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
