/*
 * Shows a full-width popup offering a system icon, camera, album and cancel, and passes the user's
 * choice to a callback. The constructor inflates the layout and hands it to init, which makes this
 * popup the click listener of every button and sets the size, focus, animation and background.
 * onClick matches the clicked button id to one callback method, skips the call when no callback is
 * set, and dismisses the popup after any click, cancel included.
 */
package com.shop.seller.common.ui.pop;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.shop.seller.common.R;

public class ChooseImagePop extends PopupWindow implements View.OnClickListener {

    /**
     * May be null; onClick checks it before every call.
     */
    public ChooseImagePopCallback chooseImagePopCallback;

    public interface ChooseImagePopCallback {

        /**
         * 选择系统头像
         */
        void chooseSystemIcon();

        /**
         * 拍照
         */
        void onCamera();

        /**
         * 相册
         */
        void onAlbum();
    }

    public ChooseImagePop(Activity context, ChooseImagePopCallback chooseImagePopCallback) {
        super(context);
        this.chooseImagePopCallback = chooseImagePopCallback;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_choose_image, null);
        init(view, false);
    }

    /**
     * Called from the constructor, and final so subclasses cannot override it. With
     * enableChooseSystemIcon false, which the constructor passes, the system icon button is GONE
     * but still gets a listener.
     */
    public final void init(View contentView, boolean enableChooseSystemIcon) {
        TextView btn_chooseImagePop_chooseIcon = contentView.findViewById(R.id.btn_chooseImagePop_chooseIcon);
        btn_chooseImagePop_chooseIcon.setVisibility(enableChooseSystemIcon ? View.VISIBLE : View.GONE);
        contentView.findViewById(R.id.btn_chooseImagePop_chooseIcon).setOnClickListener(this);
        contentView.findViewById(R.id.btn_chooseImagePop_camera).setOnClickListener(this);
        contentView.findViewById(R.id.btn_chooseImagePop_album).setOnClickListener(this);
        contentView.findViewById(R.id.btn_chooseImagePop_cancel).setOnClickListener(this);

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(false);
        // Focusable so the popup receives key events such as back.
        setFocusable(true);
        setAnimationStyle(R.style.choosePhotoPopAnimStyle);
        setBackgroundDrawable(new ColorDrawable());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_chooseImagePop_chooseIcon) {
            if (chooseImagePopCallback != null) {
                chooseImagePopCallback.chooseSystemIcon();
            }
        } else if (id == R.id.btn_chooseImagePop_camera) {
            if (chooseImagePopCallback != null) {
                chooseImagePopCallback.onCamera();
            }
        } else if (id == R.id.btn_chooseImagePop_album) {
            if (chooseImagePopCallback != null) {
                chooseImagePopCallback.onAlbum();
            }
        }

        // Cancel has no branch above, so a cancel click only reaches this dismiss.
        dismiss();
    }
}
