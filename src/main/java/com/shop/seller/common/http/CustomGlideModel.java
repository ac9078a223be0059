/*
 * Registers an app-wide Glide module whose applyOptions only defers to the parent, so the builder
 * keeps Glide's default settings.
 */
package com.shop.seller.common.http;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.AppGlideModule;

/**
 * 全局配置Glide
 */
public class CustomGlideModel extends AppGlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        super.applyOptions(context, builder);
    }
}
