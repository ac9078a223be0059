/*
 * Shows the shop's notice list and reloads it from the server on every resume and whenever the
 * adapter reports a refresh. Entries with status 7600, 7601 or 7603 are kept in the list that the
 * adapter reads. The title bar's right button opens the notice release screen. The title-bar back
 * button and the system back key both finish with ACTIVITY_RESULT_SUC and hand back the launch
 * position plus the last status-7600 notice: the title-bar button sends the whole bean, the back
 * key sends only its text.
 */
package com.shop.seller.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.shop.seller.R;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.bean.ShopNoticesBean;
import com.shop.seller.ui.adapter.ShopNoticesAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺公告
 */
public class ShopNoticesActivity extends BaseActivity implements ShopNoticesAdapter.RefreshListener {
    public ShopNoticesAdapter shopNoticesAdapter;
    public ListView listview;
    public int position;
    /**
     * The activity owns this list and passes it to the adapter by reference, so findAll refills
     * this same list instead of replacing it.
     */
    public List<ShopNoticesBean> shopNoticesBeans = new ArrayList<>();
    /**
     * The title-bar back handler appends each status-7600 notice here on every click.
     */
    public List<ShopNoticesBean> OnTimeNote = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_notices);

        // Row index passed in by the caller, defaulting to 0, and returned unchanged in both
        // result intents.
        position = getIntent().getIntExtra("position",0);
        initView();
        bindListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here also picks up notices added on the release screen once the user returns
        // from it.
        findAll();
    }

    //查询商家公告列表
    public final void findAll() {
        MerchantClientApi.getHttpInstance().findAllShopNotice().enqueue(new HttpCallBack<List<ShopNoticesBean>>(this) {
            @Override
            public void onSuccess(List<ShopNoticesBean> data, String code, String msg) {
                // Cleared before refilling so that repeated loads don't duplicate entries.
                shopNoticesBeans.clear();
                //遍历公告列表，过滤已删除的公告
                for (int i = 0; i < data.size(); i++) {
                    // A status that matches none of the cases is skipped, just as 7602 is.
                    switch (data.get(i).noticeStatus){
                        case "7600" : //线上
                        case "7601" :
                            shopNoticesBeans.add(data.get(i));
                            break;
                        case "7602" : //已删除
                            break;
                        case "7603" : //线下
                            shopNoticesBeans.add(data.get(i));
                            break;
                    }
                }

                // Needed because the list was changed in place and the adapter holds the same list
                // object.
                shopNoticesAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(HttpFailedData data) {

            }
        });
    }

    public final void initView() {
        listview = (ListView) findViewById(R.id.listview);

        shopNoticesAdapter = new ShopNoticesAdapter(this,this,shopNoticesBeans);
        listview.setAdapter(shopNoticesAdapter);

        MerchantTitleBar titleBar = (MerchantTitleBar) findViewById(R.id.title_bar);
        titleBar.getBtn_titleBar_back().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts as an empty bean, so the result still carries a bean when no notice has
                // status 7600.
                ShopNoticesBean shopNoticesBean = new ShopNoticesBean();
                for (int i = 0; i < shopNoticesBeans.size(); i++) {
                    // Later matches overwrite earlier ones: with 7600 entries at indexes 1 and 4,
                    // the entry at index 4 is returned.
                    if ("7600".equals(shopNoticesBeans.get(i).noticeStatus)){
                        OnTimeNote.add(shopNoticesBeans.get(i));
                        shopNoticesBean = shopNoticesBeans.get(i);
                    }
                }

                Intent intent = new Intent();
                intent.putExtra("position",position);
                intent.putExtra("shopNoticesBean",shopNoticesBean);
                setResult(ACTIVITY_RESULT_SUC,intent);
                finish();
            }
        });
    }

    public final void bindListener() {
    }

    @Override
    public void onRightBtnClick() {
        super.onRightBtnClick();
        Intent intent1 = new Intent(this, ReleaseNoticesActivity.class);
        startActivity(intent1);
    }

    @Override
    public void onBackPressed() {
        // Stays empty when no notice has status 7600; as in the title-bar handler, the last match
        // wins.
        String content = "";
        ShopNoticesBean shopNoticesBean = new ShopNoticesBean();
        for (int i = 0; i < shopNoticesBeans.size(); i++) {
            if ("7600".equals(shopNoticesBeans.get(i).noticeStatus)){
                content = shopNoticesBeans.get(i).notice;
            }
        }

        Intent intent = new Intent();
        intent.putExtra("OnTimeNote",content);
        intent.putExtra("position",position);
        setResult(ACTIVITY_RESULT_SUC,intent);
        // setResult runs before super.onBackPressed finishes the activity, so the result is
        // delivered with it.
        super.onBackPressed();
    }

    @Override
    public void refreshComplete() {
        // The adapter calls this through RefreshListener, and the list is then reloaded from the
        // server.
        findAll();
    }
}
