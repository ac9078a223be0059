/*
 * Builds a seller settings screen with two swipeable tabs, each backed by its own fragment.
 * onCreate inflates the layout, styles the status bar, then calls initview, initFragments and
 * initTabLayout in that order. The last step needs the views and fragment list from the first two.
 * MyFragmentAdapter hands the ViewPager its fragments and tab titles by position. The right
 * title-bar button hands a link key and a title to HttpUtils.
 */
package com.shop.seller.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.shop.seller.R;
import com.shop.seller.common.http.HttpUtils;
import com.shop.seller.common.utils.XStatusBarHelper;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.ui.fragment.GoodsShieldSetFragment;
import com.shop.seller.ui.fragment.TypeShieldSetFragment;

import java.util.ArrayList;
import java.util.List;

public class GroupBuySetActivity extends BaseActivity {

    public TypeShieldSetFragment        typeShieldSetFragment;
    public GoodsShieldSetFragment       goodsShieldSetFragment;
    public SlidingTabLayout             tabLayout;
    public ViewPager                    viewPager;
    /**
     * Parallel to fragment_list: tab i shows mTitle[i] over fragment_list.get(i), so both must
     * keep the same length and order.
     */
    public String[]                     mTitle = {"类目屏蔽设置", "商品屏蔽设置"};
    public List<Fragment>               fragment_list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_buyset);
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white), 0);
        XStatusBarHelper.setStatusBarDarkMode(this);
        // The order matters: initTabLayout dereferences viewPager, tabLayout and fragment_list, so
        // calling it before these two would throw a NullPointerException.
        initview();
        initFragments();
        initTabLayout();
    }

    @Override
    public void onRightBtnClick() {
        super.onRightBtnClick();
        // Runs after the base class has handled the click and passes a fixed link key and a title
        // string to HttpUtils.
        HttpUtils.getUrlLink(this, "limitGroupExplain", "如何赚佣金？");
    }

    public final void initview() {
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
    }

    public final void initFragments() {
        typeShieldSetFragment = new TypeShieldSetFragment();
        goodsShieldSetFragment = new GoodsShieldSetFragment();

        fragment_list = new ArrayList<>();
        fragment_list.add(typeShieldSetFragment);
        fragment_list.add(goodsShieldSetFragment);
    }

    public final void initTabLayout() {
        viewPager.setAdapter(new MyFragmentAdapter(getSupportFragmentManager(), mTitle, fragment_list));
        // Binds the tab strip to the pager, so tapping a tab switches pages and swiping moves the
        // tab indicator.
        tabLayout.setViewPager(viewPager, mTitle);
        // All three callbacks are empty; tab and page syncing comes from setViewPager above.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Reads fragments and titles by the same position index.
     */
    public class MyFragmentAdapter extends FragmentPagerAdapter {
        public String[]       mTitle;
        public List<Fragment> list;

        public MyFragmentAdapter(FragmentManager fm, String[] mTitle, List<Fragment> list) {
            super(fm);
            this.mTitle = mTitle;
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the fragment already built in initFragments rather than creating a new one.
            return list.get(position);
        }

        @Override
        public int getCount() {
            // The page count follows the list size, so mTitle must hold at least that many entries
            // or getPageTitle would throw.
            return list.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitle[position];
        }
    }

}
