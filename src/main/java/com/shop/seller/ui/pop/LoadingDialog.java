/*
 * Full-screen loading overlay that plays a frame animation while it is visible. show() starts the
 * animation after the dialog is created, and both dismiss() and detaching from the window stop it.
 */
package com.shop.seller.ui.pop;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;

import com.shop.seller.R;

/**
 * 加载中弹窗
 */
public class LoadingDialog extends Dialog {
    public ImageView ic_loading;

    public LoadingDialog(Context context) {
        super(context, R.style.MerchantNormalDialogStyle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        // getWindow() is checked for null before sizing the window to fill the screen.
        if (getWindow() != null) {
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        ic_loading = findViewById(R.id.ic_loading);
        // The casts in show, dismiss and onDetachedFromWindow rely on this resource inflating to
        // an AnimationDrawable.
        ic_loading.setImageResource(R.drawable.anim_loading);
    }

    @Override
    public void show() {
        // super.show() runs first so onCreate has looked up ic_loading before the animation
        // starts.
        super.show();
        ((AnimationDrawable) ic_loading.getDrawable()).start();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The null check covers a dismiss call on a dialog that was never shown, where onCreate
        // has not set ic_loading.
        if (ic_loading != null) {
            ((AnimationDrawable) ic_loading.getDrawable()).stop();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Stopping again here covers the window being removed without dismiss() being called.
        super.onDetachedFromWindow();

        ((AnimationDrawable) ic_loading.getDrawable()).stop();
    }

}
