/*
 * Runs one screen for creating, viewing, editing, ending and deleting a discount made of up to
 * five "spend X, reduce by Y" tiers, along with a date range, a daily time window, a target group
 * and a note. onCreate reads from, payByCodeStatus and payByCodeId from the intent. When from is
 * "1", viewPayByCode loads the saved discount, showView rebuilds the tier rows, and
 * setfullSubStatus locks the form. Tier rows live in ly_addfullreduction. On submit, getViewData
 * turns them into "full,subtract" strings in stringList, and submitData picks create, update, stop
 * or delete from fixSubStatus and payByCodeStatus. fixSubStatus "200" marks edit mode; list keeps
 * the tiers as loaded so the rows can be rebuilt later.
 */
package com.shop.seller.ui.marketingcenter.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.model.IPickerViewData;
import com.shop.seller.R;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.ui.pop.AskDialog;
import com.shop.seller.common.ui.pop.TipsDialog;
import com.shop.seller.common.ui.view.IconText;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.utils.Util;
import com.shop.seller.common.utils.XStatusBarHelper;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.common.wrapper.BaseDialog;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.bean.ScanToPayViewBean;
import com.shop.seller.http.bean.TimeBean;
import com.shop.seller.ui.pop.CustomDatePicker;
import com.shop.seller.ui.pop.RightPersonDialog;
import com.shop.seller.ui.view.DecimalInputTextWatcher;
import com.shop.seller.ui.view.ShopPickerView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * @describe 创建扫码买单优惠
 */

public class CreatScanToPayActivity extends BaseActivity implements View.OnClickListener {

    public String from = "0";//页面来源 1 查看扫码买单优惠 0 创建扫码买单优惠
    public TextView tv_icon;//状态文字
    public ImageView img_icon;//状态圆图图标
    public LinearLayout ly_fullreduction;//状态布局
    /**
     * Status code from the intent, never from the server response. setfullSubStatus maps "6300",
     * "6301" and "6302" to not started, in progress and ended. submitData and RealTimePreview read
     * this field, so a missing extra (null) is handled the same as create mode.
     */
    public String payByCodeStatus = "";
    /**
     * Set to "200" by doSomeingRight while an existing discount is being edited. handleBack clears
     * it when the user confirms leaving edit mode. submitData checks it first.
     */
    public String fixSubStatus = "";
    public IconText btn_addtype;//添加更多优惠
    public LinearLayout ly_addfullreduction;//设置金额布局
    public TextView end_time_day;
    public TextView start_time_day;
    public TextView starttime;
    public TextView endtime;//起始时间 结束时间

    /**
     * customDatePicker2 fills the start date and customDatePicker1 fills the end date; both are
     * built in initDatePicker.
     */
    public CustomDatePicker customDatePicker1, customDatePicker2;
    /**
     * Current time as "yyyy-MM-dd HH:mm", set in initDatePicker. Used as the preselected value
     * when a date field is still empty.
     */
    public String now; // 当前日期
    public LinearLayout ly_good;//扫码买单金额布局
    public TextView btn_submit;
    public TextView tv_price_ladder;
    public String payByCodeId = "";
    /**
     * Target-group code. Server codes "6400", "6401" and "6402" are shown as all, new and
     * returning users. RightPersonDialog replaces it, and it is sent as-is in create and update
     * requests.
     */
    public String rightPeopleid = "";
    public String rightPeople;
    public RelativeLayout choice_people;
    public TextView tv_right_people;
    /**
     * Tiers from the server as "full,subtract" strings, in fullSub1..fullSub5 order, with empty
     * ones skipped. Only viewPayByCode appends to it. doSomeingRight and handleBack rebuild the
     * rows from it, so unsaved row edits are lost on cancel.
     */
    public List<String> list = new ArrayList<>();
    public RightPersonDialog rightPersonDialog;
    /**
     * Request values for each tier slot. creatPayByCode and updatePayByCode reset them to empty
     * strings and then fill them by position before each request.
     */
    public String fullSub1 = "";
    public String fullSub2 = "";
    public String fullSub3 = "";
    public String fullSub4 = "";
    public String fullSub5 = "";
    public EditText edit_message;
    /**
     * One entry per tier row, rebuilt by every getViewData call. Stays null until the first
     * submit.
     */
    public List<String> stringList;
    public Intent intent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creat_scan_to_pay);
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white), 0);
        XStatusBarHelper.setStatusBarDarkMode(this);
        // The extras must be read before initView, because initView checks from to decide whether
        // to add a first blank tier row.
        intent = getIntent();
        from = intent.getStringExtra("from");
        payByCodeStatus = intent.getStringExtra("payByCodeStatus");
        payByCodeId = intent.getStringExtra("payByCodeId");
        initView();
        // Only view mode ("1") loads saved data. The request is asynchronous and its callback
        // writes into views, which is why initView has to run first.
        if ("1".equals(from)) {
            viewPayByCode();
        }
        initDatePicker();
        initTimeDatePicker();
        bindListener();
    }

    /**
     * Wires the two daily-time fields to a two-level hour/minute picker. Each click creates a new
     * picker, preselects it from the current "HH:mm" text, and writes the chosen value back padded
     * to two digits per part.
     */
    public final void initTimeDatePicker() {

        start_time_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Splits the current "HH:mm" text so the picker can open on the same value; an
                // empty field opens at (0, 0) below.
                String[] start = start_time_day.getText().toString().split(":");

                ShopPickerView shopPickerView = new ShopPickerView(CreatScanToPayActivity.this);
                shopPickerView.setOnoptionsSelectListener(new ShopPickerView.OnoptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, ArrayList<TimeBean> options1Items, int options2, ArrayList<ArrayList<ArrayList<IPickerViewData>>> options2Items) {
                        String branchName1 = options1Items.get(options1).getPickerViewText();
                        // The minute options sit under index 0 of the outer list, then under the
                        // chosen hour index.
                        String date1 = options2Items.get(0).get(options1).get(options2).getPickerViewText();


                        // Pads single digits so the text stays in "HH:mm" form; for example, hour
                        // "7" and minute "5" become "07:05".
                        branchName1 = Integer.parseInt(branchName1) < 10 ? "0" + branchName1 : branchName1;
                        date1 = Integer.parseInt(date1) < 10 ? "0" + date1 : date1;
                        start_time_day.setText(branchName1 + ":" + date1);
                    }
                });
                if (Util.isEmpty(start_time_day.getText().toString())) {
                    shopPickerView.show(0, 0);

                } else {
                    // The minute is passed as an index by dividing by 10; for example, "08:30"
                    // opens the picker at (8, 3).
                    shopPickerView.show(Integer.parseInt(start[0]), Integer.parseInt(start[1]) / 10);
                }
            }
        });

        // Same flow as the start field, but it reads and writes the daily end time.
        end_time_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] end = end_time_day.getText().toString().split(":");
                ShopPickerView shopPickerView = new ShopPickerView(CreatScanToPayActivity.this);
                shopPickerView.setOnoptionsSelectListener(new ShopPickerView.OnoptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, ArrayList<TimeBean> options1Items, int options2, ArrayList<ArrayList<ArrayList<IPickerViewData>>> options2Items) {
                        String branchName2 = options1Items.get(options1).getPickerViewText();
                        String date2 = options2Items.get(0).get(options1).get(options2).getPickerViewText();
                        branchName2 = Integer.parseInt(branchName2) < 10 ? "0" + branchName2 : branchName2;
                        date2 = Integer.parseInt(date2) < 10 ? "0" + date2 : date2;
                        end_time_day.setText(branchName2 + ":" + date2);
                    }
                });

                if (Util.isEmpty(end_time_day.getText().toString())) {

                    shopPickerView.show(0, 0);

                } else {
                    shopPickerView.show(Integer.parseInt(end[0]), Integer.parseInt(end[1]) / 10);
                }

            }
        });
    }


    /**
     * Sends the title bar back button through handleBack, the same path as the system back key, so
     * both ask before leaving a form in progress.
     */
    public final void bindListener() {
        MerchantTitleBar titleBar = (MerchantTitleBar) findViewById(R.id.title_bar_setting);

        //返回
        titleBar.getBtn_titleBar_back().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });

    }

    /**
     * for扫码买单
     * 查看扫码买单优惠
     */
    public final void viewPayByCode() {
        // Loads the saved discount by payByCodeId and fills every field. On failure the callback
        // does nothing, so the form stays as initView left it.
        MerchantClientApi
                .getHttpInstance()
                .viewPayByCode(payByCodeId,"")
                .enqueue(new HttpCallBack<ScanToPayViewBean>(this) {
                    @Override
                    public void onSuccess(ScanToPayViewBean data, String code, String message) {

                        starttime.setText(data.startTime);
                        endtime.setText(data.endTime);
                        start_time_day.setText(data.dailyStartTime);
                        end_time_day.setText(data.dailyEndTime);
                        rightPeopleid = data.forPeople;
                        // Any code other than the three known ones shows the "choose a group"
                        // prompt, while rightPeopleid keeps the raw value.
                        if ("6400".equals(rightPeopleid)) {
                            tv_right_people.setText("全部用户");
                        } else if ("6401".equals(rightPeopleid)) {
                            tv_right_people.setText("新用户");
                        } else if ("6402".equals(rightPeopleid)) {
                            tv_right_people.setText("老用户");
                        } else {
                            tv_right_people.setText("请选择适应人群");
                        }
                        // Tiers are collected in slot order and empty slots are skipped, so a
                        // saved discount with slots 1 and 3 set gives a list of two entries.
                        if (Util.isNotEmpty(data.fullSub1)) {
                            list.add(data.fullSub1);
                        }
                        if (Util.isNotEmpty(data.fullSub2)) {
                            list.add(data.fullSub2);

                        }
                        if (Util.isNotEmpty(data.fullSub3)) {
                            list.add(data.fullSub3);

                        }
                        if (Util.isNotEmpty(data.fullSub4)) {
                            list.add(data.fullSub4);

                        }
                        if (Util.isNotEmpty(data.fullSub5)) {
                            list.add(data.fullSub5);

                        }
                        // Rows are built without delete icons, and setfullSubStatus then disables
                        // the form for read-only viewing.
                        showView(list, false);
                        setfullSubStatus(data.payByCodeStatus);
                        // At five tiers the add button is greyed so it matches the limit enforced
                        // in onClick.
                        if (list.size() >= 5) {
                            btn_addtype.setTextColor(getResources().getColor(R.color.gray_d));
                            btn_addtype.setIconResource(R.drawable.icon_addto_unsel);
                        }
                        edit_message.setText(data.note);


                    }

                    @Override
                    public void onFailure(HttpFailedData error) {

                    }
                });
    }

    /**
     * Switches the page to read-only view for a given status: title, status label and icon, submit
     * button text, and a disabled ly_fullreduction tree. Only "6300" and "6301" get the "修改" title
     * button that opens doSomeingRight. Ended discounts offer only deletion. Any other code
     * changes only the title and the add button.
     */
    public final void setfullSubStatus(String status){
        MerchantTitleBar titleBar = (MerchantTitleBar) findViewById(R.id.title_bar_setting);
        titleBar.setTitleText("查看扫码买单优惠");
        if ("6300".equals(status)) {
            tv_icon.setText("未开始");
            titleBar.setRightBtnText("修改", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doSomeingRight();
                }
            });
            img_icon.setBackgroundResource(R.drawable.icon_not);
            ly_good.setVisibility(View.VISIBLE);
            // Disables every view nested anywhere under ly_fullreduction, not just its direct
            // children, through setChildrenEnabled.
            setChildrenEnabled(ly_fullreduction, false);
            btn_submit.setText("使失效");
            btn_submit.setEnabled(true);
            findViewById(R.id.tv_second).setVisibility(View.VISIBLE);
        } else if ("6301".equals(status)) {
            tv_icon.setText("进行中");
            titleBar.setRightBtnText("修改", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doSomeingRight();
                }
            });
            img_icon.setBackgroundResource(R.drawable.icon_during);
            ly_good.setVisibility(View.VISIBLE);
            setChildrenEnabled(ly_fullreduction, false);
            btn_submit.setText("使失效");
            btn_submit.setEnabled(true);
            findViewById(R.id.tv_second).setVisibility(View.VISIBLE);
        } else if ("6302".equals(status)) {
            tv_icon.setText("已结束");
            img_icon.setBackgroundResource(R.drawable.icon_end);
            ly_good.setVisibility(View.VISIBLE);
            setChildrenEnabled(ly_fullreduction, false);
            btn_submit.setText("删除");
            btn_submit.setEnabled(true);
            // Ended discounts hide tv_second, while the other two statuses show it.
            findViewById(R.id.tv_second).setVisibility(View.GONE);
        }
        // The add button is greyed for every status because tiers cannot be added in view mode.
        btn_addtype.setTextColor(getResources().getColor(R.color.gray_d));
        btn_addtype.setIconResource(R.drawable.icon_addto_unsel);
    }

    /**
     * 查看扫码买单优惠后点击修改操作
     */
    public final void doSomeingRight() {
        MerchantTitleBar titleBar = (MerchantTitleBar) findViewById(R.id.title_bar_setting);
        titleBar.setTitleText("修改扫码买单优惠");
        ly_good.setVisibility(View.VISIBLE);
        setChildrenEnabled(ly_fullreduction, true);
        btn_submit.setText("确认");
        fixSubStatus = "200";
        btn_submit.setEnabled(true);
        titleBar.setRightBtnText("", null);
        btn_addtype.setTextColor(getResources().getColor(R.color.theme_blue_70));
        btn_addtype.setIconResource(R.drawable.icon_addto);
        // Rows come from list, the loaded tiers, so repeated view/edit cycles start from the saved
        // values rather than earlier edits.
        showView(list, true);
        // Five rows is the cap, so the add button is greyed right away when the saved discount
        // already has five tiers.
        if (ly_addfullreduction.getChildCount() == 5) {
            btn_addtype.setTextColor(getResources().getColor(R.color.gray_d));
            btn_addtype.setIconResource(R.drawable.icon_addto_unsel);
        }
        findViewById(R.id.tv_second).setVisibility(View.VISIBLE);
    }

    /**
     * Looks up the views and attaches this activity as click listener for the add button, both
     * date fields, the submit button and the target-group row. It must run after from is set.
     */
    public final void initView() {
        tv_icon = (TextView) findViewById(R.id.tv_icon);
        img_icon = (ImageView) findViewById(R.id.img_icon);
        ly_fullreduction = (LinearLayout) findViewById(R.id.ly_fullreduction);
        btn_addtype = (IconText) findViewById(R.id.btn_addtype);
        btn_addtype.setOnClickListener(this);
        ly_addfullreduction = (LinearLayout) findViewById(R.id.ly_addfullreduction);
        starttime = (TextView) findViewById(R.id.tv_starttime);
        starttime.setOnClickListener(this);
        endtime = (TextView) findViewById(R.id.tv_endtime);
        endtime.setOnClickListener(this);
        start_time_day = (TextView) findViewById(R.id.tv_starttime_day);
        end_time_day = (TextView) findViewById(R.id.tv_endtime_day);
        ly_good = (LinearLayout) findViewById(R.id.ly_good);
        btn_submit = (TextView) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);
        tv_price_ladder = (TextView) findViewById(R.id.tv_price_ladder);
        // Create mode starts with one row whose delete icon is hidden, so that first row cannot be
        // removed.
        if (!"1".equals(from)) {
            addView(false);
        }
        choice_people = (RelativeLayout) findViewById(R.id.choice_people);
        choice_people.setOnClickListener(this);
        tv_right_people = (TextView) findViewById(R.id.tv_right_people);
        edit_message = (EditText) findViewById(R.id.edit_message);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {

            case R.id.tv_starttime:
                // The picker takes "yyyy-MM-dd HH:mm", so " 00:00" is appended to the date-only
                // text to preselect the current value; an empty field opens at now.
                if (Util.isNotEmpty(starttime.getText().toString())) {
                    customDatePicker2.show(starttime.getText().toString() + " 00:00");
                } else {
                    customDatePicker2.show(now);
                }
                break;
            case R.id.tv_endtime:
                if (Util.isNotEmpty(endtime.getText().toString())) {
                    customDatePicker1.show(endtime.getText().toString() + " 00:00");
                } else {
                    customDatePicker1.show(now);
                }
                break;

            case R.id.btn_addtype:
                // The count is checked before adding. With four rows, the add below makes five, so
                // the button is greyed first; a click at five rows returns without adding
                // anything.
                if (ly_addfullreduction.getChildCount() == 4) {
                    btn_addtype.setTextColor(getResources().getColor(R.color.gray_d));
                    btn_addtype.setIconResource(R.drawable.icon_addto_unsel);

                }
                if (ly_addfullreduction.getChildCount() >= 5) {
                    return;
                }
                addView(true);
                break;
            case R.id.choice_people:
                // Passes the current group id to the dialog. On confirm it stores both the label
                // and the id, and the id is what gets sent to the server.
                rightPersonDialog = new RightPersonDialog(this, new RightPersonDialog.ConfirmCallBack() {
                    @Override
                    public void onConfirm(String tv, String id, String num) {
                        rightPeople = tv;
                        tv_right_people.setText(rightPeople);
                        rightPeopleid = id;
                        rightPersonDialog.dismiss();

                    }
                }, rightPeopleid);
                rightPersonDialog.show();
                break;
            case R.id.btn_submit:
                // Only the two dates are checked here; the daily times and target group go to the
                // request as they are. Tier fields are checked in getViewData, which also triggers
                // the submit.
                if (Util.isEmpty(starttime.getText().toString())) {
                    new TipsDialog(this, "开始时间不能为空", "知道了").show();
                    return;
                }
                if (Util.isEmpty(endtime.getText().toString())) {
                    new TipsDialog(this, "结束时间不能为空", "知道了").show();
                    return;
                }

                getViewData(ly_addfullreduction);
                break;

        }
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    public final void handleBack() {

        // Pages not opened with from "1", or in edit mode, ask before leaving. Confirming while fixSubStatus is
        // "200" leaves edit mode and redraws the status view instead of closing the page.
        if (!"1".equals(from) || "200".equals(fixSubStatus)) { //创建优惠
            // 询问对话框
            AskDialog askDialog = new AskDialog(this, "是否取消编辑返回上级界面？", "", "取消", "确认");
            askDialog.show();
            askDialog.setCallback(new BaseDialog.DialogBtnCallback() {
                @Override
                public void onConfirm(Bundle option) {
                    // Row edits made in edit mode are discarded because showView rebuilds from
                    // list. The status view is restored from the intent status, not from the
                    // server response.
                    if ("200".equals(fixSubStatus)){
                        fixSubStatus = "";
                        showView(list, false);
                        setfullSubStatus(payByCodeStatus);
                    }else {
                        CreatScanToPayActivity.this.finish();
                    }
                }

                @Override
                public void onCancel() {
                }
            });
        } else {
            // A view-mode page that is not being edited closes without asking.
            CreatScanToPayActivity.this.finish();
        }

    }

    /**
     * 更新扫码买单优惠
     */
    public final void updatePayByCode() {
        // Clears fullSub1..fullSub5, then copies up to five row strings into them by position, so
        // a deleted row is not sent again.
        fullSub1 = "";
        fullSub2 = "";
        fullSub3 = "";
        fullSub4 = "";
        fullSub5 = "";
        if (stringList != null) {
            // Slot 1 is read without a size check; the later slots are read only when the list is
            // long enough. For example, with two rows only fullSub1 and fullSub2 are filled and
            // the rest stay empty.
            if (Util.isNotEmpty(stringList.get(0))) {
                fullSub1 = stringList.get(0);
            }
            if (stringList.size() > 1) {
                if (Util.isNotEmpty(stringList.get(1))) {
                    fullSub2 = stringList.get(1);
                }
            }
            if (stringList.size() > 2) {
                if (Util.isNotEmpty(stringList.get(2))) {
                    fullSub3 = stringList.get(2);
                }
            }
            if (stringList.size() > 3) {
                if (Util.isNotEmpty(stringList.get(3))) {
                    fullSub4 = stringList.get(3);
                }
            }
            if (stringList.size() > 4) {
                if (Util.isNotEmpty(stringList.get(4))) {
                    fullSub5 = stringList.get(4);
                }
            }
        }
        // Slashes in the date text become dashes. The start gets " 00:00:00" and the end gets "
        // 23:59:59", so the range covers the whole end day.
        String startTime = starttime.getText().toString().replace("/", "-");
        startTime = startTime + " 00:00:00";

        String endTime = endtime.getText().toString().replace("/", "-");
        endTime = endTime + " 23:59:59";
        // Sends the saved id together with the full form. On success the page closes; on failure
        // the server message is shown and the page stays open for another try.
        MerchantClientApi.getHttpInstance()
                .updatePayByCode(payByCodeId, startTime, endTime, start_time_day.getText().toString(), end_time_day.getText().toString(), fullSub1, fullSub2, fullSub3, fullSub4, fullSub5, rightPeopleid, edit_message.getText().toString(), "", "")
                .enqueue(new HttpCallBack<JSONObject>(this) {
                    @Override
                    public void onSuccess(JSONObject data, String code, String message) {
                        ToastUtil.show(CreatScanToPayActivity.this, message);
                        CreatScanToPayActivity.this.finish();
                    }

                    @Override
                    public void onFailure(HttpFailedData error) {
                        ToastUtil.show(CreatScanToPayActivity.this, error.message);
                    }
                });
    }

    /**
     * 各种状态下提交数据
     */
    public final void submitData() {
        if ("200".equals(fixSubStatus)) {//修改情况下提交的数据
            if ("6302".equals(payByCodeStatus)) {//当前为结束状态再次提交创建，不修改
                creatPayByCode();
            }else {
                updatePayByCode();
            }
        } else if ("6300".equals(payByCodeStatus)) {//使失效提交
            stopPayByCode();
        } else if ("6301".equals(payByCodeStatus)) {//使已结束
            AskDialog askDialog2 = new AskDialog(this, "是否结束此扫码买单优惠", "", "返回", "确定");
            askDialog2.show();
            askDialog2.setCallback(new BaseDialog.DialogBtnCallback() {
                @Override
                public void onConfirm(Bundle option) {
                    stopPayByCode();
                }

                @Override
                public void onCancel() {
                }
            });

        } else if ("6302".equals(payByCodeStatus)) {//删除
            deletePayByCode();

        } else {//创建
            creatPayByCode();
        }

    }

    /**
     * 使扫码买单优惠失效
     */
    public final void stopPayByCode() {
        // Ends the discount by id. Success shows the server message and closes the page; failure
        // shows the error message and keeps the page.
        MerchantClientApi
                .getHttpInstance()
                .stopPayByCode(payByCodeId, "")
                .enqueue(new HttpCallBack<ScanToPayViewBean>(this) {
                    @Override
                    public void onSuccess(ScanToPayViewBean data, String code, String message) {
                        ToastUtil.show(CreatScanToPayActivity.this, message);
                        CreatScanToPayActivity.this.finish();
                    }

                    @Override
                    public void onFailure(HttpFailedData error) {
                        ToastUtil.show(CreatScanToPayActivity.this, error.message);
                    }
                });
    }

    /**
     * 删除扫码买单优惠
     */
    public final void deletePayByCode() {
        // Deletes the discount by id, with the same success and failure handling as stopPayByCode.
        MerchantClientApi
                .getHttpInstance()
                .deletePayByCode(payByCodeId, "")
                .enqueue(new HttpCallBack<ScanToPayViewBean>(this) {
                    @Override
                    public void onSuccess(ScanToPayViewBean data, String code, String message) {
                        ToastUtil.show(CreatScanToPayActivity.this, message);
                        CreatScanToPayActivity.this.finish();
                    }

                    @Override
                    public void onFailure(HttpFailedData error) {
                        ToastUtil.show(CreatScanToPayActivity.this, error.message);
                    }
                });

    }


    /**
     * for扫码买单 创建扫码买单优惠
     */
    public final void creatPayByCode() {
        List<String> stringList2 = new ArrayList<>();
        fullSub1 = "";
        fullSub2 = "";
        fullSub3 = "";
        fullSub4 = "";
        fullSub5 = "";
        stringList2.add(0, fullSub1);
        stringList2.add(1, fullSub2);
        stringList2.add(2, fullSub3);
        stringList2.add(3, fullSub4);
        stringList2.add(4, fullSub5);
        // Copies row strings into the request slots by position, the same way as updatePayByCode.
        if (stringList != null) {
            if (Util.isNotEmpty(stringList.get(0))) {
                fullSub1 = stringList.get(0);
            }
            if (stringList.size() > 1) {
                if (Util.isNotEmpty(stringList.get(1))) {
                    fullSub2 = stringList.get(1);
                }
            }
            if (stringList.size() > 2) {
                if (Util.isNotEmpty(stringList.get(2))) {
                    fullSub3 = stringList.get(2);
                }
            }
            if (stringList.size() > 3) {
                if (Util.isNotEmpty(stringList.get(3))) {
                    fullSub4 = stringList.get(3);
                }
            }
            if (stringList.size() > 4) {
                if (Util.isNotEmpty(stringList.get(4))) {
                    fullSub5 = stringList.get(4);
                }
            }
        }
        String startTime = starttime.getText().toString().replace("/", "-");
        startTime = startTime + " 00:00:00";

        String endTime = endtime.getText().toString().replace("/", "-");
        endTime = endTime + " 23:59:59";
        // Unlike the update call, this request has no payByCodeId, so an ended discount being
        // edited is saved as a new one.
        MerchantClientApi.getHttpInstance()
                .creatPayByCode(startTime, endTime, start_time_day.getText().toString(), end_time_day.getText().toString(), fullSub1, fullSub2, fullSub3, fullSub4, fullSub5, rightPeopleid, edit_message.getText().toString(), "", "")
                .enqueue(new HttpCallBack<JSONObject>(this) {
                    @Override
                    public void onSuccess(JSONObject data, String code, String message) {
                        // The page closes only when the response code is "100", but the message is
                        // shown in either case, so other codes keep the form open for correction.
                        if ("100".equals(code)) {
                            CreatScanToPayActivity.this.finish();
                        }
                        ToastUtil.show(CreatScanToPayActivity.this, message);

                    }

                    @Override
                    public void onFailure(HttpFailedData error) {
                        ToastUtil.show(CreatScanToPayActivity.this, error.message);
                    }
                });
    }

    /**
     * 创建或修改时添加编辑框
     */

    public final void addView(Boolean isAdd) {

        final View itemView =
                LayoutInflater.from(this).inflate(R.layout.item_set_amount,
                        ly_addfullreduction, false);
        // Measuring with unspecified size gives the row its natural height, which
        // specificationAnim uses as the target height of the grow animation.
        itemView.measure(0, 0);
        ly_addfullreduction.addView(itemView);
        if (isAdd) {
            itemView.findViewById(R.id.img_delete).setVisibility(View.VISIBLE);

        } else {
            itemView.findViewById(R.id.img_delete).setVisibility(View.GONE);

        }
        TextView title = (TextView) itemView.findViewById(R.id.title);
        final EditText edit_full = itemView.findViewById(R.id.edit_full);//满减满
        final EditText edit_subtract = itemView.findViewById(R.id.edit_subtract);//满减减
        specificationAnim(true, itemView.getMeasuredHeight(), itemView);
        // The count already includes this row, so when two rows exist the new one is titled
        // "3.消费金额".
        title.setText(ly_addfullreduction.getChildCount() + ".消费金额");
        //delete
        itemView.findViewById(R.id.img_delete).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The collapse animation starts and the row is removed from the layout right away.
                // changeNo then renumbers the rows that remain.
                specificationAnim(false, itemView.getMeasuredHeight(), itemView);
                ly_addfullreduction.removeView(itemView);
                // After a removal the count is at most five, so the add button returns to its
                // active look.
                if (ly_addfullreduction.getChildCount() <= 5) {
                    btn_addtype.setIconResource(R.drawable.icon_addto);
                    btn_addtype.setTextColor(getResources().getColor(R.color.theme_blue_70));
                } else {
                    btn_addtype.setIconResource(R.drawable.icon_addto_unsel);
                    btn_addtype.setTextColor(getResources().getColor(R.color.gray_d));
                }
                changeNo(ly_addfullreduction);
            }
        });

        //小数位数限制
        edit_full.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Cleans the amount while it is typed. The watcher detaches itself so its own
            // s.replace calls do not fire it again, and it reattaches at the end.
            @Override
            public void afterTextChanged(Editable s) {
                String temp = s.toString();
                edit_full.removeTextChangedListener(this); //解除文字改变事件
                if (temp.contains(".")) {
                    edit_full.setFilters(new
                            InputFilter[]{new InputFilter.LengthFilter(8)}); //有小数点时总长度限制为8

                    //保证小数点后面有两位
                    if (((temp.length() - 1) - temp.indexOf(".")) > 2) {
                        temp = temp.substring(0, temp.indexOf(".") + 2 + 1);//只有两位
                        s.replace(0, s.length(), temp.trim());//更新EditText的值
                    }
                } else {
                    edit_full.setFilters(new
                            InputFilter[]{new InputFilter.LengthFilter(6)});//没有小数点情况只允许6个长度
                    //超过5位时截断
                    if (temp.length() > 5) {
                        temp = temp.substring(0, 5);
                        s.replace(0, s.length(), temp.trim());
                    }
                }

                // A lone "." becomes "0.".
                if (temp.trim().equals(".")) {
                    temp = "0" + temp;
                    s.replace(0, s.length(), temp.trim());
                }
                //禁止0开头
                if (temp.startsWith("0") && temp.trim().length() > 1) {
                    if (!temp.substring(1, 2).equals(".")) {
                        s.replace(0, s.length(), "0");
                    }
                }
                edit_full.addTextChangedListener(this);
                //实时预览
                if (TextUtils.isEmpty(edit_subtract.getText().toString())) {
                    return;
                }
                if (TextUtils.isEmpty(edit_full.getText().toString())) {
                    return;
                }
                RealTimePreview(ly_addfullreduction);
            }
        });
        edit_subtract.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Applies the same cleaning rules as the spend-amount watcher to the reduction field,
            // then refreshes the preview.
            @Override
            public void afterTextChanged(Editable s) {
                String temp = s.toString();
                edit_subtract.removeTextChangedListener(this); //解除文字改变事件
                if (temp.contains(".")) {
                    edit_subtract.setFilters(new
                            InputFilter[]{new InputFilter.LengthFilter(8)}); //有小数点时总长度限制为8

                    //保证小数点后面有两位
                    if (((temp.length() - 1) - temp.indexOf(".")) > 2) {
                        temp = temp.substring(0, temp.indexOf(".") + 2 + 1);//只有两位
                        s.replace(0, s.length(), temp.trim());//更新EditText的值
                    }
                } else {
                    edit_subtract.setFilters(new
                            InputFilter[]{new InputFilter.LengthFilter(6)});//没有小数点情况只允许6个长度
                    //超过5位时截断
                    if (temp.length() > 5) {
                        temp = temp.substring(0, 5);
                        s.replace(0, s.length(), temp.trim());
                    }
                }

                if (temp.trim().equals(".")) {
                    temp = "0" + temp;
                    s.replace(0, s.length(), temp.trim());
                }
                //禁止0开头
                if (temp.startsWith("0") && temp.trim().length() > 1) {
                    if (!temp.substring(1, 2).equals(".")) {
                        s.replace(0, s.length(), "0");
                    }
                }
                edit_subtract.addTextChangedListener(this);
                if (TextUtils.isEmpty(edit_subtract.getText().toString())) {
                    return;
                }
                if (TextUtils.isEmpty(edit_full.getText().toString())) {
                    return;
                }
                RealTimePreview(ly_addfullreduction);
            }
        });
    }

    /**
     * 更改编辑框后实时预览
     */
    public final void RealTimePreview(LinearLayout linearLayout) {
        if ("6302".equals(payByCodeStatus)) {
            return;
        }
        String  previewtext = "";
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            View itemView = linearLayout.getChildAt(i);
            EditText edit_full = itemView.findViewById(R.id.edit_full);
            EditText edit_subtract = itemView.findViewById(R.id.edit_subtract);
            DecimalFormat df = new DecimalFormat("0.00");
            previewtext = previewtext + "满" + (TextUtils.isEmpty(edit_full.getText().toString()) ? "" : df.format(Double.parseDouble(edit_full.getText().toString()))) + "减" + (TextUtils.isEmpty(edit_subtract.getText().toString()) ? "" : df.format(Double.parseDouble(edit_subtract.getText().toString())));
        }
        tv_price_ladder.setText(previewtext);
    }

    //修改金额编号
    public final void changeNo(LinearLayout ly_addfullreduction) {
        for (int i = 0; i < ly_addfullreduction.getChildCount(); i++) {
            TextView title = (TextView) ((RelativeLayout) ly_addfullreduction.getChildAt(i)).getChildAt(0);
            title.setText((i + 1) + "." + "消费金额");
        }
    }


    //展示返回的金额数据
    public final void showView(List<String> list, boolean isDelete) {
        ly_addfullreduction.removeAllViews();
        String  previewtext = "";
        for (int i = 0; i < list.size(); i++) {

            final View itemView =
                    LayoutInflater.from(this).inflate(R.layout.item_set_amount,
                            ly_addfullreduction, false);
            itemView.measure(0, 0);
            ly_addfullreduction.addView(itemView);
            if (isDelete) {
                if (i == 0) {
                } else {
                    itemView.findViewById(R.id.img_delete).setVisibility(View.VISIBLE);

                }

            } else {
                itemView.findViewById(R.id.img_delete).setVisibility(View.GONE);

            }
            //delete
            itemView.findViewById(R.id.img_delete).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    specificationAnim(false, itemView.getMeasuredHeight(), itemView);
                    ly_addfullreduction.removeView(itemView);
                    if (ly_addfullreduction.getChildCount() <= 5) {
                        btn_addtype.setIconResource(R.drawable.icon_addto);
                        btn_addtype.setTextColor(getResources().getColor(R.color.theme_blue_70));
                    } else {
                        btn_addtype.setIconResource(R.drawable.icon_addto_unsel);
                        btn_addtype.setTextColor(getResources().getColor(R.color.gray_d));
                    }
                    changeNo(ly_addfullreduction);
                }
            });
            TextView title = (TextView) itemView.findViewById(R.id.title);
            EditText edit_full = itemView.findViewById(R.id.edit_full);//满减满
            edit_full.addTextChangedListener(new DecimalInputTextWatcher(edit_full, 5, 2));
            EditText edit_subtract = itemView.findViewById(R.id.edit_subtract);//满减减
            edit_subtract.addTextChangedListener(new DecimalInputTextWatcher(edit_subtract, 5, 2));
            title.setText((i + 1) + "." + "消费金额");
            // Each string must hold both parts, because index 1 is read directly.
            String str = list.get(i);
            List<String> valuelist = Arrays.asList(str.split(","));
            edit_full.setText(valuelist.get(0));
            edit_subtract.setText(valuelist.get(1));
            // The summary here uses the strings as stored, without reformatting to two decimals.
            previewtext = previewtext + "满" + valuelist.get(0) + "减" + valuelist.get(1);

        }
        tv_price_ladder.setText(previewtext);
    }

    /**
     * 获取LinearLayout所有子控件的值
     */

    public final void getViewData(ViewGroup linearLayout) {
        // A new list is assigned before any check, so an aborted call also replaces the previous
        // list.
        stringList = new ArrayList<>();
        if (linearLayout == null) return;
        String str = "";
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            View itemView = linearLayout.getChildAt(i);
            if (itemView instanceof ViewGroup) {
                TextView titlle =  itemView.findViewById(R.id.title);
                EditText edit_full = (EditText) itemView.findViewById(R.id.edit_full);
                EditText edit_subtract = (EditText) itemView.findViewById(R.id.edit_subtract);
                if (Util.isEmpty(edit_full.getText().toString())||Util.isEmpty(edit_subtract.getText().toString())){
                    ToastUtil.show(this, "满减金额不能为空");
                    return;
                }
                DecimalFormat df = new DecimalFormat("0.00");
                String full = df.format(Double.parseDouble(edit_full.getText().toString()));
                String subtr = df.format(Double.parseDouble(edit_subtract.getText().toString()));
                if (Util.isNotEmpty(full) && Util.isNotEmpty(subtr)) {
                    str = full + "," + subtr;
                } else {
                    str = "";
                }
            }
            stringList.add(str);
        }
        // Reached only when every row passed the empty check.
        submitData();
    }

    /**
     * 控制视图缩放动画
     *
     * @param show 值为true,创建；值为false，删除。
     */
    public final void specificationAnim(boolean show, int height, final View view) {
        ValueAnimator animator;
        if (show) {
            view.setAlpha(0);
            animator = ValueAnimator.ofInt(0, height);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    //渐变进入
                    ObjectAnimator viewTop = ObjectAnimator
                            .ofFloat(view, "alpha", 0, 1)
                            .setDuration(100);
                    viewTop.start();

                }
            });
        } else {
            animator = ValueAnimator.ofInt(height, 0);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    ly_addfullreduction.removeView(view);
                }
            });
            ObjectAnimator viewTop = ObjectAnimator.
                    ofFloat(view, "alpha", 1, 0)
                    .setDuration(100);
            viewTop.start();
        }
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                layoutParams.height = value;

                view.setLayoutParams(layoutParams);
            }
        });
        animator.start();
    }

    /**
     * Stores now, then builds the start and end date pickers with a fixed selectable range,
     * looping scroll, and hours and minutes hidden. Each picker writes its result straight into
     * its date field.
     */
    public final void initDatePicker() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        now = sdf.format(new Date());
        customDatePicker2 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                starttime.setText(time);

            }
        }, "2019-01-01 00:00", "2200-01-01 00:00", "0"); // 日期格式：yyyy-MM-dd HH:mm

        customDatePicker2.showSpecificTime(false); // 不显示时和分
        customDatePicker2.setIsLoop(true); // 允许循环滚动
        customDatePicker1 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                endtime.setText(time);

            }
        }, "2019-01-01 00:00", "2200-01-01 00:00", "1"); // 日期格式：yyyy-MM-dd HH:mm

        customDatePicker1.showSpecificTime(false); // 不显示时和分
        customDatePicker1.setIsLoop(true); // 允许循环滚动
    }

    /**
     * Sets enabled on every descendant of viewGroup, depth first; a null group does nothing.
     */
    public final void setChildrenEnabled(ViewGroup viewGroup, Boolean enabled) {
        if (viewGroup == null) return;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View itemView = viewGroup.getChildAt(i);
            itemView.setEnabled(enabled);
            if (itemView instanceof ViewGroup) {
                setChildrenEnabled((ViewGroup) itemView, enabled);
            }
        }
    }
}
