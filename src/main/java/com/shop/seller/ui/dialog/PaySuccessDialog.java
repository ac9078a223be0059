/*
 * Dialog shown after a successful top-up that reports actions through an OnClickEvent. The confirm
 * button or any touch outside the window dismisses and calls onConfirm, while tapping the message
 * dismisses and calls onJumpToWalletActivity.
 */
package com.shop.seller.ui.dialog;

import android.content.Context;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.shop.seller.R;

public class PaySuccessDialog extends BaseCustomDialog implements View.OnClickListener {

    public TextView tvPaySuccess;
    public TextView tvConfirm;
    public OnClickEvent event;

    public PaySuccessDialog(Context context, OnClickEvent event) {
        super(context);
        // NOT_TOUCH_MODAL lets outside touches reach the windows behind, and WATCH_OUTSIDE_TOUCH
        // still sends this dialog an ACTION_OUTSIDE event for them.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        this.event = event;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            dismiss();
            if (this.event != null) this.event.onConfirm();
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    @Override
    public void onCreate() {
        setContentView(R.layout.dialog_pay_sucess);
        tvPaySuccess = findViewById(R.id.tv_pay_success);
        tvConfirm = findViewById(R.id.tv_confirm);

        StringBuilder sb = new StringBuilder("充值成功, 您可以进入")
                .append("<br/>")
                .append("<font color='#6393FF'>我的钱包</font>查看充值余额");
        // Html.fromHtml turns the br tag into a line break and colours the wallet words.
        tvPaySuccess.setText(Html.fromHtml(sb.toString()));
        tvPaySuccess.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With no event set, taps on either view do nothing and the dialog stays open; outside
        // touches still dismiss it.
        if (event == null) return;
        if (v.getId() == R.id.tv_pay_success) {
            dismiss();
            event.onJumpToWalletActivity();
        } else if (v.getId() == R.id.tv_confirm) {
            dismiss();
            event.onConfirm();
        }
    }

    public interface OnClickEvent{
        void onConfirm();

        void onJumpToWalletActivity();
    }
}
