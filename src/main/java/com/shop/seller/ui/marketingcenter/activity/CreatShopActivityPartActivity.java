/*
 * Runs the screen where a merchant creates, views, edits, ends, deletes or relaunches a shop
 * activity: a name, a start and end time, coupon slots, and goods with a price per spec. onCreate
 * binds the views and reads the "from", "activityId" and "activityStatus" extras. When from is
 * "1", getShopActivity loads the activity and setactivityStatus puts the form into view mode.
 * Goods arrive from AllGoodsTypeActivity (request 100) plus findSepcList, and addView renders them
 * into item_addgoods, registering each price field in specHolderList through ActivityHolder.
 * formateData saves typed prices in goodsShowSpecJSON before every re-render so they survive it.
 * Coupons live in MyCouponAdapter and are filled through ShopActivitySelectCouponsActivity
 * (request 13) and addCoupon; btn_submit validates and then creates, updates, stops or deletes
 * according to activityStatus and fixSubStatus.
 */
package com.shop.seller.ui.marketingcenter.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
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
import com.shop.seller.common.utils.CustomTouchHelper;
import com.shop.seller.common.utils.SpannableUtil;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.utils.Util;
import com.shop.seller.common.utils.XStatusBarHelper;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.common.wrapper.BaseDialog;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.bean.ChooseGoodsBean;
import com.shop.seller.http.bean.CouponsBean;
import com.shop.seller.http.bean.GoodsTypeBean;
import com.shop.seller.http.bean.ShopActivityBean;
import com.shop.seller.http.bean.ShopActivityViewBean;
import com.shop.seller.ui.activity.AllGoodsTypeActivity;
import com.shop.seller.ui.activity.PreviewShopActivitiesActivity;
import com.shop.seller.ui.pop.CustomDatePicker;
import com.shop.seller.ui.view.DecimalInputTextWatcher;
import com.shop.seller.util.TimeTools;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the click listener for the add-goods and submit buttons; every other view gets an
 * anonymous listener in initView, initCouponList or setactivityStatus.
 */
public class CreatShopActivityPartActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Horizontal list of coupon slots. Its adapter and drag helper are attached in initCouponList,
     * which runs in onCreate and again after details load.
     */
    public RecyclerView list_manageShop_coupon;
    public LinearLayout layout_allview;
    /**
     * Rebuilt on each initCouponList call; the listeners read this field when they fire, so they
     * reach the current adapter.
     */
    public MyCouponAdapter adapter;
    public LinearLayout ly_good;
    /**
     * customDatePicker1 edits the end time and customDatePicker2 the start time; both are built in
     * initDatePicker, which initView calls.
     */
    public CustomDatePicker customDatePicker1, customDatePicker2;
    /**
     * Set from request 100 results; only whether it is empty decides if the spec list is fetched.
     */
    public ArrayList<ChooseGoodsBean.GoodsListBean> idList;//选中的id
    /**
     * Coupon slots. initCouponList pads this list to at least three entries, and an empty couponId
     * marks a free slot. The adapter works on this same list object.
     */
    public List<CouponsBean.ConponListBean> couponListBeans = new ArrayList<>();//选中的代金卷
    public TextView endtime, starttime;
    public IconText btn_addgood;
    public ImageView img_icon;
    public TextView tv_icon;
    public EditText edit_activity_name;
    /**
     * Either "1" or "0". Create and update send it as-is, and "1" makes the goods picker receive
     * deleteFlag "4".
     */
    public String distribution = "0";
    /**
     * Intent extra. "1" opens an existing activity in view mode and triggers getShopActivity; any
     * other value, including null, is handled as a new activity by handleBack.
     */
    public String from = "";
    public String activityId = "";
    /**
     * Comes from the intent and is never updated from the loaded details, so onClick, btn_submit
     * and handleBack dispatch on this value rather than the server's status.
     */
    public String activityStatus = "";
    /**
     * Comma-separated goodsId list handed to the goods picker. It is built with a trailing comma
     * from loaded details, replaced by the picker's value after a non-empty spec fetch, and
     * rebuilt when a goods row is removed.
     */
    public String idString;
    public Intent intent;
    /**
     * Current time formatted as yyyy-MM-dd HH:mm, set once in initDatePicker; a picker opens on it
     * when its field is empty.
     */
    public String now;
    /**
     * Index of the tapped coupon slot; addCoupon fills this slot when request 13 returns.
     */
    public Integer positionindex;
    /**
     * Goods currently rendered. formateData and checkTimeData read it, and removing a goods row
     * deletes from this same list object.
     */
    public List<GoodsTypeBean.GoodsListBean> goodsListBeans = new ArrayList<>();
    /**
     * Created afresh by each addView, and every ActivityHolder adds itself here, so it holds the
     * price fields of the latest render. It is null until the first addView.
     */
    public List<ActivityHolder> specHolderList;
    /**
     * Pairs of specId and typed price saved by formateData before a re-render. addView reapplies
     * matching prices so typed values survive when the rows are rebuilt.
     */
    public JSONArray goodsShowSpecJSON;
    /**
     * "200" while editing. doSomeingRight sets it and handleBack clears it; addView, the adapter,
     * onClick and btn_submit all branch on it.
     */
    public String fixSubStatus = "";
    /**
     * Scratch reference; checkTimeData points it at each goods' time list in turn.
     */
    public List<GoodsTypeBean.GoodsListBean.TimeListBean> timeListBeans = new ArrayList<>();
    public LinearLayout item_addgoods;
    public CheckBox cb_add_activity;
    public RelativeLayout layout_title;
    /**
     * A single button whose label and action change with status and edit mode: edit, confirm,
     * delete, or a plain submit for a new activity.
     */
    public TextView btn_add_submit;
    /**
     * Reassigned in addView to the spec container of the goods row being built.
     */
    public LinearLayout layout_down;


    /**
     * Views are bound before the intent is read, because initView also builds the date pickers and
     * listeners. For an existing activity, getShopActivity is requested before initCouponList; its
     * success callback replaces the coupon list and calls initCouponList again.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creat_shopactivity);
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white), 0);
        XStatusBarHelper.setStatusBarDarkMode(this);
        initView();
        intent = getIntent();
        from = intent.getStringExtra("from");
        activityId = intent.getStringExtra("activityId");
        activityStatus = intent.getStringExtra("activityStatus");
        if ("1".equals(from)) {
            getShopActivity();
        }
        initCouponList();
        bindListener();
    }

    /**
     * Routes the title bar's back button through handleBack, the same path onBackPressed uses, so
     * both get the unsaved-edit confirmation.
     */
    public final void bindListener() {

        MerchantTitleBar merchantTitleBar = findViewById(R.id.merchantTitleBar);
        merchantTitleBar.getBtn_titleBar_back().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });
    }

    /**
     * Opens the preview with the adapter's full slot list (empty slots included), the current
     * goods under the key idList, the title, and both time texts as shown.
     */
    @Override
    public void onRightBtnClick() {
        super.onRightBtnClick();
        List<CouponsBean.ConponListBean> list_adapter = adapter.getList_adapter();
        Intent intent = new Intent(this, PreviewShopActivitiesActivity.class);
        intent.putExtra("couponListBean", (Serializable) list_adapter);
        intent.putExtra("idList", (Serializable) goodsListBeans);
        intent.putExtra("activity_Stime", starttime.getText().toString());
        intent.putExtra("activity_Etime", endtime.getText().toString());
        intent.putExtra("activity_title", edit_activity_name.getText().toString());
        startActivity(intent);
    }

    /**
     * Padding example: with one loaded coupon, i runs 1 and then 2, so two empty slots are added
     * and the list holds three; with three or more, nothing is added. The adapter receives the
     * current time texts so it can colour coupons on the first bind.
     */
    public final void initCouponList() {
        list_manageShop_coupon.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        if (couponListBeans == null) {
            couponListBeans = new ArrayList<>();
        }
        for (int i = couponListBeans.size(); i <= 2; i++) {
            CouponsBean.ConponListBean conponListBean = new CouponsBean.ConponListBean();
            conponListBean.couponId = "";
            couponListBeans.add(conponListBean);
        }
        adapter = new MyCouponAdapter(this, couponListBeans, from);
        list_manageShop_coupon.setAdapter(adapter);
        adapter.setendTime(endtime.getText().toString());
        adapter.setStartTime(starttime.getText().toString());
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(new CustomTouchHelper
                (new CustomTouchHelper.TouchCallback() {
            @Override
            public boolean onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                // A drop onto position 2 is refused, so the third slot cannot be a drag target.
                // Any other move swaps the entries in the shared list and notifies the move.
                if (target.getAdapterPosition() == 2) {
                    return false;
                }

                Collections.swap(adapter.getList_adapter(), source.getAdapterPosition(), target.getAdapterPosition());
                adapter.notifyItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
                return true;
            }

            // Swipes reach the helper but change nothing.
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipDir) {

            }


        }, 3));
        mItemTouchHelper.attachToRecyclerView(list_manageShop_coupon);

        // A tap opens the coupon selector with a limit of 3, the filled slots as the current
        // selection, and both time texts. positionindex records the tapped slot so the result of
        // request 13 lands there.
        adapter.setOnItemClickListener(new MyCouponAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(CreatShopActivityPartActivity.this, ShopActivitySelectCouponsActivity.class);
                intent.putExtra("maxSelectNum", 3);
                intent.putExtra("selectCouponList", adapter.getSelectIdList());
                intent.putExtra("starttime", starttime.getText().toString());
                intent.putExtra("endtime", endtime.getText().toString());
                startActivityForResult(intent, 13);
                positionindex = position;
            }
        });
    }

    /**
     * Binds views and listeners. initDatePicker is called here, so both pickers exist before any
     * time field can be tapped. For travel accounts the distribution checkbox is hidden, leaving
     * distribution at its default unless loaded details set it.
     */
    public final void initView() {
        list_manageShop_coupon = (RecyclerView) findViewById(R.id.list_manageShop_coupon);

        layout_allview = findViewById(R.id.layout_allview);
        ly_good = (LinearLayout) findViewById(R.id.ly_good);
        img_icon = findViewById(R.id.img_icon);
        tv_icon = findViewById(R.id.tv_icon);
        starttime = findViewById(R.id.tv_starttime);
        endtime = findViewById(R.id.tv_endtime);
        // Each time field opens its picker on the current text, or on now when the field is empty.
        starttime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Util.isNotEmpty(starttime.getText().toString())) {
                    customDatePicker2.show(starttime.getText().toString());
                } else {
                    customDatePicker2.show(now);
                }
            }
        });
        endtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Util.isNotEmpty(endtime.getText().toString())) {
                    customDatePicker1.show(endtime.getText().toString());
                } else {
                    customDatePicker1.show(now);
                }
            }
        });

        btn_add_submit = (TextView) findViewById(R.id.btn_add_submit);
        btn_add_submit.setOnClickListener(this);
        edit_activity_name = findViewById(R.id.edit_activity_name);

        cb_add_activity = findViewById(R.id.cb_add_activity);
        cb_add_activity.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPressed separates a user tap from the setChecked call in getShopActivity, which
                // sets distribution from the loaded details itself. The goods list is still
                // re-rendered in both cases.
                if (buttonView.isPressed()) {
                    // 只有用户点击时才更新 distribution
                    if (isChecked) {
                        distribution = "1";
                    } else {
                        distribution = "0";
                    }
                }
                formateData();
            }
        });
        initDatePicker();
        item_addgoods = findViewById(R.id.item_addgoods);

        btn_addgood = findViewById(R.id.btn_addgood);
        btn_addgood.setOnClickListener(this);
        layout_title = findViewById(R.id.layout_title);
        if (CommonData.isTravelAccount()) {
            cb_add_activity.setVisibility(View.GONE);
        } else {
            cb_add_activity.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the price fields before re-rendering, because addView discards the rows and replaces
     * specHolderList; rows with an empty tag are left out. Example: a row tagged specId "s1"
     * holding "9.9" becomes {specId:"s1", activityPrice:"9.9"}, and the following addView sets
     * that spec's price back to "9.9". The checkbox state picks the status string: "2802" when
     * checked, "2800" otherwise.
     */
    public final void formateData() {
        if (specHolderList != null) {
            goodsShowSpecJSON = new JSONArray();
            for (ActivityHolder specHolder : specHolderList) {
                String activityPrice = specHolder.edit_goods_cost.getText().toString();
                String specId = (String) specHolder.edit_goods_cost.getTag();
                if (Util.isNotEmpty(specId)) {
                    JSONObject jo = new JSONObject();
                    jo.put("specId", specId);
                    jo.put("activityPrice", activityPrice);
                    goodsShowSpecJSON.add(jo);
                }
            }
        }
        if (cb_add_activity.isChecked()) {
            item_addgoods.removeAllViews();
            addView(goodsListBeans, "2802");
        } else {
            item_addgoods.removeAllViews();
            addView(goodsListBeans, "2800");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 获取详情
     */
    public final void getShopActivity() {
        // Loads the activity by activityId and fills the form in view mode, with setactivityStatus
        // first disabling every child of layout_allview. setChecked fires the checkbox listener
        // only when the state actually changes. That call is not a press, so distribution keeps
        // the value set here, and the listener re-renders goodsListBeans, which at that point
        // still holds the earlier list.
        MerchantClientApi.getHttpInstance().getShopActivity(activityId, "").enqueue(new HttpCallBack<ShopActivityViewBean>(this) {
            @Override
            public void onSuccess(ShopActivityViewBean bean, String code, String message) {
                setactivityStatus(bean.activityStatus);
                edit_activity_name.setText(bean.activityName);
                starttime.setText(bean.startTime);
                endtime.setText(bean.endTime);
                if ("1".equals(bean.distribution)) {
                    distribution = "1";
                    cb_add_activity.setChecked(true);
                } else {
                    distribution = "0";
                    cb_add_activity.setChecked(false);
                }
                couponListBeans = bean.couponList;
                initCouponList();
                // Goods are rendered with an empty status string, so addView clears isClickable on
                // every goods that has specs, and the rows are then disabled. goodsListBeans then
                // points at the list addView rendered, so later removals act on it.
                if (bean.goodsList.size() != 0) {
                    addView(bean.goodsList, "");
                    setChildrenEnabled(item_addgoods, false);
                    layout_title.setVisibility(View.VISIBLE);
                    goodsListBeans = bean.goodsList;
                }
                // Builds idString with a trailing comma: goods ids a and b give "a,b,", and an
                // empty goods list leaves "".
                idString = "";
                for (int i = 0; i < bean.goodsList.size(); i++) {
                    idString = idString + bean.goodsList.get(i).goodsId + ",";
                }
            }

            @Override
            public void onFailure(HttpFailedData failedData) {
                ToastUtil.show(CreatShopActivityPartActivity.this, failedData.message);
            }
        });
    }


    /**
     * 活动状态：未开始:2900; 进行中:2901; 已结束:2902;
     */
    public final void setactivityStatus(String activityStatus) {
        // Puts the screen in view mode: every form child is disabled, then the submit button is
        // re-enabled and add-goods is hidden. Not started shows the end-activity button and labels
        // submit as edit. In progress hides that button and keeps the edit label. Ended adds a
        // right title button calling doSomeingRight and labels submit as delete. Any other status
        // gets only the common part.
        setChildrenEnabled(layout_allview, false);
        btn_add_submit.setEnabled(true);
        MerchantTitleBar merchantTitleBar = findViewById(R.id.merchantTitleBar);
        merchantTitleBar.setTitleText("查看商家活动");
        btn_addgood.setVisibility(View.GONE);
        if ("2900".equals(activityStatus)) {
            tv_icon.setText("未开始");
            img_icon.setBackgroundResource(R.drawable.icon_not);
            ly_good.setVisibility(View.VISIBLE);
            findViewById(R.id.btn_end_activity).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_end_activity).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    btn_submit();
                }
            });
            btn_add_submit.setText("编辑");
        } else if ("2901".equals(activityStatus)) {
            tv_icon.setText("进行中");
            img_icon.setBackgroundResource(R.drawable.icon_during);
            ly_good.setVisibility(View.VISIBLE);
            findViewById(R.id.btn_end_activity).setVisibility(View.GONE);
            findViewById(R.id.btn_end_activity).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    btn_submit();
                }
            });
            btn_add_submit.setText("编辑");
        } else if ("2902".equals(activityStatus)) {
            MerchantTitleBar merchantTitleBar1 = findViewById(R.id.merchantTitleBar);
            merchantTitleBar1.setRightBtnText("重新发起", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doSomeingRight();
                }
            });
            tv_icon.setText("已结束");
            img_icon.setBackgroundResource(R.drawable.icon_end);
            ly_good.setVisibility(View.VISIBLE);
            btn_add_submit.setText("删除");
        }
    }

    /**
     * Enters edit mode, the reverse of setactivityStatus: everything under layout_allview is
     * enabled again and fixSubStatus becomes "200". The adapter gets the same flag, so empty slots
     * become tappable and filled slots show their delete icon. formateData then rebuilds the goods
     * rows, which now show remove buttons because addView checks fixSubStatus.
     */
    public final void doSomeingRight() {
        ly_good.setVisibility(View.VISIBLE);
        setChildrenEnabled(layout_allview, true);
        fixSubStatus = "200";
        btn_add_submit.setText("确定");
        MerchantTitleBar merchantTitleBar2 = findViewById(R.id.merchantTitleBar);
        merchantTitleBar2.setTitleText("编辑商家活动");
        btn_addgood.setIconResource(R.drawable.icon_addto);
        btn_addgood.setText("选择商品");
        btn_addgood.setVisibility(View.VISIBLE);
        adapter.setfixSubStatus(fixSubStatus);
        adapter.notifyDataSetChanged();
        formateData();
    }

    /**
     * Builds one goods row per goods, each holding one spec row per spec, and registers every
     * price field in a new specHolderList. It also sets isClickable on the goods beans, which
     * decides whether rows are greyed and left out of submissions. The remove buttons edit the
     * goodsListBeans parameter, and every caller passes the list that ends up in the field of the
     * same name.
     */
    public final void addView(List<GoodsTypeBean.GoodsListBean> goodsListBeans, String set_sell_status) {
        item_addgoods.removeAllViews();
        specHolderList = new ArrayList<>();
        for (int i = 0; i < goodsListBeans.size(); i++) {
            View view = LayoutInflater.from(this).inflate
                    (R.layout.item_shopactivity_goods_type, item_addgoods, false);
            view.measure(0, 0);
            item_addgoods.addView(view);
            // layout_down now refers to this goods row's spec container, so the spec rows below
            // are added under the current goods.
            layout_down = view.findViewById(R.id.layout_down);

            view.setTag(goodsListBeans.get(i).goodsId);
            TextView tv_goodName = view.findViewById(R.id.tv_goodName);
            final List<GoodsTypeBean.GoodsListBean.SpecListBean> specListBeans = goodsListBeans.get(i).specList;
            for (int j = 0; j < specListBeans.size(); j++) {
                View view1 = LayoutInflater.from(this).inflate(R.layout.item_shopactivity_goods, layout_down, false);
                layout_down.addView(view1);
                TextView tv_spec_name = view1.findViewById(R.id.tv_spec_name);
                TextView tv_original_price = view1.findViewById(R.id.tv_original_price);
                final EditText edit_goods_cost = view1.findViewById(R.id.edit_goods_cost);
                // The second watcher copies each edit into the spec bean's activityPrice, so the
                // bean keeps the latest text even after the row is discarded; pos is the spec
                // index captured for this row.
                edit_goods_cost.addTextChangedListener(new DecimalInputTextWatcher(edit_goods_cost));
                final int pos = j;
                edit_goods_cost.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        specListBeans.get(pos).activityPrice = edit_goods_cost.getText().toString();
                    }
                });
                if (Util.isNotEmpty(specListBeans.get(j).currentCost)) {
                    tv_original_price.setText(specListBeans.get(j).currentCost);
                } else {
                    tv_original_price.setText(specListBeans.get(j).currentCost);
                }
//              设置spectag
                edit_goods_cost.setTag(specListBeans.get(j).specId);
                // The spec's stored price fills the field first. A matching entry in
                // goodsShowSpecJSON then overrides both the field and the bean, and each setText
                // also passes through the watchers above.
                if (Util.isNotEmpty(specListBeans.get(j).activityPrice)) {
                    edit_goods_cost.setText(specListBeans.get(j).activityPrice);
                } else {
                    edit_goods_cost.setText(specListBeans.get(j).activityPrice);
                }
                if (goodsShowSpecJSON != null) {
                    for (int k = 0; k < goodsShowSpecJSON.size(); k++) {
                        JSONObject jsonObject = goodsShowSpecJSON.getJSONObject(k);
                        if (specListBeans.get(j).specId.equals(jsonObject.getString("specId"))) {
                            specListBeans.get(j).activityPrice = jsonObject.getString("activityPrice");
                            edit_goods_cost.setText(specListBeans.get(j).activityPrice);
                        }

                    }
                }
                // Under status "2802", a goods whose goodsSellType equals "2802" is marked
                // isClickable and any other goods keeps its current flag, which checkTimeData may
                // have set. Under any other status the flag is cleared. This runs once per spec
                // but depends only on the goods.
                if ("2802".equals(set_sell_status)) {
                    if (set_sell_status.equals(goodsListBeans.get(i).goodsSellType)) {
                        goodsListBeans.get(i).isClickable = true;
                    }
                } else {
                    goodsListBeans.get(i).isClickable = false;
                }
                // Greyed rows get an empty tag. formateData, creatShopActivity and
                // updateShopActivity skip rows with an empty tag, so their prices are neither
                // carried over nor sent.
                if (goodsListBeans.get(i).isClickable || "1500".equals(goodsListBeans.get(i).activityGoodsStatus)) {
                    tv_spec_name.setTextColor(Color.parseColor("#ACB3C7"));
                    tv_original_price.setTextColor(Color.parseColor("#ACB3C7"));
                    edit_goods_cost.setTextColor(Color.parseColor("#ACB3C7"));
                    edit_goods_cost.setTag("");
                } else {
                    tv_spec_name.setTextColor(getResources().getColor(R.color.main_font));
                    tv_original_price.setTextColor(getResources().getColor(R.color.main_font));
                    edit_goods_cost.setTextColor(getResources().getColor(R.color.main_font));
//                  设置spectag
                    edit_goods_cost.setTag(specListBeans.get(j).specId);
                }
                // A spec with no name is shown as the numbered goods name in its own row, and the
                // separate goods title is hidden. Named specs are indented 20 pixels under a
                // visible title. Numbering starts at 1, so the third goods reads "3." followed by
                // its name.
                if (Util.isEmpty(specListBeans.get(j).specName)) {
                    tv_spec_name.setText(i + 1 + "." + goodsListBeans.get(i).goodsName);
                    layout_down.setVisibility(View.VISIBLE);
                    tv_goodName.setVisibility(View.GONE);
                } else {
                    tv_spec_name.setText(specListBeans.get(j).specName);
                    tv_goodName.setVisibility(View.VISIBLE);
                    layout_down.setVisibility(View.VISIBLE);
                    view1.setPadding(20, 0, 0, 0);
                }
                // The holder registers itself in specHolderList in its constructor, so the created
                // object need not be kept.
                new ActivityHolder(view1);
            }
            tv_goodName.setText(i + 1 + "." + goodsListBeans.get(i).goodsName);
            // setHeight takes pixels, so the title is 40 pixels tall at any screen density.
            tv_goodName.setHeight(40);
            final View finalView = view;
            ImageView removegood = view.findViewById(R.id.btn_removegood);
            // Under status "2802", only goods whose sell type is "2802" get the grey title and the
            // others keep the layout's colour; any other status uses the main font colour.
            if ("2802".equals(set_sell_status)) {
                if (set_sell_status.equals(goodsListBeans.get(i).goodsSellType)) {
                    tv_goodName.setTextColor(Color.parseColor("#ACB3C7"));
                }
            } else {
                tv_goodName.setTextColor(getResources().getColor(R.color.main_font));
            }
            // Remove buttons are hidden for a loaded activity outside edit mode and shown in every
            // other case.
            if ("1".equals(from) && !"200".equals(fixSubStatus)) {
                removegood.setVisibility(View.GONE);
            } else {
                removegood.setVisibility(View.VISIBLE);
            }
            // Removing a goods drops its view and takes its goodsId (the row tag) out of idString
            // and out of the goods list. It then re-renders through formateData, which saves
            // prices first so the remaining rows keep their typed values. split(",") drops
            // trailing empty parts, so "a,b," yields a and b before filtering.
            removegood.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item_addgoods.removeView(finalView);
                    List<String> asList = Arrays.asList(idString.split(","));
                    List<String> strList = new ArrayList<>(asList);
                    for (int j = strList.size() - 1; j >= 0; j--) {
                        if (strList.get(j).equals(finalView.getTag())) {
                            strList.remove(j);
                        }
                    }
                    for (int j = goodsListBeans.size() - 1; j >= 0; j--) {
                        if (Util.isNotEmpty(goodsListBeans.get(j).goodsId) && Util.isNotEmpty((String) finalView.getTag()) && goodsListBeans.get(j).goodsId.equals(finalView.getTag())) {
                            goodsListBeans.remove(j);
                        }
                    }
                    formateData();
                    idString = Util.listToString(strList);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Add-goods opens the goods picker as request 100 with the current idString, activityId
        // and both time texts. It sends deleteFlag "4" when distribution is "1" and "" otherwise.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_addgood:
                String distributed = "";
                if ("1".equals(distribution)) {
                    distributed = "4";
                }
                Intent intent2 = new Intent(CreatShopActivityPartActivity.this, AllGoodsTypeActivity.class);
                intent2.putExtra("serviceType", "2");
                intent2.putExtra("activityId", activityId);
                intent2.putExtra("deleteFlag", distributed);
                intent2.putExtra("idString", idString);
                intent2.putExtra("from", "4");
                intent2.putExtra("end", endtime.getText().toString());
                intent2.putExtra("start", starttime.getText().toString());
                startActivityForResult(intent2, 100);
                break;
            case R.id.btn_add_submit:
                // For a not-started or in-progress activity, the first tap enters edit mode and
                // the next tap, once fixSubStatus is "200", submits. Every other status, including
                // a new activity with no status, submits at once.
                if ("2900".equals(activityStatus) || "2901".equals(activityStatus)) {
                    if ("200".equals(fixSubStatus)) {
                        btn_submit();
                    } else {
                        doSomeingRight();
                    }
                } else {
                    btn_submit();
                }

                break;
        }

    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * A new activity always asks before leaving. On confirm in edit mode, it clears fixSubStatus
     * and re-applies setactivityStatus with the intent's status instead of finishing; otherwise it
     * closes. A loaded activity asks only while editing, and confirming closes it; outside edit
     * mode it closes at once. Cancel does nothing in any case.
     */
    public final void handleBack() {
        if (!"1".equals(from)) {//新增
            AskDialog dialog = new AskDialog(this, "是否取消编辑返回上级界面？", "", "取消", "确认");
            dialog.show();
            dialog.setCallback(new BaseDialog.DialogBtnCallback() {
                @Override
                public void onConfirm(Bundle bundle) {
                    if ("200".equals(fixSubStatus)) {
                        fixSubStatus = "";
                        setactivityStatus(activityStatus);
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
                AskDialog dialog = new AskDialog(this, "是否取消编辑返回上级界面？", "", "取消", "确认");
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
            } else {
                finish();
            }
        }
    }

    /**
     * Checks the name, then the start time, then the end time, and stops with a tips dialog at the
     * first empty one. In edit mode an ended activity goes through creatShopActivity, which
     * completes the relaunch, while other statuses update the existing activity. Outside edit
     * mode, not started and in progress confirm and then stop, ended confirms and then deletes,
     * and any other status creates.
     */
    public final void btn_submit() {
        if (Util.isEmpty(edit_activity_name.getText().toString())) {
            TipsDialog dialog = new TipsDialog(this, "活动名称不可为空", "知道了");
            dialog.show();
            return;
        }
        if (Util.isEmpty(starttime.getText().toString())) {
            TipsDialog dialog = new TipsDialog(this, "开始时间不能为空", "知道了");
            dialog.show();
            return;
        }
        if (Util.isEmpty(endtime.getText().toString())) {
            TipsDialog dialog = new TipsDialog(this, "结束时间不能为空", "知道了");
            dialog.show();
            return;
        }
        if ("200".equals(fixSubStatus)) {
            if ("2902".equals(activityStatus)) {
                creatShopActivity();
            } else {
                updateShopActivity();
            }
        } else if ("2900".equals(activityStatus)) {
            AskDialog dialog = new AskDialog(this, "是否提前结束活动", "失效后活动页不在前台展示，已确认的订单仍按原价格购买，优惠券需要到优惠券管理中设置失效", "取消", "确认");
            dialog.show();
            dialog.setCallback(new BaseDialog.DialogBtnCallback() {
                @Override
                public void onConfirm(Bundle bundle) {
                    stopShopActivity();
                }

                @Override
                public void onCancel() {

                }
            });
        } else if ("2901".equals(activityStatus)) {
            AskDialog dialog = new AskDialog(this, "是否提前结束活动", "失效后活动页不在前台展示，已确认的订单仍按原价格购买，优惠券需要到优惠券管理中设置失效", "取消", "确认");
            dialog.show();
            dialog.setCallback(new BaseDialog.DialogBtnCallback() {
                @Override
                public void onConfirm(Bundle bundle) {
                    stopShopActivity();
                }

                @Override
                public void onCancel() {

                }
            });
        } else if ("2902".equals(activityStatus)) {
            AskDialog dialog = new AskDialog(this, "", "是否删除此活动", "取消", "确认");
            dialog.show();
            dialog.setCallback(new BaseDialog.DialogBtnCallback() {
                @Override
                public void onConfirm(Bundle bundle) {
                    deleteShopActivity();
                }

                @Override
                public void onCancel() {

                }
            });
        } else {
            creatShopActivity();
        }
    }

    /**
     * 编辑商家活动
     */
    public final void updateShopActivity() {
        // Every spec row with a specId tag must have a price, or a toast is shown and nothing is sent. The "￥" sign
        // is stripped before sending.
        JSONArray jsonArray = new JSONArray();
        // Walks specHolderList directly, so this path requires a prior addView, the only place
        // that creates the list.
        for (ActivityHolder specHolder : specHolderList) {
            String activityPrice = specHolder.edit_goods_cost.getText().toString();
            String specId = (String) specHolder.edit_goods_cost.getTag();
            // Untagged, greyed rows are skipped before the empty-price check, so they never block
            // the update.
            if (Util.isEmpty(specId)) {
                continue;
            }
            if (!TextUtils.isEmpty(activityPrice)) {
                activityPrice = activityPrice.replace("￥", "");
                JSONObject jo = new JSONObject();
                jo.put("specId", specId);
                jo.put("activityPrice", activityPrice);
                jsonArray.add(jo);
            } else {
                ToastUtil.show(this, "请填写活动价格");
                return;
            }
        }
        String coupon = getCouponData();

        // Slashes become dashes and ":00" seconds are appended, so a text ending in "10:30" is
        // sent ending in "10:30:00".
        String startTime = starttime.getText().toString().replace("/", "-") + ":00";
        String endTime = endtime.getText().toString().replace("/", "-") + ":00";

        // Sends activityId with the form values. On success the server message is shown and the
        // screen closes; on failure only the message is shown.
        MerchantClientApi.getHttpInstance().updateShopActivity(
                activityId,
                edit_activity_name.getText().toString(),
                startTime,
                endTime,
                distribution,
                jsonArray.toJSONString(),
                coupon,
                "",
                ""
        ).enqueue(new HttpCallBack<com.alibaba.fastjson.JSONObject>(this) {
            @Override
            public void onSuccess(com.alibaba.fastjson.JSONObject bean, String code, String message) {
                ToastUtil.show(CreatShopActivityPartActivity.this, message);
                finish();
            }

            @Override
            public void onFailure(HttpFailedData failedData) {
                ToastUtil.show(CreatShopActivityPartActivity.this, failedData.message);

            }
        });
    }


    /**
     * 删除商家活动
     */
    public final void deleteShopActivity() {
        // Deletes by activityId. Success shows the server message and closes the screen; failure
        // shows the message and stays.
        MerchantClientApi.getHttpInstance().deleteShopActivity(
                activityId, ""
        ).enqueue(new HttpCallBack<ShopActivityBean>(this) {
            @Override
            public void onSuccess(ShopActivityBean bean, String code, String message) {
                ToastUtil.show(CreatShopActivityPartActivity.this, message);
                finish();
            }

            @Override
            public void onFailure(HttpFailedData failedData) {
                ToastUtil.show(CreatShopActivityPartActivity.this, failedData.message);
            }
        });
    }


    /**
     * 终止商家活动
     */
    public final void stopShopActivity() {
        // Ends the activity early by activityId, with the same show-and-close handling as
        // deletion.
        MerchantClientApi.getHttpInstance().stopShopActivity(
                activityId, ""
        ).enqueue(new HttpCallBack<ShopActivityBean>(this) {
            @Override
            public void onSuccess(ShopActivityBean bean, String code, String message) {
                ToastUtil.show(CreatShopActivityPartActivity.this, message);
                finish();
            }

            @Override
            public void onFailure(HttpFailedData failedData) {
                ToastUtil.show(CreatShopActivityPartActivity.this, failedData.message);
            }
        });
    }

    /**
     * 新增商家活动
     */
    public final void creatShopActivity() {
        // Builds the spec price array as updateShopActivity does, but tolerates a null
        // specHolderList and sends an empty array when no goods were ever rendered. A tagged row
        // with an empty price aborts with a toast before any request. No activityId is sent, so a
        // relaunched ended activity is created as a new one.
        JSONArray jsonArray = new JSONArray();
        if (specHolderList != null) {
            for (ActivityHolder specHolder : specHolderList) {
                String activityPrice = specHolder.edit_goods_cost.getText().toString();
                String specId = (String) specHolder.edit_goods_cost.getTag();
                if (Util.isNotEmpty(specId)) {
                    if (!TextUtils.isEmpty(activityPrice)) {
                        activityPrice = activityPrice.replace("￥", "");
                        JSONObject jo = new JSONObject();
                        jo.put("specId", specId);
                        jo.put("activityPrice", activityPrice);
                        jsonArray.add(jo);

                    } else {
                        ToastUtil.show(this, "请填写活动价格");
                        return;
                    }
                }
            }
        }
        String coupon = getCouponData();
        String startTime = starttime.getText().toString().replace("/", "-") + ":00";
        String endTime = endtime.getText().toString().replace("/", "-") + ":00";
        MerchantClientApi.getHttpInstance().creatShopActivity(
                edit_activity_name.getText().toString(),
                startTime,
                endTime,
                distribution,
                jsonArray.toJSONString(),
                coupon,
                "",
                ""
        ).enqueue(new HttpCallBack<String>(this) {
            @Override
            public void onSuccess(String bean, String code, String message) {
                ToastUtil.show(CreatShopActivityPartActivity.this, message);
                finish();
            }

            @Override
            public void onFailure(HttpFailedData failedData) {
                ToastUtil.show(CreatShopActivityPartActivity.this, failedData.message);
            }
        });
    }

    /**
     * Both pickers show hours and minutes and scroll in loops. A picked time is written to its
     * field and to the adapter, and the coupon list is rebound so validity colours follow the new
     * range. checkTimeData then re-checks the goods.
     */
    public final void initDatePicker() {
        now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        /**
         * 开始时间
         */
        customDatePicker2 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {

            @Override
            public void handle(String time) {
                starttime.setText(time);
                adapter.setStartTime(time);
                adapter.notifyDataSetChanged();
                checkTimeData();
            }
        }, "2019-01-01 00:00", "2200-01-01 00:00", "0");
        customDatePicker2.showSpecificTime(true); // 显示时和分
        customDatePicker2.setIsLoop(true); // 允许循环滚动
        /**
         * 结束时间
         */
        customDatePicker1 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {

            @Override
            public void handle(String time) {
                endtime.setText(time);
                adapter.setendTime(time);
                adapter.notifyDataSetChanged();
                checkTimeData();
            }
        }, "2019-01-01 00:00", "2200-01-01 00:00", "1");
        customDatePicker1.showSpecificTime(true); // 显示时和分
        customDatePicker1.setIsLoop(true); // 允许循环滚动
    }

    /**
     * Runs only when both times are set. Each goods' time windows are compared with the picked
     * range through TimeTools.subDateSeconds, with ":00" appended to both picked times. Any
     * matching branch marks the goods isClickable, and nothing here clears the flag; it stays set
     * until addView clears it under a status other than "2802". formateData then re-renders, where
     * marked goods are greyed and left out of submissions.
     */
    public final void checkTimeData() {
        if (Util.isEmpty(starttime.getText().toString()) || Util.isEmpty(endtime.getText().toString())) {
            return;
        }
        for (GoodsTypeBean.GoodsListBean goodsList : goodsListBeans) {
            timeListBeans = goodsList.timeList;
            for (GoodsTypeBean.GoodsListBean.TimeListBean timeListBean : timeListBeans) {
                String endTime1 = timeListBean.endTime;
                String startTime1 = timeListBean.startTime;
                String stime = starttime.getText().toString() + ":00";
                String etime = endtime.getText().toString() + ":00";
                if (TimeTools.subDateSeconds(stime, startTime1) >= 0 && TimeTools.subDateSeconds(etime, endTime1) <= 0) {
                    goodsList.isClickable = true;
                } else if (TimeTools.subDateSeconds(stime, endTime1) <= 0) {
                    goodsList.isClickable = true;
                } else if (TimeTools.subDateSeconds(stime, startTime1) <= 0 && TimeTools.subDateSeconds(etime, startTime1) >= 0) {
                    goodsList.isClickable = true;
                } else if (TimeTools.subDateSeconds(stime, startTime1) <= 0 && TimeTools.subDateSeconds(etime, startTime1) >= 0) {
                    goodsList.isClickable = true;
                }
            }
        }
        formateData();

    }

    /**
     * Walks the tree depth-first and sets the flag on every descendant but not on viewgroup
     * itself; a null group is ignored.
     */
    public final void setChildrenEnabled(ViewGroup viewgroup, Boolean isEnabled) {
        if (viewgroup == null) return;
        int childCount = viewgroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = viewgroup.getChildAt(i);
            view.setEnabled(isEnabled);
            if (view instanceof ViewGroup) {
                setChildrenEnabled((ViewGroup) view, isEnabled);
            }
        }
    }

    /**
     * Fills the slot at positionindex in place from the last coupon returned, so two returned
     * coupons fill it with the second. Only couponId, cost, buyCostLimit and the two times are
     * copied. An empty result leaves the slot unchanged.
     */
    public void addCoupon(ArrayList<CouponsBean.ConponListBean> list) {
        if (list.size() == 0) {
            return;
        }
        CouponsBean.ConponListBean conponListBean = adapter.list_adapter.get(positionindex);
        CouponsBean.ConponListBean conponListBean1 = list.get(list.size() - 1);
        conponListBean.couponId = conponListBean1.couponId;
        conponListBean.cost = conponListBean1.cost;
        conponListBean.buyCostLimit = conponListBean1.buyCostLimit;
        conponListBean.startTime = conponListBean1.startTime;
        conponListBean.endTime = conponListBean1.endTime;
        adapter.notifyDataSetChanged();
    }

    /**
     * Binds the coupon slots: an empty couponId uses the add layout (view type 2) and any other
     * uses the coupon layout (type 1). The list is the caller's object, not a copy, so swaps,
     * deletions and addCoupon edits are visible to the activity. The activity pushes in starttime,
     * endtime and fixSubStatus, which drive clickability and colouring.
     */
    public static class MyCouponAdapter extends RecyclerView.Adapter<MyCouponAdapter.MyRedCouponHolder> {
        public Context context;
        public List<CouponsBean.ConponListBean> list_adapter = new ArrayList<>();
        public OnItemClickListener mOnItemClickListener;
        public String from = "";
        public String starttime = "";
        public String endtime = "";
        public String fixSubStatus = "";

        public MyCouponAdapter(Context context, List<CouponsBean.ConponListBean> list, String from) {
            this.context = context;
            list_adapter = list;
            this.from = from;
        }

        @Override
        public MyRedCouponHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 1) {
                return new MyRedCouponHolder(LayoutInflater.from(context).inflate(R.layout.item_red_coupons, parent, false));
            } else {
                return new MyRedCouponHolder(LayoutInflater.from(context).inflate(R.layout.item_add_coupons, parent, false));
            }
        }

        public void setfixSubStatus(String fixSubStatus) {
            this.fixSubStatus = fixSubStatus;
        }

        /**
         * Empty slot: it is tappable except in a loaded activity outside edit mode, and a tap
         * reports the holder's current position to the listener.
         */
        @Override
        public void onBindViewHolder(final MyRedCouponHolder holder, final int position) {
            if (list_adapter.size() == 0) {
                return;
            }
            if (TextUtils.isEmpty(list_adapter.get(position).couponId)) {
                if ("1".equals(from)) {
                    if ("200".equals(fixSubStatus)) {
                        holder.itemView.setClickable(true);
                        holder.itemView.setEnabled(true);
                    } else {
                        holder.itemView.setClickable(false);
                        holder.itemView.setEnabled(false);
                    }
                } else {
                    holder.itemView.setClickable(true);
                    holder.itemView.setEnabled(true);
                }

                if (mOnItemClickListener != null) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnItemClickListener.onClick(holder.getAdapterPosition());
                        }
                    });
                }
            } else {
                // Filled slot: for a loaded activity, the delete icon and clickability follow edit
                // mode; otherwise the slot is clickable. Deleting blanks couponId and rebinds
                // everything, so the slot returns to the add layout.
                if (holder.imageView != null) {
                    if ("1".equals(from)) {
                        if ("200".equals(fixSubStatus)) {
                            holder.imageView.setVisibility(View.VISIBLE);
                            holder.itemView.setClickable(true);
                        } else {
                            holder.imageView.setVisibility(View.GONE);
                            holder.itemView.setClickable(false);
                        }
                    } else {
                        holder.itemView.setClickable(true);
                    }
                    holder.imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            list_adapter.get(holder.getAdapterPosition()).couponId = "";
                            notifyDataSetChanged();
                        }
                    });
                }
                // Colours the coupon by its validity against the adapter's activity times and
                // records the outcome in ischeck: "1" for the normal background, "2" for the
                // disabled one. The start-time test uses the coupon's end time and the end-time
                // test uses its start time. Each branch uses only the times that are set, and with
                // neither set every coupon is "1".
                if (holder.rel_bg != null) {
                    String startTime = list_adapter.get(position).startTime;
                    String endTime = list_adapter.get(position).endTime;
                    if (Util.isNotEmpty(starttime) && Util.isNotEmpty(endtime)) {
                        int i = TimeTools.subDateSeconds(starttime, endTime);
                        int j = TimeTools.subDateSeconds(endtime, startTime);
                        if (i <= 0 && j >= 0) {
                            holder.rel_bg.setBackgroundResource(R.drawable.coupon_bg_s);
                            holder.buyCostLimit.setTextColor(Color.WHITE);
                            list_adapter.get(position).ischeck = "1";
                        } else {
                            holder.rel_bg.setBackgroundResource(R.drawable.coupon_bg_s_disable);
                            holder.buyCostLimit.setTextColor(Color.WHITE);
                            list_adapter.get(position).ischeck = "2";
                        }
                    } else if (Util.isNotEmpty(starttime) && Util.isEmpty(endtime)) {
                        if (TimeTools.subDateSeconds(starttime, endTime) <= 0) {
                            holder.rel_bg.setBackgroundResource(R.drawable.coupon_bg_s);
                            holder.buyCostLimit.setTextColor(Color.WHITE);
                            list_adapter.get(position).ischeck = "1";
                        } else {
                            holder.rel_bg.setBackgroundResource(R.drawable.coupon_bg_s_disable);
                            holder.buyCostLimit.setTextColor(Color.WHITE);
                            list_adapter.get(position).ischeck = "2";
                        }
                    } else if (Util.isEmpty(starttime) && Util.isNotEmpty(endtime)) {
                        if (TimeTools.subDateSeconds(endtime, startTime) >= 0) {
                            holder.rel_bg.setBackgroundResource(R.drawable.coupon_bg_s);
                            holder.buyCostLimit.setTextColor(Color.WHITE);
                            list_adapter.get(position).ischeck = "1";
                        } else {
                            holder.rel_bg.setBackgroundResource(R.drawable.coupon_bg_s_disable);
                            holder.buyCostLimit.setTextColor(Color.WHITE);
                            list_adapter.get(position).ischeck = "2";
                        }
                    } else if (Util.isEmpty(starttime) && Util.isEmpty(endtime)) {
                        holder.rel_bg.setBackgroundResource(R.drawable.coupon_bg_s);
                        holder.buyCostLimit.setTextColor(Color.WHITE);
                        list_adapter.get(position).ischeck = "1";
                    }
                }

                CouponsBean.ConponListBean couponListBean = list_adapter.get(position);
                if (holder.tv_cost != null) {
                    holder.tv_cost.setText(couponListBean.cost);
                }
                // The cost text is replaced by a span built by SpannableUtil, with 10sp converted
                // to pixels.
                holder.tv_cost.setText(SpannableUtil.changeFloatTextSize(couponListBean.cost, (int) Util.spToPx(10, context)));
                if (holder.buyCostLimit != null) {
                    // A buyCostLimit of "100" shows as "满100可用".
                    holder.buyCostLimit.setText("满" + list_adapter.get(position).buyCostLimit + "可用");
                }

                // Only status "3002" changes anything: outside edit mode it forces the disabled
                // background, overriding the time-based colour without touching ischeck.
                if ("3000".equals(list_adapter.get(position).couponStatus)) {

                } else if ("3001".equals(list_adapter.get(position).couponStatus)) {

                } else if ("3002".equals(list_adapter.get(position).couponStatus)) {
                    if ("200".equals(fixSubStatus)) {

                    } else {
                        holder.rel_bg.setBackgroundResource(R.drawable.coupon_bg_s_disable);
                        holder.buyCostLimit.setTextColor(Color.WHITE);
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            return list_adapter.size();
        }

        /**
         * Shared by both layouts. findViewById returns null for an id the inflated layout lacks,
         * which the binder checks for the delete icon, background and limit text.
         */
        public class MyRedCouponHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;
            public TextView tv_cost;
            public TextView buyCostLimit;//满多少才可以使用
            public RelativeLayout rel_bg;

            public MyRedCouponHolder(View itemView) {
                super(itemView);

                imageView = (ImageView) itemView.findViewById(R.id.img_coupon_del);
                tv_cost = (TextView) itemView.findViewById(R.id.tv_cost);
                rel_bg = itemView.findViewById(R.id.rel_bg);
                buyCostLimit = itemView.findViewById(R.id.tv_buy_cost_limit);

            }
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.mOnItemClickListener = listener;

        }

        public interface OnItemClickListener {
            public void onClick(int position);
        }

        /**
         * Must agree with onCreateViewHolder, where 1 inflates the coupon layout and any other
         * type the add layout.
         */
        @Override
        public int getItemViewType(int position) {
            if (TextUtils.isEmpty(list_adapter.get(position).couponId)) {
                return 2;
            } else {
                return 1;
            }
        }

        public void setStartTime(String s) {
            starttime = s;
        }

        public void setendTime(String s) {
            endtime = s;
        }

        public List<CouponsBean.ConponListBean> getList_adapter() {
            return list_adapter;
        }

        /**
         * Copies only the filled slots into new beans carrying id, cost and limit; the selector
         * receives this as its current selection.
         */
        public ArrayList<CouponsBean.ConponListBean> getSelectIdList() {
            ArrayList<CouponsBean.ConponListBean> conponListBeans = new ArrayList<>();
            for (CouponsBean.ConponListBean conponListBean : list_adapter) {
                if (!TextUtils.isEmpty(conponListBean.couponId)) {
                    conponListBeans.add(new CouponsBean.ConponListBean(conponListBean.couponId, conponListBean.cost, conponListBean.buyCostLimit));
                }
            }
            return conponListBeans;
        }

    }

    /**
     * Registers its price field in specHolderList on construction, so the list must already exist;
     * addView creates it before building any holder. A null view falls back to an activity-wide
     * lookup.
     */
    public class ActivityHolder {
        public EditText edit_goods_cost;

        public ActivityHolder(View view) {
            edit_goods_cost = view == null ? findViewById(R.id.edit_goods_cost) : view.findViewById(R.id.edit_goods_cost);
            specHolderList.add(this);
        }
    }

    /**
     * Joins the filled slots' couponIds in slot order: slots "a", empty, "b" give ",a,b", and
     * removing the first comma leaves "a,b". No filled slots give "".
     */
    public String getCouponData() {
        String coupon = "";
        for (CouponsBean.ConponListBean conponListBean : adapter.getList_adapter()) {
            if (Util.isNotEmpty(conponListBean.couponId)) {
                coupon = coupon.concat("," + conponListBean.couponId);
            }
        }
        coupon = coupon.replaceFirst(",", "");
        return coupon;
    }

    /**
     * Only results equal to ACTIVITY_RESULT_SUC are handled. Request 100 carries the picked goods
     * and their idString; an empty pick is ignored, and otherwise findSepcList loads the specs for
     * those ids under this activityId. Request 13 hands the chosen coupons to addCoupon.
     */
    @Override
    public void onActivityResult(int requestCode, final int resultCode, Intent data) {
        if (resultCode != ACTIVITY_RESULT_SUC) {
            return;
        }
        switch (requestCode) {
            case 100:
                idList = (ArrayList<ChooseGoodsBean.GoodsListBean>) data.getSerializableExtra("idList");
                if (idList.size() == 0) {
                    return;
                }
                if (idList == null) return;
                // The picker's idString replaces the current one only with the goods it names.
                final String newIdString = data.getStringExtra("idString");

                MerchantClientApi.getHttpInstance().findSepcList(newIdString, activityId).enqueue(new HttpCallBack<GoodsTypeBean>(this) {
                    @Override
                    public void onSuccess(GoodsTypeBean reponseBean, String code, String message) {
                        // An empty response keeps the previous goods and ids. A non-empty one
                        // replaces them and re-renders, restoring typed prices by specId.
                        if (reponseBean.goodsList.size() != 0) {
                            idString = newIdString;
                            goodsListBeans = reponseBean.goodsList;
                            layout_title.setVisibility(View.VISIBLE);
                            formateData();
                        }
                    }

                    @Override
                    public void onFailure(HttpFailedData failedData) {
                        ToastUtil.show(CreatShopActivityPartActivity.this, failedData.message);
                    }
                });
                break;
            case 13:
                addCoupon((ArrayList<CouponsBean.ConponListBean>) data.getSerializableExtra("data"));
                break;
            default:
                break;
        }
    }
}
