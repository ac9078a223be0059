/*
 * Retrofit callback that unwraps an HttpResult and sends each outcome to one of two abstract
 * hooks: onSuccess for errorCode "100", onFailure(HttpFailedData) for anything else. If the
 * context is a BaseActivity, its loading indicator can be shown at construction and is hidden when
 * the reply or failure arrives. An optional SmartRefreshLayout is told to finish refresh and
 * load-more at the same points.
 */
package com.shop.seller.common.http;

import android.accounts.NetworkErrorException;
import android.content.Context;

import com.google.gson.JsonSyntaxException;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shop.seller.common.R;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.wrapper.BaseActivity;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class HttpCallBack<T> implements Callback<HttpResult<T>> {

    public Context mContext;
    /**
     * Only the three-argument boolean constructor changes this; server error messages are toasted
     * unless it is false.
     */
    public boolean showToast = true;
    public SmartRefreshLayout mSmartRefreshLayout;

    public HttpCallBack(Context context, boolean showLoading,
                        boolean showToast) {
        this.mContext = context;
        this.showToast = showToast;
        if (showLoading) {
            showLoading();
        }
    }

    public HttpCallBack(Context context) {
        this.mContext = context;
        showLoading();
    }

    public HttpCallBack(Context context, boolean showLoading) {
        this.mContext = context;
        if (showLoading) {
            showLoading();
        }
    }

    public HttpCallBack(Context context, SmartRefreshLayout smartRefreshLayout) {
        this.mContext = context;
        mSmartRefreshLayout = smartRefreshLayout;
    }

    public HttpCallBack(Context context, boolean showLoading, SmartRefreshLayout smartRefreshLayout) {
        this.mContext = context;
        mSmartRefreshLayout = smartRefreshLayout;
        if (showLoading) {
            showLoading();
        }
    }

    /**
     * Loading and refresh state are cleared before any branching, so they end whichever hook runs.
     */
    @Override
    public void onResponse(Call<HttpResult<T>> call, Response<HttpResult<T>> response) {
        dismissLoading();
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishRefresh();
            mSmartRefreshLayout.finishLoadMore();
        }
        // Only status 200 counts as a reply; another 2xx status such as 201 takes the else branch
        // and reaches onFailure with errorCode "201".
        if (response.code() == 200) {
            HttpResult<T> result = response.body();
            if (result != null) {
                if ("100".equals(result.errorCode)) {
                    if (result.data == null) {
                        onSuccess(null, result.errorCode, result.message);
                    } else {
                        onSuccess(result.data, result.errorCode, result.message);
                    }
                } else {
                    // Codes "2", "101" and "3" skip the toast but still reach onFailure. For
                    // example, errorCode "5" with message "bad" toasts "bad" when showToast is
                    // true, then calls onFailure with "5" and "bad".
                    if (!"2".equals(result.errorCode) && !"101".equals(result.errorCode) && !"3".equals(result.errorCode)) {
                        if (showToast)
                            ToastUtil.show(mContext, result.message);
                    }
                    HttpFailedData errorData = new HttpFailedData();
                    errorData.errorCode = result.errorCode;
                    errorData.message = result.message;
                    onFailure(errorData);
                }
            } else {
                // This toast ignores showToast, and the failure passed on has both fields null.
                ToastUtil.show(mContext, mContext.getString(R.string.http_get_data_error));
                onFailure(new HttpFailedData());
            }
        } else {
            // Status 404 also toasts "404"; in every case errorCode carries the HTTP status, e.g.
            // "500", and message stays null.
            if (response.raw().code() == 404) {
                ToastUtil.show(mContext, "404");
            }
            HttpFailedData errorData = new HttpFailedData();
            errorData.errorCode = String.valueOf(response.code());
            onFailure(errorData);
        }
    }

    @Override
    public void onFailure(Call<HttpResult<T>> call, Throwable t) {
        dismissLoading();
        // With no context it returns here, so neither onFailure(HttpFailedData) runs nor is the
        // refresh layout finished.
        if (mContext == null) return;
        // The connectivity check comes first, so when offline the first network message shows
        // whatever the exception type; a Throwable of no listed type gets no toast.
        if (!HttpUtils.isNetworkConnected(mContext)) {
            ToastUtil.show(mContext, "网络错误");
        } else if (t instanceof JsonSyntaxException) {
            ToastUtil.show(mContext, "数据解析错误");
        } else if (t instanceof ConnectException) {
            ToastUtil.show(mContext, "连接服务器失败");
        } else if (t instanceof NetworkErrorException) {
            ToastUtil.show(mContext, "网络错误");
        } else if (t instanceof SocketTimeoutException) {
            ToastUtil.show(mContext, "连接超时");
        } else if (t instanceof UnknownHostException) {
            ToastUtil.show(mContext, "网络错误");
        }
        HttpFailedData errorData = new HttpFailedData();
        // Every transport failure reports errorCode "-200" with a null message.
        errorData.errorCode = String.valueOf(-200);
        onFailure(errorData);
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishRefresh();
            mSmartRefreshLayout.finishLoadMore();
        }
    }


    public abstract void onSuccess(T data, String code, String msg);


    public abstract void onFailure(HttpFailedData errorData);

    public final void showLoading() {
        if (mContext == null) return;
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).showLoading();
        }
    }

    /**
     * Skips the call when the activity is finishing or destroyed; a context that is not a
     * BaseActivity is ignored.
     */
    public final void dismissLoading() {
        if (mContext == null) return;
        if (mContext instanceof BaseActivity) {
            if (((BaseActivity) mContext).isFinishing())
                return;
            if (((BaseActivity) mContext).isDestroyed())
                return;
            ((BaseActivity) mContext).dismissLoading();
        }
    }
}
