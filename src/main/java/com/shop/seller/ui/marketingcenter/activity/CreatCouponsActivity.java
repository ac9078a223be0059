/*
 * Runs one screen for creating a new shop coupon, or for viewing, editing, invalidating or
 * deleting an existing one. The intent extra "from" picks the mode: "1" loads the coupon through
 * viewShopCoupon and locks the form, and any other value leaves a blank form for a new coupon. The
 * string fields act as shared state that the click handlers and listeners read and write.
 * fixSubStatus "200" marks edit mode, choicegood "1" marks read-only goods viewing, and
 * goodsUseRang, idString and the flag strings feed the request bodies. The submit button goes
 * through checkMessage to the create, update, stop or delete call, and each success finishes the
 * activity. Goods chosen on the picker screen come back through onActivityResult with request code
 * 100.
 */
package com.shop.seller.ui.marketingcenter.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.shop.seller.R;
import com.shop.seller.common.CommonData;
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
import com.shop.seller.http.bean.ChooseGoodsBean;
import com.shop.seller.http.bean.CouponsViewBean;
import com.shop.seller.ui.activity.AllGoodsTypeActivity;
import com.shop.seller.ui.activity.ChoiceGoodsListActivity;
import com.shop.seller.ui.pop.CustomDatePicker;
import com.shop.seller.ui.view.InputTextWatcher;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Lets the activity act as the click listener for the checkboxes, date fields, goods button and
 * submit button.
 */
public class CreatCouponsActivity extends BaseActivity implements View.OnClickListener {

    public ImageView img_icon;
    public TextView tv_icon;

    public EditText edit_activity_name;
    public EditText edit_cost;

    public TextView tv_no;
    public EditText edit_send_no;
    /**
     * Holds the first character of the selected spinner item, for example "3张" gives "3". It is
     * sent with create and update requests, and viewShopCoupon sets it from the server's getMax
     * value by moving the spinner.
     */
    public String cardNumber = "";

    public TextView starttime;
    public TextView endtime;

    public EditText edit_yuan;
    public TextView tv_yuan;

    public EditText edit_message;

    public CheckBox cb_nocondition;
    public CheckBox cb_condition;

    public TextView coupons_count;
    public TextView coupons_fill;

    public RadioGroup radio_all;
    public RadioButton radio_allgoods;
    public RadioButton radio_choicegoods, radio_choicenotgood;

    public RadioGroup radio_alltype;
    public RadioButton radio_type_same, radio_type_different;
    /**
     * Holds "0" when radio_type_same is checked and "1" when radio_type_different is checked. The
     * default "1" matches initView checking radio_type_different before the group listener exists.
     */
    public String mutualExclusionFlag = "1"; //互斥标识

    public IconText choice_goods;

    /**
     * from is "1" for an existing coupon. couponStatus keeps the value from the intent:
     * setcouponStatus takes the server status as a parameter of the same name and does not assign
     * this field.
     */
    public String from = "0", couponId, couponStatus;//1是查看

    public CustomDatePicker customDatePicker1, customDatePicker2;
    /**
     * Holds the current time in "yyyy-MM-dd HH:mm". A date picker opens at this time when its
     * field is still empty.
     */
    public String now;

    /**
     * Holds "0" for no spending threshold, otherwise the edit_yuan text. Both submit paths
     * recompute it from the checkboxes, and if neither box is checked the last value is kept.
     */
    public String buyCostLimit = "";
    public Spinner spinner_coupons;

    public CheckBox cb_not_condition;
    /**
     * Holds "1" while cb_not_condition is checked and "0" otherwise, and is sent as-is with create
     * and update requests.
     */
    public String distributionGoodsUseFlag = "0";

    /**
     * Holds the scope code sent to the server. It is changed only by touch on the scope radios or
     * by a loaded coupon.
     */
    public String goodsUseRang = "3100";
    /**
     * Stays null on a new coupon until cleanData runs. viewShopCoupon replaces it with the
     * server's list.
     */
    public ArrayList<ChooseGoodsBean.GoodsListBean> goodsList;

    /**
     * Holds goods ids joined with a trailing comma, for example "12,34,". split(",") drops the
     * trailing empty piece, so the payload gets ids "12" and "34".
     */
    public String idString = "";
    /**
     * Set to "1" by setcouponStatus so choice_goods opens a read-only goods list. Set to "0" when
     * entering edit mode.
     */
    public String choicegood = "0";
    public LinearLayout ly_good, ly_coupons;
    public TextView btn_submit;

    /**
     * Holds "200" only between doSomeingRight and a confirmed back press. It sends submit to
     * update or re-create, and sends choice_goods to the selection screens.
     */
    public String fixSubStatus = "";
    public Intent intent;

    /**
     * Holds the selected goods count from the server or from the picker result. It is passed to
     * the selection screens.
     */
    public String goodsCount = "";
    /**
     * Holds the issue count the coupon was loaded with. updateShopCoupon rejects any smaller
     * value.
     */
    public String totalCount = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creat_coupons);
        XStatusBarHelper.tintStatusBar(CreatCouponsActivity.this, getColorFromId(R.color.white), 0);
        XStatusBarHelper.setStatusBarDarkMode(CreatCouponsActivity.this);
        intent = getIntent();
        from = getIntent().getStringExtra("from");
        couponId = getIntent().getStringExtra("couponId");
        couponStatus = getIntent().getStringExtra("couponStatus");
        initView();

        // "1".equals(from) is false for a missing extra, so a null extra opens the blank create
        // form. In view mode the whole form is disabled at once while the request runs, and the
        // submit button is enabled again so the status action (invalidate or delete) stays usable.
        if ("1".equals(from)) {
            viewShopCoupon();
            setChildrenEnabled(ly_coupons, false);
            btn_submit.setEnabled(true);
            ly_good.setVisibility(View.VISIBLE);
        }
        bindListener();
    }

    /**
     * Sends the title bar's back arrow through handleBack, the same path as the system back key.
     */
    public final void bindListener() {
        MerchantTitleBar titleBar = (MerchantTitleBar) findViewById(R.id.title_bar);
        titleBar.getBtn_titleBar_back().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleBack();
            }
        });
    }

    /**
     * Sets up view mode for a server status. It is called after a load and again when the user
     * confirms leaving edit mode. Only statuses 3000 and 3001 get the "编辑" title button leading to
     * doSomeingRight. For 3002 the submit button becomes delete and the delete button is hidden.
     */
    public final void setcouponStatus(String couponStatus) {
        MerchantTitleBar titleBar = (MerchantTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleText("查看优惠券");
        if ("3000".equals(couponStatus)) {  // 3000未开始 3001进行中 3002已结束
            img_icon.setBackgroundResource(R.drawable.icon_not);
            titleBar.setRightBtnText("编辑", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doSomeingRight();
                }
            });
            tv_icon.setText("未开始");
            btn_submit.setText("使失效");

            findViewById(R.id.delete_btn).setVisibility(View.VISIBLE);

        } else if ("3001".equals(couponStatus)) {
            titleBar.setRightBtnText("编辑", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doSomeingRight();
                }
            });
            img_icon.setBackgroundResource(R.drawable.icon_during);
            tv_icon.setText("进行中");
            btn_submit.setText("使失效");

            findViewById(R.id.delete_btn).setVisibility(View.VISIBLE);

        } else if ("3002".equals(couponStatus)) {
            img_icon.setBackgroundResource(R.drawable.icon_end);
            tv_icon.setText("已结束");
            btn_submit.setText("删除");

            findViewById(R.id.delete_btn).setVisibility(View.GONE);
        }
        // Reads the goodsUseRang field, not a parameter, so viewShopCoupon must assign it before
        // calling this. With all goods in scope the button is shown greyed out as "查看商品".
        if ("3100".equals(goodsUseRang)) {//适用范围 3100：全部商品 3101：指定可用 3102：指定不可用
            choice_goods.setIconResource(R.drawable.icon_see_no);
            choice_goods.setText("查看商品");
            choice_goods.setTextColor(getResources().getColor(R.color.gray_d));
        } else {
            choice_goods.setVisibility(View.VISIBLE);
            choice_goods.setIconResource(R.drawable.icon_see);
            choice_goods.setText("查看商品");
            choice_goods.setTextColor(getResources().getColor(R.color.theme_blue_70));
        }
        // Makes the next choice_goods click open the read-only list instead of a selection screen.
        choicegood = "1";
    }

    /**
     * Enters edit mode. It first disables and greys every view under ly_coupons, then enables only
     * the issue count, the per-person spinner, the description, the goods button and submit. Those
     * are the only fields an existing coupon can change here.
     */
    public final void doSomeingRight() {
        setChildrenEnabledAndTextColor(ly_coupons, false);
        edit_send_no.setEnabled(true);
        edit_send_no.setTextColor(getResources().getColor(R.color.main_font));
        tv_no.setTextColor(getResources().getColor(R.color.main_font));
        spinner_coupons.setEnabled(true);
        edit_message.setEnabled(true);
        edit_message.setTextColor(getResources().getColor(R.color.main_font));
        choice_goods.setEnabled(true);
        btn_submit.setEnabled(true);
        ly_good.setVisibility(View.VISIBLE);

        MerchantTitleBar titleBar = (MerchantTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleText("修改优惠券");
        // Removes the "编辑" button so edit mode cannot be entered twice.
        titleBar.setRightBtnText("", null);
        btn_submit.setText("确认");
        // With "200" set, checkMessage sends the form to updateShopCoupon, or to creatShopCoupon
        // for an ended (3002) coupon.
        fixSubStatus = "200";
        choicegood = "0";
        choice_goods.setText("选择商品");
        // The scope radios stay locked in edit mode, so the button style follows the scope the
        // coupon already has.
        if (radio_allgoods.isChecked()) {
            choice_goods.setIconResource(R.drawable.icon_addto_unsel);
            choice_goods.setTextColor(getResources().getColor(R.color.gray_font));
        } else {
            choice_goods.setIconResource(R.drawable.icon_addto);
            choice_goods.setTextColor(getResources().getColor(R.color.theme_blue_70));
        }
        findViewById(R.id.delete_btn).setVisibility(View.VISIBLE);
    }

    public final void initView() {

        img_icon = (ImageView) findViewById(R.id.img_icon);
        tv_icon = (TextView) findViewById(R.id.tv_icon);

        ly_coupons = findViewById(R.id.ly_coupons);
        ly_good = findViewById(R.id.ly_good);

        edit_activity_name = (EditText) findViewById(R.id.edit_activity_name);
        edit_cost = (EditText) findViewById(R.id.edit_cost);
        // Adds the project's input watcher before the preview watcher, so both run on every change
        // of the face value.
        InputTextWatcher watcher = new InputTextWatcher(edit_cost, 4, 2);
        edit_cost.addTextChangedListener(watcher);
        edit_cost.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Skips the preview while couponStatus is 3002. viewShopCoupon sets the preview
                // directly at the end of a load for that reason.
                if ("3002".equals(couponStatus)) return;
                coupons_count.setText(edit_cost.getText().toString());
            }
        });

        spinner_coupons = (Spinner) findViewById(R.id.spinner_coupons);
        tv_no = (TextView) findViewById(R.id.tv_no);

        String[] coupons = {"1张", "2张", "3张", "4张", "5张"};
        ArrayAdapter<String> arr_adapter = new ArrayAdapter<>(CreatCouponsActivity.this, android.R.layout.simple_list_item_1, coupons);
        spinner_coupons.setAdapter(arr_adapter);
        spinner_coupons.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Example: picking "5张" gives cardNumber "5".
                cardNumber = spinner_coupons.getSelectedItem().toString().substring(0, 1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        cb_nocondition = (CheckBox) findViewById(R.id.cb_nocondition);
        cb_nocondition.setOnClickListener(this);
        cb_condition = (CheckBox) findViewById(R.id.cb_condition);
        cb_condition.setOnClickListener(this);

        starttime = (TextView) findViewById(R.id.starttime);
        starttime.setOnClickListener(this);
        endtime = (TextView) findViewById(R.id.endtime);
        endtime.setOnClickListener(this);

        edit_yuan = (EditText) findViewById(R.id.edit_yuan);
        // The threshold amount can only be typed once the conditional checkbox is chosen.
        if (!cb_condition.isChecked()) {
            edit_yuan.setEnabled(false);
        }

        InputTextWatcher watcherYuan = new InputTextWatcher(edit_yuan, 4, 2);
        edit_yuan.addTextChangedListener(watcherYuan);
        edit_yuan.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if ("3002".equals(couponStatus)) return;
                // Builds the threshold preview. For example, "100" gives "满100元使用", and an empty
                // field gives "满元使用".
                coupons_fill.setText("满" + edit_yuan.getText().toString() + "元使用");
            }
        });
        tv_yuan = (TextView) findViewById(R.id.tv_yuan);

        initDatePicker();

        radio_all = (RadioGroup) findViewById(R.id.radio_all);
        radio_allgoods = (RadioButton) findViewById(R.id.radio_allgoods);
        radio_choicegoods = (RadioButton) findViewById(R.id.radio_choicegoods);
        radio_choicenotgood = (RadioButton) findViewById(R.id.radio_choicenotgood);

        // Only touches change the scope. setChecked calls from initView and viewShopCoupon fail
        // the isPressed test and return early. Switching to any scope calls cleanData and
        // discards the goods chosen so far.
        radio_all.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                //不是用户点击引起的选中变化，就return掉
                if (!radio_all.findViewById(checkedId).isPressed()) {
                    return;
                }
                // Each branch first discards earlier picks through cleanData, then stores the
                // scope code and turns the goods button on or off to match.
                if (radio_allgoods.getId() == checkedId) {
                    cleanData();
                    goodsUseRang = "3100";
                    choice_goods.setEnabled(false);
                    choice_goods.setIconResource(R.drawable.icon_addto_unsel);
                    choice_goods.setTextColor(getResources().getColor(R.color.gray_font));
                } else if (radio_choicegoods.getId() == checkedId) {
                    cleanData();
                    goodsUseRang = "3101";
                    choice_goods.setEnabled(true);
                    choice_goods.setIconResource(R.drawable.icon_addto);
                    choice_goods.setTextColor(Color.parseColor("#6392FE"));
                    choice_goods.setText("添加可用商品");
                } else if (radio_choicenotgood.getId() == checkedId) {
                    cleanData();
                    goodsUseRang = "3102";
                    choice_goods.setEnabled(true);
                    choice_goods.setIconResource(R.drawable.icon_addto);
                    choice_goods.setTextColor(Color.parseColor("#6392FE"));
                    choice_goods.setText("添加不可用商品");
                }
            }
        });

        cb_not_condition = (CheckBox) findViewById(R.id.cb_not_condition);
        cb_not_condition.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                // Only the checked state matters. The flag is read when the request is built.
                if (isCheck) {//适用配送单商品

                    distributionGoodsUseFlag = "1";
                } else {
                    distributionGoodsUseFlag = "0";
                }
            }
        });

        choice_goods = (IconText) findViewById(R.id.choice_goods);
        choice_goods.setOnClickListener(this);

        btn_submit = (TextView) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);

        edit_send_no = (EditText) findViewById(R.id.edit_send_no);
        // Puts the cursor after any text the layout already gives the field.
        edit_send_no.setSelection(edit_send_no.getText().length());

        edit_message = (EditText) findViewById(R.id.edit_message);

        radio_alltype = (RadioGroup) findViewById(R.id.radio_alltype);
        radio_type_same = (RadioButton) findViewById(R.id.radio_type_same);
        radio_type_different = (RadioButton) findViewById(R.id.radio_type_different);

        // Runs before the group listener below is attached, so mutualExclusionFlag keeps its
        // default "1" here.
        radio_type_different.setChecked(true);

        radio_alltype.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the group's checked id, which matches checkedId. An id outside both cases
                // leaves the flag unchanged.
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.radio_type_same:
                        mutualExclusionFlag = "0";
                        break;
                    case R.id.radio_type_different:
                        mutualExclusionFlag = "1";
                        break;
                }
            }
        });

        // This programmatic check fails the isPressed test in the scope listener. The goods button
        // state for all goods is therefore set by hand on the lines that follow.
        radio_allgoods.setChecked(true);
        choice_goods.setEnabled(false);
        choice_goods.setIconResource(R.drawable.icon_addto_unsel);
        choice_goods.setTextColor(getResources().getColor(R.color.gray_font));

        coupons_count = (TextView) findViewById(R.id.coupons_count);
        coupons_fill = (TextView) findViewById(R.id.coupons_fill);

        // Travel accounts never see the delivery-goods checkbox, so their distributionGoodsUseFlag
        // stays "0" unless a loaded coupon sets it.
        if (CommonData.isTravelAccount()) {
            cb_not_condition.setVisibility(View.GONE);
        } else {
            cb_not_condition.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Empties the goods selection and restores the two radio labels that onActivityResult may have
     * extended with a count. goodsCount is left as it was.
     */
    public final void cleanData() {
        goodsList = new ArrayList<>();
        idString = "";
        radio_choicegoods.setText("指定商品");
        radio_choicenotgood.setText("指定不可用商品");
    }

    /**
     * Loads the coupon by couponId and fills the form. The response's goodsUseRang is stored
     * before setcouponStatus so that method picks the right goods-button style. Nothing is done on
     * failure, so the form stays empty and disabled.
     */
    public final void viewShopCoupon() {
        MerchantClientApi.getHttpInstance().viewShopCoupon(couponId, "").enqueue(new HttpCallBack<CouponsViewBean>(this) {
            @Override
            public void onSuccess(CouponsViewBean data, String desc, String msg) {
                goodsUseRang = data.goodsUseRang;

                setcouponStatus(data.couponStatus);

                edit_activity_name.setText(data.couponName);
                edit_send_no.setText(data.totalCount);
                totalCount = data.totalCount;
                edit_cost.setText(data.cost);
                if (Util.isNotEmpty(data.getMax)) {
                    // Maps the server count to a spinner index. For example, getMax "3" selects
                    // index 2 ("3张"), and the selection listener then sets cardNumber to "3".
                    spinner_coupons.setSelection(Integer.parseInt(data.getMax) - 1);
                }
                starttime.setText(data.startTime + "");
                starttime.setTextColor(CreatCouponsActivity.this.getResources().getColor(R.color.main_font));

                endtime.setText(data.endTime + "");
                endtime.setTextColor(CreatCouponsActivity.this.getResources().getColor(R.color.main_font));
                if ("1".equals(data.distributionGoodsUseFlag)) {
                    cb_not_condition.setChecked(true);
                } else {
                    cb_not_condition.setChecked(false);
                }

                goodsCount = data.goodsCount;

                // A threshold of "0" means no condition. Any other value fills edit_yuan and fires
                // its preview watcher, unless couponStatus is 3002.
                if ("0".equals(data.buyCostLimit)) {
                    cb_nocondition.setChecked(true);
                    edit_yuan.setEnabled(false);
                } else {
                    cb_condition.setChecked(true);
                    edit_yuan.setEnabled(true);
                    edit_yuan.setText(data.buyCostLimit);
                    tv_yuan.setTextColor(CreatCouponsActivity.this.getResources().getColor(R.color.main_font));
                }
                //互斥标识
                if ("0".equals(data.mutualExclusionFlag)) {
                    radio_type_same.setChecked(true);
                } else {
                    radio_type_different.setChecked(true);
                }

                // Checks the loaded scope and hides the other two radios, so the scope cannot be
                // switched later. These setChecked calls are not presses, so the scope listener
                // does not run cleanData and the loaded goods survive.
                if ("3100".equals(data.goodsUseRang)) {
                    radio_allgoods.setChecked(true);
                    choice_goods.setEnabled(false);
                    radio_choicegoods.setVisibility(View.GONE);
                    radio_choicenotgood.setVisibility(View.GONE);
                } else if ("3101".equals(data.goodsUseRang)) {
                    radio_choicegoods.setChecked(true);
                    choice_goods.setEnabled(true);
                    radio_allgoods.setVisibility(View.GONE);
                    radio_choicenotgood.setVisibility(View.GONE);
                } else if ("3102".equals(data.goodsUseRang)) {
                    radio_choicenotgood.setChecked(true);
                    choice_goods.setEnabled(true);
                    radio_allgoods.setVisibility(View.GONE);
                    radio_choicegoods.setVisibility(View.GONE);
                }
                edit_message.setText(data.useDescription + "");
                goodsList = (ArrayList<ChooseGoodsBean.GoodsListBean>) data.goodsList;
                idString = "";
                // Rebuilds idString from the loaded goods. Ids 12 and 34 give "12,34,".
                for (int i = 0; i < goodsList.size(); i++) {
                    idString += goodsList.get(i).goodsId + ",";
                }

                // Sets both previews directly, because the text watchers skip them for an ended
                // coupon.
                coupons_count.setText(edit_cost.getText().toString());
                coupons_fill.setText("满" + edit_yuan.getText().toString() + "元使用");
                CreatCouponsActivity.this.findViewById(R.id.line1).setVisibility(View.GONE);
            }

            @Override
            public void onFailure(HttpFailedData error) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Passes the click to BaseActivity first, then handles this screen's views.
        super.onClick(v);
        switch (v.getId()) {
            // The two checkboxes act as one exclusive pair by setting each other by hand. Choosing
            // no condition also clears and locks the amount, and the clear refreshes the preview
            // through the watcher.
            case R.id.cb_nocondition:
                buyCostLimit = "0";
                cb_condition.setChecked(false);
                cb_nocondition.setChecked(true);
                tv_yuan.setTextColor(getResources().getColor(R.color.gray_font));
                edit_yuan.setTextColor(getResources().getColor(R.color.gray_font));
                edit_yuan.setEnabled(false);
                edit_yuan.setText("");
                break;
            case R.id.cb_condition:
                // Captures whatever amount is typed at this moment. Both submit paths read the
                // field again before sending.
                buyCostLimit = edit_yuan.getText().toString();
                cb_condition.setChecked(true);
                cb_nocondition.setChecked(false);
                tv_yuan.setTextColor(getResources().getColor(R.color.main_font));
                edit_yuan.setTextColor(getResources().getColor(R.color.main_font));
                edit_yuan.setEnabled(true);
                break;
            // customDatePicker1 writes the end time and customDatePicker2 the start time. Each
            // opens at the field's current text, or at now when the field is empty.
            case R.id.endtime:
                if (Util.isNotEmpty(endtime.getText().toString()))
                    customDatePicker1.show(endtime.getText().toString());
                else customDatePicker1.show(now);
                break;
            case R.id.starttime:
                if (Util.isNotEmpty(starttime.getText().toString()))
                    customDatePicker2.show(starttime.getText().toString());
                else customDatePicker2.show(now);
                break;
            case R.id.btn_submit:
                checkMessage();
                break;
            case R.id.choice_goods:
                // Does nothing while no scope radio is checked. A disabled button gets no clicks
                // at all, so this branch is not reached with all goods in create mode.
                if (!radio_allgoods.isChecked() && !radio_choicegoods.isChecked() && !radio_choicenotgood.isChecked()) {
                    //未选择适用范围时不处理
                    return;
                }
                //点了编辑之后才能修改指定不可用或可用商品
                if ("200".equals(fixSubStatus)) {
                    // In edit mode, goods for a usable-only scope come back through
                    // onActivityResult with request 100. An unusable-only scope opens the goods
                    // list without waiting for a result, so nothing returns to this screen.
                    if (radio_choicegoods.isChecked()) {//指定商品
                        Intent intent = new Intent(CreatCouponsActivity.this, AllGoodsTypeActivity.class);
                        intent.putExtra("serviceType", "4");
                        intent.putExtra("idString", idString);
                        intent.putExtra("from", "2");
                        intent.putExtra("goodsCount", goodsCount);
                        intent.putExtra("type", "1");
                        intent.putExtra("activity", "1");
                        intent.putExtra("goodsUseRang", goodsUseRang);
                        startActivityForResult(intent, 100);
                    } else if (radio_choicenotgood.isChecked()) {//指定不可用
                        Intent intent = new Intent(CreatCouponsActivity.this, ChoiceGoodsListActivity.class);
                        intent.putExtra("goodsList", goodsList);
                        intent.putExtra("from", "1");
                        intent.putExtra("type", "1");
                        intent.putExtra("chocesize", goodsCount);
                        intent.putExtra("goodsUseRang", goodsUseRang);
                        startActivity(intent);
                    }
                    return;
                }

                // In view mode the loaded goodsList is shown read-only. In create mode the picker
                // is opened with the current idString so earlier picks can be shown.
                if ("1".equals(choicegood)) {//外面点的查看商品
                    Intent intent = new Intent(CreatCouponsActivity.this, ChoiceGoodsListActivity.class);
                    intent.putExtra("goodsList", goodsList);
                    intent.putExtra("from", "1");
                    intent.putExtra("goodsUseRang", goodsUseRang);
                    startActivity(intent);
                } else {//新建点的新增
                    Intent intent = new Intent(CreatCouponsActivity.this, AllGoodsTypeActivity.class);
                    intent.putExtra("serviceType", "4");
                    intent.putExtra("idString", idString);
                    intent.putExtra("from", "2");
                    intent.putExtra("goodsCount", goodsCount);
                    intent.putExtra("goodsUseRang", goodsUseRang);
                    startActivityForResult(intent, 100);
                }
                break;
        }
    }

    /**
     * Checks that the name, start time and end time are filled, then picks the action. In edit
     * mode an ended coupon is re-created after a confirm dialog and the others are updated
     * directly. In view mode, statuses 3000 and 3001 ask before invalidating, 3002 deletes with no
     * dialog, and any other status (a new coupon has none) asks before creating.
     */
    public final void checkMessage() {

        if (Util.isEmpty(edit_activity_name.getText().toString())) {
            new TipsDialog(this, "活动名称不可为空", "知道了").show();
            return;
        }

        if (Util.isEmpty(starttime.getText().toString())) {
            new TipsDialog(CreatCouponsActivity.this, "开始时间不能为空", "知道了").show();
            return;
        }
        if (Util.isEmpty(endtime.getText().toString())) {
            new TipsDialog(CreatCouponsActivity.this, "结束时间不能为空", "知道了").show();
            return;
        }
        if ("200".equals(fixSubStatus)) {
            if ("3002".equals(couponStatus)) {
                AskDialog askDialog = new AskDialog(this, "是否确认添加，请谨慎设置", "1.在活动中的优惠券都会展示在店铺前台\n"
                        + "2.平台拼团商品、店铺拼团商品、拼返现商品、商家活动商品都可以使用优惠券");
                askDialog.setCallback(new BaseDialog.DialogBtnCallback() {
                    @Override
                    public void onConfirm(Bundle data) {
                        creatShopCoupon();
                    }

                    @Override
                    public void onCancel() {
                        askDialog.dismiss();
                    }
                });
                askDialog.show();
            } else {
                updateShopCoupon();
            }
            return;
        }
        if ("3000".equals(couponStatus)) {
            // The callback is attached right after show. Cancel adds nothing, so the dialog
            // handles closing by itself.
            AskDialog askDialog = new AskDialog(this, "", "是否使优惠券失效？", "取消", "确认");
            askDialog.show();
            askDialog.setCallback(new BaseDialog.DialogBtnCallback() {
                @Override
                public void onConfirm(Bundle data) {
                    stopShopCoupon();
                }

                @Override
                public void onCancel() {

                }
            });
        } else if ("3001".equals(couponStatus)) {
            AskDialog askDialog = new AskDialog(this, "", "是否使优惠券失效，失效后，已领的优惠券不影响使用", "取消", "确认");
            askDialog.show();
            askDialog.setCallback(new BaseDialog.DialogBtnCallback() {
                @Override
                public void onConfirm(Bundle data) {
                    stopShopCoupon();
                }

                @Override
                public void onCancel() {

                }
            });
        } else if ("3002".equals(couponStatus)) {
            deleteShopCoupon();
        } else {
            AskDialog askDialog = new AskDialog(this, "是否确认添加，请谨慎设置", "1.在活动中的优惠券都会展示在店铺前台\n"
                    + "2.平台拼团商品、店铺拼团商品、拼返现商品、商家活动商品都可以使用优惠券");
            askDialog.show();
            askDialog.setCallback(new BaseDialog.DialogBtnCallback() {
                @Override
                public void onConfirm(Bundle data) {
                    creatShopCoupon();
                }

                @Override
                public void onCancel() {
                    askDialog.dismiss();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * 返回处理
     */
    public final void handleBack() {
        // A new coupon asks before leaving. If fixSubStatus is "200" the confirm goes back to view
        // mode through setcouponStatus, otherwise it finishes.
        if (!"1".equals(from)) {
            final AskDialog askDialog = new AskDialog(this, "是否取消编辑返回上级界面？", "", "取消", "确认");
            askDialog.show();
            askDialog.setCallback(new BaseDialog.DialogBtnCallback() {
                @Override
                public void onConfirm(Bundle data) {
                    if ("200".equals(fixSubStatus)) {
                        fixSubStatus = "";
                        setcouponStatus(couponStatus);
                    } else {
                        finish();
                    }
                }

                @Override
                public void onCancel() {
                }
            });
        } else {
            // For an existing coupon, only edit mode asks before leaving. Plain viewing finishes
            // at once.
            if ("200".equals(fixSubStatus)) {

                final AskDialog askDialog = new AskDialog(this, "是否取消编辑返回上级界面？", "", "取消", "确认");
                askDialog.show();
                askDialog.setCallback(new BaseDialog.DialogBtnCallback() {
                    @Override
                    public void onConfirm(Bundle data) {
                        finish();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            } else {
                finish();
            }
        }
    }

    /**
     * Builds the update request from the form. Goods come from idString, or from the loaded
     * goodsList when idString is empty. The issue count cannot go down. The face value is sent
     * with two decimals, and both times get seconds added. The activity closes only on success.
     */
    public final void updateShopCoupon() {
        List<String> goodsIdList = new ArrayList<>();
        JSONArray jsonArray1 = new JSONArray();
        if (Util.isNotEmpty(idString)) {
            // Example: "12,34," gives [{"goodsId":"12"},{"goodsId":"34"}] in the request.
            goodsIdList = Arrays.asList(idString.split(","));
            for (int i = 0; i < goodsIdList.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("goodsId", goodsIdList.get(i));
                jsonArray1.add(jsonObject);
            }
        } else {
            for (int i = 0; i < goodsList.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("goodsId", goodsList.get(i).goodsId);
                jsonArray1.add(jsonObject);
            }
        }

        //发行量只可以增加，不可以减少
        if (Util.isNotEmpty(edit_send_no.getText().toString()) && Integer.parseInt(edit_send_no.getText().toString()) < Integer.parseInt(totalCount)) {
            ToastUtil.show(this, "修改发行量只能增加不能减少");
            edit_send_no.setText(totalCount);
            return;
        }

        //面值不能为空
        if (TextUtils.isEmpty(edit_cost.getText().toString())) {
            ToastUtil.show(this, "优惠券面值不能为空");
            return;
        }
        DecimalFormat df = new DecimalFormat("0.00");//设置保留位数
        // "5" becomes "5.00" and "5.5" becomes "5.50". The watcher chain does not stop other text
        // in the field from reaching parseDouble here.
        String cost = df.format(Double.parseDouble(edit_cost.getText().toString()));

        if (cb_condition.isChecked()) {
            buyCostLimit = edit_yuan.getText().toString();
        } else if (cb_nocondition.isChecked()) {
            buyCostLimit = "0";
        }

        // Turns any "/" into "-" and adds ":00", so a picker value in "yyyy-MM-dd HH:mm" becomes
        // "yyyy-MM-dd HH:mm:ss".
        String startTime = starttime.getText().toString().replace("/", "-") + ":00";
        String endTime = endtime.getText().toString().replace("/", "-") + ":00";

        MerchantClientApi.getHttpInstance().updateShopCoupon(couponId, edit_activity_name.getText().toString(),
                startTime, endTime, cost, buyCostLimit,
                edit_send_no.getText().toString(), cardNumber, distributionGoodsUseFlag, goodsUseRang,
                edit_message.getText().toString(), jsonArray1.toJSONString(), mutualExclusionFlag, "", "").enqueue(new HttpCallBack<JSONObject>(this) {
            @Override
            public void onSuccess(JSONObject data, String desc, String msg) {

                ToastUtil.show(CreatCouponsActivity.this, msg);
                CreatCouponsActivity.this.finish();
            }

            @Override
            public void onFailure(HttpFailedData error) {

            }
        });
    }

    /**
     * Deletes the coupon by couponId, shows the server message and closes the screen. Nothing is
     * done on failure.
     */
    public final void deleteShopCoupon() {
        MerchantClientApi.getHttpInstance().deleteShopCoupon(couponId, "").enqueue(new HttpCallBack<CouponsViewBean>(this) {
            @Override
            public void onSuccess(CouponsViewBean data, String desc, String msg) {
                ToastUtil.show(CreatCouponsActivity.this, msg);
                CreatCouponsActivity.this.finish();


            }

            @Override
            public void onFailure(HttpFailedData error) {

            }
        });
    }

    /**
     * Invalidates the coupon by couponId. The success and failure handling is the same as for
     * delete.
     */
    public final void stopShopCoupon() {
        MerchantClientApi.getHttpInstance().stopShopCoupon(couponId, "").enqueue(new HttpCallBack<CouponsViewBean>(this) {
            @Override
            public void onSuccess(CouponsViewBean data, String desc, String msg) {
                ToastUtil.show(CreatCouponsActivity.this, msg);
                CreatCouponsActivity.this.finish();

            }

            @Override
            public void onFailure(HttpFailedData error) {

            }
        });
    }

    /**
     * Builds the create request. When no goods are picked, only the all-goods scope may go on, and
     * it sends an empty JSON array. The goods check runs before the face-value check, so a missing
     * product is reported first.
     */
    public final void creatShopCoupon() {
        List<String> goodsIdList = new ArrayList<>();

        if (Util.isEmpty(idString)) {
            if (!radio_allgoods.isChecked()) {
                ToastUtil.show(this, "请选择一个商品");
                return;
            }
        } else {
            goodsIdList = Arrays.asList(idString.split(","));
        }

        JSONArray jsonArray1 = new JSONArray();
        for (int i = 0; i < goodsIdList.size(); i++) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("goodsId", goodsIdList.get(i));
            jsonArray1.add(jsonObject);
        }

        // Uses the same threshold rule as updateShopCoupon. If neither box is checked, the last
        // buyCostLimit is kept.
        if (cb_condition.isChecked()) {
            buyCostLimit = edit_yuan.getText().toString();
        } else if (cb_nocondition.isChecked()) {
            buyCostLimit = "0";
        }

        //面值不能为空
        if (TextUtils.isEmpty(edit_cost.getText().toString())) {
            ToastUtil.show(this, "优惠券面值不能为空");
            return;
        }

        DecimalFormat df = new DecimalFormat("0.00");//设置保留位数
        String cost = df.format(Double.parseDouble(edit_cost.getText().toString()));

        // Uses the same time conversion as updateShopCoupon, adding seconds to the picker's
        // minute-level value.
        String startTime = starttime.getText().toString().replace("/", "-") + ":00";
        String endTime = endtime.getText().toString().replace("/", "-") + ":00";


        MerchantClientApi.getHttpInstance().creatShopCoupon(edit_activity_name.getText().toString(),
                startTime, endTime, cost, buyCostLimit,
                edit_send_no.getText().toString(), cardNumber, distributionGoodsUseFlag, goodsUseRang,
                edit_message.getText().toString(), jsonArray1.toJSONString(), mutualExclusionFlag, "", "").enqueue(new HttpCallBack<JSONObject>(this) {
            @Override
            public void onSuccess(JSONObject data, String desc, String msg) {
                ToastUtil.show(CreatCouponsActivity.this, msg);
                CreatCouponsActivity.this.finish();

            }

            @Override
            public void onFailure(HttpFailedData error) {

            }
        });

    }

    /**
     * Creates both pickers with the same range and pattern, with hours and minutes shown and
     * scrolling that loops. Each handler writes its field and switches it to the normal text
     * color, which the submit paths then read.
     */
    public final void initDatePicker() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        now = format.format(new Date());
        customDatePicker2 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                starttime.setText(time);
                starttime.setTextColor(getResources().getColor(R.color.main_font));
            }
        }, "2019-01-01 00:00", "2200-01-01 00:00", "0");
        customDatePicker2.showSpecificTime(true); // 显示时和分
        customDatePicker2.setIsLoop(true); // 允许循环滚动

        customDatePicker1 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                endtime.setText(time);
                endtime.setTextColor(getResources().getColor(R.color.main_font));
            }
        }, "2019-01-01 00:00", "2200-01-01 00:00", "1");
        customDatePicker1.showSpecificTime(true); // 显示时和分
        customDatePicker1.setIsLoop(true); // 允许循环滚动
    }

    /**
     * Walks the tree depth-first and sets every descendant view, not only the direct children. A
     * null group does nothing.
     */
    public final void setChildrenEnabled(ViewGroup viewGroup, Boolean enabled) {
        if (viewGroup == null) return;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View view = viewGroup.getChildAt(i);
            view.setEnabled(enabled);
            if (view instanceof ViewGroup) {
                setChildrenEnabled((ViewGroup) view, enabled);
            }
        }
    }

    /**
     * Like setChildrenEnabled, but it also recolors text. EditText is a TextView, so both color branches
     * apply to it with the same color.
     */
    public final void setChildrenEnabledAndTextColor(ViewGroup viewGroup, Boolean enabled) {
        if (viewGroup == null) return;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View view = viewGroup.getChildAt(i);
            view.setEnabled(enabled);
            // Enabled views get main_font and disabled ones get gray_font, so a disabled field
            // reads as greyed out.
            if (view instanceof TextView) {
                if (enabled) {
                    ((TextView) view).setTextColor(getResources().getColor(R.color.main_font));
                } else {
                    ((TextView) view).setTextColor(getResources().getColor(R.color.gray_font));
                }
            }
            if (view instanceof EditText) {
                if (enabled) {
                    ((EditText) view).setTextColor(getResources().getColor(R.color.main_font));
                } else {
                    ((EditText) view).setTextColor(getResources().getColor(R.color.gray_font));
                }
            }
            if (view instanceof ViewGroup) {
                setChildrenEnabledAndTextColor((ViewGroup) view, enabled);
            }
        }
    }

    /**
     * Only a successful result for request 100 counts. The returned idString replaces the old one,
     * and the count is added to the active radio's label. For example, chocesize "3" gives
     * "指定商品(已选择商品3个)". goodsCount keeps the count for the next picker launch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == ACTIVITY_RESULT_SUC && requestCode == 100) {//新选品
            idString = data.getStringExtra("idString");
            String chocesize = data.getStringExtra("chocesize");
            if (radio_choicegoods.isChecked()) {
                radio_choicegoods.setText("指定商品" + "(已选择商品" + chocesize + "个)");
                radio_choicenotgood.setText("指定不可用");
            } else {
                radio_choicenotgood.setText("指定不可用商品" + "(已选择商品" + chocesize + "个)");
                radio_choicegoods.setText("指定商品");
            }
            goodsCount = chocesize;
        }
    }
}
