package com.shop.seller.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;

import com.shop.seller.R;

/**
 * A dialog in the middle of the screen. The subclass sets its content in onCreate(), which runs
 * from the constructor.
 */
public abstract class BaseCustomDialog extends Dialog {

    public BaseCustomDialog(Context context) {
        super(context, R.style.TransparentDialog);
        onCreate();
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }
    }

    /** Sets the content view (and may bind its views). */
    public abstract void onCreate();
}
