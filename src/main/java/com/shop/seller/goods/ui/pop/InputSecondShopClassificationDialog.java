/*
 * Collects the name for a second-level shop classification and shows the chosen parent's name
 * above the input. onCreate looks up the views, shows the parent name, then calls bindListener,
 * which wires both buttons and a watcher that caps input at ten characters. Confirm stores the
 * typed text under "classificationName", the same key the primary dialog uses, and passes the
 * Bundle to the inherited callback without dismissing. Cancel dismisses.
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

public class InputSecondShopClassificationDialog extends BaseDialog implements View.OnClickListener {
    public TextView txt_inputSecondClassification_errorTips;
    public EditText edt_inputSecondClassification_content;
    public String primaryClassifyName;

    public InputSecondShopClassificationDialog(Context context, String primaryClassifyName, DialogBtnCallback callback) {
        super(context, callback);
        // The name is read only once, in onCreate, so changing this field after the dialog is
        // created does not update the label.
        this.primaryClassifyName = primaryClassifyName;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input_shop_second_classification);

        TextView parent = findViewById(R.id.txt_inputSecondClassification_selectParent);
        edt_inputSecondClassification_content = findViewById(R.id.edt_inputSecondClassification_content);
        txt_inputSecondClassification_errorTips = findViewById(R.id.txt_inputSecondClassification_errorTips);

        parent.setText(primaryClassifyName);
        // Must follow the findViewById calls: bindListener adds its watcher to
        // edt_inputSecondClassification_content, which is null before then. Calling bindListener
        // again would register a second watcher.
        bindListener();
    }

    public final void bindListener() {
        findViewById(R.id.btn_inputSecondClassification_confirm).setOnClickListener(this);
        findViewById(R.id.btn_inputSecondClassification_cancel).setOnClickListener(this);

        edt_inputSecondClassification_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Example: typing past the limit gives 11 characters, so the text is cut back to
                // the first 10 and the message is shown.
                String data = edt_inputSecondClassification_content.getText().toString();
                if (data.length() > 10) {
                    setErrorInfo("最多输入10个字符");
                    // The watcher is detached while the text is replaced, because setText would
                    // re-enter afterTextChanged. With 10 characters that pass would clear the
                    // message.
                    edt_inputSecondClassification_content.removeTextChangedListener(this);
                    edt_inputSecondClassification_content.setText(data.substring(0, 10));
                    // Index 10 equals the new length, so the cursor lands at the end.
                    edt_inputSecondClassification_content.setSelection(10);
                    edt_inputSecondClassification_content.addTextChangedListener(this);
                } else {
                    setErrorInfo("");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_inputSecondClassification_confirm) {
            String data = edt_inputSecondClassification_content.getText().toString();
            Bundle bundle = new Bundle();
            // The value stored is the typed String itself. The text is not checked for emptiness.
            bundle.putSerializable("classificationName", data);

            // callback is inherited from BaseDialog; when it is null, confirm is ignored.
            if (callback != null) {
                callback.onConfirm(bundle);
            }
        } else if (id == R.id.btn_inputSecondClassification_cancel) {
            dismiss();
        }
    }

    public void setErrorInfo(String error) {
        txt_inputSecondClassification_errorTips.setText(error);
    }
}
