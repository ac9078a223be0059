/*
 * Builds the seller's order screen: a ViewPager of OrderListFragment pages under a TabLayout whose
 * tabs use custom views with a title, a count badge and an underline. onCreateView picks the page
 * set by CommonData.isTravelAccount(): nine pages for a travel account, eight otherwise. It builds
 * the titles and fragments in the same order, then init() attaches the adapter and tab views and
 * initEvent() adds tab styling and equal tab widths. Selecting a page by swipe, tab or setIndex
 * reloads that page's list. tv_nums keeps each tab's badge by position for ShowNum.
 */
package com.shop.seller.ui.fragment;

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
import com.shop.seller.common.CommonData;
import com.shop.seller.ui.adapter.OrderListFragmentAdapter;
import com.shop.seller.common.wrapper.BaseFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class OrderFragment extends BaseFragment {


    public ViewPager vp;
    public List<Fragment> list_fragment;
    public OrderListFragmentAdapter fadapter;
    public List<String> list_title = new ArrayList<String>();
    public TabLayout tabLayout;
    public List<TextView> tv_nums = new ArrayList<>();
    public List<View> v_lines = new ArrayList<>();
    /**
     * These filter values are static, so every instance shares them and they outlive any single
     * fragment for as long as the process runs.
     */
    public static String startTime = "";
    public static String endTime = "";
    public static String timeType = "";
    public static String orderType = "0";
    public static String dispatchType = "";
    public static String activityType="";

    /**
     * Implemented by the host; onChange receives the zero-based index of the page just selected in
     * the ViewPager.
     */
    public interface ChangeIndexListener {
        public void onChange(int code);
    }

    public ChangeIndexListener listener = null;

    public void setListener(ChangeIndexListener listener) {
        this.listener = listener;
    }

    /**
     * 商品类型
     */
    public String type = "全部商品";
    public String send = "全部";


    public OrderFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        // The layout is shared with OrderSheQuFragment: its tabs and pages are not this screen's.
        view.findViewById(R.id.tab).setVisibility(View.GONE);
        view.findViewById(R.id.vp).setVisibility(View.GONE);
        // Only binds vp; tabLayout is looked up separately on the next line, and both must be set
        // before init() runs.
        findView(view);
        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        // The travel account gets the extra "确定中" and "待完成" tabs and loses "待成团", giving nine tabs
        // instead of eight.
        if(CommonData.isTravelAccount()){
            tabLayout.addTab(tabLayout.newTab().setText("确定中"),true);
            tabLayout.addTab(tabLayout.newTab().setText("待付款"),false);
        }else{
            tabLayout.addTab(tabLayout.newTab().setText("待付款"),true);
        }
        if(!CommonData.isTravelAccount())
            tabLayout.addTab(tabLayout.newTab().setText("待成团"),false);
        tabLayout.addTab(tabLayout.newTab().setText("待接单"),false);
        tabLayout.addTab(tabLayout.newTab().setText("待发货"),false);
        tabLayout.addTab(tabLayout.newTab().setText("配送中"),false);
        if(CommonData.isTravelAccount())
            tabLayout.addTab(tabLayout.newTab().setText("待完成"),false);
        tabLayout.addTab(tabLayout.newTab().setText("已完成"),false);
        tabLayout.addTab(tabLayout.newTab().setText("已关闭"),false);
        tabLayout.addTab(tabLayout.newTab().setText("待自提"),false);
        // list_title must follow the same branches as list_fragment below, because the adapter
        // receives both lists and page i pairs with title i.
        if(CommonData.isTravelAccount())
        list_title.add("确定中");
        list_title.add("待付款");
        if(!CommonData.isTravelAccount())
            list_title.add("待成团");
        list_title.add("待接单");
        list_title.add("待发货");
        list_title.add("配送中");
        if(CommonData.isTravelAccount())
            list_title.add("待完成");
        list_title.add("已完成");
        list_title.add("已关闭");
        list_title.add("待自提");
        // The arguments passed to newInstance differ per page and are forwarded unchanged;
        // fragments for the branch not taken stay null and are never added.
        list_fragment = new ArrayList<>();
        OrderListFragment fragment0=null;
        if(CommonData.isTravelAccount())
            fragment0=OrderListFragment.newInstance("2007", "", 8);
        OrderListFragment fragment1 = OrderListFragment.newInstance("2000", "", 0);
        OrderListFragment fragment2 = null;
        if(!CommonData.isTravelAccount())
            fragment2 = OrderListFragment.newInstance("2001", "", 1);
        OrderListFragment fragment3 = OrderListFragment.newInstance("2002", "", 2);
        OrderListFragment fragment4 = OrderListFragment.newInstance("2003", "", 3);
        OrderListFragment fragment6 = OrderListFragment.newInstance("2004", "", 5);
        OrderListFragment fragment7=null;
        if(CommonData.isTravelAccount())
            fragment7=OrderListFragment.newInstance("2008", "", 6);
        OrderListFragment fragment8 = OrderListFragment.newInstance("2005", "", 6);
        OrderListFragment fragment9 = OrderListFragment.newInstance("2006", "", 7);
        OrderListFragment fragment11 = OrderListFragment.newInstance("2004", "1302", 4);
        if(CommonData.isTravelAccount())
            list_fragment.add(fragment0);
        list_fragment.add(fragment1);
        if(!CommonData.isTravelAccount())
            list_fragment.add(fragment2);
        list_fragment.add(fragment3);
        list_fragment.add(fragment4);
        list_fragment.add(fragment6);
        if(CommonData.isTravelAccount())
            list_fragment.add(fragment7);
        list_fragment.add(fragment8);
        list_fragment.add(fragment9);
        list_fragment.add(fragment11);
        // init() needs vp, tabLayout, list_fragment and list_title filled. initEvent() runs after
        // it so the selection listener only sees tabs that already have custom views.
        init();
        initEvent();
        return view;
    }

    /**
     * Looks up the platform's status_bar_height dimension by name (getIdentifier returns 0 when it
     * is absent). When it is found and positive, it pushes the view down by that many pixels as a
     * top margin. The view's layout params must be LinearLayout.LayoutParams or the cast fails.
     */
    private void belowStatusBar(View layout) {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            int statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            if (statusBarHeight > 0) {
                LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) layout.getLayoutParams();
                llp.topMargin = statusBarHeight;
                layout.setLayoutParams(llp);
            }
        }
    }


    private void findView(View v) {
        vp = (ViewPager) v.findViewById(R.id.viewpager);
    }

    /**
     * index must be a valid page index for the current account type (0 to 7, or 0 to 8 for
     * travel), and this may only be called after onCreateView has set vp and list_fragment.
     */
    public void setIndex(int index, String orderNo) {
        ((OrderListFragment) list_fragment.get(index)).setFocusOrderId(orderNo);
        // The page already shown gets no onPageSelected: it loads here (the new order of a push).
        if (vp.getCurrentItem() == index)
            ((OrderListFragment) list_fragment.get(index)).loadData(true);
        // For any other index this switches pages, and onPageSelected then performs the load.
        vp.setCurrentItem(index);
    }

    private void init() {
        fadapter = new OrderListFragmentAdapter(getChildFragmentManager(), list_fragment, list_title);
        // This keeps up to seven pages on each side of the current one alive. With eight pages
        // every page stays alive; with nine, page 8 is eight steps from page 0 and may be
        // destroyed while page 0 is shown.
        vp.setOffscreenPageLimit(7);
        vp.setAdapter(fadapter);
        // After this call the TabLayout's tabs follow the adapter's pages, which is why the custom
        // tab views are attached only afterward.
        tabLayout.setupWithViewPager(vp);
        // getTabView appends to tv_nums and v_lines, so both are cleared first and the tabs go in
        // index order, to keep those list indices equal to the current tabs' positions.
        tv_nums.clear();
        v_lines.clear();
        setupTabIcons();
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {//滑动ViewPager/页面改变的时候调用
                // The listener hears of the change before the new page starts reloading its list
                // with loadData(true).
                if (listener != null)
                    listener.onChange(i);
                ((OrderListFragment) list_fragment.get(i)).loadData(true);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Reloads only the page currently shown; other alive pages keep their old data until selected.
     */
    public void refreshData() {
        ((OrderListFragment) list_fragment.get(vp.getCurrentItem())).loadData(true);
    }

    /**
     * num must not be null, and index must be below tv_nums.size(). "0" hides the badge and any
     * other string, even an empty one, shows it; for example ShowNum(2, "5") shows "5" on the
     * third tab.
     */
    public void ShowNum(int index, String num) {
        if (!num.equals("0")) {
            tv_nums.get(index).setVisibility(View.VISIBLE);
            tv_nums.get(index).setText(num);
        } else if (num.equals("0")) {
            tv_nums.get(index).setVisibility(View.GONE);
        }
    }

    /**
     * Tabs 0 to 7 get custom views for every account, and tab 8 only for a travel account. The
     * calls go in ascending order because getTabView appends to tv_nums and v_lines.
     */
    private void setupTabIcons() {
        tabLayout.getTabAt(0).setCustomView(getTabView(0));
        tabLayout.getTabAt(1).setCustomView(getTabView(1));
        tabLayout.getTabAt(2).setCustomView(getTabView(2));
        tabLayout.getTabAt(3).setCustomView(getTabView(3));
        tabLayout.getTabAt(4).setCustomView(getTabView(4));
        tabLayout.getTabAt(5).setCustomView(getTabView(5));
        tabLayout.getTabAt(6).setCustomView(getTabView(6));
        if(!CommonData.isTravelAccount())
            tabLayout.getTabAt(7).setCustomView(getTabView(7));
        if(CommonData.isTravelAccount()){
            tabLayout.getTabAt(7).setCustomView(getTabView(7));
            tabLayout.getTabAt(8).setCustomView(getTabView(8));
        }

    }

    private void initEvent() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {//Tab选择之后调用
                changeTabSelect(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {//Tab选择消失之后调用
                changeTabNormal(tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {//Tab重复选择时调用

            }
        });
        //反射，得到tabLayout的mTabStrip属性
        setIndicator(tabLayout);
    }

    /**
     * Makes each tab child take a zero width with weight 1, so the tabs share the strip's width
     * equally. Each child also gets a 30 px top padding. Only the tab views that exist at call
     * time are changed, so tabs added later keep their default layout.
     */
    public static void setIndicator(TabLayout tabLayout) {
        Class<?> tabLayoutClass = tabLayout.getClass();
        Field tabStrip = null;
        try {
            // This reads a private TabLayout field by name (support 28 calls the strip
            // slidingTabIndicator), so it only works while the support library keeps that field.
            tabStrip = tabLayoutClass.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        tabStrip.setAccessible(true);
        LinearLayout ll_tab = null;
        try {
            ll_tab = (LinearLayout) tabStrip.get(tabLayout);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < ll_tab.getChildCount(); i++) {
            View child = ll_tab.getChildAt(i);
            child.setPadding(0, 30, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    /**
     * 创建第i个tab的自定义视图
     */
    public View getTabView(int i) {
        // The view is inflated without a parent and only becomes attached once it is set as a
        // tab's custom view.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.item_tab, null);
        TextView tv = (TextView) v.findViewById(R.id.tv_title);

        TextView num = (TextView) v.findViewById(R.id.tv_num);

        View line = v.findViewById(R.id.v_line);
        v_lines.add(line);
        tv_nums.add(num);
        tv.setText(list_title.get(i));
        // Tab 0 starts in the selected style because the ViewPager opens on page 0. For the other
        // tabs the underline keeps whatever visibility item_tab gives it.
        if (i == 0) {
            tv.setTextColor(getResources().getColor(R.color.theme_color));
            line.setVisibility(View.VISIBLE);
        } else {
            tv.setTextColor(getResources().getColor(R.color.gray_font));
        }
        return v;
    }

    /**
     * 修改tab Item被选时的属性
     */
    private void changeTabSelect(TabLayout.Tab tab) {
        // Relies on setupTabIcons having given every tab a custom view with tv_title and v_line; a
        // tab without one would make getCustomView return null here.
        View v = tab.getCustomView();
        TextView textView = (TextView) v.findViewById(R.id.tv_title);
        View line = v.findViewById(R.id.v_line);
        textView.setTextColor(getResources().getColor(R.color.theme_color));
        line.setVisibility(View.VISIBLE);
    }

    /**
     * 点击之后恢复未选中的样式
     */
    private void changeTabNormal(TabLayout.Tab tab) {
        View v = tab.getCustomView();
        TextView textView = (TextView) v.findViewById(R.id.tv_title);
        View line = v.findViewById(R.id.v_line);
        textView.setTextColor(getResources().getColor(R.color.gray_font));
        // INVISIBLE rather than GONE keeps the underline's space, so the tab's height does not
        // change when it switches between states.
        line.setVisibility(View.INVISIBLE);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();

    }
}
