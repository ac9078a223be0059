/*
 * Shows the goods of one order awaiting write-off and lets the seller confirm it. The order
 * arrives as a serialized WriteOffGoodsBean under the "data" intent extra. Its goods list feeds a
 * ListView adapter, and its order id is sent to the write-off confirm request when submit is
 * tapped. When the bean carries a non-empty call text, that text replaces the cancel and submit
 * buttons, so the screen becomes read-only.
 */
package com.shop.seller.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.utils.XStatusBarHelper;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.bean.WriteOffGoodsBean;
import com.shop.seller.ui.adapter.WriteOffConfirmListAdapter;

import java.util.ArrayList;
import java.util.List;

public class WriteOffConfirmActivity extends BaseActivity {


    /**
     * Starts as an empty list but is replaced in onCreate by the bean's own goods list, which the
     * adapter then shares.
     */
    public List<WriteOffGoodsBean.OrderGoodslistBean> OrderGoodslist = new ArrayList<>();

    public WriteOffGoodsBean bean;
    public ListView lv_listview;
    public WriteOffConfirmListAdapter imSupplierListAdapter;
    public TextView tv_cancle;
    public TextView tv_submit;
    public TextView tv_allreadey_received;
    public LinearLayout ll_btns;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_off_confirm);
        XStatusBarHelper.tintStatusBar(this, getColorFromId( R.color.white), 0f);
        XStatusBarHelper.setStatusBarDarkMode(this);
        // The bean must be read before the views are set up, since both the goods list and the
        // button state come from it.
        bean = (WriteOffGoodsBean) getIntent().getSerializableExtra("data");
        OrderGoodslist = bean.getOrderGoodslist();
        lv_listview = (ListView) findViewById(R.id.lv_listview);
        tv_cancle = (TextView) findViewById(R.id.tv_cancle);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_allreadey_received = (TextView) findViewById(R.id.tv_allreadey_received);
        ll_btns = (LinearLayout) findViewById(R.id.ll_btns);

        // A non-empty call text means the order needs no action here: the message is shown and the
        // button row is hidden, so submit can't be tapped.
        if( !"".equals(bean.getCallText()))
        {
            tv_allreadey_received.setVisibility(View.VISIBLE);
            tv_allreadey_received.setText(bean.getCallText());
            ll_btns.setVisibility(View.GONE);
        }
        imSupplierListAdapter = new WriteOffConfirmListAdapter(this,OrderGoodslist);
        lv_listview.setAdapter(imSupplierListAdapter);

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is given this activity and true. Only a response code of "100"
                // shows the server message and closes the screen; any other code leaves the screen
                // open and this handler shows nothing.
                MerchantClientApi.getHttpInstance().getWriteOffConfirm(bean.getOrderId()).enqueue(new HttpCallBack<Object>(WriteOffConfirmActivity.this, true) {
                    @Override
                    public void onSuccess(Object data, String code, String message) {
                        if (code.equals("100")) {
                            ToastUtil.show(WriteOffConfirmActivity.this,message);
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(HttpFailedData error) {
                    }
                });
            }
        });


    }



}
