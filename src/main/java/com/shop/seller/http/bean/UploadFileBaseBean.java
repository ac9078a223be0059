package com.shop.seller.http.bean;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;

/**
 * Base of decoration images that upload a file: the running upload task and its progress in
 * thousandths. The task is transient, so it is never written to JSON or a Bundle.
 */
public class UploadFileBaseBean {
    public transient OSSAsyncTask uploadLogoTask;
    public int progress;
}
