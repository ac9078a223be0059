/*
 * A paged list of user evaluations, filtered by a grid of categories. Each findGoodsAssessAll call
 * sends the current type, page and size. The response carries both the category list, kept in
 * listBeans and shown in the grid, and one page of evaluations, kept in goodsAssessList and shown
 * in the list. Tapping a category, pulling to refresh and loading more each set page before
 * calling that same method, and its success handler either replaces or appends. Both adapters are
 * built once over these shared lists and are only notified after the lists change.
 */
package com.shop.seller.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.shop.seller.R;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.utils.XStatusBarHelper;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.bean.UserEvaluateBean;
import com.shop.seller.ui.adapter.UserEvaluateAdapter;
import com.shop.seller.common.wrapper.BaseAdapterWrapper;

import java.util.ArrayList;
import java.util.List;

public class UserEvaluateActivity extends BaseActivity {


    public ListView listView;

    /**
     * page is 1-based and advanced by load-more; size is the fixed page size of 10 sent with each
     * request.
     */
    public int page = 1;
    public int size = 10;

    public UserEvaluateAdapter userEvaluateAdapter;
    public UserEvaluateGridViewAdapter userEvaluateGridViewAdapter;

    public SmartRefreshLayout smart_refresh;
    public GridView gv_gridview;
    public LinearLayout ll_none;

    /**
     * Sent on the first request and replaced by the type of whichever category is tapped.
     */
    public String type = "3200";

    /**
     * Replaced wholesale on every successful response, so the grid shows the latest categories and
     * counts.
     */
    public List<UserEvaluateBean.GoodsAssessTypeListBean> listBeans = new ArrayList<>();
    public List<UserEvaluateBean.GoodsAssessListBean> goodsAssessList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_evaluate);
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white), 0);
        XStatusBarHelper.setStatusBarDarkMode(this);

        listView = findViewById(R.id.lv_list);

        smart_refresh = findViewById(R.id.smart_refresh);

        gv_gridview = findViewById(R.id.gv_gridview);
        gv_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the filter, moves the highlight and reloads from page 1 with refresh, so
                // entries from the previous category are cleared.
                type = listBeans.get(position).type;
                userEvaluateGridViewAdapter.selectPosition = position;
                userEvaluateGridViewAdapter.notifyDataSetChanged();
                page = 1;
                findGoodsAssessAll(true);

            }
        });
        ll_none = findViewById(R.id.ll_none);


        userEvaluateGridViewAdapter = new UserEvaluateGridViewAdapter(this, listBeans);

        gv_gridview.setAdapter(userEvaluateGridViewAdapter);

        // Highlights the first category until the user taps another one.
        userEvaluateGridViewAdapter.selectPosition = 0;


        userEvaluateAdapter = new UserEvaluateAdapter(this, goodsAssessList);
        listView.setAdapter(userEvaluateAdapter);


        smart_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                findGoodsAssessAll(true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is advanced before the request, and onFailure undoes this. For example, if
                // page 3 fails, page goes back to 2 and the next load-more asks for 3 again.
                page++;
                findGoodsAssessAll(false);
            }
        });

        findGoodsAssessAll(true);
    }

    public final void findGoodsAssessAll(boolean isrefresh) {
        MerchantClientApi.getHttpInstance().findGoodsAssessAll(type, page + "", size + "", "0").enqueue(new HttpCallBack<UserEvaluateBean>(this, false) {
            @Override
            public void onSuccess(UserEvaluateBean data, String code, String msg) {
                // Both finish calls are made so that whichever indicator started the request
                // stops.
                smart_refresh.finishLoadMore();
                smart_refresh.finishRefresh();
                if (isrefresh) {
                    // Only a refresh clears old entries; load-more appends after them.
                    goodsAssessList.clear();
                }

                listBeans.clear();
                listBeans.addAll(data.goodsAssessTypeList);

                // The empty view shows only when page 1 returns nothing. An empty later page, such
                // as page 2 returning 0 items, hides the view and leaves the list as it was.
                if (data.goodsAssessList.size() == 0 && page == 1) {
                    ll_none.setVisibility(View.VISIBLE);
                } else {
                    ll_none.setVisibility(View.GONE);
                    goodsAssessList.addAll(data.goodsAssessList);
                }


                userEvaluateGridViewAdapter.notifyDataSetChanged();
                userEvaluateAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(HttpFailedData err) {
                smart_refresh.finishLoadMore();
                smart_refresh.finishRefresh();
                // Rolls back only a failed load-more; refreshes already use page 1 and keep it.
                if (!isrefresh && page > 1) {
                    page--;
                }
            }
        });
    }


    /**
     * Adapter for the category grid. Each cell shows the label, followed by its count unless the
     * count is "0", and the cell at selectPosition gets the theme background and text color.
     */
    public class UserEvaluateGridViewAdapter extends BaseAdapterWrapper<UserEvaluateBean.GoodsAssessTypeListBean, UserEvaluateGridViewAdapter.EvaluateGridHolder> {
        public Context context;

        /**
         * Set by the activity on tap and compared with each position when a cell is bound.
         */
        public int selectPosition = 0;

        public UserEvaluateGridViewAdapter(Context context, List<UserEvaluateBean.GoodsAssessTypeListBean> datas) {
            super(context, datas);
            this.context = context;

        }

        @Override
        public EvaluateGridHolder createHolder(ViewGroup parent, int viewType) {
            return new EvaluateGridHolder(LayoutInflater.from(mContext).inflate(R.layout.item_evaluate_user, parent, false));
        }

        @Override
        public void handleItemView(EvaluateGridHolder holder, UserEvaluateBean.GoodsAssessTypeListBean data, int position) {

            // For example, lable "X" with count "5" shows "X5", while count "0" shows just "X".
            if ("0".equals(data.count)) {
                holder.tv_name.setText(data.lable);
            } else {


                holder.tv_name.setText(data.lable + data.count);
            }

            // Rebinding after notifyDataSetChanged restyles every cell, so only the cell at
            // selectPosition keeps the highlight.
            if (selectPosition == position) {
                holder.tv_name.setBackgroundResource(R.drawable.corners_theme_bule_bg_20);
                holder.tv_name.setTextColor(context.getResources().getColor(R.color.theme_color));
            } else {
                holder.tv_name.setBackgroundResource(R.drawable.corners_gray_white_bg_20);
                holder.tv_name.setTextColor(context.getResources().getColor(R.color.gray_font));

            }

        }

        /**
         * Caches the cell's single TextView so binding does not look it up again.
         */
        public class EvaluateGridHolder extends BaseAdapterWrapper.BaseHolder {
            public TextView tv_name;

            public EvaluateGridHolder(View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(R.id.tv_name);

            }
        }
    }

}
