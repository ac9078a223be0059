/*
 * A dialog for a shop's delivery person, with two modes chosen by flag: "1" collects a name and
 * phone to add one, and "2" shows an existing person. In mode "2" the person can be edited or
 * deleted. Results go out through callback.onConfirm as a Bundle whose "flag" key tells the
 * outcome: "1" for add and "3" for edit, both carrying name and phone, and "2" for delete. In mode
 * "2", buttonFlag is a small state machine that both buttons move between view, delete-confirm and
 * edit. A separate code button requests a phone code for CommonData.sellerId and then runs a
 * 60-second countdown that updates the button through mHandler.
 */
package com.shop.seller.ui.pop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.shop.seller.R;
import com.shop.seller.common.CommonData;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.wrapper.BaseDialog;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.util.MyCountDown;

public class AddShopDelivery extends BaseDialog implements View.OnClickListener {

    public String title;

    public TextView btn_dialog_getPwd;
    public EditText edit_name;
    public EditText edit_phone;

    public String cancelBtn;
    public String confirmBtn;
    public TextView btn_askDialog_cancel;
    public TextView btn_askDialog_confirm;
    public TextView txt_askDialog_title;
    public TextView txt_askDialog_content;

    /**
     * Holds the mode "2" state. "100" is viewing, "101" is confirming a delete, and "102" is
     * editing. It starts in viewing.
     */
    public String buttonFlag = "100";

    /**
     * Created in initView. Its ticks and finish arrive as messages on mHandler.
     */
    public MyCountDown myCountDown = null;

    //flag=1 添加商家配送员
    //flag=2 编辑或删除商家配送员
    public String flag;

    /**
     * Empty by default because the add-mode constructor never sets them. In mode "2" they fill the
     * fields and the delete prompt.
     */
    public String name = "";
    public String phone = "";

    //flag=1 添加商家配送员
    public AddShopDelivery(Context context, String title, String content, String flag) {
        super(context);
        this.title = title;

        // Stored here and applied to the buttons in initView, once the views exist.
        this.cancelBtn = getContext().getResources().getString(R.string.cancel);
        this.confirmBtn = getContext().getResources().getString(R.string.confirm);
        this.flag = flag;
    }


    //flag=2 编辑或删除商家配送员
    public AddShopDelivery(Context context, String title, String content, String flag, String name, String phone) {
        super(context);
        this.title = title;

        this.cancelBtn = getContext().getResources().getString(R.string.cancel);
        this.confirmBtn = getContext().getResources().getString(R.string.confirm);
        this.flag = flag;
        this.name = name;
        this.phone = phone;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_shop_delivery);
        initView();
        // Must run after initView: it dereferences the view fields that initView looks up.
        bindListener();
    }

    public final void bindListener() {
        this.findViewById(R.id.cancle_add_delivery).setOnClickListener(this);
        // Replaced below when flag is "1" or "2", since a view keeps only its last click listener.
        btn_askDialog_cancel.setOnClickListener(this);
        btn_askDialog_confirm.setOnClickListener(this);


        if ("1".equals(flag)) {
            btn_askDialog_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the callback runs. Name and phone are passed
                    // exactly as typed.
                    dismiss();
                    if (callback != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("name", edit_name.getText().toString());
                        bundle.putString("phone", edit_phone.getText().toString());
                        bundle.putString("flag", "1");
                        callback.onConfirm(bundle);
                    }
                }
            });
            btn_askDialog_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (callback != null) {
                        callback.onCancel();
                    }
                }
            });
        }

        if ("2".equals(flag)) {

            // View mode: relabels the buttons, fills in the stored name and phone, and locks both
            // fields until the edit state is entered.
            this.findViewById(R.id.ll_name_and_phone).setVisibility(View.GONE);
            btn_askDialog_cancel.setText("删除");
            btn_askDialog_confirm.setText("编辑");
            edit_phone.setText(phone);
            edit_name.setText(name);
            edit_name.setEnabled(false);
            edit_phone.setEnabled(false);

            btn_askDialog_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // "编辑" in viewing moves to editing ("102") and unlocks the fields. "删除" in the
                    // delete confirmation reports flag "2". "完成" in editing reports flag "3" with
                    // the edited text.
                    if ("100".equals(buttonFlag)) {

                        findViewById(R.id.ll_bottom_button).setVisibility(View.VISIBLE);
                        findViewById(R.id.ll_name_and_phone).setVisibility(View.GONE);
                        txt_askDialog_content.setVisibility(View.GONE);
                        txt_askDialog_title.setText("编辑商家配送员");
                        btn_askDialog_cancel.setText("返回");
                        btn_askDialog_confirm.setText("完成");
                        buttonFlag = "102";

                        edit_name.setEnabled(true);
                        edit_phone.setEnabled(true);


                    } else if ("101".equals(buttonFlag)) {

                        dismiss();
                        if (callback != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("flag", "2");
                            callback.onConfirm(bundle);
                        }

                    } else if ("102".equals(buttonFlag)) {

                        dismiss();
                        if (callback != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("name", edit_name.getText().toString());
                            bundle.putString("phone", edit_phone.getText().toString());
                            bundle.putString("flag", "3");
                            callback.onConfirm(bundle);
                        }

                    }
                }
            });

            btn_askDialog_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // "删除" in viewing moves to the delete confirmation ("101"). The bottom layout
                    // is made INVISIBLE, so it keeps its space. From the confirmation or the edit
                    // state, this button returns to viewing ("100") and restores the view labels.
                    if ("100".equals(buttonFlag)) {

                        findViewById(R.id.ll_bottom_button).setVisibility(View.INVISIBLE);
                        txt_askDialog_title.setVisibility(View.GONE);
                        // The prompt uses the name and phone given to the constructor, not any
                        // text edited in the fields.
                        txt_askDialog_content.setText("是否删除" + name + "骑士" + "(" + phone + "）？删除后ta将不再是您的配送员，并且在列表中的信息同时被删除。删除后不影响未配送完成的订单。");
                        btn_askDialog_cancel.setText("取消");
                        btn_askDialog_confirm.setText("删除");
                        buttonFlag = "101";

                    } else if ("101".equals(buttonFlag) || "102".equals(buttonFlag)) {

                        findViewById(R.id.ll_bottom_button).setVisibility(View.VISIBLE);
                        findViewById(R.id.ll_name_and_phone).setVisibility(View.GONE);
                        txt_askDialog_title.setVisibility(View.VISIBLE);
                        txt_askDialog_title.setText("查看商家配送员");
                        txt_askDialog_content.setText("");
                        btn_askDialog_cancel.setText("删除");
                        btn_askDialog_confirm.setText("编辑");
                        buttonFlag = "100";

                    }
                }
            });
        }

        // Text longer than one line is aligned to the start instead of centred, for example a
        // three-line delete prompt. The listener removes itself only once the text has at least
        // one line, so while the content is empty it keeps checking on each layout pass.
        txt_askDialog_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int lineCount = txt_askDialog_content.getLineCount();
                if (lineCount > 1) {
                    txt_askDialog_content.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                }
                if (lineCount > 0) {
                    txt_askDialog_content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    /**
     * Looks up the views and applies the title and button labels. A null title hides the title
     * view.
     */
    public final void initView() {
        txt_askDialog_title = (TextView) findViewById(R.id.txt_askDialog_title);
        txt_askDialog_content = (TextView) findViewById(R.id.txt_askDialog_content);
        btn_askDialog_cancel = (TextView) findViewById(R.id.btn_askDialog_cancel);
        btn_askDialog_confirm = (TextView) findViewById(R.id.btn_askDialog_confirm);

        if (null != title) {
            txt_askDialog_title.setText(title);
        } else {
            txt_askDialog_title.setVisibility(View.GONE);
        }


        btn_dialog_getPwd = (TextView) findViewById(R.id.btn_dialog_getPwd);

        btn_dialog_getPwd.setOnClickListener(this);

        // 60000 ms in total with a 1000 ms step, with updates posted to mHandler.
        myCountDown = new MyCountDown(60000, 1000, mHandler);

        edit_name = findViewById(R.id.edit_name);
        edit_phone = findViewById(R.id.edit_phone);


        // The cancel label is applied only when non-empty. The confirm label is always applied.
        if (!TextUtils.isEmpty(cancelBtn)) {
            btn_askDialog_cancel.setText(cancelBtn);
        }

        btn_askDialog_confirm.setText(confirmBtn);
    }

    /**
     * Handles only the close view and the code button. Both dialog buttons have their own
     * listeners.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancle_add_delivery:
                dismiss();
                break;
            case R.id.btn_dialog_getPwd:
                getPhoneCode();
                break;
        }
    }

    /**
     * Uses arg1 0 for a tick carrying the remaining milliseconds in obj, and arg1 1 for the
     * finish. Any other arg1 is ignored.
     */
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                case 0:
                    btn_dialog_getPwd.setEnabled(false);
                    // Long division drops the remainder, so 45999 remaining ms shows as "重新获取45s".
                    btn_dialog_getPwd.setText("重新获取" + Long.valueOf(msg.obj.toString()) / 1000 + "s");
                    break;
                case 1:
                    btn_dialog_getPwd.setEnabled(true);
                    btn_dialog_getPwd.setText("重新获取密码");

                    break;
            }
        }
    };

    /**
     * 获取手机验证码
     */
    public final void getPhoneCode() {

        // On success the button is disabled and the countdown started; mHandler enables it again
        // on finish. On failure nothing changes, so the button stays usable.
        MerchantClientApi.getHttpInstance().myWallettgetPhoneCode(CommonData.sellerId).enqueue(new HttpCallBack<JSONObject>(getContext()) {

            @Override
            public void onSuccess(JSONObject response, String turnToActivity, String toastMsg) {


                btn_dialog_getPwd.setText("重新获取60s");
                btn_dialog_getPwd.setEnabled(false);
                myCountDown.start();

            }

            @Override
            public void onFailure(HttpFailedData response) {

            }
        });
    }
}
