/*
 * Previews a shop's decoration and saves it. newInstance stores a ShopFitUpInfoBean in the
 * arguments. onCreateView sets up the list and fetches page 1 of seller recommendations. On
 * success the bean's placeholder entries are stripped, the recommendations are attached and
 * ManageShopModelPreviewAdapter is built from the bean. While the list scrolls,
 * ManageShopPreviewActivity.ShopActivityEvent code 2 tells the host to hide or show its header.
 * While started, the fragment handles ManageShopHomepageEvent to pick an image, launch another
 * screen or save. Saving reads JSON from the adapter's holders and sends it with submit. Success
 * posts code 100.
 */
package com.shop.seller.ui.manageshop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.shop.seller.R;
import com.shop.seller.common.Constants;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.utils.PickImageUtil;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.utils.Util;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.bean.RecommendGoodsBean;
import com.shop.seller.http.bean.ShopFitUpInfoBean;
import com.shop.seller.ui.adapter.ManageShopModelPreviewAdapter;
import com.shop.seller.common.wrapper.BaseFragment;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ManageShopHomepageFragment_P extends BaseFragment {

    public final String TAG = ManageShopHomepageFragment_P.class.getName();

    public RecyclerView list_manageShop_model;
    public ManageShopModelPreviewAdapter manageShopModelListAdapter;
    /**
     * Running sum of every vertical dy since the listener was added; used only when the first
     * row's view cannot be found.
     */
    public int scrollY;

    public ManageShopHomepageFragment_P() {
        // Required empty public constructor
    }

    public static ManageShopHomepageFragment_P newInstance(ShopFitUpInfoBean shopFitUpInfoBean) {
        ManageShopHomepageFragment_P fragment = new ManageShopHomepageFragment_P();
        Bundle args = new Bundle();
        args.putSerializable("data", shopFitUpInfoBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_manage_shop_homepage_p, container, false);
        list_manageShop_model = view.findViewById(R.id.list_manageShop_model);
        list_manageShop_model.setHasFixedSize(true);
        list_manageShop_model.setNestedScrollingEnabled(false);
        initRecyclerView();

        // The same bean object is later mutated by removeNullData and handed to the adapter.
        final ShopFitUpInfoBean shopFitUpInfoBean = (ShopFitUpInfoBean) getArguments().getSerializable("data");
        getRecommendData(shopFitUpInfoBean);
        return view;
    }

    public final void initRecyclerView() {
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        list_manageShop_model.setLayoutManager(linearLayoutManager);
        list_manageShop_model.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                scrollY += dy;
                // Events are posted only while row 0 is the first visible row; further down
                // nothing is sent, so the header keeps its last state.
                if (linearLayoutManager.findFirstVisibleItemPosition() == 0) {
                    View view = linearLayoutManager.findViewByPosition(0);
                    if (view != null) {
                        // Hysteresis: row 0's top more than 300dp off screen hides the header
                        // (true), and within 10px shows it (false). In between nothing is posted,
                        // so a top at -400dp sends true and at -5px sends false.
                        if (Math.abs(view.getTop()) > Util.dipToPx(getContext(), 300)) {
                            EventBus.getDefault().post(new ManageShopPreviewActivity.ShopActivityEvent(2, true));
                        } else if (Math.abs(view.getTop()) < 10) {
                            EventBus.getDefault().post(new ManageShopPreviewActivity.ShopActivityEvent(2, false));
                        }
                    } else {
                        // The same thresholds applied to the accumulated scroll when row 0 has no
                        // laid-out view.
                        if (scrollY > Util.dipToPx(getContext(), 300)) {
                            EventBus.getDefault().post(new ManageShopPreviewActivity.ShopActivityEvent(2, true));
                        } else if (scrollY < 10) {
                            EventBus.getDefault().post(new ManageShopPreviewActivity.ShopActivityEvent(2, false));
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取商家推荐
     */
    public final void getRecommendData(final ShopFitUpInfoBean shopFitUpInfoBean) {
        // Requests page 1 of seller recommendations with Constants.pageSize. On failure no adapter
        // is created, so a later toSubmit saves nothing and tells the user.
        MerchantClientApi.getHttpInstance().findSellerCommend(1, Constants.pageSize).enqueue(new HttpCallBack<List<RecommendGoodsBean>>(getContext()) {
            @Override
            public void onSuccess(List<RecommendGoodsBean> data, String code, String msg) {

                // Placeholders are stripped before the adapter is built, so it never sees them.
                removeNullData(shopFitUpInfoBean);

                // Server recommendations replace whatever list the bean carried.
                shopFitUpInfoBean.recommendGoodsList = data;
                manageShopModelListAdapter = new ManageShopModelPreviewAdapter(getContext(), shopFitUpInfoBean);
                list_manageShop_model.setAdapter(manageShopModelListAdapter);
            }

            @Override
            public void onFailure(HttpFailedData errInfo) {
            }
        });
    }

    public final void removeNullData(ShopFitUpInfoBean shopFitUpInfoBean) {
        // Each loop drops entries whose key field is null or empty, judged by TextUtils.isEmpty;
        // all seven lists are iterated directly, so each must be non-null.
        for (Iterator<ShopFitUpInfoBean.HotCommendGoodsListBean> iterable = shopFitUpInfoBean.hotCommendGoodsList.iterator(); iterable.hasNext(); ) {
            ShopFitUpInfoBean.HotCommendGoodsListBean hotCommendGoodsListBean = iterable.next();
            if (TextUtils.isEmpty(hotCommendGoodsListBean.goodsId)) {
                iterable.remove();
            }
        }
        for (Iterator<ShopFitUpInfoBean.ShopDecorationCouponListBean> iterable = shopFitUpInfoBean.shopDecorationCouponList.iterator(); iterable.hasNext(); ) {
            ShopFitUpInfoBean.ShopDecorationCouponListBean shopDecorationCouponListBean = iterable.next();
            if (TextUtils.isEmpty(shopDecorationCouponListBean.id)) {
                iterable.remove();
            }
        }
        for (Iterator<ShopFitUpInfoBean.CarouselImageListBean> iterable = shopFitUpInfoBean.carouselImageList.iterator(); iterable.hasNext(); ) {
            ShopFitUpInfoBean.CarouselImageListBean carouselImageListBean = iterable.next();
            // Carousel entries are kept if either image or path is set, and dropped only when both
            // are empty.
            if (TextUtils.isEmpty(carouselImageListBean.image) && TextUtils.isEmpty(carouselImageListBean.path)) {
                iterable.remove();
            }
        }
        for (Iterator<ShopFitUpInfoBean.NewGoodsCommendListBean> iterable = shopFitUpInfoBean.newGoodsCommendList.iterator(); iterable.hasNext(); ) {
            ShopFitUpInfoBean.NewGoodsCommendListBean newGoodsCommendListBean = iterable.next();
            if (TextUtils.isEmpty(newGoodsCommendListBean.goodsId)) {
                iterable.remove();
            }
        }
        for (Iterator<ShopFitUpInfoBean.ShopDecorationPartBean> iterable = shopFitUpInfoBean.shopDecorationPartList.iterator(); iterable.hasNext(); ) {
            ShopFitUpInfoBean.ShopDecorationPartBean shopDecorationPartBean = iterable.next();
            if (TextUtils.isEmpty(shopDecorationPartBean.typeName)) {
                iterable.remove();
            }
        }
        for (Iterator<ShopFitUpInfoBean.ADBean> iterable = shopFitUpInfoBean.firstImageList.iterator(); iterable.hasNext(); ) {
            ShopFitUpInfoBean.ADBean adBean = iterable.next();
            if (TextUtils.isEmpty(adBean.image)) {
                iterable.remove();
            }
        }
        for (Iterator<ShopFitUpInfoBean.ADBean> iterable = shopFitUpInfoBean.secondImageList.iterator(); iterable.hasNext(); ) {
            ShopFitUpInfoBean.ADBean adBean = iterable.next();
            if (TextUtils.isEmpty(adBean.image)) {
                iterable.remove();
            }
        }
    }

    /**
     * 提交保存店铺页面装修
     */
    public void toSubmit() {
        // Any RuntimeException while gathering data, such as an adapter or holder not yet created,
        // is logged and the save is skipped; the user is told the page's data is not in.
        try {
            // Every holder is read off the adapter; if any of them does not exist yet, the
            // resulting NullPointerException lands in the catch below.
            String topData = manageShopModelListAdapter.topViewHolder.getBannerJsonData();
            String classData = manageShopModelListAdapter.classificationModelListAdapter.getData();
            String couponData = manageShopModelListAdapter.topViewHolder.getCouponData();
            String hotData = manageShopModelListAdapter.hotGoodsHolder.getHotGoodsJson();
            String newData = manageShopModelListAdapter.recommendNewHolder.getRecommendGoodsJson();
            String modelSort = manageShopModelListAdapter.getModelSort();
            String firstAdResultJson = manageShopModelListAdapter.firstAdHolder.getAdResultJson();
            String secondResultJson = manageShopModelListAdapter.secondAdHolder.getAdResultJson();
            // submit's parameter order differs from the gathering order above: logo, top, coupon,
            // class, first ad, hot, second ad, new, sort.
            submit(manageShopModelListAdapter.shopFitUpInfoBean.billFlag, manageShopModelListAdapter.topViewHolder.getLogoUrl(), topData, couponData, classData, firstAdResultJson, hotData, secondResultJson, newData, modelSort);

        } catch (RuntimeException e) {
            Log.d(TAG, "==submitError:" + e);
            ToastUtil.show(getActivity(), getString(R.string.http_get_data_error));
        }
    }

    /**
     * 保存
     *
     * @param topData      ：顶箱信息
     * @param classData    ：分类数据
     * @param couponData   ：优惠券数据
     * @param hotData      : 热销数据
     * @param newData      ：上新数据
     * @param modelSort    ：模块排序
     * @param logoUrl
     * @param firstAdJson     广告位信息
     * @param secondAdResultJson
     */
    public final void submit(int billFlag, String logoUrl, String topData, String couponData, String classData, String firstAdJson, String hotData, String secondAdResultJson, String newData, String modelSort) {
        MerchantClientApi.getHttpInstance().saveShopDecorate(billFlag, logoUrl, topData, couponData, classData, firstAdJson, hotData, secondAdResultJson, newData, modelSort).enqueue(new HttpCallBack<Object>(getActivity()) {
            @Override
            public void onSuccess(Object data, String code, String msg) {
                // The response can arrive after the fragment has left its activity; in that case
                // no toast or close event is sent.
                if (getActivity() == null) return;
                ToastUtil.show(getActivity(), msg);
                // Code 100 asks the host screen to finish once the save succeeds.
                EventBus.getDefault().post(new ManageShopPreviewActivity.ShopActivityEvent(100, null));
            }

            @Override
            public void onFailure(HttpFailedData errInfo) {

            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ManageShopHomepageEvent event) {
        // Type 2 opens the image picker anchored on the list, type 1 starts the Intent in data
        // with requestCode, and types 5 and 6 both save.
        switch (event.type) {
            case 2:
                //打开图片选择界面
                PickImageUtil.showImageChoosePop(this, false, 1, list_manageShop_model);
                break;
            case 1:
                //添加分类
                startActivityForResult((Intent) event.data, event.requestCode);
                break;
            case 5:
            case 6:
                //保存所有编辑
                toSubmit();
                break;
        }
    }

    /**
     * Message for this fragment: the constructor sets only type, so a poster of type 1 must also
     * fill data with an Intent and set requestCode.
     */
    public static class ManageShopHomepageEvent {

        public Object data;
        public int type;
        public int requestCode;

        public ManageShopHomepageEvent(int type) {
            this.type = type;
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);// 注册事件
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);// 取消注册事件
        super.onStop();
    }
}
