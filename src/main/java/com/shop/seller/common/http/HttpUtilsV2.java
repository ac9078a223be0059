/*
 * Applies the common RxJava thread setup: upstream work subscribes on the IO scheduler and results
 * are delivered on the Android main thread.
 */
package com.shop.seller.common.http;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class HttpUtilsV2 {

    public static <T> Observable<T> handleObservable(Observable<T> observable){
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
