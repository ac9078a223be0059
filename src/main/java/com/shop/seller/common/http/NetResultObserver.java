/*
 * RxJava observer that unwraps an HttpResult from an Observable such as CommonService.userLogin.
 * It calls onSuccess for errorCode "100" and onFailure(HttpFailedData) for anything else, and can
 * toast the server message. It can also show a BaseActivity loading indicator from subscription
 * until the result or error arrives.
 */
package com.shop.seller.common.http;

import android.content.Context;

import com.shop.seller.common.R;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.wrapper.BaseActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.UnknownHostException;

import retrofit2.HttpException;

public abstract class NetResultObserver<T> implements Observer<HttpResult<T>> {

    /**
     * Error code passed to onFailure when the result itself is null.
     */
    public static String otherError = "-999";
    public Context mContext;
    public Disposable disposable;
    public boolean needToastOnFailed = true;
    public boolean isNeedShowLoading = false;

    public NetResultObserver(Context context) {
        mContext = context;
    }

    public NetResultObserver(Context context, boolean needToastOnFailed){
        mContext = context;
        this.needToastOnFailed = needToastOnFailed;
    }

    public NetResultObserver(Context context,
                             boolean needToastOnFailed, boolean isNeedShowLoading) {
        mContext = context;
        this.needToastOnFailed = needToastOnFailed;
        this.isNeedShowLoading = isNeedShowLoading;
    }

    /**
     * When isNeedShowLoading is true, mContext must be a BaseActivity, or this cast throws
     * ClassCastException; the disposable is kept so onNext can tell whether the subscription was
     * cancelled.
     */
    @Override
    public void onSubscribe(Disposable d) {
        if (isNeedShowLoading)
            ((BaseActivity)mContext).showLoading();
        disposable = d;
    }

    @Override
    public void onNext(HttpResult<T> result) {
        if (isNeedShowLoading)
            ((BaseActivity)mContext).dismissLoading();
        // A disposed subscription gets no callback, though the loading indicator was already
        // hidden above.
        if (disposable.isDisposed()) {
            return;
        }
        if (result != null) {
            if ("100".equals(result.errorCode)) {
                if (result.data == null) {
                    onSuccess(null, result.errorCode, result.message);
                } else {
                    onSuccess(result.data, result.errorCode, result.message);
                }
            } else {
                // Only code "2" skips the toast, fewer codes than HttpCallBack skips; onFailure
                // still runs for it.
                if (!"2".equals(result.errorCode)) {
                    if (needToastOnFailed)
                        ToastUtil.show(mContext, result.message);
                }
                HttpFailedData errorData = new HttpFailedData();
                errorData.errorCode = result.errorCode;
                errorData.message = result.message;
                onFailure(errorData);
            }
        } else {
            HttpFailedData errorData = new HttpFailedData();
            errorData.errorCode = otherError;
            errorData.message = mContext.getString(R.string.http_get_data_error);
            onFailure(errorData);
            // This toast shows even when needToastOnFailed is false.
            ToastUtil.show(mContext, mContext.getString(R.string.http_get_data_error));
        }
    }

    @Override
    public void onError(Throwable e) {
        if (isNeedShowLoading)
            ((BaseActivity)mContext).dismissLoading();
        HttpFailedData errorData = new HttpFailedData();
        // Only message is set, so onFailure receives a null errorCode; UnknownHostException and
        // Retrofit's HttpException share one text, and every other error gets the other text.
        if (e instanceof UnknownHostException || e instanceof HttpException) {
            errorData.message =
                    "连接服务器失败请重试";

        } else {
            errorData.message = "请求失败，请重试";
        }
        onFailure(errorData)
        ;
    }

    /**
     * Does nothing, because loading is already hidden in onNext or onError.
     */
    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(T data, String code, String msg);


    public abstract void onFailure(HttpFailedData errorData);
}
