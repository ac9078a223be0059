/*
 * Builds the form for a shop spend-and-save promotion, with up to five tiers of "spend X, take Y
 * off", and either creates a new promotion or shows one fetched by id. onCreate reads the extras
 * "from", "fullSubStatus" and "fullSubId". When "from" is "1", viewShopFullSub loads the
 * promotion, rebuilds the tier rows with showView and calls setfullSubStatus to lock the page in
 * view mode for status 2600, 2601 or 2602. The title bar's right button runs doSomeingRight, which
 * marks fixSubStatus "200" and unlocks the form. On submit, getViewData gathers each row as
 * "full,subtract" into stringList, and submitData chooses create, update, stop or delete from
 * fixSubStatus and fullSubStatus. The flag strings and idString, a comma-separated list of goods
 * ids, are shared across these steps and sent as request fields.
 */
package com.shop.seller.ui.marketingcenter.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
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
import com.shop.seller.http.bean.FullReductionGoodsBean;
import com.shop.seller.ui.activity.AllGoodsTypeActivity;
import com.shop.seller.ui.activity.ChoiceGoodsListActivity;
import com.shop.seller.ui.pop.CustomDatePicker;
import com.shop.seller.ui.view.DecimalInputTextWatcher;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One activity serves both the create screen and the view/edit screen; which one is shown depends
 * on the "from" extra and later on fixSubStatus.
 */
public class CreatFullReductionActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    public ImageView img_icon;
    public TextView tv_icon;
    public EditText edit_activity_name;
    public LinearLayout ly_fullreduction;
    public IconText btn_addtype;
    public IconText choice_goods;
    public LinearLayout ly_addfullreduction;
    public TextView starttime;
    public TextView endtime;
    public RadioGroup radio_goods;
    public RadioButton cb_all;
    public RadioButton cb_activity;
    public LinearLayout ly_good;
    public TextView btn_submit;
    public CustomDatePicker customDatePicker1;
    public CustomDatePicker customDatePicker2;
    public String now;
    public TextView tv_price_ladder;

    /**
     * "1" means an existing promotion is opened for viewing; any other value starts an empty form
     * with one tier row.
     */
    public String from = "0";
    public String allOrPartFlag = ""; //活动商品类型(0 全场商品  1 指定商品)
    public String fullSubStatus = ""; //状态(2600 未开始  2601 进行中  2602 已结束)
    /**
     * Set to "200" by doSomeingRight while the form is in edit mode; submitData and handleBack
     * both branch on it, and a confirmed back press clears it again.
     */
    public String fixSubStatus = "";     //标记状态为编辑状态
    public String fullSubId = "";
    public Intent intent;
    /**
     * "1" makes choice_goods open the read-only list of goods already chosen; "0" makes it open
     * the goods picker for a result.
     */
    public String choicegood = "0"; //0 选择商品   1 查看商品
    /**
     * Handed to the goods picker as the count of goods chosen so far, and rewritten from the
     * picker result and by checkDate.
     */
    public String goodsCount = "";//商品个数
    /**
     * Set when a loaded promotion already has five tiers, so doSomeingRight keeps the add button
     * grey when the form is unlocked.
     */
    public boolean white = false; //满减条数已达上限
    /**
     * Tier strings as the server returns them, each one "full,subtract"; showView splits every
     * entry on the comma.
     */
    public List<String> list = new ArrayList<>();
    /**
     * Request slots for tiers one to five; both create and update clear them and refill them from
     * stringList just before sending.
     */
    public String fullSub1 = "";
    public String fullSub2 = "";
    public String fullSub3 = "";
    public String fullSub4 = "";
    public String fullSub5 = "";
    public ArrayList<ChooseGoodsBean.GoodsListBean> goodsList; //商品列表
    /**
     * Ids joined with a trailing comma, e.g. ids 4 and 8 give "4,8,"; String.split drops the
     * trailing empty piece, so splitting it yields ["4","8"].
     */
    public String idString; //商品选中ids

    /**
     * These four flags are sent to the server unchanged as request fields on both create and
     * update.
     */
    public String groupOrCashbackFlag = "1";  //适用活动类型(0 适用  1 不适用)
    public String distributionGoodsFlag = "0"; //适用商品类型 (0 适用  1 不适用)
    public String shopActivityFlag = "1";   //与其他店铺活动(0 适用  1 不适用)
    public String platformActivityFlag = "0"; //参加平台活动(0 不参加  1 参加)
    /**
     * Built by getViewData with one entry per tier row, in row order; index i fills slot
     * fullSub(i+1).
     */
    public List<String> stringList;//满减金额列表
    public CheckBox cb_tips;
    public CheckBox cb_tips_2;
    public CheckBox cb_tips_3;
    public CheckBox cb_tips_4;
    /**
     * Goods list returned by the picker, each item carrying an ischeck flag; checkDate unticks
     * conflicting items in place.
     */
    public ArrayList<ChooseGoodsBean.GoodsListBean> selectCoupon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creat_fullreduction);
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white), 0);
        XStatusBarHelper.setStatusBarDarkMode(this);
        // The extras must be read before initView, because initView checks "from" to decide
        // whether to add a blank tier row.
        intent = getIntent();
        from = intent.getStringExtra("from"); // 1 查看全减
        fullSubStatus = intent.getStringExtra("fullSubStatus");
        fullSubId = intent.getStringExtra("fullSubId");
        initView();
        if ("1".equals(from)) {
            // The request is asynchronous, so the fields are filled later in its callback, after
            // initDatePicker and bindListener have already run.
            viewShopFullSub();
        }
        // Sets "now", which the time fields fall back to when they are still empty.
        initDatePicker();
        bindListener();
    }

    public final void bindListener() {
        MerchantTitleBar titleBar = findViewById(R.id.title_bar_creat_full_recution);
        // The title bar's back arrow goes through the same confirmation path as the system back
        // key.
        titleBar.getBtn_titleBar_back().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleBack();
            }
        });
    }

    /**
     * 查看全减活动详情（状态）
     */
    public final void viewShopFullSub() {
        String userAccount = "storeType";
        // The fixed string "storeType" is passed as the second argument along with the promotion
        // id.
        MerchantClientApi.getHttpInstance().viewShopFullSub(fullSubId, userAccount).enqueue(new HttpCallBack<FullReductionGoodsBean>(this) {
            @Override
            public void onSuccess(FullReductionGoodsBean result, String code, String msg) {
                // Assigned before setfullSubStatus runs, because that method reads allOrPartFlag
                // to pick the choose-goods icon.
                allOrPartFlag = result.allOrPartFlag;
                // setfullSubStatus draws rows from "list" as it stands before this response; the
                // fetched tiers are drawn again further down by showView.
                setfullSubStatus(result.fullSubStatus);
                edit_activity_name.setText(result.fullSubName);
                starttime.setText(result.startTime);
                endtime.setText(result.endTime);
                if(Util.isNotEmpty(result.goodsCount)){
                    cb_activity.setText("指定商品(已生效商品"+result.goodsCount+"个)");
                }
                goodsCount = result.goodsCount;
                // The listener is detached so that this programmatic change does not reach
                // onCheckedChanged, which would flip cb_tips back and show the "not available"
                // toast.
                cb_tips.setOnCheckedChangeListener(null);
                if ("0".equals(result.groupOrCashbackFlag)) {
                    groupOrCashbackFlag = "0";
                    cb_tips.setChecked(true);
                } else {
                    groupOrCashbackFlag = "1";
                    cb_tips.setChecked(false);
                }
                cb_tips.setOnCheckedChangeListener(CreatFullReductionActivity.this);
                // The listener on cb_tips_3 stays attached, so a real change of state here also
                // sets shopActivityFlag and calls checkDate; checkDate returns at once while
                // selectCoupon is still null.
                if ("0".equals(result.shopActivityFlag)) {
                    cb_tips_3.setChecked(true);
                } else {
                    cb_tips_3.setChecked(false);
                }
                // The radio group's listener ignores buttons that were not pressed, so these
                // programmatic checks do not set allOrPartFlag; it is set directly here instead.
                if ("0".equals(result.allOrPartFlag)) {
                    cb_all.setChecked(true);
                    choice_goods.setEnabled(false);
                    allOrPartFlag = "0";
                } else {
                    cb_activity.setChecked(true);
                    choice_goods.setEnabled(true);
                    allOrPartFlag = "1";
                }
                // Only the tiers the server filled are kept, in order; for example, fullSub1 and
                // fullSub2 filled with the rest empty gives a two-entry list and two rows.
                list = new ArrayList<>();
                if (Util.isNotEmpty(result.fullSub1)) {
                    list.add(result.fullSub1);
                }
                if (Util.isNotEmpty(result.fullSub2)) {
                    list.add(result.fullSub2);
                }
                if (Util.isNotEmpty(result.fullSub3)) {
                    list.add(result.fullSub3);
                }
                if (Util.isNotEmpty(result.fullSub4)) {
                    list.add(result.fullSub4);
                }
                if (Util.isNotEmpty(result.fullSub5)) {
                    list.add(result.fullSub5);
                }
                showView(list, false);
                // Five is the tier limit, the same limit the add button enforces in onClick.
                if(list.size()>=5){
                    white = true;
                    btn_addtype.setTextColor(getResources().getColor(R.color.gray_d));
                    btn_addtype.setIconResource(R.drawable.icon_addto_unsel);
                }
                goodsList = (ArrayList) result.goodsList;//设置list
                // idString is rebuilt from the loaded goods, so an update sent without opening the
                // picker still carries these ids.
                idString = "";
                for (int i = 0; i < goodsList.size(); i++) {
                    idString += goodsList.get(i).goodsId + ",";
                }
            }

            @Override
            public void onFailure(HttpFailedData error) {

            }
        });
    }

    /**
     * 设置全减状态
     */
    public final void setfullSubStatus(String fullSubStatus) {
        //标题
        MerchantTitleBar titleBar = findViewById(R.id.title_bar_creat_full_recution);
        // All three known statuses lock the form the same way; they differ in the badge, the label
        // of the right button, the label of the submit button and whether the top notice is shown.
        titleBar.setTitleText("查看满减活动");

        // In submitData, status 2600 in view mode stops the promotion straight away, so the submit
        // button is labelled to invalidate it.
        if ("2600".equals(fullSubStatus)) { // 未开始
            tv_icon.setText("未开始");
            //标题右面的操作
            titleBar.setRightBtnText("修改", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping "修改" unlocks the form in place; it is not a new screen.
                    doSomeingRight();
                }
            });
            //图标
            img_icon.setBackgroundResource(R.drawable.icon_not);
            //商品列表可见
            ly_good.setVisibility(View.VISIBLE);
            //满减不可操作
            setChildrenEnabled(ly_fullreduction, false);
            //尾部按钮可操作
            btn_submit.setText("使失效");
            btn_submit.setEnabled(true);
            //通知商品界面可操作 查看商品
            choice_goods.setText("查看商品");
            // The choose-goods button now opens the read-only list of goods chosen for this
            // promotion.
            choicegood = "1";

            //上部文字
            findViewById(R.id.ly_mzye).setVisibility(View.VISIBLE);
            showView(list, false);
        } else if ("2601".equals(fullSubStatus)) {//2601	进行中
            tv_icon.setText("进行中");
            //标题右面的操作
            titleBar.setRightBtnText("修改", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    doSomeingRight();
                }
            });
            //图标
            img_icon.setBackgroundResource(R.drawable.icon_during);
            //商品列表可见
            ly_good.setVisibility(View.VISIBLE);
            //满减不可操作
            setChildrenEnabled(ly_fullreduction, false);
            //尾部按钮可操作
            btn_submit.setText("使失效");
            btn_submit.setEnabled(true);
            //通知商品界面可操作 查看商品
            choice_goods.setText("查看商品");
            choicegood = "1";

            //上部文字
            findViewById(R.id.ly_mzye).setVisibility(View.VISIBLE);
            showView(list, false);
        } else if ("2602".equals(fullSubStatus)) {//已结束
            tv_icon.setText("已结束");
            //标题右面的操作
            titleBar.setRightBtnText("重新发起", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    doSomeingRight();
                }
            });
            //图标
            img_icon.setBackgroundResource(R.drawable.icon_end);
            //商品列表可见
            ly_good.setVisibility(View.VISIBLE);
            //满减不可操作
            setChildrenEnabled(ly_fullreduction, false);
            //尾部按钮可操作
            btn_submit.setText("删除");
            btn_submit.setEnabled(true);
            //通知商品界面可操作 查看商品
            choice_goods.setText("查看商品");
            choicegood = "1";

            //上部文字
            findViewById(R.id.ly_mzye).setVisibility(View.GONE);
            showView(list, false);
        }
        // Runs after any branch, so the add button is grey in view mode; a status outside the
        // three codes leaves the title bar and submit button as they already were.
        btn_addtype.setTextColor(getResources().getColor(R.color.gray_d));
        btn_addtype.setIconResource(R.drawable.icon_addto_unsel);
        // With "0" (all goods) there is no list to view, so the button is shown greyed.
        if("0".equals(allOrPartFlag)){
            choice_goods.setIconResource(R.drawable.icon_see_no);
            choice_goods.setTextColor(getResources().getColor(R.color.gray_d));
        }else {
            choice_goods.setIconResource(R.drawable.icon_see);
        }

    }

    /**
     * 标题右面的点击事件
     */
    public final void doSomeingRight() {
        //恢复到可编辑状态
        //标题
        MerchantTitleBar titleBar = findViewById(R.id.title_bar_creat_full_recution);
        titleBar.setTitleText("修改满减活动");
        //商品列表可见
        ly_good.setVisibility(View.VISIBLE);
        //满减可操作
        setChildrenEnabled(ly_fullreduction, true);
        // From here on, submitData saves instead of stopping or deleting, and back asks before it
        // returns to view mode.
        fixSubStatus = "200"; // 标记此时页面状态为可编辑状态
        btn_submit.setText("确认");
        btn_submit.setEnabled(true);
        // The right button is cleared so that edit mode cannot be entered twice.
        titleBar.setRightBtnText("", null);
        if(white){
            btn_addtype.setTextColor(getResources().getColor(R.color.gray_d));
            btn_addtype.setIconResource(R.drawable.icon_addto_unsel);
        }else {
            btn_addtype.setTextColor(getResources().getColor(R.color.theme_blue_70));
            btn_addtype.setIconResource(R.drawable.icon_addto);
        }
        choice_goods.setText("选择商品");
        // In edit mode the goods button opens the picker, and its result comes back through
        // onActivityResult with request code 100.
        choicegood = "0";
        if("0".equals(allOrPartFlag)){
            choice_goods.setIconResource(R.drawable.icon_addto_unsel);
            choice_goods.setTextColor(getResources().getColor(R.color.gray_d));
        }else {
            choice_goods.setIconResource(R.drawable.icon_addto);
            choice_goods.setTextColor(getResources().getColor(R.color.theme_blue_70));
        }
        //上部文字
        findViewById(R.id.ly_mzye).setVisibility(View.VISIBLE);
        // The rows are rebuilt from "list", the tiers as loaded; with true, each row after the
        // first gets a delete icon.
        showView(list, true);
    }

    public final void initView() {
        tv_icon = findViewById(R.id.tv_fullreduction_statu_icon);
        img_icon = findViewById(R.id.img_fullreduction_icon);
        edit_activity_name = findViewById(R.id.edit_activity_name);
        ly_fullreduction = findViewById(R.id.ly_fullreduction);    //满减的最外层布局
        btn_addtype = findViewById(R.id.btn_addtype);
        btn_addtype.setOnClickListener(this);
        choice_goods = findViewById(R.id.choice_goods);
        choice_goods.setOnClickListener(this);
        ly_addfullreduction = findViewById(R.id.ly_addfullreduction);
        starttime = findViewById(R.id.starttime);
        starttime.setOnClickListener(this);
        endtime = findViewById(R.id.endtime);
        endtime.setOnClickListener(this);
        radio_goods = findViewById(R.id.radio_goods);
        cb_all = findViewById(R.id.cb_all);
        cb_activity = findViewById(R.id.cb_activity);
        ly_good = findViewById(R.id.ly_good);
        btn_submit = findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);
        cb_tips = findViewById(R.id.cb_tips);
        cb_tips_2 = findViewById(R.id.cb_tips_2);
        cb_tips_3 = findViewById(R.id.cb_tips_3);
        cb_tips_4 = findViewById(R.id.cb_tips_4);
        // Travel accounts get cb_tips disabled with an unselected icon; the block after this one
        // also hides it together with cb_tips_2.
        if (CommonData.isTravelAccount()) {
            Drawable topDrawable = getResources().getDrawable(R.drawable.icon_multipleselection_unselect);
            topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
            cb_tips.setCompoundDrawables(topDrawable, null, null, null);
            cb_tips.setTextColor(getResources().getColor(R.color.gray_font));
            cb_tips.setEnabled(false);
            cb_tips.setClickable(false);
        } else {
            Drawable topDrawable = getResources().getDrawable(R.drawable.selector_check_box_marketing);
            topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
            cb_tips.setCompoundDrawables(topDrawable, null, null, null);
            cb_tips.setTextColor(getResources().getColor(R.color.main_font));
            cb_tips.setEnabled(true);
            cb_tips.setClickable(true);
        }
        /**
         * 是否是旅游号
         */
        if (CommonData.isTravelAccount()) {
            cb_tips.setVisibility(View.GONE);
            cb_tips_2.setVisibility(View.GONE);
        } else {
            cb_tips.setVisibility(View.VISIBLE);
            cb_tips_2.setVisibility(View.VISIBLE);
        }

        // Only cb_tips, cb_tips_3 and cb_tips_4 are attached to onCheckedChanged at this point.
        cb_tips.setOnCheckedChangeListener(this);
        cb_tips_3.setOnCheckedChangeListener(this);
        cb_tips_4.setOnCheckedChangeListener(this);
        radio_goods.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                View radioButton = radio_goods.findViewById(checkedId);
                // The isPressed check lets only a user tap through, so the radio setChecked calls
                // in viewShopFullSub do not reach this code.
                if (!radioButton.isPressed()) {
                    return;
                }
                if (cb_activity.getId() == checkedId) {
                    choice_goods.setEnabled(true);
                    allOrPartFlag = "1";
                    choice_goods.setIconResource(R.drawable.icon_addto);
                    choice_goods.setTextColor(getResources().getColor(R.color.theme_blue_70));
                } else if (cb_all.getId() == checkedId) {
                    allOrPartFlag = "0";
                    choice_goods.setEnabled(false);
                    choice_goods.setIconResource(R.drawable.icon_addto_unsel);
                    choice_goods.setTextColor(getResources().getColor(R.color.gray_d));
                }
            }
        });
        // The goods button starts disabled because neither radio option is chosen; allOrPartFlag
        // stays "" until the user picks one or data loads.
        choice_goods.setEnabled(false);
        choice_goods.setIconResource(R.drawable.icon_addto_unsel);
        choice_goods.setTextColor(getResources().getColor(R.color.gray_d));
        tv_price_ladder = findViewById(R.id.tv_price_ladder);
        tv_price_ladder.setText("满0元减0元");
        // A new form starts with one tier row, with its delete icon hidden so that at least one
        // tier remains.
        if (!"1".equals(from)) {
            addView(false);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_addtype:
                // The button is greyed when four rows exist before this add, so adding the fifth
                // row greys it; with five rows the next tap returns early.
                if (ly_addfullreduction.getChildCount() == 4) {
                    btn_addtype.setTextColor(getResources().getColor(R.color.gray_d));
                    btn_addtype.setIconResource(R.drawable.icon_addto_unsel);
                }
                if (ly_addfullreduction.getChildCount() >= 5) {
                    return;
                }
                addView(true);
                break;

            case R.id.btn_submit:
                // Name, start time and end time are checked in that order, with the first gap
                // shown in a dialog; the tier amounts are checked later in getViewData.
                if (Util.isEmpty(edit_activity_name.getText().toString())) {
                    new TipsDialog(this, "活动名称不可为空", "知道了")
                            .show();
                    return;
                }
                if (Util.isEmpty(starttime.getText().toString())) {
                    new TipsDialog(this, "开始时间不能为空", "知道了")
                            .show();
                    return;
                }
                if (Util.isEmpty(endtime.getText().toString())) {
                    new TipsDialog(this, "结束时间不能为空", "知道了")
                            .show();
                    return;
                }
                // getViewData collects the tier rows and, when every row is filled, calls
                // submitData.
                getViewData(ly_addfullreduction);
                break;
            case R.id.endtime:
                // Opens the picker for the end time at the current text, or at "now" while the
                // field is empty.
                if (Util.isNotEmpty(endtime.getText().toString())) {
                    customDatePicker1.show(endtime.getText().toString());
                } else {
                    customDatePicker1.show(now);
                }
                break;
            case R.id.starttime:
                if (Util.isNotEmpty(starttime.getText().toString())) {
                    customDatePicker2.show(starttime.getText().toString());
                } else {
                    customDatePicker2.show(now);
                }


                break;
            case R.id.choice_goods:

                // "1" is view mode: it shows the goods loaded from the server and expects no
                // result.
                if ("1".equals(choicegood)) {
                    //查看商品
                    Intent intent = new Intent(CreatFullReductionActivity.this, ChoiceGoodsListActivity.class);
                    intent.putExtra("goodsList", goodsList);
                    intent.putExtra("from", "1"); //from==1 跳到已选商品列表
                    startActivity(intent);
                } else {
                    String deleteFlag = "";
                    // The two flags map to deleteFlag as follows: ("1","1") gives "0", ("1","0")
                    // gives "2", ("0","1") gives "3" and ("0","0") gives "1"; any other pair
                    // leaves it empty.
                    if ("1".equals(groupOrCashbackFlag) && "1".equals(shopActivityFlag)) {
                        deleteFlag = "0";  // 互斥
                    } else if ("1".equals(groupOrCashbackFlag) && "0".equals(shopActivityFlag)) {
                        deleteFlag = "2";
                    } else if ("0".equals(groupOrCashbackFlag) && "1".equals(shopActivityFlag)) {
                        deleteFlag = "3";
                    } else if ("0".equals(groupOrCashbackFlag) && "0".equals(shopActivityFlag)) {
                        deleteFlag = "1";
                    }
                    Intent intent = new Intent(CreatFullReductionActivity.this, AllGoodsTypeActivity.class);
                    intent.putExtra("serviceType", "0");
                    intent.putExtra("deleteFlag", deleteFlag);
                    intent.putExtra("idString", idString);
                    intent.putExtra("from", "1");
                    intent.putExtra("goodsCount", goodsCount); //选中商品个数
                    // Request code 100 is the one onActivityResult checks before it reads the
                    // picked goods.
                    startActivityForResult(intent, 100);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    public final void handleBack() {
        // View mode ("1") leaves without asking unless it is being edited; other modes confirm first.
        if (!"1".equals(from) || "200".equals(fixSubStatus)) {
            // Confirming in edit mode returns to view mode through setfullSubStatus, which redraws
            // the rows from "list", so unsaved tier edits are dropped; in other cases the screen
            // closes.
            AskDialog askDialog = new AskDialog(this, "是否取消编辑返回上级界面？", "", "取消", "确认");
            askDialog.show();
            askDialog.setCallback(new BaseDialog.DialogBtnCallback() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onConfirm(Bundle extras) {
                    if ("200".equals(fixSubStatus)) {
                        fixSubStatus = "";
                        setfullSubStatus(fullSubStatus);
                    } else {
                        finish();
                    }
                }
            });
        } else {
            finish();
        }
    }

    /**
     * 修改全减信息
     */
    public final void updateShopFullSub() {
        // Goods ids come from idString when it is set, otherwise from the loaded goodsList; "4,8,"
        // becomes [{"goodsId":"4"},{"goodsId":"8"}].
        JSONArray jsonArray = new JSONArray();
        if (Util.isNotEmpty(idString)) {
            List<String> list = Arrays.asList(idString.split(","));
            for (int i = 0; i < list.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("goodsId", list.get(i));
                jsonArray.add(jsonObject);
            }
        } else {
            for (int i = 0; i < goodsList.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("goodsId", goodsList.get(i).goodsId);
                jsonArray.add(jsonObject);
            }
        }
        // stringList index i fills fullSub(i+1). All slots are cleared first, so a tier removed
        // since an earlier attempt is not sent again.
        fullSub1 = "";
        fullSub2 = "";
        fullSub3 = "";
        fullSub4 = "";
        fullSub5 = "";
        if (stringList != null) {
            if (Util.isNotEmpty(stringList.get(0))) {
                fullSub1 = stringList.get(0);
            }
            if (stringList.size() > 1 && Util.isNotEmpty(stringList.get(1))) {
                fullSub2 = stringList.get(1);
            }
            if (stringList.size() > 2 && Util.isNotEmpty(stringList.get(2))) {
                fullSub3 = stringList.get(2);
            }
            if (stringList.size() > 3 && Util.isNotEmpty(stringList.get(3))) {
                fullSub4 = stringList.get(3);
            }
            if (stringList.size() > 4 && Util.isNotEmpty(stringList.get(4))) {
                fullSub5 = stringList.get(4);
            }
        }
        // The slashes in the picker text become dashes, and ":00" adds a seconds field to the
        // minute-precision value.
        String starttime = this.starttime.getText().toString().replace("/", "-") + ":00";
        String endtime = this.endtime.getText().toString().replace("/", "-") + ":00";
        MerchantClientApi.getHttpInstance().updateShopFullSub(fullSubId, edit_activity_name.getText().toString(), starttime,
                endtime, fullSub1, fullSub2, fullSub3, fullSub4, fullSub5, allOrPartFlag,
                groupOrCashbackFlag, distributionGoodsFlag, shopActivityFlag, platformActivityFlag,
                jsonArray.toJSONString(), "", "").enqueue(new HttpCallBack<JSONObject>(this) {
            @Override
            public void onSuccess(JSONObject result, String code, String msg) {
                // On success this closes the screen without checking the response code, unlike the
                // create call, which closes only on "100".
                finish();
            }

            @Override
            public void onFailure(HttpFailedData error) {

            }
        });
    }

    /**
     * 提交满减活动
     */
    public final void submitData() {
        // Edit mode: an ended promotion (2602) is relaunched with a create, and any other status
        // is updated in place.
        if ("200".equals(fixSubStatus)) {
            if ("2602".equals(fullSubStatus)) {
                creatShopFullSub();
            } else {
                updateShopFullSub();
            }
        } else {
            // View mode: 2600 stops at once, 2601 stops after a confirmation, 2602 deletes, and a
            // status that is absent or unknown, as on a fresh form, creates.
            if ("2600".equals(fullSubStatus)) {
                //未开始
                stopShopFullSub();
            } else if ("2601".equals(fullSubStatus)) {//进行中
                // 使失效
                AskDialog askDialog = new AskDialog(this, "是否提前结束满减活动", "在待付款的满减订单扔按原有满减规则执行", "返回", "确定");
                askDialog.show();
                askDialog.setCallback(new BaseDialog.DialogBtnCallback() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm(Bundle extras) {
                        stopShopFullSub();
                    }
                });

            } else if ("2602".equals(fullSubStatus)) {
                deleteShopFullSub();
            } else {
                creatShopFullSub();
            }
        }
    }

    /**
     * 失效
     */
    public final void stopShopFullSub() {
        // The second argument is sent empty; on success the server message is shown as a toast and
        // the screen closes.
        MerchantClientApi.getHttpInstance().stopShopFullSub(fullSubId, "").enqueue(new HttpCallBack<FullReductionGoodsBean>(this) {
            @Override
            public void onSuccess(FullReductionGoodsBean result, String code, String msg) {
                ToastUtil.show(CreatFullReductionActivity.this, msg);
                finish();
            }

            @Override
            public void onFailure(HttpFailedData error) {

            }
        });
    }

    /**
     * 删除
     */
    public final void deleteShopFullSub() {
        // Like the stop request, this shows the server message and closes the screen on success.
        MerchantClientApi.getHttpInstance().deleteShopFullSub(fullSubId, "").enqueue(new HttpCallBack<FullReductionGoodsBean>(this) {
            @Override
            public void onSuccess(FullReductionGoodsBean result, String code, String msg) {
                ToastUtil.show(CreatFullReductionActivity.this, msg);
                finish();
            }

            @Override
            public void onFailure(HttpFailedData error) {

            }
        });
    }

    /**
     * 创建满减信息
     */
    public final void creatShopFullSub() {
        // An empty idString leaves the list empty, so the goods array is sent as [].
        List<String> goodlist = new ArrayList<>();
        if (Util.isNotEmpty(idString)) {
            goodlist = Arrays.asList(idString.split(","));
        }
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < goodlist.size(); i++) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("goodsId", goodlist.get(i));
            jsonArray.add(jsonObject);
        }
        // With specific goods ("1") at least one goods id is required before the request is sent.
        if (allOrPartFlag == "1" && jsonArray.size() == 0) {
            ToastUtil.show(this, "至少选择一个商品");
            return;
        }
        List<String> judgelist = new ArrayList<>();
        fullSub1 = "";
        fullSub2 = "";
        fullSub3 = "";
        fullSub4 = "";
        fullSub5 = "";
        judgelist.add(fullSub1);
        judgelist.add(fullSub2);
        judgelist.add(fullSub3);
        judgelist.add(fullSub4);
        judgelist.add(fullSub5);
        // stringList index i fills fullSub(i+1); slots with no matching row stay "".
        if (stringList != null) {
            if (Util.isNotEmpty(stringList.get(0))) {
                fullSub1 = stringList.get(0);
            }
            if (stringList.size() > 1 && Util.isNotEmpty(stringList.get(1))) {
                fullSub2 = stringList.get(1);
            }
            if (stringList.size() > 2 && Util.isNotEmpty(stringList.get(2))) {
                fullSub3 = stringList.get(2);
            }
            if (stringList.size() > 3 && Util.isNotEmpty(stringList.get(3))) {
                fullSub4 = stringList.get(3);
            }
            if (stringList.size() > 4 && Util.isNotEmpty(stringList.get(4))) {
                fullSub5 = stringList.get(4);
            }
        }
        // The times are converted in the same way as in updateShopFullSub.
        String starttime = this.starttime.getText().toString().replace("/", "-") + ":00";
        String endtime = this.endtime.getText().toString().replace("/", "-") + ":00";
        MerchantClientApi.getHttpInstance().creatShopFullSub(edit_activity_name.getText().toString(), starttime,
                endtime, fullSub1, fullSub2, fullSub3, fullSub4, fullSub5, allOrPartFlag,
                groupOrCashbackFlag, distributionGoodsFlag, shopActivityFlag, platformActivityFlag,
                jsonArray.toJSONString(), "", "").enqueue(new HttpCallBack<JSONObject>(this) {
            @Override
            public void onSuccess(JSONObject result, String code, String msg) {
                // The screen closes only when the response code is "100"; any other code keeps the
                // form open.
                if ("100".equals(code)) {
                    finish();
                }
            }

            @Override
            public void onFailure(HttpFailedData error) {

            }
        });
    }

    /**
     * 添加一条满减设置
     */
    public final void addView(Boolean choicegood) {
        // 添加一个新的View到容器中
        View view = LayoutInflater.from(this).inflate(R.layout.item_set_amount, ly_addfullreduction, false);
        // measure(0, 0) uses unspecified measure specs, so getMeasuredHeight gives the row's
        // natural height to the animation before any layout pass.
        view.measure(0, 0);
        ly_addfullreduction.addView(view);
        // false hides the delete icon; initView passes false for the first row of a new form, and
        // the add button passes true.
        if (choicegood) {
            view.findViewById(R.id.img_right).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.img_right).setVisibility(View.GONE);
        }

        TextView title = view.findViewById(R.id.title);
        // The count is read after addView, so the new row gets the next number, e.g. "3.消费金额" when
        // it becomes the third row.
        title.setText(ly_addfullreduction.getChildCount() + ".消费金额");

        EditText edit_full = view.findViewById(R.id.edit_full);
        edit_full.addTextChangedListener(new DecimalInputTextWatcher(edit_full, 5, 2));

        EditText edit_subtract = view.findViewById(R.id.edit_subtract);
        edit_subtract.addTextChangedListener(new DecimalInputTextWatcher(edit_subtract, 5, 2));

        // The row is already attached with its natural height; the animation takes it from 0 up to
        // that height and then fades it in.
        specificationAnim(true, view.getMeasuredHeight(), view);
        view.findViewById(R.id.img_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                // The row is removed at once, while the collapse animation ends with a second
                // removeView on the same view.
                specificationAnim(false, view.getMeasuredHeight(), view);
                ly_addfullreduction.removeView(view);
                // Rows are capped at five, so after a removal at most four remain and this branch
                // always re-enables the add button.
                if (ly_addfullreduction.getChildCount() <= 5) {
                    btn_addtype.setIconResource(R.drawable.icon_addto);
                    btn_addtype.setTextColor(getResources().getColor(R.color.theme_blue_70));
                } else {
                    btn_addtype.setIconResource(R.drawable.icon_addto_unsel);
                    btn_addtype.setTextColor(getResources().getColor(R.color.gray_d));
                }
                // The remaining rows are renumbered from 1 so that the labels stay in sequence
                // after a middle row is deleted.
                changeNo(ly_addfullreduction);
            }
        });
        edit_full.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The preview updates only when both fields of this row hold text, but it then
                // rebuilds the line from every row.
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

            @Override
            public void afterTextChanged(Editable s) {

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
     * 实时预览
     */
    public final void RealTimePreview(LinearLayout ly_addfullreduction) {
        // An ended promotion keeps the preview it already has and does not update it from edits.
        if ("2602".equals(fullSubStatus)) {
            return;
        }
        String fullsubtract = "";
        for (int i = 0; i < ly_addfullreduction.getChildCount(); i++) {
            View view = ly_addfullreduction.getChildAt(i);
            EditText full = view.findViewById(R.id.edit_full);
            EditText subtract = view.findViewById(R.id.edit_subtract);
            String full_value = "";
            String subtract_value = "";
            DecimalFormat df = new DecimalFormat("0.00");
            if (Util.isNotEmpty(full.getText().toString())) {
                // Amounts are shown with two decimals: "100" and "10.5" give "满100.00减10.50", and
                // an empty field shows "0.00".
                full_value = df.format(Double.parseDouble(full.getText().toString()));
            } else {
                full_value = "0.00";
            }
            if (Util.isNotEmpty(subtract.getText().toString())) {
                subtract_value = df.format(Double.parseDouble(subtract.getText().toString()));
            } else {
                subtract_value = "0.00";
            }
            fullsubtract += "满" + full_value + "减" + subtract_value;
            // The last pass of the loop decides the result, so img_sn is visible exactly when
            // there are four or more rows.
            if (i > 2) {
                findViewById(R.id.img_sn).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.img_sn).setVisibility(View.GONE);
            }
        }
        tv_price_ladder.setText(fullsubtract);
    }

    public final void changeNo(LinearLayout ll_specification) {
        for (int i = 0; i < ll_specification.getChildCount(); i++) {
            // Each row is taken to be a RelativeLayout with its title TextView as the first child;
            // any other layout would fail the casts.
            RelativeLayout ll_song = (RelativeLayout) ll_specification.getChildAt(i);
            TextView title = (TextView) ll_song.getChildAt(0);
            title.setText((i + 1) + ".消费金额");
        }
    }

    /**
     * 查看全满减后赋值
     */
    public final void showView(List<String> list, boolean choiceGood) {
        // Existing rows are removed first, so the row count always equals list.size() afterwards.
        ly_addfullreduction.removeAllViews();
        String fullsubtract = "";
        for (int i = 0; i < list.size(); i++) {
            // 添加一个新的View到容器中
            View view = LayoutInflater.from(this).inflate(R.layout.item_set_amount, ly_addfullreduction, false);
            view.measure(0, 0);
            ly_addfullreduction.addView(view);
            TextView title = view.findViewById(R.id.title);
            EditText full = view.findViewById(R.id.edit_full);
            EditText edit_subtract = view.findViewById(R.id.edit_subtract);
            title.setText((i + 1) + ".消费金额");
            full.addTextChangedListener(new DecimalInputTextWatcher(full, 5, 2));
            edit_subtract.addTextChangedListener(new DecimalInputTextWatcher(edit_subtract, 5, 2));
            // Each entry must be "full,subtract"; "200,20" fills the two fields with "200.00" and
            // "20.00".
            List<String> strings = Arrays.asList(list.get(i).split(","));
            DecimalFormat df = new DecimalFormat("0.00");
            if (Util.isNotEmpty(strings.get(0))) {
                full.setText(df.format(Double.parseDouble(strings.get(0))));
            }
            if (Util.isNotEmpty(strings.get(1))) {
                edit_subtract.setText(df.format(Double.parseDouble(strings.get(1))));
            }
            // The preview here joins the raw server strings, while the fields show the two-decimal
            // form.
            fullsubtract += "满" + strings.get(0) + "减" + strings.get(1);
            if (choiceGood) {
                // The first row has no delete icon, so at least one tier is always kept while
                // editing.
                if (i == 0) {
                    view.findViewById(R.id.img_right).setVisibility(View.GONE);
                } else {
                    view.findViewById(R.id.img_right).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.img_right).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            specificationAnim(false, view.getMeasuredHeight(), view);
                            ly_addfullreduction.removeView(view);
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

                }
            } else {
                // In view mode every input inside the row is disabled and its delete icon is
                // hidden.
                view.findViewById(R.id.img_right).setVisibility(View.GONE);
                setChildrenEnabled((ViewGroup) view, false);
            }
        }
        tv_price_ladder.setText(fullsubtract);
    }

    /**
     * 获取全部满减数据
     */

    public final void getViewData(ViewGroup viewGroup) {
        // stringList is reset before any check, so an early return leaves it empty rather than
        // holding data from an earlier attempt.
        stringList = new ArrayList<>();
        if (viewGroup == null) {
            return;
        }
        String data = "";
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View view = viewGroup.getChildAt(i);
            if (view instanceof ViewGroup) {
                TextView title = view.findViewById(R.id.title);
                EditText full = view.findViewById(R.id.edit_full);
                EditText subtract = view.findViewById(R.id.edit_subtract);

                // Any row with an empty field stops the whole submit, and submitData is not
                // reached.
                if (Util.isEmpty(full.getText().toString()) || Util.isEmpty(subtract.getText().toString())) {
                    ToastUtil.show(this, "满减金额不能为空");
                    return;
                }
                DecimalFormat df = new DecimalFormat("0.00");
                // Values are normalised to two decimals before sending: "100" and "10.5" produce
                // the entry "100.00,10.50".
                String full_value = df.format(Double.parseDouble(full.getText().toString()));
                String subtract_value = df.format(Double.parseDouble(subtract.getText().toString()));

                if (Util.isNotEmpty(full_value) && Util.isNotEmpty(subtract_value)) {
                    data = full_value + "," + subtract_value;
                } else {
                    data = "";
                }
            }
            stringList.add(data);
        }
        // Submission happens only after every row has passed the empty check.
        submitData();
    }

    /**
     * 增加减少动画
     */
    public final void specificationAnim(final boolean open, int height, final View linearLayout) {
        if (open) {
            // The row starts invisible and at height 0; its height grows over 300 ms and is then
            // followed by a 100 ms fade-in.
            linearLayout.setAlpha(0F);
            ValueAnimator valueAnimator = ValueAnimator.ofInt(0, height);
            valueAnimator.setDuration(300);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    // The cast holds because rows are inflated against ly_addfullreduction, a
                    // LinearLayout, and so carry LinearLayout.LayoutParams.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
                    layoutParams.height = value; // 初始设置0代表0，即隐藏
                    linearLayout.setLayoutParams(layoutParams);
                }
            });
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animation) {

                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(linearLayout, "alpha", 0, 1).setDuration(100);
                    objectAnimator.start();
                }
            });
            valueAnimator.start();
        } else {
            ValueAnimator valueAnimator = ValueAnimator.ofInt(height, 0);
            valueAnimator.setDuration(300);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
                    layoutParams.height = value; // 初始设置0代表0，即隐藏
                    linearLayout.setLayoutParams(layoutParams);
                }
            });
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animation) {
                    // When the collapse ends, the row is taken out of the container.
                    ly_addfullreduction.removeView(linearLayout);
                }
            });
            // The 100 ms fade-out and the 300 ms collapse start together, so the row is
            // transparent well before its height reaches 0.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(linearLayout, "alpha", 1, 0).setDuration(100);
            objectAnimator.start();
            valueAnimator.start();
        }
    }

    /**
     * 设置Datepicker时间
     */
    public final void initDatePicker() {
        // "now" uses the same "yyyy-MM-dd HH:mm" pattern as the picker bounds, so it can be passed
        // to show() as a start value.
        now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        // customDatePicker2 writes into starttime and customDatePicker1 into endtime; both are
        // limited to the same fixed range.
        customDatePicker2 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                starttime.setText(time);
            }
        }, "2019-01-01 00:00", "2200-01-01 00:00", "0");
        customDatePicker2.showSpecificTime(true);
        customDatePicker2.setIsLoop(true);

        customDatePicker1 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                endtime.setText(time);
            }
        }, "2019-01-01 00:00", "2200-01-01 00:00", "1");
        customDatePicker1.showSpecificTime(true);
        customDatePicker1.setIsLoop(true);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cb_tips:
                // The toggle is undone with the listener detached, so setting the box back does
                // not call this method again; the user only sees a toast.
                cb_tips.setOnCheckedChangeListener(null);
                cb_tips.setChecked(!isChecked);
                cb_tips.setOnCheckedChangeListener(this);
                ToastUtil.show(this, getString(R.string.not_available));
                break;
            case R.id.cb_tips_2:
                cb_tips_2.setOnCheckedChangeListener(null);
                cb_tips_2.setChecked(!isChecked);
                cb_tips_2.setOnCheckedChangeListener(this);
                ToastUtil.show(this, getString(R.string.not_available));
                break;
            case R.id.cb_tips_3:
                // Checked means the promotion can be combined with other shop promotions ("0");
                // every change runs checkDate again over the picked goods.
                if (isChecked) {
                    shopActivityFlag = "0";
                } else {
                    shopActivityFlag = "1";
                }
                checkDate();
                break;
            case R.id.cb_tips_4:
                // Checked means the promotion takes part in platform promotions ("1").
                if (isChecked) {
                    platformActivityFlag = "1";
                } else {
                    platformActivityFlag = "0";
                }
                break;
        }
    }

    public final void checkDate() {
        // Before any goods have come back from the picker there is nothing to filter.
        if (selectCoupon == null || selectCoupon.size() == 0) {
            return;
        }
        for (int i = selectCoupon.size() - 1; i >= 0; i--) {
            // The rules are: both boxes ticked unticks goods with any of the three flags set to
            // "1"; only cb_tips unticks goods with shopActivityFlag "1"; only cb_tips_3 unticks
            // group or cashback goods. Goods are only ever unticked here, never ticked again.
            if (cb_tips_3.isChecked() && cb_tips.isChecked()) {
                if ("1".equals(selectCoupon.get(i).shopActivityFlag) || "1".equals(selectCoupon.get(i).groupFlag) || "1".equals(selectCoupon.get(i).cashbackFlag)) {
                    selectCoupon.get(i).ischeck = false;
                }
            } else if (cb_tips.isChecked()) {
                if ("1".equals(selectCoupon.get(i).shopActivityFlag)) {
                    selectCoupon.get(i).ischeck = false;
                }
            } else if (cb_tips_3.isChecked()) {
                if ("1".equals(selectCoupon.get(i).groupFlag) || "1".equals(selectCoupon.get(i).cashbackFlag)) {
                    selectCoupon.get(i).ischeck = false;
                }
            }
        }
        int chocesize = 0;
        // idString and the count are rebuilt from the items still ticked; e.g. if three items are
        // picked and one is unticked, the count becomes 2 and idString holds two ids, each
        // followed by a comma.
        idString = "";
        for (int i = 0; i < selectCoupon.size(); i++) {
            if (selectCoupon.get(i).ischeck) {
                chocesize += 1;
                idString += selectCoupon.get(i).goodsId + ",";
            }
        }
        goodsCount = "" + chocesize;
        cb_activity.setText("指定商品(已生效商品" + chocesize + "个)");
    }

    /**
     * 递归设置所有子控件是否可用
     */
    public final void setChildrenEnabled(ViewGroup viewGroup, Boolean enabled) {
        // A null group is ignored; otherwise the method recurses through every nested ViewGroup.
        if (viewGroup == null) {
            return;
        }

        // enabled is applied to every descendant, at any depth; viewGroup itself
        // is left as it is.
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View view = viewGroup.getChildAt(i);
            view.setEnabled(enabled);
            if (view instanceof ViewGroup) {
                setChildrenEnabled((ViewGroup) view, enabled);
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the goods picker started with request code 100 is handled here; other results are
        // ignored.
        if (resultCode == ACTIVITY_RESULT_SUC && requestCode == 100) {
            idString = "";
            // The picker's idString replaces the current one as it is; the filtering in checkDate
            // runs later, when cb_tips_3 changes.
            idString = data.getStringExtra("idString");
            data.getStringExtra("chocesize");
            // The list is kept so that checkDate can untick conflicting goods afterwards.
            selectCoupon = (ArrayList<ChooseGoodsBean.GoodsListBean>) data.getSerializableExtra("idList");
            int chocesize = 0;
            // The count shown on the radio label covers only the items marked ischeck, not every
            // item returned.
            for (int i = 0; i < selectCoupon.size(); i++) {
                if (selectCoupon.get(i).ischeck) {
                    chocesize += 1;
                }
            }
            goodsCount = "" + chocesize;
            cb_activity.setText("指定商品(已生效商品" + chocesize + "个)");
        }
    }

}
