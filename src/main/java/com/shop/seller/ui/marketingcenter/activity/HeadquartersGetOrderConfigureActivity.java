/*
 * Loads and saves the order-taking settings for self-operated goods. onCreate binds the views,
 * links the delivery checkboxes through listeners and calls requestData. The reply fills the
 * checkboxes and edit fields and copies two shipment-time lists into the JSON arrays array and
 * array2. The radio group sets shipmentTimeFlag and switches the adapter between those two arrays.
 * The adapter writes row edits straight into the shown array, so updateOrderConfigure reads the
 * edited values when the save button builds the request.
 */
package com.shop.seller.ui.marketingcenter.activity;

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
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.shop.seller.R;
import com.shop.seller.common.CommonData;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.utils.XStatusBarHelper;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.bean.OrderConfigureBean;
import com.shop.seller.http.bean.OrderConfigureBeanHead;
import com.shop.seller.ui.view.InputTextWatcher;
import com.shop.seller.ui.view.ListScrollView;
import com.shop.seller.ui.view.UIUtil;

import java.util.ArrayList;
import java.util.List;

/*
 * 总部自营商品 接单配置
 * */
public class HeadquartersGetOrderConfigureActivity extends BaseActivity implements View.OnClickListener {
    public Intent intent;
    public CheckBox cb_system, cb_self, cb_send_365, cb_get_self, cb_send_twoday, cb_send_now;
    public LinearLayout ly_message, layout_nogoods, layout_goods;
    public EditText edit_time, delivery_charges;
    /**
     * Hold the order-taking code and the dispatch code. Both are filled from the server reply and
     * worked out again in updateOrderConfigure before sending.
     */
    public String getOrderSet = "", sendOrderSet = "";
    public TextView tv_note, tv_note1, tv_note2, show_txt;
    public ListView lv_list;
    public ListScrollView scrollView;
    public OrderConfigureAdapter orderConfigureAdapter;
    public RadioButton radio_system, radio_headquarters;
    public RadioGroup radio_type;
    /**
     * Collect the system and shop shipment-time rows from the reply. Each successful requestData
     * appends to these lists.
     */
    public List<OrderConfigureBeanHead.SellerShipmentTimeListSysBean> listBeans = new ArrayList<>();
    public List<OrderConfigureBeanHead.SellerShipmentTimeListShopBean> listBeans2 = new ArrayList<>();
    public int min, max;
    /**
     * JSON copies of listBeans and listBeans2. The adapter is given one of these same objects, so
     * row edits land here, and each array keeps its own edits when the radio buttons switch
     * between them.
     */
    public JSONArray array, array2;
    /**
     * JSON array string of {id, shipmentTime} objects, built at save time from whichever array the
     * checked radio button selects.
     */
    public String sellerShipmentTimeJson = "";
    public String shipmentTimeFlag = "0";//自营商品  0 平台统一  1 部分品牌商家

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_headquarters_getorder_configure);
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white), 0.0F);
        XStatusBarHelper.setStatusBarDarkMode(this);
        // Keeps the keyboard hidden when the screen opens and resizes the layout when the keyboard
        // shows, so the inputs stay reachable.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        intent = getIntent();
        intent.getIntExtra("from", 0);
        cb_system = findViewById(R.id.cb_system);
        cb_self = findViewById(R.id.cb_self);
        cb_send_365 = findViewById(R.id.cb_send_365);
        cb_get_self = findViewById(R.id.cb_get_self);
        ly_message = findViewById(R.id.ly_message);
        cb_system.setOnClickListener(this);
        cb_self.setOnClickListener(this);
        lv_list = findViewById(R.id.lv_list);
        edit_time = findViewById(R.id.edit_time);
        cb_send_twoday = findViewById(R.id.cb_send_twoday);

        tv_note = findViewById(R.id.tv_note);
        cb_send_now = findViewById(R.id.cb_send_now);
        cb_send_now.setOnClickListener(this);
        layout_nogoods = findViewById(R.id.layout_nogoods);//无品牌商家商品时显示
        layout_goods = findViewById(R.id.layout_goods);
        scrollView = findViewById(R.id.scrollView);
        scrollView.setListView(lv_list);

        delivery_charges = findViewById(R.id.delivery_charges);
        // Puts the cursor after any text the field already has from the layout.
        delivery_charges.setSelection(delivery_charges.getText().length());
        delivery_charges.addTextChangedListener(new InputTextWatcher(delivery_charges, 2, 1));
        // Reacts only to a real press, so setChecked calls, such as those in requestData, do not
        // cascade. Ticking two-day also ticks the 365 and immediate options, enables the delivery
        // charge and highlights both note labels. Unticking clears only this box.
        cb_send_twoday.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (compoundButton.isPressed()) {
                    if (b) {
                        cb_send_365.setChecked(true);
                        cb_send_now.setChecked(true);
                        cb_send_twoday.setChecked(true);
                        delivery_charges.setEnabled(true);
                        TextView itemNote = findViewById(R.id.item_note_three);
                        itemNote.setSelected(true);
                        ((TextView) findViewById(R.id.item_note_two)).setSelected(true);
                    } else {
                        cb_send_twoday.setChecked(false);
                    }
                }
            }
        });
        // Pressing 365 on ticks the immediate option as well. Pressing it off clears all three
        // send options through clearSendOptions, which also disables the delivery charge.
        cb_send_365.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (compoundButton.isPressed()) {
                    if (b) {
                        cb_send_365.setChecked(true);
                        cb_send_now.setChecked(true);
                        delivery_charges.setEnabled(true);
                        TextView itemNote = findViewById(R.id.item_note_three);
                        itemNote.setSelected(true);
                        ((TextView) findViewById(R.id.item_note_two)).setSelected(true);
                    } else {
                        clearSendOptions();
                    }

                }
            }
        });
        // Has no isPressed check, so it also runs when code changes the box. That is how
        // requestData ticking it enables the delivery charge and highlights the notes. Calling
        // cb_send_365.setChecked from here reaches the 365 listener, which ignores it because that
        // box was not pressed.
        cb_send_now.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    cb_send_365.setChecked(true);
                    cb_send_now.setChecked(true);
                    delivery_charges.setEnabled(true);
                    TextView itemNote = findViewById(R.id.item_note_three);
                    itemNote.setSelected(true);
                    ((TextView) findViewById(R.id.item_note_two)).setSelected(true);
                } else {
                    clearSendOptions();
                }
            }
        });
        // Setting the box to the state it already has fires no new change, so this does not loop.
        cb_get_self.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    cb_get_self.setChecked(true);
                } else {
                    cb_get_self.setChecked(false);

                }
            }
        });

        radio_type = findViewById(R.id.radio_type);
        radio_system = findViewById(R.id.radio_system);
        radio_system.setChecked(true);
        radio_headquarters = findViewById(R.id.radio_headquarters);
        // Ignores checks not made by a press, so radio_headquarters.setChecked in requestData does
        // not swap data. The adapter is already built there on the matching array. A press records
        // the flag and shows the matching list.
        radio_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // findViewById(i) finds the newly checked button. Its pressed state tells a tap
                // apart from a setChecked call.
                if (!radio_type.findViewById(i).isPressed()) {
                    return;
                }
                if (radio_system.getId() == i) {
                    shipmentTimeFlag = "0";
                    orderConfigureAdapter.setData(array);
                } else if (radio_headquarters.getId() == i) {
                    shipmentTimeFlag = "1";
                    orderConfigureAdapter.setData(array2);
                }
            }
        });
        // requestData only queues the request. Its callback fills the fields and the list when the
        // reply arrives.
        requestData();
        tv_note1 = findViewById(R.id.tv_note1);
        tv_note2 = findViewById(R.id.tv_note2);
        // The screen width minus 4dp picks the note layout. Above 800 px the whole sentence fits
        // in tv_note1 and tv_note2 is hidden. Otherwise the last word moves to tv_note2. Example:
        // a 720 px screen at density 2.0 gives 720 − 8 = 712, so the two-line form is used.
        int width = UIUtil.getScreenWidth(this) - dp2px(this, 4);
        if (width > 800) {
            tv_note1.setText("分钟未接单,系统取消订单,退款给用户");
            tv_note2.setVisibility(View.GONE);
        } else {
            tv_note1.setText("分钟未接单,系统取消订单,退款给");
            tv_note2.setVisibility(View.VISIBLE);
            tv_note2.setText("用户");
        }
        findViewById(R.id.btn_next).setOnClickListener(this);

        show_txt = findViewById(R.id.show_txt);
        // The wording of the minimum-order hint depends on the account type.
        if (CommonData.isTravelAccount()) {//旅游
            show_txt.setText("自营商品均遵循此起送费");
        } else {
            show_txt.setText("自营、供货商品均遵循此起送费");
        }
    }

    /**
     * Fetches the current settings and, on success, fills the form in this order: order-taking
     * boxes, time and charge fields, delivery boxes, the two row lists, the radio choice, and last
     * the list adapter.
     */
    public final void requestData() {
        MerchantClientApi.getHttpInstance().getOrderConfigureShops().enqueue(new HttpCallBack<OrderConfigureBeanHead>(HeadquartersGetOrderConfigureActivity.this) {
            @Override
            public void onSuccess(OrderConfigureBeanHead bean, String code, String message) {
                // Any orderTakingType other than "0", including null, ticks cb_self. ly_message is
                // hidden in both cases.
                if ("0".equals(bean.orderTakingType)) {
                    cb_system.setChecked(true);
                    ly_message.setVisibility(View.GONE);
                } else {
                    cb_self.setChecked(true);
                    ly_message.setVisibility(View.GONE);
                }
                getOrderSet = bean.orderTakingType;
                sendOrderSet = bean.selfManageGoodsDispatchType;
                // The 5 to 60 bounds are set only for self order-taking ("1").
                if ("1".equals(bean.orderTakingType)) {
                    max = 60;
                    min = 5;
                }
                edit_time.setText(bean.overTime);
                delivery_charges.setText(bean.dispatchCostMin);

                //发货范围
                if ("3600".equals(bean.selfManageGoodsDispatchType)) {
                    // Dispatch codes map to boxes as follows. 3600 gives 365 and immediate. 3601
                    // adds two-day. 3602 is self pickup only. 3603 is 365, immediate and self
                    // pickup. 3604 is all four. Any other code leaves every box as it was. These
                    // calls are not presses, so of the send listeners only the immediate box's
                    // listener reacts.
                    cb_send_365.setChecked(true);
                    cb_send_now.setChecked(true);
                } else if ("3601".equals(bean.selfManageGoodsDispatchType)) {
                    cb_send_365.setChecked(true);
                    cb_send_now.setChecked(true);
                    cb_send_twoday.setChecked(true);
                } else if ("3602".equals(bean.selfManageGoodsDispatchType)) {
                    cb_get_self.setChecked(true);
                } else if ("3603".equals(bean.selfManageGoodsDispatchType)) {
                    cb_send_365.setChecked(true);
                    cb_send_now.setChecked(true);
                    cb_get_self.setChecked(true);
                } else if ("3604".equals(bean.selfManageGoodsDispatchType)) {
                    cb_send_365.setChecked(true);
                    cb_send_now.setChecked(true);
                    cb_get_self.setChecked(true);
                    cb_send_twoday.setChecked(true);
                }

                // Rows are appended, so a second successful call would place them after the
                // earlier ones.
                for (int i = 0; i < bean.sellerShipmentTimeListSys.size(); i++) {
                    listBeans.add(bean.sellerShipmentTimeListSys.get(i));
                }
                for (int i = 0; i < bean.sellerShipmentTimeListShop.size(); i++) {
                    listBeans2.add(bean.sellerShipmentTimeListShop.get(i));
                }
                // The saved choice (0 平台统一, 1 部分品牌商家) is ticked and sent again on 保存.
                if ("1".equals(bean.shipmentTimeFlag)) {
                    shipmentTimeFlag = "1";
                    radio_headquarters.setChecked(true);
                }


                // If either list is empty, the no-goods layout shows and the method returns before
                // array, array2 and the adapter are set. updateOrderConfigure then sends "[]" for
                // the shipment times.
                if (bean.sellerShipmentTimeListSys.size() == 0 || bean.sellerShipmentTimeListShop.size() == 0) {//有一个为空时 提示
                    layout_nogoods.setVisibility(View.VISIBLE);
                    layout_goods.setVisibility(View.GONE);
                    return;
                } else {
                    layout_goods.setVisibility(View.VISIBLE);
                    layout_nogoods.setVisibility(View.GONE);

                }


                // The round trip through a JSON string turns the beans into JSONObjects. The
                // adapter can then set shipmentTime by key, and the save step can read number, id
                // and shipmentTime.
                array = JSON.parseArray(JSON.toJSONString(listBeans));
                array2 = JSON.parseArray(JSON.toJSONString(listBeans2));
                // The adapter starts on the list that matches the saved flag, so no radio event is
                // needed to show it.
                orderConfigureAdapter = new OrderConfigureAdapter(HeadquartersGetOrderConfigureActivity.this, "1".equals(shipmentTimeFlag) ? array2 : array);
                lv_list.setAdapter(orderConfigureAdapter);

            }

            // Nothing is done here on failure, and the form keeps its layout defaults.
            @Override
            public void onFailure(HttpFailedData errorData) {
            }
        });
    }


    //右上角按钮的点击事件
    @Override
    public void onRightBtnClick() {
        super.onRightBtnClick();
    }

    /**
     * cb_self and cb_system act as a pair: tapping one unticks the other and sets getOrderSet. A
     * CheckBox toggles before its click listener runs, so tapping the box that is already ticked
     * turns it off, and setChecked(true) here turns it back on.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.cb_self:
                cb_system.setChecked(false);
                cb_self.setChecked(true);
                ly_message.setVisibility(View.GONE);
                getOrderSet = "1";
                break;
            case R.id.cb_system:
                ly_message.setVisibility(View.GONE);
                cb_self.setChecked(false);
                cb_system.setChecked(true);
                getOrderSet = "0";
                break;
            case R.id.btn_next:
                updateOrderConfigure();
                break;
        }
    }

    /**
     * Builds the shipment-time JSON and the dispatch code first, then checks the order-taking
     * choice. If neither order-taking box is ticked, it returns without sending.
     */
    public final void updateOrderConfigure() {

        // The array serialized follows the checked radio button, which is the same array the
        // adapter shows.
        if (radio_system.isChecked()) {
            if (array == null || array.size() == 0) {
                sellerShipmentTimeJson = new JSONArray().toJSONString();
            } else {
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < array.size(); i++) {
                    JSONObject o = array.getJSONObject(i);
                    JSONObject jsonObject = new JSONObject();
                    // Only rows whose number is "2" are sent, each cut down to id and
                    // shipmentTime. Example: rows numbered 1, 2, 2 give a JSON array of two
                    // objects. Rows numbered "1" show their name in the first text column and are
                    // not sent.
                    if ("2".equals(o.getString("number"))) {
                        jsonObject.put("id", o.getString("id"));
                        jsonObject.put("shipmentTime", o.getString("shipmentTime"));
                        jsonArray.add(jsonObject);
                    }
                }
                sellerShipmentTimeJson = jsonArray.toJSONString();
            }
        } else if (radio_headquarters.isChecked()) {
            if (array2 == null || array2.size() == 0) {
                sellerShipmentTimeJson = new JSONArray().toJSONString();
            } else {
                JSONArray jsonArray = new JSONArray();
                for (int j = 0; j < array2.size(); j++) {
                    JSONObject o = array2.getJSONObject(j);
                    JSONObject jsonObject = new JSONObject();
                    if ("2".equals(o.getString("number"))) {
                        jsonObject.put("id", o.getString("id"));
                        jsonObject.put("shipmentTime", o.getString("shipmentTime"));
                        jsonArray.add(jsonObject);
                    }
                }
                sellerShipmentTimeJson = jsonArray.toJSONString();
            }
        }


        // The immediate box is not read here, because the listeners keep it ticked and unticked
        // together with 365.
        Boolean send365 = cb_send_365.isChecked();
        Boolean getSelf = cb_get_self.isChecked();
        Boolean send248 = cb_send_twoday.isChecked();
        //根据勾选的配送方式得出发货类型
        if (send365 && getSelf && send248) {
            sendOrderSet = "3604";
        } else if (send365 && (!getSelf) && send248) {
            sendOrderSet = "3601";
        } else if (send365 && getSelf && (!send248)) {
            sendOrderSet = "3603";
        } else if ((!send365) && getSelf && (!send248)) {
            sendOrderSet = "3602";
        } else if (send365 && (!getSelf) && (!send248)) {
            sendOrderSet = "3600";
        } else {
            sendOrderSet = "";
        }

        // Reads the boxes rather than the field, so the code sent matches what is shown.
        if (cb_system.isChecked()) {
            getOrderSet = "0";
        } else if (cb_self.isChecked()) {
            getOrderSet = "1";
        } else {
            ToastUtil.show(HeadquartersGetOrderConfigureActivity.this, "请至少选择一种接单设置");
            return;
        }

        // The sixth argument (nationalDispatchFlag) is always sent as an empty string from this screen.
        MerchantClientApi.getHttpInstance().updateOrderConfigure(getOrderSet, edit_time.getText().toString(), sendOrderSet, sellerShipmentTimeJson,
                delivery_charges.getText().toString(), "", shipmentTimeFlag
        ).enqueue(new HttpCallBack<OrderConfigureBean>(HeadquartersGetOrderConfigureActivity.this) {
            @Override
            public void onSuccess(OrderConfigureBean bean, String code, String message) {
                // On success, shows the server's message and closes the screen.
                ToastUtil.show(HeadquartersGetOrderConfigureActivity.this, message);
                finish();
            }

            @Override
            public void onFailure(HttpFailedData errorData) {
            }
        });

    }

    /**
     * Shows a JSONArray of shipment-time rows and lets the enabled rows be edited in place. Edits
     * change the JSONObjects in the array that was passed in, which is the activity's array or
     * array2 itself.
     */
    public class OrderConfigureAdapter extends BaseAdapter implements View.OnTouchListener, View.OnFocusChangeListener, View.OnClickListener, View.OnLongClickListener {

        public Context mContext;
        public JSONArray list;


        public OrderConfigureAdapter(Context context, JSONArray list) {
            super();
            mContext = context;
            this.list = list;
        }

        /**
         * Replaces the shown array and redraws. Edits made to the previous array stay in that
         * array.
         */
        public void setData(JSONArray list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than a row object.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Index of the row whose field was last touched or focused, or -1 for none. The watcher
         * uses it to choose the row to write, and getView uses it to give focus back after rows
         * are redrawn.
         */
        public int selectedEditTextPosition = -1;

        @Override
        public boolean onTouch(View v, MotionEvent event) { //点击edittext 获取对应的position
            // Records the row when the finger lifts. Returning false lets the EditText still
            // handle the touch for focus and cursor.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                selectedEditTextPosition = (Integer) ((EditText) v).getTag();
            }
            return false;
        }

        /**
         * Only the focused field has the watcher attached. Text that getView sets on other
         * recycled fields therefore does not reach the list.
         */
        @Override
        public void onFocusChange(View v, boolean hasFocus) { //获得焦点时监听输入，失去焦点时移除监听
            EditText editview = (EditText) v;
            if (hasFocus) {
                selectedEditTextPosition = (Integer) editview.getTag();
                editview.addTextChangedListener(mTextWatcher);
            } else {
                editview.removeTextChangedListener(mTextWatcher);
            }
        }

        /**
         * One watcher is shared by all rows. The row it writes to comes from
         * selectedEditTextPosition, not from the view.
         */
        public TextWatcher mTextWatcher = new TextWatcher() { //输入内容写回选中条目的 shipmentTime
            @Override
            public void beforeTextChanged(CharSequence charSequence, int s, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String temp = editable.toString();
                // A leading zero may only be followed by a dot. Example: typing "07" becomes "0",
                // while "0.5" is kept. The replace runs this method again with "0", which has
                // length 1, so it stops there.
                if (temp.startsWith("0")) {
                    if (temp.trim().length() > 1) {
                        if (!temp.substring(1, 2).equals(".")) {
                            editable.replace(0, editable.length(), "0");
                        }
                    }
                }
                if (selectedEditTextPosition != -1) {
                    // Writes into the JSONObject held by the list. updateOrderConfigure later
                    // sends this value as shipmentTime.
                    list.getJSONObject(selectedEditTextPosition).put("shipmentTime", editable.toString());
                }
            }
        };

        /**
         * Builds or reuses a row view and binds it to the JSONObject at this position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_headquarters_orderconfigure, null);
                holder = new ViewHolder();
                convertView.setTag(holder);
                holder.tv_goods_type = convertView.findViewById(R.id.tv_goods_type);
                holder.edit_send_time = convertView.findViewById(R.id.edit_send_time);
                holder.tv_goods_type_second = convertView.findViewById(R.id.tv_goods_type_second);
                holder.layout = convertView.findViewById(R.id.layout);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            JSONObject bean = list.getJSONObject(position);
            // Number "1" puts typeName in the first column and anything else puts it in the
            // second. The other column is cleared because rows are reused.
            if (bean.getString("number").equals("1")) {
                holder.tv_goods_type.setText(bean.getString("typeName"));
                holder.tv_goods_type_second.setText("");
            } else {
                holder.tv_goods_type_second.setText(bean.getString("typeName"));
                holder.tv_goods_type.setText("");
            }

            //不是自由编辑的 置灰
            if (bean.getString("flag").equals("0")) {//1设置 0不设置
                // Rows with flag "0" show their value but cannot be edited and get no touch
                // listener.
                holder.edit_send_time.setOnTouchListener(null);
                holder.edit_send_time.setText(bean.getString("shipmentTime"));
                holder.edit_send_time.setEnabled(false);
            } else {
                holder.edit_send_time.setEnabled(true);
                holder.edit_send_time.setText(bean.getString("shipmentTime"));
                holder.edit_send_time.setOnTouchListener(this);
                holder.edit_send_time.setOnFocusChangeListener(this);
                // The position tag lets onTouch and onFocusChange find the row. It is set again on
                // every bind because views are reused for other positions.
                holder.edit_send_time.setTag(position);
                // After a redraw, the selected row's field takes focus again and every other field
                // drops it.
                if (selectedEditTextPosition != -1 && position == selectedEditTextPosition) { //当前行是选中的输入行时获取焦点
                    holder.edit_send_time.requestFocus();
                } else { // 清除焦点
                    holder.edit_send_time.clearFocus();
                }

                // The position is stored under the key R.id.layout and read back with the same key
                // in onClick and onLongClick.
                holder.layout.setTag(R.id.layout, position);
                holder.layout.setOnClickListener(this);
                holder.layout.setOnLongClickListener(this);
            }
            return convertView;
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.layout) {
                int position = (int) v.getTag(R.id.layout);
                // Shows the zero-based position of the tapped row.
                Toast.makeText(mContext, "点击第 " + position + " 个item", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (v.getId() == R.id.layout) {
                int position = (int) v.getTag(R.id.layout);
                Toast.makeText(mContext, "长按第 " + position + " 个item", Toast.LENGTH_SHORT).show();
                //return true 的作用是：短按，长按震动的时候只响应长按事件，不响应短按事件
                return true;
            }
            return true;
        }


        /**
         * Caches a row's views, found once when the row is inflated and stored as the row view's
         * tag.
         */
        public final class ViewHolder {
            public EditText edit_send_time;
            public TextView tv_goods_type, tv_goods_type_second;
            public LinearLayout layout;
        }
    }

    /**
     * Multiplies dp by the display density and truncates. Example: 4 dp at density 2.0 gives 8 px.
     */
    public static int dp2px(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Unticks the three send options, disables the delivery charge and removes the note highlight.
     * Self pickup is left as it is. Unticking the immediate box fires its listener, which calls
     * this method again, but the boxes are already off then, so no further change events follow.
     */
    private void clearSendOptions() {
        delivery_charges.setEnabled(false);
        cb_send_365.setChecked(false);
        cb_send_now.setChecked(false);
        cb_send_twoday.setChecked(false);
        ((TextView) findViewById(R.id.item_note_three)).setSelected(false);
        ((TextView) findViewById(R.id.item_note_two)).setSelected(false);
    }
}
