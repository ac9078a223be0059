package com.shop.seller.ui.marketingcenter.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.shop.seller.ui.marketingcenter.activity.CreatHeadquartersFullReductionActivity;

import java.util.List;

/**
 * Headquarters tab of full reductions: four ItemFullReductionFragment tabs (all, not started, in progress, ended) for the
 * headquarters' own activities, a filter drawer that applies to the visible tab, and 创建.
 */
public class HeadquartersFullReductionFragment extends HeadquartersMarketingListFragment {
    @Override
    protected void addListFragments(List<Fragment> list) {
        list.add(new ItemFullReductionFragment("", "1"));
        list.add(new ItemFullReductionFragment("2600", "1"));
        list.add(new ItemFullReductionFragment("2601", "1"));
        list.add(new ItemFullReductionFragment("2602", "1"));
    }

    @Override
    protected String createText() {
        return "创建满减活动";
    }

    @Override
    protected Class<?> createActivity() {
        return CreatHeadquartersFullReductionActivity.class;
    }

    @Override
    protected void refdate(Fragment list, String branchStoreId, String cityCodeParam, String branchStoreType) {
        ((ItemFullReductionFragment) list).refdate(branchStoreId, cityCodeParam, branchStoreType);
    }

    @Override
    protected void setData(Fragment list, Bundle choice) {
        ((ItemFullReductionFragment) list).setData(choice);
    }
}
