/*
 * Shows a paged grid of supplier goods that a seller can add for distribution, with
 * pull-to-refresh and load-more. The query lives in fields (searchStr, distance, goodsType, send,
 * orderBy, page, size). Each control changes one of them and calls loadData(true), which restarts
 * at page 1 and replaces the list: the sort popup sets orderBy, the filter popup sets distance and
 * send, and a category tab sets goodsType. Category tabs come from a separate request,
 * loadAllParentId, which builds the tabs and then calls initEvent to attach the tab listener and
 * resize the tabs. Tapping a grid item opens goods detail for a result, and a success result
 * triggers a refresh.
 */
package com.shop.seller.goods.ui.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.http.HttpUtils;
import com.shop.seller.common.ui.activity.GeneralWebViewActivity;
import com.shop.seller.common.ui.view.AutoGridView;
import com.shop.seller.common.utils.XStatusBarHelper;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.goods.R;
import com.shop.seller.goods.http.ManageGoodsApi;
import com.shop.seller.goods.http.bean.FindAllParentIdBean;
import com.shop.seller.goods.http.bean.PopWinBean;
import com.shop.seller.goods.http.bean.SupplierStoreBean;
import com.shop.seller.goods.ui.adapter.AddDisPopWinAdapter;
import com.shop.seller.goods.ui.adapter.SupplierStoreAdapter;
import com.shop.seller.goods.ui.pop.PopWinAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Extends BaseActivity, which supplies getColorFromId and the ACTIVITY_RESULT_SUC constant used in
 * onActivityResult.
 */
public class AddDistributionGoodsActivity extends BaseActivity {
    public AutoGridView gv_gridview;
    /**
     * Rows shown by sellStoreAdapter; loadData clears and appends to this same list in place, and
     * the grid click handler indexes it by position.
     */
    public List<SupplierStoreBean.ListBean> ImSupplierData = new ArrayList<>();
    /**
     * 1-based page of the next request; onRefresh and loadData(true) set it to 1, onLoadMore adds
     * one, and a failed load-more subtracts it again.
     */
    public int page = 1;
    /**
     * Rows requested per page.
     */
    public int size = 10;
    public TextView tv_right1, tv_fanwei, tv_shuaixuan, tv_title, tv_select_num, tv_lirun, tv_name;
    public ImageView iv_back, iv_left, iv_shaixuan, iv_tip_image;
    public LinearLayout ll_menu;
    /**
     * Option lists filled once by setData: groups0 holds the sort orders, groups1 the distances
     * and groups2 the shipping choices; each PopWinBean id is the value sent to the server and its
     * select flag drives the highlight.
     */
    public List<PopWinBean> groups0 = new ArrayList<>();
    public List<PopWinBean> groups1 = new ArrayList<>();
    public List<PopWinBean> groups2 = new ArrayList<>();
    public PopWinAdapter groupAdapter;
    /**
     * distance and goodsType are query values, and an empty string is what the "不限" and "全部"
     * entries carry and what the filter dismiss listener treats as unset; tipGoodsId is the
     * goodsId sent when the tip bar is tapped.
     */
    public String distance = "", goodsType = "", searchStr = "", tipGoodsId = "";
    /**
     * popupWindow is the sort dropdown and popupWindow2 the filter panel; each is created on its
     * first show and reused afterwards.
     */
    public PopupWindow popupWindow, popupWindow2;
    /**
     * shadow_manageGoods_filter is a dimming overlay faded to alpha 1 when a popup shows and back
     * to 0 when it is dismissed.
     */
    public View view, view2, shadow_manageGoods_filter;
    public ListView lv_popwin;
    public String orderBy = "";
    public SupplierStoreAdapter sellStoreAdapter;
    public SmartRefreshLayout smart_refresh;
    public RelativeLayout rl_tip;
    public TabLayout tabLayout;

    // 隐藏提示条
    public Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (rl_tip.getVisibility() == View.VISIBLE) {
                rl_tip.setVisibility(View.GONE);
                mhandler.removeMessages(1);
            }
        }
    };

    /**
     * Set in onCreate so other screens can reach the live instance; onDestroy clears it.
     */
    public static AddDistributionGoodsActivity instance;

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_add_distribution_goods);
        // Published before the views are bound, so a caller using instance during onCreate could
        // still see null views.
        instance = this;
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white), 0);
        XStatusBarHelper.setStatusBarDarkMode(this);

        // findView must run before init, because init attaches listeners to the views it binds.
        findView();
        init();
        // The first page is requested before setData fills the option lists, which is fine because
        // those lists are only read when a popup opens.
        loadData(true);
        // Asynchronous; the tabs appear later, when this request succeeds.
        loadAllParentId();
        setData();

    }

    /**
     * Appends the fixed option entries without clearing, so a second call would duplicate every
     * entry; it is called once, from onCreate.
     */
    public final void setData() {
        PopWinBean popWinBean = new PopWinBean();
        popWinBean.setTitle("综合");
        popWinBean.setId("");

        PopWinBean popWinBean2 = new PopWinBean();
        popWinBean2.setTitle("月销量↓");
        popWinBean2.setId("monthlySales");


        PopWinBean popWinBean3 = new PopWinBean();
        popWinBean3.setTitle("利润率↓");
        popWinBean3.setId("profitMargin");

        PopWinBean popWinBean4 = new PopWinBean();
        popWinBean4.setTitle("被分销数量↓");
        popWinBean4.setId("distributionCount");


        // No sort entry is preselected, whereas the distance and shipping lists start with "不限"
        // selected.
        groups0.add(popWinBean);
        groups0.add(popWinBean2);
        groups0.add(popWinBean3);
        groups0.add(popWinBean4);


        PopWinBean popWinBean00 = new PopWinBean();
        popWinBean00.setTitle("不限");
        popWinBean00.setId("");
        // Preselected to match the initial empty distance, so the filter grid opens with "不限"
        // highlighted.
        popWinBean00.setSelect(true);

        PopWinBean popWinBean01 = new PopWinBean();
        popWinBean01.setTitle("500米内");
        popWinBean01.setId("500");

        PopWinBean popWinBean02 = new PopWinBean();
        popWinBean02.setTitle("1000米内");
        popWinBean02.setId("1000");

        PopWinBean popWinBean03 = new PopWinBean();
        popWinBean03.setTitle("2000米内");
        popWinBean03.setId("2000");

        PopWinBean popWinBean04 = new PopWinBean();
        popWinBean04.setTitle("3000米内");
        popWinBean04.setId("3000");
        // Distance ids are metre counts as strings and go into distance unchanged, for example
        // "500" for "500米内".
        groups1.add(popWinBean00);
        groups1.add(popWinBean01);
        groups1.add(popWinBean02);
        groups1.add(popWinBean03);
        groups1.add(popWinBean04);


        PopWinBean popWinBean10 = new PopWinBean();
        popWinBean10.setTitle("不限");
        // Same default pattern as the distance list; send starts as "", matching this entry.
        popWinBean10.setSelect(true);
        popWinBean10.setId("");

        PopWinBean popWinBean11 = new PopWinBean();
        popWinBean11.setTitle("包邮");
        popWinBean11.setId("1");


        PopWinBean popWinBean12 = new PopWinBean();
        popWinBean12.setTitle("部分包邮");
        popWinBean12.setId("2");

        PopWinBean popWinBean13 = new PopWinBean();
        popWinBean13.setTitle("不包邮");
        popWinBean13.setId("0");


        // Shipping ids go into send: "1" for 包邮, "2" for 部分包邮 and "0" for 不包邮.
        groups2.add(popWinBean10);
        groups2.add(popWinBean11);
        groups2.add(popWinBean12);
        groups2.add(popWinBean13);


    }

    /**
     * Binds every view field used later; init, the popups and the tab code assume these are
     * non-null.
     */
    public final void findView() {
        tv_select_num = findViewById(R.id.tv_select_num);
        tv_lirun = findViewById(R.id.tv_lirun);
        tv_name = findViewById(R.id.tv_name);
        iv_tip_image = findViewById(R.id.iv_tip_image);
        tv_title = findViewById(R.id.tv_title);
        ll_menu = findViewById(R.id.ll_menu);
        tv_right1 = findViewById(R.id.tv_right1);
        gv_gridview = findViewById(R.id.gv_gridview);
        tv_fanwei = findViewById(R.id.tv_fanwei);
        iv_shaixuan = findViewById(R.id.iv_shaixuan);
        tv_shuaixuan = findViewById(R.id.tv_shuaixuan);
        iv_left = findViewById(R.id.iv_left);
        rl_tip = findViewById(R.id.rl_tip);
        smart_refresh = findViewById(R.id.smart_refresh);
        iv_back = findViewById(R.id.iv_back);
        tabLayout = findViewById(R.id.tabs);
        shadow_manageGoods_filter = findViewById(R.id.shadow_manageGoods_filter);
    }

    public final void init() {

        // Opens goods detail for tipGoodsId through the same "notAddSellGoodsInfo" link key that
        // the grid uses for goods not yet distributed.
        rl_tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("goodsId", tipGoodsId);
                HttpUtils.getUrlLinkForResult(AddDistributionGoodsActivity.this, "notAddSellGoodsInfo", "", bundle, GoodsDetailActivity.class);
            }
        });


        tv_right1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(AddDistributionGoodsActivity.this, MyDistributionGoodsActivity.class));

            }
        });

        findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HttpUtils.getUrlLink(AddDistributionGoodsActivity.this, "salesExplain", "分销说明", null, GeneralWebViewActivity.class);

            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The overlay starts transparent and only the popup show and dismiss animations change it.
        shadow_manageGoods_filter.setAlpha(0);

        // Refresh restarts at page 1 and replaces the list. Load-more moves the page forward
        // before the request; for example, if page 3 fails, onFailure sets page back to 2 so the
        // next load-more asks for page 3 again.
        smart_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                loadData(true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page += 1;
                loadData(false);
            }
        });


        // The adapter is given the same ImSupplierData list that loadData mutates, so
        // notifyDataSetChanged is enough to redraw it.
        sellStoreAdapter = new SupplierStoreAdapter(this, "", ImSupplierData);
        gv_gridview.setAdapter(sellStoreAdapter);
        // Copies the tapped row's ids and flags into a Bundle. The link key depends on
        // isIsDistributorGoods: "existSellGoodsInfo" when the seller already distributes the item,
        // "notAddSellGoodsInfo" otherwise. It is started for a result so onActivityResult can
        // refresh the list.
        gv_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Bundle bundle = new Bundle();
                bundle.putString("id", ImSupplierData.get(position).getId());
                bundle.putString("goodsId", ImSupplierData.get(position).getGoodsId());
                bundle.putString("goodsSellType", ImSupplierData.get(position).goodsSellType);
                bundle.putString("sellerId", ImSupplierData.get(position).sellerId);
                bundle.putString("operationFlag", ImSupplierData.get(position).getOperationFlag());
                bundle.putString("goodsStatus", ImSupplierData.get(position).getGoodsStatus());
                bundle.putBoolean("isCollection", ImSupplierData.get(position).isIsCollectGoods());
                // Always true from this screen, unlike isCollection, which comes from the row.
                bundle.putBoolean("showCollection", true);

                if (ImSupplierData.get(position).isIsDistributorGoods()) {
                    HttpUtils.getUrlLinkForResult(AddDistributionGoodsActivity.this, "existSellGoodsInfo", "", bundle, GoodsDetailActivity.class);

                } else {
                    HttpUtils.getUrlLinkForResult(AddDistributionGoodsActivity.this, "notAddSellGoodsInfo", "", bundle, GoodsDetailActivity.class);

                }
            }
        });

        // Highlights the sort label and arrow while the dropdown is open; popupWindow's dismiss
        // listener restores both.
        findViewById(R.id.ll_fanwei).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_fanwei.setTextColor(getResources().getColor(R.color.theme_color));
                iv_left.setImageResource(R.drawable.icon_downwards_sel);
                showWindow(ll_menu, groups0);
            }
        });

        // Highlights the filter label and arrow; the dismiss listener resets the arrow, but
        // restores the label colour only when no filter is active.
        findViewById(R.id.ll_shuaixuan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_shuaixuan.setTextColor(getResources().getColor(R.color.theme_color));
                iv_shaixuan.setImageResource(R.drawable.icon_downwards_sel);
                showWindowfilter(ll_menu);
            }
        });


        // Opens the separate search screen without passing any of this screen's filter state.
        findViewById(R.id.ll_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(AddDistributionGoodsActivity.this, SearchAddDistributionGoodsActivity.class));
            }
        });
    }

    // 加载数据
    public void loadData(final boolean isrefresh) {
        if (isrefresh) {
            page = 1;
        }
        // Arguments follow the API's order: search text, distance, category, page, size, shipping,
        // sort key.
        ManageGoodsApi.INSTANCE.instance().getfindSupplyGoods(searchStr, distance, goodsType, page, size, send, orderBy).enqueue(new HttpCallBack<SupplierStoreBean>(this, true) {
            @Override
            public void onSuccess(SupplierStoreBean bean, String msg, String code) {
                smart_refresh.finishLoadMore();
                smart_refresh.finishRefresh();
                // The list is cleared only when the response arrives, so old rows stay on screen
                // while waiting and after a failure.
                if (isrefresh) {
                    ImSupplierData.clear();
                }
                ImSupplierData.addAll(bean.getList());
                sellStoreAdapter.notifyDataSetChanged();
                // The empty view depends on the merged list, not on the page returned. A refresh
                // with zero rows hides the grid, while a load-more with zero rows keeps the
                // earlier rows visible.
                if (ImSupplierData.size() == 0) {
                    gv_gridview.setVisibility(View.GONE);
                    findViewById(R.id.ll_none).setVisibility(View.VISIBLE);
                } else {
                    gv_gridview.setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_none).setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(HttpFailedData data) {
                // A failed refresh keeps page at 1; only a failed load-more rolls the counter
                // back.
                if (!isrefresh) {
                    page -= 1;
                }
                smart_refresh.finishLoadMore();
                smart_refresh.finishRefresh();
            }
        });
    }


    /**
     * Inflates and measures every row with UNSPECIFIED specs, sums the measured heights, and sets
     * the list's layout height to that sum plus (count − 1) divider heights. The return value
     * leaves the dividers out: four 100px rows with a 2px divider give a layout height of 406 and
     * a return of 400.
     */
    public int getTotalHeightofListView(ListView listView) {
        ListAdapter mAdapter = listView.getAdapter();
        if (mAdapter == null) {
            return 0;
        }
        int totalHeight = 0;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View mView = mAdapter.getView(i, null, listView);
            mView.measure(
                    View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                            .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += mView.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight
                + (listView.getDividerHeight() * (mAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
        return totalHeight;
    }

    /**
     * 显示popWindow
     *
     * @param parent
     */
    public final void showWindow(View parent, List<PopWinBean> groups) {
        // Shows the sort dropdown full-width under parent. The popup and adapter are built only on
        // the first call, so only that call's groups list reaches the adapter; the item listener
        // reads groups0 directly, which is the list init passes.
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();

        // Lazy creation keeps one popup, adapter and dismiss listener for the activity's lifetime.
        if (popupWindow == null) {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.popup_window, null);
            lv_popwin = (ListView) view.findViewById(R.id.lvGroup);
            // 实例化适配器
            groupAdapter = new PopWinAdapter(AddDistributionGoodsActivity.this, groups);
            //将适配器添加到弹窗界面中
            lv_popwin.setAdapter(groupAdapter);

            // The popup height is the summed row height returned by getTotalHeightofListView,
            // plus the dividers between rows.
            int totalHeight = getTotalHeightofListView(lv_popwin)
                    + lv_popwin.getDividerHeight() * (groupAdapter.getCount() - 1);
            //构造函数分别是宽高，单位位像素
            popupWindow = new PopupWindow(view, width, totalHeight);
            // Runs for every kind of dismiss (item tap, outside touch, back), so the overlay and
            // the label styling are restored in one place.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(shadow_manageGoods_filter, "alpha", 0f);
                    animator.setDuration(250).start();

                    iv_left.setImageResource(R.drawable.icon_downwards_nor);
                    tv_fanwei.setTextColor(getResources().getColor(R.color.main_font));
                }
            });
        }
        //设置popuwindow的背景，这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // The overlay fade-in starts on every show, not only on the first build.
        ObjectAnimator animator = ObjectAnimator.ofFloat(shadow_manageGoods_filter, "alpha", 1f);
        animator.setDuration(250).start();
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // The screen width is passed as the horizontal offset to showAsDropDown.
        int xPos = width;
        Log.i("coder", "xPos:" + xPos);
        popupWindow.showAsDropDown(parent, xPos, 0);

        // 为列表设置监听事件，以及他的点击效果
        lv_popwin.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
                // Keeps a single selection: clears every flag, then marks the tapped row. Tapping
                // row 2 sets orderBy to "profitMargin" and the label to "利润率↓", then reloads from
                // page 1.
                for (int i = 0; i < groups0.size(); i++) {
                    groups0.get(i).setSelect(false);
                }
                groups0.get(position).setSelect(true);
                groupAdapter.notifyDataSetChanged();
                orderBy = groups0.get(position).getId();
                tv_fanwei.setText(groups0.get(position).getTitle());
                loadData(true);
                //我们需要设置popupwindow消失
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
    }


    /**
     * Adapters and grids of the filter panel, created on the panel's first show and reused
     * afterwards.
     */
    public AddDisPopWinAdapter groupAdapter1;
    public AddDisPopWinAdapter groupAdapter2;
    public GridView gv_goods_type, gv_send_type;

    /**
     * 显示popWindow
     *
     * @param parent
     */
    public final void showWindowfilter(View parent) {
        // Shows the filter panel, in which gv_goods_type lists groups1 (distances) and
        // gv_send_type lists groups2 (shipping). Grid taps only change distance or send; the
        // request is made by the dismiss listener, so closing the panel in any way applies the
        // filters.
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();

        if (popupWindow2 == null) {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view2 = layoutInflater.inflate(R.layout.pop_add_dis_goods_filter, null);

            TextView tv_btn = view2.findViewById(R.id.tv_btn);
            // The confirm button only dismisses; applying the filters is left to the dismiss
            // listener.
            tv_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow2.dismiss();
                }
            });

            // Reset selects entry 0 in both lists ("不限", id "") and reloads at once, while the
            // panel stays open; closing it later reloads again with the same values.
            TextView tv_restar = view2.findViewById(R.id.tv_restar);
            tv_restar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    for (int i = 0; i < groups1.size(); i++) {
                        groups1.get(i).setSelect(false);

                    }
                    distance = groups1.get(0).getId();
                    groups1.get(0).setSelect(true);
                    groupAdapter1.notifyDataSetChanged();


                    for (int i = 0; i < groups2.size(); i++) {
                        groups2.get(i).setSelect(false);
                    }
                    send = groups2.get(0).getId();
                    groups2.get(0).setSelect(true);
                    groupAdapter2.notifyDataSetChanged();
                    loadData(true);

                }
            });


            gv_goods_type = view2.findViewById(R.id.gv_goods_type);
            gv_send_type = view2.findViewById(R.id.gv_send_type);
            // 实例化适配器
            groupAdapter1 = new AddDisPopWinAdapter(this, groups1);
            // 实例化适配器
            groupAdapter2 = new AddDisPopWinAdapter(this, groups2);
            //将适配器添加到弹窗界面中
            gv_goods_type.setAdapter(groupAdapter1);
            //将适配器添加到弹窗界面中
            gv_send_type.setAdapter(groupAdapter2);

            //构造函数分别是宽高，单位位像素
            popupWindow2 = new PopupWindow(view2, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Fades the overlay, reloads page 1 with the current distance and send, then sets the
            // badge to the number of active filters.
            popupWindow2.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(shadow_manageGoods_filter, "alpha", 0f);
                    animator.setDuration(250).start();
                    iv_shaixuan.setImageResource(R.mipmap.icon_downwards_nor);
                    loadData(true);


                    // No filter active: hide the badge, show the arrow and restore the label
                    // colour. With any filter active the label keeps the highlight colour set when
                    // the panel opened.
                    if (distance.equals("") && send.equals("")) {
                        tv_select_num.setVisibility(View.GONE);
                        iv_shaixuan.setVisibility(View.VISIBLE);
                        tv_shuaixuan.setTextColor(getResources().getColor(R.color.main_font));
                    }

                    // Runs whenever at least one filter is set; if both are set, the next block
                    // overrides the "1".
                    if (!distance.equals("") || !send.equals("")) {
                        tv_select_num.setVisibility(View.VISIBLE);
                        tv_select_num.setText("1");
                        iv_shaixuan.setVisibility(View.GONE);
                    }
                    // For example distance "500" with send "1" goes through the previous block and
                    // then this one, ending with the badge at "2".
                    if (!distance.equals("") && !send.equals("")) {
                        tv_select_num.setVisibility(View.VISIBLE);
                        tv_select_num.setText("2");
                        iv_shaixuan.setVisibility(View.GONE);
                    }

                }
            });
        }
        //设置popuwindow的背景，这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        popupWindow2.setFocusable(true);
        popupWindow2.setOutsideTouchable(true);
        ObjectAnimator animator = ObjectAnimator.ofFloat(shadow_manageGoods_filter, "alpha", 1f);
        animator.setDuration(250).start();
        popupWindow2.setBackgroundDrawable(new BitmapDrawable());

        int xPos = width;
        Log.i("coder", "xPos:" + xPos);

        // Applied on every show before showAsDropDown, so the slide animation takes effect.
        popupWindow2.setAnimationStyle(R.style.popmenu_animation);
        popupWindow2.showAsDropDown(parent, xPos, 0);

        // 为列表设置监听事件，以及他的点击效果
        gv_goods_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
                for (int i = 0; i < groups1.size(); i++) {
                    groups1.get(i).setSelect(false);

                }
                distance = groups1.get(position).getId();
                groups1.get(position).setSelect(true);
                groupAdapter1.notifyDataSetChanged();
            }
        });
        // Same single-selection rule for shipping, writing the tapped id into send.
        gv_send_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
                for (int i = 0; i < groups2.size(); i++) {
                    groups2.get(i).setSelect(false);
                }
                send = groups2.get(position).getId();
                groups2.get(position).setSelect(true);
                groupAdapter2.notifyDataSetChanged();
            }
        });
    }


    /**
     * Shipping filter value, taken from the groups2 ids; "" means unrestricted, and it is sent as
     * the sixth argument of getfindSupplyGoods.
     */
    public String send = "";

    @Override
    public void onDestroy() {
        // Cleared only if it still points to this activity, so a finishing older instance does not
        // wipe the reference of a newer one.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int paramInt1, int paramInt2, android.content.Intent paramIntent) {
        // Only resultCode is checked, so any screen started for a result that returns
        // ACTIVITY_RESULT_SUC triggers autoRefresh, which goes through onRefresh and
        // loadData(true).
        if (paramInt2 == ACTIVITY_RESULT_SUC) {
            smart_refresh.autoRefresh();

        }
    }

    /**
     * Loads the top-level categories and builds one tab for each, with a "全部" tab first. Tabs are
     * shown only on success; on failure nothing changes and initEvent is not called, so there is
     * no category filtering.
     */
    public void loadAllParentId() {
        ManageGoodsApi.INSTANCE.instance().getfindAllParentId().enqueue(new HttpCallBack<List<FindAllParentIdBean>>(this) {
            @Override
            public void onSuccess(List<FindAllParentIdBean> bean, String msg, String code) {
                tabLayout.setVisibility(View.VISIBLE);
                FindAllParentIdBean findAllParentIdBean = new FindAllParentIdBean();
                findAllParentIdBean.id = "";
                findAllParentIdBean.typeName = "全部";
                // Prepending the "全部" entry with id "" makes tab 0 stand for "no category",
                // matching goodsType's initial empty value.
                bean.add(0, findAllParentIdBean);
                //添加tab选项卡
                for (int i = 0; i < bean.size(); i++) {
                    // Tab 0 is selected as it is added, before initEvent attaches the listener, so
                    // this initial selection does not call loadData; the first page comes from
                    // onCreate.
                    if (i == 0) {
                        tabLayout.addTab(tabLayout.newTab().setText(bean.get(i).typeName), true);
                    } else {
                        tabLayout.addTab(tabLayout.newTab().setText(bean.get(i).typeName), false);

                    }
                }
                //改变tab选项卡样式
                for (int i = 0; i < bean.size(); i++) {
                    // Custom views are set after all tabs exist; each carries its category id as a
                    // tag, which changeTabSelect reads back.
                    tabLayout.getTabAt(i).setCustomView(getTabView(i, bean.get(i).typeName, bean.get(i).id));
                }

                initEvent();
            }

            @Override
            public void onFailure(HttpFailedData data) {

            }
        });
    }

    /**
     * Builds a tab view whose TextView holds the category id as its tag. Position 0 gets the
     * selected styling (theme colour, visible underline) to match the tab selected in
     * loadAllParentId; other positions get grey text and keep the layout's own underline
     * visibility.
     */
    public View getTabView(int position, String title, String id) {
        View v = LayoutInflater.from(this).inflate(R.layout.item_tab, null);
        TextView tv = (TextView) v.findViewById(R.id.txt_title);
        View view_line = v.findViewById(R.id.v_line);
        tv.setText(title);
        tv.setTag(id);
        if (position == 0) {
            tv.setTextColor(getResources().getColor(R.color.theme_color));
            view_line.setVisibility(View.VISIBLE);
        } else {
            tv.setTextColor(getResources().getColor(R.color.gray_font));
        }
        return v;
    }

    /**
     * Attached only after the tabs are built; reselecting the current tab is ignored, so tapping
     * it again does not reload.
     */
    public final void initEvent() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                changeTabSelect(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                changeTabNormal(tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        //反射 调用源码自带函数完成tablayout点击宽度控制
        setIndicator(tabLayout);
    }

    /**
     * Highlights the newly selected tab, sets goodsType to its id tag and reloads page 1;
     * selecting "全部" sets goodsType to "" and removes the category filter.
     */
    public final void changeTabSelect(TabLayout.Tab tab) {
        View view = tab.getCustomView();
        TextView tv = (TextView) view.findViewById(R.id.txt_title);
        View view_line = view.findViewById(R.id.v_line);
        tv.setTextColor(getResources().getColor(R.color.theme_color));
        view_line.setVisibility(View.VISIBLE);
        goodsType = tv.getTag().toString();
        loadData(true);
    }

    /**
     * Uses INVISIBLE rather than GONE, so the underline still takes up its space and the tab
     * height does not change when selection moves.
     */
    public final void changeTabNormal(TabLayout.Tab tab) {
        View view = tab.getCustomView();
        TextView tv = (TextView) view.findViewById(R.id.txt_title);
        View view_line = view.findViewById(R.id.v_line);
        tv.setTextColor(getResources().getColor(R.color.gray_font));
        view_line.setVisibility(View.INVISIBLE);
    }


    /**
     * Reads the support TabLayout's private "slidingTabIndicator" field by reflection, so this depends on
     * that field name in the library version in use. Each tab view gets width 0 with weight 1, so
     * all tabs share the strip width equally, plus 30px of top padding.
     */
    public static void setIndicator(TabLayout tabs) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout ll_tab = null;
        try {
            ll_tab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Resizes only the tab views that already exist in the strip, which is why it runs from
        // initEvent after every tab has been added.
        for (int i = 0; i < ll_tab.getChildCount(); i++) {
            View child = ll_tab.getChildAt(i);
            child.setPadding(0, 30, 0, 0);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            child.setLayoutParams(params);
            // Redraws each tab after its new padding and layout params are set.
            child.invalidate();
        }
    }


}
