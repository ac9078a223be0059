/*
 * A SmartRefreshLayout pull-to-refresh header that shows a 35dp icon in the centre of a
 * transparent frame with 24dp of top and bottom padding. While the user drags, onMoving maps the
 * pull percent onto one of 24 still frames. onReleased swaps in an animation drawable and starts
 * it. When the header is back at zero offset outside a drag, the animation is stopped and the
 * first frame comes back. Every constructor builds the icon in init, and each callback that does
 * work reads it; the other RefreshHeader callbacks are empty.
 */
package com.shop.seller.ui.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.shop.seller.R;
import com.shop.seller.common.utils.Util;

public class SellerRefreshHeader extends FrameLayout implements RefreshHeader {


    /**
     * Frames are indexed 0 to 23. onMoving picks one by scaling the clamped drag percent by 23, so
     * this array needs at least 24 entries.
     */
    public int[] animIconIds = {R.drawable.drop_down_01, R.drawable.drop_down_02, R.drawable.drop_down_03, R.drawable.drop_down_04, R.drawable.drop_down_05, R.drawable.drop_down_06,
            R.drawable.drop_down_07, R.drawable.drop_down_08, R.drawable.drop_down_09, R.drawable.drop_down_10, R.drawable.drop_down_11, R.drawable.drop_down_12,
            R.drawable.drop_down_13, R.drawable.drop_down_14, R.drawable.drop_down_15, R.drawable.drop_down_16, R.drawable.drop_down_17, R.drawable.drop_down_18,
            R.drawable.drop_down_19, R.drawable.drop_down_20, R.drawable.drop_down_21, R.drawable.drop_down_22, R.drawable.drop_down_23, R.drawable.drop_down_24};


    /**
     * Created once in init. It holds either one still frame from animIconIds or the animation
     * drawable set in onReleased.
     */
    public ImageView refreshIcon;


    public SellerRefreshHeader(@NonNull Context context) {
        super(context);
        init(context);
    }

    public SellerRefreshHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SellerRefreshHeader(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Turns 35dp into the square side of the icon and 24dp into the vertical padding, both
     * truncated to whole pixels.
     */
    private void init(Context context) {
        int size = (int) Util.dipToPx(context, 35);
        int padding = (int) Util.dipToPx(context, 24);
        setBackgroundColor(ContextCompat.getColor(context,R.color.transparent));
        setPadding(0, padding, 0, padding);

        refreshIcon = new ImageView(context);
        refreshIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        FrameLayout.LayoutParams lp = new LayoutParams(size, size);
        lp.gravity = Gravity.CENTER;
        addView(refreshIcon, lp);

    }

    @NonNull
    public View getView() {
        return this;
    }

    @NonNull
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header move together with the content as it is pulled.
        return SpinnerStyle.Translate;
    }

    public void setPrimaryColors(@ColorInt int... colors) {
    }

    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    /**
     * Returning 0 asks the layout for no extra delay before it closes the header.
     */
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        return 0;
    }

    public void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }

    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {

        // The cast only works if this resource inflates to an AnimationDrawable; onMoving later
        // relies on that type to stop it.
        refreshIcon.setImageResource(R.drawable.anim_refresh_header);
        ((AnimationDrawable)refreshIcon.getDrawable()).start();
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // Outside a drag (rebound or refreshing) no still frame is drawn. At percent 0 the header
        // is closed, so the animation is stopped and frame 0 is restored, ready for the next pull.
        if (!isDragging){
            if (percent == 0){
                if (refreshIcon.getDrawable() instanceof AnimationDrawable){
                    ((AnimationDrawable)refreshIcon.getDrawable()).stop();
                }
                refreshIcon.setImageResource(animIconIds[0]);
            }

            return;
        }

        // Once the refresh animation is running, later drag events must not replace it with a
        // still frame.
        if (refreshIcon.getDrawable() instanceof AnimationDrawable && ((AnimationDrawable)refreshIcon.getDrawable()).isRunning()){
            return;
        }
        // Clamping to 1 keeps the index within 0..23. For example, 0.5 gives 11.5, so index 11,
        // and 1.7 clamps to 1, giving 23.
        percent = (percent > 1 ? 1 : percent) * 23;
        int index = (int) percent;

        refreshIcon.setImageResource(animIconIds[index]);
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }
}
