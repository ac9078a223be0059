/*
 * A tip dialog with an optional title, two content lines and a confirm button. In each content
 * line the first occurrence of a fixed label is colored #6392FE. Once laid out, a content line
 * that wraps to more than one line is realigned to start and centered vertically. Confirm calls
 * callback.onConfirm(null) when a callback is set, then dismisses.
 */
package com.shop.seller.ui.pop;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.wrapper.BaseDialog;

public class VipTipsDialog extends BaseDialog {
    public String content;
    public String btnText;
    public String title;
    public TextView txt_tipsDialog_content,txt_tipsDialog_content1;
    /**
     * Only zero versus nonzero matters: any nonzero value aligns both content lines to start, and
     * the number itself is never used as a gravity.
     */
    public int gravity = 0;
    public String content1;

    public VipTipsDialog(Context context, String content, String content1, String btnText, String title, int gravity) {
        super(context);
        this.content = content;
        this.btnText = btnText;
        this.title = title;
        this.gravity = gravity;
        this.content1 = content1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vip_dialog_tips);

        TextView txt_tipsDialog_title = findViewById(R.id.txt_tipsDialog_title);
        txt_tipsDialog_content = findViewById(R.id.txt_tipsDialog_content);
        txt_tipsDialog_content1 = findViewById(R.id.txt_tipsDialog_content1);
        TextView btn_tipsDialog_confirm = findViewById(R.id.btn_tipsDialog_confirm);
        if (gravity != 0) {
            txt_tipsDialog_content.setGravity(Gravity.START);
            txt_tipsDialog_content1.setGravity(Gravity.START);
        }

        // Each content line gets its own label colored; a line without its label is shown
        // uncolored.
        String color = "#6392FE";
        txt_tipsDialog_content.setText(changeTextColor(content, "普通会员：", Color.parseColor(color)));
        txt_tipsDialog_content1.setText(changeTextColor(content1, "首席会员：", Color.parseColor(color)));

        // The line count is known only after layout, so the check runs in a global layout
        // listener. The listener removes itself once the count is positive, and until then it runs
        // on every layout pass.
        txt_tipsDialog_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int count = txt_tipsDialog_content.getLineCount();
                if (count > 1) {
                    txt_tipsDialog_content.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                }
                if (count > 0) {
                    txt_tipsDialog_content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        txt_tipsDialog_content1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int count = txt_tipsDialog_content1.getLineCount();
                if (count > 1) {
                    txt_tipsDialog_content1.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                }
                if (count > 0) {
                    txt_tipsDialog_content1.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        // A null or empty title hides the title view entirely.
        if (TextUtils.isEmpty(title)) {
            txt_tipsDialog_title.setVisibility(View.GONE);
        } else {
            txt_tipsDialog_title.setVisibility(View.VISIBLE);
            txt_tipsDialog_title.setText(title);
        }

        // A null or empty btnText keeps the button text from the layout.
        if (!TextUtils.isEmpty(btnText)) {
            btn_tipsDialog_confirm.setText(btnText);
        }
        btn_tipsDialog_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onConfirm(null);
                }
                dismiss();
            }
        });
    }


    /**
     * 修改文字颜色
     *
     * @param content   要修改的文字
     * @param target    要修改的字符串
     * @param textcolor 要修改的颜色
     */
    public static SpannableString changeTextColor(String content, String target, int textcolor) {
        // Colors from the first index of target for target's length: content "普通会员：…" with that
        // five-character label at index 0 gives the span 0 to 5. A missing target makes indexOf
        // return -1, so setSpan throws and the catch returns the text uncolored. Null content ends
        // in the catch too and yields an empty string.
        try {

            int indexf = content.indexOf(target);
            int indexe = target.length();
            indexe += indexf;

            SpannableString ss = new SpannableString(content);
            ss.setSpan(new ForegroundColorSpan(textcolor), indexf, indexe,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return ss;
        } catch (Exception e) {
            return new SpannableString(content == null ? "" : content);
        }

    }

}
