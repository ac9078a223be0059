/*
 * Hosts a tab strip and ViewPager of SubbranchTypeFullReductionFragment pages: a leading tab for
 * all provinces and then one tab per province, with viewType passed to every page. onCreateView
 * finds the views, then requests the province list. On success getBranchStoreList rebuilds mTitle
 * and cityid together, and initFragments and initTabLayout make one child page per cityid entry
 * and install a new pager adapter. mTitle and cityid must keep the same length, since the adapter
 * reads titles by the page's index. The create button opens CreatFullReductionActivity.
 */
package com.shop.seller.ui.marketingcenter.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.shop.seller.R;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.ui.view.IconText;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.ui.marketingcenter.activity.CreatFullReductionActivity;
import com.shop.seller.wrapper.BaseLazyFragment;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class SubbranchFullReductionFragment extends BaseLazyFragment {

    public IconText tv_creat_spellgroup;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ArrayList<Fragment> fragment_list;
    /**
     * Tab titles, parallel to cityid: index i holds the title of page i.
     */
    public List<String> mTitle = new ArrayList<>();
    /**
     * Province code of each page; index 0 is "" for the all-provinces tab.
     */
    public List<String> cityid = new ArrayList<>();
    /**
     * Passed unchanged to every child page, where it picks which list request is made.
     */
    public int viewType = 0;
    public JSONArray provinceList = new JSONArray();

    public SubbranchFullReductionFragment(){
    }

    /**
     * viewType is also kept in the arguments Bundle, so a fragment that the system recreates
     * through the no-argument constructor reads it back in onCreate.
     */
    @SuppressLint("ValidFragment")
    public SubbranchFullReductionFragment(int type){
        this.viewType=type;
        Bundle args = new Bundle();
        args.putInt("viewType", type);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores viewType from the arguments, which hold it both for the constructor path and
        // after recreation.
        viewType = getArguments().getInt("viewType");
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subbranch_fullreduction, container, false);
        initview(view);
        // cityid is still empty here, so the pager starts with no pages. It is rebuilt once the
        // province list arrives. A recreated fragment skips the empty pager: setting a second
        // adapter would remove the views of the pages its child FragmentManager restores.
        if (savedInstanceState == null) {
            initFragments();
            initTabLayout();
        }
        getBranchStoreList();
        return view;
    }
    public final void getBranchStoreList() {
        MerchantClientApi.getHttpInstance().getBranchStoreProvinceList().enqueue(new HttpCallBack<JSONObject>(getContext()) {
            @Override
            public void onSuccess(JSONObject bean, String code, String msg) {
                provinceList = bean.getJSONArray("provinceList");
                // New lists are assigned instead of clearing the old ones, so the adapter already
                // installed keeps its own lists until it is replaced.
                mTitle = new ArrayList<>();
                cityid =new ArrayList<>();
                // first tab covers all provinces
                mTitle.add("全部");
                // Example: a response with two provinces gives three titles, cityid ["", code1,
                // code2] and three pages.
                cityid.add("");
                for(int i=0;i<provinceList.size();i++){
                    JSONObject provinceJSON = provinceList.getJSONObject(i);
                    mTitle.add(provinceJSON.getString("provinceName"));
                    cityid.add(provinceJSON.getString("provinceCode"));
                }
                // initFragments must run first, because initTabLayout hands fragment_list to the
                // new adapter.
                initFragments();
                initTabLayout();
            }

            @Override
            public void onFailure(HttpFailedData error) { }
        });
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
    public final void initFragments() {
        fragment_list = new ArrayList<>();
        for(int i = 0;i<cityid.size(); i++){
            // The province code goes in as the child's "data" argument, which the child sends as
            // its status parameter and uses to pick its empty tip.
            fragment_list.add(SubbranchTypeFullReductionFragment.newInstance(cityid.get(i),viewType));
        }
    }

    public final void initview(View view) {
        tabLayout =  view.findViewById(R.id.tabLayout);
        viewPager = view.findViewById(R.id.viewPager);
        tv_creat_spellgroup = view.findViewById(R.id.tv_creat_spellgroup);
        tv_creat_spellgroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the create screen without waiting for a result.
                startActivity(new Intent(getActivity(), CreatFullReductionActivity.class));
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(@NonNull TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(@NonNull TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(@NonNull TabLayout.Tab tab) {

            }
        });

    }

    public final void initTabLayout(){
        // Pages live in the child FragmentManager, so they are tied to this fragment's lifecycle;
        // each rebuild installs a new adapter.
        MyFragmentAdapter adapter = new MyFragmentAdapter(getChildFragmentManager(),mTitle,fragment_list);
        viewPager.setAdapter(adapter);
        // setupWithViewPager creates the tabs from getPageTitle, so the tab count follows the
        // adapter's count.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(@NonNull TabLayout.Tab tab) {

            }
            @Override
            public void onTabUnselected(@NonNull TabLayout.Tab tab) {

            }
            @Override
            public void onTabReselected(@NonNull TabLayout.Tab tab) {

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selects the tab at the page's index, which relies on there being one tab per
                // page.
                tabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * FragmentPagerAdapter calls getItem only when no fragment for a position is held yet in the
     * FragmentManager, so list supplies pages on first use.
     */
    public class MyFragmentAdapter extends FragmentPagerAdapter {
        public List<Fragment> list;
        public List<String> mTitle;

        public MyFragmentAdapter(FragmentManager fm, List<String> mTitle, List<Fragment> list) {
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
            // Reads the title by page index, so mTitle must have at least as many entries as list.
            return mTitle.get(position);
        }
    }


    @Override
    public void onFirstUserInvisible() {

    }

    /**
     * No lazy loading here: the province request is sent from onCreateView instead.
     */
    @Override
    public void onFirstUserVisible() {

    }

    @Override
    public void onUserInvisible() {

    }

    @Override
    public void onUserVisible() {

    }


}
