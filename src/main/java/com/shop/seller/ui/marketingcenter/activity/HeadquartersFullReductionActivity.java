/*
 * Shows two tab pages, a HeadquartersFullReductionFragment and a SubbranchFullReductionFragment,
 * in one container, switching them by hide and show inside a single fragment transaction. It uses
 * the same layout and flow as HeadquartersCouponsActivity. onCreate styles the status bar, binds
 * the views, reclaims fragments already held under the tags "headquarters" and "subbranch", and
 * then builds the tabs and selects tab 0. A page is created and added on the first visit to its
 * tab and only hidden or shown on later visits.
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
import com.shop.seller.ui.marketingcenter.fragment.HeadquartersFullReductionFragment;
import com.shop.seller.ui.marketingcenter.fragment.SubbranchFullReductionFragment;

import java.util.ArrayList;

/**
 * 满减管理
 */
public class HeadquartersFullReductionActivity extends BaseActivity {

    public CommonTabLayout commonTabLayout;
    public FrameLayout layout_main_fragmentContainer;
    public HeadquartersFullReductionFragment fullReductionFragment;
    public SubbranchFullReductionFragment fullReductionFragment1;

    /**
     * The two titles added in initTabLayout; tab index 0 is the first entry and index 1 the
     * second.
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
        // This has to happen before initTabLayout, which immediately calls selectTab(0). When the
        // activity is recreated, the FragmentManager brings back fragments added earlier, and
        // reusing them by tag avoids adding duplicates to the container. On a fresh start both
        // fields stay null.
        fullReductionFragment = (HeadquartersFullReductionFragment) getSupportFragmentManager().findFragmentByTag("headquarters");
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


        // Creates one tab entity per title. finalI freezes the index for the anonymous class, and
        // the zero icon ids leave the tabs with text only.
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
        // The select listener is only attached after setTabData, so this explicit call shows the
        // first page on launch.
        selectTab(0);



    }

    public final void selectTab(int i){
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // All existing pages are hidden before the chosen one is shown in the same transaction,
        // leaving one page visible. For example, going back to tab 0 hides both fragments, then
        // shows the headquarters one again without re-adding it.
        hideAllTabPage(transaction);
        switch (i){
            case 0:
                if (fullReductionFragment==null){
                    fullReductionFragment=new HeadquartersFullReductionFragment();
                    transaction.add(R.id.layout_main_fragmentContainer, fullReductionFragment, "headquarters");
                }
                transaction.show(fullReductionFragment);
                break;
            // Handles any index except 0, which with two tabs is tab 1.
            default:
                if (fullReductionFragment1==null){
                    // Builds the store page with 0, where HeadquartersCouponsActivity passes 1 to
                    // the same class.
                    fullReductionFragment1=new SubbranchFullReductionFragment(0);
                    transaction.add(R.id.layout_main_fragmentContainer,fullReductionFragment1, "subbranch");
                }
                transaction.show(fullReductionFragment1);
                break;

        }

        transaction.commit();
    }

    //隐藏所有Fragment
    public final void hideAllTabPage(FragmentTransaction transaction) {
        // Fragments whose tab was never opened are still null and are skipped, since only added
        // fragments can be hidden.
        if (fullReductionFragment != null) {
            transaction.hide(fullReductionFragment);
        }
        if (fullReductionFragment1 != null) {
            transaction.hide(fullReductionFragment1);
        }

    }
}
