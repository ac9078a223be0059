package com.shop.seller.ui.marketingcenter.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.shop.seller.ui.marketingcenter.activity.CreatHeadquartersScanToPayActivity;

import java.util.List;

/**
 * Headquarters tab of scan-to-pay discounts: four ItemScanToPayFragment tabs (all, not started, in progress, ended) for the
 * headquarters' own activities, a filter drawer that applies to the visible tab, and 创建.
 */
public class HeadquartersScanToPayFragment extends HeadquartersMarketingListFragment {
    @Override
    protected void addListFragments(List<Fragment> list) {
        // The rows read viewType 1 (headquarters' own) from this bundle.
        Bundle info = new Bundle();
        info.putInt("viewType", 1);
        list.add(new ItemScanToPayFragment("", info));
        list.add(new ItemScanToPayFragment("6300", info));
        list.add(new ItemScanToPayFragment("6301", info));
        list.add(new ItemScanToPayFragment("6302", info));
    }

    @Override
    protected String createText() {
        return "创建扫码买单";
    }

    @Override
    protected Class<?> createActivity() {
        return CreatHeadquartersScanToPayActivity.class;
    }

    @Override
    protected void refdate(Fragment list, String branchStoreId, String cityCodeParam, String branchStoreType) {
        ((ItemScanToPayFragment) list).refdate(branchStoreId, cityCodeParam, branchStoreType);
    }

    @Override
    protected void setData(Fragment list, Bundle choice) {
        ((ItemScanToPayFragment) list).setData(choice);
    }
}
