/*
 * Shows a seller's activities in four tabs, each a ShopActivityPartFragment filtered by its own
 * status string, paged by a ViewPager. onCreate first looks up the views, then reads the intent
 * extras. A non-empty branchStoreId switches to viewType 2, fills and shows the branch header,
 * hides the create button and copies the extras into the bundle. The same bundle, always carrying
 * viewType, is then handed to all four fragments. The pager adapter is built from fragment_list
 * and linked to the TabLayout.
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
import com.shop.seller.ui.marketingcenter.fragment.ShopActivityPartFragment;

import java.util.ArrayList;
import java.util.List;

public class ShopActivityPartActivity extends BaseActivity {
    public TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Tab titles by position: title i labels fragment_list item i, so this array needs at least as
     * many entries as the list, in the same order.
     */
    public String[] mTitle = {"全部", "未开始", "进行中", "已结束"};
    public ShopActivityPartFragment fragment, fragment1, fragment2, fragment3;
    public Bundle bundle;
    public List<Fragment> fragment_list;
    public IconText tv_creat_spellgroup;
    public TextView tv_shop_type;
    public TextView shopname;
    public TextView shoptext;
    public String branchStoreId = "";
    /**
     * 0 for the default view, 2 when opened for a branch store; passed to every fragment through
     * the bundle.
     */
    public int viewType = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoplist);
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white), 0);
        //设置状态栏深色浅字或浅色深字
        XStatusBarHelper.setStatusBarDarkMode(this);
        // Must run before the branch block below, which writes into tv_shop_type, shopname and
        // shoptext; those fields stay null until they are looked up here.
        initview();


        branchStoreId = getIntent().getStringExtra("branchStoreId");

        String text = getIntent().getStringExtra("text");
        String shopName = getIntent().getStringExtra("shopName");
        String branchStoreType = getIntent().getStringExtra("branchStoreType");

        bundle = new Bundle();

        // A missing extra yields null, and isEmpty treats null and empty alike, so both keep
        // viewType 0 and the branch header hidden.
        if (!TextUtils.isEmpty(branchStoreId)) {
            viewType = 2;
            findViewById(R.id.base_children_layout).setVisibility(View.VISIBLE);
            // Putting the constant first lets a null type through without error; any value other
            // than these two leaves the label as the layout set it.
            if ("8701".equals(branchStoreType)) {
                tv_shop_type.setText("直营");
            } else if ("8702".equals(branchStoreType)) {
                tv_shop_type.setText("加盟");
            }
            shopname.setText(shopName);
            shoptext.setText(text);

            bundle.putString("text", text);
            bundle.putString("shopName", shopName);
            bundle.putString("branchStoreType", branchStoreType);
            bundle.putString("branchStoreId", branchStoreId);

            findViewById(R.id.tv_creat_spellgroup).setVisibility(View.GONE);
        }

        // Put after the branch block so the fragments see the final viewType, and put in both
        // modes.
        bundle.putInt("viewType", viewType);

        // initFragments has to come first, because initTabLayout hands fragment_list to the
        // adapter.
        initFragments();
        initTabLayout();
    }

    public final void initFragments() {

        // The first fragment gets an empty status string and lines up with the first title; the
        // other three follow mTitle order.
        fragment = new ShopActivityPartFragment("", bundle);
        fragment1 = new ShopActivityPartFragment("2900", bundle);
        fragment2 = new ShopActivityPartFragment("2901", bundle);
        fragment3 = new ShopActivityPartFragment("2902", bundle);


        fragment_list = new ArrayList<>();
        fragment_list.add(fragment);
        fragment_list.add(fragment1);
        fragment_list.add(fragment2);
        fragment_list.add(fragment3);

    }

    public final void initview() {
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewpager);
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
                // Opens the creation screen without waiting for a result; the button is only
                // visible outside branch mode.
                startActivity(new Intent(ShopActivityPartActivity.this, CreatShopActivityPartActivity.class));
            }
        });

        tv_shop_type = findViewById(R.id.tv_shop_type);
        shopname = findViewById(R.id.shopname);
        shoptext = findViewById(R.id.shoptext);
    }

    public final void initTabLayout() {
        viewPager.setAdapter(new MyFragmentAdapter(getSupportFragmentManager(), mTitle, fragment_list));
        // Builds the tabs from the adapter's page titles and switches pages when a tab is tapped.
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
                // Marks the tab for the page just swiped to.
                tabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Serves the prebuilt fragments by position instead of creating new ones in getItem.
     */
    public class MyFragmentAdapter extends FragmentPagerAdapter {
        public String[] mTitle;
        public List<Fragment> list;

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
            return mTitle[position];
        }


    }


}
