package com.shop.seller.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest;
import com.alibaba.sdk.android.oss.model.DeleteObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.shop.seller.common.http.BaseClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Uploads pictures to (and deletes them from) the object store through the Aliyun OSS SDK. The
 * store's endpoint derives from the server setting (`@string/server_root`: its scheme, host and
 * port), which the SDK treats as a custom domain: an object is PUT to / DELETEd from
 * server_root + key, where it is then found. Object keys are dir + name + the file's extension.
 */
public class OSSUtil {
    public static final String BUCKET = "oss";
    private static OSS oss;

    public interface UploadCallBack {
        void onProgress(PutObjectRequest request, long currentSize, long totalSize);

        void onSuccess(PutObjectRequest request, PutObjectResult result);

        void onFailed(PutObjectRequest request, ClientException clientException, ServiceException serviceException);
    }

    public interface DeleteCallback {
        void onSuccess(DeleteObjectRequest request, DeleteObjectResult result);

        void onFailure(DeleteObjectRequest request, ClientException clientException, ServiceException serviceException);
    }

    public static synchronized OSS getOss(Context context) {
        if (oss == null) {
            Uri root = Uri.parse(BaseClient.getSERVER_ROOT());
            // The SDK addresses the store by host name (it cannot send to a bare IP): the loopback
            // address is given by its name.
            String host = "127.0.0.1".equals(root.getHost()) ? "localhost" : root.getHost();
            String endpoint = root.getScheme() + "://" + host + (root.getPort() > 0 ? ":" + root.getPort() : "");
            OSSCredentialProvider credentialProvider =
                    new OSSPlainTextAKSKCredentialProvider("YOUR_OSS_ACCESS_KEY_ID", "YOUR_OSS_ACCESS_KEY_SECRET");
            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(15 * 1000);
            conf.setSocketTimeout(15 * 1000);
            conf.setMaxErrorRetry(1);
            oss = new OSSClient(context.getApplicationContext(), endpoint, credentialProvider, conf);
        }
        return oss;
    }

    private static String extension(String path) {
        int dot = path == null ? -1 : path.lastIndexOf('.');
        int slash = path == null ? -1 : path.lastIndexOf('/');
        return dot > slash ? path.substring(dot) : ".jpg";
    }

    /** A JPEG copy of the image no bigger than maxKb (quality lowered step by step); the file itself when it already fits or is no image. */
    private static String shrink(Context context, String localPath, int maxKb) {
        File file = new File(localPath);
        if (maxKb <= 0 || file.length() <= maxKb * 1024L) {
            return localPath;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(localPath);
        if (bitmap == null) {
            return localPath;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        while (bos.size() > maxKb * 1024 && quality > 10) {
            quality -= 10;
            bos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        }
        bitmap.recycle();
        try {
            File out = new File(context.getCacheDir(), "oss_" + file.getName());
            FileOutputStream fos = new FileOutputStream(out);
            try {
                bos.writeTo(fos);
            } finally {
                fos.close();
            }
            return out.getPath();
        } catch (Exception e) {
            return localPath;
        }
    }

    private static ClientException orClient(ClientException e) {
        return e != null ? e : new ClientException("upload failed");
    }

    private static ServiceException orService(ServiceException e) {
        return e != null ? e : new ServiceException(-1, "upload failed", "", "", "", "");
    }

    private static OSSAsyncTask<PutObjectResult> put(Context context, PutObjectRequest request, final UploadCallBack callBack) {
        request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest r, long currentSize, long totalSize) {
                callBack.onProgress(r, currentSize, totalSize);
            }
        });
        return getOss(context).asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest r, PutObjectResult result) {
                callBack.onSuccess(r, result);
            }

            @Override
            public void onFailure(PutObjectRequest r, ClientException clientException, ServiceException serviceException) {
                callBack.onFailed(r, orClient(clientException), orService(serviceException));
            }
        });
    }

    /** Uploads a local picture (shrunk to maxKb) as dir + name + extension; progress and result go to callBack. */
    public static OSSAsyncTask upLoadFile(Context context, String localPath, String dir, String name, int maxKb, UploadCallBack callBack) {
        String objectKey = dir + name + extension(localPath);
        PutObjectRequest request = new PutObjectRequest(BUCKET, objectKey, shrink(context, localPath, maxKb));
        return put(context, request, callBack);
    }

    /** Uploads picture bytes as dir + name + ".jpg". */
    public static OSSAsyncTask upLoadByte(Context context, byte[] data, String dir, String name, UploadCallBack callBack) {
        PutObjectRequest request = new PutObjectRequest(BUCKET, dir + name + ".jpg", data);
        return put(context, request, callBack);
    }

    /**
     * Uploads on the calling thread (not the main thread); returns the object key (the page adds
     * the image prefixes it gets from bridge 1122), or "" when the upload failed.
     */
    public static String synchronizedUploadFile(Context context, String localPath, String dir) {
        if (localPath == null) {
            return "";
        }
        String objectKey = (dir == null ? "" : dir) + Util.getUUID() + extension(localPath);
        try {
            getOss(context).putObject(new PutObjectRequest(BUCKET, objectKey, localPath));
            return objectKey;
        } catch (ClientException e) {
            return "";
        } catch (ServiceException e) {
            return "";
        }
    }

    public static OSSAsyncTask deleteFile(Context context, String objectKey, final DeleteCallback callback) {
        return getOss(context).asyncDeleteObject(new DeleteObjectRequest(BUCKET, objectKey),
                new OSSCompletedCallback<DeleteObjectRequest, DeleteObjectResult>() {
                    @Override
                    public void onSuccess(DeleteObjectRequest request, DeleteObjectResult result) {
                        callback.onSuccess(request, result);
                    }

                    @Override
                    public void onFailure(DeleteObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        callback.onFailure(request, orClient(clientException), orService(serviceException));
                    }
                });
    }
}
