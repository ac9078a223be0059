/*
 * Lets the seller view, add and delete bank cards. initView builds the adapter over the shared
 * list field, and the card request appends its records into that same list and refreshes the
 * adapter. The adapter reports delete taps back through deletePosition. A delete sends the card id
 * to the server and drops the row only after the server reports success. A failed load or delete
 * leaves the list as it was. The add button opens the add-card screen, while the title bar's right
 * button opens the phone verification screen.
 */
package com.shop.seller.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.shop.seller.R;
import com.shop.seller.common.CommonData;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.bean.BankListBaen;
import com.shop.seller.ui.adapter.BankListAdapter;

import java.util.ArrayList;
import java.util.List;

public class BankCardActivity extends BaseActivity implements View.OnClickListener, BankListAdapter.DeleteCallback {
    public MerchantTitleBar titleBar_recharge;
    public ListView listView;
    public BankListAdapter bankListAdapter;

    /**
     * Owned by this screen and shared by reference with the adapter. Rows are added or removed
     * here, and the adapter is only told to refresh.
     */
    public List<BankListBaen.RecordlistBean> list = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card);
        initData();
        initView();
    }

    public final void initData() {
        MerchantClientApi
                .getHttpInstance()
                .myWallettBankInfo(CommonData.sellerId)
                .enqueue(new HttpCallBack<BankListBaen>(this) {
                    @Override
                    public void onSuccess(BankListBaen baen, String code, String msg) {
                        // Appends rather than replaces, so the adapter's reference to this list
                        // stays valid.
                        list.addAll(baen.recordlist);
                        bankListAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(HttpFailedData error) {

                    }
                });
    }

    public final void initView() {
        findViewById(R.id.btn_add).setOnClickListener(this);
        titleBar_recharge = (MerchantTitleBar) findViewById(R.id.titleBar_recharge);
        titleBar_recharge.setTitleBarCallback(new MerchantTitleBar.TitleBarCallback() {

            @Override
            public void onRightBtnClick() {
                startActivity(new Intent(BankCardActivity.this, VerifyPhoneNumberActivity.class));
            }
        });
        listView = findViewById(R.id.listBankCard);
        // The adapter wraps the same list object that the card request later fills.
        bankListAdapter = new BankListAdapter(this, list);
        bankListAdapter.setDeleteCallback(this);
        listView.setAdapter(bankListAdapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_add:
                // The add button opens the add-card screen. The title bar's right button goes to
                // phone verification instead.
                startActivity(new Intent(this, AddBankCardAcitvity.class));
                break;
        }
    }

    @Override
    public void deletePosition(final int saveposition) {
       // The card id is read when delete is tapped. On success the same row object is removed,
       // so other rows removed while the request is pending do not shift it.
       final BankListBaen.RecordlistBean item=list.get(saveposition);
       final String cardId=item.cardId;
        MerchantClientApi
                .getHttpInstance()
                .myWallettdelBankInfo(CommonData.sellerId,cardId)
                .enqueue(new HttpCallBack<JSONObject>(this) {
                    @Override
                    public void onSuccess(JSONObject object, String code, String msg) {
                        list.remove(item);
                        // The adapter is handed the list again and invalidated, so every row is
                        // rebuilt after the removal.
                        bankListAdapter.setData(list);
                        bankListAdapter.notifyDataSetInvalidated();

                        // Shows the server's message only after a successful delete.
                        ToastUtil.show(BankCardActivity.this,msg);
                    }

                    @Override
                    public void onFailure(HttpFailedData error) {

                    }
                });


    }
}
