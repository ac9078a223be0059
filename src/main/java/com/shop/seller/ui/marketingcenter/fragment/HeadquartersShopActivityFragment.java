package com.shop.seller.ui.marketingcenter.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.shop.seller.ui.marketingcenter.activity.CreatHeadquartersShopActivityPartActivity;

import java.util.List;

/**
 * Headquarters tab of shop activities: four ItemShopActivityPartFragment tabs (all, not started, in progress, ended) for the
 * headquarters' own activities, a filter drawer that applies to the visible tab, and 创建.
 */
public class HeadquartersShopActivityFragment extends HeadquartersMarketingListFragment {
    @Override
    protected void addListFragments(List<Fragment> list) {
        // The rows read viewType 1 (headquarters' own) from this bundle.
        Bundle info = new Bundle();
        info.putInt("viewType", 1);
        list.add(new ItemShopActivityPartFragment("", info));
        list.add(new ItemShopActivityPartFragment("2900", info));
        list.add(new ItemShopActivityPartFragment("2901", info));
        list.add(new ItemShopActivityPartFragment("2902", info));
    }

    @Override
    protected String createText() {
        return "创建商家活动";
    }

    @Override
    protected Class<?> createActivity() {
        return CreatHeadquartersShopActivityPartActivity.class;
    }

    @Override
    protected void refdate(Fragment list, String branchStoreId, String cityCodeParam, String branchStoreType) {
        ((ItemShopActivityPartFragment) list).refdate(branchStoreId, cityCodeParam, branchStoreType);
    }

    @Override
    protected void setData(Fragment list, Bundle choice) {
        ((ItemShopActivityPartFragment) list).setData(choice);
    }
}
