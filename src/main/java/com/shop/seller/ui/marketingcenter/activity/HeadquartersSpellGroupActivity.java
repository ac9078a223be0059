/*
 * Sets up a marketing page with a two-tab strip over a fragment container and shows a store-side
 * list fragment built with the argument 2. onCreate binds the views, takes back any fragments the
 * manager already holds under "headquarters" and "subbranch", and then builds the tabs. selectTab
 * and hideAllTabPage work on the two shared fragment fields inside one transaction: hide what
 * exists, add the requested fragment when its field is null, show it, commit.
 */
package com.shop.seller.ui.marketingcenter.activity;

import android.graphics.Color;
import android.os.Bundle;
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

/**
 * Two-tab page (headquarters, stores) that only ever shows the store list. selectTab is called
 * only with 1, and the tab listener only keeps the highlight on the store tab.
 */
public class HeadquartersSpellGroupActivity extends BaseActivity {

    /**
     * Bound by initview; initTabLayout relies on it, so initview runs first.
     */
    public CommonTabLayout commonTabLayout;
    public FrameLayout layout_main_fragmentContainer;
    /**
     * Remains null unless found by tag in onCreate or built by selectTab; hideAllTabPage skips it
     * while null.
     */
    public HeadquartersCouponsFragment fullReductionFragment;
    public SubbranchFullReductionFragment fullReductionFragment1;
    /**
     * Appended to in initTabLayout; tab entities fetch their titles from it by index.
     */
    public ArrayList<String> title = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_headquarters_fullreduction);
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white), 0);
        XStatusBarHelper.setStatusBarDarkMode(this);
        initview();
        // Tag lookups come before any transaction so a fragment already held by the manager is
        // reused instead of being added a second time.
        fullReductionFragment = (HeadquartersCouponsFragment) getSupportFragmentManager().findFragmentByTag("headquarters");
        fullReductionFragment1 = (SubbranchFullReductionFragment) getSupportFragmentManager().findFragmentByTag("subbranch");
        initTabLayout();
    }

    public final void initview() {
        commonTabLayout = findViewById(R.id.commonTabLayout);
        findViewById(R.id.tablayout).setVisibility(View.GONE); // the tabs are at the bottom: no empty band at the top
        // Taps on the tab strip are not meant to change the page here; the select listener below
        // puts the highlight back on the store tab.
        commonTabLayout.setEnabled(false);
        commonTabLayout.setClickable(false);
        layout_main_fragmentContainer = (FrameLayout) findViewById(R.id.layout_main_fragmentContainer);
        findViewById(R.id.text_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    public final void initTabLayout() {
        ArrayList<CustomTabEntity> list = new ArrayList<>();
        title.add("总部");
        title.add("门店");
        for (int i = 0; i < title.size(); i++) {
            // Each entity keeps its own captured index and reads the matching title when the strip
            // asks.
            final int index = i;
            list.add(new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return title.get(index);
                }

                @Override
                public int getTabSelectedIcon() {
                    // No icon is supplied for either state; both return 0.
                    return 0;
                }

                @Override
                public int getTabUnselectedIcon() {
                    return 0;
                }
            });
        }
        commonTabLayout.setTabData(list);
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The tapped position is not used and selectTab is not called, so the content
                // stays on the store fragment whatever tab is tapped.
                commonTabLayout.setCurrentTab(1);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // Highlighting tab 1 before selectTab(1) keeps the marked tab and the shown fragment in
        // agreement from the start.
        commonTabLayout.setCurrentTab(1);
        selectTab(1);
        //设置未选中字体颜色
        commonTabLayout.setTextUnselectColor(Color.parseColor("#666666"));
    }

    /**
     * Position 0 chooses the headquarters fragment and any other value the store fragment.
     * Example: first call with 1 and nothing restored, so nothing is hidden,
     * SubbranchFullReductionFragment(2) is added under "subbranch", shown, and the transaction is
     * committed.
     */
    public final void selectTab(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Hiding every existing fragment before showing one in the same transaction leaves exactly
        // one visible.
        hideAllTabPage(transaction);
        if (position == 0) {
            if (fullReductionFragment == null) {
                fullReductionFragment = new HeadquartersCouponsFragment();
                transaction.add(R.id.layout_main_fragmentContainer, fullReductionFragment, "headquarters");
            }
            transaction.show(fullReductionFragment);
        } else {
            // Built on the first call that reaches here; the field then holds it for later calls.
            if (fullReductionFragment1 == null) {
                fullReductionFragment1 = new SubbranchFullReductionFragment(2);
                transaction.add(R.id.layout_main_fragmentContainer, fullReductionFragment1, "subbranch");
            }
            transaction.show(fullReductionFragment1);
        }
        // commit schedules the work, so the fragments change after this method returns.
        transaction.commit();
    }

    public final void hideAllTabPage(FragmentTransaction transaction) {
        // Either slot may not exist yet, so each is hidden only when non-null.
        if (fullReductionFragment != null) {
            transaction.hide(fullReductionFragment);
        }
        if (fullReductionFragment1 != null) {
            transaction.hide(fullReductionFragment1);
        }
    }

}
