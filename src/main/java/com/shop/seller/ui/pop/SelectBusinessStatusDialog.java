/*
 * Lets the seller pick one of three business statuses, shown as checkboxes that behave like radio
 * buttons, and passes the pick back through the BaseDialog callback. choiceType holds the current
 * code: it sets the initial check in onCreate, is replaced on every row or checkbox tap, and is
 * sent in a Bundle on confirm.
 */
package com.shop.seller.ui.pop;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.shop.seller.R;
import com.shop.seller.common.wrapper.BaseDialog;

public class SelectBusinessStatusDialog extends BaseDialog implements View.OnClickListener {

    public CheckBox cb_shorttime_close;
    public CheckBox cb_longtime_close;
    public CheckBox cb_time_open;
    public String choiceType;//1700正常营业、1701暂停营业、1702打烊

    public SelectBusinessStatusDialog(Context context, String choiceType, DialogBtnCallback callback) {
        super(context, callback);
        this.choiceType = choiceType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_business_status);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        cb_shorttime_close = findViewById(R.id.cb_shorttime_close);
        cb_longtime_close = findViewById(R.id.cb_longtime_close);
        cb_time_open = findViewById(R.id.cb_time_open);

        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        // Both each checkbox and its surrounding row route to onClick, so tapping either one
        // selects that status.
        findViewById(R.id.cb_time_open).setOnClickListener(this);
        findViewById(R.id.cb_shorttime_close).setOnClickListener(this);
        findViewById(R.id.cb_longtime_close).setOnClickListener(this);
        findViewById(R.id.ll_longtime_close).setOnClickListener(this);
        findViewById(R.id.ll_shorttime_close).setOnClickListener(this);
        findViewById(R.id.ll_time_open).setOnClickListener(this);

        // A null or unknown choiceType leaves all three unchecked, and confirming then returns
        // that same value unchanged.
        if ("1700".equals(choiceType)) {
            cb_time_open.setChecked(true);
        } else if ("1702".equals(choiceType)) {
            cb_longtime_close.setChecked(true);
        } else if ("1701".equals(choiceType)) {
            cb_shorttime_close.setChecked(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                callback.onCancel();
                break;
            case R.id.tv_confirm:
                // The receiver must read the status from the Bundle under the key "choiceType".
                Bundle bundle = new Bundle();
                bundle.putSerializable("choiceType", choiceType);
                if (callback != null) {
                    callback.onConfirm(bundle);
                }
                break;
            case R.id.ll_time_open:
            // A tapped CheckBox toggles itself before onClick runs; clearing all and checking it
            // again keeps it checked even if it was already on, so a tap never leaves nothing
            // selected.
            case R.id.cb_time_open:
                checkChoice();
                cb_time_open.setChecked(true);
                choiceType = "1700";
                break;
            case R.id.ll_shorttime_close:
            case R.id.cb_shorttime_close:
                checkChoice();
                cb_shorttime_close.setChecked(true);
                choiceType = "1701";
                break;
            case R.id.ll_longtime_close:
            case R.id.cb_longtime_close:
                checkChoice();
                cb_longtime_close.setChecked(true);
                choiceType = "1702";
                break;
        }
    }

    /**
     * Unchecks all three boxes; every caller then checks exactly one, which keeps the selection
     * exclusive.
     */
    public final void checkChoice() {
        cb_shorttime_close.setChecked(false);
        cb_longtime_close.setChecked(false);
        cb_time_open.setChecked(false);
    }
}
