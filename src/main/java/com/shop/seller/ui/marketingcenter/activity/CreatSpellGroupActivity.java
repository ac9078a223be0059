/*
 * Screen for creating a group-buy (拼团) promotion for one goods item, or viewing and acting on an
 * existing one, driven by the intent extras from, status and platformGroupGoodsId. In view mode
 * (from "1") it loads the record, maps its status text to a code, fills and locks the form, and
 * the one submit button then withdraws, stops or deletes according to that code; a record that
 * failed review can be unlocked and resubmitted. Otherwise the merchant picks goods through
 * AllGoodsActivity, one editable row per spec is built and tracked in specHolderList,
 * index-aligned with specListBeans, and checkMeaaage validates the form before creatSpellGroup
 * posts it. Checkbox and radio listeners keep a set of "1"/"0" flag strings and dispatchType in
 * fields that are sent as they stand, while groupBookingBean feeds a live preview card redrawn by
 * showSpellGroup. fixSubStatus "200" marks edit mode and changes what submit and back do.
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
import com.alibaba.fastjson.JSONArray;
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
import com.shop.seller.http.MerchantService;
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

/**
 * @parameter 参数说明
 * platformGroupGoodsId 拼团id
 * status 页面状态
 * from 1 查看，其余为新增
 */
public class CreatSpellGroupActivity extends BaseActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener{

    private LinearLayout ly_choicegoods,ly_good,item_addgoods,layout_meaage,ly_shop_send,layout_subbutton;
    private TextView btn_submit,starttime,endtime,tv_icon,tv_tost,tvpeople,group_people,group_time,original_cost,discount_price,tv_note,tv_message,edit_failreasson,tv_good_name;
    private TextView tv_shop_name,tv_shop_type,yuan;
    private ImageView img_addGoods_item,img_icon,show_icon;
    private ImageButton btn_addGoods_delete;
    private CheckBox cb_open_people,cb_false,cb_ticket,cb_full,cb_them,cb_not_packagemail,cb_packagemail,cb_self;
    private EditText edit_people,edit_number,edit_activity_name,edit_Simulation_clouds,edit_dispatchCost;
    private Intent intent;
    /**
     * from is "1" for view mode; anything else, including null when the extra is absent, means
     * creation. status holds a code from "100" to "105" that decides the submit action. goodsid
     * stays empty until goods are chosen or loaded, and checkMeaaage refuses to submit while it is
     * empty.
     */
    private String from = "",status="",platformGroupGoodsId = "",goodsid = "";
    /**
     * Set to "200" while an existing record is being edited; submitData and handleBack check it
     * before they look at status, and handleBack clears it when the merchant confirms leaving edit
     * mode.
     */
    private String fixSubStatus = "";
    /**
     * Backing data for the preview card, filled piece by piece from the goods choice, the group
     * size, the start time and the cheapest spec price, then drawn by showSpellGroup.
     */
    private GroupBookingBean groupBookingBean = new GroupBookingBean();
    /**
     * One holder per spec row, appended by the GoodsSpecHolder constructor in the order the rows
     * are inflated, so index i here matches index i in specListBeans.
     */
    private List<GoodsSpecHolder> specHolderList = new ArrayList<>();
    private RadioButton radio_send_other,radio_send_shop,radio_send_self;
    private RadioGroup radio_all;
    /**
     * First argument of creatSpellGroup: the existing platformGroupGoodsId when a failed-review
     * record is resubmitted, empty otherwise. submitData sets it just before validation.
     */
    private String changelatformGroupGoodsId = "";
    private String limitBuyFlag = "0";//限购确认
    private String simulationGroupFlag = "0";//拼团活动不足虚拟成团
    private String couponOverlapFlag = "0";//优惠券同享确认
    private String fullSubFlag = "0";//满减同享确认
    private String buyerDispatchFlag = "0";//买家自提确认
    /**
     * Empty until the merchant picks a fee option: the fixed-fee box sets "1" and the no-fee box
     * sets "0". The empty value is what checkMeaaage reports as a missing fee choice.
     */
    private String fixedDispatchCostFlag = "";//是否收运输费
    /**
     * Set by the radio_all listener to "1300", "1301" or "1303". View mode maps "1300" and "1301"
     * to their own buttons and any other value to radio_send_other.
     */
    private String dispatchType = "";//配送方式
    private String dispatchFlag = "0";//商家配送确认

    /**
     * Spec beans from the last server response; formate and creatSpellGroup write the row values
     * back into these same objects, and creatSpellGroup then sends them.
     */
    private List<SpellGroupGoodsBean.SpecListBean> specListBeans;

    /**
     * customDatePicker2 edits the start time and updates the preview; customDatePicker1 edits only
     * the end time.
     */
    private CustomDatePicker customDatePicker1,customDatePicker2;
    /**
     * Default picker position used when a time field is still empty; set once in initDatePicker.
     */
    private String now;

    private Bundle bundle;
    /**
     * Supplies the goods name and logo at submit time. It is set by the goods picker result, or
     * rebuilt from the loaded record in view mode.
     */
    private ChooseGoodsBean.GoodsListBean goodsListBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creat_spellgroup);
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white), 0);
        XStatusBarHelper.setStatusBarDarkMode(this);
        // Views must be bound before anything below touches them, including the view-mode branch
        // and the pickers' callbacks.
        initView();
        intent = getIntent();
        from = intent.getStringExtra("from");
        status = intent.getStringExtra("status");
        platformGroupGoodsId = intent.getStringExtra("platformGroupGoodsId");
        // Builds both pickers and sets now before any time field can be tapped.
        initDatePicker();
        // View mode shows the goods panel, retitles the screen and loads the record; the submit
        // row appears later only if setPlatformGroupstatus shows it. Creation shows the submit row
        // at once.
        if("1".equals(from)){
            ly_good.setVisibility(View.VISIBLE);
            MerchantTitleBar titleBar = findViewById(R.id.titlebar);
            titleBar.setTitleText("查看拼团");
            viewPlatformGroupGoods();
        }else {
            btn_submit.setVisibility(View.VISIBLE);
            layout_subbutton.setVisibility(View.VISIBLE);
        }

        // Optional shop context from the caller. The shop row appears only when shopName is
        // non-empty, and a branchStoreType other than "8701" (直营) or "8702" (加盟) leaves the type
        // label as laid out.
        bundle = getIntent().getBundleExtra("bundle");
        if(bundle != null){
            bundle.getString("text");
            String shopName = bundle.getString("shopName");
            String branchStoreType = bundle.getString("branchStoreType");
            if(!TextUtils.isEmpty(shopName)){
                findViewById(R.id.layout_shops).setVisibility(View.VISIBLE);
                if("8701".equals(branchStoreType)){
                    tv_shop_type.setText("直营");
                }else if("8702".equals(branchStoreType)){
                    tv_shop_type.setText("加盟");
                }
                tv_shop_name.setText(shopName);
            }
        }
        bindListener();
    }

    /**
     * Sends the title bar's back button through handleBack, so it asks the same questions as the
     * system back key.
     */
    private void bindListener() {
        MerchantTitleBar titlebar = findViewById(R.id.titlebar);
        titlebar.getBtn_titleBar_back().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });
    }

    /**
     * Loads the record named by platformGroupGoodsId and fills the whole form, then locks it. The
     * failure callback is empty, so a failed request leaves the form as initView set it.
     */
    private void viewPlatformGroupGoods(){
        MerchantService service = MerchantClientApi.getHttpInstance();
        service.viewPlatformGroupGoods(platformGroupGoodsId).enqueue(new HttpCallBack<SpellGroupGoodsBean>(this) {
            @Override
            public void onSuccess(SpellGroupGoodsBean data, String code, String message) {

                // The server's status text overrides the status extra: 进行中→"105", 未开始→"100",
                // 审核失败→"101", 审核中→"102", 已结束→"103", 已失效→"104". Text matching none of these keeps
                // the extra's value; e.g. 审核中 makes submit a withdraw.
                if("进行中".equals(data.statusText)){
                    status = "105";
                }else if("未开始".equals(data.statusText)){
                    status = "100";
                }else if("审核失败".equals(data.statusText)){
                    status = "101";
                }else if("审核中".equals(data.statusText)){
                    status = "102";
                }else if("已结束".equals(data.statusText)){
                    status = "103";
                }else if("已失效".equals(data.statusText)){
                    status = "104";
                }

                HttpUtils.loadImage(CreatSpellGroupActivity.this,data.goodsLogo,R.drawable.ic_manage_shop_icon_default,img_addGoods_item);
                edit_activity_name.setText(data.activityName);

                starttime.setText(data.startTime+"");

                endtime.setText(data.endTime+"");
                edit_number.setText(data.personCount);
                edit_people.setText(data.limitBuyCount);
                // The server notice block stays hidden unless text2 has content.
                if(Util.isNotEmpty(data.text2)){
                    layout_meaage.setVisibility(View.VISIBLE);
                    tv_message.setText(data.text2);
                }
                TextView text1 = findViewById(R.id.text1);
                text1.setText(data.text1);
                // The expiry line is written only when invalidTime is present; otherwise text2
                // keeps its layout text.
                if(!TextUtils.isEmpty(data.invalidTime)){
                    TextView text2 = findViewById(R.id.text2);
                    text2.setText("失效时间："+data.invalidTime);
                }
                edit_Simulation_clouds.setText(data.simulationGroupCount);
                // Flags are copied before the checkboxes are set. setChecked fires
                // onCheckedChanged only for a box whose state actually changes, and that listener
                // writes the same "1"/"0" values back.
                fixedDispatchCostFlag = data.fixedDispatchCostFlag;
                dispatchType = data.dispatchType;
                limitBuyFlag = data.limitBuyFlag;
                simulationGroupFlag = data.simulationGroupFlag;
                couponOverlapFlag = data.couponOverlapFlag;
                fullSubFlag = data.fullSubFlag;
                buyerDispatchFlag = data.buyerDispatchFlag;
                dispatchFlag = data.dispatchFlag;

                if(Util.isNotEmpty(data.failReason)){
                    edit_failreasson.setText(data.failReason);
                    edit_failreasson.setVisibility(View.VISIBLE);
                }

                // Only "1" turns a feature on; "0", null or any other value leaves the box
                // unchecked and, for the limit, hides its count input.
                if("1".equals(data.limitBuyFlag)){
                    cb_open_people.setChecked(true);
                    edit_people.setVisibility(View.VISIBLE);
                    tvpeople.setVisibility(View.VISIBLE);
                }else {
                    cb_open_people.setChecked(false);
                    edit_people.setVisibility(View.GONE);
                    tvpeople.setVisibility(View.GONE);
                }

                if("1".equals(data.simulationGroupFlag)){
                    cb_false.setChecked(true);
                    findViewById(R.id.layout_ecidi).setVisibility(View.VISIBLE);
                }else {
                    cb_false.setChecked(false);
                    findViewById(R.id.layout_ecidi).setVisibility(View.GONE);
                }

                if("1".equals(data.couponOverlapFlag)){
                    cb_ticket.setChecked(true);
                }else {
                    cb_ticket.setChecked(false);
                }

                if("1".equals(data.fullSubFlag)){
                    cb_full.setChecked(true);
                }else {
                    cb_full.setChecked(false);
                }

                // Checking merchant delivery shows ly_shop_send, which holds the fee and
                // dispatch-type choices.
                if("1".equals(data.dispatchFlag)){
                    cb_them.setChecked(true);
                    ly_shop_send.setVisibility(View.VISIBLE);
                }else {
                    cb_them.setChecked(false);
                }

                if("1".equals(data.buyerDispatchFlag)){
                    cb_self.setChecked(true);
                }else {
                    cb_self.setChecked(false);
                }

                // Checking a radio button fires the radio_all listener, which sets dispatchType
                // and hides the other hint layouts; the explicit visibility calls here show the
                // same layout.
                if("1300".equals(data.dispatchType)){
                    radio_send_self.setChecked(true);
                    findViewById(R.id.layout_setting).setVisibility(View.VISIBLE);

                }else if("1301".equals(data.dispatchType)){
                    radio_send_shop.setChecked(true);
                    findViewById(R.id.layout_staff).setVisibility(View.VISIBLE);
                }else {
                    radio_send_other.setChecked(true);
                    findViewById(R.id.layout_talkabout).setVisibility(View.VISIBLE);
                }

                // Only "0" counts as no fixed fee; any other value, including null, checks the
                // fixed-fee box, shows the stored cost and reveals the dispatch-type group.
                if("0".equals(data.fixedDispatchCostFlag)){
                    cb_not_packagemail.setChecked(true);
                    edit_dispatchCost.setEnabled(false);
                }else {
                    cb_packagemail.setChecked(true);
                    edit_dispatchCost.setText(data.fixedDispatchCost);
                    yuan.setTextColor(getResources().getColor(R.color.main_font));
                    radio_all.setVisibility(View.VISIBLE);
                    edit_dispatchCost.setEnabled(true);
                }

                // A fresh GoodsListBean holds name and logo, so a resubmit from edit mode can send
                // them without going through the goods picker.
                goodsid = data.goodsId;
                goodsListBean = new ChooseGoodsBean.GoodsListBean();
                goodsListBean.goodsName = data.goodsName;
                goodsListBean.goodsLogo = data.goodsLogo;
                // Rows are built with from "1", so stored counts and prices are filled in as text.
                // specListBeans must be assigned before showPrice, which reads it.
                addSpec(data.specList,"1");
                specListBeans = data.specList;

                // showPrice only fills the price fields of groupBookingBean; the card is redrawn
                // by showSpellGroup once logo, name, group size and time are set too.
                showPrice();

                //处理基本信息
                setPlatformGroupstatus(status);

                //显示拼团框内容
                groupBookingBean.goodLogo = data.goodsLogo;
                groupBookingBean.goodName = data.goodsName;
                groupBookingBean.groupPeople = data.personCount+"人团";
                groupBookingBean.groupTime = data.startTime+"开始";
                showSpellGroup();
            }

            @Override
            public void onFailure(HttpFailedData failedData) {

            }
        });
    }

    //处理基本信息
    private void setPlatformGroupstatus(String status) {
        // Locks every control under ly_choicegoods recursively, then enables submit on its own
        // line. Icon, label and submit text come from the status code; a code outside the six
        // listed leaves the form locked with the submit row as it was.
        setChildrenEnabled(ly_choicegoods,false);
        btn_submit.setEnabled(true);

        // "102" (under review) turns submit into a withdraw, matching the "102" branch in
        // submitData.
        if("102".equals(status)){
            //审核中，可撤回
            img_icon.setBackgroundResource(R.drawable.icon_wait);
            tv_icon.setText("审核中");
            btn_submit.setText("撤回");
            layout_subbutton.setVisibility(View.VISIBLE);
            findViewById(R.id.space1).setVisibility(View.VISIBLE);
        }else if("100".equals(status)){
            //未开始
            img_icon.setBackgroundResource(R.drawable.icon_not);
            tv_icon.setText("未开始");
            btn_submit.setText("终止");
            layout_subbutton.setVisibility(View.VISIBLE);
            findViewById(R.id.space1).setVisibility(View.VISIBLE);
        }else if("105".equals(status)){
            img_icon.setBackgroundResource(R.drawable.icon_during);
            tv_icon.setText("进行中");
            btn_submit.setText("终止");
            layout_subbutton.setVisibility(View.VISIBLE);
            findViewById(R.id.space1).setVisibility(View.VISIBLE);
        }else if("103".equals(status)){
            img_icon.setBackgroundResource(R.drawable.icon_end);
            tv_icon.setText("已结束");
            btn_submit.setVisibility(View.GONE);
            layout_subbutton.setVisibility(View.GONE);
            findViewById(R.id.space1).setVisibility(View.GONE);
        }else if("101".equals(status)){
            //审核失败，重新提交
            MerchantTitleBar titleBar = findViewById(R.id.titlebar);
            // The right title button unlocks the form: fixSubStatus "200" sends the next submit
            // through validation with this record's id, not to deletion, and the button then
            // removes itself.
            titleBar.setRightBtnText("修改", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ly_good.setVisibility(View.VISIBLE);
                    MerchantTitleBar titleBar = findViewById(R.id.titlebar);
                    titleBar.setTitleText("修改拼团");
                    btn_submit.setText("提交审核");
                    setChildrenEnabled(ly_choicegoods,true);
                    MerchantTitleBar titleBar2 = findViewById(R.id.titlebar);
                    titleBar2.setRightBtnText("", null);

                    fixSubStatus = "200";
                    btn_submit.setVisibility(View.VISIBLE);
                    layout_subbutton.setVisibility(View.VISIBLE);
                }
            });
            img_icon.setBackgroundResource(R.drawable.icon_failure);
            tv_icon.setText("审核失败");
            btn_submit.setVisibility(View.VISIBLE);
            layout_subbutton.setVisibility(View.VISIBLE);
            // Until 修改 is tapped, submit on a failed record deletes it through the "101" branch of
            // submitData.
            btn_submit.setText("删除");
            findViewById(R.id.space1).setVisibility(View.VISIBLE);
        }else if("104".equals(status)){
            img_icon.setBackgroundResource(R.drawable.icon_havefailed);
            tv_icon.setText("已失效");
            btn_submit.setVisibility(View.GONE);
            layout_subbutton.setVisibility(View.GONE);
            findViewById(R.id.space1).setVisibility(View.GONE);
        }
    }

    /**
     * Walks depth-first: each child is enabled or disabled, and a child that is itself a ViewGroup
     * gets the same treatment for its own children. A null group is ignored.
     */
    public void setChildrenEnabled(ViewGroup viewGroup,Boolean enabled){
        if(viewGroup != null) {
            for (int i = 0; i < viewGroup.getChildCount(); i++){
                View view = viewGroup.getChildAt(i);
                view.setEnabled(enabled);
                if(view instanceof ViewGroup) {
                    this.setChildrenEnabled((ViewGroup) view,enabled);
                }
            }
        }
    }

    /**
     * Binds every view field and attaches listeners. The two fee checkboxes get click listeners,
     * not checked-change ones, so a setChecked call on them in code never runs the fee logic.
     */
    private void initView() {
        tvpeople = (TextView)findViewById(R.id.tv_people);
        ly_choicegoods = (LinearLayout)findViewById(R.id.item_choice_goods);//选择商品
        btn_submit = (TextView) findViewById(R.id.submit);
        btn_submit.setOnClickListener(this);
        ly_good = (LinearLayout)findViewById(R.id.ly_goods);
        tv_icon = (TextView)findViewById(R.id.tv_icon);
        img_addGoods_item = (ImageView) findViewById(R.id.img_addGoods_item);
        img_addGoods_item.setOnClickListener(this);
        btn_addGoods_delete = (ImageButton) findViewById(R.id.btn_addGoods_delete);
        btn_addGoods_delete.setOnClickListener(this);
        cb_open_people = (CheckBox) findViewById(R.id.cb_open_people);
        cb_false = (CheckBox) findViewById(R.id.cb_false);
        cb_ticket = (CheckBox) findViewById(R.id.cb_ticket);
        cb_full = (CheckBox) findViewById(R.id.cb_full);
        cb_them = (CheckBox) findViewById(R.id.cb_them);
        cb_not_packagemail = (CheckBox) findViewById(R.id.cb_not_packagemail);
        cb_packagemail = (CheckBox) findViewById(R.id.cb_packagemail);
        cb_self = (CheckBox) findViewById(R.id.cb_self);
        cb_open_people.setOnCheckedChangeListener(this);
        cb_false.setOnCheckedChangeListener(this);
        cb_ticket.setOnCheckedChangeListener(this);
        cb_full.setOnCheckedChangeListener(this);
        cb_not_packagemail.setOnClickListener(this);
        cb_packagemail.setOnClickListener(this);
        cb_self.setOnCheckedChangeListener(this);
        cb_them.setOnCheckedChangeListener(this);
        ly_shop_send = (LinearLayout)findViewById(R.id.item_shop_send);
        starttime = (TextView)findViewById(R.id.edit_startTime);
        endtime = (TextView)findViewById(R.id.edit_endTime);

        starttime.setOnClickListener(this);
        endtime.setOnClickListener(this);
        edit_activity_name = (EditText)findViewById(R.id.edit_activity_name);
        edit_number = (EditText)findViewById(R.id.edit_number);
        // Keeps the preview's group size in step with typing, e.g. "10" shows "10人团".
        edit_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the field keeps the last size on the card and does not reset it.
                if (TextUtils.isEmpty(edit_number.getText().toString())) {
                    return;
                }
                groupBookingBean.groupPeople = edit_number.getText().toString()+"人团";
                showSpellGroup();
            }
        });

        edit_people = (EditText)findViewById(R.id.edit_people);
        // The limit count starts disabled and hidden; only checking cb_open_people enables and
        // shows it.
        edit_people.setEnabled(false);
        item_addgoods = (LinearLayout)findViewById(R.id.item_addGoods);
        img_icon = (ImageView)findViewById(R.id.img_icon);
        yuan = (TextView)findViewById(R.id.yuan);
        tv_note = (TextView)findViewById(R.id.tv_note);
        tv_tost = (TextView)findViewById(R.id.tv_tost);
        tv_message = (TextView)findViewById(R.id.tv_message);
        layout_meaage = (LinearLayout)findViewById(R.id.layout_meaage);
        edit_failreasson = (TextView)findViewById(R.id.edit_failreasson);

        ly_shop_send.setVisibility(View.GONE);
        edit_dispatchCost = (EditText) findViewById(R.id.edit_dispatchCost);
        edit_dispatchCost.addTextChangedListener(new InputTextWatcher(edit_dispatchCost,3,1));
        radio_all = (RadioGroup) findViewById(R.id.radio_all);
        radio_send_self = (RadioButton) findViewById(R.id.radio_send_self);
        radio_send_shop = (RadioButton) findViewById(R.id.radio_send_shop);
        radio_send_other = (RadioButton) findViewById(R.id.radio_send_other);
        edit_Simulation_clouds = (EditText) findViewById(R.id.edit_Simulation_clouds);
        // Each choice hides all three hint layouts through cleanTv, shows only its own, and
        // records the code later sent as dispatchType.
        radio_all.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (radioGroup.getCheckedRadioButtonId()){
                    case R.id.radio_send_self:
                        dispatchType = "1300";
                        cleanTv();
                        findViewById(R.id.layout_setting).setVisibility(View.VISIBLE);
                        break;
                    case R.id.radio_send_shop:
                        dispatchType = "1301";
                        cleanTv();
                        findViewById(R.id.layout_staff).setVisibility(View.VISIBLE);
                        break;
                    case R.id.radio_send_other:
                        dispatchType = "1303";
                        cleanTv();
                        findViewById(R.id.layout_talkabout).setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        edit_people.setVisibility(View.GONE);
        tvpeople.setVisibility(View.GONE);

        layout_subbutton = (LinearLayout) findViewById(R.id.layout_subbutton);

        show_icon = (ImageView) findViewById(R.id.show_icon);
        tv_good_name = (TextView) findViewById(R.id.tv_good_name);
        group_people = (TextView) findViewById(R.id.group_people);
        group_time = (TextView) findViewById(R.id.group_time);
        original_cost = (TextView) findViewById(R.id.original_cost);
        discount_price = (TextView) findViewById(R.id.discount_price);
        // Adds strike-through to the original price while keeping the paint's other flags.
        original_cost.getPaint().setFlags(original_cost.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tv_shop_type = (TextView) findViewById(R.id.tv_shop_type);
        tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
    }

    /**
     *@Description 显示拼团框内容
    */
    private void showSpellGroup(){

        // Frozen for ended ("103") and expired ("104") records. Each field is copied only when
        // non-empty, so an empty field leaves the card's current text.
        if("103".equals(status) || "104".equals(status)){
            return;
        }

        if(Util.isNotEmpty(groupBookingBean.goodLogo)){
            HttpUtils.loadImage(this,groupBookingBean.goodLogo,R.drawable.pic_default, show_icon);
        }
        if(Util.isNotEmpty(groupBookingBean.goodName)){
            tv_good_name.setText(groupBookingBean.goodName);
        }
        if(Util.isNotEmpty(groupBookingBean.groupPeople)){
            group_people.setText(groupBookingBean.groupPeople);
        }
        if(Util.isNotEmpty(groupBookingBean.groupTime)){
            group_time.setText(groupBookingBean.groupTime);
        }
        // Prices are shown with two decimals: "9.5" becomes "9.50", then "¥9.50", passed to
        // SpannableUtil with 10sp for the original price and 12sp for the group price, converted
        // to pixels.
        DecimalFormat df = new DecimalFormat("0.00");
        if(Util.isNotEmpty(groupBookingBean.originalCost)) {
            String originalCostStr = df.format(Double.parseDouble(groupBookingBean.originalCost));
            CharSequence spannableString = SpannableUtil.changeFloatTextSize(String.format("¥%s", originalCostStr), (int) Util.spToPx(10, this));
            original_cost.setText(spannableString);
        }
        if(Util.isNotEmpty(groupBookingBean.discountPrice)) {
            String discountPriceStr = df.format(Double.parseDouble(groupBookingBean.discountPrice));
            CharSequence spannableString = SpannableUtil.changeFloatTextSize(String.format("¥%s", discountPriceStr), (int) Util.spToPx(12, this));
            discount_price.setText(spannableString);
        }
    }

    /**
     *@Description 清空显示拼团框内容
     */
    private void cleanSpellGroup(){
        // Same freeze as showSpellGroup for ended and expired records.
        if("103".equals(status) || "104".equals(status)){
            return;
        }

        // Only goodLogo is reset in groupBookingBean; name, group size, time and prices keep their
        // values and come back on the next showSpellGroup.
        groupBookingBean.goodLogo = "";
        HttpUtils.loadImage(this,"",R.drawable.pic_default, show_icon);
        tv_good_name.setText("商品标题");
        group_people.setText("0人团");
        group_time.setText("00:00开始");
        new DecimalFormat("0.00");
        // Formats the double 0.0 straight through %s, so the card reads "¥0.0", not "¥0.00".
        CharSequence spannableString = SpannableUtil.changeFloatTextSize(String.format("¥%s", 0.0), (int) Util.spToPx(10, this));
        original_cost.setText(spannableString);

        CharSequence spannableString1 = SpannableUtil.changeFloatTextSize(String.format("¥%s", 0.0), (int) Util.spToPx(12, this));
        discount_price.setText(spannableString1);
    }
    /**
     * Hides the three dispatch-type hint layouts so that the caller can show exactly one.
     */
    private void cleanTv() {
        findViewById(R.id.layout_setting).setVisibility(View.GONE);
        findViewById(R.id.layout_staff).setVisibility(View.GONE);
        findViewById(R.id.layout_talkabout).setVisibility(View.GONE);
    }
    @Override
    public void onClick(View v) {
        // BaseActivity sees every click first; the switch then handles this screen's views.
        super.onClick(v);
        switch (v.getId()){
            // Request code 100 is the one onActivityResult waits for; serviceType "1" is passed
            // along with the current from value.
            case R.id.img_addGoods_item:
                Intent intent1 = new Intent(CreatSpellGroupActivity.this, AllGoodsActivity.class);
                intent1.putExtra("from", from);
                //添加商品类型
                intent1.putExtra("serviceType", "1");
                startActivityForResult(intent1, 100);

                break;
            case R.id.submit:
                submitData();
                break;
            // The tap has already toggled the no-fee box; checkGetOrder then decides
            // asynchronously whether the change stands or is undone.
            case R.id.cb_not_packagemail:
                checkGetOrder();
                break;
            case R.id.cb_packagemail:
                // The fixed-fee option needs no server check. The box is forced to checked even if
                // the tap unchecked it, the no-fee box is cleared, and the dispatch-type group
                // appears.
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
            case R.id.btn_addGoods_delete:
                img_addGoods_item.setImageResource(R.drawable.ic_btn_add_photo);
                //删除选择的商品控件
                btn_addGoods_delete.setVisibility(View.GONE);
                // Clearing goodsid makes checkMeaaage refuse to submit until other goods are
                // picked.
                goodsid = "";
                item_addgoods.removeAllViews();
                //清空显示拼团框内容
                cleanSpellGroup();
                break;
            case R.id.edit_startTime://开始时间
                // The picker opens at the field's current text, or at now when the field is empty.
                if(Util.isNotEmpty(starttime.getText().toString())) {
                    customDatePicker2.show(starttime.getText().toString());
                }else {
                    customDatePicker2.show(now);
                }
                break;
            case R.id.edit_endTime:
                if(Util.isNotEmpty(endtime.getText().toString())) {
                    customDatePicker1.show(endtime.getText().toString());
                }else {
                    customDatePicker1.show(now);
                }
                break;
        }
    }
    /**
     * Asks the server for distributionRulesFlag before the no-fee option may take effect.
     */
    private void checkGetOrder() {
        MerchantService service = MerchantClientApi.getHttpInstance();
        service.getDistributionRulesFlag().enqueue(new HttpCallBack<JSONObject>(this) {
            @Override
            public void onSuccess(JSONObject data, String code, String message) {
                // The "no fixed fee" state is applied only when the server flag is "1". Otherwise
                // the box is restored, the toast is shown and fixedDispatchCostFlag keeps its previous value.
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
                    ToastUtil.show(CreatSpellGroupActivity.this, "接单设置中勾选即时达配送");
                    return;
                }
            }

            @Override
            public void onFailure(HttpFailedData failedData) {
                // On a failed request the box goes back to what fixedDispatchCostFlag says:
                // checked only if the flag was already "0".
                cb_not_packagemail.setChecked("0".equals(fixedDispatchCostFlag));
            }
        });
    }
    @Override
    public void onBackPressed() {
        // The system back key follows the same confirm rules as the title bar button.
        handleBack();
    }

    /**
     * Outside view mode every back press asks for confirmation. In view mode only edit mode asks;
     * otherwise the screen closes at once.
     */
    private void handleBack() {
        if(!"1".equals(from)){
            AskDialog dialog = new AskDialog(this,"是否取消编辑返回上级界面？","","取消","确认");
            dialog.show();
            dialog.setCallback(new BaseDialog.DialogBtnCallback() {
                @Override
                public void onConfirm(Bundle bundle) {
                    // In edit mode, confirming leaves edit mode and reapplies the status layout
                    // without closing; outside edit mode it closes the screen.
                    if("200".equals(fixSubStatus)){
                        fixSubStatus = "";
                        setPlatformGroupstatus(status);
                    }else{
                        finish();
                    }
                }

                @Override
                public void onCancel() {

                }
            });
        }else {
            if("200".equals(fixSubStatus)){
                AskDialog dialog = new AskDialog(this,"是否取消编辑返回上级界面？","","取消","确认");
                dialog.show();
                dialog.setCallback(new BaseDialog.DialogBtnCallback() {
                    @Override
                    public void onConfirm(Bundle bundle) {
                        finish();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }else {
                finish();
            }
        }
    }

    /**
     * Routes the one submit button. Edit mode validates and resubmits; otherwise "102" withdraws,
     * "100" stops, "103"/"104"/"101" delete, and "105" checks with the server before stopping. Any
     * other status, such as empty or null on a new promotion, validates and creates. Every
     * comparison puts the constant first, so a null status falls through to creation.
     */
    private void submitData() {
        if("200".equals(fixSubStatus)){
            // A failed-review record ("101") is resubmitted under its own id. After a withdraw,
            // status stays "102", so an empty id is sent and a new record is created.
            if("101".equals(status)){
                changelatformGroupGoodsId = platformGroupGoodsId;
            }else {
                changelatformGroupGoodsId = "";
            }
            checkMeaaage();
        }else if("102".equals(status)){//撤回
            AskDialog dialog = new AskDialog(this,"是否撤回?","","取消","确认");
            dialog.show();
            dialog.setCallback(new BaseDialog.DialogBtnCallback() {
                @Override
                public void onConfirm(Bundle bundle) {
                    //撤回
                    deletePlatformGroupGoods("1");
                }

                @Override
                public void onCancel() {

                }
            });
        }else if("100".equals(status)){
            AskDialog dialog = new AskDialog(this,"是否终止活动?","","取消","确认");
            dialog.show();
            dialog.setCallback(new BaseDialog.DialogBtnCallback() {
                @Override
                public void onConfirm(Bundle bundle) {
                    //终止
                    stopPlatformGroupGoods();
                }

                @Override
                public void onCancel() {

                }
            });
        }else if("104".equals(status) || "103".equals(status) || "101".equals(status)){
            // Deleting also covers a failed record whose 修改 button was not tapped.
            AskDialog dialog = new AskDialog(this,"是否删除?","","取消","确认");
            dialog.show();
            dialog.setCallback(new BaseDialog.DialogBtnCallback() {
                @Override
                public void onConfirm(Bundle bundle) {
                    //删除
                    deletePlatformGroupGoods("0");
                }

                @Override
                public void onCancel() {

                }
            });
        }
        else if("105".equals(status)){//终止活动
            // A running promotion is not stopped directly; stopCheck first shows the server's
            // order summary for confirmation.
            stopCheck();
        }else {
            checkMeaaage();
        }
    }

    //终止拼团
    private void stopPlatformGroupGoods(){
        // Stops the record, then closes the screen with the server's message once the request
        // succeeds; nothing happens on failure.
        MerchantService service = MerchantClientApi.getHttpInstance();
        service.stopPlatformGroupGoods(platformGroupGoodsId).enqueue(new HttpCallBack<JSONObject>(this) {
            @Override
            public void onSuccess(JSONObject data, String code, String message) {
                ToastUtil.show(CreatSpellGroupActivity.this,message);
                finish();
            }

            @Override
            public void onFailure(HttpFailedData failedData) {

            }
        });
    }
    //删除拼团
    private void deletePlatformGroupGoods(String from){
        // The parameter hides the from field: submitData passes "1" to withdraw and "0" to delete,
        // and it goes to the server as the second argument.
        MerchantService service = MerchantClientApi.getHttpInstance();
        service.deletePlatformGroupGoods(platformGroupGoodsId,from).enqueue(new HttpCallBack<JSONObject>(this) {
            @Override
            public void onSuccess(JSONObject data, String code, String message) {
                // A successful withdraw keeps the screen open in edit mode, unlocks the form and
                // clears the dispatch choices; every other delete shows the message and closes.
                if("102".equals(status)){
                    ly_good.setVisibility(View.GONE);
                    MerchantTitleBar titleBar = findViewById(R.id.titlebar);
                    titleBar.setTitleText("修改拼团");
                    btn_submit.setText("提交审核");
                    setChildrenEnabled(ly_choicegoods,true);
                    fixSubStatus = "200";
                    cleanCheckBox();
                }else{
                    ToastUtil.show(CreatSpellGroupActivity.this,message);
                    finish();
                }
            }

            @Override
            public void onFailure(HttpFailedData failedData) {

            }
        });
    }
    /**
     * Resets the fee and dispatch choices after a withdraw, so the merchant has to choose them
     * again before resubmitting.
     */
    private void cleanCheckBox() {
         cb_not_packagemail.setChecked(false);
         cb_packagemail.setChecked(false);
         // After this, the fee-flag check in checkMeaaage catches a missing fee choice,
         // because the flag is empty.
         fixedDispatchCostFlag = "";
         edit_dispatchCost.setText("");
         radio_send_self.setChecked(false);
         radio_all.setVisibility(View.GONE);
         radio_send_self.setChecked(false);
         findViewById(R.id.layout_setting).setVisibility(View.GONE);
         radio_send_shop.setChecked(false);
         findViewById(R.id.layout_staff).setVisibility(View.GONE);
         radio_send_other.setChecked(false);
         findViewById(R.id.layout_talkabout).setVisibility(View.GONE);
         dispatchType = "";
    }

    /**
     * Asks the server for the record's order figures and builds a confirm dialog from them; only
     * confirming stops the promotion.
     */
    private void stopCheck (){
        MerchantService service = MerchantClientApi.getHttpInstance();
        service.stopCheck(platformGroupGoodsId).enqueue(new HttpCallBack<JSONObject>(this) {
            @Override
            public void onSuccess(JSONObject data, String code, String message) {
                // With personCount "10", orderCount "3" and saledCount "5" the body reads
                // "本团成团人数应为10人，现已有3人付款，共3笔订单，销售5件"; orderCount fills both the payer and the order
                // slot.
                AskDialog dialog = new AskDialog(CreatSpellGroupActivity.this,data.getString("text"),"本团成团人数应为"+data.getString("personCount")+"人，现已有"+data.getString("orderCount")+"人付款，共"+data.getString("orderCount")+"笔订单，销售"+data.getString("saledCount")+"件","取消","确认");
                dialog.show();
                dialog.setCallback(new BaseDialog.DialogBtnCallback() {
                    @Override
                    public void onConfirm(Bundle bundle) {
                        stopPlatformGroupGoods();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }

            @Override
            public void onFailure(HttpFailedData failedData) {

            }
        });
    }

    /**
     * Checks every spec row in display order, and the first failing row stops the whole submit
     * with a tip: count present, group price not above the original, group price present. Passing
     * rows are written into specListBeans and posted with the rest of the form.
     */
    private void creatSpellGroup() {
        List<SpellGroupGoodsBean.SpecListBean> specList = new ArrayList<>();
        for(int i = 0;i < specHolderList.size();i++){
            String specName = specHolderList.get(i).goods_color.getText().toString();
            String primeCost = specHolderList.get(i).goods_num.getText().toString();
            String groupCost = specHolderList.get(i).edit_money.getText().toString();
            String currentCount = specHolderList.get(i).edit_num.getText().toString();
            if(TextUtils.isEmpty(currentCount)){
                showTipsDialog("请填写商品数量");
                return;
            }
            if(Util.isNotEmpty(groupCost) && Util.isNotEmpty(primeCost) ){
                // For example, a group price "12.5" against an original "10" gives 2.5, which is
                // above zero and is rejected; "10" against "10" gives 0 and passes.
                double costcz = Double.parseDouble(groupCost)-Double.parseDouble(primeCost);
                if(costcz > 0){
                    showTipsDialog("拼团价不能大于商品原价");
                    return;
                }
            }

            // This check comes after the comparison, which skips empty values, so an empty price
            // is caught here.
            if(TextUtils.isEmpty(groupCost)){
                showTipsDialog("请填写拼团价格");
                return;
            }

            // Beans are updated and sent only when the row count equals the bean count, so index i
            // names the same spec in both lists.
            if(specHolderList.size()== specListBeans.size()){
                SpellGroupGoodsBean.SpecListBean specListBean = specListBeans.get(i);
                specListBean.specName = specName;
                specListBean.currentCount = currentCount;
                specListBean.groupCost = groupCost;
                specListBean.primeCost = primeCost;
                specList.add(specListBean);
            }
        }
        // Round-trips the beans through fastjson to get a JSONArray, whose string form is sent as
        // the spec list.
        JSONArray jsonArray = JSON.parseArray(JSON.toJSONString(specList));
        // Any slash in the picker text becomes a dash and ":00" seconds are appended, so
        // "yyyy/MM/dd HH:mm" becomes "yyyy-MM-dd HH:mm:00".
        String startTime = starttime.getText().toString().replace("/","-")+":00";
        String endTime = endtime.getText().toString().replace("/","-")+":00";
        MerchantService service = MerchantClientApi.getHttpInstance();
        // Arguments are positional and must match the MerchantService signature; the last one is
        // always sent empty.
        service.creatSpellGroup(changelatformGroupGoodsId,goodsid,goodsListBean.goodsName,goodsListBean.goodsLogo,edit_activity_name.getText().toString(),startTime,endTime,edit_number.getText().toString(),limitBuyFlag,edit_people.getText().toString(),simulationGroupFlag,couponOverlapFlag,fullSubFlag,buyerDispatchFlag,dispatchFlag,jsonArray.toJSONString(),fixedDispatchCostFlag,edit_dispatchCost.getText().toString(),dispatchType,edit_Simulation_clouds.getText().toString(),"").enqueue(new HttpCallBack<JSONObject>(this) {
            @Override
            public void onSuccess(JSONObject data, String code, String message) {
                // Response code "100" means accepted for review: the tip closes the screen on
                // confirm. Any other code shows the server message and keeps the form open for
                // changes.
                if("100".equals(code)){
                    TipsDialog dialog2 = new TipsDialog(CreatSpellGroupActivity.this,"预计审核时间为2-24小时，请您耐心等待");
                    dialog2.show();
                    dialog2.setCallback(new BaseDialog.DialogBtnCallback() {
                        @Override
                        public void onConfirm(Bundle bundle) {
                            finish();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }else {
                    TipsDialog dialog = new TipsDialog(CreatSpellGroupActivity.this,message);
                    dialog.show();
                    dialog.setCallback(new BaseDialog.DialogBtnCallback() {
                        @Override
                        public void onConfirm(Bundle bundle) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            }

            @Override
            public void onFailure(HttpFailedData failedData) {

            }
        });
    }
    /**
     * Validates the form in a fixed order and shows the first problem in a TipsDialog, returning
     * without submitting. Only when all checks pass does it call creatSpellGroup, which runs the
     * per-row checks.
     */
    private void checkMeaaage() {
        if (Util.isEmpty(goodsid)) {
            showEmptyDialog("商品不能为空");
            return;
        }
        if(Util.isEmpty(edit_activity_name.getText().toString())){
            showEmptyDialog("活动名称不可为空");
            return;
        }
        if(Util.isEmpty(starttime.getText().toString())){
            showEmptyDialog("开始时间不能为空");
            return;
        }
        if(Util.isEmpty(endtime.getText().toString())){
            showEmptyDialog("结束时间不能为空");
            return;
        }
        if(Util.isEmpty(edit_number.getText().toString())){
            showEmptyDialog("拼团人数不能为空");
            return;
        }

        // The group size must lie between 5 and 100 inclusive: "4" and "101" are rejected, "5" and
        // "100" pass.
        Integer limitCount = Util.stringToInt(edit_number.getText().toString());
        if(!(5 <= limitCount && limitCount <= 100)){
            showEmptyDialog("拼团人数请输入正确数字");
            return;
        }

        // A limit count is required only while the limit box is checked; unchecking it clears the
        // field.
        if(cb_open_people.isChecked()){
            if(Util.isEmpty(edit_people.getText().toString())){
                showEmptyDialog("限购件数不能为空");
                return;
            }
        }
        // At least one of buyer self-pickup and merchant delivery must be checked.
        if(!cb_self.isChecked() && !cb_them.isChecked()){
            showEmptyDialog("至少选择一种配送方式");
            return;
        }
        if(cb_them.isChecked()){
            if(Util.isEmpty(fixedDispatchCostFlag)){
                showEmptyDialog("至少选择一种配送费");
                return;
            }
        }
        // With a fixed fee, one of the three dispatch types must also be chosen.
        if(cb_packagemail.isChecked()){
            if(Util.isEmpty(dispatchType)){
                showEmptyDialog("至少选择一种配送方式");
                return;
            }
        }
        creatSpellGroup();
    }

    /**
     * Plain tip with no callback; the caller returns right after showing it.
     */
    private void showEmptyDialog(String message){
        TipsDialog dialog = new TipsDialog(this,message);
        dialog.show();
    }

    /**
     * Each checkbox keeps its flag field at "1" when checked and "0" when not; the flags are sent
     * unchanged by creatSpellGroup. The two fee boxes are not handled here.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()){
            // Unchecking the limit also clears and disables the count, so an empty count is sent
            // with limitBuyFlag "0".
            case R.id.cb_open_people:
                if(b){
                    limitBuyFlag = "1";
                    edit_people.setEnabled(true);//开启限购数量
                    edit_people.setVisibility(View.VISIBLE);
                    tvpeople.setVisibility(View.VISIBLE);
                }else {
                    limitBuyFlag= "0";
                    edit_people.setEnabled(false);
                    edit_people.setText("");
                    edit_people.setVisibility(View.GONE);
                    tvpeople.setVisibility(View.GONE);
                }
                break;
            // The virtual-group flag shows or hides layout_ecidi, which holds
            // edit_Simulation_clouds.
            case R.id.cb_false:
                if(b){
                    simulationGroupFlag = "1";
                    findViewById(R.id.layout_ecidi).setVisibility(View.VISIBLE);
                }else{
                    simulationGroupFlag = "0";
                    findViewById(R.id.layout_ecidi).setVisibility(View.GONE);
                }
                break;
            case R.id.cb_ticket:
                if(b){
                    couponOverlapFlag = "1";
                }else{
                    couponOverlapFlag = "0";
                }
                break;
            case R.id.cb_full:
                if(b){
                    fullSubFlag = "1";
                }else{
                    fullSubFlag = "0";
                }
                break;
            // Unchecking merchant delivery hides the fee section but leaves fixedDispatchCostFlag
            // and dispatchType as they were.
            case R.id.cb_them:
                if(b){
                    dispatchFlag = "1";
                    ly_shop_send.setVisibility(View.VISIBLE);
                }else {
                    ly_shop_send.setVisibility(View.GONE);
                    dispatchFlag = "0";
                }
                break;
            case R.id.cb_self:
                if(b){
                    buyerDispatchFlag = "1";
                }else{
                    buyerDispatchFlag = "0";
                }

                break;
        }
    }

    /**
     * now is the current time plus three hours with minutes and seconds written as "00", since the
     * digits in the pattern are literal text; at 14:25 it gives "… 17:00:00".
     */
    private void initDatePicker() {
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:00", Locale.CHINA);
        Calendar lastDate1 = Calendar.getInstance();
        System.out.println("当前:" + sdf1.format(lastDate1.getTime()));

        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:00:00", Locale.CHINA);
        Calendar lastDate2 = Calendar.getInstance();
        // Calendar.HOUR counts 0 to 11 and the lenient calendar rolls over: at 14:25 HOUR is 2,
        // setting 5 gives 17:25.
        lastDate2.set(Calendar.HOUR, lastDate2.get(Calendar.HOUR) + 2 + 1);
        System.out.println("开始:" + sdf2.format(lastDate2.getTime()));

        SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd 00:00:00", Locale.CHINA);
        Calendar lastDate3 = Calendar.getInstance();
        lastDate3.set(Calendar.HOUR, lastDate3.get(Calendar.HOUR) + 50 + 24);
        System.out.println("结束:" + sdf3.format(lastDate3.getTime()));

        now = sdf2.format(lastDate2.getTime());

        // Picking a start time also updates the preview as "<time>开始". The two range strings are
        // passed to CustomDatePicker as its earliest and latest selectable times.
        customDatePicker2 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                starttime.setText(time);
                groupBookingBean.groupTime = time + "开始";
                showSpellGroup();
            }
        }, "2019-01-01 00:00", "2200-01-01 00:00","0");
        customDatePicker2.showSpecificTime(true);
        customDatePicker2.setIsLoop(true);

        // The end picker only sets its field and leaves the preview alone.
        customDatePicker1 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                endtime.setText(time);
            }
        }, "2019-01-01 00:00", "2200-01-01 00:00","1");
        customDatePicker1.showSpecificTime(true);
        customDatePicker1.setIsLoop(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on a successful result from the goods picker opened with request code 100; a
        // cancelled pick leaves the form unchanged.
        if (resultCode == ACTIVITY_RESULT_SUC && requestCode == 100){
            //设置 选择商品
            goodsListBean = (ChooseGoodsBean.GoodsListBean) data.getSerializableExtra("chooseGoodsData");
            //显示商品的图片
            HttpUtils.loadImage(this,goodsListBean.goodsLogo,R.drawable.ic_manage_shop_icon_default,img_addGoods_item);
            // goodsid is what checkMeaaage tests and what creatSpellGroup sends.
            goodsid = goodsListBean.goodsId;

            //显示拼团框内容
            groupBookingBean.goodLogo = goodsListBean.goodsLogo;
            groupBookingBean.goodName = goodsListBean.goodsName;
            showSpellGroup();
            // The preview shows logo and name at once, while the spec rows arrive later from
            // chooseGoods.
            chooseGoods();
            //显示删除商品的图标
            btn_addGoods_delete.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Fetches the spec list for the chosen goods and rebuilds the rows in creation mode; the
     * notice block is shown when text2 has content.
     */
    private void chooseGoods() {
        MerchantService service = MerchantClientApi.getHttpInstance();
        service.chooseGoods(goodsid,"").enqueue(new HttpCallBack<SpellGroupGoodsBean>(this) {
            @Override
            public void onSuccess(SpellGroupGoodsBean data, String code, String message) {
                addSpec(data.specList,"0");
                // Assigned after the rows are built; formate reads it only on later price edits,
                // by which time it is set.
                specListBeans = data.specList;

                if(Util.isNotEmpty(data.text2)){
                    layout_meaage.setVisibility(View.VISIBLE);
                    tv_message.setText(data.text2);
                }
            }

            @Override
            public void onFailure(HttpFailedData failedData) {

            }
        });
    }

       /**
        * Rebuilds the spec rows from scratch: old views and holders are dropped, then one row and
        * one holder are added per bean in list order. from "0" is a new selection and "1" is a
        * loaded record.
        */
       private void addSpec(List<SpellGroupGoodsBean.SpecListBean> specList, String from) {
        //删除控件所有view
        item_addgoods.removeAllViews();
        specHolderList.clear();
        for(SpellGroupGoodsBean.SpecListBean bean : specList){
            View itemView = LayoutInflater.from(this).inflate(R.layout.item_goods_stock,item_addgoods,false);
            item_addgoods.addView(itemView);
            TextView good_color = itemView.findViewById(R.id.goods_color);
            good_color.setText(bean.specName);
            TextView goods_num = itemView.findViewById(R.id.goods_num);
            goods_num.setText(bean.primeCost);
            EditText edit_num = itemView.findViewById(R.id.edit_num);
            final EditText edit_money = itemView.findViewById(R.id.edit_money);
            // The decimal-input watcher is attached only for new selections; loaded rows fill
            // their text without it.
            if("0".equals(from)){
                edit_money.addTextChangedListener(new DecimalInputTextWatcher(edit_money,4,2));
            }
            // For a new selection the server's count and group price are only hints, so the fields
            // start empty and must be typed; a loaded record fills them as real text.
            if("0".equals(from)){
                if(Util.isNotEmpty(bean.currentCount)){
                    edit_num.setHint(bean.currentCount);
                }
                if(Util.isNotEmpty(bean.groupCost)){
                    edit_money.setHint(bean.groupCost);
                }
            }else {
                if(Util.isNotEmpty(bean.currentCount)){
                    edit_num.setText(bean.currentCount);
                }
                if(Util.isNotEmpty(bean.groupCost)){
                    edit_money.setText(bean.groupCost);
                }
            }
            // Added after the text is filled, so loading a record does not call formate while
            // specHolderList is still incomplete.
            edit_money.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // formate runs only when this field has text, which guarantees at least one
                    // non-empty price for its minimum search.
                    if (TextUtils.isEmpty(edit_money.getText().toString())) {
                        return;
                    }
                    formate();
                }
            });
            // The constructor registers the holder in specHolderList; no reference is kept here.
            new GoodsSpecHolder(itemView);
        }
    }

    /**
     * Finds the spec with the lowest group price by PriceComparisonBean's ordering and puts that
     * spec's original and group price on the preview card.
     */
    private void formate() {
        if("103".equals(status) || "104".equals(status)){
            return;
        }
        List<String> list = new ArrayList<>();//拼团价列表
        List<SpellGroupGoodsBean.SpecListBean> specList = new ArrayList<>();
        List<PriceComparisonBean> priceComparisonBeans = new ArrayList<>();//价格集合
        for(int i = 0;i < specHolderList.size();i++){
            String specName = specHolderList.get(i).goods_color.getText().toString();
            String groupCost = specHolderList.get(i).edit_money.getText().toString();
            String primeCost = specHolderList.get(i).goods_num.getText().toString();
            list.add(groupCost);
            // Writes the typed name and group price into the matching bean, under the same
            // equal-size rule as creatSpellGroup.
            if(specHolderList.size()== specListBeans.size()){
                SpellGroupGoodsBean.SpecListBean specListBean = specListBeans.get(i);
                specListBean.specName = specName;
                specListBean.groupCost = groupCost;
                specList.add(specListBean);
            }
            // Rows with an empty price are left out of the comparison.
            if (Util.isNotEmpty(groupCost)) {
                PriceComparisonBean priceComparison = new PriceComparisonBean(primeCost, new BigDecimal(groupCost));
                priceComparisonBeans.add(priceComparison);
            }
        }
        PriceComparisonBean comparisonBean = (PriceComparisonBean) Collections.min(priceComparisonBeans);

        // For example, rows priced "8" (original "10") and "6.5" (original "9") give discountPrice
        // "6.5" and originalCost "9" when the ordering ranks the lower group price first.
        groupBookingBean.discountPrice = comparisonBean.getDiscountprice() + "";
        groupBookingBean.originalCost = comparisonBean.getOriginalprice();
        showSpellGroup();
    }

    /**
     * Same cheapest-price choice as formate, but read from the loaded beans in view mode; it does
     * not redraw, leaving that to the caller.
     */
    private void showPrice(){
        List<String> list = new ArrayList<>();//拼团价列表
        List<PriceComparisonBean> priceComparisonBeans = new ArrayList<>();//价格集合
        List<SpellGroupGoodsBean.SpecListBean> specList = new ArrayList<>();
        for(int i = 0;i < specListBeans.size();i++){
            String groupCost = specListBeans.get(i).groupCost;
            list.add(groupCost);
            if(specHolderList.size()== specListBeans.size()){
                SpellGroupGoodsBean.SpecListBean specListBean = specListBeans.get(i);
                specListBean.specName = specListBeans.get(i).specName;
                specListBean.groupCost = specListBeans.get(i).groupCost;
                specList.add(specListBean);
            }

            String primeCost = specListBeans.get(i).primeCost;
            // Every loaded bean must carry a group price here, because it is parsed as a
            // BigDecimal without an emptiness check.
            PriceComparisonBean priceComparison = new PriceComparisonBean(primeCost, new BigDecimal(groupCost));
            priceComparisonBeans.add(priceComparison);}
        PriceComparisonBean comparisonBean = (PriceComparisonBean) Collections.min(priceComparisonBeans);
        groupBookingBean.discountPrice = comparisonBean.getDiscountprice() + "";
        groupBookingBean.originalCost = comparisonBean.getOriginalprice();
    }

    /**
     * Keeps the four views of one spec row; creatSpellGroup and formate read them by index.
     */
    class GoodsSpecHolder{
        TextView goods_color;//颜色
        TextView goods_num;//原价
        EditText edit_money;//拼团价
        EditText edit_num;//商品数量

        GoodsSpecHolder(View view){
            // With a null view the lookup falls back to the activity's own layout; otherwise it
            // searches only the given row.
            goods_color = view == null? findViewById(R.id.goods_color) : view.findViewById(R.id.goods_color);
            goods_num = view == null? findViewById(R.id.goods_num) : view.findViewById(R.id.goods_num);
            edit_money = view == null? findViewById(R.id.edit_money) : view.findViewById(R.id.edit_money);
            edit_num = view == null? findViewById(R.id.edit_num) : view.findViewById(R.id.edit_num);
            // Registering itself is what links a row to its index in specHolderList.
            specHolderList.add(this);
        }
    }
}
