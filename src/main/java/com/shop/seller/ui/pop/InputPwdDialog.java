/*
 * Full-screen password entry dialog. When ItemPasswordLayout reports that input is complete, the
 * entered string goes to the callback registered with setCallBack. The exit button dismisses the
 * dialog, and the forget link opens VerifyPhoneNumberActivity while leaving the dialog open.
 */
package com.shop.seller.ui.pop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.wrapper.BaseDialog;
import com.shop.seller.ui.activity.VerifyPhoneNumberActivity;
import com.shop.seller.ui.view.ItemPasswordLayout;

/**
 * 输入密码的弹窗
 */
public class InputPwdDialog extends BaseDialog implements View.OnClickListener {
    public TextView txt_dialog_getPwd_title,tv_forget;
    public ItemPasswordLayout edt_dialog_getPwd;
    public GetPwdDialogCallBack callBack;

    public InputPwdDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_input_pwd);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        // MATCH_PARENT in both directions with zero decor padding makes the dialog cover the whole
        // screen.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        txt_dialog_getPwd_title = findViewById(R.id.txt_dialog_getPwd_title);
        edt_dialog_getPwd = findViewById(R.id.edt_dialog_getPwd);
        tv_forget=findViewById(R.id.tv_forget);
        bindListener();
    }

    public final void bindListener() {
        this.findViewById(R.id.btn_dialog_getPwd_exit).setOnClickListener(this);
        tv_forget.setOnClickListener(this);
        edt_dialog_getPwd.setInputCompleteListener(new ItemPasswordLayout.InputCompleteListener() {
            @Override
            public void inputComplete() {
                // callBack is used without a null check, so setCallBack must run before the user
                // finishes typing.
                callBack.inputComplete(edt_dialog_getPwd.getStrPassword());
            }
        });
    }

    /**
     * Writes into a view looked up in onCreate, so it only works once the dialog has been created,
     * i.e. after show().
     */
    public void setTitle(String title) {
        txt_dialog_getPwd_title.setText(title);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_dialog_getPwd_exit:
                this.dismiss();//取消
                break;
            case R.id.tv_forget:
                // Starts the verification screen from the dialog's context; the dialog itself is
                // not dismissed.
                getContext().startActivity(new Intent(getContext(), VerifyPhoneNumberActivity.class));
                break;
        }
    }

    public void setCallBack(GetPwdDialogCallBack callBack) {
        this.callBack = callBack;
    }

    public interface GetPwdDialogCallBack {
        void inputComplete(String pas);
    }

}
