/*
 * Builds a four-tab order screen, a stock-up list followed by three order lists, where a TabLayout
 * drives a ViewPager of child fragments. onCreateView must add the tabs and fill list_title and
 * list_fragment before init runs, because the adapter, setupWithViewPager and setupTabIcons all
 * read them by position. Child lists report their counts back through ShowNum, which writes into
 * the badge views that getTabView collected in tv_nums. Selecting a page or resuming the screen
 * makes the current child reload from its first page, and a type-1 BaseEvent received while
 * started switches the page.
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
import com.shop.seller.common.BaseEvent;
import com.shop.seller.ui.adapter.OrderListFragmentAdapter;
import com.shop.seller.common.wrapper.BaseFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderSheQuFragment extends BaseFragment {

    public TabLayout tabLayout;
    public List<String> list_title = new ArrayList<>(); //TabLayout数据源
    /**
     * Badge TextViews, one per custom tab view, in tab order; ShowNum indexes this list by tab
     * position.
     */
    public List<TextView> tv_nums = new ArrayList<>();
    /**
     * Underline views collected alongside tv_nums in the same order.
     */
    public List<View> v_lines = new ArrayList<>();
    public ViewPager vp;
    /**
     * Page fragments in tab order; only index 0 is a StockUpListFragment, and the page listener
     * and onResume cast by that rule.
     */
    public List<Fragment> list_fragment;
    public OrderListFragmentAdapter fadapter; // ViewPage适配器
    public OrderSheQuFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        // The layout is shared with OrderFragment: its status tabs and pages are not this screen's.
        view.findViewById(R.id.tabs).setVisibility(View.GONE);
        view.findViewById(R.id.viewpager).setVisibility(View.GONE);
        findView(view);
        // This screen uses the layout's other tab strip and pager (R.id.tab and R.id.vp) instead
        // of the hidden ones.
        tabLayout = view.findViewById(R.id.tab);

        TabLayout.Tab tab0 = tabLayout.newTab();
        tab0.setText("备货表");
        // Adding with false leaves every tab unselected, so selection follows the pager once it is
        // attached.
        tabLayout.addTab(tab0, false);

        TabLayout.Tab tab1 = tabLayout.newTab();

        tab1.setText("待自提");
        tabLayout.addTab(tab1, false);

        TabLayout.Tab tab2 = tabLayout.newTab();
        tab2.setText("已完成");
        tabLayout.addTab(tab2, false);

        TabLayout.Tab tab3 = tabLayout.newTab();
        tab3.setText("退款单");
        tabLayout.addTab(tab3, false);

        list_title.add("备货表");
        list_title.add("待自提");
        list_title.add("已完成");
        list_title.add("退款单");

        list_fragment = new ArrayList<>();
        // The first argument is the list's state code and the last is stored as "pos". In
        // OrderSheQuListFragment.loadData, a "2004" list switches to type "1302" only when pos is
        // 4, so f4, created with pos 5, keeps OrderFragment.dispatchType.
        StockUpListFragment f0 = StockUpListFragment.newInstance("2000","", 0);
        OrderSheQuListFragment f2 = OrderSheQuListFragment.newInstance("2002","", 2);
        OrderSheQuListFragment f3 = OrderSheQuListFragment.newInstance("2003","", 3);
        OrderSheQuListFragment f4 = OrderSheQuListFragment.newInstance("2004","", 5);
        list_fragment.add(f0);
        list_fragment.add(f2);
        list_fragment.add(f3);
        list_fragment.add(f4);

        init();
        initEvent();
        return view;
    }

    public final void findView(View view) {
        vp = view.findViewById(R.id.vp);
    }

    public final void init(){

        fadapter= new OrderListFragmentAdapter(getChildFragmentManager(),list_fragment,list_title);

        // With four pages, a limit of 3 keeps every other page within range of any page, so the
        // views of all pages stay alive once created.
        vp.setOffscreenPageLimit(3);
        vp.setAdapter(fadapter);

        // setupTabIcons runs after this so that the custom views are set on the tabs the pager now
        // drives.
        tabLayout.setupWithViewPager(vp);
        setupTabIcons();
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each selection reloads with refresh set to true, which resets the child's page
                // to 1.
                if(list_fragment.get(position) instanceof OrderSheQuListFragment){
                    ((OrderSheQuListFragment) list_fragment.get(position)).loadData(true);
                }else{
                    ((StockUpListFragment) list_fragment.get(position)).loadData(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * index is a tab position that setupTabIcons created, 0 to 3; a later one (a travel shop's
     * lists also report tab 5) has no badge here. "0" hides the badge; any other string is shown
     * as is. A null num throws.
     */
    public void ShowNum(int index,String num){
        if(index >= tv_nums.size())
            return;
        if(!num.equals("0")){
            tv_nums.get(index).setVisibility(View.VISIBLE);
            tv_nums.get(index).setText(num);
        }else if(num.equals("0")){
            tv_nums.get(index).setVisibility(View.GONE);
        }
    }

    /**
     * 初始化tablayout各个Tab
     */
    public final void setupTabIcons() {
        // Each getTabView call appends to tv_nums and v_lines, so both are cleared first to keep
        // indices 0 to 3 on the current set of views.
        tv_nums.clear();
        v_lines.clear();
        // This relies on the adapter yielding at least four tabs. getTabAt returns null past the
        // last one, and that would throw here.
        tabLayout.getTabAt(0).setCustomView(getTabView(0));
        tabLayout.getTabAt(1).setCustomView(getTabView(1));
        tabLayout.getTabAt(2).setCustomView(getTabView(2));
        tabLayout.getTabAt(3).setCustomView(getTabView(3));


    }
    public final void initEvent() {
        // TabLayout tab选中状态变化监听
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only the custom views are recolored here. setupTabIcons colors tab 0 as
                // selected, whichever tab is actually current.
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
        // Runs after the listener is added. It only changes padding and layout params, so the
        // order does not matter for selection.
        setIndicator(tabLayout);
    }
    /**
     * 通过反射的方式设置下划线与两边的间距
     */
    public static void setIndicator(TabLayout tabLayout) {
        Class<?> tabLayoutClass = tabLayout.getClass();
        Field tabStrip = null;
        try {
            // getDeclaredField looks only at the exact runtime class, so a TabLayout subclass or a
            // library without this private field ends at the null check below.
            tabStrip = tabLayoutClass.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        if (tabStrip == null) {
            return;
        }
        tabStrip.setAccessible(true);
        LinearLayout linearLayout = null;
        try {
            // The field is read as a LinearLayout holding one child view per tab.
            linearLayout = (LinearLayout) tabStrip.get(tabLayout);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        if (null == linearLayout) {
            return;
        }
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            View child = linearLayout.getChildAt(i);
            // The top padding is 30 raw pixels, not dp, so the gap varies with screen density.
            child.setPadding(0, 30, 0, 0);
            // A width of 0 with weight 1 splits the strip's width equally among the tabs.
            android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    public View getTabView(int position) {

        // Inflating with a null parent drops the root layout params from item_tab.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.item_tab, null);
        TextView tv = (TextView) v.findViewById(R.id.tv);
        TextView tv_num = (TextView) v.findViewById(R.id.tv_num);
        View v_line = v.findViewById(R.id.v_line);
        // Appended in call order, so the indices match tab positions only because setupTabIcons
        // calls positions 0 to 3 in sequence.
        v_lines.add(v_line);
        tv_nums.add(tv_num);
        tv.setText(list_title.get(position));
        // Tab 0 starts highlighted with its line shown. Other tabs keep the line visibility set in
        // item_tab.
        if(position == 0){
            tv.setTextColor(getResources().getColor(R.color.theme_color));
            v_line.setVisibility(View.VISIBLE);
        }else {
            tv.setTextColor(getResources().getColor(R.color.gray_font));
        }
        return v;
    }
    /**
     * tablayout底部字体和线条颜色变化
     *
     * @param tab
     */
    public final void changeTabSelect(TabLayout.Tab tab) {
        // Every tab gets a custom view in setupTabIcons. A tab without one would make customView
        // null and throw here.
        View customView = tab.getCustomView();
        TextView textView = (TextView) customView.findViewById(R.id.tv);
        View viewById = customView.findViewById(R.id.v_line);
        textView.setTextColor(getResources().getColor(R.color.theme_color));
        viewById.setVisibility(View.VISIBLE);
    }
    public final void changeTabNormal(TabLayout.Tab tab) {
        View customView = tab.getCustomView();
        TextView textView = (TextView) customView.findViewById(R.id.tv);
        View viewById = customView.findViewById(R.id.v_line);
        textView.setTextColor(getResources().getColor(R.color.gray_font));
        // INVISIBLE keeps the line's space, so the tab text does not shift when selection moves.
        viewById.setVisibility(View.INVISIBLE);
    }
    @Override
    public void onResume() {
        super.onResume();
        // list_fragment is filled in onCreateView, which runs before onResume, so the current page
        // is always present here.
        if(list_fragment.get(vp.getCurrentItem()) instanceof OrderSheQuListFragment){
            ((OrderSheQuListFragment) list_fragment.get(vp.getCurrentItem())).loadData(true);
        }else{
            ((StockUpListFragment) list_fragment.get(vp.getCurrentItem())).loadData(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent event) {
        if(event.type == 1){
            // The event data must be an Integer page index; other data throws on the cast.
            // setCurrentItem fires onPageSelected, and with it a reload, only when the page
            // actually changes.
            int pos = (Integer) event.data;
            vp.setCurrentItem(pos);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so events posted while the screen is stopped
        // are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
