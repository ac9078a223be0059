/*
 * Shows a grid of icon images fetched from the server, grouped under their group names, and
 * returns the chosen one as the activity result. onCreate binds the views, sets up the four-column
 * grid and the refresh listener, then calls autoRefresh, whose refresh runs loadData. loadData
 * flattens each group into a name entry followed by its children and replaces the adapter's list.
 * The choice comes back as a ChooseIconEvent on the default EventBus, which this activity receives
 * only between onStart and onStop; the handler sets the event's Intent as the result and finishes.
 */
package com.shop.seller.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shop.seller.R;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.utils.Util;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.bean.TypeImageBean;
import com.shop.seller.ui.adapter.TypeImageListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChooseIconActivity extends BaseActivity {

    public RecyclerView gv_goods_icon;
    public TypeImageListAdapter typeImageListAdapter;
    public SmartRefreshLayout refreshLayout_typeIcons;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_icon);

        gv_goods_icon = (RecyclerView) findViewById(R.id.gv_goods_icon);
        refreshLayout_typeIcons = (SmartRefreshLayout) findViewById(R.id.refreshLayout_typeIcons);

        // bindListener must run before autoRefresh so that the refresh it starts reaches loadData.
        initRecycler();
        bindListener();
        refreshLayout_typeIcons.autoRefresh();
    }

    public final void initRecycler() {
        // Four spans per row; each item's span size is its adapter view type, so the type value
        // doubles as its width, e.g. type 4 fills a row and type 1 takes a quarter.
        GridLayoutManager gridLayoutMgr = new GridLayoutManager(this, 4);
        gridLayoutMgr.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int pos) {
                return typeImageListAdapter.getItemViewType(pos);
            }
        });
        gv_goods_icon.setLayoutManager(gridLayoutMgr);
        typeImageListAdapter = new TypeImageListAdapter(this);
        gv_goods_icon.setAdapter(typeImageListAdapter);

    }

    public final void bindListener() {
        // All icons come from one request, so only pull-to-refresh is enabled.
        refreshLayout_typeIcons.setEnableLoadMore(false);
        refreshLayout_typeIcons.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadData();
            }
        });
    }

    public final void loadData() {
        MerchantClientApi.getHttpInstance()
                .findChoicePartImg()
                .enqueue(new HttpCallBack<List<TypeImageBean>>(this, refreshLayout_typeIcons) {
                    @Override
                    public void onSuccess(List<TypeImageBean> typeImageBeans,
                                          String code,
                                          String message) {
                        // Flattens the groups, e.g. group A with children a1 and a2 plus group B
                        // with none gives [A, a1, a2, B]; each group entry is a new TypeImageBean
                        // built from the group's imgName only.
                        List<TypeImageBean> allTypeImgList = new ArrayList<>();
                        for (TypeImageBean typeImg : typeImageBeans) {
                            allTypeImgList.add(new TypeImageBean(typeImg.imgName));
                            if (!Util.isListEmpty(typeImg.childrenList)) {
                                allTypeImgList.addAll(typeImg.childrenList);
                            }
                        }
                        // Replaces rather than appends, so repeated refreshes do not duplicate
                        // entries.
                        typeImageListAdapter.getList_adapter().clear();
                        typeImageListAdapter.getList_adapter().addAll(allTypeImgList);
                        typeImageListAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(HttpFailedData httpFailedData) {
                    }
                });
    }

    /**
     * Runs on the main thread because it sets the result and finishes the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChooseIconEvent messageEvent) {
        setResult(ACTIVITY_RESULT_SUC, messageEvent.result);
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop limits delivery to the time the activity is
        // started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Carries the Intent that is handed back to the caller as this activity's result.
     */
    public static class ChooseIconEvent {
        public Intent result;

        public ChooseIconEvent(Intent result) {
            this.result = result;
        }
    }
}
