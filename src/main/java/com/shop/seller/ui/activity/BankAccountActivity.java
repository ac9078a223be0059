/*
 * Shows the seller's saved bank cards so one can be picked, and hands that pick back to the
 * caller. onCreate reads the current card id from the "cardId" extra, starts the card request and
 * then binds the views. The response fills the list and builds the adapter with that id, so the
 * matching row can be marked. Tapping a row returns the card's id, bank name, logo address and
 * holder name under result code 101, then closes the screen.
 */
package com.shop.seller.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.shop.seller.R;
import com.shop.seller.common.CommonData;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.bean.BankAccountBaen;
import com.shop.seller.ui.adapter.BankAccountAdapter;

import java.util.ArrayList;
import java.util.List;

public class BankAccountActivity extends BaseActivity {
    public MerchantTitleBar titleBar_recharge;
    public ListView listView;

    public BankAccountAdapter accountAdapter;
    /**
     * Replaced by the response's record list, so row clicks index the same list the adapter shows.
     */
    public List<BankAccountBaen.RecordlistBean> list = new ArrayList<>();
    /**
     * Holds a card id, not an index. It starts as the "cardId" extra, which is null when the
     * caller sent none.
     */
    public String selectPosition = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_account);
        selectPosition = getIntent().getStringExtra("cardId");
        initData();
        initView();
    }

    public final void initData() {
        MerchantClientApi
                .getHttpInstance()
                .myWalletBankCardInfo(CommonData.sellerId)
                .enqueue(new HttpCallBack<BankAccountBaen>(this) {
                    @Override
                    public void onSuccess(BankAccountBaen baen, String code, String msg) {
                        list = baen.recordlist;
                        accountAdapter = new BankAccountAdapter(BankAccountActivity.this, baen.recordlist, selectPosition);
                        listView.setAdapter(accountAdapter);
                    }

                    @Override
                    public void onFailure(HttpFailedData error) {

                    }
                });
    }

    public final void initView() {
        titleBar_recharge = (MerchantTitleBar) findViewById(R.id.titleBar_recharge);
        titleBar_recharge.setTitleBarCallback(new MerchantTitleBar.TitleBarCallback() {

            @Override
            public void onRightBtnClick() {
                // The title bar's right button opens the add-card screen.
                startActivity(new Intent(BankAccountActivity.this, AddBankCardAcitvity.class));
            }
        });
        listView = findViewById(R.id.listView_account);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's card id becomes the new selection and is pushed to the adapter before
                // the result is built. For example, tapping row 2 returns the fields of
                // list.get(2).
                selectPosition = list.get(position).cardId;
                accountAdapter.setSelectPosition(selectPosition);
                accountAdapter.notifyDataSetChanged();
                Intent intent = new Intent();
                intent.putExtra("cardId", selectPosition);
                intent.putExtra("bankName", list.get(position).bankName);
                intent.putExtra("logoUrl", list.get(position).logoUrl);
                intent.putExtra("realName", list.get(position).realName);
                // The caller tells this pick apart by result code 101. The screen closes at once,
                // so only one pick is returned.
                setResult(101, intent);
                finish();
            }
        });
    }
}
