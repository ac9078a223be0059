package com.shop.seller.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.shop.seller.R;

/**
 * The tip shown before paying a delivery from the account balance: a message, a "不再提示" box
 * (read back through remember) and one button that closes the tip and runs its listener.
 * Usage as the app's other tip dialogs: builder().setGone().setMsg(..).setPositiveButton(..).show().
 */
public class DeliverPayTipDialog {

    private final Context context;
    private Dialog dialog;
    private TextView tvTitle;
    private TextView tvMsg;
    private TextView btnPos;
    /** The user ticked "不再提示". */
    public boolean remember = false;

    public DeliverPayTipDialog(Context context) {
        this.context = context;
    }

    public DeliverPayTipDialog builder() {
        dialog = new Dialog(context, R.style.TransparentDialog);
        dialog.setContentView(R.layout.dialog_deliver_pay_tip);
        tvTitle = dialog.findViewById(R.id.txt_title);
        tvMsg = dialog.findViewById(R.id.txt_msg);
        btnPos = dialog.findViewById(R.id.btn_pos);
        CheckBox cbRemember = dialog.findViewById(R.id.cb_remember);
        cbRemember.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                remember = isChecked;
            }
        });
        return this;
    }

    /** Hides the title and the message until they are set. */
    public DeliverPayTipDialog setGone() {
        tvTitle.setVisibility(View.GONE);
        tvMsg.setVisibility(View.GONE);
        return this;
    }

    public DeliverPayTipDialog setTitle(String title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public DeliverPayTipDialog setMsg(String msg) {
        tvMsg.setText(msg);
        tvMsg.setVisibility(View.VISIBLE);
        return this;
    }

    public DeliverPayTipDialog setPositiveButton(String text, final View.OnClickListener listener) {
        btnPos.setText(text);
        btnPos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
