/*
 * Shows a full-width popup with an optional system-icon option, plus camera, album and cancel.
 * Each option forwards to ChooseImagePopCallback, and every click then dismisses the popup.
 */
package com.shop.seller.ui.pop;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.shop.seller.R;

/**
 * 拍照选择的弹框
 *
 */
public class ChooseImagePop extends PopupWindow implements View.OnClickListener {

    public ChooseImagePopCallback chooseImagePopCallback;

    public interface ChooseImagePopCallback {

        void chooseSystemIcon();

        void onAlbum();

        void onCamera();
    }

    public ChooseImagePop(Activity context, boolean showSystemIcon, ChooseImagePopCallback chooseImagePopCallback) {
        super(context);
        this.chooseImagePopCallback = chooseImagePopCallback;
        // The layout is inflated without a parent, so its size comes from the width and height set
        // in init.
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_choose_image, null);
        init(contentView, showSystemIcon);
    }

    public final void init(View view, boolean showSystemIcon) {
        ((TextView) view.findViewById(R.id.tv_chooseSystemIcon)).setVisibility(showSystemIcon ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.tv_chooseSystemIcon).setOnClickListener(this);
        view.findViewById(R.id.tv_camera).setOnClickListener(this);
        view.findViewById(R.id.tv_album).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(false);
        // Focusable lets the popup take key input. The ColorDrawable gives it a non-null
        // background, which older platform versions need before back-press dismissal works.
        setFocusable(true);
        setAnimationStyle(R.style.choosePhotoPopAnimStyle);
        setBackgroundDrawable(new ColorDrawable());
    }


    @Override
    public void onClick(View v) {
        // tv_cancel has no case, so it only reaches the dismiss below.
        switch (v.getId()) {
            case R.id.tv_chooseSystemIcon:      //默认头像
                if (null != chooseImagePopCallback) {
                    chooseImagePopCallback.chooseSystemIcon();
                }
                break;
            case R.id.tv_camera:        //拍照
                if (null != chooseImagePopCallback) {
                    chooseImagePopCallback.onCamera();
                }
                break;
            case R.id.tv_album:         //相册
                if (null != chooseImagePopCallback) {
                    chooseImagePopCallback.onAlbum();
                }
                break;
        }
        // Runs after every click, even when the callback is null.
        dismiss();
    }
}
