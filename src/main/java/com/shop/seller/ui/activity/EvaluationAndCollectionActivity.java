/*
 * Menu screen with three entries that open the ratings list, the collected-suppliers list and the
 * distribution-goods list. For accounts where CommonData.isTravelAccount() is true, the two
 * collection entries are hidden and only ratings remains.
 */
package com.shop.seller.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.shop.seller.R;
import com.shop.seller.common.CommonData;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.goods.ui.activity.MyDistributionGoodsActivity;

public class EvaluationAndCollectionActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluationandcollection);

        //查看评价
        findViewById(R.id.ll_ratings).setOnClickListener(this);
        //查看收藏商品
        findViewById(R.id.ll_collection_goods).setOnClickListener(this);
        //查看收藏商家
        findViewById(R.id.ll_collection).setOnClickListener(this);
        // Listeners are attached before this check, so hidden entries keep them; GONE views cannot
        // be tapped, so visibility alone decides which entries are reachable.
        if (CommonData.isTravelAccount()) {
            findViewById(R.id.ll_collection).setVisibility(View.GONE);
            findViewById(R.id.ll_collection_goods).setVisibility(View.GONE);
        } else {
            findViewById(R.id.ll_collection).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_collection_goods).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Each handled id starts one screen with a plain Intent; ids with no case do nothing
        // beyond BaseActivity's onClick.
        switch (view.getId()) {
            case R.id.ll_ratings:
                Intent intent = new Intent(EvaluationAndCollectionActivity.this, UserEvaluateActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_collection:
                Intent intentCollection = new Intent(EvaluationAndCollectionActivity.this, CollectionSupplierActivity.class);
                startActivity(intentCollection);
                break;
            case R.id.ll_collection_goods:
                Intent intentCollectionGoods = new Intent(EvaluationAndCollectionActivity.this, MyDistributionGoodsActivity.class);
                startActivity(intentCollectionGoods);
                break;
        }
    }


}
