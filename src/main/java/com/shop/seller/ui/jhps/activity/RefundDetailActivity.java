/*
 * Shows the refund details of one order. It fetches the cancellation record for the ORDER_ID
 * extra, fills three fee texts, picks a status icon and text from the first process node, and
 * lists every node in a timeline RecyclerView. loadData reads orderId to build the request and,
 * when the response arrives, fills mData, the views and the adapter, so those fields and the
 * layout manager from initViewLayout and initializeData must already be in place. A loading
 * indicator covers the request and is dismissed on both success and failure.
 */
package com.shop.seller.ui.jhps.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.shop.seller.R;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.http.HttpUtilsV2;
import com.shop.seller.common.http.NetResultObserver;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.utils.XStatusBarHelper;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.httpv2.MerchantClientApiV2;
import com.shop.seller.httpv2.bean.OrderCancelDetail;
import com.shop.seller.ui.adapter.CommonViewItemAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 - 退款详情
 */
@Route(path = "/app/RefundDetailActivity")
public class RefundDetailActivity extends BaseActivity{
    public MerchantTitleBar titleBar;
    public TextView tvRefundState,tvFeePay,tvFeeRefund,tvFeeService;
    public RecyclerView rvRefund;
    public CommonViewItemAdapter<OrderCancelDetail.Node> mAdapter;
    /**
     * convert reads this list's size and each item's position in it to choose the timeline style.
     */
    public List<OrderCancelDetail.Node> mData;
    public ImageView icRefundState;
    public String orderId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        // The request is built from orderId immediately.
        loadData();
    }

    @Override
    public void setViewLayout() {
        setContentView(R.layout.activity_refund_detail);
    }

    @Override
    public void initViewLayout() {
        titleBar = findViewById(R.id.title_bar);
        tvRefundState = findViewById(R.id.tv_refund_state);
        icRefundState = findViewById(R.id.ic_refund_state);
        tvFeePay = findViewById(R.id.tv_fee_pay);
        tvFeeRefund = findViewById(R.id.tv_fee_refund);
        tvFeeService = findViewById(R.id.tv_fee_service);
        rvRefund = findViewById(R.id.rv_refund);
    }

    @Override
    public void initBindListener() {

    }

    @Override
    public void initializeData() {
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.text1),0f);
        titleBar.setBackgroundColor(getResources().getColor(R.color.text1));
        // A missing extra leaves orderId null, and that null is passed as-is to getCancelDetail.
        orderId = getIntent().getStringExtra("ORDER_ID");
        mData = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        rvRefund.setLayoutManager(layoutManager);
    }

    public void loadData(){
        showLoading();
        HttpUtilsV2.handleObservable(MerchantClientApiV2.instance().getCancelDetail(orderId))
                .subscribe(new NetResultObserver<OrderCancelDetail>(this) {
                    @Override
                    public void onSuccess(OrderCancelDetail data, String code, String msg) {
                        RefundDetailActivity.this.dismissLoading();
                        // A code other than "100" only adds a toast with the server message; the
                        // fields below are still filled from data.
                        if(!code.equals("100")){
                            ToastUtil.show(RefundDetailActivity.this,"获取退款详情失败,"+msg);
                        }
                        // Concatenating with "" turns each cost into text, so a cost of 12 shows
                        // as "12 元".
                        tvFeePay.setText(""+data.getDispatchCost()+" 元");
                        tvFeeRefund.setText(""+data.getRefundCost()+" 元");
                        tvFeeService.setText(""+data.getServiceCost()+" 元");

                        //4 退款完成
                        if(data.getProcess().size()>0 && data.getProcess().get(0).getCode().equals("4")) {
                            // Only the first process node decides the header. Code "4" at index 0
                            // gives the success icon and text, and anything else, including an
                            // empty process list, shows the in-progress state.
                            icRefundState.setImageResource(R.mipmap.icon_state_ok);
                            tvRefundState.setText("退款成功");
                        }else{
                            icRefundState.setImageResource(R.mipmap.icon_refunding);
                            tvRefundState.setText("退款中");
                        }
                        // Appended to the list created in initializeData, which convert later
                        // indexes into.
                        mData.addAll(data.getProcess());
                        // Created inside the callback after mData is filled, so convert sees the
                        // full list.
                        mAdapter = new CommonViewItemAdapter<OrderCancelDetail.Node>(R.layout.item_refund_track) {
                            @SuppressLint("ResourceAsColor")
                            @Override
                            public void convert(BaseViewHolder helper, OrderCancelDetail.Node item) {
                                super.convert(helper, item);
                                int size = mData.size();
                                // indexOf returns the first equal element, so two equal nodes
                                // would both be styled by the earlier position.
                                int indexOf = mData.indexOf(item);
                                helper.setText(R.id.tv_time,item.getTime().trim());
                                helper.setText(R.id.tv_status,item.getStatus());
                                helper.setText(R.id.tv_desc,item.getText());
                                // Node 0 gets black time and status, a tinted description and the
                                // filled marker. The last node hides the dashed connector, and
                                // middle nodes get the plain marker. With a single node, the
                                // index-0 branch also hides the dash.
                                if(indexOf == 0){
                                    helper.setTextColor(R.id.tv_time,Color.BLACK);
                                    helper.setBackgroundRes(R.id.ic_node,R.mipmap.icon_ellipse_2);
                                    helper.setVisible(R.id.v_dash,size > 1);
                                    helper.setTextColor(R.id.tv_status,Color.BLACK);
                                    helper.setTextColor(R.id.tv_desc, Color.rgb(161,190,255));
                                }else if(indexOf == size-1){
                                    // Only the dash is changed for the last node; its marker is
                                    // not set here.
                                    helper.setVisible(R.id.v_dash,false);
                                }else{
                                    helper.setBackgroundRes(R.id.ic_node,R.mipmap.icon_ellipse);
                                    helper.setVisible(R.id.v_dash,true);
                                }
                            }
                        };
                        rvRefund.setAdapter(mAdapter);
                        // Hands the filled list to the adapter that is already attached, so the
                        // timeline appears.
                        mAdapter.setNewData(mData);

                    }

                    @Override
                    public void onFailure(HttpFailedData failedData) {
                        // Dismisses the loading indicator and shows a toast, and the screen keeps
                        // its empty fields.
                        RefundDetailActivity.this.dismissLoading();
                        ToastUtil.show(RefundDetailActivity.this,"获取退款详情失败");
                    }
                });
    }
}
