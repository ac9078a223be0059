/*
 * Static helpers for three jobs: loading images into ImageViews through Glide, opening a page
 * whose URL is fetched by key from the OtherServer service, and checking connectivity. The page
 * helpers are asynchronous: they enqueue a request through CommonApi.otherServer() and start the
 * target Activity only from HttpCallBack.onSuccess with a non-null H5Bean, so a failure opens
 * nothing. getRequestOption builds the options that the first loadImage uses.
 */
package com.shop.seller.common.http;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.shop.seller.common.bean.H5Bean;
import com.shop.seller.common.ui.activity.GeneralWebViewActivity;

public class HttpUtils {
    /**
     * 通过Glide加载图片
     *
     * @param context
     * @param url
     * @param defaultRec 默认图片
     * @param errorRes   错误时图片
     * @param imageView
     */
    public static void loadImage(Context context, String url, int defaultRec, int errorRes, ImageView imageView) {
        // Passes false to getRequestOption, so results stay eligible for Glide's memory and disk
        // caches; this overload does no check on the context.
        Glide
                .with(context)
                .load(url)
                .apply(getRequestOption(defaultRec, errorRes, false))
                .into(imageView);
    }

    /**
     * 通过Glide加载图片
     *
     * @param context
     * @param url
     * @param defaultRec 默认图片
     * @param imageView
     */
    public static void loadImage(Context context, String url, int defaultRec, ImageView imageView) {
        // One resource serves as both the placeholder and the error image.
        loadImage(context, url, defaultRec, defaultRec, imageView);
    }

    public static void loadImage(Context context, int resId, ImageView imageView) {
        // A null context skips the load and leaves the ImageView as it was.
        if (context != null) {
            Glide.with(context).load(resId).into(imageView);
        }
    }

    public static void loadImage(Context context, String url, RequestOptions options, ImageView imageView) {
        // Returns early when the context is an Activity that is already destroyed; any other
        // context goes on to Glide.with.
        if (context instanceof Activity) {
            if (((Activity) context).isDestroyed()) {
                return;
            }
        }
        Glide
                .with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * Shortcut with no extra bundle and GeneralWebViewActivity as the target.
     */
    public static void getUrlLink(Context context, String appKey, String title) {
        getUrlLink(context, appKey, title, null);
    }

    public static void getUrlLink(Context context, String appKey, String title, Bundle bundle) {
        getUrlLink(context, appKey, title, bundle, GeneralWebViewActivity.class);
    }

    public static void getUrlLinkForResult(final Activity context, final String appKey,
                                           final String title, final Bundle bundle, final Class<?> cls) {
        // The HttpCallBack(context) constructor shows the loading indicator when the context is a
        // BaseActivity; onFailure is empty, so apart from any toast the callback itself shows, a
        // failure does nothing.
        CommonApi.otherServer()
                .getUrlInfo(appKey)
                .enqueue(new HttpCallBack<H5Bean>(context) {
                    @Override
                    public void onSuccess(H5Bean data, String code, String msg) {
                        if (data == null)
                            return;
                        Intent intent = new Intent(context, cls);
                        intent.putExtra("fullFlag", data.fullFlag);
                        intent.putExtra("url", data.url);
                        intent.putExtra("title", title);
                        if (bundle != null)
                            intent.putExtras(bundle);
                        // Unlike getUrlLink, no "appKey" extra is put, and the result returns to
                        // the activity's onActivityResult with request code 0.
                        context.startActivityForResult(intent, 0);
                    }

                    @Override
                    public void onFailure(HttpFailedData errorData) {
                    }
                });
    }

    public static void getUrlLink(final Context context, final String appKey,
                                  final String title, final Bundle bundle, final Class<?> cls) {
        CommonApi.otherServer()
                .getUrlInfo(appKey)
                .enqueue(new HttpCallBack<H5Bean>(context) {
                    @Override
                    public void onSuccess(H5Bean data, String code, String msg) {
                        if (data == null)
                            return;
                        Intent intent = new Intent(context, cls);
                        intent.putExtra("fullFlag", data.fullFlag);
                        intent.putExtra("url", data.url);
                        intent.putExtra("appKey", appKey);
                        intent.putExtra("title", title);
                        // The bundle is added last, so any of its keys named fullFlag, url, appKey
                        // or title replace the values set above.
                        if (bundle != null)
                            intent.putExtras(bundle);
                        context.startActivity(intent);
                    }

                    @Override
                    public void onFailure(HttpFailedData errorData) {
                    }
                });
    }

    /**
     * 是否存在网络
     *
     * @param context 上下文
     * @return 是否存在网络
     */
    public static boolean isNetworkConnected(Context context) {
        // A null context counts as connected.
        if (context == null)
            return true;
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        if (mConnectivityManager != null) {
            NetworkInfo mNetworkInfo[] = mConnectivityManager.getAllNetworkInfo();
            if (mNetworkInfo != null) {
                // Returns true as soon as any network of any type is CONNECTED; returns false when
                // none is, or when the service or the list is unavailable.
                for (NetworkInfo anInfo : mNetworkInfo) {
                    if (anInfo.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * WIFI是否连接
     *
     * @param context 上下文
     * @return WIFI是否连接
     */
    public static boolean isWifi(Context context) {
        // Needs a non-null context; it checks only the active network, which must be of Wi-Fi
        // type.
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        } else {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
        }
    }

    public static RequestOptions getRequestOption(int defRes, int errorRes, boolean isEncryption) {
        // dontTransform stops Glide from applying any transformation; the placeholder shows while
        // loading and the error image when the load fails.
        RequestOptions options = new RequestOptions()
                .dontTransform()
                .placeholder(defRes)
                .error(errorRes);
        // With isEncryption true the image skips the memory cache and nothing is kept on disk.
        if (isEncryption) {
            options = options
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        return options;
    }
}
