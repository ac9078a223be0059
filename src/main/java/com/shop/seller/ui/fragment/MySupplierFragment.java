/*
 * Lists the seller's suppliers in a paged ListView with pull-to-refresh and load-more. Each resume
 * or pull resets to page 1 and replaces the list, while load-more increments the page and appends.
 * On a first-page load, every supplier whose headquarters flag is 1 also gets a header card above
 * the list, showing its delivery times and goods count with dial and chat buttons; the old headers
 * are removed first so none are duplicated. Item clicks subtract the header count to find the data
 * entry and open that supplier's store page.
 */
package com.shop.seller.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvovo.flchatofandroid.ui.activity.ChatActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.shop.seller.R;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.goods.http.bean.ImDistrbutorBean;
import com.shop.seller.goods.ui.activity.SupplierStoreActivity;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.ui.adapter.ImDistributorAdapter;
import com.shop.seller.common.wrapper.BaseFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class MySupplierFragment extends BaseFragment {


    @SuppressLint("ValidFragment")
    public MySupplierFragment() {
    }

    public ListView lv_listview;
    public View mView;
    public ImDistributorAdapter imDistributorListAdapter;
    /**
     * Shared with the adapter, so it is changed in place and followed by notifyDataSetChanged
     * instead of being replaced.
     */
    public List<ImDistrbutorBean.ListBean> ImDistributorData = new ArrayList<>();
    public SmartRefreshLayout smart_refresh;
    /**
     * Page number sent to the server, starting at 1, with size as the page length; loadData reads
     * both when it builds the request.
     */
    public int page = 1;
    public int size = 10;
    public TextView tv_name;
    public TextView tv_time;
    public TextView txt_goods_num;
    public TextView txt_phone;
    public TextView txt_contact;
    /**
     * Holds the headers added by initHeader so the next first-page load can remove exactly those.
     */
    private final List<View> headerViews = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_my_distributorsr, container, false);

        findView(mView);
        init();

        return mView;


    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from the first page, which also rebuilds the headers.
        page = 1;
        loadData(true);
    }

    public final void findView(View view) {
        lv_listview = view.findViewById(R.id.lv_listview);
        smart_refresh = view.findViewById(R.id.smart_refresh);

    }

    public final void init() {
        imDistributorListAdapter = new ImDistributorAdapter(getActivity(), ImDistributorData);
        lv_listview.setAdapter(imDistributorListAdapter);
        smart_refresh.setOnRefreshLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                loadData(true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Increments before the request, and onFailure rolls it back so a retry asks for
                // the same page again.
                page++;
                loadData(false);
            }
        });

        lv_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int positon, long id) {
                // 列表位置包含头部视图，换算为数据下标
                int index = positon - lv_listview.getHeaderViewsCount();
                // Drops clicks on headers, which give a negative index, and on any position past
                // the data.
                if (index < 0 || index >= ImDistributorData.size()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), SupplierStoreActivity.class);
                intent.putExtra("id", ImDistributorData.get(index).getId());
                intent.putExtra("title", "我的供货商");
                intent.putExtra("ImSupplierData", (Serializable) ImDistributorData.get(index));
                startActivity(intent);
            }
        });


    }

    public void loadData(boolean isrefresh) {
        MerchantClientApi.getHttpInstance().getfindSupplierPage(page, size).enqueue(new HttpCallBack<ImDistrbutorBean>(getActivity(), true) {
            @Override
            public void onSuccess(ImDistrbutorBean bean, String message, String data) {
                smart_refresh.finishLoadMore();
                smart_refresh.finishRefresh();
                // A refresh clears before appending, so page 1 replaces the list, while load-more
                // only appends.
                if (isrefresh)
                    ImDistributorData.clear();

                ImDistributorData.addAll(bean.getList());

                // Headers are rebuilt only for page 1: if page 1 holds two suppliers with flag 1,
                // the old headers are removed and two new ones are added in list order. Later
                // pages never add headers, even when they contain such suppliers.
                if (page == 1) {
                    for (View headerView : headerViews) {
                        lv_listview.removeHeaderView(headerView);
                    }
                    headerViews.clear();
                    for (int i = 0; i < bean.getList().size(); i++) {
                        if (bean.getList().get(i).getHeadquartersFlag() == 1) {
                            initHeader(bean.getList().get(i));
                        }
                    }
                }

                imDistributorListAdapter.notifyDataSetChanged();

                // Switches between the list and the empty-state view on the total loaded so far,
                // not on this page alone.
                if (ImDistributorData.size() == 0) {
                    lv_listview.setVisibility(View.GONE);
                    mView.findViewById(R.id.include_no_data).setVisibility(View.VISIBLE);
                } else {
                    lv_listview.setVisibility(View.VISIBLE);
                    mView.findViewById(R.id.include_no_data).setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(HttpFailedData httpFailedData) {
                smart_refresh.finishLoadMore();
                smart_refresh.finishRefresh();
                // Only a failed load-more rolls the page back, so page 3 failing returns it to 2;
                // a failed refresh keeps the current list.
                if (!isrefresh && page > 1) {
                    page--;
                }
            }
        });
    }

    /**
     * The tv_ and txt_ fields are reassigned on each call, so afterwards they refer to the last
     * header built; each header's click handlers capture their own bean.
     */
    public final void initHeader(final ImDistrbutorBean.ListBean bean) {
        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View headView = inflater.inflate(R.layout.item_my_supplier_header, null);
        tv_name = headView.findViewById(R.id.tv_name);
        tv_time = headView.findViewById(R.id.tv_time);
        txt_goods_num = headView.findViewById(R.id.txt_goods_num);
        txt_phone = headView.findViewById(R.id.txt_phone);
        txt_contact = headView.findViewById(R.id.txt_contact);
        tv_name.setText(bean.getShopName());
        String dispatchFreeList = "";

        // Appends 、 after each entry, so ["A", "B"] builds "A、B、" and the trailing mark is cut
        // below; an empty list leaves the text empty.
        for (int i = 0; i < bean.getDispatchFreeList().size(); i++) {
            dispatchFreeList = dispatchFreeList + bean.getDispatchFreeList().get(i) + "、";

        }

        // 去掉末尾的分隔符
        tv_time.setText(dispatchFreeList.isEmpty() ? "" : dispatchFreeList.substring(0, dispatchFreeList.length() - 1));
        txt_goods_num.setText("已分销总账号" +bean.getSourceGoodsCount() + "个商品");

        txt_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打电话
                try {
                    // ACTION_DIAL only opens the dialer with the number filled in, and any
                    // exception from starting it is swallowed, so the tap then does nothing.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.getSellerPhone()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        });


        txt_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                intent.putExtra("username", bean.getShopName());
                intent.putExtra("userId", bean.getId());
                intent.putExtra("userImg", bean.getLogo());
                intent.putExtra("userType", "3401");
                startActivity(intent);
            }
        });
        // The item click relies on getHeaderViewsCount, which includes every header added here, to
        // turn a position into a data index.
        lv_listview.addHeaderView(headView);
        headerViews.add(headView);
    }


}
