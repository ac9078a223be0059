/*
 * Sets up a tabbed list screen with a filter drawer for one headquarters marketing type.
 * onCreateView runs initview, then builds the list fragments only if none exist yet, then calls
 * initTabLayout. That order matters because initview finds the pager and the pager's adapter needs
 * fragment_list. The page listener keeps positionFragment on the shown tab, and the filter
 * callback uses it to choose which list fragment gets setData and refdate, so a filter only
 * touches the visible tab.
 */
package com.shop.seller.ui.marketingcenter.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.shop.seller.R;
import com.shop.seller.common.ui.view.IconText;
import com.shop.seller.common.utils.Util;
import com.shop.seller.wrapper.BaseLazyFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A headquarters marketing tab, built like HeadquartersCouponsFragment: four list tabs (all, not started, in progress,
 * ended) for the headquarters' own activities, a filter drawer that applies to the visible tab, and 创建.
 * Subclasses give the tabs' list fragments, the create button's text and screen, and how a list takes a filter.
 */
public abstract class HeadquartersMarketingListFragment extends BaseLazyFragment {
    /**
     * Kept across view recreation: onCreateView fills it only when it is null, and the pager
     * adapter swaps in restored fragments by position.
     */
    public ArrayList<Fragment> fragment_list;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public DrawerLayout drawerLayout;
    /**
     * Holds the last joined store filter, updated on every filter choice including a reset.
     */
    public String branchStoreId = "";
    public int positionFragment = 0;
    /**
     * getPageTitle indexes this array by position, so a subclass should add no more fragments than
     * these four titles.
     */
    public String[] mTitle = {"全部", "未开始", "进行中", "已结束"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_headquarters_fullreduction, container, false);
        initview(view);
        if (fragment_list == null)
            initFragments();
        initTabLayout();
        return view;
    }

    public final void initFragments() {
        fragment_list = new ArrayList<>();
        addListFragments(fragment_list);
    }

    /** The four list fragments: all, not started, in progress, ended. */
    protected abstract void addListFragments(List<Fragment> list);

    /**
     * Label of the create button.
     */
    protected abstract String createText();

    /**
     * Screen the create button starts, with no extras.
     */
    protected abstract Class<?> createActivity();

    /** Reloads the list at this tab with the filter. */
    protected abstract void refdate(Fragment list, String branchStoreId, String cityCodeParam, String branchStoreType);

    /** Hands the filter's choice to the list at this tab. */
    protected abstract void setData(Fragment list, Bundle choice);

    /**
     * The four visibility hooks come from BaseLazyFragment and do nothing here.
     */
    @Override
    public void onFirstUserInvisible() {
    }

    @Override
    public void onFirstUserVisible() {
    }

    @Override
    public void onUserVisible() {
    }

    @Override
    public void onUserInvisible() {
    }

    public final void initview(View v) {
        tabLayout = (TabLayout) v.findViewById(R.id.tab_layout);
        drawerLayout = (DrawerLayout) v.findViewById(R.id.drawerlayout);
        // Locked closed so a swipe cannot open the filter; openDrawer from the filter icon still
        // works because the lock only blocks user gestures.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        viewPager = (ViewPager) v.findViewById(R.id.viewPager);
        IconText tv_creat_spellgroup = (IconText) v.findViewById(R.id.tv_creat_spellgroup);
        tv_creat_spellgroup.setText(createText());
        tv_creat_spellgroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), createActivity()));
            }
        });
        v.findViewById(R.id.iv_filtration).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.END);
            }
        });
        List<String> goodsTypeList = new ArrayList<>();
        goodsTypeList.add("0");
        new MarketingFilterFragment().setChoiceData(1, goodsTypeList, "100", goodsTypeList, new MarketingFilterFragment.ChooseFilterCallback() {
            @Override
            public void onFilterChoose(List<String> goodsTypeFilterIdList, String goodsStatusFilterId, List<String> shipTypeFilterId) {
                drawerLayout.closeDrawer(Gravity.END);
                branchStoreId = Util.listToString(shipTypeFilterId);
                Fragment current = fragment_list.get(positionFragment);
                // Status id "0" reloads the shown tab with all three filters empty and skips
                // setData. Any other status stores the choice in a bundle, then reloads with the
                // joined store ids, the joined type ids and the status id, which arrive in refdate
                // as branchStoreId, cityCodeParam and branchStoreType.
                if ("0".equals(goodsStatusFilterId)) {
                    refdate(current, "", "", "");
                } else {
                    Bundle info = new Bundle();
                    info.putString("branchStoreId", branchStoreId);
                    info.putString("selectGoodsTypeFilterId", Util.listToString(goodsTypeFilterIdList));
                    info.putString("selectGoodsStatusFilterId", goodsStatusFilterId);
                    setData(current, info);
                    refdate(current, branchStoreId, Util.listToString(goodsTypeFilterIdList), goodsStatusFilterId);
                }
            }
        });
    }

    public final void initTabLayout() {
        // The tabs take their titles from the adapter's getPageTitle through setupWithViewPager.
        viewPager.setAdapter(new MyFragmentAdapter(getChildFragmentManager(), mTitle, fragment_list));
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // This is the only place positionFragment changes, so it stays 0 until the first
                // page change.
                positionFragment = position;
            }
        });
    }

    public class MyFragmentAdapter extends FragmentPagerAdapter {
        public String[] mTitle;
        public List<Fragment> list;

        public MyFragmentAdapter(FragmentManager fm, String[] title, List<Fragment> list) {
            super(fm);
            this.mTitle = title;
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        /** A recreated screen's pager shows the list fragments it restored; the list points at them, so a filter reaches the one shown. */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            list.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitle[position];
        }
    }
}
