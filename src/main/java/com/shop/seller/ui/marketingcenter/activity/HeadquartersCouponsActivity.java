/*
 * Hosts two tab pages, a HeadquartersCouponsFragment and a SubbranchFullReductionFragment, in one
 * container, and switches between them by hiding and showing them rather than replacing them.
 * onCreate sets the layout and status bar, binds the views, and recovers any fragments the
 * FragmentManager already holds under the tags "headquarters" and "subbranch". It then builds the
 * tabs, which selects tab 0. Each page is created and added only the first time its tab is chosen,
 * and after that it is only hidden or shown.
 */
package com.shop.seller.ui.marketingcenter.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.shop.seller.R;
import com.shop.seller.common.utils.XStatusBarHelper;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.ui.marketingcenter.fragment.HeadquartersCouponsFragment;
import com.shop.seller.ui.marketingcenter.fragment.SubbranchFullReductionFragment;

import java.util.ArrayList;

public class HeadquartersCouponsActivity extends BaseActivity {

    public CommonTabLayout commonTabLayout;
    public FrameLayout layout_main_fragmentContainer;
    public HeadquartersCouponsFragment fullReductionFragment;
    public SubbranchFullReductionFragment fullReductionFragment1;

    /**
     * Filled with two titles in initTabLayout; their order fixes the index that selectTab
     * receives.
     */
    public ArrayList<String> title=new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_headquarters_fullreduction);
        //沉浸式状态栏
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white), 0);
        //设置字体颜色
        XStatusBarHelper.setStatusBarDarkMode(this);

        initview();
        // These lookups must run before initTabLayout, because it calls selectTab(0). After the
        // activity is recreated, the FragmentManager restores fragments added earlier, and finding
        // them by tag stops selectTab from adding a second copy. On a first launch both are null.
        fullReductionFragment = (HeadquartersCouponsFragment) getSupportFragmentManager().findFragmentByTag("headquarters");
        fullReductionFragment1 = (SubbranchFullReductionFragment) getSupportFragmentManager().findFragmentByTag("subbranch");
        initTabLayout();

    }


    public final void initview(){
        commonTabLayout = findViewById(R.id.tablayout);
        findViewById(R.id.commonTabLayout).setVisibility(View.GONE); // the tabs are at the top: no empty band at the bottom
        layout_main_fragmentContainer = findViewById(R.id.layout_main_fragmentContainer);

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    public final void initTabLayout(){


        ArrayList<CustomTabEntity> tabEntities=new ArrayList<>();

        title.add("总部");
        title.add("门店");


        // Builds one entity per title; finalI copies the loop index so each anonymous entity
        // returns its own title. The icon ids are 0, so the tabs show text only.
        for (int i=0;i<title.size();i++){

            final int finalI = i;
            tabEntities.add(new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return title.get(finalI);
                }

                @Override
                public int getTabSelectedIcon() {
                    return 0;
                }

                @Override
                public int getTabUnselectedIcon() {
                    return 0;
                }
            });

        }

        commonTabLayout.setTabData(tabEntities);
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {
                selectTab(i);
            }

            @Override
            public void onTabReselect(int i) {

            }
        });
        // The listener is attached after setTabData, so this call is what puts the first page on
        // screen at startup.
        selectTab(0);



    }

    public final void selectTab(int i){
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Every existing page is hidden first and only the chosen one is then shown, all in one
        // transaction, so one page is visible after commit. For example, the first tap on tab 1
        // hides the headquarters page, then creates the store page, adds it with the tag
        // "subbranch" and shows it.
        hideAllTabPage(transaction);
        switch (i){
            case 0:
                if (fullReductionFragment==null){
                    fullReductionFragment=new HeadquartersCouponsFragment();
                    transaction.add(R.id.layout_main_fragmentContainer, fullReductionFragment, "headquarters");
                }
                transaction.show(fullReductionFragment);
                break;
            // Covers every index other than 0, which with two titles means tab 1.
            default:
                if (fullReductionFragment1==null){
                    // Passes 1 to the constructor, while HeadquartersFullReductionActivity builds
                    // the same fragment class with 0.
                    fullReductionFragment1=new SubbranchFullReductionFragment(1);
                    transaction.add(R.id.layout_main_fragmentContainer,fullReductionFragment1, "subbranch");
                }
                transaction.show(fullReductionFragment1);
                break;

        }

        transaction.commit();
    }

    //隐藏所有Fragment
    public final void hideAllTabPage(FragmentTransaction transaction) {
        // The null checks skip pages whose tab has not been opened yet, since only added fragments
        // can be hidden.
        if (fullReductionFragment != null) {
            transaction.hide(fullReductionFragment);
        }
        if (fullReductionFragment1 != null) {
            transaction.hide(fullReductionFragment1);
        }

    }
}
