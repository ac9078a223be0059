/*
 * Lets a merchant create, view, edit, stop, restart or delete a full-reduction activity: spend
 * thresholds with discounts, a time window, the goods it covers and the stores it applies to.
 * onCreate reads the intent extras. With from "1" it loads an existing activity through
 * viewShopFullSub, which fills the fields and then calls setfullSubStatus to show read-only status
 * and the action buttons the server allows. Editing goes through doSomeingRight. Submitting runs
 * the onClick checks, then getViewData collects the tier rows into stringList, then submitData
 * picks create, update, stop or delete. Child screens for goods (request 100) and stores (request
 * 103) send their picks back through onActivityResult into idString, selectCoupon and choiceShop.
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
import com.shop.seller.http.bean.FullReductionGoodsBean;
import com.shop.seller.http.bean.ProvinceShopListBean;
import com.shop.seller.ui.activity.AllGoodsTypeActivity;
import com.shop.seller.ui.activity.ChoiceGoodsListActivity;
import com.shop.seller.ui.pop.CustomDatePicker;
import com.shop.seller.ui.view.DecimalInputTextWatcher;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 创建满减活动
 */

public class CreatHeadquartersFullReductionActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    public IconText choice_goods, btn_addtype, btn_shop;
    public LinearLayout ly_fullreduction, ly_addfullreduction, ly_good;
    public CheckBox cb_tips, cb_tips_2, cb_tips_3, cb_tips_4;
    public RadioButton cb_activity, cb_all;
    public TextView starttime, endtime, tv_price_ladder, btn_submit;
    public EditText edit_activity_name;
    public ImageView img_icon;
    public TextView tv_shop_type;

    public TextView tv_shop_name;
    public RadioGroup radio_goods;
    public CustomDatePicker customDatePicker1;
    public CustomDatePicker customDatePicker2;
    /**
     * Current time as "yyyy-MM-dd HH:mm", set in initDatePicker and used as the starting position
     * of a picker whose field is still empty.
     */
    public String now;
    public Intent intent;
    /**
     * from "1" opens an existing activity in view mode; any other value, including a missing extra
     * (null), is treated as creating a new one.
     */
    public String from = "0", allOrPartFlag = "",// 活动生效商品:0 全部商品;1 指定商品
            fullSubStatus = "", fixSubStatus = "", fullSubId = "";
    /**
     * choicegood "1" makes the goods button open a read-only goods list, "0" opens the goods
     * picker for a result; goodsCount and storeType come from the server or the goods picker.
     */
    public String choicegood = "0", goodsCount = "", viewType = "", storeType = "";
    public TextView tv_icon;
    /**
     * Goods list returned by the goods picker (request 100); checkDate clears ischeck on entries
     * that conflict with the option checkboxes and rebuilds idString from what remains checked.
     */
    public ArrayList<ChooseGoodsBean.GoodsListBean> selectCoupon;
    /**
     * Set once a loaded activity already has five tiers, so doSomeingRight keeps the add-tier
     * button greyed out.
     */
    public boolean white = false;
    public ArrayList<ChooseGoodsBean.GoodsListBean> goodsList;
    /**
     * Comma-joined goods ids with a trailing comma, e.g. "12,34,"; creat/updateShopFullSub split
     * it, and String.split drops the trailing empty piece, giving ["12","34"].
     */
    public String idString;
    public Bundle bundle;
    //满减档位，每项为"满额,减额"
    public List<String> stringList,
            list = new ArrayList<>();
    public TextView btn_one, btn_two, btn_three, btn_four;
    public String deleteBotton, updateBotton, stopBotton, restartBotton;
    /**
     * Selects one of three layouts in onCreate (1, 2 or any other value) and is also part of the
     * header-icon conditions in viewShopFullSub.
     */
    public int viewFlag;
    /**
     * Store selection as loaded from the server or sent to SelectStoreActivity; both lists are
     * passed to that screen as Serializable extras.
     */
    public List<ProvinceShopListBean.ProvinceListBean> provinceList = new ArrayList<>();
    public List<String> branchStoreIdList = new ArrayList<>();

    /**
     * Store totals accumulated while walking provinceList in viewShopFullSub, shown on btn_shop.
     */
    public int chainStoreCount = 0, franchiseeCount = 0, storeSize = 0;

    //子满减档位
    public String fullSub1 = "", fullSub2 = "", fullSub3 = "",
            fullSub4 = "", fullSub5 = "";
    //共享分组返现标示
    public String groupOrCashbackFlag = "1";

    //分销商品标示
    public String distributionGoodsFlag = "0";

    //门店满减活动标示
    public String shopActivityFlag = "1";
    //平台会员折扣减免活动标示
    public String platformActivityFlag = "0";

    /**
     * Store selection sent to the server as a JSON string; creation is refused while it is empty,
     * and message/message1 hold the summary lines shown on btn_shop after request 103.
     */
    public String choiceShop = "";
    public String message = "";
    public String message1 = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        // The layout must be set before initView, because every findViewById below depends on
        // which of the three layouts was inflated; each layout must contain all the ids looked up
        // here.
        viewFlag = intent.getIntExtra("viewFlag", 0);
        if (1 == viewFlag) {
            setContentView(R.layout.activity_creat_subbranch_fullreduction);
        } else if (2 == viewFlag) {
            setContentView(R.layout.activity_creat_branch_fullreduction);
        } else {
            setContentView(R.layout.activity_creat_headquarters_fullreduction);
        }
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white), (float) 0);
        XStatusBarHelper.setStatusBarDarkMode(this);
        from = intent.getStringExtra("from");
        fullSubStatus = intent.getStringExtra("fullSubStatus");
        fullSubId = intent.getStringExtra("fullSubId");
        viewType = intent.getStringExtra("viewType");

        // initView runs before viewShopFullSub because the response callback writes into the views
        // it finds; for a new activity initView has already added one tier row.
        initView();
        if ("1".equals(from)) {
            viewShopFullSub();
        } else {
            btn_submit.setVisibility(View.VISIBLE);
            btn_submit.setEnabled(true);
        }
        // The bundle check below runs after this and shows ly_check again, so a bundle overrides
        // the hide that viewType "1" asks for.
        if ("1".equals(intent.getStringExtra("viewType"))) {
            findViewById(R.id.ly_check).setVisibility(View.GONE);
        }
        bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            findViewById(R.id.ly_check).setVisibility(View.VISIBLE);
            bundle.getString("text");
            String shopName = bundle.getString("shopName");
            String branchStoreType = bundle.getString("branchStoreType");
            if (!TextUtils.isEmpty(shopName)) {
                findViewById(R.id.ly_check).setVisibility(View.VISIBLE);
                // The branch store type must match exactly. Any other value leaves tv_shop_type
                // unchanged.
                if ("8701".equals(branchStoreType))
                    tv_shop_type.setText("直营");
                else if ("8702".equals(branchStoreType))
                    tv_shop_type.setText("加盟");
                tv_shop_name.setText(shopName);
            }
        }
        // Pickers are built last; they only need starttime and endtime, which initView has already
        // found.
        initDatePicker();
        bindListener();
    }

    /**
     * Routes the title bar's back arrow through handleBack, so it behaves like the system back key
     * handled in onBackPressed.
     */
    public final void bindListener() {
        MerchantTitleBar titleBar = findViewById(R.id.topBar);
        View btnTitleBarBack = titleBar.getBtn_titleBar_back();
        btnTitleBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });
    }

    /**
     * Loads one activity by fullSubId and copies the response into fields and views. The button
     * flags and storeType are stored before setfullSubStatus is called, because that method reads
     * them to choose which buttons to show. No field is filled if the request fails.
     */
    public final void viewShopFullSub() {
        MerchantClientApi.getHttpInstance().viewShopFullSub(fullSubId, CommonData.userType).enqueue(new HttpCallBack<FullReductionGoodsBean>(this) {
            @Override
            public void onSuccess(FullReductionGoodsBean body, String code, String msg) {
                allOrPartFlag = body.allOrPartFlag;
                fullSubStatus = body.fullSubStatus;
                updateBotton = body.updateBotton;
                deleteBotton = body.deleteBotton;
                stopBotton = body.stopBotton;
                restartBotton = body.restartBotton;
                storeType = body.storeType;

                setfullSubStatus(body.fullSubStatus);
                edit_activity_name.setText(body.fullSubName);
                starttime.setText(body.startTime);
                endtime.setText(body.endTime);

                // When goodsCount is non-empty, the count is shown inside the specific-goods radio
                // label; goodsCount is stored either way and passed on to the goods picker later.
                if (Util.isNotEmpty(body.goodsCount)) {
                    cb_activity.setText("指定商品(已生效商品" + body.goodsCount + "个)");
                }
                goodsCount = body.goodsCount;

                provinceList = body.provinceList;
                branchStoreIdList = body.branchStoreIdList;
                // Serialising provinceList and re-parsing it as a JSONArray gives the JSON text
                // that creat/updateShopFullSub send as the store selection, so an unchanged
                // selection is sent back as loaded.
                choiceShop = JSON.parseArray(JSON.toJSONString(provinceList)).toJSONString();
                // The listener is removed while cb_tips is set from the server value; otherwise
                // onCheckedChanged would revert the change and show the not-available toast.
                cb_tips.setOnCheckedChangeListener(null);
                if ("0".equals(body.groupOrCashbackFlag)) {
                    groupOrCashbackFlag = "0";
                    cb_tips.setChecked(true);
                } else {
                    groupOrCashbackFlag = "1";
                    cb_tips.setChecked(false);
                }
                cb_tips.setOnCheckedChangeListener(CreatHeadquartersFullReductionActivity.this);
                // Checking cb_tips_3 fires onCheckedChanged, which sets shopActivityFlag ("0" when
                // checked) and calls checkDate; checkDate returns at once here because
                // selectCoupon is still null.
                if ("0".equals(body.shopActivityFlag)) {
                    cb_tips_3.setChecked(true);
                } else {
                    cb_tips_3.setChecked(false);
                }

                // setChecked on the radio buttons does not change allOrPartFlag through the group
                // listener, since that listener ignores buttons that are not pressed, so the flag
                // is set by hand here.
                if ("0".equals(body.allOrPartFlag)) {
                    cb_all.setChecked(true);
                    choice_goods.setEnabled(false);
                    allOrPartFlag = "0";
                } else {
                    cb_activity.setChecked(true);
                    choice_goods.setEnabled(true);
                    allOrPartFlag = "1";
                }

                // Only non-empty tiers are kept, in order, so a server tier list of 1, 2 and 4
                // shows as three rows numbered 1 to 3.
                list = new ArrayList<>();
                if (Util.isNotEmpty(body.fullSub1)) {
                    list.add(body.fullSub1);
                }
                if (Util.isNotEmpty(body.fullSub2)) {
                    list.add(body.fullSub2);
                }
                if (Util.isNotEmpty(body.fullSub3)) {
                    list.add(body.fullSub3);
                }
                if (Util.isNotEmpty(body.fullSub4)) {
                    list.add(body.fullSub4);
                }
                if (Util.isNotEmpty(body.fullSub5)) {
                    list.add(body.fullSub5);
                }
                // setfullSubStatus has already run against the previous, empty list, so the rows
                // are rebuilt here from the tiers just loaded, read-only.
                showView(list, false);

                // Five tiers is the cap enforced by the add-tier button in onClick; at the cap the
                // button is greyed and white keeps it that way in edit mode.
                if (list.size() >= 5) {
                    white = true;
                    btn_addtype.setTextColor(getResources().getColor(R.color.gray_d));
                    btn_addtype.setIconResource(R.drawable.icon_addto_unsel);
                }


                // idString is rebuilt from the loaded goods so a later update sends the same
                // goods; the loop assumes goodsList is not null.
                goodsList = (ArrayList<ChooseGoodsBean.GoodsListBean>) body.goodsList;
                idString = "";
                for (int i = 0; i < goodsList.size(); i++) {
                    idString += goodsList.get(i).goodsId + ",";
                }


                // Walks province, then city, then branch store; each store adds one to storeSize,
                // and the codes that onCreate labels 直营 and 加盟 are counted separately, so other
                // codes appear only in the total.
                for (int i = 0; i < provinceList.size(); i++) {
                    for (int j = 0; j < provinceList.get(i).cityList.size(); j++) {
                        for (int k = 0; k < provinceList.get(i).cityList.get(j).branchStoreList.size(); k++) {
                            storeSize += 1;
                            if ("8701".equals(provinceList.get(i).cityList.get(j).branchStoreList.get(k).branchStoreType))
                                chainStoreCount++;
                            else if ("8702".equals(provinceList.get(i).cityList.get(j).branchStoreList.get(k).branchStoreType))
                                franchiseeCount++;
                        }
                    }
                }

                // Icon resource 0 removes the add icon so the summary text stands alone, e.g. 3
                // stores with 2 and 1 gives "共选择3家门店" followed by "(直营2家/加盟1家）" on a second line.
                btn_shop.setIconResource(0);
                btn_shop.setText("共选择" + storeSize + "家门店\n(直营" + chainStoreCount + "家/加盟" + franchiseeCount + "家）");
                btn_shop.setTextColor(getResources().getColor(R.color.main_font));
                Drawable headTop = getResources().getDrawable(R.drawable.icon_head_quarters);
                // setCompoundDrawables draws nothing unless bounds are set, so the icon gets its
                // intrinsic size first.
                headTop.setBounds(0, 0, headTop.getIntrinsicWidth(), headTop.getIntrinsicHeight());
                // Two combinations of user type, viewFlag, viewType and activity store type add
                // the icon in front of the name and hide ly_top; any other combination leaves the
                // header unchanged.
                if ("8802".equals(CommonData.userType) && 0 == viewFlag && "2".equals(viewType) && "8802".equals(body.storeType)) {
                    edit_activity_name.setCompoundDrawables(headTop, null, null, null);
                    findViewById(R.id.ly_top).setVisibility(View.GONE);
                }

                if ("8803".equals(CommonData.userType) && 2 == viewFlag && "8802".equals(body.storeType)) {
                    edit_activity_name.setCompoundDrawables(headTop, null, null, null);
                    findViewById(R.id.ly_top).setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(HttpFailedData error) {

            }
        });
    }

    /**
     * Puts the screen in view mode for the given status. Each action button is shown only when its
     * server flag equals "1" and gets its handler at that point. The parameter shadows the field
     * of the same name, so the handlers below compare the value passed in. Every status branch
     * rebuilds the tier rows read-only.
     */
    public final void setfullSubStatus(String fullSubStatus) {
        MerchantTitleBar titleBar = findViewById(R.id.topBar);
        titleBar.setTitleText("查看满减活动");

        // The edit button hides the edit and stop buttons, reveals submit and switches the form to
        // edit mode through doSomeingRight.
        if ("1".equals(updateBotton)) {
            btn_one.setVisibility(View.VISIBLE);
            btn_four.setEnabled(true);
            btn_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //修改
                    btn_submit.setVisibility(View.VISIBLE);
                    btn_submit.setEnabled(true);
                    btn_one.setVisibility(View.GONE);
                    btn_two.setVisibility(View.GONE);
                    doSomeingRight();
                }
            });
        } else
            btn_one.setVisibility(View.GONE);
        if ("1".equals(stopBotton)) {
            btn_two.setVisibility(View.VISIBLE);
            btn_four.setEnabled(true);
            btn_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //提前结束
                    if ("2600".equals(fullSubStatus)) {
                        stopShopFullSub();
                    } else if ("2601".equals(fullSubStatus)) {
                        AskDialog askDialog = new AskDialog(CreatHeadquartersFullReductionActivity.this, "是否提前结束满减活动",
                                "在待付款的满减订单扔按原有满减规则执行", "返回", "确定");
                        askDialog.show();
                        askDialog.setCallback(new BaseDialog.DialogBtnCallback() {
                            @Override
                            public void onConfirm(Bundle data) {
                                stopShopFullSub();
                            }

                            @Override
                            public void onCancel() {
                            }
                        });

                    }
                }
            });
        } else
            btn_two.setVisibility(View.GONE);

        // The restart button also switches to edit mode; submitting from edit mode on an ended
        // activity (2602) sends a create request, see submitData.
        if ("1".equals(restartBotton)) {
            btn_three.setVisibility(View.VISIBLE);
            btn_four.setEnabled(true);
            btn_three.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //修改
                    btn_submit.setVisibility(View.VISIBLE);
                    btn_submit.setEnabled(true);
                    btn_three.setVisibility(View.GONE);
                    btn_four.setVisibility(View.GONE);
                    doSomeingRight();
                }
            });
        } else
            btn_three.setVisibility(View.GONE);

        // Delete runs without a confirmation dialog.
        if ("1".equals(deleteBotton)) {
            btn_four.setVisibility(View.VISIBLE);
            btn_four.setEnabled(true);
            btn_four.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //删除
                    deleteShopFullSub();
                }
            });
        } else
            btn_four.setVisibility(View.GONE);

        // This case replaces all action buttons and submit with the to_fix button, which opens a
        // new instance of this screen in view mode with no bundle, so that instance shows the
        // normal action buttons.
        if (bundle != null && "8802".equals(CommonData.userType) && "8802".equals(storeType) && ("2600".equals(fullSubStatus) || "2601".equals(fullSubStatus))) {
            findViewById(R.id.to_fix).setVisibility(View.VISIBLE);
            btn_one.setVisibility(View.GONE);
            btn_two.setVisibility(View.GONE);
            btn_three.setVisibility(View.GONE);
            btn_four.setVisibility(View.GONE);
            btn_submit.setVisibility(View.GONE);
            findViewById(R.id.to_fix).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CreatHeadquartersFullReductionActivity.this, CreatHeadquartersFullReductionActivity.class);
                    intent.putExtra("from", "1");
                    intent.putExtra("fullSubStatus", fullSubStatus);
                    intent.putExtra("fullSubId", fullSubId);
                    startActivity(intent);
                }
            });
        }

        // All three statuses lock the tier area, switch the goods button to view-only (choicegood
        // "1") and rebuild rows read-only; only the ended status (2602) hides btn_add_shop. Any
        // other status leaves the badge and rows as they are.
        if ("2600".equals(fullSubStatus)) {//未开始
            tv_icon.setText("未开始");
            img_icon.setBackgroundResource(R.drawable.icon_not);
            ly_good.setVisibility(View.VISIBLE);
            setChildrenEnabled(ly_fullreduction, false);
            choice_goods.setText("查看商品");
            choicegood = "1";
            findViewById(R.id.btn_add_shop).setVisibility(View.VISIBLE);
            showView(list, false);

        } else if ("2601".equals(fullSubStatus)) {//进行中
            tv_icon.setText("进行中");
            img_icon.setBackgroundResource(R.drawable.icon_during);
            ly_good.setVisibility(View.VISIBLE);
            setChildrenEnabled(ly_fullreduction, false);
            choice_goods.setText("查看商品");
            choicegood = "1";
            findViewById(R.id.btn_add_shop).setVisibility(View.VISIBLE);
            showView(list, false);
        } else if ("2602".equals(fullSubStatus)) {//已结束
            tv_icon.setText("已结束");
            img_icon.setBackgroundResource(R.drawable.icon_end);
            ly_good.setVisibility(View.VISIBLE);
            setChildrenEnabled(ly_fullreduction, false);
            choice_goods.setText("查看商品");
            choicegood = "1";
            findViewById(R.id.btn_add_shop).setVisibility(View.GONE);
            showView(list, false);
        }

        // The add-tier button is greyed out in view mode whatever the tier count; doSomeingRight
        // restores it.
        btn_addtype.setTextColor(getResources().getColor(R.color.gray_d));
        btn_addtype.setIconResource(R.drawable.icon_addto_unsel);
        // When all goods apply ("0") the view-goods button is greyed; otherwise it keeps its
        // normal text colour.
        if ("0".equals(allOrPartFlag)) {
            choice_goods.setIconResource(R.drawable.icon_see_no);
            choice_goods.setTextColor(getResources().getColor(R.color.gray_d));
        } else {
            choice_goods.setIconResource(R.drawable.icon_see);
        }
    }

    /**
     * Switches from view mode to edit mode. fixSubStatus "200" is the edit marker that submitData,
     * handleBack and the store picker read. Tier rows are rebuilt editable from list, so the tiers
     * as loaded are what the user starts editing.
     */
    public final void doSomeingRight() {
        MerchantTitleBar titleBar = findViewById(R.id.topBar);
        titleBar.setTitleText("修改满减活动");
        ly_good.setVisibility(View.VISIBLE);
        setChildrenEnabled(ly_fullreduction, true);
        fixSubStatus = "200";
        btn_submit.setText("确认");
        btn_submit.setEnabled(true);
        titleBar.setRightBtnText("", null);
        // white is set only when five tiers were loaded, in which case adding is already at the
        // cap.
        if (white) {
            btn_addtype.setTextColor(getResources().getColor(R.color.gray_d));
            btn_addtype.setIconResource(R.drawable.icon_addto_unsel);
        } else {
            btn_addtype.setTextColor(getResources().getColor(R.color.theme_blue_70));
            btn_addtype.setIconResource(R.drawable.icon_addto);
        }
        choice_goods.setText("选择商品");
        // choicegood "0" makes the goods button open the picker for result 100 instead of the
        // read-only list.
        choicegood = "0";
        if ("0".equals(allOrPartFlag)) {
            choice_goods.setIconResource(R.drawable.icon_addto_unsel);
            choice_goods.setTextColor(getResources().getColor(R.color.gray_d));
        } else {
            choice_goods.setIconResource(R.drawable.icon_addto);
            choice_goods.setTextColor(getResources().getColor(R.color.theme_blue_70));
        }
        findViewById(R.id.btn_add_shop).setVisibility(View.VISIBLE);
        // Editable rebuild: row 1 gets no delete button and rows 2 onwards get one, so at least
        // one tier stays.
        showView(list, true);

    }

    /**
     * Looks up views and wires listeners; it must run after setContentView, and for a new activity
     * it adds the first tier row.
     */
    public final void initView() {
        tv_icon = findViewById(R.id.tv_icon);
        img_icon = findViewById(R.id.img_icon);
        edit_activity_name = findViewById(R.id.edit_activity_name);

        ly_fullreduction = findViewById(R.id.ly_fullreduction);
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

        // Travel accounts get cb_tips greyed, disabled and unclickable with an unselected icon;
        // the second check below also hides it and cb_tips_2.
        if (CommonData.isTravelAccount()) {
            Drawable drawable_multipleselection_unselect = getResources().getDrawable(R.drawable.icon_multipleselection_unselect);
            drawable_multipleselection_unselect.setBounds(0, 0,
                    drawable_multipleselection_unselect.getMinimumWidth(), drawable_multipleselection_unselect.getMinimumHeight());
            // 设置该节点的左边图片(如果需设置右边则把第一个null设置为具体的xxx,
            // 是上的话第二个null设置为xxx,是右边的话则第三个null设置为xxx)
            cb_tips.setCompoundDrawables(drawable_multipleselection_unselect, null, null, null);
            cb_tips.setTextColor(getResources().getColor(R.color.gray_font));
            cb_tips.setEnabled(false);
            cb_tips.setClickable(false);
        } else {
            // The selector drawable follows the checked state; bounds are set from its minimum
            // size because setCompoundDrawables draws nothing without bounds.
            Drawable drawable_multipleselection_unselect = getResources().getDrawable(R.drawable.selector_check_box_marketing);
            drawable_multipleselection_unselect.setBounds(0, 0,
                    drawable_multipleselection_unselect.getMinimumWidth(), drawable_multipleselection_unselect.getMinimumHeight());
            cb_tips.setCompoundDrawables(drawable_multipleselection_unselect, null, null, null);
            cb_tips.setTextColor(getResources().getColor(R.color.main_font));
            cb_tips.setEnabled(true);
            cb_tips.setClickable(true);
        }
        if (CommonData.isTravelAccount()) {
            cb_tips.setVisibility(View.GONE);
            cb_tips_2.setVisibility(View.GONE);
        }

        // cb_tips_2 gets no listener here, so only cb_tips, cb_tips_3 and cb_tips_4 reach
        // onCheckedChanged from this method.
        cb_tips.setOnCheckedChangeListener(this);
        cb_tips_3.setOnCheckedChangeListener(this);
        cb_tips_4.setOnCheckedChangeListener(this);
        radio_goods.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only a button the user is pressing counts; programmatic setChecked calls, such
                // as those in viewShopFullSub, leave allOrPartFlag and the goods button untouched.
                if (!radio_goods.findViewById(checkedId).isPressed()) {
                    return;
                }
                // Choosing specific goods enables the goods button and sets allOrPartFlag "1";
                // choosing all goods disables it and sets "0".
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
        // The goods button starts disabled because no goods radio choice has been made yet;
        // viewShopFullSub or a press on the specific-goods option enables it.
        choice_goods.setEnabled(false);
        choice_goods.setIconResource(R.drawable.icon_addto_unsel);
        choice_goods.setTextColor(getResources().getColor(R.color.gray_d));

        tv_price_ladder = findViewById(R.id.tv_price_ladder);

        // Placeholder preview of a zero tier, replaced by RealTimePreview once a row has both
        // amounts, or by showView.
        tv_price_ladder.setText("满" + "0" + "元减" + "0" + "元");

        // A new activity starts with one tier row without a delete button; in view mode
        // viewShopFullSub builds the rows instead.
        if (!"1".equals(from)) {
            addView(false);
        }

        btn_shop = findViewById(R.id.btn_shop);
        btn_shop.setOnClickListener(this);
        tv_shop_type = findViewById(R.id.tv_shop_type);
        tv_shop_name = findViewById(R.id.tv_shop_name);
        btn_one = findViewById(R.id.btn_one);
        btn_two = findViewById(R.id.btn_two);
        btn_three = findViewById(R.id.btn_three);
        btn_four = findViewById(R.id.btn_four);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // super.onClick runs first for every view; the switch then handles only the ids wired to
        // this listener.
        switch (v.getId()) {
            case R.id.btn_submit:
                //必填校验
                if (Util.isEmpty(edit_activity_name.getText().toString())) {
                    new TipsDialog(this, "活动名称不可为空", "知道了").show();
                    return;
                }
                if (Util.isEmpty(starttime.getText().toString())) {
                    new TipsDialog(this, "开始时间不能为空", "知道了").show();
                    return;
                }
                if (Util.isEmpty(endtime.getText().toString())) {
                    new TipsDialog(this, "结束时间不能为空", "知道了").show();
                    return;
                }
                // Submission continues inside getViewData, which only calls submitData when every
                // tier row has both amounts.
                getViewData(ly_addfullreduction);
                break;
            case R.id.btn_addtype:
                // With four rows the button is greyed before the fifth is added; with five or more
                // the click does nothing, so rows are capped at five.
                if (ly_addfullreduction.getChildCount() == 4) {
                    btn_addtype.setTextColor(getResources().getColor(R.color.gray_d));
                    btn_addtype.setIconResource(R.drawable.icon_addto_unsel);
                }
                if (ly_addfullreduction.getChildCount() >= 5) return;

                addView(true);
                break;
            case R.id.choice_goods:
                // In view mode the goods button shows the loaded goods read-only and expects no
                // result.
                if ("1".equals(choicegood)) {
                    Intent intent = new Intent(this, ChoiceGoodsListActivity.class);
                    intent.putExtra("goodsList", goodsList);
                    intent.putExtra("from", "1");
                    startActivity(intent);
                    break;
                } else {
                    String deleteFlag = "";
                    // Maps the two flags to the deleteFlag extra: both "1" gives "0", group "1"
                    // with shop "0" gives "2", group "0" with shop "1" gives "3", both "0" gives
                    // "1". If either flag holds another value, deleteFlag stays "".
                    if ("1".equals(groupOrCashbackFlag) && "1".equals(shopActivityFlag)) {
                        deleteFlag = "0";
                    } else if ("1".equals(groupOrCashbackFlag) && "0".equals(shopActivityFlag)) {
                        deleteFlag = "2";
                    } else if ("0".equals(groupOrCashbackFlag) && "1".equals(shopActivityFlag)) {
                        deleteFlag = "3";
                    } else if ("0".equals(groupOrCashbackFlag) && "0".equals(shopActivityFlag)) {
                        deleteFlag = "1";
                    }
                    Intent intent = new Intent(this, AllGoodsTypeActivity.class);
                    intent.putExtra("serviceType", "0");
                    intent.putExtra("deleteFlag", deleteFlag);
                    intent.putExtra("idString", idString);
                    intent.putExtra("from", "1");
                    intent.putExtra("goodsCount", goodsCount);
                    // The result comes back in onActivityResult under request code 100 with the
                    // chosen goods ids and list.
                    startActivityForResult(intent, 100);
                    break;
                }
            case R.id.starttime:
                // customDatePicker2 feeds the start field and customDatePicker1 the end field;
                // each opens on the field's current value, or on now when the field is empty.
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
            case R.id.btn_shop:
                // The store picker receives the current selection and the edit marker, and replies
                // under request code 103.
                Intent intent = new Intent(this, SelectStoreActivity.class);
                intent.putExtra("provinceList", (Serializable) provinceList);
                intent.putExtra("branchStoreIdList", (Serializable) branchStoreIdList);
                intent.putExtra("fixSubStatus", fixSubStatus);
                intent.putExtra("activityType", "0");
                startActivityForResult(intent, 103);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * Back either asks first or closes at once; while editing, confirming returns to view mode
     * instead of closing.
     */
    public final void handleBack() {
        // In view mode (from "1") back closes at once unless editing. Otherwise it asks before discarding input.
        if (!"1".equals(from) || "200".equals(fixSubStatus)) {
            AskDialog askDialog = new AskDialog(CreatHeadquartersFullReductionActivity.this,
                    "是否取消编辑返回上级界面？", "", "取消", "确认");
            askDialog.show();
            askDialog.setCallback(new BaseDialog.DialogBtnCallback() {
                @Override
                public void onConfirm(Bundle data) {
                    // Leaving edit mode clears the marker and re-runs setfullSubStatus, which
                    // rebuilds the rows read-only from list, so unsaved tier changes are dropped.
                    if ("200".equals(fixSubStatus)) {
                        fixSubStatus = "";
                        btn_submit.setVisibility(View.GONE);
                        setfullSubStatus(fullSubStatus);
                    } else {
                        finish();
                    }
                }

                @Override
                public void onCancel() {

                }
            });
        } else {
            finish();
        }
    }

    /**
     * Sends an update for fullSubId with the form values. Goods come from idString when it is set,
     * otherwise from the loaded goodsList. Tiers come from stringList, which getViewData filled
     * just before. The screen closes only on success.
     */
    public final void updateShopFullSub() {
        JSONArray jsonArray = new JSONArray();
        // Each id becomes {"goodsId": id}; e.g. idString "12,34," gives
        // [{"goodsId":"12"},{"goodsId":"34"}].
        if (Util.isNotEmpty(idString)) {
            List<String> idStringList = Arrays.asList(idString.split(","));
            for (int i = 0; i < idStringList.size(); i++) {
                JSONObject object = new JSONObject();
                object.put("goodsId", idStringList.get(i));
                jsonArray.add(object);
            }
        } else {
            for (int i = 0; i < goodsList.size(); i++) {
                JSONObject object = new JSONObject();
                object.put("goodsId", goodsList.get(i).goodsId);
                jsonArray.add(object);
            }
        }
        // All five tier fields are cleared first so tiers removed in this edit are sent as empty
        // strings instead of keeping earlier values.
        fullSub1 = "";
        fullSub2 = "";
        fullSub3 = "";
        fullSub4 = "";
        fullSub5 = "";
        // The size checks fill only as many tier fields as there are rows; e.g. two rows set
        // fullSub1 and fullSub2 and leave fullSub3 to fullSub5 empty.
        if (null != stringList) {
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

        // Picker text is normalised to dashes and given a seconds part: "yyyy/MM/dd HH:mm" becomes
        // "yyyy-MM-dd HH:mm:00", and text already using dashes only gains the seconds.
        String starttimeEnd = starttime.getText().toString().replace("/", "-") + ":00";
        String endtimeEnd = endtime.getText().toString().replace("/", "-") + ":00";
        MerchantClientApi.getHttpInstance().updateShopFullSub(fullSubId, edit_activity_name.getText().toString(), starttimeEnd, endtimeEnd,
                fullSub1, fullSub2, fullSub3, fullSub4, fullSub5, allOrPartFlag,
                groupOrCashbackFlag, distributionGoodsFlag, shopActivityFlag, platformActivityFlag, jsonArray.toJSONString(), CommonData.userType, choiceShop).enqueue(new HttpCallBack<JSONObject>(this) {
            @Override
            public void onSuccess(JSONObject body, String code, String msg) {
                finish();
            }

            @Override
            public void onFailure(HttpFailedData error) {

            }
        });
    }

    /**
     * Chooses the server call from the edit marker and the status. In edit mode an ended activity
     * (2602) is created anew after a confirmation, and any other status is updated. Outside edit
     * mode, 2600 is stopped, 2601 is stopped after a confirmation and 2602 is deleted. Anything
     * else, including the null status of a new activity, is created after a confirmation.
     */
    public final void submitData() {
        if ("200".equals(fixSubStatus)) {//修改
            if ("2602".equals(fullSubStatus)) {
                AskDialog askDialog = new AskDialog(CreatHeadquartersFullReductionActivity.this,
                        "", "\n1.配置后原店铺与此时间冲突的满减活动将失效" +
                        "\n2.如店铺无此自营商品，则商品在店铺满减活动详情中不展示\n", "再想想", "确定配置");
                askDialog.show();
                askDialog.setCallback(new BaseDialog.DialogBtnCallback() {
                    @Override
                    public void onConfirm(Bundle data) {
                        creatShopFullSub();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            } else {
                updateShopFullSub();
            }
        } else if ("2600".equals(fullSubStatus)) {
            stopShopFullSub();
        } else if ("2601".equals(fullSubStatus)) {
            AskDialog askDialog = new AskDialog(CreatHeadquartersFullReductionActivity.this, "是否提前结束满减活动",
                    "在待付款的满减订单扔按原有满减规则执行", "返回", "确定");
            askDialog.show();
            askDialog.setCallback(new BaseDialog.DialogBtnCallback() {
                @Override
                public void onConfirm(Bundle data) {
                    stopShopFullSub();
                }

                @Override
                public void onCancel() {

                }
            });
        } else if ("2602".equals(fullSubStatus)) {
            deleteShopFullSub();
        } else {//添加信息
            AskDialog askDialog = new AskDialog(CreatHeadquartersFullReductionActivity.this,
                    "", "\n1.配置后原店铺与此时间冲突的满减活动将 失效" +
                    "\n2.如店铺无此自营商品，则商品在店铺满减活动详情中不展示\n", "再想想", "确定配置");
            askDialog.show();
            askDialog.setCallback(new BaseDialog.DialogBtnCallback() {
                @Override
                public void onConfirm(Bundle data) {
                    creatShopFullSub();
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

    /**
     * Stops fullSubId early; on success it shows the server message and closes the screen.
     */
    public final void stopShopFullSub() {
        MerchantClientApi.getHttpInstance().stopShopFullSub(fullSubId, CommonData.userType).enqueue(new HttpCallBack<FullReductionGoodsBean>(this) {
            @Override
            public void onSuccess(FullReductionGoodsBean body, String code, String msg) {
                ToastUtil.show(CreatHeadquartersFullReductionActivity.this, msg);
                finish();
            }

            @Override
            public void onFailure(HttpFailedData error) {

            }
        });
    }

    /**
     * Deletes fullSubId; on success it shows the server message and closes the screen.
     */
    public final void deleteShopFullSub() {
        MerchantClientApi.getHttpInstance().deleteShopFullSub(fullSubId, CommonData.userType).enqueue(new HttpCallBack<FullReductionGoodsBean>(this) {
            @Override
            public void onSuccess(FullReductionGoodsBean body, String code, String msg) {
                ToastUtil.show(CreatHeadquartersFullReductionActivity.this, msg);
                finish();
            }

            @Override
            public void onFailure(HttpFailedData error) {

            }
        });
    }


    /**
     * Builds and sends a create request. Goods come only from idString, tiers from stringList,
     * stores from choiceShop. It returns without a request when specific goods are chosen with no
     * ids, or when no store selection is held.
     */
    public final void creatShopFullSub() {
        List<String> idStringList = new ArrayList<>();
        // Without idString the list stays empty and the goods array is sent as "[]", which is
        // accepted when all goods apply.
        if (Util.isNotEmpty(idString)) {
            idStringList = Arrays.asList(idString.split(","));
        }
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < idStringList.size(); i++) {
            JSONObject object = new JSONObject();
            object.put("goodsId", idStringList.get(i));
            jsonArray.add(object);
        }
        // allOrPartFlag is only ever given the literals "0", "1" or "" in this class; with "1" and
        // no goods the request stops with a toast.
        if (allOrPartFlag == "1") {
            if (jsonArray.size() == 0) {
                ToastUtil.show(this, "至少选择一个商品");
                return;
            }
        }
        List<String> fullSubList = new ArrayList<>();
        fullSub1 = "";
        fullSub2 = "";
        fullSub3 = "";
        fullSub4 = "";
        fullSub5 = "";
        fullSubList.add("");
        fullSubList.add(fullSub2);
        fullSubList.add(fullSub3);
        fullSubList.add(fullSub4);
        fullSubList.add(fullSub5);
        // Same mapping as in updateShopFullSub: the first tier is read without a size check, and
        // later tiers only when stringList has that many rows.
        if (null != stringList) {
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
        // This check comes after the tier copy, so the tier fields are already overwritten when it
        // stops the request.
        if (TextUtils.isEmpty(choiceShop)) {
            ToastUtil.show(this, "请添加关联店铺");
            return;
        }

        // Same conversion as in updateShopFullSub: slashes become dashes and ":00" is appended as
        // seconds.
        String starttimeEnd = starttime.getText().toString().replace("/", "-") + ":00";
        String endtimeEnd = endtime.getText().toString().replace("/", "-") + ":00";

        MerchantClientApi.getHttpInstance().creatShopFullSub(edit_activity_name.getText().toString(), starttimeEnd, endtimeEnd,
                fullSub1, fullSub2, fullSub3, fullSub4, fullSub5, allOrPartFlag, groupOrCashbackFlag,
                distributionGoodsFlag, shopActivityFlag, platformActivityFlag, jsonArray.toJSONString(), CommonData.userType, choiceShop).enqueue(new HttpCallBack<JSONObject>(this) {
            @Override
            public void onSuccess(JSONObject body, String code, String msg) {
                // Only response code "100" closes the screen; any other success code leaves the
                // form open for another try.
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
     * Appends one tier row to ly_addfullreduction with two-decimal amount inputs, a number in its
     * title, an expand animation, a delete button and live preview updates. showDelete controls
     * whether the row can be removed.
     */
    public final void addView(Boolean showDelete) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_set_amount, ly_addfullreduction, false);
        // measure(0, 0) measures the row with unspecified size, so getMeasuredHeight gives the
        // full height that specificationAnim expands to and later collapses from.
        view.measure(0, 0);
        ly_addfullreduction.addView(view);
        if (showDelete)
            view.findViewById(R.id.ly_del).setVisibility(View.VISIBLE);
        else
            view.findViewById(R.id.ly_del).setVisibility(View.GONE);

        TextView title = view.findViewById(R.id.title);
        // The title uses the child count after adding, so a third row reads "3.消费金额".
        title.setText(ly_addfullreduction.getChildCount() + ".消费金额");

        EditText edit_full = view.findViewById(R.id.edit_full);
        // Each amount field is limited through DecimalInputTextWatcher with the arguments 5 and 2;
        // the same settings are used in showView.
        edit_full.addTextChangedListener(new DecimalInputTextWatcher(edit_full, 5, 2));

        EditText edit_subtract = view.findViewById(R.id.edit_subtract);
        edit_subtract.addTextChangedListener(new DecimalInputTextWatcher(edit_subtract, 5, 2));

        // The row starts with alpha 0 and grows from height 0, then fades in after the height
        // animation ends.
        specificationAnim(true, view.getMeasuredHeight(), view);

        view.findViewById(R.id.ly_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 添加动画效果
                specificationAnim(false, view.getMeasuredHeight(), view);
                // The row leaves the layout at once, so the count read below already excludes it;
                // the collapse animation's end handler removes the same view again.
                ly_addfullreduction.removeView(view);
                // With the row removed the count is at most four under the add-tier cap, so the
                // add button is shown active again.
                if (ly_addfullreduction.getChildCount() <= 5) {
                    btn_addtype.setIconResource(R.drawable.icon_addto);
                    btn_addtype.setTextColor(getResources().getColor(R.color.theme_blue_70));
                } else {
                    btn_addtype.setIconResource(R.drawable.icon_addto_unsel);
                    btn_addtype.setTextColor(getResources().getColor(R.color.gray_d));
                }
                // Remaining rows are renumbered from 1, e.g. deleting row 2 of three turns the old
                // row 3 into "2.消费金额".
                changeNo(ly_addfullreduction);
            }
        });

        // The preview refreshes only once both fields of this row hold text; clearing either field
        // leaves the previous preview text as it was.
        edit_full.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(edit_subtract.getText().toString())) return;
                if (TextUtils.isEmpty(edit_full.getText().toString())) return;
                RealTimePreview(ly_addfullreduction);
            }
        });
        edit_subtract.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(edit_subtract.getText().toString())) return;
                if (TextUtils.isEmpty(edit_full.getText().toString())) return;
                RealTimePreview(ly_addfullreduction);
            }
        });
    }

    /**
     * Rebuilds the preview from every row. An empty field counts as 0.00 and each value is
     * formatted to two decimals. E.g. rows (200, 20) and (300, empty) give
     * "满200.00减20.00满300.00减0.00". The parameter shadows the field of the same name.
     */
    public final void RealTimePreview(LinearLayout ly_addfullreduction) {
        // Ended activities (2602) keep the preview they already show.
        if ("2602".equals(fullSubStatus)) {
            return;
        }
        String fullsubtract = "";
        for (int i = 0; i < ly_addfullreduction.getChildCount(); i++) {
            View view = ly_addfullreduction.getChildAt(i);
            EditText edit_full = view.findViewById(R.id.edit_full);
            EditText edit_subtract = view.findViewById(R.id.edit_subtract);
            DecimalFormat df = new DecimalFormat("0.00");
            String full = "";
            String subtract = "";
            if (Util.isNotEmpty(edit_full.getText().toString())) {
                full = df.format(Double.parseDouble(edit_full.getText().toString()));
            } else {
                full = "0.00";
            }
            if (Util.isNotEmpty(edit_subtract.getText().toString())) {
                subtract = df.format(Double.parseDouble(edit_subtract.getText().toString()));
            } else {
                subtract = "0.00";
            }
            fullsubtract += "满" + full + "减" + subtract;
            // Only the last loop pass decides: four or more rows (last index 3) show line_view,
            // three or fewer hide it; with no rows it keeps its current visibility.
            if (i > 2) {
                findViewById(R.id.line_view).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.line_view).setVisibility(View.GONE);
            }
        }
        tv_price_ladder.setText(fullsubtract);
    }


    /**
     * Renumbers the row titles in order. Each row's root must be a RelativeLayout whose first
     * child is the title TextView, or the casts fail.
     */
    public final void changeNo(LinearLayout ly_addfullreduction) {
        for (int i = 0; i < ly_addfullreduction.getChildCount(); i++) {
            RelativeLayout childAt = (RelativeLayout) ly_addfullreduction.getChildAt(i);
            TextView child_index = (TextView) childAt.getChildAt(0);
            child_index.setText((i + 1) + ".消费金额");
        }
    }

    /**
     * Clears ly_addfullreduction and builds one row per "full,subtract" entry, filling both fields
     * and the preview. flag true makes rows editable with delete buttons from row 2; false makes
     * every row read-only.
     */
    public final void showView(List<String> list, boolean flag) {
        ly_addfullreduction.removeAllViews();
        String fullsubtract = "";
        for (int i = 0; i < list.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_set_amount, ly_addfullreduction, false);
            view.measure(0, 0);
            ly_addfullreduction.addView(view);
            TextView title = view.findViewById(R.id.title);
            EditText edit_full = view.findViewById(R.id.edit_full);
            EditText edit_subtract = view.findViewById(R.id.edit_subtract);
            title.setText((i + 1) + ".消费金额");
            edit_full.addTextChangedListener(new DecimalInputTextWatcher(edit_full, 5, 2));
            edit_subtract.addTextChangedListener(new DecimalInputTextWatcher(edit_subtract, 5, 2));
            // Each entry needs a comma-separated second part, or get(1) throws; e.g. "100,5" fills
            // the fields with "100.00" and "5.00".
            List<String> stringList = Arrays.asList(list.get(i).split(","));
            DecimalFormat df = new DecimalFormat("0.00");
            if (Util.isNotEmpty(stringList.get(0)))
                edit_full.setText(df.format(Double.parseDouble(stringList.get(0))));
            if (Util.isNotEmpty(stringList.get(1)))
                edit_subtract.setText(df.format(Double.parseDouble(stringList.get(1))));
            // The preview uses the raw entry text rather than the formatted values, so "100,5"
            // shows as "满100减5".
            fullsubtract += "满" + stringList.get(0) + "减" + stringList.get(1);
            if (flag) {
                if (i == 0) {
                    view.findViewById(R.id.ly_del).setVisibility(View.GONE);
                } else {
                    view.findViewById(R.id.ly_del).setVisibility(View.VISIBLE);
                    // Same delete behaviour as in addView: collapse animation, immediate removal,
                    // add button reactivated and titles renumbered.
                    view.findViewById(R.id.ly_del).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            specificationAnim(false, view.getMeasuredHeight(), view);  // 添加动画效果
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
                // Read-only rows have every child view disabled recursively, so the amounts cannot
                // be edited.
                view.findViewById(R.id.ly_del).setVisibility(View.GONE);
                setChildrenEnabled((ViewGroup) view, false);
            }

        }
        tv_price_ladder.setText(fullsubtract);
    }

    /**
     * Reads every tier row into stringList as "full,subtract" with two decimals, then calls
     * submitData. E.g. a row with 50 and 5 gives "50.00,5.00". An empty field in any row shows a
     * toast and stops, so nothing is submitted.
     */
    public final void getViewData(ViewGroup ly_addfullreduction) {
        // stringList is replaced first, so a failed collection leaves it holding only the rows
        // read before the empty one.
        stringList = new ArrayList<>();
        if (ly_addfullreduction == null) {
            return;
        }
        String full_str = "";
        for (int i = 0; i < ly_addfullreduction.getChildCount(); i++) {
            View view = ly_addfullreduction.getChildAt(i);
            // Only ViewGroup children are read; for any other child the value from the previous
            // row is added again.
            if (view instanceof ViewGroup) {
                TextView title = view.findViewById(R.id.title);
                EditText edit_full = view.findViewById(R.id.edit_full);
                EditText edit_subtract = view.findViewById(R.id.edit_subtract);
                String full_str_ = edit_full.getText().toString();
                String subtract_str = edit_subtract.getText().toString();
                if (Util.isEmpty(full_str_) || Util.isEmpty(subtract_str)) {
                    ToastUtil.show(CreatHeadquartersFullReductionActivity.this, "满减金额不能为空");
                    return;
                }
                // Parsing as a double and formatting with "0.00" normalises "5" to "5.00" and
                // rounds "5.678" to "5.68"; input that is not a number would make parseDouble
                // throw.
                DecimalFormat df = new DecimalFormat("0.00");
                full_str_ = df.format(Double.parseDouble(full_str_));
                subtract_str = df.format(Double.parseDouble(subtract_str));
                if (Util.isNotEmpty(full_str_) && Util.isNotEmpty(subtract_str)) {
                    full_str = full_str_ + "," + subtract_str;
                } else {
                    full_str = "";
                }
            }
            stringList.add(full_str);
        }

        // Reached only when every row had both amounts filled.
        submitData();
    }


    /**
     * 控制指定布局显隐的动画
     *
     * @param show       表示是否显隐的标志
     * @param allHeight  显示的弹出层的总高度
     * @param specificts 显隐的弹出层的布局实例
     */
    public final void specificationAnim(final boolean show, int allHeight, final View specificts) {
        // Both directions animate the row's layout height over 300 ms through its LayoutParams;
        // they differ in when the alpha fade runs and in what happens at the end.
        if (show) {
            // 当标志为true时就是弹出指定View时
            specificts.setAlpha(0);
            // Height grows from 0 to the measured height; alpha was set to 0 above so the row
            // stays invisible while it expands.
            ValueAnimator anim = ValueAnimator.ofInt(0, allHeight);
            anim.setDuration(300);
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // 获取当前的高度的值
                    int updateHeight = (int) animation.getAnimatedValue();
                    // 获取指定View的布局参数实例
                    ViewGroup.LayoutParams param = specificts.getLayoutParams();
                    // 给该view设置高度
                    param.height = updateHeight;
                    specificts.setLayoutParams(param);
                }
            });
            // The 100 ms fade-in starts only when the height animation ends, so content appears
            // after the row has reached its full height.
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // 当指定View展开后随即设置透明度的值来控制View的淡入淡出
                    ObjectAnimator.ofFloat(specificts, "alpha", 0, 1).setDuration(100).start();
                }
            });
            anim.start();
        } else {
            // 反之隐藏指定View时控制View的高度同时控制透明度
            ValueAnimator anim = ValueAnimator.ofInt(allHeight, 0);
            // Collapse runs the height down to 0 over 300 ms while a 100 ms fade to transparent
            // runs at the same time.
            anim.setDuration(300);
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int updateHeight = (int) animation.getAnimatedValue();
                    ViewGroup.LayoutParams param = specificts.getLayoutParams();
                    param.height = updateHeight;
                    specificts.setLayoutParams(param);
                }
            });
            // At the end the view is removed from ly_addfullreduction; removing a view that is no
            // longer a child has no effect.
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // xml定义的view在执行动画结束后将其移除，避免造成alpha属性为0但是占用屏幕控件的效果
                    ly_addfullreduction.removeView(specificts);
                }
            });
            ObjectAnimator.ofFloat(specificts, "alpha", 1, 0).setDuration(100).start();
            anim.start();
        }
    }

    /**
     * Builds the start and end pickers and records now. Each picker writes its chosen time into
     * its own text field. The bounds are fixed strings in the same "yyyy-MM-dd HH:mm" pattern as
     * now.
     */
    public final void initDatePicker() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        now = sdf.format(new Date());
        customDatePicker2 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                starttime.setText(time);
            }
        }, "2019-01-01 00:00", "2200-01-01 00:00", "0");
        // Both pickers show hours and minutes and scroll in a loop; the last constructor argument,
        // "0" or "1", differs between the start and end picker.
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

    /**
     * Shared handler for the option checkboxes: cb_tips and cb_tips_2 refuse any change, cb_tips_3
     * sets shopActivityFlag and re-filters goods, and cb_tips_4 sets platformActivityFlag.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cb_tips:
                // The listener is removed while the box is set back to its previous state;
                // otherwise setChecked would call this handler again and flip it back.
                cb_tips.setOnCheckedChangeListener(null);
                cb_tips.setChecked(!isChecked);
                cb_tips.setOnCheckedChangeListener(this);
                ToastUtil.show(CreatHeadquartersFullReductionActivity.this, getString(R.string.not_available));
                break;
            case R.id.cb_tips_2:
                cb_tips_2.setOnCheckedChangeListener(null);
                cb_tips_2.setChecked(!isChecked);
                cb_tips_2.setOnCheckedChangeListener(this);
                ToastUtil.show(CreatHeadquartersFullReductionActivity.this, getString(R.string.not_available));
                break;
            case R.id.cb_tips_3:
                // Checked means "0" and unchecked "1" for shopActivityFlag; the two flags use
                // opposite conventions.
                if (isChecked) {
                    shopActivityFlag = "0";
                } else {
                    shopActivityFlag = "1";
                }
                checkDate();
                break;
            case R.id.cb_tips_4:
                // Checked means "1" and unchecked "0" for platformActivityFlag.
                if (isChecked) {
                    platformActivityFlag = "1";
                } else {
                    platformActivityFlag = "0";
                }
                break;
        }

    }

    /**
     * Drops goods that clash with the chosen options from selectCoupon, then recomputes idString,
     * goodsCount and the radio label from what is still checked. It does nothing until the goods
     * picker has returned a non-empty list.
     */
    public final void checkDate() {
        if (null == selectCoupon || selectCoupon.size() == 0) {
            return;
        }
        // The rule depends on which boxes are checked: both boxes exclude goods flagged for shop
        // activity, group or cashback; only cb_tips excludes shop-activity goods; only cb_tips_3
        // excludes group or cashback goods. E.g. with only cb_tips_3 checked, an item with
        // groupFlag "1" is unchecked.
        for (int i = selectCoupon.size() - 1; i >= 0; i--) {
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
        // idString is rebuilt with a trailing comma, e.g. two checked goods 7 and 9 give "7,9,";
        // the count shown matches the ids kept.
        int count = 0;
        idString = "";
        for (int i = 0; i < selectCoupon.size(); i++) {
            if (selectCoupon.get(i).ischeck) {
                count++;
                idString += selectCoupon.get(i).goodsId + ",";
            }
        }
        goodsCount = count + "";
        cb_activity.setText("指定商品(已生效商品" + count + "个)");
    }


    /**
     * Sets enabled on every descendant, depth first, not on viewGroup itself; a null group is
     * ignored.
     */
    public final void setChildrenEnabled(ViewGroup viewGroup, Boolean enabled) {
        if (viewGroup == null) {
            return;
        }
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View view = viewGroup.getChildAt(i);
            view.setEnabled(enabled);
            if (view instanceof ViewGroup) {
                setChildrenEnabled((ViewGroup) view, enabled);
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only the success result code is handled; a cancelled child screen leaves idString,
        // selectCoupon and choiceShop as they were.
        if (resultCode == ACTIVITY_RESULT_SUC) {
            switch (requestCode) {
                // Goods picker result: idString comes from the extra as given, and the count shows
                // the items returned with ischeck set; selectCoupon is kept for checkDate.
                case 100:
                    idString = "";
                    idString = intent.getStringExtra("idString");
                    intent.getStringExtra("chocesize");
                    // The count loop assumes the "idList" extra is present, since a null list
                    // would throw on size().
                    selectCoupon = (ArrayList<ChooseGoodsBean.GoodsListBean>) intent.getSerializableExtra("idList");
                    int count = 0;
                    for (int i = 0; i < selectCoupon.size(); i++) {
                        if (selectCoupon.get(i).ischeck) {
                            count++;
                        }
                    }
                    goodsCount = count + "";
                    cb_activity.setText("指定商品(已生效商品" + count + "个)");
                    break;
                // Store picker result: choiceShop replaces the selection sent on submit, and
                // btn_shop shows the two summary lines without its icon.
                case 103:
                    choiceShop = intent.getStringExtra("choiceShop");
                    message = intent.getStringExtra("message");
                    message1 = intent.getStringExtra("message1");
                    btn_shop.setIconResource(0);
                    btn_shop.setText(message + "\n" + message1);
                    btn_shop.setTextColor(getResources().getColor(R.color.main_font));
                    break;
            }
        }
    }


}
