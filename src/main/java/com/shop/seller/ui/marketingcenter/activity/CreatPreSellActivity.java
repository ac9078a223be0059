/*
 * Drives one screen that creates a pre-sale campaign for a chosen product, and that shows, edits,
 * stops or relaunches an existing one. onCreate reads the "from" extra. With "1",
 * viewPlatformGroupGoods loads an existing sale into the widgets and the many string flag fields.
 * Any other value leaves the form empty until a product is picked through onActivityResult and
 * chooseGoods. addSpec inflates one price row per spec, and each GoodsSpecHolder registers itself
 * in specHolderList; edits to those rows trigger formate, which keeps primeCostMin and
 * groupCostMin at the lowest entered prices. The submit button runs submitData, which reaches
 * checkMeaaage and then creatSpellGroup or updateAdvanceSale; both read the rows, rebuild
 * timeJsonArr through getUpdateDateMate, and post every flag field to the server.
 */
package com.shop.seller.ui.marketingcenter.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.utils.Util;
import com.shop.seller.common.utils.XStatusBarHelper;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.common.wrapper.BaseDialog;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.MerchantService;
import com.shop.seller.http.bean.ChooseGoodsBean;
import com.shop.seller.http.bean.GroupBookingBean;
import com.shop.seller.http.bean.PerSellGoodsBean;
import com.shop.seller.http.bean.PriceComparisonBean;
import com.shop.seller.ui.activity.AdvanceSaleOrderListActivity;
import com.shop.seller.ui.activity.AllGoodsActivity;
import com.shop.seller.ui.activity.GetOrderConfigureActivity;
import com.shop.seller.ui.pop.CustomDatePicker;
import com.shop.seller.ui.pop.SelectDateDialog;
import com.shop.seller.ui.pop.SelectTimeDialog;
import com.shop.seller.ui.view.DecimalInputTextWatcher;
import com.shop.seller.ui.view.InputTextWatcher;
import com.shop.seller.util.DateFormatUtil;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The flag fields hold "0"/"1" strings that mirror checkboxes and radios and are sent to the
 * server as they are. The class implements both click and checked-change listeners, so initView
 * can register the activity itself as the handler for most widgets and the two switch statements
 * below dispatch on the view id.
 */
public class CreatPreSellActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public TextView tv_choice;
    public LinearLayout ly_good_message;
    public LinearLayout ly_specification;
    public TextView btn_submit;
    public LinearLayout ly_choicegoods;
    /**
     * Sale status code. viewPlatformGroupGoods maps statusText to "9000" (not started), "9001"
     * (running) and "9002" (ended). The value chooses the branch in submitData and the buttons
     * shown by setPlatformGroupstatus.
     */
    public String preSellStatus = "";
    /**
     * Id of the existing sale, taken from the intent. It is used to load and stop the sale, and in
     * edit mode it is copied into changelatformGroupGoodsId when the form is submitted.
     */
    public String preSellId = "";
    /**
     * "1" opens an existing sale for viewing. Any other value, including null when the extra is
     * absent, opens the creation form, because every check uses "1".equals(from).
     */
    public String from = "";
    /**
     * Id of the selected product. It stays empty until a product is chosen or loaded, and
     * checkMeaaage refuses to go on while it is empty.
     */
    public String goodsid = "";
    public EditText edit_advance;
    /**
     * Holds "200" from the moment doUpdate switches the screen into edit mode; otherwise it is
     * empty. submitData, handleBack and checkMeaaage all branch on it.
     */
    public String fixSubStatus = "";
    /**
     * Tells addSpec whether each inflated spec row should show its group-price input. It is set
     * from the loaded groupFlag and toggled by cb_advance.
     */
    public boolean showadvance = false;
    public TextView tv_group_price;
    public CheckBox cb_advance;
    public String sendDynamicFlag = "";
    public String writeoffDynamicFlag = "";
    public TextView price;
    /**
     * "1" when buyers may choose the delivery date themselves. It changes only through
     * cb_sendDateChooseFlag or a load, and is sent as it is.
     */
    public String sendDateChooseFlag = "0";
    public String writeoffDateChooseFlag = "0";
    public String writeoffTimeSlot1 = "";
    public String writeoffTimeSlot2 = "";
    public String writeoffTimeSlot3 = "";
    public String primeCostMin = "";// 各规格预售价中的最小值
    public String groupCostMin = "";// 最低预售价对应的拼团价
    public String groupFlag = "0";
    public TextView tv_shop_type;
    public TextView tv_shop_name;
    public TextView group_people;//  拼团几人
    public TextView discount_price;//拼团价格  预售价格
    /**
     * Collects the display data for the group offer (logo, name, people, start time and the lowest
     * prices) as goods are chosen, prices are typed and the start time is picked.
     */
    public GroupBookingBean groupBookingBean = new GroupBookingBean();
    public EditText edit_dispatchCost;
    public ImageButton btn_addGoods_delete;
    public ImageView img_addGoods_item;


    public RadioGroup radio_all;
    public RadioButton radio_send_self;
    public RadioButton radio_send_shop;
    public RadioButton radio_send_other;
    public LinearLayout ly_good;
    public TextView tv_icon;
    public TextView starttime;
    public TextView endtime;
    public EditText edit_people;
    public TextView tvpeople;
    public TextView goods_name;
    public CheckBox cb_open_people;
    public CheckBox cb_ticket;
    public CheckBox cb_full;
    /**
     * Limit-per-buyer flag. It is "1" only while cb_open_people is checked, and only then does
     * checkMeaaage require a count in edit_people.
     */
    public String limitBuyFlag = "0";
    public String couponOverlapFlag = "0";
    public String fullSubFlag = "0";
    public CheckBox cb_not_packagemail;
    public CheckBox cb_packagemail;
    public LinearLayout ly_shop_send;
    /**
     * "0" means no fixed delivery fee; "1" means the fixed fee typed in edit_dispatchCost. It
     * stays empty until a choice or a load fills it, and checkMeaaage rejects it while it is
     * empty.
     */
    public String fixedDispatchCostFlag = "";
    /**
     * Delivery option code that the radio_all listener sets: "1300", "1301" or "1303" for the
     * three radios, in that order.
     */
    public String dispatchType = "";
    public LinearLayout item_addgoods;
    public ImageView img_icon;
    public TextView yuan;
    public LinearLayout layout_subbutton;
    /**
     * Taken from the chosen or loaded goods and passed to the server with the other prices.
     * Nothing on this screen computes it.
     */
    public String costMin;
    /**
     * Spec beans from the server, in the same order as the rows in specHolderList. Row values are
     * written back into these beans by formate and before each submission.
     */
    public List<PerSellGoodsBean.SpecListBean> specListBeans;
    public ChooseGoodsBean.GoodsListBean goodsListBean;
    /**
     * Raw delivery ranges from the loaded sale. The widgets are filled from the local lists built
     * in viewPlatformGroupGoods, not from this field.
     */
    public List<PerSellGoodsBean.SendtimeListBean> pubsendtimeList;
    public List<PerSellGoodsBean.WriteofftimeListBean> pubwriteofftimeListBean;
    public TextView tv_selling_price;
    public TextView tv_specification;
    public TextView tv_advance_price;
    /**
     * One holder per inflated spec row, in row order. Only the GoodsSpecHolder constructor adds to
     * it, and addSpec clears it before it rebuilds the rows.
     */
    public List<GoodsSpecHolder> specHolderList = new ArrayList<>();


    public TextView btn_pick_data, btn_pick_time, btn_delivery_date, btn_pick_haspay_time;
    public RadioButton radio_pick_data, radio_pick_haspay, radio_delivery_date, radio_delivery_haspay;
    public LinearLayout ly_pick_data, ly_pick_haspay, ly_delivery_date, ly_delivery_haspay;
    public CheckBox cb_sendDateChooseFlag, cb_writeoffDateChooseFlag;
    public EditText edit_delivery_day_end, edit_delivery_day_start, edit_pick_day_end, edit_pick_day_start;


    public LinearLayout ly_people;
    /**
     * Non-null while the delivery-date dialog is open, so a second tap on the button does not open
     * another one. Both dialog callbacks reset it to null.
     */
    public SelectDateDialog selectDateDialog = null;
    public SelectDateDialog selectDateDialog2 = null;
    /**
     * Becomes true only after checkGetOrder succeeds, which stops onResume from fetching the
     * delivery settings again.
     */
    public boolean hasrequest = false;
    /**
     * Pickup time slots. They first come from the server settings, are then replaced by whatever
     * SelectTimeDialog returns, and are passed back to that dialog the next time it opens.
     */
    public JSONArray openTimeList = new JSONArray();
    /**
     * Empty for a new sale. submitData sets it to preSellId in edit mode, so the update request
     * names the existing sale.
     */
    public String changelatformGroupGoodsId = "";
    /**
     * Makes cleanInformation wipe the delivery and pickup settings only on the first relaunch
     * submit. Later submits keep whatever the user has entered since.
     */
    public boolean hasClean = false;
    /**
     * Selected delivery dates in the string form that SelectDateDialog accepts as its seed. The
     * raw text is sent to the server as well.
     */
    public String sendDateText = "";
    public String writeoffDateText = "";
    /**
     * Date ranges sent with the request. getUpdateDateMate rebuilds it from scratch each time it
     * runs.
     */
    public JSONArray timeJsonArr = new JSONArray();
    /**
     * Pickup support flag, tied to cb_Support_to; dispatchFlag below is the same for delivery
     * support. checkMeaaage refuses when both are "0".
     */
    public String buyerDispatchFlag = "0";
    public String dispatchFlag = "0";
    public LinearLayout view_Support_to;
    public LinearLayout view_Support_distribution;
    public CheckBox cb_Support_distribution;
    public CheckBox cb_Support_to;
    public Bundle bundle;
    public Intent intent;

    /**
     * Default time that both date pickers open on when their field is empty. initDatePicker sets
     * it to the next whole hour three hours ahead.
     */
    public String now;
    public CustomDatePicker customDatePicker2, customDatePicker1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creat_presell);
        XStatusBarHelper.tintStatusBar(this,getColorFromId(R.color.white),0f);
        XStatusBarHelper.setStatusBarDarkMode(this);
        // Widgets must be bound before the intent is read, because both branches below write to
        // them right away.
        initView();
        intent = getIntent();
        from = intent.getStringExtra("from");
        preSellStatus = intent.getStringExtra("preSellStatus");
        preSellId = intent.getStringExtra("preSellId");
        // The pickers are built before any click can reach starttime or endtime, since onClick
        // calls show on them without a null check.
        initDatePicker();
        // Viewing mode: the title changes, the sale is fetched asynchronously, and the original
        // price label turns grey with a strike-through. The fetch callback fills in the rest.
        if ("1".equals(from)) {
            ly_good.setVisibility(View.VISIBLE);
            MerchantTitleBar title_bar = findViewById(R.id.title_bar);
            title_bar.setTitleText("查看预售");
            viewPlatformGroupGoods();
            price.setTextColor(Color.parseColor("#ACB3C7"));
            price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        } else {
            btn_submit.setVisibility(View.VISIBLE);
            layout_subbutton.setVisibility(View.VISIBLE);
            price.setTextColor(ContextCompat.getColor(this,R.color.red_font));
        }
        // Optional store label. It appears only when a shop name is passed. A branchStoreType of
        // "8701" or "8702" picks one of two label texts; any other type leaves tv_shop_type
        // unchanged.
        bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            String text = bundle.getString("text");
            String shopName = bundle.getString("shopName");
            String branchStoreType = bundle.getString("branchStoreType");
            if (!TextUtils.isEmpty(shopName)) {
                findViewById(R.id.storelabel).setVisibility(View.VISIBLE);
                if ("8701".equals(branchStoreType)) {
                    tv_shop_type.setText("直营");
                } else if ("8702".equals(branchStoreType)) {
                    tv_shop_type.setText("加盟");
                }
                tv_shop_name.setText(shopName);
            }
        }
        bindListener();
    }
    /**
     * Sends the title bar's back button through handleBack, so it asks for confirmation in the
     * same way as the system back key.
     */
    public final void bindListener() {
        MerchantTitleBar title_bar = findViewById(R.id.title_bar);
        title_bar.getBtn_titleBar_back().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });
    }
    /**
     * Loads an existing sale and copies every server field into both the widgets and the matching
     * flag fields. A later edit therefore submits the loaded values unless the user changes them.
     * Failures are ignored and leave the form as initView built it.
     */
    public final void viewPlatformGroupGoods() {
        MerchantClientApi.getHttpInstance().viewAdvanceSale(preSellId).enqueue(new HttpCallBack<PerSellGoodsBean>(this) {
            @Override
            public void onSuccess(PerSellGoodsBean data, String code, String message) {
                // These statusText mappings only set a first value. advanceSaleStatus overwrites
                // preSellStatus further down, before setPlatformGroupstatus reads it.
                if ("进行中".equals(data.statusText)) {
                    preSellStatus = "9001";
                } else if ("未开始".equals(data.statusText)) {
                    preSellStatus = "9000";
                } else if ("已结束".equals(data.statusText)) {
                    preSellStatus = "9002";
                }
                tv_choice.setVisibility(View.GONE);
                ly_good_message.setVisibility(View.VISIBLE);
                ly_specification.setVisibility(View.VISIBLE);
                HttpUtils.loadImage(CreatPreSellActivity.this, data.goodsLogo, R.drawable.ic_manage_shop_icon_default, img_addGoods_item);
                starttime.setText("" + data.startTime);
                endtime.setText("" + data.endTime);
                sendDynamicFlag = data.sendDynamicFlag;
                edit_people.setText(data.limitBuyCount);
                DecimalFormat df = new DecimalFormat("0.00");
                // Shows the lowest pre-sale price with two decimals. For example, "9.9" is
                // formatted by DecimalFormat("0.00") as "9.90", giving "预售价¥9.90", which is passed
                // to Util.changeFloatTextSize with a 12sp size.
                if (Util.isNotEmpty(data.primeCostMin)) {
                    String format = df.format(Double.parseDouble(data.primeCostMin));
                    String format1 = String.format("预售价¥%s", format);
                    discount_price.setText(Util.changeFloatTextSize(format1, (int) Util.spToPx(12, CreatPreSellActivity.this)));
                }
                sendDateText = data.sendDateText;
                writeoffDateText = data.writeoffDateText;
                goods_name.setText(data.goodsName);
                costMin = data.costMin;
                groupFlag = data.groupFlag;
                // 显示拼团价格  和是否开启拼团
                if ("1".equals(data.groupFlag)) {
                    showadvance = true;
                    cb_advance.setChecked(true);
                    findViewById(R.id.view_advanced_people).setVisibility(View.VISIBLE);
                    edit_advance.setText(data.personCount);
                    tv_group_price.setVisibility(View.VISIBLE);
                    findViewById(R.id.view_discount_price).setVisibility(View.VISIBLE);
                    // The people count is joined into the pattern before formatting, so a count of
                    // "3" and a group price of "8" produce "3人团￥8".
                    group_people.setText(String.format(data.personCount + "人团￥%s", data.groupCostMin));
                } else {
                    showadvance = false;
                    cb_advance.setChecked(false);
                    findViewById(R.id.view_advanced_people).setVisibility(View.GONE);
                    findViewById(R.id.view_discount_price).setVisibility(View.GONE);
                    tv_group_price.setVisibility(View.GONE);
                }
                fixedDispatchCostFlag = data.fixedDispatchCostFlag;
                dispatchType = data.dispatchType;
                limitBuyFlag = data.limitBuyFlag;
                couponOverlapFlag = data.couponOverlapFlag;
                fullSubFlag = data.fullSubFlag;
                buyerDispatchFlag = data.buyerDispatchFlag;
                dispatchFlag = data.dispatchFlag;
                writeoffDynamicFlag = data.writeoffDynamicFlag;
                preSellStatus = data.advanceSaleStatus;
                // setChecked runs here without a press, so onCheckedChanged ignores it; this
                // branch must therefore set the visibility of the limit views itself.
                if ("1".equals(data.limitBuyFlag)) {
                    cb_open_people.setChecked(true);
                    ly_people.setVisibility(View.VISIBLE);
                    edit_people.setVisibility(View.VISIBLE);
                    tvpeople.setVisibility(View.VISIBLE);
                } else {
                    cb_open_people.setChecked(false);
                    ly_people.setVisibility(View.GONE);
                    edit_people.setVisibility(View.GONE);
                    tvpeople.setVisibility(View.GONE);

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
                // Pickup support is restored here. Delivery support is restored further down,
                // together with its placeholder layout.
                if ("1".equals(data.buyerDispatchFlag)) {
                    cb_Support_to.setChecked(true);
                    view_Support_to.setVisibility(View.VISIBLE);
                } else {
                    cb_Support_to.setChecked(false);
                    view_Support_to.setVisibility(View.GONE);
                }

                //自提时间
                pubwriteofftimeListBean = data.writeofftimeList;
                //发货时间
                pubsendtimeList = data.sendtimeList;
                // Two forms of the same delivery ranges. datalist holds display strings, either
                // "A~B" or a single day A. offline holds the raw start and end strings that go
                // into the two day fields.
                List<String> delivery_date_datalist = new ArrayList<>();//配送日期
                List<String> delivery_date_datalistoffline = new ArrayList<>();//配送日期
                DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                // Fixed dates ("0"): a range whose start parses as earlier than its end is shown
                // as "A~B"; an equal or later start is shown as the single day A. A date that
                // fails to parse is logged and skipped.
                if ("0".equals(data.sendDynamicFlag)) {

                    for (PerSellGoodsBean.SendtimeListBean sendtimeListBean : data.sendtimeList) {
                        try {
                            if (format.parse(sendtimeListBean.startDate).getTime() < format.parse(sendtimeListBean.endDate).getTime()) {
                                delivery_date_datalist.add(sendtimeListBean.startDate + "~" + sendtimeListBean.endDate);
                                delivery_date_datalistoffline.add(sendtimeListBean.startDate);
                                delivery_date_datalistoffline.add(sendtimeListBean.endDate);
                            } else {
                                delivery_date_datalist.add(sendtimeListBean.startDate);
                                delivery_date_datalistoffline.add(sendtimeListBean.startDate);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    }
                } else {
                    for (PerSellGoodsBean.SendtimeListBean sendtimeListBean : data.sendtimeList) {
                        delivery_date_datalistoffline.add(sendtimeListBean.startDate);
                        delivery_date_datalistoffline.add(sendtimeListBean.endDate);
                    }
                }

                List<String> picklist = new ArrayList<>();
                List<String> picklistoffline = new ArrayList<>();

                // Pickup ranges are split in the same way, but a range is shown as "A~B" whenever
                // DateFormatUtil.compareDates reports that the dates differ. Nothing runs while
                // writeoffDynamicFlag is empty.
                if (Util.isNotEmpty(writeoffDynamicFlag)) {
                    if ("0".equals(data.writeoffDynamicFlag)) {
                        for (PerSellGoodsBean.WriteofftimeListBean writeofftimeListBean : data.writeofftimeList) {
                            int compareDates = DateFormatUtil.compareDates(writeofftimeListBean.startDate, "yyyy-MM-dd", writeofftimeListBean.endDate, "yyyy-MM-dd");
                            if (compareDates != 0) {
                                picklist.add(writeofftimeListBean.startDate + "~" + writeofftimeListBean.endDate);
                                picklistoffline.add(writeofftimeListBean.startDate);
                                picklistoffline.add(writeofftimeListBean.endDate);
                            } else {
                                picklist.add(writeofftimeListBean.startDate);
                                picklistoffline.add(writeofftimeListBean.startDate);
                            }
                        }
                    } else {
                        for (PerSellGoodsBean.WriteofftimeListBean writeofftimeListBean : data.writeofftimeList) {
                            picklistoffline.add(writeofftimeListBean.startDate);
                            picklistoffline.add(writeofftimeListBean.endDate);
                        }
                    }

                }
                if ("1".equals(data.sendDateChooseFlag)) {
                    sendDateChooseFlag = "1";
                    cb_sendDateChooseFlag.setChecked(true);
                } else {
                    sendDateChooseFlag = "0";
                    cb_sendDateChooseFlag.setChecked(false);
                }
                // "1" shows the relative-days form, filled from the first two raw values. "0"
                // shows the fixed-date button, with the ranges joined by commas. An empty flag
                // leaves both forms as they are.
                if (Util.isNotEmpty(sendDynamicFlag)) {
                    if ("1".equals(data.sendDynamicFlag)) {
                        radio_delivery_haspay.setChecked(true);
                        radio_delivery_date.setChecked(false);
                        ly_delivery_date.setVisibility(View.GONE);
                        ly_delivery_haspay.setVisibility(View.VISIBLE);
                        if (delivery_date_datalistoffline.size() != 0) {
                            edit_delivery_day_start.setText(delivery_date_datalistoffline.get(0).toString());
                        }
                        if (delivery_date_datalistoffline.size() != 0) {
                            edit_delivery_day_end.setText(delivery_date_datalistoffline.get(1).toString());
                        }
                    } else if ("0".equals(data.sendDynamicFlag)) {
                        radio_delivery_haspay.setChecked(false);
                        radio_delivery_date.setChecked(true);
                        ly_delivery_date.setVisibility(View.VISIBLE);
                        ly_delivery_haspay.setVisibility(View.GONE);
                        if (delivery_date_datalist.size() != 0) {
                            btn_delivery_date.setText(Util.listToCommaString(delivery_date_datalist));
                        }
                    }
                }
                writeoffDateChooseFlag = data.writeoffDateChooseFlag;

                // Gathers the non-empty time slots, at most three, to show on the slot button. The
                // three fields themselves keep the server values, empty ones included.
                List<String> writeoffTimeSlot = new ArrayList<>();
                if (Util.isNotEmpty(data.writeoffTimeSlot1)) {
                    writeoffTimeSlot.add(data.writeoffTimeSlot1);
                }
                if (Util.isNotEmpty(data.writeoffTimeSlot2)) {
                    writeoffTimeSlot.add(data.writeoffTimeSlot2);
                }
                if (Util.isNotEmpty(data.writeoffTimeSlot3)) {
                    writeoffTimeSlot.add(data.writeoffTimeSlot3);
                }
                writeoffTimeSlot1 = data.writeoffTimeSlot1;
                writeoffTimeSlot2 = data.writeoffTimeSlot2;
                writeoffTimeSlot3 = data.writeoffTimeSlot3;
                if ("1".equals(data.writeoffDateChooseFlag)) {
                    cb_writeoffDateChooseFlag.setChecked(true);
                } else {
                    cb_writeoffDateChooseFlag.setChecked(false);
                }


                // Paid-pickup mode ("1") also ticks cb_writeoffDateChooseFlag. Because the
                // checked-change handler acts only on presses, writeoffDateChooseFlag keeps the
                // value loaded above. The start and end days come from the first two raw values.
                if ("1".equals(data.writeoffDynamicFlag)) {
                    cb_writeoffDateChooseFlag.setChecked(true);
                    radio_pick_data.setChecked(false);
                    radio_pick_haspay.setChecked(true);
                    ly_pick_haspay.setVisibility(View.VISIBLE);
                    ly_pick_data.setVisibility(View.GONE);
                    if (writeoffTimeSlot.size() != 0) {
                        btn_pick_haspay_time.setText(Util.listToCommaString(writeoffTimeSlot));
                    }
                    else {
                        btn_pick_haspay_time.setText("选择自提时间段");
                    }
                    if (picklistoffline.size() != 0) {
                        edit_pick_day_start.setText(picklistoffline.get(0).toString());
                    }
                    if (picklistoffline.size() != 0) {
                        edit_pick_day_end.setText(picklistoffline.get(1).toString());
                    }
                } else if ("0".equals(data.writeoffDynamicFlag)) {
                    radio_pick_haspay.setChecked(false);
                    radio_pick_data.setChecked(true);
                    radio_pick_haspay.setChecked(false);
                    ly_pick_haspay.setVisibility(View.GONE);
                    ly_pick_data.setVisibility(View.VISIBLE);
                    if (writeoffTimeSlot.size() != 0) {
                        btn_pick_time.setText(Util.listToCommaString(writeoffTimeSlot));
                    }
                    else {
                        btn_pick_time.setText("选择自提时间段");
                    }
                    if (picklist.size() != 0) {
                        btn_pick_data.setText(Util.listToCommaString(picklist));
                    }
                }


                // Delivery support also reveals zhanwei_layout, just as checking
                // cb_Support_distribution by hand does.
                if ("1".equals(data.dispatchFlag)) {
                    cb_Support_distribution.setChecked(true);
                    view_Support_distribution.setVisibility(View.VISIBLE);
                    findViewById(R.id.zhanwei_layout).setVisibility(View.VISIBLE);

                } else {
                    cb_Support_distribution.setChecked(false);
                    view_Support_distribution.setVisibility(View.GONE);
                }
                // Checking a radio here also triggers the radio_all listener registered in
                // initView, which writes the matching code back into dispatchType. Any type other
                // than "1300" or "1301", including an empty one, selects the third option and its
                // note.
                if ("1300".equals(data.dispatchType)) {
                    radio_send_self.setChecked(true);
                    findViewById(R.id.tv_specialDel).setVisibility(View.VISIBLE);
                } else if ("1301".equals(data.dispatchType)) {
                    radio_send_shop.setChecked(true);
                    findViewById(R.id.tv_specialOpen).setVisibility(View.VISIBLE);
                } else {
                    radio_send_other.setChecked(true);
                    findViewById(R.id.tv_specialForce).setVisibility(View.VISIBLE);

                }
                // "0" disables the fee input. "1" fills it in, enables it and shows the delivery
                // options. Any other value leaves both checkboxes as they were.
                if ("0".equals(data.fixedDispatchCostFlag)) {
                    cb_not_packagemail.setChecked(true);
                    edit_dispatchCost.setEnabled(false);
                } else if ("1".equals(data.fixedDispatchCostFlag)) {
                    cb_packagemail.setChecked(true);
                    edit_dispatchCost.setText(data.fixedDispatchCost);
                    yuan.setTextColor(getResources().getColor(R.color.main_font));
                    radio_all.setVisibility(View.VISIBLE);
                    edit_dispatchCost.setEnabled(true);
                }
                goodsid = data.goodsId;
                // 规格赋值
                goodsListBean = new ChooseGoodsBean.GoodsListBean();
                goodsListBean.goodsName = data.goodsName;
                goodsListBean.goodsLogo = data.goodsLogo;
                // Type "1" fills the rows from the loaded specs without adding the
                // DecimalInputTextWatcher that chooseGoods rows get.
                addSpec(data.specList, "1");
                // specListBeans has to be set before showPrice, which iterates it to find the
                // lowest prices.
                specListBeans = data.specList;
                showPrice();
                setPlatformGroupstatus(preSellStatus);
                groupBookingBean.goodLogo = data.goodsLogo;
                groupBookingBean.goodName = data.goodsName;
                groupBookingBean.groupPeople = data.personCount + "人团";
                groupBookingBean.groupTime = data.startTime + "开始";
                ((TextView) findViewById(R.id.tv_goodsName)).setText(data.goodsName);
                ((TextView) findViewById(R.id.tv_orderState)).setText(data.orderStatusText);
                ((TextView) findViewById(R.id.tv_ydy)).setText(data.orderCount);
                ((TextView) findViewById(R.id.tv_yts)).setText(data.sellCost);
                ((TextView) findViewById(R.id.tv_pay)).setText(data.orderCount);
                // Opens the order list for this sale. The listener captures the response object,
                // so it always uses the ids loaded here.
                findViewById(R.id.ly_afterSale).setEnabled(true);
                findViewById(R.id.ly_afterSale).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(CreatPreSellActivity.this, AdvanceSaleOrderListActivity.class);
                        intent.putExtra("goodsId", data.goodsId);
                        intent.putExtra("advanceSaleId", data.advanceSaleId);
                        intent.putExtra("title", data.goodsName);
                        startActivity(intent);
                    }
                });

            }

            @Override
            public void onFailure(HttpFailedData data) {

            }
        });
    }

    /**
     * Shows the status badge and the action buttons for "9000", "9001" or "9002"; any other value
     * changes nothing. A sale that has not started or is running locks the form by disabling every
     * view under ly_choicegoods. An ended sale unlocks it, hides the stop button and the original
     * price, and labels submit as a relaunch.
     */
    public final void setPlatformGroupstatus(String preSellStatus) {
        if ("9000".equals(preSellStatus)) {
            setChildrenEnabled(ly_choicegoods, false);
            btn_submit.setEnabled(true);
            img_icon.setBackgroundResource(R.drawable.icon_not);
            tv_icon.setText("未开始");
            btn_submit.setText("终止");
            layout_subbutton.setVisibility(View.VISIBLE);
            findViewById(R.id.endbtn).setVisibility(View.VISIBLE);
            btn_submit.setText("编辑");
            price.setVisibility(View.VISIBLE);
        } else if ("9001".equals(preSellStatus)) {
            setChildrenEnabled(ly_choicegoods, false);
            btn_submit.setEnabled(true);
            img_icon.setBackgroundResource(R.drawable.icon_during);
            tv_icon.setText("进行中");
            btn_submit.setText("终止");
            layout_subbutton.setVisibility(View.VISIBLE);
            findViewById(R.id.endbtn).setVisibility(View.VISIBLE);
            btn_submit.setText("编辑");
            findViewById(R.id.closebtn).setVisibility(View.VISIBLE);
            price.setVisibility(View.VISIBLE);
        } else if ("9002".equals(preSellStatus)) {
            setChildrenEnabled(ly_choicegoods, true);
            btn_submit.setEnabled(true);
            img_icon.setBackgroundResource(R.drawable.icon_end);
            tv_icon.setText("已结束");
            btn_submit.setVisibility(View.VISIBLE);
            layout_subbutton.setVisibility(View.VISIBLE);
            findViewById(R.id.endbtn).setVisibility(View.GONE);
            btn_submit.setText("重新发起");
            findViewById(R.id.closebtn).setVisibility(View.VISIBLE);
            price.setVisibility(View.GONE);
        }

    }


    /**
     * Walks the view tree depth-first and sets enabled on every descendant, but not on viewGroup
     * itself. A null group does nothing.
     */
    public final void setChildrenEnabled(ViewGroup viewGroup, Boolean enabled) {
        if (viewGroup == null) return;

        //得到父布局的孩子（包括在布局里的控件）
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View childView = viewGroup.getChildAt(i);

            childView.setEnabled(enabled);

            // Nested layouts are recursed into, so controls at any depth are reached, not only
            // direct children.
            if (childView instanceof ViewGroup) {

                //若果孩子还是布局，则递归调用
                setChildrenEnabled((ViewGroup) childView, enabled);
            }
        }
    }

    /**
     * Binds every widget and registers the listeners. The radio_all listener is registered before
     * the three radio fields are looked up; this works because it reads the checked id from the
     * group, not from the fields.
     */
    public final void initView() {

        edit_advance = (EditText) findViewById(R.id.edit_advance);
        goods_name = (TextView) findViewById(R.id.goods_name);
        tvpeople = (TextView) findViewById(R.id.tvpeople);
        ly_choicegoods = (LinearLayout) findViewById(R.id.ly_choicegoods);


        btn_submit = (TextView) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);
        ly_good = (LinearLayout) findViewById(R.id.ly_good);
        tv_icon = (TextView) findViewById(R.id.tv_icon);
        img_addGoods_item = (ImageView) findViewById(R.id.img_addGoods_item);
        img_addGoods_item.setOnClickListener(this);
        btn_addGoods_delete = (ImageButton) findViewById(R.id.btn_addGoods_delete);
        btn_addGoods_delete.setOnClickListener(this);
        cb_open_people = (CheckBox) findViewById(R.id.cb_open_people);
        cb_ticket = (CheckBox) findViewById(R.id.cb_ticket);
        cb_full = (CheckBox) findViewById(R.id.cb_full);
        cb_not_packagemail = (CheckBox) findViewById(R.id.cb_not_packagemail);
        cb_packagemail = (CheckBox) findViewById(R.id.cb_packagemail);
        cb_open_people.setOnCheckedChangeListener(this);
        cb_ticket.setOnCheckedChangeListener(this);
        cb_full.setOnCheckedChangeListener(this);
        cb_not_packagemail.setOnClickListener(this);
        cb_packagemail.setOnClickListener(this);
        ly_shop_send = (LinearLayout) findViewById(R.id.ly_shop_send);


        starttime = (TextView) findViewById(R.id.starttime);
        starttime.setOnClickListener(this);
        endtime = (TextView) findViewById(R.id.endtime);
        endtime.setOnClickListener(this);

        edit_people = (EditText) findViewById(R.id.edit_people);
        // The limit count input starts disabled and hidden. Only a press on cb_open_people enables
        // and reveals it.
        edit_people.setEnabled(false);
        item_addgoods = (LinearLayout) findViewById(R.id.item_addgoods);
        img_icon = findViewById(R.id.img_icon);
        yuan = (TextView) findViewById(R.id.yuan);
        edit_dispatchCost = (EditText) findViewById(R.id.edit_dispatchCost);
        edit_dispatchCost.addTextChangedListener(new InputTextWatcher(edit_dispatchCost, 3, 1));
        radio_all = (RadioGroup) findViewById(R.id.radio_all);
        // Maps the checked delivery option to its dispatchType code and shows only that option's
        // note; cleanTv hides all three notes first. It also fires when code calls setChecked on a
        // radio in the group.
        radio_all.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.radio_send_self:
                        dispatchType = "1300";
                        cleanTv();
                        findViewById(R.id.tv_specialDel).setVisibility(View.VISIBLE);
                        break;
                    case R.id.radio_send_shop:
                        dispatchType = "1301";
                        cleanTv();
                        findViewById(R.id.tv_specialOpen).setVisibility(View.VISIBLE);
                        break;
                    case R.id.radio_send_other:
                        dispatchType = "1303";
                        cleanTv();
                        findViewById(R.id.tv_specialForce).setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        radio_send_self = (RadioButton) findViewById(R.id.radio_send_self);
        radio_send_shop = (RadioButton) findViewById(R.id.radio_send_shop);
        radio_send_other = (RadioButton) findViewById(R.id.radio_send_other);

        edit_people.setVisibility(View.GONE);
        tvpeople.setVisibility(View.GONE);
        layout_subbutton = (LinearLayout) findViewById(R.id.layout_subbutton);
        group_people = (TextView) findViewById(R.id.group_people);
        discount_price = (TextView) findViewById(R.id.discount_price);
        ly_people = (LinearLayout) findViewById(R.id.ly_people);
        ly_good_message = (LinearLayout) findViewById(R.id.ly_good_message);
        tv_choice = (TextView) findViewById(R.id.tv_choice);
        ly_specification = (LinearLayout) findViewById(R.id.ly_specification);
        cb_Support_distribution = (CheckBox) findViewById(R.id.cb_Support_distribution);
        cb_Support_to = (CheckBox) findViewById(R.id.cb_Support_to);
        view_Support_to = (LinearLayout) findViewById(R.id.view_Support_to);
        view_Support_distribution = (LinearLayout) findViewById(R.id.view_Support_distribution);
        cb_Support_distribution.setOnCheckedChangeListener(this);
        cb_Support_to.setOnCheckedChangeListener(this);

        //配送
        radio_delivery_date = (RadioButton) findViewById(R.id.radio_delivery_date);
        radio_delivery_haspay = (RadioButton) findViewById(R.id.radio_delivery_haspay);
        ly_delivery_date = (LinearLayout) findViewById(R.id.ly_delivery_date);
        ly_delivery_haspay = (LinearLayout) findViewById(R.id.ly_delivery_haspay);
        // The delivery and pickup mode radios are not grouped, so their click handlers in onClick
        // check one radio and uncheck the other by hand.
        radio_delivery_date.setOnClickListener(this);
        radio_delivery_haspay.setOnClickListener(this);
        //自提
        ly_pick_haspay = (LinearLayout) findViewById(R.id.ly_pick_haspay);
        ly_pick_data = (LinearLayout) findViewById(R.id.ly_pick_data);
        radio_pick_data = (RadioButton) findViewById(R.id.radio_pick_data);
        radio_pick_haspay = (RadioButton) findViewById(R.id.radio_pick_haspay);
        radio_pick_data.setOnClickListener(this);
        radio_pick_haspay.setOnClickListener(this);
        btn_delivery_date = (TextView) findViewById(R.id.btn_delivery_date);
        btn_pick_data = (TextView) findViewById(R.id.btn_pick_data);
        btn_pick_time = (TextView) findViewById(R.id.btn_pick_time);

        btn_delivery_date.setOnClickListener(this);
        btn_pick_data.setOnClickListener(this);
        btn_pick_time.setOnClickListener(this);

        btn_pick_haspay_time = (TextView) findViewById(R.id.btn_pick_haspay_time);
        btn_pick_haspay_time.setOnClickListener(this);

        tv_specification = (TextView) findViewById(R.id.tv_specification);


        tv_selling_price = (TextView) findViewById(R.id.tv_selling_price);
        tv_advance_price = (TextView) findViewById(R.id.tv_advance_price);
        tv_group_price = (TextView) findViewById(R.id.tv_group_price);

        // These checked-change listeners react only to presses, as the check at the top of
        // onCheckedChanged shows.
        cb_sendDateChooseFlag = (CheckBox) findViewById(R.id.cb_sendDateChooseFlag);
        cb_writeoffDateChooseFlag = (CheckBox) findViewById(R.id.cb_writeoffDateChooseFlag);
        cb_sendDateChooseFlag.setOnCheckedChangeListener(this);
        cb_writeoffDateChooseFlag.setOnCheckedChangeListener(this);
        cb_advance = (CheckBox) findViewById(R.id.cb_advance);
        cb_advance.setOnCheckedChangeListener(this);


        edit_delivery_day_start = (EditText) findViewById(R.id.edit_delivery_day_start);
        edit_delivery_day_end = (EditText) findViewById(R.id.edit_delivery_day_end);
        edit_pick_day_start = (EditText) findViewById(R.id.edit_pick_day_start);
        edit_pick_day_end = (EditText) findViewById(R.id.edit_pick_day_end);
        // Stopping a sale goes through onClick to stopPlatformGroupGoods.
        findViewById(R.id.endbtn).setOnClickListener(this);
        price = (TextView) findViewById(R.id.price);
        tv_shop_type = (TextView) findViewById(R.id.tv_shop_type);
        tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
    }

    /**
     * Hides the notes of all three delivery options, so the caller can then show exactly one.
     */
    public final void cleanTv() {
        findViewById(R.id.tv_specialDel).setVisibility(View.GONE);
        findViewById(R.id.tv_specialOpen).setVisibility(View.GONE);
        findViewById(R.id.tv_specialForce).setVisibility(View.GONE);
    }

    //    按钮的点击事件
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Both the placeholder image and the choose_goods view open the goods list. Its result
            // comes back to onActivityResult with request code 0x64.
            case R.id.img_addGoods_item:
            case R.id.choose_goods: {
                Intent intent = new Intent(this, AllGoodsActivity.class);
                intent.putExtra("from", from);
                intent.putExtra("serviceType", "6");
                startActivityForResult(intent, 0x64);
                break;
            }
            // Clearing goodsid makes checkMeaaage refuse to submit until a product is chosen
            // again, and the spec rows are removed from the screen.
            case R.id.btn_addGoods_delete:
                img_addGoods_item.setImageResource(R.drawable.ic_btn_add_photo);
                btn_addGoods_delete.setVisibility(View.GONE);
                goodsid = "";
                item_addgoods.removeAllViews();
                break;

            // The two fee checkboxes act as a radio pair through click handlers. Fee flag "0"
            // disables the fee input and hides the delivery options; "1" enables both and restores
            // the label colour.
            case R.id.cb_not_packagemail:
                cb_not_packagemail.setChecked(true);
                cb_packagemail.setChecked(false);
                fixedDispatchCostFlag = "0";
                yuan.setTextColor(Color.parseColor("#acb3c7"));
                radio_all.setVisibility(View.GONE);
                cb_not_packagemail.setFocusable(true);
                cb_not_packagemail.setFocusableInTouchMode(true);
                edit_dispatchCost.setEnabled(false);
                break;
            case R.id.cb_packagemail:
                fixedDispatchCostFlag = "1";
                cb_not_packagemail.setChecked(false);
                cb_packagemail.setChecked(true);
                yuan.setSelected(false);
                yuan.setTextColor(getResources().getColor(R.color.main_font));
                radio_all.setVisibility(View.VISIBLE);
                cb_not_packagemail.setFocusable(true);
                cb_not_packagemail.setFocusableInTouchMode(true);
                edit_dispatchCost.setEnabled(true);
                break;
            case R.id.btn_submit:
                submitData();
                break;
            // Opens the start picker on the current text, or on the default "now" when the field
            // is empty. The end picker below works the same way.
            case R.id.starttime:
                if (Util.isNotEmpty(starttime.getText().toString()))
                    customDatePicker2.show(starttime.getText().toString());
                else
                    customDatePicker2.show(now);
                break;
            case R.id.endtime:
                if (Util.isNotEmpty(endtime.getText().toString()))
                    customDatePicker1.show(endtime.getText().toString());
                else
                    customDatePicker1.show(now);
                break;
            // Hand-managed radio pair: "0" means fixed delivery dates and "1" means the
            // relative-days form. getUpdateDateMate checks the same radios later.
            case R.id.radio_delivery_date:
                sendDynamicFlag = "0";
                radio_delivery_date.setChecked(true);
                radio_delivery_haspay.setChecked(false);
                ly_delivery_date.setVisibility(View.VISIBLE);
                ly_delivery_haspay.setVisibility(View.GONE);

                break;
            case R.id.radio_delivery_haspay:
                sendDynamicFlag = "1";
                radio_delivery_haspay.setChecked(true);
                radio_delivery_date.setChecked(false);
                ly_delivery_date.setVisibility(View.GONE);
                ly_delivery_haspay.setVisibility(View.VISIBLE);
                break;
            case R.id.radio_pick_data:
                writeoffDynamicFlag = "0";
                radio_pick_data.setChecked(true);
                radio_pick_haspay.setChecked(false);
                ly_pick_haspay.setVisibility(View.GONE);
                ly_pick_data.setVisibility(View.VISIBLE);
                break;
            case R.id.radio_pick_haspay:
                writeoffDynamicFlag = "1";
                radio_pick_haspay.setChecked(true);
                radio_pick_data.setChecked(false);
                ly_pick_haspay.setVisibility(View.VISIBLE);
                ly_pick_data.setVisibility(View.GONE);
                break;
            // Opens the multi-date dialog, seeded with sendDateText. A non-null field means a
            // dialog is already open, so the tap does nothing.
            case R.id.btn_delivery_date:
                if (selectDateDialog == null) {

                    selectDateDialog = new SelectDateDialog(this, sendDateText);
                    selectDateDialog.show();
                    selectDateDialog.setCallback(new BaseDialog.DialogBtnCallback() {
                        @Override
                        public void onConfirm(Bundle bundle) {

                            List<String> timeString2 = new ArrayList<>();
                            ArrayList<String> timeStringList = bundle.getStringArrayList("timeList");
                            String timeString = bundle.getString("timeString");
                            // A timeString of "0" puts back the placeholder and leaves
                            // sendDateText as it was. Otherwise the button shows the chosen text
                            // and sendDateText stores the list through Util.listToString.
                            if (!"0".equals(timeString)) {
                                btn_delivery_date.setText(timeString);
                                sendDateText = Util.listToString(timeStringList);
                            } else {
                                btn_delivery_date.setText("选择配送日期");
                            }
                            // Resetting the field lets the next tap open a fresh dialog.
                            selectDateDialog = null;


                        }

                        @Override
                        public void onCancel() {
                            selectDateDialog.dismiss();
                            selectDateDialog = null;
                        }
                    });
                }
                break;
            // The same single-dialog pattern for pickup dates, seeded with writeoffDateText and
            // writing back into it.
            case R.id.btn_pick_data:
                if (selectDateDialog2 == null) {

                    selectDateDialog2 = new SelectDateDialog(this, writeoffDateText);
                    selectDateDialog2.show();
                    selectDateDialog2.setCallback(new BaseDialog.DialogBtnCallback() {
                        @Override
                        public void onConfirm(Bundle bundle) {
                            List<String> timeString2 = new ArrayList<>();
                            ArrayList<String> timeStringList = bundle.getStringArrayList("timeList");
                            String timeString = bundle.getString("timeString");
                            if (!"0".equals(timeString)) {
                                btn_pick_data.setText(timeString);
                                writeoffDateText = Util.listToString(timeStringList);
                            } else {
                                btn_pick_data.setText("选择自提日期");
                            }
                            selectDateDialog2 = null;
                        }

                        @Override
                        public void onCancel() {
                            selectDateDialog2.dismiss();
                            selectDateDialog2 = null;
                        }
                    });

                }
                break;
            // Both slot buttons open the same time dialog. Request code 0x65 sends the result to
            // the fixed-date slot button, and 0x66 sends it to the paid-pickup slot button.
            case R.id.btn_pick_time: {
                Intent intent = new Intent(this, SelectTimeDialog.class);
                intent.putExtra("openTimeList", openTimeList.toJSONString());
                startActivityForResult(intent, 0x65);
                break;
            }
            case R.id.btn_pick_haspay_time: {
                Intent intent = new Intent(this, SelectTimeDialog.class);
                intent.putExtra("openTimeList", openTimeList.toJSONString());
                startActivityForResult(intent, 0x66);
                break;
            }
            case R.id.endbtn:
                // 终止
                stopPlatformGroupGoods();
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (!hasrequest)
            checkGetOrder();
    }

    /**
     * Fetches the merchant's order settings and enables or blocks the matching options. A "0" flag
     * disables its option; for delivery and pickup it also shows a link to
     * GetOrderConfigureActivity.
     */
    public final void checkGetOrder() {
        MerchantClientApi.getHttpInstance().getDistributionRulesFlag().enqueue(new HttpCallBack<JSONObject>(this) {
            @Override
            public void onSuccess(JSONObject data, String code, String message) {
                // The no-fixed-fee checkbox can be pressed only when distributionRulesFlag is "1".
                if (data.getString("distributionRulesFlag").equals("1")) {//0不启用
                    cb_not_packagemail.setClickable(true);
                    cb_not_packagemail.setEnabled(true);
                } else {
                    cb_not_packagemail.setClickable(false);
                    cb_not_packagemail.setEnabled(false);
                }
                // Seeds the pickup time dialog with the server's slot list. A later dialog result
                // replaces it.
                openTimeList = data.getJSONArray("openTimeList");
                if ("0".equals(data.getString("distributeFlag"))) {//0不启用
                    cb_Support_distribution.setClickable(false);
                    findViewById(R.id.getOrderConfigure).setVisibility(View.VISIBLE);
                    findViewById(R.id.getOrderConfigure).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(CreatPreSellActivity.this, GetOrderConfigureActivity.class));
                        }
                    });
                } else {
                    cb_Support_distribution.setClickable(true);
                    findViewById(R.id.getOrderConfigure).setVisibility(View.GONE);
                }
                if ("0".equals(data.getString("writeOffFlag"))) {//0不启用
                    cb_Support_to.setClickable(false);
                    findViewById(R.id.getOrderConfigure2).setVisibility(View.VISIBLE);
                    findViewById(R.id.getOrderConfigure2).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(CreatPreSellActivity.this, GetOrderConfigureActivity.class));
                        }
                    });
                } else {
                    cb_Support_to.setClickable(true);
                    findViewById(R.id.getOrderConfigure2).setVisibility(View.GONE);
                }
                // The courier and shop-delivery radios become unclickable when their flag is "0".
                // setSelected changes only the selected state, not the checked state, so
                // dispatchType is not affected.
                if ("0".equals(data.getString("paoTuiFlag"))) {//0不启用
                    radio_send_self.setClickable(false);
                    radio_send_self.setSelected(false);
                } else {
                    radio_send_self.setClickable(true);
                    radio_send_self.setSelected(true);
                }
                if ("0".equals(data.getString("sellerSenderFlag"))) {//0不启用
                    radio_send_shop.setClickable(false);
                    radio_send_shop.setSelected(false);
                } else {
                    radio_send_shop.setClickable(true);
                    radio_send_shop.setSelected(true);
                }
                hasrequest = true;
            }

            @Override
            public void onFailure(HttpFailedData data) {

            }
        });


    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * Creation mode always asks before leaving; in edit mode, confirming leaves edit mode and
     * restores the status buttons instead of closing. Viewing mode asks only while editing and
     * then closes on confirm; otherwise it closes at once.
     */
    public final void handleBack() {
        if (!"1".equals(from)) {
            AskDialog askDialog = new AskDialog(this,
                    "是否取消编辑返回上级界面？", "", "取消", "确认");
            askDialog.show();
            askDialog.setCallback(new BaseDialog.DialogBtnCallback() {
                @Override
                public void onConfirm(Bundle data) {
                    if ("200".equals(fixSubStatus)) {
                        fixSubStatus = "";
                        setPlatformGroupstatus(preSellStatus);
                    } else
                        finish();
                }

                @Override
                public void onCancel() {

                }
            });
        } else if ("200".equals(fixSubStatus)) {
            AskDialog askDialog = new AskDialog(this,
                    "是否取消编辑返回上级界面？", "", "取消", "确认");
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

    //    提交事件
    public final void submitData() {
        // Routes the submit button by state. In edit mode it validates and updates under the same
        // id. A running or not-started sale switches to edit mode. An ended sale is cleared for
        // relaunch and validated as a new sale. Anything else, such as creation mode, goes
        // straight to validation.
        if ("200".equals(fixSubStatus)) {
            changelatformGroupGoodsId = preSellId;
            checkMeaaage();
        } else if ("9000".equals(preSellStatus) || "9001".equals(preSellStatus)) {
            doUpdate();
        } else if ("9002".equals(preSellStatus)) {
            cleanInformation();
        } else {
            checkMeaaage();
        }

    }

    /**
     * On the first relaunch submit it resets every delivery and pickup field and flag, then
     * validates. Both shipping flags are now "0", so validation stops at the shipping-method check
     * at the latest, until the user sets delivery or pickup again.
     */
    public final void cleanInformation() {
        if (!hasClean) {
            cleanPickUpData();
            cleanDispatchData();

            ly_pick_haspay.setVisibility(View.GONE);
            ly_pick_data.setVisibility(View.GONE);
            ly_delivery_date.setVisibility(View.GONE);
            ly_delivery_haspay.setVisibility(View.GONE);

            sendDateText = "";
            writeoffDateText = "";
            btn_delivery_date.setText("选择配送日期");
            btn_pick_haspay_time.setText("选择自提时间段");
            btn_pick_data.setText("选择自提日期");
            btn_pick_time.setText("选择自提时间段");

            edit_pick_day_start.setText("");
            edit_pick_day_end.setText("");
            edit_delivery_day_start.setText("");
            edit_delivery_day_end.setText("");

            cb_sendDateChooseFlag.setChecked(false);
            cb_writeoffDateChooseFlag.setChecked(false);
            sendDateChooseFlag = "0";
            writeoffDateChooseFlag = "0";
            writeoffTimeSlot1 = "";
            writeoffTimeSlot2 = "";
            writeoffTimeSlot3 = "";
            cb_Support_to.setChecked(false);
            buyerDispatchFlag = "0";
            view_Support_to.setVisibility(View.GONE);
            cb_Support_distribution.setChecked(false);
            dispatchFlag = "0";
            view_Support_distribution.setVisibility(View.GONE);

            // Set after the wipe, so the next submit skips it and keeps what the user has entered
            // since.
            hasClean = true;
            findViewById(R.id.zhanwei_layout).setVisibility(View.GONE);
        }

        checkMeaaage();
    }

    /**
     * Unlocks the form and enters edit mode without sending anything; the request goes out on the
     * next submit. A not-started sale shows the product chooser. A running one ("9001") keeps its
     * product and has its start time disabled.
     */
    public final void doUpdate() {
        MerchantTitleBar title_bar = findViewById(R.id.title_bar);
        title_bar.setTitleText("修改预售");
        btn_submit.setText("确定");
        setChildrenEnabled(ly_choicegoods, true);
        fixSubStatus = "200";
        findViewById(R.id.closebtn).setVisibility(View.GONE);
        findViewById(R.id.endbtn).setVisibility(View.GONE);

        if (!"9001".equals(preSellStatus)) {
            findViewById(R.id.choose_goods).setVisibility(View.VISIBLE);
            findViewById(R.id.choose_goods).setOnClickListener(this);

        } else {
            // This comes after the blanket setChildrenEnabled call above, so that call does not
            // re-enable the start time.
            findViewById(R.id.starttime).setEnabled(false);
        }

    }

    /**
     * Ends the sale on the server, shows the server's message and closes the screen. On failure
     * the screen stays open.
     */
    public final void stopPlatformGroupGoods() {
        MerchantClientApi.getHttpInstance().stopAdvanceSale(preSellId, goodsid).enqueue(new HttpCallBack<JSONObject>(this) {
            @Override
            public void onSuccess(JSONObject data, String code, String message) {
                ToastUtil.show(CreatPreSellActivity.this, message);
                finish();
            }

            @Override
            public void onFailure(HttpFailedData data) {

            }
        });
    }

    /**
     * Reads each spec row, checks its pre-sale price and copies the row into the matching server
     * bean, then posts the whole sale through creatAdvanceSale with changelatformGroupGoodsId as
     * the id. Any failed check shows a tip and sends nothing.
     */
    public final void creatSpellGroup() {
        //规格id、每个规格的预售价与拼团价、原价、规格名称
        List<PerSellGoodsBean.SpecListBean> specLists2 = new ArrayList<>();
        for (int i = 0; i < specHolderList.size(); i++) {
            String goods_specifications = specHolderList.get(i).goods_specifications.getText().toString();
            String edit_advance_price = specHolderList.get(i).edit_advance_price.getText().toString();
            String edit_group_price = specHolderList.get(i).edit_group_price.getText().toString();
            String goods_selling_price = specHolderList.get(i).goods_selling_price.getText().toString();
            String spcid = (String) specHolderList.get(i).goods_selling_price.getTag();//选择了哪个规格
            // A pre-sale price above the row's original price stops the submission. For example,
            // 12 against 10 gives 2 > 0; equal prices pass.
            if (Util.isNotEmpty(edit_advance_price) && Util.isNotEmpty(goods_selling_price) && Double.parseDouble(edit_advance_price) - Double.parseDouble(goods_selling_price) > 0) {
                showTipsDialog("预售团价不能大于商品原价");
                return;
            }
            if (TextUtils.isEmpty(edit_advance_price)) {
                showTipsDialog("请填写预售价格");
                return;
            }
            // Beans are updated only while rows and beans match one to one, because row i is
            // written into bean i. Otherwise specLists2 stays empty for that row.
            if (specHolderList.size() == specListBeans.size()) {
                PerSellGoodsBean.SpecListBean bean = specListBeans.get(i);
                bean.goodsSpecId = spcid;
                bean.specName = goods_specifications;
                bean.primeCost = goods_selling_price;
                bean.advanceSaleCost = edit_advance_price;
                bean.advanceSaleGroupCost = edit_group_price;
                specLists2.add(bean);
            }

        }
        // Serializes the beans and parses them back with fastjson to get a JSON array, which is
        // sent as a string.
        JSON specList = JSON.parseArray(JSON.toJSONString(specLists2));
        // The picker text in the form yyyy/MM/dd HH:mm becomes yyyy-MM-dd HH:mm:00, the format the
        // request expects; for text that already uses "-", only the seconds are added.
        String startTime = starttime.getText().toString().replace("/", "-") + ":00";
        String endTime = endtime.getText().toString().replace("/", "-") + ":00";
        // Rebuilds timeJsonArr from the current delivery and pickup inputs before it is serialized
        // in the call below.
        getUpdateDateMate();
        MerchantService httpInstance = MerchantClientApi.getHttpInstance();
        httpInstance.creatAdvanceSale(changelatformGroupGoodsId, goodsid, goodsListBean.goodsName, goodsListBean.goodsLogo, startTime, endTime, limitBuyFlag, edit_people.getText().toString(), couponOverlapFlag, fullSubFlag, buyerDispatchFlag, dispatchFlag, specList.toJSONString(),
                fixedDispatchCostFlag, edit_dispatchCost.getText().toString(), dispatchType, sendDynamicFlag, writeoffDynamicFlag, sendDateChooseFlag, writeoffDateChooseFlag, writeoffTimeSlot1, writeoffTimeSlot2, writeoffTimeSlot3, costMin, primeCostMin, groupCostMin,
                groupFlag, edit_advance.getText().toString(), timeJsonArr.toJSONString(), sendDateText, writeoffDateText, "")
                .enqueue(new HttpCallBack<JSONObject>(this) {
            @Override
            public void onSuccess(JSONObject data, String code, String message) {
                // Only the code "100" closes the screen. Any other code leaves it open for
                // correction.
                if ("100".equals(code)) {
                    finish();
                }

            }

            @Override
            public void onFailure(HttpFailedData data) {

            }
        });
    }

    /**
     * Validates in order and stops at the first problem with a tip dialog. Only when all checks
     * pass does the confirmation dialog lead to creatSpellGroup. In edit mode updateAdvanceSale
     * follows at once.
     */
    public final void checkMeaaage() {
        if (Util.isEmpty(goodsid)) {
            showEmptyDialog("商品不能为空");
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
        if (cb_open_people.isChecked() && Util.isEmpty(edit_people.getText().toString())) {
            showEmptyDialog("限购件数不能为空");
            return;
        }
        // A delivery option is needed only when a fixed fee is chosen.
        if (cb_packagemail.isChecked() && Util.isEmpty(dispatchType)) {
            showEmptyDialog("至少选择一种配送方式");
            return;
        }
        if (TextUtils.isEmpty(fixedDispatchCostFlag)) {
            showEmptyDialog("至少选择一种配送费规则");
            return;
        }
        // At least one of delivery and pickup has to be enabled.
        if ("0".equals(dispatchFlag) && "0".equals(buyerDispatchFlag)) {
            showEmptyDialog(" 请至少选择一种发货方式");
            return;

        }
        // Passes when either delivery or pickup has a time mode chosen, even if the other has
        // none.
        if (TextUtils.isEmpty(sendDynamicFlag) && TextUtils.isEmpty(writeoffDynamicFlag)) {
            showEmptyDialog(" 请至少选择一种配货时间");
            return;

        }
        if ("200".equals(fixSubStatus)) {
            updateAdvanceSale();
            return;
        }

        AskDialog askDialog = new AskDialog(this, "是否确认参加预售活动","如商品参加拼团购时，拼团完成时间晚于用户选择的发货时间，则订单自动取消");
        askDialog.show();
        askDialog.setCallback(new BaseDialog.DialogBtnCallback() {
            @Override
            public void onConfirm(Bundle data) {
                creatSpellGroup();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Works like creatSpellGroup on the rows, but posts through updateAdvanceSale and also sends
     * preSellStatus. changelatformGroupGoodsId holds preSellId here because only the edit-mode
     * path of submitData reaches this method.
     */
    public final void updateAdvanceSale() {
        List<PerSellGoodsBean.SpecListBean> specLists2 = new ArrayList<>();
        for (int i = 0; i < specHolderList.size(); i++) {
            String goods_specifications = specHolderList.get(i).goods_specifications.getText().toString();
            String edit_advance_price = specHolderList.get(i).edit_advance_price.getText().toString();
            String edit_group_price = specHolderList.get(i).edit_group_price.getText().toString();
            String goods_selling_price = specHolderList.get(i).goods_selling_price.getText().toString();
            String spcid = (String) specHolderList.get(i).goods_selling_price.getTag();//选择了哪个规格
            if (Util.isNotEmpty(edit_advance_price) && Util.isNotEmpty(goods_selling_price) && Double.parseDouble(edit_advance_price) - Double.parseDouble(goods_selling_price) > 0) {
                showTipsDialog("预售团价不能大于商品原价");
                return;
            }
            if (TextUtils.isEmpty(edit_advance_price)) {
                showTipsDialog("请填写预售价格");
                return;
            }
            if (specHolderList.size() == specListBeans.size()) {
                PerSellGoodsBean.SpecListBean bean = specListBeans.get(i);
                bean.goodsSpecId = spcid;
                bean.specName = goods_specifications;
                bean.primeCost = goods_selling_price;
                bean.advanceSaleCost = edit_advance_price;
                bean.advanceSaleGroupCost = edit_group_price;
                specLists2.add(bean);
            }

        }
        // The time array is rebuilt after the row loop, so a row that fails its check returns
        // before timeJsonArr changes.
        getUpdateDateMate();
        JSON specList = JSON.parseArray(JSON.toJSONString(specLists2));
        String startTime = starttime.getText().toString().replace("/", "-") + ":00";
        String endTime = endtime.getText().toString().replace("/", "-") + ":00";
        MerchantService httpInstance = MerchantClientApi.getHttpInstance();
        httpInstance.updateAdvanceSale(changelatformGroupGoodsId, preSellStatus, goodsid, goodsListBean.goodsName, goodsListBean.goodsLogo, startTime, endTime, limitBuyFlag, edit_people.getText().toString(), couponOverlapFlag, fullSubFlag, buyerDispatchFlag, dispatchFlag, specList.toJSONString(),
                fixedDispatchCostFlag, edit_dispatchCost.getText().toString(), dispatchType, sendDynamicFlag, writeoffDynamicFlag, sendDateChooseFlag, writeoffDateChooseFlag, writeoffTimeSlot1, writeoffTimeSlot2, writeoffTimeSlot3, costMin, primeCostMin, groupCostMin,
                groupFlag, edit_advance.getText().toString(), timeJsonArr.toJSONString(), sendDateText, writeoffDateText
        ).enqueue(new HttpCallBack<JSONObject>(this) {
            @Override
            public void onSuccess(JSONObject data, String code, String message) {
                if ("100".equals(code)) {
                    finish();
                }

            }

            @Override
            public void onFailure(HttpFailedData data) {

            }
        });
    }


    /**
     * Builds timeJsonArr as one object per date range, with sendWriteoffFlag "0" for delivery and
     * "1" for pickup. Delivery entries are added only while delivery is supported and a delivery
     * mode is set; pickup entries follow the same rule.
     */
    public final void getUpdateDateMate() {
        // A fresh array, so entries from an earlier submit do not pile up.
        timeJsonArr = new JSONArray();
        timeJsonArr.clear();
        if (cb_Support_distribution.isChecked() && !TextUtils.isEmpty(sendDynamicFlag)) {
            if (radio_delivery_date.isChecked()) {


                // The placeholder text adds nothing. Otherwise the text is split on commas and
                // each piece on "~": "A~B,C" yields {A,B} and {C,C}, so a single day becomes a
                // one-day range.
                if (!"选择配送日期".equals(btn_delivery_date.getText().toString())) {
                    String text = btn_delivery_date.getText().toString();
                    btn_delivery_date.setText(text);
                    List<String> stringList = Util.stringCommaToList(text);
                    for (int s = 0; s < stringList.size(); s++) {
                        String[] str = stringList.get(s).split("~");
                        if (str.length > 1) {
                            JSONObject jsonObject = new JSONObject();
                            for (int i = 0; i < str.length; i++) {
                                jsonObject.put("sendWriteoffFlag", "0");
                                jsonObject.put("startDate", str[0]);
                                jsonObject.put("endDate", str[1]);
                            }
                            timeJsonArr.add(jsonObject);
                        } else {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("sendWriteoffFlag", "0");
                            jsonObject.put("startDate", str[0]);
                            jsonObject.put("endDate", str[0]);
                            timeJsonArr.add(jsonObject);
                        }
                    }
                    timeJsonArr.toString();
                }
            } else if (radio_delivery_haspay.isChecked()) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("sendWriteoffFlag", "0");
                jsonObject.put("startDate", edit_delivery_day_start.getText().toString());
                jsonObject.put("endDate", edit_delivery_day_end.getText().toString());
                timeJsonArr.add(jsonObject);
            }

        }
        // Pickup follows the same rules, reading the pickup button and day fields.
        if (cb_Support_to.isChecked() && !TextUtils.isEmpty(writeoffDynamicFlag)) {
            if (radio_pick_data.isChecked()) {
                if (!"选择自提日期".equals(btn_pick_data.getText().toString())) {
                    String text = btn_pick_data.getText().toString();
                    btn_pick_data.setText(text);
                    List<String> stringList = Util.stringCommaToList(text);
                    for (int s = 0; s < stringList.size(); s++) {
                        String[] str = stringList.get(s).split("~");
                        if (str.length > 1) {
                            JSONObject jsonObject = new JSONObject();
                            for (int i = 0; i < str.length; i++) {
                                jsonObject.put("sendWriteoffFlag", "1");
                                jsonObject.put("startDate", str[0]);
                                jsonObject.put("endDate", str[1]);
                            }
                            timeJsonArr.add(jsonObject);
                        } else {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("sendWriteoffFlag", "1");
                            jsonObject.put("startDate", str[0]);
                            jsonObject.put("endDate", str[0]);
                            timeJsonArr.add(jsonObject);
                        }
                    }
                    timeJsonArr.toString();
                }
            } else if (radio_pick_haspay.isChecked()) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("sendWriteoffFlag", "1");
                jsonObject.put("startDate", edit_pick_day_start.getText().toString());
                jsonObject.put("endDate", edit_pick_day_end.getText().toString());
                timeJsonArr.add(jsonObject);
            }
        }
    }

    /**
     * Shows a tip dialog with the validation message. Callers return right after it, so only one
     * message appears per submit.
     */
    public final void showEmptyDialog(String content) {
        TipsDialog tipsDialog = new TipsDialog(this, content);
        tipsDialog.show();
    }

    /**
     * Holds the four views of one spec row and registers itself in specHolderList when
     * constructed, so creating a holder is what makes a row count for formate and for submission.
     * A null itemView looks the ids up in the activity layout instead of a row.
     */
    public class GoodsSpecHolder {
        public TextView goods_specifications;
        public TextView goods_selling_price;
        public EditText edit_advance_price;
        public EditText edit_group_price;

        public GoodsSpecHolder(View itemView) {
            goods_specifications = (TextView) (itemView == null ? findViewById(R.id.goods_specifications) : itemView.findViewById(R.id.goods_specifications));
            goods_selling_price = (TextView) (itemView == null ? findViewById(R.id.goods_selling_price) : itemView.findViewById(R.id.goods_selling_price));
            edit_advance_price = (EditText) (itemView == null ? findViewById(R.id.edit_advance_price) : itemView.findViewById(R.id.edit_advance_price));
            edit_group_price = (EditText) (itemView == null ? findViewById(R.id.edit_group_price) : itemView.findViewById(R.id.edit_group_price));
            specHolderList.add(this);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
        // Only presses are handled, so setChecked calls made while loading a sale do not change
        // flags or views.
        if (buttonView.isPressed()) {
            switch (buttonView.getId()) {
                // Re-inflates the rows with type "0" so the group-price inputs appear or
                // disappear. Advance prices typed so far are kept, because formate has already
                // written them into the beans.
                case R.id.cb_advance:
                    if (isChecked) {
                        groupFlag = "1";
                        findViewById(R.id.view_advanced_people).setVisibility(View.VISIBLE);
                        showadvance = true;
                        if (specListBeans != null)
                            addSpec(specListBeans, "0");
                        tv_group_price.setVisibility(View.VISIBLE);
                        findViewById(R.id.view_discount_price).setVisibility(View.VISIBLE);
                    } else {
                        groupFlag = "0";
                        findViewById(R.id.view_advanced_people).setVisibility(View.GONE);
                        showadvance = false;
                        if (specListBeans != null)
                            addSpec(specListBeans, "0");
                        tv_group_price.setVisibility(View.GONE);
                        findViewById(R.id.view_discount_price).setVisibility(View.GONE);
                    }
                    break;
                case R.id.cb_sendDateChooseFlag:
                    if (isChecked) {
                        sendDateChooseFlag = "1";
                    } else {
                        sendDateChooseFlag = "0";
                    }
                    break;
                case R.id.cb_writeoffDateChooseFlag:
                    if (isChecked) {
                        writeoffDateChooseFlag = "1";
                    } else {
                        writeoffDateChooseFlag = "0";
                    }
                    break;

                case R.id.cb_ticket:
                    if (isChecked) {
                        couponOverlapFlag = "1";
                    } else {
                        couponOverlapFlag = "0";
                    }
                    break;
                case R.id.cb_full:
                    if (isChecked) {
                        fullSubFlag = "1";
                    } else {
                        fullSubFlag = "0";
                    }
                    break;
                // Unchecking clears the count as well as hiding it, so a stale limit is never
                // sent.
                case R.id.cb_open_people:

                    if (isChecked) {
                        limitBuyFlag = "1";
                        edit_people.setEnabled(true);
                        ly_people.setVisibility(View.VISIBLE);
                        edit_people.setVisibility(View.VISIBLE);
                        tvpeople.setVisibility(View.VISIBLE);
                    } else {
                        limitBuyFlag = "0";
                        edit_people.setEnabled(false);
                        edit_people.setText("");
                        ly_people.setVisibility(View.GONE);
                        edit_people.setVisibility(View.GONE);
                        tvpeople.setVisibility(View.GONE);
                    }
                    break;
                // Unchecking delivery also clears its mode through cleanDispatchData, so
                // getUpdateDateMate adds no delivery ranges.
                case R.id.cb_Support_distribution:
                    if (isChecked) {
                        dispatchFlag = "1";
                        view_Support_distribution.setVisibility(View.VISIBLE);
                        findViewById(R.id.zhanwei_layout).setVisibility(View.VISIBLE);

                    } else {
                        dispatchFlag = "0";
                        view_Support_distribution.setVisibility(View.GONE);
                        findViewById(R.id.zhanwei_layout).setVisibility(View.GONE);
                        cleanDispatchData();

                    }
                    break;
                case R.id.cb_Support_to:
                    if (isChecked) {
                        buyerDispatchFlag = "1";
                        view_Support_to.setVisibility(View.VISIBLE);

                    } else {
                        buyerDispatchFlag = "0";
                        view_Support_to.setVisibility(View.GONE);
                        cleanPickUpData();

                    }
                    break;
            }
        }

    }

    /**
     * Unchecks both delivery mode radios and empties sendDynamicFlag. As a result,
     * getUpdateDateMate skips delivery and the time-mode check sees no delivery mode.
     */
    public final void cleanDispatchData() {
        radio_delivery_date.setChecked(false);
        radio_delivery_haspay.setChecked(false);
        sendDynamicFlag = "";
    }

    /**
     * The pickup counterpart, which empties writeoffDynamicFlag.
     */
    public final void cleanPickUpData() {
        radio_pick_data.setChecked(false);
        radio_pick_haspay.setChecked(false);
        writeoffDynamicFlag = "";

    }

    //    预售开始时间和结束时间的 时间选择器
    public final void initDatePicker() {

        //当前时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:00", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        System.out.println("当前:" + sdf.format(calendar.getTime()));

        //三小时后
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:00:00", Locale.CHINA);
        calendar = Calendar.getInstance();
        // The lenient Calendar rolls any overflow into the date, so this adds three hours; the
        // pattern then writes the minutes as 00. For example, 14:37 becomes "17:00:00" on the same
        // day.
        calendar.set(Calendar.HOUR, calendar.get(Calendar.HOUR) + 2 + 1);
        System.out.println("开始:" + sdf.format(calendar.getTime()));

        now = sdf.format(calendar.getTime());

        //七十四小时后
        sdf = new SimpleDateFormat("yyyy-MM-dd 00:00:00", Locale.CHINA);
        // This 74-hour value is only printed to standard output; neither picker uses it.
        calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR, calendar.get(Calendar.HOUR) + 50 + 24);
        System.out.println("结束:" + sdf.format(calendar.getTime()));

        customDatePicker2 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                starttime.setText(time);
                groupBookingBean.groupTime = time + "开始";
            }
        }, "2019-01-01 00:00", "2200-01-01 00:00", "0");
        customDatePicker2.showSpecificTime(true);
        customDatePicker2.setIsLoop(true);

        customDatePicker1 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                endtime.setText(time);
            }
        }, "2019-01-01 00:00", "2200-01-01 00:00", "1");
        customDatePicker1.showSpecificTime(true);
        customDatePicker1.setIsLoop(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results that report ACTIVITY_RESULT_SUC are handled. Cancelled pickers leave every
        // field unchanged.
        if (resultCode == ACTIVITY_RESULT_SUC) {
            switch (requestCode) {
                // The time dialog returns the chosen display slots in timeJSON, which fill
                // writeoffTimeSlot1 to 3 in order, with missing ones set empty. Its full state in
                // timeJSONString becomes openTimeList.
                case 0x65:
                    List<String> timeJSON65 = data.getStringArrayListExtra("timeJSON");
                    openTimeList = JSON.parseArray(data.getStringExtra("timeJSONString"));
                    if (timeJSON65 != null) {
                        btn_pick_time.setText(Util.listToCommaString(timeJSON65));
                    }
                    if (timeJSON65 != null) {
                        writeoffTimeSlot1 = timeJSON65.get(0);
                    }
                    if (timeJSON65.size() > 1)
                        writeoffTimeSlot2 = timeJSON65.get(1);
                    else
                        writeoffTimeSlot2 = "";
                    if (timeJSON65.size() > 2)
                        writeoffTimeSlot3 = timeJSON65.get(2);
                    else
                        writeoffTimeSlot3 = "";
                    break;
                // The same handling, but the paid-pickup slot button shows the result.
                case 0x66:
                    List<String> timeJSON66 = data.getStringArrayListExtra("timeJSON");
                    openTimeList = JSON.parseArray(data.getStringExtra("timeJSONString"));
                    if (timeJSON66 != null) {
                        btn_pick_haspay_time.setText(Util.listToCommaString(timeJSON66));
                    }
                    if (timeJSON66 != null) {
                        writeoffTimeSlot1 = timeJSON66.get(0);
                    }
                    if (timeJSON66.size() > 1)
                        writeoffTimeSlot2 = timeJSON66.get(1);
                    else
                        writeoffTimeSlot2 = "";
                    if (timeJSON66.size() > 2)
                        writeoffTimeSlot3 = timeJSON66.get(2);
                    else
                        writeoffTimeSlot3 = "";
                break;
                // A product was chosen. Its name, logo and costMin are stored, and chooseGoods
                // then fetches its specs asynchronously to rebuild the rows.
                case 0x64:
                    goodsListBean = (ChooseGoodsBean.GoodsListBean) data.getSerializableExtra("chooseGoodsData");
                    HttpUtils.loadImage(this, goodsListBean.goodsLogo, R.drawable.ic_manage_shop_icon_default, img_addGoods_item);
                    goodsid = goodsListBean.goodsId;
                    groupBookingBean.goodLogo = goodsListBean.goodsLogo;
                    groupBookingBean.goodName = goodsListBean.goodsName;
                    goods_name.setText(groupBookingBean.goodName);
                    costMin = goodsListBean.costMin;
                    chooseGoods();
                    tv_choice.setVisibility(View.GONE);
                    btn_addGoods_delete.setVisibility(View.GONE);
                    ly_good_message.setVisibility(View.VISIBLE);
                    ly_specification.setVisibility(View.VISIBLE);
                    findViewById(R.id.choose_goods).setVisibility(View.VISIBLE);
                    findViewById(R.id.choose_goods).setOnClickListener(this);
                    break;
            }
        }
    }

    /**
     * Fetches the specs of the newly chosen product and rebuilds the rows with type "0", which
     * adds decimal input watchers. An empty list hides the specification header.
     */
    public final void chooseGoods() {
        MerchantClientApi.getHttpInstance().advanceSalechooseGoods(goodsid, "").enqueue(new HttpCallBack<PerSellGoodsBean>(this) {
            @Override
            public void onSuccess(PerSellGoodsBean data, String code, String message) {
                addSpec(data.specList, "0");
                specListBeans = data.specList;
                if (specListBeans.size() == 0) {
                    findViewById(R.id.tv_specifications).setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(HttpFailedData data) {

            }
        });
    }


    //规格赋值
    public final void addSpec(List<PerSellGoodsBean.SpecListBean> specList, String type) {
        item_addgoods.removeAllViews();
        specHolderList.clear();
        for (final PerSellGoodsBean.SpecListBean specBean : specList) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.item_goods_message, item_addgoods, false);
            item_addgoods.addView(inflate);
            TextView goods_specifications = (TextView) inflate.findViewById(R.id.goods_specifications);
            goods_specifications.setText(specBean.specName);
            // The specification header follows the current bean, so the last bean in the list
            // decides whether it is visible.
            if (TextUtils.isEmpty(specBean.specName)) {
                tv_specification.setVisibility(View.GONE);
                goods_specifications.setVisibility(View.GONE);
            } else {
                tv_specification.setVisibility(View.VISIBLE);
                goods_specifications.setVisibility(View.VISIBLE);
            }
            final TextView goods_selling_price = (TextView) inflate.findViewById(R.id.goods_selling_price);
            goods_selling_price.setText(specBean.primeCost);
            // The spec id rides on the price view's tag. creatSpellGroup and updateAdvanceSale
            // read it back as goodsSpecId.
            goods_selling_price.setTag(specBean.goodsSpecId);
            // The shared price label is overwritten on each pass, so it ends up showing the last
            // spec's original price with two decimals and a 10sp size.
            if (Util.isNotEmpty(specBean.primeCost)) {
                DecimalFormat df = new DecimalFormat("0.00");
                String format = df.format(Double.parseDouble(specBean.primeCost + ""));
                price.setText(Util.changeFloatTextSize(String.format("¥%s", format), (int) Util.spToPx(10, this)));
            }

            final EditText edit_advance_price = (EditText) inflate.findViewById(R.id.edit_advance_price);//    预售价格
            final EditText edit_group_price = (EditText) inflate.findViewById(R.id.edit_group_price);//     拼团价格

            if (showadvance)
                edit_group_price.setVisibility(View.VISIBLE);
            else
                edit_group_price.setVisibility(View.GONE);
            // Only type "0" rows get the DecimalInputTextWatcher, with arguments 4 and 2.
            if ("0".equals(type))
                edit_advance_price.addTextChangedListener(new DecimalInputTextWatcher(edit_advance_price, 4, 2));
            if ("0".equals(type)) {
                if (Util.isNotEmpty(specBean.advanceSaleCost)) {
                    edit_advance_price.setText(specBean.advanceSaleCost);
                }
                if (Util.isNotEmpty(specBean.advanceSaleGroupCost)) {
                    edit_group_price.setText(specBean.advanceSaleGroupCost);
                }
            } else {
                if (Util.isNotEmpty(specBean.advanceSaleCost)) {
                    edit_advance_price.setText(specBean.advanceSaleCost);
                }
                if (Util.isNotEmpty(specBean.advanceSaleGroupCost)) {
                    edit_group_price.setText(specBean.advanceSaleGroupCost);
                }
            }

            edit_advance_price.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Empty input skips the recalculation, so clearing a field keeps the
                    // previously shown lowest price.
                    if (TextUtils.isEmpty(edit_advance_price.getText().toString())) {
                        return;
                    }
                    formate();
                }
            });
            edit_group_price.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (TextUtils.isEmpty(edit_group_price.getText().toString())) {
                        return;
                    }
                    formate();
                }
            });


            // Constructing the holder adds this row to specHolderList. The local variable itself
            // is not needed.
            GoodsSpecHolder specHolder = new GoodsSpecHolder(inflate);

        }

    }

    // 按输入的预售价计算最低价并刷新展示
    public final void formate() {
        // Rows with an empty advance price are left out of the comparison. If no row has one,
        // nothing is updated. While rows and beans match one to one, the row name and advance
        // price are also written into specListBeans.
        List<String> advancePrice = new ArrayList<>();
        List<PerSellGoodsBean.SpecListBean> specLists2 = new ArrayList<>();
        List<PriceComparisonBean> priceComparisonBeans = new ArrayList<>();
        for (int i = 0; i < specHolderList.size(); i++) {
            String goods_specifications = specHolderList.get(i).goods_specifications.getText().toString();
            String edit_advance_price = specHolderList.get(i).edit_advance_price.getText().toString();
            String goods_selling_price = specHolderList.get(i).goods_selling_price.getText().toString();
            String edit_group_price = specHolderList.get(i).edit_group_price.getText().toString();
            advancePrice.add(edit_advance_price);

            if (specHolderList.size() == specListBeans.size()) {
                PerSellGoodsBean.SpecListBean bean = specListBeans.get(i);
                bean.specName = goods_specifications;
                bean.advanceSaleCost = edit_advance_price;
                specLists2.add(bean);
            }
            if (Util.isNotEmpty(edit_advance_price))
                priceComparisonBeans.add(new PriceComparisonBean(edit_group_price, new BigDecimal(edit_advance_price)));
        }
        if (priceComparisonBeans.size() != 0) {
            // Collections.min uses PriceComparisonBean's own ordering. The chosen bean supplies
            // both the pre-sale price on screen and the group price; for example, a discount price
            // of 9.9 is shown as "预售价¥9.90".
            PriceComparisonBean min = Collections.min(priceComparisonBeans);
            groupBookingBean.discountPrice = min.getDiscountprice() + "";
            groupBookingBean.originalCost = min.getOriginalprice();
            DecimalFormat df = new DecimalFormat("0.00");
            if (Util.isNotEmpty(min.getDiscountprice() + "")) {
                String format = df.format(Double.parseDouble(min.getDiscountprice() + ""));
                discount_price.setText(Util.changeFloatTextSize(String.format("预售价¥%s", format), (int) Util.spToPx(12, this)));
            }
            price.setTextColor(ContextCompat.getColor(CreatPreSellActivity.this, R.color.gray_font));
            // The group line is shown only while group buying is checked, e.g. people "3" and
            // group price 8 give "3人团￥8.00".
            if (cb_advance.isChecked() && Util.isNotEmpty(min.getOriginalprice() + ""))
            {
                String format = df.format(Double.parseDouble(min.getOriginalprice() + ""));
                group_people.setText(edit_advance.getText().toString() + "人团￥" + format);
            }
            // These minimums are sent with the request as primeCostMin and groupCostMin.
            primeCostMin = min.getDiscountprice() + "";
            groupCostMin = min.getOriginalprice();

        }
    }

    /**
     * Works like formate, but reads the loaded beans instead of the rows, so it reflects the
     * server values right after a load. Here the group price goes into the text unformatted.
     */
    public final void showPrice() {

        List<String> advancePrice = new ArrayList<>();
        List<PerSellGoodsBean.SpecListBean> specLists2 = new ArrayList<>();
        List<PriceComparisonBean> priceComparisonBeans = new ArrayList<>();
        for (int i = 0; i < specListBeans.size(); i++) {
            advancePrice.add(specListBeans.get(i).advanceSaleCost);
            if (specHolderList.size() == specListBeans.size()) {
                PerSellGoodsBean.SpecListBean bean = specListBeans.get(i);
                bean.specName = specListBeans.get(i).specName;
                bean.advanceSaleCost = specListBeans.get(i).advanceSaleCost;
                specLists2.add(bean);
            }
            // Every bean is included, whether or not it has an advance price, because loaded sales
            // carry one per spec.
            priceComparisonBeans.add(new PriceComparisonBean(specListBeans.get(i).advanceSaleGroupCost, new BigDecimal(specListBeans.get(i).advanceSaleCost)));

        }
        if (priceComparisonBeans.size() != 0) {
            PriceComparisonBean min = Collections.min(priceComparisonBeans);
            groupBookingBean.discountPrice = min.getDiscountprice() + "";
            groupBookingBean.originalCost = min.getOriginalprice();
            DecimalFormat df = new DecimalFormat("0.00");
            if (Util.isNotEmpty(min.getDiscountprice() + "")) {
                String format = df.format(Double.parseDouble(min.getDiscountprice() + ""));
                discount_price.setText(Util.changeFloatTextSize(String.format("预售价¥%s", format), (int) Util.spToPx(12, this)));
            }
            if (cb_advance.isChecked() && Util.isNotEmpty(min.getOriginalprice() + ""))
            {
                group_people.setText(edit_advance.getText().toString() + "人团￥" + min.getOriginalprice());
                findViewById(R.id.view_discount_price).setVisibility(View.VISIBLE);

            }
            // Like formate, it stores the minimums that a later submit sends.
            primeCostMin = min.getDiscountprice() + "";
            groupCostMin = min.getOriginalprice();
        }
    }
}
