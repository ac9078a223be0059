package com.shop.seller.common.utils;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.shop.seller.common.ui.activity.PhotoBrowseActivity;
import com.shop.seller.common.ui.view.photoview.Info;

import java.util.ArrayList;
import java.util.List;

/** Opens PhotoBrowseActivity on a list of pictures. */
public class BrowseImageUtil {
    /**
     * Where each picture sits on screen, in list order, for the browser's zoom in/out; empty when the
     * caller gave no views (the browser then opens without zooming).
     */
    public static List<Info> photoInfos = new ArrayList<>();

    /** imgUrls: the pictures; views: the thumbnails they are shown in (may be null); index: the one shown first. */
    public static void browseBigImage(Context context, ArrayList<String> imgUrls, List<? extends View> views, int index) {
        photoInfos = new ArrayList<>();
        if (views != null && views.size() == imgUrls.size()) {
            for (View view : views) {
                photoInfos.add(Info.of(view));
            }
        }
        Intent intent = new Intent(context, PhotoBrowseActivity.class);
        intent.putStringArrayListExtra("imgUrlList", imgUrls);
        intent.putExtra("index", index);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
