/*
 * Shows a paged four-column grid of goods for one of two lists, chosen by the needType extra, and
 * sends additions and removals for that list to the server. A pull-to-refresh or load-more gesture
 * changes the shared page counter and calls findNeedGoods, whose callback either replaces or
 * extends the adapter's list. Tapping an item reveals the delete button, which sends the goods
 * collected in the adapter's delete list through updateNeedGoods. A result with request code 100
 * goes through the same method. A successful update starts a fresh refresh from page 1.
 */
package com.shop.seller.ui.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.shop.seller.R;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.utils.Util;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.bean.OrdersSetGoodsBean;
import com.shop.seller.ui.adapter.OrdersSetGoodsAdapter;

import java.util.ArrayList;
import java.util.List;

public class OrdersSetGoodsActivity extends BaseActivity {

    public RecyclerView recycler;

    public OrdersSetGoodsAdapter ordersSetGoodsAdapter;

    public SmartRefreshLayout refreshLayout_goods;

    /**
     * Sent with both the list query and every update call, so the two requests always target the
     * same list.
     */
    public String needType="0";

    /**
     * One-based page number shared by refresh, load-more and the failure rollback in
     * findNeedGoods.
     */
    public int page=1;

    public String idString="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_orders_set_goods);

        initView();

        // Read after initView, so the title chosen here replaces the default set there. A missing
        // extra gives null, which fails the "0" check and selects the second title.
        needType=getIntent().getStringExtra("needType");

        if("0".equals(needType)){
            ((MerchantTitleBar)findViewById(R.id.titlebar)).setTitleText("先确认后付款商品");
        }else{
            ((MerchantTitleBar)findViewById(R.id.titlebar)).setTitleText("无需配送或自提商品");
        }


        initRecycler();

        bindListener();

        // The first load happens only because the listener bound just above runs onRefresh, which
        // resets page to 1 before requesting.
        refreshLayout_goods.autoRefresh();

    }

    public final void bindListener(){
        refreshLayout_goods.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request so the callback sees the new page; onFailure in
                // findNeedGoods undoes it.
                page++;
                findNeedGoods();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page=1;
                findNeedGoods();
            }
        });

    }


    public final void findNeedGoods(){
        // Asks for 10 goods per page for the current needType. The callback reads page again when
        // the reply arrives, so that value decides whether the reply replaces or extends the list.
        MerchantClientApi.getHttpInstance().findNeedGoods(needType,page+"","10").enqueue(new HttpCallBack<List<OrdersSetGoodsBean>>(this) {
            @Override
            public void onSuccess(List<OrdersSetGoodsBean> data, String code, String message) {
                OrdersSetGoodsBean ordersSetGoodsBean =new OrdersSetGoodsBean();
                ordersSetGoodsBean.goodsLogo = "";
                ordersSetGoodsBean.id = "1";

                OrdersSetGoodsBean ordersSetGoodsBean1 =new OrdersSetGoodsBean();
                ordersSetGoodsBean1.goodsLogo = "";
                ordersSetGoodsBean1.id = "2";

                data.add(ordersSetGoodsBean);
                data.add(ordersSetGoodsBean1);

                // Page 1 replaces the adapter's list (refresh); any later page is appended to it
                // (load-more).
                if(page==1){
                    ordersSetGoodsAdapter.getList_adapter().clear();

                    ordersSetGoodsAdapter.getList_adapter().addAll(data);

                    // Both branches reset the adapter's show-delete value to "0" before redrawing.
                    ordersSetGoodsAdapter.setShowDel("0");
                    ordersSetGoodsAdapter.notifyDataSetChanged();
                }else{
                    ordersSetGoodsAdapter.getList_adapter().addAll(data);

                    ordersSetGoodsAdapter.setShowDel("0");
                    ordersSetGoodsAdapter.notifyDataSetChanged();
                }

                // Both indicators are closed because this one callback serves refresh and
                // load-more alike.
                refreshLayout_goods.finishLoadMore();
                refreshLayout_goods.finishRefresh();
            }

            @Override
            public void onFailure(HttpFailedData test) {
                // Rolls back the increment from onLoadMore so the next load-more asks for the same
                // page again; e.g. a failed request for page 3 leaves page at 2. Page 1 is never
                // lowered to 0.
                if(page>1){
                    page--;
                }
                refreshLayout_goods.finishLoadMore();
                refreshLayout_goods.finishRefresh();
            }
        });

    }


    public final void initRecycler() {
        GridLayoutManager manager = new GridLayoutManager(this,4);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        recycler.setLayoutManager(manager);

        recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // All three position cases apply the same 5dp inset to every side, so neighbouring
                // items end up 10dp apart.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.left = (int) Util.dipToPx(OrdersSetGoodsActivity.this, 5);
                    outRect.right = (int) Util.dipToPx(OrdersSetGoodsActivity.this, 5);
                    outRect.top = (int) Util.dipToPx(OrdersSetGoodsActivity.this, 5);
                    outRect.bottom = (int) Util.dipToPx(OrdersSetGoodsActivity.this, 5);
                } else if (parent.getChildAdapterPosition(view) == ordersSetGoodsAdapter.getItemCount() - 1) {
                    outRect.left = (int) Util.dipToPx(OrdersSetGoodsActivity.this, 5);
                    outRect.right = (int) Util.dipToPx(OrdersSetGoodsActivity.this, 5);
                    outRect.top = (int) Util.dipToPx(OrdersSetGoodsActivity.this, 5);
                    outRect.bottom = (int) Util.dipToPx(OrdersSetGoodsActivity.this, 5);
                } else {
                    outRect.left = (int) Util.dipToPx(OrdersSetGoodsActivity.this, 5);
                    outRect.right = (int) Util.dipToPx(OrdersSetGoodsActivity.this, 5);
                    outRect.top = (int) Util.dipToPx(OrdersSetGoodsActivity.this, 5);
                    outRect.bottom = (int) Util.dipToPx(OrdersSetGoodsActivity.this, 5);
                }
            }
        });

        ordersSetGoodsAdapter = new OrdersSetGoodsAdapter(this);

        recycler.setAdapter(ordersSetGoodsAdapter);

        ordersSetGoodsAdapter.setOnItemClickListener(new OrdersSetGoodsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, OrdersSetGoodsBean model, int position) {

                // Any tap reveals the delete button; the tapped model and position are not used
                // here, so what gets deleted comes from the adapter's delete list.
                findViewById(R.id.btn_del).setVisibility(View.VISIBLE);

            }
        });
    }

    public final void initView(){
        recycler = (RecyclerView) findViewById(R.id.recycler);

        refreshLayout_goods = (SmartRefreshLayout) findViewById(R.id.refreshLayout_goods);

        ((MerchantTitleBar)findViewById(R.id.titlebar)).setTitleText("先确认后付款商品");

        findViewById(R.id.btn_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                List<OrdersSetGoodsBean> ordersSetGoodsBeans = ordersSetGoodsAdapter.getDelList_adapter();

                String ids_tmep="";

                String operationFlags="";

                for(int i=0;i<ordersSetGoodsBeans.size();i++){

                    // Builds comma-separated strings paired by index, each with a trailing comma;
                    // e.g. ids 5 and 7 give "5,7,", and the n-th flag lines up with the n-th id.
                    // An empty delete list sends two empty strings.
                    ids_tmep=ids_tmep+ordersSetGoodsBeans.get(i).id+",";
                    operationFlags=operationFlags+ordersSetGoodsBeans.get(i).operationFlag+",";

                }

                // This button sends delFlag "1", while onActivityResult sends "0" to the same
                // endpoint.
                updateNeedGoods(ids_tmep,operationFlags,"1");

            }
        });

    }

    public final void updateNeedGoods(String  ids,String operationFlags,String delFlag){
        MerchantClientApi.getHttpInstance().updateNeedGoods(ids,operationFlags,delFlag,needType).enqueue(new HttpCallBack<String>(this) {
            @Override
            public void onSuccess(String data, String code, String message) {

                // autoRefresh goes through onRefresh, which resets page to 1, so the grid reloads
                // from the start with the server's updated list.
                refreshLayout_goods.autoRefresh();
                ToastUtil.show(OrdersSetGoodsActivity.this,message);

            }

            @Override
            public void onFailure(HttpFailedData test) {

            }
        });

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 100 with a non-null result is handled. The returned id and flag
        // strings go straight to the server with delFlag "0", and idString keeps the last value
        // received.
        if(requestCode==100&&data!=null){
            idString = data.getStringExtra("idString");
            final String chocesize = data.getStringExtra("chocesize");
            final ArrayList<OrdersSetGoodsBean> idList = (ArrayList<OrdersSetGoodsBean>) data
                    .getSerializableExtra("idList");

            final String operationFlagS = data.getStringExtra("operationFlagS");


            updateNeedGoods(idString,operationFlagS,"0");


        }
    }


}
