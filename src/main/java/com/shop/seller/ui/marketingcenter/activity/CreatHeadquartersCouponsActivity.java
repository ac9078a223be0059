/*
 * Drives a single seller screen that creates a new shop coupon, shows an existing one, edits it,
 * stops it or deletes it. The intent extras pick one of three layouts and the mode. In view mode,
 * viewShopCoupon fetches the coupon, fills and locks the form, and setcouponStatus shows the
 * action buttons that the server flags allow. doSomeingRight switches to edit mode by setting
 * fixSubStatus to "200". The submit button runs checkMessage, which sends the user to create,
 * update, stop or delete depending on fixSubStatus and couponStatus. The goods and store pickers
 * return through onActivityResult into idString, goodsCount and choiceShop, and the request
 * methods turn these public fields into their parameters.
 */
package com.shop.seller.ui.marketingcenter.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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

import com.alibaba.fastjson.JSON;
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
import com.shop.seller.http.bean.ProvinceShopListBean;
import com.shop.seller.ui.activity.AllGoodsTypeActivity;
import com.shop.seller.ui.activity.ChoiceGoodsListActivity;
import com.shop.seller.ui.pop.CustomDatePicker;
import com.shop.seller.ui.view.InputTextWatcher;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the View.OnClickListener for the checkboxes, time fields, goods button, store button and
 * submit button that initView registers with setOnClickListener(this), so all of them land in one
 * onClick switch keyed by view id.
 */
public class CreatHeadquartersCouponsActivity extends BaseActivity implements View.OnClickListener {
    public EditText edit_activity_name, edit_cost, edit_yuan;
    public TextView coupons_count,coupons_fill;
    public TextView starttime;
    public TextView endtime;
    /**
     * cb_nocondition and cb_condition are not a RadioGroup; onClick makes them mutually exclusive
     * by hand, while cb_not_condition only flips distributionGoodsUseFlag between "1" and "0".
     */
    public CheckBox cb_nocondition, cb_condition, cb_not_condition;
    public IconText choice_goods;
    /**
     * onCreate overwrites this with the "from" extra, which is null when the extra is absent;
     * every check uses "1".equals(from), so a null value acts like a new coupon rather than view
     * mode.
     */
    public String from = "0";
    public TextView tv_yuan, tv_no;
    public LinearLayout ly_coupons, ly_good;
    public EditText edit_send_no;
    /**
     * Holds "0" for no threshold, otherwise the text of edit_yuan; creatShopCoupon and
     * updateShopCoupon recompute it from the checkboxes just before sending, so the value left
     * here by onClick is only a fallback when neither box is ticked.
     */
    public String buyCostLimit = "";//使用门槛
    /**
     * Filled only by the spinner listener, which takes the first character of the chosen label.
     */
    public String cardNumber = "";//每人最多领取*张
    public String distributionGoodsUseFlag = "0";//配送商品是否可以使用
    public String mutualExclusionFlag = "1";//互斥标记

    public RadioGroup radio_all;
    public RadioButton radio_allgoods, radio_choicegoods, radio_choicenotgood;
    /**
     * Set by user taps on radio_all and overwritten by the server value in viewShopCoupon;
     * setcouponStatus also reads it to choose the grey or blue "view goods" icon.
     */
    public String goodsUseRang = "3100";//3100(全部商品可用)3101(指定商品可用)3102(指定商品不可用)
    public TextView btn_submit;
    public EditText edit_message;
    public RadioGroup radio_alltype;
    public RadioButton radio_type_same, radio_type_different;
    public Spinner spinner_coupons;
    public CustomDatePicker customDatePicker1, customDatePicker2;
    public String now;
    /**
     * Comma-joined goods ids, each followed by a comma; replaced by the goods picker result,
     * rebuilt in viewShopCoupon and emptied by cleanData when the scope changes.
     */
    public String idString = "";
    /**
     * "1" after setcouponStatus makes the goods button open the read-only ChoiceGoodsListActivity;
     * doSomeingRight puts it back to "0" so the picker opens instead.
     */
    public String choicegood = "0";
    /**
     * Read by the goods branch of onClick, by checkMessage and by handleBack, and passed to the
     * store picker; handleBack clears it to "" when the user cancels an edit.
     */
    public String fixSubStatus = "";//200为再次提交
    public Intent intent;
    /**
     * deleteBotton, stopBotton and updateBotton come from the server in viewShopCoupon; only the
     * value "1" shows the matching button in setcouponStatus.
     */
    public String deleteBotton;
    public String stopBotton;
    /**
     * Coupon store type from the server; setcouponStatus and viewShopCoupon compare it with "8802"
     * together with CommonData.userType.
     */
    public String storeType = "";

    public String goodsCount = "";//已选商品数量
    /**
     * Issued quantity as loaded from the server; updateShopCoupon uses it as the lower bound for
     * the edited quantity.
     */
    public String totalCount = "";//发行量


    public String couponId;
    /**
     * Loaded from the server in view mode and reset to an empty list by cleanData;
     * updateShopCoupon falls back to it when idString is empty, and it is passed as-is to
     * ChoiceGoodsListActivity.
     */
    public ArrayList<ChooseGoodsBean.GoodsListBean> goodsList;

    /**
     * provinceList and branchStoreIdList are the store selection handed to SelectStoreActivity;
     * viewShopCoupon replaces both with the server copies.
     */
    public List<ProvinceShopListBean.ProvinceListBean> provinceList = new ArrayList<>();
    public List<String> branchStoreIdList = new ArrayList<>();

    public IconText btn_shop;
    public TextView btn_one;
    public TextView btn_two;
    public TextView btn_three;
    public TextView btn_four;
    public ImageView img_icon;
    public TextView tv_icon;
    public Bundle bundle;
    public String updateBotton;
    public String couponStatus;
    public String viewType = "";
    /**
     * Taken from the "viewFlag" extra: 1 and 2 inflate the other two layouts and any other value
     * inflates the headquarters layout; viewShopCoupon only adds the headquarters icon when this
     * is 0.
     */
    public int userTypeShowView;
    /**
     * chainStoreCount, franchiseeCount and storeSize are filled by the store tree walk in
     * viewShopCoupon; they start at zero and are only ever incremented.
     */
    public int chainStoreCount = 0;//直营
    public int franchiseeCount = 0;//加盟
    public int storeSize = 0;
    /**
     * JSON text of the chosen stores, set either from the server tree or from the store picker
     * result; creatShopCoupon refuses to submit while it is empty.
     */
    public String choiceShop = "";
    /**
     * message and message1 are the two summary lines returned by the store picker and shown on
     * btn_shop.
     */
    public String message = "";
    public String message1 = "";
    public TextView tv_shop_type;
    public TextView tv_shop_name;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        // The flags are read before setContentView because viewFlag decides which layout is
        // inflated; every findViewById call after this depends on that choice, so an id used in
        // this class that is missing from the chosen layout would give null.
        userTypeShowView = intent.getIntExtra("viewFlag",0);
        viewType = intent.getStringExtra("viewType");
        if (1 == userTypeShowView ) {
            setContentView(R.layout.activity_creat_subbranch_coupon);
        } else if (2 == userTypeShowView ) {
            setContentView(R.layout.activity_creat_branch_coupon);
        } else {
            setContentView(R.layout.activity_creat_headquarters_coupon);
        }
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white), 0f);
        XStatusBarHelper.setStatusBarDarkMode(this);
        from = intent.getStringExtra("from");//0新建   1查看
        couponId = intent.getStringExtra("couponId");
        couponStatus = intent.getStringExtra("couponStatus");
        // initView must run before the mode setup below, because both viewShopCoupon's callback
        // and the following lines use the view fields it assigns.
        initView();
        if ("1".equals(from)) {//查看
            // The request is asynchronous: the form is disabled at once and the callback fills it
            // in later, so setcouponStatus and the field values arrive after this method has
            // already returned.
            viewShopCoupon();
            setChildrenEnabled(ly_coupons, false);
            // Enabled again right after the bulk disable so the submit button stays tappable even
            // if it sits inside ly_coupons.
            btn_submit.setEnabled(true);
            ly_good.setVisibility(View.VISIBLE);
        } else {
            btn_submit.setVisibility(View.VISIBLE);
            btn_submit.setEnabled(true);
        }

        // A viewType of "1" hides the store row, but the bundle check below runs afterwards and
        // shows the row again whenever a bundle was passed.
        if ("1".equals(intent.getStringExtra("viewType")) ) {
            findViewById(R.id.ly_shop).setVisibility(View.GONE);
        }
        //是否是固定门店
        bundle = getIntent().getBundleExtra("bundle");
        // The bundle carries a fixed shop; its name and type label are written only when shopName
        // is non-empty, with "8701" shown as 直营, "8702" as 加盟 and any other type leaving the label
        // text unchanged.
        if (bundle != null) {
            findViewById(R.id.ly_shop).setVisibility(View.VISIBLE);
            bundle.getString("text");
            String shopName = bundle.getString("shopName");
            String branchStoreType = bundle.getString("branchStoreType");
            if (!TextUtils.isEmpty(shopName)) {
                findViewById(R.id.ly_shop).setVisibility(View.VISIBLE);
                if ("8701".equals(branchStoreType)){
                    tv_shop_type.setText("直营");
                }else  if ("8702".equals(branchStoreType)){
                    tv_shop_type.setText("加盟");
                }
                tv_shop_name.setText(shopName);
            }
        }

        bindListener();
    }

    /**
     * Sends the title bar's back arrow through the same handleBack used by onBackPressed, so both
     * ways of leaving ask the same confirmation.
     */
    public final void bindListener() {
        MerchantTitleBar titleBar = (MerchantTitleBar) findViewById(R.id.titlebar);
        titleBar.getBtn_titleBar_back().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });
    }

    /**
     * Called from viewShopCoupon once the server flags are stored, and from handleBack when an
     * edit is cancelled; the parameter shadows the field, so the click listeners below use the
     * status passed in at call time.
     */
    public final void setcouponStatus(String couponStatus) {
        //不同状态时显示操作按钮
        MerchantTitleBar titleBar = (MerchantTitleBar) findViewById(R.id.titlebar);
        titleBar.setTitleText("查看优惠券");
        // Entering edit mode shows submit and hides btn_one and btn_two; doSomeingRight then
        // unlocks the editable fields and retitles the screen.
        if ("1".equals(updateBotton)) {
            btn_one.setVisibility(View.VISIBLE);
            btn_one.setEnabled(true);
            btn_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    btn_submit.setVisibility(View.VISIBLE);
                    btn_submit.setEnabled(true);
                    btn_one.setVisibility(View.GONE);
                    btn_two.setVisibility(View.GONE);
                    doSomeingRight();
                }
            });
        } else {
            btn_one.setVisibility(View.GONE);
        }
        if ("1".equals(stopBotton)) {
            btn_two.setVisibility(View.VISIBLE);
            btn_two.setEnabled(true);
            // Stopping asks for confirmation with text that depends on the status: "3000" asks
            // whether to make the coupon invalid, and "3001" adds that coupons already claimed
            // stay usable; for any other status the tap does nothing.
            btn_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if ("3000".equals(couponStatus)) {
                        final AskDialog askDialog2 = new AskDialog(CreatHeadquartersCouponsActivity.this, "", "是否使优惠券失效？", "取消", "确认");
                        askDialog2.show();
                        askDialog2.setCallback(new BaseDialog.DialogBtnCallback() {
                            @Override
                            public void onConfirm(Bundle data) {
                                stopShopCoupon();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    } else if ("3001".equals(couponStatus)) {
                        final AskDialog askDialog2 = new AskDialog(CreatHeadquartersCouponsActivity.this, "", "是否使优惠券失效，失效后，已领的优惠券不影响使用", "取消", "确认");
                        askDialog2.show();
                        askDialog2.setCallback(new BaseDialog.DialogBtnCallback() {
                            @Override
                            public void onConfirm(Bundle data) {
                                stopShopCoupon();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }
                }
            });
        } else {
            btn_two.setVisibility(View.GONE);
        }
        if ("1".equals(deleteBotton)) {
            btn_four.setVisibility(View.VISIBLE);
            btn_four.setEnabled(true);
            // Deletes at once with no confirmation dialog; success closes the screen.
            btn_four.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteShopCoupon();
                }
            });
        } else {
            btn_four.setVisibility(View.GONE);
        }


        //----总部、总部查看总部
        if (bundle != null && "8802".equals(CommonData.userType) && "8802".equals(storeType)) {
            // When headquarters opens one of its own coupons with a bundle and the coupon is not
            // started or ongoing, every action button is hidden and only btn_xingxingxing is
            // shown. That button opens a fresh copy of this screen in view mode for the same
            // coupon; the new intent has no bundle, so the copy skips this block and shows the
            // normal buttons.
            if ("3001".equals(couponStatus) || "3000".equals(couponStatus)) {
                findViewById(R.id.btn_xingxingxing).setVisibility(View.VISIBLE);
                btn_one.setVisibility(View.GONE);
                btn_two.setVisibility(View.GONE);
                btn_three.setVisibility(View.GONE);
                btn_four.setVisibility(View.GONE);
                btn_submit.setVisibility(View.GONE);
                findViewById(R.id.btn_xingxingxing).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent1 = new Intent(CreatHeadquartersCouponsActivity.this, CreatHeadquartersCouponsActivity.class);
                        intent1.putExtra("from", "1");
                        intent1.putExtra("couponStatus", couponStatus);
                        intent1.putExtra("couponId", couponId);
                        startActivity(intent1);
                    }
                });
            }
        }

        // The badge shows 未开始, 进行中 or 已结束 for "3000", "3001" or "3002"; any other status leaves
        // relative_couponStaus as the layout sets it.
        if ("3000".equals(couponStatus)) {
            img_icon.setBackgroundResource(R.drawable.icon_not);
            tv_icon.setText("未开始");
            findViewById(R.id.relative_couponStaus).setVisibility(View.VISIBLE);
        } else if ("3001".equals(couponStatus)) {
            img_icon.setBackgroundResource(R.drawable.icon_during);
            tv_icon.setText("进行中");
            findViewById(R.id.relative_couponStaus).setVisibility(View.VISIBLE);
        } else if ("3002".equals(couponStatus)) {
            img_icon.setBackgroundResource(R.drawable.icon_end);
            tv_icon.setText("已结束");
            findViewById(R.id.relative_couponStaus).setVisibility(View.VISIBLE);
        }

        // "3100" means every item is usable, so there is no list to show and the button gets the
        // grey icon; a specific scope gets the blue icon.
        if ("3100".equals(goodsUseRang)){
            choice_goods.setIconResource(R.drawable.icon_see_no);
            choice_goods.setText("查看商品");
            choice_goods.setTextColor(getResources().getColor(R.color.gray_d));
        }else {
            choice_goods.setVisibility(View.VISIBLE);
            choice_goods.setIconResource(R.drawable.icon_see);
            choice_goods.setText("查看商品");
            choice_goods.setTextColor(getResources().getColor(R.color.theme_blue_70));
        }

        choicegood = "1";
    }

    /**
     * Greys out and disables the whole ly_coupons form, then enables only the issue quantity, the
     * per-person spinner, the description and the goods button. Name, face value, times and
     * threshold therefore stay read-only in edit mode.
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
        ly_good.setVisibility(View.VISIBLE);
        MerchantTitleBar titleBar = (MerchantTitleBar) findViewById(R.id.titlebar);
        titleBar.setTitleText("修改优惠券");
        titleBar.setRightBtnText("", null);
        btn_submit.setText("确认");
        // "200" sends submit to updateShopCoupon instead of stop or delete, makes the goods button
        // take the edit branch in onClick, and makes back ask before leaving.
        fixSubStatus = "200";
        choicegood = "0";
        //选择商品
        choice_goods.setText("选择商品");
        // The icon follows the current scope: grey when all goods are usable, blue when a specific
        // list can be picked.
        if (radio_allgoods.isChecked()) {
            choice_goods.setIconResource(R.drawable.icon_addto_unsel);
            choice_goods.setTextColor(getResources().getColor(R.color.gray_font));
        } else {
            choice_goods.setIconResource(R.drawable.icon_addto);
            choice_goods.setTextColor(getResources().getColor(R.color.theme_blue_70));
        }
        findViewById(R.id.relative_couponStaus).setVisibility(View.VISIBLE);

    }

    /**
     * choice_goods is looked up after the radio_all listener is registered; this works because the
     * listener only touches it when fired, and the first programmatic check comes after the lookup
     * and returns early anyway.
     */
    public final void initView() {
        img_icon = (ImageView) findViewById(R.id.img_icon);
        tv_icon = (TextView) findViewById(R.id.tv_icon);

        ly_coupons = (LinearLayout) findViewById(R.id.ly_coupons);
        ly_good = (LinearLayout) findViewById(R.id.ly_good);
        edit_activity_name = (EditText) findViewById(R.id.edit_activity_name);
        edit_cost = (EditText) findViewById(R.id.edit_cost);
        edit_cost.addTextChangedListener(new InputTextWatcher(edit_cost, 4, 2));
        // After the input watcher, copies the face value into the coupons_count preview; the copy
        // is skipped when the status is "3002".
        edit_cost.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if ("3002".equals(couponStatus)){
                }else {
                    coupons_count.setText(edit_cost.getText().toString());
                }
            }
        });
        spinner_coupons = (Spinner) findViewById(R.id.spinner_coupons);
        tv_no = (TextView) findViewById(R.id.tv_no);
        // Each label starts with a one-digit count, which the selection listener relies on.
        String[] spinner_items = {"1张", "2张", "3张", "4张", "5张"}; //创建一个数组
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, spinner_items);
        spinner_coupons.setAdapter(spinnerAdapter);
        spinner_coupons.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // substring(0, 1) keeps only the first character, so "3张" yields "3"; a label
                // whose count had two digits would be cut to its first digit.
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
        // cb_condition starts unticked, so the threshold field stays disabled until the user ticks
        // it or viewShopCoupon loads a non-zero threshold.
        if (!cb_condition.isChecked()) {
            edit_yuan.setEnabled(false);
        }
        edit_yuan.addTextChangedListener(new InputTextWatcher(edit_yuan, 4, 2));
        edit_yuan.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if ("3002".equals(couponStatus)){
                }else {
                    // Builds the threshold preview, e.g. typing 50 shows 满50元使用; clearing the
                    // field shows 满元使用.
                    coupons_fill.setText("满"+edit_yuan.getText().toString()+"元使用");
                }
            }
        });
        tv_yuan = (TextView) findViewById(R.id.tv_yuan);
        // Sets now and both pickers before any time field can be tapped, since onClick uses all
        // three.
        initDatePicker();

        radio_all = (RadioGroup) findViewById(R.id.radio_all);
        radio_allgoods = (RadioButton) findViewById(R.id.radio_allgoods);
        radio_choicegoods = (RadioButton) findViewById(R.id.radio_choicegoods);
        radio_choicenotgood = (RadioButton) findViewById(R.id.radio_choicenotgood);
        radio_all.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reacts only to real taps, so programmatic setChecked calls from initView and
                // viewShopCoupon do not clear picked goods or change goodsUseRang.
                if (!radio_all.findViewById(checkedId).isPressed()) {
                    return;
                } else {
                    // All goods: drops picked ids, sets scope "3100" and disables the goods
                    // button, since there is nothing to pick.
                    if (radio_allgoods.getId() == checkedId) {
                        cleanData();
                        goodsUseRang = "3100";
                        choice_goods.setEnabled(false);
                        choice_goods.setIconResource(R.drawable.icon_addto_unsel);
                        choice_goods.setTextColor(getResources().getColor(R.color.gray_font));
                    } else if (radio_choicegoods.getId() == checkedId) {
                        // Switching to any scope discards any goods already picked.
                        cleanData();
                        goodsUseRang = "3101";
                        choice_goods.setEnabled(true);
                        choice_goods.setIconResource(R.drawable.icon_addto);
                        choice_goods.setTextColor(Color.parseColor("#6392FE"));
                        // The button text then says whether the list being picked is of usable or
                        // unusable goods.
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
            }
        });
        cb_not_condition = (CheckBox) findViewById(R.id.cb_not_condition);
        cb_not_condition.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Sends "1" when the distribution checkbox is ticked and "0" otherwise; the value
                // is passed straight to create and update.
                if (isChecked) {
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
        // Moves the cursor to the end of any preset text in the quantity field.
        edit_send_no.setSelection(edit_send_no.getText().length());
        edit_message = (EditText) findViewById(R.id.edit_message);
        radio_alltype = (RadioGroup) findViewById(R.id.radio_alltype);
        radio_type_same = (RadioButton) findViewById(R.id.radio_type_same);
        radio_type_different = (RadioButton) findViewById(R.id.radio_type_different);
        // Checked before the group listener is attached, so no callback fires; the field default
        // "1" already matches this choice.
        radio_type_different.setChecked(true);
        radio_alltype.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked button to mutualExclusionFlag: radio_type_different gives "1"
                // and radio_type_same gives "0".
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.radio_type_different:
                        mutualExclusionFlag = "1";
                        break;
                    case R.id.radio_type_same:
                        mutualExclusionFlag = "0";
                        break;
                }
            }
        });
        // The listener returns early here because the button is not pressed, so the default scope
        // "3100" and the greyed goods button are set explicitly below.
        radio_allgoods.setChecked(true);
        choice_goods.setEnabled(false);
        choice_goods.setIconResource(R.drawable.icon_addto_unsel);
        choice_goods.setTextColor(getResources().getColor(R.color.gray_font));
        coupons_count = (TextView) findViewById(R.id.coupons_count);
        coupons_fill = (TextView) findViewById(R.id.coupons_fill);
        //是否为差旅总部、差旅分公司账号
        if(CommonData.isTravelAccount()){
            cb_not_condition.setVisibility(View.GONE);
        }else {
            cb_not_condition.setVisibility(View.VISIBLE);
        }

        findViewById(R.id.btn_shop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent1 = new Intent(CreatHeadquartersCouponsActivity.this, SelectStoreActivity.class);
                intent1.putExtra("provinceList", (Serializable) provinceList);
                intent1.putExtra("branchStoreIdList", (Serializable) branchStoreIdList);
                intent1.putExtra("fixSubStatus",fixSubStatus);
                intent1.putExtra("activityType","1");
                // Request code 103 is handled in onActivityResult, which stores choiceShop and the
                // two summary lines.
                startActivityForResult(intent1, 103);

            }
        });

        tv_shop_type = (TextView) findViewById(R.id.tv_shop_type);
        tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);

        btn_shop = (IconText) findViewById(R.id.btn_shop);
        btn_shop.setOnClickListener(this);
        btn_one = (TextView) findViewById(R.id.btn_one);
        btn_two = (TextView) findViewById(R.id.btn_two);
        btn_three = (TextView) findViewById(R.id.btn_three);
        btn_four = (TextView) findViewById(R.id.btn_four);
    }

    /**
     * Uses a new empty list rather than null, so the goodsList fallback loop in updateShopCoupon
     * can still iterate; it also strips the "selected N items" suffix that onActivityResult adds
     * to the radio labels.
     */
    public final void cleanData() {
        goodsList = new ArrayList<>();
        idString = "";
        radio_choicegoods.setText("指定商品");
        radio_choicenotgood.setText("指定不可用商品");
    }

    public final void viewShopCoupon() {
        // Fetches the coupon by id for the current user type. The flag fields are stored before
        // setcouponStatus is called because that method reads updateBotton, stopBotton,
        // deleteBotton, storeType and goodsUseRang.
        MerchantClientApi.getHttpInstance().viewShopCoupon(couponId, CommonData.userType).enqueue(new HttpCallBack<CouponsViewBean>(this) {
            @Override
            public void onSuccess(CouponsViewBean couponsViewBean, String code, String message) {
                goodsUseRang = couponsViewBean.goodsUseRang;
                couponStatus = couponsViewBean.couponStatus;
                updateBotton = couponsViewBean.updateBotton;
                deleteBotton = couponsViewBean.deleteBotton;
                stopBotton = couponsViewBean.stopBotton;
                storeType = couponsViewBean.storeType;
                setcouponStatus(couponsViewBean.couponStatus);
                edit_activity_name.setText(couponsViewBean.couponName);
                edit_send_no.setText(couponsViewBean.totalCount);
                // Kept so updateShopCoupon can refuse an issue quantity lower than the one loaded.
                totalCount = couponsViewBean.totalCount;
                edit_cost.setText(couponsViewBean.cost);
                if (Util.isNotEmpty(couponsViewBean.getMax)) {
                    // Server count to spinner position: a getMax of "3" selects position 2, the
                    // "3张" item; an empty value leaves the spinner where it was.
                    spinner_coupons.setSelection((Integer.parseInt(couponsViewBean.getMax) - 1));
                }
                provinceList = couponsViewBean.provinceList;
                branchStoreIdList = couponsViewBean.branchStoreIdList;
                // The server store tree is serialized into choiceShop, so an update can resend the
                // current stores without opening the store picker.
                choiceShop = JSON.parseArray(JSON.toJSONString(provinceList)).toJSONString();

                starttime.setText("" + couponsViewBean.startTime);
                starttime.setTextColor(getResources().getColor(R.color.main_font));
                endtime.setText("" + couponsViewBean.endTime);
                endtime.setTextColor(getResources().getColor(R.color.main_font));
                if ("1".equals(couponsViewBean.distributionGoodsUseFlag)) {
                    cb_not_condition.setChecked(true);
                } else {
                    cb_not_condition.setChecked(false);
                }
                goodsCount = couponsViewBean.goodsCount;


                // A threshold of "0" ticks the no-condition box; any other value ticks
                // cb_condition and fills edit_yuan, which also fires the preview watcher.
                if ("0".equals(couponsViewBean.buyCostLimit)) {
                    cb_nocondition.setChecked(true);
                    edit_yuan.setEnabled(false);
                } else {
                    cb_condition.setChecked(true);
                    edit_yuan.setEnabled(true);
                    edit_yuan.setText(couponsViewBean.buyCostLimit);
                    tv_yuan.setTextColor(getResources().getColor(R.color.main_font));
                }
                if ("0".equals(couponsViewBean.mutualExclusionFlag)) {
                    radio_type_same.setChecked(true);
                } else {
                    radio_type_different.setChecked(true);
                }
                // In view mode only the saved scope's radio stays visible and the other two are
                // hidden.
                if ("3100".equals(couponsViewBean.goodsUseRang)) {
                    radio_allgoods.setChecked(true);
                    choice_goods.setEnabled(false);
                    radio_choicegoods.setVisibility(View.GONE);
                    radio_choicenotgood.setVisibility(View.GONE);
                } else if ("3101".equals(couponsViewBean.goodsUseRang)) {
                    radio_choicegoods.setChecked(true);
                    choice_goods.setEnabled(true);
                    radio_allgoods.setVisibility(View.GONE);
                    radio_choicenotgood.setVisibility(View.GONE);
                } else if ("3102".equals(couponsViewBean.goodsUseRang)) {
                    radio_choicenotgood.setChecked(true);
                    choice_goods.setEnabled(true);
                    radio_allgoods.setVisibility(View.GONE);
                    radio_choicegoods.setVisibility(View.GONE);
                }
                edit_message.setText("" + couponsViewBean.useDescription);

                goodsList = (ArrayList<ChooseGoodsBean.GoodsListBean>) couponsViewBean.goodsList;
                // Rebuilds the id string with a trailing comma, e.g. ids 11 and 12 give "11,12,";
                // String.split drops the trailing empty item, so create and update get
                // ["11","12"].
                idString = "";
                for (int i = 0; i < goodsList.size(); i++) {
                    idString += goodsList.get(i).goodsId + ",";
                }
                // Refreshes both previews explicitly after all the fields above have been set.
                coupons_count.setText(edit_cost.getText().toString());
                coupons_fill.setText("满"+edit_yuan.getText().toString()+"元使用");
                findViewById(R.id.line1).setVisibility(View.GONE);

                // Walks province, city, then store and counts every store, adding "8701" stores to
                // the direct count and "8702" stores to the franchise count. For stores typed
                // 8701, 8701 and 8702 the button reads 共选择3家门店 with 直营2家/加盟1家; stores of any other
                // type count only toward the total.
                for (int i = 0; i < provinceList.size(); i++) {
                 for (int j = 0; j < provinceList.get(i).cityList.size(); j++) {
                  for (int k = 0; k < provinceList.get(i).cityList.get(j).branchStoreList.size(); k++) {
                      storeSize++;
                      if ("8701".equals(provinceList.get(i).cityList.get(j).branchStoreList.get(k).branchStoreType)){
                          chainStoreCount++;
                      }else if ("8702".equals(provinceList.get(i).cityList.get(j).branchStoreList.get(k).branchStoreType)){
                          franchiseeCount++;
                      }
                    }
                  }
                }

                btn_shop.setIconResource(0);
                btn_shop.setText("共选择" + storeSize + "家门店\n(直营" + chainStoreCount + "家/加盟" + franchiseeCount + "家）");
                btn_shop.setTextColor(getResources().getColor(R.color.main_font));
                // setCompoundDrawables draws nothing unless the drawable has bounds, so the
                // intrinsic size is applied first.
                Drawable drawable_si = getResources().getDrawable(R.drawable.icon_head_quarters);
                drawable_si.setBounds(0, 0, drawable_si.getIntrinsicWidth(), drawable_si.getIntrinsicHeight());
                // The two checks differ only in the user type ("8802" or "8803"). Both add the
                // icon and hide the shop row only on the headquarters layout (viewFlag 0), with
                // viewType "2" and a coupon storeType of "8802".
                if ("8802".equals(CommonData.userType)  && userTypeShowView == 0 && "2".equals(viewType) && "8802".equals(couponsViewBean.storeType)) {//【总部】
                    edit_activity_name.setCompoundDrawables(drawable_si, null, null, null);
                    findViewById(R.id.tv_shop_type_and_name).setVisibility(View.GONE);
                }
                if ("8803".equals(CommonData.userType)  && userTypeShowView == 0 && "2".equals(viewType) && "8802".equals(couponsViewBean.storeType)) {//【分店】
                    edit_activity_name.setCompoundDrawables(drawable_si, null, null, null);
                    findViewById(R.id.tv_shop_type_and_name).setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(HttpFailedData error) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_shop:
                // Same store picker launch as the listener set in initView, with request code 103.
                Intent intent1 = new Intent(CreatHeadquartersCouponsActivity.this, SelectStoreActivity.class);
                intent1.putExtra("provinceList", (Serializable) provinceList);
                intent1.putExtra("branchStoreIdList", (Serializable) branchStoreIdList);
                intent1.putExtra("fixSubStatus",fixSubStatus);
                intent1.putExtra("activityType","1");
                startActivityForResult(intent1, 103);
                break;
            case R.id.btn_submit:
                checkMessage();
                break;
            case R.id.cb_nocondition:
                // Ticking "no condition" unticks the other box, greys and clears the threshold
                // field; the clear fires the preview watcher, which shows 满元使用 unless the status
                // is "3002".
                buyCostLimit = "0";
                cb_condition.setChecked(false);
                cb_nocondition.setChecked(true);
                tv_yuan.setTextColor(getResources().getColor(R.color.gray_font));
                edit_yuan.setTextColor(getResources().getColor(R.color.gray_font));
                edit_yuan.setEnabled(false);
                edit_yuan.setText("");
                break;
            case R.id.cb_condition:
                // Captures the threshold text as it is now, but create and update read edit_yuan
                // again at submit time.
                buyCostLimit = edit_yuan.getText().toString();
                cb_condition.setChecked(true);
                cb_nocondition.setChecked(false);
                tv_yuan.setTextColor(getResources().getColor(R.color.main_font));
                edit_yuan.setTextColor(getResources().getColor(R.color.main_font));
                edit_yuan.setEnabled(true);
                break;
            case R.id.choice_goods:
                // The button acts only if one of the three scope radios is checked.
                if (radio_allgoods.isChecked() || radio_choicegoods.isChecked() || radio_choicenotgood.isChecked()) {
                    // In edit mode, scope "3101" opens the picker for result 100, scope "3102"
                    // opens the read-only list without a result, and scope "3100" does nothing.
                    if ("200".equals(fixSubStatus)) {
                        if (radio_choicegoods.isChecked()) {
                            Intent intent = new Intent(this, AllGoodsTypeActivity.class);
                            intent.putExtra("serviceType", "4");
                            intent.putExtra("idString", idString);
                            intent.putExtra("from", "2");
                            intent.putExtra("goodsCount", goodsCount);
                            intent.putExtra("type", "1");
                            intent.putExtra("activity", "1");
                            intent.putExtra("goodsUseRang", goodsUseRang);
                            startActivityForResult(intent, 100);
                        } else if (radio_choicenotgood.isChecked()) {
                            Intent intent = new Intent(this, ChoiceGoodsListActivity.class);
                            intent.putExtra("goodsList", goodsList);
                            intent.putExtra("from", "1");
                            intent.putExtra("type", "1");
                            intent.putExtra("chocesize", goodsCount);
                            intent.putExtra("goodsUseRang", goodsUseRang);
                            startActivity(intent);
                        }
                    } else {
                        // Outside edit mode, view mode (choicegood "1") shows the read-only list
                        // and a new coupon opens the picker for result 100, passing the current
                        // ids and count so earlier picks are carried over.
                        if ("1".equals(choicegood)) {
                            Intent intent = new Intent(this, ChoiceGoodsListActivity.class);
                            intent.putExtra("goodsList", goodsList);
                            intent.putExtra("from", "1");
                            intent.putExtra("goodsUseRang", goodsUseRang);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(this, AllGoodsTypeActivity.class);
                            intent.putExtra("serviceType", "4");
                            intent.putExtra("idString", idString);
                            intent.putExtra("from", "2");
                            intent.putExtra("goodsCount", goodsCount);
                            intent.putExtra("goodsUseRang", goodsUseRang);
                            startActivityForResult(intent, 100);
                        }
                    }
                }
                break;
            case R.id.starttime:
                // Opens the start picker at the time already shown, or at now when the field is
                // empty.
                if (Util.isNotEmpty(starttime.getText().toString())) {
                    customDatePicker2.show(starttime.getText().toString());
                } else {
                    customDatePicker2.show(now);
                }
                break;
            case R.id.endtime:
                // Same as the start time, using the end picker.
                if (Util.isNotEmpty(endtime.getText().toString())) {
                    customDatePicker1.show(endtime.getText().toString());
                } else {
                    customDatePicker1.show(now);
                }
                break;
        }
    }

    /**
     * Shows a tips dialog and stops at the first empty value among name, start time and end time.
     * Once all three are filled, edit mode updates the coupon, or creates it again if it has
     * ended. Outside edit mode it stops, deletes or creates, depending on couponStatus.
     */
    public final void checkMessage() {
        if (Util.isEmpty(edit_activity_name.getText().toString())) {
            final TipsDialog tipsDialog=new TipsDialog(this,"活动名称不可为空","知道了");
            tipsDialog.show();
            return;
        } else if (Util.isEmpty(starttime.getText().toString())) {
            final TipsDialog tipsDialog=new TipsDialog(this,"开始时间不能为空","知道了");
            tipsDialog.show();
            return;
        } else if (Util.isEmpty(endtime.getText().toString())) {
            final TipsDialog tipsDialog=new TipsDialog(this,"结束时间不能为空","知道了");
            tipsDialog.show();
            return;
        }

        if ("200".equals(fixSubStatus)) {
            // An ended coupon ("3002") being edited is resubmitted through creatShopCoupon after a
            // confirmation, not through updateShopCoupon.
            if ("3002".equals(couponStatus)) {
                final AskDialog askDialog2 = new AskDialog(this, "是否确定给这些门店添加?", "设置活动失效后如优惠券仍在有效期，则此优惠券在门店依然可以使用，请谨慎添加");
                askDialog2.setCallback(new BaseDialog.DialogBtnCallback() {
                    @Override
                    public void onConfirm(Bundle data) {
                        creatShopCoupon();
                    }

                    @Override
                    public void onCancel() {
                        askDialog2.dismiss();
                    }
                });
                askDialog2.show();
            }else {
                updateShopCoupon();
            }
        } else {
            // Outside edit mode a viewed coupon is stopped after a confirmation if it is "3000" or
            // "3001", and deleted at once if it is "3002"; a new coupon has no status and falls
            // through to the create confirmation.
            if ("3000".equals(couponStatus)) {
                final AskDialog askDialog2 = new AskDialog(this, "", "是否使优惠券失效？", "取消", "确认");
                askDialog2.show();
                askDialog2.setCallback(new BaseDialog.DialogBtnCallback() {
                    @Override
                    public void onConfirm(Bundle data) {
                        stopShopCoupon();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            } else if ("3001".equals(couponStatus)) {
                final AskDialog askDialog2 = new AskDialog(this, "", "是否使优惠券失效，失效后，已领的优惠券不影响使用", "取消", "确认");
                askDialog2.show();
                askDialog2.setCallback(new BaseDialog.DialogBtnCallback() {
                    @Override
                    public void onConfirm(Bundle data) {
                        stopShopCoupon();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }else if ("3002".equals(couponStatus)) {
                deleteShopCoupon();
            } else {
                final AskDialog askDialog2 = new AskDialog(this, "是否确定给这些门店添加?", "设置活动失效后如优惠券仍在有效期，则此优惠券在门店依然可以使用，请谨慎添加");
                askDialog2.setCallback(new BaseDialog.DialogBtnCallback() {
                    @Override
                    public void onConfirm(Bundle data) {
                        creatShopCoupon();
                    }

                    @Override
                    public void onCancel() {
                        askDialog2.dismiss();
                    }
                });
                askDialog2.show();
            }
        }
    }


    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * New coupon: back asks first, and confirming either leaves edit mode or closes. View mode:
     * back closes at once unless editing, in which case it asks first.
     */
    public final void handleBack() {
        if (!"1".equals(from)) {
            final AskDialog askDialog1 = new AskDialog(this, "是否取消编辑返回上级界面？", "", "取消", "确认");
            askDialog1.show();
            askDialog1.setCallback(new BaseDialog.DialogBtnCallback() {
                @Override
                public void onConfirm(Bundle data) {
                    if ("200".equals(fixSubStatus)) {
                        // Cancelling an edit clears the "200" marker and reruns setcouponStatus to
                        // restore the view title and buttons, instead of leaving the screen.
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
            if ("200".equals(fixSubStatus)) {
                final AskDialog askDialog1 = new AskDialog(this, "是否取消编辑返回上级界面？", "", "取消", "确认");
                askDialog1.show();
                askDialog1.setCallback(new BaseDialog.DialogBtnCallback() {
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
     * Builds the goods array from idString when it has ids, otherwise from goodsList, then checks
     * the quantity and the face value. It then sends the update with choiceShop as the store
     * selection; success shows the server message and closes.
     */
    public final void updateShopCoupon() {
        List<String> stringList = new ArrayList<>();
        JSONArray contentList = new JSONArray();
        if (Util.isNotEmpty(idString)) {
            // Each id becomes an object with one goodsId key, so "11,12," becomes
            // [{"goodsId":"11"},{"goodsId":"12"}].
            stringList = Arrays.asList(idString.split(","));
            for (int i = 0; i < stringList.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("goodsId", stringList.get(i));
                contentList.add(jsonObject);
            }
        } else {
            for (int i = 0; i < goodsList.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("goodsId", goodsList.get(i).goodsId);
                contentList.add(jsonObject);
            }
        }
        if (Util.isNotEmpty(edit_send_no.getText().toString())){
            // The issue quantity may only grow: with 100 loaded and 80 typed, a toast is shown,
            // the field is reset to 100 and nothing is sent; an empty field skips this check and
            // is sent as empty.
            if (Integer.parseInt(edit_send_no.getText().toString()) < Integer.parseInt(totalCount)) {
                ToastUtil.show(this, "修改发行量只能增加不能减少");
                edit_send_no.setText(totalCount);
                return;
            }
        }

        // 页面的value
        if (TextUtils.isEmpty(edit_cost.getText().toString())) {
            ToastUtil.show(this, "优惠券面值不能为空");
            return;
        }
        // Formats the face value to two decimals, e.g. "5" becomes "5.00" and "12.5" becomes
        // "12.50".
        String decimal = new DecimalFormat("0.00").format(Double.parseDouble(edit_cost.getText().toString()));
        // Recomputed from the checkboxes at submit time; if neither box is ticked, the earlier
        // buyCostLimit is sent unchanged.
        if (cb_condition.isChecked()) {
            buyCostLimit = edit_yuan.getText().toString();
        } else if (cb_nocondition.isChecked()) {
            buyCostLimit = "0";
        }
        // Replaces any "/" with "-" and appends ":00" seconds to the picker's minute-precision
        // text before sending.
        String startTime = starttime.getText().toString().replace("/", "-") + ":00";
        String endTime = endtime.getText().toString().replace("/", "-") + ":00";

        MerchantClientApi.getHttpInstance().updateShopCoupon(couponId, edit_activity_name.getText().toString(), startTime,
                endTime, decimal, buyCostLimit, edit_send_no.getText().toString(), cardNumber, distributionGoodsUseFlag, goodsUseRang,
                edit_message.getText().toString(), contentList.toJSONString(), mutualExclusionFlag, CommonData.userType,choiceShop).enqueue(new HttpCallBack<JSONObject>(this) {
            @Override
            public void onSuccess(JSONObject data, String code, String message) {
                ToastUtil.show(CreatHeadquartersCouponsActivity.this, message);
                finish();
            }

            @Override
            public void onFailure(HttpFailedData error) {
            }
        });
    }

    public final void deleteShopCoupon() {
        // Deletes by coupon id and user type; success shows the server message and closes the
        // screen.
        MerchantClientApi.getHttpInstance().deleteShopCoupon(couponId, CommonData.userType).enqueue(new HttpCallBack<CouponsViewBean>(this) {
            @Override
            public void onSuccess(CouponsViewBean gotoSquareViewBean, String code, String message) {
                ToastUtil.show(CreatHeadquartersCouponsActivity.this, message);
                finish();
            }

            @Override
            public void onFailure(HttpFailedData error) {

            }
        });
    }

    public final void stopShopCoupon() {
        // Stops the coupon by id; success shows the server message and closes, and failure leaves
        // the screen as it is.
        MerchantClientApi.getHttpInstance().stopShopCoupon(couponId, "").enqueue(new HttpCallBack<CouponsViewBean>(CreatHeadquartersCouponsActivity.this) {
            @Override
            public void onSuccess(CouponsViewBean shopStoreGotobankBean, String code, String message) {
                ToastUtil.show(CreatHeadquartersCouponsActivity.this, message);
                finish();
            }

            @Override
            public void onFailure(HttpFailedData error) {

            }
        });
    }

    /**
     * Checks in order: at least one goods id unless all goods are usable, then a face value, then
     * a store selection. Only then does it format the value and times and send the new coupon;
     * success shows the server message and closes.
     */
    public final void creatShopCoupon() {
        List<String> stringList = new ArrayList<>();
        if (Util.isEmpty(idString)) {
            // With all goods usable and no ids, stringList stays empty and the goods array is sent
            // as "[]".
            if (radio_allgoods.isChecked()) {

            } else {
                ToastUtil.show(this, "请选择一个商品");
                return;
            }
        } else {
            stringList = Arrays.asList(idString.split(","));
        }
        JSONArray contentList = new JSONArray();
        for (int i = 0; i < stringList.size(); i++) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("goodsId", stringList.get(i));
            contentList.add(jsonObject);
        }
        // The threshold is taken from the checkboxes before the face value and store checks, so it
        // is set even when those checks stop the submit.
        if (cb_condition.isChecked()) {
            buyCostLimit = edit_yuan.getText().toString();
        } else if (cb_nocondition.isChecked()) {
            buyCostLimit = "0";
        }
        // 页面的value
        if (TextUtils.isEmpty(edit_cost.getText().toString())) {
            ToastUtil.show(this, "优惠券面值不能为空");
            return;
        }
        if (TextUtils.isEmpty(choiceShop)) {
            ToastUtil.show(this, "请添加关联店铺");
            return;
        }
        // Same two-decimal formatting and time conversion as in updateShopCoupon.
        String decimal = new DecimalFormat("0.00").format(Double.parseDouble(edit_cost.getText().toString()));
        String startTime = starttime.getText().toString().replace("/", "-") + ":00";
        String endTime = endtime.getText().toString().replace("/", "-") + ":00";

        MerchantClientApi.getHttpInstance().creatShopCoupon(edit_activity_name.getText().toString(), startTime,
                endTime, decimal, buyCostLimit, edit_send_no.getText().toString(), cardNumber, distributionGoodsUseFlag,
                goodsUseRang, edit_message.getText().toString(), contentList.toJSONString(), mutualExclusionFlag, CommonData.userType,choiceShop)
                .enqueue(new HttpCallBack<JSONObject>(this) {
            @Override
            public void onSuccess(JSONObject data, String code, String message) {
                ToastUtil.show(CreatHeadquartersCouponsActivity.this, message);
                finish();
            }

            @Override
            public void onFailure(HttpFailedData error) {
            }
        });
    }


    public final void initDatePicker() {
        // 获取当前时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        // now uses the same minute-precision pattern the pickers expect and is the opening value
        // when a time field is empty.
        now = sdf.format(new Date());
        // 通过日期字符串初始化日期，格式请用：2018-01-15 00:00
        customDatePicker2 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                starttime.setText(time);
                starttime.setTextColor(getResources().getColor(R.color.main_font));
            }
        }, "2019-01-01 00:00", "2200-01-01 00:00", "0"); // 初始化日期格式请用：yyyy-MM-dd HH:mm

        customDatePicker2.showSpecificTime(true); // 显示时和分
        customDatePicker2.setIsLoop(true); // 允许循环滚动

        // 通过日期字符串初始化日期，格式请用：2018-01-15 00:00
        customDatePicker1 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                endtime.setText(time);
                endtime.setTextColor(getResources().getColor(R.color.main_font));
            }
        }, "2019-01-01 00:00", "2200-01-01 00:00", "1"); // 初始化日期格式请用：yyyy-MM-dd HH:mm
        customDatePicker1.showSpecificTime(true); // 显示时和分
        customDatePicker1.setIsLoop(true); // 允许循环滚动
    }

    //递归设置所有子view是否可用
    public final void setChildrenEnabled(ViewGroup viewGroup, Boolean enabled) {
        // Walks the tree depth-first and sets every descendant; the group passed in keeps its own
        // enabled state, and a null group does nothing.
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

    /**
     * 递归设置viewgroup中所有view（包括子viewgroup里面的view）是否可用及文字颜色
     *
     * @param viewgroup 父viewgroup
     * @param enabled   boolean
     */
    public final void setChildrenEnabledAndTextColor(ViewGroup viewgroup, Boolean enabled) {
        if (viewgroup == null) {
            return;
        }
        for (int i = 0; i < viewgroup.getChildCount(); i++) {
            View childAt = viewgroup.getChildAt(i);
            childAt.setEnabled(enabled);
            if (childAt instanceof TextView) {
                if (enabled) {
                    ((TextView) childAt).setTextColor(getResources().getColor(R.color.main_font));
                } else {
                    ((TextView) childAt).setTextColor(getResources().getColor(R.color.gray_font));
                }
            }
            if (childAt instanceof EditText) {
                if (enabled) {
                    ((EditText) childAt).setTextColor(getResources().getColor(R.color.main_font));
                } else {
                    ((EditText) childAt).setTextColor(getResources().getColor(R.color.gray_font));
                }
            }
            if (childAt instanceof ViewGroup) {
                setChildrenEnabledAndTextColor((ViewGroup) childAt, enabled);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only success results are used; a cancelled picker leaves idString, goodsCount and
        // choiceShop unchanged.
        if (resultCode == ACTIVITY_RESULT_SUC) {
            if (requestCode == 100) {
                // The goods picker returns the new id string and a count; the count goes on the
                // label of the checked scope radio, the other label is reset, and the count is
                // saved in goodsCount for the next picker launch.
                idString = data.getStringExtra("idString");
                String chocesize = data.getStringExtra("chocesize");
                if (radio_choicegoods.isChecked()) {
                    radio_choicegoods.setText("指定商品(已选择商品" + chocesize + "个)");
                    radio_choicenotgood.setText("指定不可用");
                } else {
                    radio_choicenotgood.setText("指定不可用商品(已选择商品" + chocesize + "个)");
                    radio_choicegoods.setText("指定商品");
                }
                goodsCount = chocesize;
            } else if (requestCode == 103) {
                // The store picker returns the store JSON used by create and update, plus the two
                // summary lines shown on btn_shop with its icon removed.
                choiceShop = data.getStringExtra("choiceShop");
                message = data.getStringExtra("message");
                message1 = data.getStringExtra("message1");
                btn_shop.setIconResource(0);
                btn_shop.setText(message + "\n" + message1);
                btn_shop.setTextColor(getResources().getColor(R.color.main_font));
            }
        }
    }
}
