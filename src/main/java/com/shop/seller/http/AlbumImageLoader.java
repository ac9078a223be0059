/*
 * Adapts the image picker's ImageLoader interface to HttpUtils.loadImage from the common http
 * package, so album thumbnails and previews load the same way. The default shop icon drawable
 * serves as both the placeholder and the error image.
 */
package com.shop.seller.http;

import android.app.Activity;
import android.widget.ImageView;

import com.lzy.imagepicker.loader.ImageLoader;
import com.shop.seller.R;
import com.shop.seller.common.http.HttpUtils;

public class AlbumImageLoader implements ImageLoader {
    /**
     * The requested width and height are not passed on, so sizing is left to the loader and the
     * target view.
     */
    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        HttpUtils.loadImage(activity, path, R.drawable.ic_manage_shop_icon_default, R.drawable.ic_manage_shop_icon_default, imageView);
    }

    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
        // Previews use the same call as thumbnails, so a preview shows the same placeholder and
        // error icon.
        HttpUtils.loadImage(activity, path, R.drawable.ic_manage_shop_icon_default, R.drawable.ic_manage_shop_icon_default, imageView);
    }

    @Override
    public void clearMemoryCache() {

    }
}
