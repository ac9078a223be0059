/*
 * Lists coin payment records page by page, 10 per request, in a ListView with pull-to-refresh and
 * load-more. Refresh resets page to 1 and calls initDate(true), which clears the shared list
 * before adding the reply. Load-more increments page and calls initDate(false), which appends. The
 * adapter wraps the same list instance, so changing the list and calling notifyDataSetChanged is
 * enough to redraw.
 */
package com.shop.seller.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.shop.seller.R;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.bean.PaoBiFlowBean;
import com.shop.seller.ui.adapter.PaoBiFlowAdapter;

import java.util.ArrayList;
import java.util.List;

public class PaoBiFlowActivity extends BaseActivity {

    /**
     * Shared with the adapter by reference. In this class it is only cleared and refilled in
     * place, never reassigned, so the adapter keeps seeing it.
     */
    public List<PaoBiFlowBean.RecordlistBean> list=new ArrayList<>();
    public PaoBiFlowAdapter paoBiFlowAdapter;

    public int page=1;
    public int size=10;

    public LinearLayout ly_nodata;
    public ListView lv_listview;

    public SmartRefreshLayout smart_refresh;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_paobi_flow);

        // The first load is started here with page 1 and isrefresh true, without going through the
        // refresh layout.
        initDate(true);

        initView();

    }

    public final void initView(){
        ly_nodata = (LinearLayout) findViewById(R.id.ly_nodata);
        lv_listview = (ListView) findViewById(R.id.lv_listview);

        paoBiFlowAdapter = new PaoBiFlowAdapter(this,list);
        lv_listview.setAdapter(paoBiFlowAdapter);

        smart_refresh = (SmartRefreshLayout) findViewById(R.id.smart_refresh);

        smart_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                initDate(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page=1;
                initDate(true);
            }
        });

    }

    /**
     * isrefresh decides both whether the list is cleared on success and whether page is rolled
     * back on failure.
     */
    public final void initDate(final boolean isrefresh){

        MerchantClientApi.getHttpInstance().getRunCoinPayDetail(page+"",size+"").enqueue(new HttpCallBack<PaoBiFlowBean>(this) {
            @Override
            public void onSuccess(PaoBiFlowBean data, String code, String message) {


                smart_refresh.finishLoadMore();
                smart_refresh.finishRefresh();

                // A null body or a null recordlist leaves the list and the empty view unchanged;
                // the indicators above are already closed.
                if(data!=null){

                    if(data.recordlist!=null){
                        if(isrefresh){
                            list.clear();
                        }
                        list.addAll(data.recordlist);
                        paoBiFlowAdapter.notifyDataSetChanged();

                        // The empty view is updated only for page 1, so an empty later page keeps
                        // the rows already loaded on screen.
                        if(1 == page){

                            if(data.recordlist.size() == 0 ){
                                ly_nodata.setVisibility(View.VISIBLE);
                            }else{
                                ly_nodata.setVisibility(View.GONE);
                            }
                        }
                    }
                }



            }

            @Override
            public void onFailure(HttpFailedData test) {
                smart_refresh.finishLoadMore();
                smart_refresh.finishRefresh();
                // Only a load-more failure lowers page; e.g. a failed page 4 returns page to 3, so
                // the next load-more retries page 4. A failed refresh keeps page at 1.
                if(!isrefresh){
                    page--;
                }

            }
        });

    }
}
