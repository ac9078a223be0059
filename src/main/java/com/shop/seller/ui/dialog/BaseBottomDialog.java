package com.shop.seller.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.shop.seller.R;

/**
 * A dialog that sits at the bottom of the screen across its full width. The subclass sets its
 * content in onCreate(), which runs from the constructor, so its views can be looked up right
 * after super(context).
 */
public abstract class BaseBottomDialog extends Dialog {

    public BaseBottomDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        onCreate();
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** Sets the content view (and may bind its views). */
    public abstract void onCreate();
}
