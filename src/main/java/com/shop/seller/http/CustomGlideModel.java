/*
 * Glide app module whose applyOptions only defers to the superclass, leaving Glide's default
 * builder settings unchanged.
 */
package com.shop.seller.http;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.AppGlideModule;

public class CustomGlideModel extends AppGlideModule {

    public CustomGlideModel() {
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        super.applyOptions(context, builder);
    }

}
