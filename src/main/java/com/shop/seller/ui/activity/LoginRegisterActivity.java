/*
 * Runs the entry screen that offers login and registration above a square, auto-advancing image
 * carousel. Creation binds the location service, checks for an app update, and on first run chains
 * the agreement dialog to a permission prompt, with a reject dialog that can exit the app. Each
 * onStart fetches ads, and the result feeds initViewPager, which shows ad images or falls back to
 * bundled images and keeps a row of dots in step with the page. A Handler message loop advances
 * the page every two seconds until onDestroy clears it, and a granted location permission restarts
 * location through the bound service's binder.
 */
package com.shop.seller.ui.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.shop.seller.R;
import com.shop.seller.common.Constants;
import com.shop.seller.common.bean.AdverBean;
import com.shop.seller.common.http.CommonApi;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.serv.LocationService;
import com.shop.seller.common.utils.ActivityUtil;
import com.shop.seller.common.utils.CommonSpUtil;
import com.shop.seller.common.utils.DeviceIdUtil;
import com.shop.seller.common.utils.XStatusBarHelper;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.ui.pop.AgreementDialog;
import com.shop.seller.ui.pop.UpdateDialog;
import com.shop.seller.ui.view.CustomerDialog;
import com.shop.seller.util.PermissionUtils;
import com.shop.seller.util.version.VersionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录注册界面
 */
@Route(path = "/app/LoginRegisterActivity")
public class LoginRegisterActivity extends BaseActivity implements View.OnClickListener, ServiceConnection {

    public Button loginBtn;//登录
    public Button registerBtn;//注册
    public RelativeLayout login_register_ad_view;
    public ViewPager viewPager;
    public LinearLayout mIndicator;
    /**
     * One dot per ad, rebuilt by initIndicator whenever the ad count changes; setIndicator indexes
     * it with the same size as adList.
     */
    public ImageView[] mImageView;
    public MyViewPagerAdapter mAdapter;
    /**
     * Shared with MyViewPagerAdapter, which keeps this same list reference, so clearing and
     * refilling it changes what the adapter reads.
     */
    public List<AdverBean> adList = new ArrayList<>();
    /**
     * Stays null until onServiceConnected runs, so every use must check for null first.
     */
    public LocationService.MyBinder myBinder;
    public UpdateDialog updateDialog;
    public MyViewPagerDemoAdapter mDempAdapter;
    /**
     * One dot per bundled image, built only once, the first time the fallback carousel is shown.
     */
    public ImageView[] mImageViewDemo;
    /**
     * Bundled images shown when no ads are available; their count also sets the fallback start
     * page and the dot count.
     */
    public int[] img = {R.drawable.pic_launchimage1, R.drawable.pic_launchimage2, R.drawable.pic_launchimage3, R.drawable.pic_launchimage4};
    /**
     * Message 0 drives the carousel: each message moves one page forward and posts the next one
     * two seconds later, so the loop keeps running until onDestroy removes the pending messages.
     */
    public Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                    handler.sendEmptyMessageDelayed(0, 2000);

                    break;
            }
        }
    };

    /**
     * Asks for the whole PermissionUtils.PERMISSIONS set with request code 2; the outcome arrives
     * in onRequestPermissionsResult.
     */
    public final void requestMorePermissions() {
        PermissionUtils.checkAndRequestMorePermissions(this, PermissionUtils.PERMISSIONS, 2, new PermissionUtils.PermissionRequestSuccessCallBack() {
            @Override
            public void onHasPermission() {
                //有权限
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.onRequestMorePermissionsResult(this, permissions, new PermissionUtils.PermissionCheckCallBack() {
            @Override
            public void onHasPermission() {
                //这里是所有的权限都申请成功了
                for (String permission : permissions) {
                    // When fine location is among the granted permissions, location is stopped and
                    // started again so the bound service picks up the new grant; if the service is
                    // not yet bound, nothing restarts.
                    if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)) {
                        if (null != myBinder) {
                            myBinder.stopLocation();
                            myBinder.startLocation();
                        }
                    }

                }


            }

            @Override
            public void onUserHasAlreadyTurnedDown(String... permission) {
                //这里是有某项权限，用户选择了拒绝，但是没有勾选“不再提示”
            }

            @Override
            public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                //这里是有某项权限，用户选择了拒绝并且勾选了“不再提示”
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_register);
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white), 0f);
        XStatusBarHelper.setStatusBarDarkMode(this);
        initialization();
        bindListener();
        Intent locationIntent = new Intent(this, LocationService.class);
        // BIND_AUTO_CREATE creates the service if needed; the binder arrives later through
        // onServiceConnected, which this class receives as the ServiceConnection.
        bindService(locationIntent, this, BIND_AUTO_CREATE);
        update();
        // Setting the ad area's height to the screen width makes the carousel square.
        int width = ScreenUtils.getScreenWidth();
        ViewGroup.LayoutParams params = login_register_ad_view.getLayoutParams();
        params.height = width;
        login_register_ad_view.setLayoutParams(params);
        CommonSpUtil commonSpUtil = new CommonSpUtil(this);
        // The agreement flag defaults to true, so the agreement dialog appears until the user has
        // agreed once.
        if (commonSpUtil.getBoolean("agreementPop", true)) {
            showAgreementDialog(commonSpUtil);
        }
    }

    /**
     * 用户协议
     *
     * @param commonSpUtil
     */
    public final void showAgreementDialog(CommonSpUtil commonSpUtil) {
        final AgreementDialog dialog = new AgreementDialog(this);
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // The outcome is read on dismiss, so however the dialog closes, it leads either to
                // the permission prompt or to the reject dialog.
                if (dialog.isAgree()) {
                    showPermissionDialog();
                    // The flag is cleared only after agreement; a refusal leaves it true, and the
                    // agreement shows again on the next launch.
                    commonSpUtil.saveData("agreementPop", false);
                } else {
                    //不同意
                    showRejectDialog();
                }
            }
        });
    }

    /**
     * 弹出提示对话框
     */
    public final void showPermissionDialog() {
        // Only "同意" starts the permission request; "不同意" just closes the dialog, leaving
        // permissions unrequested.
        final CustomerDialog customerDialog = new CustomerDialog(this).builder();
        customerDialog.setGone().setTitle("温馨提示").setMsg("为了给您提供良好的服务，我们可能使用您以下服务：\n"
                +
                "存储权限：保存照片、上传图片、文件等\n" +
                "设备信息：检查网络运营环境以及账号是否安全\n" +
                "相机权限：提供拍照功能\n" +
                "相册权限：提供图片调取功能\n" +
                "通讯权限：快速查找联系方式\n" +
                "定位权限：骑士接单"
                , 1).setPositiveButton("同意", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestMorePermissions();
            }
        }).setNegativeButton("不同意", R.color.grayFontColor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        customerDialog.show();
    }

    public final void showRejectDialog() {
        final CustomerDialog customerDialog = new CustomerDialog(this).builder();
        customerDialog.setGone().setTitle("温馨提示").setMsg("您需要同意本隐私政策才能继续使用").setPositiveButton("退出应用", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All tracked activities are finished before the process is ended with
                // System.exit(0).
                ActivityUtil.finishAll();
                System.exit(0);
            }
        }).setNegativeButton("再次查看", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reopens the agreement, which runs the same dismiss logic again, so the user can
                // cycle between the two dialogs until they agree or exit.
                CommonSpUtil commonSpUtil = new CommonSpUtil(LoginRegisterActivity.this);
                showAgreementDialog(commonSpUtil);
            }
        });
        customerDialog.show();
    }

    /**
     * 实例化视图
     */
    public final void initialization() {
        loginBtn = (Button) findViewById(R.id.loginBtn);
        registerBtn = (Button) findViewById(R.id.registerBtn);
        login_register_ad_view = (RelativeLayout) findViewById(R.id.login_register_ad_view);
        mIndicator = findViewById(R.id.layout_indicator);
        viewPager = findViewById(R.id.viewPager);
    }

    /**
     * 绑定监听器
     */
    public final void bindListener() {
        loginBtn.setOnClickListener(this);
        registerBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both buttons start their screen with request code 100, which onActivityResult checks.
        switch (v.getId()) {
            case R.id.loginBtn:
                Intent intent = new Intent(this, LoginActivity.class);
                startActivityForResult(intent, 100);
                break;
            case R.id.registerBtn:
                Intent registerIntent = new Intent(this, RegisterActivity.class);
                startActivityForResult(registerIntent, 100);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Either the login or the register screen closes this one by returning result code 100 to
        // request code 100; any other result keeps it open.
        if (requestCode == 100 && resultCode == 100) {
            finish();
        }
    }

    /**
     * 检查更新
     */
    public final void update() {
        // Sends the platform type and the installed app version to the version check.
        CommonApi.otherServer().checkAppVersion(Constants.SYSTEM_TYPE, DeviceIdUtil.getAppVersion(this)).enqueue(new HttpCallBack<JSONObject>(this, true) {
            @Override
            public void onSuccess(JSONObject object, String code, String message) {
                String newVer = object.getString("newVerInfo");
                // An update dialog is built only when the newVerInfo flag is the string "1"; any
                // other value, or none, leaves updateDialog unset.
                if ("1".equals(newVer)) {
                    VersionInfo versionInfo = new VersionInfo();
                    versionInfo.setDisplayMessage(object.getString("displayMsg"));
                    versionInfo.setDownloadURL(object.getString("appUrl"));
                    versionInfo.setVersion(object.getString("appVer"));
                    versionInfo.setForceDown(Integer.parseInt(object.getString("upgradeFlag")));
                    String content = object.getString("remark");
                    // The dialog is given the version details and the remark text, and is kept in
                    // updateDialog.
                    updateDialog = new UpdateDialog(LoginRegisterActivity.this, LoginRegisterActivity.this, content, versionInfo);
                }
            }

            @Override
            public void onFailure(HttpFailedData data) {

            }
        });
    }

    /**
     * 获取广告位
     */
    public final void getAdvertInfo() {
        // Runs on every onStart, so the carousel is rebuilt each time the screen comes back into
        // view.
        CommonApi.otherServer().findAppAdvertInfo("4201", Constants.SYSTEM_TYPE, "024").enqueue(new HttpCallBack<List<AdverBean>>(this) {
            @Override
            public void onSuccess(List<AdverBean> data, String code, String message) {
                if (adList == null) {
                    adList = new ArrayList<>();
                }
                // The list is emptied and refilled in place rather than replaced.
                adList.clear();
                adList.addAll(data);
                initViewPager();
            }

            @Override
            public void onFailure(HttpFailedData data) {
                // On failure adList keeps whatever it last held: earlier ads are shown again, and
                // if it is still empty the bundled images are shown.
                initViewPager();
            }
        });
    }

    /**
     * 设置viewpager轮播
     */
    public final void initViewPager() {
        // Starts the auto-advance loop only when no message 0 is pending, so repeated calls from
        // onStart never run two loops at once.
        if (!handler.hasMessages(0)) {
            handler.sendEmptyMessage(0);
        }

        // Each call adds a new page listener, so the old ones are removed first to stop dot
        // updates from stacking up.
        viewPager.clearOnPageChangeListeners();
        if (null != adList && adList.size() > 0) {
            mAdapter = new MyViewPagerAdapter(this, adList);
            viewPager.setAdapter(mAdapter);
            // The pager starts far from page 0 so the user can also swipe backwards; 5000 times
            // the ad count is a multiple of it, so page 0 of the list shows first (3 ads: 15000 %
            // 3 = 0), matching the dot that initIndicator selects.
            viewPager.setCurrentItem(5000 * adList.size());
            // The ad dots are built again whenever the ad count changes. Any dots already in
            // the container are cleared before the ad dots are added.
            if (null == mImageView || mImageView.length != adList.size()) {
                // The container is cleared only when some dots were built before; on the first
                // build there is nothing to remove.
                if ((null != mImageViewDemo || null != mImageView) && null != mIndicator) {
                    mIndicator.removeAllViews();
                }
                initIndicator();
            }
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageSelected(int arg0) {
                    setIndicator(arg0);
                }
            });
        } else {
            // Fallback when there are no ads: a new adapter over the bundled images.
            mDempAdapter = new MyViewPagerDemoAdapter(this, img);
            viewPager.setAdapter(mDempAdapter);
            // 5000 × (4 + 1) = 25000, and 25000 % 4 = 0, so the fallback also opens on its first
            // image, matching the first selected dot.
            viewPager.setCurrentItem(5000 * (img.length + 1));
            // The bundled dots never change in number, so they are built only once; any ad dots
            // are cleared first.
            if (null == mImageViewDemo) {
                if (null != mImageView && null != mIndicator) {
                    mIndicator.removeAllViews();
                }
                initIndicatorDemo();
            }
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageSelected(int arg0) {
                    setIndicatorDemo(arg0);
                }
            });
        }

    }

    /**
     * 初始化小圆点指示器
     */
    public final void initIndicator() {
        // Builds one dot per ad, with the first one selected. Every dot after the first gets a
        // 20-pixel left margin, so the dots are spaced apart with no gap before the first.
        mImageView = new ImageView[adList.size()];
        for (int i = 0; i < adList.size(); i++) {
            View indicatorView = LayoutInflater.from(this).inflate(R.layout.indicator_image, null);
            indicatorView.findViewById(R.id.indicator_image).setBackgroundResource(R.drawable.pic_indicator_nor);
            mImageView[i] = new ImageView(this);
            if (i == 0) {//默认选中第一张图片
                mImageView[i].setBackgroundResource(R.drawable.pic_indicator_focus);
            } else {
                mImageView[i].setBackgroundResource(R.drawable.pic_indicator_nor);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(20, 0, 0, 0);
                mImageView[i].setLayoutParams(layoutParams);
            }
            mIndicator.addView(mImageView[i]);
        }
    }


    /**
     * 切换图片时，更新指示器
     *
     * @param selectItems
     */
    public final void setIndicator(int selectItems) {
        // Maps the page to an ad through the modulo; with 3 ads, page 15001 gives 15001 % 3 = 2,
        // so only dot 2 stays focused.
        int mPosition = selectItems % adList.size();
        for (int j = 0; j < adList.size(); j++) {
            // Every dot is first set to focused, then all but the selected one are set back to
            // normal.
            mImageView[j].setBackgroundResource(R.drawable.pic_indicator_focus);
            if (mPosition != j) {
                mImageView[j].setBackgroundResource(R.drawable.pic_indicator_nor);
            }
        }
    }

    /**
     * 初始化小圆点指示器
     */
    public final void initIndicatorDemo() {
        // Same dot layout as initIndicator, sized to the bundled image array.
        mImageViewDemo = new ImageView[img.length];
        for (int i = 0; i < img.length; i++) {
            View indicatorView = LayoutInflater.from(this).inflate(R.layout.indicator_image, null);
            indicatorView.findViewById(R.id.indicator_image).setBackgroundResource(R.drawable.pic_indicator_nor);
            mImageViewDemo[i] = new ImageView(this);
            if (i == 0) {//默认选中第一张图片
                mImageViewDemo[i].setBackgroundResource(R.drawable.pic_indicator_focus);
            } else {
                mImageViewDemo[i].setBackgroundResource(R.drawable.pic_indicator_nor);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(20, 0, 0, 0);
                mImageViewDemo[i].setLayoutParams(layoutParams);
            }
            mIndicator.addView(mImageViewDemo[i]);
        }
    }

    /**
     * 切换图片时，更新指示器
     *
     * @param selectItems
     */
    public final void setIndicatorDemo(int selectItems) {
        // With 4 bundled images, page 25001 gives 25001 % 4 = 1, so dot 1 is focused.
        int mPosition = selectItems % img.length;
        for (int j = 0; j < img.length; j++) {
            mImageViewDemo[j].setBackgroundResource(R.drawable.pic_indicator_focus);
            if (mPosition != j) {
                mImageViewDemo[j].setBackgroundResource(R.drawable.pic_indicator_nor);
            }
        }
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // The cast holds because this class binds only to LocationService.
        myBinder = (LocationService.MyBinder) iBinder;
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshes the ads each time the activity starts, not only on creation.
        getAdvertInfo();
    }

    @Override
    public void onDestroy() {
        // unbindService throws IllegalArgumentException when this connection is not registered;
        // the catch lets teardown continue.
        try {
            unbindService(this);
        } catch (Exception e) {

        }
        // Removing all messages ends the carousel loop, so no page change runs after the activity
        // is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Shows ads in a page count that is effectively endless: each page position maps back to an ad
     * by its remainder.
     */
    public class MyViewPagerAdapter extends PagerAdapter {

        public Context mContext;
        public List<AdverBean> mImageArr;

        public MyViewPagerAdapter(Context context, List<AdverBean> imgs) {
            this.mContext = context;
            this.mImageArr = imgs;

        }

        @Override
        public int getCount() {
            // The huge count gives ViewPager room to keep going in both directions from the middle
            // start page.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(mContext);
            // Java's % can return a negative remainder, so a negative index is shifted up by the
            // size; for example, -1 % 3 = -1 becomes 2.
            int index = position % mImageArr.size();
            if (index < 0) {
                index += mImageArr.size();
            }
            // The image address of the chosen ad is loaded asynchronously into a fresh view, and
            // that view is the page's key for isViewFromObject.
            Glide.with(mContext).load(mImageArr.get(index).imageAddress).into(imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Same endless paging as MyViewPagerAdapter, but over drawable resource ids instead of ad
     * addresses.
     */
    public class MyViewPagerDemoAdapter extends PagerAdapter {

        public Context mContext;
        public int[] mImageArr;

        public MyViewPagerDemoAdapter(Context context, int[] imgs) {
            this.mContext = context;
            this.mImageArr = imgs;

        }

        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(mContext);
            // The same modulo wrap as the ad adapter, over the bundled image array length.
            int index = position % mImageArr.length;
            if (index < 0) {
                index += mImageArr.length;
            }
            Glide.with(mContext).load(mImageArr[index]).into(imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
