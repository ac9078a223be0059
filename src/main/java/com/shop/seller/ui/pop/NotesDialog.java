/*
 * Full-screen notice that shows the caller's content above three fixed lines describing bank card
 * errors (card number not matching the holder, wrong number length, expired card). The single
 * button dismisses the dialog and then calls the inherited callback with null, if one is set.
 */
package com.shop.seller.ui.pop;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.wrapper.BaseDialog;

public class NotesDialog extends BaseDialog {

    //内容
    public String content, btnText;

    public NotesDialog(Context context, String content) {
        super(context);
        this.content = content;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_notes);
        // Removing the decor padding and setting the window to MATCH_PARENT in both directions
        // lets the layout fill the whole screen.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        TextView txt_content = findViewById(R.id.txt_tipsDialog_content);
        TextView txt_confirm = findViewById(R.id.txt_tipsDialog_btn);
        TextView txt_card_no_not_match = findViewById(R.id.txt_card_no_not_match);
        TextView txt_card_no_length_not_match = findViewById(R.id.txt_card_no_length_not_match);
        TextView txt_card_expired  = findViewById(R.id.txt_card_expired);


        txt_content.setText(content);
        txt_card_no_not_match.setText("您填写的银行卡号与持卡人不符;");
        txt_card_no_length_not_match.setText("您填写的银行卡号长度不正确;");
        txt_card_expired.setText("银行卡已失效（请联系银行客服核实）");
        // btnText is not set by the constructor; a caller must assign it before the first show,
        // otherwise the layout's own label is kept.
        if (!TextUtils.isEmpty(btnText)) {
            txt_confirm.setText(btnText);
        }
        txt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so the callback sees it
                // already closed.
                dismiss();
                if (callback != null) {
                    callback.onConfirm(null);
                }
            }
        });
    }
}
