/*
 * Shows a small, centred, untitled dialog with an animated loading image and an optional message.
 * The constructor shapes the window, and onCreate sets the layout and gives ic_loading its frame
 * animation. show starts the animation, while both dismiss and detachment from the window stop it.
 * setLoadingContent forces creation so the message can be set before the dialog is shown.
 */
package com.shop.seller.common.ui.pop;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.shop.seller.common.R;

public class LoadingDialog extends Dialog {

    public ImageView ic_loading;

    public LoadingDialog(Context context) {
        super(context, R.style.MerchantNormalDialogStyle);

        Window window = getWindow();
        // Android requires window features to be requested before content is added, and content is
        // added later in onCreate.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
        // The transparent window background leaves only the layout's own drawing visible around
        // the content.
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        ic_loading = findViewById(R.id.ic_loading);
        // anim_loading must be an AnimationDrawable, since show, dismiss and onDetachedFromWindow
        // all cast the drawable to that type.
        ic_loading.setImageResource(R.drawable.anim_loading);
    }

    public void setLoadingContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            // The content view is set in onCreate, so a dialog not yet shown is created first.
            create();
            TextView txt_loadingDialog = findViewById(R.id.txt_loadingDialog);
            txt_loadingDialog.setText(content);
        }
    }

    @Override
    public void show() {
        super.show();
        // super.show creates the dialog if needed, which runs onCreate, so ic_loading is assigned
        // by this point.
        AnimationDrawable loadingDrawable = (AnimationDrawable) ic_loading.getDrawable();
        loadingDrawable.start();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // ic_loading is still null on a dialog that was never shown or created.
        if (ic_loading != null) {
            AnimationDrawable loadingDrawable = (AnimationDrawable) ic_loading.getDrawable();
            loadingDrawable.stop();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping here also covers a window that goes away without dismiss being called.
        AnimationDrawable loadingDrawable = (AnimationDrawable) ic_loading.getDrawable();
        loadingDrawable.stop();
    }
}
