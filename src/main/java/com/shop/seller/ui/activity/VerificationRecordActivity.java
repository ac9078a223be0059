/*
 * Loads the seller's write-off records once when the screen opens and shows them in a list with a
 * count line. loadData sends one request. On code "100" it replaces Data with the server's order
 * list, sets the count text from the list's size, and builds a new adapter over that list. It also
 * attaches an item listener that opens the order detail screen for the tapped order's id, with
 * empty status and dispatch extras. Any other code shows the server message as a toast.
 */
package com.shop.seller.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.utils.XStatusBarHelper;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.bean.WriteOffRecordBaen;
import com.shop.seller.ui.adapter.VerificationRecordListAdapter;

import java.util.ArrayList;
import java.util.List;

public class VerificationRecordActivity extends BaseActivity {
    public ListView lv_listview;

    public VerificationRecordListAdapter imSupplierListAdapter;
    /**
     * Starts empty and is replaced, not filled, by a successful load; the adapter and the click
     * listener both read this same list, so list positions index straight into it.
     */
    public List<WriteOffRecordBaen.OrderListBean> Data = new ArrayList<WriteOffRecordBaen.OrderListBean>();
    public TextView tv_count;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification_record);
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white), 0);
        //沉浸式通知栏黑色字体
        XStatusBarHelper.setStatusBarDarkMode(this);

        tv_count = (TextView) findViewById(R.id.tv_count);
        lv_listview = (ListView) findViewById(R.id.lv_listview);
        loadData();

    }


//获取核销记录
    public final void loadData() {
        MerchantClientApi.getHttpInstance().getFindWriteOffRecord()
                .enqueue(new HttpCallBack<WriteOffRecordBaen>(this, true) {
                    @Override
                    public void onSuccess(WriteOffRecordBaen data, String code, String message) {
                        // Only "100" counts as a good result; other codes also arrive in onSuccess
                        // and are shown as a toast instead.
                        if (code.equals("100")) {
                            Data = data.getOrderList();
                            // The size goes between two fixed text pieces, so three records put 3
                            // in the middle of the label.
                            tv_count.setText("\u5171" + Data.size() + "\u6761\u8bb0\u5f55");
                            imSupplierListAdapter = new VerificationRecordListAdapter(VerificationRecordActivity.this, Data);
                            lv_listview.setAdapter(imSupplierListAdapter);
                            lv_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                                    Intent intent = new Intent(VerificationRecordActivity.this, OrderDetailActivity.class);
                                    // Data is read at tap time, so the id comes from the list set
                                    // by the latest successful load.
                                    intent.putExtra("orderid", Data.get(position).getOrderId());
                                    // The detail screen gets empty strings for the status and
                                    // dispatch extras; only the order id identifies the order.
                                    intent.putExtra("orderStatus", "");
                                    intent.putExtra("dispatchtype", "");
                                    intent.putExtra("paotuiOrderStatus", "");
                                    startActivity(intent);

                                }
                            });
                        } else {
                            ToastUtil.show(VerificationRecordActivity.this, message);
                        }
                    }

                    @Override
                    public void onFailure(HttpFailedData data) {

                    }
                });
    }


}
