package com.shop.seller.ui.pop;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.ui.view.TagView;
import com.shop.seller.common.wrapper.BaseDialog;

/**
 * Confirmation dialog whose body is either a SpannableString or a plain string, with optional
 * custom labels for its two buttons. Cancel dismisses it; confirm passes the dialog itself to
 * ConfirmCallBack and leaves dismissing to the caller. show widens the window to 80% of the screen
 * width after the dialog has been created.
 */
public class OrderAskDialog extends BaseDialog {
    public Context context;

    //内容
    public SpannableString content;
    public String scontent;
    //按钮
    public TagView btn_askDialog_confirm, btn_askDialog_cancel;

    public TextView tv_content;
    public String submitText, cancelText;

    public ConfirmCallBack confirmCallBack;

    /**
     * This constructor leaves the button labels null, so the layout's default labels are used.
     */
    public OrderAskDialog(Context mContext, SpannableString content, ConfirmCallBack confirmCallBack) {
        super(mContext);
        this.context = mContext;
        this.content = content;
        this.confirmCallBack = confirmCallBack;
    }

    /**
     * Here content stays null, so the body text comes from scontent.
     */
    public OrderAskDialog(Context mContext, String scontent, String submitText, String cancelText, ConfirmCallBack confirmCallBack) {
        super(mContext);
        this.context = mContext;
        this.scontent = scontent;
        this.submitText = submitText;
        this.cancelText = cancelText;
        this.confirmCallBack = confirmCallBack;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_order_ask);
        this.setCancelable(true);
        tv_content = this.findViewById(R.id.tv_content);
        btn_askDialog_confirm = (TagView) this.findViewById(R.id.btn_askDialog_confirm);
        btn_askDialog_cancel = (TagView) this.findViewById(R.id.btn_askDialog_cancel);

        tv_content.setText(content);
        // A non-empty scontent overrides the spannable content set just above.
        if (scontent != null && !scontent.equals("")) {
            tv_content.setText(scontent);
        }

        if (submitText != null && !submitText.equals("")) {
            btn_askDialog_confirm.setText(submitText);
        }

        if (cancelText != null && !cancelText.equals("")) {
            btn_askDialog_cancel.setText(cancelText);
        }
        btn_askDialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btn_askDialog_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is passed in so the callback can dismiss it or keep it open.
                confirmCallBack.onConfirm(OrderAskDialog.this);
            }
        });
    }

    @Override
    public void show() {
        // The width is set after super.show because the window's attributes are applied once the
        // dialog has been created; the context must be an Activity or the cast throws
        // ClassCastException.
        super.show();

        Display d = ((Activity) context).getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams params = getWindow().getAttributes(); // 获取对话框当前的参数值
        // For example, a display width of 1080 pixels gives a dialog width of 864.
        params.width = (int) (d.getWidth() * 0.8);
        this.getWindow().setAttributes(params);
    }

    public interface ConfirmCallBack {
        void onConfirm(OrderAskDialog dialog);
    }
}
