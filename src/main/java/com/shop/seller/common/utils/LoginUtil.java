/*
 * Stores login details through SpUtil and signs in again with the saved credentials when a session
 * needs renewing, replaying requests that were queued while waiting. Each reLogin call queues its
 * ReLoginData, but only a caller arriving while isReLoginComplete is true sends the login request.
 * On errorCode "100" the new session is saved through saveSellerInfo, each queued Retrofit call is
 * cloned and sent again, and a "login" broadcast with reLogin=true goes out. Any other result
 * opens the login screen instead. Both onNext and onError empty recallList and set
 * isReLoginComplete back to true.
 */
package com.shop.seller.common.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.shop.seller.common.CommonData;
import com.shop.seller.common.Constants;
import com.shop.seller.common.bean.LoginBean;
import com.shop.seller.common.http.CommonApi;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpResult;
import com.shop.seller.common.http.HttpUtilsV2;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

public class LoginUtil {

    /**
     * Requests waiting for the re-login result; reLogin adds to it and the login callback empties
     * it.
     */
    public static List<ReLoginData> recallList = new ArrayList<>();

    /**
     * False while a re-login request is in flight; it keeps reLogin to one request at a time.
     */
    public static boolean isReLoginComplete = true;

    /**
     * 保存商家信息
     */
    public static void saveSellerInfo(Context context, LoginBean data, String sellerPhone, String sellerPwd) {
        SpUtil spUtil = new SpUtil(context);
        spUtil.saveData("sellerId", data.sellerId);
        spUtil.saveData("sessionId", data.sessionId);
        spUtil.saveData("sellerShopName", data.shopName);
        spUtil.saveData("sellerPhone", sellerPhone);
        spUtil.saveData("sellerPwd", sellerPwd);
        spUtil.saveData("imgN", data.imgNormal);
        spUtil.saveData("imgB", data.imgMiddling);
        spUtil.saveData("imgS", data.imgSmall);
        spUtil.saveData("logo", data.logo);
        spUtil.saveData("businessProject", data.businessProject);
        spUtil.saveData("ltf", data.lintaoFlag);
        spUtil.saveData("gcf", data.groupHeadFlag);
        spUtil.saveData("gsf", data.groupSupplierFlag);
        spUtil.saveData("ut", data.mainRole);
        spUtil.saveData("franchiseFlag", data.franchiseFlag);
        spUtil.saveData("headquartersFlag", data.headquartersFlag);
        spUtil.saveData("directFlag", data.directFlag);

        // Only the exact string "1" stores true; null or any other value stores false.
        if ("1".equals(data.createShopFlag)) {
            spUtil.saveData("sellerRegister", true);
        } else {
            spUtil.saveData("sellerRegister", false);
        }

        // CommonData.init runs after every value above has been written.
        CommonData.init(context);
    }

    public static synchronized void reLogin(Context context, ReLoginData reLoginData) {
        // A null argument still starts a login, but adds nothing to replay.
        if (reLoginData != null) {
            recallList.add(reLoginData);
        }

        // With a login already in flight, the request just waits in recallList for that login's
        // result.
        if (!isReLoginComplete) return;

        isReLoginComplete = false;

        // The phone number comes from CommonData and the password from the value saveSellerInfo
        // stored earlier.
        String sellerPhone = CommonData.sellerPhone;
        String sellerPwd = new SpUtil(context).getString("sellerPwd");
        String registerId = CommonData.pushId;

        String dataVer = "1";
        String appVer = DeviceIdUtil.getAppVersion(context);
        String logitude = String.valueOf(CommonData.Longitude);
        String latitude = String.valueOf(CommonData.Latitude);
        String deviceId = DeviceIdUtil.getDeviceId();
        String phoneModel=Build.MODEL;
        String sysversion=Build.VERSION.RELEASE;

        Observable<HttpResult<LoginBean>> userLogin = CommonApi.getHttpInstance().userLogin(sellerPhone, sellerPwd, Constants.SYSTEM_TYPE, registerId, dataVer, appVer, logitude, latitude, deviceId,phoneModel,sysversion);
        HttpUtilsV2.handleObservable(userLogin).subscribe(new Observer<HttpResult<LoginBean>>() {
            @Override
            public void onSubscribe(Disposable d) { }

            @Override
            public void onNext(HttpResult<LoginBean> loginBeanHttpResult) {
                if (loginBeanHttpResult != null) {
                    if ("100".equals(loginBeanHttpResult.errorCode)) {
                        Log.d("LoginUtil","==onResponse: loginUtil重新登录成功");

                        // The new session is stored before any queued call is sent again and
                        // before the broadcast goes out.
                        saveSellerInfo(context, loginBeanHttpResult.data, sellerPhone, sellerPwd);
                        //重新调用
                        for (ReLoginData data :
                                recallList) {
                            // Each reCall sends a clone of the queued call, because a Retrofit
                            // Call can only be executed once.
                            data.reCall();
                        }
                        recallList.clear();

                        Intent intent = new Intent();
                        intent.setAction("login");
                        intent.putExtra("reLogin", true);
                        context.sendBroadcast(intent);

                    }else{
                        // For any code other than "100", the server's message is shown and the
                        // queued requests are dropped.
                        ARouter.getInstance().build("/app/LoginRegisterActivity").navigation();
                        ToastUtil.show(context, loginBeanHttpResult.message);
                    }
                } else {
                    ARouter.getInstance().build("/app/LoginRegisterActivity").navigation();
                    ToastUtil.show(context, "重新登录失败");
                }
                // Runs on the success path and both failure paths, so the next reLogin starts from
                // an empty queue.
                recallList.clear();
                isReLoginComplete = true;
            }

            @Override
            public void onError(Throwable e) {
                recallList.clear();
                isReLoginComplete = true;
                // NEW_TASK with CLEAR_TASK opens the login screen as a fresh task and clears the
                // back stack, which a non-activity context also allows.
                ARouter.getInstance().build("/app/LoginRegisterActivity").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation();
                ToastUtil.show(context, "重新登录失败,网络错误");
            }

            @Override
            public void onComplete() { }
        });
    }

    /**
     * Holds one Retrofit call plus the callback that should receive its repeated result.
     */
    public static class ReLoginData<T> {

        public Call<HttpResult<T>> call;
        public Callback<HttpResult<T>> callBack;
        /**
         * Used by reCall when callBack is null; the constructor does not set it, so it has to be
         * assigned directly.
         */
        public HttpCallBack<T> httpCallBack;

        public ReLoginData(Call<HttpResult<T>> call, Callback<HttpResult<T>> callBack) {
            this.call = call;
            this.callBack = callBack;
        }

        public void reCall() {
            if(callBack!=null) {
                // Sends a clone because the original call has already been executed.
                call.clone().enqueue(callBack);
            }else{
                call.clone().enqueue(httpCallBack);
            }
        }

    }
}
