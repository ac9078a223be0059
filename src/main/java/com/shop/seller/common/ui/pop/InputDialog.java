/*
 * Shows a dialog with a title, an optional second title and an edit field prefilled with content,
 * and returns the confirmed text through the BaseDialog callback. The constructor only stores the
 * strings, and onCreate builds the views from them, so they must be set before the dialog is first
 * created. checkNull turns on rejection of empty input, shown as a toast. On a valid confirm or on
 * cancel the dialog is dismissed before the callback runs.
 */
package com.shop.seller.common.ui.pop;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.shop.seller.common.R;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.wrapper.BaseDialog;

public class InputDialog extends BaseDialog implements View.OnClickListener {

    public String title,secondTitle;
    public String content;
    public EditText txt_inputDialog_content;
    public boolean checkNull = false;
    public String checkNullMsg = "";
    public String hint;

    public InputDialog(Context context, String title, String secondTitle, String content,String hint, DialogBtnCallback callback) {
        super(context, callback);
        this.title = title;
        this.secondTitle = secondTitle;
        this.content = content;
        this.hint = hint;
    }

    /**
     * The check is read when confirm is clicked, so this can be called before or after the dialog
     * is shown.
     */
    public void checkNull(boolean checkNull, String checkNullMsg) {
        this.checkNull = checkNull;
        this.checkNullMsg = checkNullMsg;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input);

        TextView txt_inputDialog_title = findViewById(R.id.txt_inputDialog_title);
        txt_inputDialog_content = findViewById(R.id.txt_inputDialog_content);
        TextView btn_inputDialog_confirm = findViewById(R.id.btn_inputDialog_confirm);
        TextView btn_inputDialog_cancel = findViewById(R.id.btn_inputDialog_cancel);
        // The second title view is made visible only for a non-empty secondTitle; otherwise its
        // layout default stays in force.
        if (!TextUtils.isEmpty(secondTitle)) {
            TextView txt_inputDialog_secondTitle = findViewById(R.id.txt_inputDialog_secondTitle);
            txt_inputDialog_secondTitle.setVisibility(View.VISIBLE);
            txt_inputDialog_secondTitle.setText(secondTitle);
        }
        txt_inputDialog_title.setText(title);
        txt_inputDialog_content.setText(content);
        // Puts the cursor after the prefilled text; content must be non-null because its length is
        // read.
        txt_inputDialog_content.setSelection(content.length());
        txt_inputDialog_content.setHint(hint);

        btn_inputDialog_confirm.setOnClickListener(this);
        btn_inputDialog_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_inputDialog_confirm) {
            // This local shadows the field, so the field keeps the initial text and the typed text
            // goes only into the Bundle.
            String content = txt_inputDialog_content.getText().toString();

            // Empty input is rejected with the toast and the dialog stays open for another try.
            if (checkNull && TextUtils.isEmpty(content)) {
                ToastUtil.show(getContext(), checkNullMsg);
                return;
            }
            dismiss();

            if (callback != null) {
                Bundle bundle = new Bundle();
                // The callback reads the typed text under the key "content".
                bundle.putString("content", content);
                callback.onConfirm(bundle);
            }
        } else if (id == R.id.btn_inputDialog_cancel) {
            dismiss();
            if (callback != null) {
                callback.onCancel();
            }
        }
    }
}
