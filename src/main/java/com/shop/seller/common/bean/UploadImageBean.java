/*
 * Tracks one image upload to OSS: the local path, the resulting url, the running OSSAsyncTask,
 * progress and completion flags. The three static ints, 0, 1 and 2, code progress refresh,
 * completion and failure.
 */
package com.shop.seller.common.bean;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;

public class UploadImageBean {
    public String path;
    public String url;
    public OSSAsyncTask uploadImageTask;
    public int progress;
    public boolean hasComplete = false;//是否上传成功
    public boolean newAddImage = false;//是否是新添加的图片，如果是新添加的图片，关闭重新摆放重入的时候将上传失败的图片过滤掉
    public static final int REFRESH_UPLOAD_PROGRESS = 0;
    public static final int UPLOAD_COMPLETE = 1;
    public static final int UPLOAD_FAILED = 2;
}
