/*
 * Shows delivery orders in a ViewPager of five DeliveryGroupFragment pages, each built with a
 * status filter and the order id from the intent, bound to a TabLayout whose custom tab views show
 * a title and a count badge. onCreate reads the intent extras before initView because the
 * fragments and the first selected tab depend on them. initView then builds the pages, binds the
 * tabs, styles them in initTab and fetches the badge counts in getData. A RemakeOrderEvent, or a
 * result with request and result code 1, moves to page 1 or refreshes it if it is already shown.
 * EventBus registration follows onResume and onPause, so events arrive only while the screen is in
 * the foreground.
 */
package com.shop.seller.ui.jhps.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.shop.seller.R;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.utils.XStatusBarHelper;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.eventbus.bean.RemakeOrderEvent;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.bean.DeliveryItemBean;
import com.shop.seller.ui.activity.DeliverySettingActivity;
import com.shop.seller.ui.jhps.callback.DeliveryGroupCallback;
import com.shop.seller.ui.jhps.fragment.DeliveryGroupFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/app/DeliverGroupActivity")
public class DeliverGroupActivity extends BaseActivity implements DeliveryGroupCallback{
    public View iv_back;
    public View ll_manager;
    public View ll_city,ll_fast,ll_logistic;
    /**
     * Titles in page order. Index i must match fragment_list.get(i) in initView, and initTab sets
     * custom views on exactly these five indexes.
     */
    public String [] mTitle = {
            "全部",
            "配送中",
            "配送异常",
            "取消/退款",
            "已完成"};
    /**
     * Set only by a successful getData response.
     */
    public DeliveryItemBean.DataDTO mData;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public List<Fragment> fragment_list = new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pans the window rather than resizing it when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_delivery_group);
        ARouter.getInstance().inject(this);
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.FF6393FF),0f);//设置状态栏
        XStatusBarHelper.setStatusBarDarkMode(this);
        tabLayout = findViewById(R.id.tabMenu);
        viewPager = findViewById(R.id.viewPager);
        ll_manager = findViewById(R.id.ll_manager);
        iv_back = findViewById(R.id.iv_back);
        ll_city = findViewById(R.id.ll_city);
        ll_fast = findViewById(R.id.ll_fast);
        ll_logistic = findViewById(R.id.ll_logistic);
        iv_back.setOnClickListener(this);
        ll_city.setOnClickListener(this);
        ll_fast.setOnClickListener(this);
        ll_logistic.setOnClickListener(this);
        ll_manager.setOnClickListener(this);
        // preTab must be within 0 to 4, the tab indexes initTab uses, because getTabAt returns
        // null outside that range.
        preTab = getIntent().getIntExtra("preTab",0);
        // When the extra is missing, getStringExtra returns null and replaces the "" default, and
        // the fragments then receive that null.
        focusOrderId = getIntent().getStringExtra("orderId");
        initView();
        // Marks the first delivery mode as selected at start.
        changeStatus(0);
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_manager:
                startActivity(new Intent(this, DeliverySettingActivity.class));
                break;
            case R.id.ll_city:
                changeStatus(0);
                break;
            case R.id.ll_fast:
                ToastUtil.show(this,"暂未开放");
                break;
            case R.id.ll_logistic:
                ToastUtil.show(this,"暂未开放");
                break;
        }

    }
    /**
     * Parallel arrays indexed by delivery mode 0 to 2; changeStatus walks all four together, so
     * they must stay the same length.
     */
    public Integer[] ivIds = {R.id.ic_citydelivery,R.id.ic_fastdelivery,R.id.ic_coldchain};
    public Integer[] tvIds = {R.id.tv_citydelivery,R.id.tv_fastdelivery,R.id.tv_coldchain};
    public Integer[] imgSelectd = {R.drawable.delivery_icon_city_y,R.drawable.delivery_icon_fast_y,R.drawable.delivery_icon_logistic_y};
    public Integer[] imgUnSelectd = {R.drawable.delivery_icon_city_n,R.drawable.delivery_icon_fast_n,R.drawable.delivery_icon_logistic_n};

    /**
     * The mode at index type gets its _y icon and FF6393FF text, and the others get _n and
     * FF999999. For example, type 0 highlights the city entry and greys the other two, and a type
     * outside 0 to 2 greys all three.
     */
    public final void changeStatus(int type){
        for (int i = 0; i < ivIds.length; i++) {
            ImageView img = (ImageView) findViewById(ivIds[i]);
            TextView tv = (TextView) findViewById(tvIds[i]);
            if(i==type){
                img.setImageResource(imgSelectd[i]);
                tv.setTextColor(getResources().getColor(R.color.FF6393FF));
            }else{
                img.setImageResource(imgUnSelectd[i]);
                tv.setTextColor(getResources().getColor(R.color.FF999999));
            }
        }
    };
    public int preTab;

    public View getTabView(int currentPosition) {
        // Inflated with no parent, since setCustomView attaches it to the tab. The view also
        // carries tv_num1, the badge that getData fills in later.
        View view = LayoutInflater.from(this).inflate(R.layout.item_delivery_tab, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_title);
        tv.setText(mTitle[currentPosition]);
        return view;
    }
    public final void initTab(){
        // setupWithViewPager already creates one tab per adapter page, so with five pages this
        // loop adds none and only pads when fewer tabs exist.
        for (int i=tabLayout.getTabCount();i<mTitle.length;i++){
            tabLayout.addTab(tabLayout.newTab());
        }
        tabLayout.getTabAt(0).setCustomView(getTabView(0));
        tabLayout.getTabAt(1).setCustomView(getTabView(1));
        tabLayout.getTabAt(2).setCustomView(getTabView(2));
        tabLayout.getTabAt(3).setCustomView(getTabView(3));
        tabLayout.getTabAt(4).setCustomView(getTabView(4));

        ((TextView) tabLayout.getTabAt(preTab).getCustomView().findViewById(R.id.tv_title)).setTextColor(getResources().getColor(R.color.FF333333));
        // A selected tab's title turns text1 and an unselected one turns FF999999. The preTab tab
        // was colored FF333333 just before this, because the listener is not yet attached.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null){
                    ((TextView) tab.getCustomView().findViewById(R.id.tv_title)).setTextColor(getResources().getColor(R.color.text1));
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null){
                    ((TextView) tab.getCustomView().findViewById(R.id.tv_title)).setTextColor(getResources().getColor(R.color.FF999999));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // When preTab is 0 that tab is already selected, so this only fires onTabReselected and
        // tab 0 keeps FF333333. When preTab is, say, 2, tab 2 turns text1 and tab 0 turns
        // FF999999.
        tabLayout.getTabAt(preTab).select();
    }
    public void getData() {
        // Fetches with the ALL filter only to read per-status counts for the badges. The order
        // lists themselves are loaded by the fragments.
        MerchantClientApi.getHttpInstance().selectJhpsOrderList("","ALL","","1","10").enqueue((new HttpCallBack<DeliveryItemBean.DataDTO>(this,false) {

            @Override
            public void onSuccess(DeliveryItemBean.DataDTO data, String code, String msg) {
                mData = data;
                // Tabs 1 to 4 each get a badge, and tab 0 has none. A count of "0" hides the badge
                // with INVISIBLE, which keeps its space; a count such as "3" is shown as text.
                if(mData.getOrderState() != null){
                    TextView tv = (TextView) tabLayout.getTabAt(1).getCustomView().findViewById(R.id.tv_num1);
                    String sendingCount = mData.getOrderState().getORDER_STATUS_SENDING();
                    if(!sendingCount.equals("0")){
                        tv.setText(sendingCount);
                        tv.setVisibility(View.VISIBLE);
                    }else{
                        tv.setVisibility(View.INVISIBLE);
                    }
                    TextView tv1 = (TextView) tabLayout.getTabAt(2).getCustomView().findViewById(R.id.tv_num1);
                    String errorCount = mData.getOrderState().getORDER_STATUS_ERROR();
                    if(!errorCount.equals("0")){
                        tv1.setText(errorCount);
                        tv1.setVisibility(View.VISIBLE);
                    }else{
                        tv1.setVisibility(View.INVISIBLE);
                    }
                    TextView tv2 = (TextView) tabLayout.getTabAt(3).getCustomView().findViewById(R.id.tv_num1);
                    String cancelCount = mData.getOrderState().getORDER_STATUS_CANCEL_ORDER();
                    if(!cancelCount.equals("0")){
                        tv2.setText(cancelCount);
                        tv2.setVisibility(View.VISIBLE);
                    }else{
                        tv2.setVisibility(View.INVISIBLE);
                    }
                    TextView tv3 = (TextView) tabLayout.getTabAt(4).getCustomView().findViewById(R.id.tv_num1);
                    String completeCount = mData.getOrderState().getORDER_STATUS_COMPLETE();
                    if(!completeCount.equals("0")){
                        tv3.setText(completeCount);
                        tv3.setVisibility(View.VISIBLE);
                    }else{
                        tv3.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(HttpFailedData e) {
            }
        }));
    }
    public String focusOrderId="";

    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent intent){
        super.onActivityResult(requestCode, resultCode, intent);
        //resultCode是Activity A的 setResult(X)返回的resultCode值.
        //requestCode是调用startActivityForResult(intent, requestCode) 传入的值
        //requestCode和resultCode通常会写成你自己定义的常量。 根据上面传过来的requestCode和resultCode来区分是从哪个页面跳过来的
        if (requestCode == 1 && resultCode == 1) {
            //刷新UI
            if(viewPager.getCurrentItem() !=1){
                // The jump to page 1 is all that happens here; refreshPage is called directly only
                // when page 1 is already current.
                viewPager.setCurrentItem(1,true);
            }else{
                ((DeliveryGroupFragment) fragment_list.get(tabLayout.getSelectedTabPosition())).refreshPage();
            }
        }
    }

    public final void initView() {
        // Each page gets a status filter string. The order must match mTitle, because the adapter
        // maps page i to this list's element i and tab i to mTitle[i].
        fragment_list.add(new DeliveryGroupFragment("ALL",focusOrderId));
        fragment_list.add(new DeliveryGroupFragment("1103",focusOrderId));
        fragment_list.add(new DeliveryGroupFragment("1121",focusOrderId));
        fragment_list.add(new DeliveryGroupFragment("1105",focusOrderId));
        fragment_list.add(new DeliveryGroupFragment("1104",focusOrderId));
        viewPager.setAdapter(new MyFragmentAdapter(getSupportFragmentManager(), mTitle, fragment_list));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Must come before initTab, because setupWithViewPager rebuilds the tabs from the adapter
        // and would drop custom views set earlier.
        tabLayout.setupWithViewPager(viewPager);
        initTab();
        // Must follow initTab, because onSuccess reads the custom views of tabs 1 to 4.
        getData();
    }
    /**
     * Serves the fixed fragment_list instances, so the activity can call refreshPage on the same
     * objects the pager shows.
     */
    public class MyFragmentAdapter extends FragmentPagerAdapter {

        public String[] mTitle;
        public List<Fragment> list;

        public MyFragmentAdapter(FragmentManager fm, String[] title, List<Fragment> list) {
            super(fm);
            this.mTitle = title;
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

        // ViewPager与TabLayout绑定后，这里获取到PageTitle就是Tab的Text
        @Override
        public CharSequence getPageTitle(int position) {
            return mTitle[position];
        }

        /** 不销毁Item，保留已创建的Fragment */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }
    /**
     * Delivered on the main thread while registered, with the same jump-or-refresh rule as
     * onActivityResult.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemakeEvent(RemakeOrderEvent event) {
        if(viewPager.getCurrentItem() !=1){
            viewPager.setCurrentItem(1,true);
        }else{
            ((DeliveryGroupFragment) fragment_list.get(tabLayout.getSelectedTabPosition())).refreshPage();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so the activity is never registered twice.
        EventBus.getDefault().register(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }
    @Override
    public DeliverGroupActivity getActivity() {
        return this;
    }
}
