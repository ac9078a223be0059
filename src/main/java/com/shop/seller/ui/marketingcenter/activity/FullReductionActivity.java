/*
 * Shows full-reduction offers in four tabs, each holding a FullReductionFragment built for one
 * status string paired by position with mTitle. A non-empty "branchStoreId" extra switches to
 * store mode. Store mode sets viewType to the string "2", shows a store header with name, text and
 * a type label, creates bundle with the store name and type, and hides the create button.
 * Otherwise viewType stays "0", bundle stays null, and the create button opens
 * CreatFullReductionActivity. onCreate calls initview first, because the store branch writes to
 * its views. It runs initFragments after that branch, because each fragment receives viewType,
 * branchStoreId and bundle, and it runs initTabLayout last, because it needs fragment_list.
 */
package com.shop.seller.ui.marketingcenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.ui.view.IconText;
import com.shop.seller.common.utils.XStatusBarHelper;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.ui.marketingcenter.fragment.FullReductionFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 满减
 */
public class FullReductionActivity extends BaseActivity {
    public ViewPager viewPager;
    public TabLayout tabLayout;
    /**
     * Tab titles; index i labels the fragment at index i in fragment_list.
     */
    public String[] mTitle = {"全部", "未开始", "进行中", "已结束"};
    public List<Fragment> fragment_list;
    public IconText tv_creat_spellgroup;
    public TextView shoptext, shopname;
    //门店ID
    public String branchStoreId = "";
    //0  总部所有 2 门店
    public String viewType = "0";
    public TextView tv_shop_type;
    /**
     * Null unless store mode creates it in onCreate, so in head-office mode every fragment is
     * constructed with a null bundle.
     */
    public Bundle bundle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullreduction);
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white), 0);
        XStatusBarHelper.setStatusBarDarkMode(this);
        initview();
        // Overwrites the "" default with the raw extra, which is null when absent; that value,
        // null or not, is what the fragments receive as branchStoreId.
        branchStoreId = getIntent().getStringExtra("branchStoreId");
        String shopMg = getIntent().getStringExtra("text");
        String shopName = getIntent().getStringExtra("shopName");
        String branchStoreType = getIntent().getStringExtra("branchStoreType");
        // TextUtils.isEmpty treats null and "" the same, so only a real id enters store mode.
        if (!TextUtils.isEmpty(branchStoreId)) {
            viewType = "2";
            findViewById(R.id.shopname_top).setVisibility(View.VISIBLE);
            // Other values leave tv_shop_type unchanged.
            if ("8701".equals(branchStoreType)) {
                tv_shop_type.setText("直营");
            } else if ("8702".equals(branchStoreType)) {
                tv_shop_type.setText("加盟");
            }
            shopname.setText(shopName);
            shoptext.setText(shopMg);
            // Created only here, holding the store name and type; the store id travels to the
            // fragments as its own constructor argument instead.
            bundle = new Bundle();
            bundle.putString("shopName", shopName);
            bundle.putString("branchStoreType", branchStoreType);
            // Hides the create entry in store mode, so its click handler only runs in head-office
            // mode.
            tv_creat_spellgroup.setVisibility(View.GONE);
        }
        initFragments();
        initTabLayout();
    }

    /**
     * Position 0 passes an empty status string, and positions 1 to 3 pass "2600", "2601" and
     * "2602", matching the last three titles. The fragments are built with constructors and share
     * viewType, branchStoreId and bundle, so this must run after the mode is decided.
     */
    public final void initFragments() {
        fragment_list = new ArrayList<>();
        fragment_list.add(new FullReductionFragment("", viewType, branchStoreId, bundle));
        fragment_list.add(new FullReductionFragment("2600", viewType, branchStoreId, bundle));
        fragment_list.add(new FullReductionFragment("2601", viewType, branchStoreId, bundle));
        fragment_list.add(new FullReductionFragment("2602", viewType, branchStoreId, bundle));
    }

    /**
     * Binds views and the create-button click; it must run before onCreate's store branch, which
     * writes to tv_shop_type, shopname and shoptext.
     */
    public final void initview() {
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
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
        tv_creat_spellgroup = findViewById(R.id.tv_creat_spellgroup);
        tv_creat_spellgroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FullReductionActivity.this, CreatFullReductionActivity.class));
            }
        });
        tv_shop_type = findViewById(R.id.tv_shop_type);
        shopname = (TextView) findViewById(R.id.shopname);
        shoptext = (TextView) findViewById(R.id.shoptext);
    }

    public final void initTabLayout() {
        // The adapter takes its count from fragment_list and its titles from mTitle, so the title
        // array must cover every list position (both hold four).
        viewPager.setAdapter(new MyFragmentAdapter(getSupportFragmentManager(), mTitle, fragment_list));
        // Creates one tab per page using the adapter's titles, in mTitle order.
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
                // Keeps the selected tab in step with the page reached by swiping.
                tabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Inner adapter that hands back the prebuilt fragments by position rather than creating new
     * ones.
     */
    public class MyFragmentAdapter extends FragmentPagerAdapter {
        public List<Fragment> list;
        public String[] mTitle;

        public MyFragmentAdapter(FragmentManager fm, String[] mTitle, List<Fragment> list) {
            super(fm);
            this.mTitle = mTitle;
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Reads the title array directly; a position past its end would throw.
            return mTitle[position];
        }
    }

}
