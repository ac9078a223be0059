/*
 * Hosts two pages in a ViewPager, an online list and an offline list, with a tab header above them
 * and a button that opens a rules screen. The viewType intent extra, default 0, is passed to both
 * fragments and, when it is 1, replaces the title text. Tapping a tab recolors the header and
 * moves the pager. Selecting a page, by swipe or by tab, recolors the header again and calls
 * loadData(true) on that page's fragment. list_title and list_fragment share the same order,
 * online then offline, and the index checks in onPageSelected rely on that order.
 */
package com.shop.seller.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.utils.XStatusBarHelper;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.ui.adapter.OrderListFragmentAdapter;
import com.shop.seller.ui.fragment.TravelsOffLineFragment;
import com.shop.seller.ui.fragment.TravelsOnLineFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName TravelsActivity
 * @Desc 旅游
 **/
public class TravelsActivity extends BaseActivity {

    public ViewPager vp;
    public OrderListFragmentAdapter fadapter;
    public List<Fragment> list_fragment;
    public List<String> list_title = new ArrayList<>();
    public TextView tv_on_line,tv_off_line;
    public LinearLayout ll_on_line,ll_off_line;
    public int viewType = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travels);
        // Tints the status bar white and switches it to dark mode before the views are set up.
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white), 0);
        XStatusBarHelper.setStatusBarDarkMode(this);
        viewType = getIntent().getIntExtra("viewType",0);

        // findView must run before init, which uses the views it stores.
        findView();
        init();
    }

    public final void findView() {
        tv_on_line = findViewById(R.id.tv_on_line);
        tv_off_line = findViewById(R.id.tv_off_line);
        ll_on_line = findViewById(R.id.ll_on_line);
        ll_off_line = findViewById(R.id.ll_off_line);
        vp = findViewById(R.id.viewpager);
    }

    public final void init() {

        if (viewType == 1){
            TextView tv = findViewById(R.id.tvTitle);
            tv.setText("游玩进行时设置");
        }

        findViewById(R.id.ivLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Titles are added in the same order as the fragments below; the adapter pairs them by
        // index.
        list_title.add("在线");
        list_title.add("下线");
        list_fragment = new ArrayList<>();

        // Both fragments receive the same viewType read from the intent.
        TravelsOnLineFragment onLineFragment = new TravelsOnLineFragment(viewType);
        TravelsOffLineFragment offLineFragment = new TravelsOffLineFragment(viewType);
        list_fragment.add(onLineFragment);
        list_fragment.add(offLineFragment);

        fadapter = new OrderListFragmentAdapter(getSupportFragmentManager(), list_fragment, list_title);
        // Setting the adapter shows page 0, the online list, first.
        vp.setAdapter(fadapter);

        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 is the online fragment and any other position is the offline one; the
                // casts depend on that order.
                if (position == 0) {
                    TravelsOnLineFragment currentFragment = (TravelsOnLineFragment) list_fragment.get(vp.getCurrentItem());
                    if (currentFragment != null) {
                        TravelsOnLineFragment selectedFragment = (TravelsOnLineFragment) list_fragment.get(position);
                        // Each selection reloads the chosen page's list with loadData(true).
                        selectedFragment.loadData(true);
                    }
                    tv_on_line.setTextColor(getResources().getColor(R.color.theme_color));
                    tv_off_line.setTextColor(getResources().getColor(R.color.main_font));
                    findViewById(R.id.view_line_five).setVisibility(View.VISIBLE);
                    findViewById(R.id.view_line_tour).setVisibility(View.INVISIBLE);
                } else{
                    TravelsOffLineFragment currentFragment = (TravelsOffLineFragment) list_fragment.get(vp.getCurrentItem());
                    if (currentFragment != null) {
                        TravelsOffLineFragment selectedFragment = (TravelsOffLineFragment) list_fragment.get(position);
                        selectedFragment.loadData(true);
                    }
                    tv_on_line.setTextColor(getResources().getColor(R.color.main_font));
                    tv_off_line.setTextColor(getResources().getColor(R.color.theme_blue));
                    findViewById(R.id.view_line_five).setVisibility(View.INVISIBLE);
                    findViewById(R.id.view_line_tour).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        ll_on_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_on_line.setTextColor(getResources().getColor(R.color.theme_color));
                tv_off_line.setTextColor(getResources().getColor(R.color.main_font));
                findViewById(R.id.view_line_five).setVisibility(View.VISIBLE);
                findViewById(R.id.view_line_tour).setVisibility(View.INVISIBLE);
                // setCurrentItem fires onPageSelected only when the page actually changes, and
                // that callback then reloads the fragment; tapping the tab already shown only
                // recolors the header.
                vp.setCurrentItem(0);
            }
        });

        ll_off_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_on_line.setTextColor(getResources().getColor(R.color.main_font));
                tv_off_line.setTextColor(getResources().getColor(R.color.theme_blue));
                findViewById(R.id.view_line_five).setVisibility(View.INVISIBLE);
                findViewById(R.id.view_line_tour).setVisibility(View.VISIBLE);
                // Index 1 is the offline fragment, matching the order in list_fragment.
                vp.setCurrentItem(1);
            }
        });

        findViewById(R.id.tv_travels_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TravelsActivity.this,TreatyRuleActivity.class);
                // Opens the rules screen with type 2 passed as an extra.
                intent.putExtra("type",2);
                startActivity(intent);
            }
        });
    }
}
