/*
 * Hosts a two-tab screen in which a ViewPager holds a MyDistributorsFragment at index 0 and a
 * NearShopFragment at index 1. Two clickable header rows show which tab is selected through text
 * colours and underline visibility. Swiping or tapping a header selects a page, and both selecting
 * a page and resuming the activity ask that page's presenter to refresh its goods list. It also
 * shows a score received on the default EventBus, opens a web page from the title bar's right
 * button, and starts ManageGoodsActivity from an add-goods button.
 */
package com.shop.seller.goods.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shop.seller.common.BaseEvent;
import com.shop.seller.common.http.HttpUtils;
import com.shop.seller.common.ui.activity.GeneralWebViewActivity;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.common.utils.XStatusBarHelper;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.goods.R;
import com.shop.seller.goods.ui.adapter.FragmentAdapter;
import com.shop.seller.goods.ui.fragment.MyDistributorsFragment;
import com.shop.seller.goods.ui.fragment.NearShopFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImSupplierActivity extends BaseActivity {
    public LinearLayout ll_my, ll_near;
    public TextView tv_my, tv_near, tv_score;
    public MerchantTitleBar titleBar;
    /**
     * Stays empty unless the launching intent carries a non-null goodsId extra.
     */
    public String goodsId = "";
    public ViewPager vp;//主滚动页面
    /**
     * Order matters: index 0 must be MyDistributorsFragment and index 1 NearShopFragment, because
     * the page callbacks and onResume cast each entry by its index.
     */
    public List<Fragment> list_fragment;
    public List<String> list_title = new ArrayList<>();
    public FragmentAdapter fadapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_supplier);
        // Paired with the unregister in onDestroy, which stops the bus from holding this activity
        // after it is destroyed.
        EventBus.getDefault().register(this);
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white), 0.0f);
        XStatusBarHelper.setStatusBarDarkMode(this);
        if (getIntent().getStringExtra("goodsId") != null) {
            goodsId = getIntent().getStringExtra("goodsId");
        }
        // findView must run before init, since init attaches the adapter and listeners to the
        // views it looks up.
        findView();
        init();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent event) {
        // Only events whose type is 111 are handled; their data is turned into text with a suffix
        // appended, so data 4.5 shows as "4.5" followed by that suffix.
        if (event.type == 111) {
            tv_score.setText(event.data.toString() + "分");
        }
    }

    public final void findView() {
        tv_my = findViewById(R.id.tv_my);
        tv_near = findViewById(R.id.tv_near);
        ll_my = findViewById(R.id.ll_my);
        ll_near = findViewById(R.id.ll_near);
        titleBar = findViewById(R.id.titleBar);
        tv_score = findViewById(R.id.tv_score);
        vp = findViewById(R.id.viewpager);
    }

    @Override
    public void onRightBtnClick() {
        // Opens the link keyed "supplyExplain" in GeneralWebViewActivity, passing a page title and
        // no extra bundle.
        HttpUtils.getUrlLink(ImSupplierActivity.this, "supplyExplain", "供货商评分规则", null, GeneralWebViewActivity.class);
    }

    /**
     * 初始化
     */
    public final void init() {
        LayoutInflater layoutInflater = getLayoutInflater();
        View v = layoutInflater.inflate(R.layout.layout_textview, null);
        TextView tv_text = v.findViewById(R.id.tv_text);
        tv_text.setText("售卖本店商品的分销商家");
        titleBar.setBackgroundResource_white();
        // The activity itself is the listener, so this button's clicks arrive in onClick below.
        findViewById(R.id.btn_imSupplier_addGoods).setOnClickListener(this);
        list_title.add("我的分销商");
        list_title.add("附近商家");

        list_fragment = new ArrayList<>();
        MyDistributorsFragment myDistributorsFragment = new MyDistributorsFragment();
        NearShopFragment nearShopFragment = new NearShopFragment();
        list_fragment.add(myDistributorsFragment);
        list_fragment.add(nearShopFragment);
        // FragmentAdapter pairs each fragment with the title at the same index, so list_title and
        // list_fragment must keep the same length and order.
        fadapter = new FragmentAdapter(getSupportFragmentManager(), list_fragment, list_title);
        vp.setAdapter(fadapter);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Page 0 is the distributors tab; any other index is treated as the nearby tab.
                if (i == 0) {
                    // When getMPresenter returns null, for example before the fragment's presenter
                    // exists, the refresh is skipped.
                    if (((MyDistributorsFragment) list_fragment.get(vp.getCurrentItem())).getMPresenter() != null) {
                        ((MyDistributorsFragment) list_fragment.get(i)).getMPresenter().refreshGoodsList();
                    }
                    // Each branch restyles both headers: the selected one gets its highlight
                    // colour and a visible underline, and the other gets main_font and an
                    // invisible underline. Tab 0 uses theme_color and tab 1 uses theme_blue.
                    tv_my.setTextColor(getResources().getColor(R.color.theme_color));
                    tv_near.setTextColor(getResources().getColor(R.color.main_font));
                    findViewById(R.id.line_my).setVisibility(View.VISIBLE);
                    findViewById(R.id.line_near).setVisibility(View.INVISIBLE);
                } else {
                    if (((NearShopFragment) list_fragment.get(vp.getCurrentItem())).getMPresenter()!=null) {
                        ((NearShopFragment) list_fragment.get(i)).getMPresenter().refreshGoodsList();
                    }
                    tv_my.setTextColor(getResources().getColor(R.color.main_font));
                    tv_near.setTextColor(getResources().getColor(R.color.theme_blue));
                    findViewById(R.id.line_my).setVisibility(View.INVISIBLE);
                    findViewById(R.id.line_near).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        ll_my.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The headers are styled here directly. setCurrentItem then fires onPageSelected
                // when the page actually changes, which applies the same styling again and
                // refreshes that page.
                tv_my.setTextColor(getResources().getColor(R.color.theme_color));
                tv_near.setTextColor(getResources().getColor(R.color.main_font));
                findViewById(R.id.line_my).setVisibility(View.VISIBLE);
                findViewById(R.id.line_near).setVisibility(View.INVISIBLE);
                vp.setCurrentItem(0);
            }
        });
        ll_near.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_my.setTextColor(getResources().getColor(R.color.main_font));
                tv_near.setTextColor(getResources().getColor(R.color.theme_blue));
                findViewById(R.id.line_my).setVisibility(View.INVISIBLE);
                findViewById(R.id.line_near).setVisibility(View.VISIBLE);
                vp.setCurrentItem(1);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes whichever page is showing each time the activity comes to the foreground,
        // including right after onCreate, when the presenter may not exist yet.
        if (vp.getCurrentItem() == 0) {
            if (((MyDistributorsFragment) list_fragment.get(vp.getCurrentItem())).getMPresenter() != null) {
                ((MyDistributorsFragment) list_fragment.get(vp.getCurrentItem())).getMPresenter().refreshGoodsList();
            }
        } else {
            if (((NearShopFragment) list_fragment.get(vp.getCurrentItem())).getMPresenter()!=null) {
                ((NearShopFragment) list_fragment.get(vp.getCurrentItem())).getMPresenter().refreshGoodsList();
            }

        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the add-goods button is handled; any other view routed here is ignored.
        if (id == R.id.btn_imSupplier_addGoods) {
            startActivity(new Intent(this, ManageGoodsActivity.class));
        }
    }
}
