/*
 * Hosts the seller app's five-tab shell, where bottom IconText buttons switch fragments that share
 * one container and are created lazily, then hidden and shown in a single transaction by
 * selectTab. onCreate sends users with no seller id or no registration to LoginRegisterActivity.
 * Otherwise, on first creation it builds the views, shows the agreement dialog until accepted and
 * then loads ads. It also binds LocationService, registers with EventBus and two Bluetooth
 * receivers, checks for updates and tries the printer after 500 ms. Tab changes come from clicks,
 * onNewIntent, the injected firstSelectTab and MainMsgEvent; a change arriving after state is
 * saved waits in pendingTab until onResume.
 */
package com.shop.seller.ui.activity;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.talvovo.flchatofandroid.model.MessageEvent;
import com.shop.seller.R;
import com.shop.seller.broadcast.BlueToothValueReceiver;
import com.shop.seller.broadcast.BluetoothConnectRecevier;
import com.shop.seller.common.CommonData;
import com.shop.seller.common.Constants;
import com.shop.seller.common.bean.AdverBean;
import com.shop.seller.common.http.BaseClient;
import com.shop.seller.common.http.CommonApi;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.serv.LocationService;
import com.shop.seller.common.ui.view.IconText;
import com.shop.seller.common.utils.ActivityUtil;
import com.shop.seller.common.utils.CommonSpUtil;
import com.shop.seller.common.utils.DeviceIdUtil;
import com.shop.seller.common.utils.SpUtil;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.utils.XStatusBarHelper;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.bean.SellerDeliveryInfoBean;
import com.shop.seller.printer.BtPrinterManager;
import com.shop.seller.ui.fragment.HomepageFragment;
import com.shop.seller.ui.fragment.MineFragment;
import com.shop.seller.ui.fragment.OrderTabFragment;
import com.shop.seller.ui.fragment.VipHomeFragment;
import com.shop.seller.ui.marketingcenter.fragment.MarketFragment;
import com.shop.seller.ui.pop.AdverDialog;
import com.shop.seller.ui.pop.AgreementDialog;
import com.shop.seller.ui.pop.OrderShortcuSettingsDialog;
import com.shop.seller.ui.pop.UpdateDialog;
import com.shop.seller.ui.view.DragFloatActionButton;
import com.shop.seller.util.PermissionUtils;
import com.shop.seller.util.version.VersionInfo;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页面
 */
@Route(path = "/app/MainActivity")
public class MainActivity extends BaseActivity implements ServiceConnection {


    /**
     * 首页
     */
    public IconText btn_mainTab_homePage;

    /**
     * 订单
     */
    public IconText btn_mainTab_order;

    /**
     * 营销管理
     */
    public IconText btn_mainTab_market;

    /**
     * Button for tab index 3, which shows vipFragment.
     */
    public IconText btn_mainTab_vip;

    /**
     * 我的
     */
    public IconText btn_mainTab_mine;

    /**
     * 声明tab fragment
     */
    public HomepageFragment homePageFragment;
    /**
     * This field shares its name with its type. In expressions such as
     * OrderTabFragment.setChildTabIndex the name means this field, while in new and instanceof it
     * still names the class.
     */
    public OrderTabFragment OrderTabFragment;
    public MarketFragment marketFragment;
    public VipHomeFragment vipFragment;
    public MineFragment mineFragment;
    /**
     * Floating button rebuilt by each initView call. selectTab shows it only on the order tab
     * (index 1); tapping it opens OrderShortcuSettingsDialog.
     */
    public DragFloatActionButton chatView;
    /**
     * 记录当前tab
     */
    public int currentTab = 0;

    /**
     * Filled by ARouter.inject from the "firstSelectTab" extra, and -1 means none. onResume
     * applies it only when it is above 0, because tab 0 is already the default, then resets it so
     * later resumes keep the user's choice.
     */
    @Autowired
    public int firstSelectTab=-1;

    /**
     * 请求所需权限
     */
    public final void requestMorePermissions() {
        // Asks for PermissionUtils.PERMISSIONS under request code 2. Its success callback is
        // empty; location restarts are handled in onRequestPermissionsResult.
        PermissionUtils.checkAndRequestMorePermissions(this,
                PermissionUtils.PERMISSIONS, 2,
                new PermissionUtils.PermissionRequestSuccessCallBack() {
                    @Override
                    public void onHasPermission() {

                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // In the granted callback, location is stopped and started again when ACCESS_FINE_LOCATION
        // is among the answered permissions, so tracking picks up the new grant. If
        // LocationService has not connected yet, myBinder is null and nothing happens.
        PermissionUtils.onRequestMorePermissionsResult(this, permissions,
                new PermissionUtils.PermissionCheckCallBack() {
                    @Override
                    public void onHasPermission() {
                        for (String permission : permissions) {
                            if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission) && myBinder != null) {
                                myBinder.stopLocation();
                                myBinder.startLocation();
                            }
                        }
                    }

                    @Override
                    public void onUserHasAlreadyTurnedDown(String... permission) {

                    }

                    @Override
                    public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                    }

                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onResume reads firstSelectTab, since this is what copies the intent
        // extra into the field.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_main);
        // Static handle that MainMsgEvent type 2 uses to finish this screen. onDestroy clears it
        // only if it still points here.
        instance=this;

        ActivityUtil.getLastActivity();
        // An empty sellerId or a false sellerRegister flag redirects to login. finish plus return
        // skips every later step, including the service binding and the receivers.
        if(TextUtils.isEmpty(CommonData.sellerId)||!CommonData.sellerRegister){
            startActivity(new Intent(this,LoginRegisterActivity.class));
            this.finish();
            return;
        }

        // Only on a fresh start. After recreation, onRestoreInstanceState rebuilds the views and
        // rebinds the restored fragments instead. Running selectTab(0) here with null fields would
        // add a second HomepageFragment next to the restored one.
        if (savedInstanceState == null) {
            initView();
            bindListener();

            //进入页面默认选中第一个tab
            selectTab(0,0,"");
            btn_mainTab_homePage.setSelected(true);

            requestMorePermissions();

            CommonSpUtil spUtil=new CommonSpUtil(MainActivity.this);
            // "agreementPop" defaults to true, so the dialog returns on each fresh start until the
            // user agrees once. Agreeing stores false and loads ads; declining finishes every
            // activity and ends the process.
            if(spUtil.getBoolean("agreementPop",true)){
                AgreementDialog agreementDialog=new AgreementDialog(this);
                agreementDialog.show();
                agreementDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        if(agreementDialog.isAgree()){
                            spUtil.saveData("agreementPop",false);
                            getAdvertInfo();
                        }else{
                            ActivityUtil.finishAll();
                            System.exit(0);
                        }
                    }
                });
            }else {
                getAdvertInfo();
            }
        }

        // BIND_AUTO_CREATE starts the service if needed. onServiceConnected stores the binder that
        // the permission callback uses, and onDestroy unbinds it.
        Intent locationService =new Intent(this,LocationService.class);
        bindService(locationService,this, BIND_AUTO_CREATE);
        // Reached on both fresh and restored starts; onDestroy unregisters.
        EventBus.getDefault().register(this);
        update();

        //注册蓝牙打开状态监听
        registeBluetoothValueReceiver();
        //注册蓝牙连接广播
        registeBluetoothReceiver();
        //延时执行自动连接蓝牙
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs on the main looper 500 ms after onCreate, by which time both Bluetooth
                // receivers are registered.
                autoConnectBlueToothPrinter();
            }
        },500);

        getAutoGetOrderInfo();


    }

    //设置接单类型
    public final void getAutoGetOrderInfo(){
        MerchantClientApi.getHttpInstance().getSellerDeliveryInfo().enqueue(new HttpCallBack<SellerDeliveryInfoBean>(this) {
            @Override
            public void onSuccess(SellerDeliveryInfoBean result, String code, String message) {
                // Auto order taking is on unless orderTakingType equals "1". The same flag is
                // written to the "AUTO_GET_ORDER" preference and to CommonData.isAutoGetOrder, so
                // the stored and in-memory values match. On failure both keep their old values.
                new SpUtil(MainActivity.this).saveData("AUTO_GET_ORDER",!result.orderTakingType.equals("1"));
                CommonData.isAutoGetOrder=!result.orderTakingType.equals("1");
            }

            @Override
            public void onFailure(HttpFailedData data) {
            }
        });
    }

    /**
     * 自动连接蓝牙打印机
     */
    public final void autoConnectBlueToothPrinter(){
        // The success toast goes through runOnUiThread so it shows on the main thread whatever
        // thread reports the connection. A failed connection is silent.
        BtPrinterManager.getInstance().connectBluetooth(new BtPrinterManager.BluetoothEvent() {
            @Override
            public void onBluetoothConnectSuccess(BluetoothSocket bluetoothSocket) {
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(MainActivity.this,"蓝牙打印机连接成功");
                    }
                });

            }

            @Override
            public void onBluetoothConnectFail(String shortName) {

            }
        });
    }

    /**
     * 注册蓝牙打开、关闭广播
     */
    public BlueToothValueReceiver blueToothValueReceiver;
    public final void registeBluetoothValueReceiver() {
        // Listens for ACTION_STATE_CHANGED. The BtConnectEvent type nested in this receiver class
        // is handled in onBtMessageEvent.
        blueToothValueReceiver = new BlueToothValueReceiver();
        IntentFilter bluetoothFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(blueToothValueReceiver, bluetoothFilter);
    }
    /**
     * 蓝牙连接广播接收
     */
    public BluetoothConnectRecevier bluetoothConnectRecevier;
    public final void registeBluetoothReceiver() {
        // Covers ACL connect and disconnect for any device. Both receivers are unregistered in
        // onDestroy behind null checks, because the login redirect returns before they exist.
        bluetoothConnectRecevier = new BluetoothConnectRecevier(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        registerReceiver(bluetoothConnectRecevier, filter);
    }
    /**
     * 初始化ui
     */
    public final void initView() {
        // Called from onCreate and onRestoreInstanceState, so the buttons are looked up again and
        // chatView is replaced each time.
        XStatusBarHelper.normalTintStatusBar(this);
        //初始化ui
        btn_mainTab_homePage = findViewById(R.id.btn_mainTab_homePage);
        btn_mainTab_order = findViewById(R.id.btn_mainTab_order);
        btn_mainTab_market = findViewById(R.id.btn_mainTab_market);
        btn_mainTab_vip = findViewById(R.id.btn_mainTab_vip);
        btn_mainTab_mine = findViewById(R.id.btn_mainTab_mine);
        //初始化悬浮控件,全局悬浮控件
        chatView = new DragFloatActionButton(this);
        chatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new OrderShortcuSettingsDialog(MainActivity.this).show();
            }
        });

    }

    /**
     * 绑定监听
     */
    public final void bindListener() {
        // The activity itself is the listener for all five buttons, and onClick dispatches on the
        // view id.
        btn_mainTab_homePage.setOnClickListener(this);
        btn_mainTab_order.setOnClickListener(this);
        btn_mainTab_market.setOnClickListener(this);
        btn_mainTab_vip.setOnClickListener(this);
        btn_mainTab_mine.setOnClickListener(this);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Once resumed, transactions can commit again, so deferred switches are replayed.
        // pendingTab runs first and firstSelectTab second, so with pendingTab 2 and firstSelectTab
        // 4 the user ends on tab 4.
        stateSaved = false;
        if (pendingTab >= 0) {
            selectTab(pendingTab,0,"");
            pendingTab = -1;
        }
        if(firstSelectTab>0){
            selectTab(firstSelectTab,0,"");
            firstSelectTab=-1;
        }
    }

    /**
     * 获取广告资讯
     */
    public final void getAdvertInfo(){
        SpUtil spUtilNew=new SpUtil(MainActivity.this);
        // Ads are requested only when a value is stored under "sai"; otherwise no request is made
        // and no dialog appears.
        String cityId=spUtilNew.getString("sai");
        if(!TextUtils.isEmpty(cityId)){
            CommonApi.otherServer().findAppAdvertInfo("4203",Constants.SYSTEM_TYPE,cityId).enqueue(new HttpCallBack<List<AdverBean>>(this) {
                @Override
                public void onSuccess(List<AdverBean> result, String code, String message) {
                    new AdverDialog(MainActivity.this,result).show();
                }
                @Override
                public void onFailure(HttpFailedData data) {

                }
            });
        }
    }

    /**
     * 检测更新
     */
    public final void update(){
        CommonApi.otherServer().checkAppVersion(Constants.SYSTEM_TYPE, DeviceIdUtil.getAppVersion(this)).enqueue(new HttpCallBack<JSONObject>(this,true) {
            @Override
            public void onSuccess(JSONObject result, String code, String message) {
                // Acts only when "newVerInfo" is "1". "upgradeFlag" must be a decimal integer
                // string, because Integer.parseInt throws on anything else.
                if("1".equals(result.getString("newVerInfo"))){
                    VersionInfo versionInfo=new VersionInfo();
                    versionInfo.setDisplayMessage(result.getString("displayMsg"));
                    versionInfo.setDownloadURL(result.getString("appUrl"));
                    versionInfo.setVersion(result.getString("appVer"));
                    versionInfo.setForceDown(Integer.parseInt(result.getString("upgradeFlag")));
                    UpdateDialog dialog=new UpdateDialog(MainActivity.this,MainActivity.this,result.getString("remark"),versionInfo);
                }
            }
            @Override
            public void onFailure(HttpFailedData data) {
            }
        });
    }
    @Override
    public void onClick(View view) {
        // Each tab returns early if its button is already selected, which avoids a redundant
        // hide/show transaction.
        switch (view.getId()) {
            case R.id.btn_mainTab_homePage:
                if (btn_mainTab_homePage.isSelected()) {
                    return;
                }
                selectTab(0,0,"");
                break;
            case R.id.btn_mainTab_order:
                // For userType "8802" the order tab does not switch. Instead BaseClient.PC_ADDRESS
                // is copied to the clipboard as a raw URI, and currentTab and the selection stay
                // as they were.
                if("8802".equals(CommonData.userType)){
                    ClipboardManager cmb = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
                    if(cmb!=null){
                        cmb.setPrimaryClip(ClipData.newRawUri("邻淘PC端",Uri.parse(BaseClient.PC_ADDRESS)));
                        ToastUtil.show(this,"地址已复制到剪切板，请在浏览器中打开");
                    }
                }else{
                    if(btn_mainTab_order.isSelected()){
                        return;
                    }
                    selectTab(1,0,"");
                }
                break;
            case R.id.btn_mainTab_market:
                if(btn_mainTab_market.isSelected()){
                    return;
                }
                selectTab(2,0,"");
                break;
            case R.id.btn_mainTab_vip:
                if(btn_mainTab_vip.isSelected()){
                    return;
                }
                selectTab(3,0,"");
                break;
            case R.id.btn_mainTab_mine:
                if(btn_mainTab_mine.isSelected()){
                    return;
                }
                selectTab(4,0,"");
                break;

        }
    }


    /**
     * 选中tab
     */
    public final void selectTab(int tabId,int childTabIndex,String childOrderId) {
        // Recorded before the transaction so onSaveInstanceState saves the tab being shown. An id
        // outside 0 to 4 still hides every page and deselects every button, shows nothing, and is
        // kept in currentTab.
        currentTab = tabId;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        //隐藏所有tab页面,并取消所有tab图标的选中
        hideAllTabPage(transaction);

        // On a page's first visit its fragment is added to R.id.fragment_main; later visits only
        // show the existing instance, so each page keeps its state while hidden.
        switch (tabId) {
            case 0://首页
                if (homePageFragment == null) {
                    homePageFragment = new HomepageFragment();
                    transaction.add(R.id.fragment_main, homePageFragment);
                }
                //显示出当前tab页面以及tab图标的选中状态
                transaction.show(homePageFragment);
                btn_mainTab_homePage.setSelected(true);
                chatView.hide();
                break;
            case 1://订单
                if (OrderTabFragment == null) {
                    OrderTabFragment = new OrderTabFragment();
                    transaction.add(R.id.fragment_main, OrderTabFragment);
                }
                // The child tab index is applied on every visit, but the order id only when
                // non-empty, so an empty id leaves any earlier id set. For example, flag "1" with
                // index 2 and orderId "A" calls setChildTabIndex(2) and setChildOrderId("A").
                OrderTabFragment.setChildTabIndex(childTabIndex);
                if(!TextUtils.isEmpty(childOrderId)){
                    OrderTabFragment.setChildOrderId(childOrderId);
                }
                //显示出当前tab页面以及tab图标的选中状态
                transaction.show(OrderTabFragment);
                btn_mainTab_order.setSelected(true);
                chatView.show();
                break;
            case 2://营销中心
                if (marketFragment == null) {
                    marketFragment = new MarketFragment();
                    transaction.add(R.id.fragment_main, marketFragment);
                }
                //显示出当前tab页面以及tab图标的选中状态
                transaction.show(marketFragment);
                btn_mainTab_market.setSelected(true);
                chatView.hide();
                break;
            case 3:
                if (vipFragment == null) {
                    vipFragment = new VipHomeFragment();
                    transaction.add(R.id.fragment_main, vipFragment);
                }
                //显示出当前tab页面以及tab图标的选中状态
                transaction.show(vipFragment);
                btn_mainTab_vip.setSelected(true);
                chatView.hide();
                break;
            case 4://我的
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    transaction.add(R.id.fragment_main, mineFragment);
                }
                //显示出当前tab页面以及tab图标的选中状态
                transaction.show(mineFragment);
                btn_mainTab_mine.setSelected(true);
                chatView.hide();
                break;
        }
        // Committing after onSaveInstanceState throws IllegalStateException. onMessageEvent avoids
        // this through stateSaved and pendingTab; onClick and onNewIntent call this directly.
        transaction.commit();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // From here until onResume, tab events from EventBus are parked in pendingTab rather than
        // committed.
        stateSaved = true;
        outState.putInt("currentTab", currentTab);
    }


    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // onCreate skipped initView when state existed, so the views are built here. The fragments
        // the FragmentManager restored are matched to fields by type, so selectTab hides and shows
        // them instead of adding copies. A missing "currentTab" key falls back to tab 0.
        if (savedInstanceState != null) {
            initView();
            bindListener();
            int index = savedInstanceState.getInt("currentTab", 0);

            FragmentManager fragmentManager = getSupportFragmentManager();
            List<Fragment> fragments = fragmentManager.getFragments();
            for (Fragment fragment : fragments) {
                if (fragment instanceof HomepageFragment) {
                    homePageFragment = (HomepageFragment) fragment;
                }
                if (fragment instanceof OrderTabFragment) {
                    OrderTabFragment = (OrderTabFragment) fragment;
                }
                if (fragment instanceof MarketFragment) {
                    marketFragment = (MarketFragment) fragment;
                }
                if (fragment instanceof VipHomeFragment) {
                    vipFragment = (VipHomeFragment) fragment;
                }
                if (fragment instanceof MineFragment) {
                    mineFragment = (MineFragment) fragment;
                }
            }
            selectTab(index,0,"");
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(intent!=null){
            // A missing "index" reads as 0 and a missing "orderId" as null, which selectTab treats
            // as empty. Only flag "0" (home) and flag "1" (order tab) act; any other flag leaves
            // the screen unchanged.
            int index=intent.getIntExtra("index",0);
            String orderId=intent.getStringExtra("orderId");
            final String flag = intent.getStringExtra("flag");
            if ("0".equals(flag)) {
                selectTab(0,0,"");
                btn_mainTab_homePage.setSelected(true);
            } else if("1".equals(flag))  {
                selectTab(1,index,orderId);
                btn_mainTab_order.setSelected(true);
            }


        }
    }

    /**
     * 其余tab隐藏
     *
     */
    public final void hideAllTabPage(FragmentTransaction transaction) {
        //隐藏所有tab页面,并取消所有tab图标的选中
        btn_mainTab_homePage.setSelected(false);
        btn_mainTab_order.setSelected(false);
        btn_mainTab_market.setSelected(false);
        btn_mainTab_vip.setSelected(false);
        btn_mainTab_mine.setSelected(false);

        if (homePageFragment != null) {
            transaction.hide(homePageFragment);
        }
        if (OrderTabFragment != null) {
            transaction.hide(OrderTabFragment);
        }
        if (marketFragment != null) {
            transaction.hide(marketFragment);
        }
        if (vipFragment != null) {
            transaction.hide(vipFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
    }



    /**
     * 两次退出
     */
    public boolean clickExist=false;

    @Override
    public void onBackPressed() {
        if(clickExist){
            ActivityUtil.finishAll();
            System.exit(0);
        }else{
            ToastUtil.show(this,"再次点击退出App");
            clickExist=true;
            // Each first press starts its own Timer thread, which runs the one reset task.
            Timer timer=new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    clickExist=false;
                }
            },3000);
        }
    }


    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * Posted through EventBus and handled on the main thread by onMessageEvent.
     */
    public static class MainMsgEvent {

        /** Type 1 switches to the tab given in data. */
        public static final int TYPE_CHANGE_TAB = 1;
        /** The seller's role changed to the role in data: the shell takes on 8802 / 8803 as the Mine tab's switch does. */
        public static final int TYPE_REFRESH_USER_ROLE_DISPLAY = 3;
        /** Tabs to switch to after a role change: goods management and the distributor entry both live on the home tab. */
        public static final int PARAM_CHANGE_TAB_REFRESH_MANAGE = 0;
        public static final int PARAM_CHANGE_TO_IM_DISTRIBUTOR = 0;

        /**
         * Type 1 needs an Integer tab index in data. Type 2 finishes the activity held in the
         * static instance. Type 3 needs the new role in data. Other types are ignored.
         */
        public int type;
        /**
         * Type 1 casts this with (Integer), so a missing or non-Integer value throws. Type 3
         * compares with equals, so any other value is ignored.
         */
        public Object data;

        public MainMsgEvent(int type, Object data) {
            this.type = type;
            this.data = data;
        }

        /**
         * Leaves data null, which suits type 2. With type 1 the unboxing of null would throw a
         * NullPointerException.
         */
        public MainMsgEvent(int type) {
            this(type, null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MainMsgEvent event) {
        // Type 1 goes to pendingTab while state is saved and switches at once otherwise. Only the
        // last parked value survives: posting 2 and then 4 in the background resumes on tab 4.
        switch (event.type) {
            case MainMsgEvent.TYPE_CHANGE_TAB: {
                //跳到对应的tab
                if (stateSaved) {
                    pendingTab = (Integer) event.data;
                } else {
                    selectTab((Integer)event.data,0,"");
                }
                break;
            }
            case 2: {
                // Finishes whichever activity the static field holds at that moment.
                if(instance!=null)instance.finish();
                break;
            }
            case MainMsgEvent.TYPE_REFRESH_USER_ROLE_DISPLAY: {
                // A manager role is saved as "ut" and in CommonData.userType, as MineFragment.changeIdentity does:
                // the home's grid (rebuilt when the home reloads) and the 订单 tab follow it; the 我的 tab, only shown
                // and hidden, not resumed, redraws its role here once its view is made.
                if ("8802".equals(event.data) || "8803".equals(event.data)) {
                    new SpUtil(this).saveData("ut", (String) event.data);
                    CommonData.userType = (String) event.data;
                    if (mineFragment != null && mineFragment.getView() != null) mineFragment.showUserType();
                }
                break;
            }
        }
    }

    /**
     * 提示有新消息
     *
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSocketMessageEvent(MessageEvent event) {

        switch (event.getType()) {
            // Only this event type is handled. The new-message notice goes to the home page only
            // if that fragment has been created.
            case EventMessage: {
                if(homePageFragment!=null){
                    homePageFragment.onReceiverMessage();
                }
                break;
            }
        }

    }

    /**
     * 请打开蓝牙的业务
     *
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBtMessageEvent(BlueToothValueReceiver.BtConnectEvent event) {
        //开启打开针对当前界面开启
        if (event.getCode() == 1&&event.getActivityName().equals(MainActivity.class.getName())) {
            // Reconnects only for code 1 events naming this class, so an event aimed at another
            // screen does not start a second connection from here.
            autoConnectBlueToothPrinter();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // This binder stays null until the bind from onCreate connects; the permission callback
        // checks it for null first.
        myBinder = (LocationService.MyBinder) service;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }

    public LocationService.MyBinder myBinder;

    /**
     * Shared across instances; written in onCreate and cleared in onDestroy.
     */
    public static MainActivity instance;

    /**
     * true between onSaveInstanceState and the next onResume.
     */
    private boolean stateSaved = false;
    /**
     * -1 means no deferred tab.
     */
    private int pendingTab = -1;

    @Override
    public void onDestroy() {
        // The identity check keeps a newer MainActivity's handle if that instance has already
        // replaced this one.
        if (instance == this) {
            instance = null;
        }
        try {
            // After the login redirect no binding was made, and unbinding an unknown connection
            // throws IllegalArgumentException, which is swallowed here.
            unbindService(this);
        }catch (Exception e){

        }
        if (bluetoothConnectRecevier != null) {
            this.unregisterReceiver(bluetoothConnectRecevier);
        }
        if (blueToothValueReceiver != null) {
            this.unregisterReceiver(blueToothValueReceiver);
        }
        //关闭蓝牙连接
        BtPrinterManager.getInstance().destroy();
        //解除订阅事件
        EventBus.getDefault().unregister(this);
        // Called last, after the receivers, the printer connection and the EventBus subscription
        // have all been released.
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
