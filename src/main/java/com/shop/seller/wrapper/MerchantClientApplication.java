package com.shop.seller.wrapper;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bugtags.library.Bugtags;
import com.igexin.sdk.PushManager;
import com.lzy.imagepicker.ImagePicker;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.shop.seller.common.CommonData;
import com.shop.seller.common.push.GtPushService;
import com.shop.seller.common.push.LtIntentService;
import com.shop.seller.dao.DaoMaster;
import com.shop.seller.dao.DaoSession;
import com.shop.seller.dao.SellerDaoOpenHelper;
import com.shop.seller.http.AlbumImageLoader;
import com.shop.seller.ui.view.SellerRefreshHeader;
import com.uuzuche.lib_zxing.ZXingLibrary;

import java.util.HashSet;
import java.util.Set;

/** The app's process: start-up work that the rest of the code relies on. */
public class MerchantClientApplication extends Application {
  private static Context context;
  private static DaoSession daoSession;

  /**
   * The route tables of the app and of arouter-api. ARouter looks its tables up by scanning the
   * installed dex for this package, which only works on a device; they are handed to it through
   * its own router-map cache instead, so routes resolve wherever the app runs. A table whose
   * screens are not in this build is left out.
   */
  private static final String[] ROUTE_TABLES = {
      "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
      "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
      "com.alibaba.android.arouter.routes.ARouter$$Root$$app",
      "com.alibaba.android.arouter.routes.ARouter$$Root$$manageGoods",
      "com.alibaba.android.arouter.routes.ARouter$$Root$$sockio",
      "com.alibaba.android.arouter.routes.ARouter$$Providers$$sockio",
  };

  public static Context getContext() {
    return context;
  }

  /** The session of the app's database (system messages), opened at start-up. */
  public static DaoSession getDaoSession() {
    return daoSession;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    context = getApplicationContext();
    Bugtags.start("seller-android", this, 0);
    // Loads the stored login; MainActivity reads it to decide between the shell and the welcome screen.
    CommonData.init(this);
    initRouter();
    SellerDaoOpenHelper helper = new SellerDaoOpenHelper(this, "seller.db");
    daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    PushManager.getInstance().initialize(this, GtPushService.class);
    PushManager.getInstance().registerPushIntentService(this, LtIntentService.class);
    ImagePicker.getInstance().setImageLoader(new AlbumImageLoader());
    ZXingLibrary.initDisplayOpinion(this);
    SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
      @NonNull
      @Override
      public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
        return new SellerRefreshHeader(context);
      }
    });
  }

  /**
   * Writes the route table names into ARouter's router-map cache, stamped with this version, so
   * init loads them from there. Debug builds log routing; openDebug() is not used, because it makes
   * init ignore the cache and rescan the dex.
   */
  private void initRouter() {
    try {
      PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
      Set<String> tables = new HashSet<>();
      for (String table : ROUTE_TABLES) {
        try {
          Class.forName(table);
          tables.add(table);
        } catch (ClassNotFoundException e) {
          // not in this build
        }
      }
      getSharedPreferences("SP_AROUTER_CACHE", MODE_PRIVATE).edit()
          .putStringSet("ROUTER_MAP", tables)
          .putString("LAST_VERSION_NAME", info.versionName)
          .putInt("LAST_VERSION_CODE", info.versionCode)
          .commit();
    } catch (PackageManager.NameNotFoundException e) {
      throw new IllegalStateException(e);
    }
    if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
      ARouter.openLog();
    }
    ARouter.init(this);
  }
}
