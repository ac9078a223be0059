/*
 * Bottom dialog that loads and shows the delivery tracking timeline of one order and lets the
 * merchant contact the rider or cancel the delivery. The constructor takes the list bean's phone
 * and cancel data, binds views in init, and starts getTrackProcess. On success that numbers the
 * nodes and builds the list in initTrackingData. When a separate order id comes back, it switches
 * orderId to it and calls queryJhpsOrderDetail to decide which buttons show. Cancelling goes
 * through DeliveryGroupUtils, whose callback closes the dialog and notifies the caller; the list
 * footer routes to the rider position screen with the current orderId.
 */
package com.shop.seller.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.shop.seller.R;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.http.HttpUtilsV2;
import com.shop.seller.common.http.NetResultObserver;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.http.bean.CancelDeliveryOrderBean;
import com.shop.seller.http.bean.DeliveryItemBean;
import com.shop.seller.http.bean.JhpsOrderBean;
import com.shop.seller.http.bean.JhpsOrderTrackingBean;
import com.shop.seller.http.bean.JhpsOrderTrackingNode;
import com.shop.seller.httpv2.MerchantClientApiV2;
import com.shop.seller.ui.adapter.CommonMultiViewItemAdapter;
import com.shop.seller.util.DeliveryGroupUtils;

import java.util.ArrayList;
import java.util.List;

public class JhpsOrderTrackDialog extends BaseBottomDialog implements View.OnClickListener {
    /**
     * Starts as the list bean's id and may be replaced by the tracking response's id; the footer
     * navigation reads it at click time.
     */
    public String orderId = "";
    public Context context;
    public int orderType;
    public ImageView icCLose;
    public TextView tvLine1;
    public TextView tvLine2;
    public RecyclerView rvTrack;
    /**
     * Copy of the tracking nodes, in response order, backing the adapter; convert compares node
     * positions with its size.
     */
    public List<JhpsOrderTrackingNode> list;
    public CommonMultiViewItemAdapter<JhpsOrderTrackingNode, BaseViewHolder> adapter;
    /**
     * Item types, as strings, whose presence as the last node adds the see-position footer.
     */
    public List<String> needShowSeeList;

    public CancelDeliveryOrderBean cancelDeliveryOrderBean;
    public DeliveryGroupUtils deliveryGroupUtils;
    public String contactPhone;
    public LinearLayout llButtons,llCancel,llContact;
    public View line2,line3;

    public interface OnCancelCallBack {
        void onCancel();
    }

    public OnCancelCallBack cancelCallBack;

    /**
     * type is kept as orderType and sent to the tracking request as is and to the cancel request
     * mapped.
     */
    public JhpsOrderTrackDialog(Context context, DeliveryItemBean.DataDTO.MapPageInfoDTO.ListDTO bean,int type,OnCancelCallBack cancelCallBack) {
        super(context);
        this.context = context;
        deliveryGroupUtils = new DeliveryGroupUtils(context);
        // When the utility reports a cancel, the dialog closes before the caller's own callback
        // runs; the type argument is ignored.
        deliveryGroupUtils.setCallBack(new DeliveryGroupUtils.CancelOrderCallBack() {
            @Override
            public void onCancel(int _type) {
                dismiss();
                if(JhpsOrderTrackDialog.this.cancelCallBack!=null){
                    JhpsOrderTrackDialog.this.cancelCallBack.onCancel();
                }
            }
        });
        cancelDeliveryOrderBean = bean.parseToCancelDeliveryOrderBean();
        contactPhone = bean.getTransporterPhone();
        this.cancelCallBack = cancelCallBack;
        init(bean.getOrderId(),type);
    }

    /**
     * Binds views with findViewById, so the layout set in onCreate must already be attached when
     * the constructor calls this; it then fires the tracking request, whose result fills the views
     * asynchronously.
     */
    public void init(String orderId, int type) {
        this.orderId = orderId;
        this.orderType = type;

        icCLose = findViewById(R.id.ic_close);
        tvLine1 = findViewById(R.id.tv_line_1);
        tvLine2 = findViewById(R.id.tv_line_2);
        rvTrack = findViewById(R.id.rv_track);
        line3 = findViewById(R.id.line3);
        line2 = findViewById(R.id.line2);
        llButtons = findViewById(R.id.ll_buttons);
        llCancel = findViewById(R.id.ll_cancel);
        llContact = findViewById(R.id.ll_contact);

        icCLose.setOnClickListener(this);
        llContact.setOnClickListener(this);
        llCancel.setOnClickListener(this);

        needShowSeeList = new ArrayList<>();
        needShowSeeList.add("1201");
        needShowSeeList.add("1204");
        needShowSeeList.add("1205");

        getTrackProcess(orderId, type);
    }

    @Override
    public void onCreate() {
        setContentView(R.layout.dialog_jhps_order_track);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ic_close:
                dismiss();
                break;
            case R.id.ll_contact://联系骑手
                // Without a phone, from the list bean or later from the detail response, the tap
                // is ignored.
                if(TextUtils.isEmpty(contactPhone)){
                    return;
                }
                deliveryGroupUtils.callRider(contactPhone);
                break;
            case R.id.ll_cancel://取消订单
                // Cancels by the id from the list bean, not orderId; orderType 1 is sent as 0 and
                // every other type as 1.
                deliveryGroupUtils.cancelJhpsOrder(cancelDeliveryOrderBean.getOrderId(),
                        orderType == 1 ? 0 : 1);
                break;
            default:
                break;
        }
    }

    public void getTrackProcess(String orderId, int type) {

        // type goes to the API as a string, e.g. 2 becomes "2".
        HttpUtilsV2.handleObservable(MerchantClientApiV2.instance().getStatusTracking(orderId, type + ""))
                .subscribe(new NetResultObserver<JhpsOrderTrackingBean>(context) {
                    @Override
                    public void onSuccess(JhpsOrderTrackingBean jhpsOrderTrackingBean, String code, String message) {
                        // Only code "100" counts as success; any other code shows the server
                        // message as a toast and leaves the timeline empty.
                        if (jhpsOrderTrackingBean != null && code.equals("100")) {

                            // Each node records its index so convert can spot the last one: with
                            // three nodes, positions are 0, 1, 2 and only position 2 satisfies
                            // position >= size - 1.
                            for (int i = 0; i < jhpsOrderTrackingBean.getDispatchOrder().size(); i++) {
                                JhpsOrderTrackingNode node = jhpsOrderTrackingBean.getDispatchOrder().get(i);
                                node.setPosition(i);//与列表item lastIndex比较
                            }
                            // The detail query runs only when the response carries its own order
                            // id; otherwise the action buttons keep whatever visibility the layout
                            // gives them.
                            if(!TextUtils.isEmpty(jhpsOrderTrackingBean.getJhpsOrderId())){
                                JhpsOrderTrackDialog.this.orderId = jhpsOrderTrackingBean.getJhpsOrderId();
                                queryJhpsOrderDetail(jhpsOrderTrackingBean.getJhpsOrderId());
                            }
                            initTrackingData(jhpsOrderTrackingBean);
                        } else {
                            ToastUtil.show(context, message);
                        }
                    }

                    @Override
                    public void onFailure(HttpFailedData httpFailedData) {
                        ToastUtil.show(context, httpFailedData.message);
                    }
                });
    }

    /**
     * Sets the button row from the two status codes of the detail response and may fill in the
     * rider phone; it only changes visibility, and its answer may arrive after the timeline is
     * drawn.
     */
    public void queryJhpsOrderDetail(String queryOrderId){
        HttpUtilsV2.handleObservable(MerchantClientApiV2.instance().selectJhpsOrder(queryOrderId))
                .subscribe(new NetResultObserver<JhpsOrderBean>(context){
                    @Override
                    public void onSuccess(JhpsOrderBean result, String code, String message) {
                        if(code.equals("100")){
                            // Status 1103 shows the buttons and divider; within it, rider status
                            // 1211 also hides contact and its divider, while 1205 or any other
                            // value keeps both.
                            if(result.getJhpsOrderEntities().getJhpsOrderStatus().equals("1103")){
                                llButtons.setVisibility(View.VISIBLE);
                                line2.setVisibility(View.VISIBLE);
                                switch (result.getJhpsOrderEntities().getPaotuiOrderStatus()){
                                    case "1205"://配送中
                                        break;
                                    case "1211":
                                        llContact.setVisibility(View.GONE);
                                        line3.setVisibility(View.GONE);
                                        break;
                                }
                            }else if(result.getJhpsOrderEntities().getJhpsOrderStatus().equals("1104")){
                                // For status 1104 the row shows contact only, with cancel and the
                                // inner divider hidden; any other status hides the whole row.
                                line3.setVisibility(View.GONE);
                                llButtons.setVisibility(View.VISIBLE);
                                llCancel.setVisibility(View.GONE);
                                llContact.setVisibility(View.VISIBLE);
                            }else{
                                llButtons.setVisibility(View.GONE);
                                line2.setVisibility(View.GONE);
                            }
                            // The list bean's phone wins; the detail phone is used only when that
                            // one is empty.
                            if(TextUtils.isEmpty(contactPhone)&&!TextUtils.isEmpty(result.getTransporterPhone())){
                                contactPhone = result.getTransporterPhone();
                            }
                        }else{
                            ToastUtil.show(context,"错误码:"+code+",错误信息:"+message);
                        }
                    }

                    @Override
                    public void onFailure(HttpFailedData data) {
                        ToastUtil.show(context,data.print());
                    }
                });
    }

    /**
     * Fills the two header lines, copies the nodes into list and builds an adapter that picks a
     * layout per item type; getTitle and getDispatchOrder must be non-null here or this throws.
     */
    public void initTrackingData(JhpsOrderTrackingBean data) {
        String placeOrderText = "";

        // With no sending platform the header uses fixed placeholder text instead, followed by the
        // order count after the brackets.
        if (!TextUtils.isEmpty(data.getTitle().getSendPlatform())) {
            placeOrderText = data.getTitle().getSendPlatform();
        } else {
            placeOrderText = "暂无平台接单";
        }

        String orderNumber = data.getTitle().getPlaceOrderCount();
        tvLine1.setText("[" + placeOrderText + "] " + orderNumber);
        tvLine2.setText("状态: " + data.getTitle().getStatus() + " " + data.getTitle().getTime());
        list = new ArrayList<>();
        list.addAll(data.getDispatchOrder());
        adapter = new CommonMultiViewItemAdapter<JhpsOrderTrackingNode, BaseViewHolder>(list) {
            @Override
            public void initLayout() {
                addItemType(0, R.layout.item_order_track_start);
                addItemType(1201, R.layout.item_order_track_assign);
                addItemType(1204, R.layout.item_order_track_arrival);
                addItemType(1205, R.layout.item_order_track_sending);
                addItemType(1208, R.layout.item_order_track_complete);
                addItemType(1209, R.layout.item_order_track_cancel);
                addItemType(1220, R.layout.item_order_track_abnormal);
            }

            @SuppressLint("ResourceAsColor")
            @Override
            public void convert(BaseViewHolder helper, Object item) {
                super.convert(helper, item);

                int black = context.getResources().getColor(R.color.black);
                int gray = context.getResources().getColor(R.color.gray_170);

                JhpsOrderTrackingNode node = (JhpsOrderTrackingNode) item;
                boolean isLast = false;
                // The last node is highlighted with black time, no connector line below it and the
                // icon_ellipse_2 dot; every earlier node gets gray time, the line and the plain
                // dot, and the switch below also grays its status text.
                if(node.getPosition()>=list.size()-1){
                    isLast = true;
                    helper.setTextColor(R.id.tv_time, black);
                    helper.getView(R.id.line).setVisibility(View.GONE);
                    helper.setImageResource(R.id.iv_star,R.mipmap.icon_ellipse_2);
                }else{
                    helper.setTextColor(R.id.tv_time, gray);
                    helper.getView(R.id.line).setVisibility(View.VISIBLE);
                    helper.setImageResource(R.id.iv_star,R.mipmap.icon_ellipse);
                }

                helper.setText(R.id.tv_time, node.getTime());
                // Each case fills only the views of its own layout; 1204 and 1205 share one set of
                // ids, and the texts of 1220 are never grayed.
                switch (node.getDispatchStatus()) {
                    case 0:
                        if(!isLast)
                            helper.setTextColor(R.id.tv_status_start, gray);
                        break;
                    case 1201:
                        helper.setText(R.id.tv_rider_line_1, node.getDescription());
                        helper.setText(R.id.tv_rider_line_2, node.getPhone());
                        if(!isLast){
                            helper.setTextColor(R.id.tv_status_arrival, gray);
                            helper.setTextColor(R.id.tv_rider_line_2, gray);
                            helper.setTextColor(R.id.tv_rider_line_1, gray);
                        }
                        break;
                    case 1204:
                    case 1205:
                        helper.setText(R.id.tv_status_sending, node.getDispatchText());
                        helper.setText(R.id.tv_desc_sending, node.getDescription());
                        if(!isLast){
                            helper.setTextColor(R.id.tv_status_sending, gray);
                            helper.setTextColor(R.id.tv_desc_sending, gray);
                        }
                        break;
                    case 1208:
                        helper.setText(R.id.tv_status_complete, node.getDispatchText());
                        if(!isLast)
                            helper.setTextColor(R.id.tv_status_complete, gray);
                        break;
                    case 1209:
                        helper.setText(R.id.tv_status_cancel, node.getDispatchText());
                        if(!isLast)
                            helper.setTextColor(R.id.tv_status_cancel, gray);
                        break;
                    case 1220:
                        String msg = node.getDescription();
                        // Keeps the text from the reason marker onward, so anything before the
                        // marker is dropped; without the marker the whole description shows.
                        int reasonIndex = msg.indexOf("原因:");
                        if (reasonIndex >= 0) {
                            msg = msg.substring(reasonIndex);
                        }
                        helper.setText(R.id.tv_reason, msg);
                        helper.setText(R.id.tv_rider_name, node.getName());
                        helper.setText(R.id.tv_rider_phone, node.getPhone());
                        break;
                }
            }

            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);

            }
        };

        LinearLayoutManager manager = new LinearLayoutManager(context);
        rvTrack.setLayoutManager(manager);
        rvTrack.setAdapter(adapter);
        // The footer depends on the last node only: if its item type is 1205, "1205" is in
        // needShowSeeList and the footer is added; with 1208 it is not, and an empty list gets
        // none.
        if (list.size() > 0) {
            if (needShowSeeList.contains(list.get(list.size() - 1).getItemType() + "")) {
                adapter.addFooterView(createFooterView());
            }
        }
    }

    public final View createFooterView() {
        // Inflated with no parent, so the root's layout params from the XML are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_track_see, null);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToRiderLocationActivity();
            }
        });

        return view;
    }

    public final void jumpToRiderLocationActivity() {
        // Passes orderId as it is at click time, which is the tracking response's id if one came
        // back.
        ARouter.getInstance().build("/app/ViewPositionActivity")
                .withString("ORDER_ID", orderId)
                .navigation();

    }
}
