/*
 * Builds the screen that creates, views, edits, stops and deletes a shop marketing activity, with
 * its goods, a price per goods spec, three coupon slots and a set of branch stores. onCreate picks
 * one of three layouts from the viewFlag extra. When the from extra is "1", getShopActivity loads
 * an existing activity and the page stays read-only until doSomeingRight sets fixSubStatus to
 * "200". Goods, store and coupon choices come back from picker screens through onActivityResult,
 * and formateData rebuilds the goods rows via addView, carrying typed prices across each rebuild.
 * btn_submit checks the form, then creatShopActivity or updateShopActivity collect prices and
 * coupon ids and send them to MerchantClientApi.
 */
package com.shop.seller.ui.marketingcenter.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import com.shop.seller.http.bean.ProvinceShopListBean;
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
 * Serves as the click listener for btn_addgood and btn_add_submit through onClick(View); other
 * buttons get their own anonymous listeners in initView and setactivityStatus.
 */
public class CreatHeadquartersShopActivityPartActivity extends BaseActivity implements View.OnClickListener
{
    public TextView tv_shop_type, tv_shop_name;
    public CheckBox cb_add_activity;
    public IconText btn_addgood;
    public IconText btn_shop;
    public LinearLayout item_addgoods;
    public RecyclerView list_manageShop_coupon;
    /**
     * Replaced on every initCouponList call, and it holds couponListBeans by reference, so swaps
     * and slot edits made through the adapter change that same list.
     */
    public MyCouponAdapter adapter;
    /**
     * Padded by initCouponList to at least three entries; an entry with an empty couponId is an
     * empty slot, drawn as an add button rather than a coupon.
     */
    public List<CouponsBean.ConponListBean> couponListBeans = new ArrayList<>();
    /**
     * Last goods selection returned by the goods picker; onActivityResult only checks it for null
     * or empty before fetching spec data.
     */
    public ArrayList<ChooseGoodsBean.GoodsListBean> idList;
    /**
     * customDatePicker1 fills endtime and customDatePicker2 fills starttime; both are created in
     * initDatePicker.
     */
    public CustomDatePicker customDatePicker1, customDatePicker2;
    public TextView starttime, endtime, btn_add_submit;
    public EditText edit_activity_name;
    public TextView btn_invalidate;
    /**
     * 选择了某张优惠券
     */

    public Integer positionindex;
    /**
     * Launching intent, kept from onCreate so the extras can be read after the layout is chosen.
     */
    public Intent intent;
    /**
     * "1" once the user ticks the checkbox or the loaded activity has it on, otherwise "0". It is
     * sent on create and update, and a value of "1" makes the goods picker receive deleteFlag "4".
     */
    public String distribution = "0";
    public RelativeLayout layout_title;
    /**
     * "1" means the screen was opened on an existing activity. That turns on loading in onCreate,
     * hides row and coupon delete controls until edit mode, and changes how handleBack confirms.
     */
    public String from = "";
    public String activityId = "";
    public String activityStatus = "";

    /**
     * Snapshot of specId to typed price taken by formateData just before the rows are rebuilt;
     * addView copies these prices back onto matching specs, so input survives a rebuild.
     */
    public JSONArray goodsShowSpecJSON;
    public LinearLayout layout_allview;
    public LinearLayout ly_good;


    public List<GoodsTypeBean.GoodsListBean> goodsListBeans = new ArrayList<>();
    /**
     * Comma-joined goods ids sent to the goods picker. getShopActivity builds it with a trailing
     * comma, e.g. "a,b,", and it is later replaced by the picker's string or by Util.listToString
     * after a row delete.
     */
    public String idString;
    /**
     * Current time as "yyyy-MM-dd HH:mm", set in initDatePicker and used to open a date picker
     * when its field is still empty.
     */
    public String now;
    public ImageView img_icon;
    public TextView tv_icon;
    public Bundle bundle;
    /**
     * "200" marks edit mode. doSomeingRight sets it, handleBack clears it, and addView, the coupon
     * adapter, btn_submit and the store picker all read it.
     */
    public String fixSubStatus = "";
    public List<GoodsTypeBean.GoodsListBean.TimeListBean> timeListBeans = new ArrayList<>();
    public List<ProvinceShopListBean.ProvinceListBean> provinceList = new ArrayList<>();
    /**
     * Store ids from the loaded activity, handed unchanged to the store picker so it can show the
     * current selection.
     */
    public List<String> branchStoreIdList = new ArrayList<>();
    /**
     * Each of the three button flags is "1" when the server allows that action; setactivityStatus
     * reads them to show or hide the edit, stop and delete buttons.
     */
    public String deleteBotton;
    public String updateBotton;
    public String stopBotton;
    public String creatCouponFlag = "";

    /**
     * 1 and 2 select the subbranch and branch layouts; any other value, including a missing extra,
     * selects the headquarters layout.
     */
    public int viewFlag;
    /**
     * chainStoreCount, franchiseeCount and storeSize are only ever incremented, in
     * getShopActivity's store count loop, and feed the btn_shop summary text.
     */
    public int chainStoreCount = 0;
    public int franchiseeCount = 0;
    public int storeSize = 0;
    public String storeType = "";
    /**
     * JSON array text of the selected stores, taken from the loaded provinceList or from the store
     * picker result. creatShopActivity refuses to send when it is empty.
     */
    public String choiceShop = "";
    public String message = "";
    public String message1 = "";
    public TextView btn_one, btn_three, btn_four;
    public LinearLayout layout_down;
    /**
     * Rebuilt by each addView call, with one ActivityHolder per spec row in display order;
     * formateData, creatShopActivity and updateShopActivity read prices and specIds from it.
     */
    public List<ActivityHolder> specHolderList;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        intent = getIntent();
        // Read before setContentView because the flag decides which layout, and so which set of
        // views, initView will find.
        viewFlag = intent.getIntExtra("viewFlag", 0);
        if (1 == viewFlag) {
            setContentView(R.layout.activity_subbranch_shopactivity);
        } else if (2 == viewFlag) {
            setContentView(R.layout.activity_creat_branch_shopactivity);
        } else {
            setContentView(R.layout.activity_headquarters_shopactivity);
        }
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white), 0);
        XStatusBarHelper.setStatusBarDarkMode(this);
        initView();
        // These extras are read after initView but before initCouponList, which passes from to the
        // coupon adapter so it can lock the slots of a loaded activity.
        from = intent.getStringExtra("from");
        activityId = intent.getStringExtra("activityId");
        activityStatus = intent.getStringExtra("activityStatus");
        // The load is asynchronous; its onSuccess later rebuilds the coupon list and goods rows
        // over what the rest of onCreate sets up here.
        if ("1".equals(from)) {
            getShopActivity();
        } else {

            btn_add_submit.setVisibility(View.VISIBLE);
            btn_add_submit.setEnabled(true);
        }
        // An optional bundle with store details. A non-empty shopName shows llHeadBottom with the
        // name and a type label: "8701" gives 直营, "8702" gives 加盟, and any other value leaves the
        // label text as it was.
        bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            bundle.getString("text");
            String shopName = bundle.getString("shopName");
            String branchStoreType = bundle.getString("branchStoreType");
            if (!TextUtils.isEmpty(shopName)) {
                //店铺选择区域
                findViewById(R.id.llHeadBottom).setVisibility(View.VISIBLE);
                findViewById(R.id.llHeadBottom).setVisibility(View.VISIBLE);
                if ("8701".equals(branchStoreType)) {
                    tv_shop_type.setText("直营");
                } else if ("8702".equals(branchStoreType)) {
                    tv_shop_type.setText("加盟");
                }
                tv_shop_name.setText(shopName);
            }
        }


        // Builds three empty coupon slots at once so the strip is usable for a new activity; a
        // loaded activity replaces them when getShopActivity returns.
        initCouponList();//卡券初始化

        bindListener();

    }

    //响应点击事件
    public final void bindListener()
    {
        // The title bar back button runs handleBack, the same path as the system back key, so both
        // ask the same confirmation.
        MerchantTitleBar sys_universal_header = (MerchantTitleBar) findViewById(R.id.layout_headquarters_shopactivity);

        sys_universal_header.getBtn_titleBar_back()
                .setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        handleBack();
                    }
                });

    }

    @Override
    public void onRightBtnClick()
    {
        super.onRightBtnClick();
        // The preview gets the adapter's live list, including empty slots, plus the current goods,
        // times and title. The lists are cast to Serializable so they can go into the intent.
        List<CouponsBean.ConponListBean> list_adapter = adapter.getList_adapter();

        Intent intent = new Intent(this, PreviewShopActivitiesActivity.class);
        intent.putExtra("couponListBean", (Serializable) list_adapter);//优惠券列表
        intent.putExtra("idList", (Serializable) goodsListBeans);//商品列表


        intent.putExtra("activity_Stime", starttime.getText()
                                                   .toString());//开始时间
        intent.putExtra("activity_Etime", endtime.getText()
                                                 .toString());//结束时间
        intent.putExtra("activity_title", edit_activity_name.getText()
                                                            .toString());//活动小标题
        startActivity(intent);
    }

    //卡券初始化
    public final void initCouponList()
    {
        // Horizontal strip, one card per slot.
        list_manageShop_coupon.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // Pads the list up to three slots, since the loop runs from the current size to index 2.
        // With one coupon, i goes 1 and 2, adding two blanks; with three or more, nothing is
        // added; a null server list becomes three blanks.
        if (couponListBeans == null) {
            couponListBeans = new ArrayList<>();
        }
        for (int i = couponListBeans.size(); i <= 2; i++) {
            CouponsBean.ConponListBean bean = new CouponsBean.ConponListBean();
            bean.couponId = "";
            couponListBeans.add(bean);
        }
        // The adapter takes the current date texts so its first bind can already colour each
        // coupon against the activity window.
        adapter = new MyCouponAdapter(this, couponListBeans, from);
        list_manageShop_coupon.setAdapter(adapter);
        adapter.setendTime(endtime.getText().toString());
        adapter.setStartTime(starttime.getText().toString());
        //卡券的拖动和交换
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(new CustomTouchHelper(new CustomTouchHelper.TouchCallback()
        {
            @Override
            public boolean onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target)
            {
                if (target.getAdapterPosition() == 2) {
                    return false;
                }
                Collections.swap(adapter.getList_adapter(), source.getAdapterPosition(), target.getAdapterPosition());
                adapter.notifyItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
                return true;
            }


            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction)
            {

            }
        }, 3));
        mItemTouchHelper.attachToRecyclerView(list_manageShop_coupon);

        // The adapter only fires this for empty slots. It opens the coupon picker with at most
        // three picks and the current filled slots preselected, under request code 0x0d, unless
        // creatCouponFlag is "0".
        adapter.setOnItemClickListener(new MyCouponAdapter.OnItemClickListener()
        {
            @Override
            public void onClick(int position)
            {
                /**
                 * creatCouponFlag为"0"时,不允许添加优惠券
                 */
                if ("0".equals(creatCouponFlag)) {
                    ToastUtil.show(CreatHeadquartersShopActivityPartActivity.this, "暂无添加优惠券功能");
                    return;
                } else {
                    //打开优惠券选择，最多允许选择3张优惠券
                    Intent intent = new Intent(CreatHeadquartersShopActivityPartActivity.this, ShopActivitySelectCouponsActivity.class);
                    intent.putExtra("maxSelectNum", 3);
                    intent.putExtra("selectCouponList", adapter.getSelectIdList());//已选择优惠券集合，多选情况
                    intent.putExtra("starttime",
                        starttime
                                .getText()
                                .toString());
                    intent.putExtra("endtime",
                        endtime
                                .getText()
                                .toString());
                    startActivityForResult(intent, 0x0d);
                }
                // Recorded when the picker is launched so that addCoupon, run from
                // onActivityResult, knows which slot to fill; the "0" branch returns first and
                // leaves the old index.
                positionindex = position;
            }
        });
    }

    public final void initView()
    {
        list_manageShop_coupon = (RecyclerView) findViewById(R.id.list_manageShop_coupon);

        layout_allview = (LinearLayout) findViewById(R.id.ll_act_item);//整体包裹
        ly_good = (LinearLayout) findViewById(R.id.ly_good);

        //活动状态标记icon:img_icon 获取状态:tv_icon
        img_icon = (ImageView) findViewById(R.id.img_icon);
        tv_icon = (TextView) findViewById(R.id.tv_icon);

        starttime = (TextView) findViewById(R.id.starttime);
        endtime = (TextView) findViewById(R.id.endtime);
        // Opens the start picker at the field's current value, or at now when empty; the picker's
        // handler then updates the adapter and runs checkTimeData.
        starttime.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (Util.isNotEmpty(starttime.getText()
                                             .toString())) {
                    customDatePicker2.show(starttime.getText()
                                                    .toString());
                } else {
                    customDatePicker2.show(now);
                }
            }
        });

        // Same as the start field, but with customDatePicker1 and the end time.
        endtime.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (Util.isNotEmpty(endtime.getText()
                                           .toString())) {
                    customDatePicker1.show(endtime.getText()
                                                  .toString());
                } else {
                    customDatePicker1.show(now);
                }
            }
        });
        btn_add_submit = (TextView) findViewById(R.id.btn_add_submit);
        btn_add_submit.setOnClickListener(this);

        btn_invalidate = (TextView) findViewById(R.id.btn_invalidate);
        edit_activity_name = (EditText) findViewById(R.id.edit_activity_name);

        cb_add_activity = (CheckBox) findViewById(R.id.cb_add_activity);
        cb_add_activity.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // isPressed is true only for a user tap; getShopActivity sets distribution itself
                // before its setChecked. formateData still runs on every change, including
                // programmatic ones.
                if (buttonView.isPressed()) {
                    if (isChecked) {
                        distribution = "1";
                    } else {
                        distribution = "0";
                    }
                }
                formateData();

            }
        });

        // Must run before either date field can be clicked, because their listeners call the
        // pickers created here and read now.
        initDatePicker();

        item_addgoods = (LinearLayout) findViewById(R.id.item_addgoods);
        btn_addgood = (IconText) findViewById(R.id.btn_addgood);
        btn_addgood.setOnClickListener(this);
        layout_title = (RelativeLayout) findViewById(R.id.layout_title);

        // Travel accounts never see the distribution checkbox, so for them distribution stays "0"
        // unless a loaded activity sets it to "1".
        if (CommonData.isTravelAccount()) {
            cb_add_activity.setVisibility(View.GONE);
        } else {
            cb_add_activity.setVisibility(View.VISIBLE);
        }
        // Registers this and then, on the next statement, an anonymous listener on the same view;
        // a View keeps one OnClickListener, so clicks open the store picker.
        btn_shop = (IconText) findViewById(R.id.btn_shop);
        btn_shop.setOnClickListener(this);
        //选择门店
        findViewById(R.id.btn_shop).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Sends the current provinces, store ids and edit state to the store picker, with
                // activity type "2"; the result comes back under request code 0x67 with the new
                // choiceShop JSON and two summary lines.
                Intent intent = new Intent(CreatHeadquartersShopActivityPartActivity.this, SelectStoreActivity.class);
                intent.putExtra("provinceList", (Serializable) provinceList);
                intent.putExtra("branchStoreIdList", (Serializable) branchStoreIdList);
                intent.putExtra("fixSubStatus", fixSubStatus);

                intent.putExtra("activityType", "2");//商家活动2
                startActivityForResult(intent, 0x67);

            }
        });

        tv_shop_type = (TextView) findViewById(R.id.tv_shop_type);
        tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
        //button三连
        btn_one = (TextView) findViewById(R.id.btn_one);
        btn_three = (TextView) findViewById(R.id.btn_delete);
        btn_four = (TextView) findViewById(R.id.btn_four);
    }


    public final void formateData()
    {
        //设置参加活动的商品的具体数据
        if (specHolderList != null) {
            // Takes the price snapshot from the rows about to be discarded. Rows with an empty
            // tag, which are the greyed ones, are left out. E.g. a row tagged "s1" showing "9.9"
            // becomes {"specId":"s1","activityPrice":"9.9"}.
            goodsShowSpecJSON = new JSONArray();
            for (ActivityHolder specHolder : specHolderList) {
                String activityPrice = specHolder.edit_goods_cost.getText()
                                                                 .toString();
                String specId = (String) specHolder.edit_goods_cost.getTag();
                if (Util.isNotEmpty(specId)) {
                    JSONObject specInfo = new JSONObject();
                    specInfo.put("specId", specId);
                    specInfo.put("activityPrice", activityPrice);
                    goodsShowSpecJSON.add(specInfo);
                }

            }
        }
        // Rebuilds the rows with marker "2802" when the checkbox is ticked and "2800" otherwise.
        // Inside addView only "2802" keeps the time-check results, and any other marker resets
        // every goods item's isClickable to false.
        if (cb_add_activity.isChecked()) {
            item_addgoods.removeAllViews();
            addView(goodsListBeans, "2802");
        } else {
            item_addgoods.removeAllViews();
            addView(goodsListBeans, "2800");
        }

    }

    @Override
    public void onResume()
    {
        super.onResume();
    }


    //点击查看获取数据
    public final void getShopActivity()
    {
        MerchantClientApi.getHttpInstance()
                         .getShopActivity(activityId, CommonData.userType)
                         .enqueue(new HttpCallBack<ShopActivityViewBean>(this)
                         {
                             @Override
                             public void onSuccess(ShopActivityViewBean data, String code, String msg)
                             {
                                 //获得activityBottom
                                 updateBotton = data.updateBotton;
                                 deleteBotton = data.deleteBotton;
                                 stopBotton = data.stopBotton;
                                 storeType = data.storeType;
                                 setactivityStatus(data.activityStatus);//未开始、进行中、已结束
                                 edit_activity_name.setText(data.activityName);//活动小标题

                                 starttime.setText(data.startTime);//活动开始时间
                                 endtime.setText(data.endTime);//活动结束时间
                                 // distribution is set before setChecked because the checkbox
                                 // listener only copies the state on a user tap. If the state
                                 // changes here, the listener's formateData runs on the
                                 // goodsListBeans held before this load.
                                 if ("1".equals(data.distribution)) {//1-是，0-否
                                     distribution = "1";
                                     cb_add_activity.setChecked(true);
                                 } else {
                                     distribution = "0";
                                     cb_add_activity.setChecked(false);
                                 }

                                 // The loaded coupons replace the list, and initCouponList pads it
                                 // back to three slots with a fresh adapter; that adapter starts
                                 // with empty fixSubStatus, so filled slots are locked.
                                 couponListBeans = data.couponList;//优惠券
                                 provinceList = data.provinceList;//所选门店集合
                                 branchStoreIdList = data.branchStoreIdList;
                                 // Serialising the loaded provinces back to JSON text means an
                                 // update resends the same stores unless the store picker returns
                                 // a new choice.
                                 choiceShop = JSON.parseArray(JSON.toJSONString(provinceList))
                                                  .toJSONString();

                                 initCouponList();//初次初始化优惠券

                                 // Rows for a loaded activity are built with marker "", so every
                                 // goods item's isClickable becomes false. Then every child of
                                 // item_addgoods is disabled, so prices can't be typed until edit
                                 // mode rebuilds the rows.
                                 List<GoodsTypeBean.GoodsListBean> goodsList = data.goodsList;
                                 if (goodsList.size() != 0) {
                                     addView(goodsList, "");
                                     setChildrenEnabled(item_addgoods, false);
                                     layout_title.setVisibility(View.VISIBLE);
                                     goodsListBeans = goodsList;
                                 }

                                 // Joins the ids with a trailing comma: goods "a" and "b" give
                                 // "a,b,". The row delete handler's split drops the trailing empty
                                 // part.
                                 idString = "";
                                 //用逗号连接每一个goodsId
                                 for (int j = 0; j < data.goodsList.size(); j++) {
                                     idString += data.goodsList.get(j).goodsId + ",";
                                 }

                                 //统计所选门店中直营店和加盟店的数量
                                 for (int i = 0; i < provinceList.size(); i++) {
                                     for (int j = 0; j < provinceList.get(i).cityList.size(); j++) {
                                         for (int k = 0; k < provinceList.get(i).cityList.get(j).branchStoreList.size(); k++) {
                                             storeSize++;
                                             if ("8701".equals(provinceList.get(i).cityList.get(j).branchStoreList.get(k).branchStoreType)) {
                                                 //直营店
                                                 chainStoreCount += 1;
                                             } else if ("8702".equals(provinceList.get(i).cityList.get(j).branchStoreList.get(k).branchStoreType)) {
                                                 //加盟店
                                                 franchiseeCount += 1;
                                             }
                                         }
                                     }
                                 }
                                 btn_shop.setIconResource(0);
                                 btn_shop.setText("共选择" + storeSize + "家门店\n" + "(直营" + chainStoreCount + "家/" + "加盟" + franchiseeCount + "家）");
                                 btn_shop.setTextColor(getResources().getColor(R.color.main_font));

                                 Drawable drawable = getResources().getDrawable(R.drawable.icon_head_quarters);
                                 drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                                 // 这一步必须要做,否则不会显示.
                                 if ("8803".equals(CommonData.userType) && viewFlag == 0 && bundle != null && "2".equals(bundle.getString("viewType")) && "8802".equals(data.storeType)) {
                                     edit_activity_name.setCompoundDrawables(drawable, null, null, null);
                                     findViewById(R.id.item_all).setVisibility(View.GONE);
                                 }

                                 // The headquarters icon is set and item_all hidden only when
                                 // userType is "8803", viewFlag is 0, the bundle's viewType is "2"
                                 // and the loaded storeType is "8802".
                                 if ("8803".equals(CommonData.userType) && viewFlag == 0 && bundle != null && "2".equals(bundle.getString("viewType")) && "8802".equals(data.storeType)) {
                                     edit_activity_name.setCompoundDrawables(drawable, null, null, null);
                                     findViewById(R.id.item_all).setVisibility(View.GONE);
                                 }
                             }

                             @Override
                             public void onFailure(HttpFailedData failedData)
                             {
                                 // On failure only the message is shown; the page keeps its
                                 // create-mode state with an empty form.
                                 ToastUtil.show(CreatHeadquartersShopActivityPartActivity.this, failedData.message);
                             }
                         });
    }

    /**
     * 设置活动状态信息（未开始、进行中、已结束）
     *
     * @param activityStatus
     */
    public final void setactivityStatus(String activityStatus)
    {
        // Puts the page in view mode by disabling every descendant of layout_allview, then
        // re-enables the submit button, which for an active activity acts as the entry to edit
        // mode.
        setChildrenEnabled(layout_allview, false);
        btn_add_submit.setEnabled(true);
        MerchantTitleBar sys_universal_header = (MerchantTitleBar) findViewById(R.id.layout_headquarters_shopactivity);
        sys_universal_header.setTitleText("查看商家活动");
        btn_addgood.setVisibility(View.GONE);
        // The edit button shows only when updateBotton is "1". Its click shows submit, hides the
        // stop and edit buttons, and calls doSomeingRight to unlock the form.
        if ("1".equals(updateBotton)) {
            btn_one.setVisibility(View.VISIBLE);
            btn_four.setEnabled(true);
            btn_one.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    btn_add_submit.setVisibility(View.VISIBLE);
                    btn_add_submit.setEnabled(true);

                    btn_invalidate.setVisibility(View.GONE);
                    btn_one.setVisibility(View.GONE);
                    doSomeingRight();
                }
            });
        } else {
            btn_one.setVisibility(View.GONE);
        }
        // The stop button shows when stopBotton is "1". Its click asks for confirmation only for
        // status "2900" or "2901", with identical dialogs for both, and on confirm calls
        // stopShopActivity; for any other status the click does nothing.
        if ("1".equals(stopBotton)) {
            btn_invalidate.setVisibility(View.VISIBLE);
            btn_four.setEnabled(true);
            btn_invalidate.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if ("2900".equals(activityStatus)) {
                        AskDialog askDialog = new AskDialog(CreatHeadquartersShopActivityPartActivity.this, "是否提前结束活动", "失效后活动页不在前台展示，已确认的订单仍按原价格购买，优惠券需要到优惠券管理中设置失效", "取消", "确认");
                        askDialog.show();
                        askDialog.setCallback(new BaseDialog.DialogBtnCallback()
                        {
                            @Override
                            public void onConfirm(Bundle bundle)
                            {
                                //同意按钮操作
                                stopShopActivity();
                            }

                            @Override
                            public void onCancel()
                            {
                                //取消按钮操作
                            }
                        });
                    } else if ("2901".equals(activityStatus)) {
                        AskDialog askDialog = new AskDialog(CreatHeadquartersShopActivityPartActivity.this, "是否提前结束活动", "失效后活动页不在前台展示，已确认的订单仍按原价格购买，优惠券需要到优惠券管理中设置失效", "取消", "确认");
                        askDialog.show();
                        askDialog.setCallback(new BaseDialog.DialogBtnCallback()
                        {
                            @Override
                            public void onConfirm(Bundle bundle)
                            {
                                //同意按钮操作
                                stopShopActivity();
                            }

                            @Override
                            public void onCancel()
                            {
                                //取消按钮操作
                            }
                        });
                    }

                }
            });
        } else {
            btn_invalidate.setVisibility(View.GONE);
        }
        // The delete button shows when deleteBotton is "1", and on confirm it calls
        // deleteShopActivity; it doesn't depend on the status.
        if ("1".equals(deleteBotton)) {
            btn_four.setVisibility(View.VISIBLE);
            btn_four.setEnabled(true);
            btn_four.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    AskDialog askDialog = new AskDialog(CreatHeadquartersShopActivityPartActivity.this, "", "是否删除此活动", "取消", "确认");
                    askDialog.show();
                    askDialog.setCallback(new BaseDialog.DialogBtnCallback()
                    {
                        @Override
                        public void onConfirm(Bundle bundle)
                        {
                            //同意按钮操作
                            deleteShopActivity();
                        }

                        @Override
                        public void onCancel()
                        {
                            //取消按钮操作
                        }
                    });
                }
            });
        } else {
            btn_four.setVisibility(View.GONE);
        }
        // Sets the status label and icon: "2900" is 未开始, "2901" 进行中, "2902" 已结束. An unknown value
        // leaves both unchanged and ly_good at its current visibility.
        if ("2900".equals(activityStatus)) {
            tv_icon.setText("未开始");
            img_icon.setBackgroundResource(R.drawable.icon_not);
            ly_good.setVisibility(View.VISIBLE);

        } else if ("2901".equals(activityStatus)) {
            tv_icon.setText("进行中");
            img_icon.setBackgroundResource(R.drawable.icon_during);
            ly_good.setVisibility(View.VISIBLE);
        } else if ("2902".equals(activityStatus)) {
            tv_icon.setText("已结束");
            img_icon.setBackgroundResource(R.drawable.icon_end);
            ly_good.setVisibility(View.VISIBLE);
        }

        // In a store context (bundle with shopName), for a not-ended activity where userType and
        // storeType are both "8802", the stop and submit buttons are hidden. activity_order
        // instead opens a second copy of this screen on the same activity, with from "1" and the
        // same bundle.
        if (bundle != null && bundle.getString("shopName") != null) {
            if ("2900".equals(activityStatus) || "2901".equals(activityStatus)) {
                if ("8802".equals(CommonData.userType)) {
                    if ("8802".equals(storeType)) {
                        findViewById(R.id.activity_order).setVisibility(View.VISIBLE);
                        btn_invalidate.setVisibility(View.GONE);
                        btn_add_submit.setVisibility(View.GONE);
                        findViewById(R.id.activity_order).setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                Intent intent = new Intent(CreatHeadquartersShopActivityPartActivity.this, CreatHeadquartersShopActivityPartActivity.class);
                                intent.putExtra("from", "1");
                                intent.putExtra("activityId", activityId);
                                intent.putExtra("activityStatus", activityStatus);
                                intent.putExtra("bundle", bundle);
                                startActivity(intent);
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * 重新编辑活动
     */
    public final void doSomeingRight()
    {
        // Enters edit mode: unlocks the page and sets fixSubStatus "200". That makes addView show
        // row delete icons and the adapter show coupon delete icons and allow clicks on empty
        // slots. formateData then rebuilds the rows as fresh, enabled views.
        ly_good.setVisibility(View.VISIBLE);
        setChildrenEnabled(layout_allview, true);
        fixSubStatus = "200";

        btn_add_submit.setText("确定");
        MerchantTitleBar sys_universal_header = (MerchantTitleBar) findViewById(R.id.layout_headquarters_shopactivity);
        sys_universal_header.setTitleText("编辑商家活动");
        btn_addgood.setIconResource(R.drawable.icon_addto);
        btn_addgood.setText("选择商品");
        btn_addgood.setVisibility(View.VISIBLE);
        adapter.setfixSubStatus(fixSubStatus);
        adapter.notifyDataSetChanged();
        formateData();
    }

    /**
     * Wraps one spec row's price field. The constructor adds itself to specHolderList, so it must
     * only be created after addView has replaced that list for the current rebuild.
     */
    public class ActivityHolder
    {
        public EditText edit_goods_cost;

        public ActivityHolder(View view)
        {
            // With a null view it looks up edit_goods_cost in the activity's own layout instead of
            // a row.
            edit_goods_cost = view == null ? (EditText) findViewById(R.id.edit_goods_cost) :
                    (EditText) view.findViewById(R.id.edit_goods_cost);


            specHolderList.add(this);//加入到holder列表中
        }
    }

    public final void addView(List<GoodsTypeBean.GoodsListBean> goodsListBeans, final String s)
    {

        // Clears the container and starts a new holder list; each spec row adds exactly one
        // holder, so holder order matches row order.
        item_addgoods.removeAllViews();
        specHolderList = new ArrayList<>();
        for (int i = 0; i < goodsListBeans.size(); i++) {

            final View convertView = LayoutInflater.from(this)
                                                   .inflate(R.layout.item_shopactivity_goods_type, item_addgoods, false);
            convertView.measure(0, 0);
            item_addgoods.addView(convertView);

            // layout_down is reassigned to this goods item's inner container on every pass, so
            // after the loop the field points at the last item's container.
            layout_down = (LinearLayout) convertView.findViewById(R.id.layout_down);
            // The goodsId tag is what the delete handler compares against idString entries and
            // goodsListBeans.
            convertView.setTag(goodsListBeans.get(i).goodsId);//商品Id

            TextView goods_name = convertView.findViewById(R.id.goods_name);
            final List<GoodsTypeBean.GoodsListBean.SpecListBean> specListBeans = goodsListBeans.get(i).specList;//获取规格列表
            for (int j = 0; j < specListBeans.size(); j++) {

                final View view = LayoutInflater.from(this)
                                                .inflate(R.layout.item_shopactivity_goods, layout_down, false);
                layout_down.addView(view);

                //id->item_goods_name,item_goods_cost,edit_goods_cost
                TextView item_goods_name = view.findViewById(R.id.item_goods_name);
                final TextView item_goods_cost = view.findViewById(R.id.item_goods_cost);
                final EditText edit_goods_cost = view.findViewById(R.id.edit_goods_cost);
                // Two watchers run on every change. The decimal watcher restricts input, and the
                // second copies the text back into this spec's bean, so the setText calls below
                // also write into goodsListBeans.
                edit_goods_cost.addTextChangedListener(new DecimalInputTextWatcher(edit_goods_cost));
                //输入的活动价格同步到规格数据
                final int finalJ = j;

                edit_goods_cost.addTextChangedListener(new TextWatcher()
                {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after)
                    {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count)
                    {

                    }

                    @Override
                    public void afterTextChanged(Editable s)
                    {
                        specListBeans.get(finalJ).activityPrice = edit_goods_cost.getText()
                                                                                 .toString();

                    }
                });
                if (Util.isNotEmpty(specListBeans.get(j).currentCost)) {
                    item_goods_cost.setText(specListBeans.get(j).currentCost);
                } else {
                    item_goods_cost.setText(specListBeans.get(j).currentCost);
                }


                // The specId tag is provisional; the availability check further down either keeps
                // it or replaces it with "".
                edit_goods_cost.setTag(specListBeans.get(j).specId);//商品各规格的唯一标识specId
                if (Util.isNotEmpty(specListBeans.get(j).activityPrice)) {
                    edit_goods_cost.setText(specListBeans.get(j).activityPrice);
                } else {
                    edit_goods_cost.setText(specListBeans.get(j).activityPrice);
                }


                // Typed prices from formateData's snapshot override the bean values by specId.
                // E.g. snapshot {"s1","12"} over a spec s1 with activityPrice "10" shows 12 and
                // stores 12 in the bean.
                if (goodsShowSpecJSON != null) {//自己修改设置活动价格
                    for (int k = 0; k < goodsShowSpecJSON.size(); k++) {
                        JSONObject jsonObject = goodsShowSpecJSON.getJSONObject(k);
                        if (specListBeans.get(j).specId.equals(jsonObject.getString("specId"))) {
                            specListBeans.get(j).activityPrice = jsonObject.getString("activityPrice");
                            edit_goods_cost.setText(specListBeans.get(j).activityPrice);
                        }
                    }
                }

                // With marker "2802", goods whose goodsSellType equals "2802" are set clickable
                // and others keep their current flag, which checkTimeData may have set. Any other
                // marker clears the flag for every goods item. This repeats for each spec of the
                // same goods.
                if ("2802".equals(s)) {
                    //直接设置isClickable
                    if (s.equals(goodsListBeans.get(i).goodsSellType)) {
                        goodsListBeans.get(i).isClickable = true;
                    }
                } else {
                    goodsListBeans.get(i).isClickable = false;
                }


                //判断商品商家是否可以参加活动
                if (goodsListBeans.get(i).isClickable || "1500".equals(goodsListBeans.get(i).activityGoodsStatus)) {
                    item_goods_name.setTextColor(Color.parseColor("#ACB3C7"));
                    item_goods_cost.setTextColor(Color.parseColor("#ACB3C7"));
                    edit_goods_cost.setTextColor(Color.parseColor("#ACB3C7"));
                    edit_goods_cost.setTag("");
                } else {
                    item_goods_name.setTextColor(getResources().getColor(R.color.main_font));
                    item_goods_cost.setTextColor(getResources().getColor(R.color.main_font));
                    edit_goods_cost.setTextColor(getResources().getColor(R.color.main_font));
                    edit_goods_cost.setTag(specListBeans.get(j).specId);

                }

                // A spec without a name shows the numbered goods name on its own row and hides the
                // header, e.g. "1.Tea" for i = 0. Named specs show the header and are indented 20
                // pixels under it.
                if (Util.isEmpty(specListBeans.get(j).specName)) {
                    item_goods_name.setText(i + 1 + "." + goodsListBeans.get(i).goodsName);
                    layout_down.setVisibility(View.VISIBLE);
                    goods_name.setVisibility(View.GONE);
                } else {
                    item_goods_name.setText(specListBeans.get(j).specName);
                    goods_name.setVisibility(View.VISIBLE);
                    layout_down.setVisibility(View.VISIBLE);
                    view.setPadding(20, 0, 0, 0);
                }
                new ActivityHolder(view);


            }
            // Header numbering is one-based: the first goods item gets "1.".
            int k = i + 1;
            goods_name.setText(k + "." + goodsListBeans.get(i).goodsName);

            goods_name.setHeight(40);

            ImageView item_all = (ImageView) convertView.findViewById(R.id.img_delete_goods);
            // With marker "2802" the header of a goods item whose sell type is "2802" is greyed;
            // otherwise it is set to the main font colour, except that a "2802" marker with a
            // non-matching type leaves the colour as inflated.
            if ("2802".equals(s)) {
                //直接设置isClickable
                if (s.equals(goodsListBeans.get(i).goodsSellType)) {
                    goods_name.setTextColor(Color.parseColor("#ACB3C7"));
                }

            } else {
                goods_name.setTextColor(getResources().getColor(R.color.main_font));
            }

            // Row delete icons stay hidden for a loaded activity until edit mode; new activities
            // always show them.
            if ("1".equals(from) && !"200".equals(fixSubStatus)) {
                item_all.setVisibility(View.GONE);
            } else {
                item_all.setVisibility(View.VISIBLE);
            }

            // Removes the row, then drops its goodsId from the idString list and from the list
            // passed in (the same object as the field, for the calls in this class). It rebuilds
            // the rows and stores the remaining ids. Both loops run backwards so a removal doesn't
            // shift entries not yet visited.
            item_all.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    item_addgoods.removeView(convertView);
                    List<String> goodidList = Arrays.asList(idString.split(","));
                    List<String> list = new ArrayList<String>(goodidList);
                    //不能直接转换为ArrayList<String>，因为返回类型是Arrays.ArrayList<E>，不是真正的Arraylist<E>
                    //循环删除项
                    for (int j = list.size() - 1; j >= 0; j--) {
                        if (list.get(j)
                                .equals(convertView.getTag())) {
                            list.remove(j);
                        }
                    }
                    //循环删除项
                    for (int k = goodsListBeans.size() - 1; k >= 0; k--) {
                        if (Util.isNotEmpty(goodsListBeans.get(k).goodsId)) {
                            if (Util.isNotEmpty((String) convertView.getTag())) {
                                if (goodsListBeans.get(k).goodsId.equals(convertView.getTag())) {
                                    goodsListBeans.remove(k);
                                }
                            }
                        }
                    }
                    // The rebuild takes its snapshot from the holders still in specHolderList,
                    // including the removed row's, but those specIds no longer match any spec and
                    // so change nothing.
                    formateData();
                    idString = Util.listToString(list);
                }
            });
        }


    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_addgood:
                //跳转到选择商品的页面
                String deleteFlag = "";
                if ("1".equals(distribution)) {
                    deleteFlag = "4";
                } else {
                    deleteFlag = "";
                }
                intent = new Intent(CreatHeadquartersShopActivityPartActivity.this, AllGoodsTypeActivity.class);
                intent.putExtra("serviceType", "2");//2-商家活动
                intent.putExtra("activityId", activityId);
                intent.putExtra("deleteFlag", deleteFlag);
                intent.putExtra("idString", idString);
                intent.putExtra("from", "4");
                intent.putExtra("end", endtime.getText()
                                              .toString());
                intent.putExtra("start", starttime.getText()
                                                  .toString());
                startActivityForResult(intent, 0x64);
                break;

            case R.id.btn_add_submit:
                // For status "2900" or "2901", the first tap in view mode only enters edit mode,
                // and the next tap submits. A new activity, where the status extra is null, and an
                // ended one go straight to btn_submit.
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
    public void onBackPressed()
    {
        // The system back key takes the same path as the title bar back button.
        handleBack();
    }

    public final void handleBack()
    {
        // For a loaded activity, only edit mode asks before closing, and confirming closes the
        // screen. Any other entry always asks; confirming in edit mode goes back to view mode
        // through setactivityStatus, and confirming otherwise closes.
        if ("1".equals(from)) {
            if ("200".equals(fixSubStatus)) {
                AskDialog askDialog = new AskDialog(CreatHeadquartersShopActivityPartActivity.this, "是否取消编辑返回上级界面？", "", "取消", "确认");
                askDialog.show();
                askDialog.setCallback(new BaseDialog.DialogBtnCallback()
                {
                    @Override
                    public void onConfirm(Bundle bundle)
                    {
                        //同意按钮操作
                        finish();
                    }

                    @Override
                    public void onCancel()
                    {
                        //取消按钮操作
                    }
                });
            } else {
                finish();
            }
        } else {
            AskDialog askDialog = new AskDialog(CreatHeadquartersShopActivityPartActivity.this, "是否取消编辑返回上级界面？", "", "取消", "确认");
            askDialog.show();
            askDialog.setCallback(new BaseDialog.DialogBtnCallback()
            {
                @Override
                public void onConfirm(Bundle bundle)
                {
                    //同意按钮操作
                    if ("200".equals(fixSubStatus)) {
                        fixSubStatus = "";
                        setactivityStatus(activityStatus);
                    } else {
                        finish();
                    }
                }

                @Override
                public void onCancel()
                {
                    //取消按钮操作
                }
            });

        }
    }


    //创建活动的校验
    public final void btn_submit()
    {
        // The three required fields are checked in order, name then start then end. Each stops
        // with its own TipsDialog, so only the first missing field is reported.
        if (Util.isEmpty(edit_activity_name.getText()
                                           .toString())) {
            new TipsDialog(this, "活动名称不可为空", "知道了").show();
            return;
        }
        if (Util.isEmpty(starttime.getText()
                                  .toString())) {
            new TipsDialog(this, "开始时间不能为空", "知道了").show();
            return;
        }
        if (Util.isEmpty(endtime.getText()
                                .toString())) {
            new TipsDialog(this, "结束时间不能为空", "知道了").show();
            return;
        }

        //编辑状态
        if ("200".equals(fixSubStatus)) {
            if ("2902".equals(activityStatus)) {
                creatShopActivity();
            } else {
                updateShopActivity();//修改接口
            }
        } else {
            //删除或者结束商家活动
            if ("2900".equals(activityStatus)) {
                AskDialog askDialog = new AskDialog(CreatHeadquartersShopActivityPartActivity.this, "是否提前结束活动", "失效后活动页不在前台展示，已确认的订单仍按原价格购买，优惠券需要到优惠券管理中设置失效", "取消", "确认");
                askDialog.show();
                askDialog.setCallback(new BaseDialog.DialogBtnCallback()
                {
                    @Override
                    public void onConfirm(Bundle bundle)
                    {
                        //同意按钮操作
                        stopShopActivity();
                    }

                    @Override
                    public void onCancel()
                    {
                        //取消按钮操作
                    }
                });
            } else if ("2901".equals(activityStatus)) {
                AskDialog askDialog = new AskDialog(CreatHeadquartersShopActivityPartActivity.this, "是否提前结束活动", "失效后活动页不在前台展示，已确认的订单仍按原价格购买，优惠券需要到优惠券管理中设置失效", "取消", "确认");
                askDialog.show();
                askDialog.setCallback(new BaseDialog.DialogBtnCallback()
                {
                    @Override
                    public void onConfirm(Bundle bundle)
                    {
                        //同意按钮操作
                        stopShopActivity();
                    }

                    @Override
                    public void onCancel()
                    {
                        //取消按钮操作
                    }
                });
            } else if ("2902".equals(activityStatus)) {
                AskDialog askDialog = new AskDialog(CreatHeadquartersShopActivityPartActivity.this, "", "是否删除此活动", "取消", "确认");
                askDialog.show();
                askDialog.setCallback(new BaseDialog.DialogBtnCallback()
                {
                    @Override
                    public void onConfirm(Bundle bundle)
                    {
                        //同意按钮操作
                        deleteShopActivity();
                    }

                    @Override
                    public void onCancel()
                    {
                        //取消按钮操作
                    }
                });
            } else {
                //创建活动
                creatShopActivity();
            }

        }

    }

    /**
     * 商家活动修改
     */
    public final void updateShopActivity()
    {

        // As in creatShopActivity, only rows with a non-empty tag are sent, and each of these
        // must have a price.
        JSONArray goodsSpecList = new JSONArray();
        // If no goods rows were ever built, specHolderList is still null when this loop starts.
        for (ActivityHolder specHolder : specHolderList) {
            String activityPrice = specHolder.edit_goods_cost.getText()
                                                             .toString();
            String specId = (String) specHolder.edit_goods_cost.getTag();
            if (Util.isEmpty(specId)) {
                continue;
            }

            if (TextUtils.isEmpty(activityPrice)) {
                ToastUtil.show(CreatHeadquartersShopActivityPartActivity.this, "请填写活动价格");
                return;
            }
            // Removes any "￥" sign so only the number is sent, e.g. "￥12.5" becomes "12.5".
            activityPrice = activityPrice.replace("￥", "");

            JSONObject specInfo = new JSONObject();
            specInfo.put("specId", specId);
            specInfo.put("activityPrice", activityPrice);
            goodsSpecList.add(specInfo);

        }


        String couponIds = getCouponData();
        // Turns the shown "yyyy/MM/dd HH:mm" style text into "yyyy-MM-dd HH:mm:00" by swapping
        // every "/" for "-" and adding the seconds.
        String startTime = starttime.getText()
                                    .toString()
                                    .replace("/", "-") + ":00";
        String endTime = endtime.getText()
                                .toString()
                                .replace("/", "-") + ":00";
        //修改信息
        MerchantClientApi.getHttpInstance()
                         .updateShopActivity(activityId, edit_activity_name.getText()
                                                                           .toString(), startTime, endTime, distribution, goodsSpecList.toJSONString(), couponIds, CommonData.userType, choiceShop)
                         .enqueue(new HttpCallBack<JSONObject>(this)
                         {
                             @Override
                             public void onSuccess(JSONObject data, String code, String msg)
                             {
                                 ToastUtil.show(CreatHeadquartersShopActivityPartActivity.this, msg);
                                 CreatHeadquartersShopActivityPartActivity.this.finish();
                             }

                             @Override
                             public void onFailure(HttpFailedData failedData)
                             {
                                 ToastUtil.show(CreatHeadquartersShopActivityPartActivity.this, failedData.message);
                             }
                         });
    }

    /**
     * 删除商家活动
     */
    public final void deleteShopActivity()
    {
        // Deletes by activityId; success closes the screen and failure only shows the message.
        MerchantClientApi.getHttpInstance()
                         .deleteShopActivity(activityId, CommonData.userType)
                         .enqueue(new HttpCallBack<ShopActivityBean>(this)
                         {

                             @Override
                             public void onSuccess(ShopActivityBean data, String code, String msg)
                             {
                                 ToastUtil.show(CreatHeadquartersShopActivityPartActivity.this, msg);
                                 CreatHeadquartersShopActivityPartActivity.this.finish();
                             }

                             @Override
                             public void onFailure(HttpFailedData failedData)
                             {
                                 ToastUtil.show(CreatHeadquartersShopActivityPartActivity.this, failedData.message);

                             }
                         });

    }

    /**
     * 停止商家活动
     */
    public final void stopShopActivity()
    {
        // Stops by activityId; success closes the screen and failure only shows the message.
        MerchantClientApi.getHttpInstance()
                         .stopShopActivity(activityId, CommonData.userType)
                         .enqueue(new HttpCallBack<ShopActivityBean>(this)
                         {
                             @Override
                             public void onSuccess(ShopActivityBean data, String code, String msg)
                             {
                                 ToastUtil.show(CreatHeadquartersShopActivityPartActivity.this, msg);
                                 CreatHeadquartersShopActivityPartActivity.this.finish();
                             }

                             @Override
                             public void onFailure(HttpFailedData failedData)
                             {
                                 ToastUtil.show(CreatHeadquartersShopActivityPartActivity.this, failedData.message);
                             }
                         });


    }

    public final void creatShopActivity()
    {
        // The price check comes before the store check, so a row with a usable tag and an empty
        // price is reported first even when no store is chosen.
        JSONArray goodsSpecList = new JSONArray();
        for (ActivityHolder specHolder : specHolderList) {
            String activityPrice = specHolder.edit_goods_cost.getText()
                                                             .toString();
            String specId = (String) specHolder.edit_goods_cost.getTag();
            if (Util.isNotEmpty(specId)) {
                if (TextUtils.isEmpty(activityPrice)) {
                    ToastUtil.show(CreatHeadquartersShopActivityPartActivity.this, "请填写活动价格");
                    return;
                }
                activityPrice = activityPrice.replace("￥", "");

                JSONObject specInfo = new JSONObject();
                specInfo.put("specId", specId);
                specInfo.put("activityPrice", activityPrice);
                goodsSpecList.add(specInfo);
            }

        }
        // A new activity can't be sent without stores; choiceShop is filled only by the store
        // picker or by a loaded activity.
        if (TextUtils.isEmpty(choiceShop)) {
            ToastUtil.show(this, "请添加关联店铺");
            return;
        }

        String couponIds = getCouponData();

        String startTime = starttime.getText()
                                    .toString()
                                    .replace("/", "-") + ":00";
        String endTime = endtime.getText()
                                .toString()
                                .replace("/", "-") + ":00";

        //创建活动
        MerchantClientApi.getHttpInstance()
                         .creatShopActivity(edit_activity_name.getText()
                                                              .toString(), startTime, endTime, distribution, goodsSpecList.toJSONString(), couponIds, CommonData.userType, choiceShop)
                         .enqueue(new HttpCallBack<String>(this)
                         {
                             @Override
                             public void onSuccess(String data, String code, String msg)
                             {
                                 ToastUtil.show(CreatHeadquartersShopActivityPartActivity.this, msg);
                                 CreatHeadquartersShopActivityPartActivity.this.finish();
                             }

                             @Override
                             public void onFailure(HttpFailedData failedData)
                             {
                                 ToastUtil.show(CreatHeadquartersShopActivityPartActivity.this, failedData.message);
                             }
                         });
    }


    //时间选择器
    public final void initDatePicker()
    {
        //当前时间
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        now = format.format(new Date());

        // The start picker's handler writes the time, hands it to the coupon adapter so cards are
        // recoloured on redraw, then runs checkTimeData to re-mark goods against the new window.
        customDatePicker2 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler()
        {
            @Override
            public void handle(String time)
            { // 回调接口,获得选中的时间

                starttime.setText(time);
                adapter.setStartTime(time);
                adapter.notifyDataSetChanged();
                checkTimeData();

            }
        }, "2019-01-01 00:00", "2200-01-01 00:00", "0");
        customDatePicker2.showSpecificTime(true); // 显示时和分
        customDatePicker2.setIsLoop(true); // 允许循环滚动


        // Mirror of the start picker for the end time, with the same adapter refresh and goods
        // check.
        customDatePicker1 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler()
        {
            @Override
            public void handle(String time)
            { // 回调接口,获得选中的时间
                endtime.setText(time);
                adapter.setendTime(time);
                adapter.notifyDataSetChanged();
                checkTimeData();


            }
        }, "2019-01-01 00:00", "2200-01-01 00:00", "1");
        customDatePicker1.showSpecificTime(true); // 显示时和分
        customDatePicker1.setIsLoop(true); // 允许循环滚动

    }

    //比较添加的商品与商品本身的时间关系
    public final void checkTimeData()
    {
        // Nothing is checked until both times are set; after that, each picker pick re-runs this
        // check.
        if (Util.isEmpty(starttime.getText()
                                  .toString()) || Util.isEmpty(endtime.getText()
                                                                      .toString())) {
            return;
        }
        // Each goods item's time windows are compared with the activity window, with ":00" added
        // so both sides carry seconds. Any matching window sets isClickable true, and this method
        // never sets it false. timeListBeans ends up holding the last goods item's list.
        for (GoodsTypeBean.GoodsListBean goodsList : goodsListBeans) {
            timeListBeans = goodsList.timeList;
            for (GoodsTypeBean.GoodsListBean.TimeListBean timeListBean : timeListBeans) {
                String goodend_time = timeListBean.endTime;
                String goodstart_time = timeListBean.startTime;
                String starttime1 = starttime.getText()
                                             .toString() + ":00";
                String endtime1 = endtime.getText()
                                         .toString() + ":00";
                if (TimeTools.subDateSeconds(starttime1, goodstart_time) >= 0 && TimeTools.subDateSeconds(endtime1, goodend_time) <= 0) {
                    goodsList.isClickable = true;

                } else if (TimeTools.subDateSeconds(starttime1, goodend_time) <= 0) {
                    goodsList.isClickable = true;
                } else if (TimeTools.subDateSeconds(starttime1, goodstart_time) <= 0 && TimeTools.subDateSeconds(endtime1, goodstart_time) >= 0) {
                    goodsList.isClickable = true;
                } else if (TimeTools.subDateSeconds(starttime1, goodstart_time) <= 0 && TimeTools.subDateSeconds(endtime1, goodstart_time) >= 0) {
                    goodsList.isClickable = true;
                }

            }

        }
        // The rebuild decides whether these flags show: under marker "2800" addView clears them
        // again, so they only grey rows while the checkbox is ticked.
        formateData();

    }


    //递归设置容器内所有控件是否可用
    public final void setChildrenEnabled(ViewGroup viewGroup, Boolean enabled)
    {
        // Recurses depth-first through every descendant but never changes the enabled state of the
        // group passed in; a null group is ignored.
        if (viewGroup == null) {
            return;
        }
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View view = viewGroup.getChildAt(i);
            view.setEnabled(enabled);
            if (view instanceof ViewGroup) {
                //递归调用
                setChildrenEnabled((ViewGroup) view, enabled);
            }
        }
    }


    public void addCoupon(ArrayList<CouponsBean.ConponListBean> idList)
    {
        // An empty result changes nothing. Otherwise the last returned coupon's id, cost, limit
        // and dates are copied into the slot at positionindex, so if several are picked only the
        // last fills the slot; status and ischeck keep the slot's old values.
        if (idList.size() == 0) {
            return;
        } else {
            CouponsBean.ConponListBean conponListBean = adapter.list_adapter.get(positionindex);
            CouponsBean.ConponListBean conponListBean1 = idList.get(idList.size() - 1);
            conponListBean.couponId = conponListBean1.couponId;
            conponListBean.cost = conponListBean1.cost;
            conponListBean.buyCostLimit = conponListBean1.buyCostLimit;
            conponListBean.startTime = conponListBean1.startTime;
            conponListBean.endTime = conponListBean1.endTime;
            adapter.notifyDataSetChanged();
        }
    }


    //使用","连接每个couponId
    public String getCouponData()
    {
        // Joins the filled slots in slot order: slots "c1", "" and "c2" give ",c1,c2" and then
        // "c1,c2" once the first comma is dropped. All empty slots give "".
        String couponIds = "";
        List<CouponsBean.ConponListBean> couponsList = adapter.getList_adapter();
        for (CouponsBean.ConponListBean coupon : couponsList) {
            if (Util.isNotEmpty(coupon.couponId)) {
                couponIds = couponIds + "," + coupon.couponId;
            }
        }
        couponIds = couponIds.replaceFirst(",", "");
        return couponIds;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {

        // Store picker result: keeps the new store JSON and shows the two summary lines on
        // btn_shop in place of its icon.
        if (requestCode == 0x67 && resultCode == ACTIVITY_RESULT_SUC) {
            choiceShop = data.getStringExtra("choiceShop");//店铺Id
            message = data.getStringExtra("message");
            message1 = data.getStringExtra("message1");
            btn_shop.setIconResource(0);
            btn_shop.setText(message + "\n" + message1);
            btn_shop.setTextColor(getResources().getColor(R.color.main_font));
        } else if (requestCode == 0x64 && resultCode == ACTIVITY_RESULT_SUC) {//选择商品
            // Goods picker result: an empty selection keeps the current goods. Otherwise spec data
            // for the new ids is fetched and, if it isn't empty, replaces goodsListBeans, idString
            // and the rows.
            idList = (ArrayList<ChooseGoodsBean.GoodsListBean>) data.getSerializableExtra("idList");
            if (idList == null || idList.size() == 0) {
                return;
            }
            final String newIdString = data.getStringExtra("idString");
            MerchantClientApi.getHttpInstance()
                             .findSepcList(newIdString, activityId)
                             .enqueue(new HttpCallBack<GoodsTypeBean>(this)
                             {
                                 @Override
                                 public void onSuccess(GoodsTypeBean data, String code, String msg)
                                 {
                                     // An empty spec response keeps the current goods and ids,
                                     // and a failure shows its message.
                                     if (data.goodsList.size() != 0) {

                                         idString = newIdString;
                                         goodsListBeans = data.goodsList;
                                         layout_title.setVisibility(View.VISIBLE);
                                         formateData();
                                     }

                                 }

                                 @Override
                                 public void onFailure(HttpFailedData failedData)
                                 {
                                     ToastUtil.show(CreatHeadquartersShopActivityPartActivity.this, failedData.message);
                                 }
                             });

        } else if (requestCode == 0x0d && resultCode == ACTIVITY_RESULT_SUC) {
            // Coupon picker result: fills the slot recorded in positionindex.
            addCoupon((ArrayList<CouponsBean.ConponListBean>) data.getSerializableExtra("data"));
        }
    }


    /**
     * Static adapter over the activity's coupon list, shared by reference. from and fixSubStatus
     * decide whether slots react to taps, and the two time strings decide whether a filled coupon
     * is drawn as usable.
     */
    public static class MyCouponAdapter extends RecyclerView.Adapter<MyCouponAdapter.MyRedCouponHolder>
    {
        public Context context;
        /**
         * Replaced by the constructor argument, so the adapter and the activity edit the same
         * list.
         */
        public List<CouponsBean.ConponListBean> list_adapter = new ArrayList<>();
        public String from = "";
        public String starttime = "";
        public String endtime = "";
        public String fixSubStatus = "";

        public MyCouponAdapter(Context context, List<CouponsBean.ConponListBean> list_adapter, String from)
        {
            this.context = context;
            this.list_adapter = list_adapter;
            this.from = from;
        }


        @Override
        public MyRedCouponHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            // Filled slots (type 1) use the coupon card layout and empty slots (type 2) use the
            // add-button layout, so the holder's views differ by type.
            if (viewType == 1) {
                return new MyRedCouponHolder(LayoutInflater.from(context)
                                                           .inflate(R.layout.item_red_coupons, parent, false));
            }
            return new MyRedCouponHolder(LayoutInflater.from(context)
                                                       .inflate(R.layout.item_add_coupons, parent, false));
        }

        public void setfixSubStatus(String fixSubStatus)
        {
            this.fixSubStatus = fixSubStatus;
        }

        @Override
        public void onBindViewHolder(MyRedCouponHolder holder, int position)
        {
            // An empty slot is tappable except on a loaded activity outside edit mode. The click
            // reports holder.getAdapterPosition at tap time, so a slot moved by dragging reports
            // its new place.
            if (list_adapter.size() == 0) {
                return;
            } else if (TextUtils.isEmpty(list_adapter.get(position).couponId)) {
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
                    holder.itemView.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            mOnItemClickListener.onClick(holder.getAdapterPosition());
                        }
                    });

                }
            } else {

                // On a filled card the delete icon is shown only in edit mode for a loaded
                // activity; for new activities its visibility is left as inflated. Clearing
                // couponId turns the card back into an empty slot on the next redraw.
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
                    holder.imageView.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            list_adapter.get(holder.getAdapterPosition()).couponId = "";
                            notifyDataSetChanged();
                        }
                    });
                }
                // Colours the card by the coupon's dates against the activity window, using
                // TimeTools.subDateSeconds on the times as stored, with no ":00" added. A pass
                // gives the normal background and ischeck "1", a miss the disabled one and "2";
                // with no times set every card passes.
                if (holder.rel_bg != null) {

                    String goodstart_time = list_adapter.get(position).startTime;
                    String goodend_time = list_adapter.get(position).endTime;
                    if (Util.isNotEmpty(starttime) && Util.isNotEmpty(endtime)) {
                        int startOffset = TimeTools.subDateSeconds(starttime, goodend_time);
                        int endOffset = TimeTools.subDateSeconds(endtime, goodstart_time);
                        if (startOffset <= 0 && endOffset >= 0) {
                            holder.rel_bg.setBackgroundResource(R.drawable.coupon_bg_s);
                            holder.buyCostLimit.setTextColor(Color.WHITE);
                            list_adapter.get(position).ischeck = "1";
                        } else {
                            holder.rel_bg.setBackgroundResource(R.drawable.coupon_bg_s_disable);
                            holder.buyCostLimit.setTextColor(Color.WHITE);
                            list_adapter.get(position).ischeck = "2";
                        }
                    } else if (Util.isNotEmpty(starttime) && Util.isEmpty(endtime)) {
                        int startOffset = TimeTools.subDateSeconds(starttime, goodend_time);
                        if (startOffset <= 0) {
                            holder.rel_bg.setBackgroundResource(R.drawable.coupon_bg_s);
                            holder.buyCostLimit.setTextColor(Color.WHITE);
                            list_adapter.get(position).ischeck = "1";
                        } else {
                            holder.rel_bg.setBackgroundResource(R.drawable.coupon_bg_s_disable);
                            holder.buyCostLimit.setTextColor(Color.WHITE);
                            list_adapter.get(position).ischeck = "2";
                        }
                    } else if (Util.isEmpty(starttime) && Util.isNotEmpty(endtime)) {
                        int endOffset = TimeTools.subDateSeconds(endtime, goodstart_time);
                        if (endOffset >= 0) {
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


                // The plain cost text is immediately replaced by a spanned version from
                // SpannableUtil sized with 10sp.
                CouponsBean.ConponListBean conponListBean = list_adapter.get(position);
                if (holder.tv_cost != null) {
                    holder.tv_cost.setText(conponListBean.cost);
                }
                holder.tv_cost.setText(SpannableUtil.changeFloatTextSize(conponListBean.cost, (int) Util.spToPx(10, context)));

                if (holder.buyCostLimit != null) {
                    // The limit line reads 满<limit>可用, e.g. a limit of 100 gives 满100可用.
                    holder.buyCostLimit.setText("满" + list_adapter.get(position).buyCostLimit + "可用");
                }
                // A coupon whose status is "3002" is drawn disabled outside edit mode, whatever
                // the date check gave; ischeck is not changed here.
                if (!"3000".equals(list_adapter.get(position).couponStatus) && !"3001".equals(list_adapter.get(position).couponStatus) && "3002".equals(list_adapter.get(position).couponStatus)) {
                    if ("200".equals(fixSubStatus)) {

                    } else {
                        holder.rel_bg.setBackgroundResource(R.drawable.coupon_bg_s_disable);
                        holder.buyCostLimit.setTextColor(Color.WHITE);
                    }
                }

            }
        }

        @Override
        public int getItemCount()
        {
            return list_adapter.size();
        }


        /**
         * Looks up views from both layouts; an id missing from the inflated layout leaves its
         * field null, which is why onBindViewHolder checks before use.
         */
        public class MyRedCouponHolder extends RecyclerView.ViewHolder
        {

            public ImageView imageView;
            public TextView buyCostLimit;
            public RelativeLayout rel_bg;
            public TextView tv_cost;


            public MyRedCouponHolder(View itemView)
            {
                super(itemView);
                imageView = (ImageView) itemView.findViewById(R.id.img_delete);
                tv_cost = (TextView) itemView.findViewById(R.id.tv_cost);
                rel_bg = (RelativeLayout) itemView.findViewById(R.id.rel_bg);
                buyCostLimit = (TextView) itemView.findViewById(R.id.buyCostLimit);
            }
        }

        /**
         * Set by initCouponList; empty slots get a click handler only when this is non-null at
         * bind time.
         */
        public OnItemClickListener mOnItemClickListener;


        /*
         * 设置点击事件
         */
        public void setOnItemClickListener(OnItemClickListener mOnItemClickListener)
        {
            this.mOnItemClickListener = mOnItemClickListener;
        }

        /**
         * 自定义的点击事件接口
         */
        public interface OnItemClickListener
        {
            void onClick(int position);
        }


        @Override
        public int getItemViewType(int position)
        {
            // A slot's type follows its couponId alone, so clearing or filling an id and notifying
            // switches the layout used for that slot.
            if (TextUtils.isEmpty(list_adapter.get(position).couponId)) {
                return 2;//底图
            } else {
                return 1;//优惠券图片
            }

        }

        public void setStartTime(String time)
        {
            starttime = time;
        }

        public void setendTime(String time)
        {
            endtime = time;
        }

        /**
         * Returns the live list, not a copy; callers that swap or edit entries change the
         * adapter's data directly.
         */
        public List<CouponsBean.ConponListBean> getList_adapter()
        {
            return list_adapter;
        }

        /**
         * Builds new beans carrying only id, cost and limit for each filled slot, in slot order;
         * the coupon picker receives them as its preselected set.
         */
        public ArrayList<CouponsBean.ConponListBean> getSelectIdList()
        {
            ArrayList<CouponsBean.ConponListBean> ids = new ArrayList<>();
            for (CouponsBean.ConponListBean coup : list_adapter) {
                if (!TextUtils.isEmpty(coup.couponId)) {

                    CouponsBean.ConponListBean cou = new CouponsBean.ConponListBean(coup.couponId, coup.cost, coup.buyCostLimit);
                    ids.add(cou);
                }
            }

            return ids;

        }

    }

}
