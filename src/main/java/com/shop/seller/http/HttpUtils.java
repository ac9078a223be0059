/*
 * Wraps Glide image loading in static helpers. loadImage drops requests for destroyed activities,
 * then loads the URL with options from getRequestOption. Those options set the placeholder and
 * error drawables and can turn off both caches.
 */
package com.shop.seller.http;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class HttpUtils {
    //Glide加载图片
    public static void loadImage(Context context, String url, int placeholderID, int errorID, ImageView imageView) {
        // Glide.with rejects a destroyed Activity, so the request is dropped here instead; other
        // Context types pass straight through.
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        // skipCache is always false here, so repeated loads of one URL can be served from memory
        // or disk.
        Glide.with(context).load(url).apply(getRequestOption(placeholderID, errorID, false)).into(imageView);
    }

    //RequestOption
    public static RequestOptions getRequestOption(int placeholderID, int errorID, boolean skipCache) {
        // dontTransform stops Glide applying any transformation, including one it would pick from
        // the ImageView's scale type.
        RequestOptions options = new RequestOptions().dontTransform().placeholder(placeholderID).error(errorID);
        // With skipCache true, the image is neither read from nor written to the memory cache or
        // the disk cache.
        if (skipCache) options = options.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        return options;
    }
}
