/*
 * Shows a preview of a shop's activities in a vertical RecyclerView. The bean passed to
 * newInstance is filled with the shop's name and address from getShopDecorateInfo, then handed to
 * a new PreviewShopActivitiesAdapter. The list stays empty until that request succeeds, and a
 * failure leaves it empty.
 */
package com.shop.seller.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.shop.seller.R;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.bean.ShopActivityPreviewBean;
import com.shop.seller.http.bean.ShopFitUpInfoBean;
import com.shop.seller.ui.adapter.PreviewShopActivitiesAdapter;
import com.shop.seller.common.wrapper.BaseFragment;

public class PreviewShopActivitiesFragment extends BaseFragment {

    public RecyclerView list_manageShop_model;
    public PreviewShopActivitiesAdapter manageShopModelListAdapter;
    public static PreviewShopActivitiesFragment newInstance(ShopActivityPreviewBean data){
        PreviewShopActivitiesFragment fragment = new PreviewShopActivitiesFragment();
        Bundle bundle = new Bundle();
        // The bean travels as a Serializable argument and is read back in onCreateView.
        bundle.putSerializable("data",data);
        fragment.setArguments(bundle);
        return  fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_manage_shop_homepage_p, container, false);
        list_manageShop_model = view.findViewById(R.id.list_manageShop_model);
        list_manageShop_model.setHasFixedSize(true);
        // With nested scrolling off, an enclosing scroll container takes over the scrolling.
        list_manageShop_model.setNestedScrollingEnabled(false);
        // The layout manager is set before loadData, so it is in place when the adapter arrives.
        initRecyclerView();
        // A null argument bean would throw when onSuccess writes into it.
        loadData((ShopActivityPreviewBean) getArguments().getSerializable("data"));
        return view;
    }
    public final void loadData(final ShopActivityPreviewBean shopFitUpInfoBean) {

        MerchantClientApi.getHttpInstance().getShopDecorateInfo()
                .enqueue(new HttpCallBack<ShopFitUpInfoBean>(getContext()) {
                    @Override
                    public void onSuccess(ShopFitUpInfoBean data, String description, String code) {
                        //店铺信息
                        shopFitUpInfoBean.shopName = data.shopName;
                        // The argument bean is modified in place, and only its name and address
                        // are taken from the response.
                        shopFitUpInfoBean.shopAddress = data.shopAddress;
                        // The adapter is created only once the shop info arrives, so no adapter is
                        // attached before a successful response.
                        manageShopModelListAdapter = new PreviewShopActivitiesAdapter(getContext(),shopFitUpInfoBean);
                        list_manageShop_model.setAdapter(manageShopModelListAdapter);
                    }

                    @Override
                    public void onFailure(HttpFailedData failedData) {

                    }
                });

    }




    public final void initRecyclerView()
    {
        LinearLayoutManager layoutmanager = new LinearLayoutManager(getActivity());
        //设置布局管理器

        layoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
        // A RecyclerView without a layout manager lays out no items, so this must be set before
        // the adapter is attached in loadData.
        list_manageShop_model.setLayoutManager(layoutmanager);
    }
}
