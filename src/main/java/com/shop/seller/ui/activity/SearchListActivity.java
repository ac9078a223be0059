/*
 * Searches goods page by page and lets the user tick them, merging those ticks with picks made
 * earlier on another screen. Every text change resets page to 1 and calls searchGoods, which
 * cancels any request still running. It chooses the endpoint by isFromManageShop, and on success
 * it fills AllGoodsTypeAdapter, pre-checking rows whose goodsId is among the earlier picks.
 * Pull-to-refresh and load-more share the page field with the text watcher. Submit merges the
 * selections and opens ChoiceGoodsListActivity, whose result is passed straight back; cancel or
 * back returns the current selection with code 1111. changerNumber updates the submit label
 * through the static btnSubmit.
 */
package com.shop.seller.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shop.seller.R;
import com.shop.seller.common.CommonData;
import com.shop.seller.common.Constants;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.http.HttpResult;
import com.shop.seller.common.utils.Util;
import com.shop.seller.common.utils.XStatusBarHelper;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.bean.ChooseGoodsBean;
import com.shop.seller.ui.adapter.AllGoodsTypeAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 搜索商品优惠券活动
 */
public class SearchListActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    /**
     * One-based page of the current search. Text changes and refresh set it to 1, load-more
     * increments it, and a failed later-page load rolls it back.
     */
    public int page = 1;
    /**
     * Holds the only request in flight; searchGoods cancels it before enqueuing a new one.
     */
    public Call<HttpResult<ChooseGoodsBean>> searchTask;
    public EditText edt_searchGoods_input;
    public View bg_searchGoods;
    public LinearLayout layout_searchGoods_bar;
    public ListView list_searchGoods_goods;
    public FrameLayout layout_searchGoods_emptyView;
    public View shadow_searchGoods_filter;
    public SmartRefreshLayout refreshLayout_manageGoods_list;
    public AllGoodsTypeAdapter allGoodsTypeAdapter;
    /**
     * Replaced in onCreate by the "serviceType" extra, which is null when the extra is absent.
     */
    public String serviceType = "6";
    public boolean isFromManageShop;
    public Handler handler = new Handler();
    /**
     * A value of 100 turns the list into a single pick: layout_choice is hidden and tapping a row
     * returns that row at once.
     */
    public Integer from = 0;
    public String type = "";
    public String activityId = "";
    /**
     * Static so that changerNumber can reach the label without an instance; onDestroy clears it
     * only when it belongs to the activity being destroyed.
     */
    public static TextView btnSubmit;
    /**
     * Picks made before this screen, read from the "goodsList" extra, and possibly null. They
     * pre-check search rows and are merged on submit.
     */
    public ArrayList<ChooseGoodsBean.GoodsListBean> selectCoupon = new ArrayList<>();
    public ArrayList<ChooseGoodsBean.GoodsListBean> selectGoodsList;
    /**
     * Comma-terminated goodsId list, for example "12,34,". It starts from the "idString" extra and
     * is rebuilt on submit and on cancel.
     */
    public String idstr = "";
    public LinearLayout layout_choice;
    public List<String> idString;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_list);
        int color = getColorFromId(R.color.white);
        XStatusBarHelper.tintStatusBar(this, color, 0);
        XStatusBarHelper.setStatusBarDarkMode(this);
        Intent intent_manage = getIntent();
        getIntent().getBooleanExtra("isAuditList", false);
        idstr = intent_manage.getStringExtra("idString");
        intent_manage.getStringExtra("chocesize");
        isFromManageShop = intent_manage.getBooleanExtra("isFromManageShop", false);
        serviceType = intent_manage.getStringExtra("serviceType");
        selectCoupon = (ArrayList<ChooseGoodsBean.GoodsListBean>) intent_manage.getSerializableExtra("goodsList");
        from = intent_manage.getIntExtra("from", 0);
        type = intent_manage.getStringExtra("type");
        activityId = intent_manage.getStringExtra("activityId");
        initView();
        bindListener();
        edt_searchGoods_input.requestFocus();
        edt_searchGoods_input.setFocusable(true);
        edt_searchGoods_input.setFocusableInTouchMode(true);
        // Posted so the keyboard request runs after the current setup pass, once the focused field
        // is attached to the window.
        edt_searchGoods_input.post(new Runnable() {
            @Override
            public void run() {
                Util.showSoftKeyboard(edt_searchGoods_input, SearchListActivity.this);
            }
        });
    }

    public final void initView() {
        bg_searchGoods = findViewById(R.id.bg_searchGoods);
        layout_searchGoods_bar = (LinearLayout) findViewById(R.id.layout_searchGoods_bar);
        layout_searchGoods_emptyView = (FrameLayout) findViewById(R.id.layout_searchGoods_emptyView);
        list_searchGoods_goods = (ListView) findViewById(R.id.list_searchGoods_goods);
        shadow_searchGoods_filter = findViewById(R.id.shadow_searchGoods_filter);
        refreshLayout_manageGoods_list = (SmartRefreshLayout) findViewById(R.id.refreshLayout_manageGoods_list);
        edt_searchGoods_input = (EditText) findViewById(R.id.edt_searchGoods_input);
        shadow_searchGoods_filter.setVisibility(View.VISIBLE);
        // The shadow takes part in layout but stays fully transparent.
        shadow_searchGoods_filter.setAlpha(0);
        btnSubmit = (TextView) findViewById(R.id.btn_popGoodsFilter_submit);
        // With no earlier picks the label keeps its layout text; otherwise it shows their count,
        // for example "(3)".
        if(null != selectCoupon){
            btnSubmit.setText("添加选择商品(" + selectCoupon.size() + ")");
        }
        btnSubmit.setOnClickListener(this);
        layout_choice = (LinearLayout) findViewById(R.id.layout_choice);
        // In the manage-shop and single-pick modes the rows may take focus and the choice bar is
        // hidden.
        if (isFromManageShop || 100 == from){
            list_searchGoods_goods.setItemsCanFocus(true);
            layout_choice.setVisibility(View.GONE);
        }else {
            list_searchGoods_goods.setItemsCanFocus(false);
        }
        list_searchGoods_goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Returns the tapped entry of getSelectIdListShop under "chooseGoodsData" with
                // result code 11111.
                if (100 == from){
                    List<ChooseGoodsBean.GoodsListBean> idList = new ArrayList<>();
                    if (allGoodsTypeAdapter != null) {
                        idList = allGoodsTypeAdapter.getSelectIdListShop();
                    }
                    Intent result  = new Intent();
                    result.putExtra("chooseGoodsData", (Serializable) idList.get(position));
                    setResult(11111, result);
                    finish();
                }

            }
        });
    }

    public final void bindListener() {
        refreshLayout_manageGoods_list.setOnRefreshListener(this);
        refreshLayout_manageGoods_list.setOnLoadMoreListener(this);
        findViewById(R.id.btn_searchGoods_cancel).setOnClickListener(this);
        edt_searchGoods_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // No debounce: each keystroke starts a new page-1 search, and searchGoods cancels
                // the one before it.
                page = 1;
                String query = edt_searchGoods_input.getText().toString();
                searchGoods(query);
            }
        });
    }


    /**
     * Captures the page the request is for, so the failure handler can tell whether page has moved
     * since. The success handler rebuilds the adapter contents from the reply for that query.
     */
    public final synchronized void searchGoods(final String query) {
        showLoading("", false);
        final int requestPage = page;
        if (searchTask != null && !searchTask.isCanceled()) {
            searchTask.cancel();
        }
        if (isFromManageShop) {

            searchTask = MerchantClientApi.getHttpInstance().findChoiceGoods(query, serviceType, "", "", page, Constants.pageSize);
        } else {
            searchTask = MerchantClientApi.getHttpInstance().findGoodsList(query, serviceType, page, Constants.pageSize, activityId, CommonData.userType);
        }
        searchTask.enqueue(new HttpCallBack<ChooseGoodsBean>(this, false, refreshLayout_manageGoods_list) {
            @Override
            public void onSuccess(ChooseGoodsBean bean, String code, String message) {
                // Drops a reply whose query no longer matches the field. For example, after typing
                // "ab" then "abc", a late reply for "ab" is ignored.
                if (!query.equals(edt_searchGoods_input.getText().toString())) {
                    return;
                }
                List<ChooseGoodsBean.GoodsListBean> listResult;
                // The adapter is made on the first successful reply, or again if the list holds
                // another adapter, and the refresh layout is shown only at that point.
                if (allGoodsTypeAdapter == null || list_searchGoods_goods.getAdapter() != allGoodsTypeAdapter) {
                    refreshLayout_manageGoods_list.setVisibility(View.VISIBLE);
                    allGoodsTypeAdapter = new AllGoodsTypeAdapter(SearchListActivity.this, null, idstr, "2", type, "", "");
                    list_searchGoods_goods.setAdapter(allGoodsTypeAdapter);
                }
                // Page 1 replaces the rows, and later pages append to them.
                if (page == 1) {
                    allGoodsTypeAdapter.getList_adapter().clear();
                }

                if (isFromManageShop) {
                    listResult = bean.list;

                } else {
                    listResult = bean.goodsList;
                }

                // Marks as checked any row whose goodsId matches an earlier pick. It only ever
                // sets the flag to true, and the nested scan costs rows times picks.
                if (selectCoupon != null) {
                    for (int i = 0; i < listResult.size(); i++) {
                        for (int j = 0; j < selectCoupon.size(); j++) {
                            if (selectCoupon.get(j).goodsId.equals(listResult.get(i).goodsId)) {
                                listResult.get(i).checkFlag = true;
                            }
                        }

                    }
                }
                allGoodsTypeAdapter.getList_adapter().addAll(listResult);
                allGoodsTypeAdapter.notifyDataSetChanged();
                // The empty view shows when the adapter holds no rows after the merge.
                layout_searchGoods_emptyView.setVisibility((allGoodsTypeAdapter.getCount() == 0) ? View.VISIBLE : View.GONE);
                dismissLoading();
            }

            @Override
            public void onFailure(HttpFailedData failedData) {
                // Example: load-more moves page from 2 to 3 and the request fails; page still
                // equals requestPage, 3, so it drops back to 2 and the next load-more asks for 3
                // again. Page 1 is never rolled back, and nothing is rolled back if a new search
                // has already reset page.
                if (requestPage > 1 && page == requestPage) {
                    page--;
                }
                // Both spinners are stopped because either a refresh or a load-more may have
                // started this request.
                refreshLayout_manageGoods_list.finishLoadMore();
                refreshLayout_manageGoods_list.finishRefresh();
                dismissLoading();
            }

        });
    }

    @Override
    public void onClick(View view) {
        // Serves the submit button registered in initView and the cancel button registered in
        // bindListener.
        int resId = view.getId();
        if (resId == R.id.btn_popGoodsFilter_submit) {
            List<ChooseGoodsBean.GoodsListBean> idLst = new ArrayList<>();
            ArrayList<ChooseGoodsBean.GoodsListBean> selectIdLst = new ArrayList<>();
            selectGoodsList = new ArrayList<>();
            if (selectCoupon == null) {
                selectCoupon = new ArrayList<>();
            }

            // Submit rebuilds idstr from scratch out of the current selections.
            idstr = "";
            if (allGoodsTypeAdapter != null) {
                idLst = allGoodsTypeAdapter.getSelectIdList();
            }

            // Rows checked in the adapter go into idstr and selectGoodsList first.
            if (idLst.size() != 0) {
                for (int i = 0; i < idLst.size(); i++) {
                    if (idLst.get(i).checkFlag) {
                        idstr = idstr + idLst.get(i).goodsId + ",";
                        selectGoodsList.add(idLst.get(i));
                    }
                }
            }
            // Nothing is selected in the adapter, so earlier picks are carried over whole. Each
            // checkFlag is first copied from the matching row in getAllList, and idstr then takes
            // the ids that are still checked.
            if (idLst.size() == 0) {
                selectGoodsList.addAll(selectCoupon);
                List<ChooseGoodsBean.GoodsListBean> allList = new ArrayList<>();
                if (allGoodsTypeAdapter != null) {
                    allList = allGoodsTypeAdapter.getAllList();
                }

                for (int i = 0; i < selectCoupon.size(); i++) {
                    if (selectCoupon.get(i).checkFlag) {
                        for (int j = 0; j < allList.size(); j++) {
                            if (selectCoupon.get(i).goodsId.equals((allList.get(j).goodsId))) {
                                selectCoupon.get(i).checkFlag = allList.get(j).checkFlag;
                            }
                        }
                        if (selectCoupon.get(i).checkFlag) {
                            idstr = idstr + selectCoupon.get(i).goodsId + ",";
                        }
                    }
                }
            } else {
                List<ChooseGoodsBean.GoodsListBean> allList = allGoodsTypeAdapter.getAllList();
                for (int i = 0; i < selectCoupon.size(); i++) {  //选过的数据
                    if (selectCoupon.get(i).checkFlag) { //选中的数据idString
                        idstr = idstr + selectCoupon.get(i).goodsId + ",";
                        for (int j = 0; j < allList.size(); j++) {
                            if (selectCoupon.get(i).goodsId.equals((allList.get(j).goodsId))) {
                                // An earlier pick that the search also lists is removed, so its
                                // row there decides: selectGoodsList holds it once while it is
                                // checked, and not at all once unchecked. i-- makes the next
                                // pass look at the element that shifted into slot i. break stops
                                // the inner scan because the entry is already gone.
                                selectCoupon.remove(i);
                                i--;
                                break;
                            }
                        }
                    }
                }

                selectGoodsList.addAll(selectCoupon);
            }

            // Only entries still checked are sent on, and their count travels as a String under
            // "chocesize".
            selectIdLst = new ArrayList<>();
            for (int i = 0; i < selectGoodsList.size(); i++) {
                if (selectGoodsList.get(i).checkFlag) {
                    selectIdLst.add(selectGoodsList.get(i));
                }
            }
            Intent intent = new Intent(SearchListActivity.this, ChoiceGoodsListActivity.class);
            intent.putExtra("idString", idstr);
            intent.putExtra("chocesize", selectIdLst.size() + "");
            intent.putExtra("goodsList", selectIdLst);
            // Request 100; onActivityResult passes that screen's result back to this screen's
            // caller.
            startActivityForResult(intent, 100);
        } else if (resId == R.id.btn_searchGoods_cancel) {
            handleFinish();
        }
    }

    /**
     * Hides the keyboard and fades the background over 200 ms, then after 180 ms builds the result
     * and finishes. The close therefore lands just before the fade ends, and the finish override
     * turns off the window transition.
     */
    public final void handleFinish() {
        Util.closeSoftKeyboard(edt_searchGoods_input, SearchListActivity.this);
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(200);
        bg_searchGoods.startAnimation(animation);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                List<ChooseGoodsBean.GoodsListBean> idLst = new ArrayList<>();
                idString = new ArrayList<String>();
                selectGoodsList = new ArrayList<ChooseGoodsBean.GoodsListBean>();
                if (allGoodsTypeAdapter != null) {
                    idLst = allGoodsTypeAdapter.getSelectIdList();
                    // Earlier picks that the search lists leave idstr; the checked ones come back
                    // below, so an unchecked one is dropped and none is listed twice.
                    for (ChooseGoodsBean.GoodsListBean bean : allGoodsTypeAdapter.getAllList()) {
                        // The leading comma lets the first id match too. Example: idstr "12,34,"
                        // with listed goodsId 34 becomes ",12,34,", then replacing ",34," with ","
                        // gives ",12,", and substring(1) leaves "12,".
                        idstr = ("," + idstr).replace("," + bean.goodsId + ",", ",").substring(1);
                    }
                }
                if (idLst.size() != 0) {
                    for (int i = 0; i < idLst.size(); i++) {
                        if (idLst.get(i).checkFlag) {
                            // Unlike the submit path, idstr is not cleared first, so these ids are
                            // appended to the earlier picks that the search does not list.
                            idstr = idstr + idLst.get(i).goodsId + ",";
                            selectGoodsList.add(idLst.get(i));

                        }
                    }
                }
                Intent result = new Intent();
                result.putExtra("idString", idstr);
                // Here "chocesize" is an int, while the submit path and the forwarded results
                // carry it as a String.
                result.putExtra("chocesize", selectGoodsList.size());
                result.putExtra("idList", selectGoodsList);
                setResult(1111, result);
                finish();
            }
        }, 180);
    }

    @Override
    public void finish() {
        super.finish();
        // Turns off the exit animation so that only the fade from handleFinish is seen.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        handleFinish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A later instance may have taken over the static label, so only this activity's own view
        // is cleared.
        if (btnSubmit != null && btnSubmit.getContext() == this) {
            btnSubmit = null;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        page++;
        String query = edt_searchGoods_input.getText().toString();
        searchGoods(query);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        String query = edt_searchGoods_input.getText().toString();
        searchGoods(query);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result from ChoiceGoodsListActivity with ACTIVITY_RESULT_SUC or 1019 is passed back
        // under the same keys and code, and this screen closes. Any other code leaves this screen
        // open.
        if (resultCode == ACTIVITY_RESULT_SUC) {
            switch (requestCode) {
                case 100: {
                    Intent result = new Intent();
                    result.putExtra("idString", data.getStringExtra("idString"));
                    result.putExtra("chocesize", data.getStringExtra("chocesize"));
                    result.putExtra("idList", data.getSerializableExtra("idList"));
                    setResult(ACTIVITY_RESULT_SUC, result);
                    finish();
                    break;
                }

            }
        } else if (resultCode == 1019) {
            switch (requestCode) {
                case 100: {
                    Intent result = new Intent();
                    result.putExtra("idString", data.getStringExtra("idString"));
                    result.putExtra("chocesize", data.getStringExtra("chocesize"));
                    result.putExtra("idList", data.getSerializableExtra("idList"));
                    setResult(1019, result);
                    finish();
                    break;
                }
            }

        }
    }

    // 改变选择个数
    public static void changerNumber(String number) {
        // Null when no instance has its view bound, in which case the call does nothing.
        if (btnSubmit != null) {
            btnSubmit.setText("添加选择商品(" + number + ")");
        }
    }
}
