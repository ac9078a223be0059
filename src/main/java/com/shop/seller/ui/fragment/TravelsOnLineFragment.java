/*
 * Lists travel notes of one type in a pull-to-refresh layout, ten per page, and opens a note's
 * detail page on tap. onCreateView only inflates the layout. onViewCreated finds the views, binds
 * TravelsAdapter to travelsList, routes refresh and load-more to loadData and then posts an auto
 * refresh, which makes the first request. Each successful response updates the count label,
 * replaces or extends travelsList, and switches between the list and the ll_none placeholder.
 */
package com.shop.seller.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.shop.seller.R;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.http.HttpUtils;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.bean.TravelsBean;
import com.shop.seller.ui.adapter.TravelsAdapter;
import com.shop.seller.common.wrapper.BaseFragment;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class TravelsOnLineFragment extends BaseFragment {


    /**
     * Shared by reference with the adapter and indexed by the item-click listener; loadData
     * changes it in place and never reassigns it, so both see the same rows.
     */
    public List<TravelsBean.TravelsListBean> travelsList = new ArrayList<>();

    public ListView lv_listview;
    public TravelsAdapter adapter;

    public SmartRefreshLayout smart_refresh;

    /**
     * Root view kept from onCreateView; the response callback looks up ll_none through it on every
     * response.
     */
    public View mView;

    public TextView tv_count;


    /**
     * page starts at 1 and each refresh resets it to 1; size asks for 10 rows per request.
     */
    public int page = 1;
    public int size = 10;

    public int viewType=0;


    public TravelsOnLineFragment() {
    }

    /**
     * viewType goes to TravelsAdapter. It is also kept in the arguments Bundle, so a fragment that
     * the system recreates through the no-argument constructor reads it back in onCreate.
     */
    @SuppressLint("ValidFragment")
    public TravelsOnLineFragment(int type) {
        this.viewType=type;
        Bundle args = new Bundle();
        args.putInt("viewType", type);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here, before onViewCreated runs init, which hands viewType to TravelsAdapter.
        viewType = getArguments().getInt("viewType");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_travels, container, false);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mView is the same view passed in, because onCreateView returned it.
        findView(mView);
        init();
        // The first load is posted, so it runs after onViewCreated returns; autoRefresh fires
        // onRefresh below, which sets page to 1 and calls loadData(true).
        smart_refresh.post(new Runnable() {
            @Override
            public void run() {
                smart_refresh.autoRefresh();
            }
        });
    }

    public final void findView(View view) {
        lv_listview = (ListView) view.findViewById(R.id.lv_listview);
        smart_refresh = (SmartRefreshLayout) view.findViewById(R.id.smart_refresh);
        tv_count = (TextView) view.findViewById(R.id.tv_count);
    }


    public final void init() {
        // The adapter gets travelsList by reference, the tag "on", this fragment and viewType.
        adapter = new TravelsAdapter(getActivity(), travelsList, "on",this,viewType);
        lv_listview.setAdapter(adapter);
        smart_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                loadData(true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // e.g. after a refresh page is 1; a pull makes it 2, and if that request fails
                // onFailure returns it to 1.
                page++;
                loadData(false);
            }
        });
        lv_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // position indexes travelsList directly; the note's id is the only value in the
                // Bundle passed to getUrlLink along with the "travelNotes" key.
                bundle.putString("id",travelsList.get(position).id);
                HttpUtils.getUrlLink(getActivity(), "travelNotes", "游记详情", bundle);
            }
        });
    }


    public void loadData(final boolean isrefresh) {
//      type : 1 线上  0线下
        MerchantClientApi.getHttpInstance().findTravelsList("1", page + "", size + "")
                .enqueue(new HttpCallBack<TravelsBean>(getActivity(), false) {
                    @Override
                    public void onSuccess(TravelsBean data, String alertMsg, String returnMsg) {
                        smart_refresh.finishLoadMore();
                        smart_refresh.finishRefresh();
                        // Clearing waits for the response, so the previous rows stay on screen
                        // until a refresh succeeds.
                        if (isrefresh) {
                            travelsList.clear();
                        }
                        // The label shows travelsCount from the response, not travelsList.size().
                        tv_count.setText(data.travelsCount);
                        travelsList.addAll(data.travelsList);
                        adapter.notifyDataSetChanged();

                        // Visibility follows the accumulated list. ll_none
                        // shows only while the list is empty, opposite to lv_listview.
                        if (travelsList.size() == 0) {
                            lv_listview.setVisibility(View.GONE);
                            mView.findViewById(R.id.ll_none).setVisibility(View.VISIBLE);
                        } else {
                            lv_listview.setVisibility(View.VISIBLE);
                            mView.findViewById(R.id.ll_none).setVisibility(View.GONE);
                        }
                    }


                    @Override
                    public void onFailure(HttpFailedData errorData) {
                        // On failure the rows are left as they were; the spinners stop and a failed
                        // load-more's page is given back.
                        smart_refresh.finishLoadMore();
                        smart_refresh.finishRefresh();
                        if (!isrefresh && page > 1) {
                            page--;
                        }
                    }
                });


    }


}
