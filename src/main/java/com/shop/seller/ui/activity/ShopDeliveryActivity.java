/*
 * Shows and edits the list of delivery senders in one of two modes, chosen by CommonData.userType:
 * "8802" reads and writes the headquarters list through findSellerSenderListBySellerShops and
 * updateSellerSenderShops, and any other type uses loadData and getUpdateSellerSender.
 * senderListBeans is the one list shared with the adapter. The add, edit and delete dialogs change
 * it in place, then the whole list is serialized and uploaded, and a successful upload triggers a
 * refetch. Leaving by the system back key or the title bar back button posts
 * RiderPhoneDialog.refreshEvent(true) so subscribers can reload.
 */
package com.shop.seller.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.shop.seller.R;
import com.shop.seller.common.CommonData;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.common.wrapper.BaseDialog;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.bean.SenderListDialogBean;
import com.shop.seller.http.bean.SenderListDialogBean.SenderListBean;
import com.shop.seller.ui.adapter.ShopDeliveryAdpter;
import com.shop.seller.ui.pop.AddShopDelivery;
import com.shop.seller.ui.pop.NewTipsDialog;
import com.shop.seller.ui.pop.RiderPhoneDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShopDeliveryActivity extends BaseActivity {

    public MerchantTitleBar title_bar;
    public ListView listview;
    /**
     * This backing list is handed to the adapter by reference; it is cleared and refilled rather
     * than reassigned, so the adapter keeps seeing the same object.
     */
    public List<SenderListBean> senderListBeans = new ArrayList<>();
    public ShopDeliveryAdpter shopDeliveryAdpter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_delivery);
        // initView runs before any fetch so that shopDeliveryAdpter exists when a response fills
        // the list.
        initView();
        if ("8802".equals(CommonData.userType)) {
            findSellerSenderListBySellerShops();
            // Looks up the same view as the title_bar field and sets the title for this mode.
            MerchantTitleBar title_bar = findViewById(R.id.title_bar);
            title_bar.setTitleText("总部配送员");
            TextView emptyhint = findViewById(R.id.emptyhint);
            emptyhint.setText("暂无配送员~");
            TextView explain = findViewById(R.id.explain);
            explain.setText("指总部的工作人员进行配送。配送员的配送费不通过邻淘app与365app支付，由商家与配送员线下协商。商家可在订单管理中点击商家配送指定自己的配送员配送订单。");
        } else {
            loadData();
        }
    }

    //获取总部配送员
    public final void findSellerSenderListBySellerShops() {
        MerchantClientApi.getHttpInstance()
                .findSellerSenderListBySellerShops()
                .enqueue(new HttpCallBack<SenderListDialogBean>(this, false) {
                    @Override
                    public void onSuccess(SenderListDialogBean data, String code, String message) {
                        // Only a non-empty list replaces the current contents; a null body or an
                        // empty list leaves senderListBeans and the display as they were.
                        if (data != null && data.getSenderList() != null && data.getSenderList().size() > 0) {
                            senderListBeans.clear();
                            senderListBeans.addAll(data.getSenderList());
                            shopDeliveryAdpter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(HttpFailedData data) {
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Both exit paths post the same refresh event; this one covers the system back key.
        super.onBackPressed();
        EventBus.getDefault().post(new RiderPhoneDialog.refreshEvent(true));
    }

    //获取配送员
    public final void loadData() {
        MerchantClientApi.getHttpInstance().getFindSellerSenderListBySeller().enqueue(new HttpCallBack<SenderListDialogBean>(this, false) {
            @Override
            public void onSuccess(SenderListDialogBean data, String code, String message) {
                if (data != null && data.getSenderList() != null && data.getSenderList().size() > 0) {
                    senderListBeans.clear();
                    senderListBeans.addAll(data.getSenderList());
                    shopDeliveryAdpter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(HttpFailedData data) {
            }
        });
    }

    public final void initView() {
        listview = (ListView) findViewById(R.id.listview);
        shopDeliveryAdpter = new ShopDeliveryAdpter(getApplicationContext(), senderListBeans);
        listview.setAdapter(shopDeliveryAdpter);
        listview.setEmptyView(findViewById(R.id.emptyhint));   // 暂无配送员~ only while the list is empty


        title_bar = (MerchantTitleBar) findViewById(R.id.title_bar);
        // The right button has empty text and opens a tip dialog that explains store-level
        // senders.
        title_bar.setRightBtnText("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewTipsDialog tipsDialog = new NewTipsDialog(ShopDeliveryActivity.this,
                        "指商家本店铺的工作人员进行配送。配送员的配送费不通过邻淘app与365app支付，由商家与配送员线下协商。商家可在订单管理中点击商家配送指定自己的配送员配送订单。", "", "商家配送员");
                tipsDialog.show();
            }
        });

        //添加配送员
        findViewById(R.id.addShopDelivery).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //弹出对话框
                AddShopDelivery addShopDelivery = new AddShopDelivery(ShopDeliveryActivity.this,
                        "添加商家配送员", "", "1");
                addShopDelivery.setCallback(new BaseDialog.DialogBtnCallback() {

                    @Override
                    public void onConfirm(Bundle bundle) {
                        // Flag "1" marks a confirmed add. The dialog's "name" value goes into
                        // mobile and becomes the sender name, and "phone" goes into username and
                        // becomes the phone.
                        if ("1".equals(bundle.getString("flag"))) {
                            String mobile = bundle.getString("name");
                            String username = bundle.getString("phone");
                            SenderListBean senderListBean = new SenderListBean();
                            senderListBean.setSenderName(mobile);
                            senderListBean.setSenderPhone(username);
                            // Appended before the upload so that the serialized list includes the
                            // new sender. The adapter is not notified here; the row appears when
                            // the refetch after a successful upload refills the list.
                            senderListBeans.add(senderListBean);

                            if ("8802".equals(CommonData.userType)) {
                                updateSellerSenderShops();
                            } else
                                getUpdateSellerSender();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                addShopDelivery.show();
            }
        });


        // Replaces the adapter created above with one built on the activity context over the same
        // list. The field now points at the attached adapter, so later notifyDataSetChanged calls
        // reach the ListView.
        shopDeliveryAdpter = new ShopDeliveryAdpter(ShopDeliveryActivity.this, senderListBeans);
        listview.setAdapter(shopDeliveryAdpter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                //查看配送员
                String mobile = senderListBeans.get(position).getSenderName();
                String username = senderListBeans.get(position).getSenderPhone();

                AddShopDelivery addShopDelivery = new AddShopDelivery(ShopDeliveryActivity.this,
                        "查看商家配送员", "", "2", mobile, username);
                addShopDelivery.setCallback(new BaseDialog.DialogBtnCallback() {
                    @Override
                    public void onConfirm(Bundle bundle) {
                        String mobile = "";
                        String username = "";
                        // Flag "2" deletes the sender; any other flag saves the name and phone
                        // returned by the dialog into the existing entry.
                        if ("2".equals(bundle.getString("flag"))) {
                            senderListBeans.remove(position);
                            // Notified at once because the later refetch leaves the list untouched
                            // when the server returns it empty, as it will after the last sender
                            // is removed.
                            shopDeliveryAdpter.notifyDataSetChanged();
                            if ("8802".equals(CommonData.userType)) {
                                updateSellerSenderShops();
                            } else
                                getUpdateSellerSender();
                        } else {
                            mobile = bundle.getString("name");
                            username = bundle.getString("phone");


                            // Edits the entry in place; the whole list is then uploaded, not just
                            // this sender.
                            senderListBeans.get(position).setSenderPhone(username);
                            senderListBeans.get(position).setSenderName(mobile);

                            if ("8802".equals(CommonData.userType)) {
                                updateSellerSenderShops();
                            } else
                                getUpdateSellerSender();
                        }

                    }

                    @Override
                    public void onCancel() {

                    }
                });
                addShopDelivery.show();
            }
        });

        MerchantTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.getBtn_titleBar_back().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors onBackPressed so that leaving through the title bar also posts the
                // refresh event.
                EventBus.getDefault().post(new RiderPhoneDialog.refreshEvent(true));
                finish();
            }
        });
    }

    //修改总部配送员列表
    public final void updateSellerSenderShops() {
        // Each sender becomes an object with senderName and senderPhone; two senders yield a JSON
        // array of two such objects, sent as one string.
        JSONArray jsonarray = new JSONArray();
        for (SenderListBean sender : senderListBeans) {

            JSONObject data = new JSONObject();
            data.put("senderName", sender.getSenderName());
            data.put("senderPhone", sender.getSenderPhone());
            jsonarray.add(data);
        }

        String senderList = jsonarray.toJSONString();
        // An empty list is sent as "" rather than "[]".
        if (senderListBeans.size() == 0)
            senderList = "";


        MerchantClientApi.getHttpInstance().updateSellerSenderShops(senderList)
                .enqueue(new HttpCallBack<JSONObject>(this, true) {
                    @Override
                    public void onSuccess(JSONObject data, String code, String message) {
                        // Refetches so the list shows the server's copy; on failure nothing
                        // happens and the local changes stay unsent.
                        findSellerSenderListBySellerShops();
                    }

                    @Override
                    public void onFailure(HttpFailedData data) {
                    }
                });
    }

    //修改配送员列表
    public final void getUpdateSellerSender() {
        // Uses the same serialization as updateSellerSenderShops, including "" for an empty list,
        // but sends it to the store-level endpoint.
        JSONArray jsonarray = new JSONArray();
        for (SenderListBean sender : senderListBeans) {

            JSONObject data = new JSONObject();
            data.put("senderName", sender.getSenderName());
            data.put("senderPhone", sender.getSenderPhone());
            jsonarray.add(data);
        }
        String senderList = jsonarray.toJSONString();
        if (senderListBeans.size() == 0) {
            senderList = "";
        }


        MerchantClientApi.getHttpInstance().getUpdateSellerSender(senderList)
                .enqueue(new HttpCallBack<JSONObject>(this, true) {
                    @Override
                    public void onSuccess(JSONObject data, String code, String message) {
                        // Refetches the store-level list after a successful upload.
                        loadData();
                    }

                    @Override
                    public void onFailure(HttpFailedData data) {
                    }
                });
    }
}
