/*
 * Loads, edits and saves a seller's order-taking and delivery settings. onCreate binds the views
 * and wires checkbox listeners that keep the delivery options consistent with each other. It then
 * calls requestData, which fills the screen from the server: mode, timeout, minimum charge,
 * dispatch code, national flag and the per-category shipment-time list. The inner adapter writes
 * row edits straight into the bean objects of that same list, which updateOrderConfigure later
 * serializes to JSON. On save, the checkbox combination is turned into a dispatch code and posted,
 * and the screen then either closes or returns to ShopManageActivity, depending on the "from"
 * extra.
 */
package com.shop.seller.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.shop.seller.R;
import com.shop.seller.common.CommonData;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.utils.XStatusBarHelper;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.bean.OrderConfigureBean;
import com.shop.seller.ui.view.InputTextWatcher;
import com.shop.seller.ui.view.ListScrollView;
import com.shop.seller.ui.view.UIUtil;
import com.shop.seller.common.wrapper.BaseAdapterWrapper;

import java.util.ArrayList;
import java.util.List;

public class GetOrderConfigureActivity extends BaseActivity implements View.OnClickListener {
    public CheckBox cb_system;
    public CheckBox cb_self;
    public LinearLayout ly_message;
    /**
     * Order-taking mode sent to the server: "0" means direct grabbing (cb_system), "1" means
     * designated-city merchants (cb_self).
     */
    public String getOrderSet = "";
    /**
     * Dispatch code, one of "3600" to "3604", or "" when the checked boxes match none of those
     * combinations; updateOrderConfigure recomputes it before saving.
     */
    public String sendOrderSet = "";
    public EditText edit_time;
    public CheckBox cb_send_twoday;
    public TextView tv_note;
    public LinearLayout layout_nogoods;
    public LinearLayout layout_goods;
    /**
     * Set to 5 and 60 only when the loaded mode is "1"; otherwise they stay 0.
     */
    public int min;
    public int max;
    public Intent intent;
    /**
     * Taken from the "from" intent extra, default 0; a value of 1 makes a successful save simply
     * finish instead of opening ShopManageActivity.
     */
    public int from;
    public ListScrollView scrollView;
    /**
     * "1" or "0" once set by a user press or by a save; after loading it holds whatever the server
     * returned, which may be neither.
     */
    public String nationalDispatchFlag;
    public CheckBox allcity;
    public TextView tv_note1;
    public TextView tv_note2;
    public TextView show_txt;
    public CheckBox cb_get_self;
    public EditText delivery_charges;
    public CheckBox cb_send_365;
    public CheckBox cb_send_now;
    public ListView lv_list;
    /**
     * Starts empty and is replaced by the loaded list, so a save before loading finishes sends
     * "[]".
     */
    public List<OrderConfigureBean.SellerShipmentTimeListBean> listBeans = new ArrayList<>();
    public OrderConfigureAdapter orderConfigureAdapter;
    public String sellerShipmentTimeJson ="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_getorder_configure);
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white), 0.0F);
        XStatusBarHelper.setStatusBarDarkMode(this);
        // ADJUST_RESIZE shrinks the window so fields stay above the keyboard, and STATE_HIDDEN
        // stops the keyboard opening on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        intent = getIntent();
        from = intent.getIntExtra("from", 0);
        cb_system = findViewById(R.id.cb_system);//直接抢单
        cb_self = findViewById(R.id.cb_self);//指定城市商户接单
        cb_send_365 = findViewById(R.id.cb_send_365);//365配送
        cb_get_self = findViewById(R.id.cb_get_self);//提点自提服务
        ly_message = findViewById(R.id.ly_message);//消息
        cb_system.setOnClickListener(this);//直接抢单
        cb_self.setOnClickListener(this);//指定城市商户接单
        lv_list = findViewById(R.id.lv_list);
        edit_time = findViewById(R.id.edit_time);//订单未接单分钟数

        cb_send_twoday = findViewById(R.id.cb_send_twoday);
        tv_note = findViewById(R.id.tv_note);
        cb_send_now = findViewById(R.id.cb_send_now);//商家自助配送
        cb_send_now.setOnClickListener(this);
        layout_nogoods = findViewById(R.id.layout_nogoods);
        layout_goods = findViewById(R.id.layout_goods);
        scrollView = findViewById(R.id.scrollView);
        scrollView.setListView(lv_list);
        allcity = findViewById(R.id.allcity);
        // The nationwide box stays locked until next-day delivery is turned on, either by the user
        // or by a loaded code of 3601 or 3604.
        allcity.setClickable(false);
        delivery_charges = findViewById(R.id.delivery_charges);
        delivery_charges.setSelection(delivery_charges.getText().length());
        delivery_charges.addTextChangedListener(new InputTextWatcher(delivery_charges, 2, 1));
        // The isPressed guard limits this to real user taps, so programmatic setChecked calls from
        // requestData do not cascade. Turning next-day on also turns on 365 and self delivery and
        // unlocks nationwide; turning it off clears and locks nationwide.
        cb_send_twoday.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isPressed()) {
                    if (isChecked) {
                        cb_send_365.setChecked(true);
                        cb_send_now.setChecked(true);
                        cb_send_twoday.setChecked(true);
                        delivery_charges.setEnabled(true);
                        TextView sentTxt = findViewById(R.id.sent_txt);
                        sentTxt.setSelected(true);
                        TextView explainTxt = findViewById(R.id.explain);
                        explainTxt.setSelected(true);
                        allcity.setClickable(true);
                    } else {
                        cb_send_twoday.setChecked(false);
                        allcity.setChecked(false);
                        allcity.setClickable(false);
                    }
                }
            }
        });
        // Also guarded by isPressed. Turning 365 off resets the whole delivery section, next-day
        // included, through clearSendOptions.
        cb_send_365.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isPressed()) {
                    if (isChecked) {
                        cb_send_365.setChecked(true);
                        cb_send_now.setChecked(true);
                        delivery_charges.setEnabled(true);
                        TextView sentTxt = findViewById(R.id.sent_txt);
                        sentTxt.setSelected(true);
                        TextView explainTxt = findViewById(R.id.explain);
                        explainTxt.setSelected(true);

                    } else {
                        clearSendOptions();
                    }
                }
            }
        });
        // This listener has no isPressed guard, so it also runs when requestData checks the box.
        // That run is what enables the charge field and highlights its labels. A box that is
        // already in the requested state does not notify again, so the mutual setChecked calls
        // stop.
        cb_send_now.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cb_send_365.setChecked(true);
                    cb_send_now.setChecked(true);
                    delivery_charges.setEnabled(true);
                    TextView sentTxt = findViewById(R.id.sent_txt);
                    sentTxt.setSelected(true);
                    TextView explainTxt = findViewById(R.id.explain);
                    explainTxt.setSelected(true);
                } else {
                    clearSendOptions();
                }
            }
        });
        // Only re-applies the state just set, so it changes nothing beyond the user's own toggle.
        cb_get_self.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cb_get_self.setChecked(true);
                } else {
                    cb_get_self.setChecked(false);
                }
            }
        });
        // Only user presses update the flag here; updateOrderConfigure reads the box again anyway.
        allcity.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isPressed()) {
                    if (isChecked) {
                        nationalDispatchFlag = "1";
                        allcity.setChecked(true);
                        allcity.setSelected(true);
                    } else {
                        nationalDispatchFlag = "0";
                        allcity.setChecked(false);
                        allcity.setSelected(false);
                    }
                }
            }
        });
        // Asynchronous: the views below are set up before the response arrives, and onSuccess
        // overwrites the checkbox states.
        requestData();//获取接单配置信息
        tv_note1 = findViewById(R.id.tv_note1);
        tv_note2 = findViewById(R.id.tv_note2);
        /***************************************
         * 判断分钟未接单的折断显示
         */

        if ((UIUtil.getScreenWidth(this) - dp2px(this, 4)) > 800) {
            tv_note1.setText("分钟未接单,系统取消订单,退款给用户");
            tv_note2.setVisibility(View.GONE);
        } else {
            tv_note1.setText("分钟未接单,系统取消订单,退款给");
            tv_note2.setVisibility(View.VISIBLE);
            tv_note2.setText("用户");
        }

        /****************************************
         * 保存设置
         */
        TextView tv_save = findViewById(R.id.tv_save);
        tv_save.setOnClickListener(this);

        show_txt = findViewById(R.id.show_txt);
        // Travel accounts see wording that mentions only self-run goods.
        if (CommonData.isTravelAccount()) {
            show_txt.setText("自营商品均遵循此起送费");
        } else {
            show_txt.setText("自营、供货商品均遵循此起送费");
        }

    }


    /**
     * 获取接单配置信息
     */
    public final void requestData() {
        // onSuccess maps each server field onto a control; onFailure does nothing, so the screen
        // keeps its layout defaults.
        MerchantClientApi.getHttpInstance().getOrderConfigure("")
                .enqueue(new HttpCallBack<OrderConfigureBean>(this) {

                    @Override
                    public void onSuccess(OrderConfigureBean bean, String code, String message) {
                        // Any type other than "0", null included, checks cb_self.
                        if ("0".equals(bean.orderTakingType)) {//直接抢单
                            cb_system.setChecked(true);
                            ly_message.setVisibility(View.GONE);
                        } else {//指定城市
                            cb_self.setChecked(true);
                            ly_message.setVisibility(View.GONE);
                        }
                        getOrderSet = bean.orderTakingType;
                        sendOrderSet = bean.selfManageGoodsDispatchType;
                        if ("1".equals(bean.orderTakingType)) {
                            max = 60;
                            min = 5;
                        }
                        edit_time.setText(bean.overTime);
                        delivery_charges.setText(bean.dispatchCostMin);
                        // Checking cb_send_365 here does not reach its own listener because of the
                        // isPressed guard, while checking cb_send_now triggers its unguarded
                        // listener, which enables the charge field. With code 3602, cb_send_now
                        // stays unchecked and the field is left as it is.
                        if ("3600".equals(bean.selfManageGoodsDispatchType)) {   //365快递
                            cb_send_365.setChecked(true);
                            cb_send_now.setChecked(true);
                        } else if ("3601".equals(bean.selfManageGoodsDispatchType)) {  //365快递+次日达
                            cb_send_365.setChecked(true);
                            cb_send_now.setChecked(true);
                            cb_send_twoday.setChecked(true);
                            allcity.setClickable(true);
                        } else if ("3602".equals(bean.selfManageGoodsDispatchType)) {  //提点自提
                            cb_get_self.setChecked(true);
                        } else if ("3603".equals(bean.selfManageGoodsDispatchType)) {  //365配送+提点自提
                            cb_send_365.setChecked(true);
                            cb_send_now.setChecked(true);
                            cb_get_self.setChecked(true);
                        } else if ("3604".equals(bean.selfManageGoodsDispatchType)) {  //365配送+提点自提+次日达
                            cb_send_365.setChecked(true);
                            cb_send_now.setChecked(true);
                            cb_get_self.setChecked(true);
                            cb_send_twoday.setChecked(true);
                            allcity.setClickable(true);
                        }
                        // Any other value, such as null, leaves the box unchanged, but that value
                        // is still copied into nationalDispatchFlag on the next line.
                        if ("0".equals(bean.nationalDispatchFlag)) {
                            allcity.setSelected(false);
                            allcity.setChecked(false);
                        } else if ("1".equals(bean.nationalDispatchFlag)) {
                            allcity.setSelected(true);
                            allcity.setChecked(true);
                        }
                        nationalDispatchFlag = bean.nationalDispatchFlag;
                        listBeans = bean.sellerShipmentTimeList;
                        // A non-empty list shows the editable rows. An empty list shows the
                        // placeholder layout, and no adapter is created.
                        if (listBeans.size() != 0) {
                            layout_goods.setVisibility(View.VISIBLE);
                            layout_nogoods.setVisibility(View.GONE);
                            orderConfigureAdapter = new OrderConfigureAdapter(GetOrderConfigureActivity.this, listBeans);
                            lv_list.setAdapter(orderConfigureAdapter);
                        } else {
                            layout_nogoods.setVisibility(View.VISIBLE);
                            layout_goods.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(HttpFailedData failedData) {

                    }
                });

    }

    @Override
    public void onRightBtnClick() {
        super.onRightBtnClick();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // cb_system and cb_self behave as a radio pair: a click on either unchecks the other and
        // records its mode code.
        switch (v.getId()) {
            case R.id.cb_system:
                ly_message.setVisibility(View.GONE);
                cb_self.setChecked(false);
                cb_system.setChecked(true);
                getOrderSet = "0";
                break;
            case R.id.cb_self:
                cb_system.setChecked(false);
                cb_self.setChecked(true);
                ly_message.setVisibility(View.GONE);
                getOrderSet = "1";
                break;
            case R.id.tv_save://保存
                updateOrderConfigure();
                break;
        }
    }

    /**
     * 保存接单配置信息
     */
    public final void updateOrderConfigure() {
        Boolean is365 = cb_send_365.isChecked();
        Boolean isself = cb_get_self.isChecked();
        Boolean istwodays = cb_send_twoday.isChecked();
        // Round-trips the beans through fastjson so the rows' edited shipmentTime values are
        // included; an empty list gives "[]" in either branch.
        JSONArray parseArray = JSON.parseArray(JSON.toJSONString(listBeans));
        if (parseArray.size()==0) {
            sellerShipmentTimeJson = new JSONArray().toJSONString();
        } else {
            sellerShipmentTimeJson = parseArray.toJSONString();
        }
        // Maps the three boxes to a code. For example, 365 on, pickup on and next-day off gives
        // "3603". Combinations outside the five listed, such as nothing checked or next-day
        // without 365, give "".
        if (is365 && isself && istwodays) {
            //365配送 + 自提 + 次日达
            sendOrderSet = "3604";
        } else if (is365 && !isself && istwodays) {
            //365配送 + 次日达
            sendOrderSet = "3601";
        } else if (is365 && isself && !istwodays) {
            //365配送 + 提点自提
            sendOrderSet = "3603";
        } else if (!is365 && isself && !istwodays) {
            //提点自提
            sendOrderSet = "3602";
        } else if (is365 && !isself && !istwodays) {
            //365快递
            sendOrderSet = "3600";
        } else {
            sendOrderSet = "";
        }


        // Taken from the box itself, so the value sent matches what is on screen, whatever the
        // listener last stored.
        if (allcity.isChecked()) {
            nationalDispatchFlag = "1";
        } else {
            nationalDispatchFlag = "0";
        }

        // At least one mode must be checked; otherwise a toast is shown and no request is made,
        // although sendOrderSet and the JSON have already been updated.
        if (cb_system.isChecked()) {
            getOrderSet = "0";
        } else if (cb_self.isChecked()) {
            getOrderSet = "1";
        } else {
            ToastUtil.show(this, "请至少选择一种接单设置");
            return;
        }
        // The timeout and charge fields are sent as raw text, with no numeric check in this
        // method.
        MerchantClientApi.getHttpInstance()
                .updateOrderConfigure(getOrderSet, edit_time.getText().toString(), sendOrderSet, sellerShipmentTimeJson, delivery_charges.getText().toString(), nationalDispatchFlag, "")
                .enqueue(new HttpCallBack<OrderConfigureBean>(this) {
                    @Override
                    public void onSuccess(OrderConfigureBean bean, String code, String message) {
                        ToastUtil.show(GetOrderConfigureActivity.this, message);
                        // CLEAR_TOP brings back an existing ShopManageActivity in the task and
                        // removes the screens above it, this one included.
                        if (1 != from) {
                            Intent intent = new Intent(GetOrderConfigureActivity.this, ShopManageActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        } else {
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(HttpFailedData failedData) {

                    }
                });
    }

    /**
     * @param context
     * @param dp      需要转换的dp
     * @return int px
     */
    public static int dp2px(Context context, float dp) {
        // Converts using the display density and truncates the result; for example, 4dp at density
        // 2.0 becomes 8px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Shows one row per goods category with its editable shipment time. The shared listeners use
     * the row position stored in each EditText's tag to know which bean to update.
     */
    public class OrderConfigureAdapter extends BaseAdapterWrapper<OrderConfigureBean.SellerShipmentTimeListBean, OrderConfigureAdapter.OrderConfigureHolder>
            implements View.OnTouchListener,View.OnFocusChangeListener, View.OnClickListener, View.OnLongClickListener {
        /**
         * Row whose EditText was last touched or focused; -1 until the user touches a row.
         */
        public int selectedEditTextPosition = -1;
        public List<OrderConfigureBean.SellerShipmentTimeListBean> list_adapter;

        public OrderConfigureAdapter(Context mContext, List<OrderConfigureBean.SellerShipmentTimeListBean> data) {
            super(mContext, data);
            list_adapter = data;
        }

        @Override
        public OrderConfigureHolder createHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_orderconfigure, parent, false);
            return new OrderConfigureHolder(itemView);
        }

        @Override
        public void handleItemView(OrderConfigureHolder holder, OrderConfigureBean.SellerShipmentTimeListBean data, int position) {
            holder.tv_goods_type.setText(data.typeName);
            holder.edit_send_time.setText(data.shipmentTime);
            holder.edit_send_time.setOnTouchListener(this);
            holder.edit_send_time.setOnFocusChangeListener(this);
            // Rows are recycled, so the position tag is reset on every bind to keep the shared
            // listeners pointing at the right bean.
            holder.edit_send_time.setTag(position);

            // When the rows are rebound, focus goes back to the row being edited so typing is not
            // interrupted.
            if (selectedEditTextPosition != -1 && position == selectedEditTextPosition) {
                holder.edit_send_time.requestFocus();
            } else {
                holder.edit_send_time.clearFocus();
            }
            //给item设置标记
            holder.getItemView().setTag(R.id.item_click_tag, position);
            //为item设置监听器
            holder.getItemView().setOnClickListener(this);
            holder.getItemView().setOnLongClickListener(this);

        }

        /**
         * One watcher shared by all rows. It is attached only while an EditText has focus, so the
         * setText calls in handleItemView on unfocused rows do not write back into the list.
         */
        public TextWatcher mTextWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();

                // Strips a leading zero unless a decimal point follows it. For example, "05"
                // becomes "0", while "0.5" is kept. The replacement runs this method again with
                // "0", and that length-1 text stops it.
                if (str.startsWith("0")
                        && str.trim().length() > 1) {
                    if (!str.substring(1, 2).equals(".")) { //第二位不是小数点的情况

                        s.replace(0, s.length(), "0");
                    }
                }
                // Writes the edited text into the selected row's bean, which is the object
                // updateOrderConfigure later serializes.
                if (selectedEditTextPosition != -1) {
                    list_adapter.get(selectedEditTextPosition).shipmentTime = s.toString();
                }
            }


        };

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Records the row on finger-up. Returning false lets the EditText still handle the
            // touch for focus and cursor placement.
            if (event.getAction() == MotionEvent.ACTION_UP) {

                selectedEditTextPosition = (int) ((EditText) v).getTag();
            }
            return false;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            EditText editText = (EditText) v;
            if (hasFocus) {
                selectedEditTextPosition = (int) editText.getTag();
                editText.addTextChangedListener(mTextWatcher);
            } else {
                editText.removeTextChangedListener(mTextWatcher);
            }
        }

        @Override
        public void onClick(View v) {
            // Only a view whose id equals item_click_tag reacts; the toast shows the zero-based
            // row position.
            switch (v.getId()) {
                case R.id.item_click_tag:
                    int position = (int) v.getTag(R.id.item_click_tag);
                    Toast.makeText(mContext, "点击第 " + position + " 个item", Toast.LENGTH_SHORT).show();
                    break;
            }
        }

        @Override
        public boolean onLongClick(View v) {
            switch (v.getId()) {
                case R.id.item_click_tag:
                    int position = (int) v.getTag(R.id.item_click_tag);
                    Toast.makeText(mContext, "长按第 " + position + " 个item", Toast.LENGTH_SHORT).show();
                    break;
            }
            // Returning true consumes the long press, so a normal click is not also delivered.
            return true;
        }

        public class OrderConfigureHolder extends BaseHolder {
            public TextView tv_goods_type;
            public EditText edit_send_time;

            public OrderConfigureHolder(View itemView) {
                super(itemView);
                tv_goods_type = itemView.findViewById(R.id.tv_goods_type);
                edit_send_time = itemView.findViewById(R.id.edit_send_time);
            }
        }

    }

    /**
     * Turns off every home-delivery option and locks the charge field and the nationwide box. If
     * cb_send_now was checked, unchecking it runs this method once more through that box's
     * listener; the second pass finds every box already cleared, so it ends there.
     */
    private void clearSendOptions() {
        delivery_charges.setEnabled(false);
        cb_send_365.setChecked(false);
        cb_send_now.setChecked(false);
        cb_send_twoday.setChecked(false);
        allcity.setChecked(false);
        allcity.setClickable(false);
        TextView sentTxt = findViewById(R.id.sent_txt);
        sentTxt.setSelected(false);
        TextView explainTxt = findViewById(R.id.explain);
        explainTxt.setSelected(false);
    }
}
