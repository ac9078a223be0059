/*
 * Shows the shop's QR codes as two pages, a simple code and an image-text code, in a ViewPager
 * linked to a TabLayout. The tabs get custom views whose text colour and underline switch on
 * selection. setIndicator then spreads the tab views evenly across the strip. The title bar's
 * right button, which opens ShopQRRecordListActivity, is visible only while the second page is
 * selected.
 */
package com.shop.seller.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.ui.adapter.OrderListFragmentAdapter;
import com.shop.seller.ui.fragment.ImageTextQrCodeFragment;
import com.shop.seller.ui.fragment.ShopQrCodeFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的二维码
 */
public class ShopQRCodeActivity extends BaseActivity {

    public MerchantTitleBar titleBar;

    public TabLayout tabLayout;

    public ViewPager vp;

    public OrderListFragmentAdapter fadapter;

    public List<String> list_title = new ArrayList<>();

    public List<Fragment> list_fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_qrcode);
        titleBar = findViewById(R.id.titlebar);
        tabLayout = findViewById(R.id.tabs);
        vp = findViewById(R.id.viewpager);

        // setupWithViewPager later rebuilds the tab list from the pager adapter, so these two tabs
        // do not survive and the titles in list_title are passed to the adapter instead.
        tabLayout.addTab(tabLayout.newTab().setText("极简二维码"), true);
        tabLayout.addTab(tabLayout.newTab().setText("图文二维码"),false);

        list_title.add("极简二维码");
        list_title.add("图文二维码");

        list_fragment = new ArrayList<>();
        Fragment shopQrCodeFragment = new ShopQrCodeFragment();
        Fragment imageTextQrCodeFragment = new ImageTextQrCodeFragment();
        list_fragment.add(shopQrCodeFragment);
        list_fragment.add(imageTextQrCodeFragment);

        fadapter = new OrderListFragmentAdapter(getSupportFragmentManager(), list_fragment
                , list_title);
        // With only two pages, a limit of 1 keeps both fragments alive while switching between
        // them.
        vp.setOffscreenPageLimit(1);
        vp.setAdapter(fadapter);

        tabLayout.setupWithViewPager(vp);

        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Page 0 hides the right title-bar button and page 1 shows it; this runs only on
                // page changes, not for the first page at startup.
                if (i == 0){
                    titleBar.getRightBtn().setVisibility(View.GONE);
                }else{
                    titleBar.getRightBtn().setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Custom tab views must be set after setupWithViewPager, because that call removes and
        // recreates every tab; setupTabIcons expects at least two tabs.
        setupTabIcons();
        initEvent();
    }

    @Override
    public void onRightBtnClick() {
        super.onRightBtnClick();
        startActivity(new Intent(ShopQRCodeActivity.this, ShopQRRecordListActivity.class));
    }

    public final void setupTabIcons() {
        tabLayout.getTabAt(0).setCustomView(getTabView(0));
        tabLayout.getTabAt(1).setCustomView(getTabView(1));
    }

    public final void initEvent() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                changeTabSelect(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                changeTabNormal(tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Tab views are adjusted through reflection on TabLayout's private "slidingTabIndicator" field (design 28).
        setIndicator(tabLayout);
    }

    /**
     * Each child of the strip is one tab view; width 0 with weight 1 makes the tabs share the
     * strip's width equally, and the top padding of 30 is in pixels, not dp.
     */
    public static void setIndicator(TabLayout tabs) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        for (int i = 0; i < llTab.getChildCount(); i++){
            View child = llTab.getChildAt(i);
            child.setPadding(0,30,0,0);
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    public View getTabView(int position) {
        // Position 0 starts in the selected style because it is the page shown first; other tabs
        // get gray text and leave the line's visibility to the layout.
        View view = LayoutInflater.from(this).inflate(R.layout.item_tab, null);
        TextView tv = view.findViewById(R.id.tv_tabTitle);
        View line = view.findViewById(R.id.line);
        tv.setText(list_title.get(position));
        if (position == 0) {
            tv.setTextColor(getResources().getColor(R.color.theme_color));
            line.setVisibility(View.VISIBLE);
        } else {
            tv.setTextColor(getResources().getColor(R.color.gray_font));
        }
        return view;
    }

    /**
     * Called from the listener added in initEvent; it reads the custom view set in setupTabIcons,
     * so that view must already exist.
     */
    public final void changeTabSelect(TabLayout.Tab tab) {
        View view = tab.getCustomView();
        TextView tv = view.findViewById(R.id.tv_tabTitle);
        View line = view.findViewById(R.id.line);
        tv.setTextColor(getResources().getColor(R.color.theme_color));
        line.setVisibility(View.VISIBLE);
    }

    public final void changeTabNormal(TabLayout.Tab tab) {
        View view = tab.getCustomView();
        TextView tv = view.findViewById(R.id.tv_tabTitle);
        View line = view.findViewById(R.id.line);
        tv.setTextColor(getResources().getColor(R.color.gray_font));
        // INVISIBLE rather than GONE keeps the line's space, so a tab keeps its height when it is
        // deselected.
        line.setVisibility(View.INVISIBLE);
    }
}
