/*
 * Shows a paged, pull-to-refresh list of platform group goods for one joinStatus and passStatus
 * pair and one branch store. initview builds the RecyclerView adapter and the refresh layout,
 * whose refresh and load-more listeners set page and call requseDate. requseDate sends page and
 * size, then either replaces or appends the adapter's data and shows an empty-state tip when the
 * first page is empty. The first request waits until the fragment first becomes visible, and later
 * visits call autoRefresh. page is shared by the listeners and the callback, so its value when a
 * response arrives decides whether the list is replaced or extended.
 */
package com.shop.seller.ui.marketingcenter.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.shop.seller.R;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.bean.SpellGroupBean;
import com.shop.seller.ui.marketingcenter.adapter.SpellGroupListAdapter;
import com.shop.seller.wrapper.BaseLazyFragment;

import java.util.ArrayList;
import java.util.List;

public class SpellGroupListFragment extends BaseLazyFragment {
    public RecyclerView recycler;
    public SpellGroupListAdapter adapter;
    public List<SpellGroupBean.PlatformGroupGoodsListBean> list =new ArrayList<>();
    /**
     * 1-based page number: onRefresh resets it to 1, onLoadMore raises it before the request, and
     * a failed load-more lowers it again.
     */
    public int  page =1;
    /**
     * Page length sent with every request, e.g. page 3 with size 10 goes out as the strings "3"
     * and "10".
     */
    public int  size =10;
    public SmartRefreshLayout smart_refresh;
    public String joinStatus;
    public String passStatus;
    public Bundle bundle;
    public LinearLayout no_layout;
    public TextView tv_spellgroup_tips;
    /**
     * Starts empty and is overwritten only when bundle is non-null, so with a null bundle every
     * request sends "".
     */
    public String branchStoreId="";
    public SpellGroupListFragment(){ }
    /**
     * The bundle must carry "branchStoreId", because requseDate reads it again before every
     * request. The values are also kept in the arguments Bundle, so a fragment that the system
     * recreates through the no-arg constructor reads them back in onCreate.
     */
    @SuppressLint("ValidFragment")
    public SpellGroupListFragment(String joinStatus,String passStatus,Bundle b){
        this.joinStatus=joinStatus;
        this.passStatus=passStatus;
        this.bundle =b;
        Bundle args = new Bundle();
        args.putString("joinStatus", joinStatus);
        args.putString("passStatus", passStatus);
        args.putBundle("info", b);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All three values are re-read from the arguments, so constructor values and restored ones
        // take the same path.
        joinStatus = getArguments().getString("joinStatus");
        passStatus = getArguments().getString("passStatus");
        bundle = getArguments().getBundle("info");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=  inflater.inflate(R.layout.fragment_spellgroup_list,container,false);
        initview(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adapter is null when no view was ever created, so the timers are cancelled only for an
        // adapter that exists.
        if(adapter!=null){
            adapter.cancelAllTimers();
        }
    }

    public void requseDate() {
        // Read again before each request, so a change made to the stored bundle shows up on the
        // next refresh or load-more.
        branchStoreId= bundle != null ? bundle.getString("branchStoreId") : branchStoreId;
        MerchantClientApi.getHttpInstance().spellGroupList(joinStatus,passStatus,page+"",size+"",branchStoreId).enqueue(new HttpCallBack<SpellGroupBean>(getContext(),smart_refresh) {
            @Override
            public void onSuccess(SpellGroupBean bean, String code, String msg) {
                if(bean!=null){
                    smart_refresh.finishLoadMore();
                    smart_refresh.finishRefresh();
                    // Page 1 (first load or refresh) replaces the data and updates the empty view;
                    // page 2 and above appends and leaves the empty view as it was.
                    if(page>1){
                        adapter.addData(bean.platformGroupGoodsList);
                    }else {
                        adapter.setData(bean.platformGroupGoodsList);
                        // The tip is chosen by joinStatus and, for "2501", also by passStatus;
                        // with "2501" and any other passStatus the tip keeps its previous text,
                        // and an unmatched joinStatus gets the general tip.
                        if(bean.platformGroupGoodsList.size()==0){
                            no_layout.setVisibility(View.VISIBLE);
                            if("2501".equals(joinStatus)){
                                if("0".equals(passStatus)){
                                    tv_spellgroup_tips.setText("暂无未开始拼团活动哦~");
                                }else if("1".equals(passStatus)){
                                    tv_spellgroup_tips.setText("暂无进行中拼团活动哦~");
                                }else if("2".equals(passStatus)){
                                    tv_spellgroup_tips.setText("暂无已结束拼团活动哦~");
                                }

                            }else if("2502".equals(joinStatus)){
                                tv_spellgroup_tips.setText("暂无审核失败拼团活动哦~");
                            }else if("2503".equals(joinStatus)){
                                tv_spellgroup_tips.setText("暂无已失效拼团活动哦~");
                            }else if("2500".equals(joinStatus)){
                                tv_spellgroup_tips.setText("暂无审核中拼团活动哦~");
                            }else{
                                tv_spellgroup_tips.setText("暂无拼团活动哦~");
                            }

                        }else {
                            no_layout.setVisibility(View.GONE);
                        }
                    }
                    // The bundle is handed to the adapter after every successful response,
                    // appended pages included.
                    adapter.setInfo(bundle);
                }
            }

            @Override
            public void onFailure(HttpFailedData error) {
                // This stops the spinners so the user can pull again, and a failed load-more gives
                // its page back so that the next one asks for it again.
                smart_refresh.finishLoadMore();
                smart_refresh.finishRefresh();
                if (page > 1) {
                    page--;
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onFirstUserInvisible() { }

    @Override
    public void onFirstUserVisible() {
        // The first request waits until the page is first shown, and page is still 1 then.
        requseDate();
    }

    @Override
    public void onUserInvisible() {}

    @Override
    public void onUserVisible() {
        // autoRefresh runs the onRefresh listener set in initview, so each later visit reloads
        // from page 1.
        smart_refresh.autoRefresh();
    }

    public final void initview(View view) {
        recycler = view.findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // A second onCreateView on the same instance finds the old adapter, whose timers are
        // cancelled before it is replaced.
        if(adapter!=null){
            adapter.cancelAllTimers();
        }
        // The same list field is handed to every new adapter.
        adapter = new SpellGroupListAdapter(getActivity(),list);
        recycler.setAdapter(adapter);
        smart_refresh = view.findViewById(R.id.smart_refresh);
        smart_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before the request so requseDate sends the next page; onFailure undoes
                // it.
                page=  page+1;
                requseDate();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts at page 1, which makes the response replace the list.
                page=1;
                requseDate();
            }
        });
        no_layout= view.findViewById(R.id.no_layout);
        tv_spellgroup_tips= view.findViewById(R.id.tv_spellgroup_tips);

    }
}
