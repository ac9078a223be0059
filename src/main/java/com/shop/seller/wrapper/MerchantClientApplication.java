package com.shop.seller.wrapper;

import android.app.Application;
import android.content.Context;

/** The app's process: start-up work that the rest of the code relies on. */
public class MerchantClientApplication extends Application {
  private static Context context;

  public static Context getContext() {
    return context;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    context = getApplicationContext();
  }
}
