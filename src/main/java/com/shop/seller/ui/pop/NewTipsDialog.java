/*
 * Shows a tip with an optional title and an optional action button. The content is centred by
 * default, or start-aligned when gravity is non-zero. Once laid out, text that wraps onto more
 * than one line is switched to start alignment. Both the close icon and the button call the
 * inherited callback, if one is set, with null and then dismiss.
 */
package com.shop.seller.ui.pop;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.wrapper.BaseDialog;

public class NewTipsDialog extends BaseDialog {
    //内容
    public String content, btnText, title;
    public TextView txt_tipsDialog_content;
    // 0 居中 1 靠左
    public int gravity = 0;

    public NewTipsDialog(Context mContext, String content, String btnText, String title) {
        super(mContext);
        this.content = content;
        this.btnText = btnText;
        this.title = title;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_dialog_tips);
        TextView txt_tipsDialog_title = findViewById(R.id.txt_tipsDialog_title);
        txt_tipsDialog_content = findViewById(R.id.txt_tipsDialog_content);
        ImageView img_tipsDialog_close = findViewById(R.id.img_tipsDialog_close);
        TextView txt_tipsDialog_btn = findViewById(R.id.txt_tipsDialog_btn);
        if (gravity != 0) { // 靠左
            txt_tipsDialog_content.setGravity(Gravity.START);
        }
        txt_tipsDialog_content.setText(content);
        // The line count is only known after layout, hence the global layout listener instead of
        // reading it right after setText.
        txt_tipsDialog_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int lineCount = txt_tipsDialog_content.getLineCount();
                // For example, content that wraps to three lines becomes start-aligned and
                // vertically centred, while a single line keeps the gravity chosen above.
                if (lineCount > 1) {
                    txt_tipsDialog_content.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                }
                // The listener removes itself once any line has been measured; with a count of 0
                // it stays registered and checks again on the next layout pass.
                if (lineCount > 0) {
                    txt_tipsDialog_content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        if (TextUtils.isEmpty(title)) {
            txt_tipsDialog_title.setVisibility(View.GONE);
        } else {
            txt_tipsDialog_title.setVisibility(View.VISIBLE);
            txt_tipsDialog_title.setText(title);
        }
        img_tipsDialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon notifies the callback the same way the button does, so a caller
                // cannot tell the two apart.
                if (callback != null)
                    callback.onConfirm(null);
                dismiss();
            }
        });
        // With no button text the button is hidden and gets no listener, so the close icon becomes
        // the only way to confirm.
        if (!TextUtils.isEmpty(btnText)) {
            txt_tipsDialog_btn.setText(btnText);
            txt_tipsDialog_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null)
                        callback.onConfirm(null);
                    dismiss();
                }
            });
        } else {
            txt_tipsDialog_btn.setVisibility(View.GONE);
        }
    }

}
