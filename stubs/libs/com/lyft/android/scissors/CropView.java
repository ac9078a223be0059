// Stand-in for Scissors (com.lyft.android.scissors): an ImageView that crops its bitmap to a viewport
// of a fixed width:height ratio. The viewport sits in the centre of the image and is as large as the
// image allows (centre crop); crop() returns that part of the bitmap.
package com.lyft.android.scissors;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropView extends ImageView {
    /** Viewport width divided by its height; 0 means the image's own ratio. */
    private float viewportRatio;

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setViewportRatio(float viewportRatio) {
        this.viewportRatio = viewportRatio;
        invalidate();
    }

    /** The part of the image inside the viewport, or null when the view holds no bitmap. */
    @Nullable
    public Bitmap crop() {
        Drawable drawable = getDrawable();
        if (!(drawable instanceof BitmapDrawable)) {
            return null;
        }
        Bitmap source = ((BitmapDrawable) drawable).getBitmap();
        if (source == null || source.getWidth() == 0 || source.getHeight() == 0) {
            return null;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        if (viewportRatio > 0) {
            if (width > height * viewportRatio) {
                width = Math.max(1, Math.round(height * viewportRatio));
            } else {
                height = Math.max(1, Math.round(width / viewportRatio));
            }
        }
        int left = (source.getWidth() - width) / 2;
        int top = (source.getHeight() - height) / 2;
        return Bitmap.createBitmap(source, left, top, width, height);
    }
}
