/*
 * Lets a seller create a new shop notice, or open an existing one to view, stop, edit or delete
 * it, talking to the server through MerchantClientApi. The id intent extra picks the mode. Without
 * it the form is editable and the submit button inserts. With it the form is locked, getShopNotice
 * loads the notice into the fields and into shopNoticesBean, and onClick chooses the action from
 * that bean's noticeStatus. Edit mode unlocks the form and sets noticeStatus to an empty string,
 * which sends the next submit to updateShopNotice. Stop and delete close the screen on success;
 * insert and update close it only on result code "100".
 */
package com.shop.seller.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.bean.ShopNoticesBean;
import com.shop.seller.ui.pop.NewCustomDatePicker;
import com.shop.seller.ui.view.CountEditText;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ReleaseNoticesActivity extends BaseActivity {

    public TextView btn_submit;
    public TextView tv_start_time;
    public TextView tv_end_time;
    public CountEditText edit_content;
    public NewCustomDatePicker customDatePicker1;
    public NewCustomDatePicker customDatePicker2;
    public String now;
    public EditText etContent;
    public LinearLayout allview;
    /**
     * Starts as an empty bean, so its noticeStatus stays null until getShopNotice replaces it with
     * the loaded notice; onClick's status checks read this object.
     */
    public ShopNoticesBean shopNoticesBean=new ShopNoticesBean();
    public String noticeStatus;
    public String id;
    /**
     * When the "change" extra is "1", the loaded notice opens straight in edit mode; a missing
     * extra leaves null here, and the "1".equals check in getShopNotice treats that as false.
     */
    public String change="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_notices);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initView();
        id=getIntent().getStringExtra("id");
        getIntent().getStringExtra("noticeStatus");
        change=getIntent().getStringExtra("change");
        // An existing notice opens read-only: every descendant of allview is disabled before the
        // data arrives, and edit mode enables them again.
        if(!TextUtils.isEmpty(id)) {
            setChildrenEnabled(allview, false);
        }
        // initView must already have run, because bindListener sets listeners on the view fields
        // it fills.
        bindListener();
        initDatePicker();
        getShopNotice();



    }

    /**
     * Does nothing in create mode. Otherwise it retitles the bar, fetches the notice, copies its
     * times and text into the fields, and sets the button label, status text and delete visibility
     * from noticeStatus. For 7600 the button reads 停止 (stop), for 7601 修改 (modify) with delete
     * shown, and for 7602 删除 (delete). Any other status leaves the button label unchanged.
     */
    public final void getShopNotice() {
        if(TextUtils.isEmpty(id)) return;
        MerchantTitleBar title_bar = findViewById(R.id.title_bar);
        title_bar.setTitleText("查看公告");
        MerchantClientApi.getHttpInstance()
                .getShopNotice(id)
                .enqueue(new HttpCallBack<ShopNoticesBean>(this) {
                    @Override
                    public void onSuccess(ShopNoticesBean data, String code, String message) {
                        findViewById(R.id.ll_status).setVisibility(View.VISIBLE);
                tv_end_time.setText(data.endTime);
                tv_start_time.setText(data.startTime);
                etContent.setText(data.notice);
                        noticeStatus=data.noticeStatus;
                        // Replacing the bean is what lets onClick route the submit button by the
                        // loaded status.
                        shopNoticesBean=data;
                        if("7600".equals(shopNoticesBean.noticeStatus)) {
                            btn_submit.setText("停止");
                            ((TextView)findViewById(R.id.tv_status)).setText("展示中");
                        }
                        else if("7601".equals(shopNoticesBean.noticeStatus)) {
                            findViewById(R.id.delete).setVisibility(View.VISIBLE);
                            btn_submit.setText("修改");
                            ((TextView)findViewById(R.id.tv_status)).setText("待展示");
                        }
                        else if("7602".equals(shopNoticesBean.noticeStatus)) {
                            btn_submit.setText("删除");
                            ((TextView)findViewById(R.id.tv_status)).setText("已结束");
                        }
                // Runs after the status branch, so it overrides it. The emptied status makes the
                // next submit call updateShopNotice, and the delete view is hidden again even for
                // a 7601 notice.
                if("1".equals(change)){
                    title_bar.setTitleText("修改公告");
                    shopNoticesBean.noticeStatus="";
                    findViewById(R.id.delete).setVisibility(View.GONE);
                    btn_submit.setText("确定");
                    setChildrenEnabled(allview,true);

                }
                    }

                    @Override
                    public void onFailure(HttpFailedData failedData) {
                    }
                });
    }
    /**
     * Stops the given notice by its id and closes the screen on success.
     */
    public final void doStopShopNotice(ShopNoticesBean data) {
        MerchantClientApi.getHttpInstance()
                .doStopShopNotice(data.id)
                .enqueue(new HttpCallBack<String>(this) {
                    @Override
                    public void onSuccess(String data, String code, String message) {
                finish();
                    }

                    @Override
                    public void onFailure(HttpFailedData failedData) {
                    }
                });
    }
    /**
     * Deletes by the id extra rather than the bean, so the same call serves both the delete view
     * and the submit button of a 7602 notice.
     */
    public final void deleteShopNotice( ) {
        MerchantClientApi.getHttpInstance()
                .deleteShopNotice(id)
                .enqueue(new HttpCallBack<String>(this) {
                    @Override
                    public void onSuccess(String data, String code, String message) {
                        finish();
                    }

                    @Override
                    public void onFailure(HttpFailedData failedData) {
                    }
                });
    }

    /**
     * The activity is the click listener for all four views; onClick dispatches by view id.
     */
    public final void bindListener() {
        btn_submit.setOnClickListener(this);
        tv_start_time.setOnClickListener(this);
        tv_end_time.setOnClickListener(this);
        findViewById(R.id.delete).setOnClickListener(this);

    }

    public final void initView() {
        btn_submit = findViewById(R.id.btn_submit);
        tv_start_time = findViewById(R.id.tv_start_time);
        tv_end_time = findViewById(R.id.tv_end_time);
        edit_content = findViewById(R.id.edit_content);
        etContent = findViewById(R.id.et_content);
        allview =  findViewById(R.id.allview);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.delete:
                deleteShopNotice();
                break;
            case R.id.btn_submit://提交
                // Without an id this is a new notice. With one, the loaded status picks the
                // action: stop for 7600, edit mode for 7601, delete for 7602, and update for any
                // other value. That includes the empty string set when edit mode starts.
                if(TextUtils.isEmpty(id))
                insertShopNotice();
                else{
                    if("7600".equals(shopNoticesBean.noticeStatus)) {
                        doStopShopNotice(shopNoticesBean);
                    } else if("7601".equals(shopNoticesBean.noticeStatus)) {
                       // The same switch to edit mode as in getShopNotice, plus hiding the status
                       // row. The first tap on 修改 only unlocks the form, and a second tap on 确定
                       // saves.
                       MerchantTitleBar title_bar = findViewById(R.id.title_bar);
                        title_bar.setTitleText("修改公告");
                        shopNoticesBean.noticeStatus="";
                        findViewById(R.id.delete).setVisibility(View.GONE);
                        btn_submit.setText("确定");
                        setChildrenEnabled(allview,true);
                        findViewById(R.id.ll_status).setVisibility(View.GONE);

                    }else if("7602".equals(shopNoticesBean.noticeStatus)) {
                        deleteShopNotice();
                    }else {
                        updateShopNotice();
                    }
                }

                break;
            case R.id.tv_start_time://开始时间
                // Both pickers open at the time captured once in initDatePicker, not at the
                // field's current text.
                customDatePicker1.show(now);
                break;
            case R.id.tv_end_time://结束时间
                customDatePicker2.show(now);
                break;

        }
    }


    /**
     * Checks start time, end time and content in that order, and shows a toast only for the first
     * empty one. The field texts are sent as shown, with the id. The screen closes only when the
     * result code is "100".
     */
    public final void updateShopNotice() {
        if (TextUtils.isEmpty(tv_start_time.getText().toString())) {
            ToastUtil.show(this, "请选择开始时间");
            return;
        }
        if (TextUtils.isEmpty(tv_end_time.getText().toString())) {
            ToastUtil.show(this, "请选择结束时间");
            return;
        }

        if (TextUtils.isEmpty(etContent.getText().toString())) {
            ToastUtil.show(this, "请输入公告内容");
            return;
        }

        MerchantClientApi.getHttpInstance()
                .updateShopNotice(id,etContent.getText().toString(), tv_start_time.getText().toString(),tv_end_time.getText().toString())
                .enqueue(new HttpCallBack<String>(this) {
                    @Override
                    public void onSuccess(String data, String code, String message) {
                        if ("100".equals(code)) {
finish();
                        }
                    }

                    @Override
                    public void onFailure(HttpFailedData failedData) {

                    }
                });
    }
    /**
     * Uses the same validation as updateShopNotice but creates a notice, so no id is sent. The
     * screen stays open unless the code is "100".
     */
    public final void insertShopNotice() {
        if (TextUtils.isEmpty(tv_start_time.getText().toString())) {
            ToastUtil.show(this, "请选择开始时间");
            return;
        }
        if (TextUtils.isEmpty(tv_end_time.getText().toString())) {
            ToastUtil.show(this, "请选择结束时间");
            return;
        }

        if (TextUtils.isEmpty(etContent.getText().toString())) {
            ToastUtil.show(this, "请输入公告内容");
            return;
        }

        MerchantClientApi.getHttpInstance()
                .insertShopNotice(etContent.getText().toString(), tv_start_time.getText().toString(),tv_end_time.getText().toString())
                .enqueue(new HttpCallBack<String>(this) {
                    @Override
                    public void onSuccess(String data, String code, String message) {
                        if ("100".equals(code)) {
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(HttpFailedData failedData) {

                    }
                });
    }

    /**
     * Builds both pickers and records the current time in the same minute-precision pattern that
     * the picker bounds use. Each picker's handler writes the chosen time into its field and
     * switches the text to the main font colour. That field text is what insert and update send.
     */
    public final void initDatePicker() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        now = sdf.format(new Date());

        customDatePicker2 = new NewCustomDatePicker(this, new NewCustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间

                tv_end_time.setText(time);
                tv_end_time.setTextColor(getResources().getColor(R.color.main_font));
            }
        }, "2019-01-01 00:00", "2200-01-01 00:00", "0");
        customDatePicker2.showSpecificTime(true); // 显示时和分
        customDatePicker2.setIsLoop(true); // 允许循环滚动





        customDatePicker1 = new NewCustomDatePicker(this, new NewCustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间

                tv_start_time.setText(time);
                tv_start_time.setTextColor(getResources().getColor(R.color.main_font));
            }
        }, "2019-01-01 00:00", "2200-01-01 00:00", "1");
        customDatePicker1.showSpecificTime(true); // 显示时和分
        customDatePicker1.setIsLoop(true); // 允许循环滚动
    }

    /**
     * Walks the tree depth-first and sets the enabled state of every descendant. The group passed
     * in is itself left unchanged, and a null group is ignored.
     */
    public final void setChildrenEnabled(ViewGroup viewGroup, Boolean enabled) {
        if (viewGroup == null) {
            return;
        }
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View childAt = viewGroup.getChildAt(i);
            childAt.setEnabled(enabled);
            if (childAt instanceof ViewGroup) {
                setChildrenEnabled((ViewGroup) childAt, enabled);
            }
        }
    }

}
