/*
 * Tracks one image upload: local path, resulting url, completion and new flags, an int progress,
 * and the OSSAsyncTask handle.
 */
package com.shop.seller.http.bean;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;

public class UploadImageBean {
    public String path;
    public String url;
    public boolean hasComplete = false;
    public boolean newAddImage = false;
    public OSSAsyncTask uploadImageTask;
    public int progress;

    public UploadImageBean() {
    }


}
