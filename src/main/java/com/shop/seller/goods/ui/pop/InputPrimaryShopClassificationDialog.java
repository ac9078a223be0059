/*
 * Collects the name for a top-level shop classification, caps typed input at ten characters and
 * shows a limit message when text is cut. onCreate must run first, because it looks up the views
 * that the text watcher and setErrorInfo use. Confirm passes the typed text, under the key
 * "classificationName" in a Bundle, to the inherited callback and leaves the dialog open. Cancel
 * dismisses the dialog.
 */
package com.shop.seller.goods.ui.pop;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.shop.seller.common.wrapper.BaseDialog;
import com.shop.seller.goods.R;

public class InputPrimaryShopClassificationDialog extends BaseDialog implements View.OnClickListener {
    public TextView txt_addPrimaryClassification_errorInfo;
    public EditText edt_addPrimaryClassification_content;

    public InputPrimaryShopClassificationDialog(Context context, DialogBtnCallback callback) {
        super(context, callback);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input_shop_primary_classification);

        // Both public view fields stay null until onCreate runs, so calling setErrorInfo earlier
        // would throw.
        txt_addPrimaryClassification_errorInfo = findViewById(R.id.txt_addPrimaryClassification_errorInfo);
        edt_addPrimaryClassification_content = findViewById(R.id.edt_addPrimaryClassification_content);
        findViewById(R.id.btn_addPrimaryClassification_confirm).setOnClickListener(this);
        findViewById(R.id.btn_addPrimaryClassification_cancel).setOnClickListener(this);

        edt_addPrimaryClassification_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Example: pasting 13 characters gives length 13, which is over 10, so the message
                // is shown and the text is cut to its first 10 characters.
                String data = edt_addPrimaryClassification_content.getText().toString();
                if (data.length() > 10) {
                    setErrorInfo("最多输入10个字符");
                    // setText fires afterTextChanged again. With the text now exactly 10
                    // characters, that second pass would take the else branch and erase the
                    // message just shown, so the watcher is detached while the text is replaced.
                    edt_addPrimaryClassification_content.removeTextChangedListener(this);
                    edt_addPrimaryClassification_content.setText(data.substring(0, 10));
                    // Index 10 is valid because the text was just set to exactly 10 characters;
                    // this puts the cursor at the end.
                    edt_addPrimaryClassification_content.setSelection(10);
                    edt_addPrimaryClassification_content.addTextChangedListener(this);
                } else {
                    // Any length from 0 to 10, including empty, clears the message.
                    setErrorInfo("");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_addPrimaryClassification_confirm) {
            // The text is not checked for emptiness, so an empty name is passed on as "". The
            // dialog stays open, so the callback decides whether to dismiss it.
            String data = edt_addPrimaryClassification_content.getText().toString();
            Bundle bundle = new Bundle();
            bundle.putString("classificationName", data);
            // callback comes from BaseDialog. When it is null, confirm does nothing.
            if (this.callback != null) {
                this.callback.onConfirm(bundle);
            }
        } else if (id == R.id.btn_addPrimaryClassification_cancel) {
            dismiss();
        }
    }

    public void setErrorInfo(String error) {
        txt_addPrimaryClassification_errorInfo.setText(error);
    }
}
