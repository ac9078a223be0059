/*
 * Lists group-buy activities in seven status tabs over a ViewPager. Outside branch mode it also
 * shows a rotating banner of platform notices that is polled from the server. onCreate looks up
 * the views, fills the branch header when a branchStoreId arrives, builds the shared bundle and
 * fragments, links the tabs and starts the first notice fetch. Two handlers drive the banner:
 * handler flips to the next notice every 3000 ms when there are at least two, and handlerTIME
 * refetches after the interval the server returns. The stopped flag, set in onStop and cleared in
 * onStart, keeps late responses from rearming timers while the screen is hidden.
 */
package com.shop.seller.ui.marketingcenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.shop.seller.R;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.ui.view.IconText;
import com.shop.seller.common.ui.view.TagView;
import com.shop.seller.common.utils.XStatusBarHelper;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.bean.GroupNoticeListBean;
import com.shop.seller.ui.activity.GroupBuySetActivity;
import com.shop.seller.ui.marketingcenter.fragment.SpellGroupListFragment;

import java.util.ArrayList;
import java.util.List;

public class SpellGroupListActivity extends BaseActivity {
    public ViewAnimator layout_bannerTips_main;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Seven titles in the same order as fragment_list; getPageTitle indexes this array by page
     * position.
     */
    public String[] mTitle = {"全部", "审核中", "未开始", "进行中", "已结束", "已失效", "审核失败"};
    public SpellGroupListFragment spellGroupListFragment1, spellGroupListFragment2, spellGroupListFragment3, spellGroupListFragment4, spellGroupListFragment5, spellGroupListFragment6, spellGroupListFragment7;
    public List<Fragment> fragment_list;
    public IconText tv_creat_spellgroup;
    public TagView btnstop;
    /**
     * Posts tipsRunnable, which rotates the banner.
     */
    public Handler handler = new Handler();
    /**
     * Posts TIMERunnable, which repeats the notice fetch.
     */
    public Handler handlerTIME = new Handler();
    /**
     * True between onStop and the next onStart; a response arriving in that window is ignored.
     */
    private boolean stopped = false;
    public String branchStoreId = "";
    public int viewType = 0;
    public Bundle bundle = new Bundle();
    /**
     * Seconds from the last successful notice response; TIME_INTERVAL holds the same span in
     * milliseconds. Both stay null until the first success.
     */
    public Long timeoutTime;
    public Long TIME_INTERVAL;
    public TextView tv_shop_type;
    public TextView shopname;
    public TextView shoptext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spellgroup_list);
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white), 0);
        //设置状态栏深色浅字或浅色深字
        XStatusBarHelper.setStatusBarDarkMode(this);
        initview();

        branchStoreId = getIntent().getStringExtra("branchStoreId");

        String text = getIntent().getStringExtra("text");
        String shopName = getIntent().getStringExtra("shopName");
        String branchStoreType = getIntent().getStringExtra("branchStoreType");
        if (!TextUtils.isEmpty(branchStoreId)) {
            viewType = 2;
            findViewById(R.id.base_children_layout).setVisibility(View.VISIBLE);
            if ("8701".equals(branchStoreType)) {
                tv_shop_type.setText("直营");
            } else if ("8702".equals(branchStoreType)) {
                tv_shop_type.setText("加盟");
            }
            shopname.setText(shopName);
            shoptext.setText(text);

            // Branch mode shows no notices, and the fetch below returns early for it.
            findViewById(R.id.layout_bannerTips_main).setVisibility(View.GONE);

            bundle.putString("text", text);
            bundle.putString("shopName", shopName);
            bundle.putString("branchStoreType", branchStoreType);
            bundle.putString("branchStoreId", branchStoreId);

            findViewById(R.id.tv_creat_spellgroup).setVisibility(View.GONE);
        }

        // Put in both modes so every fragment gets a viewType.
        bundle.putInt("viewType", viewType);


        initFragments();
        initTabLayout();
        // Starts the banner and, on success, the polling cycle.
        findPlatformGroupNoticeList();
    }

    public final void findPlatformGroupNoticeList() {

        // With a branch id no request is made, so neither the banner nor the polling ever starts.
        if (!TextUtils.isEmpty(branchStoreId)) {
            return;
        }
        MerchantClientApi.getHttpInstance().findPlatformGroupNoticeList().enqueue(new HttpCallBack<GroupNoticeListBean>(this, false) {
            @Override
            public void onFailure(HttpFailedData failedData) {

            }

            @Override
            public void onSuccess(GroupNoticeListBean data, String message, String code) {
                // Ignores responses that arrive while the screen is hidden; onStart restarts the
                // cycle with a fresh fetch.
                if (stopped) {
                    return;
                }
                loadBannerUI(data.noticeList);
                timeoutTime = Long.parseLong(data.seconds);
                // For example, a seconds value of "30" gives 30000 ms until the next fetch.
                TIME_INTERVAL = timeoutTime * 1000;
                // keep a single pending refresh instead of stacking one per poll
                handlerTIME.removeCallbacks(TIMERunnable);
                handlerTIME.postDelayed(TIMERunnable, TIME_INTERVAL);
            }
        });
    }

    public final void loadBannerUI(List<GroupNoticeListBean.NoticeListBean> noticeList) {
        if (noticeList != null && noticeList.size() > 0) {
            findViewById(R.id.layout_bannerTips_main).setVisibility(View.VISIBLE);
            // Clears the notices from the previous poll so a refresh replaces them rather than
            // appending.
            layout_bannerTips_main.removeAllViews();
            for (GroupNoticeListBean.NoticeListBean notice : noticeList) {
                View view = LayoutInflater.from(this).inflate(R.layout.item_tips_normal, null);
                TextView tv_info = view.findViewById(R.id.tv_1);
                tv_info.setSingleLine(true);
                // valueOf("END") resolves to TruncateAt.END, so a long notice ends with an
                // ellipsis on a single line.
                tv_info.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                tv_info.setText(notice.notcie);
                layout_bannerTips_main.addView(view);
            }
            // Cancels any pending rotation first so repeated polls do not stack several rotation
            // loops.
            handler.removeCallbacks(tipsRunnable);
            // A single notice needs no rotation; with two or more, the first flip comes after 3000
            // ms.
            if (noticeList.size() > 1) {
                handler.postDelayed(tipsRunnable, 3000);
            } else {
                handler.removeCallbacks(tipsRunnable);
            }

        } else {
            // A null or empty list hides the banner.
            findViewById(R.id.layout_bannerTips_main).setVisibility(View.GONE);
        }

    }

    public void showNext() {
        // Guards against running before initview has looked up the animator.
        if (layout_bannerTips_main == null) {
            return;
        }
        // The next notice slides in while the current one slides out; showNext wraps to the first
        // child after the last.
        layout_bannerTips_main.setOutAnimation(this, R.anim.slide_out_up);
        layout_bannerTips_main.setInAnimation(this, R.anim.slide_in_down);
        layout_bannerTips_main.showNext();
    }

    public Runnable tipsRunnable = new Runnable() {
        @Override
        public void run() {
            showNext();
            // Reposts itself, so rotation goes on every 3000 ms until removeCallbacks cancels it.
            handler.postDelayed(tipsRunnable, 3000);
        }
    };

    /**
     * Only first posted after a successful fetch, so TIME_INTERVAL is set by the time it runs.
     */
    public Runnable TIMERunnable = new Runnable() {
        @Override
        public void run() {
            // The fetch is asynchronous. If it succeeds, its handler removes this repost and
            // schedules a fresh one with the new interval; if it fails, this repost keeps polling
            // at the old interval.
            findPlatformGroupNoticeList();
            handlerTIME.postDelayed(TIMERunnable, TIME_INTERVAL);
        }
    };

    public void onDestroy() {
        super.onDestroy();
        // Removes both loops so no callback runs against a destroyed activity.
        handler.removeCallbacks(tipsRunnable);
        handlerTIME.removeCallbacks(TIMERunnable);
    }


    public void onStop() {
        super.onStop();
        // Lets a request still in flight see that the screen is hidden, so it skips reposting the
        // callbacks removed below.
        stopped = true;
        handler.removeCallbacks(tipsRunnable);
        handlerTIME.removeCallbacks(TIMERunnable);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Only refetches after a real stop; the first start is skipped because onCreate has
        // already fetched.
        if (stopped) {
            stopped = false;
            findPlatformGroupNoticeList();
        }
    }

    public final void initFragments() {

        // Each fragment takes a status code and a second argument. The three tabs after the second
        // share one code and differ only in that second argument, and the order follows mTitle.
        spellGroupListFragment1 = new SpellGroupListFragment("", "", bundle);//全部
        spellGroupListFragment2 = new SpellGroupListFragment("2500", "", bundle);
        spellGroupListFragment3 = new SpellGroupListFragment("2501", "0", bundle);
        spellGroupListFragment4 = new SpellGroupListFragment("2501", "1", bundle);
        spellGroupListFragment5 = new SpellGroupListFragment("2501", "2", bundle);
        spellGroupListFragment6 = new SpellGroupListFragment("2503", "", bundle);
        spellGroupListFragment7 = new SpellGroupListFragment("2502", "", bundle);

        fragment_list = new ArrayList<>();
        fragment_list.add(spellGroupListFragment1);
        fragment_list.add(spellGroupListFragment2);
        fragment_list.add(spellGroupListFragment3);
        fragment_list.add(spellGroupListFragment4);
        fragment_list.add(spellGroupListFragment5);
        fragment_list.add(spellGroupListFragment6);
        fragment_list.add(spellGroupListFragment7);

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
                //创建拼团
                startActivity(new Intent(SpellGroupListActivity.this, CreatSpellGroupActivity.class));
            }
        });

        // ViewAnimator whose children are the notice views added in loadBannerUI.
        layout_bannerTips_main = findViewById(R.id.layout_bannerTips_main);
        btnstop = findViewById(R.id.btn_stop);

        btnstop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens GroupBuySetActivity without waiting for a result.
                startActivity(new Intent(SpellGroupListActivity.this, GroupBuySetActivity.class));
            }
        });


        tv_shop_type = findViewById(R.id.tv_shop_type);
        shopname = findViewById(R.id.shopname);
        shoptext = findViewById(R.id.shoptext);
    }

    public final void initTabLayout() {
        // The adapter's count comes from fragment_list and its titles from mTitle by position.
        viewPager.setAdapter(new MyFragmentAdapter(getSupportFragmentManager(), mTitle, fragment_list));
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
                // Keeps the selected tab in step with the swiped page.
                tabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Serves the prebuilt fragments and their titles by position.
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
