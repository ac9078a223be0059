/*
 * Shows a delivery quote for one order and lets the seller pick a transport option, a pickup time
 * and a coupon before going on to payment. onCreate reads the order id, a suggested time and a
 * prefilled DeliveryMainBean from the intent, then binds views, wires listeners and renders the
 * bean through loadData, which also asks the server for a default coupon. Changing the transport
 * or the time calls reloadData, which fetches a fresh quote, replaces the bean and renders again,
 * so the coupon state falls back to the server default on every requote. The coupon picker
 * (request 100) and the payment screen (request 101) report back through onActivityResult. The
 * shared fields CostTotal, totalPrice, couponId, couponType, couponAccount and useCoupon carry the
 * current price and coupon into the payment intent.
 */
package com.shop.seller.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.model.IPickerViewData;
import com.shop.seller.R;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.utils.XStatusBarHelper;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.bean.DefaultCouponBean;
import com.shop.seller.http.bean.DeliveryMainBean;
import com.shop.seller.http.bean.TimeBean;
import com.shop.seller.ui.adapter.ReceCostAdapter;
import com.shop.seller.ui.pop.DeliveryPriceDetailsDialog;
import com.shop.seller.ui.view.ListViewInScroll;
import com.shop.seller.ui.view.PickerView;
import com.shop.seller.util.DateUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Implements View.OnClickListener so the exit button, the option tiles, the time row and the price
 * detail row all go to onClick, which tells them apart by view id.
 */
public class DeliveryMainActivity extends BaseActivity implements View.OnClickListener {

    public static DeliveryMainActivity instis;
    /**
     * Pickup time sent to the quote and payment requests, as year/zero-padded month/unpadded day
     * HH:mm:00, or empty for immediate pickup. It starts empty, so requotes from the option tiles
     * send an empty time until a time is picked.
     */
    public String time = "";//时间
    /**
     * Transport code sent with every requote and to payment. The starting value matches the code
     * set by the unlimited option tile, and the car tile switches it to the other code.
     */
    public String transport = "1600";//配送方式
    public TextView tv_send_type;//推荐
    public RelativeLayout ll_youhui;//优惠信息
    public TextView tv_totalPrice;//合计
    /**
     * Decides whether the payment intent gets the stored coupon fields or empty strings. It is set
     * by the default coupon reply and by the coupon picker result.
     */
    public boolean useCoupon = true;//判断是否使用优惠券
    public TextView delivery_bottom_pay_txt;//支付
    public TextView tv_send_time;//取件时间
    public TextView tv_youhui_first;
    public TextView tv_youhui_second;
    public TextView tv_youhui_thired;
    public TextView tv_CostTotal;
    public ListViewInScroll lv_lReceCost;
    public ReceCostAdapter adapter;
    public TextView tv_distancetotal;
    public TextView tv_address;
    public String orderid;//订单id
    /**
     * Current quote. It must be non-null before loadData runs, because loadData and both click
     * handlers read it directly, and each successful requote replaces it as a whole.
     */
    public DeliveryMainBean data;//配送信息
    /**
     * Quoted amount as a decimal string. The coupon math parses it with BigDecimal, so it must
     * hold a plain number.
     */
    public String CostTotal;//配送金额
    /**
     * Amount forwarded to payment: CostTotal when no coupon applies, otherwise CostTotal minus the
     * coupon amount, rounded half-up to two places.
     */
    public String totalPrice;//合计金额

    /**
     * Sum of available coupons and available discounts from the default coupon reply. It is shown
     * when no coupon is applied, and zero switches the labels to the none-available text.
     */
    public int CouponNum;//可用的优惠券个数
    public String couponId;//优惠券id
    public String couponAccount;//优惠券金额
    public String couponType;//优惠券类型
    public String bespeakSendTime;//预约取件时间
    public TextView deliveryExit;

    public LinearLayout deliveryCallRider;
    public LinearLayout deliveryAssignRider;
    public LinearLayout deliveryUnlimited;
    public LinearLayout deliveryCar;

    public ImageView deliveryCallRiderImg;
    public ImageView deliveryAssignRiderImg;
    public ImageView deliveryUnlimitedImg;
    public ImageView deliveryCarImg;

    public TextView deliveryCallRiderTxt;
    public TextView deliveryAssignRiderTxt;
    public TextView deliveryUnlimitedTxt;
    public TextView deliveryCarTxt;
    public RelativeLayout DeliveryPickerTime;
    public LinearLayout DeliveryPriceDetails;
    /**
     * Theme close animations read in onCreate and applied in finish. Each is 0 when the theme does
     * not define it.
     */
    public int activityCloseEnterAnimation;
    public int activityCloseExitAnimation;

    /**
     * Backing list of the ReceCostAdapter. It is cleared and refilled in place, so the adapter,
     * which holds this same list, sees each new quote.
     */
    public List<DeliveryMainBean.LsubsidyDetailBean> list_adapter = new ArrayList<>();
    /**
     * Cost breakdown handed to the price detail dialog. loadData points it at the current bean's
     * list after appending the subsidy lines to that list's first entry.
     */
    public List<DeliveryMainBean.LReceCostBean> list = new ArrayList<>();
    public String dispatchEmp;//骑手id
    public RelativeLayout deliverySaoma;
    public RelativeLayout deliveryDeliveryView;

    @Override
    @SuppressLint("ResourceType")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //1.主题样式window属性
        TypedArray typedArray = getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowAnimationStyle});
        // Holds the most recently created instance; it is cleared in onDestroy.
        instis = this;
        // The window animation style id is read first, and the close enter and exit animations are
        // then read from that style. getResourceId returns 0 when an attribute is absent. Each
        // TypedArray is recycled before the variable is reused.
        int windowAnimationStyleResId = typedArray.getResourceId(0, 0);
        typedArray.recycle();
        //2.获取进出屏幕动画
        typedArray = getTheme().obtainStyledAttributes(windowAnimationStyleResId,
                new int[]{android.R.attr.activityCloseEnterAnimation, android.R.attr.activityCloseExitAnimation});
        //3.动画ID
        activityCloseEnterAnimation = typedArray.getResourceId(0, 0);
        activityCloseExitAnimation = typedArray.getResourceId(1, 0);
        typedArray.recycle();
        // setContentView must run before initialization, because initialization looks up every
        // view by id.
        setContentView(R.layout.activity_delivery_main);
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white), 0f);
        XStatusBarHelper.setStatusBarDarkMode(this);

        // The "bean" extra is required, since loadData dereferences it at once. The
        // bespeakSendTime extra only becomes the hint of the send-type label.
        orderid = getIntent().getStringExtra("orderId");
        bespeakSendTime = getIntent().getStringExtra("bespeakSendTime");
        data = (DeliveryMainBean) getIntent().getSerializableExtra("bean");
        // Order matters: initialization creates the views and the adapter, bindListener uses them
        // and measures the tiles, and loadData fills them.
        initialization();
        bindListener();
        loadData();
    }


    /**
     * 添加数据
     */
    public final void loadData() {
        // Renders the current bean, resets the prices from it and then starts the default coupon
        // request. Any coupon applied earlier is dropped here, and the total stays at CostTotal
        // until the coupon reply arrives.
        tv_address.setText(data.getReceiverAddress());
        tv_distancetotal.setText("距离您" + data.getDistanceTotal() + "公里");
        list_adapter.clear();
        list_adapter.addAll(data.getLsubsidyDetail());
        adapter.notifyDataSetChanged();
        tv_CostTotal.setText("￥" + data.getCostTotal());
        CostTotal = data.getCostTotal();
        // Each subsidy line is copied into the detail list of the first cost entry so the price
        // detail dialog shows it, so getLReceCost must have at least one entry. With two subsidy
        // lines and three existing details, the first entry ends up with five.
        for (int i = 0; i < data.getLsubsidyDetail().size(); i++) {
            DeliveryMainBean.LReceCostBean.DetailListBean detailListBean = new DeliveryMainBean.LReceCostBean.DetailListBean();
            detailListBean.setDetailL(data.getLsubsidyDetail().get(i).getDetailL());
            detailListBean.setDetailR(data.getLsubsidyDetail().get(i).getDetailR());
            detailListBean.setDetailColor(data.getLsubsidyDetail().get(i).getDetailColor());
            data.getLReceCost().get(0).getDetailList().add(detailListBean);
        }
        list = data.getLReceCost();

        // The total is shown before the coupon reply arrives, so the screen shows the undiscounted
        // amount until then.
        tv_totalPrice.setText(changePartPriceTextSize(CostTotal, 24));
        totalPrice = CostTotal;
        get365DefaultCoupon(data.getUserId(), CostTotal);
    }

    /**
     * 重新添加数据
     */
    public final void reloadData(String transport, String sendTime) {
        // Requests a new quote for this order with the given transport code and pickup time. An
        // empty time is sent for immediate pickup.
        MerchantClientApi.getHttpInstance().getCalculation365DispatchFreight(orderid, transport, sendTime)
                .enqueue(new HttpCallBack<DeliveryMainBean>(this, true) {
                    @Override
                    public void onSuccess(DeliveryMainBean data, String code, String message) {
                        // The field is replaced before loadData runs, because loadData reads the
                        // field rather than a parameter.
                        DeliveryMainActivity.this.data = data;
                        DeliveryMainActivity.this.loadData();
                    }

                    @Override
                    public void onFailure(HttpFailedData failedData) {
                        // Only a failure whose message mentions an unbound account shows a toast.
                        // Any other failure leaves the previous quote on screen.
                        // failedData.message must be non-null for this check.
                        if (failedData.message.contains("未绑定")) {
                            ToastUtil.show(DeliveryMainActivity.this, "请先绑定365账户");
                        }

                    }
                });
    }

    /**
     * 获取优惠券个数
     *
     * @param userId
     * @param costTotal
     */
    public final void get365DefaultCoupon(String userId, String costTotal) {
        MerchantClientApi.getHttpInstance().getQuery365DefaultCoupon(userId, costTotal)
                .enqueue(new HttpCallBack<DefaultCouponBean>(this, true) {
                    // Both count fields go through Integer.parseInt, so a missing or non-numeric
                    // count throws inside this callback before any coupon field is set.
                    @Override
                    public void onSuccess(DefaultCouponBean data, String code, String message) {
                        //优惠券个数+折扣个数
                        CouponNum = Integer.parseInt(data.getAvailableCouponNum())
                                + Integer.parseInt(data.getAvailableDiscountNum());
                        //默认优惠券id
                        couponId = data.getDefCouId();
                        couponType = data.getDefCouType();
                        couponAccount = data.getDefCouCost();
                        // An empty default coupon amount means no default coupon. In that case the
                        // count of coupons plus discounts is shown instead.
                        if (!"".equals(data.getDefCouCost())) {
                            tv_youhui_first.setText("已优惠");
                            tv_youhui_thired.setText("元");
                            tv_youhui_second.setText(data.getDefCouCost());
                            useCoupon = true;
                            // Example: CostTotal "15.00" with a default coupon of "3" gives
                            // "12.00". Both strings must parse as BigDecimal, or the callback
                            // throws.
                            totalPrice = new BigDecimal(CostTotal).subtract(new BigDecimal(data.getDefCouCost())).setScale(2, RoundingMode.HALF_UP).toPlainString();
                            tv_totalPrice.setText(changePartPriceTextSize(totalPrice, 24));

                        } else {
                            tv_youhui_first.setText("共有");
                            tv_youhui_thired.setText("张优惠券可用");
                            tv_youhui_second.setText(CouponNum + "");
                            useCoupon = false;
                            tv_totalPrice.setText(changePartPriceTextSize(CostTotal, 24));
                            totalPrice = CostTotal;

                            // With no coupons and no discounts, the count gives way to a
                            // none-available message and the other two labels are emptied.
                            if (CouponNum == 0) {
                                tv_youhui_first.setText("暂无可用优惠券，打折券");
                                tv_youhui_thired.setText("");
                                tv_youhui_second.setText("");
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpFailedData failedData) {
                        // On failure all coupon fields are cleared and no coupon goes to payment.
                        // The labels and the total keep what loadData set, which is the
                        // undiscounted CostTotal.
                        couponId = null;
                        couponType = null;
                        couponAccount = null;
                        useCoupon = false;
                    }
                });
    }

    /**
     * Looks up every view and attaches the adapter to list_adapter. bindListener and loadData both
     * need these fields, so this must run first.
     */
    public final void initialization() {
        tv_send_type = findViewById(R.id.tv_send_type);
        ll_youhui = findViewById(R.id.ll_youhui);
        tv_totalPrice = findViewById(R.id.tv_totalPrice);
        delivery_bottom_pay_txt = findViewById(R.id.delivery_bottom_pay_txt);
        tv_send_time = findViewById(R.id.tv_send_time);
        tv_youhui_first = findViewById(R.id.tv_youhui_first);
        tv_youhui_second = findViewById(R.id.tv_youhui_second);
        tv_youhui_thired = findViewById(R.id.tv_youhui_thired);
        tv_CostTotal = findViewById(R.id.tv_CostTotal);
        lv_lReceCost = findViewById(R.id.lv_lReceCost);
        adapter = new ReceCostAdapter(this, list_adapter);
        lv_lReceCost.setAdapter(adapter);
        tv_distancetotal = findViewById(R.id.tv_distancetotal);
        tv_address = findViewById(R.id.tv_address);

        deliveryExit = (TextView) findViewById(R.id.delivery_exit);

        deliveryCallRider = (LinearLayout) findViewById(R.id.delivery_call_rider);
        deliveryAssignRider = (LinearLayout) findViewById(R.id.delivery_assign_rider);
        deliveryUnlimited = (LinearLayout) findViewById(R.id.delivery_unlimited);
        deliveryCar = (LinearLayout) findViewById(R.id.delivery_car);

        deliveryCallRiderImg = (ImageView) findViewById(R.id.delivery_call_rider_img);
        deliveryAssignRiderImg = (ImageView) findViewById(R.id.delivery_assign_rider_img);
        deliveryUnlimitedImg = (ImageView) findViewById(R.id.delivery_unlimited_img);
        deliveryCarImg = (ImageView) findViewById(R.id.delivery_car_img);

        deliveryCallRiderTxt = (TextView) findViewById(R.id.delivery_call_rider_txt);
        deliveryAssignRiderTxt = (TextView) findViewById(R.id.delivery_assign_rider_txt);
        deliveryUnlimitedTxt = (TextView) findViewById(R.id.delivery_unlimited_txt);
        deliveryCarTxt = (TextView) findViewById(R.id.delivery_car_txt);

        DeliveryPickerTime = (RelativeLayout) findViewById(R.id.dormancy_picker_time);
        DeliveryPriceDetails = (LinearLayout) findViewById(R.id.delivery_price_details);

        deliverySaoma = (RelativeLayout) findViewById(R.id.delivery_saoma_ll);
        deliveryDeliveryView = (RelativeLayout) findViewById(R.id.delivery_delivery_view);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result from payment (request 101). The screen closes only when BaseActivity's success
        // result arrives with a "100" code extra, and data must be non-null in that case.
        if (requestCode == 101 && ACTIVITY_RESULT_SUC == resultCode) {
            if ("100".equals(data.getStringExtra("code"))) {
                finish();
            }
        } else {
            // Any other request code except the coupon picker's 100 is ignored. This includes a
            // payment result that was not a success.
            if (requestCode != 100) {
                return;
            }
            // RESULT_OK means the picker returned a coupon. Its id, type and amount replace the
            // current ones, and the total is recomputed from CostTotal the same way as for the
            // default coupon.
            if (resultCode == Activity.RESULT_OK) {//使用优惠券
                couponId = data.getStringExtra("payOffersID");
                couponType = data.getStringExtra("defCouType");
                couponAccount = data.getStringExtra("payOffers");
                useCoupon = true;
                tv_youhui_first.setText("已优惠");
                tv_youhui_thired.setText("元");
                tv_youhui_second.setText(data.getStringExtra("payOffers"));
                totalPrice = new BigDecimal(CostTotal).subtract(new BigDecimal(couponAccount)).setScale(2, RoundingMode.HALF_UP).toPlainString();
                tv_totalPrice.setText(changePartPriceTextSize(totalPrice, 24));
            } else {//不使用优惠券和不选择
                // Any other result drops the coupon and restores the count display, matching the
                // no-default branch of get365DefaultCoupon. The stored coupon id, type and amount
                // are left as they were.
                tv_youhui_first.setText("共有");
                tv_youhui_thired.setText("张优惠券可用");
                tv_youhui_second.setText(CouponNum + "");
                useCoupon = false;
                tv_totalPrice.setText(changePartPriceTextSize(CostTotal, 24));
                totalPrice = CostTotal;
                if (CouponNum == 0) {
                    tv_youhui_first.setText("暂无可用优惠券，打折券");
                    tv_youhui_thired.setText("");
                    tv_youhui_second.setText("");
                }
            }
        }
    }

    //事件
    public final void bindListener() {
        // Opens the coupon picker with the amount, the user and the currently selected coupon, so
        // the picker can preselect it. Its answer comes back under request code 100.
        ll_youhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DeliveryMainActivity.this, DiscountMessageActivity.class);
                intent.putExtra("cost", CostTotal);
                intent.putExtra("userid", data.getUserId());//用户ID
                intent.putExtra("payOffersID", couponId);//优惠券ID
                intent.putExtra("payOffers", couponAccount);//优惠券金额
                intent.putExtra("defCouType", couponType);//优惠券类型
                startActivityForResult(intent, 100);
            }
        });

        delivery_bottom_pay_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty pickup-time label blocks payment. The picker sets a non-empty label, so
                // the user has to choose a time first.
                if (tv_send_time.getText().equals("")) {
                    ToastUtil.show(DeliveryMainActivity.this, "请选择取件时间");
                } else {
                    //支付订单时传参
                    Intent intent = new Intent(DeliveryMainActivity.this, PayOrderActivity.class);
                    intent.putExtra("bean", data);
                    intent.putExtra("totalPrice", totalPrice);
                    intent.putExtra("orderid", orderid);
                    // For immediate pickup no time extra is put at all, rather than an empty
                    // string.
                    if (!tv_send_time.getText().equals("立即取件")) {
                        intent.putExtra("time", time);
                    }
                    intent.putExtra("transport", transport);
                    // When no coupon applies, empty strings are sent in place of the stored coupon
                    // fields, which may still hold values after a declined picker result.
                    if (useCoupon) {
                        intent.putExtra("couponId", couponId);
                        intent.putExtra("couponType", couponType);
                        intent.putExtra("couponAccount", couponAccount);
                    } else {
                        intent.putExtra("couponId", "");
                        intent.putExtra("couponType", "");
                        intent.putExtra("couponAccount", "");
                    }
                    intent.putExtra("dispatchEmp", dispatchEmp);
                    // Request 101 lets onActivityResult close this screen after a successful
                    // payment.
                    startActivityForResult(intent, 101);
                }
            }
        });

        // The suggested time from the intent is only a hint on the send-type label. It does not
        // set time.
        tv_send_type.setHint(bespeakSendTime);

        deliveryExit.setOnClickListener(this);

        // measure(0, 0) passes unspecified specs and yields the unlimited tile's natural size. All
        // four option tiles then get that exact width and height so they line up. This runs before
        // layout, so the size depends only on the tile's content.
        deliveryUnlimited.measure(0, 0);
        int width = deliveryUnlimited.getMeasuredWidth();
        int height = deliveryUnlimited.getMeasuredHeight();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) deliveryCallRider.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        deliveryCallRider.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams layoutParams_1 = (LinearLayout.LayoutParams) deliveryAssignRider.getLayoutParams();
        layoutParams_1.width = width;
        layoutParams_1.height = height;
        deliveryAssignRider.setLayoutParams(layoutParams_1);

        LinearLayout.LayoutParams layoutParams_2 = (LinearLayout.LayoutParams) deliveryUnlimited.getLayoutParams();
        layoutParams_2.width = width;
        layoutParams_2.height = height;
        deliveryUnlimited.setLayoutParams(layoutParams_2);

        LinearLayout.LayoutParams layoutParams_3 = (LinearLayout.LayoutParams) deliveryCar.getLayoutParams();
        layoutParams_3.width = width;
        layoutParams_3.height = height;
        deliveryCar.setLayoutParams(layoutParams_3);

        deliveryCallRider.setOnClickListener(this);
        deliveryAssignRider.setOnClickListener(this);
        deliveryUnlimited.setOnClickListener(this);
        deliveryCar.setOnClickListener(this);

        DeliveryPickerTime.setOnClickListener(this);
        DeliveryPriceDetails.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.delivery_exit:
                finish();
                break;
            // Call-rider and assign-rider act as two tabs. Choosing call-rider highlights it, dims
            // the other and swaps the scan area for the delivery view. Assign-rider only shows a
            // toast and leaves the selection unchanged.
            case R.id.delivery_call_rider:
                deliveryCallRider.setBackgroundResource(R.drawable.shape_delivery_select_blue_stroke);
                deliveryCallRiderImg.setVisibility(View.VISIBLE);
                deliveryCallRiderTxt.setTextColor(Color.parseColor("#ff6392fe"));

                deliveryAssignRider.setBackgroundResource(R.drawable.shape_delivery_select_gary_stroke);
                deliveryAssignRiderImg.setVisibility(View.GONE);
                deliveryAssignRiderTxt.setTextColor(Color.parseColor("#ffacb3c7"));

                deliverySaoma.setVisibility(View.GONE);
                deliveryDeliveryView.setVisibility(View.VISIBLE);
                break;
            case R.id.delivery_assign_rider:
                ToastUtil.show(this, "暂不支持指定骑士");
                break;
            case R.id.delivery_unlimited:
                // The two transport tiles are exclusive: each sets transport, requotes with the
                // current pickup time and swaps the blue and gray styling. The requote is
                // asynchronous, so the styling changes before the new price arrives.
                transport = "1600";
                reloadData("1600", time);
                deliveryUnlimited.setBackgroundResource(R.drawable.shape_delivery_select_blue_stroke);
                deliveryUnlimitedImg.setVisibility(View.VISIBLE);
                deliveryUnlimitedTxt.setTextColor(Color.parseColor("#ff6392fe"));

                deliveryCar.setBackgroundResource(R.drawable.shape_delivery_select_gary_stroke);
                deliveryCarImg.setVisibility(View.GONE);
                deliveryCarTxt.setTextColor(Color.parseColor("#ffacb3c7"));
                break;
            case R.id.delivery_car:
                transport = "1601";
                reloadData("1601", time);
                deliveryUnlimited.setBackgroundResource(R.drawable.shape_delivery_select_gary_stroke);
                deliveryUnlimitedImg.setVisibility(View.GONE);
                deliveryUnlimitedTxt.setTextColor(Color.parseColor("#ffacb3c7"));

                deliveryCar.setBackgroundResource(R.drawable.shape_delivery_select_blue_stroke);
                deliveryCarImg.setVisibility(View.VISIBLE);
                deliveryCarTxt.setTextColor(Color.parseColor("#ff6392fe"));
                break;
            case R.id.dormancy_picker_time:
                PickerView pickerView = new PickerView(this);
                pickerView.setOnoptionsSelectListener(new PickerView.OnoptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int option1, ArrayList<TimeBean> options1Items, int option2, ArrayList<ArrayList<String>> options2Items, int option3, ArrayList<ArrayList<ArrayList<IPickerViewData>>> options3Items) {
                        // time1 joins the day, hour and minute labels of the three picker columns.
                        // Hyphens are stripped and DateUtil.format turns the result into a label
                        // such as 今天09:30. Any first-column value other than 今天 is treated as
                        // tomorrow.
                        String time1 = options1Items.get(option1).getPickerViewText() + options2Items.get(option1).get(option2) + options3Items.get(option1).get(option2).get(option3).getPickerViewText();
                        String time2;
                        if (options1Items.get(option1).getPickerViewText().equals("今天")) {
                            time2 = DateUtil.format(time1.replace("-", ""), "今天H点m分", "今天HH:mm");
                        } else {
                            time2 = DateUtil.format(time1.replace("-", ""), "明天H点m分", "明天HH:mm");
                        }
                        //时
                        String hour = options2Items.get(option1).get(option2).replace("点", "");
                        // The hour column may hold the immediate-pickup entry. Any other hour
                        // below 10 is padded, so 9 becomes 09, and a non-numeric hour other than
                        // that entry would throw in parseInt.
                        if (!hour.equals("立即取件")) {
                            if (Integer.parseInt(hour) < 10) {
                                hour = "0" + hour;
                            }
                        }
                        //分
                        String minute = options3Items.get(option1).get(option2).get(option3).getPickerViewText().replace("分", "");
                        // A zero minute becomes 00. Other minute labels are used as given, and an
                        // empty minute stays empty.
                        if (!minute.equals("")) {
                            if (minute.equals("0")) {
                                minute = "00";
                            }
                        }
                        Calendar c = Calendar.getInstance();
                        // The month gets a leading zero but the day does not. Month 3, day 5,
                        // 9点30分 gives ".../03/5 09:30:00". For tomorrow, the calendar is moved
                        // forward one day first.
                        if (!options1Items.get(option1).getPickerViewText().equals("今天")) {
                            c.add(Calendar.DAY_OF_MONTH, 1);
                        }
                        int month = c.get(Calendar.MONTH) + 1;
                        if (month < 10) {
                            time = "" + c.get(Calendar.YEAR) + "/0" + month;
                        } else {
                            time = "" + c.get(Calendar.YEAR) + "/" + month;
                        }

                        if (options1Items.get(option1).getPickerViewText().equals("今天")) {
                            time = time + "/" + c.get(Calendar.DAY_OF_MONTH) + " " + hour + ":" + minute + ":00";
                        } else {
                            time = time + "/" + c.get(Calendar.DAY_OF_MONTH) + " " + hour + ":" + minute + ":00";
                        }
                        // An empty formatted label signals immediate pickup. time is cleared so
                        // the requote and payment get no pickup time, and the label reads 立即取件.
                        if (time2.equals("")) {
                            time = "";
                            time2 = "立即取件";
                        }
                        tv_send_time.setText(time2);
                        // Requotes with the current transport so the price reflects the chosen
                        // time.
                        reloadData(transport, time);
                    }
                });
                pickerView.show();
                break;
            case R.id.delivery_price_details:
                // The dialog gets the cost breakdown, including the subsidy lines loadData
                // appended to its first entry, together with the undiscounted CostTotal.
                DeliveryPriceDetailsDialog priceDetailsDialog = new DeliveryPriceDetailsDialog(this, list, CostTotal);
                priceDetailsDialog.show();
                break;
        }
    }

    @Override
    public void finish() {
        // The theme's close animations are applied after super.finish, so every finish call on
        // this screen uses them.
        super.finish();
        overridePendingTransition(activityCloseEnterAnimation, activityCloseExitAnimation);
    }

    @Override
    public void onDestroy() {
        // The static reference is cleared only when it still points at this instance, so a newer
        // instance that replaced it stays reachable.
        if (instis == this) {
            instis = null;
        }
        super.onDestroy();
    }

    /**
     * Builds a price label whose fractional part, from the dot to the end, is drawn at priceSize
     * pixels while the integer part keeps the view's size. Example: "12.50" splits into "12" and
     * "50", so dot is 2 and the span covers indices 2 to 5, which is ".50".
     */
    public static SpannableString changePartPriceTextSize(String price, int priceSize) {
        SpannableString ss = null;
        try {
            // With several dots only the first two pieces count, so "1.2.3" spans indices 1 to 3.
            // A value ending in a dot, such as "12.", splits into one piece, the strs[1] access
            // throws and "0.0" is returned.
            if (!TextUtils.isEmpty(price) && price.contains(".")) {
                String[] strs = price.split("\\.");
                int dot = strs[0].length();
                int prices = strs[1].length() + dot + 1;
                ss = new SpannableString(price);
                ss.setSpan(new AbsoluteSizeSpan(priceSize), dot, prices, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);


            } else {
                // Values without a dot are shown as they are, with no span. If building the string
                // throws, "0" is shown instead.
                try {
                    ss = new SpannableString(price);
                } catch (Exception e) {
                    ss = new SpannableString("0");
                }
            }
            return ss;
        } catch (Exception e) {
            return SpannableString.valueOf("0.0");
        }
    }
}
