/*
 * Hosts a tabbed pager of four ItemCouponsFragment lists, one per status code, plus an end-side
 * filter drawer and a button that opens CreatHeadquartersCouponsActivity. onCreateView wires the
 * views, builds the tab fragments once, and binds them to the pager through MyFragmentAdapter. The
 * page listener records the current index in positionFragment, and the filter callback uses that
 * index to push the chosen filters into the visible tab and refresh it. The drawer is kept in a
 * static field, which onDestroyView clears only when it still holds this fragment's own drawer.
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
import com.shop.seller.ui.marketingcenter.activity.CreatHeadquartersCouponsActivity;
import com.shop.seller.wrapper.BaseLazyFragment;

import java.util.ArrayList;
import java.util.List;

public class HeadquartersCouponsFragment extends BaseLazyFragment {
    /**
     * This outlives view recreation: onCreateView builds it only while it is null, and
     * MyFragmentAdapter.instantiateItem replaces its entries with the fragments the pager actually
     * shows.
     */
    public ArrayList<Fragment> fragment_list;
    public IconText tv_creat_spellgroup;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    /**
     * This is static, so it is shared by every instance, and the most recent initview wins. For
     * that reason every use checks it for null.
     */
    public static DrawerLayout drawerLayout;
    public String branchStoreId = "";
    /**
     * Index into fragment_list and mTitle. It starts at 0, matching the pager's first page, and
     * only onPageSelected changes it.
     */
    public int positionFragment = 0;
    /**
     * The titles are index-aligned with fragment_list. getCount uses the list size while
     * getPageTitle indexes this array, so both must hold four entries.
     */
    public String[] mTitle = {"全部", "未开始", "进行中", "已结束"};

    public HeadquartersCouponsFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_headquarters_fullreduction, container, false);
        initview(view);
        // Skipping the rebuild keeps the same tab fragment objects when only the view is
        // recreated.
        if (fragment_list == null)
            initFragments();
        initTabLayout();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Identity check: another instance may have stored its own drawer in the static field
        // since, and that one must not be cleared.
        if (drawerLayout == getView().findViewById(R.id.drawerlayout)) {
            drawerLayout = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Each status code lines up with the title at the same index: "" for all, then 3000, 3001 and
     * 3002. Every tab is created with viewType 1, and its rows read viewType 1 (the headquarters' own) from the info bundle.
     */
    public final void initFragments() {
        // The same info Bundle object is passed to all four newInstance calls; only the status
        // code differs, in the order "", 3000, 3001, 3002.
        fragment_list = new ArrayList<>();
        Bundle info = new Bundle();
        info.putInt("viewType", 1);
        fragment_list.add(ItemCouponsFragment.newInstance("", 1, info));
        fragment_list.add(ItemCouponsFragment.newInstance("3000", 1, info));
        fragment_list.add(ItemCouponsFragment.newInstance("3001", 1, info));
        fragment_list.add(ItemCouponsFragment.newInstance("3002", 1, info));
    }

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
        // Locked closed, the drawer cannot be opened by a swipe but can still be opened from code,
        // so only the iv_filtration click opens it.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        viewPager = (ViewPager) v.findViewById(R.id.viewPager);
        tv_creat_spellgroup = (IconText) v.findViewById(R.id.tv_creat_spellgroup);
        tv_creat_spellgroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), CreatHeadquartersCouponsActivity.class));
            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        v.findViewById(R.id.iv_filtration).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The static field can be null after some instance's onDestroyView cleared it.
                if (drawerLayout != null)
                    drawerLayout.openDrawer(Gravity.END);
            }
        });
        // This looks up the same view again into a local variable, and sets its label.
        IconText tv_creat_spellgroup = (IconText) v.findViewById(R.id.tv_creat_spellgroup);
        tv_creat_spellgroup.setText("创建优惠券");

        List<String> goodsTypeList = new ArrayList<>();
        goodsTypeList.add("0");
        // This sets up the filter with a one-element list holding "0" for both list arguments and
        // "100" for the status. The callback below is where the chosen filters arrive.
        new MarketingFilterFragment().setChoiceData(1, goodsTypeList, "100", goodsTypeList, new MarketingFilterFragment.ChooseFilterCallback() {
            @Override
            public void onFilterChoose(List<String> goodsTypeFilterIdList, String goodsStatusFilterId, List<String> shipTypeFilterId) {
                if (drawerLayout != null)
                    drawerLayout.closeDrawer(Gravity.END);
                // This is kept in the field but used only inside this callback, to build the info
                // bundle and the refdate call.
                branchStoreId = Util.listToString(shipTypeFilterId);
                // A status of "0" refreshes the current tab with three empty strings, and skips
                // setData.
                if ("0".equals(goodsStatusFilterId))
                    ((ItemCouponsFragment) fragment_list.get(positionFragment)).refdate("", "", "");
                else {
                    // setData receives the filter bundle before refdate, so the tab holds the same
                    // branch store, goods types and status it is refreshed with.
                    Bundle info = new Bundle();
                    info.putString("branchStoreId", branchStoreId);
                    info.putString("selectGoodsTypeFilterId", Util.listToString(goodsTypeFilterIdList));
                    info.putString("selectGoodsStatusFilterId", goodsStatusFilterId);
                    ((ItemCouponsFragment) fragment_list.get(positionFragment)).setData(info);
                    ((ItemCouponsFragment) fragment_list.get(positionFragment)).refdate(branchStoreId, Util.listToString(goodsTypeFilterIdList), goodsStatusFilterId);
                }
            }
        });
    }

    public final void initTabLayout() {
        // The pager's fragments are managed by this fragment's child FragmentManager.
        viewPager.setAdapter(new MyFragmentAdapter(getChildFragmentManager(), mTitle, fragment_list));
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip on the swiped page, and records the index the filter
                // callback targets.
                tabLayout.getTabAt(position).select();
                positionFragment = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Serves the tab fragments from the shared list and the titles from the shared array, indexed
     * by pager position.
     */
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
            // getItem is only called when the child FragmentManager holds no fragment for this
            // position yet.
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
            // The page count comes from the list, so mTitle must be at least this long or
            // getPageTitle would index past its end.
            return list.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitle[position];
        }
    }
}
