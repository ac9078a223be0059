/*
 * Shows a message dialog with one confirm button, an optional title and an optional button label,
 * and tells the BaseDialog callback when the user confirms. The constructors only store the texts
 * and the gravity flag, and onCreate applies them. The content is start-aligned at once for any
 * nonzero gravity. After the first layout pass that has text, content spanning more than one line
 * is start-aligned and vertically centred. Confirm calls onConfirm with a null Bundle and then
 * dismisses.
 */
package com.shop.seller.common.ui.pop;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.shop.seller.common.R;
import com.shop.seller.common.wrapper.BaseDialog;

public class TipsDialog extends BaseDialog {

    public String content;
    public String title;
    public TextView txt_tipsDialog_content;
    public String btnText;

    /**
     * Used only as a flag: any nonzero value gives start alignment, and the value itself is never
     * applied.
     */
    public int gravity = 0;


    public TipsDialog(Context context, String content) {
        super(context);
        this.content = content;
    }

    public TipsDialog(Context context, String content, String btnText) {
        super(context);
        this.content = content;
        this.btnText = btnText;
    }

    public TipsDialog(Context context, String content, String btnText, String title) {
        super(context);
        this.content = content;
        this.btnText = btnText;
        this.title = title;
    }

    public TipsDialog(Context context, String content, String btnText, String title, int gravity) {
        super(context);
        this.content = content;
        this.btnText = btnText;
        this.title = title;
        this.gravity = gravity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tips);

        TextView txt_tipsDialog_title = findViewById(R.id.txt_tipsDialog_title);
        txt_tipsDialog_content = findViewById(R.id.txt_tipsDialog_content);
        TextView btn_tipsDialog_confirm = findViewById(R.id.btn_tipsDialog_confirm);
        // For example, a gravity of 1 or of 5 both lead to GravityCompat.START.
        if (gravity != 0) {
            txt_tipsDialog_content.setGravity(GravityCompat.START);
        }
        txt_tipsDialog_content.setText(content);
        // Once laid out, left-align the text if it wraps onto several lines
        txt_tipsDialog_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // getLineCount stays 0 until the text has been laid out, so the listener waits for
                // a pass with a positive count.
                int lineCount = txt_tipsDialog_content.getLineCount();
                if (lineCount > 1) {
                    // Single-line text keeps the gravity it already had, either the layout default
                    // or START from above.
                    txt_tipsDialog_content.setGravity(GravityCompat.START | Gravity.CENTER_VERTICAL);
                }
                if (lineCount > 0) {
                    // Removed once a line count exists, so the alignment decision runs only once;
                    // a count of 0 keeps it attached for the next pass.
                    txt_tipsDialog_content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        // A null or empty title hides the title view completely.
        if (TextUtils.isEmpty(title)) {
            txt_tipsDialog_title.setVisibility(View.GONE);
        } else {
            txt_tipsDialog_title.setVisibility(View.VISIBLE);
            txt_tipsDialog_title.setText(title);
        }
        // An empty btnText keeps the label defined in the layout.
        if (!TextUtils.isEmpty(btnText)) {
            btn_tipsDialog_confirm.setText(btnText);
        }
        btn_tipsDialog_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // Passes null rather than a Bundle, so the callback must accept a null
                    // argument here.
                    callback.onConfirm(null);
                }
                // The dialog is dismissed after the callback, whereas InputDialog dismisses before
                // calling it.
                dismiss();
            }
        });
    }
}
