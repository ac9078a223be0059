/*
 * Shows a read-only preview of a shop: the shop name header comes from the ShopFitUpInfoBean
 * passed in the intent extra "data", and four pages are paired with four tab titles in a
 * SlidingTabLayout. While started, the activity receives ShopActivityEvent posts on the default
 * EventBus. Type 1 renames the header, type 2 slides it up or down through moveTopView, and type
 * 100 closes the screen with a result. The right title button posts a ManageShopHomepageEvent with
 * type 5.
 */
package com.shop.seller.ui.manageshop;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.shop.seller.R;
import com.shop.seller.common.utils.Util;
import com.shop.seller.common.utils.XStatusBarHelper;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.bean.ShopFitUpInfoBean;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 管理店铺->店铺预览
 */
public class ManageShopPreviewActivity extends BaseActivity {
    /**
     * Header view that moveTopView animates; it is set in onCreate before the activity registers
     * on the bus, so handlers never see it null.
     */
    public TextView txt_manageShop_shopName;
    /**
     * Latest header animator, kept so moveTopView can see whether it is still running and cancel
     * it.
     */
    public ValueAnimator valueAnimator;
    /**
     * Direction of the last started animation (true means up); used with valueAnimator to drop
     * repeated requests.
     */
    public boolean isMovingUp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_shop_preview);
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white), 0);
        XStatusBarHelper.setStatusBarDarkMode(this);

        // The extra must be present: its shopName is read on the next lines with no null check.
        ShopFitUpInfoBean shopInfo = (ShopFitUpInfoBean) getIntent().getSerializableExtra("data");
        TextView txt_manageShop_shopName = (TextView) findViewById(R.id.txt_manageShop_shopName);
        txt_manageShop_shopName.setText(shopInfo.shopName);
        this.txt_manageShop_shopName = (TextView) findViewById(R.id.txt_manageShop_shopName);

        SlidingTabLayout tabLayout = (SlidingTabLayout) findViewById(R.id.tabLayout);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);

        //创建Fragment
        ArrayList<Fragment> list = new ArrayList<>();
        // Page order must match the title array below: the homepage page gets the full shop info,
        // and the other three only show a fixed hint message.
        list.add(ManageShopHomepageFragment_P.newInstance(shopInfo));
        list.add(ManageShopAllGoodsFragment.newInstance("可在用户端进入店铺查看店铺商品"));
        list.add(ManageShopAllGoodsFragment.newInstance("请在营销中心—商家活动中设置商家活动"));
        list.add(ManageShopAllGoodsFragment.newInstance("请在营销中心—优惠券中设置优惠券"));

        // Titles and fragments are paired by index, and both hold four entries.
        tabLayout.setViewPager(viewPager, new String[]{"首页", "商品", "活动", "优惠券"}, this, list);
    }

    @Override
    public void onRightBtnClick() {
        EventBus.getDefault().post(new ManageShopHomepageFragment_P.ManageShopHomepageEvent(5));
    }

    /**
     * Delivered on the main thread, so the handler can change views directly; types other than 1,
     * 2 and 100 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShopActivityEvent event) {
        switch (event.type) {
            case 1: {
                ((TextView) findViewById(R.id.txt_manageShop_shopName)).setText(event.data.toString());
            }
            break;
            case 2:
                // For type 2 the payload must be a Boolean; it is unboxed, so null would throw.
                moveTopView((Boolean) event.data);
                break;
            case 100: {
                setResult(ACTIVITY_RESULT_SUC);
                finish();
            }
            break;
        }
    }

    /**
     * Slides the header between topMargin 0 (down) and minus 80 dp (up) over 200 ms, starting from
     * the current margin so a reversal mid-flight continues smoothly. For example, if Util.dipToPx
     * gives 160, moving up from 0 animates the margin from 0 to -160.
     */
    public final synchronized void moveTopView(boolean isUp) {
        if (isUp == isMovingUp && valueAnimator != null && valueAnimator.isRunning()) return;
        final int changeHeight = (int) Util.dipToPx(this, 80);
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) txt_manageShop_shopName.getLayoutParams();
        // Already at the target margin, so nothing to animate.
        if (isUp && params.topMargin == -changeHeight) return;
        if (!isUp && params.topMargin == 0) return;

        // Stops an opposite-direction animation so two animators do not write to the same params.
        if (valueAnimator != null && valueAnimator.isRunning()) valueAnimator.cancel();
        valueAnimator = ValueAnimator.ofInt(params.topMargin, isUp ? -changeHeight : 0);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Reuses the same params object; setLayoutParams makes the new margin take effect.
                params.topMargin = ((Integer) animation.getAnimatedValue());
                txt_manageShop_shopName.setLayoutParams(params);
            }
        });
        valueAnimator.setDuration(200);
        valueAnimator.start();
        isMovingUp = isUp;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so events posted while the activity is
        // stopped are not received.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Event
     */
    public static class ShopActivityEvent {
        public ShopActivityEvent(int type, Object data) {
            this.type = type;
            this.data = data;
        }

        public int type;
        public Object data;
    }
}
