/*
 * Hosts the shop-management screen: a title bar with back, cancel and save, a shop-name header
 * that can slide up, and four tabs on a ViewPager. The first tab is the homepage fragment and the
 * other three only show a tip. The screen talks to other screens only through EventBus. Cancel and
 * save post ManageShopHomepageFragment.ManageShopHomepageEvent codes 3 and 5. ShopActivityEvent
 * messages are received only between registration in onStart and unregistration in onStop. Event
 * code 2 drives moveTopView, which animates the header's top margin between 0 and minus 80dp.
 */
package com.shop.seller.ui.manageshop;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.shop.seller.R;
import com.shop.seller.common.ui.pop.AskDialog;
import com.shop.seller.common.utils.Util;
import com.shop.seller.common.utils.XStatusBarHelper;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.common.wrapper.BaseDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ManageShopActivity extends BaseActivity {

    public TextView txt_manageShop_shopName;
    /**
     * The running header animation, kept so that a new move can cancel it or be skipped.
     */
    public ValueAnimator valueAnimator;
    /**
     * Direction of the most recently started animation; with valueAnimator it lets a repeated
     * request in the same direction be ignored while one is running.
     */
    public boolean isMovingUp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_shop);

        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white), 0);
        XStatusBarHelper.setStatusBarDarkMode(this);
        ViewCompat.setElevation(findViewById(R.id.stack_title), Util.dipToPx(this, 1));

        txt_manageShop_shopName = findViewById(R.id.txt_manageShop_shopName);
        SlidingTabLayout mTabLayout = findViewById(R.id.tabLayout);
        final ViewPager mViewPager = findViewById(R.id.vp);

        // Titles pair with mFragments by index, so both lists must keep the same order and length.
        String[] mTitles = new String[]{"首页","商品","活动","优惠券"};
        ArrayList<Fragment> mFragments = new ArrayList<>();

        mFragments.add(ManageShopHomepageFragment.newInstance());
        mFragments.add(ManageShopAllGoodsFragment.newInstance("可在用户端进入店铺查看店铺商品"));
        mFragments.add(ManageShopAllGoodsFragment.newInstance("请在营销中心—商家活动中设置商家活动"));
        mFragments.add(ManageShopAllGoodsFragment.newInstance("请在营销中心—优惠券中设置优惠券"));

        mTabLayout.setViewPager(mViewPager, mTitles, this, mFragments);

        bindListener();
    }

    public final void bindListener() {
        // All three views route to onClick below, which branches on the view id.
        findViewById(R.id.fl_base_back).setOnClickListener(this);
        findViewById(R.id.txt_manageShop_cancel).setOnClickListener(this);
        findViewById(R.id.txt_manageShop_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.fl_base_back:
                // Back does not leave at once: the screen closes only on confirm, and cancel keeps
                // the edits.
                AskDialog.AskHelper askHelper = new AskDialog.AskHelper(ManageShopActivity.this);
                askHelper.setTitle("是否放弃修改");
                askHelper.setContent("");
                askHelper.setCallback(new BaseDialog.DialogBtnCallback() {
                            @Override
                            public void onConfirm(Bundle data) {
                                finish();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                askHelper.showAskDialog();
                break;
            case R.id.txt_manageShop_cancel:
                // Codes 3 and 5 are the cancel and save actions the homepage fragment listens for.
                EventBus.getDefault().post(new ManageShopHomepageFragment.ManageShopHomepageEvent(3));
                break;
            case R.id.txt_manageShop_save:
                EventBus.getDefault().post(new ManageShopHomepageFragment.ManageShopHomepageEvent(5));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShopActivityEvent event){
        switch (event.type){
            // Codes: 100 closes the screen, 1 sets the shop name, 2 moves the header with a
            // Boolean in data, and 3 sets the collection count; 1 and 3 show data through
            // toString.
            case 100:
                finish();
                break;
            case 1:
                ((TextView)findViewById(R.id.txt_manageShop_shopName)).setText(event.data.toString());
                break;
            case 2:
                //更新顶部头的高度
                moveTopView((boolean) event.data);
                break;
            case 3:
                ((TextView)findViewById(R.id.txt_manageShop_collectionCount)).setText(event.data.toString());
                break;
        }
    }

    /**
     * 动画移动顶部视图
     */
    public final synchronized void moveTopView(boolean movingUp){
        // A repeat request in the same direction while animating is dropped, so bursts of scroll
        // events don't restart the animation.
        if (movingUp == isMovingUp && valueAnimator != null && valueAnimator.isRunning()){
            return;
        }

        // Header travel: the top margin is 0 when fully shown and minus 80dp in pixels when fully
        // hidden.
        final int changeHeight = (int) Util.dipToPx(this, 80);
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) txt_manageShop_shopName.getLayoutParams();
        // Already at the target margin, so no animation is needed.
        if (movingUp && params.topMargin == -changeHeight){
            return;
        }
        if (!movingUp && params.topMargin == 0){
            return;
        }

        if (valueAnimator != null && valueAnimator.isRunning()){
            valueAnimator.cancel();
        }
        // Starts from the current margin, so a cancelled animation continues from where it
        // stopped: at -30px, moving down animates -30 to 0 over 200ms.
        valueAnimator = ValueAnimator.ofInt(params.topMargin, movingUp? -changeHeight:0);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Each frame writes the margin and reapplies the params so the layout is redone.
                params.topMargin = (int) valueAnimator.getAnimatedValue();
                txt_manageShop_shopName.setLayoutParams(params);
            }
        });
        valueAnimator.setDuration(200);
        valueAnimator.start();
        // Recorded after start so the guard at the top compares against the animation now running.
        isMovingUp = movingUp;
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);// 注册事件
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);// 取消注册事件
        super.onStop();
    }

    /**
     * Message for this screen: type selects the branch in onMessageEvent, and data carries the
     * payload, whose kind depends on the type (unused for 100).
     */
    public static class ShopActivityEvent {
        public int type;
        public Object data;


        public ShopActivityEvent(int type, Object data){
            this.type = type;
            this.data = data;
        }
    }
}
