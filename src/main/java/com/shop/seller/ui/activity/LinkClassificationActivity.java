/*
 * Shows the classification list returned by findChoiceType as a vertical list and hands the picked
 * entry back to the caller. The caller's current id and row position arrive as extras. The id goes
 * to the adapter, and the position is echoed back with the picked id and a labelled name through
 * setResult before the screen finishes.
 */
package com.shop.seller.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.shop.seller.R;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.goods.ui.activity.ManageShopClassificationActivity;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.goods.http.bean.SystemClassificationBean;
import com.shop.seller.ui.adapter.LinkClassificationAdapter;

import java.util.List;

public class LinkClassificationActivity extends BaseActivity {
    public RecyclerView list_shopType;

    public LinkClassificationAdapter linkClassificationAdapter;
    public String chooseClassificationId;
    /**
     * Is -1 when the caller sent no position; this class only reads it and returns it, so the
     * caller can tell which row asked.
     */
    public int choosePosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_type);
        list_shopType = findViewById(R.id.list_shopType);
        Intent intent = getIntent();
        chooseClassificationId = intent.getStringExtra("chooseClassificationId");
        choosePosition = intent.getIntExtra("choosePosition", -1);
        initRecyclerView();
    }

    /**
     * The list is reloaded on every resume, so changes made in ManageShopClassificationActivity,
     * which the right title button opens, show up on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRightBtnClick() {
        Intent intent = new Intent(this, ManageShopClassificationActivity.class);
        startActivity(intent);
    }

    public final void initRecyclerView() {
        LinearLayoutManager layoutManager_link = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        list_shopType.setLayoutManager(layoutManager_link);
    }

    public final void loadData() {
        MerchantClientApi.getHttpInstance()
                .findChoiceType()
                .enqueue(new HttpCallBack<List<SystemClassificationBean>>(this) {
                    @Override
                    public void onSuccess(List<SystemClassificationBean> data, String code, String message) {
                        // Each response builds a new adapter that replaces the previous one, and
                        // chooseClassificationId is passed along with the data.
                        linkClassificationAdapter = new LinkClassificationAdapter(LinkClassificationActivity.this, data, chooseClassificationId);
                        list_shopType.setAdapter(linkClassificationAdapter);
                    }

                    @Override
                    public void onFailure(HttpFailedData error) {

                    }
                });
    }

    /**
     * A parentId that is empty or 0 gets the first-level prefix, and any other parentId gets the
     * second-level prefix. For example, parentId 0 with typeName Fruit gives 一级分类: Fruit, and
     * parentId 12 gives 二级分类: Fruit.
     */
    public void chooseClassification(SystemClassificationBean systemClassificationBean) {
        Intent intent = new Intent();
        intent.putExtra("choosePosition", choosePosition);
        intent.putExtra("chooseClassificationId", systemClassificationBean.id);
        String name = "";
        if (TextUtils.isEmpty(systemClassificationBean.parentId)
                || "0".equals(systemClassificationBean.parentId)) {
            name = name.concat("一级分类: ").concat(systemClassificationBean.typeName);
        } else {
            name = name.concat("二级分类: ").concat(systemClassificationBean.typeName);
        }
        intent.putExtra("chooseClassificationName", name);
        // The caller has to check for the ACTIVITY_RESULT_SUC result code to read these extras.
        setResult(ACTIVITY_RESULT_SUC, intent);
        finish();
    }
}
