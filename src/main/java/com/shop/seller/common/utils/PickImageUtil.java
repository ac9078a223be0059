/*
 * The entry points differ only in who receives the result: the Activity variants start the picker
 * from the activity, and the Fragment variants start it from the fragment so that the fragment's
 * own onActivityResult gets it. The album limit and the camera-tile flag are written to the
 * ImagePicker singleton just before each launch. The popup variants only wire ChooseImagePop's
 * album and camera choices to these calls.
 */
package com.shop.seller.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.shop.seller.common.ui.activity.CameraActivity;
import com.shop.seller.common.ui.pop.ChooseImagePop;

import java.util.ArrayList;

/**
 * Picks pictures for a screen: from the album (the image picker) or the camera (CameraActivity).
 * Both answer the caller's onActivityResult with request code 100, result code -111 and an
 * ArrayList<ImageItem> under "extra_result_items".
 */
public class PickImageUtil {
    /**
     * Album and camera share this code, so onActivityResult cannot tell the source from the codes
     * alone.
     */
    public static final int REQUEST_CODE_PICK = 100;

    private static Intent albumIntent(Context context, ArrayList<ImageItem> selected) {
        Intent intent = new Intent(context, ImageGridActivity.class);
        // Already picked items go to the album under "IMAGES"; with null, the extra is left out.
        if (selected != null) {
            intent.putExtra("IMAGES", selected);
        }
        return intent;
    }

    /** Opens the album; limit is how many more pictures may be picked, selected the ones already picked. */
    public static void chooseFromAlbum(Activity activity, boolean showCamera, int limit, ArrayList<ImageItem> selected) {
        // ImagePicker is a shared instance, so these settings stay in force for any later picker
        // launch until they are set again.
        ImagePicker.getInstance().setShowCamera(showCamera);
        ImagePicker.getInstance().setSelectLimit(limit);
        activity.startActivityForResult(albumIntent(activity, selected), REQUEST_CODE_PICK);
    }

    public static void chooseFromAlbum(Fragment fragment, boolean showCamera, int limit, ArrayList<ImageItem> selected) {
        ImagePicker.getInstance().setShowCamera(showCamera);
        ImagePicker.getInstance().setSelectLimit(limit);
        // Started from the fragment rather than its activity, so the result is delivered to the
        // fragment.
        fragment.startActivityForResult(albumIntent(fragment.getContext(), selected), REQUEST_CODE_PICK);
    }

    /** Opens the camera screen, which returns the one photo taken. */
    public static void chooseFromCamera(Activity activity, int count) {
        activity.startActivityForResult(new Intent(activity, CameraActivity.class), REQUEST_CODE_PICK);
    }

    public static void chooseFromCamera(Fragment fragment, int count) {
        fragment.startActivityForResult(new Intent(fragment.getContext(), CameraActivity.class), REQUEST_CODE_PICK);
    }

    /** The bottom popup "camera / album / cancel" over anchor; showSystemIcon adds the default-icon entry. */
    public static void showImageChoosePop(final Activity activity, boolean showSystemIcon, final int limit,
                                          final ArrayList<ImageItem> selected, View anchor) {
        // The callback keeps activity, limit and selected, so a choice made later uses the values
        // given when the popup opened.
        ChooseImagePop pop = new ChooseImagePop(activity, new ChooseImagePop.ChooseImagePopCallback() {
            @Override
            public void chooseSystemIcon() {
            }

            @Override
            public void onAlbum() {
                // The album opens without its own camera tile, because the popup already offers
                // the camera.
                chooseFromAlbum(activity, false, limit, selected);
            }

            @Override
            public void onCamera() {
                chooseFromCamera(activity, 1);
            }
        });
        if (showSystemIcon) {
            pop.init(pop.getContentView(), true);
        }
        // Shown at the bottom of the anchor's window with no offset.
        pop.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public static void showImageChoosePop(Activity activity, boolean showSystemIcon, int limit, View anchor) {
        // Passes no previously picked items.
        showImageChoosePop(activity, showSystemIcon, limit, null, anchor);
    }

    public static void showImageChoosePop(final Fragment fragment, boolean showSystemIcon, final int limit, View anchor) {
        // The popup is built on the fragment's activity, but its choices launch through the
        // fragment, so results return there.
        ChooseImagePop pop = new ChooseImagePop(fragment.getActivity(), new ChooseImagePop.ChooseImagePopCallback() {
            @Override
            public void chooseSystemIcon() {
            }

            @Override
            public void onAlbum() {
                // Passes no already picked items.
                chooseFromAlbum(fragment, false, limit, null);
            }

            @Override
            public void onCamera() {
                chooseFromCamera(fragment, 1);
            }
        });
        if (showSystemIcon) {
            pop.init(pop.getContentView(), true);
        }
        pop.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
