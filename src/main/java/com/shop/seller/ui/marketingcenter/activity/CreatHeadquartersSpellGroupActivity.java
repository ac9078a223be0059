/*
 * Builds and submits a group-buy activity for one chosen product. When started with from "1", it
 * instead loads an existing activity read-only and offers the action its status allows. Goods come
 * back from AllGoodsActivity, then chooseGoods or viewPlatformGroupGoods fetches the spec list,
 * and addSpec inflates one editable row per spec, registering a GoodsSpecHolder for each so
 * specHolderList and specListBeans line up by index. Checkbox and radio handlers keep string flags
 * ("1"/"0" and delivery codes) that creatSpellGroup sends as they are, while groupBookingBean
 * feeds the preview card painted by showSpellGroup. submitData reads status and fixSubStatus to
 * choose between validate-and-submit, withdraw, stop and delete.
 */
package com.shop.seller.ui.marketingcenter.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.shop.seller.R;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.http.HttpUtils;
import com.shop.seller.common.ui.pop.AskDialog;
import com.shop.seller.common.ui.pop.TipsDialog;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.common.utils.SpannableUtil;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.utils.Util;
import com.shop.seller.common.utils.XStatusBarHelper;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.common.wrapper.BaseDialog;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.bean.ChooseGoodsBean;
import com.shop.seller.http.bean.GroupBookingBean;
import com.shop.seller.http.bean.PriceComparisonBean;
import com.shop.seller.http.bean.SpellGroupGoodsBean;
import com.shop.seller.ui.activity.AllGoodsActivity;
import com.shop.seller.ui.pop.CustomDatePicker;
import com.shop.seller.ui.view.DecimalInputTextWatcher;
import com.shop.seller.ui.view.InputTextWatcher;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class CreatHeadquartersSpellGroupActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * "1" puts the screen in view mode: onCreate then loads the activity, and handleBack and
     * onClick branch on it. Any other value, including null from a missing extra, means create
     * mode.
     */
    public String from = "";
    /**
     * Status code of the activity. viewPlatformGroupGoods overwrites it from statusText: 100 not
     * started, 101 review failed, 102 under review, 103 ended, 104 invalid, 105 in progress.
     * setPlatformGroupstatus, submitData, showSpellGroup and formate all branch on it.
     */
    public String status = "";
    /**
     * ID of the existing activity from the intent, used by the view, stop, stop-check and
     * withdraw/delete requests.
     */
    public String platformGroupGoodsId = "";
    /**
     * ID of the chosen product; empty means none chosen, which checkMeaaage rejects. The
     * delete-goods button clears it.
     */
    public String goodsid = "";
    /**
     * Set to "200" only after a successful withdrawal, which reopens the form for editing. While
     * it holds "200", submitData validates and resubmits instead of acting on status, and
     * handleBack treats the screen as being edited.
     */
    public String fixSubStatus = "";
    public TextView group_people;
    public TextView group_time;
    public TextView original_cost;
    public TextView discount_price;
    public LinearLayout item_addgoods;
    public RadioGroup radio_all;
    public RadioButton radio_send_other;
    public RadioButton radio_send_self;
    public RadioButton radio_send_shop;
    public EditText edit_Simulation_clouds;
    /**
     * Spec data from the server, paired with specHolderList by position; the copying loops in
     * formate and creatSpellGroup only copy when both lists have the same size.
     */
    public List<SpellGroupGoodsBean.SpecListBean> specListBeans;
    public LinearLayout layout_subbutton;
    public ImageView show_icon;
    public TextView tv_good_name;
    /**
     * Backing data for the preview card. Its fields are stored as display strings such as "10人团",
     * and showSpellGroup skips any that are empty.
     */
    public GroupBookingBean groupBookingBean = new GroupBookingBean();
    /**
     * One holder per inflated spec row, in inflation order. Each GoodsSpecHolder constructor
     * appends itself, and addSpec clears the list before rebuilding.
     */
    public List<GoodsSpecHolder> specHolderList = new ArrayList<>();
    /**
     * Sent as the first argument of creatSpellGroup. When resubmitting, submitData sets it to
     * platformGroupGoodsId only for status 101, otherwise to empty.
     */
    public String changelatformGroupGoodsId = "";
    public TextView tvpeople;
    public Intent intent;
    //限购开关
    public String limitBuyFlag = "0";
    //模拟成团开关
    public String simulationGroupFlag = "0";
    //优惠券开关
    public String couponOverlapFlag = "0";
    //满订单开关
    public String fullSubFlag = "0";
    //自提开关
    public String buyerDispatchFlag = "0";
    //是否固定配送费
    public String fixedDispatchCostFlag = "";
    //配送方式
    public String dispatchType = "";
    //店内配送开关
    public String dispatchFlag = "0";

    /**
     * Taken from the chosen goods in onActivityResult and sent with both the chooseGoods and
     * creatSpellGroup requests.
     */
    public String chainFlag = "";

    public CheckBox cb_open_people;
    public CheckBox cb_false;
    public CheckBox cb_ticket;
    public CheckBox cb_full;
    public CheckBox cb_them;
    public CheckBox cb_not_packagemail;
    public CheckBox cb_packagemail;
    public CheckBox cb_self;
    public ImageButton btn_addGoods_delete;
    public LinearLayout ly_shop_send;
    public TextView starttime;
    public TextView endtime;
    public TextView tv_icon;
    public EditText edit_activity_name;
    public EditText edit_number;
    public EditText edit_people;
    public LinearLayout ly_good;
    public LinearLayout ly_choicegoods;
    public TextView tv_note;
    public TextView tv_tost;
    public TextView tv_message;
    public TextView edit_failreasson;
    public LinearLayout layout_meaage;
    public TextView yuan;
    public TextView btn_submit;
    public ImageView img_addGoods_item;
    public ImageView img_icon;
    public EditText edit_dispatchCost;
    public TextView tv_shop_type;
    public TextView tv_shop_name;
    public Bundle bundle;

    public CustomDatePicker customDatePicker1, customDatePicker2;
    /**
     * Default time that either date picker opens at when its field is empty. initDatePicker sets
     * it to the current time plus three hours, rounded down to the hour.
     */
    public String now;
    /**
     * Name and logo of the product to submit, filled from the goods picker result or, in view
     * mode, from the loaded activity.
     */
    public ChooseGoodsBean.GoodsListBean goodsListBean;

    /**
     * initView must run first because every later step touches its views. In view mode the form is
     * filled later, from the request callback; in create mode only the submit button is revealed
     * here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creat_headquarters_spellgroup);
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white), 0.0F);
        XStatusBarHelper.setStatusBarDarkMode(this);

        initView();

        intent = getIntent();
        // Missing extras give null here. Every check on from and status puts the literal first
        // ("1".equals(from)), so null simply matches no case.
        from = intent.getStringExtra("from");

        status = intent.getStringExtra("status");
        platformGroupGoodsId = intent.getStringExtra("platformGroupGoodsId");

        initDatePicker();

        if ("1".equals(from)) {
            ly_good.setVisibility(View.VISIBLE);
            ((MerchantTitleBar) findViewById(R.id.merchant_title)).setTitleText("查看拼团");
            viewPlatformGroupGoods();
        } else {
            btn_submit.setVisibility(View.VISIBLE);
        }

        // Optional bundle with shop details. When it is present the shop row is shown, and a
        // non-empty shopName fills it; branchStoreType "8701" or "8702" picks one of two type
        // labels, and any other value leaves the label as laid out.
        bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            findViewById(R.id.layout_house_select).setVisibility(View.VISIBLE);

            bundle.getString("text");
            String shopName = bundle.getString("shopName");
            String branchStoreType = bundle.getString("branchStoreType");

            if (!TextUtils.isEmpty(shopName)) {
                findViewById(R.id.layout_house_select).setVisibility(View.VISIBLE);

                if ("8701".equals(branchStoreType)) {
                    tv_shop_type.setText("直营");
                } else if ("8702".equals(branchStoreType)) {
                    tv_shop_type.setText("加盟");
                }
                tv_shop_name.setText(shopName);
            }
        }
        //绑定监听器等
        bindListener();
    }

    /**
     * Routes the title bar's back button through handleBack, so it behaves the same as the system
     * back key.
     */
    public final void bindListener() {
        //返回键
        ((MerchantTitleBar) findViewById(R.id.merchant_title)).getBtn_titleBar_back().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });
    }

    /**
     * Loads an existing activity and copies each field into the form and the flag fields. The
     * setChecked calls fire onCheckedChanged only when a box's state actually changes, so the
     * flags copied just before stay in effect otherwise. A failed request leaves the form empty.
     */
    public final void viewPlatformGroupGoods() {
        MerchantClientApi.getHttpInstance().viewPlatformGroupGoods(platformGroupGoodsId)
                .enqueue(new HttpCallBack<SpellGroupGoodsBean>(this) {
                    @Override
                    public void onSuccess(SpellGroupGoodsBean data, String code, String desc) {

                        // Turns the display text into the status code that the rest of the screen
                        // compares. Unmatched text keeps the status that came with the intent.
                        if ("进行中".equals(data.statusText)) {
                            status = "105";

                        } else if ("未开始".equals(data.statusText)) {
                            status = "100";

                        } else if ("审核失败".equals(data.statusText)) {
                            status = "101";

                        } else if ("审核中".equals(data.statusText)) {
                            status = "102";

                        } else if ("已结束".equals(data.statusText)) {
                            status = "103";

                        } else if ("已失效".equals(data.statusText)) {
                            status = "104";
                        }
                        HttpUtils.loadImage(CreatHeadquartersSpellGroupActivity.this, data.goodsLogo, R.drawable.ic_manage_shop_icon_default, img_addGoods_item);

                        edit_activity_name.setText(data.activityName);
                        starttime.setText(data.startTime + "");
                        endtime.setText(data.endTime + "");
                        edit_number.setText(data.personCount);
                        edit_people.setText(data.limitBuyCount);
                        if (Util.isNotEmpty(data.text2)) {
                            layout_meaage.setVisibility(View.VISIBLE);
                            tv_message.setText(data.text2);
                        }
                        ((TextView) findViewById(R.id.tv_rules)).setText(data.text1);
                        if (!TextUtils.isEmpty(data.invalidTime)) {
                            ((TextView) findViewById(R.id.tv_failed_time)).setText("失效时间：" + data.invalidTime);
                        }
                        edit_Simulation_clouds.setText(data.simulationGroupCount);
                        fixedDispatchCostFlag = data.fixedDispatchCostFlag;
                        dispatchType = data.dispatchType;
                        limitBuyFlag = data.limitBuyFlag;
                        simulationGroupFlag = data.simulationGroupFlag;
                        couponOverlapFlag = data.couponOverlapFlag;
                        fullSubFlag = data.fullSubFlag;
                        buyerDispatchFlag = data.buyerDispatchFlag;
                        dispatchFlag = data.dispatchFlag;


                        if (Util.isNotEmpty(data.failReason)) {
                            edit_failreasson.setText(data.failReason);
                            edit_failreasson.setVisibility(View.VISIBLE);
                        }
                        if ("1".equals(data.limitBuyFlag)) {
                            cb_open_people.setChecked(true);
                            edit_people.setVisibility(View.VISIBLE);
                            tvpeople.setVisibility(View.VISIBLE);
                        } else {
                            cb_open_people.setChecked(false);
                            edit_people.setVisibility(View.GONE);
                            tvpeople.setVisibility(View.GONE);
                        }

                        if ("1".equals(data.simulationGroupFlag)) {
                            cb_false.setChecked(true);
                            findViewById(R.id.layout_setting).setVisibility(View.VISIBLE);
                        } else {
                            cb_false.setChecked(false);
                            findViewById(R.id.layout_setting).setVisibility(View.GONE);
                        }

                        if ("1".equals(data.couponOverlapFlag)) {
                            cb_ticket.setChecked(true);
                        } else {
                            cb_ticket.setChecked(false);
                        }

                        if ("1".equals(data.fullSubFlag)) {
                            cb_full.setChecked(true);
                        } else {
                            cb_full.setChecked(false);
                        }

                        if ("1".equals(data.dispatchFlag)) {
                            cb_them.setChecked(true);
                            ly_shop_send.setVisibility(View.VISIBLE);
                        } else {
                            cb_them.setChecked(false);
                        }
                        if ("1".equals(data.buyerDispatchFlag)) {
                            cb_self.setChecked(true);
                        } else {
                            cb_self.setChecked(false);
                        }

                        // Dispatch code 1300 selects pickup and 1301 in-store delivery; anything
                        // else, including empty, selects the third radio. Checking a radio also
                        // runs the radio_all listener, which writes the matching code back into
                        // dispatchType.
                        if ("1300".equals(data.dispatchType)) {
                            radio_send_self.setChecked(true);
                            findViewById(R.id.text_ziti).setVisibility(View.VISIBLE);
                        } else if ("1301".equals(data.dispatchType)) {
                            radio_send_shop.setChecked(true);
                            findViewById(R.id.text_dianna).setVisibility(View.VISIBLE);
                        } else {
                            radio_send_other.setChecked(true);
                            findViewById(R.id.text_pingtai).setVisibility(View.VISIBLE);
                        }

                        // Fee flag "0" means no fixed fee, so the amount field is locked. Any
                        // other value, including null, is treated as a fixed fee: its amount is
                        // shown and the delivery radios appear.
                        if ("0".equals(data.fixedDispatchCostFlag)) {
                            cb_not_packagemail.setChecked(true);
                            edit_dispatchCost.setEnabled(false);
                        } else {
                            cb_packagemail.setChecked(true);
                            edit_dispatchCost.setText(data.fixedDispatchCost);
                            yuan.setTextColor(getResources().getColor(R.color.main_font));
                            radio_all.setVisibility(View.VISIBLE);
                            edit_dispatchCost.setEnabled(true);
                        }

                        // Order matters here. addSpec builds the rows and holders, specListBeans
                        // must then be assigned before showPrice reads it, and
                        // setPlatformGroupstatus runs last so that it also disables the freshly
                        // built rows.
                        goodsid = data.goodsId;
                        goodsListBean = new ChooseGoodsBean.GoodsListBean();
                        goodsListBean.goodsName = data.goodsName;
                        goodsListBean.goodsLogo = data.goodsLogo;
                        addSpec(data.specList, "1");
                        specListBeans = data.specList;
                        showPrice();
                        setPlatformGroupstatus(status);

                        groupBookingBean.goodLogo = data.goodsLogo;
                        groupBookingBean.goodName = data.goodsName;
                        groupBookingBean.groupPeople = data.personCount + "人团";
                        groupBookingBean.groupTime = data.startTime + "开始";

                        showSpellGroup();
                    }

                    @Override
                    public void onFailure(HttpFailedData failed) {

                    }
                });
    }

    /**
     * Locks the whole goods form and sets the icon, label and submit button for the status. Under
     * review offers withdraw, not started and in progress offer stop, and review failed offers
     * delete; ended and invalid hide the buttons. An unknown code leaves the form locked with the
     * button enabled and its text unchanged.
     */
    public final void setPlatformGroupstatus(String status) {
        setChildrenEnabled(ly_choicegoods, false);
        btn_submit.setEnabled(true);

        if ("102".equals(status)) {
            img_icon.setBackgroundResource(R.drawable.icon_wait);
            tv_icon.setText("审核中");
            btn_submit.setText("撤回");
            findViewById(R.id.layout_bottom_button).setVisibility(View.VISIBLE);

        } else if ("100".equals(status)) {
            img_icon.setBackgroundResource(R.drawable.icon_not);
            tv_icon.setText("未开始");
            btn_submit.setText("终止");
            findViewById(R.id.layout_bottom_button).setVisibility(View.VISIBLE);

        } else if ("105".equals(status)) {
            img_icon.setBackgroundResource(R.drawable.icon_during);
            tv_icon.setText("进行中");
            btn_submit.setText("终止");
            findViewById(R.id.layout_bottom_button).setVisibility(View.VISIBLE);

        } else if ("103".equals(status)) {
            img_icon.setBackgroundResource(R.drawable.icon_end);
            tv_icon.setText("已结束");
            btn_submit.setVisibility(View.GONE);
            findViewById(R.id.layout_bottom_button).setVisibility(View.GONE);

        } else if ("101".equals(status)) {
            img_icon.setBackgroundResource(R.drawable.icon_failure);
            tv_icon.setText("审核失败");
            btn_submit.setVisibility(View.VISIBLE);
            btn_submit.setText("删除");
            findViewById(R.id.layout_bottom_button).setVisibility(View.VISIBLE);

        } else if ("104".equals(status)) {
            img_icon.setBackgroundResource(R.drawable.icon_havefailed);
            tv_icon.setText("已失效");
            btn_submit.setVisibility(View.GONE);
            findViewById(R.id.layout_bottom_button).setVisibility(View.GONE);

        }
    }

    /**
     * Enables or disables every descendant by recursing into nested ViewGroups; the group itself
     * is not changed, and a null group does nothing. Example: for a layout holding a row that
     * holds an EditText, both the row and the EditText are switched.
     */
    public final void setChildrenEnabled(ViewGroup viewgroup, Boolean enabled) {
        if (viewgroup == null) {
            return;
        }
        for (int i = 0; i < viewgroup.getChildCount(); i++) {
            View viewitem = viewgroup.getChildAt(i);
            viewitem.setEnabled(enabled);
            if (viewitem instanceof ViewGroup) {
                setChildrenEnabled((ViewGroup) viewitem, enabled);
            }
        }
    }

    /**
     * Looks up the views and attaches listeners. The two fee boxes get click listeners rather than
     * check listeners, so programmatic setChecked on them never runs onClick.
     */
    public final void initView() {
        tvpeople = findViewById(R.id.tv_people);
        ly_choicegoods = findViewById(R.id.layout_select_goods);
        btn_submit = findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);
        ly_good = findViewById(R.id.ly_good);
        tv_icon = findViewById(R.id.tv_icon);
        img_addGoods_item = findViewById(R.id.img_addGoods_item);
        img_addGoods_item.setOnClickListener(this);
        btn_addGoods_delete = findViewById(R.id.btn_addGoods_delete);
        btn_addGoods_delete.setOnClickListener(this);
        cb_open_people = findViewById(R.id.cb_open_people);
        cb_false = findViewById(R.id.cb_false);
        cb_ticket = findViewById(R.id.cb_ticket);
        cb_full = findViewById(R.id.cb_full);
        cb_them = findViewById(R.id.cb_them);
        cb_not_packagemail = findViewById(R.id.cb_not_packagemail);
        cb_packagemail = findViewById(R.id.cb_packagemail);
        cb_self = findViewById(R.id.cb_self);
        cb_open_people.setOnCheckedChangeListener(this);
        cb_false.setOnCheckedChangeListener(this);
        cb_ticket.setOnCheckedChangeListener(this);
        cb_full.setOnCheckedChangeListener(this);
        cb_not_packagemail.setOnClickListener(this);
        cb_packagemail.setOnClickListener(this);
        cb_self.setOnCheckedChangeListener(this);
        cb_them.setOnCheckedChangeListener(this);
        ly_shop_send = findViewById(R.id.ly_shop_send);
        starttime = findViewById(R.id.starttime);
        endtime = findViewById(R.id.endtime);
        starttime.setOnClickListener(this);
        endtime.setOnClickListener(this);

        edit_activity_name = findViewById(R.id.edit_activity_name);

        edit_number = findViewById(R.id.edit_number);
        // Keeps the preview's group size in step with the field: typing "10" shows "10人团". An
        // emptied field returns early, so the preview keeps the last value.
        edit_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(edit_number.getText().toString())) {
                    return;
                }
                groupBookingBean.groupPeople = edit_number.getText().toString() + "人团";

                showSpellGroup();
            }

        });

        edit_people = findViewById(R.id.edit_people);
        // The purchase-limit entry stays disabled and hidden until cb_open_people is checked.
        edit_people.setEnabled(false);

        item_addgoods = findViewById(R.id.item_addgoods);
        img_icon = findViewById(R.id.img_icon);
        yuan = findViewById(R.id.yuan);
        tv_note = findViewById(R.id.tv_note);
        tv_tost = findViewById(R.id.tv_tost);
        tv_message = findViewById(R.id.tv_message);
        layout_meaage = findViewById(R.id.layout_meaage);
        edit_failreasson = findViewById(R.id.edit_failreasson);
        ly_shop_send.setVisibility(View.GONE);

        edit_dispatchCost = findViewById(R.id.edit_dispatchCost);
        edit_dispatchCost.addTextChangedListener(new InputTextWatcher(edit_dispatchCost, 3, 1));

        radio_all = findViewById(R.id.radio_all);
        radio_send_self = findViewById(R.id.radio_send_self);
        radio_send_shop = findViewById(R.id.radio_send_shop);
        radio_send_other = findViewById(R.id.radio_send_other);
        edit_Simulation_clouds = findViewById(R.id.edit_Simulation_clouds);

        // Maps the selected radio to the dispatch code that creatSpellGroup submits, and shows
        // only that option's hint label after cleanTv hides all three. When no radio is selected
        // the id matches no case, and dispatchType keeps its previous value.
        radio_all.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (group.getCheckedRadioButtonId()) {
                    case R.id.radio_send_other:
                        dispatchType = "1303";
                        cleanTv();
                        findViewById(R.id.text_pingtai).setVisibility(View.VISIBLE);
                        break;
                    case R.id.radio_send_self:
                        dispatchType = "1300";
                        cleanTv();
                        findViewById(R.id.text_ziti).setVisibility(View.VISIBLE);
                        break;
                    case R.id.radio_send_shop:
                        dispatchType = "1301";
                        cleanTv();
                        findViewById(R.id.text_dianna).setVisibility(View.VISIBLE);
                        break;

                }
            }
        });
        edit_people.setVisibility(View.GONE);
        tvpeople.setVisibility(View.GONE);

        /******************************************展示拼团*****************************************************/
        layout_subbutton = findViewById(R.id.layout_subbutton);
        show_icon = findViewById(R.id.show_icon);
        tv_good_name = findViewById(R.id.tv_good_name);
        group_people = findViewById(R.id.group_people);
        group_time = findViewById(R.id.group_time);
        original_cost = findViewById(R.id.original_cost);
        discount_price = findViewById(R.id.discount_price);
        // ORs in the strike-through bit, so the original price is drawn crossed out while the
        // paint's other flags are kept.
        original_cost.getPaint().setFlags(original_cost.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        tv_shop_type = findViewById(R.id.tv_shop_type);
        tv_shop_name = findViewById(R.id.tv_shop_name);

    }

    /**
     * Paints the preview card from groupBookingBean; this is skipped for ended (103) and invalid
     * (104) activities. Prices go through the "0.00" pattern, so "12.5" displays as "¥12.50". A
     * price that is not a number makes parseDouble throw. Empty fields leave whatever the card
     * showed before.
     */
    public final void showSpellGroup() {
        if ("103".equals(status) || "104".equals(status)) {

        } else {
            if (Util.isNotEmpty(groupBookingBean.goodLogo)) {
                HttpUtils.loadImage(this, groupBookingBean.goodLogo, R.drawable.pic_default, show_icon);
            }
            if (Util.isNotEmpty(groupBookingBean.goodName)) {
                tv_good_name.setText(groupBookingBean.goodName);
            }

            if (Util.isNotEmpty(groupBookingBean.groupPeople)) {
                group_people.setText(groupBookingBean.groupPeople);
            }

            if (Util.isNotEmpty(groupBookingBean.groupTime)) {
                group_time.setText(groupBookingBean.groupTime);
            }

            DecimalFormat df = new DecimalFormat("0.00");//格式化小数
            if (Util.isNotEmpty(groupBookingBean.originalCost)) {
                String format = df.format(Double.parseDouble(groupBookingBean.originalCost));//返回的是String类型
                //原价字号10
                original_cost.setText(SpannableUtil.changeFloatTextSize(String.format("¥%s", format), (int) Util.spToPx(10, this)));
            }

            if (Util.isNotEmpty(groupBookingBean.discountPrice)) {
                String format = df.format(Double.parseDouble(groupBookingBean.discountPrice));//返回的是String类型
                //将拼团价价格尺寸12
                discount_price.setText(SpannableUtil.changeFloatTextSize(String.format("¥%s", format), (int) Util.spToPx(12, this)));
            }
        }
    }

    /**
     * Resets the preview card to placeholder text and zero prices after the goods are removed,
     * except for ended or invalid activities.
     */
    public final void cleanSpellGroup() {
        if ("103".equals(status) || "104".equals(status)) {

        } else {
            groupBookingBean.goodLogo = "";
            HttpUtils.loadImage(this, "", R.drawable.pic_default, show_icon);
            tv_good_name.setText("商品标题");

            group_people.setText("0人团");
            group_time.setText("00:00开始");

            DecimalFormat df = new DecimalFormat("0.00");//格式化小数
            double originalPrice = 0;
            original_cost.setText(SpannableUtil.changeFloatTextSize(String.format("¥%s", originalPrice), (int) Util.spToPx(10, this)));

            double discountPrice = 0;
            discount_price.setText(SpannableUtil.changeFloatTextSize(String.format("¥%s", discountPrice), (int) Util.spToPx(12, this)));
        }
    }

    /**
     * Hides all three delivery hint labels, so that at most one is visible after a radio change.
     */
    public final void cleanTv() {
        findViewById(R.id.text_ziti).setVisibility(View.GONE);
        findViewById(R.id.text_dianna).setVisibility(View.GONE);
        findViewById(R.id.text_pingtai).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Opens the goods picker. Request code 100 is the one onActivityResult checks for.
            case R.id.img_addGoods_item:
                Intent intent = new Intent(this, AllGoodsActivity.class);
                intent.putExtra("from", from);
                intent.putExtra("serviceType", "1");
                startActivityForResult(intent, 100);
                break;
            // Removing the goods clears the product id and every spec row, so checkMeaaage will
            // ask for goods again before submitting.
            case R.id.btn_addGoods_delete:
                img_addGoods_item.setImageResource(R.drawable.ic_btn_add_photo);
                btn_addGoods_delete.setVisibility(View.GONE);
                goodsid = "";
                item_addgoods.removeAllViews();
                cleanSpellGroup();
                break;
            case R.id.btn_submit:
                submitData();
                break;
            // This box uses a click listener, so the click has already toggled it. The server
            // answer then decides the final state. With any other answer, or a failed request, the
            // box is restored to the current fee flag.
            case R.id.cb_not_packagemail:
                checkGetOrder();
                break;
            // Choosing a fixed fee needs no server check. It sets the flag to "1", makes the two
            // boxes exclusive, enables the amount field and reveals the delivery-type radios, one
            // of which checkMeaaage then requires.
            case R.id.cb_packagemail:
                fixedDispatchCostFlag = "1";
                cb_not_packagemail.setChecked(false);
                cb_packagemail.setChecked(true);
                findViewById(R.id.yuan).setSelected(false);
                yuan.setTextColor(getResources().getColor(R.color.main_font));
                radio_all.setVisibility(View.VISIBLE);
                cb_not_packagemail.setFocusable(true);
                cb_not_packagemail.setFocusableInTouchMode(true);
                edit_dispatchCost.setEnabled(true);
                break;

            // The start field uses customDatePicker2 and the end field customDatePicker1. Each
            // opens at the field's current text, or at now when the field is empty.
            case R.id.starttime:
                if (Util.isNotEmpty(starttime.getText().toString())) {
                    customDatePicker2.show(starttime.getText().toString());
                } else {
                    customDatePicker2.show(now);
                }
                break;
            case R.id.endtime:
                if (Util.isNotEmpty(endtime.getText().toString())) {
                    customDatePicker1.show(endtime.getText().toString());
                } else {
                    customDatePicker1.show(now);
                }
                break;
        }
    }

    /**
     * Asks the server whether switching to no fixed fee is allowed. On "1" it sets the flag to
     * "0", greys the unit text, hides the delivery radios and locks the amount field. Otherwise a
     * toast points the seller to the order settings.
     */
    public final void checkGetOrder() {
        MerchantClientApi.getHttpInstance().getDistributionRulesFlag()
                .enqueue(new HttpCallBack<JSONObject>(this) {
                    @Override
                    public void onSuccess(JSONObject data, String code, String desc) {

                        if (data.getString("distributionRulesFlag").equals("1")) {
                            cb_not_packagemail.setChecked(true);
                            cb_packagemail.setChecked(false);
                            fixedDispatchCostFlag = "0";

                            yuan.setTextColor(Color.parseColor("#acb3c7"));
                            radio_all.setVisibility(View.GONE);
                            cb_not_packagemail.setFocusable(true);
                            cb_not_packagemail.setFocusableInTouchMode(true);
                            edit_dispatchCost.setEnabled(false);
                        } else {
                            cb_not_packagemail.setChecked("0".equals(fixedDispatchCostFlag));
                            ToastUtil.show(CreatHeadquartersSpellGroupActivity.this, "接单设置中勾选即时达配送");
                        }

                    }

                    @Override
                    public void onFailure(HttpFailedData failed) {
                        cb_not_packagemail.setChecked("0".equals(fixedDispatchCostFlag));
                    }
                });
    }


    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * In create mode, every back press asks for confirmation. Confirming finishes the screen,
     * unless an edit after withdrawal is open; then it clears fixSubStatus and reapplies the
     * status view instead. In view mode it asks only during such an edit, and otherwise finishes
     * at once.
     */
    public final void handleBack() {
        if (!"1".equals(from)) {
            AskDialog askDialog = new AskDialog(this, "是否取消编辑返回上级界面？", "", "取消", "确认");
            askDialog.show();
            askDialog.setCallback(new BaseDialog.DialogBtnCallback() {
                @Override
                public void onConfirm(Bundle args) {
                    if ("200".equals(fixSubStatus)) {
                        fixSubStatus = "";
                        setPlatformGroupstatus(status);
                    } else
                        finish();
                }

                @Override
                public void onCancel() {

                }
            });
        } else {
            if ("200".equals(fixSubStatus)) {
                AskDialog askDialog1 = new AskDialog(this, "是否取消编辑返回上级界面？", "", "取消", "确认");
                askDialog1.show();
                askDialog1.setCallback(new BaseDialog.DialogBtnCallback() {
                    @Override
                    public void onConfirm(Bundle args) {
                        finish();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            } else
                finish();
        }

    }

    /**
     * The bottom button's action depends on state, and fixSubStatus "200" takes priority over
     * status by resubmitting through checkMeaaage. Otherwise 102 asks, then withdraws (deleteFlag
     * "1"); 100 asks, then stops; 101/103/104 ask, then delete (deleteFlag "0"); 105 first fetches
     * the stop summary. Any other status, as in create mode, validates and creates.
     */
    public final void submitData() {
        if ("200".equals(fixSubStatus)) {
            if ("101".equals(status)) {
                changelatformGroupGoodsId = platformGroupGoodsId;
            } else
                changelatformGroupGoodsId = "";

            checkMeaaage();

        } else if ("102".equals(status)) {
            AskDialog askDialog = new AskDialog(this, "是否撤回?", "", "取消", "确认");
            askDialog.show();
            askDialog.setCallback(new BaseDialog.DialogBtnCallback() {
                @Override
                public void onConfirm(Bundle args) {
                    deletePlatformGroupGoods("1");
                }

                @Override
                public void onCancel() {

                }
            });
        } else if ("100".equals(status)) {
            AskDialog askDialog = new AskDialog(this, "是否终止活动?", "", "取消", "确认");
            askDialog.show();
            askDialog.setCallback(new BaseDialog.DialogBtnCallback() {
                @Override
                public void onConfirm(Bundle args) {
                    stopPlatformGroupGoods();
                }

                @Override
                public void onCancel() {

                }
            });
        } else if ("104".equals(status)
                || "103".equals(status) || "101".equals(status)) {
            AskDialog askDialog = new AskDialog(this, "是否删除?", "", "取消", "确认");
            askDialog.show();
            askDialog.setCallback(new BaseDialog.DialogBtnCallback() {
                @Override
                public void onConfirm(Bundle args) {
                    deletePlatformGroupGoods("0");
                }

                @Override
                public void onCancel() {

                }
            });
        } else if ("105".equals(status)) {
            stopCheck();
        } else {
            checkMeaaage();
        }
    }

    /**
     * Ends the activity on the server, shows the server's message and closes the screen. On
     * failure the screen stays as it is.
     */
    public final void stopPlatformGroupGoods() {
        MerchantClientApi.getHttpInstance().stopPlatformGroupGoods(platformGroupGoodsId)
                .enqueue(new HttpCallBack<JSONObject>(this) {
                    @Override
                    public void onSuccess(JSONObject data, String code, String desc) {
                        ToastUtil.show(CreatHeadquartersSpellGroupActivity.this, desc);
                        finish();
                    }

                    @Override
                    public void onFailure(HttpFailedData failed) {

                    }
                });
    }

    /**
     * The same request either withdraws or deletes, chosen by deleteFlag. After a withdrawal
     * (status 102) the screen stays open and switches to edit mode: new title, button text "提交审核",
     * an unlocked form, fixSubStatus "200", and cleared fee and delivery choices. Any other status
     * shows the message and closes.
     */
    public final void deletePlatformGroupGoods(String deleteFlag) {
        MerchantClientApi.getHttpInstance().deletePlatformGroupGoods(platformGroupGoodsId, deleteFlag)
                .enqueue(new HttpCallBack<JSONObject>(this) {
                    @Override
                    public void onSuccess(JSONObject data, String code, String desc) {
                        if ("102".equals(status)) {
                            ly_good.setVisibility(View.GONE);
                            ((MerchantTitleBar) findViewById(R.id.merchant_title)).setTitleText("修改拼团");
                            btn_submit.setText("提交审核");
                            setChildrenEnabled(ly_choicegoods, true);
                            fixSubStatus = "200";
                            cleanCheckBox();
                        } else {
                            ToastUtil.show(CreatHeadquartersSpellGroupActivity.this, desc);
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(HttpFailedData failed) {

                    }
                });
    }

    /**
     * Resets the fee and delivery choices to unselected. The fee flag is set to "", so a fee must
     * be chosen again.
     */
    public final void cleanCheckBox() {
        cb_not_packagemail.setChecked(false);
        cb_packagemail.setChecked(false);
        fixedDispatchCostFlag = "";
        edit_dispatchCost.setText("");
        radio_send_self.setChecked(false);
        radio_all.setVisibility(View.GONE);
        radio_send_self.setChecked(false);
        findViewById(R.id.text_ziti).setVisibility(View.GONE);
        radio_send_shop.setChecked(false);
        findViewById(R.id.text_dianna).setVisibility(View.GONE);
        radio_send_other.setChecked(false);
        findViewById(R.id.text_pingtai).setVisibility(View.GONE);
        dispatchType = "";
    }

    /**
     * Fetches how far the in-progress group has come and shows it in a confirm dialog. The dialog
     * title is the server's text field, and the body is built from personCount, orderCount and
     * saledCount. Only confirming stops the activity.
     */
    public final void stopCheck() {
        MerchantClientApi.getHttpInstance().stopCheck(platformGroupGoodsId)
                .enqueue(new HttpCallBack<JSONObject>(this) {
                    @Override
                    public void onSuccess(JSONObject data, String code, String desc) {
                        AskDialog askDialog = new AskDialog(CreatHeadquartersSpellGroupActivity.this, data.getString("text"), "本团成团人数应为" + data.getString("personCount") + "人，现已有" + data.getString("orderCount") + "人付款，共" + data.getString("orderCount") + "笔订单，销售" + data.getString("saledCount") + "件", "取消", "确认");
                        askDialog.show();
                        askDialog.setCallback(new BaseDialog.DialogBtnCallback() {
                            @Override
                            public void onConfirm(Bundle args) {
                                stopPlatformGroupGoods();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }

                    @Override
                    public void onFailure(HttpFailedData failed) {

                    }
                });
    }

    /**
     * Validates each spec row in order and stops at the first problem: empty quantity, then group
     * price above the original price, then empty group price. Example: a group price of 12.00
     * against an original of 10.00 gives 2.00 > 0 and is rejected, while equal prices pass. Valid
     * rows are written into the matching specListBeans entries, which fastjson then serializes.
     */
    public final void creatSpellGroup() {

        List<SpellGroupGoodsBean.SpecListBean> specList = new ArrayList();

        for (int i = 0; i < specHolderList.size(); i++) {
            String specName = specHolderList.get(i).goods_color.getText().toString();
            String primeCost = specHolderList.get(i).goods_num.getText().toString();
            String groupCost = specHolderList.get(i).edit_money.getText().toString();
            String currentCount = specHolderList.get(i).edit_num.getText().toString();

            if (TextUtils.isEmpty(currentCount)) {
                showTipsDialog("请填写商品数量");
                return;
            }

            if (Util.isNotEmpty(groupCost) && Util.isNotEmpty(primeCost)) {
                double groupPrice = Double.parseDouble(groupCost);
                double primePrice = Double.parseDouble(primeCost);

                if (groupPrice - primePrice > 0) {
                    showTipsDialog("拼团价不能大于商品原价");
                    return;
                }
            }
            if (TextUtils.isEmpty(groupCost)) {
                showTipsDialog("请填写拼团价格");
                return;
            }
            // Row i is paired with specListBeans entry i, which holds only while both lists come
            // from the same addSpec call. When the sizes differ, no row is copied into specList.
            if (specHolderList.size() == specListBeans.size()) {
                SpellGroupGoodsBean.SpecListBean specListBean = specListBeans.get(i);
                specListBean.specName = specName;
                specListBean.currentCount = currentCount;
                specListBean.groupCost = groupCost;
                specListBean.primeCost = primeCost;
                specList.add(specListBean);
            }
        }

        JSON specListData = JSON.parseArray(JSON.toJSONString(specList));

        // Converts the picker text to the request format: slashes become dashes and ":00" seconds
        // are appended, so a value ending in "HH:mm" is sent ending in "HH:mm:00".
        String startTime = starttime.getText().toString().replace("/", "-") + ":00";
        String endTime = endtime.getText().toString().replace("/", "-") + ":00";

        MerchantClientApi.getHttpInstance().creatSpellGroup(changelatformGroupGoodsId, goodsid, goodsListBean.goodsName, goodsListBean.goodsLogo, edit_activity_name.getText().toString(),
                startTime, endTime, edit_number.getText().toString(), limitBuyFlag, edit_people.getText().toString(),
                simulationGroupFlag, couponOverlapFlag, fullSubFlag, buyerDispatchFlag, dispatchFlag, specListData.toJSONString(),
                fixedDispatchCostFlag, edit_dispatchCost.getText().toString(), dispatchType, edit_Simulation_clouds.getText().toString(), chainFlag)
                .enqueue(new HttpCallBack<JSONObject>(this) {
                    @Override
                    public void onSuccess(JSONObject data, String code, String desc) {
                        // Code "100" is the only success case: a tip dialog confirms, and its
                        // button closes the screen. Any other code shows the server's desc and
                        // keeps the form open for correction.
                        if ("100".equals(code)) {
                            TipsDialog tipsDialog = new TipsDialog(CreatHeadquartersSpellGroupActivity.this, "预计审核时间为2-24小时，请您耐心等待");
                            tipsDialog.show();
                            tipsDialog.setCallback(new BaseDialog.DialogBtnCallback() {
                                @Override
                                public void onConfirm(Bundle args) {
                                    finish();
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        } else {
                            TipsDialog tipsDialog = new TipsDialog(CreatHeadquartersSpellGroupActivity.this, desc);
                            tipsDialog.show();
                            tipsDialog.setCallback(new BaseDialog.DialogBtnCallback() {
                                @Override
                                public void onConfirm(Bundle args) {
                                    tipsDialog.dismiss();
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        }

                    }

                    @Override
                    public void onFailure(HttpFailedData failed) {

                    }
                });
    }


    /**
     * Checks the form in a fixed order and shows the first failure in a tip dialog. The order is
     * goods, activity name, start and end time, group size, limit count, at least one delivery
     * option, fee choice and delivery type. Only when every check passes does it call
     * creatSpellGroup.
     */
    public final void checkMeaaage() {

        if (Util.isEmpty(goodsid)) {
            showEmptyDialog("商品不能为空");
            return;
        }

        if (Util.isEmpty(edit_activity_name.getText().toString())) {
            showEmptyDialog("活动名称不可为空");
            return;
        }

        if (Util.isEmpty(starttime.getText().toString())) {
            showEmptyDialog("开始时间不能为空");
            return;
        }

        if (Util.isEmpty(endtime.getText().toString())) {
            showEmptyDialog("结束时间不能为空");
            return;
        }

        if (Util.isEmpty(edit_number.getText().toString())) {
            showEmptyDialog("拼团人数不能为空");
            return;
        }

        Integer personnumber = Util.stringToInt(edit_number.getText().toString());
        // Group size must be between 5 and 100 inclusive: "4" and "101" are rejected, while "5"
        // and "100" pass.
        if (5 <= personnumber && personnumber <= 100) {

        } else {
            showEmptyDialog("拼团人数请输入正确数字");
            return;
        }

        if (cb_open_people.isChecked() && Util.isEmpty(edit_people.getText().toString())) {
            showEmptyDialog("限购件数不能为空");
            return;
        }

        if (!cb_self.isChecked() && !cb_them.isChecked()) {
            showEmptyDialog("至少选择一种配送方式");
            return;
        }

        // fixedDispatchCostFlag starts as "", so in-store delivery needs a fee choice first. After
        // a withdrawal cleanCheckBox sets it to "" again, so a fee must be chosen anew.
        if (cb_them.isChecked() && Util.isEmpty(fixedDispatchCostFlag)) {
            showEmptyDialog("至少选择一种配送费");
            return;
        }

        // A fixed fee reveals the delivery radios, so one of them must also be selected.
        if (cb_packagemail.isChecked() && Util.isEmpty(dispatchType)) {
            showEmptyDialog("至少选择一种配送方式");
            return;
        }
        creatSpellGroup();
    }

    /**
     * Shows a tip with no callback. Each caller returns right after, so validation stops at one
     * message.
     */
    public final void showEmptyDialog(String s) {
        TipsDialog tipsDialog = new TipsDialog(this, s);
        tipsDialog.show();
    }

    /**
     * Turns each box into the "1"/"0" flag that creatSpellGroup sends, and shows or hides the
     * related inputs. Unchecking the limit box also clears its count, so an old value is not
     * submitted.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cb_open_people:
                if (isChecked) {
                    limitBuyFlag = "1";
                    edit_people.setEnabled(true);
                    edit_people.setVisibility(View.VISIBLE);
                    tvpeople.setVisibility(View.VISIBLE);
                } else {
                    limitBuyFlag = "0";
                    edit_people.setEnabled(false);
                    edit_people.setText("");
                    edit_people.setVisibility(View.GONE);
                    tvpeople.setVisibility(View.GONE);
                }
                break;
            case R.id.cb_false:
                if (isChecked) {
                    simulationGroupFlag = "1";
                    findViewById(R.id.layout_setting).setVisibility(View.VISIBLE);
                } else {
                    simulationGroupFlag = "0";
                    findViewById(R.id.layout_setting).setVisibility(View.GONE);
                }
                break;
            case R.id.cb_ticket:
                if (isChecked)
                    couponOverlapFlag = "1";
                else
                    couponOverlapFlag = "0";
                break;
            case R.id.cb_full:
                if (isChecked)
                    fullSubFlag = "1";
                else
                    fullSubFlag = "0";
                break;
            case R.id.cb_them:
                if (isChecked) {
                    dispatchFlag = "1";
                    ly_shop_send.setVisibility(View.VISIBLE);
                } else {
                    ly_shop_send.setVisibility(View.GONE);
                    dispatchFlag = "0";
                }
                break;

            case R.id.cb_self:
                if (isChecked)
                    buyerDispatchFlag = "1";
                else
                    buyerDispatchFlag = "0";
                break;
        }
    }

    /**
     * Creates both pickers with fixed bounds and computes now. Example: at 10:25 the default
     * becomes three hours later, rounded down to the hour, so 13:00. Only the start picker updates
     * the preview, setting its time to the chosen value followed by "开始".
     */
    public final void initDatePicker() {

        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:00", Locale.CHINA);
        Calendar calendar1 = Calendar.getInstance();
        System.out.println("当前:" + sdf1.format(calendar1.getTime()));

        SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd HH:00:00", Locale.CHINA);
        Calendar calendar3 = Calendar.getInstance();
        calendar3.set(Calendar.HOUR, calendar3.get(Calendar.HOUR) + 2 + 1);
        System.out.println("开始:" + sdf3.format(calendar3.getTime()));

        SimpleDateFormat sdf5 = new SimpleDateFormat("yyyy-MM-dd 00:00:00", Locale.CHINA);
        Calendar calendar5 = Calendar.getInstance();
        calendar5.set(Calendar.HOUR, calendar5.get(Calendar.HOUR) + 50 + 24);
        System.out.println("结束:" + sdf5.format(calendar5.getTime()));

        // now uses the hour-rounded pattern, so its minutes and seconds are always 00.
        now = sdf3.format(calendar3.getTime());

        customDatePicker2 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                starttime.setText(time);
                groupBookingBean.groupTime = time + "开始";
                showSpellGroup();
            }
        }, "2019-01-01 00:00", "2200-01-01 00:00", "0");
        customDatePicker2.showSpecificTime(true); // 显示时和分
        customDatePicker2.setIsLoop(true); // 允许循环滚动


        customDatePicker1 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                endtime.setText(time);
            }
        }, "2019-01-01 00:00", "2200-01-01 00:00", "1");
        customDatePicker1.showSpecificTime(true); // 显示时和分
        customDatePicker1.setIsLoop(true); // 允许循环滚动


    }

    /**
     * Takes the chosen goods from the picker, shows its logo and updates the preview's name and
     * logo. It then fetches the specs and shows the delete button. Other request codes or results
     * are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == ACTIVITY_RESULT_SUC && requestCode == 100) {
            goodsListBean = (ChooseGoodsBean.GoodsListBean) data.getSerializableExtra("chooseGoodsData");
            HttpUtils.loadImage(this, goodsListBean.goodsLogo, R.drawable.ic_manage_shop_icon_default, img_addGoods_item);
            goodsid = goodsListBean.goodsId;
            groupBookingBean.goodLogo = goodsListBean.goodsLogo;
            groupBookingBean.goodName = goodsListBean.goodsName;
            showSpellGroup();
            chooseGoods();
            btn_addGoods_delete.setVisibility(View.VISIBLE);
            chainFlag = goodsListBean.chainFlag;
        }
    }

    /**
     * Fetches the chosen product's spec list and rebuilds the rows in "0" mode, where server
     * values appear only as hints, so the seller types every quantity and price.
     */
    public final void chooseGoods() {
        MerchantClientApi.getHttpInstance().chooseGoods(goodsid, chainFlag)
                .enqueue(new HttpCallBack<SpellGroupGoodsBean>(this) {
                    @Override
                    public void onSuccess(SpellGroupGoodsBean data, String code, String desc) {
                        addSpec(data.specList, "0");
                        specListBeans = data.specList;
                        if (Util.isNotEmpty(data.text2)) {
                            layout_meaage.setVisibility(View.VISIBLE);
                            tv_message.setText(data.text2);
                        }
                    }

                    @Override
                    public void onFailure(HttpFailedData failed) {

                    }
                });
    }

    /**
     * Rebuilds the spec rows: it clears the container and holder list, then inflates one row per
     * spec showing its name and original price. With recoverData "0", server values are only hints
     * and the price field gets a DecimalInputTextWatcher. Any other value fills the fields with
     * the saved values.
     */
    public final void addSpec(List<SpellGroupGoodsBean.SpecListBean> specList, String recoverData) {
        item_addgoods.removeAllViews();
        specHolderList.clear();
        for (SpellGroupGoodsBean.SpecListBean specListBean : specList) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.item_goods_stock, item_addgoods, false);
            item_addgoods.addView(inflate);
            ((TextView) inflate.findViewById(R.id.goods_color)).setText(specListBean.specName);
            ((TextView) inflate.findViewById(R.id.goods_num)).setText(specListBean.primeCost);
            EditText edit_num = inflate.findViewById(R.id.edit_num);
            EditText edit_money = inflate.findViewById(R.id.edit_money);
            if ("0".equals(recoverData))
                edit_money.addTextChangedListener(new DecimalInputTextWatcher(edit_money, 4, 2));
            if ("0".equals(recoverData)) {
                if (Util.isNotEmpty(specListBean.currentCount))
                    edit_num.setHint(specListBean.currentCount);

                if (Util.isNotEmpty(specListBean.groupCost))
                    edit_money.setHint(specListBean.groupCost);
            } else {
                if (Util.isNotEmpty(specListBean.currentCount))
                    edit_num.setText(specListBean.currentCount);

                if (Util.isNotEmpty(specListBean.groupCost))
                    edit_money.setText(specListBean.groupCost);
            }
            // Attached after the setText calls above, so filling saved values does not run
            // formate. Later edits refresh the preview prices, except when the field is emptied.
            edit_money.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (TextUtils.isEmpty(edit_money.getText().toString())) {
                        return;
                    }
                    formate();
                }
            });
            // The holder adds itself to specHolderList, so its position in that list matches this
            // spec's position in specList.
            new GoodsSpecHolder(inflate);
        }
    }

    /**
     * Recomputes the preview prices from the rows, and is skipped for ended or invalid activities.
     * Each row with a group price becomes a PriceComparisonBean, and Collections.min picks one by
     * that class's natural ordering. The chosen entry's discount and original price go to
     * groupBookingBean. It runs only after a non-empty price entry, so the list holds at least
     * that row.
     */
    public final void formate() {
        if ("103".equals(status) || "104".equals(status)) {

        } else {
            List<String> all = new ArrayList<>();
            List<SpellGroupGoodsBean.SpecListBean> specList = new ArrayList();
            List<PriceComparisonBean> priceList = new ArrayList<>();
            for (int i = 0; i < specHolderList.size(); i++) {
                String specName = specHolderList.get(i).goods_color.getText().toString();
                String groupCost = specHolderList.get(i).edit_money.getText().toString();
                String primeCost = specHolderList.get(i).goods_num.getText().toString();
                all.add(groupCost);

                if (specHolderList.size() == specListBeans.size()) {
                    SpellGroupGoodsBean.SpecListBean specListBean = specListBeans.get(i);
                    specListBean.specName = specName;
                    specListBean.groupCost = groupCost;
                    specList.add(specListBean);
                }
                if (Util.isNotEmpty(groupCost)) {
                    priceList.add(new PriceComparisonBean(primeCost, new BigDecimal(groupCost)));
                }
            }
            // Collections.min throws on an empty list; here the edited row always supplies one
            // entry.
            PriceComparisonBean mincPriceComparisonBean = Collections.min(priceList);

            groupBookingBean.discountPrice = mincPriceComparisonBean.getDiscountprice() + "";
            groupBookingBean.originalCost = mincPriceComparisonBean.getOriginalprice();
            showSpellGroup();
        }
    }

    /**
     * Same minimum selection as formate, but it reads the server's specListBeans instead of the
     * rows. It therefore needs specListBeans set and a numeric groupCost on every spec. It only
     * updates groupBookingBean; the caller repaints with showSpellGroup.
     */
    public final void showPrice() {
        List<String> all = new ArrayList<>();
        List<SpellGroupGoodsBean.SpecListBean> specList = new ArrayList();
        List<PriceComparisonBean> priceList = new ArrayList<>();
        for (int i = 0; i < specListBeans.size(); i++) {
            all.add(specListBeans.get(i).groupCost);

            if (specHolderList.size() == specListBeans.size()) {
                SpellGroupGoodsBean.SpecListBean specListBean = specListBeans.get(i);
                specListBean.specName = specListBeans.get(i).specName;
                specListBean.groupCost = specListBeans.get(i).groupCost;
                specList.add(specListBean);
            }
            priceList.add(new PriceComparisonBean(specListBeans.get(i).primeCost, new BigDecimal(specListBeans.get(i).groupCost)));
        }
        PriceComparisonBean mincPriceComparisonBean = Collections.min(priceList);

        groupBookingBean.discountPrice = mincPriceComparisonBean.getDiscountprice() + "";
        groupBookingBean.originalCost = mincPriceComparisonBean.getOriginalprice();
    }

    /**
     * Holds the four views of one spec row so creatSpellGroup and formate can read them by index.
     */
    public class GoodsSpecHolder {

        public TextView goods_color;
        public TextView goods_num;
        public EditText edit_money;
        public EditText edit_num;

        /**
         * With a null view, the fields are looked up in the activity's own layout instead of the
         * row.
         */
        public GoodsSpecHolder(View inflate) {
            goods_color = inflate == null ? (TextView) findViewById(R.id.goods_color) : inflate.findViewById(R.id.goods_color);
            goods_num = inflate == null ? (TextView) findViewById(R.id.goods_num) : inflate.findViewById(R.id.goods_num);
            edit_money = inflate == null ? (EditText) findViewById(R.id.edit_money) : inflate.findViewById(R.id.edit_money);
            edit_num = inflate == null ? (EditText) findViewById(R.id.edit_num) : inflate.findViewById(R.id.edit_num);

            // Every construction adds the holder to the list.
            specHolderList.add(this);
        }
    }
}
