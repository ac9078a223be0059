/*
 * Runs one screen for creating, viewing, editing, stopping and relaunching a headquarters presale
 * of a single goods item, with prices set per spec. When the intent's from is "1", viewAdvanceSale
 * loads an existing sale, and the form is filled and then locked or unlocked according to
 * preSellStatus; otherwise the seller starts from an empty form and picks goods, specs, times and
 * delivery or pickup rules. Checkbox, radio and dialog handlers write many public string flags,
 * mostly "0", "1" or empty, and creatSpellGroup or updateAdvanceSale read those flags together
 * with the spec rows in specHolderList to build the request. submitData uses preSellStatus and the
 * edit marker fixSubStatus "200" to pick one of four outcomes: enter edit mode, clear for a
 * relaunch, update, or create. checkGetOrder runs on resume and limits which delivery options can
 * be chosen.
 */
package com.shop.seller.ui.marketingcenter.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spanned;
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

import retrofit2.Call;
import com.shop.seller.common.http.HttpResult;

/**
 * Handles both clicks and checkbox changes itself: onClick and onCheckedChanged switch on the view
 * id, and initView registers this activity as the listener on most of the controls.
 */
public class CreatHeadquartersPreSellActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * customDatePicker1 fills endtime and customDatePicker2 fills starttime; initDatePicker builds
     * both, so they are null until onCreate reaches that call.
     */
    public CustomDatePicker customDatePicker1, customDatePicker2;
    public LinearLayout ly_choicegoods, layout_subbutton, item_addgoods, ly_people, ly_shop_send, ly_good, ly_good_message, ly_specification;
    public LinearLayout view_Support_distribution, view_Support_to, ly_delivery_date, ly_delivery_haspay;
    public LinearLayout ly_pick_haspay, ly_pick_data;
    public TextView tv_shop_name, tv_shop_type;
    public TextView btn_pick_data, goods_name, tv_choice, tv_specification, tv_selling_price, tv_advance_price, tv_group_price, tv_icon, group_people, btn_delivery_date, discount_price, price, yuan
            , btn_pick_time, btn_pick_haspay_time, tvpeople;
    public EditText edit_dispatchCost, edit_advance, edit_delivery_day_start, edit_delivery_day_end, edit_pick_day_start, edit_pick_day_end;
    public EditText edit_people;
    public ImageView img_icon, img_addGoods_item;
    public ImageButton btn_addGoods_delete;
    public TextView starttime, btn_submit, endtime;
    public RadioButton radio_delivery_date, radio_delivery_haspay, radio_pick_data, radio_pick_haspay, radio_send_self, radio_send_shop, radio_send_other;
    public RadioGroup radio_all;
    public CheckBox cb_packagemail, cb_not_packagemail, cb_advance, cb_open_people, cb_ticket, cb_full, cb_Support_distribution, cb_Support_to, cb_sendDateChooseFlag, cb_writeoffDateChooseFlag;
    /**
     * from is "1" when an existing sale is opened for viewing; preSellStatus carries 9000, 9001 or
     * 9002, which viewPlatformGroupGoods matches to not started, in progress and ended;
     * fixSubStatus is "200" only while an edit session opened by doUpdate is active; now is the
     * default time for both pickers; an empty goodsid means no goods chosen, which checkMeaaage
     * rejects.
     */
    public String from = "", preSellId = "", preSellStatus = "", now, goodsid = "", fixSubStatus = "", costMin, chainFlag;
    /**
     * Decides whether addSpec shows each row's group price field; it follows the loaded groupFlag
     * and presses on cb_advance.
     */
    public boolean showadvance = false;
    /**
     * For the two dynamic flags, an empty string means no mode is chosen, "0" is the fixed date
     * list and "1" is the paid mode with its start and end fields. The three slots hold at most
     * three pickup periods and are sent unchanged.
     */
    public String sendDynamicFlag = "", writeoffDynamicFlag = "", sendDateChooseFlag = "0", writeoffDateChooseFlag = "0", writeoffTimeSlot1 = "", writeoffTimeSlot2 = "", writeoffTimeSlot3 = "";
    /**
     * primeCostMin and groupCostMin hold the price pair that formate or showPrice picked as
     * smallest, and they are sent with the request; groupFlag "1" turns group buying on.
     */
    public String primeCostMin = "", groupCostMin = "", groupFlag = "0";
    public Intent intent;
    public ChooseGoodsBean.GoodsListBean goodsListBean;
    public GroupBookingBean groupBookingBean = new GroupBookingBean();
    /**
     * Holds one holder per inflated spec row, in the order of the list passed to addSpec. The
     * holder constructor appends itself and addSpec clears the list first, so index i matches bean
     * i when both come from the same list.
     */
    public List<GoodsSpecHolder> specHolderList = new ArrayList<GoodsSpecHolder>();

    /**
     * Non-null while a date dialog is open; the click handler opens a new one only when this is
     * null, and both dialog callbacks set it back to null.
     */
    public SelectDateDialog selectDateDialog = null;
    public SelectDateDialog selectDateDialog2 = null;
    /**
     * Becomes true only at the end of a successful checkGetOrder, so onResume repeats the request
     * on each resume until one response has been applied.
     */
    public boolean hasrequest = false;
    public Bundle bundle;
    /**
     * Open periods that checkGetOrder sets first, then replaced by each SelectTimeDialog result,
     * and passed back into that dialog so the next pick starts from the last state.
     */
    public JSONArray openTimeList = new JSONArray();
    /**
     * The server's delivery and pickup periods as loaded, kept next to the labels built from them.
     */
    public List<PerSellGoodsBean.SendtimeListBean> pubsendtimeList;
    public List<PerSellGoodsBean.WriteofftimeListBean> pubwriteofftimeListBean;

    /**
     * Id sent to the create and update calls; submitData sets it to preSellId only when an edit
     * session is submitted, and otherwise it keeps its last value, which starts empty.
     */
    public String changelatformGroupGoodsId = "";
    /**
     * Spec beans from the server. formate, creatSpellGroup and updateAdvanceSale write typed row
     * values back into these same objects, and a cb_advance press rebuilds the rows from them.
     */
    public List<PerSellGoodsBean.SpecListBean> specListBeans;
    /**
     * Set by the first relaunch press so cleanInformation wipes delivery and pickup settings only
     * once.
     */
    public boolean hasClean = false;
    public String sendDateText = ""; //配送日期
    public String writeoffDateText = "";//自提日期
    /**
     * Delivery and pickup periods that getUpdateDateMate rebuilds just before each create or
     * update request.
     */
    public JSONArray timeJsonArr = new JSONArray();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_creat_headquarters_presell);
        // 沉浸式状态栏，状态栏文字设置成黑色
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white), 0.f);
        XStatusBarHelper.setStatusBarDarkMode(this);
        // initView has to run before the intent is read, because both branches below and
        // bindListener use the views it looks up.
        initView();

        intent = getIntent();
        // The caller supplies these three extras; in view mode preSellId names the sale to load.
        from = intent.getStringExtra("from");
        preSellStatus = intent.getStringExtra("preSellStatus");
        preSellId = intent.getStringExtra("preSellId");
        // Besides building the pickers, this sets now, the default both pickers open at.
        initDatePicker();
        // View mode shows the goods summary and strikes the price through in grey; create mode
        // shows the submit button and a red price.
        if ("1".equals(from)) {
            ly_good.setVisibility(View.VISIBLE);
            MerchantTitleBar title = findViewById(R.id.title_venture);
            title.setTitleText("查看预售");
            viewPlatformGroupGoods();
            price.setTextColor(Color.parseColor("#ACB3C7"));
            price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        } else {
            btn_submit.setVisibility(View.VISIBLE);//确定
            price.setTextColor(ContextCompat.getColor(this, R.color.red_font));
        }
        bundle = getIntent().getBundleExtra("bundle");
        // The optional bundle only shows which shop the sale is for. The type codes are matched
        // literally; any other code leaves the type label as laid out.
        if (bundle != null) {
            findViewById(R.id.ly_choicejg).setVisibility(View.VISIBLE);
            String shopid = bundle.getString("text");
            String shopName = bundle.getString("shopName");
            String branchStoreType = bundle.getString("branchStoreType");
            if (!TextUtils.isEmpty(shopName)) {
                findViewById(R.id.ly_choicejg).setVisibility(View.VISIBLE);
                if ("8701".equals(branchStoreType)) {
                    tv_shop_type.setText("直营");
                } else if ("8702".equals(branchStoreType)) {
                    tv_shop_type.setText("加盟");
                }
                tv_shop_name.setText(shopName);
            }
        }
        // Runs last so that the title bar's back button leads to handleBack.
        bindListener();
    }

    /**
     * Routes the title bar's back button to handleBack, so it asks for confirmation the same way
     * onBackPressed does.
     */
    public final void bindListener() {
        MerchantTitleBar title = findViewById(R.id.title_venture);
        title.getBtn_titleBar_back().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });
    }

    /**
     * Loads the sale named by preSellId and fills each part of the form from the response;
     * onFailure is empty, so after a failed request the form stays as initView left it.
     */
    public final void viewPlatformGroupGoods() {
        MerchantClientApi.getHttpInstance().viewAdvanceSale(preSellId).enqueue(new HttpCallBack<PerSellGoodsBean>(this) {
            @Override
            public void onSuccess(final PerSellGoodsBean data, String code, String message) {
                // The code chosen here holds until data.advanceSaleStatus is copied into
                // preSellStatus further down, and that later value is the one
                // setPlatformGroupstatus receives.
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
                HttpUtils.loadImage(CreatHeadquartersPreSellActivity.this, data.goodsLogo, R.drawable.ic_manage_shop_icon_default,
                        img_addGoods_item);
                starttime.setText("" + data.startTime);
                endtime.setText("" + data.endTime);
                sendDynamicFlag = data.sendDynamicFlag;

                edit_people.setText(data.limitBuyCount);
                // Shows the smallest presale price with two decimals; for example, a primeCostMin
                // of 8.5 is shown as 预售价¥8.50.
                DecimalFormat df = new DecimalFormat("0.00");
                if (Util.isNotEmpty(data.primeCostMin)) {
                    String format = df.format(Double.parseDouble("" + data.primeCostMin));
                    String string = String.format("预售价¥%s", format);
                    Spanned spannedStr = Util.changeFloatTextSize(string, ((int) (Util.spToPx(12, CreatHeadquartersPreSellActivity.this))));
                    discount_price.setText(spannedStr);
                }
                sendDateText = data.sendDateText;
                writeoffDateText = data.writeoffDateText;

                goods_name.setText(data.goodsName);
                costMin = data.costMin;
                groupFlag = data.groupFlag;
                // groupFlag "1" turns group buying on: the checkbox, its settings block and the
                // group price label become visible, and group_people reads 3人团￥9.90 for a
                // personCount of 3 and a groupCostMin of 9.90.
                if ("1".equals(data.groupFlag)) {
                    showadvance = true;
                    cb_advance.setChecked(true);
                    findViewById(R.id.ly_eq_setting).setVisibility(View.VISIBLE);
                    edit_advance.setText(data.personCount);
                    tv_group_price.setVisibility(View.VISIBLE);
                    findViewById(R.id.ly_group_presell).setVisibility(View.VISIBLE);
                    group_people.setText(String.format(data.personCount + "人团￥%s", data.groupCostMin));
                } else {
                    showadvance = false;
                    cb_advance.setChecked(false);
                    findViewById(R.id.ly_eq_setting).setVisibility(View.GONE);
                    findViewById(R.id.ly_group_presell).setVisibility(View.GONE);
                    tv_group_price.setVisibility(View.GONE);
                }

                // The setChecked calls below leave these flags alone, because onCheckedChanged
                // only acts on pressed buttons; that is why each flag is copied straight from the
                // response.
                fixedDispatchCostFlag = data.fixedDispatchCostFlag;
                dispatchType = data.dispatchType;
                limitBuyFlag = data.limitBuyFlag;
                couponOverlapFlag = data.couponOverlapFlag;
                fullSubFlag = data.fullSubFlag;
                buyerDispatchFlag = data.buyerDispatchFlag;
                dispatchFlag = data.dispatchFlag;
                writeoffDynamicFlag = data.writeoffDynamicFlag;
                preSellStatus = data.advanceSaleStatus;
                if ("1".equals(data.limitBuyFlag)) {//是否限购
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
                if ("1".equals(data.couponOverlapFlag)) {//与优惠卷叠加
                    cb_ticket.setChecked(true);
                } else {
                    cb_ticket.setChecked(false);
                }
                if ("1".equals(data.fullSubFlag)) {//与满减活动叠加
                    cb_full.setChecked(true);
                } else {
                    cb_full.setChecked(false);
                }

                if ("1".equals(data.buyerDispatchFlag)) {//自提
                    cb_Support_to.setChecked(true);
                    view_Support_to.setVisibility(View.VISIBLE);
                } else {
                    cb_Support_to.setChecked(false);
                    view_Support_to.setVisibility(View.GONE);
                }
                pubwriteofftimeListBean = data.writeofftimeList;
                pubsendtimeList = data.sendtimeList;

                // sendList collects labels for the fixed date button, and sendDateList collects
                // raw dates for the two paid-mode fields.
                List<String> sendList = new ArrayList<>();
                List<String> sendDateList = new ArrayList<>();  //获取配送时间datetime[]
                DateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
                // In fixed date mode a period becomes "start~end" when its start parses as earlier
                // than its end, and just the start date otherwise; a period that fails to parse as
                // yyyy-MM-dd is skipped. getUpdateDateMate later splits this same label on commas
                // and "~".
                if ("0".equals(data.sendDynamicFlag)) {
                    for (PerSellGoodsBean.SendtimeListBean sendtimeListBean : data.sendtimeList) {
                        try {
                            if (df1.parse(sendtimeListBean.startDate).getTime() < df1.parse(sendtimeListBean.endDate).getTime()) {
                                sendList.add(sendtimeListBean.startDate + "~" + sendtimeListBean.endDate);
                                sendDateList.add(sendtimeListBean.startDate);
                                sendDateList.add(sendtimeListBean.endDate);
                            } else {
                                sendList.add(sendtimeListBean.startDate);
                                sendDateList.add(sendtimeListBean.startDate);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // In paid mode only raw dates are kept, start then end, and the first two fill
                    // the start and end fields.
                    for (PerSellGoodsBean.SendtimeListBean sendtimeListBean : data.sendtimeList) {
                        sendDateList.add(sendtimeListBean.startDate);
                        sendDateList.add(sendtimeListBean.endDate);

                    }

                }

                List<String> writeoffList = new ArrayList<>();
                List<String> writeoffDateList = new ArrayList<>();
                // Pickup follows the same shape, but a period counts as a range whenever
                // compareDates finds its two dates different, not only when the start is earlier.
                // The test reads the field just copied from data.writeoffDynamicFlag.
                if (Util.isNotEmpty(writeoffDynamicFlag)) {
                    if ("0".equals(data.writeoffDynamicFlag)) {
                        for (PerSellGoodsBean.WriteofftimeListBean writeoffList1 : data.writeofftimeList) {
                            if (DateFormatUtil.compareDates(writeoffList1.startDate, "yyyy-MM-dd", writeoffList1.endDate, "yyyy-MM-dd") != 0) {
                                writeoffList.add(writeoffList1.startDate + "~" + writeoffList1.endDate);
                                writeoffDateList.add(writeoffList1.startDate);
                                writeoffDateList.add(writeoffList1.endDate);
                            } else {
                                writeoffList.add(writeoffList1.startDate);
                                writeoffDateList.add(writeoffList1.startDate);
                            }
                        }

                    } else {
                        for (PerSellGoodsBean.WriteofftimeListBean writeoffList1 : data.writeofftimeList) {
                            writeoffDateList.add(writeoffList1.startDate);
                            writeoffDateList.add(writeoffList1.endDate);
                        }

                    }
                }


                // The field is set explicitly because the checkbox change below does not reach
                // onCheckedChanged's flag updates.
                if ("1".equals(data.sendDateChooseFlag)) {
                    sendDateChooseFlag = "1";
                    cb_sendDateChooseFlag.setChecked(true);
                } else {
                    sendDateChooseFlag = "0";
                    cb_sendDateChooseFlag.setChecked(false);
                }
                // Shows the delivery panel that matches the loaded mode; when the flag is empty or
                // has another value, neither radio is touched.
                if (Util.isNotEmpty(sendDynamicFlag)) {
                    if ("1".equals(data.sendDynamicFlag)) {
                        radio_delivery_haspay.setChecked(true);
                        radio_delivery_date.setChecked(false);
                        ly_delivery_date.setVisibility(View.GONE);
                        ly_delivery_haspay.setVisibility(View.VISIBLE);

                        if (sendDateList.size() != 0) {
                            edit_delivery_day_start.setText(sendDateList.get(0).toString());
                        }
                        if (sendDateList.size() != 0) {
                            edit_delivery_day_end.setText(sendDateList.get(1).toString());
                        }
                    } else if ("0".equals(data.sendDynamicFlag)) {
                        radio_delivery_haspay.setChecked(false);
                        radio_delivery_date.setChecked(true);
                        ly_delivery_date.setVisibility(View.VISIBLE);
                        ly_delivery_haspay.setVisibility(View.GONE);
                        if (sendList.size() != 0) {
                            btn_delivery_date.setText(Util.listToCommaString(sendList));
                        }

                    }

                }


                // Non-empty slots are joined in order for the pickup time button label, and all
                // three are also stored, so a form left unchanged sends them back as they came.
                writeoffDateChooseFlag = data.writeoffDateChooseFlag;  //自提是否客户可选
                List<String> stringlist = new ArrayList<>();
                if (Util.isNotEmpty(data.writeoffTimeSlot1)) {
                    stringlist.add(data.writeoffTimeSlot1);
                }
                if (Util.isNotEmpty(data.writeoffTimeSlot2)) {
                    stringlist.add(data.writeoffTimeSlot2);
                }
                if (Util.isNotEmpty(data.writeoffTimeSlot3)) {
                    stringlist.add(data.writeoffTimeSlot3);
                }
                writeoffTimeSlot1 = data.writeoffTimeSlot1;
                writeoffTimeSlot2 = data.writeoffTimeSlot2;
                writeoffTimeSlot3 = data.writeoffTimeSlot3;

                if ("1".equals(data.writeoffDateChooseFlag)) {//自提客户可选
                    cb_writeoffDateChooseFlag.setChecked(true);
                } else {
                    cb_writeoffDateChooseFlag.setChecked(false);
                }
                // Paid pickup mode also ticks the customer-choice box on screen, while the
                // writeoffDateChooseFlag field keeps the server value copied above.
                if ("1".equals(data.writeoffDynamicFlag)) {
                    cb_writeoffDateChooseFlag.setChecked(true);
                    radio_pick_data.setChecked(false);
                    radio_pick_haspay.setChecked(true);
                    ly_pick_haspay.setVisibility(View.VISIBLE);
                    ly_pick_data.setVisibility(View.GONE);

                    if (stringlist.size() != 0) {
                        btn_pick_haspay_time.setText(Util.listToCommaString(stringlist));
                    } else {
                        btn_pick_haspay_time.setText("选择自提时间段");
                    }
                    if (writeoffDateList.size() != 0) {
                        edit_pick_day_start.setText(writeoffDateList.get(0).toString());
                    }
                    if (writeoffDateList.size() != 0) {
                        edit_pick_day_end.setText(writeoffDateList.get(1).toString());
                    }


                } else if ("0".equals(data.writeoffDynamicFlag)) {
                    radio_pick_haspay.setChecked(false);
                    radio_pick_data.setChecked(true);

                    radio_pick_haspay.setChecked(false);
                    ly_pick_haspay.setVisibility(View.GONE);
                    ly_pick_data.setVisibility(View.VISIBLE);
                    if (stringlist.size() != 0) {
                        btn_pick_time.setText(Util.listToCommaString(stringlist));
                    } else {
                        btn_pick_time.setText("选择自提时间段");
                    }

                    if (writeoffList.size() != 0) {
                        btn_pick_data.setText(Util.listToCommaString(writeoffList));

                    }


                }
                // The delivery section shows only when dispatchFlag is "1"; the field itself was
                // already copied from the response.
                if ("1".equals(data.dispatchFlag)) {//配送
                    cb_Support_distribution.setChecked(true);
                    view_Support_distribution.setVisibility(View.VISIBLE);
                } else {
                    cb_Support_distribution.setChecked(false);
                    view_Support_distribution.setVisibility(View.GONE);
                }

                // 1300 selects rider delivery and 1301 merchant delivery; any other value, empty
                // included, selects the third-party radio and its panel.
                if ("1300".equals(data.dispatchType)) {//骑士配送
                    radio_send_self.setChecked(true);
                    findViewById(R.id.ly_pickup).setVisibility(View.VISIBLE);
                } else if ("1301".equals(data.dispatchType)) {//商家配送
                    radio_send_shop.setChecked(true);
                    findViewById(R.id.tv_send_shop).setVisibility(View.VISIBLE);
                } else {
                    radio_send_other.setChecked(true);
                    findViewById(R.id.ly_other_send).setVisibility(View.VISIBLE);
                }
                // Flag "0" ticks the first box and disables the cost field; "1" ticks the other,
                // fills the cost and shows the delivery type group. With any other value neither
                // box is ticked, and an empty flag is then rejected by checkMeaaage.
                if ("0".equals(data.fixedDispatchCostFlag)) {//无包邮
                    cb_not_packagemail.setChecked(true);
                    edit_dispatchCost.setEnabled(false);
                } else if ("1".equals(data.fixedDispatchCostFlag)) {//包邮
                    cb_packagemail.setChecked(true);
                    edit_dispatchCost.setText(data.fixedDispatchCost);
                    yuan.setTextColor(getResources().getColor(R.color.main_font));
                    radio_all.setVisibility(View.VISIBLE);
                    edit_dispatchCost.setEnabled(true);
                }
                // The bean is rebuilt with only a name and logo, which are the only fields the
                // create and update requests read from it.
                goodsid = data.goodsId;
                goodsListBean = new ChooseGoodsBean.GoodsListBean();

                goodsListBean.goodsName = data.goodsName;
                goodsListBean.goodsLogo = data.goodsLogo;
                // Rows are built with type "1", so no decimal watcher is attached. specListBeans
                // has to be assigned before showPrice, which reads it.
                addSpec(data.specList, "1");
                specListBeans = data.specList;
                showPrice();
                // Runs with the final preSellStatus, so the badge, lock state and button label
                // match the loaded sale.
                setPlatformGroupstatus(preSellStatus);
                // groupBookingBean collects a summary of the goods, group size and start time;
                // initDatePicker's start callback also updates its time.
                groupBookingBean.goodLogo = data.goodsLogo;
                groupBookingBean.goodName = data.goodsName;
                groupBookingBean.groupPeople = data.personCount + "人团";
                groupBookingBean.groupTime = data.startTime + "开始";

                TextView tv_goods_name = findViewById(R.id.tv_goods_name);
                tv_goods_name.setText(data.goodsName);
                TextView tv_goods_status = findViewById(R.id.tv_goods_status);
                tv_goods_status.setText(data.orderStatusText);
                TextView tv_group_count = findViewById(R.id.tv_group_count);
                tv_group_count.setText(data.orderCount);
                TextView tv_sell_cost = findViewById(R.id.tv_sell_cost);
                tv_sell_cost.setText(data.sellCost);
                TextView tv_total_count = findViewById(R.id.tv_total_count);
                tv_total_count.setText(data.orderCount);
                // The order summary row opens the order list for this sale, passing the goods id,
                // the sale id and the goods name as the title.
                findViewById(R.id.ly_group_order).setEnabled(true);
                findViewById(R.id.ly_group_order).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent advanceSaleIntent = new Intent(CreatHeadquartersPreSellActivity.this,
                                AdvanceSaleOrderListActivity.class);
                        advanceSaleIntent.putExtra("goodsId", data.goodsId);
                        advanceSaleIntent.putExtra("advanceSaleId", data.advanceSaleId);
                        advanceSaleIntent.putExtra("title", data.goodsName);
                        startActivity(advanceSaleIntent);
                    }
                });

            }

            @Override
            public void onFailure(HttpFailedData failedData) {

            }
        });
    }


    /**
     * Sets the badge, lock state and button for a status code. For 9000 and 9001 the form is
     * locked and the button ends up labelled 编辑, so the next press of it opens edit mode through
     * doUpdate; 9001 also shows the participation block. 9002 unlocks the form, hides the stop
     * button and the price, and offers 重新发起, which submitData sends to cleanInformation. Any other
     * code changes nothing.
     */
    public final void setPlatformGroupstatus(String preSellStatus) {
        if ("9000".equals(preSellStatus)) {
            setChildrenEnabled(ly_choicegoods, false);
            btn_submit.setEnabled(true);
            img_icon.setBackgroundResource(R.drawable.icon_not);
            tv_icon.setText("未开始");
            btn_submit.setText("终止");
            findViewById(R.id.btn_cleanAll).setVisibility(View.VISIBLE);
            btn_submit.setText("编辑");
            price.setVisibility(View.VISIBLE);
        } else if ("9001".equals(preSellStatus)) {
            setChildrenEnabled(ly_choicegoods, false);
            btn_submit.setEnabled(true);
            img_icon.setBackgroundResource(R.drawable.icon_during);
            tv_icon.setText("进行中");
            btn_submit.setText("终止");
            findViewById(R.id.btn_cleanAll).setVisibility(View.VISIBLE);
            btn_submit.setText("编辑");
            findViewById(R.id.ly_partake_presell).setVisibility(View.VISIBLE);


            price.setVisibility(View.VISIBLE);

        } else if ("9002".equals(preSellStatus)) {
            setChildrenEnabled(ly_choicegoods, true);
            btn_submit.setEnabled(true);
            img_icon.setBackgroundResource(R.drawable.icon_end);
            tv_icon.setText("已结束");
            btn_submit.setVisibility(View.VISIBLE);
            findViewById(R.id.btn_cleanAll).setVisibility(View.GONE);
            btn_submit.setText("重新发起");
            findViewById(R.id.ly_partake_presell).setVisibility(View.VISIBLE);
            price.setVisibility(View.GONE);

        }


    }

    /**
     * Walks the subtree depth first and gives every descendant the same enabled state; the group
     * passed in keeps its own state, and a null group is ignored.
     */
    public final void setChildrenEnabled(ViewGroup viewGroup, Boolean enabled) {
        if (viewGroup == null) {
            return;
        }
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            child.setEnabled(enabled);//设置所有子View的可用状态
            if (child instanceof ViewGroup) {
                setChildrenEnabled((ViewGroup) child, enabled);
            }

        }

    }


    /**
     * Binds every view field and attaches listeners. It needs setContentView to have run first,
     * and it has to finish before any method that uses these fields.
     */
    public final void initView() {
        edit_advance = findViewById(R.id.edit_advance);
        goods_name = findViewById(R.id.goods_name);
        tvpeople = findViewById(R.id.tv_people);
        ly_choicegoods = findViewById(R.id.ly_choicegoods);
        btn_submit = findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);
        ly_good = findViewById(R.id.ly_good);

        tv_icon = findViewById(R.id.tv_icon);
        img_addGoods_item = findViewById(R.id.img_addGoods_item);
        img_addGoods_item.setOnClickListener(this);
        btn_addGoods_delete = findViewById(R.id.btn_addGoods_delete);
        btn_addGoods_delete.setOnClickListener(this);

        cb_open_people = findViewById(R.id.cb_open_people);
        cb_ticket = findViewById(R.id.cb_ticket);
        cb_full = findViewById(R.id.cb_full);
        cb_not_packagemail = findViewById(R.id.cb_not_packagemail);
        cb_packagemail = findViewById(R.id.cb_packagemail);
        cb_open_people.setOnCheckedChangeListener(this);
        cb_ticket.setOnCheckedChangeListener(this);
        cb_full.setOnCheckedChangeListener(this);
        // These two boxes use click listeners rather than checked-change listeners, and onClick
        // keeps them mutually exclusive by hand.
        cb_not_packagemail.setOnClickListener(this);
        cb_packagemail.setOnClickListener(this);


        ly_shop_send = findViewById(R.id.ly_shop_send);
        starttime = findViewById(R.id.starttime);
        endtime = findViewById(R.id.endtime);
        starttime.setOnClickListener(this);
        endtime.setOnClickListener(this);
        edit_people = findViewById(R.id.edit_people);
        // The purchase limit count starts disabled and hidden; only pressing cb_open_people
        // enables and shows it.
        edit_people.setEnabled(false);
        item_addgoods = findViewById(R.id.item_addgoods);

        img_icon = findViewById(R.id.img_icon);
        yuan = findViewById(R.id.yuan);
        edit_dispatchCost = findViewById(R.id.edit_dispatchCost);
        edit_dispatchCost.addTextChangedListener(new InputTextWatcher(edit_dispatchCost, 3, 1));
        radio_all = findViewById(R.id.radio_all);
        radio_send_self = findViewById(R.id.radio_send_self);//骑士配送
        radio_send_shop = findViewById(R.id.radio_send_shop);//商家配送
        radio_send_other = findViewById(R.id.radio_send_other);//第三方配送
        // Each delivery radio sets its dispatchType code: 1303 for third party, 1300 for rider,
        // 1301 for merchant. cleanTv hides all three panels first, so only the chosen one's panel
        // ends up visible.
        radio_all.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.radio_send_other://1303
                        dispatchType = "1303";
                        cleanTv();
                        findViewById(R.id.ly_other_send).setVisibility(View.VISIBLE);

                        break;
                    case R.id.radio_send_self://1300
                        dispatchType = "1300";
                        cleanTv();
                        findViewById(R.id.ly_pickup).setVisibility(View.VISIBLE);
                        break;
                    case R.id.radio_send_shop://1301  商家配送
                        dispatchType = "1301";
                        cleanTv();
                        findViewById(R.id.tv_send_shop).setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        edit_people.setVisibility(View.GONE);
        tvpeople.setVisibility(View.GONE);

        layout_subbutton = findViewById(R.id.layout_subbutton);
        group_people = findViewById(R.id.group_people);
        discount_price = findViewById(R.id.discount_price);
        ly_people = findViewById(R.id.ly_people);


        ly_good_message = findViewById(R.id.ly_good_message);
        tv_choice = findViewById(R.id.tv_choice);
        ly_specification = findViewById(R.id.ly_specification);
        cb_Support_distribution = findViewById(R.id.cb_Support_distribution);
        cb_Support_to = findViewById(R.id.cb_Support_to);
        view_Support_to = findViewById(R.id.view_Support_to);
        view_Support_distribution = findViewById(R.id.view_Support_distribution);
        // The support boxes go through onCheckedChanged, which shows the matching section or
        // clears it.
        cb_Support_distribution.setOnCheckedChangeListener(this);
        cb_Support_to.setOnCheckedChangeListener(this);
        radio_delivery_date = findViewById(R.id.radio_delivery_date);         //配送日期选择
        radio_delivery_haspay = findViewById(R.id.radio_delivery_haspay);    //已付款配送
        ly_delivery_date = findViewById(R.id.ly_delivery_date);
        ly_delivery_haspay = findViewById(R.id.ly_delivery_haspay);
        radio_delivery_date.setOnClickListener(this);
        radio_delivery_haspay.setOnClickListener(this);


        ly_pick_haspay = findViewById(R.id.ly_pick_haspay);
        ly_pick_data = findViewById(R.id.ly_pick_data);
        radio_pick_data = findViewById(R.id.radio_pick_data);   //自提日期
        radio_pick_haspay = findViewById(R.id.radio_pick_haspay);   //已付款自提
        radio_pick_data.setOnClickListener(this);
        radio_pick_haspay.setOnClickListener(this);


        btn_delivery_date = findViewById(R.id.btn_delivery_date);   //选择配送日期
        btn_pick_data = findViewById(R.id.btn_pick_data);   //选择自提日期
        btn_pick_time = findViewById(R.id.btn_pick_time);  //自提时间段选择
        btn_delivery_date.setOnClickListener(this);
        btn_pick_data.setOnClickListener(this);
        btn_pick_time.setOnClickListener(this);
        btn_pick_haspay_time = findViewById(R.id.btn_pick_haspay_time);
        btn_pick_haspay_time.setOnClickListener(this);


        tv_specification = findViewById(R.id.tv_specification);
        tv_selling_price = findViewById(R.id.tv_selling_price);
        tv_advance_price = findViewById(R.id.tv_advance_price);
        tv_group_price = findViewById(R.id.tv_group_price);
        cb_sendDateChooseFlag = findViewById(R.id.cb_sendDateChooseFlag);
        cb_writeoffDateChooseFlag = findViewById(R.id.cb_writeoffDateChooseFlag);

        cb_sendDateChooseFlag.setOnCheckedChangeListener(this);
        cb_writeoffDateChooseFlag.setOnCheckedChangeListener(this);
        cb_advance = findViewById(R.id.cb_advance);
        cb_advance.setOnCheckedChangeListener(this);
        edit_delivery_day_start = findViewById(R.id.edit_delivery_day_start);
        edit_delivery_day_end = findViewById(R.id.edit_delivery_day_end);
        edit_pick_day_start = findViewById(R.id.edit_pick_day_start);
        edit_pick_day_end = findViewById(R.id.edit_pick_day_end);

        findViewById(R.id.btn_cleanAll).setOnClickListener(this);
        price = findViewById(R.id.price);
        tv_shop_type = findViewById(R.id.tv_shop_type);
        tv_shop_name = findViewById(R.id.tv_shop_name);

    }

    /**
     * Hides the panels of all three delivery types; the radio group listener calls this before
     * showing the selected one.
     */
    public final void cleanTv() {
        findViewById(R.id.ly_pickup).setVisibility(View.GONE);
        findViewById(R.id.tv_send_shop).setVisibility(View.GONE);
        findViewById(R.id.ly_other_send).setVisibility(View.GONE);

    }


    @Override
    public void onClick(View v) {
        // BaseActivity handles the click first, before the switch on the id.
        super.onClick(v);
        Intent intent;
        switch (v.getId()) {


            // The end field uses customDatePicker1 and the start field customDatePicker2; each
            // opens at the field's current text, or at now when the field is empty.
            case R.id.endtime:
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

            // Choosing "0" disables the cost field, greys its unit and hides the delivery type
            // group; the other box does the reverse with "1". checkMeaaage and both requests read
            // the flag.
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
                findViewById(R.id.yuan).setSelected(false);
                yuan.setTextColor(getResources().getColor(R.color.main_font));
                radio_all.setVisibility(View.VISIBLE);
                cb_not_packagemail.setFocusable(true);
                cb_not_packagemail.setFocusableInTouchMode(true);
                edit_dispatchCost.setEnabled(true);
                break;
            // Mode "0" shows the fixed date picker and mode "1" the paid-mode date fields;
            // getUpdateDateMate reads which radio is checked to decide what to send.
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
            // Same as for delivery: "0" shows the pickup date button and "1" the paid-mode pickup
            // fields.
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


            // Removing the goods empties goodsid, so checkMeaaage refuses to submit until goods
            // are chosen again, and the spec rows leave the screen.
            case R.id.btn_addGoods_delete:
                img_addGoods_item.setImageResource(R.drawable.ic_btn_add_photo);
                btn_addGoods_delete.setVisibility(View.GONE);
                goodsid = "";
                item_addgoods.removeAllViews();

                break;


            case R.id.btn_submit:
                submitData();
                break;
            case R.id.btn_cleanAll:
                stopPlatformGroupGoods();
                break;
            // Both the add image and the swap image open the goods list with request code 100, and
            // onActivityResult handles what comes back.
            case R.id.img_addGoods_item:
            case R.id.img_addgoodsimg:
                intent = new Intent(this, AllGoodsActivity.class);
                intent.putExtra("from", from);
                intent.putExtra("serviceType", "6");
                startActivityForResult(intent, 100);
                break;

            // Opens at most one delivery date dialog, preloaded with sendDateText. When the
            // confirmed timeString is "0", the placeholder label returns; otherwise the label
            // shows timeString and sendDateText keeps the chosen list for the request and for the
            // next dialog.
            case R.id.btn_delivery_date:
                if (selectDateDialog == null) {
                    selectDateDialog = new SelectDateDialog(CreatHeadquartersPreSellActivity.this, sendDateText);
                    selectDateDialog.show();
                    selectDateDialog.setCallback(new BaseDialog.DialogBtnCallback() {
                        @Override
                        public void onConfirm(Bundle dataBundle) {
                            ArrayList<String> timeList = new ArrayList<>();
                            timeList = dataBundle.getStringArrayList("timeList");
                            String timeString = dataBundle.getString("timeString");
                            if (!"0".equals(timeString)) {
                                btn_delivery_date.setText(timeString);
                                sendDateText = Util.listToString(timeList);
                            } else {
                                btn_delivery_date.setText("选择配送日期");
                            }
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
            // Same as the delivery dialog, using writeoffDateText and the pickup date label.
            case R.id.btn_pick_data:
                if (selectDateDialog2 == null) {
                    selectDateDialog2 = new SelectDateDialog(CreatHeadquartersPreSellActivity.this, writeoffDateText);
                    selectDateDialog2.show();
                    selectDateDialog2.setCallback(new BaseDialog.DialogBtnCallback() {
                        @Override
                        public void onConfirm(Bundle dataBundle) {
                            ArrayList<String> timeList = new ArrayList<>();
                            timeList = dataBundle.getStringArrayList("timeList");
                            String timeString = dataBundle.getString("timeString");
                            if (!"0".equals(timeString)) {
                                btn_pick_data.setText(timeString);
                                writeoffDateText = Util.listToString(timeList);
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
            // Both time slot buttons open SelectTimeDialog with the current openTimeList. Result
            // 101 belongs to fixed-date pickup and 102 to paid pickup, and both write the same
            // three slot fields.
            case R.id.btn_pick_time:   //自提时间段选择
                intent = new Intent(this, SelectTimeDialog.class);
                intent.putExtra("openTimeList", openTimeList.toJSONString());
                startActivityForResult(intent, 101);
                break;
            case R.id.btn_pick_haspay_time:
                intent = new Intent(this, SelectTimeDialog.class);
                intent.putExtra("openTimeList", openTimeList.toJSONString());
                startActivityForResult(intent, 102);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (!hasrequest) {
            checkGetOrder();
        }

    }

    /**
     * Fetches the store's order-taking settings and uses them to gate the delivery choices.
     * distributionRulesFlag must be "1" for the box that sets flag "0" to work. A distributeFlag
     * or writeOffFlag of "0" covers the delivery or pickup checkbox with an overlay that opens
     * GetOrderConfigureActivity; a paoTuiFlag or sellerSenderFlag of "0" makes the rider or
     * merchant radio unclickable and shows a toast.
     */
    public final void checkGetOrder() {
        MerchantClientApi.getHttpInstance().getDistributionRulesFlag().enqueue(new HttpCallBack<JSONObject>(this) {
            @Override
            public void onSuccess(JSONObject response, String code, String message) {
                if (response.getString("distributionRulesFlag").equals("1")) {
                    cb_not_packagemail.setClickable(true);
                    cb_not_packagemail.setEnabled(true);
                } else {
                    cb_not_packagemail.setClickable(false);
                    cb_not_packagemail.setEnabled(false);
                    ToastUtil.show(CreatHeadquartersPreSellActivity.this, "接单设置中勾选即时达配送");
                }
                // Replaces the open periods that the time slot dialogs start from.
                openTimeList = response.getJSONArray("openTimeList");
                if ("0".equals(response.getString("distributeFlag"))) {
                    cb_Support_distribution.setClickable(false);
                    findViewById(R.id.zhezhao3).setVisibility(View.VISIBLE);
                    findViewById(R.id.zhezhao3).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(CreatHeadquartersPreSellActivity.this,
                                    GetOrderConfigureActivity.class));
                        }
                    });
                } else {
                    cb_Support_distribution.setClickable(true);
                    findViewById(R.id.zhezhao3).setVisibility(View.GONE);
                }
                if ("0".equals(response.getString("writeOffFlag"))) {
                    cb_Support_to.setClickable(false);
                    findViewById(R.id.zhezhao4).setVisibility(View.VISIBLE);
                    findViewById(R.id.zhezhao4).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(CreatHeadquartersPreSellActivity.this,
                                    GetOrderConfigureActivity.class));
                        }
                    });
                } else {
                    cb_Support_to.setClickable(true);
                    findViewById(R.id.zhezhao4).setVisibility(View.GONE);
                }
                if ("0".equals(response.getString("paoTuiFlag"))) {
                    radio_send_self.setClickable(false);
                    radio_send_self.setSelected(false);
                    ToastUtil.show(CreatHeadquartersPreSellActivity.this, "中勾选365骑士配送");
                } else {
                    radio_send_self.setClickable(true);
                    radio_send_self.setSelected(true);
                }
                if ("0".equals(response.getString("sellerSenderFlag"))) {
                    ToastUtil.show(CreatHeadquartersPreSellActivity.this, "中勾选商家配送配送");
                    radio_send_shop.setClickable(false);
                    radio_send_shop.setSelected(false);
                } else {
                    radio_send_shop.setClickable(true);
                    radio_send_shop.setSelected(true);
                }

                // Set last, so when a step above does not complete the flag stays false and the
                // request repeats on the next resume.
                hasrequest = true;
            }

            @Override
            public void onFailure(HttpFailedData failedData) {
            }
        });
    }


    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * In create mode, where from is not "1", back always asks first; on confirm, an open edit
     * session is closed by clearing fixSubStatus and reapplying the status view, and without one
     * the screen finishes. In view mode it asks only during an edit session and then finishes;
     * otherwise it finishes at once.
     */
    public final void handleBack() {
        if (!"1".equals(from)) {
            final AskDialog askDialog = new AskDialog(CreatHeadquartersPreSellActivity.this, "是否取消编辑返回上级界面？", "", "取消",
                    "确认");
            askDialog.show();
            askDialog.setCallback(new BaseDialog.DialogBtnCallback() {
                @Override
                public void onConfirm(Bundle dataBundle) {
                    if ("200".equals(fixSubStatus)) {
                        fixSubStatus = "";
                        // Typed values stay in the fields; only the badge, button label and lock
                        // state are reapplied.
                        setPlatformGroupstatus(preSellStatus);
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
                final AskDialog askDialog = new AskDialog(CreatHeadquartersPreSellActivity.this, "是否取消编辑返回上级界面？", "", "取消",
                        "确认");
                askDialog.show();
                askDialog.setCallback(new BaseDialog.DialogBtnCallback() {
                    @Override
                    public void onConfirm(Bundle dataBundle) {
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
     * One button, four meanings. During an edit session it validates and updates; for 9000 and
     * 9001 a press only opens the edit session; for 9002 it clears delivery settings and
     * relaunches as a new sale; with no status it creates. For example, on a not-started sale,
     * pressing 编辑 runs doUpdate, and pressing 确定 next runs checkMeaaage and then
     * updateAdvanceSale.
     */
    public final void submitData() {

        if ("200".equals(fixSubStatus)) {
            // Only this edit path sends the existing sale id along.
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
     * On the first relaunch press it resets all delivery and pickup choices, flags, labels and
     * fields. Because dispatchFlag and buyerDispatchFlag are then both "0", checkMeaaage stops at
     * 请至少选择一种发货方式 unless an earlier check fails first, so the seller has to set delivery again
     * before a later press creates the sale.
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
            hasClean = true;
        }

        checkMeaaage();

    }

    /**
     * Opens an edit session without sending anything: it relabels the title and button, unlocks
     * the form and sets fixSubStatus to "200", which submitData and handleBack both test.
     */
    public final void doUpdate() {
        MerchantTitleBar title = findViewById(R.id.title_venture);
        title.setTitleText("修改预售");
        btn_submit.setText("确定");
        setChildrenEnabled(ly_choicegoods, true);
        fixSubStatus = "200";
        findViewById(R.id.btn_cleanAll).setVisibility(View.GONE);
        findViewById(R.id.ly_partake_presell).setVisibility(View.GONE);
        // A not-started sale also gets the goods swap image, while an in-progress sale has its
        // start time disabled again after the unlock above.
        if (!"9001".equals(preSellStatus)) {
            findViewById(R.id.img_addgoodsimg).setVisibility(View.VISIBLE);

            findViewById(R.id.img_addgoodsimg).setOnClickListener(this);

        } else {
            findViewById(R.id.starttime).setEnabled(false);

        }
    }

    /**
     * Stops the sale for preSellId and goodsid, shows the server message as a toast and closes the
     * screen; on failure the screen stays as it is.
     */
    public final void stopPlatformGroupGoods() {
        MerchantClientApi.getHttpInstance().stopAdvanceSale(preSellId, goodsid).enqueue(new HttpCallBack<JSONObject>(this) {
            @Override
            public void onSuccess(JSONObject jsonObject, String code, String message) {
                ToastUtil.show(CreatHeadquartersPreSellActivity.this, message);
                finish();
            }

            @Override
            public void onFailure(HttpFailedData failedData) {

            }
        });

    }

    /**
     * Builds the create request from the spec rows and the shared flags. Rows are checked in
     * order, and the first bad row ends the whole submit.
     */
    public final void creatSpellGroup() {
        List<PerSellGoodsBean.SpecListBean> specbeans = new ArrayList<>();
        for (int i = 0; i < specHolderList.size(); i++) {
            String goods_specifications = specHolderList.get(i).goods_specifications.getText().toString();
            String edit_advance_price = specHolderList.get(i).edit_advance_price.getText().toString();
            String edit_group_price = specHolderList.get(i).edit_group_price.getText().toString();
            String goods_selling_price = specHolderList.get(i).goods_selling_price.getText().toString();
            String goodsSpecId = (String) specHolderList.get(i).goods_selling_price.getTag();
            // Prices are compared as doubles: a presale price of 12.5 against a selling price of
            // 10 leaves 2.5, which is above 0, so the tip shows; equal prices pass. The isNotEmpty
            // guards let an empty price reach the next check.
            if (Util.isNotEmpty(edit_advance_price) && Util.isNotEmpty(goods_selling_price) && Double.parseDouble(edit_advance_price) - Double.parseDouble(goods_selling_price) > 0) {
                showTipsDialog("预售团价不能大于商品原价");
                return;
            }

            if (TextUtils.isEmpty(edit_advance_price)) {
                showTipsDialog("请填写预售价格");
                return;
            } else {
                // Rows and beans are matched by index; when the counts differ, nothing is copied
                // and the detail array goes out empty.
                if (specHolderList.size() == specListBeans.size()) {
                    PerSellGoodsBean.SpecListBean specListBean = specListBeans.get(i);
                    specListBean.goodsSpecId = goodsSpecId;
                    specListBean.specName = goods_specifications;
                    specListBean.primeCost = goods_selling_price;
                    specListBean.advanceSaleCost = edit_advance_price;
                    specListBean.advanceSaleGroupCost = edit_group_price;
                    specbeans.add(specListBean);
                }

            }

        }
        // fastjson serializes the beans and parses them back into a JSONArray, whose string form
        // is sent.
        JSONArray advanceSaleDetail = JSON.parseArray(JSON.toJSONString(specbeans));
        // Picker text shaped like yyyy/MM/dd HH:mm becomes yyyy-MM-dd HH:mm:00; text that already
        // uses dashes only gains the seconds.
        String starttimevalue = starttime.getText().toString();
        String endtimevalue = endtime.getText().toString();
        //更改时间字符串格式
        starttimevalue = starttimevalue.replace("/", "-") + ":00";
        endtimevalue = endtimevalue.replace("/", "-") + ":00";
        // Must run before the call is built, so that timeJsonArr reflects the current delivery and
        // pickup choices.
        getUpdateDateMate();

        Call<HttpResult<JSONObject>> call = MerchantClientApi.getHttpInstance().creatAdvanceSale(changelatformGroupGoodsId,
                goodsid, goodsListBean.goodsName, goodsListBean.goodsLogo,
                starttimevalue, endtimevalue, limitBuyFlag, edit_people.getText().toString(), couponOverlapFlag,
                fullSubFlag, buyerDispatchFlag, dispatchFlag, advanceSaleDetail.toJSONString(), fixedDispatchCostFlag,
                edit_dispatchCost.getText().toString(), dispatchType, sendDynamicFlag, writeoffDynamicFlag, sendDateChooseFlag, writeoffDateChooseFlag, writeoffTimeSlot1,
                writeoffTimeSlot2, writeoffTimeSlot3, costMin, primeCostMin, groupCostMin, groupFlag, edit_advance.getText().toString(), timeJsonArr.toJSONString(), sendDateText, writeoffDateText, chainFlag);

        call.enqueue(new HttpCallBack<JSONObject>(this) {
            @Override
            public void onSuccess(JSONObject response, String code, String message) {
                // Only result code 100 closes the screen; any other code leaves the form open.
                if ("100".equals(code)) {
                    finish();
                }
            }

            @Override
            public void onFailure(HttpFailedData failedData) {
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure, showing its message. Passing them still
     * requires a confirmation before creatSpellGroup runs. In edit mode updateAdvanceSale follows
     * at once.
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
        // The count is required only while limited purchase is ticked.
        if (cb_open_people.isChecked() && Util.isEmpty(edit_people.getText().toString())) {
            showEmptyDialog("限购件数不能为空");
            return;
        }
        // A delivery type is required only while cb_packagemail is checked.
        if ((cb_packagemail.isChecked()) && Util.isEmpty(dispatchType)) {//配送方式
            showEmptyDialog("至少选择一种配送方式");
            return;
        }

        if (TextUtils.isEmpty(fixedDispatchCostFlag)) {
            showEmptyDialog("至少选择一种配送费规则");
            return;
        }


        // At least one of delivery or pickup must be on; both flags start at "0".
        if ("0".equals(dispatchFlag) && "0".equals(buyerDispatchFlag)) {
            showEmptyDialog(" 请至少选择一种发货方式");

            return;

        }

        // Passes when either delivery or pickup has a time mode; an empty flag, as left by
        // cleanDispatchData or cleanPickUpData, means none is chosen.
        if (TextUtils.isEmpty(sendDynamicFlag) && TextUtils.isEmpty(writeoffDynamicFlag)) {
            showEmptyDialog(" 请至少选择一种配货时间");

            return;

        }
        // An edit session skips the confirmation and goes straight to the update request.
        if ("200".equals(fixSubStatus)) {
            updateAdvanceSale();
            return;
        }

        // The confirmation warns that if the goods also join a group buy that completes after the
        // buyer's chosen shipping time, the order is cancelled automatically.
        final AskDialog askDialog = new AskDialog(this, "是否确认参加预售活动", "如商品参加拼团购时，拼团完成时间晚于用户选择的发货时间，则订单自动取消");
        askDialog.show();
        askDialog.setCallback(new BaseDialog.DialogBtnCallback() {
            @Override
            public void onConfirm(Bundle dataBundle) {
                creatSpellGroup();
            }

            @Override
            public void onCancel() {

            }
        });

    }

    /**
     * Runs the same row checks and copy-back as creatSpellGroup, but sends through
     * updateAdvanceSale with changelatformGroupGoodsId and preSellStatus, and without chainFlag.
     */
    public final void updateAdvanceSale() {
        List<PerSellGoodsBean.SpecListBean> specbeans = new ArrayList<>();
        for (int i = 0; i < specHolderList.size(); i++) {
            String goods_specifications = specHolderList.get(i).goods_specifications.getText().toString();
            String edit_advance_price = specHolderList.get(i).edit_advance_price.getText().toString();  //预售价
            String edit_group_price = specHolderList.get(i).edit_group_price.getText().toString();
            String goods_selling_price = specHolderList.get(i).goods_selling_price.getText().toString();
            String goodsSpecId = (String) specHolderList.get(i).goods_selling_price.getTag();

            if (Util.isNotEmpty(edit_advance_price) && Util.isNotEmpty(goods_selling_price) && Double.parseDouble(edit_advance_price) - Double.parseDouble(goods_selling_price) > 0) {
                showTipsDialog("预售团价不能大于商品原价");
                return;
            }

            if (TextUtils.isEmpty(edit_advance_price)) {
                showTipsDialog("请填写预售价格");
                return;
            } else {
                if (specHolderList.size() == specListBeans.size()) {
                    PerSellGoodsBean.SpecListBean specListBean = specListBeans.get(i);
                    specListBean.goodsSpecId = goodsSpecId;
                    specListBean.specName = goods_specifications;
                    specListBean.primeCost = goods_selling_price;
                    specListBean.advanceSaleCost = edit_advance_price;
                    specListBean.advanceSaleGroupCost = edit_group_price;
                    specbeans.add(specListBean);
                }
            }
        }
        // Builds timeJsonArr before the call below reads it.
        getUpdateDateMate();
        JSONArray advanceSaleDetail = JSON.parseArray(JSON.toJSONString(specbeans));

        String starttimevalue = starttime.getText().toString();
        String endtimevalue = endtime.getText().toString();
        //更改时间字符串格式
        starttimevalue = starttimevalue.replace("/", "-") + ":00";
        endtimevalue = endtimevalue.replace("/", "-") + ":00";


        Call<HttpResult<JSONObject>> call = MerchantClientApi.getHttpInstance().updateAdvanceSale(changelatformGroupGoodsId,
                preSellStatus, goodsid, goodsListBean.goodsName, goodsListBean.goodsLogo,
                starttimevalue, endtimevalue, limitBuyFlag, edit_people.getText().toString(), couponOverlapFlag,
                fullSubFlag, buyerDispatchFlag, dispatchFlag, advanceSaleDetail.toJSONString(), fixedDispatchCostFlag,
                edit_dispatchCost.getText().toString(), dispatchType, sendDynamicFlag, writeoffDynamicFlag, sendDateChooseFlag, writeoffDateChooseFlag,
                writeoffTimeSlot1, writeoffTimeSlot2, writeoffTimeSlot3, costMin, primeCostMin, groupCostMin, groupFlag, edit_advance.getText().toString(), timeJsonArr.toJSONString(), sendDateText, writeoffDateText);

        call.enqueue(new HttpCallBack<JSONObject>(this) {
            @Override
            public void onSuccess(JSONObject response, String code, String message) {
                if ("100".equals(code)) {
                    finish();
                }
            }

            @Override
            public void onFailure(HttpFailedData failedData) {
            }
        });
    }

    /**
     * Rebuilds timeJsonArr as entries of sendWriteoffFlag, startDate and endDate, with "0" for
     * delivery and "1" for pickup. A section adds entries only when its support box is checked and
     * its mode flag is non-empty. For example, a delivery label A~B,C gives {0,A,B} and {0,C,C}.
     */
    public final void getUpdateDateMate() {
        timeJsonArr = new JSONArray();
        timeJsonArr.clear();
        if (cb_Support_distribution.isChecked() && !TextUtils.isEmpty(sendDynamicFlag)) {
            if (radio_delivery_date.isChecked()) {
                // The placeholder label means no dates were picked, so no delivery entry is added.
                if (!"选择配送日期".equals(btn_delivery_date.getText().toString())) {
                    String timeString = btn_delivery_date.getText().toString();
                    btn_delivery_date.setText(timeString);
                    List<String> sendString = Util.stringCommaToList(timeString);
                    for (int i = 0; i < sendString.size(); i++) {
                        // An item containing "~" is a range and keeps both ends; a single date
                        // becomes a one-day range with the same start and end.
                        String[] split = sendString.get(i).split("~");
                        if (split.length > 1) {
                            JSONObject jsonObject2 = new JSONObject();
                            for (int j = 0; j < split.length; j++) {
                                jsonObject2.put("sendWriteoffFlag", "0");   //配送或者自提
                                jsonObject2.put("startDate", split[0]);
                                jsonObject2.put("endDate", split[1]);
                            }
                            timeJsonArr.add(jsonObject2);
                        } else {
                            JSONObject jsonObject2 = new JSONObject();
                            jsonObject2.put("sendWriteoffFlag", "0");  //配送或者自提
                            jsonObject2.put("startDate", split[0]);
                            jsonObject2.put("endDate", split[0]);
                            timeJsonArr.add(jsonObject2);
                        }
                    }
                    timeJsonArr.toString();
                }

            } else if (radio_delivery_haspay.isChecked()) {
                // Paid mode adds a single entry taken as is from the start and end fields.
                JSONObject jsonObject2 = new JSONObject();
                jsonObject2.put("sendWriteoffFlag", "0");
                jsonObject2.put("startDate", edit_delivery_day_start.getText().toString());//起始日期
                jsonObject2.put("endDate", edit_delivery_day_end.getText().toString());   //结束日期
                timeJsonArr.add(jsonObject2);
            }
        }
        // Mirrors the delivery part for pickup, tagging each entry with "1".
        if (cb_Support_to.isChecked() && !TextUtils.isEmpty(writeoffDynamicFlag)) {
            if (radio_pick_data.isChecked()) {
                if (!"选择自提日期".equals(btn_pick_data.getText().toString())) {
                    String writeoffDateString = btn_pick_data.getText().toString();
                    btn_pick_data.setText(writeoffDateString);
                    List<String> sendString = Util.stringCommaToList(writeoffDateString);
                    for (int i = 0; i < sendString.size(); i++) {
                        String[] split = sendString.get(i).split("~");
                        if (split.length > 1) {
                            JSONObject jsonObject3 = new JSONObject();
                            for (int j = 0; j < split.length; j++) {
                                jsonObject3.put("sendWriteoffFlag", "1");
                                jsonObject3.put("startDate", split[0]);
                                jsonObject3.put("endDate", split[1]);
                            }
                            timeJsonArr.add(jsonObject3);
                        } else {
                            JSONObject jsonObject3 = new JSONObject();
                            jsonObject3.put("sendWriteoffFlag", "1");
                            jsonObject3.put("startDate", split[0]);
                            jsonObject3.put("endDate", split[0]);
                            timeJsonArr.add(jsonObject3);
                        }
                    }
                    timeJsonArr.toString();
                }
            } else if (radio_pick_haspay.isChecked()) {

                JSONObject jsonObject3 = new JSONObject();
                jsonObject3.put("sendWriteoffFlag", "1");
                jsonObject3.put("startDate", edit_pick_day_start.getText().toString());//起始日期
                jsonObject3.put("endDate", edit_pick_day_end.getText().toString()); //结束日期
                timeJsonArr.add(jsonObject3);
            }
        }
    }

    /**
     * Shows a validation message in a TipsDialog; each caller returns right after, so one message
     * shows per attempt.
     */
    public final void showEmptyDialog(String msg) {
        TipsDialog dialog = new TipsDialog(this, msg);
        dialog.show();
    }


    /**
     * The "0"/"1" flags start at "0". An empty fixedDispatchCostFlag means no cost rule has been
     * chosen, and checkMeaaage rejects it; an empty dispatchType is rejected only while
     * cb_packagemail is checked.
     */
    public String limitBuyFlag = "0", couponOverlapFlag = "0", fullSubFlag = "0", buyerDispatchFlag = "0", fixedDispatchCostFlag = "", dispatchType = ""
            , dispatchFlag = "0";

    /**
     * Acts only when the user pressed the box; setChecked from code, as in viewPlatformGroupGoods
     * and cleanInformation, changes nothing here, which is why those methods set the flags
     * themselves.
     */
    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        if (buttonView.isPressed()) {
            switch (buttonView.getId()) {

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
                // Unticking delivery also clears its mode through cleanDispatchData, so
                // checkMeaaage and getUpdateDateMate treat it as unset.
                case R.id.cb_Support_distribution:
                    if (isChecked) {
                        dispatchFlag = "1";
                        view_Support_distribution.setVisibility(View.VISIBLE);
                    } else {
                        dispatchFlag = "0";
                        view_Support_distribution.setVisibility(View.GONE);
                        cleanDispatchData();

                    }
                    break;
                // Unticking pickup likewise empties writeoffDynamicFlag through cleanPickUpData.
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
                case R.id.cb_sendDateChooseFlag:  //配送时间客户是否可选  选中为1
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
                // showadvance is set before addSpec so the rebuilt rows show or hide their group
                // price field. The rebuild refills prices from specListBeans, where formate has
                // stored the typed presale prices but not the group prices.
                case R.id.cb_advance:
                    if (isChecked) {
                        groupFlag = "1";
                        findViewById(R.id.ly_eq_setting).setVisibility(View.VISIBLE);
                        showadvance = true;
                        // Before any goods are chosen there are no beans, so no rows are rebuilt.
                        if (specListBeans != null) {
                            addSpec(specListBeans, "0");
                        }
                        tv_group_price.setVisibility(View.VISIBLE);
                        findViewById(R.id.ly_group_presell).setVisibility(View.VISIBLE);


                    } else {
                        groupFlag = "0";
                        findViewById(R.id.ly_eq_setting).setVisibility(View.GONE);
                        showadvance = false;
                        if (specListBeans != null) {
                            addSpec(specListBeans, "0");
                        }
                        tv_group_price.setVisibility(View.GONE);
                        findViewById(R.id.ly_group_presell).setVisibility(View.GONE);
                    }
                    break;

            }

        }
    }

    /**
     * Unchecks both delivery mode radios and empties sendDynamicFlag; hiding the panels is left to
     * the caller.
     */
    public final void cleanDispatchData() {
        radio_delivery_date.setChecked(false);
        radio_delivery_haspay.setChecked(false);
        sendDynamicFlag = "";
    }

    /**
     * Unchecks both pickup mode radios and empties writeoffDynamicFlag, the pickup counterpart of
     * cleanDispatchData.
     */
    public final void cleanPickUpData() {
        radio_pick_data.setChecked(false);
        radio_pick_haspay.setChecked(false);
        writeoffDynamicFlag = "";
    }


    /**
     * Sets now to the current time pushed three hours ahead and cut to the hour, and builds both
     * pickers with the same fixed bounds.
     */
    public final void initDatePicker() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:00", Locale.CHINA);
        Calendar calendar1 = Calendar.getInstance();
        System.out.println("当前:" + sdf.format(calendar1.getTime()));

        //开始时间设置为当前时间加上3小时
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:00:00", Locale.CHINA);
        Calendar calendar2 = Calendar.getInstance();
        // Calendar.HOUR is the 12-hour field, and the lenient calendar carries any overflow into
        // later hours: at 14:25, HOUR 2 is set to 5, which gives 17:25, formatted as 17:00:00.
        calendar2.set(Calendar.HOUR, calendar2.get(Calendar.HOUR) + 2 + 1);
        System.out.println("开始:" + sdf1.format(calendar2.getTime()));
        //结束时间设置为当前时间加上74小时
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd 00:00:00", Locale.CHINA);
        Calendar calendar3 = Calendar.getInstance();
        // Moved 74 hours ahead and printed with a zeroed time, so only its date shows in the log.
        calendar3.set(Calendar.HOUR, calendar3.get(Calendar.HOUR) + 50 + 24);
        System.out.println("结束:" + sdf2.format(calendar3.getTime()));
        now = sdf1.format(calendar2.getTime());
        // Besides filling starttime, the start picker updates the summary time with the 开始 suffix.
        customDatePicker2 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {//回调接口，获得选中的时间
                starttime.setText(time);
                groupBookingBean.groupTime = time + "开始";
            }
        }, "2019-01-01 00:00", "2200-01-01 00:00", "0"); //初始化日期格式请用：yyyy-MM-dd HH:mm，否则不能正常运行
        customDatePicker2.showSpecificTime(true); //显示时和分
        customDatePicker2.setIsLoop(true); //允许循环滚动
        customDatePicker1 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {//回调接口，获得选中的时间
                endtime.setText(time);
            }
        }, "2019-01-01 00:00", "2200-01-01 00:00", "1"); //初始化日期格式请用：yyyy-MM-dd HH:mm，否则不能正常运行
        customDatePicker1.showSpecificTime(true); //显示时和分
        customDatePicker1.setIsLoop(true); //允许循环滚动
    }

    /**
     * Acts only on results equal to ACTIVITY_RESULT_SUC. Code 100 brings the chosen goods, and 101
     * and 102 bring pickup time slots.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == ACTIVITY_RESULT_SUC) {
            switch (requestCode) {
                case 100:   //选择商品后返回
                    // Stores the chosen goods and its cost, shows its name and logo, and asks
                    // chooseGoods to load its specs.
                    goodsListBean = (ChooseGoodsBean.GoodsListBean) data.getSerializableExtra("chooseGoodsData");
                    HttpUtils.loadImage(CreatHeadquartersPreSellActivity.this, goodsListBean.goodsLogo, R.drawable.ic_manage_shop_icon_default,
                            img_addGoods_item);
                    goodsid = goodsListBean.goodsId;
                    groupBookingBean.goodLogo = goodsListBean.goodsLogo;
                    groupBookingBean.goodName = goodsListBean.goodsName;
                    goods_name.setText(goodsListBean.goodsName);
                    costMin = goodsListBean.costMin;
                    chooseGoods();
                    tv_choice.setVisibility(View.GONE);
                    btn_addGoods_delete.setVisibility(View.GONE);
                    ly_good_message.setVisibility(View.VISIBLE);
                    ly_specification.setVisibility(View.VISIBLE);
                    findViewById(R.id.img_addgoodsimg).setVisibility(View.VISIBLE);
                    findViewById(R.id.img_addgoodsimg).setOnClickListener(this);
                    chainFlag = goodsListBean.chainFlag;

                    break;

                // checkbox 选项的时间段
                case 101:
                    // The first three picked slots fill the three slot fields, and missing ones
                    // become empty; for example, two picks leave writeoffTimeSlot3 empty, and a
                    // fourth pick is dropped.
                    List<String> stringList = data.getStringArrayListExtra("timeJSON");
                    openTimeList = JSON.parseArray(data.getStringExtra("timeJSONString"));
                    //自提时间
                    if (stringList != null) {
                        btn_pick_time.setText(Util.listToCommaString(stringList));
                    }
                    if (stringList != null) {
                        writeoffTimeSlot1 = stringList.size() > 0 ? stringList.get(0) : "";
                        writeoffTimeSlot2 = stringList.size() > 1 ? stringList.get(1) : "";
                        writeoffTimeSlot3 = stringList.size() > 2 ? stringList.get(2) : "";
                    }
                    break;
                // Same handling for paid pickup, sharing the same three slot fields.
                case 102:
                    List<String> stringList1 = data.getStringArrayListExtra("timeJSON");
                    openTimeList = JSON.parseArray(data.getStringExtra("timeJSONString"));
                    if (stringList1 != null) {
                        btn_pick_haspay_time.setText(Util.listToCommaString(stringList1));
                    }
                    if (stringList1 != null) {
                        writeoffTimeSlot1 = stringList1.size() > 0 ? stringList1.get(0) : "";
                        writeoffTimeSlot2 = stringList1.size() > 1 ? stringList1.get(1) : "";
                        writeoffTimeSlot3 = stringList1.size() > 2 ? stringList1.get(2) : "";
                    }
                    break;
            }
        }
    }


    /**
     * Fetches the spec list for the goods and rebuilds the rows with type "0", which attaches the
     * decimal watcher to each presale price. An empty list hides the spec header, and a failed
     * request leaves the previous rows in place.
     */
    public final void chooseGoods() {
        MerchantClientApi.getHttpInstance().advanceSalechooseGoods(goodsid, chainFlag).enqueue(new HttpCallBack<PerSellGoodsBean>(this) {
            @Override
            public void onSuccess(final PerSellGoodsBean data, String code, String message) {
                addSpec(data.specList, "0");
                specListBeans = data.specList;

                if (specListBeans.size() == 0) {
                    findViewById(R.id.ly_specification3).setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(HttpFailedData failedData) {

            }
        });

    }


    /**
     * Replaces every spec row: it clears the container and specHolderList, then inflates one row
     * per bean and registers a holder for it, so holder i matches bean i. Type "0" attaches
     * DecimalInputTextWatcher before the prices are filled; both types fill the same saved prices.
     */
    public final void addSpec(List<PerSellGoodsBean.SpecListBean> specList, String type) {
        item_addgoods.removeAllViews();
        specHolderList.clear();
        for (PerSellGoodsBean.SpecListBean goodsSpecs : specList) {
            View mView = LayoutInflater.from(this).inflate(R.layout.item_goods_message, item_addgoods, false);
            item_addgoods.addView(mView); //  动态添加view

            TextView goods_specifications = mView.findViewById(R.id.goods_specifications);
            goods_specifications.setText(goodsSpecs.specName);

            // The shared spec header follows whichever bean is processed last, because each pass
            // overwrites it.
            if (TextUtils.isEmpty(goodsSpecs.specName)) {
                tv_specification.setVisibility(View.GONE);
                goods_specifications.setVisibility(View.GONE);
            } else {
                tv_specification.setVisibility(View.VISIBLE);
                goods_specifications.setVisibility(View.VISIBLE);
            }
            TextView goods_selling_price = mView.findViewById(R.id.goods_selling_price);
            goods_selling_price.setText(goodsSpecs.primeCost);
            goods_selling_price.setTag(goodsSpecs.goodsSpecId);

            // The price label shows two decimals, so a primeCost of "12" reads ¥12.00; later rows
            // overwrite earlier ones.
            if (Util.isNotEmpty(goodsSpecs.primeCost)) {
                DecimalFormat df = new DecimalFormat("0.00");
                String format = df.format(Double.parseDouble("" + goodsSpecs.primeCost));
                String string = String.format("¥%s", format);
                Spanned spannedStr = Util.changeFloatTextSize(string, ((int) (Util.spToPx(10, CreatHeadquartersPreSellActivity.this))));
                price.setText(spannedStr);
            }
            EditText edit_group_price = mView.findViewById(R.id.edit_group_price);
            EditText edit_advance_price = mView.findViewById(R.id.edit_advance_price);

            // Group price fields show only while group buying is on.
            if (showadvance) {
                edit_group_price.setVisibility(View.VISIBLE);
            } else {
                edit_group_price.setVisibility(View.GONE);
            }
            if ("0".equals(type)) {
                edit_advance_price.addTextChangedListener(new DecimalInputTextWatcher(edit_advance_price, 4, 2));

            }
            if ("0".equals(type)) {
                if (Util.isNotEmpty(goodsSpecs.advanceSaleCost)) {
                    edit_advance_price.setText(goodsSpecs.advanceSaleCost);
                }
                if (Util.isNotEmpty(goodsSpecs.advanceSaleGroupCost)) {
                    edit_group_price.setText(goodsSpecs.advanceSaleGroupCost);
                }
            } else {
                if (Util.isNotEmpty(goodsSpecs.advanceSaleCost)) {
                    edit_advance_price.setText(goodsSpecs.advanceSaleCost);
                }
                if (Util.isNotEmpty(goodsSpecs.advanceSaleGroupCost)) {
                    edit_group_price.setText(goodsSpecs.advanceSaleGroupCost);
                }
            }

            // These watchers are attached after the saved prices are set, so filling the rows does
            // not call formate; later edits that leave the field non-empty do.
            edit_advance_price.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {


                }

                @Override
                public void afterTextChanged(Editable s) {

                    if (TextUtils.isEmpty(edit_advance_price.getText().toString())) {
                        return;
                    } else {
                        formate();
                    }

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
                    } else {
                        formate();
                    }
                }
            });

            // The constructor adds the holder to specHolderList, so the local variable is not
            // needed afterwards.
            GoodsSpecHolder goodsSpecHolder = new GoodsSpecHolder(mView);
        }

    }

    /**
     * Recomputes the headline prices from the rows. Each non-empty presale price is paired with
     * its group price, and the smallest pair under PriceComparisonBean's ordering sets
     * discount_price, the group label, primeCostMin and groupCostMin.
     */
    public final void formate() {
        List<PerSellGoodsBean.SpecListBean> specbeans = new ArrayList<>();
        List<String> billPriceList = new ArrayList<>();

        List<PriceComparisonBean> priceComparisonList = new ArrayList<>();

        for (int i = 0; i < specHolderList.size(); i++) {  //比较最小值
            String goods_specifications = specHolderList.get(i).goods_specifications.getText().toString();
            String edit_advance_price = specHolderList.get(i).edit_advance_price.getText().toString();
            String goods_selling_price = specHolderList.get(i).goods_selling_price.getText().toString();
            String edit_group_price = specHolderList.get(i).edit_group_price.getText().toString();
            billPriceList.add(edit_advance_price);
            // When the counts agree, each row's spec name and presale price are written back into
            // the shared bean at the same index.
            if (specHolderList.size() == specListBeans.size()) {
                PerSellGoodsBean.SpecListBean specListBean = specListBeans.get(i);
                specListBean.specName = goods_specifications;
                specListBean.advanceSaleCost = edit_advance_price;
                specbeans.add(specListBean);
            }

            if (Util.isNotEmpty(edit_advance_price)) {
                // BigDecimal keeps the typed price exact for the comparison.
                priceComparisonList.add(new PriceComparisonBean(edit_group_price, new BigDecimal(edit_advance_price)));
            }
        }
        // 尚未填写任何预售价时无法比较
        if (priceComparisonList.isEmpty()) {
            return;
        }
        //取bean里面的最小值
        PriceComparisonBean minObj = Collections.min(priceComparisonList);
        groupBookingBean.discountPrice = minObj.getDiscountprice() + "";
        groupBookingBean.originalCost = minObj.getOriginalprice();
        DecimalFormat df = new DecimalFormat("0.00");
        if (Util.isNotEmpty("" + minObj.getDiscountprice())) {
            String format = df.format(Double.parseDouble("" + minObj.getDiscountprice()));
            String string = String.format("预售价¥%s", format);
            Spanned spannedStr = Util.changeFloatTextSize(string, ((int) (Util.spToPx(12, CreatHeadquartersPreSellActivity.this))));
            discount_price.setText(spannedStr);
        }
        price.setTextColor(ContextCompat.getColor(this, R.color.gray_font));
        // The group label is rewritten only while group buying is ticked and the chosen pair has a
        // group price; for example, 3 in edit_advance with 9.9 gives 3人团￥9.90.
        if (cb_advance.isChecked() && Util.isNotEmpty(minObj.getOriginalprice())) {
            String format = df.format(Double.parseDouble("" + minObj.getOriginalprice()));
            group_people.setText(edit_advance.getText().toString() + "人团￥" + format);
        }
        primeCostMin = minObj.getDiscountprice() + "";
        groupCostMin = minObj.getOriginalprice();
    }


    /**
     * Holds the four views of one spec row and appends itself to specHolderList when constructed;
     * a null view makes it look the ids up in the activity layout instead.
     */
    public class GoodsSpecHolder {
        public TextView goods_specifications;       //规格名
        public TextView goods_selling_price;        //卖价
        public EditText edit_advance_price;         //预售价
        public EditText edit_group_price;           //团价

        public GoodsSpecHolder(View mView) {
            goods_specifications = mView == null ? CreatHeadquartersPreSellActivity.this.findViewById(R.id.goods_specifications) : mView.findViewById(R.id.goods_specifications);
            goods_selling_price = mView == null ? CreatHeadquartersPreSellActivity.this.findViewById(R.id.goods_selling_price) : mView.findViewById(R.id.goods_selling_price);
            edit_advance_price = mView == null ? CreatHeadquartersPreSellActivity.this.findViewById(R.id.edit_advance_price) : mView.findViewById(R.id.edit_advance_price); //预售价
            edit_group_price = mView == null ? CreatHeadquartersPreSellActivity.this.findViewById(R.id.edit_group_price) : mView.findViewById(R.id.edit_group_price);   //预售团价
            specHolderList.add(this);
        }
    }

    /**
     * Does the same headline computation as formate, but from the loaded beans instead of the
     * rows; it runs after a sale is loaded, and here the group price goes into the label without
     * formatting.
     */
    public final void showPrice() {
        List<PerSellGoodsBean.SpecListBean> specbeans = new ArrayList<>();
        List<String> billPriceList = new ArrayList<>();
        List<PriceComparisonBean> priceComparisonList = new ArrayList<>();

        for (int i = 0; i < specListBeans.size(); i++) {  //比较最小值
            billPriceList.add(specListBeans.get(i).advanceSaleCost);
            if (specHolderList.size() == specListBeans.size()) {
                PerSellGoodsBean.SpecListBean specListBean = specListBeans.get(i);
                specListBean.specName = specListBeans.get(i).specName;
                specListBean.advanceSaleCost = specListBeans.get(i).advanceSaleCost;
                specbeans.add(specListBean);
            }

            // Each bean needs a numeric advanceSaleCost, because new BigDecimal parses it
            // directly.
            priceComparisonList.add(new PriceComparisonBean(specListBeans.get(i).advanceSaleGroupCost, new BigDecimal(specListBeans.get(i).advanceSaleCost)));
        }
        //取bean里面的最小值
        PriceComparisonBean minObj = Collections.min(priceComparisonList);
        groupBookingBean.discountPrice = minObj.getDiscountprice() + "";
        groupBookingBean.originalCost = minObj.getOriginalprice();
        DecimalFormat df = new DecimalFormat("0.00");
        if (Util.isNotEmpty("" + minObj.getDiscountprice())) {
            String format = df.format(Double.parseDouble("" + minObj.getDiscountprice()));
            String string = String.format("预售价¥%s", format);
            Spanned spannedStr = Util.changeFloatTextSize(string, ((int) (Util.spToPx(12, CreatHeadquartersPreSellActivity.this))));
            discount_price.setText(spannedStr);
        }
        // While group buying is ticked, the group block is shown as well as relabelled.
        if (cb_advance.isChecked()) {
            group_people.setText(edit_advance.getText().toString() + "人团￥" + minObj.getOriginalprice());
            findViewById(R.id.ly_group_presell).setVisibility(View.VISIBLE);
        }
        primeCostMin = minObj.getDiscountprice() + "";
        groupCostMin = minObj.getOriginalprice();
    }
}
