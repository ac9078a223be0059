/*
 * Pages through the seller's shielded goods with pull-to-refresh and load-more, and submits the
 * goods returned by the adapter together with a state. loadData is the single fetch path, sharing
 * the page field: refresh resets it to 1, load-more increments it, and a failed load-more rolls it
 * back. The first load starts when the fragment becomes visible, through onActivityCreated or
 * setUserVisibleHint, and another follows every successful submit. The two buttons call
 * doCloseGoods with state "1" or "0", and only state "1" is capped at closeNo items.
 */
package com.shop.seller.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.shop.seller.R;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.utils.Util;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.bean.GoodsShieldBean;
import com.shop.seller.ui.adapter.GoodsShieldSetAdapter;
import com.shop.seller.common.wrapper.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class GoodsShieldSetFragment extends BaseFragment {
    public ListView listview;
    /**
     * 1-based page index shared by every request, with size goods per page.
     */
    public int page = 1;
    public int size = 10;
    public SmartRefreshLayout smart_refresh;
    public List<GoodsShieldBean> goodsShieldBeans = new ArrayList<>();
    public GoodsShieldSetAdapter goodsShieldSetAdapter;
    public LinearLayout no_layout;
    /**
     * Upper limit on how many goods a state "1" submit may contain.
     */
    public int closeNo = 20;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goods_shieldset, container, false);
        initView(view);
        return view;
    }

    public final void initView(View view) {
        listview = view.findViewById(R.id.listview);
        smart_refresh = view.findViewById(R.id.smart_refresh);
        // The fragment itself receives both button clicks in onClick.
        view.findViewById(R.id.btn_selectall).setOnClickListener(this);
        view.findViewById(R.id.btn_confirm).setOnClickListener(this);
        no_layout = view.findViewById(R.id.no_layout);
        // init must run before any loadData, because the callbacks use the adapter and the refresh
        // layout.
        init();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isVisible() ignores hints that arrive before the view exists, so onActivityCreated
        // covers the case where the fragment was already visible at creation.
        if (isVisibleToUser && isVisible()) {
            page = 1;
            loadData(true);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getUserVisibleHint()) {
            page = 1;
            loadData(true);
        }
    }

    public final void init() {
        goodsShieldSetAdapter = new GoodsShieldSetAdapter(getActivity(), goodsShieldBeans);
        listview.setAdapter(goodsShieldSetAdapter);
        smart_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                loadData(true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is advanced before the request, and onFailure undoes this.
                page++;
                loadData(false);
            }
        });
    }

    //获取屏蔽商品集合
    public final void loadData(boolean isrefresh) {
        MerchantClientApi.getHttpInstance()
                .findCloseGoods(page, size)
                .enqueue(new HttpCallBack<List<GoodsShieldBean>>(getActivity()) {
                    @Override
                    public void onSuccess(List<GoodsShieldBean> result, String code, String msg) {
                        // Both finish calls run in either mode, so whichever spinner is active
                        // stops.
                        smart_refresh.finishLoadMore();
                        smart_refresh.finishRefresh();
                        if (isrefresh) {
                            // A refresh clears the old items only when the response arrives, so
                            // they stay on screen while the request runs.
                            goodsShieldBeans.clear();
                            goodsShieldSetAdapter.notifyDataSetChanged();
                        }
                        if (result == null || result.size() == 0) { //没有数据
                            // An empty later page just ends paging and keeps the items already
                            // loaded; e.g. with 15 goods and size 10, page 2 returns 5 items and
                            // page 3 returns none, changing nothing.
                            if (page == 1) {//第一页
                                no_layout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            no_layout.setVisibility(View.GONE);
                            goodsShieldBeans.addAll(result);
                            goodsShieldSetAdapter.notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onFailure(HttpFailedData data) {
                        smart_refresh.finishLoadMore();
                        smart_refresh.finishRefresh();
                        // Rolling back lets the next load-more retry the same page; e.g. if page 3
                        // fails, page returns to 2 and the next load-more asks for 3 again.
                        if (!isrefresh && page > 1) {
                            page--;
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_selectall:
                doCloseGoods("1");
                break;
            case R.id.btn_confirm:
                doCloseGoods("0");
                break;
        }
    }

    /**
     * 提交所选商品的屏蔽状态，state 为 "1" 时最多 closeNo 个
     *
     * @param state 提交给接口的状态
     */
    public final void doCloseGoods(String state) {
        ArrayList<GoodsShieldBean> allList = goodsShieldSetAdapter.getAllList();
        if (allList.size() == 0 || allList == null) {
            ToastUtil.show(getActivity(), "请选择一个商品");
            return;
        }
        // Only state "1" is capped: 21 goods with state "1" are refused, while 21 with "0" are
        // sent.
        if ("1".equals(state)) {
            if (allList.size() > closeNo) {
                ToastUtil.show(getContext(), "最多可屏蔽20个");
                return;
            }
        }
        // The ids are joined into one string by Util.listToString for the request.
        List<String> ids = new ArrayList<>();
        for (GoodsShieldBean allbean : allList) {
            ids.add(allbean.platformGroupGoodsId);
        }
        MerchantClientApi.getHttpInstance()
                .doCloseGoods(Util.listToString(ids), state)
                .enqueue(new HttpCallBack<JSONObject>(getActivity()) {
                    @Override
                    public void onSuccess(JSONObject result, String code, String msg) {
                        // On success the list reloads from page 1 so it shows the new states, then
                        // the server's message is shown; a failed submit does nothing.
                        page = 1;
                        loadData(true);
                        ToastUtil.show(getActivity(), msg);
                    }

                    @Override
                    public void onFailure(HttpFailedData data) {

                    }
                });
    }
}
