/*
 * Dialog base with the MerchantNormalDialogStyle theme, two optional button callback types and
 * helpers that resize the window. Each setFullWindow overload ends in the six-argument form, which
 * applies padding and gravity and always stretches the width to the screen.
 */
package com.shop.seller.common.wrapper;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import com.shop.seller.common.R;

public class BaseDialog extends Dialog {
    /**
     * Holders for subclasses to invoke; callback2 passes two EditText fields on confirm.
     * callbackDismiss starts true and is changed through setCallbackDismiss.
     */
    public DialogBtnCallback callback;
    public DialogBtnCallback2 callback2;
    public boolean callbackDismiss = true;

    public BaseDialog(Context context) {
        super(context, R.style.MerchantNormalDialogStyle);
    }

    public BaseDialog(Context context, DialogBtnCallback callback) {
        super(context, R.style.MerchantNormalDialogStyle);
        this.callback = callback;
    }

    public void setCallback(DialogBtnCallback callback) {
        this.callback = callback;
    }

    public void setCallbackDismiss(boolean autoDismiss) {
        callbackDismiss = autoDismiss;
    }

    public interface DialogBtnCallback {
        void onConfirm(Bundle bundle);

        void onCancel();
    }

    public interface DialogBtnCallback2 {
        void onConfirm(EditText et1, EditText et2);

        void onCancel();
    }

    public void setFullWindow() {
        // Full width and height, centered, with no padding.
        setFullWindow(true, Gravity.CENTER);
    }

    public void setFullWindow(boolean isFullWidth, int gravity) {
        setFullWindow(isFullWidth, gravity, 0, 0, 0, 0);
    }

    public void setFullWindow(boolean isFullWidth, int gravity, int left, int top, int right, int bottom) {
        Window window=getWindow();
        if (window != null) {
            window.getDecorView().setPadding(left, top, right, bottom);
            window.setGravity(gravity);
            ViewGroup.LayoutParams lp=window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // isFullWidth controls the height: true gives MATCH_PARENT and false gives
            // WRAP_CONTENT, so setFullWindow(false, Gravity.BOTTOM) gives a full-width window
            // sized to its content at the bottom.
            lp.height = isFullWidth?
                    ViewGroup.LayoutParams.MATCH_PARENT:ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setLayout(lp.width, lp.height);
        }
    }
}
