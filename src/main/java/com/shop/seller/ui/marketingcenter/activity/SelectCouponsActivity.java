/*
 * Lets the seller pick up to maxSelectNum coupons from a paged server list and returns them to the
 * caller. The launching Intent supplies the cap (default 1), a position that is echoed back
 * unchanged, and any coupons already chosen. Row taps toggle beans in selectCoupon and notify the
 * adapter, which was handed that list. onResume calls autoRefresh, which leads to onRefresh and a
 * reload from page 1, while load-more fetches the next page. The confirm button is marked selected
 * only while something is picked; tapping it then sets ACTIVITY_RESULT_SUC with the list and
 * position and closes.
 */
package com.shop.seller.ui.marketingcenter.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shop.seller.R;
import com.shop.seller.common.Constants;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.ui.view.TagView;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.bean.ShopCouponBean;
import com.shop.seller.http.bean.ShopCouponBean.ShopCouponListBean;
import com.shop.seller.ui.adapter.SelectCouponsAdapter;

import java.util.ArrayList;
import java.util.Locale;

public class SelectCouponsActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Next page to request; 1 means the first page, whose results replace the rows instead of
     * being appended.
     */
    public int page = 1;
    public TagView btn_shopType_addSecondClassification;
    public SmartRefreshLayout refreshLayout_couponList;
    public SelectCouponsAdapter selectCouponsAdapter;
    public ArrayList<ShopCouponListBean> selectCoupon;
    /**
     * Passed back unchanged in the result so the caller knows which slot the coupons belong to; -1
     * when not supplied.
     */
    public int position;
    public int maxSelectNum;//最多可选择优惠券

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_coupons);

        maxSelectNum = getIntent().getIntExtra("maxSelectNum", 1);
        position = getIntent().getIntExtra("position", -1);
        // Lets coupons chosen earlier show as selected when the screen is reopened; they are
        // matched by id, not by object identity.
        selectCoupon = (ArrayList<ShopCouponListBean>) getIntent().getSerializableExtra("selectCouponList");
        if (selectCoupon == null) {
            selectCoupon = new ArrayList<>();
        }

        initView();
        bindListener();
    }

    public final void initView() {
        ListView listView = findViewById(R.id.listview);
        btn_shopType_addSecondClassification = findViewById(R.id.btn_shopType_addSecondClassification);
        refreshLayout_couponList = findViewById(R.id.refreshLayout_couponList);

        selectCouponsAdapter = new SelectCouponsAdapter(this, null);
        selectCouponsAdapter.setSelectCoupon(selectCoupon);
        listView.setAdapter(selectCouponsAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ShopCouponListBean bean = selectCouponsAdapter.getList_adapter().get(position);
                //判断当前是否选择  获取对应bean
                int index = -1;
                for (int i = 0; i < selectCoupon.size(); i++) {
                    if (selectCoupon.get(i).id.equals(bean.id)) {
                        index = i;
                    }
                }
                if (index == -1) {
                    // The cap is only checked when adding: with maxSelectNum 1 and one coupon
                    // picked, tapping another shows the toast, but tapping the picked one still
                    // removes it.
                    if (selectCoupon.size() >= maxSelectNum) {
                        ToastUtil.show(SelectCouponsActivity.this, String.format(Locale.CHINA,"最多可选择%d张优惠券", maxSelectNum));
                        return;
                    }
                    selectCoupon.add(bean);
                    selectCouponsAdapter.notifyDataSetChanged();
                } else {
                    selectCoupon.remove(index);
                    selectCouponsAdapter.notifyDataSetChanged();
                }
                // Recomputes the confirm button state after every toggle.
                handleConfirmBtnText();
            }
        });
    }

    @Override
    public void onRightBtnClick() {
        startActivity(new Intent(this, CreatCouponsActivity.class));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 every time the screen comes back, for example after a coupon was
        // created via onRightBtnClick.
        refreshLayout_couponList.autoRefresh();
    }

    public final void loadData() {
        MerchantClientApi.getHttpInstance().findChoiceCoupon(page, Constants.pageSize).enqueue(new HttpCallBack<ShopCouponBean>(this,refreshLayout_couponList) {
            @Override
            public void onSuccess(ShopCouponBean data, String code, String msg) {
                // Page 1 replaces the rows; later pages are appended to them.
                if (page==1){
                    selectCouponsAdapter.getList_adapter().clear();
                }
                selectCouponsAdapter.getList_adapter().addAll(data.list);
                selectCouponsAdapter.notifyDataSetChanged();
                // When nothing is loaded at all, the list and confirm bar are hidden and the empty
                // view is shown.
                if (selectCouponsAdapter.getCount() == 0) {
                    findViewById(R.id.ll_couponList).setVisibility(View.GONE);
                    findViewById(R.id.ll_confirm).setVisibility(View.GONE);
                    findViewById(R.id.common_empty_view).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.ll_couponList).setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_confirm).setVisibility(View.VISIBLE);
                    findViewById(R.id.common_empty_view).setVisibility(View.GONE);
                }
                // Called after loading because a reopened screen may already hold selected
                // coupons.
                handleConfirmBtnText();
            }

            @Override
            public void onFailure(HttpFailedData failedData) {
                // Undoes the increment from onLoadMore so the next load-more asks for the same
                // page again; page never drops below 1.
                if (page > 1) {
                    page--;
                }
            }
        });
    }


    public final void bindListener() {
        findViewById(R.id.ib_back).setOnClickListener(this);
        btn_shopType_addSecondClassification.setOnClickListener(this);
        refreshLayout_couponList.setOnRefreshListener(this);
        refreshLayout_couponList.setOnLoadMoreListener(this);
    }

    public final void handleConfirmBtnText() {
        // The selected flag doubles as the enabled state that onClick checks before returning a
        // result.
        if (selectCoupon.size() > 0) {
            btn_shopType_addSecondClassification.setSelected(true);
            btn_shopType_addSecondClassification.setTagColors(new int[]{getColorFromId(R.color.theme_blue), Color.parseColor("#63affd")});
        } else {
            btn_shopType_addSecondClassification.setSelected(false);
            btn_shopType_addSecondClassification.setTagColor(getColorFromId(R.color.gray_d));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_shopType_addSecondClassification:
                // Taps on the confirm button do nothing while no coupon is chosen.
                if (!btn_shopType_addSecondClassification.isSelected()){
                    return;
                }
                Intent data = new Intent();
                //把返回数据存入Intent
                data.putExtra("data", selectCoupon);
                // Sent back together with the list so the caller can put the coupons in the slot
                // it asked for.
                data.putExtra("position", position);
                setResult(ACTIVITY_RESULT_SUC, data);
                //返回原页面
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Resetting to 1 before loading makes onSuccess clear the old rows.
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Incremented before the request; onFailure rolls it back.
        page++;
        loadData();
    }
}
